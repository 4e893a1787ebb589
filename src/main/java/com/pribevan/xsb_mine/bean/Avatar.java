/*
 * One entry of AvatarListResponse's portrait_list, holding the portrait's id, picture address and
 * default flag.
 */
package com.pribevan.xsb_mine.bean;

/**
 * A portrait the user may take as avatar; selected is the screen's own state.
 */
public class Avatar {
    public long id;
    public String image_url;
    public boolean default_flag;
    public boolean selected;
}
