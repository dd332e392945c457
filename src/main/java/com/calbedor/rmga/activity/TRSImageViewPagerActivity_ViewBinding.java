/*
 * Binds the views and the back-button click of a TRSImageViewPagerActivity to its fields when
 * constructed. unbind() clears them again so the binding no longer holds the activity or its
 * views.
 */
package com.calbedor.rmga.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.rmga.R;

public class TRSImageViewPagerActivity_ViewBinding<T extends TRSImageViewPagerActivity> implements Unbinder {
  protected T target;

  private View view2131230823;

  /**
   * Each lookup is required: a missing id or a view of the wrong type throws, and the quoted field
   * name appears in the message.
   */
  public TRSImageViewPagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.llPointGroup = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'llPointGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is kept so unbind can remove the click listener from the same view.
    view2131230823 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPager = Utils.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLayout = null;
    target.pager = null;
    target.llPointGroup = null;
    target.ivBack = null;
    target.tvPager = null;
    target.tvCount = null;

    // Removing the listener drops the anonymous class's hold on target.
    view2131230823.setOnClickListener(null);
    view2131230823 = null;

    this.target = null;
  }
}
