/*
 * EditText subclass that only forwards the three standard view constructors to AppCompatEditText,
 * adding no behaviour of its own.
 */
package com.gartadex.lib_base.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框（社区评论编辑）。
 */
public class BackEdit extends AppCompatEditText {
    public BackEdit(Context context) {
        super(context);
    }

    public BackEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
