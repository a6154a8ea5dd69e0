/* Part of the server stand-in (see StubServer): the shapes of its answers. */
package stubserver;

import java.util.Map;

public class Reply {

    /** {"ret": ret, "msg": msg} */
    public static Map<String, Object> ret(int ret, String msg) {
        return Db.row("ret", ret, "msg", msg);
    }

    /** {"ret": 0, "msg": "成功", then the given key, value pairs} */
    public static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = ret(0, "成功");
        m.putAll(Db.row(kv));
        return m;
    }

    /** {"ret": -24}: the app's "log in again" answer, for a request whose user or token is not known. */
    public static Map<String, Object> loginAgain() {
        return ret(-24, "请重新登录");
    }
}
