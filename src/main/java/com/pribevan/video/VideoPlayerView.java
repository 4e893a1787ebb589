/*
 * Wraps an ExoPlayer SimpleExoPlayer in an inflated player layout with replay, full-screen and
 * mute buttons, and reports playback state to an optional listener. initView wires the views and
 * click handlers once, but the player is created lazily by initializePlayer on the first prepare
 * or play call and reused after that. The path field is shared state: play, the replay button and
 * the playback preparer all rebuild the media source from it. The player is released by release(),
 * by the replay button, and on detach while releaseOnDetach is true, after which a later play call
 * builds a new one.
 */
package com.pribevan.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 视频播放控件
 */
public class VideoPlayerView extends FrameLayout {
    //控制点击事件类型
    //重播
    public static int CLICK_REPLAY = 1;
    //全屏
    public static int CLICK_FULL_SCREEN = 2;
    //暂停
    public static int CLICK_PAUSE = 3;
    //播放
    public static int CLICK_CONTINUE = 4;
    //无声
    public static int CLICK_NO_VOICE = 0;
    //播放结束
    public static int STATE_END = 200;
    //播放
    public static int STATE_PLAY = 300;
    //暂停
    public static int STATE_PAUSE = 400;


    private VideoSimplePlayerView pv_playerView;   //视频播放view
    private PlayerControlView playerControlView;  //控件
    private FrameLayout overlayFrameLayout;
    private MediaSource mediaSource;
    private SimpleExoPlayer player;
    /**
     * Re-runs initializePlayer with the stored path; it is handed to the inner view and used by
     * both play methods when the player is IDLE.
     */
    private PlaybackPreparer playbackPreparer;
    private ControlDispatcher controlDispatcher;
    private ImageView exo_replay;
    private ImageView img_full;
    private ImageView civ_noVoice;

    //是否显示无声按钮
    boolean isShowVoiceButton = true;
    /**
     * Volume saved at the first mute click; -1 means not yet captured. Example: at volume 0.8,
     * muting sets 0 and unmuting restores 0.8.
     */
    float audioVolume = -1;
    int height = -1;
    /**
     * Kept across player recreation, because initializePlayer sets volume 0 on a new player while
     * this is true.
     */
    boolean isNoVoice;

    /**
     * When true, onDetachedFromWindow stops and releases the player.
     */
    boolean releaseOnDetach=true;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageView getImg_full() {
        return img_full;
    }

    /**
     * Returns null if the control view was not found during inflation.
     */
    public VideoTimeBar getExo_bottom_progress() {
        if (playerControlView == null)
            return null;
        return playerControlView.getExo_bottom_progress();
    }

    public VideoPlayerView addVisibilityListener(PlayerControlView.VisibilityListener listener) {
        playerControlView.addVisibilityListener(listener);
        return this;
    }

    /**
     * The voice-button flag is read from resources first, so the mute button starts with the same
     * visibility that is restored on the first rendered frame.
     */
    public void initView(Context context) {
        isShowVoiceButton = context.getResources().getBoolean(R.bool.isShowVoiceButton);
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this);
        pv_playerView = findViewById(R.id.playerView);
        overlayFrameLayout = pv_playerView.getOverlayFrameLayout();
        playerControlView = pv_playerView.findViewById(R.id.exo_controller);
        pv_playerView.setControlView(playerControlView);
        // The path field is read when the preparer runs, not when it is created, so it always
        // prepares the latest path.
        playbackPreparer = new PlaybackPreparer() {
            @Override
            public void preparePlayback() {
                initializePlayer(path);
            }
        };
        // play and pause send play-when-ready changes and seeks through this dispatcher, as the
        // inner view's controls do.
        controlDispatcher = new DefaultControlDispatcher();
        pv_playerView.setControlDispatcher(controlDispatcher);

        img_full = findViewById(R.id.img_full);
        img_full.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The listener's return value is ignored here; the view itself only asks the
                // control frame to lay out again.
                if (onControlClickListener != null) {
                    onControlClickListener.onControlClick(img_full, CLICK_FULL_SCREEN);
                }
                FrameLayout controlView = playerControlView.getFl_controlView();
                if (controlView != null){
                    controlView.requestLayout();
                }
            }
        });

        exo_replay = playerControlView.getExo_replay();
        exo_replay.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // A listener that returns true takes over the click. With no listener, or one that
                // returns false, the player is released and rebuilt for the same path. Nothing
                // happens if no player exists.
                if (onControlClickListener != null ? !onControlClickListener.onControlClick(exo_replay, CLICK_REPLAY) : true) {
                    if (player != null) {
                        player.release();
                        player = null;
                        prepare(path);
                    }
                }

            }
        });

        civ_noVoice = playerControlView.getCiv_noVoice();
        if (civ_noVoice != null){
            civ_noVoice.setVisibility(isShowVoiceButton ? VISIBLE : GONE);
            civ_noVoice.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (onControlClickListener != null ? !onControlClickListener.onControlClick(exo_replay, CLICK_NO_VOICE) : true) {
                        if (player == null) return;
                        float volume;
                        // Only the first mute captures the volume, so a volume set through
                        // setVolume after that is not what unmuting restores.
                        if (audioVolume == -1) {
                            audioVolume = player.getVolume();
                        }
                        // The target is taken from the flag before it flips. Unmuted gives 0, and
                        // muted gives the saved volume.
                        volume = isNoVoice ? audioVolume : 0;
                        isNoVoice = !isNoVoice;
                        civ_noVoice.setImageResource(isNoVoice ? R.mipmap.newsdetailspage_video_icon_mute : R.mipmap.newsdetailspage_video_icon_voice);
                        player.setVolume(volume);
                    }

                }
            });
        }

    }

    ControlClickListener onControlClickListener;

    public ControlClickListener getOnControlClickListener() {
        return onControlClickListener;
    }

    /**
     * Also forwards the listener to the control view, so its own buttons report through the same
     * callback.
     */
    public VideoPlayerView setControlClickListener(ControlClickListener controlClickListener) {
        this.onControlClickListener = controlClickListener;
        if (playerControlView != null)
            playerControlView.setControlClickListener(controlClickListener);
        return this;
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    public PlayerControlView getPlayerControlView() {
        return playerControlView;
    }

    public PlaybackPreparer getPlaybackPreparer() {
        return playbackPreparer;
    }

    public ControlDispatcher getControlDispatcher() {
        return controlDispatcher;
    }

    public boolean isPlaying() {
        // Playing is true only when a player exists, its state is neither IDLE nor ENDED, and it is
        // set to play when ready. ENDED is the state the listener below reports as STATE_END.
        return player != null && player.getPlaybackState() != Player.STATE_ENDED && player.getPlaybackState() != Player.STATE_IDLE && player.getPlayWhenReady();
    }

    //播放
    public void play(String path) {
        // With no player this only prepares; playback starts because a new player is created with
        // play-when-ready set.
        if (player == null) {
            prepare(path);
            return;
        }
        // IDLE goes back through the playback preparer, which calls initializePlayer with the
        // stored path. ENDED seeks first. Both then fall through to start playback.
        if (path != null && !path.equals(this.path)) {
            prepare(path);
        } else if (player.getPlaybackState() == Player.STATE_IDLE) {
            if (playbackPreparer != null) {
                playbackPreparer.preparePlayback();
            }
        } else if (player.getPlaybackState() == Player.STATE_ENDED) {
            // C.TIME_UNSET seeks to the window's default position, which restarts the ended item.
            controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
        }
        controlDispatcher.dispatchSetPlayWhenReady(player, true);
    }

    public void play(boolean play) {
        if (play) {
            play();
        } else {
            pause();
        }
    }

    //播放
    public void play() {
        // Uses the stored path. If none was ever set, initializePlayer returns without creating a
        // player, so nothing plays.
        if (player == null) {
            initializePlayer(this.path);
            return;
        }
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            if (playbackPreparer != null) {
                playbackPreparer.preparePlayback();
            }
        } else if (player.getPlaybackState() == Player.STATE_ENDED) {
            controlDispatcher.dispatchSeekTo(player, player.getCurrentWindowIndex(), C.TIME_UNSET);
        }
        controlDispatcher.dispatchSetPlayWhenReady(player, true);
    }

    //停止
    public void stop() {
        // The player stays allocated after stop; a later play() finds it IDLE and prepares it
        // again through the preparer.
        if (player != null)
            player.stop();
    }

    //暂停
    public void pause() {
        // The player stays READY, so the state listener reports STATE_PAUSE.
        if (player != null)
            controlDispatcher.dispatchSetPlayWhenReady(player, false);
    }

    //准备播放
    public void prepare(String path) {
        initializePlayer(path);
    }

    /**
     * Last non-null path given to initializePlayer; null until the first one.
     */
    private String path;

    /**
     * A null path is ignored and keeps the previous path and player. The player and its listeners
     * are built only once per instance. The media source is rebuilt from the given path on every
     * call, and a new path starts from its default position.
     */
    public void initializePlayer(String path) {
        if (path == null) return;
        // Worked out before the field is overwritten. Re-preparing the same path after stop passes
        // false and keeps the current position.
        boolean newPath = !path.equals(this.path);
        this.path = path;
        if (player == null) {
            DefaultBandwidthMeter meter = new DefaultBandwidthMeter();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(meter);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            // The track selector uses the bandwidth meter, and the renderers are built from the
            // view's context.
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(getContext()), trackSelector, loadControl);
            player.setPlayWhenReady(true);
            if (isNoVoice) {
                player.setVolume(0);
            }
            player.addAnalyticsListener(new EventLogger(trackSelector));
            pv_playerView.setPlayer(player);
            pv_playerView.setPlaybackPreparer(playbackPreparer);

            // On the first frame the replay button is hidden and the mute button's visibility is
            // restored before the control view and listener are told.
            player.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int videoHeight, int rotationDegrees, float pixelRatio) {

                }

                @Override
                public void onRenderedFirstFrame() {
                    exo_replay.setVisibility(GONE);
                    civ_noVoice.setVisibility(isShowVoiceButton ? VISIBLE : GONE);
                    playerControlView.onRenderedFirstFrame();
                    if (videoInfoListener != null){
                        videoInfoListener.onFirstFrameRendered(VideoPlayerView.this);
                    }
                }
            });

            // Registered only once, when the player is created, so listeners set later through
            // setVideoInfoListener are still reached because the field is read at event time.
            player.addListener(new Player.DefaultEventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // ENDED is reported as STATE_END and shows replay. READY becomes
                    // STATE_PLAY or STATE_PAUSE from the play-when-ready flag. Any other state
                    // passes through as its raw number, which never collides with 200, 300 or 400.
                    if (playbackState == Player.STATE_ENDED) {
                        if (videoInfoListener!=null){
                            videoInfoListener.onStateChanged(STATE_END,VideoPlayerView.this);
                        }
                        // Replay is shown on end and on error, and hidden again on READY or the
                        // first rendered frame.
                        exo_replay.setVisibility(VISIBLE);
                        playerControlView.complete();
                    }else if (playbackState == Player.STATE_READY){
                        if (videoInfoListener!=null){
                            videoInfoListener.onStateChanged(playWhenReady ? STATE_PLAY : STATE_PAUSE,VideoPlayerView.this);
                        }
                        exo_replay.setVisibility(GONE);
                    }else {
                        if (videoInfoListener!=null){
                            videoInfoListener.onStateChanged(playbackState,VideoPlayerView.this);
                        }
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    exo_replay.setVisibility(VISIBLE);
                    if (videoInfoListener!=null){
                        videoInfoListener.onError(error);
                    }
                }
            });
        }
        // A new data source and media source are built on every call, even when the path is
        // unchanged.
        DefaultDataSourceFactory sourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(), "yourApplicationName"));
        mediaSource = new ExtractorMediaSource.Factory(sourceFactory)
                .createMediaSource(Uri.parse(path));
        // resetState is false, and newPath decides whether the position resets.
        player.prepare(mediaSource, newPath, false);
    }

    VideoInfoListener videoInfoListener;

    public VideoPlayerView setVideoInfoListener(VideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
        return this;
    }

    public VideoSimplePlayerView getPv_playerView() {
        return pv_playerView;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setReleaseOnDetach(boolean releaseOnDetach) {
        this.releaseOnDetach = releaseOnDetach;
    }

    /**
     * The player is released when leaving the window only while releaseOnDetach is true.
     * Setting it to false keeps playback alive across a reattach, for example when the view is
     * moved to a full-screen container.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null&&releaseOnDetach) {
            // The field is nulled after release, so a reattached view builds a new player on its
            // next play or prepare.
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Does the same cleanup as detach without checking releaseOnDetach; a second call does nothing
     * because the field is already null.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
    /**
     * Returns 0 with no player, the same value a muted player reports.
     */
    public float getVolume() {
        return player != null ? player.getVolume() : 0;
    }
    public void setVolume(float volume) {
        // Ignored without a player, and does not change the volume saved for unmuting.
        if (player != null) player.setVolume(volume);
    }

    public interface ControlClickListener {
        /**
         * Return true to take over the click and skip the built-in replay or mute handling.
         */
        boolean onControlClick(ImageView controlView, int clickType);
    }

    public interface VideoInfoListener {
        /**
         * state is STATE_END, STATE_PLAY, STATE_PAUSE, or any other raw ExoPlayer playback state
         * number.
         */
        void onStateChanged(int state,VideoPlayerView videoPlayerView);
        void onError(ExoPlaybackException error);
        void onFirstFrameRendered(VideoPlayerView videoPlayerView);

    }
}
