package com.pribevan.commone.listener;

/**
 * TextWatcher with empty bodies (same as SimpleTextWatcher).
 */
public abstract class TextWatcherAdapter extends SimpleTextWatcher {
}
