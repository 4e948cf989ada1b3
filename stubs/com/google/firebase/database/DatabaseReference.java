// Stand-in for the Realtime Database's DatabaseReference: a path in the JSON file of property firebase.database.file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    // Adds a value listener: the node's snapshot, or onCancelled if the file can't be read or parsed.
    public void addValueEventListener(final ValueEventListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            String file = System.getProperty("firebase.database.file", "stubs/trending.json");
            DataSnapshot node = new DataSnapshot(new JSONObject(
                    new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            for (String name : path.split("/")) {
                if (!name.isEmpty()) {
                    node = node.child(name);
                }
            }
            final DataSnapshot snapshot = node;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        } catch (Exception e) {
            final DatabaseError error = new DatabaseError();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
        }
    }
}
