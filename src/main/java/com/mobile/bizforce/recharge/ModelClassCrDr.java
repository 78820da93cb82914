/*
 * Mutable data holder of string fields, including amounts, for one entry with user, payment type,
 * amounts, remark, transaction type and date-time.
 */
package com.mobile.bizforce.recharge;

public class ModelClassCrDr {

    /**
     * Every field stays null until its setter is called, and no setter checks or converts its
     * value, so amounts are kept exactly as the strings given.
     */
    private String UserName,PaymentType,CurrentAmt,Amount,Remark,TxnType;

    private String DateTime;

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getTxnType() {
        return TxnType;
    }

    public void setTxnType(String txnType) {
        TxnType = txnType;
    }



    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getCurrentAmt() {
        return CurrentAmt;
    }

    public void setCurrentAmt(String currentAmt) {
        CurrentAmt = currentAmt;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }





}
