package com.pribevan.xsb_core_net;

public final class R {
    public static final class bool {
        public static final int XSB_NET_WORK_HAS_CACHE = 2130968576;
    }

    public static final class string {
        public static final int HttpsTrust = 2131623936;
        public static final int app_name = 2131623993;
        public static final int connectTimeout = 2131624016;
        public static final int net_url_host = 2131624146;
        public static final int net_url_path = 2131624150;
        public static final int net_url_scheme = 2131624151;
        public static final int readTimeout = 2131624234;
        public static final int successCode = 2131624262;
        public static final int url_http = 2131624280;
        public static final int xsb_core_api_InitSessionIdUrl = 2131624282;
        public static final int xsb_core_api_result_error = 2131624283;
        public static final int xsb_core_api_service_error = 2131624284;
        public static final int xsb_core_net_Unknown = 2131624285;
        public static final int xsb_core_net_connection = 2131624286;
        public static final int xsb_core_net_intercept = 2131624287;
        public static final int xsb_core_net_noNet = 2131624288;
        public static final int xsb_core_net_result_error = 2131624289;
        public static final int xsb_core_net_socket = 2131624290;
        public static final int xsb_core_net_timeOut = 2131624291;
    }
}
