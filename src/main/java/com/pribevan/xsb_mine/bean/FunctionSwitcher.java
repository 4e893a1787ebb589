/*
 * Serializable holder for four on/off feature flags; the profile fragment reads three of them.
 */
package com.pribevan.xsb_mine.bean;

import java.io.Serializable;

public class FunctionSwitcher implements Serializable{
    //用户任务是否开启
    public boolean yhrw;
    //积分商城是否开启
    public boolean jfsc;
    //邀请好友是否开启
    public boolean yqhyxz;
    public boolean yhczdj;//等级是否开启

}
