/*
 * Plays one audio URL, passed in through startActivity, as a queue of repeated copies. initView
 * sets a greeting title from the current period of day and attaches a new ExoPlayer to the
 * PlayerControlView. It then strips backslashes from the URL and appends one progressive source
 * per repetition to a concatenating source, which is prepared and started automatically. The same
 * URL and data source factory are also used to build an extractor source and a looping wrapper,
 * both kept in fields. onDestroy stops and releases the player.
 */
package com.gartadex.sleep.activitys

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.gartadex.sleep.R
import com.gartadex.sleep.net.Api
import com.gartadex.sleep.utils.DateUtils

class AudioPlayActivity : BaseActivity<Api>(), View.OnClickListener {
    private var player: SimpleExoPlayer? = null
    private var source: MediaSource? = null
    private var dataSourceFactory: DefaultDataSourceFactory? = null
    private var concatenatedSource: ConcatenatingMediaSource? = null
    private var loopingSource: LoopingMediaSource? = null
    private var titleName: String? = null

    companion object {
        fun startActivity(context: Context, audioUrl: String) {
            val intent = Intent(context, AudioPlayActivity::class.java)
            // The URL goes under the "AUDIOURL" extra key, which initView reads back.
            intent.putExtra("AUDIOURL", audioUrl)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_audioplay_layout
    }

    override fun getTitleView(): View? {
        return null
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
    }

    override fun onApiCreate(): Api {
        return Api(mContext)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backClick -> {
                finish()
            }
        }
    }

    fun initView() {
        // Matches only the six listed period names; for any other value titleName stays null and
        // the title view is given null.
        when (DateUtils.getNowName()) {
            "上午" -> titleName = DateUtils.getNowName() + "好\n把音乐转化为动力吧"
            "下午" -> titleName = DateUtils.getNowName() + "咯\n听说歌声与效率会发生反应"
            "中午" -> titleName = DateUtils.getNowName() + "好\n来听一首柔和的音乐"
            "凌晨" -> titleName = DateUtils.getNowName() + "了\n来首助眠曲陪你进入梦想吧"
            "早上" -> titleName = DateUtils.getNowName() + "好\n用一首歌来开启今天的好心情"
            "晚上" -> titleName = DateUtils.getNowName() + "好\n快来一首助眠曲伴你进入梦乡吧"
        }
        findViewById<TextView>(R.id.titleTv).setText(titleName)
        val audioUrl = intent?.getStringExtra("AUDIOURL")
        findViewById<ImageView>(R.id.backClick).setOnClickListener(this)
        player = ExoPlayerFactory.newSimpleInstance(mContext)
        val view = findViewById<PlayerControlView>(R.id.audioView)
        if (view != null) {
            view.setPlayer(player)
        }
        concatenatedSource = ConcatenatingMediaSource()
        dataSourceFactory = DefaultDataSourceFactory(
            mContext,
            Util.getUserAgent(mContext, "com.gartadex.sleep")
        )
        // Backslashes are removed once, e.g. a\/b.mp3 becomes a/b.mp3, and that single string is
        // parsed for every source built below.
        var url = audioUrl?.replace("\\", "")
        // 同一音频重复排入 11 次
        for (i in 0..10) {
            var source = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url))
            concatenatedSource?.addMediaSource(source)
        }
        // Builds from the same cleaned URL and shared factory; the result is kept in source and
        // wrapped in loopingSource.
        val extractorSource = ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.parse(url))
        source = extractorSource
        loopingSource = LoopingMediaSource(extractorSource)
        // The player is prepared with the concatenating source, so playback stops after the last
        // repetition.
        player?.prepare(concatenatedSource)
        player?.playWhenReady = true
    }


    override fun onDestroy() {
        super.onDestroy()
        // Release happens whether it plays or not; a player that was never made is skipped.
        if (player != null) {
            player?.stop()
            player?.release()
            player = null
        }
    }

    private fun playMediaSource(url: String): MediaSource {
        // Uses the factory assigned in initView, so it must not be called before that assignment.
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
    }
}
