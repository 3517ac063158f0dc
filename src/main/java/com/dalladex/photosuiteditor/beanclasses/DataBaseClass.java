/*
 * Stores image blobs, each with a version number, category and unique name, in one SQLite table.
 * The inner SQLiteOpenHelper creates that table on first open and drops and recreates it on
 * upgrade. Callers build the class with a Context and then read or write rows. Most readers fetch
 * a database from the helper and store it in the shared sqLiteDatabase field, which InsertImages,
 * Reset and getAllBigImagesOfCategory later use. getVersion and getName report whatever the first
 * row holds.
 */
package com.dalladex.photosuiteditor.beanclasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Wraps one SQLite file holding a single table of named image blobs; call Open() before
 * InsertImages or getAllBigImagesOfCategory, which use sqLiteDatabase directly.
 */
public class DataBaseClass {
    public final String DATABASE_NAME = "PhotoSuitEditorImages.db";
    public String S_ID = "id";
    public String VERSION_NO = "version_no";
    public String CATEGORY_NAME = "category_name";
    public String IMAGE_NAME = "image_name";
    public String IMAGES_BIG = "images_big";
    /**
     * Passed to the helper; raising it makes the next open run onUpgrade, which deletes every
     * stored image.
     */
    public int DATABASE_VERSION = 1;
    public final String TABLE_NAME = "SuitImagesTable";
    /**
     * The column order is id(0), version_no(1), category_name(2), image_name(3), images_big(4).
     * getVersion and getName read by these indexes from "select *", so reordering columns changes
     * what they return.
     */
    public final String CREATE_IMAGES_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + S_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + VERSION_NO + " INTEGER,"
            + CATEGORY_NAME + " TEXT," + IMAGE_NAME + " TEXT UNIQUE,"
            + IMAGES_BIG + " BLOB NOT NULL )";

    public DataBaseHelper dataBaseHelper;
    public SQLiteDatabase sqLiteDatabase;
    public Context mContext;

    /**
     * Closing the helper closes the database it opened, but the sqLiteDatabase field still points
     * to it until Open or a reader method reassigns it.
     */
    public void Close() {
        this.dataBaseHelper.close();
    }

    public DataBaseClass(Context context) {
        this.mContext = context;
        this.dataBaseHelper = new DataBaseHelper(this.mContext);
    }


    /**
     * The insert result is not checked. SQLiteDatabase.insert returns -1 rather than throwing when
     * a row is rejected, such as a duplicate image_name (UNIQUE) or a null images_big (NOT NULL),
     * so such a call silently adds nothing.
     */
    public void InsertImages(int Version_no, String Category_name, String Image_name, byte[] images_big) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(this.VERSION_NO, Version_no);
        contentValues.put(this.CATEGORY_NAME, Category_name);
        contentValues.put(this.IMAGE_NAME, Image_name);
        contentValues.put(this.IMAGES_BIG, images_big);

        this.sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
    }


    /**
     * Returns this so that construction and opening can be chained; the first getWritableDatabase
     * call creates the file and runs onCreate.
     */
    public DataBaseClass Open() throws SQLException {
        this.sqLiteDatabase = this.dataBaseHelper.getWritableDatabase();
        return this;
    }

    /**
     * Calls onUpgrade directly, which drops and recreates the table whatever the two numbers are;
     * they are only printed. This uses the sqLiteDatabase field, so Open or a reader method must
     * have set it first.
     */
    public void Reset(int old_version, int new_version) {
        System.out.println("@@@@@@@@@@ old_version " + old_version + " new_version " + new_version);
        this.dataBaseHelper.onUpgrade(this.sqLiteDatabase, old_version, new_version);
    }

    /**
     * Gives one entry per row, so a category appears once for each image in it; an empty table
     * gives an empty list, and a row whose read throws is skipped.
     */
    public ArrayList<String> getImageCategories() {
        System.out.println("%%%%%%%%%% crs.getString(4)");
        sqLiteDatabase = dataBaseHelper.getReadableDatabase();
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("select category_name from " + TABLE_NAME + " ", null);
        if (cursor.moveToFirst()){
            do {
                try {
                    list.add(cursor.getString(0));
                } catch (Exception e){
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * version_no of the first row; any failure is swallowed and 0 is returned, as for an empty
     * table.
     */
    public int getVersion() {
        sqLiteDatabase = dataBaseHelper.getReadableDatabase();
        int version = 0;
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from " + TABLE_NAME + " ", null);
            if (cursor.moveToFirst()) {
                // Column 1 of the first row only: version_no in CREATE_IMAGES_TABLE's order.
                version = cursor.getInt(1);

                System.out.println("@@@@@@@@@@ version cursor " + version);
            }
            cursor.close();
        } catch (Exception ee) {
        }
        return version;

    }

    /**
     * Same pattern as getVersion: first row, column 2 (category_name), null on any failure or an
     * empty table.
     */
    public String getName() {
        sqLiteDatabase = dataBaseHelper.getReadableDatabase();
        String name = null;
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from " + TABLE_NAME + " ", null);
            if (cursor.moveToFirst()) {
                name = cursor.getString(2);

                System.out.println("@@@@@@@@@@ name cursor " + name);
            }
            cursor.close();
        } catch (Exception ee) {
        }
        return name;
    }


    /**
     * Any exception here is swallowed and 0 is returned.
     */
    public int getSize() {
        sqLiteDatabase = dataBaseHelper.getReadableDatabase();
        int size = 0;
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from SeasonImagesTable ", null);
            if (cursor.moveToFirst()) {
                size = cursor.getInt(7);

                System.out.println("@@@@@@@@@@ getSize cursor " + size);
            }
        } catch (Exception ee) {
        }
        return size;

    }

    /**
     * Rows are removed but the table stays; because the id column uses AUTOINCREMENT, new rows
     * keep counting up from the old highest id instead of restarting.
     */
    public void deleteAllRecords() {
        SQLiteDatabase dbFlag = this.dataBaseHelper.getWritableDatabase();
        try {
            dbFlag.execSQL("delete from " + TABLE_NAME);
            System.out.println("@@@@@@@@@@ deleting all records");
        } catch (SQLException e) {
        }
    }

    /**
     * Returns the number of rows deleted, which is 0 or 1 because image_name is UNIQUE.
     */
    public Integer deleteRecordData(String Image_Name) {
        System.out.println("@@@@@@@@@@ deleteRecordData Image_Name "+Image_Name);
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        return db.delete(TABLE_NAME,
                IMAGE_NAME + " = ?",
                new String[] {Image_Name});

    }

    /**
     * Returns null when no row has this image_name.
     */
    public byte[] getBigImageWithPosition(String image_name) {
        byte[] images = null;
        sqLiteDatabase = this.dataBaseHelper.getReadableDatabase();
        // bound argument; String.valueOf keeps a null name matching the text "null"
        Cursor res = sqLiteDatabase.rawQuery("select images_big from SuitImagesTable where image_name=?", new String[]{String.valueOf(image_name)});
        if (res.moveToFirst()) {
            images = res.getBlob(0);
            res.close();
            return images;
        }
        res.close();
        return images;
    }

    /**
     * The caller owns the returned cursor and must close it; it has one row per image in the
     * category, read through column 0.
     */
    public Cursor getAllBigImagesOfCategory(String category_name) {
        return this.sqLiteDatabase.rawQuery("select images_big from SuitImagesTable where category_name=?", new String[]{String.valueOf(category_name)});
    }

    /**
     * Being an inner class lets the helper read the outer DATABASE_NAME, DATABASE_VERSION and
     * CREATE_IMAGES_TABLE fields.
     */
    public class DataBaseHelper extends SQLiteOpenHelper {
        public DataBaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_IMAGES_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // No data is migrated: every stored image is lost, and the next inserts fill an empty
            // table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }
}
