/*
 * Only SDK_INT exists here, and it is a compile-time constant, so loading or reading it runs no
 * Android code.
 */
package android.os;

/**
 * Test class path only. RxJava 1 looks for android.os.Build$VERSION through the system class
 * loader, where the plain android-all jar's class fails in its static initializer outside
 * Robolectric's sandbox; this one answers first. Inside the sandbox Robolectric loads its own.
 */
public class Build {
    public static class VERSION {
        public static final int SDK_INT = 35;
    }
}
