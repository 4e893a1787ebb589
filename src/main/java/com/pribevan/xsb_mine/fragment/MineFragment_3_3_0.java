/*
 * Shows the logged-in user's account page: a header that moves and scales in a parallax callback
 * tied to the card view, profile text, and entries that open other screens. getAccountDetails
 * requests account details (request code 1). Feature switches (code 2) are requested only after
 * that succeeds or fails, or at once when logged out, and their handler sets grade and invitation
 * visibility. Clicks other than settings need a login; a click made while logged out is held in
 * mLoginFor and replayed from onActivityResult or the switch handler. mMineAccountDetails and
 * mFunctionSwitcher stay null until their responses arrive.
 */
package com.pribevan.xsb_mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.share.DensityUtil;
import com.pribevan.share.ToastHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.bean.FunctionSwitcher;
import com.pribevan.xsb_mine.bean.MineAccountDetails;
import com.pribevan.xsb_mine.presenter.MineInfoPresenter;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.MineAccountDetailsResponse;
import com.pribevan.xsb_mine.utils.ActivityJumper;
import com.pribevan.xsb_mine.utils.EventTracker;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.LoginHelper;
import com.pribevan.xsb_mine.widget.CardDragView;
import com.pribevan.xsb_mine.widget.NoTouchEventScrollView;
import com.pribevan.xsb_mine.widget.ParallaxAnimator;

import java.util.HashMap;
import java.util.Map;

public class MineFragment_3_3_0 extends BaseFragment<MineInfoPresenter> {
    //判断是哪个点击操作触发了登录
    int mLoginFor = -1;
    /**
     * Built once with double-brace initialisation and passed unchanged to both trackPageStart and
     * trackPageEnd, so the start and end of every page stay carry the same four keys.
     */
    Map<String, String> mPageStayParams = new HashMap<String, String>() {
        {
            put("se_name", "页面停留时长");
            put("ce_name", "PageStay");
            put("event_code", "A0010");
            put("page_type", "我的页面");
        }
    };
    /**
     * Marked nullable; when this view is absent, initView skips the whole parallax setup.
     */
    @Nullable
    @BindView(R2.id.header_bg)
    View mHeaderBg;
    @Nullable
    @BindView(R2.id.card_view)
    CardDragView mCardView;
    @Nullable
    @BindView(R2.id.card_parent)
    NoTouchEventScrollView mCardParent;
    @Nullable
    @BindView(R2.id.avatar_bg)
    View mAvatarView;
    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.tv_grade)
    TextView mTvGrade;
    @BindView(R2.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R2.id.state_view)
    View mStateView;
    @BindView(R2.id.msg_red_dot)
    View mMessageRedDot;
    @BindView(R2.id.item_invitation)
    View mItemInvitation;
    @BindView(R2.id.item_feedback)
    View mItemFeedback;



    /**
     * Request codes: INTENT_LOGIN is handed to LoginHelper.checkLogin and INTENT_LOGOUT to the
     * settings screen, and onActivityResult tells the two results apart by them.
     */
    private static final int INTENT_LOGIN = 1000;
    private static final int INTENT_LOGOUT = 2000;


    /**
     * Latest account details; enter reads it for the invitation and message extras, and
     * onActivityResult will not replay account-dependent clicks while it is null.
     */
    MineAccountDetails mMineAccountDetails;
    /**
     * Feature switches from request code 2; while null, enter omits the invitation flag and treats
     * the mall as disabled.
     */
    FunctionSwitcher mFunctionSwitcher;
    @Override
    public void initView(View view,MineInfoPresenter presenter) {

        if (mHeaderBg != null) {


            // The header height is still zero when initView runs, so the parallax setup waits for
            // a global layout pass that has measured it.
            mHeaderBg.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            //高度有效后移除监听，只调整一次
                            if (mHeaderBg.getHeight()>0) {
                                // removeOnGlobalLayoutListener exists from API 16 on; older
                                // devices need the deprecated removeGlobalOnLayoutListener.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    mHeaderBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    mHeaderBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            } else {
                                return;
                            }

                            // The parent takes the header's height so the container fits it
                            // exactly; the cast requires the parent's own container to be a
                            // RelativeLayout.
                            View parent = (View) mHeaderBg.getParent();
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parent.getLayoutParams();

                            params.height =  mHeaderBg.getHeight();
                            parent.setLayoutParams(params);

                            // The nickname's resting Y, captured before any movement, is the
                            // baseline for the scale ratio computed in the callback.
                            final float nicknameY = mTvNickname.getY();
                            // The parallax factor comes from a string resource; Float.parseFloat
                            // throws NumberFormatException if that resource is not a number.
                            final float parallax = Float.parseFloat(getResources().getString(R.string.xsb_mine_card_animator_parallax));


                            // 158dp converted to pixels, e.g. 474 px at density 3; the same value
                            // plus 100 px is later passed to start.
                            float cardStartY = DensityUtil.dpToPx(getContext(),158);
                            // The last numeric argument simplifies to the feedback item's Y plus
                            // 65dp: with a card height of 800, a feedback Y of 700 and 65dp = 195
                            // px, it is 800 + (195 - 100) = 895.
                            ParallaxAnimator animator = new ParallaxAnimator(mCardView,mCardParent.getHeight(), cardStartY,mCardView.getHeight()+(DensityUtil.dpToPx(getContext(), 270 - 205)- (mCardView.getHeight() - (int) mItemFeedback.getY())), new ParallaxAnimator.ParallaxListener() {

                                @Override
                                public void onParallax(float y) {
                                    // Each callback moves the nickname and avatar by y times the
                                    // factor, and the state view by 1.5 times that; with factor
                                    // 0.5 and y = 10 they move 5 and 7.5 px.
                                    float moveY = y * parallax;
                                    float parallaxY = mTvNickname.getY() + moveY;

                                    mTvNickname.setY(parallaxY);
                                    mAvatarView.setY(parallaxY);
                                    mStateView.setY(moveY*1.5f+ mStateView.getY());

                                    // Scale follows how far the nickname has moved from its start,
                                    // plus 0.05, and never drops below 1: from a start Y of 200, a
                                    // new Y of 220 gives 1.15, while 180 gives 0.95, which is
                                    // clamped to 1.
                                    float scale = parallaxY / nicknameY + 0.05f;
                                    if (scale < 1) {
                                        scale = 1;
                                    }
                                    mHeaderBg.setScaleX(scale);
                                    mHeaderBg.setScaleY(scale);

                                }
                            });

                            // start receives 158dp plus 100 raw pixels, so at density 3 it gets
                            // 574.
                            animator.start(cardStartY+100);
                            //将卡片的父控件滚动禁用
                            mCardParent.setChildView(mCardView);
                            //背景初始放大
                            mHeaderBg.setScaleX(1+0.05f);
                            // A starting scale of 1.05 equals what onParallax computes while the
                            // nickname is still at its start Y, so the first callback does not
                            // make the background jump.
                            mHeaderBg.setScaleY(1+0.05f);
                        }
                    });
        }

        // Page-stay timing begins here for the first display; onHiddenChanged restarts it each
        // time the page is shown again.
        mStart = System.currentTimeMillis();
        EventTracker.trackPageStart(mPageStayParams);
    }



    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not refresh here; showing a hidden fragment calls onHiddenChanged
        // rather than onResume, and that handler does the refresh instead.
        if(!isHidden()){
            getAccountDetails();
        }
    }

    long mStart;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mStart = System.currentTimeMillis();
            EventTracker.trackPageStart(mPageStayParams);
            getAccountDetails();
        } else {
            // Ends the stay using the start time from initView or the last show, so the duration
            // covers only the visible period.
            EventTracker.trackPageEnd(mPageStayParams, mStart);
        }
    }

    @OnClick({R2.id.fl_avatar, R2.id.tv_nickname, R2.id.iv_settings, R2.id.tv_comment, R2.id.tv_favourite, R2.id.rl_message, R2.id.ll_state, R2.id.item_share,
            R2.id.item_invitation, R2.id.item_report, R2.id.item_feedback, R2.id.rl_mall, R2.id.rl_member, R2.id.item_activity})
    @Optional
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Click tracking is reported for every click, before deciding whether the action needs a
        // login.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        // Settings opens without a login check; a RESULT_OK under INTENT_LOGOUT then makes
        // onActivityResult drop the account details and any held click.
        if (id == R.id.iv_settings) {//设置页面
            EventTracker.trackEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击个人中心右上角设置");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800001");
                    put("page_type", "我的页面");
                    put("clickTabName", "设置");
                }
            });

            ActivityJumper.jumpForResult(this, getString(R.string.settings_path), INTENT_LOGOUT);
        } else if (!LoginHelper.checkLogin(this, true, INTENT_LOGIN))//登录判断
        {
            //没登录，登录后需要继续处理另一次点击事件
            mLoginFor = id;
        } else {
            // When logged in, the action runs at once and any older held click is dropped.
            enter(id);
            mLoginFor = -1;
        }
    }

    /**
     * Runs the action for a clicked view id; it is called directly for logged-in clicks and
     * replayed later for clicks held in mLoginFor. The checks are separate ifs, but each id
     * matches at most one branch.
     */
    protected void enter(int id) {
        //设置个人信息
        if (id == R.id.tv_nickname || id == R.id.fl_avatar||id==R.id.iv_avatar) {
            EventTracker.trackEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击用户头像或昵称区域，进入设置个人信息页");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800010");
                    put("page_type", "我的页面");
                    put("clickTabName", "设置个人资料");
                }
            });

            Bundle bundle = new Bundle();

            // The switch flag is added only once the switches have loaded; before that the bundle
            // has no such extra.
            if (mFunctionSwitcher != null) {
                bundle.putBoolean("invitation", mFunctionSwitcher.yqhyxz);
            }

            // The referrer nickname and code come from the loaded details, which is why
            // onActivityResult holds back replays of these ids until details exist.
            if (mMineAccountDetails != null) {
                bundle.putString("invitation_nickname", mMineAccountDetails.ref_user_nick_name);
                bundle.putString("invitation_code", mMineAccountDetails.ref_user_code);
            }

            ActivityJumper.jump(getActivity(), getString(R.string.xsb_mine_activity_MineInfoActivity), bundle);
        }

        //等级信息
        if (id == R.id.ll_state||id == R.id.rl_member) {
            if(id == R.id.ll_state) {
                EventTracker.trackEvent(new HashMap<String, String>() {
                    {
                        put("se_name", "点击我的等级、积分");
                        put("ce_name", "AppTabClick");
                        put("event_code", "800011");
                        put("page_type", "我的页面");
                        put("clickTabName", "等级与积分入口");
                    }
                });
            }
            if(id == R.id.rl_member) {
                EventTracker.trackEvent(new HashMap<String, String>() {
                    {
                        put("se_name", "点击“会员中心”进入");
                        put("ce_name", "AppTabClick");
                        put("event_code", "800023");
                        put("page_type", "我的页面");
                        put("clickTabName", "会员中心");
                    }
                });
            }
            ActivityJumper.jump(getActivity(), getString(R.string.member_MemberActivity));
        }
        //我的评论
        if (id == R.id.tv_comment) {
            EventTracker.trackEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“评论”进入");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800013");
                    put("page_type", "我的页面");
                    put("clickTabName", "我的动态");
                }
            });

            ActivityJumper.jump(getActivity(), getString(R.string.xsb_mine_activity_MineCommentActivity));
        }
        //我的收藏
        if (id == R.id.tv_favourite) {
            EventTracker.trackEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“收藏”进入");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800016");
                    put("page_type", "我的页面");
                    put("clickTabName", "我的收藏");
                }
            });

            ActivityJumper.jump(getActivity(), getString(R.string.xsb_mine_activity_MineFavouriteActivity));
        }
        //消息中心
        if (id == R.id.rl_message) {
            EventTracker.trackEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“消息中心”进入");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800018");
                    put("page_type", "我的页面");
                    put("clickTabName", "消息中心");
                }
            });

            Bundle bundle = new Bundle();
            if (mMineAccountDetails != null) {
                // A flag of 2 gives type 2, and any other value, including 0 and 1, gives type 1;
                // without details no type is put at all.
                bundle.putInt("type", mMineAccountDetails.dynamic_new_message_flag == 2 ? 2:1);
            }
            ActivityJumper.jump(getActivity(), getString(R.string.xsb_mine_activity_MineMessageActivity), bundle);
        }
        //积分商城
        if (id == R.id.rl_mall) {
            // Switches that have not loaded yet count as disabled, so the toast shows until
            // request code 2 answers with the flag set.
            if (mFunctionSwitcher != null && mFunctionSwitcher.jfsc) {
                EventTracker.trackEvent(new HashMap<String, String>() {
                    {
                        put("se_name", "点击“积分商城”进入");
                        put("ce_name", "AppTabClick");
                        put("event_code", "800022");
                        put("page_type", "我的页面");
                        put("clickTabName", "积分商城");
                    }
                });

                Session session = XSBCoreApplication.getInstance().getSessionId();
                // With a session id, the resource is used as a format string filled with that id
                // and 1, then appended to the base URL; otherwise the resource is appended without
                // formatting.
                if (session != null && !TextUtils.isEmpty(session.id)) {
                    ActivityJumper.jumpWeb(getActivity(),
                            XSBCoreApplication.getInstance().getBaseUrl() + String.format(getString(R.string.xsb_mine_activity_MineMallActivity), session.id, 1),
                            getString(R.string.xsb_mine_mall),false);
                } else {
                    ActivityJumper.jumpWeb(getActivity(),
                            XSBCoreApplication.getInstance().getBaseUrl() + getString(R.string.xsb_mine_activity_MineMallActivity), getString(R.string.xsb_mine_mall),false);
                }
            } else {
                ToastHelper.showCornerToast(getContext(), getString(R.string.xsb_mine_mall_disabled));
            }
        }
        //活动
        if (id == R.id.item_activity) {
            EventTracker.trackEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“我的活动”");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800024");
                    put("page_type", "我的页面");
                    put("clickTabName", "我的活动");
                }
            });
            ActivityJumper.jump(getActivity(), getString(R.string.xsb_mine_activity_MineActivityActivity));
        }
        //邀请
        if (id == R.id.item_invitation) {
            EventTracker.trackEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“邀请好友”进入");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800026");
                    put("page_type", "我的页面");
                    put("clickTabName", "推荐好友");
                }
            });


            ActivityJumper.jump(getActivity(), getString(R.string.member_InviteFriendsActivity));

        }
        //新闻报料
        if (id == R.id.item_report) {
            EventTracker.trackEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“新闻报料”");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800028");
                    put("page_type", "我的页面");
                    put("clickTabName", "新闻报料");
                }
            });

            // Reporting opens the submit screen with type 1 only while the application holds an
            // account; feedback below reuses that screen with type 2 and no such check.
            if (XSBCoreApplication.getInstance().getAccount() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);

                ActivityJumper.jump(getActivity(), getString(R.string.xsb_mine_activity_MineSubmitActivity), bundle);
            }
        }
        //意见反馈
        if (id == R.id.item_feedback) {
            EventTracker.trackEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“意见反馈”进入");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800027");
                    put("page_type", "我的页面");
                    put("clickTabName", "意见反馈");
                }
            });

            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            ActivityJumper.jump(getActivity(), getString(R.string.xsb_mine_activity_MineSubmitActivity), bundle);
        }
    }

    /**
     * Success of request code 1: fills the header from the response, copies nickname, avatar,
     * mobile and integral into the shared account, then requests the switches so their grade check
     * sees these details.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onGetDetailsSuccess(MineAccountDetailsResponse obj) {
        mMineAccountDetails = obj.getRst();
        mTvNickname.setText(mMineAccountDetails.nick_name);
        // Undoes the fixed height that getAccountDetails sets while the logged-out hint is shown.
        RelativeLayout.LayoutParams nicknameLp = (RelativeLayout.LayoutParams) mTvNickname.getLayoutParams();
        //昵称高度恢复为自适应
        nicknameLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mTvNickname.setLayoutParams(nicknameLp);

        ImageLoader.loadAvatar(getContext(),mMineAccountDetails.image_url,mIvAvatar,0);

        mTvGrade.setText(mMineAccountDetails.grade_name);
        mStateView.setVisibility(View.VISIBLE);
        // The integral resource is a format string that receives total_integral, e.g. 120.
        mTvIntegral.setText(String.format(getResources().getString(R.string.xsb_mine_integral), mMineAccountDetails.total_integral));
        // Only a flag of 0 hides the red dot; every other value, including 2, shows it.
        mMessageRedDot.setVisibility(mMineAccountDetails.dynamic_new_message_flag==0?View.GONE:View.VISIBLE);

        // Precondition: getAccount must return an account here, since its fields are assigned
        // without a null check; the edited object is then passed back through setAccount.
        Account account = XSBCoreApplication.getInstance().getAccount();
        account.nick_name = mMineAccountDetails.nick_name;
        account.image_url = mMineAccountDetails.image_url;
        account.mobile = mMineAccountDetails.mobile;
        account.total_score = mMineAccountDetails.total_integral;
        XSBCoreApplication.getInstance().setAccount(account);

        //获取功能开关配置
        presenter.getFunctionSwitchers();
    }

    /**
     * Failure of request code 1: if no longer logged in, the held click and the details are
     * dropped; otherwise the message is shown and the switches are still requested, so feature
     * entries update even without details.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onGetDetailsFailed(String msg, int code) {
        if(!LoginHelper.checkLogin(this, true, INTENT_LOGIN))//登录判断
        {
            //未登录
            mLoginFor = -1;
            mMineAccountDetails = null;
        } else  {


            ToastHelper.showCornerToast(getContext(),msg);
            //出错时获取功能开关配置
            presenter.getFunctionSwitchers();
        }
    }

    /**
     * Success of request code 2: stores the switches, applies grade and invitation visibility, and
     * replays a held click on the nickname, avatar or message entry, the clicks that need account
     * data.
     */
    @MvpNetResult(netRequestCode = 2)
    public void onGetFunctionSwitchers(FunctionSwitcherResponse obj) {
        mFunctionSwitcher = obj.getApp_feature();
        // The grade block runs only when logged in; when logged out, the grade area keeps whatever
        // visibility it had.
        if (LoginHelper.checkLogin(this, false)) {
            //登陆了，展示会员卡等级信息
            View gradeParent = (View) mTvGrade.getParent();
            //开启了会员等级，并且已经获取了用户信息
            if (mFunctionSwitcher.yhczdj && mMineAccountDetails != null && !TextUtils.isEmpty(mMineAccountDetails.grade_name)) {
                // Reached only with the switch on, details present and a non-empty grade name; an
                // empty name takes the else branch and hides the area.
                mTvGrade.setText(mMineAccountDetails.grade_name);

                //等级信息框展示
                gradeParent.setVisibility(View.VISIBLE);
                // Zeros remove the medal drawable that the else branch may have set on an earlier
                // response.
                mTvIntegral.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {//未开启，或者没有数据
                //等级信息框隐藏（不占空间）
                gradeParent.setVisibility(View.GONE);
                //积分前加勋章图标
                mTvIntegral.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.personalpage_growthsystem_icon_medal, 0, 0, 0);
            }
        }

        // Runs whether logged in or not, overriding the VISIBLE that getAccountDetails sets for
        // logged-out users.
        mItemInvitation.setVisibility(mFunctionSwitcher.yqhyxz ? View.VISIBLE : View.GONE);
        //判断是哪个点击操作触发了登录
        if(mLoginFor == R.id.tv_nickname || mLoginFor==R.id.fl_avatar||
                mLoginFor == R.id.rl_message) {
            // The held id is cleared even when the user is still logged out, so a declined login
            // is not replayed later.
            if(LoginHelper.checkLogin(this, false)){
                enter(mLoginFor);
            }
            mLoginFor = -1;
        }
    }

    /**
     * 获取账户信息
     */
    protected void getAccountDetails() {
        // When logged out, resets the header to its hint state, forgets the details and fetches
        // only the switches. When logged in, the details request leads on to the switches request
        // through its handlers.
        if (!LoginHelper.checkLogin(this,false)){
            mTvNickname.setText(getResources().getString(R.string.xsb_mine_nickname_hint));
            RelativeLayout.LayoutParams nicknameLp = (RelativeLayout.LayoutParams) mTvNickname.getLayoutParams();
            // A fixed height from the avatar background size replaces wrap-content while the hint
            // is shown; onGetDetailsSuccess restores wrap-content.
            nicknameLp.height = getResources().getDimensionPixelSize(R.dimen.xsb_mine_center_avatar_bg_size);
            mTvNickname.setLayoutParams(nicknameLp);
            mTvNickname.setText(getResources().getString(R.string.xsb_mine_nickname_hint));
            mIvAvatar.setImageResource(0);
            mStateView.setVisibility(View.GONE);
            mMessageRedDot.setVisibility(View.GONE);
            // The invitation entry is shown for now; onGetFunctionSwitchers sets its final
            // visibility from yqhyxz.
            mItemInvitation.setVisibility(View.VISIBLE);

            mMineAccountDetails = null;
            //获取功能开关配置
            presenter.getFunctionSwitchers();
            return;
        }
        presenter.getMyAccountDetails();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login result: on success the held click is replayed through enter and mLoginFor is then
        // reset; a cancelled login just clears it.
        if(requestCode == INTENT_LOGIN) {
            if(resultCode == Activity.RESULT_OK) {
                //点击事件需要账户信息时进入
                if((mLoginFor == R.id.tv_nickname || mLoginFor==R.id.fl_avatar||
                        mLoginFor == R.id.rl_message)) {
                    //没数据不跳转详情
                    if(mMineAccountDetails == null) {
                        // Returning early keeps mLoginFor set, so onGetFunctionSwitchers replays
                        // the click once refreshed details have arrived.
                        return;
                    }
                }
                // Other held ids, such as comment or favourite, do not need details and run at
                // once.
                enter(mLoginFor);
            }
            mLoginFor = -1;
        } else if(requestCode == INTENT_LOGOUT) {
            //退出了
            if(resultCode == Activity.RESULT_OK) {
                // When settings returns RESULT_OK, the stale details and any held click are
                // dropped.
                mMineAccountDetails = null;
                mLoginFor = -1;
            }
        }
    }
}
