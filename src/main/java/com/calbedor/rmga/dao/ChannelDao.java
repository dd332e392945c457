/*
 * Stores news channel entries in the SQLite table channel through its own SQLHelper. Each add,
 * delete, update and read method opens a database, performs one operation, closes the database in
 * finally, and turns any exception into false, an empty map or an empty list. Callers therefore
 * cannot tell a failure from a case with no matching rows. Reads return rows as string maps keyed
 * by column name. clearFeedTable empties the table and resets its autoincrement counter.
 */
package com.calbedor.rmga.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calbedor.rmga.bean.XinWenChannelItem;
import com.calbedor.rmga.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道操作类
 */
public class ChannelDao implements ChannelDaoInface{

    /**
     * One helper per DAO instance, separate from the one AppApplication hands out.
     */
    private SQLHelper helper = null;

    public ChannelDao(Context context) {
        helper = new SQLHelper(context);
    }

    /**
     * 增加频道
     */
    @Override
    public boolean addCache(XinWenChannelItem xinWenChannelItem) {

        // Logs the whole item at info level under tag 123 on every insert.
        Log.i("123", "addCache: "+xinWenChannelItem.toString());
        SQLiteDatabase sqLiteDatabase = null;
        boolean result = false;
        try {
            sqLiteDatabase = helper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // Keys must match the channel table's column names; an unknown column makes insert
            // catch the error and return -1, so the method returns false.
            contentValues.put("name", xinWenChannelItem.getName());
            contentValues.put("id", xinWenChannelItem.getId());
            contentValues.put("orderId", xinWenChannelItem.getOrderId());
            contentValues.put("selected", xinWenChannelItem.getSelected());
            contentValues.put("channel_type", xinWenChannelItem.getType());
            contentValues.put("channel_cid",xinWenChannelItem.getCid());
            contentValues.put("channel_url",xinWenChannelItem.getUrl());
            long res = sqLiteDatabase.insert("channel", null, contentValues);
            //如果返回-1,说明插入失败
            if (res != -1)
                result = true;
        } catch (Exception e) {
        } finally {
            // Closing here releases the connection on success and on failure alike; the next call
            // opens it again.
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }
        return result;
    }

    /**
     * 删除频道
     */
    @Override
    public boolean deleteCache(String where, String[] selectionArgs) {
        boolean result = false;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = helper.getWritableDatabase();
            // where and selectionArgs go to SQLite unchanged; a null where deletes every row, and
            // result becomes true only when at least one row was removed.
            int res = sqLiteDatabase.delete("channel", where, selectionArgs);
            if (res > 0) result = true;
        } catch (Exception e) {
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }
        return result;
    }

    /**
     * 更新频道
     */
    @Override
    public boolean updateCache(ContentValues contentValues, String where, String[] selectionArgs) {
        boolean result = false;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = helper.getWritableDatabase();
            // True only when at least one row changed; a where that matches nothing returns false,
            // the same as an error.
            int res = sqLiteDatabase.update("channel", contentValues, where, selectionArgs);
            if (res > 0) result = true;
        } catch (Exception e) {
        } finally {
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }
        return result;
    }

    @Override
    public Map<String, String> viewCache(String str, String[] selectionArgs) {
        SQLiteDatabase sqLiteDatabase = null;
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            sqLiteDatabase = helper.getReadableDatabase();
            // Distinct query over all columns.
            cursor = sqLiteDatabase.query(true, "channel", null, str, selectionArgs, null, null, null, null);
            int columns = cursor.getColumnCount();
            // Every row writes into the same map, so with several matches each column keeps the
            // last row's value; with no match the map stays empty.
            while (cursor.moveToNext()) {
                for (int i = 0; i < columns; i++) {
                    String cols_name = cursor.getColumnName(i);
                    String cols_value = cursor.getString(cursor.getColumnIndex(cols_name));

                    // Null columns become empty strings, so callers never get null values from the
                    // map.
                    if (cols_value == null) cols_value = "";
                    map.put(cols_name, cols_value);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }
        return map;
    }

    @Override
    public List<Map<String, String>> listCache(String str, String[] selectionArgs) {
        SQLiteDatabase sqLiteDatabase = null;
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map;
        Cursor cursor = null;
        try {
            sqLiteDatabase = helper.getReadableDatabase();
            cursor = sqLiteDatabase.query(false, "channel", null, str, selectionArgs, null, null, null, null);

            int columns = cursor.getColumnCount();

            while (cursor.moveToNext()) {
                // A new map per row, unlike viewCache, keeps the rows separate in the returned
                // list.
                map = new HashMap<String, String>();
                for (int i = 0; i < columns; i++) {
                    String cols_name = cursor.getColumnName(i);
                    String cols_value = cursor.getString(cursor.getColumnIndex(cols_name));
                    if (cols_value == null) cols_value = "";
                    map.put(cols_name, cols_value);
                }
                list.add(map);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }
        return list;
    }

    @Override
    public void clearFeedTable() {
        // Runs outside any try block and leaves the database open, so exceptions reach the caller.
        helper.getWritableDatabase()
                .execSQL("DELETE FROM " + "channel" + ";");
        // sqlite_sequence tracks AUTOINCREMENT keys; setting seq to 0 makes the next key start
        // again at 1 instead of continuing from the old maximum.
        revertSeq();
    }
    private void revertSeq() {
        helper.getWritableDatabase().execSQL(
                "update sqlite_sequence set seq=0 where name='" + "channel" + "'");
    }
}
