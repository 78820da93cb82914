/*
 * State of the stand-in recharge backend (see StandIn): accounts with their two wallets, the records
 * of every balance change (recharges, bills, transfers, refunds...) and the OTPs it has sent.
 * Seeded from the JSON files in stubs/backend/data/; kept in memory only.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Store {

    /** A user of the backend: retailer, distributor, FOS, user... */
    public static final class Account {
        public String mobile, pin, type, name, parent;
        public double main, dmr;
        /** Any other fields of the account's seed record (email, address, state, city, rates...). */
        public final JSONObject info;

        Account(JSONObject o) throws Exception {
            info = o;
            mobile = o.getString("mobile");
            pin = o.getString("pin");
            type = o.getString("type");
            name = o.getString("name");
            parent = o.optString("parent", "");
            main = o.optDouble("main", 0);
            dmr = o.optDouble("dmr", 0);
        }

        public double balance(boolean dmrWallet) {
            return dmrWallet ? dmr : main;
        }
    }

    /** One recorded balance change or job, with the wallet's balance before and after it. */
    public static final class Txn {
        public String id, account, kind, operator, number, status;
        public boolean dmr;
        public double amount, before, after;
        public long time;
        /** Area-specific fields (complaint, bank reference, remark...). */
        public final Map<String, String> extra = new HashMap<>();
    }

    private final File dir;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Txn> txns = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, JSONObject> data = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1001;

    Store(String dir) throws Exception {
        this.dir = new File(dir);
        JSONArray list = data("accounts").getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            Account a = new Account(list.getJSONObject(i));
            accounts.put(a.mobile, a);
        }
    }

    /** The seed file data/<name>.json, read once. */
    public synchronized JSONObject data(String name) throws Exception {
        JSONObject o = data.get(name);
        if (o == null) {
            o = new JSONObject(new String(Files.readAllBytes(new File(dir, name + ".json").toPath()), StandardCharsets.UTF_8));
            data.put(name, o);
        }
        return o;
    }

    public synchronized Account account(String mobile) {
        return accounts.get(mobile.trim());
    }

    /** The account when the PIN is its own, else null. */
    public synchronized Account auth(String mobile, String pin) {
        Account a = account(mobile);
        return a != null && a.pin.equals(pin.trim()) ? a : null;
    }

    public synchronized List<Account> children(String mobile) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.parent.equals(mobile)) out.add(a);
        }
        return out;
    }

    public synchronized Account add(JSONObject seed) throws Exception {
        Account a = new Account(seed);
        accounts.put(a.mobile, a);
        return a;
    }

    /**
     * Records a job on an account and moves its wallet by delta (negative: a debit).
     * Returns null, recording nothing, when a debit is more than the wallet holds.
     */
    public synchronized Txn post(Account a, boolean dmrWallet, String kind, double delta,
                                 String operator, String number, String status) {
        double before = a.balance(dmrWallet);
        if (delta < 0 && before + delta < 0) return null;
        if (dmrWallet) a.dmr += delta; else a.main += delta;
        Txn t = new Txn();
        t.id = String.valueOf(nextId++);
        t.account = a.mobile;
        t.dmr = dmrWallet;
        t.kind = kind;
        t.amount = Math.abs(delta);
        t.before = before;
        t.after = a.balance(dmrWallet);
        t.operator = operator;
        t.number = number;
        t.status = status;
        t.time = System.currentTimeMillis();
        txns.add(t);
        return t;
    }

    public synchronized Txn txn(String id) {
        for (Txn t : txns) if (t.id.equals(id.trim())) return t;
        return null;
    }

    /** The account's records, newest first, of the given kinds (none given: all). */
    public synchronized List<Txn> txns(String mobile, String... kinds) {
        List<Txn> out = new ArrayList<>();
        for (int i = txns.size() - 1; i >= 0; i--) {
            Txn t = txns.get(i);
            if (!t.account.equals(mobile)) continue;
            if (kinds.length == 0 || List.of(kinds).contains(t.kind)) out.add(t);
        }
        return out;
    }

    /** Makes a new six-digit OTP for a key (a mobile, a transaction...), and prints it as a phone would get it. */
    public synchronized String newOtp(String key) {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(key, otp);
        System.out.println("[stand-in] OTP for " + key + ": " + otp);
        return otp;
    }

    /** The last OTP sent for a key, or null. */
    public synchronized String otp(String key) {
        return otps.get(key);
    }

    /** True, and the OTP used up, when it is the one last sent for the key. */
    public synchronized boolean checkOtp(String key, String otp) {
        if (otp == null || !otp.trim().equals(otps.get(key))) return false;
        otps.remove(key);
        return true;
    }

    /** An amount as a request gives it; 0 when it is not a number. */
    public static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Money as the backend writes it: two decimals. */
    public static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
