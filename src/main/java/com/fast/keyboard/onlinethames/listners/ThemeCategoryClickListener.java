/*
 * Receives the type string of a tapped category or slide.
 */
package com.fast.keyboard.onlinethames.listners;

public interface ThemeCategoryClickListener {
    void onCategoryClick(String type);
}
