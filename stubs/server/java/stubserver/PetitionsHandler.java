/* Part of the server stand-in (see StubServer): the petitions area (签呈).
 *
 * Starting petitions: file/mulFileUpload keeps the pictures and files a form attaches and serves them back;
 * petitionNew/getApproverNew gives the company's tree of approvers (departments with their people),
 * petitionNew/inquireApprover finds approvers by name or account, petitionNew/addPetition stores a petition.
 *
 * Tables (the listing, showing and approving below read them):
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
        registerApprove(apis, db);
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

    /* ---- Listing, showing, withdrawing and approving the petitions addPetition stores ----
     * petition_approvers.status: "0" not decided yet, "1" agreed, "3" agreed and paid, "4" agreed, payment to confirm
     * (the last approver of a payment, expense or purchase petition), "5" transferred on, "6" refused; tag "2" marks an
     * approver a transfer added. The app (AdapterApprovalProcess) is answered "2" 待审 for "0" and "0" 不同意 for "6".
     * petitions.status stays "2" under review, then "0" refused, "1" agreed by all, "6" agreed by all and to be paid
     * (types 3, 4, 5), "5" paid, "7" voided by its starter (invalid_description, invalid_time).
     * petition_cosigns: petition_id, user_id (an approver put before the current one), by_user_id, add_advice, add_time.
     * red_dots (core): a row of kind "petition" (with petition_id) tells the starter the petition was decided or paid;
     * it is read when the starter opens the petition or voids it. The approver's dot is the petition waiting for them. */

    static final String[] KINDS = {"通用签呈", "领用签呈", "用车签呈", "付款签呈", "报销签呈", "采购签呈", "用证签呈", "用印签呈",
            "出差签呈", "加班签呈", "外出签呈", "转正签呈", "离职签呈", "请假签呈", "招聘签呈"};
    /** The field of each kind's message that a list shows (for 请假 the leave kind's code, which the list names). */
    static final String[] SUMMARY = {"title", "reason", "purpose", "purpose", "title", "goods", "name", "title", "origin",
            "origin", "origin", "regularworkerreason", "dimissionreason", "type", "dutyname"};

    static void registerApprove(Map<String, StubServer.Api> apis, Db db) {
        apis.put("petitionNew/listPetition", r -> listPetition(r, db));
        apis.put("petition/listPetitionNew", r -> listPetitionAll(r, db));
        apis.put("petitionNew/detailPetition", r -> detailPetition(r, db));
        apis.put("petition/detailPetition", r -> detailPetitionOld(r, db));
        apis.put("petitionNew/detailPetitionReceive", r -> detailReceive(r, db, true));
        apis.put("petition/manageDetailReceive", r -> detailReceive(r, db, false));
        apis.put("petitionNew/dealPetition", r -> dealPetition(r, db));
        apis.put("petitionNew/counterSign", r -> counterSign(r, db));
        apis.put("petitionNew/transferSign", r -> transferSign(r, db));
        apis.put("petitionNew/petitionPay", r -> petitionPay(r, db));
        apis.put("petitionNew/invalidPetition", r -> invalidPetition(r, db));
    }

    /** The signed-in user, who must be the user_id the request names (where it names one). */
    static Map<String, Object> signedIn(StubServer.Request r) {
        Map<String, Object> me = r.user();
        if (me == null || (r.param("user_id") != null && !s(me.get("id")).equals(r.str("user_id")))) return null;
        return me;
    }

    /** status "1": the petitions I started; "2": those that reached me as an approver; type and flage (the search's
     *  state: "3" under review, "4" done, "5" paid, "6" to be paid, "7" voided) narrow them; newest first, paged. */
    static Object listPetition(StubServer.Request r, Db db) {
        Map<String, Object> me = signedIn(r);
        if (me == null) return Reply.loginAgain();
        boolean mine = "1".equals(r.str("status"));
        String type = r.str("type"), flage = r.str("flage");
        return page(r, db, db.where("petitions", p -> (mine ? s(p.get("user_id")).equals(s(me.get("id"))) : reached(db, p, me))
                && (type.isEmpty() || type.equals(s(p.get("type")))) && inState(s(p.get("status")), flage)));
    }

    /** All the petitions I started or that reached me. */
    static Object listPetitionAll(StubServer.Request r, Db db) {
        Map<String, Object> me = signedIn(r);
        if (me == null) return Reply.loginAgain();
        return page(r, db, db.where("petitions", p -> s(p.get("user_id")).equals(s(me.get("id"))) || reached(db, p, me)));
    }

    static boolean inState(String status, String flage) {
        switch (flage) {
            case "": return true;
            case "3": return "2".equals(status) || "3".equals(status);
            case "4": return "0".equals(status) || "1".equals(status) || "4".equals(status);
            default: return flage.equals(status);
        }
    }

    static Object page(StubServer.Request r, Db db, List<Map<String, Object>> rows) {
        rows.sort((a, b) -> {
            int c = s(b.get("create_time")).compareTo(s(a.get("create_time")));
            return c != 0 ? c : Long.compare(num(b.get("id")), num(a.get("id")));
        });
        int size = Math.max(1, r.num("page_size", 10)), pageNo = Math.max(1, r.num("page_count", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (pageNo - 1) * size; i < Math.min(rows.size(), pageNo * size); i++) {
            Map<String, Object> p = rows.get(i);
            Map<String, Object> starter = db.first("users", "id", p.get("user_id"));
            int type = (int) num(p.get("type"));
            Object summary = type >= 0 && type < SUMMARY.length ? message(p).get(SUMMARY[type]) : null;
            list.add(Db.row("id", p.get("id"), "type", p.get("type"), "create_time", p.get("create_time"), "status", p.get("status"),
                    "uid", starter == null ? "" : starter.get("name"), "message", summary == null ? "" : s(summary)));
        }
        return Reply.ok("msg", Db.row("list", list, "total_page", String.valueOf(Math.max(1, (rows.size() + size - 1) / size))));
    }

    /** The starter's (or an approver's) view: the form as sent, the approval steps and the co-signs. Opening it reads
     *  the starter's news of it. */
    static Object detailPetition(StubServer.Request r, Db db) {
        Map<String, Object> me = signedIn(r);
        if (me == null) return Reply.loginAgain();
        Map<String, Object> p = visible(db, r.str("petition_id"), me);
        if (p == null) return Reply.ret(100, "签呈不存在");
        if (s(p.get("user_id")).equals(s(me.get("id")))) readDots(db, p);
        return Reply.ok("msg", Db.row("detail", Db.row("message", p.get("message"), "master_img", p.get("master_img"),
                "file", p.get("file")), "list", steps(db, p), "list1", cosigns(db, p)));
    }

    /** The same for the older screens, which read title and content on their own. */
    static Object detailPetitionOld(StubServer.Request r, Db db) {
        Map<String, Object> me = r.user();
        if (me == null) return Reply.loginAgain();
        Map<String, Object> p = visible(db, r.str("petition_id"), me);
        if (p == null) return Reply.ret(100, "签呈不存在");
        if (s(p.get("user_id")).equals(s(me.get("id")))) readDots(db, p);
        Map<String, Object> m = message(p);
        return Reply.ok("msg", Db.row("detail", Db.row("title", s(m.getOrDefault("title", "")),
                "content", s(m.getOrDefault("content", "")), "master_img", p.get("master_img"), "file", p.get("file")),
                "list", steps(db, p)));
    }

    /** The approver's view: who started it, when, from where, the form, the steps, and whether it is my turn (flag "1";
     *  the older api says so with status "2") or mine to confirm as paid (pay "4"). */
    static Object detailReceive(StubServer.Request r, Db db, boolean isNew) {
        Map<String, Object> me = signedIn(r);
        if (me == null) return Reply.loginAgain();
        Map<String, Object> p = db.first("petitions", "id", r.str("petition_id"));
        if (p == null || !reached(db, p, me)) return Reply.ret(100, "签呈不存在");
        Map<String, Object> starter = db.first("users", "id", p.get("user_id"));
        Map<String, Object> m = message(p);
        boolean turn = myTurn(db, p, me);
        String status = s(p.get("status"));
        if (!isNew) status = turn ? "2" : "2".equals(status) ? "3" : status;
        Map<String, Object> mine = null;
        for (Map<String, Object> a : approvers(db, p)) if (s(a.get("user_id")).equals(s(me.get("id")))) mine = a;
        String pay = "6".equals(s(p.get("status"))) && mine != null && "4".equals(s(mine.get("status"))) ? "4" : "0";
        return Reply.ok("msg", Db.row("flag", turn ? "1" : "0", "pay", pay,
                "detail", Db.row("name", starter == null ? "" : starter.get("name"), "title", s(m.getOrDefault("title", "")),
                        "content", s(m.getOrDefault("content", "")), "message", p.get("message"),
                        "invalid_description", s(p.getOrDefault("invalid_description", "")), "master_img", p.get("master_img"),
                        "file", p.get("file"), "create_time", p.get("create_time"), "domain", domain(db, starter), "status", status),
                "list", steps(db, p), "list1", cosigns(db, p)));
    }

    /** The approver whose turn it is agrees ("1") or refuses ("0", with a reason); the last agreement ends it. */
    static Object dealPetition(StubServer.Request r, Db db) {
        Map<String, Object> me = signedIn(r);
        if (me == null) return Reply.loginAgain();
        Map<String, Object> p = db.first("petitions", "id", r.str("petition_id"));
        if (p == null) return Reply.ret(100, "签呈不存在");
        if (!myTurn(db, p, me)) return Reply.ret(100, "当前不是您审批该签呈");
        String decision = r.str("status"), advice = r.str("advice");
        if (!"0".equals(decision) && !"1".equals(decision)) return Reply.ret(100, "审批结果错误");
        if ("0".equals(decision) && advice.trim().isEmpty()) return Reply.ret(100, "请输入审批意见");
        if (advice.length() > 200) return Reply.ret(100, "审批意见不能超过200字");
        List<Map<String, Object>> list = approvers(db, p);
        int step = (int) num(p.get("step"));
        Map<String, Object> a = list.get(step);
        a.put("advice", advice);
        a.put("examine_time", now());
        if ("0".equals(decision)) {
            a.put("status", "6");
            p.put("status", "0");
            notifyStarter(db, p, "未通过审批");
        } else if (step + 1 < list.size()) {
            a.put("status", "1");
            p.put("step", String.valueOf(step + 1));
        } else {
            boolean toPay = PAY_TYPES.contains(s(p.get("type")));
            a.put("status", toPay ? "4" : "1");
            p.put("status", toPay ? "6" : "1");
            p.put("step", String.valueOf(step + 1));
            notifyStarter(db, p, "已审批通过");
        }
        return Reply.ok();
    }

    /** 加签: the approver whose turn it is puts others before themself ("id,note;id,note"); their turn comes first. */
    static Object counterSign(StubServer.Request r, Db db) {
        Map<String, Object> me = signedIn(r);
        if (me == null) return Reply.loginAgain();
        Map<String, Object> p = db.first("petitions", "id", r.str("petition_id"));
        if (p == null) return Reply.ret(100, "签呈不存在");
        if (!myTurn(db, p, me)) return Reply.ret(100, "当前不是您审批该签呈");
        List<Map<String, Object>> people = new ArrayList<>();
        List<String> notes = new ArrayList<>();
        for (String part : r.str("add_msg").split(";")) {
            if (part.trim().isEmpty()) continue;
            int comma = part.indexOf(',');
            Map<String, Object> u = approverOf(db, me, comma < 0 ? part : part.substring(0, comma));
            if (u == null) return Reply.ret(100, "审批人不存在");
            String note = comma < 0 ? "" : part.substring(comma + 1);
            if (note.trim().isEmpty()) return Reply.ret(100, "请输入加签意见");
            people.add(u);
            notes.add(note);
        }
        if (people.isEmpty()) return Reply.ret(100, "请选择审批人");
        int step = (int) num(p.get("step"));
        insertApprovers(db, p, step, people, "1");
        for (int i = 0; i < people.size(); i++) {
            db.insert("petition_cosigns", Db.row("petition_id", p.get("id"), "user_id", people.get(i).get("id"),
                    "by_user_id", me.get("id"), "add_advice", notes.get(i), "add_time", now()));
        }
        return Reply.ok();
    }

    /** 转签: the approver whose turn it is passes it on, with a note, to others put right after themself. */
    static Object transferSign(StubServer.Request r, Db db) {
        Map<String, Object> me = signedIn(r);
        if (me == null) return Reply.loginAgain();
        Map<String, Object> p = db.first("petitions", "id", r.str("petition_id"));
        if (p == null) return Reply.ret(100, "签呈不存在");
        if (!myTurn(db, p, me)) return Reply.ret(100, "当前不是您审批该签呈");
        if (r.str("advice").trim().isEmpty()) return Reply.ret(100, "请录入审批意见后进行转签");
        List<Map<String, Object>> people = new ArrayList<>();
        for (String id : r.str("tranfer_id").split(",")) {
            if (id.trim().isEmpty()) continue;
            Map<String, Object> u = approverOf(db, me, id);
            if (u == null) return Reply.ret(100, "审批人不存在");
            people.add(u);
        }
        if (people.isEmpty()) return Reply.ret(100, "请选择审批人");
        int step = (int) num(p.get("step"));
        Map<String, Object> a = approvers(db, p).get(step);
        a.put("status", "5");
        a.put("advice", r.str("advice"));
        a.put("examine_time", now());
        insertApprovers(db, p, step + 1, people, "2");
        p.put("step", String.valueOf(step + 1));
        return Reply.ok();
    }

    /** The last approver of an agreed payment, expense or purchase petition confirms it was paid. */
    static Object petitionPay(StubServer.Request r, Db db) {
        Map<String, Object> me = signedIn(r);
        if (me == null) return Reply.loginAgain();
        Map<String, Object> p = db.first("petitions", "id", r.str("petition_id"));
        if (p == null) return Reply.ret(100, "签呈不存在");
        Map<String, Object> mine = null;
        for (Map<String, Object> a : approvers(db, p)) if (s(a.get("user_id")).equals(s(me.get("id")))) mine = a;
        if (!"6".equals(s(p.get("status"))) || mine == null || !"4".equals(s(mine.get("status"))))
            return Reply.ret(100, "该签呈无需您确认支付");
        mine.put("status", "3");
        p.put("status", "5");
        p.put("pay_time", now());
        notifyStarter(db, p, "已支付");
        return Reply.ok();
    }

    /** 作废: the starter withdraws their own petition with a reason. */
    static Object invalidPetition(StubServer.Request r, Db db) {
        Map<String, Object> me = r.user();
        if (me == null) return Reply.loginAgain();
        Map<String, Object> p = db.first("petitions", "id", r.str("id"));
        if (p == null || !s(p.get("user_id")).equals(s(me.get("id")))) return Reply.ret(100, "只能作废自己发起的签呈");
        if ("7".equals(s(p.get("status")))) return Reply.ret(100, "该签呈已作废");
        String reason = r.str("invalid_description");
        if (reason.trim().isEmpty()) return Reply.ret(100, "请输入作废原因");
        if (reason.length() > 200) return Reply.ret(100, "作废原因不能超过200字");
        p.put("status", "7");
        p.put("invalid_description", reason);
        p.put("invalid_time", now());
        readDots(db, p);
        return Reply.ok();
    }

    static final java.util.Set<String> PAY_TYPES = new java.util.HashSet<>(java.util.Arrays.asList("3", "4", "5"));

    /** The petition's approvers in their order. */
    static List<Map<String, Object>> approvers(Db db, Map<String, Object> p) {
        List<Map<String, Object>> list = db.where("petition_approvers", "petition_id", p.get("id"));
        list.sort((a, b) -> Long.compare(num(a.get("sort")), num(b.get("sort"))));
        return list;
    }

    /** Whether the petition has come to this user as an approver (their turn now, or already had; one who put
     *  co-signers before themself had it too). */
    static boolean reached(Db db, Map<String, Object> p, Map<String, Object> u) {
        List<Map<String, Object>> list = approvers(db, p);
        for (int i = 0; i < list.size() && i <= num(p.get("step")); i++)
            if (s(list.get(i).get("user_id")).equals(s(u.get("id")))) return true;
        return !db.where("petition_cosigns", c -> s(c.get("petition_id")).equals(s(p.get("id")))
                && s(c.get("by_user_id")).equals(s(u.get("id")))).isEmpty();
    }

    static boolean myTurn(Db db, Map<String, Object> p, Map<String, Object> u) {
        List<Map<String, Object>> list = approvers(db, p);
        int step = (int) num(p.get("step"));
        return "2".equals(s(p.get("status"))) && step < list.size() && s(list.get(step).get("user_id")).equals(s(u.get("id")))
                && "0".equals(s(list.get(step).get("status")));
    }

    /** The petition if this user started it or is one of its approvers. */
    static Map<String, Object> visible(Db db, String id, Map<String, Object> u) {
        Map<String, Object> p = db.first("petitions", "id", id);
        if (p == null) return null;
        if (s(p.get("user_id")).equals(s(u.get("id")))) return p;
        for (Map<String, Object> a : approvers(db, p)) if (s(a.get("user_id")).equals(s(u.get("id")))) return p;
        return null;
    }

    /** A colleague of mine (same company, not me) who can be made an approver. */
    static Map<String, Object> approverOf(Db db, Map<String, Object> me, String id) {
        Map<String, Object> u = db.first("users", "id", id.trim());
        if (u == null || !s(u.get("company_categroy_id")).equals(s(me.get("company_categroy_id")))
                || s(u.get("id")).equals(s(me.get("id")))) return null;
        return u;
    }

    /** Puts the people in at position "at" of the approvers, moving the later ones down. */
    static void insertApprovers(Db db, Map<String, Object> p, int at, List<Map<String, Object>> people, String tag) {
        for (Map<String, Object> a : approvers(db, p))
            if (num(a.get("sort")) >= at) a.put("sort", String.valueOf(num(a.get("sort")) + people.size()));
        for (int i = 0; i < people.size(); i++) {
            db.insert("petition_approvers", Db.row("petition_id", p.get("id"), "user_id", people.get(i).get("id"),
                    "sort", String.valueOf(at + i), "status", "0", "advice", "", "examine_time", "", "tag", tag));
        }
    }

    /** The approval steps as AdapterApprovalProcess shows them. */
    static List<Map<String, Object>> steps(Db db, Map<String, Object> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : approvers(db, p)) {
            Map<String, Object> u = db.first("users", "id", a.get("user_id"));
            String st = s(a.get("status"));
            list.add(Db.row("name", u == null ? "" : u.get("name"), "status", "0".equals(st) ? "2" : "6".equals(st) ? "0" : st,
                    "examine_time", a.get("examine_time"), "advice", a.get("advice"), "domain", domain(db, u),
                    "tag", s(a.getOrDefault("tag", "1"))));
        }
        return list;
    }

    /** The co-signs (加签) as AdapterApprovalJiaQian shows them. */
    static List<Map<String, Object>> cosigns(Db db, Map<String, Object> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : db.where("petition_cosigns", "petition_id", p.get("id"))) {
            Map<String, Object> u = db.first("users", "id", c.get("user_id"));
            list.add(Db.row("name", u == null ? "" : u.get("name"), "add_time", c.get("add_time"),
                    "add_advice", c.get("add_advice"), "domain", domain(db, u)));
        }
        return list;
    }

    /** "city department" of a user, e.g. "济南市 济南市场部". */
    static String domain(Db db, Map<String, Object> u) {
        if (u == null) return "";
        Map<String, Object> city = db.first("regions", "region_id", u.get("domain_id"));
        Map<String, Object> d = db.first("departments", "id", u.get("department_id"));
        return ((city == null ? "" : s(city.get("local_name"))) + " " + (d == null ? "" : s(d.get("name")))).trim();
    }

    /** The form's fields (the message the form sent, a JSON object); empty where it is not one. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> message(Map<String, Object> p) {
        try {
            Map<String, Object> m = StubServer.GSON.fromJson(s(p.get("message")), Map.class);
            return m != null ? m : new java.util.HashMap<>();
        } catch (RuntimeException notJson) {
            return new java.util.HashMap<>();
        }
    }

    /** News for the starter: their petition was decided or paid (the dot on their 签呈审批 tile). */
    static void notifyStarter(Db db, Map<String, Object> p, String what) {
        int type = (int) num(p.get("type"));
        db.insert("red_dots", Db.row("kind", "petition", "user_id", p.get("user_id"), "petition_id", p.get("id"),
                "description", "您的" + (type >= 0 && type < KINDS.length ? KINDS[type] : "签呈") + what, "is_read", "0",
                "time", now()));
    }

    /** The starter has seen the news of this petition. */
    static void readDots(Db db, Map<String, Object> p) {
        for (Map<String, Object> d : db.where("red_dots", q -> "petition".equals(q.get("kind"))
                && s(p.get("id")).equals(s(q.get("petition_id"))) && s(p.get("user_id")).equals(s(q.get("user_id")))))
            d.put("is_read", "1");
    }

    static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static long num(Object o) {
        try {
            return Long.parseLong(s(o).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
