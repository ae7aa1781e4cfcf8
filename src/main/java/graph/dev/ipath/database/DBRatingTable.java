/*
 * Keeps user rates in their own SQLite database. Rates are keyed by the place's local id, with
 * value as a real number. Each method opens, runs one statement and closes. The detail screen uses
 * the list and average from here. An upgrade drops the table and every rate with it.
 */
package graph.dev.ipath.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import graph.dev.ipath.model.DBRate;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database "IPathDBRating". Rates are kept under the place's local id.
 */
public class DBRatingTable extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "IPathDBRating";
    public static final String TABLE_RATES = "rates"; // Table name

    // Rate columns
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_PLACE_ID = "place_id";
    public static final String COLUMN_C_DATE = "c_date";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_DESCRIPTION = "description";

    private static final int DATABASE_VERSION = 1;

    // Columns in the order read by cursorToRate
    private String[] allColumns = { COLUMN_USER_ID, COLUMN_PLACE_ID, COLUMN_C_DATE, COLUMN_VALUE,
        COLUMN_DESCRIPTION };

    public DBRatingTable(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // A real column holds fractional ratings such as 3.5.
        String CREATE_RATES_TABLE = "create table " + TABLE_RATES + "( " + COLUMN_ID
                + " integer primary key autoincrement, "
                + COLUMN_USER_ID + " integer, "
                + COLUMN_PLACE_ID + " integer, "
                + COLUMN_C_DATE + " long, "
                + COLUMN_VALUE + " real, "
                + COLUMN_DESCRIPTION + " text);";

        database.execSQL(CREATE_RATES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drop the table if it exists
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_RATES);
        // Recreated empty; old rates are lost.
        onCreate(database);
    }

    public void addRate(DBRate rate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_USER_ID, rate.getUser_id());
        values.put(COLUMN_PLACE_ID, rate.getPlace_id());
        values.put(COLUMN_C_DATE, rate.getC_date());
        values.put(COLUMN_VALUE, rate.getValue());
        values.put(COLUMN_DESCRIPTION, rate.getDescription());
        // id autoincrements, so a second rate by the same user on the same place adds a row rather
        // than replacing the first.
        db.insert(TABLE_RATES, null, values);
        db.close();
    }

    // The place's rates, oldest first
    public List<DBRate> getRatesByPlaceId(int placeId) {
        List<DBRate> rates = new ArrayList<DBRate>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_RATES, allColumns, COLUMN_PLACE_ID + "=?", new String[]{placeId + ""},
                null, null, COLUMN_C_DATE);
        while (cursor.moveToNext()) {
            // The indexes follow allColumns, which leave out id: 0 is user_id through 4,
            // description.
            rates.add(new DBRate(cursor.getInt(0), cursor.getInt(1), cursor.getLong(2), cursor.getFloat(3),
                    cursor.getString(4)));
        }
        cursor.close();
        db.close();
        return rates;
    }

    // Average value of the place's rates; 0 when it has none
    public float getAVGRatesByPlaceId(int placeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // AVG over the place's rows: values 4 and 5 give 4.5. The query returns one row even with
        // no rates.
        Cursor cursor = db.rawQuery("SELECT AVG(" + COLUMN_VALUE + ") FROM " + TABLE_RATES + " WHERE "
                + COLUMN_PLACE_ID + " = ?", new String[]{placeId + ""});
        float average = cursor.moveToFirst() ? cursor.getFloat(0) : 0;
        cursor.close();
        db.close();
        return average;
    }

    public void deleteRatesByPlaceId(int placeId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every rate of the local place id, from all users.
        db.delete(TABLE_RATES, COLUMN_PLACE_ID + " = ?", new String[]{placeId + ""});
        db.close();
    }
}
