/*
 * Lets the user choose a new avatar from a list fetched from the server and saves the choice.
 * initView colours the title's right button, caches the current Account, sets up a 3-column grid
 * and asks for the avatar list. The list result preselects the server's default entry. The right
 * button sends the selected avatar's id. A success on request code 1 copies the image URL into the
 * account, stores it, returns it to the caller under "avatar" and finishes the activity.
 */
package com.pribevan.xsb_mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.share.ToastHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.MineAvatarAdapter;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.presenter.MineAvatarPresenter;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.utils.EventTracker;

import java.util.HashMap;
import java.util.List;

/**
 * 头像修改页面
 */
public class MineEditAvatarActivity extends BaseActivity<MineAvatarPresenter> {

    @BindView(R2.id.rv_avatar)
    RecyclerView mRvAvatar;
    MineAvatarAdapter mAdapter;
    Account mAccount;

    @Override
    public void initView(MineAvatarPresenter presenter) {
        titleView.getTv_right_one().setTextColor(getResources().getColor(R.color.color_normal_theme));
        mAccount = XSBCoreApplication.getInstance().getAccount();
        mRvAvatar.setLayoutManager(new GridLayoutManager(this, 3));
        // The select callback is empty; the adapter tracks the selection itself, and it is read
        // when the right button is tapped.
        mRvAvatar.setAdapter(mAdapter = new MineAvatarAdapter(this, R.layout.xsb_mine_adapter_avatar_item, new MineAvatarAdapter.AvatarSelectListener() {
            @Override
            public void onAvatarSelected(Avatar avatar, int position) {
            }
        }));
        presenter.getAvatarList();
    }

    @Override
    protected void onRightOneClick(View v) {
        // With nothing selected, tapping save sends no request.
        if (mAdapter.getSelectedAvatar() != null) {
            presenter.setAvatar(mAdapter.getSelectedAvatar().id);
        }
    }

    @MvpNetResult
    public void getAvatarListSuccess(AvatarListResponse avatarListResponse) {
        List<Avatar> list = avatarListResponse.portrait_list;
        // Every entry with default_flag is marked selected, but if several are, only the last
        // stays the adapter's selected avatar.
        for (Avatar avatar : list) {
            if (avatar.default_flag) {
                avatar.selected = true;
                mAdapter.setSelectedAvatar(avatar);
            }
        }
        // The list is appended, not replaced, so a second successful load would show each avatar
        // twice.
        mAdapter.getAvatars().addAll(list);
        mAdapter.notifyDataSetChanged();
        disMissProgress();
    }

    @MvpNetResult(isSuccess = false)
    public void getAvatarListFailed(String msg, int errorCode) {
        disMissProgress();
        ToastHelper.showToast(this, msg);
    }

    @MvpNetResult(netRequestCode = 1)
    public void setAvatarSuccess(BaseResponse baseResponse) {
        // The saved URL is taken from the current selection when the result arrives, which assumes
        // it is still the avatar that was sent.
        mAccount.image_url = mAdapter.getSelectedAvatar().image_url;
        XSBCoreApplication.getInstance().setAccount(mAccount);
        ToastHelper.showCornerToast(this, getString(R.string.xsb_mine_info_set_avatar_success));
        EventTracker.track(new HashMap<String, String>() {{
            put("se_name", "修改头像成功");
            put("ce_name", "AppTabClick");
            put("event_code", "800007");
            put("page_type", "我的页面");
            put("clickTabName", "修改头像");
        }});
        // The launching intent is returned with the new URL added as the "avatar" extra.
        setResult(RESULT_OK, getIntent().putExtra("avatar", mAccount.image_url));
        disMissProgress();
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void setAvatarFailed(String msg, int errorCode) {
        disMissProgress();
        ToastHelper.showToast(this, msg);
    }
}
