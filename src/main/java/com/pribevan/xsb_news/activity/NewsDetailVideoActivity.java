/*
 * Plays an article's video inside the news detail screen, extending NewsDetailActivity with a
 * player card inflated from a stub. initView registers a network receiver and reads the
 * wayward_mode preference. initVideoView then sizes the card, wires the overlay views and a scroll
 * listener, and chooses between the play button and a data-usage warning. Clicks go through
 * onClick into play, which creates the player and attaches listeners on first use and toggles it
 * after that. Player callbacks feed back into switchPlayVisibility, which shows one overlay group
 * at a time. isPlayingBeforePause is shared by the scroll listener, onPause and onResume, so
 * playback comes back only if it was running before.
 */
package com.pribevan.xsb_news.activity;

import android.content.BroadcastReceiver;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.share.DensityUtil;
import com.pribevan.share.NetworkUtils;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.widget.LinearSmoothScroller;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsDetailResponse;

public class NewsDetailVideoActivity extends NewsDetailActivity {
    TextView rtv_continue;
    TextView rtv_error;
    @BindView(R.id.rtv_video_title)
    TextView rtv_video_title;
    CircleImageView civ_play;
    VideoPlayerView pv_playerView;
    FrameLayout fl_video;
    @BindView(R.id.ll_parent)
    FrameLayout ll_parent;
    FrameLayout cardView;
    LinearLayout ll_complete;
    LinearLayout ll_extra;
    TextView rtv_msg;
    /**
     * Set to true by every tap that reaches the play-button branch of onClick, even when the
     * network check then shows the warning instead of playing.
     */
    public boolean hasPlayed;
    public boolean isOnResume;
    /**
     * isPlayingBeforePause records whether the video was running when scrolling or onPause paused
     * it. isShowRtv_video_title is true while the floating title is shown because the player is
     * out of view. isRenXingMode lets playback start without the network-type check.
     */
    boolean isPlayingBeforePause, hasVoice = true, isShowRtv_video_title, isRenXingMode;
    protected BroadcastReceiver networkChangeReceiver;
    /**
     * Copied from the article in initVideoView and formatted into the data-usage warning text.
     */
    long video_size;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        super.initView(presenter);
        // Kept so onDestroy can unregister the same receiver.
        networkChangeReceiver = presenter.registerReceiver(this);
        isRenXingMode = SPUtil.get().getBoolean("wayward_mode");
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        // The parent handles the response first; only then is the article marked with page type 2,
        // and a null response or article is left alone.
        super.getNewsDetailSuccess(response);
        if (response != null && response.article != null) {
            response.article.pageType = 2;
        }
    }


    /**
     * 初始化视频播放views
     *
     * @param stubLayout
     */
    @Override
    public void initVideoView(View stubLayout, ViewStub videoStub, NewsDetailResponse response) {
        // Reads the inherited article, so article must already be set when the stub is inflated.
        video_size = article.video_size;

        cardView = (FrameLayout) videoStub.inflate();
        // The card fills the screen width minus both side margins. For example, a 1080 px screen
        // with 24 px margins gives width 1032, and the height is 1032 times the ratio resource.
        int width = (int) (DensityUtil.getScreenWidth(this) - getResources().getDimension(R.dimen.news_detail_video_marginLeftRight) * 2);
        cardView.getLayoutParams().height = (int) (width * getResources().getFraction(R.fraction.news_video_height_width_ratio, 1, 1));
        cardView.requestLayout();

        ll_complete = stubLayout.findViewById(R.id.ll_complete);
        ll_extra = stubLayout.findViewById(R.id.ll_extra);
        rtv_error = stubLayout.findViewById(R.id.rtv_error);

        // The presenter fills the completion panel here, before switchPlayVisibility starts
        // showing or hiding it.
        presenter.initVideoCompleteView(ll_complete);


        fl_video = stubLayout.findViewById(R.id.fl_video);
        pv_playerView = stubLayout.findViewById(R.id.pv_playerView);
        // Passes false to the player view's setReleaseOnDetach before playback is set up.
        pv_playerView.setReleaseOnDetach(false);
        rtv_msg = stubLayout.findViewById(R.id.rtv_msg);
        rtv_continue = stubLayout.findViewById(R.id.rtv_continue);
        rtv_continue.setOnClickListener(this);

        //视频标题点击暂停在播视频并返回顶部播放
        rtv_video_title.setOnClickListener(this);
        // The URL is stored as a tag so play(View, ...) can read it from whichever view was
        // clicked, whether the title or the play button.
        rtv_video_title.setTag(article.video_url);

        //错误重播
        rtv_error.setOnClickListener(this);


        //处理屏幕滑动，显示，播放暂停
        final Rect rect = new Rect();
        // One Rect is reused for every scroll event, and the listener is attached only when the
        // list exists.
        if (xrv_newsDetail != null)
            xrv_newsDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Events with no vertical movement leave the play state and title untouched.
                    if (dy == 0) return;
                    pv_playerView.getGlobalVisibleRect(rect);
                    int firstPosition = ((LinearLayoutManager) xrv_newsDetail.getLayoutManager()).findFirstVisibleItemPosition();
                    //可以显示且屏幕滑动时
                    if (rect.bottom >= 300 && firstPosition <= 1) {
                        if (isShowRtv_video_title)   //如果隐藏标题让其播放
                            pv_playerView.play(isPlayingBeforePause);
                        isShowRtv_video_title = false;
                        ViewUtils.setVisibilityWithAnim(rtv_video_title, View.GONE, 0, R.anim.news_topic_alpha_out);
                    } else {
                        // The state is recorded only on the switch into the hidden state. The
                        // pause below makes isPlaying false, so recording on later scroll events
                        // would lose the earlier playing state.
                        if (!isShowRtv_video_title) {    //标题未显示时记录播放状态
                            isPlayingBeforePause = pv_playerView.isPlaying();
                        }
                        isShowRtv_video_title = true;
                        ViewUtils.setVisibilityWithAnim(rtv_video_title, View.VISIBLE, R.anim.news_topic_alpha_in, 0);
                        pv_playerView.pause();
                    }
                }
            });

        civ_play = stubLayout.findViewById(R.id.civ_play);
        civ_play.setOnClickListener(this);
        civ_play.setTag(article.video_url);

        // Auto-play uses performClick, so it follows the same onClick path and logs the same
        // analytics event as a user tap.
        if (isRenXingMode) civ_play.performClick();
        int networkType = NetworkUtils.getNetworkType(this);
        // Network types 2 and 3 show the warning group (state 5); every other type shows the play
        // button (state 1).
        switchPlayVisibility(networkType != 3 && networkType != 2 ? 1 : 5);
        rtv_msg.setText(String.format("播放会产生%s流量", Formatter.formatFileSize(this, video_size)));

    }

    public void showError(ExoPlaybackException error) {
        error.printStackTrace();
        // State 4 reveals rtv_error, whose click replays through the play button.
        switchPlayVisibility(4);
        rtv_msg.setText("视频播放失败");
    }

    public void showNetWarn() {
        // The null guards let this run before initVideoView has found the views; playback is
        // stopped, not paused.
        if (pv_playerView != null) pv_playerView.stop();
        switchPlayVisibility(5);
        if (rtv_msg != null)
            rtv_msg.setText(String.format("播放会产生%s流量", Formatter.formatFileSize(this, video_size)));

    }

    public void showComplete() {
        switchPlayVisibility(2);
        // The layout is reapplied for the current orientation, with landscape treated as full
        // screen.
        boolean isFls = this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        presenter.videoLayoutIsFull(isFls, ll_parent, cardView, fl_video);
    }

    /**
     * 播放
     *
     * @param view
     */
    public void play(View view, boolean isPlaying) {
        // 0 matches none of switchPlayVisibility's states, so every overlay is hidden.
        switchPlayVisibility(0);
        String url = (String) view.getTag();
        // On first use the listeners are attached before play(url) starts playback, so the
        // first-frame, error and state callbacks are already in place. Later calls pass the
        // inverse of isPlaying instead.
        if (pv_playerView.getPlayer() == null) {
            addListener();
            pv_playerView.play(url);
        } else {
            pv_playerView.play(!isPlaying);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        super.onClick(v);
        // These three are assigned only in the play and continue branches; every other branch
        // returns before onEvent.
        String action;
        String infoId;
        String buttonName;
        int id = v.getId();
        if (id == R.id.civ_play) {
            hasPlayed = true;

            boolean canPlay;
            if (isRenXingMode) {//用户允许任性播放
                canPlay = true;

            } else {//没有允许任性播放，判断网络是否可用
                int networkType = NetworkUtils.getNetworkType(this);
                // Without wayward mode, playback is allowed only on network types 0 and 1; any
                // other type shows the data warning.
                canPlay = networkType == 0 || networkType == 1;
            }

            if (canPlay) {
                play(v, pv_playerView.isPlaying());
            } else {
                showNetWarn();
            }
            action = "点击视频播放框上播放按钮";
            infoId = "A0041";
            buttonName = "播放";
        } else if (id == R.id.rtv_continue) {
            // Wayward mode stays on for the rest of this activity, so the re-dispatched click
            // skips the network check. The nested click logs its own play event before this branch
            // logs the continue event.
            isRenXingMode = true;
            civ_play.performClick();
            action = "点击继续播放按钮";
            infoId = "A0054";
            buttonName = "继续播放";
        } else if (id == R.id.rtv_error) {
            // Replays through the play-button logic, which logs the play event, so this branch
            // returns without an event of its own.
            civ_play.performClick();
            return;
        } else if (id == R.id.rtv_video_title) {
            //返回顶部播放暂停的视频
            if (xrv_newsDetail != null) {
                xrv_newsDetail.getLayoutManager().startSmoothScroll(LinearSmoothScroller.getScroller(this, new LinearSmoothScroller.ScrollerListener() {
                    @Override
                    public void onStop() {
                        // Runs once the smooth scroll stops. Passing false makes play call
                        // play(true) on an existing player.
                        play(v, false);
                    }
                }));
            }
            return;
        } else if (id == R.id.itl_share_weiXin) {
            // Each share button passes its platform icon to the presenter together with the share
            // data and article.
            presenter.sharePlatformType(R.mipmap.app_share_icon_wechat, shareBean, article);
            return;
        } else if (id == R.id.itl_share_friend) {
            presenter.sharePlatformType(R.mipmap.app_share_icon_moments, shareBean, article);
            return;
        } else if (id == R.id.itl_share_QQ) {
            presenter.sharePlatformType(R.mipmap.app_share_icon_qq, shareBean, article);
            return;
        } else if (id == R.id.itl_share_qqzone) {
            presenter.sharePlatformType(R.mipmap.app_share_icon_qzone, shareBean, article);
            return;
        } else if (id == R.id.itl_share_dingding) {
            presenter.sharePlatformType(R.mipmap.app_share_icon_dingding, shareBean, article);
            return;
        } else {
            return;
        }
        onEvent(action, infoId, buttonName);
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getNewsDetailFail(String msg, int errorType) {
        super.getNewsDetailFail(msg, errorType);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        super.newsCollectionSuccess(response);
    }

    @Override
    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void newsCollectionFail(String msg, int errorType) {
        super.newsCollectionFail(msg, errorType);
    }

    /**
     * 播放器事件监听
     */
    public void addListener() {
        // Called from play only when no player exists yet.
        pv_playerView
                .getPlayerControlView()
                .setVisibilityListener(new PlayerControlView.VisibilityListener() {
                    @Override
                    public void onVisibilityChanged(int visibility) {
                        ImageView civ_noVoice = pv_playerView.getPlayerControlView().getCiv_noVoice();
                        // Flips the mute icon against its own current visibility and ignores the
                        // visibility argument.
                        ViewUtils.setVisibility(civ_noVoice, civ_noVoice.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                });
        pv_playerView
                .setControlClickListener(new VideoPlayerView.ControlClickListener() {
                    @Override
                    public boolean onControlClick(ImageView iv, int what) {

                        if (what == VideoPlayerView.CLICK_FULL_SCREEN) {
                            // Portrait switches to full screen; any other requested orientation
                            // switches back.
                            boolean toFullScreen = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            screenFull(toFullScreen);
                            onEvent(toFullScreen ? "点击全屏播放按钮" : "点击关闭全屏播放按钮", toFullScreen ? "A0043" : "A0044", toFullScreen ? "全屏播放" : "关闭全屏播放");
                        } else if (what == VideoPlayerView.CLICK_NO_VOICE) {
                            // The event is chosen from hasVoice before it flips. For example, with
                            // hasVoice true it logs turning mute on, then hasVoice becomes false.
                            onEvent(hasVoice ? "点击开启静音按钮" : "点击关闭静音按钮", hasVoice ? "A0045" : "A0046", hasVoice ? "开启静音" : "关闭静音");
                            hasVoice = !hasVoice;
                        } else if (what == VideoPlayerView.CLICK_PAUSE) {
                            onEvent("点击视频播放框上暂停按钮", "A0042", "暂停");
                        } else if (what == VideoPlayerView.CLICK_CONTINUE) {
                            onEvent("点击视频播放框上播放按钮", "A0041", "播放");
                        } else if (what == VideoPlayerView.CLICK_REPLAY) {
                            // A replay hides the completion panel and any other overlay.
                            switchPlayVisibility(0);
                            onEvent("点击重新播放按钮", "A0053", "重新播放");
                        }
                        return false;
                    }

                })
                .setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
                    @Override
                    public void onFirstFrameRendered(VideoPlayerView playerView) {
                        switchPlayVisibility(0);
                        boolean isProgressVisible = pv_playerView.getExo_bottom_progress().getVisibility() == View.VISIBLE;
                        int progressVisibility = isProgressVisible ? View.VISIBLE : View.GONE;
                        // The mute icon is shown only while the bottom progress bar is hidden, and
                        // the reverse.
                        int visibility = progressVisibility == View.VISIBLE ? View.GONE : View.VISIBLE;//反过来
                        ImageView civ_noVoice = pv_playerView.getPlayerControlView()
                                .getCiv_noVoice();
                        ViewUtils.setVisibility(civ_noVoice, visibility);
                    }

                    @Override
                    public void onError(ExoPlaybackException error) {
                        showError(error);
                    }

                    @Override
                    public void onStateChanged(int what, VideoPlayerView playerView) {
                        // The completion panel is hidden in every state except STATE_END. Pause
                        // and play swap the play button's icon.
                        if (what == VideoPlayerView.STATE_PAUSE) {
                            ViewUtils.setVisibility(ll_complete, View.GONE);
                            civ_play.setImageResource(R.mipmap.app_list_icon_video);
                        } else if (what == VideoPlayerView.STATE_PLAY) {
                            ViewUtils.setVisibility(ll_complete, View.GONE);
                            civ_play.setImageResource(R.mipmap.app_list_icon_video_suspend);
                        } else if (what == VideoPlayerView.STATE_END) {
                            showComplete();
                        } else {
                            ViewUtils.setVisibility(ll_complete, View.GONE);
                        }
                    }
                });
    }

    /**
     * 切换全屏/竖屏播放
     */
    public void screenFull(boolean isFull) {
        // ll_parent is visible only in full screen, before the presenter moves the video layout.
        ViewUtils.setVisibility(ll_parent, isFull ? View.VISIBLE : View.GONE);
        presenter.videoLayoutIsFull(isFull, ll_parent, cardView, fl_video);

        if (pv_playerView != null) {
            PlayerControlView nav_playControlView = pv_playerView.getPlayerControlView();
            if (nav_playControlView != null) {
                pv_playerView.getImg_full().setImageResource(isFull ? R.mipmap.newsdetailspage_video_icon_smallscreen : R.mipmap.newsdetailspage_video_icon_fullscreen);
                nav_playControlView.requestLayout();
            }
        }
        StatusBarUtils.bottomUIMenuVisibility(this, isFull);
        this.setRequestedOrientation(isFull ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (slidingPaneLayout != null) {
            // In landscape the sliding pane stops intercepting, so the swipe-back gesture is off.
            slidingPaneLayout.setIntercept(isFull ? false : true);//横屏时候不能滑动
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves full screen instead of closing the page.
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            screenFull(false);
        } else super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        // If the floating title is visible, the player is off screen and stays paused; otherwise
        // it follows the state saved in onPause.
        if (pv_playerView != null)
            pv_playerView.play(rtv_video_title.getVisibility() == View.VISIBLE ? false : isPlayingBeforePause);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
        if (builder != null)
            ViewUtils.trackDuration(builder, start);
        if (pv_playerView != null) {
            // The playing state is saved before pausing so onResume can restore it.
            isPlayingBeforePause = pv_playerView.isPlaying();
            pv_playerView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
        if (pv_playerView != null && pv_playerView.getPlayer() != null) {
            // Stops and then releases the player.
            pv_playerView.getPlayer().stop();
            pv_playerView.getPlayer().release();
        }
    }

    /**
     * @param state 1、播放。2、完成。4、错误。5、4g
     */
    public void switchPlayVisibility(int state) {
        // Each view shows only for its own state: 1 the play button, 2 the completion panel, 4 the
        // error view, 5 the warning, message and continue button. Any other value, such as 0,
        // hides them all.
        ViewUtils.setVisibility(civ_play, state == 1 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(ll_complete, state == 2 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(ll_extra, state == 5 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(rtv_msg, state == 5 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(rtv_continue, state == 5 ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(rtv_error, state == 4 ? View.VISIBLE : View.GONE);

    }

    /**
     * The first argument names the event and the third is stored as clickButtonType, along with
     * the article's ids, title and channel.
     */
    public void onEvent(String buttonName, String infoId, String buttonType) {
        ViewUtils.trackEvent(ViewUtils.createEvent(buttonName, infoId, "VideoPlayer", "视频页面")
                .put("newsID", article.mlf_id).put("selfNewsID", article.id)
                .put("newsTitle", article.doc_title).put("selfChannelID", article.channel_id).put("channelName", article.channel_name)
                .put("clickButtonType", buttonType)
                .putExtra(null, "se_objectType", "C21")
        );
    }

}
