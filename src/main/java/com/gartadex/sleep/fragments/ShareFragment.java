/*
 * Shows a list of posts (avatar, nickname, time, content) fetched with commentList, and lets a
 * user with a stored token send new text through pushComment. created applies ImmersionBar and
 * builds the adapter over communityBeans. Every resume and every unhide calls initData, which
 * empties the list, picks which panels to show from the stored token, and requests the entries for
 * id "293", appending them on reply. loadCount is bumped per reload and captured by each request,
 * so only the reply to the newest reload is shown. Clicks either start LoginActivity or send the
 * typed text through pushStr.
 */
package com.gartadex.sleep.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.ToastUtils;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.net.BaseBack;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.lib_base.views.BackEdit;
import com.gartadex.sleep.R;
import com.gartadex.sleep.activitys.login.LoginActivity;
import com.gartadex.sleep.beans.CommunityBean;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.RecyUtils;
import com.gartadex.sleep.utils.baserecycler.GlideUtils;
import com.gartadex.sleep.utils.baserecycler.RecyclerAdapter;
import com.gartadex.sleep.utils.baserecycler.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseFragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.not_login_ll)
    LinearLayout notLoginLl;
    @BindView(R.id.login_ll)
    NestedScrollView loginLl;
    @BindView(R.id.edit_ll)
    LinearLayout editLl;
    @BindView(R.id.edit_content)
    BackEdit editContent;

    /**
     * Filled only by the request callback in initData and emptied at the start of each reload;
     * each change is followed by notifyDataSetChanged on the adapter.
     */
    private ArrayList<CommunityBean.DataBean> communityBeans = new ArrayList<>();
    private RecyclerAdapter<CommunityBean.DataBean> communityBeanRecyclerAdapter;
    /**
     * Counts reloads; a reply to an earlier one is dropped.
     */
    private int loadCount;


    @Override
    public int getLayoutId() {
        return R.layout.frg_template_layout;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void created(View view) {
        ImmersionBar.with(this).init();
        initView();
    }

    private void initView() {
        communityBeanRecyclerAdapter = new RecyclerAdapter<CommunityBean.DataBean>(communityBeans) {
            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.community_adapter;
            }

            @Override
            protected void bindData(RecyclerViewHolder holder, CommunityBean.DataBean data, int position) {
                ImageView imageView = (ImageView) holder.findViewById(R.id.head_img);
                if (TextUtils.isEmpty(data.getAvatar())) {
                    imageView.setImageResource(R.drawable.def_head_icon);
                } else {
                    LogUtils.e("url==============" + data.getAvatar());
                    // A path that already contains "uploads" is joined to the host directly; any
                    // other value gets "/uploads/" put in between, so both a bare file name and a
                    // full upload path resolve.
                    if (data.getAvatar().contains("uploads")) {
                        GlideUtils.loadRoundCenterImage(imageView, 50, "https://www.host.example" + data.getAvatar());
                    } else {
                        GlideUtils.loadRoundCenterImage(imageView, 50, "https://www.host.example/uploads/" + data.getAvatar());
                    }
                }
                // An empty nickname shows a fixed default name instead of a blank row.
                if (TextUtils.isEmpty(data.getNickname())) {
                    holder.setText(R.id.name_tv, "用户3897892");
                } else {
                    holder.setText(R.id.name_tv, data.getNickname());
                }
                holder.setText(R.id.time_tv, data.getCreate_time());
                holder.setText(R.id.content_tv, data.getContent());
            }
        };
        RecyUtils.setRyLayoutManagerVer(recyclerView, mContext);
        recyclerView.setAdapter(communityBeanRecyclerAdapter);
    }

    private void initData() {
        // The list is cleared before the request, and the adapter told, so each reload replaces
        // the feed instead of appending to the previous one.
        communityBeans.clear();
        communityBeanRecyclerAdapter.notifyDataSetChanged();
        // Example: two quick resumes give rounds 1 and 2; if round 1's reply arrives after round 2
        // started, round (1) no longer equals loadCount (2) and it is dropped, so the list is not
        // filled twice.
        final int round = ++loadCount;
        // Login is judged only by a non-empty token string in shared preferences; with none, the
        // edit box and list are hidden and the notLoginLl panel shown, though the request below
        // still runs.
        if (TextUtils.isEmpty(SPUtil.getString(mContext, "apptoken", "apptoken_key"))) {
            editLl.setVisibility(View.GONE);
            loginLl.setVisibility(View.GONE);
            notLoginLl.setVisibility(View.VISIBLE);
        } else {
            editLl.setVisibility(View.VISIBLE);
            loginLl.setVisibility(View.VISIBLE);
            notLoginLl.setVisibility(View.GONE);
        }
        // Only onRequestSuccess adds to the list, so a failed request leaves the list empty after
        // the clear above.
        api.commentList("293", 1, new IBaseRequestImp<List<CommunityBean.DataBean>>() {
            @Override
            public void onRequestSuccess(List<CommunityBean.DataBean> data) {
                // A null or empty reply, or one to an earlier reload, returns before touching the
                // list or the adapter.
                if (data == null || data.size() <= 0 || round != loadCount) {
                    return;
                }
                communityBeans.addAll(data);
                communityBeanRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadData() {

    }

    /**
     * Reloads on every resume, including the first, since loadData does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * A fragment switched by show/hide gets no onResume, so becoming visible again is a second
     * reload trigger.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) initData();
    }

    @OnClick({R.id.login_community_click, R.id.push_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_community_click:
                LoginActivity.startActivity(mContext);
                break;
            case R.id.push_click:
                pushStr();
                break;
        }
    }

    private void pushStr() {
        // Blank input shows a prompt and returns. Otherwise the text is sent to 293; on success the
        // field is cleared and a pending-review notice is shown.
        if (TextUtils.isEmpty(editContent.getText().toString())) {
            ToastUtils.s(mContext, "请输入评论内容");
            return;
        }
        api.pushComment("293", editContent.getText().toString(), new IBaseRequestImp<BaseBack>() {
            @Override
            public void onRequestSuccess(BaseBack data) {
                // The field is cleared only here on success, so the typed text stays in place if
                // the send fails.
                editContent.setText(null);
                ToastUtil.showShort(mContext, "发言已提交后台审核,预计24小时内审核完毕即可显示");
            }
        });
    }
}
