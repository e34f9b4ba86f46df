/*
 * Groups HomeBean entries under a title; copy() shares the same ArrayList instance.
 */
package com.gartadex.sleep.beans

data class HomeListBean(var titleName: String, var homeBean: ArrayList<HomeBean>)
