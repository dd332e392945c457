// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this project: only the members the app calls.
package com.chad.library.adapter.base.entity;

/**
 * A data item that chooses its own row type in a BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}
