/*
 * Copy contract for items duplicated as a list; clone returns Object, so callers cast.
 */
package com.pribevan.commone.base;

/**
 * An item that can be copied by ViewUtils.cloneList.
 */
public interface CloneableItem {
    Object clone();
}
