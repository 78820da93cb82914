/*
 * Pairs a contact name with a phone number as plain strings; neither is validated, and both stay
 * null until set.
 */
package com.mobile.bizforce.recharge;

public class ContactBean {
    private String name;
    private String phoneNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
