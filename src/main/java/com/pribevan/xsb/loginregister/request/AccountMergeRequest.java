/*
 * Plain request body whose two public fields stay null until the caller sets them.
 */
package com.pribevan.xsb.loginregister.request;

/**
 * Merge request: the account kept and the account merged into it (passport ids).
 */
public class AccountMergeRequest {
    public String selected_account_id;
    public String unselected_account_id;
}
