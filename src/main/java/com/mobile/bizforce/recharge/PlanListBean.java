/*
 * Holds one plan entry with a name, amount and offer, all as String, so the amount has to be
 * parsed before any arithmetic; the accessors store and return values unchanged.
 */
package com.mobile.bizforce.recharge;

public class PlanListBean {
    private String sname;
    private String samount;
    private String soffer;

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSamount() {
        return samount;
    }

    public void setSamount(String samount) {
        this.samount = samount;
    }

    public String getSoffer() {
        return soffer;
    }

    public void setSoffer(String soffer) {
        this.soffer = soffer;
    }
}
