/*
 * Tells an ItemTouchHelper how RecyclerView items may move: no swipe and no long-press start, all
 * four directions in grid layouts and only up and down otherwise. A move is accepted only between
 * holders of the same view type, and it is passed on to the adapter if the adapter implements
 * OnItemMoveListener. Holders that implement OnDragVHListener are told when a drag starts and when
 * the item is released.
 */
package com.calbedor.rmga.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.calbedor.rmga.listener.OnDragVHListener;
import com.calbedor.rmga.listener.OnItemMoveListener;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
	@Override
	public boolean isLongPressDragEnabled() {
		// With long-press off, a drag begins only when code calls startDrag on the helper.
		return false;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		final int dragFlags;
		if (recyclerView.getLayoutManager() instanceof GridLayoutManager
				|| recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
			dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
					| ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		} else {
			dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
		}
		// Swipe flags are zero, so onSwiped is never reached.
		final int swipeFlags = 0;
		return makeMovementFlags(dragFlags, swipeFlags);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// Stops an item from crossing into items of another view type, such as a user channel
		// dropped onto an other-channel item.
		if (source.getItemViewType() != target.getItemViewType()) {
			return false;
		}
		if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
			((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
		}
		// Returns true even when the adapter does not implement OnItemMoveListener, so the helper
		// treats the move as done either way.
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

	}

	// 选中item事件
	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// Any non-idle state, which here can only be a drag, marks the holder as selected.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			if (viewHolder instanceof OnDragVHListener) {
				OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
				itemViewHolder.onItemSelected();
			}
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	// 释放item事件
	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Runs when the helper lets go of the item, so the holder can undo what onItemSelected
		// did.
		if (viewHolder instanceof OnDragVHListener) {
			OnDragVHListener itemViewHolder = (OnDragVHListener) viewHolder;
			itemViewHolder.onItemFinish();
		}
		super.clearView(recyclerView, viewHolder);
	}
}
