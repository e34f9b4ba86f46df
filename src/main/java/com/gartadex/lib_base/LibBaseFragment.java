/*
 * Abstract fragment base: in onCreateView it inflates the subclass layout, binds its views and
 * runs the subclass hooks in a fixed order, and it releases the binding in onDestroyView.
 */
package com.gartadex.lib_base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gartadex.lib_base.net.LibApi;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础 Fragment：填充 getLayoutId，绑定 Butter Knife，创建 Api，然后 created(view)、loadData()，都在首次 onResume 之前。
 */
public abstract class LibBaseFragment extends Fragment {

    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set from the host activity at each view creation, so subclass hooks can use it.
        mContext = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs before created and loadData so both can use whatever it sets up.
        onLibApiCreate();
        created(view);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after unbinding, so a second call does nothing and the next onCreateView binds
        // afresh.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int getLayoutId();

    public abstract View getTitleView();

    public abstract void created(View view);

    public abstract void loadData();

    public abstract LibApi onLibApiCreate();
}
