package com.fast.keyboard.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One row of the language_eng dictionary table, filled from the server's JSON by field name.
 */
public class DictEng extends RealmObject {
    @PrimaryKey
    private int id;
    private String word;
}
