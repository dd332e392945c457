/*
 * List entry for a multi-type adapter that pairs a view type, TYPE_PIC_ONE or TYPE_PIC_TWO, with
 * an optional bitmap.
 */
package com.calbedor.rmga.bean;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImageBean implements MultiItemEntity {

    public static final int TYPE_PIC_ONE=1;
    public static final int TYPE_PIC_TWO=2;
    public int itemType;
    public Bitmap bitmap;
    public ImageBean( int itemType, Bitmap bitmap) {
        this.itemType = itemType;
        this.bitmap = bitmap;
    }
    /**
     * Leaves bitmap null, for entries that carry no image.
     */
    public ImageBean( int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
