/*
 * Holds one statement entry with creation date, remark, payment type and its id, user name, mobile
 * number, recharge id, pay transfer id, an amount and a user amount. The fields are public and are
 * also wrapped by plain getters and setters that copy values in and out unchanged.
 */
package com.mobile.bizforce.recharge;

public  class ModelClassStatement {

    public String CreateDate;
    public String Remark;
    public String PaymentType;
    /**
     * Amount is a primitive int, so it defaults to 0 rather than null and holds whole numbers
     * only, while UserAmount stays a Double. A fractional value has to be cast before setAmount,
     * and the cast truncates, so 49.75 becomes 49.
     */
    public int Amount;
    public Double UserAmount;
    public Integer PaymentTypeId;
    public String UserName;
    public String MobileNo;
    public Integer RechargeId;
    public Integer PayTrfId;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public Double getUserAmount() {
        return UserAmount;
    }

    public void setUserAmount(Double userAmount) {
        UserAmount = userAmount;
    }

    public Integer getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(Integer paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public Integer getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(Integer rechargeId) {
        RechargeId = rechargeId;
    }

    public Integer getPayTrfId() {
        return PayTrfId;
    }

    public void setPayTrfId(Integer payTrfId) {
        PayTrfId = payTrfId;
    }
}
