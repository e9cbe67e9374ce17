/*
 * Manages the app's local SQLite database through one static SQLiteDatabase handle shared by every
 * instance; the constructor closes any handle already open and reopens the file by name. Two paths
 * reach the data: insert methods use SQLiteOpenHelper's getWritableDatabase, which runs onCreate
 * to build three tables the first time, while query, update and delete methods use the static
 * openDataBase and close the shared handle in a finally block. createDB and checkDb can copy a
 * bundled database out of the assets when no file opens at the full path. Most methods catch
 * exceptions and fall back to a default result such as 0, -1 or an empty list.
 */
package com.brivetec.emusicplayer.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Every instance shares the static db field, so when one instance opens or closes it, all other
 * instances see the same change.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static String LOG_TAG = "DataBaseHelper";


    public Context context;

    /**
     * Shared handle, reassigned by the constructor, checkDb, openDataBase and the insert methods;
     * most methods close it before returning, so a caller must not keep it across calls.
     */
    public static SQLiteDatabase db = null;
    /**
     * Static but set only in the constructor, so copyDbToSdCard and openDataBase need a helper to
     * have been built first; before that, string concatenation turns the path into
     * "nullListingDatabase".
     */
    public static String DB_PATH;
    private static final String DB_NAME = "ListingDatabase";
    /**
     * Per-instance full path; only checkDb reads it.
     */
    private String DB_FULL_PATH = "";

    /**
     * One cursor field shared by all query methods; each finally block closes whatever cursor the
     * last query left here.
     */
    private Cursor cursor;


    private Locale myLocale;

    public DataBaseHelper(Context context) {
        // Passes version 1 to SQLiteOpenHelper; because onUpgrade is empty, raising this number
        // would run no migration.
        super(context, DB_NAME, null, 1);
        this.context = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        DB_FULL_PATH = DB_PATH + DB_NAME;
        // Since db is static, this closes a handle left open by an earlier instance before the
        // field is replaced.
        if (db != null) {
            db.close();
        }
        db = this.context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * Streams the database file to the root of external storage in 1024-byte chunks; read returns
     * -1 at the end of the file, so the loop stops on any count that is not positive, and errors
     * are only printed.
     */
    static void copyDbToSdCard() {
        try {
            InputStream in = new FileInputStream(DB_PATH + DB_NAME);
            OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + DB_NAME);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // TABLES AND ITS FIELDS
    public static final String banklistmaster = "banklistmaster";

    /**
     * Columns of banklistmaster; no method in this class writes bankUrl or bankImgUrl, so those
     * columns stay null.
     */
    public static final String bankingId = "bankingId";
    public static final String bankName = "bankName";
    public static final String bankUrl = "bankUrl";
    public static final String bankImgUrl = "bankImgUrl";


    public static final String videolistmaster = "videolistmaster";
    /**
     * Shared name for the autoincrement key column of both aboutUsMaster and videolistmaster.
     */
    public static final String Id = "Id";
    public static final String videoId = "videoId";
    public static final String videoTxt = "videoTxt";
    public static final String videoLanguage = "videoLanguage";

    public static final String aboutUsMaster = "aboutUsMaster";
    public static final String entryFlag = "entryFlag";
    public static final String updateFlag = "updateFlag";
    public static final String aboutusDetails = "aboutusDetails";

    /**
     * Runs only when SQLiteOpenHelper creates the file through getWritableDatabase or
     * getReadableDatabase; IF NOT EXISTS leaves existing tables untouched.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // banklistmaster has no key or unique constraint, so calling Add_Category twice with the
        // same values stores two rows.
        String TABLE_CREATE_CATEGORY = "CREATE TABLE IF NOT EXISTS " + banklistmaster + " ( " +
                bankingId + " TEXT ," +
                bankName + " TEXT ," +
                bankUrl + " TEXT  ," +
                bankImgUrl + " TEXT " +
                ")";


        String TABLE_CREATE_ABOUTUS = "CREATE TABLE IF NOT EXISTS " + aboutUsMaster + " ( " +
                Id + " INTEGER PRIMARY KEY AUTOINCREMENT  ," +
                entryFlag + " TEXT  ," +
                updateFlag + " TEXT," +
                aboutusDetails + " TEXT " +
                ")";

        String TABLE_CREATE_VIDEO = "CREATE TABLE IF NOT EXISTS " + videolistmaster + " ( " +
                Id + " INTEGER PRIMARY KEY AUTOINCREMENT  ," +
                videoId + " TEXT  ," +
                videoTxt + " TEXT," +
                videoLanguage + " TEXT " +
                ")";


        db.execSQL(TABLE_CREATE_CATEGORY);

        db.execSQL(TABLE_CREATE_ABOUTUS);
        db.execSQL(TABLE_CREATE_VIDEO);

    }

    /**
     * Left empty, so a version change keeps the existing schema and data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Copies the bundled database from the assets if it is not there yet.
     */

    public void createDB() {
        // Same body as createDb: the copy from the assets happens only when checkDb cannot open
        // the file.
        boolean dbExist = checkDb();
        if (!dbExist) {
            this.copyDataBase();
        }
    }

    /**
     * Copies the bundled database from the assets if it is not there yet.
     */

    public void createDb() {
        boolean dbExist = checkDb();
        if (!dbExist) {
            this.copyDataBase();
        }
    }
    /**
     * Copies the database from the local assets folder into the system folder, from where it can
     * be accessed and handled. This is done by transferring bytestream.
     */

    private void copyDataBase() {
        try {
            InputStream myInput = context.getAssets().open(DB_NAME);
            File f = new File(DB_PATH);
            if (!f.exists()) {
                f.mkdir();
            }
            // FileOutputStream truncates an existing file, so the asset replaces the whole
            // database.
            OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myInput.close();
            myOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */

    public boolean checkDb() {
        // Closes the shared handle first, so any caller still using db loses it.
        if (db != null) {
            db.close();
        }
        db = null;
        try {
            // No CREATE_IF_NECESSARY flag is passed, so a missing file throws; the exception is
            // caught and db stays null.
            db = SQLiteDatabase.openDatabase(DB_FULL_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db != null) {
            db.close();
        }
        // The handle is closed but the reference stays non-null, so a successful open returns true
        // and leaves db as a closed object; openDataBase then reopens it because isOpen is false.
        return db != null;
    }

    /**
     * Reopens only when db is null or closed, otherwise returns the current handle; if opening
     * fails, it returns whatever db held, possibly null, and the callers' catch blocks absorb the
     * resulting exception.
     */
    public static SQLiteDatabase openDataBase() throws SQLException {
        try {
            if (db == null)
                db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
            else {
                if (!db.isOpen())
                    db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }


    /**
     * Returns the countryId of the last matching row, or 0 when nothing matches or the query
     * fails.
     */
    public int getCountryId(String countryName) {
        int countryId = 0;


        String query = "SELECT countryId FROM country where countryName = ?";
        try {
            DataBaseHelper.db = openDataBase();
            cursor = DataBaseHelper.db.rawQuery(query, new String[]{countryName});
            // With matching rows holding ids 3 and then 7, the loop overwrites the value and
            // returns 7.
            while (cursor.moveToNext()) {

                countryId = cursor.getInt(0);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the static handle even if another caller opened it and still holds it.
            if (DataBaseHelper.db != null) {
                DataBaseHelper.db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return countryId;
    }

    public ArrayList<String> getCountryList() {
        ArrayList<String> countryList = new ArrayList<String>();
        try {
            DataBaseHelper.db = openDataBase();

            // No ORDER BY, so the list follows the order in which SQLite returns the rows.
            cursor = DataBaseHelper.db.rawQuery("SELECT countryName FROM country", null);
            while (cursor.moveToNext()) {
                countryList.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (DataBaseHelper.db != null) {
                DataBaseHelper.db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return countryList;
    }


    private void deleteCountries() {
        try {
            DataBaseHelper.db = openDataBase();
            cursor = DataBaseHelper.db.rawQuery("SELECT countryId FROM country", null);

            // The loop walks the cursor without reading any values; the delete below does not
            // depend on it.
            while (cursor.moveToNext()) {

            }
            // A null whereClause removes every row of the table but keeps the table itself.
            DataBaseHelper.db.delete("country", null, null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (DataBaseHelper.db != null) {
                DataBaseHelper.db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void deleteStates() {
        try {
            DataBaseHelper.db = openDataBase();

            cursor = DataBaseHelper.db.rawQuery("SELECT stateId FROM state", null);

            while (cursor.moveToNext()) {

            }
            DataBaseHelper.db.delete("state", null, null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (DataBaseHelper.db != null) {
                DataBaseHelper.db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }




    /**
     * Result of the most recent insert, shared by all Add_ methods; each one resets it to 0, so 0
     * means an exception happened before the insert and -1 means SQLite's insert failed.
     */
    public long rows;


    /**
     * Sets fav on rows whose id matches; when no row matches, nothing changes and nothing is
     * reported.
     */
    public void updateStoreList(String id, String fav) {

        Log.d(LOG_TAG, "@Dns ::  Inside Store List" + id + "  " + fav);
        try {
            ContentValues values = new ContentValues();
            values.put("fav", fav);
            DataBaseHelper.db = openDataBase();
            DataBaseHelper.db.update("allStore",values,"id=?",new String[]{id});



        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (DataBaseHelper.db != null) {
                DataBaseHelper.db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }


    }

    public long Add_Password(String LoginId,String password) {

        // This local shadows the static LOG_TAG and holds the class's toString, which starts with
        // "class ".
        String LOG_TAG = String.valueOf(getClass());
        try {
            rows = 0;
            // Assigns the helper's own handle to the static field; on first use onCreate runs
            // here.
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("LoginId", LoginId);
            cv.put("password", password);
            rows = db.insert("LoginMaster", null, cv);
            Log.d(LOG_TAG, "  " + rows+" Password saved");


            db.close();
        } catch (SQLiteConstraintException e) {

        } catch (Exception e) {
        }

        return rows;
    }

    /**
     * Has no try block, so any SQLite exception reaches the caller; SQLite column names ignore
     * case, so "Password" matches the "password" column used by Add_Password.
     */
    public void updatePassword(String loginId, String updatePassword)
    {

        // getReadableDatabase normally returns the same writable handle, which lets the update
        // below go through.
        db=this.getReadableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Password",updatePassword);
        db.update("LoginMaster", cv,"LoginId=?", new String[]{loginId});
        Log.d("UPDATED  ",loginId);


        db.close();
    }



    /**
     * Fills only bankingId and bankName; the URL columns stay null.
     */
    public long Add_Category(String bankingId, String bankName) {

        String LOG_TAG = String.valueOf(getClass());
        try {
            rows = 0;
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put(DataBaseHelper.bankingId, bankingId);
            cv.put(DataBaseHelper.bankName, bankName);
            rows = db.insert(DataBaseHelper.banklistmaster, null, cv);
            Log.d(LOG_TAG, "  " + rows+" CATEGORY INSERTED");


            db.close();
        } catch (SQLiteConstraintException e) {

        } catch (Exception e) {
        }

        return rows;
    }

    /**
     * videoId is not set and stays null; the Id key is assigned by AUTOINCREMENT and is the value
     * returned on success.
     */
    public long Add_Video(String videoTxt, String videoLanguage) {

        String LOG_TAG = String.valueOf(getClass());
        try {
            rows = 0;
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put(DataBaseHelper.videoTxt, videoTxt);
            cv.put(DataBaseHelper.videoLanguage, videoLanguage);
            rows = db.insert(DataBaseHelper.videolistmaster, null, cv);
            Log.d(LOG_TAG, "  " + rows+" Video INSERTED");


            db.close();
        } catch (SQLiteConstraintException e) {

        } catch (Exception e) {
        }

        return rows;
    }

    /**
     * Writes to categorylist, which the onCreate here does not create, so the result depends on
     * that table already existing.
     */
    public long Add_CategoryDetails(Integer categoryId,String categoryTitle, String categoryDescription) {

        String LOG_TAG = String.valueOf(getClass());
        try {
            rows = 0;
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put("categoryId", categoryId);
            cv.put("categoryTitle", categoryTitle);
            cv.put("categoryDescription", categoryDescription);
            rows = db.insert("categorylist", null, cv);
            Log.d(LOG_TAG, "  " + rows+" CATEGORY DETAILS INSERTED");


            db.close();
        } catch (SQLiteConstraintException e) {

        } catch (Exception e) {
        }

        return rows;
    }

    /**
     * Stores the two flags as text beside the details; Id is assigned automatically, so each call
     * adds a new row and never updates an old one.
     */
    public long Add_Aboutus(String entryFlag,String updateFlag, String aboutusDetails) {

        String LOG_TAG = String.valueOf(getClass());
        try {
            rows = 0;
            db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put(DataBaseHelper.entryFlag, entryFlag);
            cv.put(DataBaseHelper.updateFlag, updateFlag);
            cv.put(DataBaseHelper.aboutusDetails, aboutusDetails);
            rows = db.insert(DataBaseHelper.aboutUsMaster, null, cv);
            Log.d(LOG_TAG, "  " + rows+" ABOUTUS INSERTED");


            db.close();
        } catch (SQLiteConstraintException e) {

        } catch (Exception e) {
        }

        return rows;
    }




    /**
     * Empties allStore; it does not touch the cursor field, unlike the query methods.
     */
    public void deleteStore() {

        try {

            DataBaseHelper.db = openDataBase();
            DataBaseHelper.db.delete("allStore",null,null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (DataBaseHelper.db != null) {
                DataBaseHelper.db.close();
            }

        }
    }

    /**
     * Reads shopId by column name from every outlet row of the given mall; the result is empty
     * when nothing matches or the query fails.
     */
    public ArrayList<Integer> getOutletListMall(String id){

        ArrayList<Integer> shopIds = new ArrayList<Integer>();
        Log.d("DataBaseHelper ", "@Dns:: Inside OutletList"+id );


        String query = "SELECT * FROM outlet where mallId = ?";
        try {

            DataBaseHelper.db = openDataBase();
            cursor = DataBaseHelper.db.rawQuery(query, new String[]{id});
            while (cursor.moveToNext()) {
                Log.d("DataBaseHelper ", "@Dns:: Inside getStoreList");
                // If there is no shopId column, getColumnIndex returns -1 and getInt throws; the
                // catch then returns the ids gathered so far.
                Integer shopId = cursor.getInt(cursor.getColumnIndex("shopId"));
                shopIds.add(shopId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (DataBaseHelper.db != null) {
                DataBaseHelper.db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return shopIds;

    }


    /**
     * Removes every outlet row and closes the shared handle.
     */
    public void deleteOutlet() {

        try {

            DataBaseHelper.db = openDataBase();
            DataBaseHelper.db.delete("outlet",null,null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (DataBaseHelper.db != null) {
                DataBaseHelper.db.close();
            }

        }
    }

    /**
     * Removes every coupon row and closes the shared handle.
     */
    public void deleteCoupon() {
        try {
            DataBaseHelper.db = openDataBase();
            DataBaseHelper.db.delete("coupon",null,null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (DataBaseHelper.db != null) {
                DataBaseHelper.db.close();
            }
        }
    }


    /**
     * Empties only videolistmaster; the file and the other tables remain, and the handle from
     * getWritableDatabase stays open and is not stored in the static db.
     */
    public void delete_database() {
        this.getWritableDatabase().delete("videolistmaster", null, null);
    }



}
