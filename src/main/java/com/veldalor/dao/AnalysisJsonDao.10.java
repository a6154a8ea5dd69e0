package com.veldalor.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods that parse the JSON response stored in ResData and turn it into maps of string values
 * for the caller.
 */
public class AnalysisJsonDao {
    /**
     * Response text that every method parses anew on each call. The methods here only read it, so
     * each call reflects whatever text it holds at that moment.
     */
    private String ResData = "";

    /**
     * A ret of 0 becomes one map per element of the msg array. Each map is tagged with ret "0" and
     * holds all eleven fields, with absent ones filled by defaults. Ret -24, -100 and 100 each
     * give a single map holding only that ret, and any other ret gives an empty list. A JSON error
     * is printed, and whatever rows were built before it are still returned.
     */
    public List<Map<String, String>> getQueryInfo() {
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        Map<String, String> map;
        try {
            JSONObject infoJson = new JSONObject(ResData);
            // ret is required. A missing or unreadable ret raises before anything is added, so the
            // result is empty.
            int ret = infoJson.getInt("ret");
            if (ret == 0) {
                // Without msg a successful response yields an empty list, the same result as an
                // unrecognised ret. The caller cannot tell the two apart from the list alone.
                if (infoJson.has("msg")) {
                    JSONArray msg = infoJson.getJSONArray("msg");
                    for (int i = 0; i < msg.length(); i++) {
                        JSONObject money = msg.getJSONObject(i);
                        map = new HashMap<>();
                        // Every row carries ret, so a caller can check the status from any element
                        // and not only from the single-map error results.
                        map.put("ret", "0");
                        if (money.has("problem_id") && money.getString("problem_id") != null) {
                            String problem_id = money.getString("problem_id");
                            map.put("problem_id", problem_id);
                        } else {
                            map.put("problem_id", "");
                        }
                        if (money.has("create_time") && money.getString("create_time") != null) {
                            String create_time = money.getString("create_time");
                            map.put("create_time", create_time);
                        } else {
                            // The two time fields fall back to "0", unlike every other field here,
                            // which falls back to "". Code reading these maps should expect either
                            // form for a missing value.
                            map.put("create_time", "0");
                        }
                        if (money.has("problem_content") && money.getString("problem_content") != null) {
                            String problem_content = money.getString("problem_content");
                            map.put("problem_content", problem_content);
                        } else {
                            map.put("problem_content", "");
                        }
                        if (money.has("problem_title") && money.getString("problem_title") != null) {
                            String problem_title = money.getString("problem_title");
                            map.put("problem_title", problem_title);
                        } else {
                            map.put("problem_title", "");
                        }
                        if (money.has("priority") && money.getString("priority") != null) {
                            String priority = money.getString("priority");
                            map.put("priority", priority);
                        } else {
                            map.put("priority", "");
                        }
                        if (money.has("collaboration_department") && money.getString("collaboration_department") != null) {
                            String collaboration_department = money.getString("collaboration_department");
                            map.put("collaboration_department", collaboration_department);
                        } else {
                            map.put("collaboration_department", "");
                        }
                        if (money.has("update_time") && money.getString("update_time") != null) {
                            String update_time = money.getString("update_time");
                            map.put("update_time", update_time);
                        } else {
                            map.put("update_time", "0");
                        }
                        if (money.has("user_name") && money.getString("user_name") != null) {
                            String user_name = money.getString("user_name");
                            map.put("user_name", user_name);
                        } else {
                            map.put("user_name", "");
                        }
                        if (money.has("area") && money.getString("area") != null) {
                            String area = money.getString("area");
                            map.put("area", area);
                        } else {
                            map.put("area", "");
                        }
                        if (money.has("city") && money.getString("city") != null) {
                            String city = money.getString("city");
                            map.put("city", city);
                        } else {
                            map.put("city", "");
                        }
                        if (money.has("department") && money.getString("department") != null) {
                            String department = money.getString("department");
                            map.put("department", department);
                        } else {
                            map.put("department", "");
                        }
                        // A row is added only after all its fields are read. An element that
                        // raises midway leaves no half-filled row, though rows from earlier
                        // elements stay in the returned list.
                        dataList.add(map);
                    }
                }
            } else if (ret == -24) {
                map = new HashMap<String, String>();
                map.put("ret", "-24");
                dataList.add(map);
            } else if (ret == -100) {
                map = new HashMap<String, String>();
                map.put("ret", "-100");
                dataList.add(map);
            } else if (ret == 100) {
                map = new HashMap<String, String>();
                map.put("ret", "100");
                dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Same shape as getQueryInfo, with two differences. msg is required, so a ret of 0 without an
     * array raises and returns an empty list. A ret of 100 is not handled, so it also returns an
     * empty list.
     */
    public List<Map<String, String>> getProblemDetails() {
        Map<String, String> map;
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                JSONArray msg = jsonObject.getJSONArray("msg");
                for (int i = 0; i < msg.length(); i++) {
                    JSONObject money = msg.getJSONObject(i);
                    map = new HashMap<>();
                    map.put("ret", "0");
                    if (money.has("collaboration_content") && money.getString("collaboration_content") != null) {
                        String collaboration_content = money.getString("collaboration_content");
                        map.put("collaboration_content", collaboration_content);
                    } else {
                        map.put("collaboration_content", "");
                    }
                    if (money.has("question_content") && money.getString("question_content") != null) {
                        String question_content = money.getString("question_content");
                        map.put("question_content", question_content);
                    } else {
                        map.put("question_content", "");
                    }
                    if (money.has("instruction_content") && money.getString("instruction_content") != null) {
                        String instruction_content = money.getString("instruction_content");
                        map.put("instruction_content", instruction_content);
                    } else {
                        map.put("instruction_content", "");
                    }
                    if (money.has("author") && money.getString("author") != null) {
                        String author = money.getString("author");
                        map.put("author", author);
                    } else {
                        map.put("author", "");
                    }
                    if (money.has("group") && money.getString("group") != null) {
                        String group = money.getString("group");
                        map.put("group", group);
                    } else {
                        map.put("group", "");
                    }
                    if (money.has("create_time") && money.getString("create_time") != null) {
                        String create_time = money.getString("create_time");
                        map.put("create_time", create_time);
                    } else {
                        // Unlike getQueryInfo, create_time here falls back to "" rather than "0".
                        map.put("create_time", "");
                    }

                    dataList.add(map);
                }
            } else if (ret == -24) {
                map = new HashMap<>();
                map.put("ret", "-24");
                dataList.add(map);
            } else if (ret == -100) {
                map = new HashMap<>();
                map.put("ret", "-100");
                dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Only ret 100 carries a message, and only when it matches the one fixed text compared below.
     * Any other message becomes "". For ret 0, -24 and -100 the map holds ret alone. For an
     * unrecognised ret or a JSON error the map is empty.
     */
    public Map<String, String> submitProblemBuchong() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                // msg is read before ret is stored, so a ret of 100 with no msg key raises here.
                // The caller then gets an empty map rather than one holding ret "100".
                if (jsonObject.getString("msg") != null && "该问题已解决".equals(jsonObject.getString("msg"))) {
                    map.put("msg", jsonObject.getString("msg"));
                } else {
                    map.put("msg", "");
                }
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Maps only the status. Ret 0, -24, -100 or 100 gives a map holding that ret. Any other ret,
     * or a JSON error before ret is read, gives an empty map.
     */
    public Map<String, String> ChangeDepartment() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject ChangeDepartmentJson = new JSONObject(ResData);
            int ret = ChangeDepartmentJson.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same status mapping as ChangeDepartment. Nothing beyond ret is read from the response.
     */
    public Map<String, String> UpdateProblem() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject ChangeDepartmentJson = new JSONObject(ResData);
            int ret = ChangeDepartmentJson.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * On ret 0 this always builds six rows in a fixed order: visit_clent, register_num,
     * register_self, register_spread, orders_num, orders_money. A missing block still gets a row
     * with its label and empty values, so the row count and positions do not depend on which
     * blocks the response has. Ret -24 and -100 each give one status-only map. Any other ret,
     * including 100, gives an empty list.
     */
    public List<Map<String, String>> getTodayProgress() {
        List<Map<String, String>> dataList = new ArrayList<>();
        Map<String, String> map;
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                // Here msg must be an object, not the array the other list methods read. Anything
                // else raises, and the list comes back empty.
                JSONObject msg = jsonObject.getJSONObject("msg");
                // A block that is present but not a JSON object raises here. The method then ends
                // with only the rows built so far, so the six-row count holds only for well-formed
                // responses.
                if (msg.has("visit_clent") && msg.getJSONObject("visit_clent") != null) {
                    map = new HashMap<>();
                    JSONObject visit_clent = msg.getJSONObject("visit_clent");
                    // The label comes from this code, not from the response. The placeholder row
                    // below sets the same label, so a row's name is the same whether or not its
                    // block arrived.
                    map.put("name", "拜访客户");
                    map.put("ret", "0");
                    if (visit_clent.has("plan") && visit_clent.getString("plan") != null) {
                        String plan = visit_clent.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (visit_clent.has("actual") && visit_clent.getString("actual") != null) {
                        String actual = visit_clent.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (visit_clent.has("increase") && visit_clent.getString("increase") != null) {
                        String increase = visit_clent.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (visit_clent.has("proportion") && visit_clent.getString("proportion") != null) {
                        String proportion = visit_clent.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "拜访客户");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
                if (msg.has("register_num") && msg.getJSONObject("register_num") != null) {
                    map = new HashMap<>();
                    JSONObject register_num = msg.getJSONObject("register_num");
                    map.put("name", "注册数量");
                    map.put("ret", "0");
                    if (register_num.has("plan") && register_num.getString("plan") != null) {
                        String plan = register_num.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (register_num.has("actual") && register_num.getString("actual") != null) {
                        String actual = register_num.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (register_num.has("increase") && register_num.getString("increase") != null) {
                        String increase = register_num.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (register_num.has("proportion") && register_num.getString("proportion") != null) {
                        String proportion = register_num.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "注册数量");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
                if (msg.has("register_self") && msg.getJSONObject("register_self") != null) {
                    map = new HashMap<>();
                    JSONObject register_self = msg.getJSONObject("register_self");
                    map.put("name", "自己注册");
                    map.put("ret", "0");
                    if (register_self.has("plan") && register_self.getString("plan") != null) {
                        String plan = register_self.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (register_self.has("actual") && register_self.getString("actual") != null) {
                        String actual = register_self.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (register_self.has("increase") && register_self.getString("increase") != null) {
                        String increase = register_self.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (register_self.has("proportion") && register_self.getString("proportion") != null) {
                        String proportion = register_self.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "自己注册");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
                if (msg.has("register_spread") && msg.getJSONObject("register_spread") != null) {
                    map = new HashMap<>();
                    JSONObject register_spread = msg.getJSONObject("register_spread");
                    map.put("name", "传播注册");
                    map.put("ret", "0");
                    if (register_spread.has("plan") && register_spread.getString("plan") != null) {
                        String plan = register_spread.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (register_spread.has("actual") && register_spread.getString("actual") != null) {
                        String actual = register_spread.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (register_spread.has("increase") && register_spread.getString("increase") != null) {
                        String increase = register_spread.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (register_spread.has("proportion") && register_spread.getString("proportion") != null) {
                        String proportion = register_spread.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "传播注册");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
                if (msg.has("orders_num") && msg.getJSONObject("orders_num") != null) {
                    map = new HashMap<>();
                    JSONObject orders_num = msg.getJSONObject("orders_num");
                    map.put("name", "订单数量");
                    map.put("ret", "0");
                    if (orders_num.has("plan") && orders_num.getString("plan") != null) {
                        String plan = orders_num.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (orders_num.has("actual") && orders_num.getString("actual") != null) {
                        String actual = orders_num.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (orders_num.has("increase") && orders_num.getString("increase") != null) {
                        String increase = orders_num.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (orders_num.has("proportion") && orders_num.getString("proportion") != null) {
                        String proportion = orders_num.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "订单数量");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
                if (msg.has("orders_money") && msg.getJSONObject("orders_money") != null) {
                    map = new HashMap<>();
                    JSONObject orders_money = msg.getJSONObject("orders_money");
                    map.put("name", "订单金额");
                    map.put("ret", "0");
                    if (orders_money.has("plan") && orders_money.getString("plan") != null) {
                        String plan = orders_money.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (orders_money.has("actual") && orders_money.getString("actual") != null) {
                        String actual = orders_money.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (orders_money.has("increase") && orders_money.getString("increase") != null) {
                        String increase = orders_money.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (orders_money.has("proportion") && orders_money.getString("proportion") != null) {
                        String proportion = orders_money.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "订单金额");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
            } else if (ret == -24) {
                map = new HashMap<String, String>();
                map.put("ret", "-24");
                dataList.add(map);
            } else if (ret == -100) {
                map = new HashMap<String, String>();
                map.put("ret", "-100");
                dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Flattens three nested objects into one map. area gives province_id and province_name, city
     * gives city_id and city_name, and department gives id and name. Each pair is stored together
     * or both set to "". Ret -24, -100 and 100 give a map holding only ret. An unrecognised ret
     * gives an empty map.
     */
    public Map<String, String> GetSelectQueryId() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                // ret is stored before the nested reads. If one of those reads raises, the caller
                // still gets ret "0" with only the pairs read before the failure. If msg is
                // absent, the map holds ret "0" alone.
                map.put("ret", "0");
                if (jsonObject.has("msg") && jsonObject.getJSONObject("msg") != null) {
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    if (msg.has("area") && msg.getJSONObject("area") != null) {
                        JSONObject area = msg.getJSONObject("area");
                        // Once area is present, both keys are required. A missing one raises
                        // before either value is put, so neither half of the pair is stored.
                        String province_id = area.getString("province_id");
                        String province_name = area.getString("province_name");
                        map.put("province_id", province_id);
                        map.put("province_name", province_name);
                    } else {
                        map.put("province_id", "");
                        map.put("province_name", "");
                    }
                    if (msg.has("city") && msg.getJSONObject("city") != null) {
                        JSONObject city = msg.getJSONObject("city");
                        String city_id = city.getString("city_id");
                        String city_name = city.getString("city_name");
                        map.put("city_id", city_id);
                        map.put("city_name", city_name);
                    } else {
                        map.put("city_id", "");
                        map.put("city_name", "");
                    }
                    if (msg.has("department") && msg.getJSONObject("department") != null) {
                        JSONObject department = msg.getJSONObject("department");
                        // The department pair is stored under plain id and name, without a prefix
                        // like the area and city pairs. A caller must not confuse these keys with
                        // other identifiers.
                        String id = department.getString("id");
                        String name = department.getString("name");
                        map.put("id", id);
                        map.put("name", name);
                    } else {
                        map.put("id", "");
                        map.put("name", "");
                    }
                }
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same status mapping as ChangeDepartment, except that for ret 100 the response's msg text is
     * passed on unchanged alongside ret.
     */
    public Map<String, String> getCollaborationAdd() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                // msg is read before ret is stored, so a ret of 100 without a msg key raises and
                // yields an empty map, not one with ret "100".
                map.put("msg", jsonObject.getString("msg"));
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same handling as getCollaborationAdd: the status for ret 0, -24, -100 and 100, plus msg for
     * ret 100.
     */
    public Map<String, String> getInstructionAdd() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                // As in getCollaborationAdd, a ret of 100 without msg raises before ret is stored,
                // leaving the map empty.
                map.put("msg", jsonObject.getString("msg"));
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
