package unnamed;

import java.io.File;

/**
 * 文件操作
 *   1. 是否存在
 *   2. 文件大小
 *   3. 由路径得到 File 对象
 */
public class FileUtils  {

    /**
     * 文件是否存在
     */
    public boolean isFileExisting(File file) {
        return file.exists();
    }

    /**
     * 由路径得到 File 对象（不会在磁盘上创建文件）
     * @param dir 路径
     */
    public File createFile(String dir) {
        // Only builds a File object. Nothing is created on disk.
        return new File(dir);
    }

    /**
     * 文件大小
     */
    public long getFileLength(File file) {
        // Returns 0 if the file does not exist.
        return file.length();
    }
}
