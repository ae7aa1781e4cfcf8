/*
 * Runs before any activity. It keeps the application context for static callers and opens the
 * private preferences file Constant.MyShared. It also creates the one editor that NavDB shares
 * with all code.
 */
package graph.dev.ipath;

import android.app.Application;
import android.content.Context;

import graph.dev.ipath.constant.Constant;
import graph.dev.ipath.database.NavDB;

/**
 * The application: opens the shared preferences that NavDB hands out, and gives its context to
 * code that has none.
 */
public class MapboxApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        NavDB.prefs = getSharedPreferences(Constant.MyShared, MODE_PRIVATE);
        NavDB.editor = NavDB.prefs.edit();
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
