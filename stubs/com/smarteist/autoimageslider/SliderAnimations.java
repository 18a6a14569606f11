// Stand-in for the image slider's SliderAnimations: slide transition styles.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
