package com.pribevan.commone.bean;

import com.pribevan.commone.base.CloneableItem;

/**
 * A bean with a public clone().
 */
public interface ICloneable extends CloneableItem {
}
