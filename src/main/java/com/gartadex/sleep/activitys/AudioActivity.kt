/*
 * Plays a list of audio items fetched from the server as one continuous queue on an ExoPlayer
 * shown in a PlayerControlView. The caller passes an id through startActivity. initView sets a
 * greeting title from the current period of day, builds the player and the data source factory,
 * then calls api.playDetail with that id. On success, each material URL has its backslashes
 * stripped, becomes a progressive source and is appended to one concatenating source, which is
 * then prepared and started. onDestroy stops and releases the player, so the player field must
 * keep the single instance made in initView.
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
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp
import com.gartadex.sleep.R
import com.gartadex.sleep.beans.PlayDetailBean
import com.gartadex.sleep.net.Api
import com.gartadex.sleep.utils.DateUtils

class AudioActivity : BaseActivity<Api>(), View.OnClickListener {
    private var player: SimpleExoPlayer? = null
    private var dataSourceFactory: DefaultDataSourceFactory? = null
    private var concatenatedSource: ConcatenatingMediaSource? = null
    /**
     * Holds the material URLs in the order the response lists them, before each is turned into a
     * media source.
     */
    private var playData: ArrayList<String>? = arrayListOf()
    private var titleName: String? = null

    override fun getLayoutId(): Int {
        return R.layout.act_audio_layout
    }

    override fun getTitleView(): View? {
        return null
    }

    companion object {
        fun startActivity(context: Context, audioId: String) {
            val intent = Intent(context, AudioActivity::class.java)
            // The id goes under the "AUDIOID" extra key, the same key initView reads back.
            intent.putExtra("AUDIOID", audioId)
            context.startActivity(intent)
        }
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
            "凌晨" -> titleName = DateUtils.getNowName() + "了\n快来一首助眠曲伴你进入梦乡吧"
            "早上" -> titleName = DateUtils.getNowName() + "好\n用一首歌来开启今天的好心情"
            "晚上" -> titleName = DateUtils.getNowName() + "好\n快来一首助眠曲伴你进入梦乡吧"
        }
        findViewById<TextView>(R.id.titleTv).setText(titleName)
        val audioId = intent?.getStringExtra("AUDIOID")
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
        // Sources are added only inside the success callback, so if it never runs the player stays
        // unprepared and the control view has nothing to play.
        api.playDetail(audioId, object : IBaseRequestImp<PlayDetailBean>() {
            override fun onRequestSuccess(playDetailBean: PlayDetailBean) {
                for (material in playDetailBean.materials) {
                    playData?.add(material.url)
                }
                for (i in playData!!.indices) {
                    // Backslashes are removed before parsing, e.g. a\/b.mp3 becomes a/b.mp3.
                    var newUrl = playData!![i].replace("\\", "")
                    var source = playMediaSource(newUrl)
                    concatenatedSource!!.addMediaSource(source)
                }
                // Prepare runs once, after every source is appended, so playback starts at the
                // first material and moves through the rest in order.
                player?.prepare(concatenatedSource)
                player?.playWhenReady = true
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped and released whether it plays, is paused or has finished; a player
        // that was never made is skipped.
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
