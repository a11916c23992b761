/*
 * Stores string values by key in a one-table SQLite database, with booleans kept as their text.
 * init must run before any other call, because every read and write uses the helper it creates.
 * Each call goes through getWritableDatabase, which opens the database the first time and returns
 * the same open instance afterwards.
 */
package cc.a5156.logisticsguard.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地键值存储（SQLite表 kv）
 */
public class SQLiteUtil {

    private static DBHelper helper;

    /**
     * 由App启动时调用
     */
    public static void init(Context context) {
        helper = new DBHelper(context);
    }

    private static SQLiteDatabase getDB() {
        return helper.getWritableDatabase();
    }

    public static void save(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE on the primary key turns a second save for the same key into an
        // overwrite.
        getDB().insertWithOnConflict("kv", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 没有该键时返回null
     */
    public static String get(String key) {
        Cursor cursor = getDB().query("kv", new String[]{"value"}, "key=?", new String[]{key}, null, null, null);
        String value = null;
        if (cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        cursor.close();
        // The cursor is closed before returning, whether or not a row was found.
        return value;
    }

    public static void saveBoolean(String key, boolean value) {
        save(key, String.valueOf(value));
    }

    /**
     * 没有该键时返回false
     */
    public static boolean getBoolean(String key) {
        // parseBoolean is true only for "true" in any case, so a missing key (null) or any other
        // text gives false.
        return Boolean.parseBoolean(get(key));
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, "logisticsguard.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created.
            db.execSQL("CREATE TABLE kv (key TEXT PRIMARY KEY, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
