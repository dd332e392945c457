/*
 * Exercises the channel editor that slides over the main screen: moving channels between the "my"
 * and "other" groups, reordering by a long-press drag, and what closing does to the tabs and the
 * channel table. The editor runs in its own window, so grid() searches every window root for it,
 * and cells() turns the grid into one line of text for comparison. Clicks and touches are followed
 * by clock runs so move animations and the slide in and out can finish. rows() reads the channel
 * table directly, which shows what was saved independently of the screen.
 */
package com.calbedor.rmga;

import android.app.Activity;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.calbedor.rmga.app.AppApplication;
import com.calbedor.rmga.view.HomePopupWindowManager;
import com.calbedor.rmga.view.ItemDragHelperCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChannelPopupTest extends AppTestBase {
    /** A later start as StartTest.later, but with frames running: the popup slides in and out with them. */
    private static Activity laterStart() {
        // Marks the app as used before, so the splash screen leads to the main screen without the
        // announcement.
        SPUtils.getInstance().put("isFirstUse", false);
        Activity splash = AppDriver.launch();
        // Two seconds of clock let the splash screen finish before follow() picks up the main
        // screen it started.
        AppDriver.run(2000);
        final Activity main = AppDriver.follow(splash);
        AppDriver.waitFor("the tabs", () -> StartTest.tabs(main).size() == 3);
        return main;
    }

    private static Activity open(Activity main) {
        // The 300 ms run lets the popup slide in before it is checked.
        main.findViewById(R.id.ll_more_columns).performClick();
        AppDriver.run(300);
        assertTrue(HomePopupWindowManager.isShow());
        return main;
    }

    /**
     * The popup is not part of the activity's view tree, so each window root is searched and the
     * first holding the grid wins.
     */
    private static RecyclerView grid() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(R.id.rv_popupwindow);
            if (view != null) {
                return (RecyclerView) view;
            }
        }
        throw new AssertionError("no channel grid");
    }

    /** The grid row by row: "my:" and "| other:" for the full-width headers, then each cell. */
    private static String cells(RecyclerView grid) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            int type = holder.getItemViewType();
            // Even view types are the two headers, spanning all four columns; odd types are
            // channel cells of one column each.
            assertEquals(type % 2 == 0 ? 4 : 1, ((GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).getSpanSize());
            // Type 0 is the "my" header and type 2 the "other" header; for example three chosen
            // and two other channels give "my: A B C | other: D E".
            s.append(type == 0 ? "my:" : type == 2 ? " | other:" : " " + name(holder));
        }
        return s.toString();
    }

    private static String name(RecyclerView.ViewHolder holder) {
        return ((TextView) holder.itemView.findViewById(R.id.tv_channel)).getText().toString();
    }

    private static RecyclerView.ViewHolder cell(RecyclerView grid, String name) {
        // Only attached children are searched, and headers are skipped through their even view
        // type.
        for (int i = 0; i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
            if (holder.getItemViewType() % 2 == 1 && name(holder).equals(name)) {
                return holder;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    private static void tap(View view) {
        view.performClick();
        // 100 ms lets the grid's move animation end so the next lookup sees the new order.
        AppDriver.run(100);
    }

    /** A touch at the given fraction of the cell's width, half way down. */
    private static void touch(RecyclerView grid, int action, RecyclerView.ViewHolder at, float x) {
        long now = SystemClock.uptimeMillis();
        View v = at.itemView;
        // Item views are placed relative to the grid, so these coordinates are in the grid's own
        // space, as dispatchTouchEvent needs.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getLeft() + v.getWidth() * x, v.getTop() + v.getHeight() / 2f, 0));
    }

    private static String rows() {
        StringBuilder s = new StringBuilder();
        // Rows come in _id order, so a channel keeps its place in the string even when it moves
        // between groups.
        try (Cursor c = AppApplication.getApp().getSQLHelper().getReadableDatabase()
                .rawQuery("SELECT id, selected, orderId, name FROM channel ORDER BY _id", null)) {
            while (c.moveToNext()) {
                // Each row reads "id selected orderId name,": selected is 1 for a chosen channel
                // and orderId its place within its group.
                s.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2))
                        .append(' ').append(c.getString(3)).append(',');
            }
        }
        return s.toString();
    }

    @Test
    public void addRemoveReorderThenCloseSavesAndRebuildsTabs() throws Exception {
        Activity main = laterStart();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // The third tab is selected first, so the later check shows that rebuilding the tabs goes
        // back to the first one.
        tabs.getTabAt(2).select();
        open(main);
        RecyclerView grid = grid();
        assertEquals("my: 要闻 本地 视频 | other: 科技 体育", cells(grid));
        // Outside edit mode a tap on an other channel adds it to the end of my channels.
        tap(cell(grid, "科技").itemView);
        View edit = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn_edit);
        tap(edit);
        assertEquals(View.VISIBLE, cell(grid, "要闻").itemView.findViewById(R.id.iv_delete).getVisibility());
        // In edit mode a tap on a chosen channel moves it to the front of the other group.
        tap(cell(grid, "本地").itemView);
        tap(edit);
        assertEquals("my: 要闻 视频 科技 | other: 本地 体育", cells(grid));
        // A tap on a chosen channel outside edit mode only shows its name in a toast.
        tap(cell(grid, "视频").itemView);
        assertEquals("视频", ShadowToast.getTextOfLatestToast());

        RecyclerView.ViewHolder held = cell(grid, "科技");
        touch(grid, MotionEvent.ACTION_DOWN, held, 0.5f);
        // 600 ms of holding counts as a long press, which lifts the cell and scales it to 1.2.
        AppDriver.run(600);
        assertEquals(1.2f, held.itemView.getScaleX(), 0);
        RecyclerView.ViewHolder target = cell(grid, "要闻");
        // The moves land on the left tenth of the first cell, so the dragged cell takes the first
        // place.
        touch(grid, MotionEvent.ACTION_MOVE, target, 0.1f);
        touch(grid, MotionEvent.ACTION_MOVE, target, 0.1f);
        touch(grid, MotionEvent.ACTION_UP, target, 0.1f);
        AppDriver.run(500);
        assertEquals(1f, held.itemView.getScaleX(), 0);
        assertEquals("my: 科技 要闻 视频 | other: 本地 体育", cells(grid));

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_close).performClick();
        // The popup is still slid in right after the click, yet the tabs are already rebuilt in
        // the new order.
        assertTrue(HomePopupWindowManager.isShow());
        assertEquals(Arrays.asList("科技", "要闻", "视频"), StartTest.tabs(main));
        assertEquals(0, tabs.getSelectedTabPosition());
        AppDriver.run(300);
        assertFalse(HomePopupWindowManager.isShow());
        // Worked trace: the channel with id 4 is now chosen and first (4 1 0), id 2 has become the
        // first other channel (2 0 0).
        assertEquals("4 1 0 科技,1 1 1 要闻,3 1 2 视频,2 0 0 本地,5 0 1 体育,", rows());

        main.finish();
        // Clearing the statics drops the cached channel manager, so the next start has to read the
        // order from the table.
        AppDriver.reset();
        assertEquals(Arrays.asList("科技", "要闻", "视频"), StartTest.tabs(laterStart()));
    }

    @Test
    public void backClosesWithoutSavingAndNoDragAcrossTypes() {
        Activity main = open(laterStart());
        RecyclerView grid = grid();
        tap(cell(grid, "科技").itemView);
        // The callback is called directly to check its refusals, leaving the grid unchanged.
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        // A chosen channel cannot be moved onto an other channel, nor an other channel onto a
        // header.
        assertFalse(callback.onMove(grid, cell(grid, "要闻"), cell(grid, "体育")));
        assertFalse(callback.onMove(grid, cell(grid, "体育"), grid.findViewHolderForAdapterPosition(0)));
        assertEquals("my: 要闻 本地 视频 科技 | other: 体育", cells(grid));

        // The main screen consumes the back key to close the popup.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Arrays.asList("要闻", "本地", "视频"), StartTest.tabs(main));
        AppDriver.run(300);
        assertFalse(HomePopupWindowManager.isShow());
        // The table still holds the first order although the tap moved a channel on screen: back
        // closes without saving.
        assertEquals("1 1 0 要闻,2 1 1 本地,3 1 2 视频,4 0 0 科技,5 0 1 体育,", rows());
    }
}
