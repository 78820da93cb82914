/*
 * Holds a user's profile as text: ids, names, mobile number, company, state and city ids, pin
 * number, address, document numbers and an email id. Every value is a String, including the
 * numeric-looking ids and pin. Each private field has a getter and setter that store or return it
 * unchanged.
 */
package com.mobile.bizforce.recharge;

public class MyProfileBean {
    private String UserId;
    private String UserName;
    private String FirstName;
    private String LastName;
    private String MobileNo;
    private String CompanyName;
    /**
     * StateId and CityId are Strings, the same type as the Id in MyProfileStateBean and
     * MyProfileCityBean, so they can be compared with equals without any conversion.
     */
    private String StateId;
    private String CityId;
    private String PinNumber;
    private String Address;
    private String AddharNo;
    private String PanNo;
    private String GSTNo;

    /**
     * The EmailId field these accessors use is declared further down; Java resolves fields across
     * the whole class body, so that order has no effect.
     */
    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    private String EmailId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddharNo() {
        return AddharNo;
    }

    public void setAddharNo(String addharNo) {
        AddharNo = addharNo;
    }

    public String getPanNo() {
        return PanNo;
    }

    public void setPanNo(String panNo) {
        PanNo = panNo;
    }

    public String getGSTNo() {
        return GSTNo;
    }

    /**
     * The parameter shares the field's name GSTNo, so the this prefix is needed; without it the
     * assignment would set the parameter to itself and leave the field unchanged.
     */
    public void setGSTNo(String GSTNo) {
        this.GSTNo = GSTNo;
    }

    public String getPinNumber() {
        return PinNumber;
    }

    public void setPinNumber(String pinNumber) {
        PinNumber = pinNumber;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }
}
