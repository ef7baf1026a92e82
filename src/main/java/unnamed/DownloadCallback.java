package unnamed;

/** Progress and end of a voice file download. */
public interface DownloadCallback {
    /**
     * Called with the progress so far and the total; onSuccess or onFailure ends the download.
     */
    void onProgress(long current, long total);

    void onSuccess(String filePath);

    void onFailure(ImError error);
}
