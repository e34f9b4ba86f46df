/*
 * Wires a VideoTeachingFrg to its inflated layout: the constructor looks up five required views
 * and assigns them to the fragment's fields, then attaches click listeners to two more views that
 * route to onViewClicked. Both click views are kept in fields so that unbind can detach their
 * listeners and drop every reference, letting the fragment and its views be released.
 */
package com.gartadex.sleep.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gartadex.sleep.R;

public class VideoTeachingFrg_ViewBinding implements Unbinder {
  private VideoTeachingFrg target;

  private View view7f090185;

  private View view7f0902e0;

  public VideoTeachingFrg_ViewBinding(final VideoTeachingFrg target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is absent or the
    // view has another type, so a layout change surfaces here rather than as a null later.
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.dataRecy = Utils.findRequiredViewAsType(source, R.id.data_recy, "field 'dataRecy'", RecyclerView.class);
    target.hisRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_recy, "field 'hisRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.history_click, "method 'onViewClicked'");
    view7f090185 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has finished
    // being handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sel_click, "method 'onViewClicked'");
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoTeachingFrg target = this.target;
    // A second unbind is rejected, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.dataRecy = null;
    target.hisRecyclerView = null;
    target.refresh = null;
    target.scrollview = null;

    // Removing the listeners drops the anonymous classes' hold on the target.
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
  }
}
