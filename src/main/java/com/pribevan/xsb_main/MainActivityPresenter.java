/*
 * Drives the main screen: it switches the visible tab fragment, checks the server for a newer app
 * version and, when one exists, shows an upgrade dialog that downloads the APK through the system
 * DownloadManager, polls its progress and opens the installer. It also handles the double-back
 * exit, login expiry and the logout that follows. The application tag R.id.hasShowDialog is shared
 * across these paths: it is set once an upgrade dialog is shown, so onResume skips further checks,
 * and clearTag clears it when the app exits. onLogoutSuccess is marked for request code 1, the
 * code loginOut sends its logout with.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.pribevan.share.NetworkUtils;
import com.pribevan.share.ToastHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.api.SettingsApiManager;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivityPresenter extends IBasePresenter<IBaseView> {
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * with finish false always shows the toast.
     */
    private long mExitTime;

    public MainActivityPresenter(IBaseView v) {
        super(v);
    }

    public MainActivityPresenter() {
    }

    public void onResume() {
        //未弹窗才弹窗
        Object tag = XSBCoreApplication.getInstance().getTag(R.id.hasShowDialog, false);
        boolean hasShowDialog = false;
        if (tag instanceof Boolean) {
            hasShowDialog = (Boolean) tag;
        }
        if (!hasShowDialog) {
            checkVersion();
        }
    }

    /**
     * 展示framgent,为满足回退操作,需使用NavigationFragment
     *
     * @param skipStatusBar       是否不改变状态栏（默认false，即改变状态栏）
     * @param darkStatusBar       是否写状态栏（默认false，即白色状态栏）
     */
    public boolean showFragment(Fragment currentShowFragment, AppCompatActivity compatActivity, boolean skipStatusBar, boolean darkStatusBar) {
        // A null fragment changes nothing but still returns true; false comes only when the
        // fragment is already the primary navigation fragment.
        if (currentShowFragment != null) {
            Fragment primaryNavigationFragment = compatActivity.getSupportFragmentManager().getPrimaryNavigationFragment();
            if (currentShowFragment == primaryNavigationFragment) {
                return false;
            }
            FragmentTransaction transaction = compatActivity
                    .getSupportFragmentManager()
                    .beginTransaction();
            // Hides the fragment shown before, so only one tab fragment is visible in fl_content.
            if (primaryNavigationFragment != null) {
                transaction.hide(primaryNavigationFragment);
            }
            if (currentShowFragment.isAdded()) {
                transaction.show(currentShowFragment);
            } else {
                //如果在横竖屏切换时,当前显示着的fragmnet已经被重新加载(在View上已经无fragment),但在activity级别此fragment实例还附着其上,重新add操作会导致崩溃,所以先移除出来;本身fragment保存实例状态后销毁会重启,此处移除不操作无影响
                transaction.remove(currentShowFragment).commitAllowingStateLoss();
                transaction = compatActivity.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_content, currentShowFragment);
            }
            //此方法设置为替代set...Fragment方法:
            //如果final根据生命周期拿fragment做操作，需要做手动处理生命周期操作
            transaction.setPrimaryNavigationFragment(currentShowFragment);
            // commitAllowingStateLoss lets the switch run even after the activity has saved its
            // state, where commit would throw; this change may then be lost if the activity is
            // restored.
            transaction.commitAllowingStateLoss();
            //是否改变状态栏（默认认为改变状态栏）
            if (!skipStatusBar) {
                //只有需要变更主页状态栏颜色且当前显示在主页Activity中才改变状态栏
                if (compatActivity.getResources().getBoolean(R.bool.news_isNeed_change_home_StatusBar)) {
                    StatusBarUtils.setAndroidNativeLightStatusBar(compatActivity, darkStatusBar);
                }
            }
        }
        return true;
    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        // Request code 0 marks the version check; getVersionSuccess passes the reply's latest
        // entry to checkData.
        AppApiService appApiService = CreateTaskFactory.createService(AppApiService.class);
        CreateTaskFactory.createTask(this, appApiService.getAppVersion(), 0);
    }

    @MvpNetResult
    public void getVersionSuccess(CheckVersionResponse mVersionBeans) {
        checkData(mVersionBeans.latest);
    }

    public void onSWEvent(String eventType, String eventKey, String tabName) {
        // Sends the upgrade-page click with AppTabClick and 升级页 as fixed arguments and the tab
        // name as the clickTabName property.
        StatisticsTracker.trackEvent(
                StatisticsBuilder.create(eventType, eventKey, "AppTabClick", "升级页")
                        .addProperty("clickTabName", tabName));
    }

    private void checkData(CheckVersionResponse.VersionBean bean) {
        if (bean == null) {
            return;
        }
        if (v == null) {
            return;
        }
        //版本判断
        if (getVersionCode(v.getMyContext()) < bean.version_code) {
            // Marks the dialog as shown for this app run, so onResume won't check again until
            // clearTag runs.
            XSBCoreApplication.getInstance().setTag(R.id.hasShowDialog, true);
            // 显示更新界面
            BaseWebView webView = (BaseWebView) XSBDialog.createDialog(v.getMyContext(), null, null, "暂不升级", "立即升级")
                    .setContentLayout(R.layout.main_dialog_custom_update_layout).setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(XSBDialog xsbDialog, boolean confirm) {
                            String eventType;
                            String eventKey;
                            String tabName;
                            if (confirm) {
                                // For a forced upgrade the dialog stays open and its progress bar
                                // becomes visible. For an optional one the dialog closes and the
                                // bar stays gone, which managerDownLoad checks before each update.
                                if (!bean.force_upgraded) {
                                    xsbDialog.dismiss();
                                }
                                ProgressBar pb_update = xsbDialog.findViewById(R.id.pb_update);
                                ViewUtils.setVisibility(pb_update, bean.force_upgraded ? View.VISIBLE : View.GONE);
                                downLoadAPK(bean, pb_update);

                                //进入引导安装APK页面
                                eventType = "引导老版本用户立刻升级安装点击";
                                eventKey = "100006";
                                tabName = "升级";
                            } else {
                                // Declining a forced upgrade finishes the activity, then exits the
                                // whole app through onKeyDown with finish true, which skips the
                                // double-press check; it returns before tracking, so no cancel
                                // event is sent.
                                if (bean.force_upgraded) {
                                    //强制升级
                                    Context context = v.getMyContext();
                                    ToastHelper.showCornerToast(context, "请升级后使用");
                                    if (context instanceof Activity) {
                                        ((Activity) context).finish();
                                        onKeyDown(KeyEvent.KEYCODE_BACK, true);
                                    }
                                    return;
                                } else {
                                    xsbDialog.dismiss();
                                }

                                //取消此次升级
                                eventType = "暂不升级按钮点击";
                                eventKey = "100007";
                                tabName = "取消升级";
                            }
                            // Reached only on confirm or on declining an optional upgrade.
                            onSWEvent(eventType, eventKey, tabName);
                        }
                    }).show(true).findViewById(R.id.update_remark);
            if (webView != null && !TextUtils.isEmpty(bean.remark)) {
                webView.loadDataWithBaseURL(bean.remark, null, null);
            }

        }
    }

    //下载APK
    public void downLoadAPK(CheckVersionResponse.VersionBean bean, ProgressBar pb_update) {
        // With no package URL there is nothing to download, so confirming does nothing further.
        if (bean == null || TextUtils.isEmpty(bean.pkg_url)) {
            return;
        }
        //创建下载请求
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(bean.pkg_url));
        //设置通知栏样式
        setNotificationStyle(bean, down);
        //设置下载保存位置
        down.setDestinationInExternalFilesDir(v.getMyContext(), getAPKDownLoadUrl(), getAPKFileName(bean));
        //设置这个下载任务的MIME类型
        down.setMimeType("application/vnd.android.package-archive");
        //设置漫游状态下是否可以下载
        down.setAllowedOverRoaming(true);
        // On Wi-Fi the request is limited to Wi-Fi and enqueued at once; on any other network the
        // user must confirm first, and the request is then limited to mobile networks.
        if (NetworkUtils.getNetworkType(v.getMyContext()) == NetworkUtils.TYPE_WIFI) {
            //设置允许下载的网路类型（wifi状态）
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            managerDownLoad(down, pb_update);
        } else {
            XSBDialog.show(v.getMyContext(), "当前为非WIFI环境确认下载吗？", null, "取消", "确定").setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                @Override
                public void onClick(XSBDialog xsbDialog, boolean confirm) {
                    // The dialog closes on both choices; cancelling means the request is never
                    // enqueued.
                    xsbDialog.dismiss();
                    if (confirm) {//设置允许下载的网路类型（2g/3g状态）
                        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
                        managerDownLoad(down, pb_update);
                    }
                }
            });
        }

    }

    /**
     * 获取APK的下载文件夹
     */
    private String getAPKDownLoadUrl() {
        // Returns a directory type name, not a full path, which setDestinationInExternalFilesDir
        // resolves under the app's external files directory; when getExternalFilesDir gives null
        // for Downloads, the Podcasts type is used.
        String path = Environment.DIRECTORY_DOWNLOADS;
        //外部存储私有目录下的Download目录不可用时,改用Podcasts目录
        File externalFilesDir = v.getMyContext().getExternalFilesDir(path);
        if (externalFilesDir == null) {
            path = Environment.DIRECTORY_PODCASTS;
        }
        return path;
    }

    /**
     * 操作管理器开始下载
     */
    public void managerDownLoad(DownloadManager.Request down, final ProgressBar pb_update) {
        //获取下载管理器的服务
        final DownloadManager downManager = getDownManager();
        // Without the system service nothing is enqueued and no polling starts.
        if (downManager == null) {
            return;
        }
        //将下载请求放入队列,返回一个下载ID
        final long downLoadId = downManager.enqueue(down);
        //利用ID获取这个下载任务的具体信息
        final DownloadManager.Query query = new DownloadManager.Query();//定时去获取Cursor对象，获取下载进度的百分比
        // Polls the download's row every 500 ms on the Timer thread, starting at once, until it
        // succeeds, fails or its row is gone; each of those paths calls cancel() to stop this
        // task.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Cursor cursor = downManager.query(query.setFilterById(downLoadId));//查询条件
                if (cursor != null && cursor.moveToFirst()) {
                    //获取下载的状态
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {//下载成功了
                        // The bar is set to 100 on success because the last in-progress poll may
                        // have shown less.
                        if (pb_update.getVisibility() == View.VISIBLE) {
                            pb_update.setProgress(100);
                        }

                        //当前下载下来的文件的Uri
                        String apkFile = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        String path = null;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//7.0及以上,从Uri中解析路径
                            if (apkFile != null) {
                                Uri uri = Uri.parse(apkFile);
                                path = uri.getPath();
                            }
                        } else {//7.0以下,直接取本地文件名
                            path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        }

                        //安装apk
                        installApk(v.getMyContext(), path);
                        cursor.close();//关闭指针
                        cancel();
                    } else if (status == DownloadManager.STATUS_FAILED) {//下载失败,停止查询
                        cursor.close();
                        cancel();
                    } else {//下载还在进行中
                        //下载百分比
                        int written = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // Example: 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 =
                        // 25; while the size is unknown (-1) or 0, the value is 0.
                        int progress = total > 0 ? (written * 100) / total : 0;//总大小未知（-1）或为0时不计算
                        // The bar is updated only while visible, which is the forced-upgrade case
                        // set up in checkData.
                        if (pb_update.getVisibility() == View.VISIBLE) {
                            pb_update.setProgress(progress);
                        }
                        cursor.close();
                    }
                } else {
                    // No row was found for this ID, so polling stops.
                    cancel();
                }
            }
        };
        // Every call creates a new Timer, and with it a new background thread.
        Timer timer = new Timer();
        timer.schedule(timerTask, 0, 500);
    }

    /**
     * 获取下载管理器
     */
    public DownloadManager getDownManager() {
        //获取下载管理器
        Object obj = v.getMyContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Gives null, not an exception, when the service is missing or is of another type.
        if (obj instanceof DownloadManager) {
            return (DownloadManager) obj;
        }
        return null;
    }

    /**
     * 获取APK文件名
     */
    private String getAPKFileName(CheckVersionResponse.VersionBean bean) {
        // Dots become underscores, so version 3.2.1 with version_code 321 gives
        // app_name-3_2_1-v321.apk; the shared bean's version field is overwritten.
        if (!TextUtils.isEmpty(bean.version)) {
            bean.version = bean.version.replace(".", "_");
        }
        return String.format("%s-%s-v%s.apk", v.getMyContext().getString(R.string.app_name), bean.version, String.valueOf(bean.version_code));
    }

    /**
     * 设置通知条样式
     */
    public void setNotificationStyle(CheckVersionResponse.VersionBean bean, DownloadManager.Request down) {
        // Same in-place rewrite as getAPKFileName; because this runs first in downLoadAPK, the
        // title and the file name both use the underscored version.
        if (!TextUtils.isEmpty(bean.version)) {
            bean.version = bean.version.replace(".", "_");
        }
        down.setTitle(String.format("%s-v%s.apk", v.getMyContext().getString(R.string.app_name),bean.version));
        //设置描述
        down.setDescription(v.getMyContext().getString(R.string.app_name));
        //下载中及下载完成后都显示通知
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    /**
     * Cached installed versionCode; 0 means it hasn't been read yet or the lookup failed, so the
     * next call tries again.
     */
    private int mVersionCode = 0;

    public int getVersionCode(Context ctx) {
        if (ctx == null) {
            // With no context a fixed 10000000 is returned, so checkData offers an upgrade only if
            // the server's version_code is higher than that.
            return 10000000;
        }
        if (mVersionCode <= 0) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    mVersionCode = packageInfo.versionCode;
                }
            } catch (Exception e) {
                Log.e("Update", "get version code error", e);
            }
        }
        return mVersionCode;
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, String apkPath) {
        // An empty path or a missing file ends quietly, with no installer and no message.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }

        File file = new File(apkPath);
        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the given context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Build.VERSION_CODES.N为7.0
            data = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);//包名+.provider为在mainfest中配置的provider的authorities
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {//7.0以下
            data = Uri.fromFile(file);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    /**
     * 处理系统返回键
     */
    public boolean onKeyDown(int keyCode, boolean finish) {
        // Example: a press at time t with finish false shows the toast and records t; a second
        // press before t+2000 ms exits, and a later one shows the toast again. With finish true
        // the app exits at once. Only the back key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000L && !finish) {
                ToastHelper.showCornerToast(v.getMyContext(), "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                XSBCoreApplication.getInstance().clearTag();//保存的首页信息等生命周期可以跟着应用走的总体xml的,在应用整体关闭时就都可以清除掉了
                AppManager.getAppManager().appExit(XSBCoreApplication.getInstance());
            }
            return true;
        }
        return false;
    }

    /**
     * 登录过期处理
     */
    public boolean loginOut(String message, int errorCode) {
        //查找当前正在显示的activity
        Activity currentActivity = AppManager.getAppManager().currentActivity();

        boolean needJump = false;
        int requestCode = -1;
        // Opens login unless the current screen is already a login screen; with no current
        // activity it opens login from the application context.
        if (currentActivity != null) {
            String simpleName = currentActivity.getClass().getSimpleName();
            //检查是否是登录相关界面
            if (!"LoginInputSmsActivity".equals(simpleName) && !"LoginMainActivity".equals(simpleName) && !"LoginPasswordActivity".equals(simpleName)) {
                needJump = true;
            }
            //特殊处理（对于需要登录页回传参数使用“JumpUtils.activityJump”来处理跳转的页面需要携带需要对应的请求码，如后台评论详情，否则登录之后无法触发对应流程）
            if ("NewsReplyNewsDetailActivity".equals(simpleName)) {
                needJump = true;
                requestCode = 1002;
            } else if ("NewsDetailActivity".equals(simpleName)) {
                needJump = true;
                requestCode = 1001;
            }
        } else {
            needJump = true;
        }
        if (needJump) {
            // currentActivity is non-null here, because a request code is set only in the branch
            // where it exists.
            if (requestCode != -1) {
                JumpUtils.activityJump(currentActivity, R.string.loginregister_login_path, requestCode);
            } else {
                JumpUtils.activityJump(currentActivity == null ? XSBCoreApplication.getInstance() : currentActivity, R.string.loginregister_login_path);
            }
        }
        //登录过期时请求登出
        if (errorCode == 50101) {
            CreateTaskFactory.createTask(this, SettingsApiManager.getInstance().logout(), 1);
        }
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        return false;
    }

    /**
     * 登出成功的逻辑处理
     */
    @MvpNetResult(netRequestCode = 1)
    public void onLogoutSuccess(LogoutResponse logoutResponse) {
        // Replaces the account and session that loginOut cleared with those the server returned,
        // then rebinds the push client.
        XSBCoreApplication.getInstance().setAccount(logoutResponse.account);
        XSBCoreApplication.getInstance().setSessionId(logoutResponse.session);
        XSBCoreApplication.getInstance().bindPushCliendId();
    }
}
