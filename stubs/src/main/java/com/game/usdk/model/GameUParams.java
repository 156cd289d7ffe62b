// Stand-in for the GameUSDK framework's params (com.game.usdk.model.GameUParams): the manifest's
// meta-data. aapt stores a numeric-looking value as a number, so getString gives its text.
package com.game.usdk.model;

import android.os.Bundle;

public class GameUParams {
    private final Bundle values;

    public GameUParams(Bundle values) {
        this.values = values;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
