/*
 * Detail screen for one item, given by the "id" extra. onBaseCreate builds the material list,
 * stores the id in the history kept in SharedPreferences, then fetches the details with playDetail
 * and refills the list. The list, the adapter and the click handler all share the materials field,
 * so a tap plays the URL of the material at the tapped position in VideoActivity.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.sleep.R;
import com.gartadex.sleep.beans.HistoryRecordBean;
import com.gartadex.sleep.beans.PlayDetailBean;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.RecyUtils;
import com.gartadex.sleep.utils.baserecycler.GlideUtils;
import com.gartadex.sleep.utils.baserecycler.RecyclerAdapter;
import com.gartadex.sleep.utils.baserecycler.RecyclerViewHolder;

import java.util.ArrayList;

/**
 * One video item fetched by the "id" extra: its name, picture and materials; a material plays in
 * VideoActivity. Opening the screen records the id in the watched history.
 */
public class VideoDetailActivity extends BaseActivity<Api> {

    private ImageView detailImg;
    private TextView detailNameTv;
    /**
     * Refilled in place, never replaced, so the list object passed to the adapter stays the one
     * the click handler reads.
     */
    private ArrayList<PlayDetailBean.MaterialsBean> materials = new ArrayList<>();
    private RecyclerAdapter<PlayDetailBean.MaterialsBean> materialAdapter;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_detail_layout;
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
    public void onBaseCreate(Bundle savedInstanceState) {
        String id = getIntent().getStringExtra("id");
        detailImg = findViewById(R.id.detail_img);
        detailNameTv = findViewById(R.id.detail_name_tv);
        findViewById(R.id.back_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RecyclerView materialRecy = findViewById(R.id.material_recy);
        // Every row uses adapter_material, whatever the viewType, and shows only the material
        // name.
        materialAdapter = new RecyclerAdapter<PlayDetailBean.MaterialsBean>(materials) {
            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.adapter_material;
            }

            @Override
            protected void bindData(RecyclerViewHolder holder, PlayDetailBean.MaterialsBean item, int position) {
                holder.setText(R.id.name_tv, item.getName());
            }
        };
        materialAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                // pos indexes materials directly; this holds only while the adapter has been told
                // about every change to the list.
                VideoActivity.startActivity(mContext, materials.get(pos).getUrl());
            }
        });
        RecyUtils.setRyLayoutManagerVer(materialRecy, mContext);
        materialRecy.setAdapter(materialAdapter);
        // Runs before the fetch, so the id is recorded even if the detail request fails.
        saveHistory(id);
        api.playDetail(id, new IBaseRequestImp<PlayDetailBean>() {
            @Override
            public void onRequestSuccess(PlayDetailBean data) {
                detailNameTv.setText(data.getName());
                // The server sends a relative picture path, which is joined to a fixed media base
                // address.
                GlideUtils.loadRoundCenterImage(detailImg, "https://media.sleepapp.example/" + data.getPic());
                // Cleared before adding, so a second result replaces the rows instead of adding to
                // them; a null materials list leaves the screen with no rows.
                materials.clear();
                if (data.getMaterials() != null) {
                    materials.addAll(data.getMaterials());
                }
                // Notified after both changes, so the adapter never sees a half-updated list.
                materialAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 历史记录: the id moves to the front of the stored list, so it is newest first without repeats.
     */
    private void saveHistory(String id) {
        Gson gson = new Gson();
        String spHistory = SPUtil.getString(mContext, "history", "history_key");
        // Absent data ("" from SPUtil) is not parsed; both a missing bean and a missing list start
        // empty.
        HistoryRecordBean bean = TextUtils.isEmpty(spHistory) ? null : gson.fromJson(spHistory, HistoryRecordBean.class);
        if (bean == null) {
            bean = new HistoryRecordBean();
        }
        ArrayList<String> idList = bean.getHistoryIdList();
        if (idList == null) {
            idList = new ArrayList<>();
        }
        // Removing first and then inserting at 0 keeps each id once and newest first; with [b, a,
        // c] and id a, remove gives [b, c] and the insert gives [a, b, c].
        idList.remove(id);
        idList.add(0, id);
        bean.setHistoryIdList(idList);
        // The whole bean is written back as JSON under the same file and key it was read from.
        SPUtil.save(mContext, "history", "history_key", gson.toJson(bean));
    }
}
