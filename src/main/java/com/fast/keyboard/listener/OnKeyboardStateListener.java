package com.fast.keyboard.listener;

/**
 * Kept by MyApplication for the keyboard service; no member of it is called here.
 */
public interface OnKeyboardStateListener {
}
