/*
 * Part of the stand-in for the recharge backend (see StandIn): domestic money transfer (DMT).
 * Plain flow on moneyTransfer.asmx (replies {"Status","Message","Data"}, Data one object except the lists)
 * and cby flow on CBRMoneytransfer.asmx (replies {"status","message","Data":{"status",...}}, nested objects),
 * plus the gateway list on MoneyTransfer.asmx/DMRGateWay. Keeps the senders with their monthly limit,
 * their beneficiaries and the bank list (data/dmt.json); transfers, charges and refunds are posted on the
 * retailer's DMR wallet (kinds "DMT" and "Refund"), and lists and limits are read back from those records.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class DmtJobs {

    /** A sender (customer) of the money-transfer gateway. */
    static final class Sender {
        String mobile, name, pincode, remitterId;
        boolean verified;
        final List<Ben> bens = new ArrayList<>();
    }

    /** A beneficiary of a sender. */
    static final class Ben {
        String id, name, mobile, account, ifsc;
        JSONObject bank;
        boolean verified;
        Sender sender;
    }

    static final String BAD_LOGIN = "Invalid Mobile No or Pin.";

    private final Store store;
    private final JSONObject data;
    private final Map<String, Sender> senders = new LinkedHashMap<>();
    private final Map<String, Ben> bens = new LinkedHashMap<>();
    /** "<bank code>|<account>" of accounts the bank has confirmed (VerifyAccount, validatebeneficiary). */
    private final Set<String> confirmed = new HashSet<>();
    private final Random random = new Random();
    private int nextRemitter = 101, nextBen = 5001;

    private DmtJobs(Store store) throws Exception {
        this.store = store;
        data = store.data("dmt");
        JSONArray list = data.getJSONArray("senders");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            Sender sd = newSender(o.getString("mobile"), o.getString("name"), o.optString("pincode", ""));
            sd.verified = o.optBoolean("verified", false);
            JSONArray bl = o.getJSONArray("beneficiaries");
            for (int j = 0; j < bl.length(); j++) {
                JSONObject b = bl.getJSONObject(j);
                JSONObject bank = bankByCode(b.getString("bank"));
                Ben bn = newBen(sd, b.getString("name"), b.getString("mobile"), b.getString("account"), bank.getString("ifsc"), bank);
                bn.verified = b.optBoolean("verified", false);
                if (bn.verified) confirmed.add(bank.getString("code") + "|" + bn.account);
            }
        }
    }

    static void register(StandIn s) throws Exception {
        DmtJobs d = new DmtJobs(s.store);
        String p = "moneytransfer.asmx/", c = "cbrmoneytransfer.asmx/";
        s.endpoint(p + "validatecustomer", d::validateCustomer);
        s.endpoint(p + "registercustomer", d::registerCustomer);
        s.endpoint(p + "resendotp", d::resendOtp);
        s.endpoint(p + "verifycustomer", d::verifyCustomer);
        s.endpoint(p + "allbeneficiary", d::allBeneficiary);
        s.endpoint(p + "banklist", d::bankList);
        s.endpoint(p + "allbankdetailbyekoapi", d::bankDetail);
        s.endpoint(p + "verifyaccount", d::verifyAccount);
        s.endpoint(p + "addbeneficiary", d::addBeneficiary);
        s.endpoint(p + "transfermoney", d::transferMoney);
        s.endpoint(p + "deletebeneficiary", d::deleteBeneficiary);
        s.endpoint(p + "transactionlist", r -> d.transactionList(r, false));
        s.endpoint(p + "statuscheck", d::statusCheck);
        s.endpoint(p + "refundresendotp", d::refundResendOtp);
        s.endpoint(p + "refund", d::refund);
        s.endpoint(p + "dmrgateway", d::gateways);
        s.endpoint(c + "validatecustomer", d::cbyValidateCustomer);
        s.endpoint(c + "validatecustomerotp", d::cbyValidateCustomerOtp);
        s.endpoint(c + "createaccount", d::cbyCreateAccount);
        s.endpoint(c + "banklist", d::cbyBankList);
        s.endpoint(c + "addrecipient", d::cbyAddRecipient);
        s.endpoint(c + "verifybeneficiary", d::cbyVerifyBeneficiary);
        s.endpoint(c + "resendotp", d::cbyResendOtp);
        s.endpoint(c + "validatebeneficiary", d::cbyValidateBeneficiary);
        s.endpoint(c + "dmrcharges", d::cbyCharges);
        s.endpoint(c + "sendmoney", d::cbySendMoney);
        s.endpoint(c + "transactionlist", r -> d.transactionList(r, true));
    }

    // ---- reply shapes ----

    private static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String tf(boolean b) {
        return b ? "True" : "False";
    }

    /** Plain flow, request refused: {"Status":"False","Message":m,"Data":{"Status":"False","Message":m}}. */
    private static String plainFail(String msg) throws Exception {
        return obj("Status", "False", "Message", msg, "Data", obj("Status", "False", "Message", msg)).toString();
    }

    /** Plain flow, request handled: outer Status True, the result in Data (Status, Message, more). */
    private static String plain(boolean ok, String msg, Object... more) throws Exception {
        JSONObject d = obj("Status", tf(ok), "Message", msg);
        for (int i = 0; i < more.length; i += 2) d.put((String) more[i], more[i + 1]);
        return obj("Status", "True", "Message", msg, "Data", d).toString();
    }

    /** cby flow: {"status":..,"message":..,"Data":{"status":.., more}}. */
    private static String cby(boolean ok, String msg, Object... more) throws Exception {
        JSONObject d = obj("status", tf(ok));
        for (int i = 0; i < more.length; i += 2) d.put((String) more[i], more[i + 1]);
        return obj("status", tf(ok), "message", msg, "Data", d).toString();
    }

    // ---- state helpers ----

    private Store.Account login(StandIn.Request r) {
        return store.auth(r.get("MobileNo"), r.get("PinNo"));
    }

    private Sender newSender(String mobile, String name, String pincode) {
        Sender sd = new Sender();
        sd.mobile = mobile;
        sd.name = name;
        sd.pincode = pincode;
        sd.remitterId = "R" + (nextRemitter++);
        senders.put(mobile, sd);
        return sd;
    }

    private Ben newBen(Sender sd, String name, String mobile, String account, String ifsc, JSONObject bank) {
        Ben b = new Ben();
        b.id = String.valueOf(nextBen++);
        b.name = name;
        b.mobile = mobile;
        b.account = account;
        b.ifsc = ifsc;
        b.bank = bank;
        b.sender = sd;
        sd.bens.add(b);
        bens.put(b.id, b);
        return b;
    }

    private Ben benByAccount(Sender sd, String account) {
        for (Ben b : sd.bens) if (b.account.equals(account)) return b;
        return null;
    }

    private JSONObject bankByCode(String code) throws Exception {
        JSONArray banks = data.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.getJSONObject(i).getString("code").equalsIgnoreCase(code.trim())) return banks.getJSONObject(i);
        }
        return null;
    }

    /** The bank of an IFSC code: its first four letters are the bank's code. */
    private JSONObject bankByIfsc(String ifsc) throws Exception {
        return ifsc.trim().length() == 11 ? bankByCode(ifsc.trim().substring(0, 4)) : null;
    }

    /** The account holder's name as the bank knows it, or null for an account the bank does not have. */
    private String holder(JSONObject bank, String account) throws Exception {
        JSONArray list = data.getJSONArray("bankAccounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.getString("bank").equals(bank.getString("code")) && o.getString("account").equals(account.trim())) {
                return o.getString("name");
            }
        }
        return null;
    }

    private static boolean mobile10(String m) {
        return m.matches("\\d{10}");
    }

    private double charge(int amount) throws Exception {
        JSONObject ch = data.getJSONObject("charge");
        return Math.max(ch.getDouble("min"), Math.round(amount * ch.getDouble("percent")) / 100.0);
    }

    /** The amount the sender has sent this month (transfers not refunded). */
    private int used(Sender sd) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        int sum = 0;
        synchronized (store) {
            for (Store.Txn t : store.txns) {
                if (t.kind.equals("DMT") && sd.mobile.equals(t.extra.get("sender")) && t.extra.containsKey("tid")
                        && !t.status.equals("Refunded") && t.time >= month.getTimeInMillis()) {
                    sum += Integer.parseInt(t.extra.get("transfer"));
                }
            }
        }
        return sum;
    }

    private int remaining(Sender sd) throws Exception {
        return Math.max(0, data.getInt("monthlyLimit") - used(sd));
    }

    /** The retailer's transfer with this TransactionId, or null. */
    private Store.Txn transfer(Store.Account a, String tid) {
        for (Store.Txn t : store.txns(a.mobile, "DMT")) if (tid.trim().equals(t.extra.get("tid"))) return t;
        return null;
    }

    /**
     * Sends one transfer to a beneficiary: checks the amount and the sender's limit, debits amount plus
     * charge on the DMR wallet. Returns the Txn, or the refusal text.
     */
    private Object send(Store.Account a, Ben b, String amountText, String service) throws Exception {
        int amount;
        try {
            amount = Integer.parseInt(amountText.trim());
        } catch (NumberFormatException e) {
            return "Invalid Amount.";
        }
        int max = data.getInt("maxPerTransfer");
        if (amount <= 0 || amount > max) return "Amount must be between Rs.1 and Rs." + max + " per transaction.";
        int left = remaining(b.sender);
        if (amount > left) return "Monthly limit exceeded. Remaining limit Rs." + left;
        double charge = charge(amount);
        String holder = holder(b.bank, b.account);
        String status = holder == null ? "Refund Pending" : "Success";
        Store.Txn t = store.post(a, true, "DMT", -(amount + charge), b.bank.getString("name"), b.account, status);
        if (t == null) return "Insufficient Balance.";
        t.extra.put("tid", String.valueOf(7000000000L + Long.parseLong(t.id)));
        t.extra.put("bankRef", holder == null ? "" : String.valueOf(100000000000L + (long) (random.nextDouble() * 899999999999L)));
        t.extra.put("sender", b.sender.mobile);
        t.extra.put("benId", b.id);
        t.extra.put("benName", b.name);
        t.extra.put("benMobile", b.mobile);
        t.extra.put("ifsc", b.ifsc);
        t.extra.put("transfer", String.valueOf(amount));
        t.extra.put("charge", Store.money(charge));
        t.extra.put("service", service);
        return t;
    }

    private String sentText(Store.Txn t) {
        return t.status.equals("Success")
                ? "Transaction Successful. Bank Ref No. " + t.extra.get("bankRef")
                : "Transaction failed at beneficiary bank. Refund Pending.";
    }

    // ---- plain flow ----

    synchronized String validateCustomer(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        String mob = r.get("MobileNumber").trim();
        if (!mobile10(mob)) return plainFail("Mobile number must be 10 digits.");
        Sender sd = senders.get(mob);
        JSONArray limit = new JSONArray();
        String msg;
        if (sd == null) {
            msg = "Customer not registered.";
        } else if (!sd.verified) {
            msg = "Customer registration pending. Please verify with OTP.";
        } else {
            msg = "Customer found.";
            limit.put(obj("pipe", "1", "remaining", String.valueOf(remaining(sd)), "status", "1"));
        }
        boolean ok = sd != null && sd.verified;
        JSONObject d = obj("Status", tf(ok), "Message", msg, "Name", ok ? sd.name : "", "MobileNumber", mob);
        return obj("Status", "True", "Message", msg, "Data", d, "CompanyData", obj("limit", limit)).toString();
    }

    synchronized String registerCustomer(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        String mob = r.get("MobileNumber").trim(), name = r.get("Name").trim();
        if (!mobile10(mob)) return plainFail("Invalid Mobile No.");
        if (name.length() < 2) return plainFail("Invalid Name.");
        Sender sd = senders.get(mob);
        if (sd != null && sd.verified) return plain(false, "Customer already registered.");
        if (sd == null) sd = newSender(mob, name, "");
        sd.name = name;
        store.newOtp("dmt:" + mob);
        return plain(true, "OTP sent successfully to " + mob + ".");
    }

    synchronized String resendOtp(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        Sender sd = senders.get(r.get("MobileNumber").trim());
        if (sd == null) return plain(false, "Customer not registered.");
        if (sd.verified) return plain(false, "Customer already verified.");
        store.newOtp("dmt:" + sd.mobile);
        return plain(true, "OTP sent successfully to " + sd.mobile + ".");
    }

    synchronized String verifyCustomer(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        Sender sd = senders.get(r.get("MobileNumber").trim());
        if (sd == null) return plain(false, "Customer not registered.");
        if (sd.verified) return plain(true, "Customer already verified.");
        if (!store.checkOtp("dmt:" + sd.mobile, r.get("OTP"))) return plain(false, "Invalid OTP.");
        sd.verified = true;
        return plain(true, "Customer verified successfully.");
    }

    synchronized String allBeneficiary(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        Sender sd = senders.get(r.get("MobileNumber").trim());
        if (sd == null || !sd.verified) return plain(false, "Customer not registered.");
        JSONArray list = new JSONArray();
        for (Ben b : sd.bens) {
            boolean ifscFree = !b.bank.getBoolean("ifscRequired");
            list.put(obj("is_verified", b.verified ? "1" : "0", "is_otp_required", "0", "recipient_id", b.id,
                    "recipient_mobile", b.mobile, "recipient_name", b.name, "recipient_id_type", "acc_ifsc",
                    "is_self_account", "0", "allowed_channel", "0", "is_rblbc_recipient", "0", "account", b.account,
                    "ifsc_status", ifscFree ? "1" : "0", "bank", b.bank.getString("name"), "channel", "0",
                    "available_channel", "0", "ifsc", b.ifsc, "account_type", "1"));
        }
        return plain(true, list.length() == 0 ? "No beneficiary added." : "Beneficiary list.", "Data", list,
                "remaining", String.valueOf(remaining(sd)));
    }

    synchronized String bankList(StandIn.Request r) throws Exception {
        if (login(r) == null) return plainFail(BAD_LOGIN);
        JSONArray banks = data.getJSONArray("banks"), list = new JSONArray();
        for (int i = 0; i < banks.length(); i++) {
            JSONObject b = banks.getJSONObject(i);
            list.put(obj("BankName", b.getString("name"), "ShortCode", b.getString("code")));
        }
        return obj("Status", "True", "Message", "Bank list.", "Data", list).toString();
    }

    synchronized String bankDetail(StandIn.Request r) throws Exception {
        if (login(r) == null) return plainFail(BAD_LOGIN);
        JSONObject b = bankByCode(r.get("BankCode"));
        boolean ok = b != null;
        return obj("Status", tf(ok), "Message", ok ? b.getString("name") : "Invalid Bank Code.",
                "Data1", obj("IsVarify", tf(ok && b.getBoolean("verify"))),
                "Data2", obj("Ifsc", tf(ok && b.getBoolean("ifscRequired")))).toString();
    }

    synchronized String verifyAccount(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        JSONObject bank = bankByCode(r.get("BankCode"));
        String account = r.get("AccountNo").trim(), ifsc = r.get("IfscCode").trim();
        if (bank == null) return plainFail("Invalid Bank Code.");
        if (!bank.getBoolean("verify")) return plain(false, "Account verification is not available for this bank.");
        if (bank.getBoolean("ifscRequired") && !bank.getString("code").equalsIgnoreCase(ifsc.length() >= 4 ? ifsc.substring(0, 4) : "")) {
            return plain(false, "Invalid IFSC Code.");
        }
        double fee = data.getDouble("verifyCharge");
        String name = holder(bank, account);
        if (store.post(a, true, "DMT", -fee, "Account Verification", account, name == null ? "Failed" : "Success") == null) {
            return plainFail("Insufficient Balance.");
        }
        if (name == null) return plain(false, "Invalid account number.");
        confirmed.add(bank.getString("code") + "|" + account);
        return plain(true, "Account verified successfully.", "RecipientName", name,
                "IFSC", bank.getBoolean("ifscRequired") ? ifsc.toUpperCase() : bank.getString("ifsc"));
    }

    synchronized String addBeneficiary(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        Sender sd = senders.get(r.get("MobileNumber").trim());
        if (sd == null || !sd.verified) return plainFail("Customer not registered.");
        JSONObject bank = bankByCode(r.get("BankCode"));
        String account = r.get("AccountNo").trim(), name = r.get("Name").trim(), ifsc = r.get("IfscCode").trim().toUpperCase();
        if (bank == null) return plainFail("Invalid Bank Code.");
        if (account.length() < 6 || name.length() < 2) return plainFail("Invalid Account No or Name.");
        if (ifsc.isEmpty()) ifsc = bank.getString("ifsc");
        if (ifsc.length() != 11 || !ifsc.startsWith(bank.getString("code"))) return plainFail("Invalid IFSC Code.");
        if (benByAccount(sd, account) != null) return plainFail("Beneficiary already exists.");
        Ben b = newBen(sd, name, sd.mobile, account, ifsc, bank);
        b.verified = confirmed.contains(bank.getString("code") + "|" + account);
        return plain(true, "Beneficiary added successfully.", "recipient_id", b.id);
    }

    synchronized String transferMoney(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        if (!a.pin.equals(r.get("OTP").trim())) return plainFail("Invalid PIN.");
        Ben b = bens.get(r.get("recipientid").trim());
        if (b == null) return plainFail("Invalid Recipient Id.");
        Object sent = send(a, b, r.get("Amount"), r.get("Channel").trim().equals("1") ? "NEFT" : "IMPS");
        if (sent instanceof String) return plainFail((String) sent);
        Store.Txn t = (Store.Txn) sent;
        return plain(t.status.equals("Success"), sentText(t), "TransactionId", t.extra.get("tid"),
                "RechargeId", t.id, "BankRefrenceNo", t.extra.get("bankRef"));
    }

    synchronized String deleteBeneficiary(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        Ben b = bens.get(r.get("recipientid").trim());
        if (b == null || !b.sender.mobile.equals(r.get("MobileNumber").trim())) return plain(false, "Beneficiary not found.");
        b.sender.bens.remove(b);
        bens.remove(b.id);
        return plain(true, "Beneficiary deleted successfully.");
    }

    /** TransactionList of both flows: the retailer's transfers for the sender, newest first. */
    synchronized String transactionList(StandIn.Request r, boolean cby) throws Exception {
        Store.Account a = login(r);
        String mob = (cby ? r.get("SenderMobileno") : r.get("MobileNumber")).trim();
        JSONArray list = new JSONArray();
        if (a != null) {
            Store.Account dist = store.account(a.parent);
            Store.Account mds = dist == null ? null : store.account(dist.parent);
            for (Store.Txn t : store.txns(a.mobile, "DMT")) {
                if (!t.extra.containsKey("tid") || !mob.equals(t.extra.get("sender"))) continue;
                list.put(obj("Id", t.id, "MobileNo", mob, "RecipientId", t.extra.get("benId"),
                        "recipient_mobile", t.extra.get("benMobile"), "recipient_name", t.extra.get("benName"),
                        "accountno", t.number, "bankName", t.operator, "ifsc", t.extra.get("ifsc"),
                        "Amount", t.extra.get("transfer"), "ServiceName", t.extra.get("service"),
                        "MDSName", mds == null ? "" : mds.name, "DistName", dist == null ? "" : dist.name,
                        "CreateByUserName", a.name, "CreatedDate", "/Date(" + t.time + ")/", "RechargeId", t.id,
                        "TransactionId", t.extra.get("tid"), "BankRefrenceNo", t.extra.get("bankRef"),
                        "TransactionStatus", statusCode(t.status, cby)));
            }
        }
        String msg = a == null ? BAD_LOGIN : list.length() == 0 ? "No transaction found." : "Transaction list.";
        return cby ? obj("status", tf(a != null), "message", msg, "data", list).toString()
                : obj("Status", tf(a != null), "Message", msg, "Data", list).toString();
    }

    /** TransactionStatus codes: plain 0 Success, 3 Refund Pending, 4 Refunded; cby 7, 3, 4. */
    private static String statusCode(String status, boolean cby) {
        switch (status) {
            case "Success": return cby ? "7" : "0";
            case "Refund Pending": return "3";
            case "Refunded": return "4";
            default: return cby ? "6" : "1";
        }
    }

    synchronized String statusCheck(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        Store.Txn t = transfer(a, r.get("TransactionId"));
        if (t == null || !t.id.equals(r.get("RechargeId").trim())) return plainFail("Transaction not found.");
        return plain(true, "Transaction status: " + t.status + ". Amount Rs." + t.extra.get("transfer")
                        + (t.extra.get("bankRef").isEmpty() ? "" : ", Bank Ref No. " + t.extra.get("bankRef")),
                "AccountStatus", t.status);
    }

    synchronized String refundResendOtp(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        Store.Txn t = transfer(a, r.get("TransactionId"));
        if (t == null || !t.status.equals("Refund Pending")) return plainFail("Transaction is not eligible for refund.");
        store.newOtp("dmt:refund:" + t.extra.get("tid"));
        return plain(true, "OTP sent to customer mobile " + t.extra.get("sender") + ".");
    }

    synchronized String refund(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return plainFail(BAD_LOGIN);
        Store.Txn t = transfer(a, r.get("TransactionId"));
        if (t == null || !t.id.equals(r.get("ClientRefferenceId").trim())) return plainFail("Transaction not found.");
        if (!t.status.equals("Refund Pending")) return plainFail("Transaction is not eligible for refund.");
        if (!store.checkOtp("dmt:refund:" + t.extra.get("tid"), r.get("OTP"))) return plain(false, "Invalid OTP.");
        Store.Txn back = store.post(a, true, "Refund", t.amount, t.operator, t.number, "Success");
        back.extra.put("refundOf", t.id);
        t.status = "Refunded";
        return plain(true, "Refund successful. Rs." + Store.money(t.amount) + " credited to your DMR wallet.");
    }

    synchronized String gateways(StandIn.Request r) throws Exception {
        if (store.auth(r.get("MobileNo"), r.get("PinNo")) == null) return BAD_LOGIN;
        JSONArray g = data.getJSONArray("gateways"), out = new JSONArray();
        for (int i = 0; i < g.length(); i++) {
            JSONObject o = g.getJSONObject(i);
            out.put(obj("DMRGatewayName", o.getString("DMRGatewayName"), "IsActive", o.getBoolean("IsActive"),
                    "DMRVerificationCharges", Store.money(data.getDouble("verifyCharge"))));
        }
        return out.toString();
    }

    // ---- cby flow ----

    private JSONObject remitter(Sender sd) throws Exception {
        return obj("id", sd.remitterId, "name", sd.name, "mobile", sd.mobile, "pincode", sd.pincode,
                "remaininglimit", String.valueOf(remaining(sd)));
    }

    synchronized String cbyValidateCustomer(StandIn.Request r) throws Exception {
        if (login(r) == null) return cby(false, BAD_LOGIN);
        String mob = r.get("mobilenumber").trim();
        if (!mobile10(mob)) return cby(false, "Invalid Mobile No.");
        Sender sd = senders.get(mob);
        if (sd == null) return cby(false, "Customer not exist. Please register.");
        if (!sd.verified) {
            store.newOtp("dmt:" + mob);
            return cby(false, "OTP sent successfully to " + mob + ".", "RemitterId", sd.remitterId);
        }
        JSONArray list = new JSONArray();
        for (Ben b : sd.bens) {
            list.put(obj("status", b.verified ? "1" : "0", "id", b.id, "mobile", b.mobile, "name", b.name,
                    "account", b.account, "ifsc", b.ifsc, "bank", b.bank.getString("name")));
        }
        return cby(true, "Customer found.", "RemitterId", sd.remitterId,
                "Data", obj("remitter", new JSONArray().put(remitter(sd)), "beneficiary", list));
    }

    synchronized String cbyValidateCustomerOtp(StandIn.Request r) throws Exception {
        if (login(r) == null) return cby(false, BAD_LOGIN);
        Sender sd = senders.get(r.get("mobilenumber").trim());
        if (sd == null || !sd.remitterId.equals(r.get("RemitterId").trim())) return cby(false, "Invalid Remitter ID.");
        if (!sd.verified && !store.checkOtp("dmt:" + sd.mobile, r.get("OTP"))) return cby(false, "Invalid OTP.");
        sd.verified = true;
        return cby(true, "Customer verified successfully.");
    }

    synchronized String cbyCreateAccount(StandIn.Request r) throws Exception {
        if (login(r) == null) return cby(false, BAD_LOGIN);
        String mob = r.get("mobilenumber").trim(), pincode = r.get("pincode").trim();
        String name = (r.get("FirstName").trim() + " " + r.get("LastName").trim()).trim();
        if (!mobile10(mob)) return cby(false, "Invalid Mobile No.");
        if (name.length() < 2 || pincode.isEmpty()) return cby(false, "Invalid Name or Pincode.");
        Sender sd = senders.get(mob);
        if (sd != null && sd.verified) return cby(false, "Customer already exist.");
        if (sd == null) sd = newSender(mob, name, pincode);
        sd.name = name;
        sd.pincode = pincode;
        store.newOtp("dmt:" + mob);
        return cby(true, "OTP sent successfully to " + mob + ".", "data", obj("remitter", remitter(sd)));
    }

    synchronized String cbyBankList(StandIn.Request r) throws Exception {
        if (login(r) == null) return obj("status", "False", "message", BAD_LOGIN, "data", new JSONArray()).toString();
        JSONArray banks = data.getJSONArray("banks"), list = new JSONArray();
        for (int i = 0; i < banks.length(); i++) {
            JSONObject b = banks.getJSONObject(i);
            list.put(obj("id", String.valueOf(i + 1), "bank_name", b.getString("name"), "branch_ifsc", b.getString("ifsc")));
        }
        return obj("status", "True", "message", "Bank list.", "data", list).toString();
    }

    private Sender remitterById(String id) {
        for (Sender sd : senders.values()) if (sd.remitterId.equals(id.trim()) && sd.verified) return sd;
        return null;
    }

    synchronized String cbyAddRecipient(StandIn.Request r) throws Exception {
        if (login(r) == null) return cby(false, BAD_LOGIN);
        Sender sd = remitterById(r.get("RemId"));
        if (sd == null) return cby(false, "Invalid Remitter ID.");
        String first = r.get("FirstName").trim(), last = r.get("LastName").trim();
        String name = first.equals(last) ? first : (first + " " + last).trim();
        String account = r.get("AccountNumber").trim(), ifsc = r.get("ifsc").trim().toUpperCase(), mob = r.get("benmobileno").trim();
        JSONObject bank = bankByIfsc(ifsc);
        if (bank == null) return cby(false, "Invalid IFSC Code.");
        if (account.length() < 6 || name.length() < 2 || !mobile10(mob)) return cby(false, "Invalid beneficiary details.");
        if (benByAccount(sd, account) != null) return cby(false, "Beneficiary already exist.");
        Ben b = newBen(sd, name, mob, account, ifsc, bank);
        store.newOtp("dmt:ben:" + b.id);
        return cby(true, "OTP sent successfully to " + sd.mobile + ".",
                "data", obj("remitter", obj("id", sd.remitterId), "beneficiary", obj("id", b.id)));
    }

    synchronized String cbyVerifyBeneficiary(StandIn.Request r) throws Exception {
        if (login(r) == null) return cby(false, BAD_LOGIN);
        Ben b = bens.get(r.get("benid").trim());
        if (b == null || !b.sender.remitterId.equals(r.get("remid").trim())) return cby(false, "Beneficiary not found.");
        if (!store.checkOtp("dmt:ben:" + b.id, r.get("otp"))) return cby(false, "Invalid OTP.");
        b.verified = true;
        return cby(true, "Beneficiary verified successfully.");
    }

    synchronized String cbyResendOtp(StandIn.Request r) throws Exception {
        if (login(r) == null) return cby(false, BAD_LOGIN);
        Ben b = bens.get(r.get("BenId").trim());
        if (b == null || !b.sender.remitterId.equals(r.get("RemId").trim())) return cby(false, "Beneficiary not found.");
        if (r.get("PinCode").trim().isEmpty()) return cby(false, "Invalid PinCode.");
        if (b.verified) return cby(false, "Beneficiary already verified.");
        store.newOtp("dmt:ben:" + b.id);
        return cby(true, "OTP sent successfully to " + b.sender.mobile + ".");
    }

    synchronized String cbyValidateBeneficiary(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return cby(false, BAD_LOGIN);
        if (!a.pin.equals(r.get("pinnno").trim())) return cby(false, "Invalid PIN.");
        Ben b = bens.get(r.get("RecipientId").trim());
        if (b == null || !b.sender.mobile.equals(r.get("sndrMobileNo").trim())) return cby(false, "Beneficiary not found.");
        String name = holder(b.bank, b.account);
        if (store.post(a, true, "DMT", -data.getDouble("verifyCharge"), "Account Verification", b.account,
                name == null ? "Failed" : "Success") == null) {
            return cby(false, "Insufficient Balance.");
        }
        if (name == null) return cby(false, "Invalid account number.");
        confirmed.add(b.bank.getString("code") + "|" + b.account);
        b.verified = true;
        return cby(true, "Account verified. Beneficiary name: " + name, "BenName", name);
    }

    /** DMRCharge for an amount, split in chunks as the app sends it. */
    synchronized String cbyCharges(StandIn.Request r) throws Exception {
        if (login(r) == null) return cby(false, BAD_LOGIN);
        int amount;
        try {
            amount = Integer.parseInt(r.get("Amount").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        int max = data.getInt("maxPerTransfer");
        double sum = 0;
        for (int left = amount; left > 0; left -= max) sum += charge(Math.min(left, max));
        return obj("status", "True", "message", "DMR Charges.", "DMRCharge", Store.money(sum)).toString();
    }

    synchronized String cbySendMoney(StandIn.Request r) throws Exception {
        Store.Account a = login(r);
        if (a == null) return cby(false, BAD_LOGIN);
        if (!a.pin.equals(r.get("pinnumber").trim())) return cby(false, "Invalid PIN.");
        Ben b = bens.get(r.get("benid").trim());
        if (b == null || !b.sender.mobile.equals(r.get("sndrmobile").trim())) return cby(false, "Beneficiary not found.");
        if (!b.verified) return cby(false, "Beneficiary not verified.");
        Object sent = send(a, b, r.get("Amount"), "IMPS");
        if (sent instanceof String) return cby(false, (String) sent);
        Store.Txn t = (Store.Txn) sent;
        return cby(t.status.equals("Success"), sentText(t), "Data", obj("ipay_id", t.extra.get("tid"),
                "opr_id", t.extra.get("bankRef"), "status", t.status));
    }
}
