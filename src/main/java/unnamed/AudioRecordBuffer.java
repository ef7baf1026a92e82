/*
 * Collects recorded audio bytes in memory up to a byte limit set by the requested duration, and
 * hands each full batch to JavaScript through ByteCache and a JsFunctionCallback. write fills the
 * buffer until the next chunk would pass the limit, then flushes the batch with isLast false and
 * starts over. stopRecording flushes the rest with isLast true. Each non-final flush also calls
 * the RecordSink's createRecordFile, so setListener must have been called before the limit is
 * first reached.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class AudioRecordBuffer implements AudioBuffer {

    public final int capacity;

    public final ByteArrayOutputStream buffer;

    public RecordSink listener;

    public JsFunctionCallback callback;

    public volatile int writtenBytes;

    /**
     * The duration is clamped to 10..60 seconds, so capacity is 500..3000 and the byte limit
     * (capacity * 32) is 16000..96000; e.g. 5 seconds becomes 10, giving 16000 bytes.
     */
    public AudioRecordBuffer(int seconds, JsFunctionCallback callback) {

        if (seconds > 60) {
            seconds = 60;
        } else if (seconds < 10) {
            seconds = 10;
        }

        this.callback = callback;

        capacity = seconds * 50;

        buffer = new ByteArrayOutputStream(capacity * 32);
    }

    @Override
    public void write(byte[] data, int size) {
        //检测容量是否还足够
        if (capacity * 32 - writtenBytes >= size) {
            // Room is measured against writtenBytes: with a 16000-byte limit and 15000 bytes
            // written, a 1000-byte chunk still fits, but a 1001-byte chunk makes the buffer flush
            // first.
            buffer.write(data, 0, size);
            writtenBytes += size;
        } else {
            //已经不够再写了
            //推送给Js，并清空缓存
            flushToCallback(buffer.toByteArray(), buffer.size(), false);
            buffer.reset();
            // A chunk larger than the whole limit is still written in full after the flush, and
            // the buffer grows past its initial size.
            buffer.write(data, 0, size);
            writtenBytes = size;
        }
    }

    @Override
    public byte[] read() {
        return buffer.toByteArray();
    }

    /**
     * Copies the first size bytes into a fresh array and stores it in ByteCache under its
     * currentId. It passes that id with the isLast flag to the JS callback when one is set; the
     * params map is only logged.
     */
    public final void flushToCallback(byte[] buffer, int size, boolean last) {

        final Map<String, String> params = new ArrayMap<>();
        params.put("action", "notifyJs");
        params.put("isLast", last + "");

        byte[] data = new byte[size];
        System.arraycopy(buffer, 0, data, 0, size);
        final int id = ByteCache.getInstance().currentId();
        ByteCache.getInstance().put(id, data);
        params.put("handle", id + "");

        if (callback != null) {
            params.put("callback", "success");
            callback.callback(id, last);
        }

        if (!last) {
            listener.createRecordFile();
        }

        Logger4.log("native", "audio_record", params);
    }

    public void setListener(RecordSink listener) {
        this.listener = listener;
    }

    public void stopRecording() {
        final Map<String, String> params = new ArrayMap<>();
        params.put("action", "ajx.os.stopRecord");
        params.put("msg", "prepare call back");
        params.put("buffer length", buffer.size() + "");
        params.put("bufferSize", writtenBytes + "");
        Logger4.log("native", "audio_record", params);

        if (writtenBytes >= 0) {
            flushToCallback(buffer.toByteArray(), writtenBytes, true);
            // writtenBytes is reset along with the buffer, so a later write starts counting from
            // zero.
            writtenBytes = 0;
            buffer.reset();
        }
    }
}
