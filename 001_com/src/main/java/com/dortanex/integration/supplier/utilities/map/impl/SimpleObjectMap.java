/*
 * Holds lists of values keyed by unordered sets of strings, plus an optional default list returned
 * for any missing key. Keys match as sets, so the order and repeats of key arguments don't matter.
 * get filters the stored list by the requested type, and getByBestEffort retries with the last key
 * element dropped until a lookup succeeds. The factory fills the map through the package-private
 * addValue and setDefaultEntry.
 */
package com.dortanex.integration.supplier.utilities.map.impl;

import com.dortanex.integration.supplier.utilities.map.ObjectMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SimpleObjectMap implements ObjectMap {

    public SimpleObjectMap() {}

    public SimpleObjectMap(Map<Set<String>, List<Object>> data) {
        // Copies the key-to-list pairs only; the value lists stay shared with data, so addValue on
        // those keys appends to the caller's lists.
        map.putAll(data);
    }

    /**
     * Adds key value pairs to the combined values.
     */
    void addValue(Set<String> key, Object value) {

        // An existing key appends the value; a new key starts a list, so a null value only
        // registers the key. The key set is copied before storing, so later changes to the
        // caller's set don't move the entry.
        List<Object> data = map.get(key);
        if (data != null) {
            if (value != null) {
                data.add(value);
            }
        } else {
            data = new ArrayList<Object>();
            if (value != null) {
                data.add(value);
            }
            Set<String> new_key = new HashSet<String>(key);

            map.put(new_key, data);
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> get(Class<T> valueType, String... key) {
        Set<String> lookup_key = new HashSet<String>();
        for (String key_val : key) {
            lookup_key.add(key_val);
        }

        List<Object> values = map.get(lookup_key);

        if (values == null && defaultEntry != null) {
            values = defaultEntry;
        }

        if (values == null) {
            return null;
        } else {
            // Example: stored values ["a", 3] asked for as String give ["a"], and Object.class
            // returns both.
            List<T> results = new ArrayList<T>();
            for (Object o : values) {
                // Skip entries not of the requested type.
                if (valueType.isAssignableFrom(o.getClass())) {
                    results.add((T)o);
                }
            }
            return results;
        }

    }

    @Override
    public <T> List<T> getByBestEffort(Class<T> valueType, String... key) {

        // Example: key (x,y,z) tries {x,y,z}, then {x,y}, then {x}, returning null if none match.
        // Because get already falls back to the default entry, trimming happens only when the map
        // has no default.
        List<T> results = get(valueType, key);

        if (results == null) {
            List<String> list = new ArrayList<String>();
            list.addAll(Arrays.asList(key));
            list.remove(key.length - 1);
            if (list.size() == 0) {
                return null;
            } else {
                String[] new_key = new String[list.size()];
                list.toArray(new_key);
                return getByBestEffort(valueType, new_key);
            }
        }

        return results;
    }

    public void setDefaultEntry(List<Object> defaultEntry) {
        // The default list is copied into a list owned here, reused when present; null removes the
        // default, so missing keys then yield null.
        if (defaultEntry != null) {
            if (this.defaultEntry == null) {
                this.defaultEntry = new ArrayList<Object>();
            } else {
                this.defaultEntry.clear();
            }
            this.defaultEntry.addAll(defaultEntry);
        } else {
            this.defaultEntry = null;
        }
    }

    @Override
    public Set<Set<String>> getKeys() {
        // The HashMap's live key view, not a copy.
        return map.keySet();
    }

    private Map<Set<String>, List<Object>> map = new HashMap<Set<String>, List<Object>>();
    private List<Object> defaultEntry;
}
