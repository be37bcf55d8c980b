// Stand-in for the legacy Firebase client (hosted database, not reachable here).
package com.firebase.client;

/** The data at one path when an event was raised. */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** The data as the given class, mapped by Jackson; missing keys keep the class's defaults. */
    public <T> T getValue(Class<T> type) {
        return value == null ? null : LocalDatabase.MAPPER.convertValue(value, type);
    }
}
