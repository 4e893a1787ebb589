/*
 * Supplies activities for page tests. FragmentHost is a bare AppCompatActivity whose only content
 * is a FrameLayout with a fixed id, so fragments can be added there by that id. The static show
 * leaves its host open. Screens is a JUnit rule that records every activity it starts and closes
 * them all after the test, newest first.
 */
package com.pribevan.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A plain screen holding one page (tab fragment), as the home screen holds its tabs. */
public class FragmentHost extends AppCompatActivity {
    /**
     * A fixed id for the content frame, so tests can add fragments without a layout resource.
     */
    public static final int CONTENT_ID = 0x7e000001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The id has to be set before the frame goes in, so add(CONTENT_ID, ...) can find it.
        content.setId(CONTENT_ID);
        setContentView(content);
    }

    /** Starts a host showing the page and returns the page, its view created (the host stays open). */
    public static <F extends Fragment> F show(F fragment) {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        // commitNow runs the fragment up to a created view before it is returned.
        host.getSupportFragmentManager().beginTransaction().add(CONTENT_ID, fragment).commitNow();
        return fragment;
    }

    /**
     * Screens of a test, closed after it (so that pages leave the process-wide listeners):
     * {@code @Rule public final FragmentHost.Screens screens = new FragmentHost.Screens();}
     */
    public static class Screens extends ExternalResource {
        /**
         * Controllers in start order; after() walks them backwards.
         */
        private final List<ActivityController<?>> controllers = new ArrayList<>();

        /** Shows the page in a new host and returns it, its view created. */
        public <F extends Fragment> F show(F fragment) {
            // Same as the static show, but the host is recorded so it gets closed.
            start(FragmentHost.class, new Intent()).getSupportFragmentManager().beginTransaction().add(CONTENT_ID, fragment).commitNow();
            return fragment;
        }

        public <A extends Activity> A start(Class<A> type, Intent intent) {
            // setup() takes the activity through to resumed and visible before it is returned.
            ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        }

        @Override
        protected void after() {
            // Newest first, so an activity started from a page closes before the host that started
            // it.
            for (int i = controllers.size() - 1; i >= 0; i--) controllers.get(i).close();
        }
    }
}
