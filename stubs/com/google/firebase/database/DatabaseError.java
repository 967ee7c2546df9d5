/* Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the data file never fails. */
package com.google.firebase.database;

public class DatabaseError {
}
