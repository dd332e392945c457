/*
 * Binds a TRSXinWenDetailsActivity to its layout: the constructor stores the web view, loading
 * indicator and reload button in the activity's fields, and sends clicks on the reload and back
 * buttons to the activity's onViewClicked with the clicked view. unbind clears those fields, both
 * listeners and the target.
 */
package com.calbedor.rmga.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calbedor.rmga.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TRSXinWenDetailsActivity_ViewBinding<T extends TRSXinWenDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the reload button's click listener.
   */
  private View view2131230752;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View view2131230810;

  public TRSXinWenDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wvWebView = Utils.findRequiredViewAsType(source, R.id.wv_webView, "field 'wvWebView'", WebView.class);
    target.IndicatorView = Utils.findRequiredViewAsType(source, R.id.IndicatorView, "field 'IndicatorView'", AVLoadingIndicatorView.class);
    // findRequiredView throws if the layout lacks this id, so a missing button fails at bind time
    // instead of on first click.
    view = Utils.findRequiredView(source, R.id.bt_Reload, "field 'btReload' and method 'onViewClicked'");
    target.btReload = Utils.castView(view, R.id.bt_Reload, "field 'btReload'", Button.class);
    view2131230752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    view2131230810 = view;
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
    // A null target means unbind already ran, so a second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvWebView = null;
    target.IndicatorView = null;
    target.btReload = null;

    view2131230752.setOnClickListener(null);
    view2131230752 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;

    this.target = null;
  }
}
