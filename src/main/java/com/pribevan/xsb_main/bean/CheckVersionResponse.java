/*
 * Holds the newest version under latest; the fields are plain, so fastjson can fill them, and
 * latest stays null when the answer has none.
 */
package com.pribevan.xsb_main.bean;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Answer of the version check: the latest published version of the app.
 */
public class CheckVersionResponse extends BaseResponse {
    public VersionBean latest;

    public static class VersionBean {
        public String version;//版本名，如 1.1.0
        public int version_code;//与 PackageInfo.versionCode 比较
        public boolean force_upgraded;//是否强制升级
        public String remark;//更新说明（HTML）
        public String pkg_url;//安装包地址
    }
}
