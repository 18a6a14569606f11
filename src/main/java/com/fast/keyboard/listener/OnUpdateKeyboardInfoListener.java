package com.fast.keyboard.listener;

/**
 * Implemented by the keyboard service so that the settings screens can tell it what changed.
 */
public interface OnUpdateKeyboardInfoListener {
    void onUpdateCandidateBackground();

    void onUpdateSoundVibrationDictionarySettings();

    void onUpdateFonts();

    void onChangeSize(int size, boolean isClicked);
}
