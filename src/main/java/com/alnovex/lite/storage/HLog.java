/*
 * Static logging entry points whose overloads copy the v/d/i/w/e shapes of android.util.Log. Call
 * sites can stay in place unchanged, though any argument expressions are still evaluated before
 * each call.
 */
package com.alnovex.lite.storage;

// Logging is disabled: every method is a no-op.
public class HLog {

    public static void v(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable tr) {
    }

    public static void w(String tag, Throwable tr) {
    }

    public static void d(String tag, String msg, Throwable tr) {
    }

    public static void w(String tag, String msg, Throwable tr) {
    }
}
