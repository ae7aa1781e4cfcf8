/*
 * Keeps favourites in their own SQLite database through SQLiteOpenHelper. The table is created on
 * first open and dropped and rebuilt on a version change. Each method opens the database, runs one
 * statement and closes it, so no connection is held between calls. Rows are read by id, updated by
 * id and deleted by country.
 */
package graph.dev.ipath.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import graph.dev.ipath.model.DBFavorite;

/**
 * Opens the database "IPathDBFavorite", whose table "favorite" holds one row per favourite.
 */
public class DBFavoriteTable extends SQLiteOpenHelper {

    /**
     * The file name of this database, separate from the other tables' databases.
     */
    public static final String DATABASE_NAME = "IPathDBFavorite";
    public static final String TABLE_FAVORITES = "favorite"; // Table name

    // Favorite columns
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_PLACE_ID = "place_id";
    public static final String COLUMN_C_DATE = "c_date";
    public static final String COLUMN_NEW_F = "new_f";
    public static final String COLUMN_DELETE = "deleted";
    public static final String COLUMN_COUNTRY = "country";

    /**
     * Raising this runs onUpgrade, which deletes every stored favourite.
     */
    private static final int DATABASE_VERSION = 1;

    // Columns in the order read by cursorToFavorite
    private String[] allColumns = { COLUMN_ID, COLUMN_USER_ID, COLUMN_PLACE_ID, COLUMN_C_DATE, COLUMN_NEW_F,
        COLUMN_DELETE, COLUMN_COUNTRY };

    public DBFavoriteTable(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // A "long" column is not a native SQLite type and gets NUMERIC affinity, so millisecond
        // dates stay whole integers.
        String CREATE_FAVORITES_TABLE = "create table " + TABLE_FAVORITES + "( " + COLUMN_ID
                + " integer primary key autoincrement, "
                + COLUMN_USER_ID + " integer, "
                + COLUMN_PLACE_ID + " integer, "
                + COLUMN_C_DATE + " long, "
                + COLUMN_NEW_F + " integer, "
                + COLUMN_DELETE + " integer, "
                + COLUMN_COUNTRY + " text);";

        database.execSQL(CREATE_FAVORITES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drop the table if it exists
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        // The table is rebuilt empty; no rows survive an upgrade.
        onCreate(database);
    }

    // Get a favourite; an empty one if not found
    public DBFavorite getFavorite(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound to the placeholder as text, e.g. 7 becomes "7".
        Cursor cursor = db.query(TABLE_FAVORITES, allColumns, COLUMN_ID + "=?", new String[]{id + ""},
                null, null, null);
        DBFavorite favorite = new DBFavorite();
        // id is the primary key, so at most one row matches; the first moveToNext reaches it.
        if (cursor.moveToNext()) {
            // The indexes follow allColumns: 1 is user_id through 6, country. The constructor
            // takes no id, so it is set after.
            favorite = new DBFavorite(cursor.getInt(1), cursor.getInt(2), cursor.getLong(3), cursor.getInt(4),
                    cursor.getInt(5), cursor.getString(6));
            favorite.setId(cursor.getInt(0));
        }
        cursor.close();
        db.close();
        return favorite;
    }

    // Update a favourite; returns the number of rows changed
    public int updateFavorite(DBFavorite favorite) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, favorite.getUser_id());
        values.put(COLUMN_PLACE_ID, favorite.getPlace_id());
        values.put(COLUMN_C_DATE, favorite.getC_date());
        values.put(COLUMN_NEW_F, favorite.getNew_f());
        values.put(COLUMN_DELETE, favorite.getDelete());
        values.put(COLUMN_COUNTRY, favorite.getCountry());
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches only by id and writes every other column; returns 0 when no row has that id.
        int rows = db.update(TABLE_FAVORITES, values, COLUMN_ID + "=?", new String[]{favorite.getId() + ""});
        db.close();
        return rows;
    }

    // Delete every favourite of a country
    public void deletePlace(String country) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all favourites whose country equals the given text, whatever their user or
        // place.
        db.delete(TABLE_FAVORITES, COLUMN_COUNTRY + " = ?", new String[]{country});
        db.close();
    }
}
