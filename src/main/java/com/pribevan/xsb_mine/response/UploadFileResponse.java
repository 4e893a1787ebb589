/*
 * The upload's address comes back in url, which getUrl also returns.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

/**
 * Where an uploaded file can now be read.
 */
public class UploadFileResponse extends BaseResponse {
    public String url;

    public String getUrl() {
        return url;
    }
}
