// Stand-in for NiceVideoPlayer (video player): holds its controller, URL and play state, plays nothing.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    private int playerType;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private boolean playing;

    public NiceVideoPlayer(Context context) {
        super(context);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        // Never read here; NiceVideoPlayer picks its media player from it.
        this.playerType = playerType;
    }

    /** 换掉旧的控制器视图 */
    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        // Unlike NiceVideoPlayer, this does not link the controller back to this player.
        this.controller = controller;
        addView(controller);
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void start() {
        playing = true;
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }

    public void release() {
        playing = false;
    }
}
