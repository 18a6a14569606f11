package com.fast.keyboard.model;

/**
 * A keyboard theme. imgPath is the preview picture: a drawable name for the built-in themes, a
 * file name on the server for online ones.
 */
public class Theme {
    private int id;
    private String themeName;
    private String imgPath;
    private String background;
    private String type;

    public Theme() {
    }

    public Theme(String preview, String background, String name, int id) {
        this.imgPath = preview;
        this.background = background;
        this.themeName = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
