package net.daum.adam.publisher;

/**
 * Replacement of the ad library's transitions between two ads.
 */
public enum TransitionType {
    NONE, FLIP_HORIZONTAL, FLIP_VERTICAL, SLIDE, FADE
}
