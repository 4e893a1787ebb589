/*
 * Plain data holder for one start-page entry, with every field kept as a String.
 */
package com.pribevan.xsb_splash.bean;

public class SplashBean{
    public String creator;
    public String delay_time;
    public String id;
    public String mlf_id;
    public String pic_url;
    public String status;
    public String title;
    public String url;
}
