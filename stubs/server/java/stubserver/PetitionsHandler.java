/* Part of the server stand-in (see StubServer): the petitions area (签呈).
 *
 * Part 1 (starting petitions): file/mulFileUpload keeps the pictures and files a form attaches and serves them back;
 * petitionNew/getApproverNew gives the company's tree of approvers (departments with their people),
 * petitionNew/inquireApprover finds approvers by name or account, petitionNew/addPetition stores a petition.
 *
 * Tables (part 2 lists, shows and approves from them):
 *   petitions           id, user_id (the starter, users.id = the app's staffNum), company_id, department_id,
 *                       type ("0" 通用 .. "14" 招聘, as the forms send it), message (the form's fields as the JSON text
 *                       the form sends), master_img (picture paths, "a,b"), file (attached files, "path:size:name,..."),
 *                       status ("2" 审核中 when started; the codes AdapterPetitionList shows), step (index in
 *                       petition_approvers of the approver whose turn it is), create_time
 *   petition_approvers  id, petition_id, user_id, sort ("0", "1", ... in the order the starter chose them),
 *                       status ("0" not decided yet), advice, examine_time
 * Uploaded files are served at "/" + their path ("uploads/..."), which the app prefixes with MySettings.ImageUrl.
 */
package stubserver;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PetitionsHandler implements StubServer.Area {

    @Override
    public void register(Map<String, StubServer.Api> apis, Db db) {
        apis.put("file/mulFileUpload", r -> upload(r, db));
        apis.put("petitionNew/getApproverNew", r -> approverTree(r, db));
        apis.put("petitionNew/inquireApprover", r -> findApprover(r, db));
        apis.put("petitionNew/addPetition", r -> addPetition(r, db));
    }

    /** The uploaded parts name0..name(file_size-1), each answered as "path:size:name" in "img", in that order. */
    static Object upload(StubServer.Request r, Db db) {
        if (r.user() == null) return Reply.loginAgain();
        int count = r.num("file_size", -1);
        if (count <= 0) return Reply.ret(100, "请选择文件");
        List<String> img = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Db.Stored s = r.files.get("name" + i);
            if (s == null) return Reply.ret(100, "文件上传失败");
            String path = "uploads" + s.path;
            db.files.put("/" + path, s);
            img.add(path + ":" + size(s.bytes.length) + ":" + s.filename);
        }
        return Reply.ok("img", img);
    }

    /** The requester's company: each department a group (type "0") of its people, and people with no department on
     *  their own (type "1"); the requester is not among them. */
    static Object approverTree(StubServer.Request r, Db db) {
        Map<String, Object> me = r.user();
        if (me == null) return Reply.loginAgain();
        Object company = me.get("company_categroy_id");
        List<Map<String, Object>> msg = new ArrayList<>();
        for (Map<String, Object> d : db.where("departments", "company_categroy_id", company)) {
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> u : colleagues(db, me)) {
                if (String.valueOf(d.get("id")).equals(String.valueOf(u.get("department_id")))) people.add(person(db, u));
            }
            msg.add(Db.row("type", "0", "id", d.get("id"), "name", d.get("name"), "dname", "", "people", people));
        }
        for (Map<String, Object> u : colleagues(db, me)) {
            if (db.first("departments", "id", u.get("department_id")) == null) {
                Map<String, Object> p = person(db, u);
                p.put("type", "1");
                msg.add(p);
            }
        }
        return Reply.ok("msg", msg);
    }

    /** Approvers of the requester's company whose name contains "name" and/or whose account is "username". */
    static Object findApprover(StubServer.Request r, Db db) {
        Map<String, Object> me = r.user();
        if (me == null) return Reply.loginAgain();
        String name = r.str("name").trim();
        String account = r.str("username").trim();
        List<Map<String, Object>> msg = new ArrayList<>();
        for (Map<String, Object> u : colleagues(db, me)) {
            if (!name.isEmpty() && !String.valueOf(u.get("name")).contains(name)) continue;
            if (!account.isEmpty() && !account.equals(String.valueOf(u.get("username")))) continue;
            msg.add(person(db, u));
        }
        return Reply.ok("msg", msg);
    }

    /** Stores the petition with its approvers, in the order given, the first one's turn. */
    static Object addPetition(StubServer.Request r, Db db) {
        Map<String, Object> me = r.user();
        if (me == null || !String.valueOf(me.get("id")).equals(r.str("user_id"))) return Reply.loginAgain();
        int type = r.num("type", -1);
        if (type < 0 || type > 14) return Reply.ret(100, "签呈类型错误");
        if (r.str("message").trim().isEmpty()) return Reply.ret(100, "签呈内容不能为空");
        List<Map<String, Object>> approvers = new ArrayList<>();
        for (String id : r.str("ids").split(",")) {
            Map<String, Object> u = db.first("users", "id", id.trim());
            if (u == null || !String.valueOf(u.get("company_categroy_id")).equals(String.valueOf(me.get("company_categroy_id")))) {
                return Reply.ret(100, "审批人不存在");
            }
            approvers.add(u);
        }
        for (String path : (r.str("master_img") + "," + r.str("file")).split(",")) {
            String p = path.split(":")[0].trim();
            if (!p.isEmpty() && !db.files.containsKey("/" + p)) return Reply.ret(100, "文件不存在");
        }
        Map<String, Object> petition = db.insert("petitions", Db.row("user_id", me.get("id"),
                "company_id", me.get("company_categroy_id"), "department_id", me.get("department_id"),
                "type", String.valueOf(type), "message", r.str("message"), "master_img", r.str("master_img"),
                "file", r.str("file"), "status", "2", "step", "0", "create_time", now()));
        for (int i = 0; i < approvers.size(); i++) {
            db.insert("petition_approvers", Db.row("petition_id", petition.get("id"), "user_id", approvers.get(i).get("id"),
                    "sort", String.valueOf(i), "status", "0", "advice", "", "examine_time", ""));
        }
        return Reply.ok("id", petition.get("id"));
    }

    /** The other people of the requester's company. */
    static List<Map<String, Object>> colleagues(Db db, Map<String, Object> me) {
        return db.where("users", u -> String.valueOf(u.get("company_categroy_id")).equals(String.valueOf(me.get("company_categroy_id")))
                && !String.valueOf(u.get("id")).equals(String.valueOf(me.get("id"))));
    }

    /** {id, name, dname}: the way the app shows (and sends back) an approver. */
    static Map<String, Object> person(Db db, Map<String, Object> u) {
        Map<String, Object> d = db.first("departments", "id", u.get("department_id"));
        return Db.row("id", u.get("id"), "name", u.get("name"), "dname", d == null ? "" : d.get("name"));
    }

    static String size(long length) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (length < 1024) return length + "B";
        if (length < 1024 * 1024) return df.format(length / 1024.0) + "KB";
        return df.format(length / (1024.0 * 1024)) + "MB";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
