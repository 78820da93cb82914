/*
 * Holds one row of a daily balance statement: a creation date as text, an opening balance, and in
 * and out amounts named compay, surcharge, payment, revert and refund. It also holds a booking-in
 * amount and a closing balance. Every field is public and also has a getter and setter that read
 * or write it unchanged, with no checks and no derived values.
 */
package com.mobile.bizforce.recharge;

public class ModelClassDailyStatements {

    public String CreatedDate;
    /**
     * Amounts use the boxed Double, so any of them can be null when unset, and unboxing a null one
     * into a double throws NullPointerException.
     */
    public Double openingbal;
    public Double compayin;
    public Double compayout;
    public Double Bookingin;
    public Double surchargein;
    public Double surchargeout;
    public Double paymentin;
    public Double paymentout;
    public Double revertin;
    public Double revertout;
    public Double refundin;
    public Double refundout;
    /**
     * The closing balance is stored as given; nothing here computes it from the opening balance
     * and the in and out amounts.
     */
    public Double closingbal;

    public String getCreatedDate() {
        return CreatedDate;
    }

    /**
     * The parameter is lower camel case and the field starts with a capital letter, so the plain
     * assignment reaches the field without this.
     */
    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public Double getOpeningbal() {
        return openingbal;
    }

    public void setOpeningbal(Double openingbal) {
        this.openingbal = openingbal;
    }

    public Double getCompayin() {
        return compayin;
    }

    public void setCompayin(Double compayin) {
        this.compayin = compayin;
    }

    public Double getCompayout() {
        return compayout;
    }

    public void setCompayout(Double compayout) {
        this.compayout = compayout;
    }

    public Double getBookingin() {
        return Bookingin;
    }

    public void setBookingin(Double bookingin) {
        Bookingin = bookingin;
    }

    public Double getSurchargein() {
        return surchargein;
    }

    public void setSurchargein(Double surchargein) {
        this.surchargein = surchargein;
    }

    public Double getSurchargeout() {
        return surchargeout;
    }

    public void setSurchargeout(Double surchargeout) {
        this.surchargeout = surchargeout;
    }

    public Double getPaymentin() {
        return paymentin;
    }

    public void setPaymentin(Double paymentin) {
        this.paymentin = paymentin;
    }

    public Double getPaymentout() {
        return paymentout;
    }

    public void setPaymentout(Double paymentout) {
        this.paymentout = paymentout;
    }

    public Double getRevertin() {
        return revertin;
    }

    public void setRevertin(Double revertin) {
        this.revertin = revertin;
    }

    public Double getRevertout() {
        return revertout;
    }

    public void setRevertout(Double revertout) {
        this.revertout = revertout;
    }

    public Double getRefundin() {
        return refundin;
    }

    public void setRefundin(Double refundin) {
        this.refundin = refundin;
    }

    public Double getRefundout() {
        return refundout;
    }

    public void setRefundout(Double refundout) {
        this.refundout = refundout;
    }

    public Double getClosingbal() {
        return closingbal;
    }

    public void setClosingbal(Double closingbal) {
        this.closingbal = closingbal;
    }
}
