/*
 * Lets the user write a comment on a news item, or a reply when initView(true) adds the intent's
 * parent_id. initView creates the GetNewsCommentRequest and attaches a watcher that caps the
 * length, enables submit and updates two counters. A click checks the article id, disables the
 * button, stores the trimmed text and calls presenter.submitNewsComment. Methods tagged
 * @MvpNetResult(netRequestCode = 1) handle the outcome. Success toasts, returns RESULT_OK and
 * finishes; failure re-enables the button and shows the message.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.commone.listener.TextWatcherAdapter;
import com.pribevan.share.PanelHelper;
import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_news.presenter.NewsCommentPresenter;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;

import java.util.Locale;

public class NewsReplyNewsDetailActivity extends BaseActivity<NewsCommentPresenter> {

    @BindView(R.id.vdv_drag)
    FrameLayout vdv_drag;

    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @BindView(R.id.rtv_title)
    TextView rtv_title;

    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Created in initView(boolean); onClick reads it, so initView must run before any submit.
     */
    public GetNewsCommentRequest request;

    @BindView(R.id.rtv_submit)
    RoundTextView rtv_submit;

    /**
     * 总字数限制
     */
    int maxInputLength = 200;

    /**
     * 最小字数限制
     */
    int minInputLength = 5;

    @BindView(R.id.rtv_textCount)
    RoundTextView rtv_textCount;
    @BindView(R.id.rtv_hasInput_textCount)
    RoundTextView rtv_hasInput_textCount;

    @Override
    public void initView(NewsCommentPresenter presenter) {
        // Replaces the field defaults (200 and 5) with integer resources and shows the limit as
        // "/max", for example "/200".
        initCommentLength();
        NewsCommentPresenter.initNewsTitleAndCommentNun(getIntent(), tv_tag, rtv_title, null);
        // Passing false keeps parent_id unset, so this screen posts a top-level comment.
        initView(false);
    }

    public void initCommentLength() {
        maxInputLength = getResources().getInteger(com.pribevan.xsb_news.R.integer.maxInputLength);
        minInputLength = getResources().getInteger(com.pribevan.xsb_news.R.integer.minInputLength);
        rtv_textCount.setText(String.format(Locale.CHINA, "/%d", maxInputLength));
    }

    public void initView(boolean hasParent) {
        request = new GetNewsCommentRequest(JumpUtils.getString("id", getIntent()));
        if (hasParent) request.parent_id = JumpUtils.getString("parent_id", getIntent());
        ViewUtils.setVisibility(titleView.getView_statusBar(), View.GONE);
        et_content.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Over-long text, such as a 230-character paste with max 200, is cut to 200
                // characters and the cursor moves to the end. That setText fires this callback
                // again at exactly 200, and the else branch then updates the counters.
                if (s.length() > maxInputLength) {
                    et_content.setText(s.toString().substring(0, maxInputLength));
                    et_content.setSelection(maxInputLength);
                } else {
                    String content = s.toString();
                    // Submit enables once the length reaches minInputLength. This length includes
                    // whitespace, while onClick sends the trimmed text.
                    rtv_submit.setEnabled(isCanSubmit(content));
                    int textCount = content.length();
                    rtv_hasInput_textCount.setText(String.valueOf(textCount));
                    // The typed count switches to the theme color only when it equals
                    // maxInputLength.
                    rtv_hasInput_textCount.setTextColor(textCount == maxInputLength ? getResources().getColor(com.pribevan.xsb_news.R.color.color_normal_theme) : getResources().getColor(com.pribevan.xsb_news.R.color.color_text_color_support));
                    // Shows the characters remaining, not the limit. With max 200 and 35 typed, it
                    // reads "/165".
                    rtv_textCount.setText(String.format(Locale.CHINA, "/%d", maxInputLength - textCount));
                }
            }
        });
    }

    public boolean isCanSubmit(String content) {
        // Null counts as length 0, so it passes only if minInputLength is 0 or less.
        return (content == null ? 0 : content.length()) >= minInputLength;
    }

    @Override
    public void onPanelSlide(View contentView, float slideOffset) {
        PanelHelper.closePanel(this);
    }

    @OnClick({R.id.rtv_submit
    })
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // If the request has no article id, a toast appears and the button is left as it was.
        if (TextUtils.isEmpty(request.channel_article_id)) {
            ToastHelper.showToast(this, "稿件不存在");
            return;
        }
        // Disabled before the network call so repeat taps cannot send twice; both result handlers
        // re-enable it.
        setSubmitTextEnable(false);
        request.content = et_content.getText().toString().trim();
        presenter.submitNewsComment(request);
    }


    @MvpNetResult(netRequestCode = 1)
    public void commentSuccess(BaseResponse response) {
        setSubmitTextEnable(true);
        showSuccessMsg();
        setResult(Activity.RESULT_OK);
        finish();
        // finish() does not stop this method, so the analytics event still fires, but only for
        // top-level comments, where parent_id is empty.
        if (TextUtils.isEmpty(request.parent_id))
            new NewsDetailPresenter().onSHWAnalyticsEvent(presenter.getNewsDetailBean(getIntent()), 3,request.content);
    }

    /*提交成功后做的事情*/
    public void showSuccessMsg() {
        ToastHelper.showCornerToast(this, "评论成功");
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void commentFail(String msg, int code) {
        setSubmitTextEnable(true);
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void finishAnim() {
    }

    public void setSubmitTextEnable(boolean enable) {
        rtv_submit.setEnabled(enable);
        // Swaps the label between the submit and submitting strings along with the enabled state.
        rtv_submit.setText(enable ? com.pribevan.xsb_news.R.string.news_submit : com.pribevan.xsb_news.R.string.news_submiting);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 1002 returns RESULT_OK, the submit path re-runs through onClick with
        // the existing request and text.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            onClick(rtv_submit);
        }
    }
}
