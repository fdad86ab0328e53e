/*
 * Stand-in for the Firebase Realtime Database client: no registry serves Firebase and its server
 * can't be reached here. One tree of values held in this process: when the system property
 * "firebase.database.file" names a JSON file, the tree is loaded from it and saved back to it after
 * each write; without it the tree starts empty and stays in memory. Listeners are called on the
 * main thread, as the real client calls them.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final String FILE_PROPERTY = "firebase.database.file";
    private static FirebaseDatabase instance;

    /** Firebase's key order: whole numbers first, by value, then the other keys by text. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            boolean numberA = a.matches("-?(0|[1-9]\\d{0,9})");
            boolean numberB = b.matches("-?(0|[1-9]\\d{0,9})");
            if (numberA && numberB) {
                return Long.compare(Long.parseLong(a), Long.parseLong(b));
            }
            return numberA ? -1 : numberB ? 1 : a.compareTo(b);
        }
    };

    private final String file;
    private Object root;
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(String file) {
        this.file = file;
        if (file != null && new File(file).exists()) {
            try (Reader reader = Files.newBufferedReader(new File(file).toPath(), StandardCharsets.UTF_8)) {
                // Gson reads every number as a Double, so a stored 3 comes back from getValue as
                // 3.0, where Firebase gives a Long.
                root = copy(new Gson().fromJson(reader, new TypeToken<Object>() {}.getType()));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    /** The database of the file that the system property names now (a new one when it changed). */
    public static synchronized FirebaseDatabase getInstance() {
        String file = System.getProperty(FILE_PROPERTY);
        if (instance == null || !Objects.equals(instance.file, file)) {
            instance = new FirebaseDatabase(file);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(path, listener));
        deliver(path, listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.remove(new AbstractMap.SimpleEntry<>(path, listener));
    }

    synchronized void write(String path, Object value) {
        root = replace(root, path.split("/"), 0, copy(value));
        save();
        for (Map.Entry<String, ValueEventListener> entry : new ArrayList<>(listeners)) {
            String listened = entry.getKey();
            if (listened.equals(path) || path.startsWith(listened + "/") || listened.startsWith(path + "/")) {
                deliver(listened, entry.getValue());
            }
        }
    }

    private void deliver(String path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(copy(find(root, path.split("/"))));
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private void save() {
        if (file == null) {
            return;
        }
        try (Writer writer = Files.newBufferedWriter(new File(file).toPath(), StandardCharsets.UTF_8)) {
            new Gson().toJson(root == null ? new TreeMap<>() : root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    static Object find(Object node, String[] keys) {
        for (String key : keys) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** The tree with the value put at keys[index..]; places left empty are removed. */
    @SuppressWarnings("unchecked")
    private static Object replace(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        Object child = replace(map.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            map.remove(keys[index]);
        } else {
            map.put(keys[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A deep copy, with every node sorted in key order and empty nodes dropped. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
