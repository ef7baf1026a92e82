// Stand-in for the AJX engine's copy of the support library ArrayMap.
package android.support.ajx3.util;

import java.util.LinkedHashMap;

/**
 * Keeps insertion order; the support ArrayMap orders entries by key hash.
 */
public class ArrayMap<K, V> extends LinkedHashMap<K, V> {
}
