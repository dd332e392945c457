/*
 * Contract for channel storage: add one item, delete or update rows that match a where clause with
 * bound arguments, read one row or all matching rows as column-to-string maps, and clear the
 * table.
 */
package com.calbedor.rmga.dao;

import android.content.ContentValues;

import com.calbedor.rmga.bean.XinWenChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {
    public boolean addCache(XinWenChannelItem xinWenChannelItem);
    public boolean deleteCache(String where, String[] whereValue);
    public boolean updateCache(ContentValues contentValues, String where, String[] whereValue);
    public Map<String, String> viewCache(String where, String[] whereValue);
    public List<Map<String, String>> listCache(String where, String[] whereValue);
    public void clearFeedTable();
}
