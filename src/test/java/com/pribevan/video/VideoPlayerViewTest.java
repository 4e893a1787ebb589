/*
 * Drives one VideoPlayerView inside a Robolectric activity through play, pause, control-button
 * clicks, mute, replay and release. State codes, errors and first-frame callbacks go into one
 * list, and control click codes into another, for the assertions to inspect. The main looper is
 * idled by hand, so queued callbacks and clock advances happen only at those idle calls.
 */
package com.pribevan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The video view plays, pauses, reports its state and position, and answers its control buttons. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    @Test
    public void playsPausesAndReportsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView view = new VideoPlayerView(activity, null);
        activity.setContentView(view, new FrameLayout.LayoutParams(640, 360));
        List<Object> events = new ArrayList<>();
        List<Integer> clicks = new ArrayList<>();
        // The listener only records the click code and returns false. The checks after each click
        // still expect the view's own play and mute handling to have run.
        view.setControlClickListener((iv, what) -> { clicks.add(what); return false; });
        view.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override public void onStateChanged(int state, VideoPlayerView v) { events.add(state); }
            @Override public void onError(ExoPlaybackException error) { events.add("error"); }
            @Override public void onFirstFrameRendered(VideoPlayerView v) { events.add("frame"); }
        });

        view.play("http://127.0.0.1:1/v.mp4");
        // Idling the main looper runs the work queued by play, so the state and first-frame events
        // are in the list before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(view.getPlayer());
        assertTrue(view.isPlaying());
        assertTrue(events.contains(VideoPlayerView.STATE_PLAY));
        assertTrue(events.contains("frame"));
        long start = view.getPlayer().getCurrentPosition();
        // Moving the clock two seconds while playing must advance the position by exactly 2000 ms,
        // for example from 0 to 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(start + 2000, view.getPlayer().getCurrentPosition());

        view.pause();
        assertFalse(view.isPlaying());
        assertEquals(VideoPlayerView.STATE_PAUSE, events.get(events.size() - 1));
        long paused = view.getPlayer().getCurrentPosition();
        // The same two seconds while paused must leave the position unchanged, which tells pausing
        // apart from playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, view.getPlayer().getCurrentPosition());

        // the control's play button reports "continue" and plays again; mute silences the player
        view.getPlayerControlView().findViewById(R.id.exo_play).performClick();
        assertTrue(view.isPlaying());
        // Only the last recorded click code is compared, so any earlier clicks in the list do not
        // matter.
        assertEquals(Integer.valueOf(VideoPlayerView.CLICK_CONTINUE), clicks.get(clicks.size() - 1));
        ImageView mute = view.getPlayerControlView().getCiv_noVoice();
        mute.performClick();
        // Zero tolerance, so mute must set exactly 0 and unmute exactly 1.
        assertEquals(0f, view.getVolume(), 0f);
        // replay builds a new player, which stays muted
        view.getPlayerControlView().getExo_replay().performClick();
        assertEquals(0f, view.getVolume(), 0f);
        // The same mute button toggles back, so a second click on the new player restores full
        // volume.
        mute.performClick();
        assertEquals(1f, view.getVolume(), 0f);

        view.release();
        // After release the view holds no player, and the full-screen image is visible.
        assertEquals(null, view.getPlayer());
        assertEquals(View.VISIBLE, view.getImg_full().getVisibility());
    }
}
