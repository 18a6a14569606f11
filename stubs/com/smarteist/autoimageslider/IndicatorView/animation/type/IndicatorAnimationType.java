// Stand-in for the image slider's IndicatorAnimationType: page indicator animation styles.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
