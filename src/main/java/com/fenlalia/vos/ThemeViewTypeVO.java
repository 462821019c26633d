/*
 * Wraps a single JSONArray of theme view entries, read and written as stored; toString prints the
 * array's JSON text inside the class name, or null if none is set.
 */
package com.fenlalia.vos;

import org.json.JSONArray;

public class ThemeViewTypeVO {
    public JSONArray getmThemeViewTypeVOs() {
        return themeViewTypeVOs;
    }

    public void setmThemeViewTypeVOs(JSONArray themeViewTypeVOs) {
        this.themeViewTypeVOs = themeViewTypeVOs;
    }

    JSONArray themeViewTypeVOs;

    @Override
    public String toString() {
        return "ThemeViewTypeVO{" +
                "mThemeViewTypeVOs=" + themeViewTypeVOs +
                '}';
    }
}
