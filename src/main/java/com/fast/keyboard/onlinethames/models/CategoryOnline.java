/*
 * Mutable category record; the strip shows the name, while a tap hands on only the type.
 */
package com.fast.keyboard.onlinethames.models;

public class CategoryOnline {
    private int id;
    private String type;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
