/*
 * Part of the stand-in for the recharge backend (see StandIn): a parent's work on its child accounts
 * (balance, list, transfer and take-back, new accounts), the search of jobs by number, and payment
 * requests to the parent or admin with their bank lists. Seed data: data/users.json.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static standin.StartJobs.BAD_LOGIN;
import static standin.StartJobs.arg;

final class UserJobs {

    static void register(StandIn s) throws Exception {
        Store st = s.store;

        s.command("chkbal", (r, w) -> {
            Store.Account a = st.auth(r.get("Mob"), arg(w, 2));
            if (a == null) return BAD_LOGIN;
            Store.Account c = child(st, a, arg(w, 1));
            if (c == null) return notChild(arg(w, 1));
            return "Balance of " + c.name + " (" + c.mobile + ") is Rs " + Store.money(c.balance(r.dmr()));
        });

        s.command("srcmob", (r, w) -> {
            Store.Account a = st.auth(r.get("Mob"), arg(w, 2));
            if (a == null) return BAD_LOGIN;
            SimpleDateFormat time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT);
            StringBuilder b = new StringBuilder();
            for (Store.Txn t : st.txns(a.mobile)) {
                if (t.dmr != r.dmr() || !arg(w, 1).equals(t.number)) continue;
                b.append("Status:").append(t.status).append('*').append(t.id).append('*').append(t.number).append('*')
                        .append(t.operator == null || t.operator.isEmpty() ? t.kind : t.operator).append('*')
                        .append(Store.money(t.before)).append('*').append(Store.money(t.amount)).append('*')
                        .append(Store.money(t.after)).append('*').append(Store.money(StartJobs.commission(st, a, t))).append('*')
                        .append(time.format(new Date(t.time))).append("<br>");
            }
            return b.length() == 0 ? "No record found for " + arg(w, 1) + "." : b.toString();
        });

        s.command("TFR", (r, w) -> move(st, r, w, true));
        s.command("RET", (r, w) -> move(st, r, w, false));

        s.command("RegAc", (r, w) -> {
            Store.Account a = st.auth(r.get("Mob"), arg(w, 3));
            if (a == null) return BAD_LOGIN;
            String name = arg(w, 1).replace('_', ' ').trim(), mobile = arg(w, 2);
            if (name.isEmpty() || !mobile.matches("\\d{10}")) return "Invalid Name or Mobile No.";
            if (st.account(mobile) != null) return "Mobile No " + mobile + " is already registered.";
            String type = st.data("users").getJSONObject("newUserType").optString(a.type, "Retailer");
            Store.Account c = st.add(new JSONObject().put("mobile", mobile).put("pin", StartJobs.newPin()).put("type", type)
                    .put("name", name).put("parent", a.mobile).put("main", 0).put("dmr", 0));
            StartJobs.sms(c.mobile, "Welcome " + c.name + ". Your login PIN is " + c.pin);
            return type + " account created successfully for " + c.name + " (" + c.mobile + "). Login PIN : " + c.pin;
        });

        s.endpoint("apiandroid.aspx/getchild", r -> {
            Store.Account a = st.auth(r.get("Mob"), r.get("pin"));
            if (a == null) return BAD_LOGIN;
            StringBuilder b = new StringBuilder();
            for (Store.Account c : st.children(a.mobile)) {
                b.append(c.name).append(',').append(c.mobile).append(',').append(Store.money(c.balance(r.dmr()))).append('#');
            }
            return b.length() == 0 ? "No child found." : b.toString();
        });

        s.endpoint("apiandroid.aspx/bnm", r -> banks(st, r, false));
        s.endpoint("apiandroid.aspx/bnmadmin", r -> banks(st, r, true));
        s.endpoint("apiandroid.aspx/payreq", r -> payRequest(st, r, false));
        s.endpoint("apiandroid.aspx/payreqadmin", r -> payRequest(st, r, true));
    }

    /** The account of the mobile when it is a child of the parent, else null. */
    static Store.Account child(Store st, Store.Account parent, String mobile) {
        Store.Account c = st.account(mobile);
        return c != null && c.parent.equals(parent.mobile) ? c : null;
    }

    static String notChild(String mobile) {
        return "Mobile No " + mobile + " is not in your child list.";
    }

    /** TFR (parent to child) or RET (child back to parent): both sides recorded, linked by "ref". */
    static String move(Store st, StandIn.Request r, String[] w, boolean toChild) {
        Store.Account a = st.auth(r.get("Mob"), arg(w, 3));
        if (a == null) return BAD_LOGIN;
        Store.Account c = child(st, a, arg(w, 1));
        if (c == null) return notChild(arg(w, 1));
        double amt = Store.amount(arg(w, 2));
        if (amt <= 0) return "Invalid Amount.";
        String kind = toChild ? "TFR" : "RET";
        Store.Account from = toChild ? a : c, to = toChild ? c : a;
        Store.Txn out = st.post(from, r.dmr(), kind, -amt, "", to.mobile, "SUCCESS");
        if (out == null) return toChild ? "Insufficient Balance." : "Insufficient Balance in the child account.";
        Store.Txn in = st.post(to, r.dmr(), kind, amt, "", from.mobile, "SUCCESS");
        out.extra.put("ref", in.id);
        in.extra.put("ref", out.id);
        return (toChild ? "Transfer Successful.</br>Rs " + Store.money(amt) + " transferred to "
                : "Revert Successful.</br>Rs " + Store.money(amt) + " taken back from ")
                + c.name + " (" + c.mobile + ")</br>Txn ID : " + (toChild ? out : in).id
                + "</br>Your Balance is Rs " + Store.money(a.balance(r.dmr()));
    }

    /** The parent's (BNM) or the admin's (BNMADMIN) banks as "id,name#id,name". */
    static String banks(Store st, StandIn.Request r, boolean admin) throws Exception {
        Store.Account a = st.auth(r.get("Mob"), r.get("pin"));
        if (a == null) return BAD_LOGIN;
        JSONObject users = st.data("users");
        JSONArray list = admin ? users.getJSONArray("adminBanks") : users.getJSONObject("banks").optJSONArray(a.parent);
        StringBuilder b = new StringBuilder();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject bank = list.getJSONObject(i);
            b.append(b.length() == 0 ? "" : "#").append(bank.getString("id")).append(',').append(bank.getString("name"));
        }
        return b.length() == 0 ? "Bank details not available." : b.toString();
    }

    /** A payment request to the parent or admin, recorded as a "PayReq" job that moves no balance. */
    static String payRequest(Store st, StandIn.Request r, boolean admin) {
        Store.Account a = st.auth(r.get("Mob"), r.get("pin"));
        if (a == null) return BAD_LOGIN;
        Store.Account parent = st.account(a.parent);
        if (!admin && parent == null) return "Parent not available. Please send the request to Admin.";
        double amt = Store.amount(r.get("Amount"));
        if (amt <= 0) return "Invalid Amount.";
        Store.Txn t = st.post(a, r.dmr(), "PayReq", 0, r.get("PType"), r.get("TID"), "PENDING");
        t.extra.put("amount", Store.money(amt));
        t.extra.put("to", admin ? "ADMIN" : parent.mobile);
        for (String k : new String[] {"PBank", "CBank", "CAC", "TID", "PType", "Remark"}) t.extra.put(k, r.get(k));
        return "Payment request of Rs " + Store.money(amt) + " sent to " + (admin ? "Admin" : parent.name)
                + ". Request ID : " + t.id;
    }
}
