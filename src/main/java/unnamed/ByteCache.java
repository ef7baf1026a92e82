/*
 * Process-wide store of byte arrays keyed by int, with two counters that hand out ids starting
 * after 2000 and tags starting after 50000. get, put and remove lock the instance, while the
 * counters are atomic and need no lock.
 */
package unnamed;

import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

public class ByteCache {
    public SparseArray<byte[]> buffers;
    public AtomicInteger idSeq;
    public AtomicInteger tagSeq;

    public ByteCache() {
        // incrementAndGet makes the first nextId 2001; resetId puts the counter back so that the
        // next id is 2001 again.
        idSeq = new AtomicInteger(2000);
        tagSeq = new AtomicInteger(50000);
        buffers = new SparseArray<>();
    }

    public static ByteCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized byte[] get(int key) {
        return this.buffers.get(key);
    }

    public int currentId() {
        return this.idSeq.get();
    }

    public void resetId() {
        this.idSeq.set(2000);
    }

    public synchronized void put(int key, byte[] data) {
        this.buffers.put(key, data);
    }

    public synchronized void remove(int key) {
        this.buffers.remove(key);
    }

    /**
     * The first call returns 50001, and no method resets this counter.
     */
    public int nextTag() {
        return this.tagSeq.incrementAndGet();
    }

    public int nextId() {
        return this.idSeq.incrementAndGet();
    }

    public static class InstanceHolder {
        public static ByteCache INSTANCE = new ByteCache();

    }

}
