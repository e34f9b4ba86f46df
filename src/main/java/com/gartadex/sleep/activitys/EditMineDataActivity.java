/*
 * Profile editing screen: on start it fills the nickname and introduction fields from mineData,
 * and its save button posts both fields through editMineData. The screen closes only after the
 * server accepts the edit.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.net.BaseBack;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.sleep.R;
import com.gartadex.sleep.beans.MineDataBean;
import com.gartadex.sleep.net.Api;

import java.util.TreeMap;

/**
 * Edits the nickname and introduction; the Mine tab re-reads them when it resumes.
 */
public class EditMineDataActivity extends BaseActivity<Api> {

    private EditText nicknameEdit;
    private EditText introductionEdit;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, EditMineDataActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_mine_layout;
    }

    @Override
    public View getTitleView() {
        return findViewById(R.id.layout_title);
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        // The title view is layout_title, so this must run after the layout is set, which
        // BaseActivity does before onBaseCreate.
        setBackTitle("编辑资料");
        nicknameEdit = findViewById(R.id.nickname_edit);
        introductionEdit = findViewById(R.id.introduction_edit);
        findViewById(R.id.save_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // Fields are prefilled from the server; this override adds no error handler, so on an
        // error they stay empty or hold whatever the user typed.
        api.mineData(new IBaseRequestImp<MineDataBean>() {
            @Override
            public void onRequestSuccess(MineDataBean mineDataBean) {
                MineDataBean.UserInfoBean userInfoBean = mineDataBean.getUser_info();
                nicknameEdit.setText(userInfoBean.getNickname());
                introductionEdit.setText(userInfoBean.getIntroduction());
            }
        });
    }

    /**
     * Both fields are always sent, even when empty; the TreeMap orders the keys as introduction,
     * then nickname.
     */
    private void save() {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("nickname", nicknameEdit.getText().toString());
        treeMap.put("introduction", introductionEdit.getText().toString());
        // No error override, so the default does nothing and the screen stays open with the typed
        // text.
        api.editMineData(treeMap, new IBaseRequestImp<BaseBack>() {
            @Override
            public void onRequestSuccess(BaseBack baseBack) {
                ToastUtil.showShort(mContext, baseBack.getMsg());
                // Closes only after a success reply, showing the server's message first.
                finish();
            }
        });
    }
}
