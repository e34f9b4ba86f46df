/*
 * Sets a RecyclerView's layout manager in one call: a vertical list, a horizontal list, or a grid.
 */
package com.gartadex.sleep.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyUtils {

    //竖向列表
    public static void setRyLayoutManagerVer(RecyclerView recyclerView, Context context) {
        // false keeps the natural order, with the first item at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    //横向列表
    public static void setRyLayoutManagerHor(RecyclerView recyclerView, Context context) {
        // false keeps the natural order, with the first item at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    //网格，spanCount 列
    public static void setRyLaSpanCount(RecyclerView recyclerView, Context context, int spanCount) {
        // spanCount is the number of columns of the default vertical grid, and GridLayoutManager
        // throws on a value below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }
}
