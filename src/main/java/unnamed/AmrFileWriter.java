/*
 * Buffers incoming audio bytes into fixed 320-byte chunks and writes them to an .amr file on a
 * background thread, reporting start, stop and cancel to a RecordCallback. start opens the file,
 * which writes the AMR header, and then launches run on a new thread. write splits each input into
 * chunks; writeFrame copies each full chunk onto bufferList and wakes the thread through mWait;
 * run drains the list into dout. The list, dout and the partial buffer are shared between the
 * caller and the writer thread, coordinated through mWait and a synchronized list. stop can be
 * reached directly, through finish or cancel, or through the duration cap in writeFrame; it drains
 * what remains on the caller's thread and closes the file.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class AmrFileWriter implements Runnable {

    /**
     * Path of the current output file, chosen by openFile; cancel deletes it and buildResult
     * reports it.
     */
    public String filePath = null;

    /**
     * Open output stream for the current file, or null before openFile succeeds and after stop;
     * start opens a file only when this is null.
     */
    public DataOutputStream dout;

    /**
     * Makes repeated start and stop calls return early and keeps run's loop alive; stop clears it
     * before interrupting the thread.
     */
    public boolean isRecording = false;

    // 上一次if（listener！=null）里的调用onStop函数，会将该参数设置为false。 导致之后整个生命周期里面都不会调用 write 函数。
    public boolean isDataAppend = true;

    public Thread recordThread = null;

    public RecordCallback recordListener;

    /**
     * Count of 320-byte chunks queued since start. Each one counts as 200 both in the duration cap
     * and in buildResult, so 10 chunks give a duration of 2000.
     */
    public int framesWritten = 0;

    /**
     * Partial chunk being filled by write, with currentBufferOffset bytes filled; bufferList holds
     * completed chunk copies waiting for run.
     */
    public byte[] buffer;
    public int currentBufferOffset;
    public List<byte[]> bufferList;

    /**
     * Multiplied by 32 in the constructor to size buffer, so the default 10 gives 320-byte chunks;
     * a change affects only writers built afterwards.
     */
    public static int bufferFrameFactor = 10;

    // 写文件循环的时候，阻塞的
    public final Object mWait;

    /**
     * 重置重要的参数变量
     */
    public void cancel() {
        // stop runs first so the stream is drained and closed before the file is deleted.
        this.stop();
        File file = new File(this.filePath);
        if (file.exists()) {
            file.delete();
        }
        if (this.recordListener != null) {
            this.recordListener.onCancel();
        }
    }

    public final void writeFrame(byte[] frame, int length, boolean voiceDetected) {
        // The frame is copied because write passes its shared buffer, which it starts refilling as
        // soon as this returns.
        byte[] encodedFrame = new byte[length];
        System.arraycopy(frame, 0, encodedFrame, 0, length);
        this.bufferList.add(encodedFrame);

        // Wakes run if it is waiting on an empty queue.
        synchronized (mWait) {
            mWait.notify();
        }

        this.framesWritten++;

        // The cap is the listener's maximum duration limited to 60000, or 60000 without a
        // listener; for example, a maximum of 30000 stops after 150 chunks, since 150 * 200 =
        // 30000.
        long sum = 0;
        if (recordListener != null) {
            sum = recordListener.getMaxDuration();
            if (sum > 60000) {
                sum = 60000;
            }
        } else {
            sum = 60000;
        }

        // 录音最长时间为 60 秒
        if (this.framesWritten * 200 >= sum) {
            // Reaching the cap ends the recording here. The file is closed, the listener gets a
            // result of type 1, and isDataAppend is cleared so write drops any further input.
            this.stop();
            RecordingResult result = this.buildResult();
            result.setType(1);
            if (this.recordListener != null) {
                AmrAudioRecordManager.getInstance().setDuration(recordListener.getDuration());
                this.recordListener.onStop(result);
            }
            this.isDataAppend = false;
        }
    }

    public RecordingResult buildResult() {
        RecordingResult result = new RecordingResult();
        result.setFilePath(this.filePath);
        // The duration comes from the chunk count, not from a clock: 150 chunks give 30000.
        result.setDuration(this.framesWritten * 200);
        return result;
    }

    /**
     * 返回真正录制音频的时间
     */
    public long getDuration() {
        return recordListener.getDuration();
    }

    /**
     * Synchronized so two callers cannot open files at once; any earlier stream is only flushed,
     * not closed, before dout is replaced.
     */
    public final synchronized void openFile() {

        // 刷新之前的写文件流
        if (dout != null) {
            try {
                dout.flush();
            } catch (IOException e) {
                // ignore
            }
        }

        // With a listener, its path is used when it is non-empty; otherwise the name is a hash of
        // the listener's current duration plus .amr. Without a listener, the file gets a random
        // UUID name under the record directory of the storage root, which is created if missing.
        if (recordListener != null) {
            if (TextUtils.isEmpty(recordListener.getFilePath())) {
                this.filePath = FileNameHasher.hash(String.valueOf(recordListener.getDuration())) + ".amr";
            } else {
                this.filePath = recordListener.getFilePath();
            }
        } else {
            File fileTag = new File(StorageUtils.getRootDir() + "/record/");
            if (!fileTag.exists())
                fileTag.mkdirs();
            this.filePath = fileTag.getAbsolutePath() + "/" + UUID.randomUUID().toString() + ".amr";
        }

        // An existing file at the path is deleted first, so a repeated name replaces the earlier
        // recording.
        File file = new File(this.filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            // ignore
        }
        FileOutputStream fos = null;
        DataOutputStream stream = null;
        try {
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            stream = new DataOutputStream(bos);
        } catch (FileNotFoundException e) {
            // ignore
        }
        // If the file could not be opened, dout stays unset and start ends the recording.
        if (file.exists() != true || stream == null) {
            return;
        }

        // Only a stream that opened is published, and the header is written before run can write
        // any chunk after it.
        this.dout = stream;
        try {
            stream.write(AmrFileConsumer.amrHeader);
        } catch (IOException e) {
            // ignore
        }

        // Wakes run in case it was waiting for dout to become non-null.
        synchronized (mWait) {
            mWait.notify();
        }

    }

    /**
     * 录制语音
     *
     * @param available 录制到的音频数据
     * @param offset    音频数据长度
     */
    public void write(byte[] available, int offset) {
        if (!this.isDataAppend) return;

        byte[] inPcm = new byte[offset];
        System.arraycopy(available, 0, inPcm, 0, offset);

        // 将数据保存到 buffer 中
        int pos = 0;
        // Copies the input into buffer in slices no larger than its free space, and each time
        // buffer fills, queues it as a chunk and refills from the start. For example, with 300
        // bytes buffered and 100 arriving, 20 complete a chunk and the other 80 begin the next.
        // The loop also stops partway if the chunk just queued reached the duration cap.
        while (pos < offset && this.isDataAppend) {
            int n = Math.min(buffer.length - currentBufferOffset, offset - pos);
            // 直接拷贝数据到 buffer 中
            System.arraycopy(inPcm, pos, buffer, currentBufferOffset, n);
            currentBufferOffset += n;
            pos += n;
            if (currentBufferOffset == buffer.length) {
                // 填充新的 Buffer
                currentBufferOffset = 0;
                writeFrame(buffer, buffer.length, false);
            }
        }
    }


    public void start() {
        if (this.isRecording) {
            return;
        }
        this.isRecording = true;
        // The chunk count restarts on each start, so the duration cap and buildResult measure only
        // this recording.
        this.framesWritten = 0;
        if (this.dout == null) {
            this.openFile();
        }
        // A file that could not be opened ends the recording before it starts: the pipeline stops
        // feeding it and the listener hears a cancel.
        if (this.dout == null) {
            this.isRecording = false;
            if (this.recordListener != null) {
                AmrAudioRecordManager.getInstance().setDuration(recordListener.getDuration());
                this.recordListener.onCancel();
            }
            return;
        }
        if (this.recordListener != null) {
            this.recordListener.onStart();
        }

        // The thread executes run below and leaves its loop once isRecording is cleared.
        this.recordThread = new Thread(this);
        this.recordThread.start();
    }

    /**
     * Drains the queue and then the partial buffer on the caller's thread. dout is cleared so the
     * next start opens a new file.
     */
    public void stop() {
        if (!this.isRecording) {
            return;
        }
        this.isRecording = false;
        // Clearing isRecording before the interrupt makes run leave its loop rather than wait
        // again when the interrupt wakes it.
        this.recordThread.interrupt();
        this.recordThread = null;

        // Holding mWait keeps run from writing at the same time while the remaining chunks are
        // written in order.
        synchronized (mWait) {
            if (this.dout != null) {
                while (bufferList.size() > 0) {
                    byte[] remove = bufferList.remove(0);
                    try {
                        this.dout.write(remove, 0, remove.length);
                        this.dout.flush();
                    } catch (IOException e) {
                        // ignore
                    }
                }
                // 将缓冲区中剩余的数据写入文件
                if (currentBufferOffset > 0) {
                    try {
                        byte[] last = new byte[currentBufferOffset];
                        System.arraycopy(buffer, 0, last, 0, currentBufferOffset);
                        dout.write(last, 0, last.length);
                        this.dout.flush();
                        currentBufferOffset = 0;
                    } catch (IOException e) {
                    }
                }
                try {
                    this.dout.close();
                } catch (IOException e) {
                    // ignore
                }
            }

            this.dout = null;
        }
    }

    /**
     * Normal end: stop flushes and closes the file, then the listener gets a result of type 0,
     * unlike the type 1 sent when the duration cap ends the recording.
     */
    public void finish() {
        this.stop();
        if (recordListener != null) {
            RecordingResult result = this.buildResult();
            result.setType(0);
            this.recordListener.onStop(result);
        }
    }

    @Override
    public void run() {
        // Writes and flushes the head chunk under mWait, and only then removes it from the list.
        // With nothing to write, it waits for a notify from writeFrame or openFile, or leaves once
        // isDataAppend is false. Exceptions, including the InterruptedException from stop's
        // interrupt, are swallowed, and the loop re-checks isRecording.
        while (this.isRecording) {
            try {
                synchronized (mWait) {
                    if (bufferList.size() == 0 || dout == null) {
                        if (!isDataAppend) break;

                        mWait.wait();
                    } else {
                        byte[] remove = bufferList.get(0);
                        if (dout != null) {
                            dout.write(remove, 0, remove.length);
                            dout.flush();
                        }
                        bufferList.remove(0);
                    }
                }
            } catch (Exception e) {
                //  ignore
            }
        }
    }

    public AmrFileWriter(RecordCallback recordListener) {
        this.recordListener = recordListener;
        mWait = new Object();
        buffer = new byte[bufferFrameFactor * 32];

        // A synchronized list because writeFrame adds to it without holding mWait while run and
        // stop remove from it.
        bufferList = Collections.synchronizedList(new LinkedList<byte[]>());
    }

}
