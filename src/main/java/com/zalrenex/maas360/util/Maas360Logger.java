/*
 * Static pass-throughs to android.util.Log. The three-argument e takes the Throwable before the
 * message, then passes it to Log.e last so its stack trace is logged.
 */
package com.zalrenex.maas360.util;

import android.util.Log;

public class Maas360Logger
{
    public static void e(String tag, String message)
    {
        Log.e(tag, message);
    }

    public static void e(String tag, Throwable t, String message)
    {
        Log.e(tag, message, t);
    }

    public static void w(String tag, String message)
    {
        Log.w(tag, message);
    }
}
