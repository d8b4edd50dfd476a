package net.daum.adam.publisher.impl;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replacement of the ad library's priority for its background threads.
 */
public final class ThreadPriority {
    public static final AtomicInteger priority = new AtomicInteger(Thread.MIN_PRIORITY);
}
