// Stand-in for ExoPlayer 2 (player = renderer/device): the data source type; only its factory is named by callers.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
