/*
 * Account data extended with an id, integral total, grade name, new-message flag and referrer
 * nickname, filled from the account-details response.
 */
package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_core_net.basebean.Account;

public class MineAccountDetails extends Account{
    public String id;
    public int total_integral;
    public String grade_name;
    public int dynamic_new_message_flag;
    public String ref_user_nick_name;
}
