package unnamed;

import java.util.ArrayList;

/**
 * 供外部实现自定义处理
 */
public interface DownloadListener {
    /**
     * @param paths 下载成功后，本地路径
     */
    public void onSuccess(ArrayList<String> paths);

    /**
     * @param errorMsg 错误信息
     */
    public void onError(String errorMsg);

    /**
     * 取消下载回调
     */
    public void cancel();
}
