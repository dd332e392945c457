/*
 * Binds a TRSXinWenSearchActivity to its layout: the constructor stores the back button, search
 * box, recycler view and swipe layout in the activity's fields and makes back-button clicks call
 * onViewClicked(), while unbind clears those fields, the listener and the target.
 */
package com.calbedor.rmga.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.rmga.R;

public class TRSXinWenSearchActivity_ViewBinding<T extends TRSXinWenSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the back button's listener.
   */
  private View view2131230810;

  public TRSXinWenSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    view2131230810 = view;
    // DebouncingOnClickListener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cetSearch = Utils.findRequiredViewAsType(source, R.id.cet_search, "field 'cetSearch'", EditText.class);
    target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After one unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibBack = null;
    target.cetSearch = null;
    target.rvRecycler = null;
    target.swipeLayout = null;

    view2131230810.setOnClickListener(null);
    view2131230810 = null;

    this.target = null;
  }
}
