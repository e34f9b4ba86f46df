// Stand-in for Android-PickerView (UI widget): an item that names itself in the picker.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
