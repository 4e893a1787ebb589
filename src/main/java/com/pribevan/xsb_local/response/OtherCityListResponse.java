/*
 * Holds the area-list reply: the user's current area and the areas they can switch to, each as a
 * NewsTab; setAreas returns the same instance so calls can be chained.
 */
package com.pribevan.xsb_local.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * Description:本地栏目所有城市Bean
 */

public class OtherCityListResponse extends BaseResponse {
    /**
     * 当前所在区域
     */
    public NewsTab own_area;
    /**
     * 所选可切换的区域列表
     */
    public List<NewsTab> areas;

    public OtherCityListResponse setAreas(List<NewsTab> areas) {
        this.areas = areas;
        return this;
    }
}
