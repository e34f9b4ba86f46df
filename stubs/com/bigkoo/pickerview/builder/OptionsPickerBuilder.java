// Stand-in for Android-PickerView (UI widget): collects the settings and builds the small picker dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private int layoutRes;
    private CustomListener customListener;
    private boolean outSideCancelable = true;
    private int textSize = 18;
    private int textColorCenter = Color.BLACK;
    private int bgColor = Color.WHITE;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        this.layoutRes = res;
        this.customListener = listener;
        return this;
    }

    /** 这里总是以对话框显示 */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        // The argument is ignored and the picker is always a Dialog. In Android-PickerView,
        // isDialog(false) instead attaches the picker to the bottom of the activity's window.
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    /** 没有标题栏，颜色不用 */
    public OptionsPickerBuilder setTitleBgColor(int titleBgColor) {
        return this;
    }

    public OptionsPickerBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, selectListener, layoutRes, customListener,
                outSideCancelable, textSize, textColorCenter, bgColor);
    }
}
