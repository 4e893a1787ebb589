// Stand-in for the TRS "TA" analytics SDK's account event kinds (not rebuilt).
package com.trs.ta.entity;

public enum TRSAccountEventType {
    LOGIN, LOGOUT, MODIFY
}
