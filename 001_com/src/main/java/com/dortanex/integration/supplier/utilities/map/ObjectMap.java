package com.dortanex.integration.supplier.utilities.map;

import java.util.List;
import java.util.Set;

/**
 * Stores values linked by arbitrary length keys. Since the majority of connectors tend to have keys based around one, two or three dimensions, string
 * representations of these two or three elements is used as keys.
 */
public interface ObjectMap {

    /**
     * Answers values associated with the key.
     * 
     * @param T
     *            The expected type of the values to return.
     * @param key
     *            The key(s) used to identify the value.
     * 
     * @return The values, the default entry if the key does not exist in the map, or null if neither exists.
     */
    public <T> List<T> get(Class<T> valueType, String... key);

    /**
     * Like get, but drops trailing key elements until a match is found.
     */
    public <T> List<T> getByBestEffort(Class<T> valueType, String... key);

    /**
     * @return The keys in the map.
     */
    public Set<Set<String>> getKeys();

}
