/*
 * Drives the app under Robolectric as a crawl. start launches the local server, opens the launcher
 * activity and then loops through open, settle and tab visits, following each newly started
 * activity until none is started, one fails or 30 controllers are stacked. A deque of activity
 * controllers mirrors the screens that are open, with its top as the current screen. print builds
 * a text snapshot of the activity, its latest dialog and each visible fragment, and keeps the last
 * one in last so an unchanged screen prints only once; settle uses that result to detect when a
 * screen has gone quiet.
 */
package com.pribevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribevan.server.XsbServer;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command (README): the server replacement on 18080 (the resources' net_url_host), the real
 * XSBCoreApplication, the launcher activity under Robolectric; follows every activity it starts
 * (resolved through the package manager), clicks through the tabs (RadioGroups) of each screen, and
 * prints each screen it reaches with its visible texts. The looper's clock runs at real time.
 * Not a test (no *Test name): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class StartApp {
    /**
     * Length of each tick of both the real sleep and the looper clock, so the app's timers advance
     * at wall-clock speed.
     */
    private static final long STEP_MS = 50;
    /**
     * Controllers pushed as screens open and popped as they finish, with the top being the current
     * screen.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Last printed snapshot; null makes the next print always happen.
     */
    private String last;

    @Test
    public void start() throws Exception {
        System.setProperty("xsb.server.log", "true");
        XsbServer server = XsbServer.start(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The stack cap stops a chain of activities that keep starting each other.
            for (Intent next = launch; next != null && stack.size() < 30; ) {
                if (!open(app, next)) {
                    break;
                }
                // At most 20 s per screen, and a newly started activity ends settling at once.
                next = settle(app, 20000);
                if (next == null) {
                    // Tabs are visited only once the screen is quiet, and the next activity
                    // started by a tab click, if any, is followed next.
                    visitTabs(current());
                    next = shadowOf(app).getNextStartedActivity();
                }
            }
            System.out.println("start: done");
        } finally {
            // The server is stopped even when a step throws.
            server.stop();
        }
    }

    private Activity current() {
        // ArrayDeque.peek gives null on an empty deque, so this needs at least one opened
        // activity.
        return stack.peek().get();
    }

    private boolean open(Application app, Intent intent) {
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved to the activity the package manager picks, and an
        // unresolved one ends the crawl.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("start: nothing answers " + intent.getDataString());
                return false;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        System.out.println("start: -> " + component.getClassName() + (intent.getData() != null ? " (" + intent.getData() + ")" : ""));
        try {
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> prev = stack.peek();
                // The previous screen is paused and stopped as on a real switch; if it is already
                // finishing, it is destroyed and dropped from the stack.
                prev.pause().stop();
                if (prev.get().isFinishing()) {
                    prev.destroy();
                    stack.pop();
                }
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            // setup runs the activity through create, start and resume and makes its window
            // visible.
            stack.push(Robolectric.buildActivity(cls, intent.setComponent(component)).setup());
            // Cleared so the new screen always prints.
            last = null;
            print(current());
            return true;
        } catch (Throwable e) {
            System.out.println("start: " + component.getClassName() + " failed: " + e);
            e.printStackTrace(System.out);
            return false;
        }
    }

    /** Runs the clock until the screen starts another activity (returned) or stays unchanged for 5 s (null). */
    private Intent settle(Application app, long maxMs) throws InterruptedException {
        long unchanged = 0;
        // With 50 ms ticks and a 20,000 ms cap there are at most 400 ticks; a screen counts as
        // quiet after 100 ticks with no new snapshot.
        for (long t = 0; t < maxMs && unchanged < 5000; t += STEP_MS, unchanged += STEP_MS) {
            Thread.sleep(STEP_MS);
            // Runs the main-looper tasks due within this tick, so posted delays elapse in step
            // with the sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // A finishing screen with another below it is destroyed and the lower one resumed; the
            // bottom screen is never popped, so current() always has a target.
            if (current().isFinishing() && stack.size() > 1) {
                stack.pop().destroy();
                stack.peek().start().resume();
                last = null;
            }
            // A changed snapshot restarts the quiet period.
            if (print(current())) {
                unchanged = 0;
            }
        }
        return null;
    }

    private void visitTabs(Activity activity) throws InterruptedException {
        List<RadioGroup> groups = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), RadioGroup.class, groups);
        for (RadioGroup group : groups) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View tab = group.getChildAt(i);
                // Only visible tabs that are not already checked are clicked, so the current tab
                // is not clicked again.
                if (tab.isShown() && !(tab instanceof android.widget.Checkable && ((android.widget.Checkable) tab).isChecked())) {
                    System.out.println("start: tab " + describe(tab));
                    tab.performClick();
                    // Each clicked tab gets 3 s of looper time, 60 ticks of 50 ms, with every
                    // change printed.
                    for (int t = 0; t < 3000; t += STEP_MS) {
                        Thread.sleep(STEP_MS);
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
                        print(activity);
                    }
                }
            }
        }
    }

    /** Prints the screen if it changed since the last print. */
    private boolean print(Activity activity) {
        // Keyed by view instance.
        Map<View, Fragment> fragmentRoots = new IdentityHashMap<>();
        if (activity instanceof FragmentActivity) {
            // Visible fragments, nested ones included, are gathered so their texts print under
            // their own heading instead of the activity's.
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                fragments(f, fragmentRoots);
            }
        }
        StringBuilder out = new StringBuilder("screen: " + activity.getClass().getName() + "\n");
        out.append("  ").append(texts(activity.getWindow().getDecorView(), fragmentRoots)).append('\n');
        // Only the most recent dialog is checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  dialog: ").append(texts(dialog.getWindow().getDecorView(), fragmentRoots)).append('\n');
        }
        for (Map.Entry<View, Fragment> e : fragmentRoots.entrySet()) {
            // Fragments whose views are not currently shown are left out.
            if (e.getKey().isShown()) {
                out.append("  fragment: ").append(e.getValue().getClass().getName()).append("\n    ")
                        .append(texts(e.getKey(), fragmentRoots)).append('\n');
            }
        }
        String text = out.toString();
        // Same as the last snapshot: nothing is printed, and the false result tells settle the
        // screen is unchanged.
        if (text.equals(last)) {
            return false;
        }
        last = text;
        System.out.print(text);
        return true;
    }

    private static void fragments(Fragment f, Map<View, Fragment> roots) {
        // A hidden, unattached or view-less fragment is skipped together with all its children.
        if (f.isAdded() && !f.isHidden() && f.getView() != null) {
            roots.put(f.getView(), f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                fragments(child, roots);
            }
        }
    }

    private static String texts(View root, Map<View, Fragment> fragmentRoots) {
        List<String> texts = new ArrayList<>();
        texts(root, root, fragmentRoots, texts);
        // List.toString yields the bracketed, comma-separated form, for example [Home, (Search)].
        return texts.toString();
    }

    private static void texts(View view, View root, Map<View, Fragment> fragmentRoots, List<String> out) {
        // Invisible or fully transparent views are skipped with their subtrees, and another
        // fragment's root is skipped because it prints separately; the root passed in is exempt
        // only from that fragment check.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f || (view != root && fragmentRoots.containsKey(view))) {
            return;
        }
        String d = describe(view);
        if (d != null) {
            out.add(d);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), root, fragmentRoots, out);
            }
        }
    }

    private static String describe(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text field shows its hint in parentheses, and empty text with no hint adds
            // nothing.
            if (text.length() == 0 && ((TextView) view).getHint() != null) {
                return "(" + ((TextView) view).getHint() + ")";
            }
            return text.length() == 0 ? null : text.toString();
        }
        // An image needs a drawable and an id, whose resource entry name labels it; an id with no
        // resource entry gives a bare <image>.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() != View.NO_ID) {
            try {
                return "<image " + view.getResources().getResourceEntryName(view.getId()) + ">";
            } catch (RuntimeException e) {
                return "<image>";
            }
        }
        return null;
    }

    private static <T> void collect(View view, Class<T> type, List<T> out) {
        // Depth-first: a matching group is added before its descendants, and matches inside it are
        // collected too.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
