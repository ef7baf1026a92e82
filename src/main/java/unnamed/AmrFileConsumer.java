/*
 * Receives audio frames, passes each one to the registered AudioConsumer listeners, and about
 * every 8000 bytes queues a chunk read from the AudioBuffer callback. A worker thread started by
 * start() takes the queued chunks, compresses them and writes them to the file opened by
 * createRecordFile. stop() ends the worker, writes whatever is still queued on the calling thread,
 * and closes the file. Static helpers separately store byte arrays in a cache folder, marking
 * compressed files with a .temp suffix.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.autonavi.utils.io.IOUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class AmrFileConsumer implements Runnable, RecordSink {

    public Thread recordThread;

    public RandomAccessFile recordFile;

    public final LinkedBlockingQueue<byte[]> pendingFrames = new LinkedBlockingQueue<>();

    /**
     * Volatile because onFrame, the worker loop and stop() read or write it on different threads.
     */
    public volatile boolean running;

    public int frameBytes;

    public static final byte[] amrHeader = new byte[] {'#', '!', 'A', 'M', 'R', '\n'};

    public AudioBuffer callback;

    public List<AudioConsumer> listeners = new CopyOnWriteArrayList<>();

    /**
     * Decompresses only names ending in .temp, the suffix saveToCache gives compressed data; any
     * other name returns data unchanged.
     */
    public static byte[] maybeCompress(String name, byte[] data) {
        if (name.endsWith(".temp")) {
            return CompressUtils.decompress(data);
        }
        return data;
    }

    public static byte[] compressFrame(byte[] data) {
        if (data == null) {
            return null;
        }
        return CompressUtils.compress(data);
    }

    public static String newCacheFilePath() {
        return StorageUtils.getCachePath() + "/cacheAudio/" + System.currentTimeMillis();
    }

    public static byte[] readCacheFile(File file) {
        byte[] data = StorageUtils.readBytes(file);
        if (data == null) {
            return null;
        }
        return maybeCompress(file.getName(), data);
    }

    /**
     * Writes compressed bytes to the timestamped path plus .temp, or raw bytes to the bare path
     * when compressFrame returns null, and returns whichever path was written.
     */
    public static String saveToCache(byte[] data) {
        byte[] compressed = compressFrame(data);
        String path = newCacheFilePath();
        if (compressed != null) {
            path += ".temp";
            StorageUtils.writeBytes(path, compressed);
        } else {
            StorageUtils.writeBytes(path, data);
        }
        return path;
    }

    @Override
    public void onFrame(byte[] data, int length) {
        if (!running) {
            return;
        }

        // 将数据回调给所有独立消费者
        for (AudioConsumer consumer : listeners) {
            consumer.write(data, length);
        }

        // 累计超过 8000 字节时取出缓冲区并写入文件
        int capacity = 8000 - frameBytes;
        // Example: frameBytes 7600 and a 640-byte frame leave capacity 400, which is below 640, so
        // one chunk is queued and the count restarts at 640; a 320-byte frame would instead raise
        // the count to 7920. The file receives chunks from callback, not the frames themselves.
        if (capacity < length) {
            if (callback != null) {
                enqueueFrame(callback.read());
            }
            frameBytes = length;
        } else {
            frameBytes += length;
        }
    }

    @Override
    public synchronized void createRecordFile() {
        IOUtil.closeQuietly(recordFile);

        final File tempDir = new File(StorageUtils.getFilesPath() + "/temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        File outputFile;
        do {
            outputFile = new File(tempDir.getAbsolutePath(), "handle-" + ByteCache.getInstance().nextId() + ".temp");
        } while (outputFile.exists());

        try {
            outputFile.createNewFile();

            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("action", "AmrFileConsumer.onCreateFile()");
            map.put("file", outputFile.getAbsolutePath());
            Logger4.logEventParams("native", "audio_record", map);
        } catch (IOException e) {
            // ignored
        }
        if (outputFile.exists()) {
            try {
                // Mode rws writes both content and metadata to storage synchronously. If creating
                // or opening the file fails, recordFile is not reassigned here.
                recordFile = new RandomAccessFile(outputFile, "rws");
            } catch (FileNotFoundException e) {
                // 忽略
            }
        }
    }

    public void addConsumer(AudioConsumer consumer) {
        if (consumer != null) {
            listeners.add(consumer);
            consumer.start();
        }
    }

    /**
     * The three removal methods differ only in what they call first: cancel(), nothing, or
     * finish(). Removing inside the loop works because a CopyOnWriteArrayList iterator walks a
     * snapshot, so every listener with a matching id is handled.
     */
    public void removeConsumer(long id) {
        for (AudioConsumer consumer : listeners) {
            if (consumer.getId() == id) {
                consumer.cancel();
                listeners.remove(consumer);
            }
        }
    }

    public void detachConsumer(long id) {
        for (AudioConsumer consumer : listeners) {
            if (consumer.getId() == id) {
                listeners.remove(consumer);
            }
        }
    }

    public void finishConsumer(long id) {
        for (AudioConsumer consumer : listeners) {
            if (consumer.getId() == id) {
                consumer.finish();
                listeners.remove(consumer);
            }
        }
    }

    public final void enqueueFrame(byte[] frame) {
        Logger4.getInstance().logTrace("startRecord-AmrFileConsumer.notifyFile", null);
        try {
            pendingFrames.put(frame);
        } catch (InterruptedException e) {
            // 忽略
        }
    }

    public void setCallback(AudioBuffer callback) {
        this.callback = callback;
    }

    public void start() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("action", "AmrFileConsumer.start()");
        map.put("mIsRunning", "" + running);
        if (running) {
            map.put("msg", "mIsRunning == true，return");
            Logger4.logEventParams("native", "audio_record", map);
            return;
        }
        Logger4.logEventParams("native", "audio_record", map);

        running = true;
        // stop() sets recordFile to null, so each restart after a stop opens a new file.
        if (recordFile == null) {
            createRecordFile();
        }
        (recordThread = new Thread(this)).start();
    }

    public void stop() {
        if (!running) {
            return;
        }

        // Cleared before the interrupt so the worker loop exits instead of taking again. The join
        // makes sure the worker has finished before this thread drains the queue.
        running = false;

        Thread worker = recordThread;
        if (worker != null) {
            worker.interrupt();
            try {
                worker.join();
            } catch (InterruptedException e) {
                // With the interrupt flag restored, the first take() in the drain below throws at
                // once, so queued chunks stay unwritten and the file is closed.
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }

        while (pendingFrames.size() > 0) {
            try {
                writeNextFrame();
            } catch (InterruptedException e) {
                break;
            }
        }

        IOUtil.closeQuietly(recordFile);
        recordFile = null;
    }

    /**
     * Blocks until a chunk arrives, then writes its compressed form starting at offset 0. The
     * chunk is dropped when no file is open or compression returns null, and write errors are
     * swallowed.
     */
    public final void writeNextFrame() throws InterruptedException {
        byte[] data = compressFrame(pendingFrames.take());
        if (recordFile != null && data != null) {
            try {
                recordFile.seek(0);
                recordFile.write(data, 0, data.length);
            } catch (IOException e) {
                // 忽略
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                writeNextFrame();
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
