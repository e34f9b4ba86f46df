/*
 * Plays one video whose address arrives in the "url" extra, and closes when back_click is tapped.
 * startActivity packs the address and onBaseCreate reads it. It then configures a controller with
 * a placeholder image, attaches it and starts playback at once, and onStop releases the player
 * through the library's manager.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.gartadex.sleep.R;
import com.gartadex.sleep.net.Api;

public class VideoActivity extends BaseActivity<Api> {

    @BindView(R.id.nice_video_player)
    NiceVideoPlayer niceVideoPlayer;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    String url;
    /**
     * The extra key must stay "url" to match the read in initData.
     */
    public static void startActivity(Context mContext,String url){
        Intent intent=new Intent(mContext,VideoActivity.class);
        intent.putExtra("url",url);
        mContext.startActivity(intent);
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        // A missing extra yields a null url, which is passed to setUp unchanged.
        url=getIntent().getStringExtra("url");
        niceVideoPlayer.setPlayerType(111);
        TxVideoPlayerController controller = new TxVideoPlayerController(mContext);
        controller.setLenght(98000);
        controller.setTitle(null);
        controller.setImage(R.drawable.def_img);
        niceVideoPlayer.setController(controller);
        niceVideoPlayer.setUp(url, null);
        niceVideoPlayer.start();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Release happens on every stop, and nothing in this class sets the player up again
        // afterwards.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_layout;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @OnClick(R.id.back_click)
    public void onViewClicked(View view) {
        if (view.getId()==R.id.back_click){
            finish();
        }
    }
}
