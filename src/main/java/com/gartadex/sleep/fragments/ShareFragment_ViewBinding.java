/*
 * Binds a ShareFragment to its view: five views are looked up by id into the fragment's fields,
 * and two clickable views forward clicks to onViewClicked, which picks the action by view id. The
 * binder keeps those two clickable views so unbind can detach their listeners. unbind then nulls
 * everything, and the binder can't be unbound a second time.
 */
package com.gartadex.sleep.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartadex.lib_base.views.BackEdit;
import com.gartadex.sleep.R;

public class ShareFragment_ViewBinding implements Unbinder {
    private ShareFragment target;

    private View loginCommunityClickView;
    private View pushClickView;

    public ShareFragment_ViewBinding(ShareFragment target, View source) {
        this.target = target;

        // Any missing id or wrong view type throws here, naming the quoted field, so the layout
        // must contain all five views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.notLoginLl = Utils.findRequiredViewAsType(source, R.id.not_login_ll, "field 'notLoginLl'", LinearLayout.class);
        target.loginLl = Utils.findRequiredViewAsType(source, R.id.login_ll, "field 'loginLl'", NestedScrollView.class);
        target.editLl = Utils.findRequiredViewAsType(source, R.id.edit_ll, "field 'editLl'", LinearLayout.class);
        target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", BackEdit.class);
        loginCommunityClickView = Utils.findRequiredView(source, R.id.login_community_click, "method 'onViewClicked'");
        loginCommunityClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        pushClickView = Utils.findRequiredView(source, R.id.push_click, "method 'onViewClicked'");
        pushClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing this.target before the rest makes a repeated unbind throw rather than act on
        // views already nulled.
        ShareFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.notLoginLl = null;
        target.loginLl = null;
        target.editLl = null;
        target.editContent = null;

        // Removing the listeners drops the fragment reference each one captured from the
        // constructor argument.
        loginCommunityClickView.setOnClickListener(null);
        loginCommunityClickView = null;
        pushClickView.setOnClickListener(null);
        pushClickView = null;
    }
}
