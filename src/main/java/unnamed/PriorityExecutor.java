/*
 * Runs submitted tasks on a thread pool whose waiting tasks are held in a PriorityTaskQueue, so
 * that queue's ordering decides which pending task starts next. Threads get numbered names from
 * one shared counter, and callers can drop all pending work or check whether every core thread is
 * occupied.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityExecutor implements Executor {

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger count = new AtomicInteger(1);


        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "PriorityExecutor #" + count.getAndIncrement());
        }
    };
    public final BlockingQueue<Runnable> queue = new PriorityTaskQueue<Runnable>();
    public final ThreadPoolExecutor pool;

    public PriorityExecutor(int poolSize) {
        pool = new ThreadPoolExecutor(poolSize, 256, 1, TimeUnit.SECONDS, queue, threadFactory);
    }

    public void clearQueue(){
        if (queue!=null){
            queue.clear();
        }
    }

    public boolean isBusy() {
        // True once the number of running threads reaches the core size passed to the constructor.
        return pool.getActiveCount() >= pool.getCorePoolSize();
    }

    @Override
    public void execute(Runnable r) {
        pool.execute(r);
    }

}
