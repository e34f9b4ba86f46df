/*
 * Holds a changeable title and a read-only integer image value.
 */
package com.gartadex.sleep.beans

data class MusicBean(var titleName: String, val img: Int)
