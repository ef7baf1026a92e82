package unnamed;

import java.io.File;

/**
 * One recording asked by a page: owner, encoding (1 AMR-NB, the only one the pipeline makes),
 * file type, target file (default files/record/&lt;id&gt;.amr), max duration (ms, at most 60 s) and
 * the listener of its events.
 */
public class RecordTask {
    /** Told when the recording starts, ends with its file, fails or is cancelled. */
    public interface RecordListener {
        void onStart();

        void onFinish(RecordingResult result);

        void onError(PlayerException e);

        void onCancel();
    }

    /**
     * Each task takes a fresh id when it is built. The default file name uses this id, so default
     * paths differ between tasks.
     */
    private final long id = BaseSession.nextId();
    private final short ownerId;
    private int encodeType = 1;
    private int fileType = 1;
    private String filePath;
    /**
     * 60000 ms is 60 s, the default limit.
     */
    private long maxDuration = 60000;
    private RecordListener listener;

    public RecordTask(short ownerId) {
        this.ownerId = ownerId;
        // The default path is fixed at construction, and setFilePath replaces it. The record
        // directory is not created here.
        filePath = new File(StorageUtils.getFilesPath(), "record/" + id + ".amr").getAbsolutePath();
    }

    public long getId() {
        return id;
    }

    public short getOwnerId() {
        return ownerId;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(long maxDuration) {
        // The value is stored as given, in milliseconds.
        this.maxDuration = maxDuration;
    }

    public RecordListener getListener() {
        return listener;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }
}
