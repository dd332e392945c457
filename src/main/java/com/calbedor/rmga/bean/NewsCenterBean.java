/*
 * List entry for a multi-type adapter holding a message's content, URL, title and push time.
 * itemType, which can be changed after construction through setItemType, tells the adapter which
 * layout to use.
 */
package com.calbedor.rmga.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class NewsCenterBean implements MultiItemEntity {
    public String content;
    public String url;
    public String title;
    public long pushtime;
    public int itemType;

    public NewsCenterBean(String content, String url, String title, long pushtime, int itemType) {
        this.content = content;
        this.url = url;
        this.title = title;
        this.pushtime = pushtime;
        this.itemType = itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
