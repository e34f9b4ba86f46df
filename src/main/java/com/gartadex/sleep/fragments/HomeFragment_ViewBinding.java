/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor fills the
 * fragment's bound fields and sends taps on the three item click views to onViewClicked; unbind
 * clears those fields and listeners again.
 */
package com.gartadex.sleep.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stx.xhb.xbanner.XBanner;
import com.gartadex.sleep.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The three click views are kept so unbind can detach their listeners.
   */
  private View view7f0901ba;

  private View view7f0901bb;

  private View view7f0901bc;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is missing from source or has
    // another type; the text argument names the field in that message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.dateTvDetail = Utils.findRequiredViewAsType(source, R.id.date_tv_detail, "field 'dateTvDetail'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.yiContent = Utils.findRequiredViewAsType(source, R.id.yi_content, "field 'yiContent'", TextView.class);
    target.jiContent = Utils.findRequiredViewAsType(source, R.id.ji_content, "field 'jiContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item1_click, "method 'onViewClicked'");
    view7f0901ba = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item2_click, "method 'onViewClicked'");
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3_click, "method 'onViewClicked'");
    view7f0901bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so late callbacks that touch them need a
    // guard, as the try block in HomeFragment's almanac update provides.
    target.titleTv = null;
    target.xbanner = null;
    target.recyclerview = null;
    target.dateTv = null;
    target.dateTvDetail = null;
    target.contentTv = null;
    target.yiContent = null;
    target.jiContent = null;

    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
  }
}
