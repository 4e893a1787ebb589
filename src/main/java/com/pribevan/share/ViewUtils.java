/*
 * Static helpers shared by the news screens: view visibility and slide animations, error pages on
 * a LoadingView, null-tolerant collection helpers, keyword highlighting, runtime permissions,
 * image saving and photo picking, response caching and statistics events. Many public methods are
 * aliases that forward to one implementation such as showLoadingError, sizeOf, createEvent,
 * trackEvent or endPageStay, so behavior changes belong in the target method. Saving an image runs
 * in steps: downloadAndSaveImage checks storage permission, Glide downloads the file, and
 * saveImage copies it on an io thread and reports by toast on the main thread. Picture path
 * resolution flows from getImagePath through version-specific helpers to queryDataColumn, which
 * reads the _data column. All fields are static final constants, so results reach callers through
 * return values, activity results and toasts.
 */
package com.pribevan.share;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.network.BaseTask;
import com.pribevan.commone.base.AnimationEndListener;
import com.pribevan.commone.base.CloneableItem;
import com.pribevan.commone.base.SlideAnimationListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBBaseTask;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {
    /**
     * Request codes callers can pass to activity-result flows such as takePhoto, which receives
     * its codes as parameters.
     */
    public static final int REQUEST_CODE_PICTURE = 1001;
    public static final int REQUEST_CODE_CAMERA = 1002;
    /**
     * Result codes matched in showLoadingError to choose the error image, text and button; 404
     * selects the not-found page.
     */
    public static final int CODE_NOT_FOUND = 404;
    //频道未开通
    public static final int CODE_CHANNEL_NOT_OPEN = 50604;
    //暂无下属频道
    public static final int CODE_EMPTY_SUBORDINATE = 50603;
    //定位失败
    public static final int CODE_LOCATION_FAILED = 60603;
    /**
     * Shown by showLoadingError for CODE_CHANNEL_NOT_OPEN, the one case where the reload button is
     * also disabled.
     */
    public static final String PLACEHOLDER_MESSAGE = "该频道暂未开通，敬请期待";

    public static void hideSoftInput(Activity activity) {
        // Hiding needs the window token of the focused view; when nothing has focus there is no
        // token, so the call does nothing.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 小于10 左补0
     */
    public static String formatNumber(int time) {
        // Pads single digits for two-character time and page labels: 7 gives "07", while 12 is
        // returned as "12".
        if (time <= 9) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    public static String formatPageNum(int time) {
        return formatNumber(time);
    }

    /**
     * 获取频道ID 以逗号 隔开
     */
    public static String toIdString(List<NewsTab> list) {
        // Stays null for a null or empty list, so callers receive null rather than an empty
        // string.
        String tabIds = null;
        int size = ViewUtils.sizeOf(list);

        if (size > 0) {
            // Builds the ids without a trailing comma: for ids a, b, c the first id and a comma
            // are added here, the loop adds "b," for each middle item, and the last id is appended
            // after it, giving "a,b,c"; a one-item list gives just "a".
            StringBuilder builder = new StringBuilder(list.get(0).id);
            if (size > 1) {
                builder.append(",");
            }

            for (int i = 1; i < size - 1; i++) {
                builder.append(list.get(i).id);
                builder.append(",");
            }

            if (size > 1) {
                builder.append(list.get(size - 1).id);
            }

            tabIds = builder.toString();
        }

        return tabIds;
    }


    /**
     * 创建弱引用
     */
    public static <V> WeakReference<V> toWeakReference(V v) {
        return new WeakReference<>(v);
    }

    /**
     * 设置 View 可见性
     *
     * @param visibility in {View.VISIBLE,View.GONE,View.INVISIBLE}
     */
    public static <T extends View> T setViewVisibility(T view, int visibility) {
        // Returns the same view so calls can be chained; a null view is tolerated and passed
        // through as null.
        if (view == null) {
            return null;
        }
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    public static <T extends View> T setVisibility(T view, int visibility) {
        return setViewVisibility(view, visibility);
    }

    /**
     * Animated variant; a resource id of 0 means no animation in that direction.
     */
    public static <T extends View> T setVisibilityWithAnim(final T view, final int visibility,
                                                               int visibleAnimResId, int hideAnimResId) {
        if (view == null) {
            return null;
        }

        if (view.getVisibility() != visibility) {
            // Showing sets VISIBLE before the animation starts so the entering animation is
            // actually drawn.
            if (visibility == View.VISIBLE) {
                view.setVisibility(visibility);
                if (visibleAnimResId != 0) {
                    AnimationUtils.startAnimation(view.getContext(), view, visibleAnimResId);
                }
            } else if (hideAnimResId != 0) {
                // Hiding keeps the view drawn while the exit animation plays and applies GONE or
                // INVISIBLE only in the end callback; until then getVisibility still reports the
                // old value.
                AnimationUtils.startAnimation(view.getContext(), view, hideAnimResId,
                        new AnimationEndListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                view.setVisibility(visibility);
                            }
                        });
            } else {
                view.setVisibility(visibility);
            }
        }

        return view;
    }


    public static boolean isEmpty(Collection collection) {
        // Null counts as empty, so callers need no separate null check; isCollectionEmpty and
        // isListEmpty forward here.
        return collection == null || collection.size() == 0;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return isEmpty(collection);
    }

    public static boolean isListEmpty(List list) {
        return isEmpty(list);
    }

    public static <T> List<T> nonNullList(List<T> list) {
        // A null list is replaced by a fresh ArrayList on each call, so adding to that result does
        // not change whatever field held the null.
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> List<T> safeList(List<T> list) {
        return nonNullList(list);
    }

    public static boolean isFullPage(Collection collection) {
        // A collection of 20 or more items counts as a full page; null or fewer items means not
        // full.
        return collection != null && collection.size() >= 20;
    }

    public static int sizeOf(Collection collection) {
        // Null-tolerant size; size, getSize and toIdString all rely on it.
        if (collection == null) {
            return 0;
        } else {
            return collection.size();
        }
    }

    public static int size(Collection collection) {
        return sizeOf(collection);
    }

    public static int getSize(Collection collection) {
        return sizeOf(collection);
    }

    /**
     * 是否相等 两个String
     */
    public static boolean isEqualString(String s1, String s2) {
        // Two nulls are equal; one null and one non-null string are not, and otherwise contents
        // are compared.
        if (s1 == null && s2 == null) {
            return true;
        } else {
            return TextUtils.equals(s1, s2);
        }
    }

    /**
     * 复制项列表浅复制 {@link CloneableItem#clone()}
     */
    public static <T extends CloneableItem> List<T> cloneList(List<T> source) {
        // A null source yields null rather than an empty list.
        if (source == null) {
            return null;
        }
        List<T> target = new ArrayList<>();
        for (T item : source) {
            // Each item supplies its own copy through CloneableItem.clone; a null copy is dropped,
            // so the result can be shorter than the source.
            T copy = (T) item.clone();
            if (copy != null) {
                target.add(copy);
            }
        }
        return target;
    }


    public static void showLoadingError(LoadingView loadingView, String message, int code) {
        if (loadingView == null) {
            return;
        }
        // The reload button stays enabled in every branch except channel-not-open.
        boolean isEnable = true;
        int drawableRes;
        String btnText = "重新加载";
        // Lack of network takes priority over the code, so a 404 received while offline still
        // shows the network page.
        if (!NetworkUtils.isNetworkConnected(loadingView.getContext())) {
            drawableRes = R.mipmap.defaultpage_network;
            message = "网络连不上，请检查网络设置";
        } else if (code == CODE_NOT_FOUND) {
            drawableRes = R.mipmap.defaultpage_404;
            message = "糟糕！页面被外星人劫走了";
        } else if (code == ViewUtils.CODE_CHANNEL_NOT_OPEN) {
            drawableRes = R.mipmap.defaultpage_not_opening;
            message = ViewUtils.PLACEHOLDER_MESSAGE;
            isEnable = false;
        } else if (code == ViewUtils.CODE_EMPTY_SUBORDINATE) {
            drawableRes = R.mipmap.defaultpage_not_opening;
            message = loadingView.getContext().getResources().getString(R.string.empty_Subordinate_Text);
            btnText = "点我选择";
        } else if (code == ViewUtils.CODE_LOCATION_FAILED) {
            drawableRes = R.mipmap.defaultpage_load;
            message = "定位失败";
            btnText = "点我选择城市";
        } else if (code == 50010) {
            drawableRes = R.mipmap.defaultpage_load;
            btnText = "点我选择城市";
        } else if (code == 50011) {
            drawableRes = R.mipmap.defaultpage_not_opening;
            btnText = "点我选择城市";
        } else {
            // Any unmatched code, including 0, falls back to the generic retry page.
            drawableRes = R.mipmap.defaultpage_load;
            message = "网络突然不通畅了，再试一下吧";
        }
        // The LoadingView is made visible first; the button text is set before stopLoadingError
        // receives the chosen image, message and enabled flag.
        setViewVisibility(loadingView, View.VISIBLE);
        loadingView.setReloadText(btnText).stopLoadingError(drawableRes, message, isEnable);
    }

    /**
     * This overload and the aliases below pass null as the message, which only matters for codes
     * 50010 and 50011.
     */
    public static void showLoadingError(LoadingView loadingView, int code) {
        showLoadingError(loadingView, null, code);
    }

    public static void showLoadError(LoadingView loadingView, int code) {
        showLoadingError(loadingView, null, code);
    }

    public static void showLoadError(LoadingView loadingView, String message, int code) {
        showLoadingError(loadingView, message, code);
    }

    public static void showError(LoadingView loadingView, int code) {
        showLoadingError(loadingView, null, code);
    }

    public static void setLoadingState(LoadingView loadingView, int code) {
        showLoadingError(loadingView, null, code);
    }

    /**
     * 设置关键字高亮
     *
     * @param highlightColor 高亮颜色
     * @param content        内容
     * @param keywords       关键字
     */
    public static SpannableString highlightChars(int highlightColor, String content, char[] keywords) {
        SpannableString spannable = new SpannableString(content);
        if (keywords != null && keywords.length > 0) {
            for (char keyword : keywords) {
                // Each character is quoted before compiling, so regex metacharacters such as '.'
                // or '*' match literally.
                Pattern pattern = Pattern.compile(Pattern.quote(String.valueOf(keyword)));
                Matcher matcher = pattern.matcher(spannable);
                // Every occurrence gets its own span: for content "abcab" and keyword 'a', spans
                // cover 0 to 1 and 3 to 4; a keyword listed twice adds a second span over the same
                // ranges.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannable.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    public static SpannableString getHighlightText(int highlightColor, String content, char[] keywords) {
        return highlightChars(highlightColor, content, keywords);
    }

    /**
     * 获取图片在SD卡中的缓存目录
     */
    public static String getImageCacheDir(Context context) {
        String strPath = null;
        // Returns null when external storage is not mounted or the directory cannot be created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalDir = Environment.getExternalStorageDirectory();
            String strPackageName = context.getPackageName();
            // The directory is a folder named after the package at the root of external storage;
            // mkdir creates only that single level.
            File dir = new File(externalDir, strPackageName);
            if (dir.exists() || dir.mkdir()) {
                strPath = dir.getAbsolutePath();
            }
        }
        return strPath;
    }

    /**
     * 检查权限是否申请 如果参数为多个权限,只检查第一个权限
     */
    public static boolean checkAndRequestPermissions(Activity activity, int requestCode, String... permissions) {
        // A null or empty permission list returns false without requesting anything.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        // A false result also means a request dialog was started for all listed permissions; the
        // answer arrives later in the activity's onRequestPermissionsResult with requestCode.
        if (ContextCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;
        }
        return true;
    }

    public static boolean checkPermissions(Activity activity, int requestCode, String... permissions) {
        return checkAndRequestPermissions(activity, requestCode, permissions);
    }

    /**
     * 保存图片
     */
    public static boolean downloadAndSaveImage(final Context context, final String url) {
        // The context must be an Activity for the cast to succeed; without permission the request
        // (code 1) starts and nothing is downloaded.
        if (!checkAndRequestPermissions((Activity) context, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        // Glide downloads the url into its own file; saving begins only once that file is ready,
        // so true means the download began, not that the image is saved.
        Glide.with(context).downloadOnly().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                saveImage(context, url, resource);
            }
        });
        return true;
    }

    //保存 将文件复制到新地址
    private static void saveImage(final Context context, final String url, final File file) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // A random UUID with dashes stripped gives a 32-character name, so repeated saves
                // of one url never overwrite each other.
                String displayName = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                File targetFile = new File(ViewUtils.getImageCacheDir(context), displayName);
                FileInputStream in = null;
                FileOutputStream out = null;
                try {
                    // Copies Glide's file into the cache directory in 1 KB chunks; this runs on an
                    // io thread because of subscribeOn below.
                    out = new FileOutputStream(targetFile);
                    in = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();

                    // The copy is also registered with MediaStore and announced to the media
                    // scanner so it appears in the gallery.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), targetFile.getAbsolutePath(), displayName, null);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));
                    // The url is emitted only after the copy and registration finish; an
                    // IOException goes to the error consumer instead.
                    emitter.onNext(url);
                } catch (IOException e) {
                    emitter.onError(e);
                } finally {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Runs on the main thread because of observeOn, so the success toast can
                        // be shown directly.
                        onSuccess(result);
                    }

                    public void onSuccess(String url) throws Exception {
                        ToastHelper.showCornerToast(context, "图片已保存到本地");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are printed and reported with a failure toast, also on the main
                        // thread.
                        onFailure(throwable);
                    }

                    public void onFailure(Throwable e) throws Exception {
                        e.printStackTrace();
                        ToastHelper.showCornerToast(context, "保存失败");
                    }
                });
    }

    /**
     * 缓存 RT
     *
     * @param rtTask {@link BaseTask} 如果 extends {@link XSBBaseTask} 则缓存,否则不缓存
     */
    public static void saveResult(BaseTask rtTask, final RT rt) {
        // Only XSBBaseTask provides a cache key, so any other task is ignored.
        if (!(rtTask instanceof XSBBaseTask)) {
            return;
        }

        XSBBaseTask task = (XSBBaseTask) rtTask;
        // The write runs on an io thread and the caller does not wait; rt is captured by the
        // consumer and stored under the task's cache key.
        Observable.just(task).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                new Consumer<XSBBaseTask>() {
                    @Override
                    public void accept(XSBBaseTask baseTask) throws Exception {
                        putCache(baseTask);
                    }

                    public void putCache(XSBBaseTask baseTask) throws Exception {
                        Utils.putToCache(baseTask.getCacheKey(), rt);
                    }
                });

    }

    /**
     * 读取链接缓存内容
     *
     * @param rtTask {@link BaseTask} 如果 extends {@link XSBBaseTask} 则读取缓存,否则返回 null
     */
    public static <T> RT<T> getResult(BaseTask<RT<T>> rtTask) {
        // Any task that is not an XSBBaseTask returns null.
        if (rtTask instanceof XSBBaseTask) {
            XSBBaseTask task = (XSBBaseTask) rtTask;
            String cacheKey = task.getCacheKey();
            Type type = task.getReturnType();
            // Reads the JSON string from the preferences file named after the cache key, stored
            // under that same key.
            String rtString = XSBCoreApplication.getInstance().getSharedPreferences(cacheKey, Context.MODE_PRIVATE)
                    .getString(cacheKey, null);

            RT<T> rt = null;
            if (!TextUtils.isEmpty(rtString)) {
                try {
                    // fastjson converts using the task's return type so the generic payload type
                    // is kept; a parse failure is printed and null is returned.
                    rt = JSON.parseObject(rtString, type);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return rt;
            }
        }
        return null;
    }

    public static <T> RT<T> parseRT(BaseTask<RT<T>> rtTask) {
        return getResult(rtTask);
    }

    /**
     * 垂直平移切换显示
     *
     * @return true :开始动画返回 true ;不作处理 返回 false;
     */
    public static boolean slideViewOut(View view, SlideAnimationListener animationListener, boolean isShow) {
        // Works only when the view has margin layout params; any other params return false.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            int dstMarginBottom;
            int srcMarginBottom = marginLayoutParams.bottomMargin;
            // A hidden view sits with its bottom margin equal to minus its height: with height 120
            // px, hidden means margin -120, and showing animates -120 to 0. layoutParams.height
            // must be an exact pixel value for this comparison to match.
            if (isShow && srcMarginBottom == 0 - layoutParams.height) {
                //当前隐藏 需要显示
                dstMarginBottom = 0;
            } else if (!isShow && srcMarginBottom == 0) {
                //当前显示,需要隐藏
                dstMarginBottom = 0 - layoutParams.height;
                // Already 0 in this branch; set so the hide animation starts from the fully shown
                // position.
                srcMarginBottom = 0;
            } else {
                //其他情况 返回false;
                return false;
            }
            // Animates the bottom margin over 170 ms; a margin between the two ends, such as
            // mid-animation, or a request for the state already reached, returns false above
            // without animating.
            AnimationUtils.animateBottomMargin(view, View.INVISIBLE, srcMarginBottom, dstMarginBottom, 170, animationListener);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 非登录状态 打开登录
     */
    public static boolean checkLogin(Context activity, int requestCode) {
        // Returns the current login state; when logged out the login route opens for result with
        // requestCode, so the caller gets false and continues in its activity result.
        boolean isLogin = XSBCoreApplication.getInstance().isLogin();
        if (!isLogin) {
            JumpUtils.activityJump(activity, R.string.loginregister_login_path, requestCode);
        }
        return isLogin;
    }

    /**
     * 未绑定手机 打开绑定
     */
    public static boolean jumpToBindMobile(Context context, int requestCode) {
        boolean isBind = true;
        // A null or empty mobile number on the account counts as unbound and opens the binding
        // route for result.
        if (TextUtils.isEmpty(XSBCoreApplication.getInstance().getAccount().mobile)) {
            JumpUtils.activityJump(context, R.string.loginregister_bind_phone_path, requestCode);
            isBind = false;
        }
        return isBind;
    }

    public static String formatCount(long count) {
        // Counts below 10000 are shown as plain digits, so 9999 gives "9999"; larger counts use
        // NewsCommonUtils' shortened form with "+" appended.
        if (count < 10000) {
            return String.valueOf(count);
        }
        return parseLongNum(count) + "+";
    }

    public static String parseLongNum(long num) {
        return NewsCommonUtils.parserLongNum(num);
    }

    public static String formatDateYMD(long millis) {
        return NewsCommonUtils.displayTimeByMS_YMD(millis);
    }

    //region 统计

    /**
     * 创建事件
     */
    public static StatisticsBuilder createEvent(String taEventId, String sensorsEventName, String pageType, String pageName) {
        // Builds the event; createBuilder, createStatistics, createStatisticsBuilder and
        // createPageStayBuilder all forward here.
        return StatisticsBuilder.create(taEventId, sensorsEventName, pageType, pageName);
    }

    public static StatisticsBuilder createBuilder(String taEventId, String sensorsEventName, String pageType, String pageName) {
        return createEvent(taEventId, sensorsEventName, pageType, pageName);
    }

    public static StatisticsBuilder createStatistics(String taEventId, String sensorsEventName, String pageType, String pageName) {
        return createEvent(taEventId, sensorsEventName, pageType, pageName);
    }

    public static StatisticsBuilder createStatisticsBuilder(String taEventId, String sensorsEventName, String pageType, String pageName) {
        return createEvent(taEventId, sensorsEventName, pageType, pageName);
    }

    /**
     * Page stays are tracked by building the event here, calling trackPageStart, then endPageStay
     * with the start time.
     */
    public static StatisticsBuilder createPageStayBuilder(String taEventId, String sensorsEventName, String pageType, String pageName) {
        return createEvent(taEventId, sensorsEventName, pageType, pageName);
    }

    /**
     * 发送事件
     */
    public static void trackEvent(@NonNull StatisticsBuilder event) {
        // trackEvent, sendEvent, sendStatistics and report all send through this call.
        StatisticsTracker.trackEvent(event);
    }

    public static void sendEvent(@NonNull StatisticsBuilder event) {
        trackEvent(event);
    }

    public static void sendStatistics(@NonNull StatisticsBuilder event) {
        trackEvent(event);
    }

    public static void report(@NonNull StatisticsBuilder event) {
        trackEvent(event);
    }

    /**
     * 发送 开始页面 事件
     */
    public static void trackPageStart(@NonNull StatisticsBuilder event) {
        // startTime for endPageStay should be taken from System.currentTimeMillis at this point,
        // since the duration is computed against that clock.
        StatisticsTracker.trackPageStart(event);
    }

    public static void beginPageStay(@NonNull StatisticsBuilder event) {
        trackPageStart(event);
    }

    public static void startPageStay(@NonNull StatisticsBuilder event) {
        trackPageStart(event);
    }

    public static void recordPageStart(@NonNull StatisticsBuilder event) {
        trackPageStart(event);
    }

    /**
     * 记录时长 发送结束事件
     */
    public static void endPageStay(@NonNull StatisticsBuilder event, long startTime) {
        // Duration in whole seconds, truncated by integer division: a start 90,500 ms earlier
        // gives "90".
        event.addProperty("event_duration", String.valueOf((System.currentTimeMillis() - startTime) / 1000));//事件时长(秒)
        // The property is added to the passed builder before sending, so reusing the builder keeps
        // the duration.
        StatisticsTracker.trackPageEnd(event);
    }

    /**
     * This alias and the four that follow forward to endPageStay with the same startTime rule.
     */
    public static void trackPageEnd(@NonNull StatisticsBuilder event, long startTime) {
        endPageStay(event, startTime);
    }

    public static void trackStayDuration(@NonNull StatisticsBuilder event, long startTime) {
        endPageStay(event, startTime);
    }

    public static void trackDuration(@NonNull StatisticsBuilder event, long startTime) {
        endPageStay(event, startTime);
    }

    public static void trackPageDuration(@NonNull StatisticsBuilder event, long startTime) {
        endPageStay(event, startTime);
    }

    public static void recordPageStay(@NonNull StatisticsBuilder event, long startTime) {
        endPageStay(event, startTime);
    }
    //endregion

    /**
     * 通过uri 返回图片的实际路径
     */
    public static String getImagePath(Context context, Uri uri) {
        try {
            // A null uri and any exception from the helpers both give null.
            if (uri != null) {
                // KitKat and later go through document-aware resolution; earlier versions query
                // _data on the uri directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return getFilePathFromDocument(context, uri);
                }
                return getFilePathPreKitKat(context, uri);
            }
        } catch (Exception e) {
            //ignore
        }
        return null;
    }

    /**
     * 获取真实路径4.4以前
     */
    private static String getFilePathPreKitKat(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * 在KitKat上Android returns 返回版本的URI来自MediaProvider，DownloadsProvider，ExternalStorageProvider
     */
    @SuppressLint("NewApi")
    private static String getFilePathFromDocument(Context context, Uri uri) {
        String filePath = null;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // Media document ids take the form "type:rowId"; the row id after the colon is
                // looked up in the external images table whatever the type prefix, and an id
                // without a colon throws, which getImagePath turns into null.
                final String[] split = docId.split(":");
                final String filePathId = split[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionAgrs = new String[]{filePathId};
                filePath = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionAgrs);
            } else if (isDownloadsDocument(uri)) {
                Uri docUri = Uri.parse("content://downloads/public_downloads");
                // A downloads document id is parsed as a number. A non-numeric id throws, and
                // getImagePath's catch turns that into null.
                docUri = ContentUris.withAppendedId(docUri, Long.valueOf(docId));
                filePath = queryDataColumn(context, docUri, null, null);
            }
        } else {
            // Plain content uris are queried for _data, file uris return their path directly, and
            // other schemes give null.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return queryDataColumn(context, uri, null, null);
            } else if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
        }
        // Document uris from other providers leave filePath null.
        return filePath;
    }

    /**
     * 在content URI.查询_data 值
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionAgrs) {
        String strFilePath = null;
        Cursor cursor = null;
        // Only the _data column is requested, and only the first row is read.
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection,
                    selectionAgrs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                strFilePath = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Query errors are swallowed, so null means no row, no path or a failure; the cursor is
        // closed in every case.
        return strFilePath;
    }

    /**
     * @param uri The Uri to check.
     */
    private static boolean isMediaDocument(Uri uri) {
        // Authority of the system media documents provider.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        // Authority of the system downloads documents provider.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    /**
     * 在运行时检查权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static Uri takePhoto(Context context, int imageRequestCode, int permissionRequestCode) {
        // A non-Activity context skips the permission check and the launch but still returns a
        // uri.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
            // Only CAMERA is checked; if it is missing both permissions are requested and null is
            // returned.
            if (!ViewUtils.checkAndRequestPermissions(activity, permissionRequestCode, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return null;
            }
        }
        // The target path is the Pictures folder on external storage, with a name built from IMG_
        // and the current time in the yyyyMMdd_hhmmss pattern.
        String filePath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator;
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        Uri imageUri = Uri.fromFile(new File(filePath + fileName));

        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo to this uri, so the caller keeps the returned uri to read
        // the photo when the result arrives.
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent chooserIntent;
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser offers gallery picking as its main target and adds camera capture as an
        // extra initial option; either choice returns with imageRequestCode.
        chooserIntent = Intent.createChooser(pickIntent, "选择图片");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takeIntent});

        if (activity != null) {
            activity.startActivityForResult(chooserIntent, imageRequestCode);
        }
        return imageUri;
    }
}
