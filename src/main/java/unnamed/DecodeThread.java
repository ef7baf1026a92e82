/*
 * Runs a Looper on its own thread and publishes a DecodeHandler bound to the job and the callback.
 * getHandler blocks on a one-count latch until run has built that handler, so the thread must be
 * started or a caller of getHandler waits indefinitely.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * A thread that performs decode tasks.
 */
public final class DecodeThread extends Thread {

  public final DecodeJob job;
  public DecodeCallback callback;
  public Handler handler;
  public final CountDownLatch handlerReady;

  public DecodeThread(DecodeJob job, DecodeCallback callback) {
    setName("DecodeThread");
    this.callback = callback;
    this.job = job;
    this.handlerReady = new CountDownLatch(1);
  }

  public Handler getHandler() {
    try {
      handlerReady.await();
    } catch (InterruptedException e) {

    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new DecodeHandler(job, callback);
    handlerReady.countDown();
    Looper.loop();
  }

}
