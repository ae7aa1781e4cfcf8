/*
 * Stores places in a SQLite table named place inside the IPathDB database, managed as an
 * SQLiteOpenHelper at schema version 4. Writes pass through setContentValues and reads come back
 * through cursorToPlace, which reads columns by position, so the create statement, allColumns and
 * cursorToPlace must keep one column order. The deleted column marks removed rows:
 * getPlaceByPlaceName and every list method except getAllPlacesWithoutID keep only rows with
 * deleted 0, while the id lookups, the coordinate lookup and the count include flagged rows. Each
 * method opens its own handle, and most close it before returning.
 */
package graph.dev.ipath.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import graph.dev.ipath.model.DBPlace;
import graph.dev.ipath.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DBPlaceTable extends SQLiteOpenHelper {

    /**
     * Distinct from the IPathDBCategory file used by DBCategoryTable, so each helper has its own
     * schema version.
     */
    public static final String DATABASE_NAME = "IPathDB";
    public static final String TABLE_PLACES = "place"; // Table name

    // Places Columns
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PLACE_NAME = "place_name";
    public static final String COLUMN_PLACE_LATITUDE = "latitude";
    public static final String COLUMN_PLACE_LONGITUDE = "longitude";
    public static final String COLUMN_PLACE_PHONE = "phone";
    public static final String COLUMN_PLACE_ADDRESS = "address";
    public static final String COLUMN_PLACE_EMAIL = "email";
    public static final String COLUMN_PLACE_CREATE_DATE = "c_date";
    public static final String COLUMN_PLACE_UPDATE_DATE = "u_date";
    public static final String COLUMN_PLACE_USER = "user_id";
    public static final String COLUMN_PLACE_CATEGORY_ID = "category_id";
    public static final String COLUMN_PLACE_DELETED = "deleted";
    public static final String COLUMN_PLACE_WIFI = "wifi";
    public static final String COLUMN_PLACE_WEB = "web";
    public static final String COLUMN_PLACE_GYM = "gym";
    public static final String COLUMN_PLACE_V_MACHINE = "v_machine";
    public static final String COLUMN_PLACE_PUBLIC_ID = "public_id";
    public static final String COLUMN_PLACE_EXTRA = "extra_info";
    public static final String COLUMN_PLACE_COUNTRY = "country";
    public static final String COLUMN_PLACE_STATUS = "status";

    /**
     * Raising this makes the helper run onUpgrade on an existing database, which throws away every
     * stored place.
     */
    private static final int DATABASE_VERSION = 4;

    // Columns in the order read by cursorToPlace
    private String[] allColumns = { COLUMN_ID, COLUMN_PLACE_NAME, COLUMN_PLACE_LATITUDE,
        COLUMN_PLACE_LONGITUDE, COLUMN_PLACE_PHONE, COLUMN_PLACE_ADDRESS,COLUMN_PLACE_EMAIL,COLUMN_PLACE_CREATE_DATE,
        COLUMN_PLACE_UPDATE_DATE,COLUMN_PLACE_USER, COLUMN_PLACE_CATEGORY_ID,COLUMN_PLACE_DELETED,
        COLUMN_PLACE_WIFI,COLUMN_PLACE_WEB, COLUMN_PLACE_GYM,COLUMN_PLACE_V_MACHINE, COLUMN_PLACE_PUBLIC_ID, COLUMN_PLACE_EXTRA,
        COLUMN_PLACE_COUNTRY, COLUMN_PLACE_STATUS};

    public DBPlaceTable(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void close(){
       super.close();
    }

    /**
     * Creates without dropping first, so it relies on no place table existing yet, as on first
     * creation or right after onUpgrade's drop; the column order here is the one SELECT * hands to
     * cursorToPlace.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        String CREATE_PLACES_TABLE = "create table " + TABLE_PLACES + "( " + COLUMN_ID
                + " integer primary key autoincrement, "
                + COLUMN_PLACE_NAME + " text not null, "
                + COLUMN_PLACE_LATITUDE + " text, "
                + COLUMN_PLACE_LONGITUDE + " text, "
                + COLUMN_PLACE_PHONE + " text, "
                + COLUMN_PLACE_ADDRESS + " text, "
                + COLUMN_PLACE_EMAIL + " text, "
                + COLUMN_PLACE_CREATE_DATE + " long, "
                + COLUMN_PLACE_UPDATE_DATE + " long, "
                + COLUMN_PLACE_USER + " integer, "
                + COLUMN_PLACE_CATEGORY_ID + " integer, "
                + COLUMN_PLACE_DELETED + " integer, "
                + COLUMN_PLACE_WIFI + " integer, "
                + COLUMN_PLACE_WEB + " text, "
                + COLUMN_PLACE_GYM + " integer, "
                + COLUMN_PLACE_V_MACHINE + " integer, "
                + COLUMN_PLACE_PUBLIC_ID + " integer, "
                + COLUMN_PLACE_EXTRA + " text, "
                + COLUMN_PLACE_COUNTRY + " text, "
                + COLUMN_PLACE_STATUS + " integer ); ";

        database.execSQL(CREATE_PLACES_TABLE);
    }

    /**
     * Any version increase drops the table and rebuilds it empty, so locally stored places are not
     * carried across.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drop the table if it exists
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PLACES);
        onCreate(database);
    }

    // Inserts a place and returns the stored row
    public DBPlace addPlace(DBPlace place) {
        SQLiteDatabase db = this.getWritableDatabase();
        // insert returns the new row id; reading that row back gives the caller the id SQLite
        // assigned and the values as stored, for example the text "null" for a null phone.
        long insertId = db.insert(TABLE_PLACES, null, setContentValues(place));

        Cursor cursor = db.query(TABLE_PLACES, allColumns, COLUMN_ID + " = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        DBPlace newDBPlace = cursorToPlace(cursor);
        cursor.close();
        db.close();
        return newDBPlace;
    }

    // Get a place; null if not found
    public DBPlace getPlace(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same query as getPlaceByPlaceId; the two differ only in returning null here versus an
        // empty DBPlace there when no row has the id.
        Cursor cursor = db.query(TABLE_PLACES,allColumns,COLUMN_ID+"=?",new String[] {String.valueOf(id)},null,null,null,null);

        DBPlace place = null;
        if (cursor.moveToNext()){
            place = cursorToPlace(cursor);
        }
        cursor.close();
        db.close();

        return place ;
    }

    public DBPlace getPlaceByPlaceId(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_PLACES,allColumns,COLUMN_ID+"=?",new String[] {id+""},null,null,null,null);
         DBPlace place = new DBPlace();
        if (cursor.moveToNext()){
            place = cursorToPlace(cursor);
        }
        cursor.close();
        db.close();

        return place ;
    }

    /**
     * Matches on public_id, not the local id; if several rows share a public id, the first row
     * SQLite returns wins, and null comes back when none match.
     */
    public DBPlace getPlaceByPlacePublicId(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_PLACES,allColumns,COLUMN_PLACE_PUBLIC_ID+"=?",new String[] {id+""},null,null,null,null);
        DBPlace place = null;
        if (cursor.moveToNext()){
            place = cursorToPlace(cursor);
        }
        cursor.close();
        db.close();

        return place ;

    }

    public DBPlace getPlaceByPlaceName(String name) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The flag is bound as the text "0", which the deleted column's integer affinity converts
        // for comparison, so only rows with deleted 0 match; the first match wins.
        Cursor cursor = db.query(TABLE_PLACES,allColumns,COLUMN_PLACE_NAME + "=? AND "+COLUMN_PLACE_DELETED+" = ?" ,new String[] {name,"0"},null,null,null,null);

        DBPlace place = null;
        if (cursor != null && cursor.moveToFirst()) {
            place = cursorToPlace(cursor);
        }
        cursor.close();
        db.close();
        return place ;
    }

    /**
     * Compares coordinates as exact text, so "1.50" does not match "1.5"; the loop overwrites
     * place on each row, leaving the last match, and deleted rows are included.
     */
    public DBPlace getPlaceByPlaceLAndG(String latitude, String longitude) {
        DBPlace place = null ;
        String selectQuery = "SELECT  * FROM " + TABLE_PLACES + " WHERE " + COLUMN_PLACE_LATITUDE
                             + " = ? And " + COLUMN_PLACE_LONGITUDE + " = ? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{latitude, longitude});

        if (cursor.moveToFirst()) {
            do {
                place = cursorToPlace(cursor);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return place ;
    }

    /**
     * Reads every row with deleted 0 and hands the list to Util.sortLocationsByMi, returning
     * whatever list that produces.
     */
    public List<DBPlace> getAllPlaces() {
        List<DBPlace> places = new ArrayList<DBPlace>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_PLACES + " WHERE " + COLUMN_PLACE_DELETED + " =0";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DBPlace place = cursorToPlace(cursor);
                places.add(place);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return Util.sortLocationsByMi(places);
    }

    public List<String> getAllPlacesToRemove() {
        List<String> places = new ArrayList<String>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_PLACES + " WHERE " + COLUMN_PLACE_DELETED + " =0";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DBPlace place = cursorToPlace(cursor);
                // Each entry is the public id and name joined by a colon, e.g. public id 12 and
                // name Cafe give "12:Cafe".
                places.add(place.getPublic_id() + ":" + place.getPlace_name());
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return places;
    }

    public List<DBPlace> getAllPlacesWithInCircle(int id, Double myLat, Double myLong) {
        List<DBPlace> places = new ArrayList<DBPlace>();
        // The category id is an int concatenated straight into the SQL, so only its digits and
        // sign reach the query.
        String selectQuery = "SELECT  * FROM " + TABLE_PLACES + " WHERE " + COLUMN_PLACE_CATEGORY_ID +
                " = "+id+" AND " + COLUMN_PLACE_DELETED + " =0";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DBPlace place = cursorToPlace(cursor);
                // A row whose coordinates are not numbers, such as the text "null" that
                // setContentValues stores when a coordinate is null, is in no circle.
                double mi;
                try {
                    mi = Util.getMeter(myLat,myLong,Double.parseDouble(place.getPlace_latitude()),
                            Double.parseDouble(place.getPlace_longitude()));
                } catch (NumberFormatException e) {
                    continue;
                }
                // Keeps a place when the Util.getMeter result from the caller's position to the
                // place is below 50000; a result of 49999.9 is kept and one of 50000 is dropped.
                if(mi < 50000){
                    places.add(place);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return Util.sortLocationsByMi(places);
    }

    /**
     * Same filter as getAllPlacesWithInCircle without the distance test or sorting, so rows come
     * back in SQLite's order.
     */
    public List<DBPlace> getAllPlacesInCategory(int id) {
        List<DBPlace> places = new ArrayList<DBPlace>();

        String selectQuery = "SELECT  * FROM " + TABLE_PLACES + " WHERE " + COLUMN_PLACE_CATEGORY_ID +
                                           " = "+id+" AND " + COLUMN_PLACE_DELETED + " =0";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DBPlace place = cursorToPlace(cursor);
                places.add(place);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return places;
    }

    /**
     * Selects rows whose public_id is 0, with deleted rows included, since no deleted filter is
     * applied.
     */
    public List<DBPlace> getAllPlacesWithoutID() {
        List<DBPlace> places = new ArrayList<DBPlace>();
        String selectQuery = "SELECT  * FROM " + TABLE_PLACES + " WHERE " + COLUMN_PLACE_PUBLIC_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"0"});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DBPlace place = cursorToPlace(cursor);
                places.add(place);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return places;
    }

    /**
     * Counts by loading every row, deleted ones included, and reading the cursor size; the handle
     * is left open.
     */
    public int getPlacesCount() {
        String countQuery = "SELECT  * FROM " + TABLE_PLACES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    // Update a place
    public int updatePlace(DBPlace place) {
        // Rewrites every column but id on the row with the place's id and returns how many rows
        // changed, 0 when the id is absent.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.update(TABLE_PLACES, setContentValues(place),COLUMN_ID+"=?",new String[] {place.getId()+""});
    }

    /**
     * Changes only public_id on the row with the place's local id; both numbers are ints
     * concatenated into the SQL.
     */
    public int updatePlace(DBPlace place,int publicId) {
         SQLiteDatabase db = this.getWritableDatabase();
        try{
            db.execSQL("UPDATE " + TABLE_PLACES + " SET "
             + COLUMN_PLACE_PUBLIC_ID + " = " + publicId + " WHERE " + COLUMN_ID + " = " + place.getId());
            db.close();
        }catch(Exception e){

        }
        // Returns 0 in every case; an exception from execSQL is caught and dropped, and the close
        // inside the try is then skipped.
        return 0;
    }

    // Delete a place
    public void deletePlace(DBPlace place) {
        // Deletes the row outright instead of setting deleted, so it vanishes even from lookups
        // that include flagged rows.
        SQLiteDatabase db = this.getWritableDatabase();
         db.delete(TABLE_PLACES, COLUMN_ID + " = ?", new String[] { String.valueOf(place.getId()) });
        db.close();
    }

    /**
     * Removes every row whose country equals the given text, whether flagged deleted or not.
     */
    public void deletePlace(String country) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PLACES, COLUMN_PLACE_COUNTRY + " = ?", new String[] { country });
        db.close();
    }

    private ContentValues setContentValues(DBPlace place){
        ContentValues values = new ContentValues();
        // Appending "" turns a null value into the text "null", so these string fields are never
        // stored as SQL NULL; a null name, for example, is saved as "null" and passes the not null
        // constraint.
        values.put(COLUMN_PLACE_NAME, place.getPlace_name() + "");
        values.put(COLUMN_PLACE_LATITUDE, place.getPlace_latitude() + "");
        values.put(COLUMN_PLACE_LONGITUDE, place.getPlace_longitude()+"");
        values.put(COLUMN_PLACE_PHONE, place.getPhone()+"");
        values.put(COLUMN_PLACE_ADDRESS, place.getAddress()+"");
        values.put(COLUMN_PLACE_EMAIL, place.getEmail()+"");
        values.put(COLUMN_PLACE_CREATE_DATE, place.getPlace_create_date());
        values.put(COLUMN_PLACE_UPDATE_DATE, place.getPlace_update_date());
        values.put(COLUMN_PLACE_USER, place.getPlace_user());
        values.put(COLUMN_PLACE_CATEGORY_ID, place.getCategory_id());
        values.put(COLUMN_PLACE_DELETED, place.getDeleted());
        values.put(COLUMN_PLACE_WIFI, place.getWifi());
        values.put(COLUMN_PLACE_WEB, place.getWeb()+"");
        // gym and v_machine are put as strings; SQLite's integer affinity on those columns stores
        // numeric text such as "1" as the integer 1.
        values.put(COLUMN_PLACE_GYM, place.getGym()+"");
        values.put(COLUMN_PLACE_V_MACHINE, place.getV_machine()+"");
        // The id is left out of these values, so insert lets SQLite assign it and update keeps the
        // existing one.
        values.put(COLUMN_PLACE_PUBLIC_ID, place.getPublic_id());
        values.put(COLUMN_PLACE_EXTRA, place.getExtra());
        values.put(COLUMN_PLACE_COUNTRY, place.getCountry());
        values.put(COLUMN_PLACE_STATUS, place.getStatus());
        return values ;
    }

    /**
     * Reads positions 0 to 19 in allColumns order, which is also the create order SELECT *
     * returns; the two date columns are read as longs and the flag columns as ints.
     */
    private DBPlace cursorToPlace(Cursor cursor) {
        DBPlace place = new DBPlace();
        place.setId(cursor.getInt(0));
        place.setPlace_name(cursor.getString(1));
        place.setPlace_latitude(cursor.getString(2));
        place.setPlace_longitude(cursor.getString(3));
        place.setPhone(cursor.getString(4));
        place.setAddress(cursor.getString(5));
        place.setEmail(cursor.getString(6));
        place.setPlace_create_date(cursor.getLong(7));
        place.setPlace_update_date(cursor.getLong(8));
        place.setPlace_user(cursor.getInt(9));
        place.setCategory_id(cursor.getInt(10));
        place.setDeleted(cursor.getInt(11));
        place.setWifi(cursor.getInt(12));
        place.setWeb(cursor.getString(13));
        place.setGym(cursor.getInt(14));
        place.setV_machine(cursor.getInt(15));
        place.setPublic_id(cursor.getInt(16));
        place.setExtra(cursor.getString(17));
        place.setCountry(cursor.getString(18));
        place.setStatus(cursor.getInt(19));
        return place;
    }
}
