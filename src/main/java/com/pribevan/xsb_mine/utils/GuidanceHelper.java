/*
 * Adds one full-window TextView on top of the activity's decor view. Its click listener steps
 * through the hints and then removes the layer. The step state lives in that listener, so each
 * showGuide call starts over and adds a new layer.
 */
package com.pribevan.xsb_mine.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.xsb_mine.R;

/**
 * The guide laid over the personal info page: a dimmed layer with a hint, gone on a tap; with the
 * invitation step, a first tap shows the invitation hint and a second tap closes it.
 */
public final class GuidanceHelper {
    private GuidanceHelper() {
    }

    public static void showGuide(Activity activity, final boolean withInvitationStep) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView guide = new TextView(activity);
        guide.setId(R.id.xsb_mine_guide);
        guide.setBackgroundColor(0xB3000000);
        guide.setTextColor(Color.WHITE);
        guide.setTextSize(18);
        guide.setGravity(Gravity.CENTER);
        guide.setText(R.string.xsb_mine_guide_info);
        // Clickable, so taps land on the layer and don't reach the page beneath it.
        guide.setClickable(true);
        guide.setOnClickListener(new View.OnClickListener() {
            // Without the invitation step this starts true, so the first tap removes the layer.
            boolean invitationShown = !withInvitationStep;

            @Override
            public void onClick(View v) {
                if (invitationShown) {
                    decor.removeView(guide);
                } else {
                    invitationShown = true;
                    guide.setText(R.string.xsb_mine_guide_invitation);
                }
            }
        });
        decor.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
