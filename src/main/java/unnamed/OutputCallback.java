/*
 * Holds the three output settings fixed at construction and returns them unchanged to the recorder
 * through the RecorderCallback methods.
 */
package unnamed;

/** The recorder's output place as LaunchOnlyVideoPage gives it. */
public class OutputCallback implements RecorderCallback {
    private final boolean isPublic;
    /**
     * Stored as given, with no null check, and never changed afterwards.
     */
    private final String authority;
    private final String directory;

    public OutputCallback(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }

    @Override
    public boolean isPublic() {
        return isPublic;
    }

    @Override
    public String getAuthority() {
        return authority;
    }

    @Override
    public String getDirectory() {
        return directory;
    }
}
