/*
 * Static helpers for reading video with Android's MediaExtractor, MediaCodec and
 * MediaMetadataRetriever. The frame-rate helpers open a source through a
 * VideoSources.ExtractorSetter, locate the first video track with findTrackIndex, and release the
 * extractor before returning. The codec helpers query capability data for a MIME type, either to
 * read the top supported bitrate or to write a profile and level into a format only when the codec
 * supports them. The retriever-based helpers extract a first-frame thumbnail or the duration and
 * release through release, which swallows errors.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoUtils {

    /**
     * Estimates fps as the sample count divided by the last timestamp in seconds. For example, 300
     * samples ending at 10,000,000 µs give 30. Without a video track it gives -1 (unknown).
     */
    public static float estimateFrameRate(VideoSources.ExtractorSetter extractorSetter) throws IOException
    {
        MediaExtractor extractor = new MediaExtractor();
        extractorSetter.setDataSource(extractor);
        int index = findTrackIndex(extractor, false);
        if (index < 0) {
            extractor.release();
            return -1;
        }
        extractor.selectTrack(index);
        int num = 0;
        long last_timestamp = 0;
        // Walks every sample of the selected track; getSampleTime is negative once samples run
        // out, and last_timestamp ends as the final sample's time.
        for(;;)
        {
            long timestamp = extractor.getSampleTime();
            if(timestamp < 0) break;
            ++num;
            extractor.advance();
            last_timestamp = timestamp;
        }
        extractor.release();
        // With one sample at time 0 the float division gives Infinity, and with no samples it
        // gives NaN, rather than throwing.
        return num / ((float)last_timestamp / 1000 / 1000);
    }

    public static int readFrameRate(VideoSources.ExtractorSetter extractorSetter){
        // -1 means unknown: no video track, the key is absent or reading failed.
        int frameRate = -1;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractorSetter.setDataSource(extractor);
            int index = findTrackIndex(extractor, false);
            // release still runs in the finally block on this early return.
            if (index < 0) {
                return frameRate;
            }
            MediaFormat format = extractor.getTrackFormat(index);
            // The key is optional in a track format, so when it is absent the result stays -1.
            if(format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
            };
        } catch (IOException e) {
            Logger5.logException(e);
        } finally {
            extractor.release();
        }
        return frameRate;
    }

    /**
     * Returns the upper end of the codec's video bitrate range for mimeType. If any call throws,
     * for example for an unsupported type or a non-video codec, the exception is logged and the
     * result is -1.
     */
    public static int getMaxBitrate(MediaCodec codec, String mimeType){
        int maxBitrate = -1;
        try{
            MediaCodecInfo codecInfo = codec.getCodecInfo();
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            maxBitrate = videoCapabilities.getBitrateRange().getUpper();
        }catch (Exception e){
            Logger5.logException(e);
        }
        return maxBitrate;
    }

    /**
     * Returns the first track whose MIME type starts with "audio/" or "video/", as chosen by
     * audio, or -5 when none matches. Callers here only test for a negative result.
     */
    public static int findTrackIndex(MediaExtractor extractor, boolean audio) {
        int nTracks = extractor.getTrackCount();
        for (int i = 0; i < nTracks; ++i) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (audio && mime.startsWith("audio/"))
                return i;
            if (!audio && mime.startsWith("video/"))
                return i;
        }
        return -5;
    }

    public static boolean trySetProfileLevel(MediaCodec codec, String mimeType, MediaFormat format, int profile, int level){
        MediaCodecInfo codecInfo = codec.getCodecInfo();
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        MediaCodecInfo.CodecProfileLevel[] profiles = capabilities.profileLevels;
        // A null profileLevels array is treated as unsupported.
        if(profiles == null) return false;
        //如果该设备支持指定的 Profile/Level 返回成功
        boolean support = false;
        for(MediaCodecInfo.CodecProfileLevel _level: profiles){
            // Only an exact profile and level pair counts. When it is not found, format is left
            // untouched and false is returned.
            if(_level.profile == profile && _level.level == level){
                support = true;
                break;
            }
        }
        if(support){
            format.setInteger(MediaFormat.KEY_PROFILE, profile);
            format.setInteger(MediaFormat.KEY_LEVEL, level);
        }
        return support;
    }

    /**
     * Saves the video's first frame as a JPEG (in dir, or beside the video; named name, or the
     * video's name + ".jpg") and gives its path; null when no frame can be read.
     */
    public static String createThumbnail(String videoPath, String dir, String name)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null)
            {
                return null;
            }
            File video = new File(videoPath);
            // For example, /v/a.mp4 with a null dir and a null name gives /v/a.mp4.jpg.
            File out = new File(dir != null ? dir : video.getParent(),
                    name != null ? name : video.getName() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out))
            {
                // Writes at JPEG quality 80; try-with-resources closes the stream before the path
                // is returned.
                frame.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            return out.getAbsolutePath();
        }
        catch (RuntimeException | IOException e)
        {
            // Failures to open the video or to write the file give null instead of an exception.
            return null;
        }
        finally
        {
            // Runs on every path, including the early null return.
            release(retriever);
        }
    }

    /** The video's length in milliseconds, 0 when unknown. */
    public static double getDuration(Context context, String videoPath)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            retriever.setDataSource(videoPath);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a millisecond string. A missing key gives 0, and a
            // non-numeric value throws NumberFormatException, a RuntimeException, which is also
            // mapped to 0.
            return ms == null ? 0 : Double.parseDouble(ms);
        }
        catch (RuntimeException e)
        {
            return 0;
        }
        finally
        {
            release(retriever);
        }
    }

    /**
     * Errors from release are ignored so that cleanup cannot replace the caller's result.
     */
    private static void release(MediaMetadataRetriever retriever)
    {
        try
        {
            retriever.release();
        }
        catch (IOException | RuntimeException ignored)
        {
        }
    }
}
