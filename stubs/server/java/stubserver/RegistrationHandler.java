/* Part of the server stand-in (see StubServer): company registration (register/*) and the departments of a
 * registered company (department/*). Companies, departments, regions and users are the tables of seed/core.json. */
package stubserver;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RegistrationHandler implements StubServer.Area {

    /** The company types in ChooseCompanyTypeActivity's order (its "status" 0-5). */
    static final String[] TYPES = {"运营", "销售", "供货", "配送", "生产", "服务"};

    @Override
    public void register(Map<String, StubServer.Api> apis, Db db) {
        apis.put("register/getAreaCity", r -> areas(db));
        // the registration's three pictures, sent before there is an account
        apis.put("file/uploadNew", r -> CustomersHandler.upload(db, r));
        apis.put("register/companyRegister", r -> register(db, r));
        apis.put("register/getStatus", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : db.where("companies", "id", u.get("company_categroy_id")))
                list.add(Db.row("name", c.get("name"), "status", "1"));
            return Reply.ok("msg", list);
        });
        apis.put("register/getChildDepartmentPeopleList", r -> {
            if (r.user() == null) return Reply.loginAgain();
            Map<String, Object> d = db.first("departments", "id", r.str("department_id"));
            if (d == null) return Reply.ret(100, "部门不存在");
            if ("1".equals(r.str("type"))) {
                // an empty department: ret 100, the answer the app's parser keeps a row for
                if (people(db, d.get("id")).isEmpty()) return Reply.ret(100, "该部门暂无人员");
                return Reply.ok("msg", Db.row("id", d.get("id"), "name", d.get("name"), "users", people(db, d.get("id"))));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : children(db, d.get("id")))
                list.add(Db.row("id", c.get("id"), "name", c.get("name"), "users", people(db, c.get("id"))));
            return list.isEmpty() ? Reply.ret(100, "暂无子部门") : Reply.ok("msg", list);
        });
        apis.put("department/getAllDepartmentList", r -> {
            if (r.user() == null) return Reply.loginAgain();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : db.where("departments", x -> r.str("companyId").equals(str(x.get("company_categroy_id")))
                    && "0".equals(str(x.get("parent_id"))))) {
                List<Map<String, Object>> childs = new ArrayList<>();
                for (Map<String, Object> c : children(db, d.get("id")))
                    childs.add(Db.row("id", c.get("id"), "name", c.get("name"), "is_select", selected(c)));
                list.add(Db.row("id", d.get("id"), "name", d.get("name"), "is_select", selected(d), "childs", childs));
            }
            return list.isEmpty() ? Reply.ret(100, "暂无部门") : Reply.ok("msg", list);
        });
        apis.put("department/saveDepartment", r -> saveDepartment(db, r));
        apis.put("department/editChildDepartment", r -> {
            if (r.user() == null) return Reply.loginAgain();
            Map<String, Object> d = db.first("departments", "id", r.str("depart_id"));
            if (d == null) return Reply.ret(100, "部门不存在");
            if (r.str("name").trim().isEmpty()) return Reply.ret(100, "部门名称不能为空");
            d.put("name", r.str("name").trim());
            return Reply.ok();
        });
        apis.put("department/delDepartment", r -> {
            if (r.user() == null) return Reply.loginAgain();
            Map<String, Object> d = db.first("departments", "id", r.str("id"));
            if (d == null) return Reply.ret(100, "部门不存在");
            List<Map<String, Object>> gone = new ArrayList<>(children(db, d.get("id")));
            gone.add(d);
            for (Map<String, Object> g : gone) {
                if (!people(db, g.get("id")).isEmpty()) return Reply.ret(100, "部门下还有人员，不能删除");
            }
            db.table("departments").removeAll(gone);
            return Reply.ok();
        });
    }

    private static String str(Object o) {
        return String.valueOf(o);
    }

    private static String selected(Map<String, Object> d) {
        return d.get("is_select") == null ? "1" : str(d.get("is_select"));
    }

    private static List<Map<String, Object>> children(Db db, Object id) {
        return db.where("departments", "parent_id", id);
    }

    private static List<Map<String, Object>> people(Db db, Object departmentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : db.where("users", "department_id", departmentId)) {
            Map<String, Object> g = db.first("groups", "id", u.get("group_id"));
            list.add(Db.row("id", u.get("id"), "username", u.get("username"), "password", u.get("password"),
                    "name", u.get("name"), "phone", u.get("phone"), "department_id", u.get("department_id"),
                    "domain_id", u.get("domain_id"), "group_id", u.get("group_id"), "groupname", g == null ? "" : g.get("name"),
                    "rank", u.get("rank"), "item_name", HrHandler.power(u)));
        }
        return list;
    }

    /** Provinces, each with its cities ("regions"). */
    private static Object areas(Db db) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : db.where("regions", "p_region_id", "0")) {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (Map<String, Object> c : db.where("regions", "p_region_id", p.get("region_id")))
                cities.add(Db.row("region_id", c.get("region_id"), "local_name", c.get("local_name")));
            list.add(Db.row("region_id", p.get("region_id"), "local_name", p.get("local_name"), "regions", cities));
        }
        return Reply.ok("msg", list);
    }

    /** A new (non-cooperating) company with its first user, the company's administrator. failure "1" = trial. */
    private static Object register(Db db, StubServer.Request r) throws Exception {
        String username = r.str("username").trim();
        if (username.isEmpty() || r.str("password").isEmpty() || r.str("name").trim().isEmpty())
            return Reply.ret(100, "注册信息不完整");
        if (db.first("users", "username", username) != null) return Reply.ret(100, "账号已存在");
        if (db.first("regions", "region_id", r.str("domain_id")) == null) return Reply.ret(100, "请选择所在地区");
        int type = r.num("status", -1);
        if (type < 0 || type >= TYPES.length) return Reply.ret(100, "请选择企业类型");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> company = db.insert("companies", Db.row("name", r.str("name").trim(), "is_cooperation", "0",
                "province_id", r.str("area_id"), "city_id", r.str("domain_id"),
                "domain", db.first("regions", "region_id", r.str("domain_id")).get("local_name"),
                "type", TYPES[type], "failure", "1".equals(r.str("failure")) ? "1" : "0", "create_time", now));
        // 4 characters, as the seed's YM01 and HN02: the HR screens cut them off the accounts they are put before
        company.put("company_num", String.format("RG%02d", db.table("companies").size()));
        Map<String, Object> department = db.insert("departments", Db.row("name", "总经办",
                "company_categroy_id", company.get("id"), "province_id", r.str("area_id"), "domain_id", r.str("domain_id"),
                "parent_id", "0", "is_select", "1"));
        Map<String, Object> user = db.insert("users", Db.row("username", username, "password", md5(r.str("password")),
                "token", UUID.randomUUID().toString().replace("-", ""), "name", r.str("name").trim(), "phone", r.str("phone"),
                "sex", "1", "IsSuperAdmin", "1", "rank", "30", "fly", "0", "lever", "1", "item_name", "管理员",
                "company_categroy_id", company.get("id"), "department_id", department.get("id"), "group_id", "",
                "domain_id", r.str("domain_id"), "iSMorning", "0", "HeadIcon", "", "Text", "", "status", "1"));
        user.put("qrCode", company.get("company_num") + "-" + user.get("id"));
        return Reply.ok();
    }

    /** New department (no id) or settings of one (id): its name, 统计 flag and children (names, comma separated). */
    private static Object saveDepartment(Db db, StubServer.Request r) {
        Map<String, Object> u = r.user();
        if (u == null) return Reply.loginAgain();
        String name = r.str("name").trim();
        if (name.isEmpty()) return Reply.ret(100, "部门名称不能为空");
        String company = r.str("companyId").isEmpty() ? str(u.get("company_categroy_id")) : r.str("companyId");
        Map<String, Object> d = r.str("id").isEmpty() ? null : db.first("departments", "id", r.str("id"));
        if (d == null) {
            d = db.insert("departments", Db.row("name", name, "company_categroy_id", company,
                    "domain_id", r.str("domain_id").isEmpty() ? u.get("domain_id") : r.str("domain_id"), "parent_id", "0"));
        }
        d.put("name", name);
        d.put("is_select", "1".equals(r.str("is_select")) ? "1" : "0");
        List<String> names = new ArrayList<>();
        for (String c : Arrays.asList(r.str("childs").split(","))) if (!c.trim().isEmpty()) names.add(c.trim());
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> c : children(db, d.get("id"))) {
            if (names.remove(str(c.get("name")))) kept.add(c);
            else if (people(db, c.get("id")).isEmpty()) db.table("departments").remove(c);
        }
        for (String c : names) {
            db.insert("departments", Db.row("name", c, "company_categroy_id", company, "domain_id", d.get("domain_id"),
                    "parent_id", d.get("id"), "is_select", d.get("is_select")));
        }
        return Reply.ok("msg", Db.row("depart_id", d.get("id")));
    }

    static String md5(String s) throws Exception {
        byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, b));
    }
}
