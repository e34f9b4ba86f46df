// Stand-in for NiceVideoPlayer (video player): a plain controller view showing title, cover image and length.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends FrameLayout {

    private final TextView mTitle;
    private final ImageView mImage;
    private final TextView mLength;

    public TxVideoPlayerController(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        mImage = new ImageView(context);
        mLength = new TextView(context);
        column.addView(mTitle);
        column.addView(mImage);
        column.addView(mLength);
        addView(column);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setImage(int resId) {
        mImage.setImageResource(resId);
    }

    /** 时长(毫秒)显示为 mm:ss */
    public void setLenght(long length) {
        // Minutes are not split into hours: 3,725,000 ms shows 62:05, where NiceVideoPlayer's
        // controller shows 01:02:05.
        long seconds = length / 1000;
        mLength.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
