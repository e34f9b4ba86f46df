// Stand-in for Android-PickerView (UI widget): a dialog holding the custom layout and a radio choice of the items.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final OnOptionsSelectListener selectListener;
    private final int textSize;
    private final int textColor;
    private final LinearLayout contentView;
    private final RadioGroup choices;
    private final Dialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener, int layoutRes,
                             CustomListener customListener, boolean outSideCancelable, int textSize,
                             int textColor, int bgColor) {
        this.selectListener = selectListener;
        this.textSize = textSize;
        this.textColor = textColor;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(bgColor);
        View custom = LayoutInflater.from(context).inflate(layoutRes, contentView, false);
        contentView.addView(custom);
        customListener.customLayout(custom);
        // 单选按钮的 id 是下标 + 1
        choices = new RadioGroup(context);
        contentView.addView(choices);
        dialog = new Dialog(context);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    /** 默认选中第一项 */
    public void setPicker(List<T> optionsItems) {
        choices.clearCheck();
        choices.removeAllViews();
        for (int i = 0; i < optionsItems.size(); i++) {
            T item = optionsItems.get(i);
            RadioButton button = new RadioButton(choices.getContext());
            button.setId(i + 1);
            button.setText(item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            button.setTextSize(textSize);
            button.setTextColor(textColor);
            choices.addView(button);
        }
        choices.check(1);
    }

    public void setSelectOptions(int option1) {
        choices.check(option1 + 1);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** 把选中的下标交给监听 */
    public void returnData() {
        // The stub reads only the checked radio button and passes 0 for the second and third
        // indices. The library's picker reports the current positions of its wheels for all three.
        selectListener.onOptionsSelect(choices.getCheckedRadioButtonId() - 1, 0, 0, contentView);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
