/*
 * Keeps categories in a SQLite table named rates inside the IPathDBCategory database, managed as
 * an SQLiteOpenHelper at schema version 2. Values go in through setContentValues and come back
 * through cursorToCategory, which reads columns by position, so the create statement, allColumns
 * and cursorToCategory must list columns in the same order. Each method takes its own database
 * handle from the helper, and all but updateCategory close it before returning.
 */
package graph.dev.ipath.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import graph.dev.ipath.model.DBCategory;

import java.util.ArrayList;
import java.util.List;

public class DBCategoryTable extends SQLiteOpenHelper{

    /**
     * A separate database file from the IPathDB one used by DBPlaceTable, so each helper keeps its
     * own schema version.
     */
    public static final String DATABASE_NAME = "IPathDBCategory";
    public static final String TABLE_CATEGORIES = "rates"; // Table name

    // Category columns
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CATEGORY_ID = "category_id";
    public static final String COLUMN_CATEGORY_NAME = "category_name";
    public static final String COLUMN_CATEGORY_DESCRIPTION = "description";
    public static final String COLUMN_CATEGORY_DELETED = "deleted";

    /**
     * Raising this number makes the helper call onUpgrade on an existing database, which discards
     * every stored category.
     */
    private static final int DATABASE_VERSION = 2;

    // Columns in the order read by cursorToCategory
    private String[] allColumns = { COLUMN_ID,
        COLUMN_CATEGORY_NAME, COLUMN_CATEGORY_ID, COLUMN_CATEGORY_DESCRIPTION, COLUMN_CATEGORY_DELETED };

    // Writable database handle set by open()
    private SQLiteDatabase database;

    public DBCategoryTable(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void close(){
       super.close();
    }

    public void open() throws SQLException {
        database = this.getWritableDatabase();
    }

    /**
     * Drops any existing rates table before creating it, so calling this on a database that
     * already holds the table leaves it empty; the column order here is the order SELECT * returns
     * and cursorToCategory reads.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
        String CREATE_CATEGORIES_TABLE = "create table " + TABLE_CATEGORIES + "( " +
            COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CATEGORY_NAME + " text, "
            + COLUMN_CATEGORY_ID + " integer , "
            + COLUMN_CATEGORY_DESCRIPTION + " text, "
            + COLUMN_CATEGORY_DELETED + " integer);";

        database.execSQL(CREATE_CATEGORIES_TABLE);
    }

    /**
     * Empties the table by dropping it and rebuilding it through onCreate, which drops again
     * harmlessly because of IF EXISTS.
     */
    public void dropTable(){
        SQLiteDatabase database = this.getWritableDatabase();
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
        this.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drop the table if it exists
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
        onCreate(database);
    }

    // Inserts a category and returns the stored row
    public DBCategory addCategory(DBCategory category) {
        SQLiteDatabase db = this.getWritableDatabase();
        // insert returns the new row id, and the query below reads that row back, so the returned
        // object carries the id SQLite assigned.
        long insertId = db.insert(TABLE_CATEGORIES, null, setContentValues(category));

        Cursor cursor = db.query(TABLE_CATEGORIES, allColumns, COLUMN_ID + " = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        DBCategory newCategory = cursorToCategory(cursor);
        cursor.close();
        db.close();
        return newCategory;
    }

    // Get a category; an empty one if not found
    public DBCategory getCategory(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor =   db.query(TABLE_CATEGORIES,allColumns,COLUMN_ID+"=?",new String[] {id+""},null,null,null,null);

        DBCategory category = new DBCategory() ;
        if (cursor.moveToNext()){
            category = cursorToCategory(cursor);
        }
        cursor.close();
        db.close();
        return category;

    }

    // Get all categories
    public List<DBCategory> getAllCategories() {
        List<DBCategory> categories = new ArrayList<DBCategory>();

        SQLiteDatabase db = this.getWritableDatabase();

        // An empty table makes moveToFirst return false, so the loop is skipped and an empty list
        // is returned.
        String selectQuery = "SELECT  * FROM " + TABLE_CATEGORIES;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DBCategory category = cursorToCategory(cursor);
                categories.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return categories;
    }

    public int getCategoriesCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // The count comes from fetching every row and reading the cursor's size, so rows flagged
        // in the deleted column are counted too.
        String countQuery = "SELECT  * FROM " + TABLE_CATEGORIES;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    // Update a category
    public int updateCategory(DBCategory category) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the object's id, which setContentValues leaves out, so the id never changes;
        // the result is the number of rows changed, 0 when no row has that id.
        return db.update(TABLE_CATEGORIES, setContentValues(category), COLUMN_ID + " = ?", new String[]{category.getId() + ""});

    }

    // Delete a category

    public void deleteCategory(DBCategory category) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the row outright rather than setting the deleted column; an id with no row
        // deletes nothing.
        db.delete(TABLE_CATEGORIES, COLUMN_ID + " = ?", new String[]{category.getId() + ""});
        db.close();
    }

    /**
     * Reads by position, 0 id, 1 name, 2 category_id, 3 description, 4 deleted, which fits both
     * allColumns and the SELECT * order from onCreate.
     */
    private DBCategory cursorToCategory(Cursor cursor) {
        DBCategory category = new DBCategory();
        category.setId(cursor.getInt(0));
        category.setCategory_name(cursor.getString(1));
        category.setCategory_id(cursor.getInt(2));
        category.setDescription(cursor.getString(3));
        category.setDeleted(cursor.getInt(4));
        return category;
    }
    /**
     * Leaves the id out, so insert lets SQLite assign it and update keeps the existing one.
     */
    private ContentValues setContentValues(DBCategory category){
        ContentValues values  = new ContentValues();
        values.put(COLUMN_CATEGORY_NAME, category.getCategory_name());
        values.put(COLUMN_CATEGORY_ID, category.getCategory_id());
        values.put(COLUMN_CATEGORY_DESCRIPTION, category.getDescription());
        values.put(COLUMN_CATEGORY_DELETED, category.getDeleted());
        return values ;
    }

}
