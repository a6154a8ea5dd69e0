package com.veldalor.dao;

import com.veldalor.model.ShopDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON text held in ResData into maps or models. Each method reads the top-level ret
 * code. 0 yields one entry per returned element, and -24 yields a single marker entry holding only
 * ret. A JSONException is printed and swallowed, never thrown to the caller.
 */
public class AnalysisJsonDao {

    /**
     * Every method parses this text afresh and none of them changes it, so calling several methods
     * reads the same response each time.
     */
    private String ResData = "";

    /**
     * Reads result.list and builds one map per element. The source field names depend on
     * result.type.
     */
    public List<Map<String, String>> GetCustomMessage() {
        List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonobject = new JSONObject(ResData);

            // Without a ret key nothing is added, and the result is an empty list, the same as on
            // a parse failure.
            if (jsonobject.has("ret")) {
                int ret = jsonobject.getInt("ret");
                if (ret == 0) {
                    // result must be an object here; any other value makes getJSONObject throw,
                    // and the method returns an empty list. A missing result or list with ret 0
                    // also gives an empty list, so callers cannot tell that from an empty array.
                    if (jsonobject.has("result")
                            && jsonobject.getJSONObject("result") != null) {
                        JSONObject jObject = jsonobject
                                .getJSONObject("result");

                        if (jObject.has("list")
                                && jObject.getJSONArray("list") != null) {
                            JSONArray Jarray = jObject.getJSONArray("list");

                            if (jObject.has("type")
                                    && jObject.getString("type") != null) {
                                // type is compared as a string. Any value other than "0" or "1"
                                // yields no rows, even when list has elements.
                                if (jObject.getString("type").equals("0")) {
                                    for (int i = 0; i < Jarray.length(); i++) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        // Every success row carries ret "0". Callers can therefore
                                        // tell it from the single -24 marker row by the same key.
                                        map.put("ret", "0");
                                        JSONObject jsonObject = (JSONObject) Jarray

                                                .getJSONObject(i);
                                        // Each field falls back to "" when its key is absent.
                                        // Every row of one type thus holds the same key set, and
                                        // callers need no null check on these keys.
                                        if (jsonObject.has("member_id")
                                                && jsonObject.getString("member_id") != null) {
                                            map.put("member_id", jsonObject.getString("member_id"));
                                        } else {
                                            map.put("member_id", "");
                                        }
                                        if (jsonObject.has("shopname")
                                                && jsonObject.getString("shopname") != null) {
                                            map.put("shopname", jsonObject.getString("shopname"));
                                        } else {
                                            map.put("shopname", "");
                                        }
                                        if (jsonObject.has("addr")
                                                && jsonObject.getString("addr") != null) {
                                            map.put("addr", jsonObject.getString("addr"));
                                        } else {
                                            map.put("addr", "");
                                        }
                                        if (jsonObject.has("uname")
                                                && jsonObject.getString("uname") != null) {
                                            map.put("uname", jsonObject.getString("uname"));
                                        } else {
                                            map.put("uname", "");
                                        }
                                        if (jsonObject.has("mobile")
                                                && jsonObject.getString("mobile") != null) {
                                            map.put("mobile", jsonObject.getString("mobile"));
                                        } else {
                                            map.put("mobile", "");
                                        }
                                        if (jsonObject.has("staff_code")
                                                && jsonObject.getString("staff_code") != null) {
                                            map.put("staff_code", jsonObject.getString("staff_code"));
                                        } else {
                                            map.put("staff_code", "");
                                        }
                                        if (jsonObject.has("longitude")
                                                && jsonObject.getString("longitude") != null) {
                                            map.put("longitude", jsonObject.getString("longitude"));
                                        } else {
                                            map.put("longitude", "");
                                        }
                                        if (jsonObject.has("latitude")
                                                && jsonObject.getString("latitude") != null) {
                                            map.put("latitude", jsonObject.getString("latitude"));
                                        } else {
                                            map.put("latitude", "");
                                        }
                                        listdata.add(map);
                                    }

                                } else if (jObject.getString("type").equals("1")) {
                                    // Type 1 reads different source field names but writes them to
                                    // the same keys as type 0: uid to member_id, company_name to
                                    // shopname, address to addr, username to uname, linkman_tel to
                                    // mobile. Callers can read both shapes alike. Type 1 writes
                                    // linkman where type 0 writes staff_code.
                                    for (int i = 0; i < Jarray.length(); i++) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("ret", "0");
                                        JSONObject jsonObject = (JSONObject) Jarray
                                                .getJSONObject(i);
                                        if (jsonObject.has("uid")
                                                && jsonObject.getString("uid") != null) {
                                            map.put("member_id", jsonObject.getString("uid"));
                                        } else {
                                            map.put("member_id", "");
                                        }
                                        if (jsonObject.has("company_name")
                                                && jsonObject.getString("company_name") != null) {
                                            map.put("shopname", jsonObject.getString("company_name"));
                                        } else {
                                            map.put("shopname", "");
                                        }
                                        if (jsonObject.has("address")
                                                && jsonObject.getString("address") != null) {
                                            map.put("addr", jsonObject.getString("address"));
                                        } else {
                                            map.put("addr", "");
                                        }
                                        if (jsonObject.has("username")
                                                && jsonObject.getString("username") != null) {
                                            map.put("uname", jsonObject.getString("username"));
                                        } else {
                                            map.put("uname", "");
                                        }
                                        if (jsonObject.has("linkman_tel")
                                                && jsonObject.getString("linkman_tel") != null) {
                                            map.put("mobile", jsonObject.getString("linkman_tel"));
                                        } else {
                                            map.put("mobile", "");
                                        }

                                        if (jsonObject.has("linkman")
                                                && jsonObject.getString("linkman") != null) {
                                            map.put("linkman", jsonObject.getString("linkman"));
                                        } else {
                                            map.put("linkman", "");
                                        }


                                        if (jsonObject.has("longitude")
                                                && jsonObject.getString("longitude") != null) {
                                            map.put("longitude", jsonObject.getString("longitude"));
                                        } else {
                                            map.put("longitude", "");
                                        }
                                        if (jsonObject.has("latitude")
                                                && jsonObject.getString("latitude") != null) {
                                            map.put("latitude", jsonObject.getString("latitude"));
                                        } else {
                                            map.put("latitude", "");
                                        }
                                        listdata.add(map);

                                    }

                                }
                            }

                        }

                    }
                } else if (ret == -24) {
                    // For ret -24 the list holds exactly one map whose only key is ret. Any other
                    // nonzero ret returns an empty list.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ret", "-24");
                    listdata.add(map);
                }
            }

        } catch (JSONException e) {
            // A parse failure partway through the loop is swallowed here. The caller then gets the
            // rows added before the failing element, not an empty list and not an exception.
            e.printStackTrace();
        }
        return listdata;
    }

    /**
     * Reads result as an array and builds one map per element.
     */
    public List<Map<String, String>> GetBusinessTag() {
        List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonobject = new JSONObject(ResData);

            if (jsonobject.has("ret")) {
                int ret = jsonobject.getInt("ret");
                if (ret == 0) {
                    // Here result must be an array directly, not an object holding list as in
                    // GetCustomMessage.
                    if (jsonobject.has("result")
                            && jsonobject.getJSONArray("result") != null) {
                        JSONArray Jarray = jsonobject.getJSONArray("result");
                        for (int i = 0; i < Jarray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) Jarray
                                    .getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("ret", "0");
                            if (jsonObject.has("id")
                                    && jsonObject.getString("id") != null) {
                                // Source fields are renamed to the keys GetCustomMessage produces:
                                // id to member_id, name to shopname, phone to mobile, address to
                                // addr. The same display code can then read both. identity and
                                // is_domain pass through under their own names.
                                map.put("member_id", jsonObject.getString("id"));
                            } else {
                                map.put("member_id", "");
                            }
                            if (jsonObject.has("name")
                                    && jsonObject.getString("name") != null) {
                                map.put("shopname", jsonObject.getString("name"));
                            } else {
                                map.put("shopname", "");
                            }
                            if (jsonObject.has("phone")
                                    && jsonObject.getString("phone") != null) {
                                map.put("mobile", jsonObject.getString("phone"));
                            } else {
                                map.put("mobile", "");
                            }
                            if (jsonObject.has("address")
                                    && jsonObject.getString("address") != null) {
                                map.put("addr", jsonObject.getString("address"));
                            } else {
                                map.put("addr", "");
                            }
                            if (jsonObject.has("longitude")
                                    && jsonObject.getString("longitude") != null) {
                                map.put("longitude", jsonObject.getString("longitude"));
                            } else {
                                map.put("longitude", "");
                            }
                            if (jsonObject.has("latitude")
                                    && jsonObject.getString("latitude") != null) {
                                map.put("latitude", jsonObject.getString("latitude"));
                            } else {
                                map.put("latitude", "");
                            }
                            if (jsonObject.has("identity")
                                    && jsonObject.getString("identity") != null) {
                                map.put("identity", jsonObject.getString("identity"));
                            } else {
                                map.put("identity", "");
                            }

                            if (jsonObject.has("is_domain")
                                    && jsonObject.getString("is_domain") != null) {
                                map.put("is_domain", jsonObject.getString("is_domain"));
                            } else {
                                map.put("is_domain", "");
                            }
                            listdata.add(map);
                        }

                    }
                } else if (ret == -24) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ret", "-24");
                    listdata.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listdata;
    }

    /**
     * Reads result.list and builds one map per element.
     */
    public List<Map<String, String>> GetCustomMessageAdd() {
        List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonobject = new JSONObject(ResData);

            if (jsonobject.has("ret")) {
                int ret = jsonobject.getInt("ret");
                if (ret == 0) {
                    if (jsonobject.has("result")
                            && jsonobject.getJSONObject("result") != null) {
                        JSONObject jObject = jsonobject
                                .getJSONObject("result");

                        if (jObject.has("list")
                                && jObject.getJSONArray("list") != null) {
                            JSONArray Jarray = jObject.getJSONArray("list");
                            for (int i = 0; i < Jarray.length(); i++) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("ret", "0");
                                JSONObject jsonObject = (JSONObject) Jarray
                                        .getJSONObject(i);
                                // Output keys are capitalised (BusinessID, Title, Priority, Date),
                                // except customerName, which keeps the source spelling. Callers
                                // must use these exact keys.
                                if (jsonObject.has("businessID")
                                        && jsonObject.getString("businessID") != null) {
                                    map.put("BusinessID", jsonObject.getString("businessID"));
                                } else {
                                    map.put("BusinessID", "");
                                }
                                if (jsonObject.has("title")
                                        && jsonObject.getString("title") != null) {
                                    map.put("Title", jsonObject.getString("title"));
                                } else {
                                    map.put("Title", "");
                                }
                                if (jsonObject.has("customerName")
                                        && jsonObject.getString("customerName") != null) {
                                    map.put("customerName", jsonObject
                                            .getString("customerName"));
                                } else {
                                    map.put("customerName", "");
                                }
                                if (jsonObject.has("priority")
                                        && jsonObject.getString("priority") != null) {
                                    map.put("Priority", jsonObject.getString("priority"));
                                } else {
                                    map.put("Priority", "");
                                }
                                if (jsonObject.has("date")
                                        && jsonObject.getString("date") != null) {
                                    map.put("Date", jsonObject.getString("date"));
                                } else {
                                    map.put("Date", "");
                                }
                                listdata.add(map);
                            }


                        }

                    }
                } else if (ret == -24) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ret", "-24");
                    listdata.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listdata;
    }

    /**
     * Builds one ShopDetailsModel per element of the top-level list. Only the fields set below are
     * filled from the response.
     */
    public List<ShopDetailsModel> GetSupplierList() {
        List<ShopDetailsModel> dataList = new ArrayList<ShopDetailsModel>();
        try {
            JSONObject jObject = new JSONObject(ResData);
            // Unlike the other parsers, this does not check has("ret") first, so a missing or
            // non-numeric ret throws and the method returns an empty list. The list is also read
            // from the top level, not from inside result.
            if (jObject.getInt("ret") == 0) {
                JSONArray Jarray = jObject.getJSONArray("list");
                for (int i = 0; i < Jarray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) Jarray
                            .getJSONObject(i);
                    ShopDetailsModel supplierModel = new ShopDetailsModel();
                    // This is always "0", since the loop only runs inside the ret == 0 branch.
                    supplierModel.setRet(jObject.getInt("ret")+"");
                    if (jsonObject.has("uid")
                            && jsonObject.getString("uid") != null) {
                        // Fields fall back to "" when the key is absent, so every model from a
                        // successful response has each of these fields set.
                        supplierModel.setMember_id(jsonObject.getString("uid"));
                    } else {
                        supplierModel.setMember_id("");
                    }
                    if (jsonObject.has("longitude")
                            && jsonObject.getString("longitude") != null) {
                        supplierModel
                                .setLongitude(jsonObject.getString("longitude"));
                    } else {
                        supplierModel.setLongitude("");
                    }
                    if (jsonObject.has("latitude")
                            && jsonObject.getString("latitude") != null) {
                        supplierModel.setLatitude(jsonObject
                                .getString("latitude"));
                    } else {
                        supplierModel.setLatitude("");
                    }
                    if (jsonObject.has("company_name")
                            && jsonObject.getString("company_name") != null) {
                        supplierModel
                                .setShopname(jsonObject.getString("company_name"));
                    } else {
                        supplierModel.setShopname("");
                    }
                    if (jsonObject.has("address")
                            && jsonObject.getString("address") != null) {
                        supplierModel.setAddr(jsonObject.getString("address"));
                    } else {
                        supplierModel.setAddr("");
                    }
                    if (jsonObject.has("linkman_tel")
                            && jsonObject.getString("linkman_tel") != null) {
                        supplierModel
                                .setMobile(jsonObject.getString("linkman_tel"));
                    } else {
                        supplierModel.setMobile("");
                    }
                    if (jsonObject.has("visit_num")
                            && jsonObject.getString("visit_num") != null) {
                        supplierModel
                                .setVisit_num(jsonObject.getString("visit_num"));
                    } else {
                        supplierModel.setVisit_num("");
                    }

                    dataList.add(supplierModel);
                }
            } else if (jObject.getInt("ret") == -24) {
                // For -24 and 100 the list holds one model, and ret is its only field set here.
                // Any other ret value gives an empty list.
                ShopDetailsModel supplierModel = new ShopDetailsModel();
                supplierModel.setRet(jObject.getInt("ret")+"");
                dataList.add(supplierModel);
            } else if (jObject.getInt("ret") == 100) {
                ShopDetailsModel supplierModel = new ShopDetailsModel();
                supplierModel.setRet(jObject.getInt("ret")+"");
                dataList.add(supplierModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Reports only the ret code of the response as a map with at most one entry.
     */
    public Map<String, String> getGoSign() {
        Map<String, String> map = new HashMap<String, String>();

        try {
            JSONObject jObject = new JSONObject(ResData);

            // Only the codes 0, -24 and 100 are copied into the map. Any other ret, or text that
            // fails to parse, leaves the map empty, so callers must handle a missing "ret" key.
            if (jObject.getInt("ret") == 0 && jObject.getInt("ret") + "" != null) {
                map.put("ret", "0");
            } else if (jObject.getInt("ret") == -24 && jObject.getInt("ret") + "" != null) {

                map.put("ret", "-24");
            } else if (jObject.getInt("ret") == 100 && jObject.getInt("ret") + "" != null) {
                map.put("ret", "100");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Reads result as an array of groups and builds one map per element, with groupid and
     * groupName.
     */
    public List<Map<String, String>> getUserBusinessGroup() {
        List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
        try {
            JSONObject jObject = new JSONObject(ResData);
            if (jObject.has("ret")) {
                int ret = jObject.getInt("ret");
                if (ret == 0) {
                    // A missing result with ret 0 gives an empty list, the same as an empty array,
                    // so callers cannot tell the two apart.
                    if (jObject.has("result") && jObject.getJSONArray("result") != null) {
                        JSONArray Jarray = jObject.getJSONArray("result");
                        for (int i = 0; i < Jarray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) Jarray.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("ret", "0");
                            // Each key falls back to "" when absent, so every success row holds
                            // ret, groupid and groupName.
                            if (jsonObject.has("groupid") && jsonObject.getString("groupid") != null) {
                                map.put("groupid", jsonObject.getString("groupid"));
                            } else {
                                map.put("groupid", "");
                            }
                            if (jsonObject.has("groupName") && jsonObject.getString("groupName") != null) {
                                map.put("groupName", jsonObject.getString("groupName"));
                            } else {
                                map.put("groupName", "");
                            }
                            listdata.add(map);
                        }

                    }
                } else if (ret == -24) {
                    // For ret -24 the list holds one map whose only key is ret. Other nonzero
                    // codes give an empty list.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ret", "-24");
                    listdata.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listdata;
    }

}
