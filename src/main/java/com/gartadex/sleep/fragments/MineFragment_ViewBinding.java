/*
 * Connects a MineFragment to its inflated view. The constructor looks up three display views by id
 * and stores them straight into the fragment's fields. It then finds seven clickable views and
 * routes each one's clicks to the fragment's single onViewClicked, which tells them apart by the
 * view passed in. The binder keeps its own references to those seven views only so that unbind can
 * detach their listeners later. The constructor must run before the fragment touches its bound
 * fields, and unbind may be called once; after it the fragment's fields are null again.
 */
package com.gartadex.sleep.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartadex.sleep.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here is what marks the binding as
     * already released.
     */
    private MineFragment target;

    /**
     * Held only so unbind can remove the listener; each of these seven views is bound in the
     * constructor and nulled in unbind.
     */
    private View editClickView;
    private View outClickView;
    private View recordClickView;
    private View clearClickView;
    private View aboutUsClickView;
    private View feedbackClickView;
    private View encourageClickView;

    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source
        // or the view has another type, so a layout change shows up here rather than as a later
        // null.
        target.mineHeadImg = Utils.findRequiredViewAsType(source, R.id.mine_head_img, "field 'mineHeadImg'", ImageView.class);
        target.mineNameTv = Utils.findRequiredViewAsType(source, R.id.mine_name_tv, "field 'mineNameTv'", TextView.class);
        target.signTv = Utils.findRequiredViewAsType(source, R.id.sign_tv, "field 'signTv'", TextView.class);
        editClickView = Utils.findRequiredView(source, R.id.edit_click, "method 'onViewClicked'");
        // Each listener captures the constructor's target parameter, not the field, so it keeps
        // the fragment reachable until setOnClickListener(null) in unbind; all seven pass the
        // clicked view itself so onViewClicked can switch on its id.
        editClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        outClickView = Utils.findRequiredView(source, R.id.out_click, "method 'onViewClicked'");
        outClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        recordClickView = Utils.findRequiredView(source, R.id.record_click, "method 'onViewClicked'");
        recordClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        clearClickView = Utils.findRequiredView(source, R.id.clear_click, "method 'onViewClicked'");
        clearClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        aboutUsClickView = Utils.findRequiredView(source, R.id.about_us_click, "method 'onViewClicked'");
        aboutUsClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        feedbackClickView = Utils.findRequiredView(source, R.id.feedback_click, "method 'onViewClicked'");
        feedbackClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        encourageClickView = Utils.findRequiredView(source, R.id.encourage_click, "method 'onViewClicked'");
        encourageClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied and cleared first, so a second call sees null and throws instead of
        // touching views that are already released.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mineHeadImg = null;
        target.mineNameTv = null;
        target.signTv = null;

        editClickView.setOnClickListener(null);
        editClickView = null;
        outClickView.setOnClickListener(null);
        outClickView = null;
        recordClickView.setOnClickListener(null);
        recordClickView = null;
        clearClickView.setOnClickListener(null);
        clearClickView = null;
        aboutUsClickView.setOnClickListener(null);
        aboutUsClickView = null;
        feedbackClickView.setOnClickListener(null);
        feedbackClickView = null;
        encourageClickView.setOnClickListener(null);
        encourageClickView = null;
    }
}
