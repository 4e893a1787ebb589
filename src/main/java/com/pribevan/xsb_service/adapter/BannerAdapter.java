/*
 * Pager adapter for the service page banners. With two or more banners it reports a very large
 * count so the pager can keep scrolling. Each page loads the banner image, and a tap opens the
 * banner's service_url when there is one and always logs a statistics event.
 */
package com.pribevan.xsb_service.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.utils.ImageUtils;
import com.pribevan.xsb_service.utils.StatisticsUtils;

import java.util.List;

public class BannerAdapter extends BasePagerAdapter<BannerBean> {
    public BannerAdapter(List<BannerBean> data, int viewRes) {
        super(data, viewRes);
    }

    @Override
    public void setData(List<BannerBean> data) {
        super.setData(data);
        // Notifying after setData makes the pager rebind with the new list.
        notifyDataSetChanged();
    }

    //处理成无限
    @Override
    public int getCount() {
        // Zero or one banner returns the real count, so a single banner cannot be swiped; two or
        // more report 1000000. Callers that need the actual size use getRealCount.
        int count = super.getCount();
        if (count == 0 || count == 1) {
            return count;
        }
        return 1000000;
    }

    //真实的数量
    public int getRealCount() {
        return super.getCount();
    }

    @Override
    public void initViewData(View itemView, final BannerBean bean, int position) {
        final ImageView imageView = itemView.findViewById(R.id.civ_banner_image);
        ImageUtils.loadImage(itemView.getContext(), bean.pic_url, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty service_url skips the jump, but the click event below is still logged.
                if (!TextUtils.isEmpty(bean.service_url)) {
                    JumpUtils.activityJump(v.getContext(), bean.service_url);
                }
                StatisticsUtils.onEvent(StatisticsUtils.getBuilder(
                        "点击头图",
                        "600002",
                        "ServiceClick",
                        "服务首页")
                        .addProperty("headPicID", bean.id)
                        .addProperty("puburl", bean.service_url)
                );
            }
        });
    }
}
