/*
 * Request bean for the area tab list; its three public fields become the parameters.
 */
package com.pribevan.xsb_local.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * 下属（地区）频道列表请求：area/nav
 */
public class GetNewsLocalTabRequest extends BaseRequest {
    public int type;
    public String userId;
    public String city_name;
}
