/*
 * Timed sleep and rest screen that plays a queue of audio tracks with ExoPlayer. initView sets a
 * greeting for the time of day and creates the player, an empty concatenated source and the data
 * source factory. initData fills the picker options and, when the track request succeeds, appends
 * each URL to that source and prepares the player. In the picker, the confirm button starts
 * playback, switches to the playing layout and calls returnData, whose listener sets second and
 * starts the what-1 countdown. When the count reaches zero, message 2 stops playback and restores
 * the idle layout. exit_tv does the same at once and also cancels the countdown.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.gyf.immersionbar.ImmersionBar;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.sleep.R;
import com.gartadex.sleep.beans.PlayDetailBean;
import com.gartadex.sleep.beans.TimeBean;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.DateUtils;

import java.util.ArrayList;

public class SleepActivity extends BaseActivity {
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.rest_click)
    ImageView restClick;
    private OptionsPickerView<TimeBean> pvCustomOptions;
    /**
     * Only the index of the choice is used for the duration, through the switch in
     * onOptionsSelect; these labels are display text only. Changing an entry here needs a matching
     * change in that switch.
     */
    private String[] timeArr = {"15:00", "30:00", "45:00", "60:00"};
    private ArrayList<TimeBean> stringArrayList = new ArrayList<>();
    private ArrayList<String> playData = new ArrayList<>();

    @BindView(R.id.exit_tv)
    TextView exitTv;
    @BindView(R.id.lottie_layer_name)
    LottieAnimationView lottieLayerName;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.start_rest_tv)
    TextView startRestTv;
    private SimpleExoPlayer player;
    private ConcatenatingMediaSource concatenatedSource;
    private DataSource.Factory dataSourceFactory;
    private String titleName;
    /**
     * Seconds left in the current session, set from the picker index.
     */
    private int second;

    /**
     * Message 1 is a one-second tick. Any other what runs the stop branch, and only 2 is ever sent
     * to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (second > 0) {
                    second--;
                    // The remaining time is passed in milliseconds; for example, after the first
                    // tick of a 15-minute run this is 899 * 1000.
                    timeTv.setText(DateUtils.INSTANCE.parseTimeinSecToString(second * 1000, 13));
                    Message message = handler.obtainMessage(1);

                    handler.sendMessageDelayed(message, 1000);
                } else {
                    // Message 1 is not rescheduled here, so the tick chain ends, and the stop runs
                    // as its own message.
                    handler.sendEmptyMessage(2);
                }
            } else {
                //播放结束
                // Play may be asked for while the stream still buffers, so the request is
                // withdrawn as well.
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    player.stop();
                }
                // This restores the same idle layout that the exit_tv click sets.
                restClick.setVisibility(View.VISIBLE);
                startRestTv.setVisibility(View.VISIBLE);
                radiogroup.setVisibility(View.VISIBLE);
                lottieLayerName.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
                exitTv.setVisibility(View.GONE);

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        // Both messages are removed because a queued message 2 would otherwise call
        // getPlayWhenReady on the player, which has just been set to null.
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    @Override
    public View getTitleView() {
        return null;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SleepActivity.class));
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_sleep_layout;
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        initView();
        initData();
        initCustomOptionPicker();
    }

    /**
     * Fills stringArrayList synchronously, which is why it runs before initCustomOptionPicker
     * hands that list to the picker.
     */
    private void initData() {

        for (int i = 0; i < timeArr.length; i++) {
            stringArrayList.add(new TimeBean(timeArr[i]));
        }

        // The request always uses the same fixed id. Its callback uses player and
        // concatenatedSource, so initView must have run first.
        api.playDetail("294", new IBaseRequestImp<PlayDetailBean>() {
            @Override
            public void onRequestSuccess(PlayDetailBean playDetailBean) {
                // The order of the materials list becomes the play order of the queue.
                for (PlayDetailBean.MaterialsBean datum : playDetailBean.getMaterials()) {
                    playData.add(datum.getUrl());

                }

                for (int i = 0; i < playData.size(); i++) {
                    String s = playData.get(i).replace("\\", "");
                    MediaSource mediaSource = playMediaSource(s);
                    concatenatedSource.addMediaSource(mediaSource);
                }

                // This only prepares the player; playback waits for the picker's confirm button to
                // set playWhenReady.
                player.prepare(concatenatedSource);

            }
        });


    }

    private void initView() {

        ImmersionBar.with(this)
                .init();

        // Maps the period name to a type from 0 to 5. A name matching no case leaves type at -1,
        // so titleName stays null.
        int type = -1;
        String nowName = DateUtils.INSTANCE.getNowName();
        switch (nowName) {
            case "上午":
                type = 2;
                break;
            case "早上":
                type = 1;
                break;
            case "晚上":
                type = 3;
                break;
            case "凌晨":
                type = 0;
                break;
            case "中午":
                type = 4;
                break;
            case "下午":
                type = 5;
                break;
        }

        // Types 1 to 3 share a "good <period>" greeting. Type 0 suggests a lullaby, type 4 marks
        // the end of the morning, and type 5 suggests a short break.
        switch (type) {
            case 0:
                titleName = "已经" + DateUtils.INSTANCE.getNowName() + "了\n来首催眠曲伴你入睡吧";
                break;
            case 1:
                titleName = DateUtils.INSTANCE.getNowName() + "好\n音乐即力量,快来感受一下吧";
                break;
            case 2:
                titleName = DateUtils.INSTANCE.getNowName() + "好\n音乐即力量,快来感受一下吧";
                break;
            case 3:
                titleName = DateUtils.INSTANCE.getNowName() + "好\n音乐即力量,快来感受一下吧";
                break;
            case 4:
                titleName = DateUtils.INSTANCE.getNowName() + "了\n忙碌的上午结束了,听会儿舒适的音乐吧";
                break;
            case 5:
                titleName = DateUtils.INSTANCE.getNowName() + "咯\n小小的放松一下吧";
                break;
        }
        titleTv.setText(titleName);



        player = ExoPlayerFactory.newSimpleInstance(mContext);

        // Starts empty; tracks are added when the request in initData succeeds.
        concatenatedSource = new ConcatenatingMediaSource();


        dataSourceFactory = new DefaultDataSourceFactory(
                mContext, Util.getUserAgent(mContext, "com.gartadex.sleep"));


    }


    /**
     * Builds one progressive source per URL from the shared factory, so initView must have created
     * dataSourceFactory first.
     */
    private MediaSource playMediaSource(String url) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url));
    }


    /**
     * The two radio ids only swap the button icon and labels; the timer and the tracks are the
     * same in both modes.
     */
    @OnClick({R.id.back_click, R.id.rest_click, R.id.sleep_rb, R.id.rest_rb, R.id.exit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_click:
                finish();
                break;
            case R.id.rest_click:
                pvCustomOptions.show();
                break;
            case R.id.sleep_rb:
                restClick.setImageResource(R.drawable.sleep_btn_icon);
                startRestTv.setText("开始小憩");
                exitTv.setText("结束小憩");
                break;
            case R.id.rest_rb:
                restClick.setImageResource(R.drawable.rest_btn_icon);
                startRestTv.setText("开始休息");
                exitTv.setText("结束休息");
                break;
            case R.id.exit_tv:
                //播放结束
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    player.stop();
                }
                restClick.setVisibility(View.VISIBLE);
                startRestTv.setVisibility(View.VISIBLE);
                radiogroup.setVisibility(View.VISIBLE);
                lottieLayerName.setVisibility(View.GONE);
                timeTv.setVisibility(View.GONE);
                exitTv.setVisibility(View.GONE);

                // Unlike the handler's stop branch, this path must also cancel the pending tick,
                // or the countdown would keep running and later stop playback again.
                handler.removeMessages(1);
                break;
        }
    }


    /**
     * The picker is built once. Confirming it both starts playback and starts the timer.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String text = stringArrayList.get(options1).getPickerViewText()
                        ;
                timeTv.setText(text);
                // The index becomes a duration: 0 gives 900 s, 1 gives 1800, 2 gives 2700 and
                // anything else gives 3600. For example, choosing "30:00" sets 1800, and the first
                // tick shows 1799.
                switch (options1) {
                    case 0:
                        second = 60 * 15;
                        break;
                    case 1:
                        second = 60 * 30;
                        break;
                    case 2:
                        second = 60 * 45;
                        break;
                    default:
                        second = 60 * 60;
                        break;
                }
                // Sent with no delay, so the first decrement happens right away.
                handler.sendEmptyMessage(1);

            }
        })
                .setLayoutRes(R.layout.sleep_popup, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView affButton = v.findViewById(R.id.aff_click);
                        TextView canButton = v.findViewById(R.id.can_click);

                        affButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //开始播放音乐

                                //停止播放之前的音乐
                                if (player.isPlaying()) {
                                    player.stop();
                                }
                                //播放队列中的音乐

                                player.prepare(concatenatedSource);
                                player.setPlayWhenReady(true);

                                restClick.setVisibility(View.GONE);
                                startRestTv.setVisibility(View.GONE);
                                radiogroup.setVisibility(View.GONE);
                                lottieLayerName.setVisibility(View.VISIBLE);
                                exitTv.setVisibility(View.VISIBLE);
                                timeTv.setVisibility(View.VISIBLE);

                                // returnData sends the current wheel position to onOptionsSelect,
                                // which sets second and starts the countdown. It runs before
                                // dismiss so that the selection is reported.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        canButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the dialog without calling returnData, so neither
                                // the timer nor playback starts.
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(true)
                .setOutSideCancelable(false)
                .setContentTextSize(15)
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.white))
                .setTitleBgColor(ContextCompat.getColor(mContext, R.color.dialog_color))
                .setBgColor(ContextCompat.getColor(mContext, R.color.dialog_color))
                .build();


        // The picker has a single level. Each TimeBean supplies its label through
        // getPickerViewText, and the selected index comes back as options1.
        pvCustomOptions.setPicker(stringArrayList);
    }
}
