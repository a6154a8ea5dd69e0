/* Part of the server stand-in (see StubServer): business statistics (业务查询): the range and department pickers,
 * the teams and staff of a department, rankings, a staff member's plan and rank, location exports and the marketing
 * problems of a range.
 * No own data: it reads the core tables (regions, companies, departments, groups, users) and counts what the other
 * areas store: visits, shops, shop_orders and purchases, business_records, plans (customers area), income_orders
 * (income area, the 买买金 orders of a staff member by username) and problems (problems area: user_id, problem_title,
 * problem_content, priority, collaboration_department, create_time).
 * A range is province → city → company: the provinces and cities of the regions table, the companies the signed-in
 * user's company has there (its own seat or a department in that city). "全国" / "全部" stand for a whole level.
 * Provinces go out without 省 (山东): the screens write 省 after a province themselves. */
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class StatisticsHandler implements StubServer.Area {

    /** The indices of 业绩排名, in the order of their type code 1..10. */
    static final String[] INDICES = {"拜访客户", "累计注册量", "累计自己注册", "累计订单数量", "累计订单金额", "累计订单用户数量",
            "累计预存款订金额", "累计买买金订单量", "累计买买金订单金额", "累计买买金订单用户量"};
    static final String ALL_GROUP = "部门人员";

    @Override
    public void register(Map<String, StubServer.Api> apis, Db db) {
        apis.put("data/getAreaCityPanyList", r -> signedIn(r, () -> "1".equals(r.str("type")) ? departments(db, r) : tree(db, r, true)));
        apis.put("data/getAreaCityPanyListNew", r -> signedIn(r, () -> "1".equals(r.str("type")) ? departments(db, r) : tree(db, r, false)));
        apis.put("user/userGroupNew", r -> signedIn(r, () -> groups(db, r)));
        apis.put("staffList/getDepartmentStaffNew", r -> signedIn(r, () -> staff(db, r)));
        apis.put("location/getDepartmentLocationAll", r -> signedIn(r, () -> locations(db, r)));
        apis.put("business/getBusinessRank", r -> signedIn(r, () -> rank(db, r)));
        apis.put("business/getPerBusinessRankNew", r -> signedIn(r, () -> personRank(db, r)));
        apis.put("progress/getProgress", r -> signedIn(r, () -> plan(db, r)));
        apis.put("submen/getSubmenuTwo", r -> signedIn(r, () -> problems(db, r)));
        // the older team record screens; the customers area answers them where it has them
        apis.putIfAbsent("businessrecord/userBusinessGroup", r -> signedIn(r, () -> userGroups(db, r)));
        apis.putIfAbsent("businessrecord/businessGroupRecord", r -> signedIn(r, () -> groupRecord(db, r)));
    }

    interface Answer {
        Object get() throws Exception;
    }

    private static Object signedIn(StubServer.Request r, Answer a) throws Exception {
        return r.user() == null ? Reply.loginAgain() : a.get();
    }

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** "", "0", "全部", "全国" and "null" stand for a whole level. */
    static boolean whole(String v) {
        return v == null || v.isEmpty() || "0".equals(v) || "全部".equals(v) || "全国".equals(v) || "null".equals(v);
    }

    // ---------------------------------------------------------------- ranges

    /** A province's name as the app shows it: the screens write 省 after it themselves. */
    static String provinceName(Object localName) {
        return s(localName).replaceAll("省$", "");
    }

    static Map<String, Object> province(Db db, String name) {
        for (Map<String, Object> p : provinces(db)) if (provinceName(p.get("local_name")).equals(provinceName(name))) return p;
        return null;
    }

    static List<Map<String, Object>> provinces(Db db) {
        return db.where("regions", "p_region_id", "0");
    }

    static List<Map<String, Object>> cities(Db db, Object province) {
        return db.where("regions", "p_region_id", province);
    }

    /** The company a request is about: the given id where it names one, else the signed-in user's. */
    static String companyOf(StubServer.Request r, String given) {
        return whole(given) ? s(r.user().get("company_categroy_id")) : given;
    }

    /** Whether a company has its seat or a department in the city. */
    static boolean companyIn(Db db, Map<String, Object> company, String city) {
        if (s(company.get("city_id")).equals(city)) return true;
        for (Map<String, Object> d : db.where("departments", "company_categroy_id", company.get("id"))) {
            if (s(d.get("domain_id")).equals(city)) return true;
        }
        return false;
    }

    static Map<String, Object> company(Object id, Object name) {
        return Db.row("id", s(id), "name", s(name));
    }

    /** type 0: 全国 and every province, each with 全部 and its cities, each with the user's company where it works
     *  there; the old tree (parts 1-4) puts a 全部 company first in every city, the new one (parts 5, 6) only real
     *  companies. */
    static Object tree(Db db, StubServer.Request r, boolean allEntries) {
        Map<String, Object> mine = db.first("companies", "id", r.user().get("company_categroy_id"));
        List<Map<String, Object>> companies = new ArrayList<>();
        if (mine != null) companies.add(mine);
        List<Object> msg = new ArrayList<>();
        List<Object> nation = new ArrayList<>();
        if (allEntries) nation.add(company("0", "全部"));
        for (Map<String, Object> c : companies) nation.add(company(c.get("id"), c.get("name")));
        msg.add(Db.row("region_id", "0", "local_name", "全国",
                "regions", List.of(Db.row("region_id", "0", "local_name", "全部", "company", nation))));
        for (Map<String, Object> p : provinces(db)) {
            List<Object> regions = new ArrayList<>();
            List<Object> inProvince = new ArrayList<>();
            if (allEntries) inProvince.add(company("0", "全部"));
            regions.add(Db.row("region_id", "0", "local_name", "全部", "company", inProvince));
            Set<Object> seen = new HashSet<>();
            for (Map<String, Object> city : cities(db, p.get("region_id"))) {
                List<Object> inCity = new ArrayList<>();
                if (allEntries) inCity.add(company("0", "全部"));
                for (Map<String, Object> c : companies) {
                    if (!companyIn(db, c, s(city.get("region_id")))) continue;
                    inCity.add(company(c.get("id"), c.get("name")));
                    if (seen.add(c.get("id"))) inProvince.add(company(c.get("id"), c.get("name")));
                }
                regions.add(Db.row("region_id", city.get("region_id"), "local_name", city.get("local_name"), "company", inCity));
            }
            msg.add(Db.row("region_id", p.get("region_id"), "local_name", provinceName(p.get("local_name")), "regions", regions));
        }
        return Reply.ok("msg", msg);
    }

    /** type 1: 全部 and the departments of the company (the user's for 全部) in the province and city. */
    static Object departments(Db db, StubServer.Request r) {
        String company = companyOf(r, r.str("company"));
        String area = r.str("area"), city = r.str("city");
        List<Object> msg = new ArrayList<>();
        msg.add(Db.row("id", "0", "name", "全部"));
        for (Map<String, Object> d : db.where("departments", "company_categroy_id", company)) {
            if (!whole(area) && !s(d.get("province_id")).equals(area)) continue;
            if (!whole(city) && !s(d.get("domain_id")).equals(city)) continue;
            msg.add(Db.row("id", d.get("id"), "name", d.get("name")));
        }
        if (msg.size() == 1) return Reply.ret(100, "该范围暂无部门");
        return Reply.ok("msg", msg);
    }

    // ---------------------------------------------------------------- departments, groups, staff

    /** The groups of a department. */
    static Object groups(Db db, StubServer.Request r) {
        List<Object> msg = new ArrayList<>();
        for (Map<String, Object> g : db.where("groups", "depart_id", r.str("department"))) {
            msg.add(Db.row("id", g.get("id"), "name", g.get("name")));
        }
        if (msg.isEmpty()) return Reply.ret(100, "该部门暂无分组");
        return Reply.ok("msg", msg);
    }

    static Map<String, Object> departmentOf(Db db, Map<String, Object> user) {
        return db.first("departments", "id", user.get("department_id"));
    }

    /** The city (region id) a user works in: the department's city, else the user's own. */
    static String cityOf(Db db, Map<String, Object> user) {
        Map<String, Object> d = departmentOf(db, user);
        return d != null && !s(d.get("domain_id")).isEmpty() ? s(d.get("domain_id")) : s(user.get("domain_id"));
    }

    static String provinceOf(Db db, Map<String, Object> user) {
        Map<String, Object> city = db.first("regions", "region_id", cityOf(db, user));
        return city == null ? "" : s(city.get("p_region_id"));
    }

    static String regionName(Db db, String id) {
        Map<String, Object> region = db.first("regions", "region_id", id);
        return region == null ? "" : s(region.get("local_name"));
    }

    static String groupName(Db db, Map<String, Object> user) {
        Map<String, Object> g = db.first("groups", "id", user.get("group_id"));
        return g == null ? ALL_GROUP : s(g.get("name"));
    }

    /** The working users of a company, of a department by name (all for 全部) and of a city by name (all for
     *  全部 / 全国). */
    static List<Map<String, Object>> users(Db db, String company, String departmentName, String cityName) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : db.where("users", "company_categroy_id", company)) {
            if ("0".equals(s(u.get("status")))) continue;
            Map<String, Object> d = departmentOf(db, u);
            if (!whole(departmentName) && (d == null || !s(d.get("name")).equals(departmentName))) continue;
            if (!whole(cityName) && !regionName(db, cityOf(db, u)).equals(cityName)) continue;
            out.add(u);
        }
        return out;
    }

    /** The staff of a department in a city, by group; those in no group under 部门人员. */
    static Object staff(Db db, StubServer.Request r) {
        String company = companyOf(r, r.str("company_category_id"));
        Map<String, Map<String, Object>> byGroup = new LinkedHashMap<>();
        for (Map<String, Object> u : users(db, company, r.str("department"), r.str("city"))) {
            Map<String, Object> g = db.first("groups", "id", u.get("group_id"));
            String key = g == null ? "0" : s(g.get("id"));
            Map<String, Object> group = byGroup.computeIfAbsent(key, k -> Db.row("id", k,
                    "name", g == null ? ALL_GROUP : g.get("name"), "users", new ArrayList<Object>()));
            @SuppressWarnings("unchecked")
            List<Object> members = (List<Object>) group.get("users");
            members.add(Db.row("id", u.get("id"), "name", u.get("name"), "staffNote", s(u.get("item_name")),
                    "username", u.get("username")));
        }
        if (byGroup.isEmpty()) return Reply.ret(100, "该部门暂无人员");
        return Reply.ok("msg", new ArrayList<>(byGroup.values()));
    }

    /** The user's department's groups (the older team record screens). */
    static Object userGroups(Db db, StubServer.Request r) {
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> g : db.where("groups", "depart_id", r.user().get("department_id"))) {
            result.add(Db.row("groupid", g.get("id"), "groupName", g.get("name")));
        }
        return Reply.ok("result", result);
    }

    // ---------------------------------------------------------------- counting

    /** [from, to) in unix seconds: spec 1 this day, 2 this week, 3 this month; yesterday for "昨日" (rank tag 1). */
    static long[] period(String spec, boolean yesterday) {
        long now = CustomersHandler.now();
        if (yesterday && "1".equals(spec)) {
            return new long[]{CustomersHandler.periodStart("1", now, -1), CustomersHandler.periodStart("1", now, 0)};
        }
        return new long[]{CustomersHandler.periodStart(spec.matches("[123]") ? spec : "1", now, 0), Long.MAX_VALUE};
    }

    static long seconds(Object time) {
        String t = s(time);
        if (t.matches("\\d+")) return Long.parseLong(t);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return -1;
        }
    }

    /** The ten indices (INDICES) for a set of users in [from, to). */
    static BigDecimal[] indices(Db db, List<Map<String, Object>> users, long from, long to) {
        Set<String> ids = new HashSet<>(), names = new HashSet<>();
        for (Map<String, Object> u : users) {
            ids.add(s(u.get("id")));
            names.add(s(u.get("username")));
        }
        Predicate<Object> who = id -> ids.contains(s(id));
        BigDecimal[] done = CustomersHandler.done(db, who, from, to);
        Set<String> buyers = new HashSet<>();
        for (Map<String, Object> o : CustomersHandler.orders(db)) {
            long t = seconds(o.get("time"));
            if (who.test(o.get("staff_id")) && t >= from && t < to) buyers.add(s(o.get("shop_id")));
        }
        BigDecimal mmj = BigDecimal.ZERO, mmjMoney = BigDecimal.ZERO;
        Set<String> mmjShops = new HashSet<>();
        for (Map<String, Object> o : db.table("income_orders")) {
            long t = seconds(o.get("finishtime"));
            if (!names.contains(s(o.get("username"))) || t < from || t >= to) continue;
            mmj = mmj.add(BigDecimal.ONE);
            mmjMoney = mmjMoney.add(new BigDecimal(s(o.get("money")).isEmpty() ? "0" : s(o.get("money"))));
            mmjShops.add(s(o.get("shop")));
        }
        return new BigDecimal[]{done[0], done[1], done[2], done[4], done[5], BigDecimal.valueOf(buyers.size()),
                done[7], mmj, mmjMoney, BigDecimal.valueOf(mmjShops.size())};
    }

    static int index(String type) {
        try {
            int i = Integer.parseInt(type.trim());
            return i >= 1 && i <= INDICES.length ? i - 1 : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- rankings

    /** 业绩排名 of one index and period, one level below the range asked: the provinces for 全国, the cities of a
     *  province, the groups of a city (and department), the staff of a group. Best first, pageSize a page. */
    static Object rank(Db db, StubServer.Request r) {
        String company = s(r.user().get("company_categroy_id"));
        String area = r.str("area"), city = r.str("city"), department = r.str("department"), group = r.str("group");
        int k = index(r.str("type"));
        long[] span = period(r.str("timeType"), true);
        List<Map<String, Object>> staff = users(db, company, department, "");
        // name → its users (and the user itself at staff level)
        Map<String, List<Map<String, Object>>> rows = new LinkedHashMap<>();
        Map<String, Map<String, Object>> person = new LinkedHashMap<>();
        if (whole(area)) {
            for (Map<String, Object> p : provinces(db)) {
                List<Map<String, Object>> in = new ArrayList<>();
                for (Map<String, Object> u : staff) if (provinceOf(db, u).equals(s(p.get("region_id")))) in.add(u);
                rows.put(provinceName(p.get("local_name")), in);
            }
        } else if (whole(city)) {
            Map<String, Object> p = province(db, area);
            for (Map<String, Object> c : p == null ? new ArrayList<Map<String, Object>>() : cities(db, p.get("region_id"))) {
                List<Map<String, Object>> in = new ArrayList<>();
                for (Map<String, Object> u : staff) if (cityOf(db, u).equals(s(c.get("region_id")))) in.add(u);
                rows.put(s(c.get("local_name")), in);
            }
        } else {
            for (Map<String, Object> u : staff) {
                if (!regionName(db, cityOf(db, u)).equals(city)) continue;
                if (group.isEmpty()) {
                    rows.computeIfAbsent(groupName(db, u), n -> new ArrayList<>()).add(u);
                } else if (groupName(db, u).equals(group)) {
                    rows.put(s(u.get("id")), List.of(u));
                    person.put(s(u.get("id")), u);
                }
            }
        }
        if (rows.isEmpty()) return Reply.ret(100, "暂无排名");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : rows.entrySet()) {
            Map<String, Object> u = person.get(e.getKey());
            BigDecimal n = indices(db, e.getValue(), span[0], span[1])[k];
            list.add(Db.row("name", u == null ? e.getKey() : u.get("name"), "num", CustomersHandler.text(n), "typeName", INDICES[k],
                    "userid", u == null ? "" : u.get("id"), "username", u == null ? "" : u.get("username"), "value", n));
        }
        list.sort(Comparator.comparing((Map<String, Object> m) -> (BigDecimal) m.get("value")).reversed());
        int size = Math.max(1, r.num("pageSize", 15)), page = Math.max(1, r.num("page", 1));
        List<Object> msg = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            Map<String, Object> m = list.get(i);
            m.remove("value");
            msg.add(m);
        }
        return Reply.ok("msg", msg);
    }

    /** A staff member's figure and rank among the staff of the company for every index, in a period (type 1 昨日,
     *  2 本周, 3 本月). */
    static Object personRank(Db db, StubServer.Request r) {
        Map<String, Object> me = db.first("users", "username", r.str("username"));
        if (me == null || !s(me.get("company_categroy_id")).equals(s(r.user().get("company_categroy_id")))) {
            return Reply.ret(100, "暂无该员工的排名");
        }
        long[] span = period(r.str("type"), true);
        List<Map<String, Object>> staff = users(db, s(me.get("company_categroy_id")), "", "");
        List<BigDecimal[]> all = new ArrayList<>();
        for (Map<String, Object> u : staff) all.add(indices(db, List.of(u), span[0], span[1]));
        BigDecimal[] mine = indices(db, List.of(me), span[0], span[1]);
        List<Object> msg = new ArrayList<>();
        for (int k = 0; k < INDICES.length; k++) {
            int place = 1;
            for (BigDecimal[] other : all) if (other[k].compareTo(mine[k]) > 0) place++;
            msg.add(Db.row("typeName", INDICES[k], "num", CustomersHandler.text(mine[k]), "rank", String.valueOf(place)));
        }
        return Reply.ok("msg", msg);
    }

    /** The team record (day, week, month, all time, and the growth on the period before) of a group, in the shape of
     *  businessrecord/userRecord, under "result". */
    static Object groupRecord(Db db, StubServer.Request r) {
        List<Map<String, Object>> staff = db.where("users", "group_id", r.str("groupId"));
        if (staff.isEmpty()) return Reply.ret(100, "暂无数据");
        long t = CustomersHandler.now();
        String[] specs = {"1", "2", "3"}, names = {"day", "week", "month"};
        BigDecimal[][] cur = new BigDecimal[3][], prev = new BigDecimal[3][];
        Set<String> ids = new HashSet<>();
        for (Map<String, Object> u : staff) ids.add(s(u.get("id")));
        Predicate<Object> who = id -> ids.contains(s(id));
        for (int i = 0; i < 3; i++) {
            cur[i] = CustomersHandler.done(db, who, CustomersHandler.periodStart(specs[i], t, 0), Long.MAX_VALUE);
            prev[i] = CustomersHandler.done(db, who, CustomersHandler.periodStart(specs[i], t, -1), CustomersHandler.periodStart(specs[i], t, 0));
        }
        BigDecimal[] all = CustomersHandler.done(db, who, 0, Long.MAX_VALUE);
        Map<String, Object> result = new LinkedHashMap<>();
        String[][] items = {{"VisitUser", "visitSum", "0", "VisitUserIncrease"}, {"registerNum", "registerSum", "1", "registerIncrease"},
                {"orderNum", "orderSum", "4", "orderNumIncrease"}, {"orderPrice", "orderAmount", "5", "orderPriceIncrease"},
                {"orderAdvance", "orderAmount", "7", "orderAdvanceIncrease"}};
        for (String[] item : items) {
            int k = Integer.parseInt(item[2]);
            Map<String, Object> v = Db.row(), inc = Db.row();
            for (int i = 0; i < 3; i++) {
                v.put(names[i], CustomersHandler.text(cur[i][k]));
                inc.put(names[i], CustomersHandler.text(cur[i][k].subtract(prev[i][k])));
            }
            v.put(item[1], CustomersHandler.text(all[k]));
            inc.put("sum", CustomersHandler.text(cur[0][k]));
            result.put(item[0], v);
            result.put(item[3], inc);
        }
        result.put("advanceCount", Db.row("advanceCount", CustomersHandler.text(all[6])));
        Map<String, Object> adv = Db.row();
        for (int i = 0; i < 3; i++) adv.put(names[i], CustomersHandler.text(cur[i][6].subtract(prev[i][6])));
        adv.put("advanceSum", CustomersHandler.text(cur[0][6]));
        result.put("advanceIncrease", adv);
        return Reply.ok("result", result);
    }

    // ---------------------------------------------------------------- plan, locations, problems

    /** A staff member's plan for the next day / week / month (type 1, 2, 3), as plan/addTomorrowPlan stored it. */
    static Object plan(Db db, StubServer.Request r) {
        String spec = r.str("type").matches("[123]") ? r.str("type") : "1";
        String period = CustomersHandler.date(CustomersHandler.periodStart(spec, CustomersHandler.now(), 1), "yyyy-MM-dd");
        for (Map<String, Object> p : db.where("plans", "user_id", r.str("user_id"))) {
            if (!s(p.get("specification")).equals(spec) || !s(p.get("period")).equals(period)) continue;
            Map<String, Object> msg = Db.row();
            for (String f : new String[]{"visit_clent", "register_num", "register_self", "register_spread", "orders_num",
                    "orders_money", "pre_deposit", "pre_money", "remarks"}) {
                msg.put(f, s(p.get(f)));
            }
            return Reply.ok("msg", msg);
        }
        return Reply.ret(100, "暂无计划");
    }

    static String customerName(Db db, String belong, Object id) {
        Map<String, Object> c;
        if ("0".equals(belong)) {
            c = db.first("business_records", "id", id);
            return c == null ? "" : s(c.get("customer_name"));
        }
        if ("1".equals(belong)) {
            c = db.first("shops", "id", id);
            return c == null ? "" : s(c.get("shopname"));
        }
        c = "2".equals(belong) ? db.first("suppliers", "id", id) : db.first("customer_companies", "id", id);
        return c == null ? "" : s(c.get("company_name"));
    }

    /** The visits of a staff member (user_id), or of a department's staff, in this day / week / month (type 1, 2, 3),
     *  newest first: for the export of 定位记录. */
    static Object locations(Db db, StubServer.Request r) {
        List<Map<String, Object>> staff;
        if (!r.str("user_id").isEmpty()) {
            staff = db.where("users", "id", r.str("user_id"));
        } else if (whole(r.str("department_id"))) {
            staff = users(db, s(r.user().get("company_categroy_id")), "", "");
        } else {
            staff = db.where("users", "department_id", r.str("department_id"));
        }
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        for (Map<String, Object> u : staff) byId.put(s(u.get("id")), u);
        long[] span = period(r.str("type"), false);
        List<Map<String, Object>> visits = db.where("visits", v -> byId.containsKey(s(v.get("user_id")))
                && seconds(v.get("time")) >= span[0] && seconds(v.get("time")) < span[1]);
        visits.sort(Comparator.comparing((Map<String, Object> v) -> seconds(v.get("time"))).reversed());
        List<Object> msg = new ArrayList<>();
        for (Map<String, Object> v : visits) {
            msg.add(Db.row("time", s(v.get("time")), "user", byId.get(s(v.get("user_id"))).get("username"),
                    "name", customerName(db, s(v.get("belong")), v.get("shop_id")), "belong", s(v.get("belong")),
                    "reasonable", s(v.get("reasonable"))));
        }
        return Reply.ok("msg", msg);
    }

    /** The problems raised in a range (province, city, company, department) in this day / week / month
     *  (specification 1, 2, 3), newest first, with their count and how many need collaboration. */
    static Object problems(Db db, StubServer.Request r) {
        String company = companyOf(r, r.str("company_id"));
        long[] span = period(r.str("specification"), false);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : db.table("problems")) {
            Map<String, Object> u = db.first("users", "id", p.get("user_id"));
            if (u == null || !s(u.get("company_categroy_id")).equals(company)) continue;
            long t = seconds(p.get("create_time"));
            if (t < span[0] || t >= span[1]) continue;
            if (!whole(r.str("area")) && !provinceName(regionName(db, provinceOf(db, u))).equals(provinceName(r.str("area")))) continue;
            if (!whole(r.str("city")) && !regionName(db, cityOf(db, u)).equals(r.str("city"))) continue;
            if (!whole(r.str("department_id")) && !s(u.get("department_id")).equals(r.str("department_id"))) continue;
            found.add(p);
        }
        found.sort(Comparator.comparing((Map<String, Object> p) -> seconds(p.get("create_time"))).reversed());
        List<Object> list = new ArrayList<>();
        int collaboration = 0;
        for (Map<String, Object> p : found) {
            Map<String, Object> u = db.first("users", "id", p.get("user_id"));
            Map<String, Object> d = departmentOf(db, u);
            String helper = s(p.get("collaboration_department"));
            if (!helper.isEmpty() && !"null".equals(helper)) collaboration++;
            list.add(Db.row("problem_id", p.get("id"), "problem_title", s(p.get("problem_title")), "priority", s(p.get("priority")),
                    "collaboration_department", helper, "create_time", s(p.get("create_time")),
                    "problem_content", s(p.get("problem_content")), "user", Db.row("name", u.get("name")),
                    "department", Db.row("name", d == null ? "" : d.get("name")),
                    "city", Db.row("province_name", provinceName(regionName(db, provinceOf(db, u))), "city_name", regionName(db, cityOf(db, u)))));
        }
        return Reply.ok("num", String.valueOf(list.size()), "collaboration", String.valueOf(collaboration), "list", list);
    }
}
