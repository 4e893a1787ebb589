package com.pribevan.testsupport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;

/** A plain screen holding one page (tab fragment), as the home screen holds its tabs. */
public class FragmentHost extends AppCompatActivity {
    public static final int CONTENT_ID = 0x7e000001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT_ID);
        setContentView(content);
    }

    /** Starts a host showing the fragment and returns the fragment, its view created. */
    public static <F extends Fragment> F show(F fragment) {
        FragmentHost host = Robolectric.buildActivity(FragmentHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(CONTENT_ID, fragment).commitNow();
        return fragment;
    }
}
