/* Part of the server stand-in (see StubServer): goods, ordering and delivery (orders/*, deliver/*, and the signing
 * map's list of shops, neighbors/showAroundStoresNew with flag "1"; without it that api is the customers').
 * Data: shops (member_id, shopname, name = owner, addr, mobile, longitude, latitude, company_categroy_id) and
 * suppliers (id = uid / company_id, company_name, address, linkman_tel, longitude, latitude) are the customers' (seed
 * customers.json); the rest is seed/goods.json:
 * goods (id = goods_id, barcode, name, price, stock, lowest_buy_num, company_id = supplier, arrive_time),
 * purchases (goods put in a shop's cart by orders/addGoodsNew: goods_id, member_id = shop, num, user_id,
 * goods_company, goods_name, orders_money, add_time),
 * cars (id = car_id, car_name, driver, company_categroy_id),
 * trips (a car taken by a delivery user: status "0" chosen and loading, "1" departed, "2" closed, "3" given up),
 * orders (delivery orders: order_id = the text of its QR code, member_id = shop, total_amount, receivable, goods
 * [{name, count, small_pic}], status "0" waiting, "1" loaded on a trip, "2" signed; trip_id, user_id = who loaded
 * it, order_pay ("1" nothing to collect, "2" to collect), pay_sign_status once signed: "1" to be collected by the
 * supervisor, "2" collected, "3" nothing to collect; "0" before).
 * Times are Unix seconds, as the app formats them. Distances (range) are kilometres. */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GoodsHandler implements StubServer.Area {

    @Override
    public void register(Map<String, StubServer.Api> apis, Db db) {
        // ---- delivery: pick a car, load orders by their QR code, depart, sign, close the car ----
        apis.put("deliver/carsNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> trip = openTrip(db, u);
            if (trip != null && "0".equals(trip.get("status")))
                return Db.row("ret", 2, "msg", "您已选择车辆", "result", list(Db.row("car_id", trip.get("car_id"), "car_name", trip.get("car_name"))));
            if (trip != null) return Reply.ret(10, "您已发车");
            List<Map<String, Object>> cars = db.where("cars", "company_categroy_id", u.get("company_categroy_id"));
            if (cars.isEmpty()) return Reply.ret(100, "贵公司暂无登记车辆");
            List<Map<String, Object>> free = new ArrayList<>();
            for (Map<String, Object> car : cars) {
                if (carTrip(db, car.get("id")) == null)
                    free.add(Db.row("car_id", car.get("id"), "car_name", car.get("car_name"),
                            "car_driver_name", car.get("car_driver_name"), "car_driver_phone", car.get("car_driver_phone")));
            }
            if (free.isEmpty()) return Reply.ret(28, "暂无空闲车辆");
            return Reply.ok("result", free);
        });
        apis.put("deliver/batchNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> car = db.first("cars", "id", r.str("car_id"));
            if (car == null || !same(car.get("company_categroy_id"), u.get("company_categroy_id")))
                return Reply.ret(100, "车辆不存在");
            if (openTrip(db, u) != null) return Reply.ret(100, "您已选择车辆");
            if (carTrip(db, car.get("id")) != null) return Reply.ret(100, "该车辆已被选用");
            Map<String, Object> trip = db.insert("trips", Db.row("car_id", car.get("id"), "car_name", car.get("car_name"),
                    "car_driver_name", r.str("car_driver_name"), "car_driver_phone", r.str("car_driver_phone"),
                    "user_id", u.get("id"), "company_categroy_id", u.get("company_categroy_id"), "status", "0",
                    "create_time", now(), "depart_time", "0", "finish_time", "0"));
            return Reply.ok("result", trip.get("id"));
        });
        apis.put("deliver/orderNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> o = order(db, u, r.str("order_id"));
            if (o == null) return Reply.ret(100, "订单明细不存在");
            Map<String, Object> shop = shop(db, o);
            return Reply.ok("result", Db.row("order_id", o.get("order_id"), "shopname", shop.get("shopname"),
                    "longitude", shop.get("longitude"), "latitude", shop.get("latitude"), "tel", shop.get("mobile"),
                    "address", shop.get("addr"), "remarks", o.get("remarks"), "goods", o.get("goods"),
                    "total_amount", o.get("total_amount"), "receivable", o.get("receivable")));
        });
        // an order scanned onto the car chosen (发货)
        apis.put("deliver/recordNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> trip = openTrip(db, u);
            if (trip == null || !"0".equals(trip.get("status")) || !same(trip.get("car_id"), r.str("car_id")))
                return Reply.ret(100, "请先选择车辆");
            Map<String, Object> o = order(db, u, r.str("order_id"));
            if (o == null || !"0".equals(o.get("status"))) return Reply.ret(100, "该订单已扫描");
            o.put("status", "1");
            o.put("trip_id", trip.get("id"));
            o.put("user_id", u.get("id"));
            o.put("order_pay", r.str("order_pay"));
            o.put("record_time", now());
            return Reply.ok();
        });
        // 发车: the chosen car leaves with what it has loaded
        apis.put("deliver/deliveryNoteNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> trip = openTrip(db, u);
            if (trip == null || !"0".equals(trip.get("status")) || tripOrders(db, trip, "1").isEmpty())
                return Reply.ret(100, "发货信息查询失败或已发车");
            trip.put("status", "1");
            trip.put("depart_time", now());
            return Reply.ok("result", Db.row("trip_id", trip.get("id"), "count", String.valueOf(tripOrders(db, trip, "1").size())));
        });
        // flag "1": give the chosen car back (更换车辆) before departing; flag "0": close the departed car (收车).
        // Orders still unsigned go back to waiting.
        apis.put("deliver/finishNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> trip = openTrip(db, u);
            if ("1".equals(r.str("flag"))) {
                if (trip == null) return Reply.ret(10, "请重新选择车辆");
                if (!"0".equals(trip.get("status"))) return Reply.ret(100, "已发车，不能更换车辆");
                trip.put("status", "3");
            } else {
                if (trip == null || !"1".equals(trip.get("status"))) return Reply.ret(100, "已收车");
                trip.put("status", "2");
            }
            trip.put("finish_time", now());
            for (Map<String, Object> o : tripOrders(db, trip, "1")) {
                o.put("status", "0");
                o.put("trip_id", "");
                o.put("user_id", "");
                o.put("record_time", "0");
            }
            return Reply.ok();
        });
        // the shops the car chosen or departed still has to deliver to (路线设置)
        apis.put("deliver/allPositionNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> trip = openTrip(db, u);
            List<Map<String, Object>> shops = new ArrayList<>();
            if (trip != null) {
                for (Map<String, Object> s : tripShops(db, trip)) {
                    shops.add(Db.row("member_id", s.get("member_id"), "shopname", s.get("shopname"), "mobile", s.get("mobile"),
                            "addr", s.get("addr"), "longitude", s.get("longitude"), "latitude", s.get("latitude")));
                }
            }
            return Reply.ok("result", Db.row("member_coordinate", shops));
        });
        // 签收: payMent = the receivable; is_paySign "2" collected by the deliverer, "1" by the supervisor later,
        // "0" nothing to collect
        apis.put("deliver/deliverPaySignNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> o = order(db, u, r.str("order_id"));
            if (o == null) return Reply.ret(110, "订单不存在");
            if ("2".equals(o.get("status"))) return Reply.ret(100, "已签收");
            Map<String, Object> trip = openTrip(db, u);
            if (trip == null || !"1".equals(trip.get("status")) || !same(trip.get("id"), o.get("trip_id")))
                return Reply.ret(110, "该订单不在本车次");
            o.put("status", "2");
            o.put("sign_for_time", now());
            o.put("is_paysign", r.str("is_paySign"));
            o.put("pay_money", r.str("payMent"));
            o.put("pay_sign_status", money(o.get("receivable")) == 0 ? "3" : "2".equals(r.str("is_paySign")) ? "2" : "1");
            return Reply.ok();
        });
        // 发货记录: the orders this user loaded, newest first, 20 a page
        apis.put("deliver/deliverListNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            List<Map<String, Object>> mine = db.where("orders", o -> same(o.get("user_id"), u.get("id"))
                    && ("1".equals(o.get("status")) || "2".equals(o.get("status"))));
            mine.sort(Comparator.comparingLong((Map<String, Object> o) -> num(o.get("record_time"))).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : page(mine, r.num("page", 1), 20)) {
                Map<String, Object> trip = db.first("trips", "id", o.get("trip_id"));
                rows.add(listRow(db, o, "depart_time", trip == null ? "0" : trip.get("depart_time")));
            }
            return Reply.ok("result", rows);
        });
        // 签收记录: type "1" signed by this user (by sign date), "2" loaded by this user and not signed yet
        apis.put("deliver/deliverSignListNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            boolean signed = "1".equals(r.str("type"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : db.table("orders")) {
                if (!same(o.get("user_id"), u.get("id")) || !(signed ? "2" : "1").equals(o.get("status"))) continue;
                if (!within(o.get(signed ? "sign_for_time" : "record_time"), r.str("start_time"), r.str("end_time"))) continue;
                found.add(o);
            }
            String key = signed ? "sign_for_time" : "record_time";
            found.sort(Comparator.comparingLong((Map<String, Object> o) -> num(o.get(key))).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : page(found, r.num("page", 1), r.num("pageCount", 20)))
                rows.add(listRow(db, o, "sign_for_time", o.get("sign_for_time")));
            return Reply.ok("result", rows);
        });

        // ---- shops around a point: the customers' answer, but flag "1" is the signing map: the shops of the
        // user's departed car (ret 10 while it has not departed) ----
        StubServer.Api aroundStores = apis.get("neighbors/showAroundStoresNew");
        apis.put("neighbors/showAroundStoresNew", r -> {
            if (!"1".equals(r.str("flag"))) return aroundStores.handle(r);
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> trip = openTrip(db, u);
            if (trip == null) return Reply.ret(100, "车次不存在");
            Map<String, Object> car = Db.row("car_id", trip.get("car_id"), "car_name", trip.get("car_name"));
            if ("0".equals(trip.get("status"))) return Db.row("ret", 10, "msg", "请发车后再签收", "car", car);
            return Reply.ok("car", car, "list", around(tripShops(db, trip), r, "member_id", "shopname", "name", "addr", "mobile"));
        });

        // ---- ordering: a shop's goods from a supplier ----
        // the suppliers of a scanned barcode, for the shop memberId
        apis.put("orders/getGoodsListNew", r -> {
            if (r.user() == null) return Reply.loginAgain();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : db.where("goods", "barcode", r.str("barCord").trim())) {
                Map<String, Object> s = db.first("suppliers", "id", g.get("company_id"));
                if (s == null) continue;
                rows.add(Db.row("company_id", s.get("id"), "goods_id", g.get("id"), "member_id", r.str("memberId"),
                        "company_name", s.get("company_name"), "company_address", s.get("address")));
            }
            if (rows.isEmpty()) return Reply.ret(100, "暂无供应商供应此商品");
            return Reply.ok("msg", rows);
        });
        apis.put("orders/getGoodsInfoNew", r -> {
            if (r.user() == null) return Reply.loginAgain();
            for (Map<String, Object> g : db.where("goods", "barcode", r.str("barCord").trim())) {
                if (!same(g.get("company_id"), r.str("companyId"))) continue;
                Map<String, Object> s = db.first("suppliers", "id", g.get("company_id"));
                return Reply.ok("msg", Db.row("barcode", g.get("barcode"), "goods_id", g.get("id"), "price", g.get("price"),
                        "company_id", g.get("company_id"), "lowest_buy_num", g.get("lowest_buy_num"), "name", g.get("name"),
                        "stock", g.get("stock"), "big_pic", g.get("big_pic"), "spec", g.get("spec"),
                        "company_name", s == null ? "" : s.get("company_name")));
            }
            return Reply.ret(100, "暂无此商品");
        });
        // 加入购物车
        apis.put("orders/addGoodsNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            Map<String, Object> g = db.first("goods", "id", r.str("goodsId"));
            if (g == null || !same(g.get("barcode"), r.str("barcode"))) return Reply.ret(100, "暂无此商品");
            long n = num(r.str("num"));
            if (n < num(g.get("lowest_buy_num"))) return Reply.ret(100, "不能低于最少购买数量");
            if (n > num(g.get("stock"))) return Reply.ret(100, "库存不足");
            db.insert("purchases", Db.row("goods_id", g.get("id"), "barcode", g.get("barcode"), "goods_name", r.str("goods_name"),
                    "member_id", r.str("memberId"), "num", String.valueOf(n), "user_id", u.get("id"),
                    "company_id", u.get("company_categroy_id"), "goods_company", r.str("goods_company"),
                    "orders_money", r.str("orders_money"), "add_time", now()));
            return Reply.ok();
        });
        // 商品列表: goods whose name holds the text
        apis.put("orders/searchGoodsNew", r -> {
            if (r.user() == null) return Reply.loginAgain();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : db.where("goods", x -> String.valueOf(x.get("name")).contains(r.str("goods_name").trim())))
                rows.add(goodsRow(db, g));
            if (rows.isEmpty()) return Reply.ret(100, "暂无此商品");
            return Reply.ok("msg", rows);
        });
        // 新品到货: the 20 goods that arrived last
        apis.put("orders/newGoodsNew", r -> {
            if (r.user() == null) return Reply.loginAgain();
            List<Map<String, Object>> goods = new ArrayList<>(db.table("goods"));
            goods.sort(Comparator.comparingLong((Map<String, Object> g) -> num(g.get("arrive_time"))).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : page(goods, 1, 20)) rows.add(goodsRow(db, g));
            if (rows.isEmpty()) return Reply.ret(100, "暂无新品");
            return Reply.ok("msg", rows);
        });
        // 订单列表: what this user put in carts, by date range and goods name (empty = any)
        apis.put("orders/orderListNew", r -> {
            Map<String, Object> u = r.user();
            if (u == null) return Reply.loginAgain();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : db.where("purchases", "user_id", u.get("id"))) {
                if (!String.valueOf(p.get("goods_name")).contains(r.str("goods_name").trim())) continue;
                if (!within(p.get("add_time"), r.str("start_time"), r.str("end_time"))) continue;
                rows.add(Db.row("goods_name", p.get("goods_name"), "num", p.get("num"), "orders_money", p.get("orders_money"),
                        "goods_company", p.get("goods_company"), "add_time", p.get("add_time")));
            }
            rows.sort(Comparator.comparingLong((Map<String, Object> p) -> num(p.get("add_time"))).reversed());
            if (rows.isEmpty()) return Reply.ret(100, "暂无订单");
            return Reply.ok("msg", rows);
        });
    }

    /** The user's car in use: chosen (status "0") or departed ("1"). */
    private static Map<String, Object> openTrip(Db db, Map<String, Object> u) {
        List<Map<String, Object>> trips = db.where("trips", t -> same(t.get("user_id"), u.get("id"))
                && ("0".equals(t.get("status")) || "1".equals(t.get("status"))));
        return trips.isEmpty() ? null : trips.get(trips.size() - 1);
    }

    /** The trip a car is in use for, or null when it is free. */
    private static Map<String, Object> carTrip(Db db, Object carId) {
        List<Map<String, Object>> trips = db.where("trips", t -> same(t.get("car_id"), carId)
                && ("0".equals(t.get("status")) || "1".equals(t.get("status"))));
        return trips.isEmpty() ? null : trips.get(0);
    }

    private static List<Map<String, Object>> tripOrders(Db db, Map<String, Object> trip, String status) {
        return db.where("orders", o -> same(o.get("trip_id"), trip.get("id")) && status.equals(o.get("status")));
    }

    /** The shops of the orders loaded on the trip and not signed yet, each once. */
    private static List<Map<String, Object>> tripShops(Db db, Map<String, Object> trip) {
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map<String, Object> o : tripOrders(db, trip, "1")) {
            Map<String, Object> s = shop(db, o);
            if (!shops.contains(s)) shops.add(s);
        }
        return shops;
    }

    /** An order of the user's company. */
    private static Map<String, Object> order(Db db, Map<String, Object> u, String orderId) {
        Map<String, Object> o = db.first("orders", "order_id", orderId.trim());
        return o != null && same(o.get("company_categroy_id"), u.get("company_categroy_id")) ? o : null;
    }

    private static Map<String, Object> shop(Db db, Map<String, Object> o) {
        Map<String, Object> s = db.first("shops", "member_id", o.get("member_id"));
        return s != null ? s : Db.row("member_id", o.get("member_id"), "shopname", "", "name", "", "addr", "", "mobile", "",
                "longitude", "", "latitude", "");
    }

    private static Map<String, Object> listRow(Db db, Map<String, Object> o, String timeKey, Object time) {
        Map<String, Object> s = shop(db, o);
        return Db.row("order_id", o.get("order_id"), "shopname", s.get("shopname"), "member", s.get("name"),
                "longitude", s.get("longitude"), "latitude", s.get("latitude"), timeKey, time,
                "pay_sign_status", o.get("pay_sign_status"));
    }

    private static Map<String, Object> goodsRow(Db db, Map<String, Object> g) {
        Map<String, Object> s = db.first("suppliers", "id", g.get("company_id"));
        return Db.row("goods_id", g.get("id"), "barcode", g.get("barcode"), "name", g.get("name"), "price", g.get("price"),
                "stock", g.get("stock"), "company_name", s == null ? "" : s.get("company_name"), "arrive_time", g.get("arrive_time"));
    }

    /** The rows within range km of the request's latitude / longitude, nearest first, at most per_page (if given);
     *  each as the given fields plus longitude and latitude. */
    private static List<Map<String, Object>> around(List<Map<String, Object>> rows, StubServer.Request r, String... fields) {
        double lat = dbl(r.str("latitude")), lng = dbl(r.str("longitude"));
        double range = dbl(r.str("range"));
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            double d = km(lat, lng, dbl(row.get("latitude")), dbl(row.get("longitude")));
            if (!(d <= range)) continue;
            Map<String, Object> out = Db.row();
            for (String f : fields) out.put(f, row.get(f));
            out.put("longitude", row.get("longitude"));
            out.put("latitude", row.get("latitude"));
            out.put("distance", d);
            near.add(out);
        }
        near.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
        for (Map<String, Object> m : near) m.remove("distance");
        int perPage = r.num("per_page", 0);
        return perPage > 0 ? page(near, 1, perPage) : near;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A time (Unix seconds) on a day within start..end, given as the app sends them ("2019-7-1"); empty = no bound. */
    private static boolean within(Object seconds, String start, String end) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
        Date day = f.parse(f.format(new Date(num(seconds) * 1000L)));
        return (start.trim().isEmpty() || !day.before(f.parse(start.trim())))
                && (end.trim().isEmpty() || !day.after(f.parse(end.trim())));
    }

    private static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object i : items) l.add(i);
        return l;
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static long num(Object v) {
        try {
            return Long.parseLong(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(Object v) {
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static double money(Object v) {
        double d = dbl(v);
        return Double.isNaN(d) ? 0 : d;
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
