/*
 * Immutable font entry: display name, preview drawable resource id, and the path stored under
 * font_path when the font is picked.
 */
package com.fast.keyboard.model;

public class Fonts {
    private final String name;
    private final int preview;
    private final String path;

    public Fonts(String name, int preview, String path) {
        this.name = name;
        this.preview = preview;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public int getPreview() {
        return preview;
    }

    public String getPath() {
        return path;
    }
}
