package com.pribevan.xsb.settings.response;

/**
 * The copyright notice as HTML.
 */
public class CopyRightResponse {
    public String copyright_notice;
}
