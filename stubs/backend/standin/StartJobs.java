/*
 * Part of the stand-in for the recharge backend (see StandIn): login, PIN reset and change, balance,
 * news, complaints on recorded jobs, the two commission lists, and the Play store page that the
 * login screen's update check reads. Seed data: data/start.json.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class StartJobs {

    /** The answer to a wrong PIN or an unknown mobile (has no "true", no ',' and no '#'). */
    static final String BAD_LOGIN = "Invalid Mobile No or PIN.";

    static void register(StandIn s) throws Exception {
        Store st = s.store;

        s.command("NewAuth", (r, w) -> {
            Store.Account a = st.auth(r.get("Mob"), arg(w, 1));
            return a == null ? BAD_LOGIN : "true," + a.type + "," + Store.money(a.main) + "," + a.name;
        });

        s.command("Rstpin", (r, w) -> {
            Store.Account a = st.account(r.get("Mob"));
            if (a == null) return "Mobile Number " + r.get("Mob") + " is not registered.";
            a.pin = newPin();
            sms(a.mobile, "Your new PIN is " + a.pin);
            return "Your new PIN has been sent to your registered mobile number by SMS.";
        });

        s.command("bal", (r, w) -> {
            Store.Account a = st.auth(r.get("Mob"), arg(w, 1));
            return a == null ? BAD_LOGIN : "Your Balance is Rs " + Store.money(a.balance(r.dmr()));
        });

        s.command("news", (r, w) -> {
            Store.Account a = st.auth(r.get("Mob"), arg(w, 1));
            return a == null ? BAD_LOGIN : st.data("start").getString("news");
        });

        s.command("chgpin", (r, w) -> {
            Store.Account a = st.auth(r.get("Mob"), arg(w, 1));
            if (a == null) return "Old PIN is not correct. PIN not changed.";
            if (arg(w, 2).isEmpty()) return "Please enter the new PIN.";
            a.pin = arg(w, 2);
            return "Your PIN change successfully.";
        });

        s.command("com", (r, w) -> {
            Store.Account a = st.auth(r.get("Mob"), arg(w, 2));
            if (a == null) return BAD_LOGIN;
            Store.Txn t = st.txn(arg(w, 1));
            if (t == null || !t.account.equals(a.mobile)) return "Invalid Transaction ID " + arg(w, 1) + ".";
            if (t.extra.containsKey("complaintId")) {
                return "Complaint already registered for Txn ID " + t.id + ".</br>Complaint ID : " + t.extra.get("complaintId");
            }
            t.extra.put("complaintId", "C" + t.id);
            t.extra.put("complaint", String.join(" ", java.util.Arrays.copyOfRange(w, Math.min(3, w.length), w.length)));
            t.extra.put("complaintStatus", "PENDING");
            return "Complaint registered successfully.</br>Complaint ID : C" + t.id + "</br>Txn ID : " + t.id;
        });

        s.command("comstatus", (r, w) -> {
            Store.Account a = st.auth(r.get("Mob"), arg(w, 2));
            if (a == null) return BAD_LOGIN;
            for (Store.Txn t : st.txns(a.mobile)) {
                String id = t.extra.get("complaintId");
                if (id != null && (id.equalsIgnoreCase(arg(w, 1)) || t.id.equals(arg(w, 1)))) {
                    return "Complaint ID : " + id + "</br>Txn ID : " + t.id + "</br>Remark : " + t.extra.get("complaint")
                            + "</br>Status : " + t.extra.get("complaintStatus");
                }
            }
            return "No complaint found for ID " + arg(w, 1) + ".";
        });

        s.endpoint("androidapi.asmx/commissionlist", r -> {
            Store.Account a = st.auth(r.get("MobileNo"), r.get("PinNo"));
            if (a == null) return asmx(false, BAD_LOGIN, null);
            JSONArray data = new JSONArray();
            JSONObject rates = a.info.optJSONObject("commission");
            JSONArray services = st.data("start").getJSONArray("services");
            for (int i = 0; rates != null && i < services.length(); i++) {
                JSONObject sv = services.getJSONObject(i);
                if (rates.has(sv.getString("code"))) {
                    data.put(new JSONObject().put("ServiceName", sv.getString("name"))
                            .put("Commission", String.valueOf(rates.getDouble(sv.getString("code")))));
                }
            }
            return asmx(true, "Success", data);
        });

        s.endpoint("androidapi.asmx/datewisecommission", r -> {
            Store.Account a = st.auth(r.get("MobileNo"), r.get("PinNo"));
            if (a == null) return asmx(false, BAD_LOGIN, null);
            SimpleDateFormat day = new SimpleDateFormat("MM-dd-yyyy", Locale.ROOT);
            day.setLenient(false);
            try {
                day.parse(r.get("Date"));
            } catch (Exception e) {
                return asmx(false, "Invalid Date.", null);
            }
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (Store.Txn t : st.txns(a.mobile)) {
                JSONObject sv = service(st, t);
                if (sv == null || t.dmr != r.dmr() || !recharge(t) || !day.format(new Date(t.time)).equals(r.get("Date"))) continue;
                double[] sum = sums.computeIfAbsent(sv.getString("name"), k -> new double[2]);
                sum[0] += t.amount;
                sum[1] += commission(st, a, t);
            }
            JSONArray data = new JSONArray();
            for (Map.Entry<String, double[]> e : sums.entrySet()) {
                data.put(new JSONObject().put("ServiceName", e.getKey())
                        .put("RechargeAmount", Store.money(e.getValue()[0])).put("Commission", Store.money(e.getValue()[1])));
            }
            return asmx(true, "Success", data);
        });

        s.endpoint("store/apps/details", r -> {
            JSONObject start = st.data("start");
            if (!r.get("id").equals(start.getString("package"))) return "<html><body>We're sorry, the requested URL was not found.</body></html>";
            return "<html><head><title>Recharge App</title></head><body><div class=\"info\"><div>Current Version</div>"
                    + "<span>" + start.getString("version") + "</span></div></body></html>";
        });
    }

    /** The i-th word of a command, or "" when the command is shorter. */
    static String arg(String[] words, int i) {
        return i < words.length ? words[i] : "";
    }

    static String newPin() {
        return String.valueOf(1000 + ThreadLocalRandom.current().nextInt(9000));
    }

    /** Prints a text as the phone of the mobile would get it by SMS. */
    static void sms(String mobile, String text) {
        System.out.println("[stand-in] SMS to " + mobile + ": " + text);
    }

    /** The reply of an AndroidApi.asmx method: bare JSON, Data as a string holding the array. */
    static String asmx(boolean ok, String message, JSONArray data) throws Exception {
        return new JSONObject().put("Status", ok ? "True" : "False").put("Message", message)
                .put("Data", data == null ? "[]" : data.toString()).toString();
    }

    /** The service of data/start.json that a job's operator belongs to, or null. */
    static JSONObject service(Store st, Store.Txn t) throws Exception {
        JSONArray services = st.data("start").getJSONArray("services");
        for (int i = 0; t.operator != null && i < services.length(); i++) {
            JSONObject sv = services.getJSONObject(i);
            if (sv.getString("code").equalsIgnoreCase(t.operator) || sv.getString("name").equalsIgnoreCase(t.operator)) return sv;
            JSONArray ops = sv.getJSONArray("operators");
            for (int j = 0; j < ops.length(); j++) if (ops.getString(j).equalsIgnoreCase(t.operator)) return sv;
        }
        return null;
    }

    /** True for a debit that did not fail (a recharge or bill that earns commission). */
    static boolean recharge(Store.Txn t) {
        return t.after < t.before && (t.status == null || !t.status.toUpperCase(Locale.ROOT).contains("FAIL"));
    }

    /** The commission a job earns at the account's rate for its service (0 when none). */
    static double commission(Store st, Store.Account a, Store.Txn t) throws Exception {
        JSONObject sv = service(st, t);
        JSONObject rates = a.info.optJSONObject("commission");
        if (sv == null || rates == null || !recharge(t)) return 0;
        return t.amount * rates.optDouble(sv.getString("code"), 0) / 100;
    }
}
