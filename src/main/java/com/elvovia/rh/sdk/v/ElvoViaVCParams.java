/*
 * Wraps a key-to-string map and reads its values as strings, ints or booleans, parsing the text
 * again on every call.
 */
package com.elvovia.rh.sdk.v;

import java.util.Map;

/**
 * The developer config's values by key.
 */
public class ElvoViaVCParams {
    private final Map<String, String> values;

    public ElvoViaVCParams(Map<String, String> values) {
        this.values = values;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public int getInt(String key) {
        // Throws NumberFormatException when the key is absent or its value is not an integer.
        return Integer.parseInt(values.get(key));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.get(key));
    }
}
