package com.google.devtools.build.android.desugar.runtime;

/**
 * Stand-in for the desugar runtime, which is not served here: prints the stack trace as Java does.
 */
public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
