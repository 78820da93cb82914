/*
 * Pairs an rs value with a desc text as plain strings; neither is parsed or checked, and both
 * start null.
 */
package com.mobile.bizforce.recharge;

public class ModelClassRoffer {
    private String rs;
    private String desc;

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
