/*
 * Holds one state entry as a text Id and Name, both stored and returned unchanged, and either may
 * be null.
 */
package com.mobile.bizforce.recharge;

public class MyProfileStateBean {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
