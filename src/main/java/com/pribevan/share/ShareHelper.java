/*
 * Builds and shows a bottom grid share dialog for an article, offering only the platforms the
 * device supports plus a copy-link entry. A click sends the item to the share call, and may also
 * record analytics. The clicked item's icon resource id is the key that getPlatformType maps back
 * to a PlatformType, so the icons added to the grid and the icons checked in that lookup must stay
 * matched. Share results appear as corner toasts and are passed on to the caller's optional
 * listener. The lookup helpers turn enum ordinals and page type codes into the display names used
 * in event names.
 */
package com.pribevan.share;

import android.app.Activity;
import android.view.View;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper {
    /**
     * 设置标题栏右边分享按钮icon
     *
     * @param id
     */
    public static void setTitleRightDrawable(TitleView titleView, int id) {
        // A null title bar is ignored rather than failing.
        if (titleView != null) titleView.setRightTextDrawableLeft(id);
    }

    public static void showShareDialog(final Activity activity, final UMengToolsInit.ShareBean shareBean, final NewsDetailBean extra, final UMengShareSimpleListener listener) {
        // With no share data or no link, the method returns without showing any dialog.
        if (shareBean == null || shareBean.link == null) return;
        List<XSBBottomGridDialog.GridItem> gridItemList = new ArrayList<>();
        // Platforms are added in pairs where one app covers two targets: WeChat adds chat and
        // Moments, QQ adds QQ and Qzone. The order of the checks sets the grid order; for example,
        // with only QQ and Weibo supported the grid is QQ, QQZone, 微博, 复制链接.
        if (UMengTools.isSupported(activity, PlatformType.WEIXIN, null)) {
            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_wechat, "微信"));
            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_moments, "朋友圈"));
        }
        if (UMengTools.isSupported(activity, PlatformType.QQ, null)) {
            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qq, "QQ"));
            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_qzone, "QQZone"));
        }
        if (UMengTools.isSupported(activity, PlatformType.DINGDING, null)) {
            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_dingding, "钉钉"));
        }
        if (UMengTools.isSupported(activity, PlatformType.SINA, null)) {
            gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_weibo, "微博"));
        }
        //复制链接
        gridItemList.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_icon_link, "复制链接"));

        XSBBottomGridDialog.GridItem[] gridItems = gridItemList.toArray(new XSBBottomGridDialog.GridItem[gridItemList.size()]);


        XSBBottomGridDialog.showGirdDialog(activity, new XSBBottomDialog.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem itemClicked, int position, XSBBottomDialog dialog) {
                // The copy-link icon, and any icon not listed in getPlatformType, yields null
                // here.
                PlatformType platformType = getPlatformType(itemClicked.icon);
                // The wrapping listener shows a toast before forwarding to the caller's listener.
                // Cancellations are swallowed, so the caller never hears about them.
                if (UMengToolsInit.sharePlatformType(activity, platformType, shareBean, new UMengShareSimpleListener() {
                    @Override
                    public void onResult(PlatformType platformType) {
                        ToastHelper.showCornerToast(activity, "分享成功");
                        if (listener != null) listener.onResult(platformType);
                    }

                    @Override
                    public void onError(PlatformType platformType, String msg) {
                        ToastHelper.showCornerToast(activity, "分享失败");
                        if (listener != null) listener.onError(platformType, msg);
                    }

                    @Override
                    public void onCancel(PlatformType platformType) {
                    }
                })) {
                    // The dialog closes only when the share call returns true; otherwise it stays
                    // open.
                    dialog.dismiss();
                    // A null platform (copy link) or missing article data skips both analytics
                    // calls.
                    if (platformType != null && extra != null) {
                        // Named by the clicked platform: positions shift when platforms are missing.
                        String platformName = getPlatformName(platformType.ordinal());
                        if (extra.pageType == 2) {
                            platformName = getPageTypeName(extra.pageType) + "，" + platformName;
                        }
                        // The event name joins the platform name with "分享". For pageType 2 it is
                        // first prefixed with the page name, e.g. "视频页面，微信分享". The platform name
                        // follows the PlatformType order WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, DINGDING, SINA.
                        new NewsDetailPresenter().onEvent(platformName + "分享", "A0022", "NewsShare", getPageTypeName(extra.pageType), extra, getPlatformName(platformType.ordinal()), "文章", null, null, null);
                        // A second analytics record follows the named event, with the same article
                        // data and the code 4.
                        new NewsDetailPresenter().onSHWAnalyticsEvent(extra, 4, null);
                    }
                }
            }
        }, gridItems);
    }

    /**
     * Same dialog with no caller listener, so only the toasts report the result.
     */
    public static void showShareDialog(final Activity activity, final UMengToolsInit.ShareBean shareBean, final NewsDetailBean extra) {
        showShareDialog(activity, shareBean, extra, null);
    }

    /**
     * Indexes 0 to 5 map to fixed names, and anything else gives an empty string. In that case the
     * event name shrinks to "分享", with no platform in it.
     */
    public static String getPlatformName(int shareIndex) {
        switch (shareIndex) {
            case 0:
                return "微信";
            case 1:
                return "朋友圈";
            case 2:
                return "QQ";
            case 3:
                return "QQ空间";
            case 4:
                return "钉钉";
            case 5:
                return "新浪微博";
            default:
                return "";
        }
    }

    /**
     * Codes 0, 1 and 2 have names, and any other code gives an empty string. The share dialog adds
     * this name as a prefix only for code 2.
     */
    public static String getPageTypeName(int pageType) {

        switch (pageType) {
            case 0:
                return "新闻详情页";
            case 1:
                return "专题详情页";
            case 2:
                return "视频页面";
            default:
                return "";
        }
    }

    /**
     * Icon ids are compared by value, so each platform needs its own distinct icon. The copy-link
     * icon and any unknown id both leave the result null.
     */
    public static PlatformType getPlatformType(int shareIcon) {
        PlatformType platformType = null;
        if (shareIcon == R.mipmap.app_share_icon_qzone) {
            platformType = PlatformType.QZONE;
        } else if (shareIcon == R.mipmap.app_share_icon_weibo) {
            platformType = PlatformType.SINA;
        } else if (shareIcon == R.mipmap.app_share_icon_link) {
        } else if (shareIcon == R.mipmap.app_share_icon_moments) {
            platformType = PlatformType.WEIXIN_CIRCLE;
        } else if (shareIcon == R.mipmap.app_share_icon_wechat) {
            platformType = PlatformType.WEIXIN;
        } else if (shareIcon == R.mipmap.app_share_icon_qq) {
            platformType = PlatformType.QQ;
        } else if (shareIcon == R.mipmap.app_share_icon_dingding) {
            platformType = PlatformType.DINGDING;
        }
        return platformType;
    }
}
