// Stand-in for Android-PickerView (UI widget): receives the chosen index (only options1 is used here).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
