/*
 * Preference keys and defaults for the settings screens; font-size codes 0 to 2 double as row
 * positions in the font choice list.
 */
package com.pribevan.xsb.settings;

public interface SettingsConstants {
    String WAYWARD_MODE_KEY = "wayward_mode";
    String FONT_SIZE_KEY = "font_size";

    boolean DEFAULT_FLAG = false;//默认关闭

    int FONT_SIZE_SMALL = 0;//小号
    int FONT_SIZE_MEDIUM = 1;//中号
    int FONT_SIZE_LARGE = 2;//大号
    int FONT_SIZE_DEFAULT = FONT_SIZE_MEDIUM;//中号
}
