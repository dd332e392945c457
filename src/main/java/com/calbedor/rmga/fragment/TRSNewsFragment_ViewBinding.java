/*
 * ButterKnife binding for TRSNewsFragment. The constructor finds six views in source by id,
 * assigns them to the fragment's fields and sends clicks on the search, personal-centre and
 * more-columns views to onViewClicked. Clicks go through DebouncingOnClickListener, which drops a
 * click that arrives while an earlier one is still being handled. unbind undoes all of this and
 * may run only once.
 */
package com.calbedor.rmga.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.rmga.R;

public class TRSNewsFragment_ViewBinding<T extends TRSNewsFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View ibSearchView;

  private View ibPersonalCenterView;

  private View llMoreColumnsView;

  public TRSNewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw IllegalStateException naming the field when an id is missing
    // from source, so the layout must contain every one of these ids.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onViewClicked'");
    // castView checks that the view found for ib_search is an ImageButton before it is assigned.
    target.ibSearch = Utils.castView(view, R.id.ib_search, "field 'ibSearch'", ImageButton.class);
    ibSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_personal_center, "field 'ibPersonalCenter' and method 'onViewClicked'");
    target.ibPersonalCenter = Utils.castView(view, R.id.ib_personal_center, "field 'ibPersonalCenter'", ImageButton.class);
    ibPersonalCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tittleTop = Utils.findRequiredViewAsType(source, R.id.tittle_top, "field 'tittleTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_more_columns, "field 'llMoreColumns' and method 'onViewClicked'");
    target.llMoreColumns = Utils.castView(view, R.id.ll_more_columns, "field 'llMoreColumns'", RelativeLayout.class);
    llMoreColumnsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.ibSearch = null;
    target.ibPersonalCenter = null;
    target.tittleTop = null;
    target.llMoreColumns = null;

    // Removing the listeners stops these views from calling onViewClicked on a fragment whose view
    // fields are now null.
    ibSearchView.setOnClickListener(null);
    ibSearchView = null;
    ibPersonalCenterView.setOnClickListener(null);
    ibPersonalCenterView = null;
    llMoreColumnsView.setOnClickListener(null);
    llMoreColumnsView = null;

    this.target = null;
  }
}
