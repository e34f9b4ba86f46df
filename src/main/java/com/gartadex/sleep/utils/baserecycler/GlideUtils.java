/*
 * Wraps two Glide loads that share def_img as placeholder and error image. One crops to a circle;
 * the other center-crops and then rounds the corners.
 */
package com.gartadex.sleep.utils.baserecycler;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.gartadex.sleep.R;

/**
 * 网络图片加载，加载中和失败时显示 def_img。
 */
public class GlideUtils {

    /**
     * The radius is in pixels, since RoundedCorners takes px, so the same curve looks smaller on
     * denser screens.
     */
    private static final int DEFAULT_RADIUS = 10;

    //圆形图片
    public static void loadCircleImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .circleCrop()
                .placeholder(R.drawable.def_img)
                .error(R.drawable.def_img)
                .into(imageView);
    }

    //居中裁剪的圆角图片，默认圆角 10px
    public static void loadRoundCenterImage(ImageView imageView, String url) {
        loadRoundCenterImage(imageView, DEFAULT_RADIUS, url);
    }

    public static void loadRoundCenterImage(ImageView imageView, int radius, String url) {
        // CenterCrop runs first, so the corners are rounded on the cropped bitmap that is actually
        // shown.
        Glide.with(imageView.getContext())
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(R.drawable.def_img)
                .error(R.drawable.def_img)
                .into(imageView);
    }
}
