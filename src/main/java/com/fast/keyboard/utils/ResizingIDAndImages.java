/*
 * Holds an immutable triple of a name, an int id and an int drawable, set once in the constructor
 * and read through getters.
 */
package com.fast.keyboard.utils;

public class ResizingIDAndImages {
    private final String name;
    private final int id;
    private final int drawable;

    public ResizingIDAndImages(String name, int id, int drawable) {
        this.name = name;
        this.id = id;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getDrawable() {
        return drawable;
    }
}
