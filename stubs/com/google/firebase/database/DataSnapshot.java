/*
 * Stand-in for the Firebase Realtime Database client, which no registry serves here
 * (see FirebaseDatabase): an immutable copy of the value at one place of the tree.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in Firebase's key order; none for a leaf or an empty place. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.find(value, path.split("/")));
    }

    /** A String, Number or Boolean for a leaf, a Map for a node, null where nothing is stored. */
    public Object getValue() {
        return value;
    }
}
