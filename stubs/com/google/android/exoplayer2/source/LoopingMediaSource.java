// Stand-in for ExoPlayer 2 (player = renderer/device): wraps one source to loop it; its queue is the wrapped one's.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    @Override
    public List<Uri> getUris() {
        return childSource.getUris();
    }
}
