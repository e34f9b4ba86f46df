/*
 * Wraps one list of id strings, and the getter hands back the same list object the setter stored.
 */
package com.gartadex.sleep.beans;

import java.util.ArrayList;

/**
 * 观看历史，以 JSON 存在 SPUtil("history", "history_key")。
 */
public class HistoryRecordBean {
    private ArrayList<String> historyIdList;

    public ArrayList<String> getHistoryIdList() {
        return historyIdList;
    }

    public void setHistoryIdList(ArrayList<String> historyIdList) {
        this.historyIdList = historyIdList;
    }
}
