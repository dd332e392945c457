/*
 * Lays out two channel lists as one RecyclerView sequence with two header rows, turning each
 * adapter position into a list index by an offset. Taps on rows change the shared lists in place
 * and then refresh the whole grid, while onItemMove reorders my channels for a drag. The
 * isEditMode flag is state shared by all holders: the header flips it, and both the binding and
 * the tap handling of my channel rows read it.
 */
package com.calbedor.rmga.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.rmga.R;
import com.calbedor.rmga.bean.XinWenChannelItem;
import com.calbedor.rmga.listener.OnDragVHListener;
import com.calbedor.rmga.listener.OnItemMoveListener;

import java.util.List;

/**
 * The channel grid: the "my channels" header, my channels, the "other channels" header and the
 * other channels. A tap moves another channel to the end of mine; in edit mode a tap moves one of
 * mine to the front of the others. A long press on one of mine drags it to a new place. The
 * lists given are changed in place.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    /**
     * The four view types, numbered in the order their rows appear.
     */
    public static final int TYPE_MY_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    private LayoutInflater inflater;
    private ItemTouchHelper itemTouchHelper;
    private List<XinWenChannelItem> myChannelItems;
    private List<XinWenChannelItem> otherChannelItems;
    /**
     * When true, my channel rows show their delete icon and a tap removes the channel instead of
     * calling the click listener.
     */
    private boolean isEditMode;
    private OnMyChannelItemClickListener myChannelItemClickListener;
    private onClosePopupWindowClickListener closeClickListener;

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<XinWenChannelItem> myChannelItems,
                          List<XinWenChannelItem> otherChannelItems) {
        this.inflater = LayoutInflater.from(context);
        this.itemTouchHelper = helper;
        this.myChannelItems = myChannelItems;
        this.otherChannelItems = otherChannelItems;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 of my channels: position 0 is the my header, 1 to 3 are my channels, 4 is
        // the other header, and 5 onward are other channels.
        if (position == 0) {
            return TYPE_MY_HEADER;
        } else if (position <= myChannelItems.size()) {
            return TYPE_MY;
        } else if (position == myChannelItems.size() + 1) {
            return TYPE_OTHER_HEADER;
        }
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // The 2 is for the two header rows, so even with both lists empty the count is 2.
        return myChannelItems.size() + otherChannelItems.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MY_HEADER:
                return new MyHeaderViewHolder(inflater.inflate(R.layout.channel_my_header, parent, false));
            case TYPE_OTHER_HEADER:
                // RecyclerView.ViewHolder is abstract and this header binds no data, so an empty
                // anonymous subclass is enough.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.channel_other_header, parent, false)) {
                };
            case TYPE_MY:
                return new MyViewHolder(inflater.inflate(R.layout.channel_item, parent, false));
            default:
                return new OtherViewHolder(inflater.inflate(R.layout.channel_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch turns the position back into a list index. My channels are at position minus
        // 1 for the header. Others are at position minus my count minus 2. With 3 of mine,
        // position 6 is index 1 of the others.
        if (holder instanceof MyHeaderViewHolder) {
            ((MyHeaderViewHolder) holder).tvBtnEdit.setText(isEditMode ? "完成" : "编辑");
        } else if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).textView.setText(myChannelItems.get(position - 1).getName());
            ((MyViewHolder) holder).ivDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        } else if (holder instanceof OtherViewHolder) {
            ((ChannelViewHolder) holder).textView.setText(
                    otherChannelItems.get(position - myChannelItems.size() - 2).getName());
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions must fall on my channel rows, since 1 is taken off to reach list indexes.
        // Removing and then adding at the target moves one item; from 1 to 3 moves index 0 to
        // index 2 and shifts the next two items up one place.
        myChannelItems.add(toPosition - 1, myChannelItems.remove(fromPosition - 1));
        // Only this move is reported, so the RecyclerView animates the single row instead of
        // rebinding everything during the drag.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Returns the live list, so the caller sees the order and members as edited.
     */
    public List<XinWenChannelItem> getChannelList() {
        return myChannelItems;
    }

    public List<XinWenChannelItem> getOtherChannelList() {
        return otherChannelItems;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.myChannelItemClickListener = listener;
    }

    public void setOnPopupWindowDismissClickListener(onClosePopupWindowClickListener listener) {
        this.closeClickListener = listener;
    }

    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface onClosePopupWindowClickListener {
        void onDismissClick();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ChannelViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_channel);
        }
    }

    class OtherViewHolder extends ChannelViewHolder {

        OtherViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps that come while the row has no current position, such as
                    // between a data change and the next layout.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Adds the channel to the end of my channels. Every later row then shifts,
                    // hence the full refresh.
                    myChannelItems.add(otherChannelItems.remove(position - myChannelItems.size() - 2));
                    notifyDataSetChanged();
                }
            });
        }
    }

    class MyViewHolder extends ChannelViewHolder implements OnDragVHListener {
        ImageView ivDelete;

        MyViewHolder(View itemView) {
            super(itemView);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // In edit mode the channel goes to the front of the others. Otherwise the
                    // listener gets the channel's index in myChannelItems, not the adapter
                    // position.
                    if (isEditMode) {
                        otherChannelItems.add(0, myChannelItems.remove(position - 1));
                        notifyDataSetChanged();
                    } else if (myChannelItemClickListener != null) {
                        myChannelItemClickListener.onItemClick(v, position - 1);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Hands this row to the ItemTouchHelper given to the constructor. Returning
                    // true consumes the long press, so no click follows it.
                    itemTouchHelper.startDrag(MyViewHolder.this);
                    return true;
                }
            });
        }

        @Override
        public void onItemSelected() {
            // Enlarges and fades the row while it is held. onItemFinish puts back the normal scale
            // and alpha.
            itemView.setScaleX(1.2f);
            itemView.setScaleY(1.2f);
            itemView.setAlpha(0.8f);
        }

        @Override
        public void onItemFinish() {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            itemView.setAlpha(1f);
        }
    }

    class MyHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvBtnEdit;

        MyHeaderViewHolder(View itemView) {
            super(itemView);
            tvBtnEdit = itemView.findViewById(R.id.tv_btn_edit);
            tvBtnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding every row makes the button text and each delete icon follow the
                    // new mode.
                    isEditMode = !isEditMode;
                    notifyDataSetChanged();
                }
            });
            itemView.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens if no dismiss listener has been set.
                    if (closeClickListener != null) {
                        closeClickListener.onDismissClick();
                    }
                }
            });
        }
    }
}
