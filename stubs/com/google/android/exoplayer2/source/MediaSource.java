// Stand-in for ExoPlayer 2 (player = renderer/device): a media source is just the Uris it would play.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.List;

public interface MediaSource {

    List<Uri> getUris();
}
