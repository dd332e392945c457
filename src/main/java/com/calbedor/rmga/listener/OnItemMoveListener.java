package com.calbedor.rmga.listener;

/**
 * An adapter that moves its data when a dragged row passes another.
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
