// Replaces the "bingo" image picker library (com.zjrb.bingo, not served by any registry): turns a picker
// interface (@Camera / @Gallery methods returning Observable<Result>) into working pickers. The gallery is the
// Activity registered under the method's key; the camera is the device's capture activity. Results come back to
// a headless fragment of the calling activity and are emitted one Result per image, then completion.
package com.zjrb.bingo.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;

import com.zjrb.bingo.entity.Result;
import com.zjrb.bingo.entity.annotation.Camera;
import com.zjrb.bingo.entity.annotation.Gallery;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class ImagePicker {
    /** Result extra of a gallery: the picked images' URIs as strings. */
    public static final String EXTRA_RESULT = "bingo_result";
    private static final String FRAGMENT_TAG = "bingo_result_fragment";

    private final FragmentActivity activity;
    private final Map<String, Class<? extends Activity>> galleries;
    private final Map<String, Bundle> configs;

    private ImagePicker(Builder builder) {
        activity = (FragmentActivity) builder.activity;
        galleries = builder.galleries;
        configs = builder.configs;
    }

    public static class Builder {
        private Activity activity;
        private final Map<String, Class<? extends Activity>> galleries = new HashMap<>();
        private final Map<String, Bundle> configs = new HashMap<>();

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder addCustomGallery(String key, Class<? extends Activity> ui, Bundle config) {
            galleries.put(key, ui);
            configs.put(key, config);
            return this;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            if (method.isAnnotationPresent(Camera.class)) {
                return camera();
            }
            Gallery gallery = method.getAnnotation(Gallery.class);
            if (gallery != null && galleries.containsKey(gallery.key())) {
                return pick(new Intent(activity, galleries.get(gallery.key())).putExtras(configs.get(gallery.key())), null);
            }
            throw new IllegalArgumentException("no @Camera or registered @Gallery on " + method.getName());
        });
    }

    private Observable<Result> camera() {
        File dir = new File(activity.getFilesDir(), "bingo");
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (dir.isDirectory() || dir.mkdirs()) {
            Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".bingo.provider", photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return pick(intent, photo);
    }

    private Observable<Result> pick(final Intent intent, final File cameraFile) {
        return Observable.create(emitter -> resultFragment().start(intent, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraFile != null) {
                    if (cameraFile.length() > 0) {
                        emitter.onNext(new Result(Uri.fromFile(cameraFile)));
                    }
                } else if (data != null && data.getStringArrayListExtra(EXTRA_RESULT) != null) {
                    for (String uri : data.getStringArrayListExtra(EXTRA_RESULT)) {
                        emitter.onNext(new Result(Uri.parse(uri)));
                    }
                }
            }
            emitter.onComplete();
        }));
    }

    private ResultFragment resultFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that starts a picker and receives its result. */
    public static class ResultFragment extends Fragment {
        interface Callback {
            void onResult(int resultCode, Intent data);
        }

        private Callback callback;

        void start(Intent intent, Callback callback) {
            this.callback = callback;
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 1 && callback != null) {
                Callback c = callback;
                callback = null;
                c.onResult(resultCode, data);
            }
        }
    }
}
