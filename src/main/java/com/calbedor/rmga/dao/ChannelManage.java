/*
 * Keeps a user's chosen and unchosen news channels in a ChannelDao cache table, where a selected
 * value of "1" or "0" splits the two groups. Callers first pass the default lists to the static
 * setters, which also append them to the combined defaultChannels_xw, then get the one instance
 * through getManage. getUserChannel and getOtherChannel read stored rows and rebuild each from the
 * default entry with the same cid, keeping the stored order and selection. Then they append
 * defaults whose id is in no stored row. With no selected rows, getUserChannel rewrites the table
 * from the defaults and returns them.
 */
package com.calbedor.rmga.dao;

import android.database.SQLException;
import android.util.Log;

import com.calbedor.rmga.bean.XinWenChannelItem;
import com.calbedor.rmga.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 频道管理类
 */
public class ChannelManage {
    /**
     * Shared instance, built by the first getManage call and returned unchanged by later calls.
     */
    public static ChannelManage channelManage;

    public static List<XinWenChannelItem> defaultUserChannels_xw;
    public static List<XinWenChannelItem> defaultOtherChannels_xw;
    /**
     * Union of both default lists, used to look up channel details by cid; each setter call
     * appends, so calling a setter again keeps the entries added before.
     */
    public static List<XinWenChannelItem> defaultChannels_xw = new ArrayList<>();
    private ChannelDao channelDao;
    /**
     * Set to true once a read finds selected rows; getOtherChannel then answers an empty list
     * instead of the default other list when no unselected rows exist.
     */
    private boolean userExist = false;

    /**
     * String ids of stored rows, appended to on every read of selected or unselected rows and used
     * to decide which defaults are missing from the table.
     */
    public static List<String> dbUserIDs = new ArrayList<>();
    public static List<String> dbotherIDs = new ArrayList<>();

    /**
     * Only the helper's context is passed on; every table access in this class goes through the
     * resulting ChannelDao.
     */
    private ChannelManage(SQLHelper sqlHelper) throws SQLException {
        if (channelDao == null)
            channelDao = new ChannelDao(sqlHelper.getContext());
    }

    public static List<XinWenChannelItem> getDefaultUserChannels_xw() {
        return defaultUserChannels_xw;
    }

    public static void setDefaultUserChannels_xw(List<XinWenChannelItem> defaultUserChannels_xw) {
        ChannelManage.defaultUserChannels_xw = defaultUserChannels_xw;
        // Besides replacing the field, the list's items join defaultChannels_xw so stored rows can
        // be matched against them by cid.
        defaultChannels_xw.addAll(defaultUserChannels_xw);
    }

    public static List<XinWenChannelItem> getDefaultOtherChannels_xw() {
        return defaultOtherChannels_xw;
    }

    public static void setDefaultOtherChannels_xw(List<XinWenChannelItem> defaultOtherChannels_xw) {
        ChannelManage.defaultOtherChannels_xw = defaultOtherChannels_xw;
        defaultChannels_xw.addAll(defaultOtherChannels_xw);
    }

    /**
     * The sqlHelper argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static ChannelManage getManage(SQLHelper sqlHelper)
            throws SQLException {
        if (channelManage == null)
            channelManage = new ChannelManage(sqlHelper);
        return channelManage;
    }

    /**
     * 清除所有的频道
     */
    public void deleteAllChannel() {
        Log.e("123", "deleteAllChannel: ");
        channelDao.clearFeedTable();
    }

    public List<XinWenChannelItem> getDBUserChannel() {
        // Rows come back as maps from column name to string value, filtered to selected = 1.
        List<Map<String, String>> localList = channelDao.listCache("selected= ?", new String[]{"1"});
        if (localList != null && !localList.isEmpty()) {
            Log.e("123", "defaultOtherChannels_xw: ");
            userExist = true;
            int size = localList.size();
            List<XinWenChannelItem> DBxwChannelItems = new ArrayList<XinWenChannelItem>();
            for (int i = 0; i < size; i++) {
                dbUserIDs.add(localList.get(i).get("id"));
                XinWenChannelItem DBItem = new XinWenChannelItem();
                // Integer.valueOf throws NumberFormatException if the id, orderId or selected
                // column is missing or not numeric.
                DBItem.setId(Integer.valueOf(localList.get(i).get("id")));
                DBItem.setName(localList.get(i).get("name"));
                DBItem.setOrderId(Integer.valueOf(localList.get(i).get("orderId")));
                DBItem.setSelected(Integer.valueOf(localList.get(i).get("selected")));
                DBItem.setUrl(localList.get(i).get("channel_url"));
                DBItem.setCid(localList.get(i).get("channel_cid"));
                DBItem.setType(localList.get(i).get("channel_type"));
                DBxwChannelItems.add(DBItem);
            }
            return DBxwChannelItems;
        } else {
            // Callers get null, not an empty list, when no selected rows exist, so they must check
            // for it.
            return null;
        }
    }

    /**
     * 获取用户频道
     */
    public List<XinWenChannelItem> getUserChannel() {
        List<Map<String, String>> localList = channelDao.listCache("selected= ?", new String[]{"1"});
        if (localList != null && !localList.isEmpty()) {
            Log.e("123", "defaultOtherChannels_xw: ");
            userExist = true;
            int size = localList.size();
            List<XinWenChannelItem> DBxwChannelItems = new ArrayList<XinWenChannelItem>();
            for (int i = 0; i < size; i++) {
                dbUserIDs.add(localList.get(i).get("id"));
                XinWenChannelItem DBItem = new XinWenChannelItem();
                DBItem.setId(Integer.valueOf(localList.get(i).get("id")));
                DBItem.setName(localList.get(i).get("name"));
                DBItem.setOrderId(Integer.valueOf(localList.get(i).get("orderId")));
                DBItem.setSelected(Integer.valueOf(localList.get(i).get("selected")));
                DBItem.setUrl(localList.get(i).get("channel_url"));
                DBItem.setCid(localList.get(i).get("channel_cid"));
                DBItem.setType(localList.get(i).get("channel_type"));
                DBxwChannelItems.add(DBItem);
            }
            // Merges stored rows with defaults by cid: a row with cid "a" and orderId 3 becomes a
            // new item with the id, name, url and type of the default whose cid is "a", plus
            // orderId 3 and the row's selected value. Rows whose cid matches no default are left
            // out.
            List<XinWenChannelItem> userChannelList = new ArrayList();
            for (int i = 0; i < DBxwChannelItems.size(); i++) {
                for (int j = 0; j < defaultChannels_xw.size(); j++) {
                    if (DBxwChannelItems.get(i).getCid().equals(defaultChannels_xw.get(j).getCid())) {
                        XinWenChannelItem item = new XinWenChannelItem();
                        item.setId(defaultChannels_xw.get(j).getId());
                        item.setName(defaultChannels_xw.get(j).getName());
                        item.setOrderId(DBxwChannelItems.get(i).getOrderId());
                        item.setSelected(DBxwChannelItems.get(i).getSelected());
                        item.setUrl(defaultChannels_xw.get(j).getUrl());
                        item.setCid(defaultChannels_xw.get(j).getCid());
                        item.setType(defaultChannels_xw.get(j).getType());
                        userChannelList.add(item);
                        // Stops at the first default with that cid, so each stored row yields at
                        // most one item.
                        break;
                    }
                }
            }
            // Called for its side effect too: it fills dbotherIDs, which must happen before
            // tmpIDList is built so unselected rows count as stored.
            List<XinWenChannelItem> dbotherChannel = getDBOtherChannel();
            List<XinWenChannelItem> allDBChannels = new ArrayList<>();
            List<String> tmpIDList = new ArrayList<>();
            List<String> targetIDList = new ArrayList<>();
            allDBChannels.addAll(DBxwChannelItems);

            if (dbotherChannel != null) {
                allDBChannels.addAll(dbotherChannel);
            }
            if (dbUserIDs != null) {
                tmpIDList.addAll(dbUserIDs);
            }
            if (dbotherIDs != null) {
                tmpIDList.addAll(dbotherIDs);
            }
            // Ids are turned into strings to compare with the string ids read from the table, and
            // kept in the same order so index j also points into defaultUserChannels_xw.
            for (int i = 0; i < defaultUserChannels_xw.size(); i++) {
                targetIDList.add(defaultUserChannels_xw.get(i).getId() + "");
            }
            for (int j = 0; j < targetIDList.size(); j++) {
                // Example: default user ids 1, 2, 5 and stored ids "1", "2" add only the channel
                // with id 5, with orderId and selected left unset.
                if (!tmpIDList.contains(targetIDList.get(j))) {
                    XinWenChannelItem item = new XinWenChannelItem();
                    item.setId(defaultUserChannels_xw.get(j).getId());
                    item.setName(defaultUserChannels_xw.get(j).getName());
                    item.setUrl(defaultUserChannels_xw.get(j).getUrl());
                    item.setCid(defaultUserChannels_xw.get(j).getCid());
                    item.setType(defaultUserChannels_xw.get(j).getType());
                    userChannelList.add(item);
                }
            }
            return userChannelList;
        } else {
            // No selected rows: the table is cleared and refilled with the defaults, and the
            // default list itself is returned after saveUserChannel has set each item's orderId
            // and selected = 1.
            initDefaultChannel();
            return defaultUserChannels_xw;
        }
    }

    public List<XinWenChannelItem> getDBOtherChannel() {
        List<Map<String, String>> localList = channelDao.listCache("selected= ?", new String[]{"0"});
        List<XinWenChannelItem> DBxwChannelItems = new ArrayList<XinWenChannelItem>();
        if (localList != null && !localList.isEmpty()) {
            Log.e("123", "reterterte: ");
            int size = localList.size();
            for (int i = 0; i < size; i++) {
                dbotherIDs.add(localList.get(i).get("id"));
                XinWenChannelItem DBItem = new XinWenChannelItem();
                DBItem.setId(Integer.valueOf(localList.get(i).get("id")));
                DBItem.setName(localList.get(i).get("name"));
                DBItem.setOrderId(Integer.valueOf(localList.get(i).get("orderId")));
                DBItem.setSelected(Integer.valueOf(localList.get(i).get("selected")));
                DBItem.setUrl(localList.get(i).get("channel_url"));
                DBItem.setCid(localList.get(i).get("channel_cid"));
                DBItem.setType(localList.get(i).get("channel_type"));
                DBxwChannelItems.add(DBItem);
            }
            return DBxwChannelItems;
        } else {
            return null;
        }
    }

    /**
     * 获取其他的频道
     */
    public List<XinWenChannelItem> getOtherChannel() {
        List<XinWenChannelItem> userChannelList = new ArrayList();
        List<XinWenChannelItem> DBxwChannelItems = new ArrayList();
        // Same read as getDBOtherChannel, but these ids are not added to dbotherIDs here.
        List<Map<String, String>> localList = channelDao.listCache("selected= ?", new String[]{"0"});
        if (localList != null && !localList.isEmpty()) {
            Log.e("123", "reterterte: ");
            int size = localList.size();
            for (int i = 0; i < size; i++) {
                XinWenChannelItem DBItem = new XinWenChannelItem();
                DBItem.setId(Integer.valueOf(localList.get(i).get("id")));
                DBItem.setName(localList.get(i).get("name"));
                DBItem.setOrderId(Integer.valueOf(localList.get(i).get("orderId")));
                DBItem.setSelected(Integer.valueOf(localList.get(i).get("selected")));
                DBItem.setUrl(localList.get(i).get("channel_url"));
                DBItem.setCid(localList.get(i).get("channel_cid"));
                DBItem.setType(localList.get(i).get("channel_type"));
                DBxwChannelItems.add(DBItem);

            }
            for (int i = 0; i < DBxwChannelItems.size(); i++) {
                for (int j = 0; j < defaultChannels_xw.size(); j++) {
                    // Unlike getUserChannel there is no break, so a row whose cid appears in
                    // several defaults yields one item per match.
                    if (DBxwChannelItems.get(i).getCid().equals(defaultChannels_xw.get(j).getCid())) {
                        XinWenChannelItem item = new XinWenChannelItem();
                        item.setId(defaultChannels_xw.get(j).getId());
                        item.setName(defaultChannels_xw.get(j).getName());
                        item.setOrderId(DBxwChannelItems.get(i).getOrderId());
                        item.setSelected(DBxwChannelItems.get(i).getSelected());
                        item.setUrl(defaultChannels_xw.get(j).getUrl());
                        item.setCid(defaultChannels_xw.get(j).getCid());
                        item.setType(defaultChannels_xw.get(j).getType());
                        userChannelList.add(item);
                    }
                }
            }

            // Called to fill dbUserIDs and set userExist before the missing-default check.
            List<XinWenChannelItem> dbUserChannel = getDBUserChannel();
            List<XinWenChannelItem> allDBChannels = new ArrayList<>();
            List<String> tmpIDList = new ArrayList<>();
            List<String> targetIDList = new ArrayList<>();
            if (dbUserChannel != null) {
                allDBChannels.addAll(dbUserChannel);
            }

            allDBChannels.addAll(DBxwChannelItems);

            if (dbUserIDs != null) {
                tmpIDList.addAll(dbUserIDs);
            }
            if (dbotherIDs != null) {
                tmpIDList.addAll(dbotherIDs);
            }
            // Ids are stored as strings so they compare with the table ids; index j matches
            // defaultOtherChannels_xw.
            for (int i = 0; i < defaultOtherChannels_xw.size(); i++) {
                targetIDList.add(defaultOtherChannels_xw.get(i).getId() + "");
            }
            for (int j = 0; j < targetIDList.size(); j++) {
                // Defaults with an id in neither stored group are appended without orderId or
                // selected.
                if (!tmpIDList.contains(targetIDList.get(j))) {
                    XinWenChannelItem item = new XinWenChannelItem();
                    item.setId(defaultOtherChannels_xw.get(j).getId());
                    item.setName(defaultOtherChannels_xw.get(j).getName());
                    item.setUrl(defaultOtherChannels_xw.get(j).getUrl());
                    item.setCid(defaultOtherChannels_xw.get(j).getCid());
                    item.setType(defaultOtherChannels_xw.get(j).getType());
                    userChannelList.add(item);
                }
            }
            return userChannelList;
        } else {
            // No unselected rows: if selected rows were seen earlier in this instance the user has
            // picked every channel, so the list stays empty; otherwise the default other list is
            // returned as is.
            if (userExist) {
                return userChannelList;
            }
            return defaultOtherChannels_xw;
        }
    }

    /**
     * 保存用户频道到数据库
     */
    public void saveUserChannel(List<XinWenChannelItem> userList) {

        Log.e("123", "saveUserChannel: 1" + userList.toString());
        for (int i = 0; i < userList.size(); i++) {
            Log.e("123", "11111: 1");
            XinWenChannelItem channelItem = userList.get(i);
            // The list position becomes orderId, so the saved order is the order of userList; the
            // caller's items are changed in place.
            channelItem.setOrderId(i);
            channelItem.setSelected(1);
            // Each item is written to the cache table one at a time.
            channelDao.addCache(channelItem);
        }
        Log.e("123", "saveUserChannel: 2");
    }

    /**
     * 保存其他频道
     */
    public void saveOtherChannel(List<XinWenChannelItem> otherList) {
        Log.e("123", "saveOtherChannel: 1");
        for (int i = 0; i < otherList.size(); i++) {
            XinWenChannelItem channelItem = otherList.get(i);
            // Unselected channels get orderIds starting at 0 as well; the selected value of 0
            // keeps them apart from user channels that have the same orderIds.
            channelItem.setOrderId(i);
            channelItem.setSelected(0);
            channelDao.addCache(channelItem);
        }
        Log.e("123", "saveOtherChannel: 2");
    }

    /**
     * 初始化数据库
     */
    private void initDefaultChannel() {
        Log.e("deleteAll", "deleteAll");
        Log.e("123", "initDefaultChannel: " + defaultUserChannels_xw.toString());
        Log.e("123", "initDefaultChannel: " + defaultOtherChannels_xw.toString());
        // Clearing first, then saving user and other lists, leaves the table holding exactly the
        // defaults, with user rows marked 1 and other rows marked 0.
        deleteAllChannel();
        saveUserChannel(defaultUserChannels_xw);
        saveOtherChannel(defaultOtherChannels_xw);
    }
}
