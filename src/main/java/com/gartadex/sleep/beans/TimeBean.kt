/*
 * Wraps a time string so picker views show it unchanged as their text.
 */
package com.gartadex.sleep.beans

import com.contrarywind.interfaces.IPickerViewData

data class TimeBean(var time: String): IPickerViewData{
    override fun getPickerViewText(): String {
        return time
    }
}
