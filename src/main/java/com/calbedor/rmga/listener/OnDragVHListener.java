package com.calbedor.rmga.listener;

/**
 * A view holder that shows when it is picked up for a drag and when it is let go.
 */
public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
