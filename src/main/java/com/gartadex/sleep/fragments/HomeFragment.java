/*
 * Runs the home screen. created builds the greeting, a banner and a vertical list, then starts an
 * HTTP request whose reply fills the almanac text views. loadData requests three playDetail
 * groups, each becoming one list row of three tappable items, and prefetches the material URLs of
 * group "287" for the item1_click shortcut. Rows live in homeDataBeanArrayList, which the adapter
 * reads and getData appends to. A tap on a row item opens PayActivity or AudioPlayActivity
 * depending on payStatus, comStatus and the server version compared with the installed one;
 * payStatus is read again on each onResume.
 */
package com.gartadex.sleep.fragments;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.sleep.R;
import com.gartadex.sleep.activitys.AudioPlayActivity;
import com.gartadex.sleep.activitys.PayActivity;
import com.gartadex.sleep.beans.HomeBean;
import com.gartadex.sleep.beans.HomeListBean;
import com.gartadex.sleep.beans.JuheBean;
import com.gartadex.sleep.beans.PlayDetailBean;
import com.gartadex.sleep.beans.XbannerDataBean;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.DateUtils;
import com.gartadex.sleep.utils.PackageUtils;
import com.gartadex.sleep.utils.RecyUtils;
import com.gartadex.sleep.utils.ServerJudge;
import com.gartadex.sleep.utils.baserecycler.RecyclerAdapter;
import com.gartadex.sleep.utils.baserecycler.RecyclerViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.date_tv_detail)
    TextView dateTvDetail;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.yi_content)
    TextView yiContent;
    @BindView(R.id.ji_content)
    TextView jiContent;

    /**
     * Banner models, one per drawable in imgArr, filled once in initView.
     */
    private ArrayList<XbannerDataBean> xbannerDataBeans = new ArrayList<>();
    private int[] imgArr = {R.drawable.banner_1};
    /**
     * Shared with homeDataBeanRecyclerAdapter: each getData reply appends one row and notifies the
     * adapter, and nothing in this class removes rows.
     */
    private ArrayList<HomeListBean> homeDataBeanArrayList = new ArrayList<>();
    private RecyclerAdapter<HomeListBean> homeDataBeanRecyclerAdapter;
    /**
     * Material URLs of group "287", filled by loadData; only the first one is used, by
     * item1_click.
     */
    private ArrayList<String> urlArraylist = new ArrayList<>();
    /**
     * Group ids requested by loadData; getData picks the image set by id, "288" to img1Arr, "289"
     * to img2Arr, any other id to img3Arr.
     */
    private String[] idArr = new String[]{"288", "289", "292"};
    /**
     * Each image array has three entries, indexed by a material's position 0 to 2 within its
     * group.
     */
    private int[] img1Arr = new int[]{R.drawable.yunliu, R.drawable.tinghai, R.drawable.xilan};
    private int[] img2Arr = new int[]{R.drawable.xiaoqi1, R.drawable.xiaoqi2, R.drawable.xiaoqi3};
    private int[] img3Arr = new int[]{R.drawable.dongman1, R.drawable.dongman2, R.drawable.dongman3};
    /**
     * Status strings from ServerJudge; the exact value "0" steers the item clicks set up in
     * bindData.
     */
    private String payStatus;
    private String comStatus;
    /**
     * Version reported by ServerJudge, compared with the installed PackageUtils.getVersionCode on
     * every item click.
     */
    private int versionCode;

    @Override
    public void created(View view) {
        // initView creates homeDataBeanRecyclerAdapter, which every getData reply notifies, so it
        // has to exist before those replies are handled.
        initView();
        getJuheData();
    }

    private void getJuheData() {
        // Today's date string comes from DateUtils with format code 6 and is sent as the date
        // query parameter.
        String timeStr = DateUtils.INSTANCE.parseTimeinSecToString(System.currentTimeMillis(), 6);
        // The host can be replaced through the juhe.host system property; otherwise the built-in
        // default host is used.
        String url = System.getProperty("juhe.host", "http://v.juhe.cn/") + "laohuangli/d?date=" + timeStr + "&key=YOUR_JUHE_API_KEY";
        // A new client is built for this call; enqueue runs the request asynchronously, so
        // getJuheData returns at once.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // Network failures are ignored, leaving the almanac views with their layout text.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                // An OkHttp response body can be read as a string only once; it is parsed straight
                // into JuheBean.
                JuheBean juheBean = gson.fromJson(response.body().string(), JuheBean.class);
                // Error code 10012 ends the callback with the views untouched; any other code goes
                // on to the result check.
                if (juheBean.getError_code() == 10012) {
                    return;
                }
                JuheBean.ResultBean resultBean = juheBean.getResult();
                // A missing result also leaves the views untouched.
                if (resultBean != null) {
                    // The callback runs on OkHttp's thread; views are changed on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception while filling the views, for example a view field
                            // already set to null by HomeFragment_ViewBinding.unbind when the
                            // reply comes late, is logged instead of thrown.
                            try {
                                dateTvDetail.setText(resultBean.getWuxing());
                                contentTv.setText(resultBean.getBaiji());
                                // An empty or null yi or ji value shows the fallback text 无
                                // instead of a blank line.
                                yiContent.setText(TextUtils.isEmpty(resultBean.getYi()) ? "无" : resultBean.getYi());
                                jiContent.setText(TextUtils.isEmpty(resultBean.getJi()) ? "无" : resultBean.getJi());
                            } catch (Exception e) {
                                LogUtils.e("e===" + e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_home_layout;
    }

    @Override
    public View getTitleView() {
        return null;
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

    /**
     * The three status values are read here and reused by every item click; payStatus is read
     * again in onResume.
     */
    private void initView() {
        payStatus = ServerJudge.INSTANCE.getPayStatus(mContext);
        comStatus = ServerJudge.INSTANCE.getComStatus(mContext);
        versionCode = ServerJudge.INSTANCE.getVersion(mContext);
        // Greeting text is DateUtils.getNowName followed by 好.
        titleTv.setText(DateUtils.INSTANCE.getNowName() + "好");
        // With the single drawable in imgArr, the banner gets exactly one page.
        for (int i = 0; i < imgArr.length; i++) {
            XbannerDataBean xbannerDataBean = new XbannerDataBean();
            xbannerDataBean.setImg(imgArr[i]);
            xbannerDataBeans.add(xbannerDataBean);
        }
        xbanner.setBannerData(R.layout.home_img_layout, xbannerDataBeans);
        // Called for each banner page: the page view comes from home_img_layout, and its img view
        // gets the bean's drawable as background.
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imgView = view.findViewById(R.id.img);
                XbannerDataBean xbannerDataBean = (XbannerDataBean) model;
                imgView.setBackgroundResource(xbannerDataBean.getImg());
            }
        });
        // The adapter reads homeDataBeanArrayList directly, so getData only has to append and call
        // notifyDataSetChanged.
        homeDataBeanRecyclerAdapter = new RecyclerAdapter<HomeListBean>(homeDataBeanArrayList) {
            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.adapter_home;
            }

            // Each row needs at least three HomeBeans; getData always builds exactly three, one
            // per material at index 0 to 2. Titles are shown with ".mp3" removed, so "rain.mp3"
            // shows as "rain".
            @Override
            protected void bindData(RecyclerViewHolder holder, HomeListBean bean, int position) {
                ImageView item1Img = (ImageView) holder.findViewById(R.id.item_img1);
                ImageView item2Img = (ImageView) holder.findViewById(R.id.item_img2);
                ImageView item3Img = (ImageView) holder.findViewById(R.id.item_img3);
                holder.setText(R.id.item_title_name, bean.getTitleName());
                holder.setText(R.id.item_content1, bean.getHomeBean().get(0).getTitleName().replace(".mp3", ""));
                holder.setText(R.id.item_content2, bean.getHomeBean().get(1).getTitleName().replace(".mp3", ""));
                holder.setText(R.id.item_content3, bean.getHomeBean().get(2).getTitleName().replace(".mp3", ""));
                item1Img.setImageResource(bean.getHomeBean().get(0).getImg());
                item2Img.setImageResource(bean.getHomeBean().get(1).getImg());
                item3Img.setImageResource(bean.getHomeBean().get(2).getImg());

                // Captured by the three click listeners below, which differ only in the index 0, 1
                // or 2 they play.
                ArrayList<HomeBean> homeBean = bean.getHomeBean();
                item1Img.setOnClickListener(new View.OnClickListener() {
                    // Decision shared by all three items. If the server version is higher than the
                    // installed one, payStatus "0" opens PayActivity and any other value plays.
                    // Otherwise comStatus "0" plays at once; if not, payStatus decides as before.
                    // Example: server 5, installed 4, payStatus "0" gives the pay screen; server
                    // 4, installed 4, comStatus "0" plays even with payStatus "0".
                    @Override
                    public void onClick(View v) {
                        //服务端版本高于当前安装版本
                        if (versionCode > PackageUtils.getVersionCode(mContext)) {
                            // Only the exact string "0" counts as unpaid; any other value, null
                            // included, goes to playback.
                            if ("0".equals(payStatus)) {
                                PayActivity.startActivity(mContext);
                            } else {
                                AudioPlayActivity.Companion.startActivity(mContext, homeBean.get(0).getUrl());
                            }
                        } else {
                            if ("0".equals(comStatus)) {
                                AudioPlayActivity.Companion.startActivity(mContext, homeBean.get(0).getUrl());
                            } else {
                                if ("0".equals(payStatus)) {
                                    PayActivity.startActivity(mContext);
                                } else {
                                    AudioPlayActivity.Companion.startActivity(mContext, homeBean.get(0).getUrl());
                                }
                            }
                        }
                    }
                });
                // Same rule as item1Img, playing the second material.
                item2Img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //服务端版本高于当前安装版本
                        if (versionCode > PackageUtils.getVersionCode(mContext)) {
                            if ("0".equals(payStatus)) {
                                PayActivity.startActivity(mContext);
                            } else {
                                AudioPlayActivity.Companion.startActivity(mContext, homeBean.get(1).getUrl());
                            }
                        } else {
                            if ("0".equals(comStatus)) {
                                AudioPlayActivity.Companion.startActivity(mContext, homeBean.get(1).getUrl());
                            } else {
                                if ("0".equals(payStatus)) {
                                    PayActivity.startActivity(mContext);
                                } else {
                                    AudioPlayActivity.Companion.startActivity(mContext, homeBean.get(1).getUrl());
                                }
                            }
                        }

                    }
                });
                // Same rule again, playing the third material.
                item3Img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //服务端版本高于当前安装版本
                        if (versionCode > PackageUtils.getVersionCode(mContext)) {
                            if ("0".equals(payStatus)) {
                                PayActivity.startActivity(mContext);
                            } else {
                                AudioPlayActivity.Companion.startActivity(mContext, homeBean.get(2).getUrl());
                            }
                        } else {
                            if ("0".equals(comStatus)) {
                                AudioPlayActivity.Companion.startActivity(mContext, homeBean.get(2).getUrl());
                            } else {
                                if ("0".equals(payStatus)) {
                                    PayActivity.startActivity(mContext);
                                } else {
                                    AudioPlayActivity.Companion.startActivity(mContext, homeBean.get(2).getUrl());
                                }
                            }
                        }
                    }
                });

            }
        };
        // The vertical layout manager from RecyUtils is set before the adapter is attached.
        RecyUtils.setRyLayoutManagerVer(recyclerview, mContext);
        recyclerview.setAdapter(homeDataBeanRecyclerAdapter);
    }

    @Override
    public void loadData() {
        // One playDetail request per id; each successful reply appends its own row, so row order
        // follows the order in which the replies are handled.
        for (int i = 0; i < idArr.length; i++) {
            getData(idArr[i]);
        }
        //提前拿到itemClick Url
        api.playDetail("287", new IBaseRequestImp<PlayDetailBean>() {
            // Until this reply arrives, urlArraylist is empty and item1_click does nothing;
            // another loadData call appends the same URLs after the first ones, leaving index 0
            // unchanged.
            @Override
            public void onRequestSuccess(PlayDetailBean playDetailBean) {
                for (PlayDetailBean.MaterialsBean materialsBean : playDetailBean.getMaterials()) {
                    urlArraylist.add(materialsBean.getUrl());
                }
            }
        });
    }

    private void getData(final String id) {
        api.playDetail(id, new IBaseRequestImp<PlayDetailBean>() {
            @Override
            public void onRequestSuccess(PlayDetailBean playDetailBean) {
                ArrayList<HomeBean> homeBeanArrayList = new ArrayList<>();
                List<PlayDetailBean.MaterialsBean> materialsArr = playDetailBean.getMaterials();

                // Only the first three materials are used, so a group needs at least three; any
                // further ones are ignored.
                for (int i = 0; i < 3; i++) {
                    PlayDetailBean.MaterialsBean materialsBean = materialsArr.get(i);
                    // def_head_icon is only a starting value, because the switch below sets an
                    // image in every case.
                    HomeBean homeBean = new HomeBean(materialsBean.getName(), materialsBean.getUrl(), R.drawable.def_head_icon);
                    // Example: id "289" with i = 1 takes img2Arr[1], xiaoqi2; id "292" falls to
                    // the default branch and uses img3Arr.
                    switch (id) {
                        case "288":
                            homeBean.setImg(img1Arr[i]);
                            break;
                        case "289":
                            homeBean.setImg(img2Arr[i]);
                            break;
                        default:
                            homeBean.setImg(img3Arr[i]);
                            break;
                    }
                    homeBeanArrayList.add(homeBean);
                }
                // The group's own name becomes the row title.
                homeDataBeanArrayList.add(new HomeListBean(playDetailBean.getName(), homeBeanArrayList));
                homeDataBeanRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.item1_click, R.id.item2_click, R.id.item3_click})
    public void onViewClicked(View view) {
        // A tap on item1_click plays the first prefetched URL of group "287", but only once that
        // list is non-empty.
        switch (view.getId()) {
            case R.id.item1_click:
                if (!urlArraylist.isEmpty()) {
                    AudioPlayActivity.Companion.startActivity(mContext, urlArraylist.get(0));
                }
                break;
        }
    }
}
