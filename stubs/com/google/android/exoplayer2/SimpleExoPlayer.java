// Stand-in for ExoPlayer 2 (player = renderer/device): keeps the prepared queue and the play state, plays nothing.
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.Collections;
import java.util.List;

public class SimpleExoPlayer {

    private MediaSource source;
    private boolean prepared;
    private boolean playWhenReady;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        source = mediaSource;
        prepared = true;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** 有非空队列、已 prepare 且 playWhenReady 时算在播放 */
    public boolean isPlaying() {
        return prepared && playWhenReady && !getQueue().isEmpty();
    }

    /** 停止后需重新 prepare 才能再播 */
    public void stop() {
        prepared = false;
    }

    public void release() {
        prepared = false;
        source = null;
    }

    /** The Uris of the prepared source, read live (sources added later show up too). */
    public List<Uri> getQueue() {
        return source == null ? Collections.<Uri>emptyList() : source.getUris();
    }
}
