/*
 * Holds an account query result: an int hasPassWord value and a list of PayAccountInfoVoListBean
 * entries, each with account, accountName, order and type. The int fields read 0 until set, and
 * the list reads null until set.
 */
package com.norrotia.course.integralCenter.model;

import java.util.List;

public class QueryAccountBean {

    private int hasPassWord;
    private List<PayAccountInfoVoListBean> payAccountInfoVoList;

    public int getHasPassWord() {
        return hasPassWord;
    }

    public void setHasPassWord(int hasPassWord) {
        this.hasPassWord = hasPassWord;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PayAccountInfoVoListBean> getPayAccountInfoVoList() {
        return payAccountInfoVoList;
    }

    public void setPayAccountInfoVoList(List<PayAccountInfoVoListBean> payAccountInfoVoList) {
        this.payAccountInfoVoList = payAccountInfoVoList;
    }

    /**
     * Static nested class, so entries can be built without an enclosing QueryAccountBean.
     */
    public static class PayAccountInfoVoListBean {

        private String account;
        private String accountName;
        private int order;
        private int type;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
