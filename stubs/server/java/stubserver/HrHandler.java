/* Part of the server stand-in (see StubServer): HR (HR管理, and the registered companies' staff screens): staff by
 * area, city and department, a person's details and groups (hr/*, department/getAreaCityDepartment); attendance by
 * company, department and person (hr/getCompanyDepartmentUserList, user/getUserListSix, hr/getUserSign); the work
 * time rules and their history (hr/saveWorkTimeNew, hr/showWorkTime); device change approvals (imeiRecord/imeiList,
 * imeiDetails, dealImei).
 * Core data (seed/core.json): regions, companies, departments, groups (depart_id), users. A user's permission
 * (item_name as the HR screens send it: "staff" 业务, "admin" 管理, "deliver" 配送, "hr" 人资, "" 无权限) is kept in
 * the column power and sets IsSuperAdmin (0, 1, 2, 3) where it names one; rows without power show the one their
 * IsSuperAdmin stands for. Passwords come in plain text and are kept as their MD5, as user/login compares them.
 * Own data (seed/hr.json): work_times (company_id, morning_to_work, morning_go_work, after_to_work, after_go_work in
 * seconds after midnight, status "1" two punches a day / "2" four, user_id, user_name, create_time in epoch seconds):
 * a company's rule is its newest row created before the sign it judges.
 * Read from the sign area: signs (user_id, type "1" 上班 / "2" 下班, time, path, image).
 * Device changes: the start area's imei_requests (status "0" pending, "1" approved; is_read) and imei_bindings, which
 * imeiRecord/verifyImei checks at login: approving a request binds the user to its phone. The list and its details
 * say status "1" for a request still to be approved (the details screen offers 确认变更 only then) and "2" after.
 * Scope of the signed-in user: rank 30 the whole company, rank 3 the company's departments in the user's city,
 * rank 4 the user's department and those under it, others the user's own department. */
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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

public class HrHandler implements StubServer.Area {

    static final String[] POWERS = {"staff", "admin", "deliver", "hr"};

    @Override
    public void register(Map<String, StubServer.Api> apis, Db db) {
        // ---- staff

        // HR管理 人员管理's picker: province -> city -> department, of the user's scope
        apis.put("department/getAreaCityDepartment", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Map<String, Object>> provinces = new LinkedHashMap<>();
            for (Map<String, Object> d : scope(db, u)) {
                String city = s(d.get("domain_id")), province = s(d.get("province_id"));
                if (!r.str("area_id").isEmpty() && !r.str("area_id").equals(province)) continue;
                if (!r.str("city_id").isEmpty() && !r.str("city_id").equals(city)) continue;
                Map<String, Object> p = provinces.computeIfAbsent(province, k -> Db.row("region_id", k,
                        "local_name", regionName(db, k), "city", new ArrayList<Map<String, Object>>()));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> cities = (List<Map<String, Object>>) p.get("city");
                Map<String, Object> c = null;
                for (Map<String, Object> x : cities) if (city.equals(x.get("region_id"))) c = x;
                if (c == null) cities.add(c = Db.row("region_id", city, "local_name", regionName(db, city),
                        "department", new ArrayList<Map<String, Object>>()));
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> departments = (List<Map<String, Object>>) c.get("department");
                departments.add(Db.row("id", d.get("id"), "name", d.get("name")));
            }
            if (provinces.isEmpty()) return Reply.ret(100, "暂无部门");
            return Reply.ok("msg", new ArrayList<>(provinces.values()));
        });
        // the departments of the user's scope (人员管理, the 转岗 picker)
        apis.put("hr/getDepartmentListAll", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            List<Map<String, Object>> msg = new ArrayList<>();
            for (Map<String, Object> d : scope(db, u))
                msg.add(Db.row("id", d.get("id"), "name", d.get("name"), "domain_id", s(d.get("domain_id")),
                        "company", s(d.get("company_categroy_id"))));
            if (msg.isEmpty()) return Reply.ret(100, "暂无部门");
            return Reply.ok("msg", msg);
        });
        // the people of a department named by city and name; ret 28 (with the department's ids) when it has none
        apis.put("hr/getCityDepartmentListAll", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> d = null;
            for (Map<String, Object> x : scope(db, u))
                if (s(x.get("name")).equals(r.str("department")) && regionName(db, x.get("domain_id")).equals(r.str("city")))
                    d = x;
            if (d == null) return Reply.ret(100, "该部门暂未开通");
            List<Map<String, Object>> msg = people(db, d.get("id"));
            if (msg.isEmpty())
                return Db.row("ret", 28, "msg", List.of(Db.row("department_id", d.get("id"),
                        "domain_id", s(d.get("domain_id")), "company_categroy_id", s(d.get("company_categroy_id")))));
            return Reply.ok("msg", msg);
        });
        apis.put("hr/getUserList", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            if (!inScope(db, u, r.str("department"))) return Reply.ret(100, "无权查看该部门");
            List<Map<String, Object>> msg = people(db, r.str("department"));
            if (msg.isEmpty()) return Reply.ret(100, "该部门暂无员工");
            return Reply.ok("msg", msg);
        });
        apis.put("hr/getGroupInfo", r -> {
            if (r.user() == null) return Reply.loginAgain();
            List<Map<String, Object>> msg = new ArrayList<>();
            for (Map<String, Object> g : db.where("groups", "depart_id", r.str("department")))
                msg.add(Db.row("id", g.get("id"), "name", g.get("name")));
            if (msg.isEmpty()) return Reply.ret(100, "暂无分组");
            return Reply.ok("msg", msg);
        });
        apis.put("hr/saveGroup", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            String name = r.str("name").trim();
            Map<String, Object> d = db.first("departments", "id", r.str("department"));
            if (d == null || !s(d.get("company_categroy_id")).equals(s(u.get("company_categroy_id"))))
                return Reply.ret(100, "部门不存在");
            if (name.isEmpty()) return Reply.ret(100, "请选择分组");
            for (Map<String, Object> g : db.where("groups", "depart_id", d.get("id")))
                if (name.equals(s(g.get("name")))) return Reply.ret(100, "该分组已存在");
            db.insert("groups", Db.row("name", name, "depart_id", s(d.get("id")), "domain", r.str("domain")));
            return Reply.ok();
        });
        // add a person (HR and the registered companies' staff screen)
        apis.put("hr/saveUserNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            String username = r.str("username").trim();
            if (r.str("name").trim().isEmpty() || username.isEmpty()) return Reply.ret(100, "姓名和账号不能为空");
            if (r.str("password").length() < 6) return Reply.ret(100, "请输入六位数密码");
            if (db.first("users", "username", username) != null) return Reply.ret(100, "该账号已存在");
            String company = r.str("company_category_id").isEmpty() ? s(u.get("company_categroy_id")) : r.str("company_category_id");
            if (!company.equals(s(u.get("company_categroy_id")))) return Reply.ret(100, "无权添加该公司人员");
            Map<String, Object> d = db.first("departments", "id", r.str("department"));
            Map<String, Object> added = db.insert("users", Db.row("username", username, "password", md5(r.str("password")),
                    "token", "", "name", r.str("name").trim(), "phone", r.str("phone"), "sex", "", "IsSuperAdmin", "0",
                    "rank", r.str("rank"), "fly", "0", "lever", lever(r.str("rank")), "company_categroy_id", company,
                    "department_id", d == null ? "0" : s(d.get("id")), "group_id", group(r.str("group_id")),
                    "domain_id", domain(db, d, r.str("domain"), u), "iSMorning", "0", "HeadIcon", "", "Text", "",
                    "status", "1"));
            Map<String, Object> c = db.first("companies", "id", company);
            added.put("qrCode", (c == null ? "" : s(c.get("company_num"))) + "-" + added.get("id"));
            setPower(added, r.str("item_name"));
            return Reply.ok();
        });
        // edit a person: password "" keeps the old one
        apis.put("hr/uploadUserInfoNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> p = db.first("users", "id", r.str("user_id"));
            if (p == null || !s(p.get("company_categroy_id")).equals(s(u.get("company_categroy_id"))))
                return Reply.ret(100, "该员工不存在");
            if (r.str("name").trim().isEmpty()) return Reply.ret(100, "员工名字不能为空");
            if (!r.str("password").isEmpty()) {
                if (r.str("password").length() < 6) return Reply.ret(100, "请输入六位数密码");
                p.put("password", md5(r.str("password")));
            }
            Map<String, Object> d = db.first("departments", "id", r.str("department"));
            p.put("name", r.str("name").trim());
            p.put("phone", r.str("phone"));
            p.put("rank", r.str("rank"));
            p.put("lever", lever(r.str("rank")));
            p.put("group_id", group(r.str("group_id")));
            p.put("department_id", d == null ? "0" : s(d.get("id")));
            if (d != null) p.put("domain_id", s(d.get("domain_id")));
            setPower(p, r.str("item_name"));
            return Reply.ok();
        });

        // ---- attendance

        // no department_id: the departments of the user's scope; with one: its people
        apis.put("hr/getCompanyDepartmentUserList", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            List<Map<String, Object>> msg = new ArrayList<>();
            if (r.str("department_id").isEmpty()) {
                for (Map<String, Object> d : scope(db, u))
                    msg.add(Db.row("id", d.get("id"), "name", d.get("name"), "company", s(d.get("company_categroy_id")), "lever", ""));
                if (msg.isEmpty()) return Reply.ret(100, "暂无部门");
            } else {
                if (!inScope(db, u, r.str("department_id"))) return Reply.ret(100, "无权查看该部门");
                for (Map<String, Object> p : db.where("users", "department_id", r.str("department_id")))
                    if (!"0".equals(s(p.get("status"))))
                        msg.add(Db.row("id", p.get("id"), "name", p.get("name"), "company", s(p.get("company_categroy_id")),
                                "lever", s(p.get("lever"))));
                if (msg.isEmpty()) return Reply.ret(100, "该部门暂无员工");
            }
            return Reply.ok("msg", msg);
        });
        // the people of a range of 业务查询 (province, city, company, department; "", "0", 全部 for a whole level)
        apis.put("user/getUserListSix", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            String company = whole(r.str("company_id")) ? s(u.get("company_categroy_id")) : r.str("company_id");
            List<Map<String, Object>> msg = new ArrayList<>();
            for (Map<String, Object> p : db.where("users", "company_categroy_id", company)) {
                if ("0".equals(s(p.get("status")))) continue;
                Map<String, Object> city = db.first("regions", "region_id", p.get("domain_id"));
                if (!whole(r.str("city_id")) && !r.str("city_id").equals(s(p.get("domain_id")))) continue;
                if (!whole(r.str("area_id")) && (city == null || !r.str("area_id").equals(s(city.get("p_region_id"))))) continue;
                if (!whole(r.str("department_id")) && !r.str("department_id").equals(s(p.get("department_id")))) continue;
                Map<String, Object> c = db.first("companies", "id", company);
                msg.add(Db.row("id", p.get("id"), "name", p.get("name"), "company", c == null ? "" : s(c.get("name")),
                        "lever", s(p.get("lever"))));
            }
            if (msg.isEmpty()) return Reply.ret(100, "暂无人员");
            return Reply.ok("msg", msg);
        });
        // a person's signs (by id, or by account or name), newest first, judged by the company's rule;
        // type "1" only the late ones, "2" only the early ones
        apis.put("hr/getUserSign", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            List<Map<String, Object>> staff = db.where("users", "company_categroy_id", u.get("company_categroy_id"));
            Map<String, Object> p = null;
            for (String key : r.str("user_id").isEmpty() ? new String[]{"username", "name"} : new String[]{"id"}) {
                String value = r.str("user_id").isEmpty() ? r.str("user_name") : r.str("user_id");
                for (Map<String, Object> x : staff) if (p == null && value.equals(s(x.get(key)))) p = x;
            }
            if (p == null) return Reply.ret(100, "该账号不存在");
            long from = r.str("start").isEmpty() ? Long.MIN_VALUE : secs(r.str("start"));
            long to = r.str("end").isEmpty() ? Long.MAX_VALUE : secs(r.str("end"));
            String pid = s(p.get("id"));
            List<Map<String, Object>> signs = db.where("signs", x -> pid.equals(s(x.get("user_id")))
                    && secs(x.get("time")) >= from && secs(x.get("time")) <= to);
            signs.sort(Comparator.comparingLong((Map<String, Object> x) -> secs(x.get("time"))).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> sign : signs) {
                long t = secs(sign.get("time"));
                String[] late = judge(rule(db, s(p.get("company_categroy_id")), t), s(sign.get("type")), t);
                if (!"0".equals(r.str("type")) && !r.str("type").isEmpty() && !r.str("type").equals(late[0])) continue;
                rows.add(Db.row("id", sign.get("id"), "time", String.valueOf(t), "user", p.get("name"), "is_late", late[0],
                        "path", s(sign.get("path")), "image", s(sign.get("image")), "type", s(sign.get("type")),
                        "is_late_time", late[1]));
            }
            List<Map<String, Object>> page = page(rows, r.num("page", 1), r.num("pageSize", 15));
            if (page.isEmpty()) return Reply.ret(100, rows.isEmpty() ? "暂无考勤记录" : "已无更多数据");
            return Reply.ok("msg", page);
        });
        apis.put("hr/saveWorkTimeNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            if (!r.str("company_id").equals(s(u.get("company_categroy_id")))) return Reply.ret(100, "无权设置该公司考勤");
            String[] keys = {"morning_to_work", "morning_go_work", "after_to_work", "after_go_work"};
            for (String k : keys)
                if (!r.str(k).matches("\\d+") || Long.parseLong(r.str(k)) >= 24 * 3600) return Reply.ret(100, "时间设置有误");
            if (!"1".equals(r.str("status")) && !"2".equals(r.str("status"))) return Reply.ret(100, "考勤模式有误");
            db.insert("work_times", Db.row("company_id", r.str("company_id"), "morning_to_work", r.str("morning_to_work"),
                    "morning_go_work", r.str("morning_go_work"), "after_to_work", r.str("after_to_work"),
                    "after_go_work", r.str("after_go_work"), "status", r.str("status"), "user_id", s(u.get("id")),
                    "user_name", s(u.get("name")), "create_time", String.valueOf(System.currentTimeMillis() / 1000)));
            return Reply.ok();
        });
        apis.put("hr/showWorkTime", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            if (!r.str("company_id").equals(s(u.get("company_categroy_id")))) return Reply.ret(100, "无权查看该公司考勤");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> w : rules(db, r.str("company_id"))) {
                rows.add(0, Db.row("morning_to_work", s(w.get("morning_to_work")), "morning_go_work", s(w.get("morning_go_work")),
                        "after_to_work", s(w.get("after_to_work")), "after_go_work", s(w.get("after_go_work")),
                        "create_time", String.valueOf(secs(w.get("create_time"))), "user_name", s(w.get("user_name")),
                        "status", s(w.get("status"))));
            }
            List<Map<String, Object>> page = page(rows, r.num("page", 1), r.num("pageCount", 10));
            if (page.isEmpty()) return Reply.ret(100, rows.isEmpty() ? "暂无设置记录" : "已无更多数据");
            return Reply.ok("msg", page);
        });

        // ---- device changes

        apis.put("imeiRecord/imeiList", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            String company = r.str("company_categroy_id");
            if (!company.equals(s(u.get("company_categroy_id")))) return Reply.ret(100, "无权查看该公司设备");
            long from = r.str("start_time").isEmpty() ? Long.MIN_VALUE : day(r.str("start_time"), false);
            long to = r.str("end_time").isEmpty() ? Long.MAX_VALUE : day(r.str("end_time"), true);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : db.where("imei_requests", "company_categroy_id", company)) {
                long t = secs(q.get("time"));
                if (t < from || t > to) continue;
                Map<String, Object> d = db.first("departments", "id", q.get("department_id"));
                rows.add(Db.row("id", q.get("id"), "user_id", s(q.get("user_id")), "status", shown(q), "is_read", s(q.get("is_read")),
                        "time", s(q.get("time")), "department_name", d == null ? "" : s(d.get("name")),
                        "user_name", s(q.get("user_name"))));
            }
            rows.sort(Comparator.comparingLong((Map<String, Object> x) -> secs(x.get("time"))).reversed());
            int size = Math.max(1, r.num("pageSize", 10));
            int pages = Math.max(1, (rows.size() + size - 1) / size);
            return Reply.ok("result", Db.row("pageCount", String.valueOf(pages), "list", page(rows, r.num("page", 1), size)));
        });
        // a person's device changes, newest first; the admin has seen them from now on
        apis.put("imeiRecord/imeiDetails", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> p = db.first("users", "id", r.str("user_id"));
            if (p == null || !s(p.get("company_categroy_id")).equals(s(u.get("company_categroy_id"))))
                return Reply.ret(100, "该员工不存在");
            long from = r.str("start_time").isEmpty() ? Long.MIN_VALUE : day(r.str("start_time"), false);
            long to = r.str("end_time").isEmpty() ? Long.MAX_VALUE : day(r.str("end_time"), true);
            List<Map<String, Object>> requests = db.where("imei_requests", q -> s(p.get("id")).equals(s(q.get("user_id")))
                    && secs(q.get("time")) >= from && secs(q.get("time")) <= to);
            requests.sort(Comparator.comparingLong((Map<String, Object> x) -> secs(x.get("time"))).reversed());
            List<Map<String, Object>> msg = new ArrayList<>();
            for (Map<String, Object> q : requests) {
                msg.add(Db.row("id", q.get("id"), "old_brand", s(q.get("old_brand")), "submit_time", s(q.get("time")),
                        "now_brand", s(q.get("brand")), "old_submit_time", s(q.get("old_submit_time")), "is_read", s(q.get("is_read"))));
                q.put("is_read", "1");
            }
            return Reply.ok("msg", msg);
        });
        // approve a change: the user is bound to the phone asked for
        apis.put("imeiRecord/dealImei", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> q = db.first("imei_requests", "id", r.str("put_imei_id"));
            if (q == null || !s(q.get("user_id")).equals(r.str("user_id"))
                    || !s(q.get("company_categroy_id")).equals(s(u.get("company_categroy_id"))))
                return Reply.ret(100, "该申请不存在");
            if (!"0".equals(s(q.get("status")))) return Reply.ret(100, "该申请已处理");
            Map<String, Object> other = db.first("imei_bindings", "imei", q.get("imei"));
            if (other != null && !s(other.get("user_id")).equals(r.str("user_id"))) return Reply.ret(100, "该手机已与其他账号关联");
            Map<String, Object> binding = db.first("imei_bindings", "user_id", r.str("user_id"));
            if (binding == null) binding = db.insert("imei_bindings", Db.row("user_id", r.str("user_id")));
            binding.put("imei", q.get("imei"));
            binding.put("brand", q.get("brand"));
            binding.put("time", now());
            q.put("status", "1");
            q.put("is_read", "1");
            q.put("deal_user_id", s(u.get("id")));
            q.put("deal_time", now());
            return Reply.ok("msg", "变更成功");
        });
    }

    // ---- staff

    /** The departments the user may see (see the file comment). */
    static List<Map<String, Object>> scope(Db db, Map<String, Object> u) {
        String company = s(u.get("company_categroy_id")), rank = s(u.get("rank")), own = s(u.get("department_id"));
        return db.where("departments", d -> {
            if (!company.equals(s(d.get("company_categroy_id")))) return false;
            switch (rank) {
                case "30":
                    return true;
                case "3":
                    return s(d.get("domain_id")).equals(s(u.get("domain_id")));
                case "4":
                    return own.equals(s(d.get("id"))) || own.equals(s(d.get("parent_id")));
                default:
                    return own.equals(s(d.get("id")));
            }
        });
    }

    static boolean inScope(Db db, Map<String, Object> u, String departmentId) {
        for (Map<String, Object> d : scope(db, u)) if (departmentId.equals(s(d.get("id")))) return true;
        return false;
    }

    /** The people of a department as the staff lists read them. */
    static List<Map<String, Object>> people(Db db, Object departmentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : db.where("users", "department_id", departmentId)) {
            Map<String, Object> g = db.first("groups", "id", p.get("group_id"));
            out.add(Db.row("id", p.get("id"), "username", s(p.get("username")), "password", s(p.get("password")),
                    "name", s(p.get("name")), "phone", s(p.get("phone")), "group_id", s(p.get("group_id")),
                    "department_id", s(p.get("department_id")), "rank", s(p.get("rank")), "lever", s(p.get("lever")),
                    "item_name", power(p), "domain_id", s(p.get("domain_id")),
                    "company_categroy_id", s(p.get("company_categroy_id")),
                    "group", Db.row("id", g == null ? "" : s(g.get("id")), "name", g == null ? "" : s(g.get("name")))));
        }
        return out;
    }

    static String power(Map<String, Object> p) {
        if (p.containsKey("power")) return s(p.get("power"));
        int admin = "0123".indexOf(s(p.get("IsSuperAdmin")));
        return s(p.get("IsSuperAdmin")).length() == 1 && admin >= 0 ? POWERS[admin] : "";
    }

    static void setPower(Map<String, Object> p, String itemName) {
        p.put("power", itemName);
        for (int i = 0; i < POWERS.length; i++) if (POWERS[i].equals(itemName)) p.put("IsSuperAdmin", String.valueOf(i));
    }

    /** Managers (部门经理, 公司经理, 总经理) are shown apart in the lists. */
    static String lever(String rank) {
        return "3".equals(rank) || "4".equals(rank) || "30".equals(rank) ? "1" : "0";
    }

    static String group(String id) {
        return "0".equals(id) ? "" : id;
    }

    /** The city of a new person: the department's; else the one sent (a region id, or a city's name); else the adder's. */
    static String domain(Db db, Map<String, Object> department, String sent, Map<String, Object> adder) {
        if (department != null) return s(department.get("domain_id"));
        if (db.first("regions", "region_id", sent) != null) return sent;
        Map<String, Object> byName = db.first("regions", "local_name", sent);
        return byName != null ? s(byName.get("region_id")) : s(adder.get("domain_id"));
    }

    static String regionName(Db db, Object id) {
        Map<String, Object> region = db.first("regions", "region_id", id);
        return region == null ? "" : s(region.get("local_name"));
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    static boolean whole(String v) {
        return v.isEmpty() || "0".equals(v) || "全部".equals(v) || "全国".equals(v);
    }

    // ---- attendance

    /** The company's rules, oldest first. */
    static List<Map<String, Object>> rules(Db db, String company) {
        List<Map<String, Object>> list = db.where("work_times", "company_id", company);
        list.sort(Comparator.comparingLong(w -> secs(w.get("create_time"))));
        return list;
    }

    /** The rule in force at a time: the newest one set before it; null when there was none yet. */
    static Map<String, Object> rule(Db db, String company, long time) {
        Map<String, Object> in = null;
        for (Map<String, Object> w : rules(db, company)) if (secs(w.get("create_time")) <= time) in = w;
        return in;
    }

    /** {is_late, minutes}: "1" late, "2" early, "0" on time. With four punches a day, a 上班 sign after the morning's
     *  end is the afternoon's, and a 下班 sign before the afternoon's start is the morning's. */
    static String[] judge(Map<String, Object> rule, String type, long time) {
        if (rule == null) return new String[]{"0", "0"};
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time * 1000);
        long tod = c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND);
        boolean four = "2".equals(s(rule.get("status")));
        if ("1".equals(type)) {
            long target = secs(rule.get(four && tod >= secs(rule.get("morning_go_work")) ? "after_to_work" : "morning_to_work"));
            if (tod - target >= 60) return new String[]{"1", String.valueOf((tod - target) / 60)};
        } else if ("2".equals(type)) {
            long target = secs(rule.get(four && tod < secs(rule.get("after_to_work")) ? "morning_go_work" : "after_go_work"));
            if (target - tod >= 60) return new String[]{"2", String.valueOf((target - tod) / 60)};
        }
        return new String[]{"0", "0"};
    }

    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    // ---- device changes

    static String shown(Map<String, Object> request) {
        return "0".equals(s(request.get("status"))) ? "1" : "2";
    }

    // ---- values

    static String s(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    /** Now as the start area writes its times. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** A stored time in epoch seconds: digits as they are, or "yyyy-MM-dd HH:mm:ss" (local time). */
    static long secs(Object v) {
        String t = s(v).trim();
        if (t.matches("\\d+")) return Long.parseLong(t);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The first (or with end, the last) second of a day written as "2019-7-1". */
    static long day(String text, boolean end) {
        Matcher m = Pattern.compile("\\d+").matcher(text);
        int[] n = new int[3];
        for (int i = 0; i < 3 && m.find(); i++) n[i] = Integer.parseInt(m.group());
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(n[0], n[1] - 1, n[2], end ? 23 : 0, end ? 59 : 0, end ? 59 : 0);
        return c.getTimeInMillis() / 1000;
    }
}
