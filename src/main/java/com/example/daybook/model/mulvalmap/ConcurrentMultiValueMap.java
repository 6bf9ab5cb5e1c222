package com.example.daybook.model.mulvalmap;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A thread-safe map from a key to the values added under it, in the order they were added.
 */
public class ConcurrentMultiValueMap<K, V> {

    private final Map<K, List<V>> mSource = new ConcurrentHashMap<>();

    public void add(K key, V value) {
        // computeIfAbsent creates the list atomically, so two first adds under one key share the
        // same list.
        mSource.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(value);
    }

    public List<V> getValues(K key) {
        // Returns null for a key that was never added. Otherwise it returns the map's own list,
        // not a copy.
        return mSource.get(key);
    }

    public Set<K> keySet() {
        return mSource.keySet();
    }
}
