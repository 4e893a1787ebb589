package com.pribevan.commone.tab;

import com.pribevan.commone.base.CloneableItem;

/**
 * A channel tab; tabs are copied with ViewUtils.cloneList.
 */
public interface TabItem extends CloneableItem {
}
