/*
 * Response of the service list: top_list holds banners that sort by sort_number, and category_list
 * is the input to the presenter's tab and grid methods.
 */
package com.pribevan.xsb_service.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;

import java.util.List;

/**
 * The services page: banner pictures and the categories with their services.
 */
public class ServiceResponse extends BaseResponse {
    public List<BannerBean> top_list;
    public List<ServiceCategoryBean> category_list;
}
