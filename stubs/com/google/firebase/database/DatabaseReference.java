/*
 * Stand-in for the Firebase Realtime Database client, which no registry serves here
 * (see FirebaseDatabase): a path into the database's tree.
 */
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Stores the value here (null removes it) and tells every listener above or below it. */
    public void setValue(Object value) {
        // Objects stay as given, while Firebase maps them to their properties.
        database.write(path, value);
    }

    /** The listener gets the value here now and again after each write under this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** The listener hears no more from here. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
