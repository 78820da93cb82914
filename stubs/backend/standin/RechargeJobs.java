/*
 * Stand-in for the recharge backend (see StandIn): the recharge area. APIs.aspx commands Rr, STV, DTH, PP, EXR,
 * EXS, EXD, BP and Last5; the MPLAN plan/offer/customer-info API; CyberPlatBBPS BillFatch; the DTH booking Cmds
 * DSM, DSN and DTHBook. Seed data (operators, numbers, plans, customers, bills, booking schemes): data/recharge.json.
 * Recharges and bills debit a wallet through Store.post; an operator marked "down" fails and is refunded.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RechargeJobs {

    private static final String MPLAN = "mplan/services/api.asmx/";

    static void register(StandIn s) throws Exception {
        Store st = s.store;
        // Recharges and bills: <word> <operator> <number> <amount> <PIN>. EXR/EXS/EXD/BP are sent only from the
        // DMR screens (without balance=DMR), so they always use the DMR wallet.
        s.command("Rr", (r, w) -> pay(st, r, w, "RECHARGE", r.dmr(), true));
        s.command("STV", (r, w) -> pay(st, r, w, "RECHARGE", r.dmr(), true));
        s.command("DTH", (r, w) -> pay(st, r, w, "DTH", r.dmr(), false));
        s.command("PP", (r, w) -> pay(st, r, w, "PP", r.dmr(), true));
        s.command("EXR", (r, w) -> pay(st, r, w, "RECHARGE", true, true));
        s.command("EXS", (r, w) -> pay(st, r, w, "RECHARGE", true, true));
        s.command("EXD", (r, w) -> pay(st, r, w, "DTH", true, false));
        s.command("BP", (r, w) -> pay(st, r, w, "BILL", true, false));
        s.command("Last5", (r, w) -> last5(st, r, w));

        s.endpoint(MPLAN + "mobile_check", r -> {
            Map<String, String> q = mplan(r);
            JSONObject n = data(st).getJSONObject("numbers").optJSONObject(q.get("tel"));
            JSONObject rec = new JSONObject().put("Operator", n == null ? "" : n.getString("operator"))
                    .put("circle", n == null ? "" : n.getString("circle"));
            return new JSONObject().put("tel", q.get("tel")).put("records", rec).put("status", n == null ? 0 : 1).toString();
        });
        s.endpoint(MPLAN + "roffer", r -> {
            Map<String, String> q = mplan(r);
            Object offers = find(data(st).getJSONObject("roffers"), q.get("operator"));
            return offers == null ? none(q, "No offer for this operator") : reply(q, offers);
        });
        s.endpoint(MPLAN + "simple", r -> {
            Map<String, String> q = mplan(r);
            Object byCircle = find(data(st).getJSONObject("plans"), q.get("operator"));
            Object plans = byCircle == null ? null : find((JSONObject) byCircle, q.get("cricle"));
            return plans == null ? none(q, "Plan not available") : reply(q, plans);
        });
        StandIn.Endpoint dthPlans = r -> {
            Map<String, String> q = mplan(r);
            Object plans = find(data(st).getJSONObject("dthplans"), q.get("operator"));
            return plans == null ? none(q, "Plan not available") : reply(q, plans);
        };
        s.endpoint(MPLAN + "dth", dthPlans);
        s.endpoint(MPLAN + "dthplans", dthPlans);
        s.endpoint(MPLAN + "dth_customer_info", r -> {
            Map<String, String> q = mplan(r);
            JSONObject c = dthCustomer(st, q.get("operator"), q.get("tel"));
            if (c == null) return none(q, "Customer not found");
            double paid = 0;
            for (Store.Txn t : txnsOf(st, c.getString("operator"), c.getString("id"), "DTH")) paid += t.amount;
            JSONObject rec = new JSONObject(c.toString()).put("Balance", Store.money(c.getDouble("Balance") + paid));
            rec.remove("operator");
            rec.remove("id");
            return reply(q, new JSONArray().put(rec));
        });
        s.endpoint(MPLAN + "bsnl", r -> {
            Map<String, String> q = mplan(r);
            JSONObject c = data(st).getJSONObject("bsnl").optJSONObject(q.get("tel"));
            if (c == null || !c.getString("circle").equalsIgnoreCase(q.get("circle"))) return none(q, "Customer not found");
            return reply(q, new JSONArray().put(new JSONObject().put("desc", c.getString("desc"))));
        });
        s.endpoint(MPLAN + "jio_name_check", r -> {
            Map<String, String> q = mplan(r);
            JSONObject c = data(st).getJSONObject("jio").optJSONObject(q.get("tel"));
            if (c == null) return none(q, "Not a Jio number");
            return reply(q, new JSONArray().put(new JSONObject().put("CustomerName", c.getString("CustomerName"))));
        });
        s.endpoint(MPLAN + "jio_otp", r -> {
            Map<String, String> q = mplan(r);
            boolean known = data(st).getJSONObject("jio").has(q.get("tel"));
            if (known) st.newOtp("jio:" + q.get("tel"));
            String desc = known ? "OTP sent to " + q.get("tel") : "Not a Jio number";
            return new JSONObject().put("status", known ? "1" : "0")
                    .put("records", new JSONArray().put(new JSONObject().put("desc", desc))).toString();
        });
        s.endpoint(MPLAN + "jio_check", r -> {
            Map<String, String> q = mplan(r);
            JSONObject c = data(st).getJSONObject("jio").optJSONObject(q.get("tel"));
            if (c == null || !st.checkOtp("jio:" + q.get("tel"), q.get("otp"))) return none(q, "Invalid OTP");
            return reply(q, new JSONArray().put(new JSONObject(c.toString())));
        });

        s.endpoint("cyberplatbbps.asmx/billfatch", r -> {
            JSONArray bills = data(st).getJSONArray("bills");
            for (int i = 0; i < bills.length(); i++) {
                JSONObject b = bills.getJSONObject(i);
                if (!b.getString("biller").equalsIgnoreCase(r.get("ServiceName").trim())
                        || !b.getString("account").equals(r.get("AccountNumber").trim())
                        || !b.optString("option1").equalsIgnoreCase(r.get("Option1").trim())
                        || !b.optString("option2").equalsIgnoreCase(r.get("Option2").trim())) continue;
                double due = b.getDouble("amount");
                for (Store.Txn t : txnsOf(st, b.getString("biller"), b.getString("account"), "BILL")) due -= t.amount;
                String amt = Store.money(Math.max(due, 0));
                String msg = "<" + amt + "><" + b.getString("billno") + "><" + b.getString("billdate") + "><"
                        + b.getString("duedate") + "><" + amt + "><" + b.getString("partial") + "><" + b.getString("name") + ">";
                return new JSONObject().put("Message", msg).toString();
            }
            return new JSONObject().put("Message", "").toString();
        });

        s.endpoint("apiandroid.aspx/dsm", r -> {
            if (st.auth(r.get("Mob"), r.get("pin")) == null) return "Invalid PIN";
            StringBuilder out = new StringBuilder();
            JSONArray ops = data(st).getJSONArray("dthbook");
            for (int i = 0; i < ops.length(); i++) {
                JSONObject o = ops.getJSONObject(i);
                out.append(i == 0 ? "" : "#").append(o.getString("id")).append(',').append(o.getString("name"));
            }
            return out.toString();
        });
        s.endpoint("apiandroid.aspx/dsn", r -> {
            if (st.auth(r.get("Mob"), r.get("pin")) == null) return "Invalid PIN";
            JSONObject o = bookingOperator(st, r.get("ServiceId"));
            if (o == null) return "";
            StringBuilder out = new StringBuilder();
            JSONArray schemes = o.getJSONArray("schemes");
            for (int i = 0; i < schemes.length(); i++) {
                JSONObject c = schemes.getJSONObject(i);
                out.append(i == 0 ? "" : "#").append(c.getString("name")).append(',').append(c.getString("amount"))
                        .append(',').append(c.getString("offer"));
            }
            return out.toString();
        });
        s.endpoint("apiandroid.aspx/dthbook", r -> {
            Store.Account a = st.auth(r.get("Mob"), r.get("pin"));
            if (a == null) return "Invalid PIN";
            JSONObject o = bookingOperator(st, r.get("ServiceId"));
            if (o == null) return "Invalid Operator";
            JSONObject scheme = null;
            JSONArray schemes = o.getJSONArray("schemes");
            for (int i = 0; i < schemes.length(); i++) {
                if (schemes.getJSONObject(i).getString("name").equals(r.get("SchemeName").trim())) scheme = schemes.getJSONObject(i);
            }
            if (scheme == null) return "Invalid Scheme";
            double amount = Store.amount(r.get("Amount"));
            if (amount != scheme.getDouble("amount")) return "Invalid Amount";
            String mobile = r.get("ReqMobileno").trim();
            if (!mobile.matches("\\d{10}")) return "Invalid Mobile Number";
            Store.Txn t = st.post(a, false, "DTHBOOK", -amount, o.getString("name"), mobile, "SUCCESS");
            if (t == null) return "Insufficient Balance. Your Balance is " + Store.money(a.main) + " Rs";
            for (String k : new String[]{"SchemeName", "offerddetails", "Name", "AltMobileno", "Address", "pincode"}) {
                t.extra.put(k, r.get(k));
            }
            return "DTH Booking Successful. Txn Id: " + t.id + ", " + t.operator + " " + scheme.getString("name") + " Rs "
                    + Store.money(amount) + " for " + mobile + ". Your Balance is " + Store.money(t.after) + " Rs";
        });
    }

    /** A recharge or bill: <word> <operator> <number> <amount> <PIN>, debited from the chosen wallet. */
    private static String pay(Store st, StandIn.Request r, String[] w, String kind, boolean dmr, boolean mobile) throws Exception {
        if (w.length != 5) return "Invalid Format";
        Store.Account a = st.account(r.get("Mob"));
        if (a == null) return "Invalid User";
        if (st.auth(a.mobile, w[4]) == null) return "Invalid PIN";
        double amount = Store.amount(w[3]);
        if (!(amount > 0)) return "Invalid Amount";
        String number = w[2];
        String[] bill = null;
        if (kind.equals("BILL")) {
            // <account>-<option1>-<option2>-<name>-<customer mobile>; the account itself may hold '-'
            String[] p = w[2].split("-");
            if (p.length < 5) return "Invalid Format";
            number = String.join("-", Arrays.copyOf(p, p.length - 4));
            bill = Arrays.copyOfRange(p, p.length - 4, p.length);
        }
        if (mobile && !number.matches("\\d{10}")) return "Invalid Mobile Number";
        JSONObject op = find(data(st).getJSONObject("operators"), w[1]) instanceof JSONObject o ? o : new JSONObject();
        boolean down = op.optString("status").equalsIgnoreCase("down");
        Store.Txn t = st.post(a, dmr, kind, -amount, w[1], number, down ? "FAILED" : "SUCCESS");
        if (t == null) return "Insufficient Balance. Your Balance is " + Store.money(a.balance(dmr)) + " Rs";
        t.extra.put("command", w[0].toUpperCase(Locale.ROOT));
        if (bill != null) {
            t.extra.put("option1", bill[0]);
            t.extra.put("option2", bill[1]);
            t.extra.put("name", bill[2].replace('_', ' '));
            t.extra.put("custmobile", bill[3]);
        }
        String what = label(kind) + " of Rs " + Store.money(amount) + " for " + w[1] + " " + number;
        if (down) {
            Store.Txn back = st.post(a, dmr, "REFUND", amount, w[1], number, "SUCCESS");
            back.extra.put("original", t.id);
            t.extra.put("refund", back.id);
            return "Failed! " + what + " failed (operator down), amount refunded. Txn Id: " + t.id
                    + ". Your Balance is " + Store.money(back.after) + " Rs";
        }
        JSONObject rates = a.info.optJSONObject("commission");
        // commission on prepaid and DTH recharges only, at the account's rate for the operator's code
        double rate = rates == null || !(kind.equals("RECHARGE") || kind.equals("DTH")) ? 0 : rates.optDouble(op.optString("code"), 0);
        t.extra.put("commission", Store.money(amount * rate / 100));
        return "Success! " + what + " done. Txn Id: " + t.id + ". Your Balance is " + Store.money(t.after) + " Rs";
    }

    private static String label(String kind) {
        switch (kind) {
            case "DTH": return "DTH Recharge";
            case "PP": return "Postpaid Bill Payment";
            case "BILL": return "Bill Payment";
            default: return "Recharge";
        }
    }

    /** Last5 <PIN>: the wallet's last five jobs as status*id*number*operator*before*amount*after*commission*time<br>. */
    private static String last5(Store st, StandIn.Request r, String[] w) throws Exception {
        Store.Account a = st.account(r.get("Mob"));
        if (a == null) return "Invalid User";
        if (w.length < 2 || st.auth(a.mobile, w[1]) == null) return "Invalid PIN";
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT);
        StringBuilder out = new StringBuilder();
        int n = 0;
        for (Store.Txn t : st.txns(a.mobile)) {
            if (n == 5) break;
            if (t.dmr != r.dmr() || t.kind.equals("REFUND") || t.operator == null || t.operator.isEmpty()) continue;
            String[] fields = {"Status:" + t.status, t.id, t.number, t.operator, Store.money(t.before), Store.money(t.amount),
                    Store.money(t.after), t.extra.getOrDefault("commission", "0.00"), f.format(new Date(t.time))};
            for (int i = 0; i < fields.length; i++) {
                out.append(i == 0 ? "" : "*").append(String.valueOf(fields[i]).replaceAll("[*,]|<br>", ""));
            }
            out.append("<br>");
            n++;
        }
        return out.length() == 0 ? "No Transaction Found" : out.toString();
    }

    /** The MPLAN request's one Url parameter, apikey=..|k=v|..., as lower-case names and values. */
    private static Map<String, String> mplan(StandIn.Request r) {
        Map<String, String> q = new HashMap<>();
        for (String part : r.get("Url").split("\\|")) {
            int eq = part.indexOf('=');
            if (eq > 0) q.put(part.substring(0, eq).trim().toLowerCase(Locale.ROOT), part.substring(eq + 1).trim());
        }
        for (String k : new String[]{"tel", "operator", "circle", "cricle", "otp"}) q.putIfAbsent(k, "");
        return q;
    }

    /** An MPLAN answer: tel, operator and the records. */
    private static String reply(Map<String, String> q, Object records) throws Exception {
        return new JSONObject().put("tel", q.get("tel")).put("operator", q.get("operator")).put("status", "1")
                .put("records", records).toString();
    }

    /** An MPLAN answer with nothing found: no records, which the app shows as "... Not Available". */
    private static String none(Map<String, String> q, String message) throws Exception {
        return new JSONObject().put("tel", q.get("tel")).put("operator", q.get("operator")).put("status", "0")
                .put("message", message).toString();
    }

    private static JSONObject data(Store st) throws Exception {
        return st.data("recharge");
    }

    /** The value of a key matched without regard to case, or null. */
    private static Object find(JSONObject o, String key) throws Exception {
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            if (k.equalsIgnoreCase(key.trim())) return o.get(k);
        }
        return null;
    }

    /** Successful jobs of a kind, of any account, for an operator and a number (DTH id, bill account). */
    private static List<Store.Txn> txnsOf(Store st, String operator, String number, String kind) {
        List<Store.Txn> out = new ArrayList<>();
        synchronized (st) {
            for (Store.Txn t : st.txns) {
                if (t.kind.equals(kind) && t.status.equals("SUCCESS") && operator.equalsIgnoreCase(t.operator)
                        && number.equals(t.number)) out.add(t);
            }
        }
        return out;
    }

    /** The DTH customer of an info code (Airteldth, TataSky...) and id, or null. */
    private static JSONObject dthCustomer(Store st, String info, String id) throws Exception {
        JSONObject ops = data(st).getJSONObject("operators");
        JSONArray list = data(st).getJSONArray("dthcustomers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            Object op = find(ops, c.getString("operator"));
            if (c.getString("id").equals(id) && op instanceof JSONObject o && o.optString("info").equalsIgnoreCase(info)) return c;
        }
        return null;
    }

    private static JSONObject bookingOperator(Store st, String id) throws Exception {
        JSONArray ops = data(st).getJSONArray("dthbook");
        for (int i = 0; i < ops.length(); i++) {
            if (ops.getJSONObject(i).getString("id").equals(id.trim())) return ops.getJSONObject(i);
        }
        return null;
    }
}
