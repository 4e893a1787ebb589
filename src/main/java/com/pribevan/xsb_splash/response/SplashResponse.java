/*
 * Server response that adds the list of start-page entries to the base response fields.
 */
package com.pribevan.xsb_splash.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_splash.bean.SplashBean;

import java.util.List;

public class SplashResponse extends BaseResponse {
    public List<SplashBean> app_start_page_list;
}
