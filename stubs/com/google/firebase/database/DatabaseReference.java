package com.google.firebase.database;

// Stand-in for Firebase Realtime Database: a path in the in-memory tree of FirebaseDatabase.

public class DatabaseReference {
    private final FirebaseDatabase database;
    /** "/"-separated, no leading or trailing "/", "" for the root. */
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, FirebaseDatabase.join(this.path, path));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        database.set(this, value, null);
    }

    public void setValue(Object value, CompletionListener listener) {
        database.set(this, value, listener);
    }

    public void removeValue() {
        database.set(this, null, null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.add(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.add(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.remove(path, listener);
    }

    /** Not in Firebase: the current value, read synchronously from any thread. */
    public DataSnapshot snapshotNow() {
        return database.snapshot(path);
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
