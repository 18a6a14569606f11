package com.fast.keyboard.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An online theme kept in Realm; field names match the server's preview rows.
 */
public class online_theme_preview extends RealmObject {
    @PrimaryKey
    private int id;
    private String theme_name;
    private String theme_preview;
    private String background;

    public int getId() {
        return id;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public String getTheme_preview() {
        return theme_preview;
    }

    public String getBackground() {
        return background;
    }
}
