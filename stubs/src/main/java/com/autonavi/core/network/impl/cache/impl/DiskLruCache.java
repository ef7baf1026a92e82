// Stands in for the map app's network cache (com.autonavi.core.network.impl.cache.impl.DiskLruCache): a size- and count-bounded LRU of files.
package com.autonavi.core.network.impl.cache.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Entries are files named key + value index in the cache folder; a journal keeps their order of
 * use. Past maxSize bytes or maxFileCount entries the least recently used ones are deleted.
 */
public final class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final int maxFileCount;
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private final Set<String> editing = new HashSet<>();
    private long size;

    private DiskLruCache(File directory, int valueCount, long maxSize, int maxFileCount) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize, int maxFileCount)
            throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize, maxFileCount);
        File journal = new File(directory, "journal");
        if (journal.isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(journal))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String key = line.trim();
                    long length = cache.lengthOf(key);
                    if (!key.isEmpty() && length >= 0) {
                        cache.entries.put(key, length);
                        cache.size += length;
                    }
                }
            }
        }
        return cache;
    }

    /** The total length of the key's value files, or -1 when one is missing. */
    private long lengthOf(String key) {
        long total = 0;
        for (int i = 0; i < valueCount; i++) {
            File file = new File(directory, key + i);
            if (!file.isFile()) {
                return -1;
            }
            total += file.length();
        }
        return total;
    }

    public synchronized Snapshot get(String key) throws IOException {
        if (entries.get(key) == null) {
            return null;
        }
        writeJournal();
        return new Snapshot(key);
    }

    /** Null while the key is being edited. */
    public synchronized Editor edit(String key) {
        if (!editing.add(key)) {
            return null;
        }
        return new Editor(key);
    }

    private synchronized void completeEdit(String key, boolean success) throws IOException {
        editing.remove(key);
        for (int i = 0; i < valueCount; i++) {
            File temp = new File(directory, key + i + ".tmp");
            if (!success) {
                temp.delete();
            } else if (temp.isFile()) {
                File target = new File(directory, key + i);
                target.delete();
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot commit " + target);
                }
            }
        }
        if (!success) {
            return;
        }
        Long old = entries.remove(key);
        if (old != null) {
            size -= old;
        }
        long length = lengthOf(key);
        if (length >= 0) {
            entries.put(key, length);
            size += length;
        }
        trim();
        writeJournal();
    }

    private void trim() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while ((size > maxSize || entries.size() > maxFileCount) && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            for (int i = 0; i < valueCount; i++) {
                new File(directory, eldest.getKey() + i).delete();
            }
            size -= eldest.getValue();
            it.remove();
        }
    }

    private void writeJournal() {
        try (Writer writer = new FileWriter(new File(directory, "journal"))) {
            for (String key : entries.keySet()) {
                writer.write(key);
                writer.write('\n');
            }
        } catch (IOException ignored) {
            // the entries stay usable; the order of use is lost on the next open
        }
    }

    public synchronized long size() {
        return size;
    }

    /** The values of an entry as files. */
    public final class Snapshot {
        private final String key;

        Snapshot(String key) {
            this.key = key;
        }

        public File getFile(int index) {
            return new File(directory, key + index);
        }

        /** Reads the value at index; the caller closes the stream. */
        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(getFile(index));
        }
    }

    /** Writes an entry's values; commit makes them readable, abort drops them. */
    public final class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(new File(directory, key + index + ".tmp"));
        }

        public void commit() throws IOException {
            completeEdit(key, true);
        }

        public void abort() throws IOException {
            completeEdit(key, false);
        }
    }
}
