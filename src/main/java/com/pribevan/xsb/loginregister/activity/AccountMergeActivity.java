/*
 * Shows two accounts side by side, the current one on top and a candidate below, and lets the user
 * pick which one to choose before asking the presenter to merge them. initView wires the title
 * bar, the two cards and the two buttons, then reads a MultiAccountResponse from the launching
 * intent and fills the cards. Clicking a card sets the shared selection flags and the
 * selected/unselected passport pair, and enables the right button that sends that pair to the
 * presenter. The merge result comes back through the methods annotated with request code 2. Every
 * way out (back key, title arrow, left button, successful merge) reports a "merge_result" boolean
 * through LoginManager.sendResult.
 */
package com.pribevan.xsb.loginregister.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.share.ToastHelper;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.R2;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.presenter.AccountMergePresenter;
import com.pribevan.xsb.loginregister.response.AccountMergeResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb.loginregister.utils.RapidRepeatGuard;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * The presenter type parameter is the object receiving accountMerge and updateAccountAndSession
 * calls from this screen.
 */
public class AccountMergeActivity extends GeneralNetProcessorActivity<AccountMergePresenter> {

	@BindView(R2.id.titleView)
	TitleView titleView;
	@BindView(R2.id.btn_left)
	TextView btn_left;
	@BindView(R2.id.btn_right)
	RoundTextView btn_right;
	@BindView(R2.id.current_acount)
	ViewGroup current_acount;
	@BindView(R2.id.other_account)
	ViewGroup other_account;

	private String from;
	private String selectedPassport;//passport of the chosen account
	/**
	 * Passport of the account not chosen; set together with selectedPassport only by the card
	 * click handlers, so both stay null until a card is tapped.
	 */
	private String unSelectedPassport;
	/**
	 * These flags hold which card is selected; at most one is true, and re-tapping the selected
	 * card is ignored because of them.
	 */
	private boolean topSelected;
	private boolean bottomSelected;
	/**
	 * Filled by onMultiAccountSuccess; if either is null, the matching passport is simply not
	 * assigned on click.
	 */
	private MultiAccountResponse.AccountInfoBean topAccountInfo;
	private MultiAccountResponse.AccountInfoBean bottomAccountInfo;

	private View topPic;
	private TextView nickName1;
	private TextView state1, point1, tv_point1, article1, tv_article1, comment1, tv_comment1;
	private View phone1, Qq1, WeChat1, WeiBo1;

	private View bottomPic;
	private TextView nickName2;
	private TextView state2, point2, tv_point2, article2, tv_article2, comment2, tv_comment2;
	private View phone2, Qq2, WeChat2, WeiBo2;

	@Override
	public void initView(AccountMergePresenter presenter) {
		super.initView(presenter);

		titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
			@Override
			public void onLeftClick(View v, int position) {
				AccountMergeActivity.this.exit();
			}
		});

		// findViews must run before resetColor, which sets text colours on the views it looks up;
		// resetColor(false, false) starts with neither card highlighted.
		findViews();
		resetColor(false, false);

		// Context.getDrawable(int) needs API 21, so older devices keep the button's default
		// background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Drawable ripple = getDrawable(R.drawable.loginregister_bg_ripple);
			btn_left.setBackground(ripple);
		}
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				// A click repeated too quickly is dropped here and in the other button handler.
				if (RapidRepeatGuard.isRapidRepeat()) return;
				Log.e("mandy", "left forbidClick");
				Bundle bundle = new Bundle();
				bundle.putBoolean("merge_result", false);
				LoginManager.getInstance().sendResult(AccountMergeActivity.this, bundle);
			}
		});

		// The button starts grey and disabled, and only a card tap switches it to the theme colour
		// and enables it.
		btn_right.setRoundBg(Color.parseColor("#f0f0f0"), false);
		btn_right.setEnabled(false);//disabled until an account is chosen
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				if (RapidRepeatGuard.isRapidRepeat()) return;
				Log.e("mandy", "right forbidClick");
				// Sends the chosen passport first and the other second; the reply lands in
				// accountMergeSuccess or accountMergeFail.
				presenter.accountMerge(selectedPassport, unSelectedPassport);
			}
		});

		current_acount.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceType")
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				// Tapping the card that is already selected returns early, so colours and
				// passports are not reassigned.
				if (topSelected) return;
				btn_right.setRoundBg(Color.parseColor(getString(R.color.color_normal_theme)), false);
				btn_right.setEnabled(true);
				topSelected = true;
				bottomSelected = false;
				resetColor(true, false);
				// Example: with current passport A and candidate B, tapping the top card gives
				// selected A and unselected B; tapping the bottom card later swaps them.
				if (topAccountInfo != null) selectedPassport = topAccountInfo.passport_id;
				if (bottomAccountInfo != null) unSelectedPassport = bottomAccountInfo.passport_id;
			}
		});

		other_account.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceType")
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				if (bottomSelected) return;
				btn_right.setRoundBg(Color.parseColor(getString(R.color.color_normal_theme)), false);
				btn_right.setEnabled(true);
				topSelected = false;
				bottomSelected = true;
				resetColor(false, true);
				if (topAccountInfo != null) unSelectedPassport = topAccountInfo.passport_id;
				if (bottomAccountInfo != null) selectedPassport = bottomAccountInfo.passport_id;
			}
		});

		// The accounts come from the launching intent, and onMultiAccountSuccess is called
		// directly; a missing "data" extra makes it return early and leaves both cards unfilled.
		Intent intent = getIntent();
		from = intent.getStringExtra(LoginRegisterKeys.loginRegisterFrom);
		MultiAccountResponse multiAccountResponse = intent.getParcelableExtra("data");
		onMultiAccountSuccess(multiAccountResponse);
	}

	/**
	 * Both cards use the same child ids, so each lookup is scoped to its own container to keep the
	 * top (1) and bottom (2) views apart.
	 */
	private void findViews() {
		topPic = current_acount.findViewById(R.id.pic);
		nickName1 = current_acount.findViewById(R.id.nickName);
		state1 = current_acount.findViewById(R.id.login_state);
		phone1 = current_acount.findViewById(R.id.iv_phone);
		Qq1 = current_acount.findViewById(R.id.iv_qq);
		WeChat1 = current_acount.findViewById(R.id.iv_wechat);
		WeiBo1 = current_acount.findViewById(R.id.iv_weibo);
		tv_point1 = current_acount.findViewById(R.id.tv_point);
		point1 = current_acount.findViewById(R.id.point);
		tv_article1 = current_acount.findViewById(R.id.tv_article);
		article1 = current_acount.findViewById(R.id.article);
		tv_comment1 = current_acount.findViewById(R.id.tv_comment);
		comment1 = current_acount.findViewById(R.id.comment);

		bottomPic = other_account.findViewById(R.id.pic);
		nickName2 = other_account.findViewById(R.id.nickName);
		state2 = other_account.findViewById(R.id.login_state);
		phone2 = other_account.findViewById(R.id.iv_phone);
		Qq2 = other_account.findViewById(R.id.iv_qq);
		WeChat2 = other_account.findViewById(R.id.iv_wechat);
		WeiBo2 = other_account.findViewById(R.id.iv_weibo);
		tv_point2 = other_account.findViewById(R.id.tv_point);
		point2 = other_account.findViewById(R.id.point);
		tv_article2 = other_account.findViewById(R.id.tv_article);
		article2 = other_account.findViewById(R.id.article);
		tv_comment2 = other_account.findViewById(R.id.tv_comment);
		comment2 = other_account.findViewById(R.id.comment);
	}

	/**
	 * Also registered as the success handler for request code 1; it stores both accounts before
	 * rendering so the click handlers can read their passports.
	 */
	@MvpNetResult(netRequestCode = 1)
	public void onMultiAccountSuccess(MultiAccountResponse result) {
		if (result == null) return;
		Log.e("mandy", "onMultiAccountSuccess response==" + result);
		topAccountInfo = result.current_account;
		bottomAccountInfo = result.candidate_account;
		showAccountInfoLayout(result);
	}

	private void showAccountInfo(MultiAccountResponse.AccountInfoBean result, boolean isTop) {
		String pic = result.image_url;
		// The pic view is cast to ImageView, so the card layout must use an image view under that
		// id.
		Glide.with(this).load(pic).into((ImageView) (isTop ? topPic : bottomPic));
		(isTop ? nickName1 : nickName2).setText(result.nick_name);
		(isTop ? state1 : state2).setVisibility(isTop ? View.VISIBLE : View.GONE);

		// When the binding map is missing, the four icons keep whatever visibility the layout
		// gives them.
		if (result.binding_logo_map != null) {
			(isTop ? phone1 : phone2).setVisibility(result.binding_logo_map.phone_number ? View.VISIBLE : View.GONE);
			(isTop ? Qq1 : Qq2).setVisibility(result.binding_logo_map.qq ? View.VISIBLE : View.GONE);
			(isTop ? WeChat1 : WeChat2).setVisibility(result.binding_logo_map.wei_xin ? View.VISIBLE : View.GONE);
			(isTop ? WeiBo1 : WeiBo2).setVisibility(result.binding_logo_map.wei_bo ? View.VISIBLE : View.GONE);
		}

		// String concatenation turns the count into text, so a score of 120 shows as "120"; the
		// same applies to the two counts below.
		String score = result.total_score + "";
		(isTop ? point1 : point2).setText(score);

		String fav = result.favorite_size + "";
		(isTop ? article1 : article2).setText(fav);

		String reply = result.comment_size + "";
		(isTop ? comment1 : comment2).setText(reply);
	}

	private void showAccountInfoLayout(MultiAccountResponse result) {
		if (result == null) return;
		final MultiAccountResponse.AccountInfoBean info = result.current_account;
		final MultiAccountResponse.AccountInfoBean bottomInfo = result.candidate_account;

		// Each card is filled only when its account is present.
		if (info != null) showAccountInfo(info, true);
		if (bottomInfo != null) showAccountInfo(bottomInfo, false);
	}

	/**
	 * The selected card gets the red border, its flag and dark text; an unselected card gets the
	 * grey border, no flag and light grey text, so (false, false) greys out both.
	 */
	private void resetColor(boolean isTopSelected, boolean isBottomSelected) {
		current_acount.setBackgroundResource(isTopSelected ? R.drawable.loginregister_bg_red_border : R.drawable
				.loginregister_bg_gray_border);
		current_acount.findViewById(R.id.flag).setVisibility(isTopSelected ? View.VISIBLE : View.GONE);
		other_account.setBackgroundResource(isBottomSelected ? R.drawable.loginregister_bg_red_border : R.drawable
				.loginregister_bg_gray_border);
		other_account.findViewById(R.id.flag).setVisibility(isBottomSelected ? View.VISIBLE : View.GONE);

		int textColor1 = Color.parseColor("#222222");
		int textColor2 = Color.parseColor("#9CA1A7");
		nickName1.setTextColor(isTopSelected ? textColor1 : textColor2);
		nickName2.setTextColor(isBottomSelected ? textColor1 : textColor2);

		//login state label only on the current account
		state1.setVisibility(View.VISIBLE);
		state2.setVisibility(View.GONE);

		tv_point1.setTextColor(isTopSelected ? textColor1 : textColor2);
		tv_point2.setTextColor(isBottomSelected ? textColor1 : textColor2);
		point1.setTextColor(isTopSelected ? textColor1 : textColor2);
		point2.setTextColor(isBottomSelected ? textColor1 : textColor2);

		tv_comment1.setTextColor(isTopSelected ? textColor1 : textColor2);
		tv_comment2.setTextColor(isBottomSelected ? textColor1 : textColor2);
		comment1.setTextColor(isTopSelected ? textColor1 : textColor2);
		comment2.setTextColor(isBottomSelected ? textColor1 : textColor2);

		tv_article1.setTextColor(isTopSelected ? textColor1 : textColor2);
		tv_article2.setTextColor(isBottomSelected ? textColor1 : textColor2);
		article1.setTextColor(isTopSelected ? textColor1 : textColor2);
		article2.setTextColor(isBottomSelected ? textColor1 : textColor2);
	}


	/**
	 * Shows a toast, has the presenter update the stored account and session, then reports
	 * merge_result true.
	 */
	@MvpNetResult(netRequestCode = 2)
	public void accountMergeSuccess(AccountMergeResponse result) {
		ToastHelper.showToast(this, "\u624b\u673a\u53f7\u7ed1\u5b9a\u6210\u529f");
		presenter.updateAccountAndSession(result);
		Bundle bundle = new Bundle();
		bundle.putBoolean("merge_result", true);
		LoginManager.getInstance().sendResult(AccountMergeActivity.this, bundle);
	}

	@MvpNetResult(isSuccess = false, netRequestCode = 2)
	public void accountMergeFail(String e, int code) {
		// The fixed toast is shown only when generalNetError returns false for this code and
		// message.
		if (!generalNetError(code, e, false, false, false)) {
			ToastHelper.showToast(this, "\u7ed1\u5b9a\u5931\u8d25\uff01\u8bf7\u7a0d\u540e\u91cd\u8bd5");
		}
	}

	/**
	 * The back key reports merge_result false through exit instead of calling the default
	 * handling.
	 */
	@Override
	public void onBackPressed() {
		exit();
	}

	/**
	 * Shared by the title bar's left arrow and the back key; both report merge_result false.
	 */
	private void exit() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("merge_result", false);
		LoginManager.getInstance().sendResult(AccountMergeActivity.this, bundle);
	}
}
