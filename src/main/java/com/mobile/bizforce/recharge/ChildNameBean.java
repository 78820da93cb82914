/*
 * Holds one child entry as three strings behind plain getters and setters; nothing is validated or
 * converted, and each value stays null until its setter runs.
 */
package com.mobile.bizforce.recharge;

public class ChildNameBean {
    private String name1;
    private String phoneNo1;
    private String chbal;

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getPhoneNo1() {
        return phoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        this.phoneNo1 = phoneNo1;
    }

    public String getChbal() {
        return chbal;
    }

    public void setChbal(String chbal) {
        this.chbal = chbal;
    }
}
