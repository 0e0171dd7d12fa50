package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Keeps two usage counters in one table named "user"; instance and connection are static, so every
 * DbHelper shares one open database.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 2;

    private static final String DATABASE_NAME = "ScratchOffGuide.db";

    public static DbHelper instance;

    public static SQLiteDatabase database;

    /**
     * Returns the shared DbHelper instance, creating it on first use.
     */
    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the shared helper does not hold on to the
            // caller's activity.
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DBHelper", "onCreate() called in DBHelper. About to create tables if not exist");
        if (db != null) {
            // onCreate receives the database as it is being opened; reusing it here keeps
            // getDatabase() from calling getWritableDatabase() recursively, which SQLiteOpenHelper
            // rejects.
            database = db; // Use the database being created instead of opening it again
        }

        getDatabase().execSQL("create table if not exists " + "user" + "("
                + "interstitial_actions" + " integer, "
                + "app_opens" + " integer"
                +  ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("DBHelper", "onUpgrade() called. oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        if (db != null) {
            database = db; // Use the database being upgraded instead of opening it again
        }

        // Upgrading drops the table, so both stored counters are lost and each getter starts again
        // at 0.
        getDatabase().execSQL("drop table if exists " + "user");

        getDatabase().execSQL("create table if not exists " + "user" + "("
                + "interstitial_actions" + " integer, "
                + "app_opens" + " integer"
                +  ")");
    }

    @Override
    public void close() {
        // After the helper closes, the shared reference is also closed and cleared so that the
        // next getDatabase() call reopens it.
        super.close();

        if (database != null) {
            database.close();
            database = null;
        }
    }


    public int getAppOpens() {
        Log.d("DBHelper", "getUserAppOpens() called.");

        String query = "SELECT app_opens FROM user";

        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("app_opens"));
            }

        } catch (Exception e) {
            Log.d("DBHelper", "There was an exception: " + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // With this program, this should only be the first time this method is called.
        // If the # of user app opens has never been persisted before, we need to start
        // the record with 0 here.
        Log.d("DBHelper", "getUserAppOpens() - # was empty");
        // The one row holds both counters, so each starts at 0 and the increments count.
        ContentValues values = new ContentValues();
        values.put("app_opens", 0);
        values.put("interstitial_actions", 0);
        // This uses the static field directly and relies on the getDatabase() call in the try
        // block having set it.
        database.insert("user", null, values);
        return 0;
    }

    public int getInterstitialActions() {
        Log.d("DBHelper", "getUserInterstitialActions() called.");

        String query = "SELECT interstitial_actions FROM user";

        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(query, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("interstitial_actions"));
            }

        } catch (Exception e) {
            Log.d("DBHelper", "There was an exception: " + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // With this program, this should only be the first time this method is called.
        // If the # of user interstitial actions has never been persisted before, we need to start
        // the record with 0 here.
        Log.d("DBHelper", "getUserInterstitialActions() - # was empty");
        // The one row holds both counters, so each starts at 0 and the increments count.
        ContentValues values = new ContentValues();
        values.put("interstitial_actions", 0);
        values.put("app_opens", 0);
        database.insert("user", null, values);
        return 0;
    }


    public void incrementAppOpens() {
        Log.d("DBHelper", "incrementUserAppOpens() called.");

        // This updates every row and has no effect when the table is empty, so getAppOpens() must
        // run first to create the row.
        String query = "UPDATE user SET app_opens = app_opens + 1";
        getDatabase().execSQL(query);
    }

    public void incrementInterstitialActions() {
        Log.d("DBHelper", "incrementUserInterstitialActions() called.");

        // Like the other increment, this changes nothing until a getter has inserted a row.
        String query = "UPDATE user SET interstitial_actions = interstitial_actions + 1";
        getDatabase().execSQL(query);
    }


    /**
     * All queries go through here, which opens a writable database when none is held or the held
     * one was closed.
     */
    public final SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            Log.d("DBHelper", "db == null or closed. Making new writable DB.");
            database = getWritableDatabase();
            Log.d("DBHelper", "db: " + database);
        }

        return database;
    }

}
