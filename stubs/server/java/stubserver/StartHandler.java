/* Part of the server stand-in (see StubServer): the start path, login, password, device binding and the home screens'
 * red dots.
 * Core data (seed/core.json, read by every area): regions (province / city: region_id, local_name, p_region_id),
 * companies (id = company_categroy_id, is_cooperation "1" cooperating / "0" registered, company_num, domain, failure
 * "1" = 10-day trial counted from create_time), departments (company_categroy_id, domain_id = city, parent_id),
 * groups (depart_id), users (id = staffNum, username, password = MD5 of the plain text as the app sends it, token,
 * name, IsSuperAdmin, rank, fly, lever, company_categroy_id, department_id, group_id, domain_id, status "0" = off).
 * Own data: versions, adverts (type "start" = splash ad, "banner" = smart office banner, city "" = every city),
 * bug_records, imei_bindings (user_id, imei), imei_requests (a device change asked for: status "0" pending, is_read
 * "0" until an admin has seen it; HR's imeiRecord/* read and settle them), staff_notes (memos for a user: type "1"
 * red dot, "2" blue dot, is_read), red_dots (kind "petition": a petition waiting for / changed for user_id, with
 * description and is_read, for news of a user's own petition; the petition handler adds and clears them).
 * Files served by GET: the splash ad and banner images (resources/files). */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StartHandler implements StubServer.Area {

    static final long TRIAL_DAYS = 10;

    @Override
    public void register(Map<String, StubServer.Api> apis, Db db) {
        for (String f : new String[]{"ad1.png", "banner1.png", "banner2.png"}) serveFile(db, f);

        apis.put("system/bugRecord", r -> {
            db.insert("bug_records", Db.row("user_id", r.str("user_id"), "message", r.str("message"),
                    "time", r.str("time"), "phone", r.str("phone"), "type", r.str("type"), "received", now()));
            return Reply.ok();
        });
        apis.put("version/version", r -> {
            Map<String, Object> v = null;
            for (Map<String, Object> row : db.table("versions"))
                if (v == null || num(row.get("versionCode")) > num(v.get("versionCode"))) v = row;
            if (v == null) return Reply.ret(100, "暂无版本信息");
            return Reply.ok("result", Db.row("versionCode", v.get("versionCode"),
                    "downloadUrl", abs(r, v.get("downloadUrl")), "versionMsg", v.get("versionMsg")));
        });
        // the splash ad (checkAD)
        apis.put("advert/getBanner", r -> {
            Map<String, Object> ad = null;
            for (Map<String, Object> row : db.where("adverts", "type", "start"))
                if (ad == null || num(row.get("version")) > num(ad.get("version"))) ad = row;
            if (ad == null) return Reply.ret(100, "暂无广告");
            return Reply.ok("msg", Db.row("url", abs(r, ad.get("url")), "version", ad.get("version")));
        });
        // the smart office banner (getBanner), for the user's city
        apis.put("advert/getAd", r -> {
            if (r.user() == null) return Reply.loginAgain();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : db.where("adverts", "type", "banner")) {
                String city = String.valueOf(row.get("city"));
                if (city.isEmpty() || city.equals(r.str("city")))
                    list.add(Db.row("desc", row.get("desc"), "image", abs(r, row.get("image")), "url", abs(r, row.get("url"))));
            }
            if (list.isEmpty()) return Reply.ret(100, "暂无广告");
            return Reply.ok("msg", list);
        });

        apis.put("user/login", r -> login(db, r));
        apis.put("user/userValid", r -> db.first("users", "username", r.str("username").trim()) != null
                ? Reply.ok() : Reply.ret(-25, "用户名不存在"));
        apis.put("user/updatePassword", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            if (r.str("password").isEmpty()) return Reply.ret(100, "密码不能为空");
            u.put("password", r.str("password"));
            return Reply.ok();
        });

        apis.put("imeiRecord/verifyImei", r -> {
            Map<String, Object> u = signedIn(r);
            if (u == null) return Reply.loginAgain();
            return verify(db, id(u), r.str("imei_number"));
        });
        apis.put("imeiRecord/batchImei", r -> {
            Map<String, Object> u = signedIn(r);
            if (u == null) return Reply.loginAgain();
            String imei = r.str("phone_imei");
            if (imei.isEmpty()) return Reply.ret(100, "未获取到手机串号");
            Map<String, Object> other = db.first("imei_bindings", "imei", imei);
            if (other != null && !id(u).equals(String.valueOf(other.get("user_id"))))
                return Reply.ret(100, "该手机已与其他账号关联");
            if (db.first("imei_bindings", "user_id", id(u)) != null) return Reply.ret(100, "该账号已关联其他手机");
            db.insert("imei_bindings", Db.row("user_id", id(u), "imei", imei, "brand", r.str("phone_brand"), "time", now()));
            return Reply.ok();
        });
        apis.put("imeiRecord/updatePhoneImei", r -> {
            Map<String, Object> u = signedIn(r);
            if (u == null) return Reply.loginAgain();
            Map<String, Object> bound = db.first("imei_bindings", "user_id", id(u));
            if (bound == null) return Reply.ret(100, "该账号尚未关联手机");
            if (pending(db, id(u)) != null) return Reply.ret(100, "已提报串号，正在审核中");
            db.insert("imei_requests", Db.row("user_id", id(u), "user_name", u.get("name"),
                    "company_categroy_id", u.get("company_categroy_id"), "department_id", u.get("department_id"),
                    "imei", r.str("imei"), "brand", r.str("brand"), "time", now(),
                    "old_imei", bound.get("imei"), "old_brand", bound.get("brand"), "old_submit_time", bound.get("time"),
                    "status", "0", "is_read", "0"));
            return Reply.ok();
        });
        // HR's 设备管理 tile: "2" = change requests of the admin's company not yet seen, "1" = none
        apis.put("imeiRecord/redDot", r -> {
            Map<String, Object> u = signedIn(r);
            if (u == null) return Reply.loginAgain();
            String company = String.valueOf(u.get("company_categroy_id"));
            boolean unseen = !db.where("imei_requests", q -> company.equals(String.valueOf(q.get("company_categroy_id")))
                    && "0".equals(String.valueOf(q.get("is_read")))).isEmpty();
            return Reply.ok("msg", unseen ? "2" : "1");
        });

        // the home grid's dots: result 1 red, 2 blue, 3 both, 0 none
        apis.put("note/selectStaffNote", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            int result = 0;
            for (Map<String, Object> n : db.where("staff_notes", "user_id", id(u))) {
                if (!"0".equals(String.valueOf(n.get("is_read")))) continue;
                if ("1".equals(String.valueOf(n.get("type")))) result |= 1;
                if ("2".equals(String.valueOf(n.get("type")))) result |= 2;
            }
            return Reply.ok("result", String.valueOf(result));
        });
        // the 签呈审批 tile's dot: read_status "1" shown, "2" none. Shown while a petition under review
        // (PetitionsHandler's petitions, status "2") has this user as the approver whose turn it is, or while a
        // red_dots row of kind "petition" for this user is unread (news of the user's own petitions).
        apis.put("petition/managePetitionStatus", r -> {
            Map<String, Object> u = signedIn(r);
            if (u == null) return Reply.loginAgain();
            String description = null;
            for (Map<String, Object> p : db.where("petitions", "status", "2")) {
                List<Map<String, Object>> approvers = db.where("petition_approvers", "petition_id", p.get("id"));
                approvers.sort((a, b) -> Long.compare(num(a.get("sort")), num(b.get("sort"))));
                int step = (int) num(p.get("step"));
                if (step < approvers.size() && id(u).equals(String.valueOf(approvers.get(step).get("user_id")))
                        && "0".equals(String.valueOf(approvers.get(step).get("status"))))
                    description = "您有待审批的签呈";
            }
            for (Map<String, Object> d : db.where("red_dots", q -> "petition".equals(q.get("kind"))
                    && id(u).equals(String.valueOf(q.get("user_id"))) && "0".equals(String.valueOf(q.get("is_read")))))
                description = String.valueOf(d.get("description"));
            return Reply.ok("msg", Db.row("read_status", description != null ? "1" : "2",
                    "description", description != null ? description : ""));
        });
    }

    private static Map<String, Object> login(Db db, StubServer.Request r) {
        Map<String, Object> u = db.first("users", "username", r.str("username").trim());
        if (u == null || !String.valueOf(u.get("password")).equalsIgnoreCase(r.str("password")))
            return Reply.ret(-24, "用户名或密码错误");
        if ("0".equals(String.valueOf(u.get("status")))) return Reply.ret(100, "该账号已停用，暂无登录权限");
        Map<String, Object> company = db.first("companies", "id", u.get("company_categroy_id"));
        if (company == null) return Reply.ret(100, "公司不存在，暂无登录权限");
        if (trialOver(company)) return Reply.ret(100, "试用期已结束，暂无登录权限");
        Object token = u.get("token");
        if (token == null || token.toString().isEmpty()) u.put("token", UUID.randomUUID().toString().replace("-", ""));
        Map<String, Object> city = db.first("regions", "region_id", u.get("domain_id"));
        return Reply.ok("username", u.get("username"), "IsSuperAdmin", u.get("IsSuperAdmin"), "staffNum", id(u),
                "iSMorning", val(u, "iSMorning"), "HeadIcon", abs(r, val(u, "HeadIcon")), "token", u.get("token"),
                "Text", val(u, "Text"), "qrCode", val(u, "qrCode"), "rank", val(u, "rank"),
                "domain", city != null ? city.get("local_name") : val(company, "domain"),
                "company_categroy_id", company.get("id"), "is_cooperation", company.get("is_cooperation"),
                "fly", val(u, "fly"), "company_num", val(company, "company_num"));
    }

    /** A trial company (failure "1") whose 10 days from create_time are over: no login, and no answer to its tokens. */
    static boolean trialOver(Map<String, Object> company) {
        if (company == null || !"1".equals(String.valueOf(company.get("failure")))) return false;
        Date from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(company.get("create_time")),
                new ParsePosition(0));
        return System.currentTimeMillis() - from.getTime() > TRIAL_DAYS * 24 * 3600 * 1000L;
    }

    /** 0 this phone is this account's; 40 a change is pending; 10 the phone is another account's; 20 the account has
     *  no phone yet; 30 the account is bound to another phone. */
    static Map<String, Object> verify(Db db, String userId, String imei) {
        Map<String, Object> bound = db.first("imei_bindings", "user_id", userId);
        if (bound != null && imei.equals(String.valueOf(bound.get("imei")))) return Reply.ret(0, "验证通过");
        if (pending(db, userId) != null) return Reply.ret(40, "已提报串号，正在审核中");
        Map<String, Object> other = db.first("imei_bindings", "imei", imei);
        if (other != null) return Reply.ret(10, "该手机已与其他账号关联");
        if (bound == null) return Reply.ret(20, "未关联手机");
        return Reply.ret(30, "本账号已关联其他手机");
    }

    static Map<String, Object> pending(Db db, String userId) {
        List<Map<String, Object>> rows = db.where("imei_requests",
                q -> userId.equals(String.valueOf(q.get("user_id"))) && "0".equals(String.valueOf(q.get("status"))));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The signed-in user, when the request's user_id is that user's. */
    private static Map<String, Object> signedIn(StubServer.Request r) {
        Map<String, Object> u = r.user();
        return u != null && id(u).equals(r.str("user_id")) ? u : null;
    }

    private static String id(Map<String, Object> row) {
        return String.valueOf(row.get("id"));
    }

    private static Object val(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : v;
    }

    /** A stored path ("/files/..") made into the address the app can load. */
    private static String abs(StubServer.Request r, Object path) {
        String p = path == null ? "" : path.toString();
        return p.startsWith("/") ? r.base + p : p;
    }

    private static long num(Object v) {
        try {
            return Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void serveFile(Db db, String name) {
        try (InputStream in = StartHandler.class.getResourceAsStream("/files/" + name)) {
            if (in == null) return;
            byte[] bytes = StubServer.Request.readAll(in);
            db.files.put("/files/" + name, new Db.Stored("/files/" + name, "image/png", name, bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
