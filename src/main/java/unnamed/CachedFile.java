package unnamed;

/** A downloaded splash file in the ad store's list: id (the MD5 of its content) and path. */
public class CachedFile {
    public String id;
    public String filePath;
}
