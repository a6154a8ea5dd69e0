/* Part of the server stand-in (see StubServer): income, balance and withdrawals (orderSum/*).
 * Data: income_orders (a user's order commissions; payed "1" = released by finance), income_accounts (per user:
 * transferred to 买买金 so far, 买买金 balance, pay password, linked), withdrawals (a user's withdrawal records). */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class IncomeHandler implements StubServer.Area {

    @Override
    public void register(Map<String, StubServer.Api> apis, Db db) {
        apis.put("orderSum/getOrderNew", r -> signedIn(r) ? orders(db, r) : Reply.loginAgain());
        apis.put("orderSum/getBalance", r -> signedIn(r) ? balance(db, r) : Reply.loginAgain());
        apis.put("orderSum/getMmjBalance", r -> signedIn(r)
                ? Reply.ok("msg", Db.row("mmj_balance", money(account(db, r).get("mmj_balance")).toPlainString()))
                : Reply.loginAgain());
        apis.put("orderSum/orderRate", r -> signedIn(r) ? transfer(db, r) : Reply.loginAgain());
        apis.put("orderSum/withdraw", r -> signedIn(r) ? withdraw(db, r) : Reply.loginAgain());
        apis.put("orderSum/withdrawRecord", r -> signedIn(r) ? records(db, r) : Reply.loginAgain());
    }

    private static boolean signedIn(StubServer.Request r) {
        return r.user() != null;
    }

    private static BigDecimal money(Object v) {
        try {
            return new BigDecimal(String.valueOf(v)).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static Map<String, Object> account(Db db, StubServer.Request r) {
        Map<String, Object> a = db.first("income_accounts", "username", r.str("username"));
        if (a == null) {
            a = db.insert("income_accounts", Db.row("username", r.str("username"), "transferred", "0",
                    "mmj_balance", "0", "pay_password", "", "linked", "0"));
        }
        return a;
    }

    /** An order's commission: money × percent / 100. */
    private static BigDecimal commission(Map<String, Object> o) {
        return money(new BigDecimal(money(o.get("money")).toPlainString())
                .multiply(money(o.get("percent"))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
    }

    /** Dates as the app sends them ("2026-3-7", no padding); empty = no bound. */
    private static boolean within(String day, String start, String end) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Date d = f.parse(day.substring(0, 10));
        return (start.isEmpty() || !d.before(f.parse(start))) && (end.isEmpty() || !d.after(f.parse(end)));
    }

    private static Object orders(Db db, StubServer.Request r) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> o : db.where("income_orders", "username", r.str("username"))) {
            if (!within(String.valueOf(o.get("finishtime")), r.str("start_time"), r.str("end_time"))) continue;
            sum = sum.add(commission(o));
            list.add(Db.row("order_id", o.get("order_id"), "finishtime", o.get("finishtime"), "payed", o.get("payed"),
                    "shop", o.get("shop"), "money", o.get("money"), "percent", o.get("percent")));
        }
        if (list.isEmpty()) return Reply.ret(100, "暂无订单收入");
        return Reply.ok("msg", Db.row("sum", sum.toPlainString(), "list", list));
    }

    /** balance = all commissions − transferred; pay_order_sum = released commissions − transferred. */
    private static BigDecimal[] sums(Db db, StubServer.Request r) {
        BigDecimal all = BigDecimal.ZERO.setScale(2), released = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> o : db.where("income_orders", "username", r.str("username"))) {
            all = all.add(commission(o));
            if ("1".equals(String.valueOf(o.get("payed")))) released = released.add(commission(o));
        }
        BigDecimal transferred = money(account(db, r).get("transferred"));
        return new BigDecimal[]{all.subtract(transferred), released.subtract(transferred).max(BigDecimal.ZERO)};
    }

    private static Object balance(Db db, StubServer.Request r) {
        BigDecimal[] s = sums(db, r);
        return Reply.ok("msg", Db.row("balance", s[0].toPlainString(), "pay_order_sum", s[1].toPlainString(),
                "charges", "0.00", "flag", "1".equals(account(db, r).get("linked")) ? "0" : "1"));
    }

    private static Object transfer(Db db, StubServer.Request r) {
        BigDecimal amount = money(r.str("money"));
        if (amount.signum() <= 0) return Reply.ret(100, "请输入正确的金额");
        if (amount.compareTo(sums(db, r)[1]) > 0) return Reply.ret(100, "超出可转出金额");
        Map<String, Object> a = account(db, r);
        a.put("transferred", money(a.get("transferred")).add(amount).toPlainString());
        a.put("mmj_balance", money(a.get("mmj_balance")).add(amount).toPlainString());
        return Reply.ret(0, "已成功转出" + amount.toPlainString() + "元到买买金");
    }

    private static Object withdraw(Db db, StubServer.Request r) {
        Map<String, Object> a = account(db, r);
        if (!String.valueOf(a.get("pay_password")).equals(r.str("password"))) return Reply.ret(100, "支付密码错误");
        BigDecimal amount = money(r.str("money"));
        if (amount.signum() <= 0) return Reply.ret(100, "请输入正确的金额");
        if (amount.compareTo(money(a.get("mmj_balance"))) > 0) return Reply.ret(100, "买买金余额不足");
        a.put("mmj_balance", money(a.get("mmj_balance")).subtract(amount).toPlainString());
        db.insert("withdrawals", Db.row("username", r.str("username"), "money", amount.toPlainString(),
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "status", "0"));
        return Reply.ret(0, "提现申请已提交");
    }

    private static Object records(Db db, StubServer.Request r) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> w : db.where("withdrawals", "username", r.str("username"))) {
            if (within(String.valueOf(w.get("time")), r.str("start_time"), r.str("end_time"))) rows.add(0, w);
        }
        if (rows.isEmpty()) return Reply.ret(100, "暂无提现记录");
        int size = Math.max(1, r.num("page_size", 20)), page = Math.max(1, r.num("page_count", 1));
        int pages = (rows.size() + size - 1) / size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            list.add(Db.row("time", w.get("time"), "money", w.get("money"), "status", w.get("status")));
        }
        return Reply.ok("msg", Db.row("total_page", String.valueOf(pages), "list", list));
    }
}
