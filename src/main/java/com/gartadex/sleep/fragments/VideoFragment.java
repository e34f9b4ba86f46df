/*
 * Shows two two-column grids of fixed audio entries plus two shortcut views, and on each tap
 * decides whether to start AudioActivity or PayActivity. created reads payStatus, comStatus and
 * versionCode from ServerJudge and builds both adapters, and loadData then fills the grids from
 * the parallel arrays below. onResume refreshes payStatus only; comStatus and versionCode stay as
 * read in created. Every tap, in either grid or on either shortcut, runs the same nested check on
 * those stored values.
 */
package com.gartadex.sleep.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartadex.sleep.R;
import com.gartadex.sleep.activitys.AudioActivity;
import com.gartadex.sleep.activitys.PayActivity;
import com.gartadex.sleep.beans.HomeBean;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.PackageUtils;
import com.gartadex.sleep.utils.RecyUtils;
import com.gartadex.sleep.utils.ServerJudge;
import com.gartadex.sleep.utils.baserecycler.RecyclerAdapter;
import com.gartadex.sleep.utils.baserecycler.RecyclerViewHolder;

import java.util.ArrayList;

public class VideoFragment extends BaseFragment {


    @BindView(R.id.top_recyclerview)
    RecyclerView topRecyclerview;
    @BindView(R.id.bottom_recyclerview)
    RecyclerView bottomRecyclerview;
    @BindView(R.id.jingxuan)
    TextView jingxuan;
    @BindView(R.id.horscrollview)
    HorizontalScrollView horscrollview;

    private ArrayList<HomeBean> topMusicBeanArrayList = new ArrayList<HomeBean>();
    private ArrayList<HomeBean> botMusicBeanArrayList = new ArrayList<HomeBean>();
    private RecyclerAdapter<HomeBean> musicTopBeanRecyclerAdapter;
    private RecyclerAdapter<HomeBean> musicBotBeanRecyclerAdapter;

    /**
     * Both statuses are only ever compared with the string "0"; null or any other value counts as
     * not "0".
     */
    private String payStatus;
    private String comStatus;
    /**
     * Read once from ServerJudge and compared on every tap with PackageUtils.getVersionCode.
     */
    private int versionCode;

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void created(View view) {
        initView();
    }

    @Override
    public void loadData() {
        initData();
    }

    /**
     * The payment status is read again whenever the main screen comes back, so a purchase made in
     * PayActivity counts at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        payStatus = ServerJudge.INSTANCE.getPayStatus(mContext);
    }

    private void initView() {
        // The statuses and the server version are read here; payStatus is read again in onResume.
        payStatus = ServerJudge.INSTANCE.getPayStatus(mContext);
        comStatus = ServerJudge.INSTANCE.getComStatus(mContext);
        versionCode = ServerJudge.INSTANCE.getVersion(mContext);
        // When comStatus is "0" the heading and the horizontal shortcut row are hidden; this is
        // decided once, so a later change to comStatus shows only after the view is created again.
        jingxuan.setVisibility("0".equals(comStatus) ? View.GONE : View.VISIBLE);
        horscrollview.setVisibility("0".equals(comStatus) ? View.GONE : View.VISIBLE);
        musicTopBeanRecyclerAdapter = new RecyclerAdapter<HomeBean>(topMusicBeanArrayList) {
            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.adapter_music;
            }

            @Override
            protected void bindData(RecyclerViewHolder holder, HomeBean data, int position) {
                ImageView img = (ImageView) holder.findViewById(R.id.adapter_img);
                Glide.with(VideoFragment.this.mContext).load(data.getImg()).into(img);
                holder.setText(R.id.adapter_name, data.getTitleName());
            }
        };
        // Both grids use the same row layout and a span count of 2 through RecyUtils.
        RecyUtils.setRyLaSpanCount(topRecyclerview, mContext, 2);
        topRecyclerview.setAdapter(musicTopBeanRecyclerAdapter);
        // Tap rule: if versionCode exceeds PackageUtils.getVersionCode, payStatus "0" opens
        // PayActivity and anything else plays. Otherwise comStatus "0" plays without the pay
        // check, and any other comStatus falls back to the same payStatus test. Example:
        // versionCode 5 against 4 with payStatus "0" gives PayActivity; 4 against 4 with comStatus
        // "0" plays directly.
        musicTopBeanRecyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // PackageUtils.getVersionCode is read on every tap, while versionCode was read
                // once in initView.
                if (versionCode > PackageUtils.getVersionCode(mContext)) {
                    if ("0".equals(payStatus)) {
                        PayActivity.startActivity(mContext);
                    } else {
                        // The item is looked up by position in the list behind this grid, and its
                        // getUrl value is what AudioActivity receives.
                        AudioActivity.Companion.startActivity(mContext, topMusicBeanArrayList.get(position).getUrl());
                    }
                } else {
                    if ("0".equals(comStatus)) {
                        AudioActivity.Companion.startActivity(mContext, topMusicBeanArrayList.get(position).getUrl());
                    } else {
                        if ("0".equals(payStatus)) {
                            PayActivity.startActivity(mContext);
                        } else {
                            AudioActivity.Companion.startActivity(mContext, topMusicBeanArrayList.get(position).getUrl());
                        }
                    }
                }
            }
        });
        musicBotBeanRecyclerAdapter = new RecyclerAdapter<HomeBean>(botMusicBeanArrayList) {
            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.adapter_music;
            }

            @Override
            protected void bindData(RecyclerViewHolder holder, HomeBean data, int position) {
                ImageView img = (ImageView) holder.findViewById(R.id.adapter_img);
                Glide.with(VideoFragment.this.mContext).load(data.getImg()).into(img);
                holder.setText(R.id.adapter_name, data.getTitleName());
            }
        };
        RecyUtils.setRyLaSpanCount(bottomRecyclerview, mContext, 2);
        bottomRecyclerview.setAdapter(musicBotBeanRecyclerAdapter);
        // Same rule as the top grid, applied to botMusicBeanArrayList.
        musicBotBeanRecyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (versionCode > PackageUtils.getVersionCode(mContext)) {
                    if ("0".equals(payStatus)) {
                        PayActivity.startActivity(mContext);
                    } else {
                        AudioActivity.Companion.startActivity(mContext, botMusicBeanArrayList.get(position).getUrl());
                    }
                } else {
                    if ("0".equals(comStatus)) {
                        AudioActivity.Companion.startActivity(mContext, botMusicBeanArrayList.get(position).getUrl());
                    } else {
                        if ("0".equals(payStatus)) {
                            PayActivity.startActivity(mContext);
                        } else {
                            AudioActivity.Companion.startActivity(mContext, botMusicBeanArrayList.get(position).getUrl());
                        }
                    }
                }
            }
        });
    }

    /**
     * Index i of each name array pairs with the same index in its image and id arrays; initData
     * loops over the name array's length, so the image and id arrays must be at least as long and
     * kept in the same order.
     */
    private String[] titleName = new String[]{"海浪", "柔和", "冥想", "白噪音"};
    private String[] broadcastingName = new String[]{"哄睡小故事", "暖心故事", "民谣", "科学"};
    private int[] imgArr1 = {R.drawable.hailang, R.drawable.rouhe, R.drawable.mingxiang, R.drawable.baizaoyin};
    private int[] imgArr2 = {R.drawable.hongshui, R.drawable.nuanxin, R.drawable.minyao, R.drawable.kexue};
    private String[] idArr1 = {"294", "295", "296", "297"};
    private String[] idArr2 = {"298", "299", "300", "301"};

    /**
     * Adds four HomeBean entries to each list from the arrays and then notifies the matching
     * adapter; both adapters must already exist, so initView has to have run first.
     */
    private void initData() {
        for (int i = 0; i < titleName.length; i++) {
            // HomeBean gets the title, the id string and the drawable for index i; for example, i
            // = 0 pairs the first title with "294" and imgArr1[0].
            HomeBean musicBean = new HomeBean(titleName[i], idArr1[i], imgArr1[i]);
            topMusicBeanArrayList.add(musicBean);
        }
        musicTopBeanRecyclerAdapter.notifyDataSetChanged();
        for (int i = 0; i < broadcastingName.length; i++) {
            HomeBean musicBean = new HomeBean(broadcastingName[i], idArr2[i], imgArr2[i]);
            botMusicBeanArrayList.add(musicBean);
        }
        musicBotBeanRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_video_layout;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    /**
     * The two shortcuts apply the same tap rule as the grids, passing the fixed values "302" and
     * "303" to AudioActivity instead of a list item's value.
     */
    @OnClick({R.id.asmr_click, R.id.guigushi_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.asmr_click:
                // Example: with equal versions and comStatus "1", payStatus "0" opens PayActivity
                // rather than playing "302".
                if (versionCode > PackageUtils.getVersionCode(mContext)) {
                    if ("0".equals(payStatus)) {
                        PayActivity.startActivity(mContext);
                    } else {
                        AudioActivity.Companion.startActivity(mContext, "302");
                    }
                } else {
                    if ("0".equals(comStatus)) {
                        AudioActivity.Companion.startActivity(mContext, "302");
                    } else {
                        if ("0".equals(payStatus)) {
                            PayActivity.startActivity(mContext);
                        } else {
                            AudioActivity.Companion.startActivity(mContext, "302");
                        }
                    }
                }
                break;
            case R.id.guigushi_click:
                if (versionCode > PackageUtils.getVersionCode(mContext)) {
                    if ("0".equals(payStatus)) {
                        PayActivity.startActivity(mContext);
                    } else {
                        AudioActivity.Companion.startActivity(mContext, "303");
                    }
                } else {
                    if ("0".equals(comStatus)) {
                        AudioActivity.Companion.startActivity(mContext, "303");
                    } else {
                        if ("0".equals(payStatus)) {
                            PayActivity.startActivity(mContext);
                        } else {
                            AudioActivity.Companion.startActivity(mContext, "303");
                        }
                    }
                }
                break;
        }
    }
}
