package net.daum.adam.publisher.impl;

/**
 * Replacement of the ad library's load errors, holding only the one the AdView stand-in reports.
 */
public enum AdError {
    NO_AD
}
