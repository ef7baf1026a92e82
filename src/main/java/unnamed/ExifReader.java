package unnamed;

import android.media.ExifInterface;

import java.io.IOException;
import java.util.Objects;

/**
 * 包装 ExifInterface 创建器
 */
public final class ExifReader {

    /**
     * 根据文件地址创建ExifInterface
     *
     * @param filename 文件名
     * @return 创建的ExifInterface
     * @throws IOException 创建时出错
     */
    public static ExifInterface create(String filename) throws IOException {
        // Fails fast with a clear message instead of passing null to ExifInterface.
        Objects.requireNonNull(filename, "filename should not be null");
        return new ExifInterface(filename);
    }
}
