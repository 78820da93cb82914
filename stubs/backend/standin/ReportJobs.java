/*
 * Part of the stand-in for the recharge backend (see StandIn): the reports and My Profile.
 * Statement, FOS statement, recharge report, credit/debit/refund reports and the Report tab's
 * credit/debit lists are all read from the Store's records of the account (PIN checked), in the
 * request's wallet and date range (by date, both ends inclusive). FOS cash collections are seeded
 * from data/reports.json (no job of the app records them); states and cities come from there too.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ReportJobs {
    private static final String BAD_LOGIN = "Invalid Mobile No or Pin";
    private static final String COLLECT = "COLLECT";
    private static final List<String> RECHARGES = List.of("RECHARGE", "DTH", "PP", "BILL", "EXR");
    private static final List<String> TRANSFERS = List.of("TFR", "RET");

    static void register(StandIn s) throws Exception {
        Store st = s.store;
        List<Store.Txn> collections = collections(st);

        s.endpoint("apiandroid.aspx/statement", r -> {
            Store.Account a = st.auth(r.get("Mob"), r.get("pin"));
            if (a == null) return BAD_LOGIN;
            JSONArray rows = new JSONArray();
            for (Store.Txn t : inRange(st.txns(a.mobile), r)) {
                if (t.amount == 0) continue;
                rows.put(new JSONObject().put("CreateDate", "/Date(" + t.time + offset(t.time) + ")/")
                        .put("Remark", remark(st, t)).put("PaymentType", credit(t) ? "Credit" : "Debit")
                        .put("Amount", t.amount).put("UserAmount", t.after).put("PaymentTypeId", typeId(t))
                        .put("UserName", party(st, t).name).put("MobileNo", nz(t.number))
                        .put("RechargeId", rechargeId(st, t)).put("PayTrfId", payTrfId(t)));
            }
            return rows.toString();
        });

        s.endpoint("apiandroid.aspx/fosstatement", r -> {
            Store.Account a = st.auth(r.get("Mob"), r.get("pin"));
            if (a == null) return BAD_LOGIN;
            List<Store.Txn> list = inRange(st.txns(a.mobile), r);
            for (Store.Txn c : inRange(collections, r)) if (c.account.equals(a.mobile)) list.add(c);
            list.sort((x, y) -> Long.compare(y.time, x.time));
            JSONArray rows = new JSONArray();
            for (Store.Txn t : list) {
                if (t.amount == 0) continue;
                Store.Account p = party(st, t);
                boolean recharge = RECHARGES.contains(t.kind);
                rows.put(new JSONObject().put("Id", id(t)).put("CreateDate", text(t.time)).put("Remark", remark(st, t))
                        .put("Type", credit(t) ? "C" : "D").put("PaymentTypeId", typeId(t))
                        .put("PaymentType", t.kind.equals(COLLECT) ? "Cash" : typeName(t)).put("Amount", t.amount)
                        .put("UserAmount", t.after).put("UserName", p.name).put("TransactionType", typeId(t))
                        .put("RechargeId", rechargeId(st, t)).put("PayTrfId", payTrfId(t))
                        .put("RechargeInfo", recharge ? nz(t.operator) + " " + nz(t.number) + " " + nz(t.status) : "")
                        .put("PayTransferInfo", recharge ? "" : typeName(t) + " " + nz(t.number))
                        .put("MobileNo", nz(t.number)).put("POSName", p.info.optString("shop"))
                        .put("OpeningBal", t.before).put("difference", t.after - t.before));
            }
            return rows.toString();
        });

        s.endpoint("apiandroid.aspx/rechargereport", r -> {
            Store.Account a = st.auth(r.get("Mob"), r.get("pin"));
            if (a == null) return BAD_LOGIN;
            JSONArray rows = new JSONArray();
            for (Store.Txn t : inRange(st.txns(a.mobile, RECHARGES.toArray(new String[0])), r)) {
                // the commission the recharge earned (RechargeJobs records it on success)
                double comm = Double.parseDouble(t.extra.getOrDefault("commission", "0"));
                rows.put(new JSONObject().put("ServiceName", nz(t.operator)).put("MobileNo", nz(t.number))
                        .put("OpeningBal", t.before).put("Amount", t.amount).put("ClosingBal", t.after)
                        .put("Commission", Store.money(comm)).put("Surcharge", 0.0).put("PSurcharge", "0.00")
                        .put("Incentive", comm).put("RechargeType", typeName(t))
                        .put("RequestDate", "/Date(" + t.time / 1000 + offset(t.time) + ")/").put("Id", id(t))
                        .put("TransactionId", t.id).put("ClientTxid", "").put("Source", "ANDROID")
                        .put("Circle", t.extra.getOrDefault("circle", "")).put("Status", statusCode(t.status)));
            }
            return rows.toString();
        });

        for (String m : List.of("mytopupdate", "mytopupdatedmr")) {
            s.endpoint("androidapi.asmx/" + m, r -> {
                Store.Account a = st.auth(r.get("MobileNo"), r.get("PinNo"));
                if (a == null) return envelope(null, BAD_LOGIN);
                JSONArray rows = new JSONArray();
                for (Store.Txn t : inRange(st.txns(a.mobile), r)) {
                    if (!received(t)) continue;
                    boolean invoice = t.kind.equals("TFR");
                    rows.put(moneyRow(st, t, "CreditTypeName")
                            .put("InvoiceName", invoice ? "INV" + t.id : "")
                            .put("InvoiceUrl", invoice ? s.url() + "/ReCharge/Invoice.aspx?Id=" + t.id : ""));
                }
                return envelope(rows, "Credit Report not available.");
            });
        }

        for (String m : List.of("mydownlinepaymentdate", "mydownlinepaymentdatedmr")) {
            s.endpoint("androidapi.asmx/" + m, r -> {
                Store.Account a = st.auth(r.get("MobileNo"), r.get("PinNo"));
                if (a == null) return envelope(null, BAD_LOGIN);
                JSONArray rows = new JSONArray();
                for (Store.Txn t : inRange(st.txns(a.mobile), r)) {
                    if (sent(t)) rows.put(moneyRow(st, t, "DebitTypeName").put("InvoiceName", "").put("InvoiceUrl", ""));
                }
                return envelope(rows, "Debit Report not available.");
            });
        }

        for (String m : List.of("refundreportdate", "refundreportdatedmr")) {
            s.endpoint("androidapi.asmx/" + m, r -> {
                Store.Account a = st.auth(r.get("MobileNo"), r.get("PinNo"));
                if (a == null) return envelope(null, BAD_LOGIN);
                JSONArray rows = new JSONArray();
                for (Store.Txn t : inRange(st.txns(a.mobile, "REFUND"), r)) {
                    Store.Txn o = original(st, t);
                    Store.Txn of = o == null ? t : o;
                    rows.put(new JSONObject().put("CreditCreatedDate", "/Date(" + t.time + ")/")
                            .put("CreditAmount", Store.money(t.amount)).put("OpeningBal", Store.money(t.before))
                            .put("ClosingBal", Store.money(t.after)).put("RechargeType", o == null ? "" : typeName(o))
                            .put("ServiceName", nz(of.operator)).put("MobileNo", nz(of.number))
                            .put("Amount", Store.money(of.amount)).put("Status", o == null ? "" : nz(o.status))
                            .put("RechargeId", o == null ? "" : o.id).put("UserName", a.name)
                            .put("Remark", remark(st, t)).put("Reason", t.extra.getOrDefault("reason", o != null && "FAILED".equals(o.status) ? "Recharge failed" : nz(t.status))));
                }
                return envelope(rows, "Refund Report not available.");
            });
        }

        s.endpoint("invoice.aspx", r -> {
            Store.Txn t = st.txn(r.get("Id"));
            if (t == null || !t.kind.equals("TFR") || !received(t)) return "<html><body>Invoice not found</body></html>";
            Store.Account to = st.account(t.account), from = party(st, t);
            return "<html><body><h2>Invoice INV" + t.id + "</h2><p>Date: " + text(t.time) + "</p><p>From: " + from.name
                    + " (" + from.mobile + ")</p><p>To: " + to.name + " (" + to.mobile + ")</p><p>" + wallet(t)
                    + " balance: Rs. " + Store.money(t.amount) + "</p></body></html>";
        });

        s.command("crlist", (r, w) -> list(st, r, w, true));
        s.command("dblist", (r, w) -> list(st, r, w, false));

        s.endpoint("androidapi.asmx/getuserinfo", r -> {
            Store.Account a = st.auth(r.get("MobileNo"), r.get("PinNo"));
            if (a == null) return envelope(null, BAD_LOGIN);
            JSONObject i = a.info;
            String[] names = a.name.split(" ", 2);
            return envelope(new JSONArray().put(new JSONObject().put("UserId", a.mobile).put("UserName", a.name)
                    .put("FirstName", i.optString("firstname", names[0]))
                    .put("LastName", i.optString("lastname", names.length > 1 ? names[1] : ""))
                    .put("MobileNo", i.optString("phone", a.mobile)).put("EmailId", i.optString("email"))
                    .put("CompanyName", i.optString("shop")).put("StateId", i.optString("state"))
                    .put("CityId", i.optString("city")).put("PinNumber", i.optString("pincode"))
                    .put("Address", i.optString("address")).put("AddharNo", i.optString("aadhaar"))
                    .put("PanNo", i.optString("pan")).put("GSTNo", i.optString("gst"))), "User not found");
        });

        s.endpoint("androidapi.asmx/updateuserinfo", r -> {
            Store.Account a = st.auth(r.get("MobileNo"), r.get("PinNo"));
            if (a == null) return envelope(null, BAD_LOGIN);
            String[][] fields = {{"UserName", "name"}, {"Email", "email"}, {"PhoneNo", "phone"}, {"FirstName", "firstname"},
                    {"LastName", "lastname"}, {"PinNumber", "pincode"}, {"Address", "address"}, {"CompanyName", "shop"},
                    {"AddharNo", "aadhaar"}, {"PanNo", "pan"}, {"GSTNo", "gst"}, {"StateId", "state"}, {"CityId", "city"}};
            synchronized (st) {
                for (String[] f : fields) {
                    if (r.values.containsKey(f[0].toLowerCase())) a.info.put(f[1], r.get(f[0]).trim());
                }
                a.name = a.info.getString("name");
            }
            return new JSONObject().put("Status", "True").put("Message", "Profile updated successfully.")
                    .put("Data", new JSONArray()).toString();
        });

        s.endpoint("androidapi.asmx/statelist", r -> {
            if (st.auth(r.get("MobileNo"), r.get("PinNo")) == null) return envelope(null, BAD_LOGIN);
            JSONArray states = st.data("reports").getJSONArray("states"), rows = new JSONArray();
            for (int i = 0; i < states.length(); i++) rows.put(idName(states.getJSONObject(i)));
            return envelope(rows, "State not available.");
        });

        s.endpoint("androidapi.asmx/citylist", r -> {
            if (st.auth(r.get("MobileNo"), r.get("PinNo")) == null) return envelope(null, BAD_LOGIN);
            JSONArray states = st.data("reports").getJSONArray("states"), rows = new JSONArray();
            for (int i = 0; i < states.length(); i++) {
                JSONObject state = states.getJSONObject(i);
                if (!state.getString("Id").equals(r.get("StateId").trim())) continue;
                JSONArray cities = state.getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) rows.put(idName(cities.getJSONObject(j)));
            }
            return envelope(rows, "City not available.");
        });
    }

    /** The seeded FOS cash collections, dated relative to now; they do not move any wallet. */
    private static List<Store.Txn> collections(Store st) throws Exception {
        List<Store.Txn> out = new ArrayList<>();
        JSONArray seeds = st.data("reports").getJSONArray("fosCollections");
        for (int i = 0; i < seeds.length(); i++) {
            JSONObject o = seeds.getJSONObject(i);
            Store.Txn t = new Store.Txn();
            t.id = o.getString("id");
            t.account = o.getString("fos");
            t.kind = COLLECT;
            t.number = o.getString("from");
            t.operator = "";
            t.status = "SUCCESS";
            t.dmr = o.getBoolean("dmr");
            t.amount = o.getDouble("amount");
            t.before = t.after = st.account(t.account).balance(t.dmr);
            t.time = System.currentTimeMillis() - o.getLong("daysAgo") * 86400000L;
            t.extra.put("remark", o.getString("remark"));
            out.add(t);
        }
        return out;
    }

    /** The records in the request's wallet whose date is within StartDate..EndDate (yyyy-MM-dd..., both inclusive). */
    private static List<Store.Txn> inRange(List<Store.Txn> txns, StandIn.Request r) {
        LocalDate from = LocalDate.parse(r.get("StartDate").trim().substring(0, 10));
        LocalDate to = LocalDate.parse(r.get("EndDate").trim().substring(0, 10));
        List<Store.Txn> out = new ArrayList<>();
        for (Store.Txn t : txns) {
            LocalDate d = LocalDate.ofInstant(Instant.ofEpochMilli(t.time), ZoneId.systemDefault());
            if (t.dmr == r.dmr() && !d.isBefore(from) && !d.isAfter(to)) out.add(t);
        }
        return out;
    }

    /** The Report tab's credit or debit list: Amount*CurrentAmt*TxnType*UserName*PaymentType*DateTime*Remark<br>... */
    private static String list(Store st, StandIn.Request r, String[] w, boolean credits) {
        Store.Account a = w.length > 1 ? st.auth(r.get("Mob"), w[1]) : null;
        if (a == null) return BAD_LOGIN;
        StringBuilder b = new StringBuilder();
        for (Store.Txn t : st.txns(a.mobile)) {
            if (t.dmr != r.dmr() || !(credits ? received(t) : sent(t))) continue;
            b.append(Store.money(t.amount)).append('*').append(Store.money(t.after)).append('*').append(typeName(t))
                    .append('*').append(party(st, t).name).append('*').append(wallet(t)).append('*').append(text(t.time))
                    .append('*').append(remark(st, t).replace("*", " ").replace("<br>", " ")).append("<br>");
        }
        return b.length() == 0 ? "No Record Found" : b.toString();
    }

    /** A row of the credit or debit report. */
    private static JSONObject moneyRow(Store st, Store.Txn t, String typeKey) throws Exception {
        return new JSONObject().put("Amount", Store.money(t.amount)).put("CurrentAmount", Store.money(t.after))
                .put("Remark", remark(st, t)).put("UserName", party(st, t).name).put("PayTrfId", t.id)
                .put(typeKey, typeName(t)).put("PaymentTypeName", wallet(t)).put("CreatedDate", "/Date(" + t.time + ")/");
    }

    /** The AndroidApi.asmx reply: Status True with the rows, or Status False with the message and no rows. */
    private static String envelope(JSONArray rows, String none) throws Exception {
        boolean any = rows != null && rows.length() > 0;
        return new JSONObject().put("Status", any ? "True" : "False").put("Message", any ? "Success" : none)
                .put("Data", any ? rows : new JSONArray()).toString();
    }

    private static JSONObject idName(JSONObject o) throws Exception {
        return new JSONObject().put("Id", o.getString("Id")).put("Name", o.getString("Name"));
    }

    /** Money that came in (credit report, crlist): any credit but a refund. */
    private static boolean received(Store.Txn t) {
        return t.after > t.before && !t.kind.equals("REFUND");
    }

    /** Money sent by a balance transfer (debit report, dblist). */
    private static boolean sent(Store.Txn t) {
        return t.after < t.before && TRANSFERS.contains(t.kind);
    }

    private static boolean credit(Store.Txn t) {
        return t.after > t.before || t.kind.equals(COLLECT);
    }

    /** The other account of a transfer or collection; else the record's own account. */
    private static Store.Account party(Store st, Store.Txn t) {
        Store.Account p = TRANSFERS.contains(t.kind) || t.kind.equals(COLLECT) ? st.account(nz(t.number)) : null;
        return p != null ? p : st.account(t.account);
    }

    /** The recharge a refund gives back: the record it names (its "original", else its number), else the last recharge of that number before it. */
    private static Store.Txn original(Store st, Store.Txn t) {
        Store.Txn o = st.txn(t.extra.getOrDefault("original", nz(t.number)));
        if (o != null && o.account.equals(t.account) && RECHARGES.contains(o.kind)) return o;
        for (Store.Txn x : st.txns(t.account, RECHARGES.toArray(new String[0]))) {
            if (x.time <= t.time && nz(x.number).equals(nz(t.number))) return x;
        }
        return null;
    }

    /** The type codes the app labels: 1 Balance, 2 Recharge, 4 Revert, 5 Refund. */
    private static int typeId(Store.Txn t) {
        switch (t.kind) {
            case "RET": return 4;
            case "REFUND": return 5;
            default: return credit(t) ? 1 : 2;
        }
    }

    private static String typeName(Store.Txn t) {
        switch (t.kind) {
            case "TFR": return "Transfer";
            case "RET": return "Revert";
            case "REFUND": return "Refund";
            case "RECHARGE": return "Prepaid";
            case "DTH": return "DTH";
            case "PP": return "Postpaid";
            case "BILL": return "Bill Payment";
            case "EXR": return "Express Recharge";
            case "DMT": return "Money Transfer";
            case COLLECT: return "Collection";
            default: return t.kind;
        }
    }

    private static String remark(Store st, Store.Txn t) {
        String r = t.extra.get("remark");
        if (r != null) return r;
        if (TRANSFERS.contains(t.kind)) return typeName(t) + (credit(t) ? " from " : " to ") + party(st, t).name;
        return (typeName(t) + " " + nz(t.operator) + " " + nz(t.number) + " " + nz(t.status)).replaceAll("\\s+", " ").trim();
    }

    private static int rechargeId(Store st, Store.Txn t) {
        if (RECHARGES.contains(t.kind)) return id(t);
        Store.Txn o = t.kind.equals("REFUND") ? original(st, t) : null;
        return o == null ? 0 : id(o);
    }

    private static int payTrfId(Store.Txn t) {
        return RECHARGES.contains(t.kind) ? 0 : id(t);
    }

    /** Recharge report status: 1 success, 2 pending, 3 failed, 4 refunded, 0 other. */
    private static int statusCode(String s) {
        String u = nz(s).toUpperCase();
        return u.startsWith("SUCC") ? 1 : u.startsWith("PEND") ? 2 : u.startsWith("FAIL") ? 3 : u.startsWith("REF") ? 4 : 0;
    }

    private static String wallet(Store.Txn t) {
        return t.dmr ? "DMR Wallet" : "Main Wallet";
    }

    private static int id(Store.Txn t) {
        return Integer.parseInt(t.id);
    }

    private static String text(long time) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(time));
    }

    /** The zone offset as the backend writes it in /Date(ms+hhmm)/, e.g. +0530. */
    private static String offset(long time) {
        return DateTimeFormatter.ofPattern("xx").format(ZoneId.systemDefault().getRules().getOffset(Instant.ofEpochMilli(time)));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
