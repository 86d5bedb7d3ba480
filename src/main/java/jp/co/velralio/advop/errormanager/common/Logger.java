/*
 * A static logging facade over android.util.Log that puts a shared prefix, stored in a map, in
 * front of every tag. The static initializer sets the default prefix before any logging call, and
 * init can replace it later. Each level method builds its tag as the prefix plus the caller's name
 * and logs only while the constant flag is true.
 */
package jp.co.velralio.advop.errormanager.common;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Logger {

    private static final boolean DFLAG = true;
    private static final Map<Options, String> OPTIONS = new HashMap<Options, String>();

    private enum Options {
        PREFIX,
    }

    // prevent instantiation
    private Logger() {
    }

    static {
        init("ErManager");
    }

    public static void init(String prefix) {
        // A later call overwrites the prefix for every caller. For example, init("App") makes a
        // call from MyClass log under the tag "App:MyClass".
        OPTIONS.put(Options.PREFIX, prefix + ":");
    }

    public static void v(String cname, String message) {
        if (DFLAG) Log.v(OPTIONS.get(Options.PREFIX) + cname, message);
    }

    public static void d(String cname, String message) {
        if (DFLAG) Log.d(OPTIONS.get(Options.PREFIX) + cname, message);
    }

    public static void i(String cname, String message) {
        if (DFLAG) Log.i(OPTIONS.get(Options.PREFIX) + cname, message);
    }

    public static void w(String cname, String message) {
        if (DFLAG) Log.w(OPTIONS.get(Options.PREFIX) + cname, message);
    }

    public static void e(String cname, String message) {
        if (DFLAG) Log.e(OPTIONS.get(Options.PREFIX) + cname, message);
    }

    public static void e(String cname, String message, Throwable e) {
        // The throwable is not passed to Log.e. Its stack trace goes to standard error through
        // printStackTrace, and a null throwable is skipped.
        if (DFLAG) Log.e(OPTIONS.get(Options.PREFIX) + cname, message);
        if (DFLAG && e != null) {
            e.printStackTrace();
        }
    }
}
