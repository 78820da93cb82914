/*
 * Holds one list row as fourteen strings behind plain accessors, with no parsing or validation;
 * the kind of row decides which fields are filled, and the others stay null.
 */
package com.mobile.bizforce.recharge;

/**
 * One row of a transaction or credit/debit list. Recharge rows use datetime; credit/debit rows use dateTime.
 */
public class ModelClassLastTransaction {
    private String status;
    /**
     * Text, so leading zeros and letters in an id are kept as sent.
     */
    private String txnid;
    /**
     * datetime and dateTime differ only in the case of one letter and are separate fields with
     * separate accessors, getDatetime and getDateTime; reading the one a row does not fill gives
     * null.
     */
    private String datetime;
    private String mobileno;
    private String operator;
    /**
     * amount, balance, commission and currentAmt are text, so 10.50 keeps its digits as sent, and
     * any sum or comparison needs parsing first; in string order "9" sorts after "10".
     */
    private String amount;
    private String balance;
    private String commission;
    private String dateTime;
    private String currentAmt;
    private String paymentType;
    private String remark;
    private String txnType;
    private String userName;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCurrentAmt() {
        return currentAmt;
    }

    public void setCurrentAmt(String currentAmt) {
        this.currentAmt = currentAmt;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
