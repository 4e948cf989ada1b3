// Stand-in for the Realtime Database's DataSnapshot: a node of an org.json tree.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    // The value: a primitive, a JSONObject or a JSONArray; null where absent.
    public Object getValue() {
        return value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String name) {
        // A JSONArray node has no named children here, so child("0") gives null, while Firebase
        // keys list items by index.
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) value).keys();
            while (keys.hasNext()) {
                children.add(child(keys.next()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(array.opt(i)));
            }
        }
        return children;
    }
}
