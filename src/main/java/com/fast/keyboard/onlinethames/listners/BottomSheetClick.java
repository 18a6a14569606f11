/*
 * Single no-argument click callback for a bottom sheet.
 */
package com.fast.keyboard.onlinethames.listners;

public interface BottomSheetClick {
    void OnClick();
}
