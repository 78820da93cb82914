/*
 * Carries one money-transfer transaction record as strings plus a print flag, behind plain
 * accessors that neither validate nor convert. Accessor names are the field names as they stand
 * with the first letter capitalised, so Id is read by getId and recipient_mobile by
 * getRecipient_mobile.
 */
package com.mobile.bizforce.recharge;

public class DMTTransBean {
    private String Id;
    private String MobileNo;
    private String RecipientId;
    private String recipient_mobile;
    private String recipient_name;
    /**
     * Kept as a string, so leading zeros survive and no length or digit check is made here.
     */
    private String accountno;
    private String bankName;
    private String ifsc;
    /**
     * Text, not a number: 1000.50 is stored exactly as given, and comparing two amounts as strings
     * orders them by character, so "900" sorts after "1000".
     */
    private String Amount;
    private String ServiceName;
    private String MDSName;
    private String DistName;
    private String CreateByUserName;
    /**
     * Stored as received text; sorting by date needs parsing, since string order matches time
     * order only for formats that start with the year.
     */
    private String CreatedDate;
    private String RechargeId;
    private String TransactionId;
    /**
     * The name is spelled BankRefrenceNo, and its getter and setter follow that spelling.
     */
    private String BankRefrenceNo;
    private String TransactionStatus;
    /**
     * The only non-string field; as a primitive boolean it starts false and can never be null.
     */
    private boolean printyesno;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getRecipientId() {
        return RecipientId;
    }

    public void setRecipientId(String RecipientId) {
        this.RecipientId = RecipientId;
    }

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        this.recipient_mobile = recipient_mobile;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String ServiceName) {
        this.ServiceName = ServiceName;
    }

    public String getMDSName() {
        return MDSName;
    }

    public void setMDSName(String MDSName) {
        this.MDSName = MDSName;
    }

    public String getDistName() {
        return DistName;
    }

    public void setDistName(String DistName) {
        this.DistName = DistName;
    }

    public String getCreateByUserName() {
        return CreateByUserName;
    }

    public void setCreateByUserName(String CreateByUserName) {
        this.CreateByUserName = CreateByUserName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String RechargeId) {
        this.RechargeId = RechargeId;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    public String getBankRefrenceNo() {
        return BankRefrenceNo;
    }

    public void setBankRefrenceNo(String BankRefrenceNo) {
        this.BankRefrenceNo = BankRefrenceNo;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String TransactionStatus) {
        this.TransactionStatus = TransactionStatus;
    }

    /**
     * Uses the is prefix, so bean-style readers see the property as printyesno.
     */
    public boolean isPrintyesno() {
        return printyesno;
    }

    public void setPrintyesno(boolean printyesno) {
        this.printyesno = printyesno;
    }
}
