/*
 * Holds one recharge report row: service name, mobile number, circle, source, recharge type and
 * request date as text, transaction and client transaction ids, and a numeric id and status code.
 * It also holds the balances and amounts around the recharge. Private fields are reached through
 * getters and setters that store and return values unchanged, with no validation.
 */
package com.mobile.bizforce.recharge;

public class ModelClassRechargeReport {

    private String ServiceName;
    private String MobileNo;
    private Double OpeningBal;
    private Double Amount;
    private Double ClosingBal;
    /**
     * Commission and PSurcharge are kept as String while Surcharge and Incentive are Double, so
     * the two text values have to be parsed before any arithmetic. Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on non-numeric text.
     */
    private String Commission;
    private Double Surcharge;
    private String PSurcharge;
    private Double Incentive;
    private String RechargeType;
    private String RequestDate;
    private Integer Id;
    /**
     * TransactionId and ClientTxid are text ids kept separate from the numeric Id, so no
     * conversion happens between them.
     */
    private String TransactionId;
    private String ClientTxid;
    private String Source;
    private String Circle;
    /**
     * Status is a boxed Integer and can be null; this class gives its codes no meaning.
     */
    private Integer Status;

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public Double getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(Double openingBal) {
        OpeningBal = openingBal;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public Double getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(Double closingBal) {
        ClosingBal = closingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public Double getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(Double surcharge) {
        Surcharge = surcharge;
    }

    public String getPSurcharge() {
        return PSurcharge;
    }

    /**
     * The lower-case parameter pSurcharge writes the capitalised field PSurcharge, so the plain
     * assignment is enough.
     */
    public void setPSurcharge(String pSurcharge) {
        PSurcharge = pSurcharge;
    }

    public Double getIncentive() {
        return Incentive;
    }

    public void setIncentive(Double incentive) {
        Incentive = incentive;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getClientTxid() {
        return ClientTxid;
    }

    public void setClientTxid(String clientTxid) {
        ClientTxid = clientTxid;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
