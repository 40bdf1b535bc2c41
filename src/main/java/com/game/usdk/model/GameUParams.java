/*
 * Read-only view over a Bundle of channel settings.
 */
package com.game.usdk.model;

import android.os.Bundle;

/**
 * The channel's params as the game gives them, e.g. the manifest's meta-data.
 */
public class GameUParams {
    private final Bundle values;

    public GameUParams(Bundle values) {
        this.values = values;
    }

    public String getString(String key) {
        // get plus toString lets numeric meta-data be read as text, so 123 gives "123". An absent
        // key gives null.
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * 0 when the key is absent.
     */
    public int getInt(String key) {
        // Bundle.getInt also returns 0 when the stored value is not an int, such as a string.
        return values.getInt(key);
    }
}
