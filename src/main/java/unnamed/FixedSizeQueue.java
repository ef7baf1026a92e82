/*
 * Bounded first-in-first-out buffer: once capacity is reached, push evicts and returns the oldest
 * item, and snapshot copies the contents oldest first.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

public class FixedSizeQueue<T> {

    public int capacity = 1;

    public Queue<T> queue = new LinkedList();

    public FixedSizeQueue(int capacity) {
        this.capacity = capacity;
    }

    /**
     * 当达到 capacity 容量时，弹出头元素
     *
     * @param value 新加入的元素
     * @return 被弹出的头元素，未弹出时为 null
     */
    public T push(T value) {
        T item = null;

        // With capacity 2, pushing a and then b returns null each time; pushing c polls a and
        // returns it, leaving [b, c].
        if (queue.size() == capacity) {
            item = queue.poll();
        }

        queue.add(value);

        return item;
    }

    public Object[] snapshot() {
        return queue.toArray();
    }
}
