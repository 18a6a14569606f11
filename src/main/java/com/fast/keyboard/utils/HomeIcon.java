package com.fast.keyboard.utils;

/**
 * One entry of the home grid: its label, its icon and the screen it opens.
 */
public class HomeIcon {
    private final String name;
    private final int icon;
    private final Class<?> screen;

    public HomeIcon(String name, int icon, Class<?> screen) {
        this.name = name;
        this.icon = icon;
        this.screen = screen;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getScreen() {
        return screen;
    }
}
