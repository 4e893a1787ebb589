package com.pribevan.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.j.o;
import com.google.android.exoplayer2.j.q;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.k.i;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.e;
import com.google.android.exoplayer2.x;
import com.google.android.exoplayer2.y;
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
    private u mediaSource;
    private af player;
    private x playbackPreparer;
    private c_2 controlDispatcher;
    private ImageView exo_replay;
    private ImageView img_full;
    private ImageView civ_noVoice;

    //是否显示无声按钮
    boolean isShowVoiceButton = true;
    float audioVolume = -1;
    int height = -1;
    boolean isNoVoice;

    boolean isDetachedFromWindow=true;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageView getImg_full() {
        return img_full;
    }

    /**
     * Returns null before the control view exists.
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

    public void initView(Context context) {
        isShowVoiceButton = context.getResources().getBoolean(R.bool.isShowVoiceButton);
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this);
        pv_playerView = findViewById(R.id.playerView);
        overlayFrameLayout = pv_playerView.getOverlayFrameLayout();
        playerControlView = pv_playerView.findViewById(R.id.exo_controller);
        pv_playerView.setControlView(playerControlView);
        playbackPreparer = new x() {
            @Override
            public void a() {
                initializePlayer(path);
            }
        };
        controlDispatcher = new d_2();
        pv_playerView.setControlDispatcher(controlDispatcher);

        img_full = findViewById(R.id.img_full);
        img_full.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (onControlClickListener != null) {
                    onControlClickListener.onControlClick(img_full, CLICK_FULL_SCREEN);
                }
                // The control overlay is laid out again after the full-screen callback, which may
                // have changed this view's size.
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
                // With no listener the default replay runs. A listener that returns true takes
                // over the click and skips it, because the result is negated.
                if (onControlClickListener != null ? !onControlClickListener.onControlClick(exo_replay, CLICK_REPLAY) : true) {
                    if (player != null) {
                        // The old player is released and cleared before prepare, so
                        // initializePlayer builds a new player and reloads the same stored path.
                        player.n();
                        player = null;
                        prepare(path);
                    }
                }

            }
        });

        civ_noVoice = playerControlView.getCiv_noVoice();
        civ_noVoice.setVisibility(isShowVoiceButton ? VISIBLE : GONE);
        if (civ_noVoice != null){
            civ_noVoice.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // The mute click passes exo_replay, not civ_noVoice, as the view argument, so
                    // listeners must tell it apart by the CLICK_NO_VOICE type.
                    if (onControlClickListener != null ? !onControlClickListener.onControlClick(exo_replay, CLICK_NO_VOICE) : true) {
                        if (player == null) return;
                        float v1;
                        // The first mute saves the player's current volume, and only once.
                        // Unmuting then restores that saved level instead of 0, so a volume set
                        // later through setVolume is not what unmute returns to.
                        if (audioVolume == -1) {
                            audioVolume = player.M();
                        }
                        // Muting sets volume 0. Unmuting restores the level saved on the first
                        // mute.
                        v1 = isNoVoice ? audioVolume : 0;
                        isNoVoice = !isNoVoice;
                        civ_noVoice.setImageResource(isNoVoice ? R.mipmap.newsdetailspage_video_icon_mute : R.mipmap.newsdetailspage_video_icon_voice);
                        player.a(v1);
                    }

                }
            });
        }

    }

    ControlClickListener onControlClickListener;

    public ControlClickListener getOnControlClickListener() {
        return onControlClickListener;
    }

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

    public x getPlaybackPreparer() {
        return playbackPreparer;
    }

    public c_2 getControlDispatcher() {
        return controlDispatcher;
    }

    public boolean isPlaying() {
        // Playing is true only when a player exists, its state is neither 1 nor 4, and f() returns
        // true. State 4 is the one the listener below reports as STATE_END.
        return player != null && player.d() != 4 && player.d() != 1 && player.f();
    }

    //播放
    public void play(String path) {
        if (player == null) {
            prepare(path);
            return;
        }
        // State 1 goes back through the playback preparer, which calls initializePlayer with the
        // stored path. State 4 seeks first. Both then fall through to start playback.
        if (player.d() == 1) {
            if (playbackPreparer != null) {
                playbackPreparer.a();
            }
        } else if (player.d() == 4) {
            controlDispatcher.a(player, player.p(), -9223372036854775807L);
        }
        controlDispatcher.a(player, true);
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
        // With no player, this builds one from the last stored path. If no path was ever given,
        // initializePlayer returns and nothing plays.
        if (player == null) {
            initializePlayer(this.path);
            return;
        }
        if (player.d() == 1) {
            if (playbackPreparer != null) {
                playbackPreparer.a();
            }
        } else if (player.d() == 4) {
            controlDispatcher.a(player, player.p(), -9223372036854775807L);
        }
        controlDispatcher.a(player, true);
    }

    //停止
    public void stop() {
        if (player != null)
            player.m();
    }

    //暂停
    public void pause() {
        if (player != null)
            controlDispatcher.a(player, false);
    }

    //准备播放
    public void prepare(String path) {
        initializePlayer(path);
    }

    private String path;

    /**
     * A null path is ignored and keeps the previous path and player. The player and its listeners
     * are built only once per instance. Later calls with a new path still prepare the old media
     * source, because mediaSource is only rebuilt inside the null-player branch.
     */
    public void initializePlayer(String path) {
        if (path == null) return;
        this.path = path;
        if (player == null) {
            o meter = new o();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(meter);
            e_2 loadControl = new e_2();
            player = j_2.a(new g_2(getContext()), trackSelector, loadControl);
            player.a(true);
            player.a(new i(trackSelector));
            q sourceFactory = new q(getContext(),
                    com.google.android.exoplayer2.k.af.a(getContext(), "yourApplicationName"));
            mediaSource = new com.google.android.exoplayer2.source.q.c(sourceFactory)
                    .a(Uri.parse(path));
            pv_playerView.setPlayer(player);
            pv_playerView.setPlaybackPreparer(playbackPreparer);

            // The first rendered frame hides the replay button and restores the mute button's
            // visibility, then notifies the control view and the listener.
            player.a(new e() {
                @Override
                public void a(int width, int videoHeight, int rotationDegrees, float pixelRatio) {

                }

                @Override
                public void b() {
                    exo_replay.setVisibility(GONE);
                    civ_noVoice.setVisibility(isShowVoiceButton ? VISIBLE : GONE);
                    playerControlView.onRenderedFirstFrame();
                    if (videoInfoListener != null){
                        videoInfoListener.onFirstFrameRendered(VideoPlayerView.this);
                    }
                }
            });

            player.a(new y.a_2() {
                @Override
                public void a(boolean b, int i) {
                    // State 4 is reported as STATE_END and shows replay. State 3 becomes
                    // STATE_PLAY or STATE_PAUSE from the play-when-ready flag. Any other state
                    // passes through as its raw number, which never collides with 200, 300 or 400.
                    if (i == 4) {
                        if (videoInfoListener!=null){
                            videoInfoListener.onStateChanged(STATE_END,VideoPlayerView.this);
                        }
                        exo_replay.setVisibility(VISIBLE);
                        playerControlView.complete();
                    }else if (i == 3){
                        if (videoInfoListener!=null){
                            videoInfoListener.onStateChanged(b ? STATE_PLAY : STATE_PAUSE,VideoPlayerView.this);
                        }
                        exo_replay.setVisibility(GONE);
                    }else {
                        if (videoInfoListener!=null){
                            videoInfoListener.onStateChanged(i,VideoPlayerView.this);
                        }
                    }
                }

                @Override
                public void a(h_2 error) {
                    // Any player error shows the replay button so the user can start again.
                    exo_replay.setVisibility(VISIBLE);
                    if (videoInfoListener!=null){
                        videoInfoListener.onError(error);
                    }
                }
            });
        }
        // This runs on every call, including when the player already existed, so calling it again
        // re-prepares playback.
        player.a(mediaSource, false, false);
    }

    VideoInfoListener videoInfoListener;

    public VideoPlayerView setVideoInfoListener(VideoInfoListener videoInfoListener) {
        this.videoInfoListener = videoInfoListener;
        return this;
    }

    public VideoSimplePlayerView getPv_playerView() {
        return pv_playerView;
    }

    public af getPlayer() {
        return player;
    }

    public void isDetachedFromWindow(boolean isDetachedFromWindow) {
        this.isDetachedFromWindow = isDetachedFromWindow;
    }

    /**
     * The player is released when leaving the window only while isDetachedFromWindow is true.
     * Setting it to false keeps playback alive across a reattach, for example when the view is
     * moved to a full-screen container.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null&&isDetachedFromWindow) {
            player.m();
            player.n();
            player = null;
        }
    }

    /**
     * Stop, then release, then clear the reference, so the next play or prepare builds a fresh
     * player.
     */
    public void release() {
        if (player != null) {
            player.m();
            player.n();
            player = null;
        }
    }
    public float getVolume() {
        // Without a player this returns 0, not the saved mute level.
        return player != null ? player.M() : 0;
    }
    public void setVolume(float volume) {
        if (player != null) player.a(volume);
    }

    public interface ControlClickListener {
        boolean onControlClick(ImageView controlView, int clickType);
    }

    public interface VideoInfoListener {
        void onStateChanged(int state,VideoPlayerView videoPlayerView);
        void onError(h_2 error);
        void onFirstFrameRendered(VideoPlayerView videoPlayerView);

    }
}
