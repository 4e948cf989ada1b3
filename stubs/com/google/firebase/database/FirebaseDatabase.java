// Stand-in for the Realtime Database's FirebaseDatabase: reads a local JSON file instead.
package com.google.firebase.database;

public class FirebaseDatabase {
    /**
     * Returns a new object on each call here, while Firebase returns one shared instance.
     */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
