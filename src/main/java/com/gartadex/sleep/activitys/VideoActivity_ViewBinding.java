/*
 * Binds VideoActivity's topRl and niceVideoPlayer fields and routes clicks on back_click to
 * onViewClicked. unbind reverses both and may run only once.
 */
package com.gartadex.sleep.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.gartadex.sleep.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Holds back_click only so unbind can remove its listener; the activity has no field for this
   * view.
   */
  private View view2131296290;

  public VideoActivity_ViewBinding(VideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", NiceVideoPlayer.class);
    // The view is looked up as a plain View because only its click is bound.
    view = Utils.findRequiredView(source, R.id.back_click, "method 'onViewClicked'");
    view2131296290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRl = null;
    target.niceVideoPlayer = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296290.setOnClickListener(null);
    view2131296290 = null;
  }
}
