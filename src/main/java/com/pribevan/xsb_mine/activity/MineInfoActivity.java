/*
 * Shows the signed-in user's profile (avatar, nickname, phone, invitation) and keeps the app-wide
 * account in step with it. After a 200 ms delay, initView reads the cached account, fills avatar
 * and nickname, then starts a chain of three requests: account details (code 12), function
 * switches (code 11), then invitation switch (code 10). Each step's success or failure handler
 * starts the next, so the last handler sees whatever the earlier steps stored. Taps open editor
 * screens under request codes 1000–5000, and onActivityResult updates views and the shared account
 * from what they return.
 */
package com.pribevan.xsb_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.view.item.ItemLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.bean.FunctionSwitcher;
import com.pribevan.xsb_mine.bean.MineAccountDetails;
import com.pribevan.xsb_mine.presenter.MineInvitationPresenter;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.InvitationSwitchResponse;
import com.pribevan.xsb_mine.response.MineAccountDetailsResponse;
import com.pribevan.xsb_mine.response.UploadFileResponse;
import com.pribevan.xsb_mine.utils.GuidanceHelper;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.ActivityJumper;
import com.pribevan.xsb_mine.utils.EventTracker;
import com.pribevan.xsb_mine.utils.PhoneNumberMasker;

import java.util.HashMap;
import java.util.List;

public class MineInfoActivity extends MinePhotoPickerActivity<MineInvitationPresenter> {
    @BindView(R2.id.item_invitation)
    ItemLayout mItemInvitation;
    @BindView(R2.id.item_nickname)
    ItemLayout mItemNickname;
    @BindView(R2.id.item_phone)
    ItemLayout mItemPhone;
    @BindView(R2.id.ll_invitation)
    View mInvitationView;
    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(2131493225)
    View mDividerLine;
    @BindView(2131493181)
    TextView mTvInvitationNickname;
    @BindView(2131493180)
    TextView mTvInvitationCode;

    /**
     * Filled only when the details request succeeds; it stays null on failure, and the invitation
     * handler checks for that.
     */
    MineAccountDetails mMineAccountDetails;
    /**
     * Filled only when the switch request succeeds; it stays null otherwise.
     */
    FunctionSwitcher mFunctionSwitcher;
    /**
     * Set by the delayed runnable in initView; the phone tap, the invitation handler and the
     * upload callback dereference it, so they rely on that runnable having run first.
     */
    Account mAccount;

    /**
     * Chooses which guide variant case 5000 shows. It is true by default and on first login, and
     * false once the user is not on first login or has just entered a code.
     */
    boolean mShowInvitationGuide = true;

    @Override
    public void initView(MineInvitationPresenter mineInfoPresenter) {
        // The runnable runs on the main thread after 200 ms. If there is no account, the activity
        // finishes before any request starts.
        mIvAvatar.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAccount = XSBCoreApplication.getInstance().getAccount();
                if (mAccount == null) {
                    finish();
                    return;
                }
                ImageLoader.load(MineInfoActivity.this, mAccount.image_url, mIvAvatar, 0);
                mItemNickname.setTextRight(mAccount.nick_name);
                // Starts the request chain; each later step is started only from the previous
                // step's handlers.
                mineInfoPresenter.getMyAccountDetails();
            }
        }, 200);
    }

    @OnClick({2131493060, 2131492981, 2131492982, 2131492979, 2131492975})
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // The branches are independent ifs, but a view has one id, so at most one of them acts on
        // a tap.
        if (view.getId() == R.id.rl_avatar) {
            ActivityJumper.jump(this, getString(R.string.xsb_mine_activity_MineEditAvatarActivity), 3000);
        }
        if (view.getId() == R.id.item_nickname) {
            Bundle bundle = new Bundle();
            // The same editor route is opened with type 1 here and with type 2 for the invitation
            // item; request codes 1000 and 2000 let onActivityResult tell their results apart.
            bundle.putInt("type", 1);
            ActivityJumper.jump(this, getString(R.string.xsb_mine_activity_MineEditInfoActivity), bundle, 1000);
        }
        if (view.getId() == R.id.item_phone) {
            // A phone tap does something only while no mobile number is bound; with a number set,
            // the tap is ignored.
            if(TextUtils.isEmpty(mAccount.mobile)){
                //跳转到绑定手机页面
               String bindPhoneRoute = getString(R.string.loginregister_bind_phone_path);
               ActivityJumper.jump(this,bindPhoneRoute,4000);
            }
        }
        if (view.getId() == R.id.item_invitation) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            ActivityJumper.jump(this, getString(R.string.xsb_mine_activity_MineEditInfoActivity), bundle, 2000);
        }
        if (view.getId() == R.id.item_account) {
            // Returning from this screen (5000) is where the pending guide may be shown.
            ActivityJumper.jump(this, getString(R.string.account_info_path), 5000);
        }
    }

    @MvpNetResult(netRequestCode = 12)
    public void onGetDetailsSuccess(MineAccountDetailsResponse response) {
        // Copies the server values into the app-wide account so that other screens read the fresh
        // ones. The server's total_integral is stored as total_score.
        mMineAccountDetails = response.getRst();
        //更新本地用户信息
        Account account = XSBCoreApplication.getInstance().getAccount();
        account.nick_name = mMineAccountDetails.nick_name;
        account.image_url = mMineAccountDetails.image_url;
        account.mobile = mMineAccountDetails.mobile;
        account.total_score = mMineAccountDetails.total_integral;
        XSBCoreApplication.getInstance().setAccount(account);
        presenter.getFunctionSwitchers();
    }

    /**
     * On failure mMineAccountDetails stays null, so the referrer block in the invitation handler
     * is skipped, but the chain goes on.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 12)
    public void onGetDetailsFailed(String msg, int code) {
        // 不关心失败结果，继续进行下一步
        presenter.getFunctionSwitchers();
    }

    @MvpNetResult(netRequestCode = 11)
    public void onGetFunctionSwitchers(FunctionSwitcherResponse response) {
        // A failed request leaves this null, which also skips the referrer block later.
        mFunctionSwitcher = response.getApp_feature();
        presenter.getInvitationSwitch();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 11)
    public void onGetFunctionSwitchersFailed(String msg, int code) {
        // 不关心失败结果，继续进行下一步
        presenter.getInvitationSwitch();
    }

    /**
     * Last step of the chain. On first login it shows the invitation entry with a hint. Otherwise
     * it shows the referrer only when yqhyxz is true (absent counts as off) and both nickname and
     * code are non-empty.
     */
    @MvpNetResult(netRequestCode = 10)
    public void onGetInvitationSwitchSuccess(InvitationSwitchResponse response) {
        if (response != null) {
            if (response.isFirst_login()) {
                mItemInvitation.setTextRight(getString(R.string.xsb_mine_info_invitation_code_hint));
                mItemInvitation.setVisibility(View.VISIBLE);
                mDividerLine.setVisibility(View.VISIBLE);
                mShowInvitationGuide = true;
                // The guide shows at most once per account, because the flag is cleared and saved
                // before it is shown.
                if (mAccount.guidance_display) {
                    mAccount.guidance_display = false;
                    XSBCoreApplication.getInstance().setAccount(mAccount);
                    GuidanceHelper.showGuide(this, true);
                }
                return;
            } else {
                // If either earlier request failed, the referrer row stays hidden, but the guide
                // flag is still set to false below.
                if (mFunctionSwitcher != null
                        && mMineAccountDetails != null) {

                    if (mFunctionSwitcher.yqhyxz) {

                        String nickname = mMineAccountDetails.ref_user_nick_name;
                        String code = mMineAccountDetails.ref_user_code;
                        if (!TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(code)) {
                            // 显示已填邀请码邀请人的信息
                            mTvInvitationNickname.setText(nickname);
                            mTvInvitationCode.setText(code);
                            mInvitationView.setVisibility(View.VISIBLE);
                            mDividerLine.setVisibility(View.VISIBLE);
                        }

                    }
                }
                // Not a first login, so any later guide (case 5000) uses the non-invitation
                // variant.
                mShowInvitationGuide = false;
                if (mAccount.guidance_display) {
                    mAccount.guidance_display = false;
                    XSBCoreApplication.getInstance().setAccount(mAccount);
                    GuidanceHelper.showGuide(this, false);
                }
            }
        }
    }

    /**
     * Only forwards to the parent; the annotation lets the network layer deliver the upload
     * failure here.
     */
    @MvpNetResult(isSuccess = false)
    @Override
    public void onUploadPhotoFailed(String error, int netRequestCode) {
        super.onUploadPhotoFailed(error, netRequestCode);
    }

    @MvpNetResult
    @Override
    public void onUploadPhotoSuccess(UploadFileResponse response) {
        super.onUploadPhotoSuccess(response);
    }

    /**
     * The first URL becomes the avatar. It is saved to the app-wide account before the image
     * loads, so other screens see the new URL.
     */
    @Override
    public void onUploadPhotoSuccess(List<String> imgUrlList) {
        mAccount.image_url = imgUrlList.get(0);
        XSBCoreApplication.getInstance().setAccount(mAccount);
        ImageLoader.load(this, mAccount.image_url, mIvAvatar, 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //编辑昵称
            case 1000:
                if (resultCode == RESULT_OK) {
                    // The editor returns the new nickname in the "nickname" extra.
                    mItemNickname.setTextRight(data.getStringExtra("nickname"));
                }
                break;
            //编辑邀请码
            case 2000:
                if (resultCode == RESULT_OK) {
                    // Once a code is entered, the entry item is hidden so it can't be filled again
                    // from here. The referrer row appears only when both extras are non-empty.
                    mItemInvitation.setVisibility(View.GONE);
                    if (data!=null) {
                        String nickname = data.getStringExtra("nickname");
                        String code = data.getStringExtra("code");
                        if (!TextUtils.isEmpty(nickname)  && !TextUtils.isEmpty(code)) {
                            // 显示已填邀请码邀请人的信息
                            mTvInvitationNickname.setText(nickname);
                            mTvInvitationCode.setText(code);
                            mInvitationView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Reports a successful code entry to the analytics helper as an event with
                    // fixed name, code and page fields.
                    EventTracker.trackEvent(new HashMap<String, String>() {
                        {
                            put("se_name", "填写邀请码成功");
                            put("ce_name", "AppTabClick");
                            put("event_code", "800008");
                            put("page_type", "我的页面");
                            put("clickTabName", "填写邀请码");
                        }
                    });
                    // Makes any later guide on return from the account screen use the
                    // non-invitation variant.
                    mShowInvitationGuide = false;
                }
                break;

            // 修改头像请求
            case 3000:
                if (resultCode == RESULT_OK) {
                    // The edit-avatar screen returns the new image URL in the "avatar" extra.
                    ImageLoader.load(this, data.getStringExtra("avatar"), mIvAvatar, 0);
                }
                break;

            case 4000:
                // Re-reads the app-wide account rather than the cached field, so a number bound on
                // the other screen is seen. The number is shown masked.
                mAccount = XSBCoreApplication.getInstance().getAccount();
                if(!TextUtils.isEmpty(mAccount.mobile)){
                    // 刷新绑定手机状态
                    mItemPhone.setTextRight(PhoneNumberMasker.mask(mAccount.mobile));
                    mItemPhone.setImgRight(0);
                }
                break;
            case 5000:
                mAccount = XSBCoreApplication.getInstance().getAccount();
                // Shows the guide once, with the variant chosen by mShowInvitationGuide, and
                // clears the flag so it does not show again.
                if (mAccount.guidance_display) {
                    mAccount.guidance_display = false;
                    XSBCoreApplication.getInstance().setAccount(mAccount);
                    GuidanceHelper.showGuide(this, mShowInvitationGuide);
                }
                break;

        }
    }
}
