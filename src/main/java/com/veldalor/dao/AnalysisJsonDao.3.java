package com.veldalor.dao;

import com.veldalor.model.QueryDetailsModel;
import com.veldalor.utils.TheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the business query response text into QueryDetailsModel objects, one per group. Each group
 * holds rows of day, week, month and sum values keyed by string.
 */
public class AnalysisJsonDao {
    /**
     * Raw response text read by getBusinessQueryDetailsJson. Each call parses its current value
     * from scratch.
     */
    private String ResData = "";

    // Parses the business query response held in ResData into query detail models
    public List<QueryDetailsModel> getBusinessQueryDetailsJson() {
        // The method always returns this list, never null. It is empty when parsing fails early or
        // nothing matches.
        List<QueryDetailsModel> models = new ArrayList<QueryDetailsModel>();
        try {
            // Parsing starts from whatever text ResData holds at call time. Text that is not a
            // JSON object throws here and yields an empty list.
            JSONObject jsonObject = new JSONObject(ResData);
            // A missing or non-numeric "ret" makes getInt throw, which ends in the catch with an
            // empty list.
            if (jsonObject.getInt("ret") == 0) {
                // getJSONArray throws JSONException when "result" holds something other than an
                // array. That jumps straight to the catch, so the list returned holds no models.
                if (jsonObject.has("result") && jsonObject.getJSONArray("result") != null) {

                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // With ret 0 and an empty "result" array, the loop never runs and the list
                    // comes back empty. That looks the same as an unrecognised ret.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        QueryDetailsModel queryDetailsModel = new QueryDetailsModel();
                        // Every group model carries ret "0", so callers can tell a parsed group
                        // from the -24 marker model by ret alone.
                        queryDetailsModel.setRet("0");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // A missing "groupid" becomes "", so an id set here is never null.
                        if (jsonObject1.has("groupid") && jsonObject1.getString("groupid") != null) {
                            queryDetailsModel.setId(jsonObject1.getString("groupid"));
                        } else {
                            queryDetailsModel.setId("");
                        }
                        // A missing "groupName" likewise becomes "".
                        if (jsonObject1.has("groupName") && jsonObject1.getString("groupName") != null) {
                            queryDetailsModel.setName(jsonObject1.getString("groupName"));
                        } else {
                            queryDetailsModel.setName("");
                        }
                        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
                        // getJSONArray throws rather than returning when "groupRecord" is not an
                        // array. That abandons this group and all groups after it, keeping only
                        // models already added.
                        if (jsonObject1.has("groupRecord") && jsonObject1.getJSONArray("groupRecord") != null) {
                            // 获取这条数据
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("groupRecord");
                            // map is declared once but every block assigns a fresh HashMap before
                            // filling it. Each row in mapList is therefore a separate object, and
                            // editing one row never changes another.
                            Map<String, String> map;
                            // Every metric block below appends exactly one map, either filled or
                            // placeholder. Each record therefore adds 14 rows in a fixed order:
                            // 拜访客户, 增长, 注册数量, 增长, 自己注册, 增长, 订单数量, 增长, 订单金额, 增长, 预存款, 增长, 预存款订单量,
                            // 增长. Seven rows share the label 增长, so only position ties an increase
                            // row to the metric before it. Reordering or dropping a block shifts
                            // every later row.
                            for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                                // getJSONObject throws if a record is not an object, ending the
                                // whole parse at this record.
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(i1);
                                // 获取拜访客户
                                if (jsonObject2.has("VisitUser")
                                        && jsonObject2.getJSONObject("VisitUser") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("VisitUser");
                                    // Every row, filled or placeholder, has the same five keys:
                                    // name, day, week, month and sum. Absent source fields become
                                    // "" rather than being left out, so readers can fetch any key
                                    // without a null check.
                                    map = new HashMap<String, String>();
                                    map.put("name", "拜访客户");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("visitSum")
                                            && jsonObject3.getString("visitSum") != null) {
                                        // The visit row's total is read from "visitSum" but stored
                                        // under "sum". Its increase row reads a key literally
                                        // named "sum".
                                        map.put("sum", jsonObject3.getString("visitSum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    // The placeholder row keeps the 14-row layout intact when the
                                    // record has no "VisitUser" object. The same holds for each
                                    // else branch below.
                                    map = new HashMap<String, String>();
                                    map.put("name", "拜访客户");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }
                                // 拜访客户增长
                                if (jsonObject2.has("VisitUserIncrease")
                                        && jsonObject2.getJSONObject("VisitUserIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("VisitUserIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("sum")
                                            && jsonObject3.getString("sum") != null) {
                                        map.put("sum", jsonObject3.getString("sum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 注册数量
                                if (jsonObject2.has("registerNum")
                                        && jsonObject2.getJSONObject("registerNum") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("registerNum");
                                    map = new HashMap<String, String>();
                                    map.put("name", "注册数量");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("registerSum")
                                            && jsonObject3.getString("registerSum") != null) {
                                        map.put("sum", jsonObject3.getString("registerSum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "注册数量");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 注册增长
                                if (jsonObject2.has("registerIncrease")
                                        && jsonObject2.getJSONObject("registerIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("registerIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("sum")
                                            && jsonObject3.getString("sum") != null) {
                                        map.put("sum", jsonObject3.getString("sum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 自己注册注册数量
                                if (jsonObject2.has("registerNum")
                                        && jsonObject2.getJSONObject("registerNum") != null) {
                                    // The 自己注册 row is read from the same "registerNum" object as
                                    // the 注册数量 row above it. Both rows therefore always carry
                                    // identical day, week, month and sum values, with sum taken
                                    // from "registerSum".
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("registerNum");
                                    map = new HashMap<String, String>();
                                    map.put("name", "自己注册");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("registerSum")
                                            && jsonObject3.getString("registerSum") != null) {
                                        map.put("sum", jsonObject3.getString("registerSum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "自己注册");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 自己注册增长
                                if (jsonObject2.has("registerIncrease")
                                        && jsonObject2.getJSONObject("registerIncrease") != null) {
                                    // This 增长 row is read from the same "registerIncrease" object
                                    // as the 注册增长 row. It always duplicates that row's values,
                                    // including a sum taken from the plain "sum" key.
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("registerIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("sum")
                                            && jsonObject3.getString("sum") != null) {
                                        map.put("sum", jsonObject3.getString("sum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 订单数量
                                if (jsonObject2.has("orderNum")
                                        && jsonObject2.getJSONObject("orderNum") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderNum");
                                    map = new HashMap<String, String>();
                                    map.put("name", "订单数量");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("orderSum")
                                            && jsonObject3.getString("orderSum") != null) {
                                        map.put("sum", jsonObject3.getString("orderSum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "订单数量");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 订单数量增长
                                if (jsonObject2.has("orderNumIncrease")
                                        && jsonObject2.getJSONObject("orderNumIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderNumIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("sum")
                                            && jsonObject3.getString("sum") != null) {
                                        map.put("sum", jsonObject3.getString("sum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 订单金额
                                if (jsonObject2.has("orderPrice")
                                        && jsonObject2.getJSONObject("orderPrice") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderPrice");
                                    map = new HashMap<String, String>();
                                    map.put("name", "订单金额");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        // Only the money and advance rows, from 订单金额 on, pass
                                        // their values through TheUtils.RoundingNumber. The count
                                        // rows above keep the response text unchanged.
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("day")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("week")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("month")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("orderAmount")
                                            && jsonObject3.getString("orderAmount") != null) {
                                        // The order amount total is read from "orderAmount". The
                                        // 预存款订单量 rows below read the same key name from their own
                                        // objects.
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("orderAmount")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "订单金额");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 订单金额增长
                                if (jsonObject2.has("orderPriceIncrease")
                                        && jsonObject2.getJSONObject("orderPriceIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderPriceIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        // The increase values for order amount are rounded like
                                        // the amounts themselves, unlike the count increase rows
                                        // above, which are copied as text.
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("day")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("week")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("month")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("sum")
                                            && jsonObject3.getString("sum") != null) {
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("sum")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 预存款
                                if (jsonObject2.has("advanceCount")
                                        && jsonObject2.getJSONObject("advanceCount") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("advanceCount");
                                    map = new HashMap<String, String>();
                                    map.put("name", "预存款");
                                    if (jsonObject3.has("advanceCount")
                                            && jsonObject3.getString("advanceCount") != null) {
                                        // Day, week and month all come from the single
                                        // "advanceCount" field inside the "advanceCount" object.
                                        // The 预存款 row therefore shows the same rounded value in
                                        // all three columns. Only sum differs, taken from
                                        // "advanceSum".
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("advanceCount")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("advanceCount")
                                            && jsonObject3.getString("advanceCount") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("advanceCount")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("advanceCount")
                                            && jsonObject3.getString("advanceCount") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("advanceCount")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("advanceSum")
                                            && jsonObject3.getString("advanceSum") != null) {
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("advanceSum")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "预存款");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 预存款增长
                                if (jsonObject2.has("advanceIncrease")
                                        && jsonObject2.getJSONObject("advanceIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("advanceIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("day")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("week")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("month")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    // Unlike most increase rows, which read "sum", the 预存款增长 row
                                    // takes its sum from "advanceSum", the same key the 预存款 row
                                    // uses.
                                    if (jsonObject3.has("advanceSum")
                                            && jsonObject3.getString("advanceSum") != null) {
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("advanceSum")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 预存款订单量
                                if (jsonObject2.has("orderAdvance")
                                        && jsonObject2.getJSONObject("orderAdvance") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderAdvance");
                                    map = new HashMap<String, String>();
                                    map.put("name", "预存款订单量");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        // The 预存款订单量 values go through RoundingNumber, although
                                        // the plain 订单数量 count above does not.
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("day")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("week")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("month")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("orderAmount")
                                            && jsonObject3.getString("orderAmount") != null) {
                                        // The total for this row is read from "orderAmount" inside
                                        // the "orderAdvance" object.
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("orderAmount")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "预存款订单量");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 预存款订单量增长
                                if (jsonObject2.has("orderAdvanceIncrease")
                                        && jsonObject2.getJSONObject("orderAdvanceIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderAdvanceIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("day")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("week")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("month")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    // This increase row takes its sum from "orderAmount". The
                                    // other increase rows, apart from 预存款增长, read "sum". Changing
                                    // the key here changes which field fills the last column.
                                    if (jsonObject3.has("orderAmount")
                                            && jsonObject3.getString("orderAmount") != null) {
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("orderAmount")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }
                            }
                            // mapList is created once per group and grows across every record in
                            // "groupRecord". A group with 2 records ends up with 2 × 14 = 28 rows
                            // in one list, and the rows carry no record index.
                            queryDetailsModel.setData(mapList);
                            // The model is added only inside the "groupRecord" branch. A group
                            // whose entry lacks "groupRecord" is parsed for id and name but never
                            // reaches the returned list.
                            models.add(queryDetailsModel);
                        }
                    }
                }
            } else if (jsonObject.getInt("ret") == -24) {
                QueryDetailsModel queryDetailsModel = new QueryDetailsModel();
                queryDetailsModel.setRet("-24");
                models.add(queryDetailsModel);
            }
        } catch (JSONException e) {
            // Any JSONException lands here and the partly built list is still returned. If the
            // third group is malformed, the caller gets the first two models and no error, with
            // the stack trace as the only signal.
            e.printStackTrace();
        }
        // Models come back in the order their groups appear in "result". The -24 case is the only
        // one that returns a model without data.
        return models;
    }
}
