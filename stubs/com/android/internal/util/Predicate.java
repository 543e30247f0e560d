package com.android.internal.util;

/**
 * Stand-in for the Android framework's hidden Predicate interface, written for this project:
 * Fresco 0.12 calls it, and the Android versions that Robolectric runs no longer ship it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
