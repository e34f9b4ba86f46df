/*
 * Mutable data holder pairing a title and url with an integer image value.
 */
package com.gartadex.sleep.beans

data class HomeBean(var titleName: String, var url: String, var img: Int)
