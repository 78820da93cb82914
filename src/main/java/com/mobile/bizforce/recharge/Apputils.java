/*
 * Holds the app's shared constants and a little global state: preference key names, request URL
 * templates for recharge, plan lookup, reports, profile and two money-transfer services, and
 * mutable statics such as an account number, PIN, bank list and page position. The URL templates
 * carry angle-bracket tokens like <mobile_number> that nothing here fills in, so every token in a
 * template must be replaced before it is sent. Some templates are complete URLs, while others are
 * a base URL or a query fragment meant to be joined, and the joining rule differs from pair to
 * pair. arrayToString is the only behaviour: a comma joiner that drops null and empty entries.
 */
package com.mobile.bizforce.recharge;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so values here are shared process-wide; the non-final ones can be
 * reassigned by any class, and the change is seen by every reader.
 */
public class Apputils {
    /**
     * Constants ending in PREFERENCE or PREF are only key names; what is stored under them is
     * decided by the code that reads and writes them.
     */
    public static final String USERID_PREFERENCE = "userid";

    public static final String SERVER_PREFERENCE = "server_pref";

    public static final String PASSWORD_PREFERENCE = "password";

    /**
     * Ends with '?', so RECHARGE_REQUEST_URL_PARAMETERS, which starts directly with Mob=, is
     * appended as is; adding another '?' would make it part of the first parameter name.
     */
    public static final String RECHARGE_REQUEST_URL = "http://www.topupservice.example/ReCharge/APIs.aspx?";
    /**
     * These four are not final, unlike the templates around them, so they start with the values
     * shown and any code may overwrite them; readers get whatever was last assigned.
     */
    public static String RECHARGE_REQUEST_MOBILENO = "1234567890";
    public static String RECHARGE_REQUEST_PIN = "";
    public static String SERVER_MOBNO = "1234567890";
    public static String SERVER_NO = "1234567890";
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";

     /**
      * The plan-service templates pack their real arguments into one Url query value, separated by
      * %7C (the percent-encoded '|'), so apikey, tel and operator are not separate query
      * parameters of the request.
      */
     public static final String JIONAME_SENDOTP_URL = "http://plans.topupservice.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";
    /**
     * Takes only the <mobi> token, while JIONAME_SENDOTP_URL above needs both <mobi> and <otp>.
     */
    public static final String JIONAME_GETOTP_URL = "http://plans.topupservice.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>";
    public static final String JIONAME_INFO_URL = "http://plans.topupservice.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";

    /**
     * Needs both <mobi> and <optr> replaced; an unreplaced token would be sent as literal text
     * inside the Url value.
     */
    public static final String ROFFER_URL= "http://plans.topupservice.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    public static final String DTH_INFO_URL= "http://plans.topupservice.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    /**
     * Unlike the plan-service templates, this uses ordinary &-separated parameters on the recharge
     * host, with five tokens that must all be replaced.
     */
    public static final String ELECTRICITYBILL_INFO_URL= "http://www.topupservice.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";

    /**
     * The two BSNL templates call the same BSNL method and differ only in the fixed operator value
     * and the extra field: <stdcd> as stdcode here, and <cir> as circle in the prepaid one.
     */
    public static final String BSNLLANDLINE_INFO_URL= "http://plans.topupservice.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";

    public static final String BSNLPREPAID_INFO_URL= "http://plans.topupservice.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";


    /**
     * A base URL without '?': both DTH_PAYMENT_REQUEST_URL_PARAMETERS and
     * DTH_SCHEME_REQUEST_URL_PARAMETERS begin with '?', the reverse of the RECHARGE_REQUEST_URL
     * pairing.
     */
    public static final String DTH_PAYMENT_REQUEST_URL = "http://www.topupservice.example/ReCharge/APIAndroid.aspx";
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID";

    /**
     * Same as the payment parameters plus a ServiceId token, so a scheme request needs one more
     * substitution.
     */
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID";

    /**
     * A complete URL with the command left as the <cmd> token; FOS_Statements is the same URL with
     * Cmd fixed to FosStatement, so it needs only the other four tokens.
     */
    public static final String Reports = "http://www.topupservice.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=<cmd>&source=ANDROID";
    public static final String FOS_Statements = "http://www.topupservice.example/ReCharge/APIAndroid.aspx?Mob=<mobileno>&pin=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>&Cmd=FosStatement&source=ANDROID";

    public static final String Operator_Api = "http://plans.topupservice.example/MPLAN/Services/API.asmx/Mobile_Check?Url=apikey=YOUR_API_KEY%7Ctel=<mobno>";
    public static final String SIMPLE_PLAN_URL = "http://plans.topupservice.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";

    public static final String DTH_PLANSIMPLE_URL = "http://plans.topupservice.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
    public static final String DTH_PLANCHANNEL_URL = "http://plans.topupservice.example/MPLAN/Services/API.asmx/DTHPLANS?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";

    /**
     * The AndroidApi.asmx templates are full URLs that pass the account as MobileNo and PinNo;
     * GETCITY adds a <stid> token for StateId, the same token UPDATEMYPROFILE uses for its
     * StateId.
     */
    public static final String GETSTATE_URL_PARAMETERS = "http://www.topupservice.example/ReCharge/AndroidApi.asmx/statelist?MobileNo=<mobile_number>&PinNo=<pinnumber>";

    public static final String GETCITY_URL_PARAMETERS = "http://www.topupservice.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=<mobile_number>&PinNo=<pinnumber>&StateId=<stid>";

    public static final String GETMYPROFILE_URL_PARAMETERS = "http://www.topupservice.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>";

    /**
     * Fifteen tokens, from <mobile_number> to <ctid>; each must be replaced, because any token
     * left in place is sent as literal text for that field.
     */
    public static final String UPDATEMYPROFILE_URL_PARAMETERS = "http://www.topupservice.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=<mobile_number>&PinNo=<pinnumber>&UserName=<usrnm>&Email=<email>&PhoneNo=<usrmob>&FirstName=<usrfirstnm>&LastName=<usrlastnm>&PinNumber=<usrpin>&Address=<usraddress>&CompanyName=<usrcompany>&AddharNo=<usraadhaar>&PanNo=<usrpan>&GSTNo=<usrgst>&StateId=<stid>&CityId=<ctid>";

    /**
     * A query fragment starting with '?', to follow a base URL that has no query; here the PIN
     * goes into the <message> token, not a <pinnumber> token.
     */
    public static final String GETCHILD_URL_PARAMETERS1 = "?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID";

    /**
     * Equals GETCHILD_URL_PARAMETERS1 followed by DMR_EXTRA_PARAMETERS (&balance=DMR).
     */
    public static final String GETCHILD_URL_PARAMETERSDMR1 = "?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID&balance=DMR";

    /**
     * The method name is itself a token (<mytopup>, <mydownline>, <refundrpt>), so these three
     * URLs have no fixed endpoint until that path segment is replaced.
     */
    public static final String CREDIT_URL_PARAMETERS = "http://www.topupservice.example/ReCharge/AndroidApi.asmx/<mytopup>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>";

    public static final String DEBIT_URL_PARAMETERS = "http://www.topupservice.example/ReCharge/AndroidApi.asmx/<mydownline>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>";

    public static final String REFUND_URL_PARAMETERS = "http://www.topupservice.example/ReCharge/AndroidApi.asmx/<refundrpt>?MobileNo=<mobile_number>&PinNo=<pinnumber>&StartDate=<startdt>&EndDate=<enddt>";

    public static final String COMMISION_URL_PARAMETERS = "http://www.topupservice.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<mobile_number>&PinNo=<pinnumber>";

    public static final String COMMISIONDATE_URL_PARAMETERS ="http://www.topupservice.example/ReCharge/AndroidApi.asmx/DateWiseCommission?MobileNo=<mobile_number>&PinNo=<pinnumber>&Date=<dt1>";

    /**
     * The moneyTransfer.asmx templates and the CBRMoneytransfer.asmx ones (with cyber in their
     * names) address two services with different parameter names, e.g. IfscCode and AccountNo here
     * versus ifsc and AccountNumber in AddBeneficiary_cyber_DMT; MobileNumber and CustomerMobileNo
     * here take two distinct tokens.
     */
    public static final String AddBeneficiary_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&MobileNumber=<validation_mobileno>&Name=<accname>&CustomerMobileNo=<validation_mobileno2>&AccountNo=<accno>&BankCode=<bnkcd>";
    public static final String AddBeneficiary_cyber_DMT = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&ifsc=<ifsccd>&benmobileno=<benmob>";
    public static final String BeneficiaryDelete_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&recipientid=<rid>&recipientidtype=<rtyp>";
    public static final String Banklist_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/BankList?MobileNo=<mobile_number>&PinNo=<pinno>";
    public static final String Banklist_cyber_DMT = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>";
    public static final String Bankeko_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/AllBankDetailByEKOAPI?MobileNo=<mobile_number>&PinNo=<pinno>&BankCode=<bnkcd>";
    public static final String BeneficiaryList_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String TransactionList_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String Transactionlist_cyber_DMT = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>";
    public static final String Refund_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/Refund?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&ClientRefferenceId=<rid>&OTP=<otp>";
    public static final String RefundOTP_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/RefundResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>";
    /**
     * Two PIN-like tokens: <pinno> fills PinNo and <pinno2> fills OTP; because of its closing
     * bracket, <pinno> does not occur inside <pinno2>, so replacing either one leaves the other
     * intact.
     */
    public static final String TransferMoney_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>&IfscCode=<ifsccd>&Amount=<amt>&BankName=<bnknm>&OTP=<pinno2>&recipientid=<rid>&recipient_mobileno=<rmob>&recipient_name=<rname>&recipient_id_type=<rtyp>&recipient_accountno=<raccno>&Channel=<chnl>";
    public static final String VarifyAcc_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&BankCode=<bnkcd>&AccountNo=<accno>&IfscCode=<ifsccd>";
    public static final String Check_DMR_Status ="http://www.topupservice.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>";

    public static final String CheckStatus_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>";
    public static final String Register_Cust_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<flname>";

    /**
     * RegisterOTP_Cust_DMT and ResendOTP_DMT use the same <validation_mobileno> token as
     * Register_Cust_DMT, and only the OTP step adds <otp>.
     */
    public static final String RegisterOTP_Cust_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&OTP=<otp>";
    public static final String ResendOTP_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/ResendOTP?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";
    public static final String Validate_Cust_DMT = "http://www.topupservice.example/ReCharge/moneyTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>";

    public static final String Registration_cyber_DMT = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fname>&LastName=<lname>&pincode=<pincd>";

    public static final String Validate_cyber_DMT = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>";
    /**
     * <rmid> fills RemitterId here and also fills RemId or remid in several other cyber templates.
     */
    public static final String ValidateOTP_cyber_DMT1 = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>";
    public static final String ResendOTP_cyber_DMT = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/ResendOtp?MobileNo=<mobile_number>&PinNo=<pinno>&benmobilenumber=<benmob>&PinCode=<pincd>&RemId=<rmid>&BenId=<benid>&LastName=abc&FirstName=rty&AccountNo=<accno>&IFSC=<ifsc>";
    public static final String DMRcharges_cyber_DMT = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>";
   public static final String Sendmoney_cyber_DMT = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=2&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>";
    /**
     * <pinno> appears twice, as PinNo and as pinnno, so a substitution that replaces every
     * occurrence, as String.replace does, fills both, while replacing only the first leaves the
     * token in pinnno; the mobile token here is <benmo>, not <benmob>.
     */
    public static final String ValidateBeneficiary_cyber_DMT = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>";
    public static final String VarifyBeneficiary_cyber_DMT = "http://www.topupservice.example/ReCharge/CBRMoneytransfer.asmx/VerifyBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&remid=<rmid>&benid=<benid>&otp=<otp>";
    public static final String REMEMBERME_PREFERENCE = "rememberme";
    public static final String RESEND_PREFERENCE = "resendrech";
    public static final String AUTOOPERATOR_PREFERENCE = "autoop_pref";
    public static final String AUTOCUSTINFO_PREFERENCE = "autocustinfo_pref";
    public static final String UB_PREFERENCE = "ub_balance";
    public static final String UN_PREFERENCE = "un_name";
    public static final String UT_PREFERENCE = "ut_type";
    /**
     * Shared, mutable and empty at start; it is a plain non-final ArrayList, so it is not
     * synchronized and any code may add to it, clear it or replace it.
     */
    public static List<BankBean> allbanklist = new ArrayList<>();
    public static final String NewMsg_PREFERENCE = "newsmsg";
    /**
     * A non-final static int starting at 0; any class may set it, and all readers see the latest
     * value.
     */
    public static int pagepos = 0;
    public static final String VALIDATE_MOB_PREF = "valimob";
    public static final String pincode_PREF = "remitpincode";
    public static final String remitterId_PREF = "remitterId";
    /**
     * These fragments start with '&', so they only go after a URL that already has a query;
     * DMR_EXTRA_PARAMETERS and DMR_EXTRA_PARAMETERS1 differ only in the case of balance, and
     * DMR_EXTRA_PARAMETERS2 ends at '=' with no value.
     */
    public static final String DMR_EXTRA_PARAMETERS = "&balance=DMR";
    public static final String DMR_EXTRA_PARAMETERS1 = "&Balance=DMR";
    public static final String DMR_EXTRA_PARAMETERS2 = "&Balance=";
    public static final String DMRVerificationCharges_PREF = "DMRVerificationChargespref";

    // Joins the non-empty values with commas; k marks that a first value has been written.
    public static  String arrayToString(String[] values) {
        // k starts at 0 and becomes 1 only when the first non-empty value is appended, so no
        // leading comma is written even when earlier entries are null or empty.
        int k = 0;
        StringBuilder builder = new StringBuilder();
        // values itself must not be null, since values.length is read here; an empty array skips
        // the loop and returns an empty string, as does an array whose entries are all null or
        // empty.
        for (int i = 0; i < values.length; i++) {
            if(k==0)
            {
                if (values[i] != null && !values[i].equals("")) {
                    builder.append(values[i]);
                    k=1;
                }
            }
            else {
                if(values[i]!=null && !values[i].equals("")) {
                    // Later non-empty values get a comma prefix; for {"", "a", null, "b"} the
                    // first entry is skipped, "a" is appended with k set to 1, null is skipped,
                    // and ",b" gives "a,b".
                    builder.append("," + values[i]);
                }
            }
        }
        return builder.toString();
    }


}
