package com.veldalor.dao;

import com.veldalor.model.ChildData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds response-parsing methods that turn the raw JSON result in ResData into lists or maps of
 * values for the caller.
 */
public class AnalysisJsonDao {

    /**
     * Raw response text that every method parses afresh. It must be a JSON object with an integer
     * "ret" for any method to return something other than an empty result. No method here changes
     * it.
     */
    private String ResData = "";

    /**
     * 注册账号
     */
    public Map<String, String> doRegister() {
        // The map holds ret "0", "-24" or "100" (the last with msg). Any other ret, a missing ret,
        // or text that is not a JSON object gives an empty map, because JSONException is only
        // printed.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == 100) {
                map.put("ret", "100");
                // Here ret is put before msg is read. A 100 response without msg therefore returns
                // a map holding ret "100" and no msg key.
                map.put("msg", jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // The exception is printed, not rethrown. Callers see an empty or partly filled map
            // and cannot tell a parse failure from an unlisted ret.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取根部门
     */
    public List<Map<String, Object>> getRegAllDepartment() {
        // Success gives one map per department. Errors give a single map holding only ret. An
        // empty msg array also gives an empty list, the same result as a parse failure.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                // msg is read without a has() check. A ret 0 response lacking a msg array throws,
                // and the list returns empty, the same as when the text does not parse.
                JSONArray msg = jsonObject.getJSONArray("msg");
                for (int i = 0; i < msg.length(); i++) {
                    JSONObject jsonObject2 = msg.getJSONObject(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Every row repeats ret "0", so a caller can read the outcome from the first
                    // element without a separate status value.
                    map.put("ret", "0");
                    if (jsonObject2.has("id") && jsonObject2.getString("id") != null) {
                        map.put("id", jsonObject2.getString("id"));
                    } else {
                        map.put("id", "");
                    }
                    if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                        map.put("name", jsonObject2.getString("name"));
                    } else {
                        map.put("name", "");
                    }
                    if (jsonObject2.has("is_select") && jsonObject2.getString("is_select") != null) {
                        map.put("is_select", jsonObject2.getString("is_select"));
                    } else {
                        map.put("is_select", "0");
                    }
                    if (jsonObject2.has("company") && jsonObject2.getString("company") != null) {
                        map.put("company", jsonObject2.getString("company"));
                    } else {
                        map.put("company", "");
                    }
                    if (jsonObject2.has("childs")) {
                        JSONArray childs = jsonObject2.getJSONArray("childs");
                        List<ChildData> childDatas = new ArrayList<ChildData>();
                        // Each child object becomes one ChildData whose id, name and tag default
                        // to "" when missing. An empty childs array gives an empty list, not "".
                        for (int j = 0; j < childs.length(); j++) {
                            JSONObject json = childs.getJSONObject(j);
                            ChildData childData = new ChildData();
                            if (json.has("id") && json.getString("id") != null) {
                                childData.setChilidId(json.getString("id"));
                            } else {
                                childData.setChilidId("");
                            }
                            if (json.has("name") && json.getString("name") != null) {
                                childData.setName(json.getString("name"));
                            } else {
                                childData.setName("");
                            }
                            if (json.has("is_select") && json.getString("is_select") != null) {
                                childData.setTag(json.getString("is_select"));
                            } else {
                                childData.setTag("");
                            }
                            childDatas.add(childData);
                        }
                        map.put("child", childDatas);
                    } else {
                        map.put("child", "");
                    }

                    // A row is added only after all its fields and children are read. An exception
                    // in a later row leaves the earlier rows in the returned list.
                    data.add(map);
                }
            } else if (ret == -24) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ret", "-24");
                data.add(map);
            } else if (ret == 100) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Unlike doRegister, a 100 response here keeps no msg, only the code.
                map.put("ret", "100");
                data.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 获取部门
     */
    public List<Map<String, String>> getCityDepartmentList() {
        // Possible results: ret 0 rows of user fields, ret 28 rows of ids, or a single row for 100
        // or -24. Any other ret, or a missing ret, gives an empty list.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // Unlike the other methods, a response without "ret" is checked here. It gives an
            // empty list without going through the catch.
            if (jsonObject.has("ret")) {
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // msg must be an array. An object or a string there throws, and the list comes
                    // back empty.
                    if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                        JSONArray msgJa = jsonObject.getJSONArray("msg");
                        for (int i = 0; i < msgJa.length(); i++) {
                            JSONObject jsonObject2 = msgJa.getJSONObject(i);
                            map = new HashMap<String, String>();
                            map.put("ret", "0");
                            // Fields missing from a row are stored as "", so every success row has
                            // these keys even when the server omits them.
                            if (jsonObject2.has("id") && jsonObject2.getString("id") != null) {
                                map.put("id", jsonObject2.getString("id"));
                            } else {
                                map.put("id", "");
                            }
                            //username
                            if (jsonObject2.has("username") && jsonObject2.getString("username") != null) {
                                map.put("username", jsonObject2.getString("username"));
                            } else {
                                map.put("username", "");
                            }
                            //password
                            if (jsonObject2.has("password") && jsonObject2.getString("password") != null) {
                                map.put("password", jsonObject2.getString("password"));
                            } else {
                                map.put("password", "");
                            }
                            //name
                            if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                                map.put("name", jsonObject2.getString("name"));
                            } else {
                                map.put("name", "");
                            }
                            //phone
                            if (jsonObject2.has("phone") && jsonObject2.getString("phone") != null) {
                                map.put("phone", jsonObject2.getString("phone"));
                            } else {
                                map.put("phone", "");
                            }
                            //group_id
                            if (jsonObject2.has("group_id") && jsonObject2.getString("group_id") != null) {
                                map.put("group_id", jsonObject2.getString("group_id"));
                            } else {
                                map.put("group_id", "");
                            }
                            //department_id
                            if (jsonObject2.has("department_id") && jsonObject2.getString("department_id") != null) {
                                map.put("department_id", jsonObject2.getString("department_id"));
                            } else {
                                map.put("department_id", "");
                            }
                            // rank
                            if (jsonObject2.has("rank") && jsonObject2.getString("rank") != null) {
                                map.put("rank", jsonObject2.getString("rank"));
                            } else {
                                map.put("rank", "");
                            }

                            //lever
                            if (jsonObject2.has("lever") && jsonObject2.getString("lever") != null) {
                                map.put("lever", jsonObject2.getString("lever"));
                            } else {
                                map.put("lever", "");
                            }
                            //item_name
                            if (jsonObject2.has("item_name") && jsonObject2.getString("item_name") != null) {
                                map.put("item_name", jsonObject2.getString("item_name"));
                            } else {
                                map.put("item_name", "");
                            }
                            //domain_id
                            if (jsonObject2.has("domain_id") && jsonObject2.getString("domain_id") != null) {
                                map.put("domain_id", jsonObject2.getString("domain_id"));
                            } else {
                                map.put("domain_id", "");
                            }
                            //company_categroy_id
                            if (jsonObject2.has("company_categroy_id") && jsonObject2.getString("company_categroy_id") != null) {
                                map.put("company_categroy_id", jsonObject2.getString("company_categroy_id"));
                            } else {
                                map.put("company_categroy_id", "");
                            }
                            // group
                            if (jsonObject2.has("group") && jsonObject2.getString("group") != null) {
                                // groupid and groupname are put only when the row has a "group"
                                // key. Without it the map lacks both keys rather than holding "",
                                // so callers get null from get().
                                JSONObject itemJo = jsonObject2.getJSONObject("group");
                                //id
                                if (itemJo.has("id") && itemJo.getString("id") != null) {
                                    map.put("groupid", itemJo.getString("id"));
                                } else {
                                    map.put("groupid", "");
                                }
                                //name
                                if (itemJo.has("name") && itemJo.getString("name") != null) {
                                    map.put("groupname", itemJo.getString("name"));
                                } else {
                                    map.put("groupname", "");
                                }

                            }
                            // The row is added only after every field is read. A failing field
                            // drops this row and all later rows but keeps earlier ones.
                            data.add(map);
                        }
                    }
                } else if (ret == 100) {
                    // The map is added to data only after msg is read. A 100 response without msg
                    // therefore yields an empty list.
                    map = new HashMap<String, String>();
                    map.put("ret", "100");
                    map.put("msg", jsonObject.getString("msg"));
                    data.add(map);
                } else if (ret == 28) {
                    // The ret 28 branch also requires msg to be an array. Otherwise the list comes
                    // back empty.
                    if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                        JSONArray msgJa = jsonObject.getJSONArray("msg");
                        for (int i = 0; i < msgJa.length(); i++) {
                            JSONObject json = msgJa.getJSONObject(i);
                            map = new HashMap<String, String>();
                            // ret 28 rows carry only ret, department_id, domain_id and
                            // company_categroy_id. Code reading them must not expect id, name or
                            // the other user fields.
                            map.put("ret", "28");
                            //department_id
                            if (json.has("department_id") && json.getString("department_id") != null) {
                                map.put("department_id", json.getString("department_id"));
                            } else {
                                map.put("department_id", "");
                            }
                            //domain_id
                            if (json.has("domain_id") && json.getString("domain_id") != null) {
                                map.put("domain_id", json.getString("domain_id"));
                            } else {
                                map.put("domain_id", "");
                            }
                            //company_categroy_id
                            if (json.has("company_categroy_id") && json.getString("company_categroy_id") != null) {
                                map.put("company_categroy_id", json.getString("company_categroy_id"));
                            } else {
                                map.put("company_categroy_id", "");
                            }
                            data.add(map);
                        }
                    }

                } else if (ret == -24) {
                    map = new HashMap<String, String>();
                    map.put("ret", "-24");
                    data.add(map);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获得部门用户信息
     */
    public List<Map<String, String>> getUserList() {
        // Success rows carry ret "0". A 100 response gives one row with msg and ret, and -24 gives
        // one row with ret only. Other codes give an empty list.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.has("ret")) {
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // msg must be an array. A ret 0 response without it returns an empty list, not
                    // a row.
                    if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                        JSONArray msgJa = jsonObject.getJSONArray("msg");
                        for (int i = 0; i < msgJa.length(); i++) {
                            JSONObject jsonObject2 = msgJa.getJSONObject(i);
                            map = new HashMap<String, String>();
                            map.put("ret", "0");
                            if (jsonObject2.has("id") && jsonObject2.getString("id") != null) {
                                map.put("id", jsonObject2.getString("id"));
                            } else {
                                map.put("id", "");
                            }
                            //username
                            if (jsonObject2.has("username") && jsonObject2.getString("username") != null) {
                                map.put("username", jsonObject2.getString("username"));
                            } else {
                                map.put("username", "");
                            }
                            //password
                            if (jsonObject2.has("password") && jsonObject2.getString("password") != null) {
                                map.put("password", jsonObject2.getString("password"));
                            } else {
                                map.put("password", "");
                            }
                            //name
                            if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                                map.put("name", jsonObject2.getString("name"));
                            } else {
                                map.put("name", "");
                            }
                            //phone
                            if (jsonObject2.has("phone") && jsonObject2.getString("phone") != null) {
                                map.put("phone", jsonObject2.getString("phone"));
                            } else {
                                map.put("phone", "");
                            }
                            //department_id
                            if (jsonObject2.has("department_id") && jsonObject2.getString("department_id") != null) {
                                map.put("department_id", jsonObject2.getString("department_id"));
                            } else {
                                map.put("department_id", "");
                            }
                            //group_id
                            if (jsonObject2.has("group_id") && jsonObject2.getString("group_id") != null) {
                                map.put("group_id", jsonObject2.getString("group_id"));
                            } else {
                                map.put("group_id", "");
                            }
                            // rank
                            if (jsonObject2.has("rank") && jsonObject2.getString("rank") != null) {
                                map.put("rank", jsonObject2.getString("rank"));
                            } else {
                                map.put("rank", "");
                            }
                            //lever
                            if (jsonObject2.has("lever") && jsonObject2.getString("lever") != null) {
                                map.put("lever", jsonObject2.getString("lever"));
                            } else {
                                map.put("lever", "");
                            }
                            //item_name
                            if (jsonObject2.has("item_name") && jsonObject2.getString("item_name") != null) {
                                map.put("item_name", jsonObject2.getString("item_name"));
                            } else {
                                map.put("item_name", "");
                            }
                            //domain_id
                            if (jsonObject2.has("domain_id") && jsonObject2.getString("domain_id") != null) {
                                map.put("domain_id", jsonObject2.getString("domain_id"));
                            } else {
                                map.put("domain_id", "");
                            }
                            // group
                            if (jsonObject2.has("group") && jsonObject2.getString("group") != null) {
                                // As in getCityDepartmentList, rows without "group" have no
                                // groupid or groupname key at all.
                                JSONObject itemJo = jsonObject2.getJSONObject("group");
                                //id
                                if (itemJo.has("id") && itemJo.getString("id") != null) {
                                    map.put("groupid", itemJo.getString("id"));
                                } else {
                                    map.put("groupid", "");
                                }
                                //name
                                if (itemJo.has("name") && itemJo.getString("name") != null) {
                                    map.put("groupname", itemJo.getString("name"));
                                } else {
                                    map.put("groupname", "");
                                }

                            }

                            data.add(map);
                        }
                    }
                } else if (ret == 100) {
                    // data.add comes after the msg read, so a missing msg yields an empty list
                    // whatever the order of the two puts.
                    map = new HashMap<String, String>();
                    map.put("msg", jsonObject.getString("msg"));
                    map.put("ret", "100");
                    data.add(map);
                } else if (ret == -24) {
                    map = new HashMap<String, String>();
                    map.put("ret", "-24");
                    data.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 查询所有用户组
     */
    public List<Map<String, String>> getGroupInfo() {
        // Each row holds only ret, id and name. A 100 or -24 response gives one row with only ret
        // and no msg.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(ResData);

            // ret is read again in each else-if. A missing ret throws on the first read, so the
            // result is an empty list.
            if (jsonObject.getInt("ret") == 0) {
                if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                    JSONArray msgJa = jsonObject.getJSONArray("msg");
                    for (int i = 0; i < msgJa.length(); i++) {
                        JSONObject jsonObject2 = msgJa.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("ret", "0");
                        if (jsonObject2.has("id") && jsonObject2.getString("id") != null) {
                            map.put("id", jsonObject2.getString("id"));
                        } else {
                            map.put("id", "");
                        }
                        //name
                        if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                            map.put("name", jsonObject2.getString("name"));
                        } else {
                            map.put("name", "");
                        }
                        data.add(map);
                    }
                }
            } else if (jsonObject.getInt("ret") == 100) {
                map = new HashMap<String, String>();
                map.put("ret", "100");
                data.add(map);
            } else if (jsonObject.getInt("ret") == -24) {
                map = new HashMap<String, String>();
                map.put("ret", "-24");
                data.add(map);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 添加部门
     */
    public Map<String, String> doAddDepartment() {
        // The result map holds ret and, on success, depart_id taken from the msg object. On 100 it
        // holds msg instead.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
                // ret "0" is already in the map at this point. If msg is not an object or lacks
                // depart_id, the caught exception leaves ret "0" without depart_id, so a success
                // map may lack depart_id.
                JSONObject json = jsonObject.getJSONObject("msg");
                String depart_id = json.getString("depart_id");
                map.put("depart_id", depart_id);
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == 100) {
                map.put("ret", "100");
                map.put("msg", jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 上传用户数据
     */
    public Map<String, String> uploadUserInfo() {
        // This method and the two below also accept ret -100 and return it as "-100". The earlier
        // single-map methods return an empty map for that code.
        Map<String, String> map = new HashMap<String, String>();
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
                // msg is read before ret is put. A 100 response without msg therefore ends in the
                // catch with an empty map, the same result as a parse failure. Swapping the two
                // lines would leave ret "100" with no msg key.
                map.put("msg", jsonObject.getString("msg"));
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 删除部门
     */
    public Map<String, String> delDepartment() {
        Map<String, String> map = new HashMap<String, String>();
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
                // Same order as in uploadUserInfo: a missing msg on a 100 response leaves the map
                // empty.
                map.put("msg", jsonObject.getString("msg"));
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 新增用户
     */
    public Map<String, String> getAddUserNew() {
        // Outcomes match uploadUserInfo: "0", "-24", "-100", or "100" with msg. Other codes give
        // an empty map.
        Map<String, String> map = new HashMap<String, String>();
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
                // msg is read before ret is put. A 100 response without msg gives an empty map,
                // not a map holding only ret "100".
                map.put("msg", jsonObject.getString("msg"));
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获得地区
     */
    public ArrayList<Map<String, String>> getProData() {
        // The method returns ArrayList rather than List, unlike the other list methods. A 100
        // response carries no msg here.
        ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.getInt("ret") == 0) {

                JSONArray msgJa = jsonObject.getJSONArray("msg");

                for (int i = 0; i < msgJa.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    JSONObject jsonObject2 = msgJa.getJSONObject(i);
                    // region_id and local_name are required. A row missing either one throws, and
                    // parsing stops with only the rows before it in the list.
                    String region_id = jsonObject2.getString("region_id");
                    String local_name = jsonObject2.getString("local_name");
                    map.put("region_id", region_id);
                    map.put("local_name", local_name);
                    // ret is put last, so a row that fails on region_id or local_name is never
                    // added.
                    map.put("ret", "0");
                    data.add(map);
                }
            } else if (jsonObject.getInt("ret") == -24) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ret", "-24");
                data.add(map);
            } else if (jsonObject.getInt("ret") == 100) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ret", "100");
                data.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 查询订单所属商家列表
     */
    public List<Map<String, String>> getSupplierListOrder() {
        // Rows hold the five company and goods fields, each defaulting to "" when missing. A 100
        // response gives one row with ret and msg.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.getInt("ret") == 0) {
                if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                    JSONArray msgJa = jsonObject.getJSONArray("msg");
                    for (int i = 0; i < msgJa.length(); i++) {
                        JSONObject jsonObject2 = msgJa.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("ret", "0");
                        //company_id
                        if (jsonObject2.has("company_id") && jsonObject2.getString("company_id") != null) {
                            map.put("company_id", jsonObject2.getString("company_id"));
                        } else {
                            map.put("company_id", "");
                        }
                        //goods_id
                        if (jsonObject2.has("goods_id") && jsonObject2.getString("goods_id") != null) {
                            map.put("goods_id", jsonObject2.getString("goods_id"));
                        } else {
                            map.put("goods_id", "");
                        }
                        //member_id
                        if (jsonObject2.has("member_id") && jsonObject2.getString("member_id") != null) {
                            map.put("member_id", jsonObject2.getString("member_id"));
                        } else {
                            map.put("member_id", "");
                        }
                        //company_name
                        if (jsonObject2.has("company_name") && jsonObject2.getString("company_name") != null) {
                            map.put("company_name", jsonObject2.getString("company_name"));
                        } else {
                            map.put("company_name", "");
                        }
                        //company_address
                        if (jsonObject2.has("company_address") && jsonObject2.getString("company_address") != null) {
                            map.put("company_address", jsonObject2.getString("company_address"));
                        } else {
                            map.put("company_address", "");
                        }
                        data.add(map);
                    }
                }
            } else if (jsonObject.getInt("ret") == 100) {
                map = new HashMap<String, String>();
                map.put("ret", "100");
                // ret is put before msg is read, but data.add comes after, so a missing msg still
                // yields an empty list.
                map.put("msg", jsonObject.getString("msg"));
                data.add(map);
            } else if (jsonObject.getInt("ret") == -24) {
                map = new HashMap<String, String>();
                map.put("ret", "-24");
                data.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 查询状态列表
     */
    public List<Map<String, String>> getStatus() {
        // Rows hold status and name. A 100 response here keeps no msg, only the code.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.getInt("ret") == 0) {
                if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                    JSONArray msgJa = jsonObject.getJSONArray("msg");
                    for (int i = 0; i < msgJa.length(); i++) {
                        JSONObject jsonObject2 = msgJa.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("ret", "0");
                        //status
                        if (jsonObject2.has("status") && jsonObject2.getString("status") != null) {
                            map.put("status", jsonObject2.getString("status"));
                        } else {
                            // A missing status defaults to "0" rather than "", unlike the other
                            // fields.
                            map.put("status", "0");
                        }
                        //name
                        if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                            map.put("name", jsonObject2.getString("name"));
                        } else {
                            map.put("name", "");
                        }
                        data.add(map);
                    }
                }
            } else if (jsonObject.getInt("ret") == 100) {
                map = new HashMap<String, String>();
                map.put("ret", "100");
                data.add(map);
            } else if (jsonObject.getInt("ret") == -24) {
                map = new HashMap<String, String>();
                map.put("ret", "-24");
                data.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


}
