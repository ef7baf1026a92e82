/*
 * Implements CrashLogApi by forwarding to the static CrashLogUtil and CrashLogRecorder helpers,
 * registered through the router annotation as a singleton implementation. initCrashLog sets up
 * recording and stores install and version facts taken from the config. setController installs a
 * CrashControllerImpl built from a config. getCrashTime and uploadCrashFile later fetch that
 * controller and use it only when one has been set.
 */
package unnamed;

import android.app.Application;

import com.autonavi.common.tool.CrashLogRecorder;
import com.autonavi.common.tool.CrashLogUtil;
import com.autonavi.common.tool.IDumpDataSourceControler;
import com.valdevia.router.interfaces.annotation.RouterService;

import java.io.File;

@RouterService(interfaces = CrashLogApi.class, singleton = true)
public class CrashLogService implements CrashLogApi {

    /**
     * 设置Controller
     */
    @Override
    public void setController(CrashConfig config) {
        // Each call replaces the current controller with a new one wrapping this config.
        IDumpDataSourceControler controller = new CrashControllerImpl(config);
        CrashLogUtil.setController(controller);
    }

    /**
     * 记录键值对
     */
    @Override
    public void recordKeyValue(String key, String value) {
        CrashLogRecorder.recordKeyValue(key, value);
    }

    /**
     * 添加自定义数据
     */
    @Override
    public void addCustomData(String data) {
        CrashLogRecorder.addCustomData(data);
    }

    /**
     * 初始化Crash记录
     * 1. 初始化Crash记录
     * 2. 设置初始化错误监听
     * 3. 设置通知文件存放路径
     * 4. 记录是否是首次安装、当前版本号等信息
     */
    @Override
    public void initCrashLog(CrashConfig config) {
        // Recording is initialized first, then the install-error listener, the notify file path
        // and the four key-value facts are set in that order.
        CrashLogUtil.initCrashLog();
        CrashLogUtil.setOnInstallErrorListener(new InstallErrorListener());
        CrashLogUtil.setCrashNotifyFilePath(config.getCrashNotifyFilePath());
        CrashLogRecorder.recordKeyValue("IsFirstInstall", config.getFirstInstall());
        CrashLogRecorder.recordKeyValue("CurrentVersion", config.getCurrentVersion());
        CrashLogRecorder.recordKeyValue("LastUpdateVersion", config.getLastUpdateVersion());
        CrashLogRecorder.recordKeyValue("Ver_AJX", config.getAjxVersion());
    }

    /**
     * 主动上报崩溃
     */
    @Override
    public void handleCrash(Application context, Throwable t) {
        // A new CrashHandler bound to the given Application is built on every call and handles the
        // throwable at once.
        CrashHandler crashHandler = new CrashHandler(context);
        crashHandler.handleException(t);
    }

    /**
     * 记录日志信息
     */
    @Override
    public void recordLog(String log) {
        CrashLogRecorder.recordLog(log);
    }

    /**
     * 获取崩溃时间
     */
    @Override
    public long getCrashTime() {
        IDumpDataSourceControler controller = CrashLogUtil.getControler();
        // Returns 0 when no controller has been set, for example before setController is called.
        return controller!=null? controller.getCrashTime() : 0;
    }

    /**
     * 上传崩溃文件
     */
    @Override
    public void uploadCrashFile(File crashedDir, File[] crashedFiles) {
        IDumpDataSourceControler controller = CrashLogUtil.getControler();

        // Without a controller the call does nothing.
        if (controller != null) {
            controller.uploadCrashFile(crashedDir, crashedFiles);
        }
    }
}
