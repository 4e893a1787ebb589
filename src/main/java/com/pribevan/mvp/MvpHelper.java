/*
 * Holds the reflection and dialog helpers that the three base classes call from their life-cycle
 * methods. createPresenter reads the screen's generic superclass chain to find which presenter to
 * build. createLayout looks for a companion class named after each class in the chain, and both
 * stop at the base class passed in. Progress dialogs are created lazily and reused per screen, and
 * unbinding is posted so it runs after the destroy callback returns. Page carries the per-view
 * state the fragment bases keep between onCreateView calls.
 */
package com.pribevan.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * What the three base screens share: the presenter from the screen's type argument, the layout
 * from its _LayoutAnn class, and the progress dialog; {@link Page} holds what the two fragment
 * bases share besides.
 */
final class MvpHelper {
    private MvpHelper() {
    }

    /**
     * Creates the presenter named by the nearest type argument (from the screen's class up to
     * base) that is a presenter class; IBasePresenter itself for raw screens. A public or declared
     * one-argument constructor taking the view is preferred, else the no-argument one, and v is set.
     */
    @SuppressWarnings("unchecked")
    static IBasePresenter createPresenter(IBaseView view, Class<?> base) {
        Class<?> presenterClass = null, bound = null;
        // Walks upward from the concrete class, stopping at base so the base's own superclass is
        // never read, and stopping once a concrete presenter type is found.
        for (Class<?> c = view.getClass(); c != null && c != base && presenterClass == null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            // A raw superclass (extends BaseActivity with no type argument) has no arguments to
            // read, so the walk moves on.
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof TypeVariable) {
                    // A type variable such as P in an intermediate generic class gives only its
                    // first bound, kept as a fallback from the class nearest the screen that had
                    // one.
                    Class<?> raw = rawClass(((TypeVariable<?>) arg).getBounds()[0]);
                    if (bound == null && raw != null && IBasePresenter.class.isAssignableFrom(raw)) bound = raw;
                    continue;
                }
                Class<?> raw = rawClass(arg);
                // Example: MemberActivity extends BaseActivity<MineInfoPresenter>, so the first
                // class read yields MineInfoPresenter here and the loop ends.
                if (raw != null && IBasePresenter.class.isAssignableFrom(raw)) {
                    presenterClass = raw;
                    break;
                }
            }
        }
        // A concrete argument beats any bound; with neither, IBasePresenter itself is built.
        if (presenterClass == null) presenterClass = bound != null ? bound : IBasePresenter.class;
        try {
            Constructor<?> noArg = null;
            for (Constructor<?> ctor : presenterClass.getDeclaredConstructors()) {
                Class<?>[] params = ctor.getParameterTypes();
                // isInstance matches a constructor declared for the screen's class or any of its
                // supertypes. With several matches, the one used follows the unspecified order of
                // getDeclaredConstructors.
                if (params.length == 1 && params[0].isInstance(view)) {
                    ctor.setAccessible(true);
                    return (IBasePresenter) ctor.newInstance(view);
                }
                if (params.length == 0) noArg = ctor;
            }
            // With neither a view constructor nor a no-argument one, this fails early and names
            // the class.
            if (noArg == null) throw new IllegalStateException(presenterClass + " has no usable constructor");
            noArg.setAccessible(true);
            IBasePresenter presenter = (IBasePresenter) noArg.newInstance();
            // Only this path sets v; the view constructor receives the view as its argument.
            presenter.v = view;
            return presenter;
        } catch (InvocationTargetException e) {
            // Unwrapped so the constructor's own exception is the reported cause.
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Class<?> rawClass(Type type) {
        // Returns the class for plain types and the raw class for parameterized ones; type
        // variables, wildcards and generic arrays give null.
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
        return null;
    }

    /**
     * Runs the constructor (screen, titleViewId) of the nearest "&lt;Class&gt;_LayoutAnn" from the
     * screen's class up to base; it sets the content view and the title bar.
     *
     * @return false when no class of the chain has one
     */
    static boolean createLayout(Object screen, Class<?> base, int titleViewId) {
        // Example: for a subclass of MemberActivity with no companion class of its own, the first
        // lookup fails and MemberActivity_LayoutAnn is used.
        for (Class<?> c = screen.getClass(); c != null && c != base; c = c.getSuperclass()) {
            Class<?> ann;
            try {
                // Uses the class's own loader and runs static initialisers; a missing class just
                // moves on to the superclass.
                ann = Class.forName(c.getName() + "_LayoutAnn", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Constructor<?> ctor : ann.getConstructors()) {
                Class<?>[] params = ctor.getParameterTypes();
                // Only public constructors are listed. The first parameter must accept the screen,
                // and the second must be a primitive int, the title view id.
                if (params.length == 2 && params[0].isInstance(screen) && params[1] == int.class) {
                    try {
                        ctor.newInstance(screen, titleViewId);
                        return true;
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        // Runtime exceptions from the layout constructor pass through unchanged;
                        // checked ones are wrapped.
                        throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return false;
    }

    /** Shows (or updates) the screen's progress dialog. */
    static ProgressDialog showProgress(Context context, ProgressDialog dialog, String msg, boolean cancelable) {
        // A null context (a detached fragment) leaves the dialog as it was, possibly null.
        if (context == null) return dialog;
        if (dialog == null) dialog = new ProgressDialog(context);
        // Applied to a showing dialog too, so a second call only updates the message and the
        // cancel rule.
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // Outside taps never cancel; the cancelable flag only governs the back key.
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) dialog.show();
        return dialog;
    }

    static void dismissProgress(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Unbinds the views once the current message is done: subclasses still release their views
     * after calling super.onDestroy() / onDestroyView().
     */
    static void unbindLater(final Unbinder unbinder) {
        if (unbinder == null) return;
        // Posted to the main looper, so the unbind runs after the current callback has finished,
        // including subclass code after the super call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                unbinder.unbind();
            }
        });
    }

    static void showError(Context context, String msg) {
        // Null or empty messages show no toast.
        if (context != null && !TextUtils.isEmpty(msg)) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The state and steps BaseFragment and BaseDialogFragment share: the page's layout (set through
     * setContentView while its onCreateView runs), its bindings and its progress dialog.
     */
    static final class Page {
        View rootView;
        private ViewGroup container;
        private Unbinder unbinder;
        private ProgressDialog progressDialog;

        /** Start of onCreateView: the parent of the layout to come, no layout yet. */
        void start(ViewGroup container) {
            this.container = container;
            // Cleared so a page whose layout is not set returns null from onCreateView.
            rootView = null;
        }

        void inflate(Fragment fragment, int layoutResId) {
            // attachToRoot is false, so the container only supplies layout params; the fragment
            // attaches the returned view itself.
            rootView = fragment.getLayoutInflater().inflate(layoutResId, container, false);
        }

        View findViewById(int id) {
            return rootView == null ? null : rootView.findViewById(id);
        }

        /** End of onCreateView: binds the layout's views anew and registers the page for location results when it asks to. */
        View bind(LocationUtils.LocationListener fragment, boolean location) {
            // Views from an earlier onCreateView are unbound now, synchronously, before the new
            // layout is bound.
            if (unbinder != null) unbinder.unbind();
            unbinder = ButterKnife.bind(fragment, rootView);
            if (location) LocationUtils.addListener(fragment);
            return rootView;
        }

        void showProgress(Context context, String msg, boolean cancelable) {
            progressDialog = MvpHelper.showProgress(context, progressDialog, msg, cancelable);
        }

        void dismissProgress() {
            MvpHelper.dismissProgress(progressDialog);
        }

        /** onDestroy: no more location results, the presenter's requests ended, the views unbound (later). */
        void destroy(LocationUtils.LocationListener fragment, IBasePresenter presenter) {
            LocationUtils.removeListener(fragment);
            if (presenter != null) presenter.onDestroy();
            // The unbind is posted and unbinder nulled, so a later bind finds nothing to unbind a
            // second time.
            unbindLater(unbinder);
            unbinder = null;
        }
    }
}
