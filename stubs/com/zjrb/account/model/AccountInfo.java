/*
 * Stand-in for the maker's account SDK model: the bound phone ("" when none) and the bound
 * third-party accounts of the signed-in account.
 */
package com.zjrb.account.model;

import java.util.List;

public class AccountInfo {
    private String phoneNum = "";
    private boolean phoneBound;
    private List<ThirdAccount> thirdAccounts;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum == null ? "" : phoneNum;
    }

    public void setPhoneBound(boolean phoneBound) {
        this.phoneBound = phoneBound;
    }

    public List<ThirdAccount> getThirdAccounts() {
        return thirdAccounts;
    }

    public void setThirdAccounts(List<ThirdAccount> thirdAccounts) {
        this.thirdAccounts = thirdAccounts;
    }

    /** One bound third-party account: id of the binding, type 1 WeChat / 2 QQ / 3 Weibo, shown name. */
    public static class ThirdAccount {
        private int id;
        private int type;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
