/*
 * Stand-in for the Firebase Realtime Database client, a server that Maven Central does not
 * serve: only the members MainActivity calls. It answers from stubs/firebase-database.properties
 * (path = value), which the build puts on the class path.
 */
package com.google.firebase.database;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Properties values = new Properties();

    private FirebaseDatabase() {
        try (InputStream in = FirebaseDatabase.class.getClassLoader()
                .getResourceAsStream("firebase-database.properties")) {
            if (in != null) {
                values.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("firebase-database.properties unreadable", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
