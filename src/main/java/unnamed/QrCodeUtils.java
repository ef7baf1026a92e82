package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QrCodeUtils {
    public static void deleteFilesIn(String filePath) {
        // The name is resolved under the storage root, and the folder is created if it is missing,
        // before anything is deleted.
        String rootPath = getOrCreateDir(filePath);
        File file = new File(rootPath);
        if (!file.exists()) {
            return;
        }
        // Only plain files directly inside are deleted; subfolders and their contents remain.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    if (f != null && f.exists() && f.isFile()) {
                        f.delete();
                    }
                }
            }
        } else {
            // A path that exists as a file rather than a folder is deleted itself.
            file.delete();
        }
    }


    /**
     * 使用zxing工具包创建二维码。
     *
     * @return 二维码图片文件的路径
     */
    public static String createQrCode(String content, int size) {
        if (TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException("ModuleCommonUtils.createQrCode()中,ajx传的content值为空");
        }
        // Plain files left in qrcodeDir by earlier calls are removed before the new image is
        // written.
        deleteFilesIn("qrcodeDir");
        //生成Bitmap之后变成文件并保存下来
        String photoPath = getOrCreateDir("qrcodeDir") + File.separator + "qrcode_" + UUID.randomUUID() + ".jpg";
        return encodeQrToFile(content, size, photoPath);
    }


    /**
     * 使用zxing工具包创建二维码。
     *
     * @return 二维码图片文件的路径
     */
    public static String createCachedQrCode(String content, int size, boolean refresh) {
        // The cache folder is emptied when refresh is false and left as it is when refresh is
        // true.
        if (!refresh) {
            deleteFilesIn("qrcode_cache");
        }
        //生成Bitmap之后变成文件并保存下来
        String photoPath = getOrCreateDir("qrcode_cache") + File.separator + "qrcode_" + UUID.randomUUID() + ".jpg";
        return encodeQrToFile(content, size, photoPath);
    }

    /**
     * 将二维码BitMatrix做截取。
     * 获取二维码有效矩阵边框，并截取有效矩阵内容保存
     */
    public static BitMatrix cropMatrix(BitMatrix original) {
        int top, left, width, height;
        // r holds the left, top, width and height of the area that contains set bits.
        final int[] r = original.getEnclosingRectangle();
        left = r[0];
        top = r[1];
        // With r = {4, 4, 21, 21}, the new matrix is 22 by 22 and copies from x and y 4 through
        // 25.
        width = r[2] + 1;
        height = r[3] + 1;
        BitMatrix matrix = new BitMatrix(width, height);
        matrix.clear();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // Each set bit is shifted by (left, top), so the trimmed code starts at the
                // origin.
                if (original.get(left + i, top + j)) {
                    matrix.set(i, j);
                }
            }
        }
        return matrix;
    }

    /**
     * 获得存图片的文件夹路径
     *
     * @param name 文件夹名称
     * @return 文件夹路径
     */
    public static String getOrCreateDir(String name) {
        String rootPath = StorageUtils.getRootDir() + File.separator + name;
        File file = new File(rootPath);
        // mkdirs also creates missing parent folders; the absolute path is returned whether or not
        // creation succeeded.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * encode to file
     *
     * @param photoPath file path
     * @return file:// 二维码图片文件的路径
     */
    public static String encodeQrToFile(String content, int size, String photoPath) {
        Bitmap bitmap;
        File qrDirFile = new File(photoPath);
        // Any file already at the target path is removed before the new image is written.
        if (qrDirFile.exists()) {
            qrDirFile.delete();
        }

        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // The UTF-8 hint lets non-ASCII text be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 剪切边框
        hints.put(EncodeHintType.MARGIN, 1);

        BitMatrix bitMatrix = null;
        // If encoding fails the WriterException is rethrown as the cause of an IllegalArgumentException.
        try {
            bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            throw new IllegalArgumentException("QR encoding failed", e);
        }
        //去除空白处
        bitMatrix = cropMatrix(bitMatrix);
        // Sizes come from the cropped matrix, so the image can be smaller than the requested size.
        int imgWidth = bitMatrix.getWidth();
        int imgHeight = bitMatrix.getHeight();

        // Pixels are stored row by row at index y * imgWidth + x; in a 22-wide image, (3, 2) is
        // index 47. Set bits become opaque black and all others opaque white.
        int[] pixels = new int[imgWidth * imgHeight];
        for (int y = 0; y < imgHeight; y++) {
            for (int x = 0; x < imgWidth; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * imgWidth + x] = 0xff000000;
                } else {
                    pixels[y * imgWidth + x] = 0xffffffff;
                }
            }
        }
        // RGB_565 has no alpha, which the fully opaque colors do not need.
        bitmap = Bitmap.createBitmap(pixels, imgWidth, imgHeight, Bitmap.Config.RGB_565);
        ImageUtils.saveJpeg(bitmap, photoPath);
        return "file://" + photoPath;
    }
}
