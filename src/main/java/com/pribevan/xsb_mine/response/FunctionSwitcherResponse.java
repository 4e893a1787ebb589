/*
 * Wraps a FunctionSwitcher in app_feature, which can be read directly or through getApp_feature;
 * the getter returns the field unchanged.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.FunctionSwitcher;

/**
 * The app's feature switches.
 */
public class FunctionSwitcherResponse extends BaseResponse {
    public FunctionSwitcher app_feature;

    public FunctionSwitcher getApp_feature() {
        return app_feature;
    }
}
