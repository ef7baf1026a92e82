package unnamed;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * The work queue of PriorityExecutor: tasks that are Comparable start in their order (the least
 * first); tasks that are not rank alike.
 */
public class PriorityTaskQueue<E> extends PriorityBlockingQueue<E> {

    @SuppressWarnings("unchecked")
    public PriorityTaskQueue() {
        // 11 is the initial capacity. A pair that is not both Comparable compares equal, so their
        // relative order is unspecified.
        super(11, (a, b) -> a instanceof Comparable && b instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : 0);
    }
}
