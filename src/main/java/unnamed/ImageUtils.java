/*
 * Static helpers that decode, resize, rotate, convert and save images, plus a small HTTP download
 * and stream reader. decodeBitmapWithRotation runs the decode path: a bounds-only decode fills
 * Options, computeTargetDimensions fits the longer side to viewScale, calculateInSampleSize turns
 * that into a whole sampling factor, and getExifRotation and rotateBitmap then correct the decoded
 * bitmap's orientation. convertNv21ToI420, yuvToBitmap and imageToByteArray copy camera YUV planes
 * between layouts. downloadBytes chains openUrlStream and readAllBytes, while saveBitmapToDir and
 * saveBitmapToGallery write JPEGs to a file or to the media store. The class holds no state, and
 * several of the write methods swallow I/O errors instead of reporting them.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.ExifInterface;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.autonavi.utils.encrypt.Base64Util;
import com.autonavi.utils.io.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public class ImageUtils {

    /**
     * Copies Y, then splits the interleaved V/U chroma after Y into U and V blocks; for 4x2, Y is
     * 8 bytes and U and V are 2 each.
     */
    public static byte[] convertNv21ToI420(byte[] nv21Data, int width, int height) {
        // The output has the same length as the input, which for an NV21 frame is width*height*3/2
        // bytes: Y first, then a U block and a V block of a quarter of Y each.
        byte[] i420Data = new byte[nv21Data.length];
        int ySize = width * height;
        ByteBuffer yBuffer = ByteBuffer.wrap(i420Data, 0, ySize);
        // Each chroma plane is subsampled 2x2, so it holds a quarter of the luma samples. For
        // 640x480, ySize is 307200 and uSize is 76800.
        int uSize = ySize / 4;
        ByteBuffer uBuffer = ByteBuffer.wrap(i420Data, ySize, uSize);
        ByteBuffer vBuffer = ByteBuffer.wrap(i420Data, ySize + uSize, uSize);

        // Y
        yBuffer.put(nv21Data, 0, ySize);

        // U V
        for (int i = 0; i < uSize; ++i) {
            // NV21 stores each chroma pair as V then U, so the odd byte of each pair goes to U and
            // the even byte goes to V.
            uBuffer.put(nv21Data[ySize + 2 * i + 1]);
            vBuffer.put(nv21Data[ySize + 2 * i]);
        }

        return i420Data;
    }

    /**
     * The bitmap is compressed at quality 100 into memory first, and then the whole buffer is
     * written to the path. If the file cannot be opened or written, the error is dropped and the
     * caller is not told.
     */
    public static void saveJpeg(Bitmap bitmap, String name) {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outSteam);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(name);
            out.write(outSteam.toByteArray());
            out.flush();
        } catch (Exception e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * This works like saveJpeg but uses the caller's JPEG quality, which Bitmap.compress accepts
     * in the range 0 to 100.
     */
    public static void saveJpegWithQuality(Bitmap bitmap, String name, int quality) {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outSteam);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(name);
            out.write(outSteam.toByteArray());
            out.flush();
        } catch (Exception e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns the same instance when both sides already fit or when scaling throws. Otherwise it
     * returns a new scaled bitmap, and a null source or a non-positive maxLength gives null.
     */
    public static Bitmap scaleBitmap(Bitmap source, int maxLength) {
        if (source == null || maxLength <= 0) {
            return null;
        }
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        if (srcWidth <= maxLength && srcHeight <= maxLength) {
            return source;
        }

        // The longer side becomes maxLength and the shorter side is scaled by the same ratio with
        // integer truncation. For example, 4000x3000 with maxLength 1000 gives 3000*1000/4000 =
        // 750, so the result is 1000x750. A square source takes the else branches and comes out
        // maxLength by maxLength.
        int minLen = Math.min(srcWidth, srcHeight) * maxLength / Math.max(srcWidth, srcHeight);
        int dstWidth = srcWidth > srcHeight ? maxLength : minLen;
        int dstHeight = srcWidth > srcHeight ? minLen : maxLength;
        try {
            return Bitmap.createScaledBitmap(source, dstWidth, dstHeight, true);
        } catch (Exception e) {
            return source;
        }
    }

    /**
     * 完整倍率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int viewWidth, int viewHeight) {

        int inSampleSize = 1;

        // A zero target side means there is no target size, so no subsampling is applied.
        if (viewWidth == 0 || viewHeight == 0) {
            return inSampleSize;
        }

        int source_bitmapWidth = options.outWidth;
        int source_bitmapHeight = options.outHeight;
        Logger4.debug("lz", "--target viewWidth--:" + viewWidth);
        Logger4.debug("lz", "--target viewHeight--:" + viewHeight);
        Logger4.debug("lz", "--source_bitmapWidth--:" + source_bitmapWidth);
        Logger4.debug("lz", "--source_bitmapHeight--:" + source_bitmapHeight);

        // Each ratio is rounded to the nearest integer, and the smaller one is kept so that
        // neither decoded side falls far below its target. A 4000x3000 source for a 1000x750 view
        // gives 4 and 4, so 4. A 3000x2000 source for a 1000x1000 view gives 3 and 2, so 2.
        if (source_bitmapWidth > viewWidth || source_bitmapHeight > viewHeight) {
            int widthScale = Math.round((float) source_bitmapWidth / (float) viewWidth);
            int heightScale = Math.round((float) source_bitmapHeight / (float) viewHeight);
            Logger4.debug("lz", "--widthScale--:" + widthScale);
            Logger4.debug("lz", "--heightScale--:" + heightScale);

            inSampleSize = widthScale < heightScale ? widthScale : heightScale;

            Logger4.debug("lz", "--inSampleSize--:" + inSampleSize);
        }

        return inSampleSize;
    }

    /**
     * Filled rounded rectangle with a fixed corner radius of 20.
     */
    public static Drawable createRoundRectDrawable(int color, int alpha) {

        // The eight values are an x and a y radius for each of the four corners.
        float outerRadii[] = new float[]{
            20.0F,
            20.0F,
            20.0F,
            20.0F,
            20.0F,
            20.0F,
            20.0F,
            20.0F
        };
        RoundRectShape rr = new RoundRectShape(outerRadii, null, null);

        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        // Calling setAlpha after setColor replaces the alpha byte that came with the color
        // argument.
        drawable.getPaint().setAlpha(alpha);
        drawable.getPaint().setStyle(Paint.Style.FILL);

        return drawable;
    }

    /**
     * 在特定目录下存放为一个pic文件
     *
     * @param path     路径
     * @param bm       bitmap
     * @param fileName 生成的文件名
     */
    public static String saveBitmapToDir(String path, Bitmap bm, String fileName) {
        // Returns an empty string rather than null when there is nothing to save, so callers can
        // test the result with isEmpty.
        if (bm == null || bm.isRecycled() || TextUtils.isEmpty(fileName)) {
            return "";
        }

        File baseFile = new File(path);
        File file = new File(baseFile.getAbsolutePath());

        if (!file.exists()) {
            // mkdirs creates any missing parent directories, and its boolean result is ignored.
            file.mkdirs();
        }

        file = new File(file, fileName);

        // If a file with this name already exists, its path is returned without writing anything,
        // so an earlier image is never overwritten.
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
        }
        // The image is written as JPEG at quality 100 whatever extension fileName carries, and the
        // path is returned even when the write failed.
        saveJpeg(bm, file.getAbsolutePath());

        return file.getAbsolutePath();
    }

    public static Bitmap decodeBitmapWithRotation(String filePath, int viewScale) {
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // On the first pass, inJustDecodeBounds makes decodeFile read only outWidth and outHeight,
        // which the sizing helpers need before the real decode can choose inSampleSize.
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, opt);

        // These AtomicReferences act as out parameters, so computeTargetDimensions can hand back
        // both target sides.
        AtomicReference<Integer> viewWidth = new AtomicReference<>(0);
        AtomicReference<Integer> viewHeight = new AtomicReference<>(0);
        int sampleSize;

        computeTargetDimensions(opt, viewScale, viewWidth, viewHeight);
        sampleSize = calculateInSampleSize(opt, viewWidth.get(), viewHeight.get());

        // BitmapFactory rounds inSampleSize down to a power of two, so a computed factor of 3
        // decodes at one half.
        opt.inSampleSize = sampleSize;
        opt.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opt);
        if (bitmap == null) {
            return bitmap;
        }
        // 进行旋转修正
        int degree = getExifRotation(filePath);
        // Rotation is applied after sampling, so it works on the already reduced bitmap.
        if (degree != 0) {
            bitmap = rotateBitmap(degree, bitmap);
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Flipped or transposed orientations and a
     * missing tag all give 0.
     */
    public static int getExifRotation(String filePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            final int orientation =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                default:
                    break;
            }
        } catch (IOException e) {
            ExceptionUtils.rethrowUnlessNetwork(e);
        }
        return degree;
    }

    /**
     * Fits the longer side of the bounds to viewScale and scales the other side to keep the aspect
     * ratio; a null reference is skipped. For a portrait 3000x4000 image with viewScale 1000,
     * ratio is 4.0, width is round(3000/4.0) = 750 and height is 1000. Square images take the
     * landscape branch. A viewScale of 0 makes ratio infinite and the computed side 0, so
     * calculateInSampleSize then returns 1.
     */
    public static void computeTargetDimensions(BitmapFactory.Options options, int viewScale,
        AtomicReference<Integer> viewWidth, AtomicReference<Integer> viewHeight) {
        // Both outputs are reset to 0 first so that neither keeps a value from an earlier use.
        if (viewWidth != null) {
            viewWidth.set(0);
        }

        if (viewHeight != null) {
            viewHeight.set(0);
        }
        int decodeBitmapWidth = options.outWidth;
        int decodeBitmapHeight = options.outHeight;

        if (decodeBitmapHeight > decodeBitmapWidth) {
            //bitmap picture regarded as portrait screen by default
            if (viewWidth != null) {
                float ratio = decodeBitmapHeight * 1.0f / viewScale;
                final int width = Math.round(decodeBitmapWidth / ratio);
                viewWidth.set(width);
            }

            if (viewHeight != null) {
                viewHeight.set(viewScale);
            }

        } else {
            //bitmap picture regarded as landscape screen by default

            if (viewWidth != null) {
                viewWidth.set(viewScale);
            }

            if (viewHeight != null) {
                float ratio = decodeBitmapWidth * 1.0f / viewScale;
                final int height = Math.round(decodeBitmapHeight / ratio);
                viewHeight.set(height);
            }
        }
    }

    /**
     * 旋转bitmap
     *
     * @param degree 角度
     * @param bitmap 需要旋转的bitmap
     * @return 旋转后的bitmap
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // postRotate turns the image clockwise about the origin. createBitmap with a matrix shifts
        // the result back into a new bitmap sized to the rotated bounds, so a 90-degree turn swaps
        // width and height.
        matrix.postRotate(degree);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError outOfMemoryError) {
            ExceptionUtils.rethrowError(outOfMemoryError);
        }
        // This is reached only if rethrowError returns normally, and then the unrotated input is
        // returned.
        return bitmap;
    }

    /**
     * 选择drawable
     */
    public static Drawable createStateDrawable(Drawable mDrawable, Drawable pDrawable) {
        final StateListDrawable drawable = new StateListDrawable();

        // StateListDrawable uses the first state set that matches, and an empty set matches every
        // state. The pressed entry must therefore be added before the empty fallback.
        drawable.addState(new int[]{android.R.attr.state_pressed}, mDrawable);
        drawable.addState(new int[]{}, pDrawable);
        return drawable;
    }

    /**
     * 返回Bitmap
     */
    public static Bitmap yuvToBitmap(byte[] data, int width, int height) {
        // data is read as NV21 covering width*height pixels. The frame is JPEG-encoded at quality
        // 80 and decoded back, so the result is lossy. RGB_565 halves memory compared with
        // ARGB_8888 but drops alpha.
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        image.compressToJpeg(new android.graphics.Rect(0, 0, width, height), 80, outputStream);
        byte[] temp = outputStream.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeByteArray(temp, 0, temp.length, options);
    }

    /**
     * 网络下载字节
     */
    public static byte[] downloadBytes(String url) throws Exception {
        final InputStream urlStream = openUrlStream(url);
        // The whole response body is held in memory, and readAllBytes closes the stream when it
        // finishes.
        return readAllBytes(urlStream);
    }

    /**
     * @param format 1 = I420, 2 = NV21
     */
    public static byte[] imageToByteArray(Image image, int format) {
        // NV21|I420
        if (format != 1
            && format != 2) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 "
                + "and COLOR_FormatNV21");
        }
        if (!isSupportedFormat(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }

        Rect crop = image.getCropRect();
        int imageFormat = image.getFormat();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        // The output size comes from the source format's bits per pixel, which is 12 for each of
        // the three accepted 4:2:0 formats. A 640x480 crop therefore gives 460800 bytes.
        byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(imageFormat) / 8];
        // This is a scratch row sized by the Y plane's row stride, used for copies where samples
        // are strided.
        byte[] rowData = new byte[planes[0].getRowStride()];

        int channelOffset = 0;
        int outputStride = 1;
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    if (format == 1) {
                        channelOffset = width * height;
                        outputStride = 1;
                    } else if (format == 2) {
                        // NV21 interleaves V then U after the Y block, so U, from plane 1, starts
                        // one byte later and steps by 2.
                        channelOffset = width * height + 1;
                        outputStride = 2;
                    }
                    break;
                case 2:
                    if (format == 1) {
                        // I420 places U directly after Y and V a quarter-plane later, at 1.25
                        // times width*height. For NV21, V starts at width*height and steps by 2.
                        channelOffset = (int) (width * height * 1.25);
                        outputStride = 1;
                    } else if (format == 2) {
                        channelOffset = width * height;
                        outputStride = 2;
                    }
                    break;
                default:
                    break;
            }
            ByteBuffer buffer = planes[i].getBuffer();
            // The chroma planes are half size in each direction, so for planes 1 and 2 the width,
            // the height and the crop origin are halved.
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            // Starts at the crop's top-left sample: each row skips rowStride bytes and each sample
            // skips pixelStride bytes.
            buffer.position(planes[i].getRowStride() * (crop.top >> shift) + planes[i].getPixelStride() * (crop.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // When the source is tightly packed and the output is dense, the whole row is
                // copied in a single bulk get.
                if (planes[i].getPixelStride() == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(data, channelOffset, length);
                    channelOffset += length;
                } else {
                    // Reads only up to the last sample of the row, because a plane's final row may
                    // end before a full row stride. For w = 4 and pixelStride 2, this reads 7
                    // bytes.
                    length = (w - 1) * planes[i].getPixelStride() + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < w; col++) {
                        data[channelOffset] = rowData[col * planes[i].getPixelStride()];
                        channelOffset += outputStride;
                    }
                }
                // Skips the padding at the end of a row, except after the last row, where the
                // buffer may have no bytes left.
                if (row < h - 1) {
                    buffer.position(buffer.position() + planes[i].getRowStride() - length);
                }
            }
        }
        return data;
    }

    /**
     * end caps the number of bytes read rather than marking an end offset. With start 100 and end
     * 50 on a 1000-byte file, bytes 100 to 149 are read. An empty path, or a file that cannot be
     * opened, gives null.
     */
    public static String fileToBase64(String filePath, long start, long end) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        byte[] bytes = null;
        InputStream inputStream = null;

        try {
            inputStream = new FileInputStream(filePath);
            if (start > 0L) {
                inputStream.skip(start);
            }
            int blockSize;
            if (end > 0L) {
                blockSize = (int) Math.min(inputStream.available(), end);
            } else {
                blockSize = inputStream.available();
            }

            bytes = new byte[blockSize];
            inputStream.read(bytes);
        } catch (IOException e) {
            //ignore
        } finally {
            IOUtil.closeQuietly(inputStream);
        }

        if (bytes != null) {
            return Base64Util.encodeBytes(bytes);
        } else {
            return null;
        }
    }

    public static BitmapFactory.Options getBitmapOptions(String filePath) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;

        // No pixels are allocated here; only the fields for size and type are filled, and outWidth
        // and outHeight stay -1 if the file cannot be decoded.
        BitmapFactory.decodeFile(filePath, bitmapOptions);

        return bitmapOptions;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already-recycled bitmaps are skipped, so calling this more than once has no
        // further effect.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        bitmap.recycle();
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        boolean result = false;
        // On Android 10 and later, an empty media-store row is inserted and a JPEG is streamed
        // into it, and compress's result is reported. Earlier versions use insertImage, which
        // counts as success when it returns a URI string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            if (imageUri == null) {
                return result;
            }
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(imageUri)) {
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (Exception e) {
            }
        } else {
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "H5_Insert_pic", String.valueOf(System.currentTimeMillis()));
            if (url != null) {
                result = true;
            }
        }

        return result;
    }

    public static boolean isSupportedFormat(Image image) {
        int format = image.getFormat();
        // Only 4:2:0 YUV formats are accepted, matching the 12 bits per pixel and the half-size
        // chroma planes that imageToByteArray assumes.
        return format == ImageFormat.YUV_420_888
            || format == ImageFormat.NV21
            || format == ImageFormat.YV12;
    }

    public static String generateTempName(String path) {
        File file = new File(path);
        // Only the last extension is kept: photo.tar.gz gives the current milliseconds followed by
        // _temp.gz, and a name without a dot gives null.
        String[] fileNames = file.getName().split("\\.");
        if (fileNames.length >= 2) {
            return System.currentTimeMillis()
                + "_temp."
                + fileNames[fileNames.length - 1];
        } else {
            return null;
        }
    }

    public static InputStream openUrlStream(String url) throws Exception {
        URL urlLink = new URL(url);
        Proxy defaultProxy = ProxyUtils.getDefaultProxy();

        HttpURLConnection conn = null;

        // The connection goes through the default proxy when ProxyUtils returns one. Only a
        // 5-second connect timeout is set.
        if (defaultProxy == null) {
            conn = (HttpURLConnection) urlLink.openConnection();
        } else {
            conn = (HttpURLConnection) urlLink.openConnection(defaultProxy);
        }
        conn.setRequestMethod("GET"); //使用GET方法获取
        conn.setConnectTimeout(5 * 1000);

        // Only a 200 response yields a stream; any other status returns null.
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }

        return null;
    }

    public static byte[] readAllBytes(InputStream inputStream) throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        //创建一个Buffer字符串
        byte[] buffer = new byte[1024 * 4];
        //每次读取的字符串长度，如果为-1，代表全部读取完毕
        int len = 0;
        // Copies in 4 KB chunks until read returns -1, then closes the input stream, so the stream
        // cannot be reused afterwards.
        while ((len = inputStream.read(buffer)) != -1) {
            //用输出流往buffer里写入数据，中间参数代表从哪个位置开始读，len代表读取的长度
            outputStream.write(buffer, 0, len);
        }

        //关闭输入流
        outputStream.close();
        inputStream.close();

        //把outStream里的数据写入内存
        return outputStream.toByteArray();
    }
}
