/*
 * Gives each side its own hex digit, so ALL equals LEFT|TOP|RIGHT|BOTTOM. Because flag is false,
 * lint accepts only these five values.
 */
package com.pribevan.view.xshadow.config;

import android.support.annotation.IntDef;

@IntDef(flag = false,
        value = {
                ShadowSide.LEFT,
                ShadowSide.TOP,
                ShadowSide.RIGHT,
                ShadowSide.BOTTOM,
                ShadowSide.ALL
        })
public @interface ShadowSide {
    int LEFT = 0x01;
    int TOP = 0x10;
    int RIGHT = 0x100;
    int BOTTOM = 0x1000;
    int ALL = 0x1111;
}
