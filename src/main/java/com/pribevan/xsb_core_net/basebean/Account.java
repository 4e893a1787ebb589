/*
 * Plain public fields filled from the server's JSON and kept as the current account.
 * MineEditInfoActivity changes nick_name and ref_user_code on it and stores it back through
 * setAccount.
 */
package com.pribevan.xsb_core_net.basebean;

/**
 * The logged-in account as the server sends it and the app stores it.
 */
public class Account {
    public String id;
    public String nick_name;
    public String image_url;
    public String mobile;
    public String phone_number;
    public String ref_code;
    public String ref_user_uid;
    public String ref_user_code;
    public String download_link;
    public long total_score;
    public long invitation_number;
    public boolean guidance_display;
    public boolean invitation_switch;
}
