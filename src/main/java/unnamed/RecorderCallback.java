package unnamed;

/** Where the recorder puts what it captures: public or app storage, the file provider authority and the folder. */
public interface RecorderCallback {
    boolean isPublic();

    /**
     * Authority of the file provider through which captured files are shared from getDirectory().
     */
    String getAuthority();

    String getDirectory();
}
