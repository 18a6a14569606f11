package com.fast.keyboard.utils;

/**
 * Declared as a field type by the theme screens; never created.
 */
public class ExitCustomDialogClass {
}
