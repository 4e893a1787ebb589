package com.pribevan.xsb.settings.response;

/**
 * The parts of the about-us copyright line: years, English and Chinese holder.
 */
public class CopyRightInfoResponse {
    public String time;
    public String copyrightEnglish;
    public String copyrightChinese;
}
