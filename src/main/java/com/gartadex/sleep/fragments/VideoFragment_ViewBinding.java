/*
 * Binds a VideoFragment to its view: the two grids, the heading and the horizontal scroll row are
 * looked up by id into the fragment's fields. The two shortcut views forward clicks to
 * onViewClicked, which branches on the clicked id. unbind reverses this once, nulling the
 * fragment's fields and removing both listeners; a second call throws.
 */
package com.gartadex.sleep.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartadex.sleep.R;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    private View asmrClickView;
    private View guigushiClickView;

    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent or the view is not of
        // the given class, so the layout must supply all four.
        target.topRecyclerview = Utils.findRequiredViewAsType(source, R.id.top_recyclerview, "field 'topRecyclerview'", RecyclerView.class);
        target.bottomRecyclerview = Utils.findRequiredViewAsType(source, R.id.bottom_recyclerview, "field 'bottomRecyclerview'", RecyclerView.class);
        target.jingxuan = Utils.findRequiredViewAsType(source, R.id.jingxuan, "field 'jingxuan'", TextView.class);
        target.horscrollview = Utils.findRequiredViewAsType(source, R.id.horscrollview, "field 'horscrollview'", HorizontalScrollView.class);
        asmrClickView = Utils.findRequiredView(source, R.id.asmr_click, "method 'onViewClicked'");
        asmrClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        guigushiClickView = Utils.findRequiredView(source, R.id.guigushi_click, "method 'onViewClicked'");
        guigushiClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topRecyclerview = null;
        target.bottomRecyclerview = null;
        target.jingxuan = null;
        target.horscrollview = null;

        // The listeners hold the fragment through the captured constructor argument, so they are
        // removed before the binder drops its view references.
        asmrClickView.setOnClickListener(null);
        asmrClickView = null;
        guigushiClickView.setOnClickListener(null);
        guigushiClickView = null;
    }
}
