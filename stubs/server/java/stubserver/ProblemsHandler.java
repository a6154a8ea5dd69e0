/* Part of the server stand-in (see StubServer): the problems area (问题汇报 / 问题处理).
 *
 * Tables (seed/problems.json; departments and users are the core seed's):
 *   problems         id (the app's problem_id), user_id (who submitted it, users.id = the app's staffNum),
 *                    problem_title, problem_content, priority ("1".."5"), collaboration_department (the ids of the
 *                    departments asked to work on it, "10,11"), problem_lock ("0" 未解决, "1" 已解决),
 *                    create_time, update_time (unix seconds; update_time is when it was solved, "0" before)
 *   problem_records  what was written under a problem: id, problem_id, type ("0" 补充 by the submitter,
 *                    "1" 指令 by a manager, "2" 协同 by a department working on it), user_id, content, create_time
 *
 * department/getDepartmentNew gives the departments of a company but the asker's own (to hand a problem to),
 * department/getDepartmentInfoNew all departments of the asker's company. business/getBusinessProblemInfo lists a
 * person's problems: type "1" their own, "2" their department's, "3" those their department is asked to work on.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ProblemsHandler implements StubServer.Area {

    static final String SOLVED = "该问题已解决";

    @Override
    public void register(Map<String, StubServer.Api> apis, Db db) {
        apis.put("department/getDepartmentNew", r -> departments(db, r, true));
        apis.put("department/getDepartmentInfoNew", r -> departments(db, r, false));
        apis.put("plan/addProblemTwo", r -> submit(db, r));
        apis.put("business/getBusinessProblemInfo", r -> list(db, r));
        apis.put("plan/getQuestionDetails", r -> records(db, r));
        apis.put("plan/questionAdd", r -> addRecord(db, r, "0", r.str("question_content")));
        apis.put("plan/collaborationAddNew", r -> addRecord(db, r, "2", r.str("collaboration_content")));
        apis.put("plan/instructionAddNew", r -> {
            Object reply = addRecord(db, r, "1", r.str("instruction_content"));
            // an instruction names the departments that are to work on the problem from now on
            Map<String, Object> p = db.first("problems", "id", r.str("problem_id"));
            if (isOk(reply) && !r.str("collaboration_department").isEmpty())
                p.put("collaboration_department", r.str("collaboration_department"));
            return reply;
        });
        apis.put("plan/updateDepartment", r -> {
            if (r.user() == null) return Reply.loginAgain();
            Map<String, Object> p = db.first("problems", "id", r.str("problem_id"));
            if (p == null) return Reply.ret(-100, "暂无数据");
            p.put("collaboration_department", r.str("collaboration_department"));
            return Reply.ok();
        });
        apis.put("plan/updateProblem", r -> {
            if (r.user() == null) return Reply.loginAgain();
            Map<String, Object> p = db.first("problems", "id", r.str("problem_id"));
            if (p == null) return Reply.ret(-100, "暂无数据");
            if ("1".equals(s(p.get("problem_lock")))) return Reply.ret(100, SOLVED);
            p.put("problem_lock", "1");
            p.put("update_time", now());
            return Reply.ok();
        });
    }

    /** The departments of the company (company_category_id, else the asker's), without the asker's own when
     *  except is set. */
    static Object departments(Db db, StubServer.Request r, boolean except) {
        Map<String, Object> u = r.user();
        if (u == null) return Reply.loginAgain();
        String company = except && !r.str("company_category_id").isEmpty() ? r.str("company_category_id")
                : s(u.get("company_categroy_id"));
        List<Map<String, Object>> msg = new ArrayList<>();
        for (Map<String, Object> d : db.where("departments", "company_categroy_id", company)) {
            if (except && s(d.get("id")).equals(s(u.get("department_id")))) continue;
            msg.add(Db.row("id", d.get("id"), "name", d.get("name")));
        }
        if (msg.isEmpty()) return Reply.ret(100, "暂无部门");
        return Reply.ok("msg", msg);
    }

    static Object submit(Db db, StubServer.Request r) {
        Map<String, Object> u = r.user();
        if (u == null) return Reply.loginAgain();
        if (r.str("problem_title").trim().isEmpty() || r.str("problem_content").trim().isEmpty())
            return Reply.ret(100, "标题和内容不能为空");
        db.insert("problems", Db.row("user_id", u.get("id"), "problem_title", r.str("problem_title"),
                "problem_content", r.str("problem_content"), "priority", r.str("priority"),
                "collaboration_department", r.str("collaboration_department"), "problem_lock", "0",
                "create_time", now(), "update_time", "0"));
        return Reply.ok();
    }

    /** The problems of user_id (solved or not by problem_lock) of the kind type, newest first. */
    static Object list(Db db, StubServer.Request r) {
        if (r.user() == null) return Reply.loginAgain();
        Map<String, Object> who = db.first("users", "id", r.str("user_id"));
        if (who == null) return Reply.ret(-100, "暂无数据");
        String depart = s(who.get("department_id"));
        List<Map<String, Object>> found = db.where("problems", p -> {
            if (!r.str("problem_lock").equals(s(p.get("problem_lock")))) return false;
            Map<String, Object> by = db.first("users", "id", p.get("user_id"));
            switch (r.str("type")) {
                case "1":
                    return s(p.get("user_id")).equals(s(who.get("id")));
                case "2":
                    return by != null && depart.equals(s(by.get("department_id")));
                case "3":
                    return Arrays.asList(s(p.get("collaboration_department")).split(",")).contains(depart);
                default:
                    return false;
            }
        });
        if (found.isEmpty()) return Reply.ret(100, "暂无记录");
        found.sort((a, b) -> Long.compare(num(b.get("create_time")), num(a.get("create_time"))));
        List<Map<String, Object>> msg = new ArrayList<>();
        for (Map<String, Object> p : found) {
            Map<String, Object> by = db.first("users", "id", p.get("user_id"));
            Map<String, Object> dep = by == null ? null : db.first("departments", "id", by.get("department_id"));
            Map<String, Object> province = dep == null ? null : db.first("regions", "region_id", dep.get("province_id"));
            Map<String, Object> city = dep == null ? null : db.first("regions", "region_id", dep.get("domain_id"));
            msg.add(Db.row("problem_id", p.get("id"), "problem_title", p.get("problem_title"),
                    "problem_content", p.get("problem_content"), "priority", p.get("priority"),
                    "collaboration_department", p.get("collaboration_department"),
                    "create_time", p.get("create_time"), "update_time", p.get("update_time"),
                    "user_name", by == null ? "" : by.get("name"),
                    // the app writes 省 after the province itself
                    "area", province == null ? "" : s(province.get("local_name")).replaceAll("省$", ""),
                    "city", city == null ? "" : city.get("local_name"),
                    "department", dep == null ? "" : dep.get("name")));
        }
        return Reply.ok("msg", msg);
    }

    /** The records of one kind under a problem, oldest first; the content under the name the kind's list reads. */
    static Object records(Db db, StubServer.Request r) {
        if (r.user() == null) return Reply.loginAgain();
        String type = r.str("type");
        String key = "1".equals(type) ? "instruction_content" : "2".equals(type) ? "collaboration_content" : "question_content";
        List<Map<String, Object>> msg = new ArrayList<>();
        for (Map<String, Object> rec : db.where("problem_records", q -> s(q.get("problem_id")).equals(r.str("problem_id"))
                && s(q.get("type")).equals(type))) {
            Map<String, Object> by = db.first("users", "id", rec.get("user_id"));
            Map<String, Object> dep = by == null ? null : db.first("departments", "id", by.get("department_id"));
            msg.add(Db.row(key, rec.get("content"), "author", by == null ? "" : by.get("name"),
                    "group", dep == null ? "" : dep.get("name"), "create_time", rec.get("create_time")));
        }
        if (msg.isEmpty()) return Reply.ret(-100, "暂无数据");
        return Reply.ok("msg", msg);
    }

    /** Writes a record of the kind under an unsolved problem, as the signed-in user. */
    static Object addRecord(Db db, StubServer.Request r, String type, String content) {
        Map<String, Object> u = r.user();
        if (u == null) return Reply.loginAgain();
        Map<String, Object> p = db.first("problems", "id", r.str("problem_id"));
        if (p == null) return Reply.ret(-100, "暂无数据");
        if ("1".equals(s(p.get("problem_lock")))) return Reply.ret(100, SOLVED);
        if (content.trim().isEmpty()) return Reply.ret(100, "内容不能为空");
        db.insert("problem_records", Db.row("problem_id", p.get("id"), "type", type, "user_id", u.get("id"),
                "content", content, "create_time", now()));
        return Reply.ok();
    }

    static boolean isOk(Object reply) {
        return reply instanceof Map && "0".equals(s(((Map<?, ?>) reply).get("ret")));
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static long num(Object o) {
        try {
            return Long.parseLong(s(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
