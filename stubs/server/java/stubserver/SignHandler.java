/* Part of the server stand-in (see StubServer): clock-in and clock-out, attendance records, real-time positions and
 * routes (user/userSign*, user/userScanSign, user/historySign, user/userSignByRole*, user/getDayRoute,
 * department/getAreaCityDepartmentPeopleNew, locationList/*, visitShop/visitShop). The photos SignActivity sends
 * with a sign are uploaded through the customers area's file/upload.
 * Own data (seed/sign.json; users, departments, groups and regions come from seed/core.json). Times are epoch seconds
 * as text; the seed may write them as "yyyy-MM-dd HH:mm:ss" (local time):
 *   signs            user_id, type ("1" 上班打卡 / "2" 下班打卡: a user's signs of a day alternate, starting with "1"),
 *                    time, longitude, latitude, path (the address), image (uploaded pictures "a,b"), remarks,
 *                    way ("gps" 打卡 / "scan" 扫码打卡 / "field" 外勤签到)
 *   real_locations   user_id, longitude, latitude, time: the positions LocationService reports while a user is at work
 * Visits are the customers area's (its table visits: user_id, shop_id, belong, longitude, latitude where the visitor
 * was, reasonable, time; the customer is a row of shops / suppliers / customer_companies by belong, or a lead of
 * business_records for belong "0"); seed/sign.json adds a few of 2019 (times in epoch seconds, as that area keeps them).
 * Dates in requests come as the screens build them ("2019-7-1", "2019-07-01", "2019年-7月-1日 00:00:00", epoch
 * seconds; "" = today): the digits are what counts. */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignHandler implements StubServer.Area {

    /** Records per page of user/userSignByRole. */
    static final int PAGE_SIZE = 50;

    @Override
    public void register(Map<String, StubServer.Api> apis, Db db) {
        apis.put("user/userSignStateNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            return Reply.ret(0, atWork(db, u) ? "1" : "0");
        });
        apis.put("user/userSignNewOne", r -> sign(db, r, "gps"));
        apis.put("user/userSign", r -> sign(db, r, "field"));
        apis.put("user/userScanSign", r -> sign(db, r, "scan"));
        apis.put("user/historySign", r -> history(db, r));
        apis.put("user/userSignByRole", r -> byRole(db, r, true));
        apis.put("user/userSignByRoleNoPage", r -> byRole(db, r, false));
        apis.put("department/getAreaCityDepartmentPeopleNew", r -> cityPeople(db, r));
        apis.put("locationList/userRealLocation", r -> report(db, r));
        apis.put("locationList/getRealLocationNew", r -> realLocations(db, r));
        apis.put("locationList/getRealLocation", r -> realLocations(db, r));
        apis.put("locationList/locationListNewOne", r -> visits(db, r));
        apis.put("visitShop/visitShop", r -> shops(db, r));
        apis.put("user/getDayRoute", r -> dayRoute(db, r));
    }

    // ---- times and dates

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A stored time in epoch seconds (stored as seconds, or in the seed as "yyyy-MM-dd HH:mm:ss"). */
    static long secs(Object v) {
        String s = String.valueOf(v).trim();
        if (s.matches("\\d+")) return Long.parseLong(s);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A request's date or date-time: its digit groups (year, month, day[, hour, minute, second]), or epoch seconds;
     *  "" is today. endOfDay: a date without a time means its last second. Returns epoch seconds. */
    static long when(String text, boolean endOfDay) {
        String t = text == null ? "" : text.trim();
        if (t.matches("\\d{9,}")) return Long.parseLong(t);
        List<Integer> n = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(t);
        while (m.find()) n.add(Integer.parseInt(m.group()));
        Calendar c = Calendar.getInstance();
        if (n.size() >= 3) {
            c.clear();
            c.set(n.get(0), n.get(1) - 1, n.get(2));
        }
        if (n.size() >= 6) {
            c.set(Calendar.HOUR_OF_DAY, n.get(3));
            c.set(Calendar.MINUTE, n.get(4));
            c.set(Calendar.SECOND, n.get(5));
        } else {
            c.set(Calendar.HOUR_OF_DAY, endOfDay ? 23 : 0);
            c.set(Calendar.MINUTE, endOfDay ? 59 : 0);
            c.set(Calendar.SECOND, endOfDay ? 59 : 0);
        }
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    static String text(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(secs * 1000));
    }

    static boolean within(Object time, long from, long to) {
        long t = secs(time);
        return t >= from && t <= to;
    }

    static String id(Map<String, Object> row) {
        return String.valueOf(row.get("id"));
    }

    static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    // ---- signing

    /** The user's signs of today, oldest first. */
    static List<Map<String, Object>> today(Db db, String userId) {
        long from = when("", false), to = when("", true);
        List<Map<String, Object>> list = db.where("signs", s -> userId.equals(str(s, "user_id")) && within(s.get("time"), from, to));
        list.sort(Comparator.comparingLong(s -> secs(s.get("time"))));
        return list;
    }

    /** Clocked in today and not clocked out since. */
    static boolean atWork(Db db, Map<String, Object> u) {
        List<Map<String, Object>> list = today(db, id(u));
        return !list.isEmpty() && "1".equals(str(list.get(list.size() - 1), "type"));
    }

    /** Stores a sign of the user. The field sign-in (user/userSign) says which one it is (type 1 签到 / 2 签退); the
     *  others are the next one of the day (上班 when not at work, else 下班). */
    static Object sign(Db db, StubServer.Request r, String way) {
        Map<String, Object> u = r.user();
        if (u == null) return Reply.loginAgain();
        String type;
        if ("field".equals(way)) {
            type = r.str("type");
            if (!type.equals("1") && !type.equals("2")) return Reply.ret(100, "签到类型错误");
            if (type.equals("2") != atWork(db, u)) return Reply.ret(28, type.equals("1") ? "您已签到，请先签退" : "您尚未签到");
        } else {
            type = atWork(db, u) ? "2" : "1";
        }
        if ("gps".equals(way)) {
            if (r.str("longitude").isEmpty() || r.str("latitude").isEmpty() || "-1".equals(r.str("longitude")))
                return Reply.ret(100, "未获取到位置，请稍后重试");
            if (r.str("image").replace(",", "").isEmpty()) return Reply.ret(100, "请至少上传一张照片");
        }
        db.insert("signs", Db.row("user_id", id(u), "type", type, "time", String.valueOf(now()),
                "longitude", r.str("longitude"), "latitude", r.str("latitude"),
                "path", "scan".equals(way) ? "扫码打卡" : r.str("path"), "image", r.str("image").replaceAll("^,+", ""),
                "remarks", r.str("remarks"), "way", way));
        if ("field".equals(way)) return Reply.ret(0, type.equals("1") ? "签到成功" : "签退成功");
        return Reply.ret(0, type.equals("1") ? "上班打卡成功" : "下班打卡成功");
    }

    // ---- records

    static Map<String, Object> record(Db db, Map<String, Object> s) {
        Map<String, Object> user = db.first("users", "id", s.get("user_id"));
        Map<String, Object> dep = user == null ? null : db.first("departments", "id", user.get("department_id"));
        return Db.row("id", id(s), "type", str(s, "type"), "time", String.valueOf(secs(s.get("time"))),
                "path", str(s, "path"), "user_name", user == null ? "" : str(user, "name"),
                "department_name", dep == null ? "" : str(dep, "name"));
    }

    /** Signs of the given users within [from, to], newest first. */
    static List<Map<String, Object>> signsOf(Db db, List<String> userIds, long from, long to) {
        List<Map<String, Object>> list = db.where("signs", s -> userIds.contains(str(s, "user_id")) && within(s.get("time"), from, to));
        list.sort(Comparator.comparingLong((Map<String, Object> s) -> secs(s.get("time"))).reversed());
        return list;
    }

    /** 签到记录 of one user (user) between startTime and endTime (epoch seconds). */
    static Object history(Db db, StubServer.Request r) {
        Map<String, Object> u = r.user();
        if (u == null) return Reply.loginAgain();
        String user = r.str("user").isEmpty() ? id(u) : r.str("user");
        List<Object> msg = new ArrayList<>();
        for (Map<String, Object> s : signsOf(db, List.of(user), when(r.str("startTime"), false), when(r.str("endTime"), true)))
            msg.add(record(db, s));
        if (msg.isEmpty()) return Reply.ret(100, "暂无签到信息");
        return Reply.ok("msg", msg);
    }

    /** 考勤记录 by role: userid (uid for the export) a user's id = that user's records; "0" = the records of the
     *  asking user's department (and its child departments); "" = the asking user's company in his city, by
     *  department. The period is startTime..endTime, or for the export timeType 1 today / 2 this week / 3 this month. */
    static Object byRole(Db db, StubServer.Request r, boolean paged) {
        Map<String, Object> u = r.user();
        if (u == null) return Reply.loginAgain();
        long from, to = when("", true);
        if (paged) {
            from = when(r.str("startTime"), false);
            to = when(r.str("endTime"), true);
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(when("", false) * 1000);
            if ("2".equals(r.str("timeType"))) c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            if ("3".equals(r.str("timeType"))) c.set(Calendar.DAY_OF_MONTH, 1);
            from = c.getTimeInMillis() / 1000;
        }
        // the export's uid shares its name with the signed request's own uid (the user name): the last one is it
        String who = paged ? r.str("userid") : "";
        if (!paged) for (String[] f : r.fields) if (f[0].equals("uid")) who = f[1];
        int page = Math.max(1, r.num("page", 1));
        if (!who.isEmpty() && !who.equals("0")) {
            return page(db, signsOf(db, List.of(who), from, to), paged, page);
        }
        List<Map<String, Object>> deps = new ArrayList<>();
        if (who.equals("0")) {
            Map<String, Object> own = db.first("departments", "id", u.get("department_id"));
            if (own != null) deps.add(own);
            for (int i = 0; i < deps.size(); i++) deps.addAll(db.where("departments", "parent_id", id(deps.get(i))));
        } else {
            deps = db.where("departments", d -> str(d, "company_categroy_id").equals(str(u, "company_categroy_id"))
                    && str(d, "domain_id").equals(str(u, "domain_id")));
        }
        if (who.equals("0") || !paged) {
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> d : deps) for (Map<String, Object> p : db.where("users", "department_id", id(d))) ids.add(id(p));
            return page(db, signsOf(db, ids, from, to), paged, page);
        }
        List<Object> msg = new ArrayList<>();
        for (Map<String, Object> d : deps) {
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> p : db.where("users", "department_id", id(d))) ids.add(id(p));
            List<Object> sirn = new ArrayList<>();
            for (Map<String, Object> s : signsOf(db, ids, from, to)) sirn.add(record(db, s));
            if (!sirn.isEmpty()) msg.add(Db.row("department_name", str(d, "name"), "sirn", sirn));
        }
        if (msg.isEmpty()) return Reply.ret(100, "暂无签到信息");
        return Reply.ok("msg", msg);
    }

    static Object page(Db db, List<Map<String, Object>> signs, boolean paged, int page) {
        List<Object> msg = new ArrayList<>();
        int first = paged ? (page - 1) * PAGE_SIZE : 0, last = paged ? Math.min(signs.size(), page * PAGE_SIZE) : signs.size();
        for (int i = first; i < last; i++) msg.add(record(db, signs.get(i)));
        if (msg.isEmpty()) return Reply.ret(100, "暂无签到信息");
        return Reply.ok("msg", msg);
    }

    /** The departments of a company (company_category_id) in a city (its name), each with its groups and their
     *  people; people in no group are in the group "未分组" (id "0"). */
    static Object cityPeople(Db db, StubServer.Request r) {
        if (r.user() == null) return Reply.loginAgain();
        Map<String, Object> city = db.first("regions", "local_name", r.str("city"));
        List<Object> msg = new ArrayList<>();
        if (city != null) {
            for (Map<String, Object> d : db.where("departments", q -> str(q, "company_categroy_id").equals(r.str("company_category_id"))
                    && str(q, "domain_id").equals(str(city, "region_id")))) {
                List<Object> groups = new ArrayList<>();
                List<Object> loose = new ArrayList<>();
                for (Map<String, Object> g : db.where("groups", "depart_id", id(d))) {
                    List<Object> users = new ArrayList<>();
                    for (Map<String, Object> p : db.where("users", "group_id", id(g))) users.add(Db.row("id", id(p), "name", str(p, "name")));
                    groups.add(Db.row("id", id(g), "name", str(g, "name"), "users", users));
                }
                for (Map<String, Object> p : db.where("users", "department_id", id(d))) {
                    if (db.first("groups", "id", p.get("group_id")) == null) loose.add(Db.row("id", id(p), "name", str(p, "name")));
                }
                if (!loose.isEmpty()) groups.add(Db.row("id", "0", "name", "未分组", "users", loose));
                msg.add(Db.row("id", id(d), "name", str(d, "name"), "group", groups));
            }
        }
        if (msg.isEmpty()) return Reply.ret(100, "该城市暂未开通");
        return Reply.ok("msg", msg);
    }

    // ---- positions and routes

    /** LocationService's report of where the user is: kept while the user is at work; 10 once he is not. */
    static Object report(Db db, StubServer.Request r) {
        Map<String, Object> u = r.user();
        if (u == null) return Reply.loginAgain();
        if (!atWork(db, u)) return Reply.ret(10, "未在上班时间");
        if (r.str("latitude").isEmpty() || r.str("longitude").isEmpty()) return Reply.ret(100, "位置为空");
        db.insert("real_locations", Db.row("user_id", id(u), "longitude", r.str("longitude"), "latitude", r.str("latitude"),
                "time", String.valueOf(now())));
        return Reply.ok();
    }

    /** The reported positions of user_id on a day (date, "" today), oldest first. */
    static Object realLocations(Db db, StubServer.Request r) {
        if (r.user() == null) return Reply.loginAgain();
        long from = when(r.str("date"), false), to = when(r.str("date"), true);
        List<Map<String, Object>> list = db.where("real_locations", p -> r.str("user_id").equals(str(p, "user_id")) && within(p.get("time"), from, to));
        list.sort(Comparator.comparingLong(p -> secs(p.get("time"))));
        List<Object> msg = new ArrayList<>();
        for (Map<String, Object> p : list)
            msg.add(Db.row("longitude", str(p, "longitude"), "latitude", str(p, "latitude"), "time", String.valueOf(secs(p.get("time")))));
        if (msg.isEmpty()) return Reply.ret(100, "暂无实时定位记录");
        return Reply.ok("msg", msg);
    }

    static List<Map<String, Object>> visitsOf(Db db, String userId, long from, long to) {
        List<Map<String, Object>> list = db.where("visits", v -> userId.equals(str(v, "user_id")) && within(v.get("time"), from, to));
        list.sort(Comparator.comparingLong(v -> secs(v.get("time"))));
        return list;
    }

    /** The customer a visit was to: {name, longitude, latitude, staff_id}, or null. */
    static Map<String, Object> customerOf(Db db, Map<String, Object> visit) {
        String belong = str(visit, "belong"), id = str(visit, "shop_id");
        if (belong.equals("0")) {
            Map<String, Object> b = db.first("business_records", "id", id);
            return b == null ? null : Db.row("name", str(b, "customer_name"), "longitude", str(b, "customer_longitude"),
                    "latitude", str(b, "customer_latitude"), "staff_id", str(b, "user_id"));
        }
        List<Map<String, Object>> rows = belong.equals("1") ? db.table("shops") : belong.equals("2") ? db.table("suppliers")
                : db.where("customer_companies", "belong", belong);
        for (Map<String, Object> c : rows) {
            if (id(c).equals(id)) return Db.row("name", str(c, c.containsKey("shopname") ? "shopname" : "company_name"),
                    "longitude", str(c, "longitude"), "latitude", str(c, "latitude"), "staff_id", str(c, "staff_id"));
        }
        return null;
    }

    /** The visits of staffId from start to end ("" today), oldest first: type "0" 回访 of a customer, "1" 跟进 of a lead
     *  (the request's type "0" or "" asks for all); offset and limit page them. */
    static Object visits(Db db, StubServer.Request r) {
        if (r.user() == null) return Reply.loginAgain();
        List<Object> list = new ArrayList<>();
        // type: 0 the dates given; 1 本日, 2 本周, 3 本月 up to now (FragmentPoistionQuery's period)
        String type = r.str("type");
        long from = when(r.str("start"), false), to = when(r.str("end"), true);
        if (type.matches("[123]")) {
            from = CustomersHandler.periodStart(type, now(), 0);
            to = when("", true);
        }
        List<Map<String, Object>> all = visitsOf(db, r.str("staffId"), from, to);
        int offset = Math.max(0, r.num("offset", 0)), limit = r.num("limit", all.size());
        for (int i = offset; i < all.size() && list.size() < limit; i++) {
            Map<String, Object> v = all.get(i);
            String kind = "0".equals(str(v, "belong")) ? "1" : "0";
            Map<String, Object> user = db.first("users", "id", v.get("user_id"));
            Map<String, Object> c = customerOf(db, v);
            list.add(Db.row("shop_id", str(v, "shop_id"), "name", c == null ? "" : c.get("name"), "time", text(secs(v.get("time"))),
                    "user_longitude", str(v, "longitude"), "user_latitude", str(v, "latitude"),
                    "belong", str(v, "belong"), "reasonable", str(v, "reasonable"),
                    "username", user == null ? "" : str(user, "name"), "type", kind));
        }
        if (list.isEmpty()) return Reply.ret(100, "暂无定位记录");
        return Reply.ok("locationList", Db.row("list", list));
    }

    /** The customers staffId has visited, each with its last visit; mine "1" when the customer is his, isVisit "1"
     *  when the last visit was today. */
    static Object shops(Db db, StubServer.Request r) {
        if (r.user() == null) return Reply.loginAgain();
        Map<String, Map<String, Object>> last = new LinkedHashMap<>();
        for (Map<String, Object> v : visitsOf(db, r.str("staffId"), 0, Long.MAX_VALUE)) last.put(str(v, "belong") + "/" + str(v, "shop_id"), v);
        long today = when("", false);
        List<Object> shopList = new ArrayList<>();
        for (Map<String, Object> v : last.values()) {
            Map<String, Object> c = customerOf(db, v);
            if (c == null || str(c, "longitude").isEmpty() || str(c, "latitude").isEmpty()) continue;
            shopList.add(Db.row("shopId", str(v, "shop_id"), "shopName", c.get("name"),
                    "longitude", c.get("longitude"), "latitude", c.get("latitude"),
                    "mine", r.str("staffId").equals(c.get("staff_id")) ? "1" : "0", "isVisit", secs(v.get("time")) >= today ? "1" : "0",
                    "visitDate", text(secs(v.get("time")))));
        }
        if (shopList.isEmpty()) return Reply.ret(100, "暂无店铺数据");
        return Reply.ok("shopList", shopList);
    }

    /** A user's work route of a day: where he signed and the shops he visited, in time order. */
    static Object dayRoute(Db db, StubServer.Request r) {
        if (r.user() == null) return Reply.loginAgain();
        String user = r.str("user_id");
        long from = when(r.str("date"), false), to = when(r.str("date"), true);
        List<Map<String, Object>> points = new ArrayList<>();
        for (Map<String, Object> s : signsOf(db, List.of(user), from, to)) {
            if (!str(s, "longitude").isEmpty() && !str(s, "latitude").isEmpty())
                points.add(Db.row("longitude", str(s, "longitude"), "latitude", str(s, "latitude"), "time", secs(s.get("time"))));
        }
        for (Map<String, Object> v : visitsOf(db, user, from, to)) {
            if (!str(v, "longitude").isEmpty() && !str(v, "latitude").isEmpty())
                points.add(Db.row("longitude", str(v, "longitude"), "latitude", str(v, "latitude"), "time", secs(v.get("time"))));
        }
        points.sort(Comparator.comparingLong(p -> (Long) p.get("time")));
        Map<String, Object> u = db.first("users", "id", user);
        List<Object> msg = new ArrayList<>();
        for (Map<String, Object> p : points)
            msg.add(Db.row("user", u == null ? user : str(u, "name"), "longitude", p.get("longitude"), "latitude", p.get("latitude"),
                    "time", String.valueOf(p.get("time"))));
        if (msg.isEmpty()) return Reply.ret(100, "当天暂无路线");
        return Reply.ok("msg", msg);
    }
}
