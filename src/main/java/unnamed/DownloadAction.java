/*
 * Handles a JavaScript download request. It validates url, fileSize and fileName and resolves the
 * target inside the storage root's download folder. It then either reports that a matching file
 * already exists or starts a FileDownloader job. Immediate answers go through sendResult.
 * Completion and errors are posted through UiExecutor by postProgress and sent to the page's JS
 * callback, while progress percentages are only recorded in the shared downloadProgress map.
 */
package unnamed;

import android.text.TextUtils;

import com.autonavi.common.filedownload.DownloadCallback;
import com.autonavi.common.filedownload.DownloadRequest;
import com.autonavi.common.filedownload.FileDownloader;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.utils.os.UiExecutor;
import com.valdevia.jsaction.JavaScriptMethods;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAction extends JsActionHandler {
    /**
     * Latest percent for each download URL, shared by all instances; written from progress
     * callbacks and cleared for a URL when its download finishes.
     */
    public static volatile Map<String,Integer> downloadProgress = new ConcurrentHashMap<>();

    @Override
    public void handle(JSONObject params, LabeledUrl labeledUrl) throws JSONException {

        if (params == null) {
            return;
        }

        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods == null) {
            return;
        }

        PageHost pageHost = jsMethods.getJsActionContext();
        if (pageHost == null || !pageHost.isValid()) {
            return;
        }
        String url = params.optString("url","");
        // A non-numeric fileSize counts as -1, so the parameter error below is sent.
        long fileSize;
        try {
            fileSize = Long.parseLong(params.optString("fileSize","-1"));
        } catch (NumberFormatException e) {
            fileSize = -1;
        }
        String fileName = params.optString("fileName","");

        //启动下载任务
        if (TextUtils.isEmpty(url)|| TextUtils.isEmpty(fileName)||fileSize < 0) {
            // Code 2 means invalid parameters; a fileSize of 0 is accepted.
            sendResult(2,"参数错误",jsMethods, labeledUrl);
        } else {
            String parentPath = StorageUtils.getRootDir();
            final File file = new File(parentPath,"download/"+fileName);
            // Rejects names that resolve outside the download folder: a fileName of "../a.txt"
            // becomes root/a.txt, which fails the check and also returns code 2.
            if (!isInsideDir(new File(parentPath, "download"), file)) {
                sendResult(2,"参数错误",jsMethods, labeledUrl);
                return;
            }
            boolean isExist = file.exists();
            long fileLength = file.length();
            // A file counts as already present only when its length equals the requested fileSize;
            // then code 1 is sent and nothing is downloaded, otherwise a download starts.
            if (isExist && fileLength == fileSize) {
                sendResult(1,"本地已存在", jsMethods, labeledUrl);
            } else {
                    DownloadRequest request = new DownloadRequest(file.getAbsolutePath());//下载到本地的绝对路径
                    request.setUrl(url);
                    //下载文件
                    FileDownloader.getInstance().downLoad(request, new DownloadCallback() {
                        @Override
                        public void onStart(long fileSize, Map<String, List<String>> headers, int length) {

                        }

                        @Override
                        public void onFinish(HttpResponse response) {
                            // The map entry is dropped before code 0 is reported with progress
                            // 100.
                            downloadProgress.remove(url);
                            notifyDownloadState(DownloadAction.this, labeledUrl, 0,"下载完成",100f, url, file.getAbsolutePath());
                        }

                        @Override
                        public void onError(int errorCode, int state) {
                            // Error code -2 is reported to the page as code 6; every other error
                            // code is passed through unchanged with progress 0.
                            if (errorCode == -2) {
                                notifyDownloadState(DownloadAction.this, labeledUrl, 6,"重复下载",0f, url, file.getAbsolutePath());
                            } else{
                                notifyDownloadState(DownloadAction.this, labeledUrl, errorCode,"下载失败",0f, url, file.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onProgressUpdate(long allReadLenth, long totalLength) {
                            // Integer division truncates: 1023 of 2048 bytes gives 49.
                            int progress = (int)(allReadLenth * 100 / totalLength);
                            downloadProgress.put(url,progress);
                        }
                    });
                }

            }
        }

        /**
         * Sends code and msg to the JS callback named by the title; if building the JSON fails,
         * nothing is sent.
         */
        public final void sendResult(int code,String msg, JavaScriptMethods jsMethods, LabeledUrl labeledUrl ) {
            try {
                JSONObject resultTimer = new JSONObject();
                resultTimer.put("_action",labeledUrl.url);
                resultTimer.put("code",code);
                resultTimer.put("msg",msg);
                jsMethods.callJs(labeledUrl.title, resultTimer.toString());
            } catch (JSONException ignore) {

            }
        }

    static boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator keeps a sibling such as download2 from matching, and the
            // folder itself does not match either; an IOException counts as outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Static bridge used by the download callback to reach postProgress on the given instance.
     */
    public static void notifyDownloadState(DownloadAction downloadAction, LabeledUrl labeledUrl, int code, String msg,float progress,String url,String filePath) {
        downloadAction.postProgress(labeledUrl, code, msg, progress,url,filePath);
    }

    public final void postProgress(LabeledUrl labeledUrl, int code, String msg, float progress, String url, String filePath) {
        // Posted through UiExecutor; getJsMethods is read again when the task runs, so the result
        // is dropped if the bridge is gone by then.
        UiExecutor.post(new Runnable() {
            @Override
            public void run() {
                JavaScriptMethods jsMethods = getJsMethods();
                if (jsMethods == null) {
                    return;
                }
                JSONObject resultTimer = new JSONObject();
                try {
                    resultTimer.put("_action", labeledUrl.url);
                    resultTimer.put("code",code);
                    resultTimer.put("msg",msg);
                    resultTimer.put("progress",progress);
                    resultTimer.put("url",url);
                    resultTimer.put("filePath",filePath);
                } catch (JSONException e) {
                    // do nothing
                }
                // A JSONException leaves the object partly filled, and it is still sent.
                jsMethods.callJs(labeledUrl.title, resultTimer.toString());
            }
        });
    }
}
