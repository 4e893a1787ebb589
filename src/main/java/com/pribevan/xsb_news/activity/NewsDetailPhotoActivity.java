/*
 * Shows a news article's photo album as swipeable pages and updates the caption for the photo in
 * view. When the detail request succeeds, getNewsDetailSuccess fills the pager from
 * article.album_image_list. Each page loads its image through Glide behind a flashing placeholder.
 * Swiping calls initPhoto for the new page, and tapping a photo calls disMissTitle, which slides
 * the title and bottom bars in or out. currentPage records the furthest page reached and
 * totalCount the album size; readPercent turns the two into a reading percentage. A boolean
 * resource selects a dark style, which changes the icons, the status bar and how page numbers are
 * written.
 */
package com.pribevan.xsb_news.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.commone.callback.AnimationCallback;
import com.pribevan.utils.AnimationHelper;
import com.pribevan.share.ColorUtils;
import com.pribevan.share.DensityUtil;
import com.pribevan.share.ShareHelper;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.photoview.OnViewTapListener;
import com.pribevan.view.photoview.PhotoView;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;
import com.pribevan.widget.PicNestedScrollLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.bean.NewsPhoto;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.text.DecimalFormat;

/**
 * Implements AnimationCallback so that onAnimationEnd can clear the isAnimIng guard that
 * disMissTitle sets.
 */
public class NewsDetailPhotoActivity<P> extends NewsDetailActivity implements AnimationCallback {
    /**
     * Every view below is looked up as optional, so a layout without the id leaves the field null;
     * that is why most uses check for null first.
     */
    @Nullable
    @BindView(R2.id.mvp_photo)
    MyViewPager mvp_photo;
    @Nullable
    @BindView(R2.id.ll_bottom)
    LinearLayout ll_bottom;
    @Nullable
    @BindView(R2.id.v_viewDrag)
    FrameLayout v_viewDrag;
    @Nullable
    @BindView(R2.id.wsd_bottom)
    PicNestedScrollLayout wsd_bottom;
    @Nullable
    @BindView(R2.id.rtv_title)
    TextView rtv_title;
    @Nullable
    @BindView(R2.id.rtv_curPage)
    TextView rtv_curPage;
    @Nullable
    @BindView(R2.id.rtv_allPage)
    TextView rtv_allPage;
    @Nullable
    @BindView(R2.id.rtv_content)
    RoundTextView rtv_content;
    @Nullable
    @BindView(R2.id.tv_timeAndReadCount)
    TextView tv_timeAndReadCount;
    @Nullable
    @BindView(R2.id.tv_newsSources)
    TextView tv_newsSources;
    @Nullable
    @BindView(R2.id.tv_Author)
    TextView tv_Author;
    /**
     * Stays null until getNewsDetailSuccess runs with a pager present, and initPhoto does nothing
     * while it is null.
     */
    BasePagerAdapter<NewsPhoto> adapter;
    /**
     * A 1-based page number that only grows: after viewing pages 1, 2 and 3 and going back to 2,
     * it stays 3.
     */
    public int currentPage = 1;
    /**
     * Keeps its default of 1 when the album list is empty, so readPercent never divides by zero.
     */
    public int totalCount = 1;
    /**
     * 图集页是否使用深色样式
     */
    protected boolean isNewsPhotoStatusDark;
    /**
     * 标题栏背景色
     */
    protected int titleBgColor;

    /**
     * Sets up the base detail view, then restyles it for albums: it hides the title divider and
     * paints the title and bottom bars fully opaque. In the dark style it also asks for a
     * non-light status bar and swaps in the album icons.
     */
    @Override
    public void initView(NewsDetailPresenter presenter) {
        super.initView(presenter);
        ViewUtils.setVisibility(titleView != null ? titleView.getView_line() : null, View.GONE);
        // Must be read before initTitleAndBottom, which blends this color.
        titleBgColor = getResources().getColor(R.color.news_detailPhotoTitleBg);
        // At this point the comment box background is set only further down, so
        // news_detailPhotoCommentBg is what shows first, even where this call has set
        // color_img_bg_line.
        initTitleAndBottom(1f);
        isNewsPhotoStatusDark = isisNewsPhotoStatusDark();
        if (isNewsPhotoStatusDark) {
            StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
            if (itl_collection != null) {
                itl_collection.setLeftImg(R.mipmap.newsdetailspage_bottomtool_collection_default_newsphoto);
            }
            if (itl_bottom_zan != null) {
                itl_bottom_zan.setLeftImg(R.mipmap.newsdetailspage_bottomtool_like_default_newsphoto);
            }
            if (itl_comment != null) {
                itl_comment.setLeftImg(R.mipmap.newsdetailspage_bottomtool_comment_newsphoto);
            }
            if (titleView != null) {
                titleView.setLeftOneImge(R.mipmap.app_navigation_icon_back_dark_newsphoto);
            }
        }
        if (rtv_bottom_comment != null) {
            rtv_bottom_comment.setRoundBg(getResources().getColor(R.color.news_detailPhotoCommentBg));
        }
    }

    /**
     * 图集详情页状态栏是否使用深色样式，子类可重写
     */
    public boolean isisNewsPhotoStatusDark() {
        return getResources().getBoolean(R.bool.isNewsPhotoStatusDark);
    }

    @Override
    public void setShareTitleRight() {
        ShareHelper.setTitleRightDrawable(titleView, R.mipmap.app_navigation_icon_share_newsphoto);
    }

    @MvpNetResult(netRequestCode = 1)
    @Override
    public void getNewsDetailSuccess(final NewsDetailResponse response) {
        // Reads article only after the base handler has run.
        super.getNewsDetailSuccess(response);
        // With 5 images, totalCount becomes 5. An empty or null list leaves the earlier value in
        // place.
        if (!ViewUtils.isEmpty(article.album_image_list))
            totalCount = ViewUtils.size(article.album_image_list);
        // The adapter is assigned inside the setAdapter call. Without a pager it stays null, the
        // page count passed on below is 0, and initPhoto shows nothing.
        if (mvp_photo != null)
            mvp_photo.setAdapter(adapter = new BasePagerAdapter<NewsPhoto>(article.album_image_list, R.layout.news_item_news_detail_photo) {
                @Override
                protected void initViewData(View itemView, final NewsPhoto data, int position) {
                    bindPhoto(itemView, data, position);
                }

                protected void bindPhoto(View itemView, final NewsPhoto data, int position) {
                    initAdapterImageView(itemView, data.image_url);
                }
            });
        addOnPageChangeListener(response, adapter != null ? adapter.getCount() : 0);
        setOnDragListener();
        ViewUtils.setVisibility(wsd_bottom, View.VISIBLE);
        // The page listener reacts only to later page changes, so the caption for the first page
        // is filled in here directly.
        initPhoto(0, article);//刚开始时，默认设置第一个
        disMissProgress();
    }

    /**
     * Expects an item layout that contains civ_replace, img_banner and fv_flashView. The flash
     * view runs until Glide reports either outcome. On success the placeholder is hidden and the
     * photo is scaled to the screen width: a 540 px wide image on a 1080 px screen gets scale 2.0.
     */
    protected void initAdapterImageView(final View itemView, final String imageUrl) {
        final ImageView replaceView = itemView.findViewById(R.id.civ_replace);
        final PhotoView photoView = itemView.findViewById(R.id.img_banner);
        final XRecycleViewFlashView flashView = itemView.findViewById(R.id.fv_flashView);
        flashView.start();
        GlideAppUtils.disPlay(this, imageUrl, photoView, new RequestListener() {
            void hideFlashView() {
                flashView.stop();
                ViewUtils.setVisibility(flashView, View.GONE);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                hideFlashView();
                // Returning false lets Glide carry on with its own failure handling. The
                // replacement view stays visible, because only a successful load hides it.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof Drawable) {
                    final int imgWidth = ((Drawable) resource).getIntrinsicWidth();
                    final int screenWidth = DensityUtil.getScreenWidth(itemView.getContext());
                    // Queued rather than run now, so the scale is applied after this callback
                    // returns and Glide has put the drawable on the view.
                    photoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            photoView.getAttacher().setScale(screenWidth * 1f / imgWidth);
                        }
                    }, 0);
                }
                ViewUtils.setVisibility(replaceView, View.GONE);
                hideFlashView();
                return false;
            }
        }, 0);
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                disMissTitle();
            }
        });
        // A long press offers a single "save image" action. isFinishing and isDestroyed are
        // checked only from API 17 on, since isDestroyed does not exist below that.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Build.VERSION.SDK_INT < 17 || (!isFinishing() && !isDestroyed())) {
                    XSBBottomDialog.show(NewsDetailPhotoActivity.this, new XSBBottomDialog.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(View view, String s, int i, XSBBottomDialog dialog) {
                            // The dialog is dismissed and the save event logged only if the
                            // download reports success; otherwise the dialog stays open.
                            if (ViewUtils.downloadAndSaveImage(NewsDetailPhotoActivity.this, imageUrl)) {
                                dialog.dismiss();
                                if (presenter != null)
                                    presenter.onEvent("保存按钮", "A0025", "PictureRelatedOperation", "图集详情页", article, null, null, "图片保存", null, null);
                            }
                        }
                    }, new String[]{"保存图片"});
                }
                // Returns false, so the long click is not marked as consumed.
                return false;
            }
        });
    }

    /**
     * Set by disMissTitle and cleared by onAnimationEnd; while it is set, further taps are
     * ignored.
     */
    boolean isAnimIng = false;

    /**
     * isShow picks the direction: when true, the bars play their out animations, otherwise their
     * in animations. All three 300 ms animations report to this activity, so the first one to end
     * clears the guard. isShow flips at once, not when the animations finish.
     */
    @Override
    public void disMissTitle() {
        if (isAnimIng) return;//避免在过渡未完成时重复点击引起混乱
        isAnimIng = true;
        int titleAnimRes = isShow ? R.anim.xsb_view_down_top_out : R.anim.xsb_view_top_down_in;
        int bottomAnimRes = isShow ? R.anim.xsb_view_top_down_out : R.anim.xsb_view_down_top_in;
        AnimationHelper.startAnimation(this, titleView, titleAnimRes, 300, this);
        AnimationHelper.startAnimation(this, wsd_bottom, bottomAnimRes, 300, this);
        AnimationHelper.startAnimation(this, ll_bottom, bottomAnimRes, 300, this);
        isShow = !isShow;
    }

    /**
     * Registers a listener that, on each page change, raises currentPage to the furthest page,
     * refreshes the page number and caption, and logs a swipe event. The swipe-back intercept is
     * enabled only while the first photo (position 0) is showing.
     */
    protected void addOnPageChangeListener(final NewsDetailResponse response, final int pageCount) {
        iniPageNum(0, pageCount);
        if (mvp_photo != null)
            mvp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    int newPage = position + 1;
                    currentPage = newPage > currentPage ? newPage : currentPage;
                    if (slidingPaneLayout != null)
                        slidingPaneLayout.setIntercept(position == 0);
                    iniPageNum(position, pageCount);
                    if (null != response) {
                        initPhoto(position, response.article);
                        presenter.onEvent("图片浏览（左右滑动）", "A0010", "PictureRelatedOperation", "图集详情页", response.article, null, null, "图片浏览（左右滑动）", null, null);
                    }
                }
            });
    }

    /**
     * Does nothing here. It is called with a 0-based position and the page count, first on load
     * and then on each page change, and can be overridden to show a page number.
     */
    public void iniPageNum(int position, int pageCount) {
    }

    /**
     * Ignores positions outside 0 to count-1. The caption reads "position/count  description": for
     * pos 2 in a 10-photo dark album, the text is "3/10  <description>", and the "3" is tinted
     * with the theme color, because the span covers the digits of pos+1. Outside the dark style,
     * both numbers go through ViewUtils.formatNumber and nothing is tinted. Only the first photo
     * passes the article to setTimeAnReadCount; every other photo passes null.
     */
    public void initPhoto(int pos, NewsDetailBean article) {
        if (null != article && adapter != null && pos >= 0 && pos < adapter.getCount()) {
            final NewsPhoto photo = adapter.getData().get(pos);
            if (rtv_title != null)
                rtv_title.setText(article.list_title);
            if (rtv_content != null) {
                String timeStr = String.format("%s/%s  %s", isNewsPhotoStatusDark ? String.valueOf(pos + 1) : ViewUtils.formatNumber(pos + 1),
                        isNewsPhotoStatusDark ? String.valueOf(adapter.getCount()) : ViewUtils.formatNumber(adapter.getCount()),
                        photo.description);
                SpannableString spannableString = new SpannableString(timeStr);
                if (isNewsPhotoStatusDark) {//设置颜色
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_normal_theme)), 0, String.valueOf(pos + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                rtv_content.setText(spannableString);
            }
            presenter.setTimeAnReadCount(tv_timeAndReadCount, tv_newsSources, tv_Author, pos == 0 ? article : null);
        }
    }

    /**
     * 子类可以拦截监听手势
     */
    protected void setOnDragListener() {
    }

    /**
     * Hides the title and both bottom views at once, with no animation and without changing
     * isShow.
     */
    public void setTitleViewGone() {
        ViewUtils.setVisibility(titleView, View.GONE);
        ViewUtils.setVisibility(ll_bottom, View.GONE);
        ViewUtils.setVisibility(wsd_bottom, View.GONE);
    }

    /**
     * Carries the MvpNetResult mark for request 1 when it fails; the body only hands off to the
     * base handler.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @Override
    public void getNewsDetailFail(String message, int netRequestCode) {
        super.getNewsDetailFail(message, netRequestCode);
    }

    /**
     * Clamps rate to the range 0.2 to 1, so 1.5 becomes 1 and 0.1 becomes 0.2, and blends the
     * title background color with it. The drag container always takes the result. The title and
     * bottom bars take it only while they are visible.
     */
    protected void initTitleAndBottom(float rate) {
        if (rate > 1)
            rate = 1;
        else if (rate < 0.2f)
            rate = 0.2f;
        int bgColor = ColorUtils.blendColor(titleBgColor, rate);
        if (v_viewDrag != null) {
            v_viewDrag.setBackgroundColor(bgColor);
        }
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.setBackgroundColor(bgColor);
        }
        if (ll_bottom != null && ll_bottom.getVisibility() == View.VISIBLE) {
            ll_bottom.setBackgroundColor(bgColor);
            if (rtv_bottom_comment != null) {
                rtv_bottom_comment.setRoundBg(getResources().getColor(R.color.color_img_bg_line));
            }
        }
    }


    /**
     * Carries the MvpNetResult marks for request 2 on success and on failure; both overrides only
     * hand off to the base handlers.
     */
    @MvpNetResult(netRequestCode = 2)
    @Override
    public void newsCollectionSuccess(BaseResponse data) {
        super.newsCollectionSuccess(data);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    @Override
    public void newsCollectionFail(String message, int netRequestCode) {
        super.newsCollectionFail(message, netRequestCode);
    }

    /**
     * At or beyond the last page it returns "100%". Otherwise, viewing up to page 3 of 8 gives
     * 0.375, which DecimalFormat multiplies by 100 and writes as "37.50%".
     */
    @Override
    public String readPercent() {
        if (currentPage >= totalCount) {
            return "100%";
        }
        float read = (float) currentPage * 1.0f / (float) totalCount;
        DecimalFormat df = new DecimalFormat("0.00%");
        String readPer = df.format(read);
        return readPer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        isAnimIng = false;
    }
}
