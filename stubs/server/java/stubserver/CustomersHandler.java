/* Part of the server stand-in (see StubServer): the customers area (客户拜访、回访、跟进、业务记录、业务计划).
 *
 * Customers already on the platform, each with a "belong" code (the code the visit records use):
 *   shops               belong 1, 会员店 / 采购商 (the table the goods area keeps too): id = member_id, company_categroy_id
 *                       (whose customer), shopname, name (owner), addr, uname (its account), mobile, staff_id (users.id
 *                       who registered it), reg_way ("self" 自己注册 / "spread" 传播注册), check_status ("0"/"1" 审核中,
 *                       "2" 通过 (also where absent), "3" 不通过), longitude, latitude, time (registered)
 *   suppliers           belong 2, 供货商 (also the goods area's; the platform's, seen by every company): id = uid,
 *                       company_name, address, username, linkman, linkman_tel, check_status ("1" 通过 (also where
 *                       absent), "0" 审核中), longitude, latitude
 *   customer_companies  belong 3 配送商, 4 生产商, 5 运营商, 6 销售商, 7 服务商: as suppliers, with company_categroy_id
 *   The app names these kinds by other codes on each api: shop/getShopsNewInfo type 0,1,2,4,6,7,8 and
 *   neighbors/showAroundList type 1,4,6,7,8 (see BELONG_OF_*), shop/shopDetailsNew type = belong - 1.
 * visits            a visit of a customer or a lead: user_id, shop_id, belong (0 = a lead of business_records), conte,
 *                   imag, longitude, latitude (where the visitor was), reasonable ("" = 新增或跟进, else 合理 / 不合理 by
 *                   the distance to the customer), time (unix seconds)
 * shop_orders       earlier orders of shops: shop_id, staff_id, amount, advance ("1" = 预存款订单), time; the goods
 *                   area's purchases (member_id, user_id, orders_money, add_time) count as orders too
 * business_records  leads (新增业务): user_id, company_categroy_id, the app's customer_* fields, shop_addr, time
 * business_notes    follow-ups of a lead: business_id, user_id, text, photo, time
 * business_drafts   saved drafts (预存): user_id, the customer_* fields, time
 * plans             plan/addTomorrowPlan: user_id, user_name, specification (1 day, 2 week, 3 month), period (first day
 *                   of the day / week / month the plan is for), visit_clent ... orders_money, remarks
 * Seed rows may give days_ago instead of time: they are dated that many days before the server started.
 * Uploads (file/upload) are served back at the address answered in "img". */
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CustomersHandler implements StubServer.Area {

    /** shop/getShopsNewInfo's type → belong. */
    static final String[][] BELONG_OF_QUERY = {{"0", "1"}, {"1", "2"}, {"2", "3"}, {"4", "4"}, {"6", "5"}, {"7", "6"}, {"8", "7"}};
    /** neighbors/showAroundList's type → belong. */
    static final String[][] BELONG_OF_AROUND = {{"1", "3"}, {"4", "4"}, {"6", "5"}, {"7", "6"}, {"8", "7"}};

    @Override
    public void register(Map<String, StubServer.Api> apis, Db db) {
        long now = System.currentTimeMillis() / 1000;
        for (List<Map<String, Object>> rows : db.tables.values()) {
            for (Map<String, Object> row : rows) {
                Object ago = row.remove("days_ago");
                if (ago != null) row.put("time", String.valueOf(now - (long) (Double.parseDouble(ago.toString()) * 86400)));
            }
        }
        apis.put("shop/getShopsNewInfo", r -> signedIn(r, () -> shopsInfo(db, r)));
        apis.put("shop/GetShopIsExist", r -> signedIn(r, () -> Reply.ok("msg",
                db.first("shops", "mobile", r.str("mobile").trim()) == null ? "0" : "1")));
        apis.put("shop/shopNew", r -> signedIn(r, () -> byMobile(db, r)));
        apis.put("shop/shopDetailsNew", r -> signedIn(r, () -> shopDetails(db, r)));
        apis.put("neighbors/showAroundStoresNew", r -> signedIn(r, () -> around(db, r, "1")));
        apis.put("neighbors/showAroundSupplierNew", r -> signedIn(r, () -> around(db, r, "2")));
        apis.put("neighbors/showAroundSupplier", r -> signedIn(r, () -> around(db, r, "2")));
        apis.put("neighbors/showAroundList", r -> signedIn(r, () -> around(db, r, code(BELONG_OF_AROUND, r.str("type")))));
        apis.put("position/updatePositionNew", r -> signedIn(r, () -> updatePosition(db, r)));
        apis.put("historyRecord/historyRecordNewOne", r -> signedIn(r, () -> visitHistory(db, r)));
        apis.put("note/addReasonableNew", r -> signedIn(r, () -> addVisit(db, r)));
        apis.put("file/upload", r -> signedIn(r, () -> upload(db, r)));
        apis.put("businessrecord/userBusinessNew", r -> signedIn(r, () -> addLead(db, r)));
        apis.put("businessrecord/userBusinessSave", r -> signedIn(r, () -> saveDraft(db, r)));
        apis.put("businessrecord/userBusinessSaveList", r -> signedIn(r, () -> drafts(db, r)));
        apis.put("businessrecord/getBusinessSave", r -> signedIn(r, () -> draft(db, r)));
        apis.put("businessrecord/userBusinessList", r -> signedIn(r, () -> leads(db, r)));
        apis.put("businessrecord/getBusiness", r -> signedIn(r, () -> findLeads(db, r)));
        apis.put("businessrecord/userBusinessDetail", r -> signedIn(r, () -> leadDetail(db, r)));
        apis.put("businessrecord/userBusinessNotesNew", r -> signedIn(r, () -> leadNotes(db, r)));
        apis.put("businessrecord/userBusinessUpdateNewOne", r -> signedIn(r, () -> followUp(db, r)));
        apis.put("businessrecord/userRecord", r -> signedIn(r, () -> record(db, r)));
        apis.put("plan/addTomorrowPlan", r -> signedIn(r, () -> addPlan(db, r)));
        apis.put("progress/getTodayProgress", r -> signedIn(r, () -> progress(db, r)));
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

    static String code(String[][] map, String key) {
        for (String[] m : map) if (m[0].equals(key)) return m[1];
        return "";
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(Object secs, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(s(secs)) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static double num(Object o) {
        try {
            return Double.parseDouble(s(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Metres between two positions (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A row of the user's company, or of no company (the platform's suppliers). */
    static boolean sameCompany(Map<String, Object> row, Map<String, Object> me) {
        return !row.containsKey("company_categroy_id") || s(row.get("company_categroy_id")).equals(s(me.get("company_categroy_id")));
    }

    /** The customers of a belong code. */
    static List<Map<String, Object>> customers(Db db, String belong) {
        if ("1".equals(belong)) return db.table("shops");
        if ("2".equals(belong)) return db.table("suppliers");
        return db.where("customer_companies", "belong", belong);
    }

    /** The customer of a belong code and id, or null. */
    static Map<String, Object> customer(Db db, String belong, String id) {
        for (Map<String, Object> c : customers(db, belong)) if (s(c.get("id")).equals(id)) return c;
        return null;
    }

    static String checkStatus(Map<String, Object> c, String passed) {
        return c.containsKey("check_status") ? s(c.get("check_status")) : passed;
    }

    /** Orders of shops: shop_orders and the goods area's purchases, as {shop_id, staff_id, amount, advance, time}. */
    static List<Map<String, Object>> orders(Db db) {
        List<Map<String, Object>> out = new ArrayList<>(db.table("shop_orders"));
        for (Map<String, Object> p : db.table("purchases")) {
            out.add(Db.row("shop_id", p.get("member_id"), "staff_id", p.get("user_id"), "amount", p.get("orders_money"),
                    "advance", "0", "time", p.get("add_time")));
        }
        return out;
    }

    static String name(Map<String, Object> c) {
        return s(c.containsKey("shopname") ? c.get("shopname") : c.get("company_name"));
    }

    // ---------------------------------------------------------------- 客户查询 (新增客户)

    /** join 1: the company's customers of a kind whose name contains shopName; join 2: its leads (business_records)
     *  of a customer_type. Ten a page; 100 when nothing matches. */
    static Object shopsInfo(Db db, StubServer.Request r) {
        Map<String, Object> me = r.user();
        String name = r.str("shopName").trim();
        String type = r.str("type");
        List<Map<String, Object>> list = new ArrayList<>();
        if ("2".equals(r.str("join"))) {
            for (Map<String, Object> b : db.table("business_records")) {
                if (!sameCompany(b, me) || !s(b.get("customer_type")).equals(type) || !s(b.get("customer_name")).contains(name)) continue;
                list.add(Db.row("member_id", b.get("id"), "check_status", "", "shopname", b.get("customer_name"),
                        "addr", b.get("shop_addr"), "uname", b.get("customer_user"), "mobile", b.get("customer_tel"),
                        "staff_code", b.get("user_id"), "longitude", b.get("customer_longitude"), "latitude", b.get("customer_latitude")));
            }
            type = "0";
        } else {
            String belong = code(BELONG_OF_QUERY, type);
            for (Map<String, Object> c : customers(db, belong)) {
                if (!sameCompany(c, me) || !name(c).contains(name)) continue;
                if ("1".equals(belong)) {
                    list.add(Db.row("member_id", c.get("id"), "check_status", checkStatus(c, "2"), "shopname", c.get("shopname"),
                            "addr", c.get("addr"), "uname", c.get("uname"), "mobile", c.get("mobile"), "staff_code", c.get("staff_id"),
                            "longitude", c.get("longitude"), "latitude", c.get("latitude")));
                } else {
                    list.add(Db.row("uid", c.get("id"), "check_status", checkStatus(c, "1"), "company_name", c.get("company_name"),
                            "address", c.get("address"), "username", c.get("username"), "linkman_tel", c.get("linkman_tel"),
                            "linkman", c.get("linkman"), "longitude", c.get("longitude"), "latitude", c.get("latitude")));
                }
            }
        }
        if (list.isEmpty()) return Reply.ret(100, "暂无数据");
        return Reply.ok("result", page(list, r.num("page", 1), r.num("pageSize", 10), "type", type));
    }

    static Map<String, Object> page(List<Map<String, Object>> list, int page, int size, Object... more) {
        size = Math.max(1, size);
        page = Math.max(1, page);
        int pages = Math.max(1, (list.size() + size - 1) / size);
        List<Map<String, Object>> rows = list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
        Map<String, Object> result = Db.row("realPage", String.valueOf(page), "pageCount", String.valueOf(pages),
                "list", new ArrayList<>(rows));
        result.putAll(Db.row(more));
        return result;
    }

    // ---------------------------------------------------------------- 周边客户、标记、位置、回访

    /** Customers of a belong code within range km (1 when not given) of the position, with how recently they were
     *  visited: visit_num 1 = within two weeks, 2 = two to four weeks, 3 = longer ago, "" = never. */
    static Object around(Db db, StubServer.Request r, String belong) {
        Map<String, Object> me = r.user();
        double lat = num(r.str("latitude")), lng = num(r.str("longitude"));
        double range = r.str("range").trim().isEmpty() ? 1 : num(r.str("range"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : customers(db, belong)) {
            double cLat = num(c.get("latitude")), cLng = num(c.get("longitude"));
            if (!sameCompany(c, me) || (cLat == 0 && cLng == 0) || distance(lat, lng, cLat, cLng) > range * 1000) continue;
            long last = 0;
            for (Map<String, Object> v : visitsOf(db, belong, s(c.get("id")))) last = Math.max(last, (long) num(v.get("time")));
            long days = (now() - last) / 86400;
            String visitNum = last == 0 ? "" : days <= 14 ? "1" : days <= 28 ? "2" : "3";
            if ("1".equals(belong)) {
                list.add(Db.row("member_id", c.get("id"), "longitude", c.get("longitude"), "latitude", c.get("latitude"),
                        "shopname", c.get("shopname"), "addr", c.get("addr"), "mobile", c.get("mobile"), "name", c.get("name"),
                        "visit_num", visitNum));
            } else if ("2".equals(belong) && !"neighbors/showAroundSupplier".equals(r.api)) {
                list.add(Db.row("uid", c.get("id"), "longitude", c.get("longitude"), "latitude", c.get("latitude"),
                        "company_name", c.get("company_name"), "address", c.get("address"), "linkman_tel", c.get("linkman_tel"),
                        "visit_num", visitNum));
            } else { // the other companies, and the suppliers asked by the older map (neighbors/showAroundSupplier)
                list.add(Db.row("member_id", c.get("id"), "longitude", c.get("longitude"), "latitude", c.get("latitude"),
                        "shopname", c.get("company_name"), "addr", c.get("address"), "mobile", c.get("linkman_tel"),
                        "name", c.get("linkman"), "visit_num", visitNum));
            }
        }
        if (list.isEmpty()) return Reply.ret(100, "暂无店铺信息");
        return Reply.ok("list", list);
    }

    static List<Map<String, Object>> visitsOf(Db db, String belong, String id) {
        return db.where("visits", v -> s(v.get("belong")).equals(belong) && s(v.get("shop_id")).equals(id));
    }

    /** Customers of the phone number (shops by mobile, companies by linkman_tel); is_domain "1" for the user's
     *  company's own customers. */
    static Object byMobile(Db db, StubServer.Request r) {
        Map<String, Object> me = r.user();
        String mobile = r.str("mobile").trim();
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> c : db.where("shops", "mobile", mobile)) {
            result.add(Db.row("id", c.get("id"), "name", c.get("shopname"), "phone", c.get("mobile"), "address", c.get("addr"),
                    "longitude", c.get("longitude"), "latitude", c.get("latitude"), "identity", "member",
                    "is_domain", sameCompany(c, me) ? "1" : "0"));
        }
        List<Map<String, Object>> companies = new ArrayList<>(db.where("suppliers", "linkman_tel", mobile));
        companies.addAll(db.where("customer_companies", "linkman_tel", mobile));
        for (Map<String, Object> c : companies) {
            result.add(Db.row("id", c.get("id"), "name", c.get("company_name"), "phone", c.get("linkman_tel"),
                    "address", c.get("address"), "longitude", c.get("longitude"), "latitude", c.get("latitude"),
                    "identity", "supplier", "is_domain", sameCompany(c, me) ? "1" : "0"));
        }
        if (result.isEmpty()) return Reply.ret(100, "无此电话记录");
        return Reply.ok("result", result);
    }

    /** identity "member" moves a shop, "supplier" a company; 100 when the position is the one already kept. */
    static Object updatePosition(Db db, StubServer.Request r) {
        Map<String, Object> c = "member".equals(r.str("identity")) ? db.first("shops", "id", r.str("shopid"))
                : db.first("suppliers", "id", r.str("shopid"));
        if (c == null && !"member".equals(r.str("identity"))) c = db.first("customer_companies", "id", r.str("shopid"));
        if (c == null || !sameCompany(c, r.user())) return Reply.ret(101, "店铺不存在");
        String lng = r.str("longitude").trim(), lat = r.str("latitude").trim();
        if (num(lng) == 0 && num(lat) == 0) return Reply.ret(101, "经纬度不能为空");
        if (num(lng) == num(c.get("longitude")) && num(lat) == num(c.get("latitude"))) return Reply.ret(100, "请不要重复提交相同坐标");
        c.put("longitude", lng);
        c.put("latitude", lat);
        return Reply.ret(0, "修改成功");
    }

    /** One customer (type = belong - 1): its activity (orders in the last 30 days), orders and the last visit. */
    static Object shopDetails(Db db, StubServer.Request r) {
        String belong = String.valueOf(r.num("type", -1) + 1);
        Map<String, Object> c = customer(db, belong, r.str("shop_id"));
        if (c == null || !sameCompany(c, r.user())) return Reply.ret(100, "暂无数据");
        List<Map<String, Object>> orders = new ArrayList<>();
        if ("1".equals(belong)) for (Map<String, Object> o : orders(db)) if (s(o.get("shop_id")).equals(s(c.get("id")))) orders.add(o);
        BigDecimal price = BigDecimal.ZERO.setScale(2);
        long lastOrder = 0;
        int recent = 0;
        for (Map<String, Object> o : orders) {
            price = price.add(BigDecimal.valueOf(num(o.get("amount"))).setScale(2, java.math.RoundingMode.HALF_UP));
            lastOrder = Math.max(lastOrder, (long) num(o.get("time")));
            if (now() - num(o.get("time")) <= 30 * 86400) recent++;
        }
        Map<String, Object> lastVisit = null;
        for (Map<String, Object> v : visitsOf(db, belong, s(c.get("id")))) {
            if (lastVisit == null || num(v.get("time")) >= num(lastVisit.get("time"))) lastVisit = v;
        }
        Map<String, Object> visitor = lastVisit == null ? null : db.first("users", "id", lastVisit.get("user_id"));
        return Reply.ok("result", List.of(Db.row("shop_id", c.get("id"), "shopname", name(c),
                "longitude", c.get("longitude"), "latitude", c.get("latitude"),
                "degree", recent >= 4 ? "高" : recent >= 1 ? "中" : "低",
                "orderAmount", orders.isEmpty() ? "" : String.valueOf(orders.size()),
                "orderPrice", orders.isEmpty() ? "" : price.toPlainString(),
                "orderLatelyDate", date(lastOrder == 0 ? "" : lastOrder, "yyyy-MM-dd"),
                "visitUser", visitor == null ? "" : visitor.get("name"),
                "visitdate", lastVisit == null ? "" : date(lastVisit.get("time"), "yyyy-MM-dd HH:mm"))));
    }

    /** The visits of a customer, newest first. */
    static Object visitHistory(Db db, StubServer.Request r) {
        List<Map<String, Object>> visits = visitsOf(db, r.str("belong"), r.str("shop_id"));
        if (visits.isEmpty()) return Reply.ret(100, "暂无历史记录");
        visits.sort(Comparator.comparingDouble((Map<String, Object> v) -> num(v.get("time"))).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : visits) {
            Map<String, Object> u = db.first("users", "id", v.get("user_id"));
            list.add(Db.row("id", v.get("id"), "conte", v.get("conte"), "date", date(v.get("time"), "yyyy-MM-dd HH:mm:ss"),
                    "name", u == null ? "" : u.get("name"), "imag", v.get("imag")));
        }
        return Reply.ok("historyRecord", list);
    }

    /** A visit record, judged 合理 when the visitor was within 500 m of the customer. */
    static Object addVisit(Db db, StubServer.Request r) {
        Map<String, Object> c = customer(db, r.str("belong"), r.str("shopid"));
        if (c == null) return Reply.ret(100, "店铺不存在");
        if (r.str("conte").trim().isEmpty()) return Reply.ret(100, "回访信息不能为空");
        double d = distance(num(r.str("latitude")), num(r.str("longitude")), num(c.get("latitude")), num(c.get("longitude")));
        db.insert("visits", Db.row("user_id", r.user().get("id"), "shop_id", c.get("id"), "belong", r.str("belong"),
                "conte", r.str("conte"), "imag", r.str("imag"), "longitude", r.str("longitude"), "latitude", r.str("latitude"),
                "reasonable", d <= 500 ? "合理" : "不合理", "time", String.valueOf(now())));
        return Reply.ret(0, "保存成功");
    }

    /** The picture sent as "name", answered with the address it is served at. */
    static Object upload(Db db, StubServer.Request r) {
        Db.Stored f = r.files.get("name");
        if (f == null || f.bytes.length == 0) return Reply.ret(-23, "上传失败");
        return Reply.ok("img", r.base + f.path);
    }

    // ---------------------------------------------------------------- 新增业务、预存、跟进

    static final String[] LEAD_FIELDS = {"customer_name", "customer_user", "customer_tel", "customer_business_title",
            "customer_business_describe", "customer_type", "customer_source", "customer_state", "customer_longitude",
            "customer_latitude", "customer_priority", "customer_photo_str"};

    static Map<String, Object> leadFields(StubServer.Request r, Map<String, Object> row) {
        for (String f : LEAD_FIELDS) row.put(f, r.str(f));
        return row;
    }

    /** A new lead; the company may not have one of the same name. Adding it counts as a visit (新增或跟进) and ends the
     *  user's draft (预存) of that name. */
    static Object addLead(Db db, StubServer.Request r) {
        Map<String, Object> me = r.user();
        String name = r.str("customer_name").trim();
        if (name.isEmpty()) return Reply.ret(100, "客户名称不能为空");
        if (r.str("customer_longitude").trim().isEmpty() || r.str("customer_latitude").trim().isEmpty()) {
            return Reply.ret(100, "经纬度不能为空");
        }
        for (Map<String, Object> b : db.table("business_records")) {
            if (sameCompany(b, me) && s(b.get("customer_name")).equals(name)) return Reply.ret(100, "客户已存在!");
        }
        Map<String, Object> lead = db.insert("business_records", leadFields(r, Db.row("user_id", me.get("id"),
                "company_categroy_id", me.get("company_categroy_id"), "domain_id", me.get("domain_id"),
                "shop_addr", r.str("shop_addr"), "time", String.valueOf(now()))));
        db.insert("visits", Db.row("user_id", me.get("id"), "shop_id", lead.get("id"), "belong", "0",
                "conte", r.str("customer_business_describe"), "imag", r.str("customer_photo_str"),
                "longitude", r.str("customer_longitude"), "latitude", r.str("customer_latitude"), "reasonable", "",
                "time", lead.get("time")));
        db.table("business_drafts").removeIf(d -> s(d.get("user_id")).equals(s(me.get("id"))) && s(d.get("customer_name")).equals(name));
        return Reply.ret(0, "添加成功");
    }

    /** Keeps a draft: a new one for an empty saveId, else the user's draft of that id is overwritten. */
    static Object saveDraft(Db db, StubServer.Request r) {
        Map<String, Object> me = r.user();
        if (r.str("customer_name").trim().isEmpty()) return Reply.ret(100, "客户名称不能为空");
        if (r.str("customer_longitude").trim().isEmpty() || r.str("customer_latitude").trim().isEmpty()) {
            return Reply.ret(100, "经纬度不能为空");
        }
        String id = r.str("saveId").trim();
        Map<String, Object> d = id.isEmpty() ? null : db.first("business_drafts", "id", id);
        if (!id.isEmpty() && (d == null || !s(d.get("user_id")).equals(s(me.get("id"))))) return Reply.ret(100, "预存记录不存在");
        if (d == null) d = db.insert("business_drafts", Db.row("user_id", me.get("id"), "domain_id", me.get("domain_id")));
        leadFields(r, d).put("time", String.valueOf(now()));
        return Reply.ret(0, "保存成功");
    }

    static Object drafts(Db db, StubServer.Request r) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> d : db.where("business_drafts", "user_id", r.user().get("id"))) {
            result.add(0, Db.row("businessID", d.get("id"), "date", date(d.get("time"), "yyyy-MM-dd HH:mm"),
                    "customerName", d.get("customer_name"), "customer_type", d.get("customer_type")));
        }
        if (result.isEmpty()) return Reply.ret(100, "暂无记录");
        return Reply.ok("result", result);
    }

    static Object draft(Db db, StubServer.Request r) {
        Map<String, Object> d = db.first("business_drafts", "id", r.str("saveId"));
        if (d == null || !s(d.get("user_id")).equals(s(r.user().get("id")))) return Reply.ret(100, "暂无记录");
        Map<String, Object> row = Db.row("id", d.get("id"), "staff_num", d.get("user_id"), "time", d.get("time"),
                "domain_id", d.get("domain_id"));
        for (String f : LEAD_FIELDS) row.put(f, d.get(f));
        return Reply.ok("result", List.of(row));
    }

    /** The user's leads, oldest first (the app turns the list round). */
    static Object leads(Db db, StubServer.Request r) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> b : db.where("business_records", "user_id", r.user().get("id"))) result.add(leadRow(b));
        if (result.isEmpty()) return Reply.ret(100, "暂无历史记录");
        return Reply.ok("result", result);
    }

    static Map<String, Object> leadRow(Map<String, Object> b) {
        return Db.row("businessID", b.get("id"), "date", date(b.get("time"), "yyyy-MM-dd HH:mm"),
                "title", b.get("customer_business_title"), "customerName", b.get("customer_name"),
                "priority", b.get("customer_priority"));
    }

    /** The company's leads of a customer_type whose name contains businessName, ten a page. */
    static Object findLeads(Db db, StubServer.Request r) {
        Map<String, Object> me = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : db.table("business_records")) {
            if (sameCompany(b, me) && s(b.get("customer_type")).equals(r.str("type"))
                    && s(b.get("customer_name")).contains(r.str("businessName").trim())) list.add(leadRow(b));
        }
        if (list.isEmpty()) return Reply.ret(100, "暂无数据");
        return Reply.ok("result", page(list, r.num("page", 1), r.num("pageSize", 10)));
    }

    /** A lead its owner, or an admin of its company, may see. */
    static Map<String, Object> visibleLead(Db db, StubServer.Request r) {
        Map<String, Object> me = r.user(), b = db.first("business_records", "id", r.str("business_id"));
        if (b == null) return null;
        boolean mine = s(b.get("user_id")).equals(s(me.get("id")));
        return mine || (sameCompany(b, me) && "1".equals(s(me.get("IsSuperAdmin")))) ? b : Db.row();
    }

    static Object leadDetail(Db db, StubServer.Request r) {
        Map<String, Object> b = visibleLead(db, r);
        if (b == null) return with(Reply.ret(100, "暂无数据"), "detail", List.of(r.str("business_id")));
        if (b.isEmpty()) return with(Reply.ret(100, "无权限查看"), "detail", new ArrayList<>());
        Map<String, Object> result = Db.row();
        for (String f : LEAD_FIELDS) result.put(f, b.get(f));
        return Reply.ok("result", result);
    }

    static Map<String, Object> with(Map<String, Object> m, String k, Object v) {
        m.put(k, v);
        return m;
    }

    /** The follow-ups of a lead, newest first (historyTime in unix seconds). */
    static Object leadNotes(Db db, StubServer.Request r) {
        Map<String, Object> b = visibleLead(db, r);
        if (b == null || b.isEmpty()) return Reply.ret(100, "暂无历史记录");
        List<Map<String, Object>> notes = db.where("business_notes", "business_id", b.get("id"));
        if (notes.isEmpty()) return Reply.ret(100, "暂无历史记录");
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> n : notes) {
            result.add(0, Db.row("historyID", Integer.parseInt(s(n.get("id"))), "historyMsg", n.get("text"),
                    "historyTime", Long.parseLong(s(n.get("time")))));
        }
        return Reply.ok("result", result);
    }

    /** A follow-up: the lead takes the new state, priority and position; the note is kept and counts as a visit. */
    static Object followUp(Db db, StubServer.Request r) {
        Map<String, Object> me = r.user(), b = visibleLead(db, r);
        if (b == null || b.isEmpty()) return Reply.ret(100, "业务不存在");
        if (r.str("followup_text").trim().isEmpty()) return Reply.ret(100, "业务记录不能为空");
        for (String f : new String[]{"customer_state", "customer_priority", "customer_longitude", "customer_latitude"}) {
            if (!r.str(f).trim().isEmpty()) b.put(f, r.str(f).trim());
        }
        String time = String.valueOf(now());
        db.insert("business_notes", Db.row("business_id", b.get("id"), "user_id", me.get("id"),
                "text", r.str("followup_text"), "photo", r.str("customer_photo_str"), "time", time));
        db.insert("visits", Db.row("user_id", me.get("id"), "shop_id", b.get("id"), "belong", "0",
                "conte", r.str("followup_text"), "imag", r.str("customer_photo_str"), "longitude", r.str("user_longitude"),
                "latitude", r.str("user_latitude"), "reasonable", "", "time", time));
        return Reply.ret(0, "提交成功");
    }

    // ---------------------------------------------------------------- 业务记录、计划与进展

    /** Start (unix seconds) of the day / week (from Monday) / month holding t, moved by `shift` periods. */
    static long periodStart(String spec, long t, int shift) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("2".equals(spec)) {
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            c.add(Calendar.WEEK_OF_YEAR, shift);
        } else if ("3".equals(spec)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, shift);
        } else {
            c.add(Calendar.DAY_OF_MONTH, shift);
        }
        return c.getTimeInMillis() / 1000;
    }

    /** What a set of users did in [from, to): visits, registrations (all, self, spread), orders, order money, and
     *  advance (预存款) orders and their money. */
    static BigDecimal[] done(Db db, Predicate<Object> who, long from, long to) {
        BigDecimal[] n = new BigDecimal[8];
        java.util.Arrays.fill(n, BigDecimal.ZERO);
        Predicate<Map<String, Object>> in = row -> num(row.get("time")) >= from && num(row.get("time")) < to;
        for (Map<String, Object> v : db.table("visits")) if (who.test(v.get("user_id")) && in.test(v)) n[0] = n[0].add(BigDecimal.ONE);
        for (Map<String, Object> c : db.table("shops")) {
            if (!who.test(c.get("staff_id")) || !in.test(c)) continue;
            n[1] = n[1].add(BigDecimal.ONE);
            int way = "spread".equals(s(c.get("reg_way"))) ? 3 : 2;
            n[way] = n[way].add(BigDecimal.ONE);
        }
        for (Map<String, Object> o : orders(db)) {
            if (!who.test(o.get("staff_id")) || !in.test(o)) continue;
            BigDecimal amount = BigDecimal.valueOf(num(o.get("amount")));
            n[4] = n[4].add(BigDecimal.ONE);
            n[5] = n[5].add(amount);
            if ("1".equals(s(o.get("advance")))) {
                n[6] = n[6].add(BigDecimal.ONE);
                n[7] = n[7].add(amount);
            }
        }
        return n;
    }

    static String text(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    /** type 0: the user, 1: the user's group, 2: the user's department; for the day, week, month and all time, and the
     *  growth on the period before. */
    static Object record(Db db, StubServer.Request r) {
        Map<String, Object> user = db.first("users", "id", r.str("user"));
        if (user == null) return Reply.ret(100, "暂无数据");
        String key = "1".equals(r.str("type")) ? "group_id" : "2".equals(r.str("type")) ? "department_id" : "id";
        Predicate<Object> who = id -> {
            Map<String, Object> u = db.first("users", "id", id);
            return u != null && !s(user.get(key)).isEmpty() && s(u.get(key)).equals(s(user.get(key)));
        };
        long t = now();
        String[] specs = {"1", "2", "3"}, names = {"day", "week", "month"};
        BigDecimal[][] cur = new BigDecimal[3][], prev = new BigDecimal[3][];
        for (int i = 0; i < 3; i++) {
            cur[i] = done(db, who, periodStart(specs[i], t, 0), Long.MAX_VALUE);
            prev[i] = done(db, who, periodStart(specs[i], t, -1), periodStart(specs[i], t, 0));
        }
        BigDecimal[] all = done(db, who, 0, Long.MAX_VALUE);
        Map<String, Object> out = Reply.ok();
        String[][] items = {{"VisitUser", "visitSum", "0", "VisitUserIncrease"}, {"registerNum", "registerSum", "1", "registerIncrease"},
                {"orderNum", "orderSum", "4", "orderNumIncrease"}, {"orderPrice", "orderAmount", "5", "orderPriceIncrease"},
                {"orderAdvance", "orderAmount", "7", "orderAdvanceIncrease"}};
        for (String[] item : items) {
            int k = Integer.parseInt(item[2]);
            Map<String, Object> v = Db.row(), inc = Db.row();
            for (int i = 0; i < 3; i++) {
                v.put(names[i], text(cur[i][k]));
                inc.put(names[i], text(cur[i][k].subtract(prev[i][k])));
            }
            v.put(item[1], text(all[k]));
            inc.put("sum", text(cur[0][k]));
            out.put(item[0], v);
            out.put(item[3], inc);
        }
        out.put("advanceCount", Db.row("advanceCount", text(all[6])));
        Map<String, Object> adv = Db.row();
        for (int i = 0; i < 3; i++) adv.put(names[i], text(cur[i][6].subtract(prev[i][6])));
        adv.put("advanceSum", text(cur[0][6]));
        out.put("advanceIncrease", adv);
        return out;
    }

    static final String[] PLAN_FIELDS = {"visit_clent", "register_num", "register_self", "register_spread", "orders_num", "orders_money"};

    /** A plan for the next day / week / month; one a period. */
    static Object addPlan(Db db, StubServer.Request r) {
        Map<String, Object> me = r.user();
        if (!s(me.get("id")).equals(r.str("user_id"))) return Reply.loginAgain();
        String spec = r.str("specification");
        if (!spec.matches("[123]")) return Reply.ret(100, "计划类型错误");
        for (String f : PLAN_FIELDS) {
            if (!r.str(f).trim().matches("\\d+(\\.\\d+)?")) return Reply.ret(100, "请填写正确的数字");
        }
        String period = date(periodStart(spec, now(), 1), "yyyy-MM-dd");
        for (Map<String, Object> p : db.where("plans", "user_id", me.get("id"))) {
            if (s(p.get("specification")).equals(spec) && s(p.get("period")).equals(period)) return Reply.ret(100, "计划已存在");
        }
        Map<String, Object> plan = Db.row("user_id", me.get("id"), "user_name", r.str("user_name"), "specification", spec,
                "period", period, "remarks", r.str("remarks"), "time", String.valueOf(now()));
        for (String f : PLAN_FIELDS) plan.put(f, r.str(f).trim());
        db.insert("plans", plan);
        return Reply.ret(0, "提交成功");
    }

    /** This day / week / month: its plan, what was done, the growth on the period before, and done / plan. */
    static Object progress(Db db, StubServer.Request r) {
        Map<String, Object> me = r.user();
        String spec = r.str("specification").matches("[123]") ? r.str("specification") : "1";
        String id = r.str("user_id").isEmpty() ? s(me.get("id")) : r.str("user_id");
        long t = now();
        String period = date(periodStart(spec, t, 0), "yyyy-MM-dd");
        Map<String, Object> plan = null;
        for (Map<String, Object> p : db.where("plans", "user_id", id)) {
            if (s(p.get("specification")).equals(spec) && s(p.get("period")).equals(period)) plan = p;
        }
        Predicate<Object> who = u -> s(u).equals(id);
        BigDecimal[] cur = done(db, who, periodStart(spec, t, 0), Long.MAX_VALUE);
        BigDecimal[] prev = done(db, who, periodStart(spec, t, -1), periodStart(spec, t, 0));
        Map<String, Object> msg = Db.row();
        for (int i = 0; i < PLAN_FIELDS.length; i++) {
            BigDecimal actual = cur[i];
            String planned = plan == null ? "" : s(plan.get(PLAN_FIELDS[i]));
            String proportion = "";
            if (!planned.isEmpty() && new BigDecimal(planned).signum() > 0) {
                proportion = actual.multiply(BigDecimal.valueOf(100)).divide(new BigDecimal(planned), 0,
                        java.math.RoundingMode.HALF_UP) + "%";
            }
            msg.put(PLAN_FIELDS[i], Db.row("plan", planned, "actual", text(actual),
                    "increase", text(actual.subtract(prev[i])), "proportion", proportion));
        }
        return Reply.ok("msg", msg);
    }
}
