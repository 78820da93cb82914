/*
 * Holds one statement entry: ids for the entry, its payment type, a recharge and a pay transfer,
 * plus text for date, remark, type, user name, mobile number, POS name and the two info strings.
 * It also holds amounts for the entry and the user, an opening balance and a difference. The
 * fields are private and reached only through getters and setters that store and return values
 * without checks. Nothing here keeps the amounts, opening balance and difference consistent with
 * each other.
 */
package com.mobile.bizforce.recharge;

public class ModelClassFOSstatements {

    /**
     * Ids and type codes are boxed Integer, so any of them can be null when unset, and comparing
     * two of them with == compares references rather than values outside the small cached range of
     * -128 to 127, so equals is the reliable comparison.
     */
    private Integer Id;
    private String CreateDate;
    private String Remark;
    private String Type;
    private Integer PaymentTypeId;
    private String PaymentType;
    private Double Amount;
    private Double UserAmount;
    private String UserName;
    private Integer TransactionType;
    private Integer RechargeId;
    private Integer PayTrfId;
    private String RechargeInfo;
    private String PayTransferInfo;
    private String MobileNo;
    private String POSName;
    private Double OpeningBal;
    /**
     * The only field here whose name starts with a lower-case letter; like the rest, it is stored
     * as given rather than worked out from OpeningBal and Amount.
     */
    private Double difference;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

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

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public Integer getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(Integer paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public Double getUserAmount() {
        return UserAmount;
    }

    public void setUserAmount(Double userAmount) {
        UserAmount = userAmount;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public Integer getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(Integer transactionType) {
        TransactionType = transactionType;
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

    public String getRechargeInfo() {
        return RechargeInfo;
    }

    public void setRechargeInfo(String rechargeInfo) {
        RechargeInfo = rechargeInfo;
    }

    public String getPayTransferInfo() {
        return PayTransferInfo;
    }

    public void setPayTransferInfo(String payTransferInfo) {
        PayTransferInfo = payTransferInfo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getPOSName() {
        return POSName;
    }

    /**
     * The parameter is posName while the field is POSName; the assignment needs no this because
     * the names differ in case.
     */
    public void setPOSName(String posName) {
        POSName = posName;
    }

    public Double getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(Double openingBal) {
        OpeningBal = openingBal;
    }

    public Double getDifference() {
        return difference;
    }

    public void setDifference(Double difference) {
        this.difference = difference;
    }
}
