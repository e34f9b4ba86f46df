/*
 * Shows a horizontal strip of recently watched videos and a three-column grid of videos, and opens
 * a video's detail screen when an item is tapped. loadData builds both adapters over two backing
 * lists and installs a pull-to-refresh listener, and each onResume scrolls to the top and triggers
 * that refresh. A refresh clears both lists and calls initData. initData reads saved history IDs
 * from shared preferences, requests each video's detail, and requests list pages 1 and 2; each
 * reply appends to its list and redraws its adapter. A counter captured per refresh keeps replies
 * from an older round out of the lists.
 */
package com.gartadex.sleep.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.sleep.R;
import com.gartadex.sleep.activitys.VideoDetailActivity;
import com.gartadex.sleep.beans.HistoryRecordBean;
import com.gartadex.sleep.beans.PlayBean;
import com.gartadex.sleep.beans.PlayDetailBean;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.RecyUtils;
import com.gartadex.sleep.utils.baserecycler.GlideUtils;
import com.gartadex.sleep.utils.baserecycler.RecyclerAdapter;
import com.gartadex.sleep.utils.baserecycler.RecyclerViewHolder;

import java.util.ArrayList;

public class VideoTeachingFrg extends BaseFragment {


    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.data_recy)
    RecyclerView dataRecy;
    @BindView(R.id.history_recy)
    RecyclerView hisRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    @Override
    public View getTitleView() {
        return null;
    }


    @Override
    public void created(View mContentView) {

    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }


    /**
     * These backing lists are handed to the two adapters, which read them directly, so every
     * change must be followed by notifyDataSetChanged, as each reply callback does.
     */
    private ArrayList<PlayDetailBean> hisPlayBeans = new ArrayList<>();
    private ArrayList<PlayBean.DataBean> playBeans = new ArrayList<>();

    private RecyclerAdapter<PlayBean.DataBean> playBeanRecyclerAdapter;
    private RecyclerAdapter<PlayDetailBean> hisPlayBeanRecyclerAdapter;
    /**
     * Counts refreshes; replies to an earlier one are dropped.
     */
    private int refreshCount;

    private void initData() {
        // Each callback below compares its captured round with the live counter. For example, a
        // first refresh sets round 1, a second refresh raises the counter to 2, and a page reply
        // from round 1 then sees 1 != 2 and is discarded instead of landing in the freshly cleared
        // list.
        final int round = ++refreshCount;
        // History is stored as a JSON HistoryRecordBean; an empty string, a null parse result or
        // an empty ID list each hide the history strip.
        String sp_history = SPUtil.getString(mContext, "history", "history_key");
        if (!TextUtils.isEmpty(sp_history)) {
            HistoryRecordBean historyRecordBean = new Gson().fromJson(sp_history, HistoryRecordBean.class);
            if (historyRecordBean != null) {
                ArrayList<String> historyIdList = historyRecordBean.getHistoryIdList();
                if (historyIdList != null && historyIdList.size() > 0) {
                    hisRecyclerView.setVisibility(View.VISIBLE);
                    for (String id : historyIdList) {
                        // One detail request goes out per saved ID, and each successful reply adds
                        // one item, so the strip fills one entry at a time.
                        api.playDetail(id, new IBaseRequestImp<PlayDetailBean>() {
                            @Override
                            public void onRequestSuccess(PlayDetailBean data) {
                                if (round != refreshCount) {
                                    return;
                                }
                                hisPlayBeans.add(data);
                                hisPlayBeanRecyclerAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    hisRecyclerView.setVisibility(View.GONE);
                }
            } else {
                hisRecyclerView.setVisibility(View.GONE);
            }
        } else {
            hisRecyclerView.setVisibility(View.GONE);
        }
        // Requests list pages 1 and 2, and both replies append to playBeans, so once both arrive
        // the grid holds the items of both pages.
        int page = 1;
        while (page <= 2) {
            api.playList(page, new IBaseRequestImp<PlayBean>() {
                @Override
                public void onRequestSuccess(PlayBean data) {
                    if (round != refreshCount) {
                        return;
                    }
                    playBeans.addAll(data.getData());
                    playBeanRecyclerAdapter.notifyDataSetChanged();
                }
            });
            page++;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resets the scroll position, then autoRefresh fires the listener set in initView, which
        // reloads everything, so initView must already have run.
        scrollview.scrollTo(0, 0);
        refresh.autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Showing the fragment again only scrolls to the top; it does not reload data.
            scrollview.scrollTo(0, 0);
        }
    }

    private void initView() {
        // 历史记录
        hisPlayBeanRecyclerAdapter = new RecyclerAdapter<PlayDetailBean>(hisPlayBeans) {
            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.adapter_video;
            }

            @Override
            protected void bindData(RecyclerViewHolder holder, PlayDetailBean item, int position) {
                ImageView video_img = (ImageView) holder.findViewById(R.id.video_img);
                holder.setText(R.id.name_tv, item.getName());
                // Pic values are paths joined onto a fixed media host to form the image URL.
                GlideUtils.loadRoundCenterImage(video_img, "https://media.sleepapp.example/" + item.getPic());
            }
        };
        RecyUtils.setRyLayoutManagerHor(hisRecyclerView, mContext);
        hisRecyclerView.setAdapter(hisPlayBeanRecyclerAdapter);
        hisPlayBeanRecyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // The tapped position indexes the same list the adapter draws, and the numeric id
                // is passed on as a string.
                VideoDetailActivity.startActivity(mContext, String.valueOf(hisPlayBeans.get(pos).getId()));
            }
        });
        // 视频列表
        playBeanRecyclerAdapter = new RecyclerAdapter<PlayBean.DataBean>(playBeans) {
            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.data_video;
            }

            @Override
            protected void bindData(RecyclerViewHolder holder, PlayBean.DataBean item, int position) {
                ImageView video_img = (ImageView) holder.findViewById(R.id.video_img);
                holder.setText(R.id.name_tv, item.getName());
                GlideUtils.loadRoundCenterImage(video_img, "https://media.sleepapp.example/" + item.getPic());
            }
        };
        // Lays the full list out in three columns, while the history strip above uses a horizontal
        // layout.
        RecyUtils.setRyLaSpanCount(dataRecy, mContext, 3);
        dataRecy.setAdapter(playBeanRecyclerAdapter);
        playBeanRecyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                VideoDetailActivity.startActivity(mContext, String.valueOf(playBeans.get(pos).getId()));
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first keeps a refresh from duplicating items already shown, because
                // initData only appends.
                hisPlayBeans.clear();
                playBeans.clear();
                initData();
                // Closes the refresh indicator once initData has issued its requests.
                refreshLayout.finishRefresh();
            }
        });
    }


    @Override
    public void loadData() {
        // Only builds the adapters and the refresh listener; the data arrives through the refresh
        // that onResume triggers.
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_video_teach_layout;
    }


    @OnClick({R.id.history_click, R.id.sel_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.history_click:
                break;
            case R.id.sel_click:
                break;
        }
    }
}
