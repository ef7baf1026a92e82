/*
 * Groups values by key in a circular doubly linked list whose sentinel head marks both ends:
 * head.next is the most recently read group and head.prev the least. A HashMap finds each key's
 * node directly. get moves a group to the front and pops one value, put appends to a group (new
 * groups start at the back), and removeLast evicts from the back, dropping groups that turn out
 * empty. offer() is called on a key instance once the map no longer holds it, including a
 * duplicate key passed to get or put.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LruGroupCache<K extends Poolable, V> {

    public final Node<K, V> head = new Node<K, V>();
    public final Map<K, Node<K, V>> keyToNode = new HashMap<K, Node<K, V>>();

    /**
     * Splices the node out by joining its neighbours; a fresh node still pointing at itself is
     * left unchanged, which is why the insert methods can call this on new nodes.
     */
    public static <K, V> void unlink(Node<K, V> node) {
        Node<K, V> prev = node.prev;
        prev.next = node.next;
        node.next.prev = prev;
    }

    public static <K, V> void link(Node<K, V> node) {
        node.next.prev = node;
        node.prev.next = node;
    }

    @Nullable
    public V get(K key) {
        Node<K, V> node = keyToNode.get(key);
        if (node == null) {
            node = new Node<K, V>(key);
            keyToNode.put(key, node);
        } else {
            key.offer();
        }
        // A missing key still gets an empty group at the front, so this returns null and leaves a
        // node that removeLast later discards.
        insertAtHead(node);

        return node.pop();
    }

    public final void insertAtHead(Node<K, V> node) {
        unlink(node);
        node.prev = head;
        node.next = head.next;
        link(node);
    }

    public final void insertAtTail(Node<K, V> node) {
        unlink(node);
        node.prev = head.prev;
        node.next = head;
        link(node);
    }

    public void put(K key, V value) {
        Node<K, V> node = keyToNode.get(key);
        if (node == null) {
            node = new Node<K, V>(key);
            // New groups go to the back, so a group that is written but never read is first in
            // line for eviction. For example, put(A,1) then put(B,2) gives head, A, B, and
            // removeLast returns 2.
            insertAtTail(node);
            keyToNode.put(key, node);
        } else {
            key.offer();
        }
        node.add(value);
    }

    @Nullable
    public V removeLast() {
        Node<K, V> last = head.prev;
        while (!last.equals(head)) {
            V removed = last.pop();
            if (removed != null) {
                return removed;
            } else {
                unlink(last);
                keyToNode.remove(last.key);
                last.key.offer();
                last = last.prev;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        Node<K, V> current = head.next;
        while (!current.equals(head)) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
            current = current.next;
        }
        if (hadAtLeastOneItem) {
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    public static class Node<K, V> {
        public final K key;

        public Node<K, V> prev = this;
        public Node<K, V> next = this;

        public List<V> values;

        public Node() {
            this(null);
        }

        public Node(K key) {
            this.key = key;
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<V>();
            }
            values.add(value);
        }

        @Nullable
        public V pop() {
            int valueSize = size();
            // Takes the most recently added value, so each group behaves as a stack.
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        public int size() {
            return values != null ? values.size() : 0;
        }
    }

}
