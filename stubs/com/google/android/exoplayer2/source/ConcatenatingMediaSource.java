// Stand-in for ExoPlayer 2 (player = renderer/device): a playlist of sources, in the order added.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> sources = new ArrayList<>();

    public void addMediaSource(MediaSource mediaSource) {
        sources.add(mediaSource);
    }

    @Override
    public List<Uri> getUris() {
        List<Uri> uris = new ArrayList<>();
        for (MediaSource source : sources) {
            uris.addAll(source.getUris());
        }
        return uris;
    }
}
