// Stand-in for XBanner (UI widget): inflates one page per model, shows the first; no paging or auto-play.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    private final List<Object> models = new ArrayList<>();

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 每个 model 一页，页面即 child(i) */
    public void setBannerData(int layoutResId, List<? extends Object> models) {
        removeAllViews();
        this.models.clear();
        this.models.addAll(models);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < models.size(); i++) {
            addView(inflater.inflate(layoutResId, this, false));
        }
    }

    /** 逐页交给 adapter 填充，只显示第一页 */
    public void loadImage(XBannerAdapter adapter) {
        // The adapter is not kept, so only pages present now get filled, and pages from a later
        // setBannerData stay empty; XBanner keeps the adapter for later pages.
        for (int i = 0; i < models.size(); i++) {
            View page = getChildAt(i);
            adapter.loadBanner(this, models.get(i), page, i);
            page.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
