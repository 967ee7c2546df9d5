/* Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a value read once. */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value at the path, or null where the data file holds none. */
    public Object getValue() {
        return value;
    }
}
