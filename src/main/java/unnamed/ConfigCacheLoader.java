/*
 * Reads configcenter/cache.dat from the app's files directory as a string in a pooled background
 * task. It then passes the text, or the failure, to whichever Callback2 is set when the task ends.
 */
package unnamed;

import com.autonavi.utils.io.FileUtil;
import com.autonavi.utils.os.TaskExecutor;
import com.valdevia.global.AMapAppGlobal;

import java.io.File;

public class ConfigCacheLoader {
    /**
     * Read when the task finishes, so a callback set after loadCache() but before completion still
     * gets the result.
     */
    public Callback2 callback;
    /**
     * Set on success and on error alike, so it means the attempt finished, not that the cache was
     * found.
     */
    public volatile boolean loaded;

    public void loadCache() {
        TaskExecutor.startByPool(new TaskExecutor.Task<String>() {

            @Override
            public String doBackground() throws Exception {
                // files/configcenter/cache.dat in the app's files directory.
                String iniStringFile = FileUtil.getString(new File(AMapAppGlobal.getApplication().getFilesDir()
                        , "configcenter/cache.dat"));
                return iniStringFile;
            }

            @Override
            public void onFinished(String s) {
                loaded = true;
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                loaded = true;
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Gets either the file text or the exception thrown while reading it.
     */
    public interface Callback2 {
        void onSuccess(String iniString);

        void onError(Throwable e);
    }
}
