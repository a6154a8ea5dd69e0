package com.veldalor.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reads the stored JSON response text and converts it into maps and lists of string values for the callers.
public class AnalysisJsonDao {

    /**
     * Every method below parses this text afresh and none of them writes to it, so repeated calls
     * on the same instance give the same result.
     */
    private String ResData = "";

    /**
     * Reports only the status code, and only for 0, 10, -24 and 100. Any other code yields an
     * empty map, as does a missing "ret" or text that is not a JSON object, so an empty result
     * cannot tell a parse failure from an unlisted code.
     */
    public Map<String,String> getRealLocation(){
        Map<String,String> map = new HashMap<>();
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            // getInt throws when "ret" is absent or cannot be read as an int, and the catch below
            // turns that into the empty map.
            int ret = jsonObject.getInt("ret");
            if (ret == 0){
                map.put("ret", "0");
            }else if (ret == 10){
                map.put("ret", "10");
            }else if (ret == -24){
                map.put("ret", "-24");
            }else if (ret == 100){
                map.put("ret", "100");
            }
        }catch (JSONException e){
            // Parse failures are only printed. The method still returns normally, so callers never
            // see the exception.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Builds one map per entry of the "msg" array when "ret" is 0, and each row repeats "ret" next
     * to its fields. For -24 the list holds a single map with only "ret". For any other code, and
     * for an empty "msg" array, the list is empty.
     */
    public List<Map<String, String>> getRealLocationList() {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        String ret = "";//返回码
        String longitude = "";//返回的经纬度跟坐标
        String latitude = "";
        String time = "";//轨迹上传时间
        try {
            // If an entry partway through "msg" is not an object, the exception stops the loop.
            // Rows already added stay in the returned list.
            JSONObject jsonObject = new JSONObject(ResData);
            ret = jsonObject.getInt("ret") + "";
            if (ret.equals("0")) {
                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("ret", ret);
                    // Missing longitude, latitude and time default to "0" here, whereas the other
                    // list readers default missing fields to "". The outer variables keep the
                    // previous row's values, but an absent key writes the default straight into
                    // the map, so nothing carries over between rows.
                    if (jsonObject1.has("longitude") && jsonObject1.getString("longitude") != null) {
                        longitude = jsonObject1.getString("longitude");
                        map.put("longitude", longitude);
                    } else {
                        map.put("longitude", "0");
                    }
                    if (jsonObject1.has("latitude") && jsonObject1.getString("latitude") != null) {
                        latitude = jsonObject1.getString("latitude");
                        map.put("latitude", latitude);
                    } else {
                        map.put("latitude", "0");
                    }
                    if (jsonObject1.has("time") && jsonObject1.getString("time") != null) {
                        time = jsonObject1.getString("time");
                        map.put("time", time);
                    } else {
                        map.put("time", "0");
                    }
                    data.add(map);
                }
            } else if (ret.equals("-24")) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ret", ret);
                data.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

//    获取店铺审核状态列表
    public List<Map<String,String>> getshopsNewJoin(){
        // Reads a paged shop list from "result". Every row repeats "ret", "realPage" and
        // "pageCount", and the two page values stay "" when absent. Rows are produced only when
        // "ret" is 0 and "result" holds both "list" and "type". Without "type" the list stays
        // empty even on success.
        List<Map<String,String>> list = new ArrayList<Map<String,String>>();
        String ret = "";
        String realPage = "";
        String pageCount = "";
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // Without a "ret" key the method returns an empty list rather than reaching getInt and
            // throwing.
            if (jsonObject.has("ret")){
                int rets = jsonObject.getInt("ret");
                ret = rets+"";
                if (ret.equals("0")){
                    if (jsonObject.has("result") && jsonObject.getJSONObject("result") != null){
                        JSONObject jsonObject2 = jsonObject.getJSONObject("result");
                        if (jsonObject2.has("realPage")){
                            realPage = jsonObject2.getString("realPage");
                        }
                        if (jsonObject2.has("pageCount")){
                            pageCount = jsonObject2.getString("pageCount");
                        }
                        if (jsonObject2.has("list") && jsonObject2.getJSONArray("list") != null){
                            JSONArray jsonArr = jsonObject2.getJSONArray("list");

                            if (jsonObject2.has("type") && jsonObject2.getString("type") != null){

                                // Type "0" reads the output key names directly. Any other type
                                // value reads a second set of names and stores them under the same
                                // output keys, so callers see one key set for both kinds of row.
                                if (jsonObject2.getString("type").equals("0")){
                                    for (int i=0; i<jsonArr.length(); i++){
                                        Map<String,String> map = new HashMap<String,String>();
                                        map.put("ret",ret);
                                        map.put("realPage",realPage);
                                        map.put("pageCount",pageCount);
                                        JSONObject jsonObject1 = jsonArr.getJSONObject(i);

                                        if (jsonObject1.has("member_id") && jsonObject1.getString("member_id") != null){
                                            map.put("member_id",jsonObject1.getString("member_id"));
                                        }else {
                                            map.put("member_id","");
                                        }
                                        if (jsonObject1.has("check_status") && jsonObject1.getString("check_status") != null){
                                            map.put("check_status",jsonObject1.getString("check_status"));
                                        }else {
                                            map.put("check_status","");
                                        }
                                        if (jsonObject1.has("shopname") && jsonObject1.getString("shopname") != null){
                                            map.put("shopname",jsonObject1.getString("shopname"));
                                        }else {
                                            map.put("shopname","");
                                        }
                                        if (jsonObject1.has("addr") && jsonObject1.getString("addr") != null){
                                            map.put("addr",jsonObject1.getString("addr"));
                                        }else {
                                            map.put("addr","");
                                        }
                                        if (jsonObject1.has("uname") && jsonObject1.getString("uname") != null){
                                            map.put("uname",jsonObject1.getString("uname"));
                                        }else {
                                            map.put("uname","");
                                        }
                                        if (jsonObject1.has("mobile") && jsonObject1.getString("mobile") != null){
                                            map.put("mobile",jsonObject1.getString("mobile"));
                                        }else {
                                            map.put("mobile","");
                                        }
                                        if (jsonObject1.has("staff_code") && jsonObject1.getString("staff_code") != null){
                                            map.put("staff_code",jsonObject1.getString("staff_code"));
                                        }else {
                                            map.put("staff_code","");
                                        }
                                        if (jsonObject1.has("longitude") && jsonObject1.getString("longitude") != null){
                                            map.put("longitude",jsonObject1.getString("longitude"));
                                        }else {
                                            map.put("longitude","");
                                        }
                                        if (jsonObject1.has("latitude") && jsonObject1.getString("latitude") != null){
                                            map.put("latitude",jsonObject1.getString("latitude"));
                                        }else {
                                            map.put("latitude","");
                                        }
                                        list.add(map);
                                    }

                                }else {
                                    for (int i=0; i<jsonArr.length(); i++) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("ret", ret);
                                        map.put("realPage", realPage);
                                        map.put("pageCount", pageCount);
                                        JSONObject jsonObject1 = jsonArr.getJSONObject(i);

                                        // uid, company_name, address, username and linkman_tel are
                                        // stored as member_id, shopname, addr, uname and mobile.
                                        // This branch writes "linkman" where the type "0" branch
                                        // writes "staff_code".
                                        if (jsonObject1.has("uid") && jsonObject1.getString("uid") != null){
                                            map.put("member_id",jsonObject1.getString("uid"));
                                        }else {
                                            map.put("member_id","");
                                        }
                                        if (jsonObject1.has("check_status") && jsonObject1.getString("check_status") != null){
                                            map.put("check_status",jsonObject1.getString("check_status"));
                                        }else {
                                            map.put("check_status","");
                                        }
                                        if (jsonObject1.has("company_name") && jsonObject1.getString("company_name") != null){
                                            map.put("shopname",jsonObject1.getString("company_name"));
                                        }else {
                                            map.put("shopname","");
                                        }
                                        if (jsonObject1.has("address") && jsonObject1.getString("address") != null){
                                            map.put("addr",jsonObject1.getString("address"));
                                        }else {
                                            map.put("addr","");
                                        }
                                        if (jsonObject1.has("username") && jsonObject1.getString("username") != null){
                                            map.put("uname",jsonObject1.getString("username"));
                                        }else {
                                            map.put("uname","");
                                        }
                                        if (jsonObject1.has("linkman_tel") && jsonObject1.getString("linkman_tel") != null){
                                            map.put("mobile",jsonObject1.getString("linkman_tel"));
                                        }else {
                                            map.put("mobile","");
                                        }
                                        if (jsonObject1.has("linkman") && jsonObject1.getString("linkman") != null){
                                            map.put("linkman",jsonObject1.getString("linkman"));
                                        }else {
                                            map.put("linkman","");
                                        }
                                        if (jsonObject1.has("longitude") && jsonObject1.getString("longitude") != null){
                                            map.put("longitude",jsonObject1.getString("longitude"));
                                        }else {
                                            map.put("longitude","");
                                        }
                                        if (jsonObject1.has("latitude") && jsonObject1.getString("latitude") != null){
                                            map.put("latitude",jsonObject1.getString("latitude"));
                                        }else {
                                            map.put("latitude","");
                                        }
                                        list.add(map);
                                    }
                                }


                            }
                        }
                    }
                }else if (ret.equals("-24")){
                    // -24 and 100 each produce a single map holding only "ret".
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("ret",ret);
                    list.add(map);
                }else if (ret.equals("100")){
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("ret",ret);
                    list.add(map);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

//    获取备忘录状态
    public Map<String,String> GetNoteState(){
        // On success "result" is copied as text, or "-1" when the key is absent. -24 gives a map
        // with only "ret", and any other code gives an empty map.
        Map<String,String> resultMap = new HashMap<>();
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.getInt("ret") == 0){
                resultMap.put("ret","0");
                if (jsonObject.has("result") && jsonObject.getString("result") != null){
                    resultMap.put("result",jsonObject.getString("result"));
                }else{
                    resultMap.put("result","-1");
                }
            }else if (jsonObject.getInt("ret") == -24){
                resultMap.put("ret","-24");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return resultMap;
    }

//    添加明日计划
    public Map<String,String> addTomorrowPlan(){
        // Status 100 also copies "msg". If that key is missing, the exception is thrown after
        // "ret" was stored, so the map comes back with "ret" = "100" and no "msg".
        Map<String,String> map = new HashMap<String,String>();
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            if ((jsonObject.getInt("ret") == 0) && ("" + jsonObject.getInt("ret")) != null){
                map.put("ret","0");
            }else if ((jsonObject.getInt("ret") ==-24) && ("" + jsonObject.getInt("ret")) != null){
                map.put("ret","-24");
            }else if ((jsonObject.getInt("ret") == 100) && ("" + jsonObject.getInt("ret")) != null){
                map.put("ret","100");
                map.put("msg",jsonObject.getString("msg"));
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return map;
    }

//    获取签到历史时间
    public List<Map<String,String>> getSignHistory(){
        // Each "msg" entry becomes a map with "ret", "type", "time" and "path", with absent fields
        // as "". On success "msg" must be an array; if it is missing, the exception leaves the
        // list empty. 100 and -24 give a single map with only "ret".
        List<Map<String,String>> data = new ArrayList<Map<String, String>>();
        String ret = "";
        String type = "";
        String time = "";
        String path = "";
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            ret = jsonObject.getInt("ret") + "";
            if (ret.equals("0")){
                JSONArray jsonArray = jsonObject.getJSONArray("msg");

                for (int i=0; i<jsonArray.length(); i++){
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("ret", ret);
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.has("type") && jsonObject1.getString("type") != null){
                        type = jsonObject1.getString("type");
                        map.put("type",type);
                    }else {
                        map.put("type","");
                    }
                    if (jsonObject1.has("time") && jsonObject1.getString("time") != null){
                        time = jsonObject1.getString("time");
                        map.put("time",time);
                    }else {
                        map.put("time","");
                    }
                    if (jsonObject1.has("path") && jsonObject1.getString("path") != null){
                        path = jsonObject1.getString("path");
                        map.put("path",path);
                    }else {
                        map.put("path","");
                    }
                    data.add(map);
                }
            }else if (ret.equals("100")){
                Map<String, String> map = new HashMap<String, String>();
                map.put("ret", ret);
                data.add(map);
            }else if (ret.equals("-24")){
                Map<String, String> map = new HashMap<String, String>();
                map.put("ret", ret);
                data.add(map);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return data;
    }

//    获取签到历史时间new
    public List<Map<String,String>> getSignHistoryNew(){
        // Same rules as getSignHistory, but each row carries "id" and "user_name" instead of
        // "path".
        List<Map<String,String>> data = new ArrayList<Map<String, String>>();
        String ret = "";
        String type = "";
        String time = "";
        String id = "";
        String user_name = "";
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            ret = jsonObject.getInt("ret") + "";
            if (ret.equals("0")){
                JSONArray jsonArray = jsonObject.getJSONArray("msg");

                for (int i=0; i<jsonArray.length(); i++){
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("ret", ret);
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.has("type") && jsonObject1.getString("type") != null){
                        type = jsonObject1.getString("type");
                        map.put("type",type);
                    }else {
                        map.put("type","");
                    }
                    if (jsonObject1.has("time") && jsonObject1.getString("time") != null){
                        time = jsonObject1.getString("time");
                        map.put("time",time);
                    }else {
                        map.put("time","");
                    }
                    if (jsonObject1.has("id") && jsonObject1.getString("id") != null){
                        id = jsonObject1.getString("id");
                        map.put("id",id);
                    }else {
                        map.put("id","");
                    }
                    if (jsonObject1.has("user_name") && jsonObject1.getString("user_name") != null){
                        user_name = jsonObject1.getString("user_name");
                        map.put("user_name",user_name);
                    }else {
                        map.put("user_name","");
                    }
                    data.add(map);
                }
            }else if (ret.equals("100")){
                Map<String, String> map = new HashMap<String, String>();
                map.put("ret", ret);
                data.add(map);
            }else if (ret.equals("-24")){
                Map<String, String> map = new HashMap<String, String>();
                map.put("ret", ret);
                data.add(map);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return data;
    }

//    获取商品详情
    public Map<String,String> getShopGoodsDetails(){
        // Flattens the single "msg" object into one map. "ret" is stored only once "msg" is found,
        // so a success without "msg" returns an empty map, the same as an unlisted code or a parse
        // failure.
        Map<String,String> data = new HashMap<String,String>();
        String ret = "";
        String barcode = "";
        String goods_id = "";
        String company_id = "";
        String price = "";
        String lowest_buy_num = "";
        String name = "";
        String stock = "";
        String big_pic = "";
        String spec = "";
        String company_name = "";
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            ret = jsonObject.getInt("ret") + "";
            if (ret.equals("0")){
                if (jsonObject.has("msg") && jsonObject.getJSONObject("msg") != null){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("msg");
                    data.put("ret", ret);

                    if (jsonObject1.has("barcode") && jsonObject1.getString("barcode") != null){
                        barcode= jsonObject1.getString("barcode");
                        data.put("barcode",barcode);
                    }else {
                        data.put("barcode","暂无数据");
                    }
                    if (jsonObject1.has("goods_id") && jsonObject1.getString("goods_id") != null){
                        goods_id= jsonObject1.getString("goods_id");
                        data.put("goods_id",goods_id);
                    }else {
                        data.put("goods_id","暂无数据");
                    }
                    if (jsonObject1.has("price") && jsonObject1.getString("price") != null){
                        price= jsonObject1.getString("price");
                        data.put("price",price);
                    }else {
                        data.put("price","暂无数据");
                    }
                    if (jsonObject1.has("company_id") && jsonObject1.getString("company_id") != null){
                        company_id= jsonObject1.getString("company_id");
                        data.put("company_id",company_id);
                    }else {
                        data.put("company_id","暂无数据");
                    }
                    if (jsonObject1.has("lowest_buy_num") && jsonObject1.getString("lowest_buy_num") != null){
                        lowest_buy_num= jsonObject1.getString("lowest_buy_num");
                        data.put("lowest_buy_num",lowest_buy_num);
                    }else {
                        // lowest_buy_num is the only field whose default is "0" rather than the
                        // placeholder text used for every other absent field.
                        data.put("lowest_buy_num","0");
                    }
                    if (jsonObject1.has("name") && jsonObject1.getString("name") != null){
                        name= jsonObject1.getString("name");
                        data.put("name",name);
                    }else {
                        data.put("name","暂无数据");
                    }
                    if (jsonObject1.has("stock") && jsonObject1.getString("stock") != null){
                        stock= jsonObject1.getString("stock");
                        data.put("stock",stock);
                    }else {
                        data.put("stock","暂无数据");
                    }
                    if (jsonObject1.has("big_pic") && jsonObject1.getString("big_pic") != null){
                        big_pic= jsonObject1.getString("big_pic");
                        data.put("big_pic",big_pic);
                    }else {
                        data.put("big_pic","暂无数据");
                    }
                    if (jsonObject1.has("spec") && jsonObject1.getString("spec") != null){
                        spec= jsonObject1.getString("spec");
                        data.put("spec",spec);
                    }else {
                        data.put("spec","暂无数据");
                    }
                    if (jsonObject1.has("company_name") && jsonObject1.getString("company_name") != null){
                        company_name= jsonObject1.getString("company_name");
                        data.put("company_name",company_name);
                    }else {
                        data.put("company_name","暂无数据");
                    }

                }
            }else if (ret.equals("-24")){
                data.put("ret", ret);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return data;
    }

//    提交订单状态
    public Map<String,String> doOrderSubmit(){
        // Only 0 and -24 are reported. A status of 100 yields an empty map here, unlike
        // SubmitProblem, which also reports 100.
        Map<String,String> data = new HashMap<String,String>();
        String ret = "";
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            ret = jsonObject.getInt("ret") + "";
            if (ret.equals("0")){
                data.put("ret", ret);
            }else if (ret.equals("-24")){
                data.put("ret", ret);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return data;
    }

//    提交个人问题反馈
    public Map<String,String> SubmitProblem(){
        // Passes through 0, -24 and 100 as "ret". Any other code or unparsable text gives an empty
        // map.
        Map<String,String> data = new HashMap<String,String>();
        String ret = "";
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            ret = jsonObject.getInt("ret") + "";
            if (ret.equals("0")){
                data.put("ret", ret);
            }else if (ret.equals("-24")){
                data.put("ret", ret);
            }else if (ret.equals("100")){
                data.put("ret", ret);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return data;
    }

//    获取部门列表
    public List<Map<String,String>> getDepartmentList(){
        // One map per department in "msg" with "ret", "id" and "name", with absent fields as "".
        // For status 100, "msg" is read as text instead of an array.
        List<Map<String,String>> data = new ArrayList<Map<String, String>>();
        String ret = "";
        String id = "";
        String name = "";
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            ret = jsonObject.getInt("ret") + "";
            if (ret.equals("0")){
                // With "ret" 0 and no "msg" key, the list is returned empty.
                if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null){
                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                    for(int i=0; i<jsonArray.length(); i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        Map<String,String> map = new HashMap<String,String>();
                        map.put("ret", ret);
                        if (jsonObject1.has("id") && jsonObject1.getString("id") != null){
                            id = jsonObject1.getString("id");
                            map.put("id", id);
                        }else {
                            map.put("id", "");
                        }
                        if (jsonObject1.has("name") && jsonObject1.getString("name") != null){
                            name = jsonObject1.getString("name");
                            map.put("name", name);
                        }else {
                            map.put("name", "");
                        }
                        data.add(map);
                    }
                }
            }else if (ret.equals("100")){
                Map<String,String> map = new HashMap<String,String>();
                map.put("ret", ret);
                // If "msg" is missing here, the exception fires before the map is added, so the
                // caller gets an empty list rather than a map with only "ret".
                map.put("msg", jsonObject.getString("msg"));
                data.add(map);
            }else if (ret.equals("-24")){
                Map<String,String> map = new HashMap<String,String>();
                map.put("ret", ret);
                data.add(map);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return data;
    }
}
