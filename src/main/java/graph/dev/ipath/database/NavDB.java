/*
 * Keeps shared place lists, a category list and preference handles in static fields that any code
 * can reach without an instance, next to a lazily created singleton whose instance holds no state
 * of its own.
 */
package graph.dev.ipath.database;

import android.content.SharedPreferences;

import graph.dev.ipath.model.Category;
import graph.dev.ipath.model.DBPlace;

import java.util.ArrayList;

public class NavDB {
    private static NavDB INSTANCE;
    public static ArrayList<DBPlace> dbPlaceArrayList = new ArrayList<>();
    public static ArrayList<DBPlace> placeArrayListF = new ArrayList<>();
    public static ArrayList<Category> categoryArrayList = new ArrayList<>();
    public static SharedPreferences.Editor editor;
    public static SharedPreferences prefs;



    private NavDB() {

    }

    public static NavDB getInstance() {
        if (INSTANCE == null) INSTANCE = new NavDB();
        return INSTANCE;
    }
}
