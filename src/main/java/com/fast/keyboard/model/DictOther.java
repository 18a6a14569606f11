package com.fast.keyboard.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One row of the second-language (chinese) dictionary table, filled from the server's JSON by
 * field name.
 */
public class DictOther extends RealmObject {
    @PrimaryKey
    private int id;
    private String word;
}
