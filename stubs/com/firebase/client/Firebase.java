// Stand-in for the legacy Firebase client (hosted database, not reachable here): every Firebase URL
// names a place in one local database, kept by LocalDatabase.
package com.firebase.client;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Firebase extends Query {

    /** The URL's host names the database; its path names the place in it. */
    public Firebase(String url) {
        this(child(new ArrayList<String>(), URI.create(url).getPath()));
    }

    private Firebase(List<String> path) {
        super(path);
    }

    /**
     * Does nothing here; the real client stores the context and must have it before use.
     */
    public static void setAndroidContext(Context context) {
    }

    private static List<String> child(List<String> parent, String relative) {
        List<String> path = new ArrayList<>(parent);
        for (String segment : relative.split("/")) {
            if (!segment.isEmpty()) {
                path.add(segment);
            }
        }
        return path;
    }

    public Firebase child(String relative) {
        return new Firebase(child(path, relative));
    }

    /** A child under a new unique key that sorts by creation time. */
    public Firebase push() {
        return new Firebase(child(path, LocalDatabase.newKey()));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void setValue(Object value) {
        LocalDatabase.write(path, value);
    }

    /** Writes each "/key" or "key/sub" under this place and leaves the rest. */
    public void updateChildren(Map<String, Object> children) {
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            LocalDatabase.write(child(path, entry.getKey()), entry.getValue());
        }
    }
}
