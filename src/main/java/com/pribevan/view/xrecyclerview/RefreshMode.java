/*
 * Lists three refresh modes; only FLASH and MORE carry labels.
 */
package com.pribevan.view.xrecyclerview;

public enum RefreshMode {
    LOAD,
    /** 刷新 */
    FLASH,
    /** 加载 */
    MORE
}
