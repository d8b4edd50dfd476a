package net.daum.adam.publisher;

/**
 * Replacement of the ad library's listener that hears an ad was loaded.
 */
public interface t {
    void a();
}
