/*
 * Saves a command status, a pay status and a version code through SPUtil, each under its own store
 * name and key. Setters write straight through, while getters reread storage on every call and
 * keep the result in private fields.
 */
package com.gartadex.sleep.utils

import android.content.Context
import android.text.TextUtils

import com.gartadex.lib_base.utils.SPUtil

object ServerJudge {
    private var comStatus = "0"
    private var payStatus = "0"
    private var appVersion = 0
    fun setComStatus(context: Context?, comData: String?) {
        SPUtil.save(context, "command", "command_key", comData)
    }

    fun setPayStstua(context: Context?, payData: String?) {
        SPUtil.save(context, "pay_status", "pay_status_key", payData)
    }

    fun setVersion(context: Context?, versionCode: Int?) {
        SPUtil.save( context, "version", "version_key", versionCode)
    }

    fun getComStatus(context: Context?): String {
        comStatus = SPUtil.getString(context, "command", "command_key")
        // TextUtils.isEmpty treats null and "" alike, so an unsaved or blank value comes back as
        // "0".
        if (TextUtils.isEmpty(comStatus)) {
            comStatus = "0"
        }
        return comStatus
    }

    fun getPayStatus(context: Context?): String {
        payStatus = SPUtil.getString(context, "pay_status", "pay_status_key")
        if (TextUtils.isEmpty(payStatus)) {
            payStatus = "0"
        }
        return payStatus
    }

    fun getVersion(context: Context?): Int {
        // Here 0 is handed to SPUtil as the default, and no other check is made.
        appVersion = SPUtil.getInt(context, "version", "version_key", 0)
        return appVersion
    }

}
