// Stand-in for the AJX engine's image memory cache contract.
package com.autonavi.minimap.ajx3.loader.picasso;

public interface Cache<T> {
    T get(String key);

    void set(String key, T value);

    void clear();

    void clearKeyUri(String keyUri);

    int maxSize();

    int size();
}
