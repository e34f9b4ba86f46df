/*
 * RelativeLayout subclass that only forwards the three standard view constructors and adds no
 * behaviour; its children come from the layout file.
 */
package com.gartadex.lib_base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 标题栏容器，返回键 iv_nav_back 和标题 tv_nav_title 由布局文件放入。
 */
public class FontLayout extends RelativeLayout {
    public FontLayout(Context context) {
        super(context);
    }

    public FontLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
