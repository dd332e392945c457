/*
 * Carries one list row's fields as read from JSON. It implements MultiItemEntity so that a
 * multi-type list adapter can choose the row layout from getItemType.
 */
package com.calbedor.rmga.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of a news list; itemType is not in the feed but set by DocumentsBean.getTypeList.
 */
public class NewsListDatasBean implements MultiItemEntity {
    private String docid;
    private String title;
    private String url;
    private String sharelink;
    private String source;
    private String updatedate;
    private String listpictype;
    private String videourl;
    private String cname;
    private List<String> cimgs;
    /**
     * Stays 0 until setItemType runs, so rows read before then all report type 0.
     */
    private int itemType;

    public String getDocid() {
        return docid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSharelink() {
        return sharelink;
    }

    public String getSource() {
        return source;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public String getListpictype() {
        return listpictype;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getCname() {
        return cname;
    }

    public List<String> getCimgs() {
        return cimgs;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The only setter; every other field is fixed once the JSON is parsed.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
