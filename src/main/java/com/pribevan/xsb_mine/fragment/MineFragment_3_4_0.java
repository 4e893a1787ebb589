package com.pribevan.xsb_mine.fragment;

/**
 * The Mine tab of the 3.4.0 design: the same page and entries in a plain list, without the
 * draggable card and its header (its layout has no header_bg, card_parent or card_view).
 */
public class MineFragment_3_4_0 extends MineFragment_3_3_0 {
}
