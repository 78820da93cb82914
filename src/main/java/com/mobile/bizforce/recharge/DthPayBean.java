/*
 * Pairs a dpid with a dpname as plain strings behind getters and setters; both stay null until
 * set.
 */
package com.mobile.bizforce.recharge;

public class DthPayBean {
    private String dpid;
    private String dpname;

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }
}
