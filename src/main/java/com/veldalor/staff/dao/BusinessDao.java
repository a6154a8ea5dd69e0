/*
 * Wraps the server calls behind business leads, shops, visits, staff positions and sales
 * statistics. Each static method packs its arguments into name/value pairs, adds an "api" entry
 * that names the endpoint, and passes them to SetParamDao.GetJson. Pictures go through
 * SetParamDao.uploadFile instead. The JSON text that comes back is turned into plain string maps,
 * lists of maps or QueryDetailsModel objects. Every reply is judged by its numeric "ret" field: 0
 * means data follows, and a few other codes (-24 everywhere, 100 in one method) are handed back as
 * a lone "ret" entry. The result collection is created before parsing, so a JSONException is
 * printed and swallowed and the caller gets an empty or partly filled collection rather than null.
 */
package com.veldalor.staff.dao;

import com.veldalor.staff.model.QueryDetailsModel;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields. Each method builds its own request list and result collection on every call and
 * waits for the SetParamDao call to return its reply string before parsing, so calls do not affect
 * one another through this class. Output map keys are fixed string literals chosen here, separate
 * from the request and reply keys taken from T. Changing a T constant therefore changes only what
 * is sent or read, not what callers look up.
 */
public class BusinessDao {

    /**
     * 添加商机记录
     *
     * @param AddName 客户姓名
     * @param AddTel 客户电话
     * @param AddTitle 标题
     * @param AddMsg 内容
     * @param AddType 类型
     * @param AddSource 来源
     * @param AddState 状态
     * @param AddLongitude 经度
     * @param AddLatitude 纬度
     * @param AddPriority 跟进优先级
     * @return
     */
    public static Map<String, String> addBusiness(String AddName, String AddTel, String AddTitle, String AddMsg, String AddType, String AddSource, String AddState, String AddLongitude, String AddLatitude, String AddPriority,String pictureStr) {
        // Builds the request for a new lead: ten text fields plus the picture string, all under
        // keys from T.AddBusiness, then the "api" selector, twelve pairs in all. The picture is
        // sent as whatever string the caller passes in pictureStr; nothing here reads a file or
        // checks its format.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddName, AddName));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddTel, AddTel));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddTitle, AddTitle));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddMsg, AddMsg));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddType, AddType));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddSource, AddSource));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddState, AddState));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddLongitude, AddLongitude));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddLatitude, AddLatitude));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddPriority, AddPriority));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddPhoto,pictureStr ));
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusiness"));
        // The whole reply arrives as one string. Unlike the other methods, this one measures it
        // before parsing.
        String ResData = SetParamDao.GetJson(myjsonvalue);
        Map<String, String> ResMap = new HashMap<String, String>();
        // An empty reply skips parsing and returns an empty map. A caller must therefore treat a
        // map with no "ret" key as "no answer", which is different from a map whose "ret" is "".
        int length = ResData.length();
        try {
            if (length > 0) {
                JSONObject jsonObject = new JSONObject(ResData);
                // Only has() decides the branch here, because the String.valueOf result is a
                // String object and never null. Unlike the other methods, the code is not compared
                // with anything: any readable integer is copied as its decimal text, so 0 becomes
                // "0" and -24 becomes "-24". A reply without "ret" stores "". A "ret" that cannot
                // be read as a number makes getInt throw, which also skips "msg".
                if (jsonObject.has("ret") && String.valueOf(jsonObject.getInt("ret")) != null) {
                    ResMap.put("ret", String.valueOf(jsonObject.getInt("ret")) );
                } else {
                    ResMap.put("ret", "");
                }
                // The server message is copied as-is, or "" when absent. On success the map
                // therefore always holds both "ret" and "msg", which callers can read without null
                // checks.
                if (jsonObject.has("msg") && jsonObject.getString("msg") != null) {
                    ResMap.put("msg", jsonObject.getString("msg"));
                } else {
                    ResMap.put("msg", "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ResMap;
    }

    /**
     * 商机跟进
     * @return
     */
    public static List<Map<String,String>> getBusinessFollowList(){
        // Requests the lead list with only the "api" selector; no user or paging parameter is
        // added here. The reply is expected to be an object with "ret" and, on success, a "result"
        // array.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessList"));
        String ResData = SetParamDao.GetJson(myjsonvalue);
        List<Map<String,String>> dataList = new ArrayList<Map<String, String>>();
        try {
            // If the text is not JSON or has no numeric "ret", the first getInt throws. Control
            // then goes straight to the catch, and the empty list is returned.
            JSONObject jsonObject = new JSONObject(ResData);
            // On code 0, each element of "result" becomes one map that carries "ret"="0" along
            // with the data. A caller can therefore read the code from any row. An empty "result"
            // array gives an empty list, which looks the same as an unknown code or a parse
            // failure.
            if(jsonObject.getInt("ret") == 0){
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for(int i = 0;i < jsonArray.length();i++){
                    Map<String,String> map = new HashMap<String, String>();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    map.put("ret","0");
                    // The lead id is read from the literal key "businessID", while the other three
                    // fields use T.BusinessFollow constants. Output keys are always BusinessID,
                    // Date, Title and Priority, and each falls back to "" when the reply leaves
                    // the field out.
                    if(jsonObject1.has("businessID") && jsonObject1.getString("businessID") != null){
                        map.put("BusinessID",jsonObject1.getString("businessID"));
                    }else{
                        map.put("BusinessID","");
                    }
                    if(jsonObject1.has(T.BusinessFollow.Date) && jsonObject1.getString(T.BusinessFollow.Date) != null){
                        map.put("Date",jsonObject1.getString(T.BusinessFollow.Date));
                    }else{
                        map.put("Date","");
                    }
                    if(jsonObject1.has(T.BusinessFollow.Title) && jsonObject1.getString(T.BusinessFollow.Title) != null){
                        map.put("Title",jsonObject1.getString(T.BusinessFollow.Title));
                    }else{
                        map.put("Title","");
                    }
                    if(jsonObject1.has(T.BusinessFollow.Priority) && jsonObject1.getString(T.BusinessFollow.Priority) != null){
                        map.put("Priority",jsonObject1.getString(T.BusinessFollow.Priority));
                    }else{
                        map.put("Priority","");
                    }
                    // Maps are added in the order of the reply array, so the list keeps the
                    // server's ordering.
                    dataList.add(map);
                }
                // The early return skips the code checks below. A success list never also contains
                // a lone "ret" row.
                return dataList;
            }else if (jsonObject.getInt("ret") == -24){
                Map<String,String> map = new HashMap<String, String>();
                map.put("ret","-24");
                dataList.add(map);
            }else if (jsonObject.getInt("ret") == 100){
                Map<String,String> map = new HashMap<String, String>();
                map.put("ret","100");
                dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }


    /**
     * 商机详情
     * @param businessID
     * @return
     */
    public static Map<String,String> getBusinessFollowDetail(String businessID){
        // Sends one lead id under the T.BusinessFollow.BusinessID key; the id is passed through
        // unchanged. The ids in the BusinessID entries from getBusinessFollowList are the kind of
        // value expected here.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api","businessrecord/userBusinessDetail"));
        myjsonvalue.add(new BasicNameValuePair(T.BusinessFollow.BusinessID,businessID));
        String ResData = SetParamDao.GetJson(myjsonvalue);
        Map<String,String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // Here "result" is read as a single object, not an array as in the list call. If it is
            // missing or not an object, getJSONObject throws before "ret" is stored, and the map
            // comes back empty.
            if(jsonObject.getInt("ret") == 0){
                JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                map.put("ret","0");
                 // Eight fields are copied under fixed output keys, each defaulting to "" when
                 // absent. The key spellings CusormerTel and CustomerPrority are used exactly as
                 // written, both in T and in the map, so callers must use the same spellings to
                 // read them.
                 if(jsonObject1.has(T.BusinessFollow.CustomerName) && jsonObject1.getString(T.BusinessFollow.CustomerName) != null){
                     map.put("CustomerName",jsonObject1.getString(T.BusinessFollow.CustomerName));
                 }else{
                     map.put("CustomerName","");
                 }
                if(jsonObject1.has(T.BusinessFollow.CusormerTel) && jsonObject1.getString(T.BusinessFollow.CusormerTel) != null){
                    map.put("CusormerTel",jsonObject1.getString(T.BusinessFollow.CusormerTel));
                }else{
                    map.put("CusormerTel","");
                }
                if(jsonObject1.has(T.BusinessFollow.CustomerState) && jsonObject1.getString(T.BusinessFollow.CustomerState) != null){
                    map.put("CustomerState",jsonObject1.getString(T.BusinessFollow.CustomerState));
                }else{
                    map.put("CustomerState","");
                }
                if(jsonObject1.has(T.BusinessFollow.CustomerType) && jsonObject1.getString(T.BusinessFollow.CustomerType) != null){
                    map.put("CustomerType",jsonObject1.getString(T.BusinessFollow.CustomerType));
                }else{
                    map.put("CustomerType","");
                }
                if(jsonObject1.has(T.BusinessFollow.CustomerSource) && jsonObject1.getString(T.BusinessFollow.CustomerSource) != null){
                    map.put("CustomerSource",jsonObject1.getString(T.BusinessFollow.CustomerSource));
                }else{
                    map.put("CustomerSource","");
                }
                if(jsonObject1.has(T.BusinessFollow.CustomerPrority) && jsonObject1.getString(T.BusinessFollow.CustomerPrority) != null){
                    map.put("CustomerPrority",jsonObject1.getString(T.BusinessFollow.CustomerPrority));
                }else{
                    map.put("CustomerPrority","");
                }
                // LocationX and LocationY are returned as text. They correspond to the values
                // updateBusinessFollow sends as customer_longitude and customer_latitude, so X is
                // the longitude and Y the latitude.
                if(jsonObject1.has(T.BusinessFollow.CustomerLocationX) && jsonObject1.getString(T.BusinessFollow.CustomerLocationX) != null){
                    map.put("CustomerLocationX",jsonObject1.getString(T.BusinessFollow.CustomerLocationX));
                }else{
                    map.put("CustomerLocationX","");
                }
                if(jsonObject1.has(T.BusinessFollow.CustomerLocationY) && jsonObject1.getString(T.BusinessFollow.CustomerLocationY) != null){
                    map.put("CustomerLocationY",jsonObject1.getString(T.BusinessFollow.CustomerLocationY));
                }else{
                    map.put("CustomerLocationY","");
                }
            }else if(jsonObject.getInt("ret") == -24){
                map.put("ret","-24");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }



    /**
     * 更新商机状态
     * @param businessID
     * @param CustomerState
     * @param CustomerPrority
     * @param CustomerLocationX
     * @param CustomerLocationY
     * @return
     */
    public static Map<String,String> updateBusinessFollow(String businessID,String CustomerState,String CustomerPrority,String CustomerLocationX,String CustomerLocationY,String RecordMessgae,String photoString){
        // Unlike the detail read, the update sends literal parameter names rather than T
        // constants. business_id, customer_state and customer_priority are followed by the two
        // coordinates, with X as customer_longitude and Y as customer_latitude. The note text goes
        // as followup_text and the photo string as customer_photo_str. Every argument is sent as
        // given, including empty strings.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api","businessrecord/userBusinessUpdate"));
        myjsonvalue.add(new BasicNameValuePair("business_id",businessID));
        myjsonvalue.add(new BasicNameValuePair("customer_state",CustomerState));
        myjsonvalue.add(new BasicNameValuePair("customer_priority",CustomerPrority));
        myjsonvalue.add(new BasicNameValuePair("customer_longitude",CustomerLocationX));
        myjsonvalue.add(new BasicNameValuePair("customer_latitude",CustomerLocationY));
        myjsonvalue.add(new BasicNameValuePair("followup_text",RecordMessgae));
        myjsonvalue.add(new BasicNameValuePair("customer_photo_str",photoString));
        String ResData = SetParamDao.GetJson(myjsonvalue);
        Map<String,String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // On success "msg" is added only when the reply has it; there is no "" fallback as in
            // addBusiness. A caller reading "msg" from a successful map can therefore get null
            // from Map.get.
            if(jsonObject.getInt("ret") == 0){
                map.put("ret","0");
                if(jsonObject.has("msg") && jsonObject.getString("msg") != null){
                    map.put("msg",jsonObject.getString("msg"));
                }
            }else if(jsonObject.getInt("ret") == -24){
                map.put("ret","-24");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * 跟进历史记录
     * @param businessID
     * @return
     */
    public static List<Map<String,String>> getBusinessRecordHistory(String businessID){
        // Asks for the follow-up notes of one lead, sending the id under the literal key
        // business_id rather than the T constant used by getBusinessFollowDetail.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api","businessrecord/userBusinessNotes"));
        myjsonvalue.add(new BasicNameValuePair("business_id",businessID));
        String ResData = SetParamDao.GetJson(myjsonvalue);
        List<Map<String,String>> dataList = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // Only code 0 is handled. Code -24 falls through to an empty list, the same as a lead
            // with no notes. Rows carry no "ret" entry, so callers cannot tell the two apart from
            // the result.
            if (jsonObject.getInt("ret") == 0){
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for (int i = 0;i < jsonArray.length();i++){
                    Map<String,String> map = new HashMap<String, String>();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // historyID and historyTime are read with getInt, so the reply must hold them
                    // as numbers or numeric strings. For example, 1024 is stored as "1024". A text
                    // value such as "09:30" makes getInt throw, which ends parsing and returns
                    // only the rows finished before it.
                    if (jsonObject1.has("historyID") && String.valueOf(jsonObject1.getInt("historyID")) != null){
                        map.put("historyID",String.valueOf(jsonObject1.getInt("historyID")));
                    }else{
                        map.put("historyID","");
                    }
                    // The note text is read with getString and copied as-is, or "" when the key is
                    // missing.
                    if (jsonObject1.has("historyMsg") && jsonObject1.getString("historyMsg") != null){
                        map.put("historyMsg",jsonObject1.getString("historyMsg"));
                    }else {
                        map.put("historyMsg","");
                    }
                    if (jsonObject1.has("historyTime") && String.valueOf(jsonObject1.getInt("historyTime")) != null){
                        map.put("historyTime",String.valueOf(jsonObject1.getInt("historyTime")));
                    }else {
                        map.put("historyTime","");
                    }
                    dataList.add(map);
                }
                // The early return hands back every parsed row; the fall-through below also
                // returns the same list, so both exits give the caller the same object.
                return dataList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }


    /**
     * 获取附近店铺
     *
     * @param lonf
     * @param latf
     * @return
     */
    public static List<Map<String, String>> getShopList(String lonf, String latf) {
        // Sends the caller's position as longitude first (lonf) and latitude second (latf), under
        // keys from T.Return, to the nearby-stores endpoint. changeLocation takes its coordinates
        // in the opposite order, latitude first, so the argument order must be checked when
        // passing coordinates between them.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair(T.Return.Longitude, lonf));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Latitude, latf));
        myjsonvalue.add(new BasicNameValuePair("api", "neighbors/showAroundStores"));

        String ResData = SetParamDao.GetJson(myjsonvalue);
        List<Map<String, String>> dateList = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // The stores come from a "list" array, not "result" as in the lead calls. A missing
            // "list" throws and leaves the list empty.
            if (jsonObject.getInt("ret") == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    // "ret" is copied from the outer reply object, so inside this branch it is
                    // always "0" for every row. Callers can test the first row's "ret" to tell
                    // success from -24.
                    map.put("ret", String.valueOf(jsonObject.getInt("ret")));
                    // Each of the seven fields (member_id, longitude, latitude, shopname, addr,
                    // mobile, name) keeps its reply key as its map key and falls back to "" when
                    // missing. Coordinates stay as text, exactly as the server sent them.
                    if (jsonObject2.has("member_id") && jsonObject2.getString("member_id") != null) {
                        map.put("member_id", jsonObject2.getString("member_id"));
                    } else {
                        map.put("member_id", "");
                    }
                    if (jsonObject2.has("longitude") && jsonObject2.getString("longitude") != null) {
                        map.put("longitude", jsonObject2.getString("longitude"));
                    } else {
                        map.put("longitude", "");
                    }
                    if (jsonObject2.has("latitude") && jsonObject2.getString("latitude") != null) {
                        map.put("latitude", jsonObject2.getString("latitude"));
                    } else {
                        map.put("latitude", "");
                    }
                    if (jsonObject2.has("shopname") && jsonObject2.getString("shopname") != null) {
                        map.put("shopname", jsonObject2.getString("shopname"));
                    } else {
                        map.put("shopname", "");
                    }
                    if (jsonObject2.has("addr") && jsonObject2.getString("addr") != null) {
                        map.put("addr", jsonObject2.getString("addr"));
                    } else {
                        map.put("addr", "");
                    }
                    if (jsonObject2.has("mobile") && jsonObject2.getString("mobile") != null) {
                        map.put("mobile", jsonObject2.getString("mobile"));
                    } else {
                        map.put("mobile", "");
                    }
                    if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                        map.put("name", jsonObject2.getString("name"));
                    } else {
                        map.put("name", "");
                    }
                    dateList.add(map);
                }
                return dateList;
            } else if (jsonObject.getInt("ret") == -24) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ret", String.valueOf(jsonObject.getInt("ret")));
                dateList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dateList;
    }


    /**
     * 获取店铺详情
     *
     * @param shop_id
     * @return
     */
    public static Map<String, String> getShopDetails(String shop_id) {
        // Sends the store id as shop_id. The reply is expected to wrap the store in a "result"
        // array even though one store is asked for.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("shop_id", shop_id));
        myjsonvalue.add(new BasicNameValuePair("api", "shop/shopDetails"));

        String ResData = SetParamDao.GetJson(myjsonvalue);
        Map<String, String> data = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.getInt("ret") == 0) {
                // Only element 0 of "result" is read, and any further elements are ignored. An
                // empty array makes getJSONObject(0) throw before "ret" is stored, so the map
                // comes back empty rather than holding "0".
                JSONObject jsonObject1 = jsonObject.getJSONArray("result").getJSONObject(0);
                // After "ret", ten fields are copied under their reply names: shop_id, shopname,
                // the two coordinates, degree, the order totals and latest order date, and the
                // visit user and date. Each becomes "" when absent, and numbers are passed through
                // as text.
                data.put("ret", String.valueOf(jsonObject.getInt("ret")));
                if (jsonObject1.has("shop_id") && jsonObject1.getString("shop_id") != null) {
                    data.put("shop_id", jsonObject1.getString("shop_id"));
                } else {
                    data.put("shop_id", "");
                }
                if (jsonObject1.has("shopname") && jsonObject1.getString("shopname") != null) {
                    data.put("shopname", jsonObject1.getString("shopname"));
                } else {
                    data.put("shopname", "");
                }
                if (jsonObject1.has("longitude") && jsonObject1.getString("longitude") != null) {
                    data.put("longitude", jsonObject1.getString("longitude"));
                } else {
                    data.put("longitude", "");
                }
                if (jsonObject1.has("latitude") && jsonObject1.getString("latitude") != null) {
                    data.put("latitude", jsonObject1.getString("latitude"));
                } else {
                    data.put("latitude", "");
                }
                if (jsonObject1.has("degree") && jsonObject1.getString("degree") != null) {
                    data.put("degree", jsonObject1.getString("degree"));
                } else {
                    data.put("degree", "");
                }
                if (jsonObject1.has("orderAmount") && jsonObject1.getString("orderAmount") != null) {
                    data.put("orderAmount", jsonObject1.getString("orderAmount"));
                } else {
                    data.put("orderAmount", "");
                }
                if (jsonObject1.has("orderPrice") && jsonObject1.getString("orderPrice") != null) {
                    data.put("orderPrice", jsonObject1.getString("orderPrice"));
                } else {
                    data.put("orderPrice", "");
                }
                if (jsonObject1.has("orderLatelyDate") && jsonObject1.getString("orderLatelyDate") != null) {
                    data.put("orderLatelyDate", jsonObject1.getString("orderLatelyDate"));
                } else {
                    data.put("orderLatelyDate", "");
                }
                if (jsonObject1.has("visitUser") && jsonObject1.getString("visitUser") != null) {
                    data.put("visitUser", jsonObject1.getString("visitUser"));
                } else {
                    data.put("visitUser", "");
                }
                if (jsonObject1.has("visitdate") && jsonObject1.getString("visitdate") != null) {
                    data.put("visitdate", jsonObject1.getString("visitdate"));
                } else {
                    data.put("visitdate", "");
                }
            } else if (jsonObject.getInt("ret") == -24) {
                data.put("ret", String.valueOf(jsonObject.getInt("ret")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 更新服务器最后一次的拜访地点
     *
     * @param lat
     * @param lon
     * @return
     */
    public static Map<String, String> changeLocation(double lat, double lon, String shopid) {
        // Reports the current position against a shop. Both doubles are turned into text with
        // String.valueOf, so lon 116.4 is sent as "116.4", and a value below 0.001 such as 0.0001
        // is sent in exponent form as "1.0E-4". The method takes latitude first but sends the
        // longitude pair before the latitude pair.
        List<String> httpParams = new ArrayList<String>();
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api", "position/updatePosition"));
        myjsonvalue.add(new BasicNameValuePair("shopid", shopid));
        myjsonvalue.add(new BasicNameValuePair("longitude", String.valueOf(lon)));
        myjsonvalue.add(new BasicNameValuePair("latitude", String.valueOf(lat)));
        Map<String, String> map = new HashMap<String, String>();
        // Nothing is sent until this call, and parsing starts only after it has returned the full
        // reply.
        String ResData = SetParamDao.GetJson(myjsonvalue);
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // The String.valueOf test is always true, so the branch turns on the code alone. The
            // map ends up holding only "ret", as "0" or "-24". Any other code or a parse failure
            // returns an empty map, so callers should test for the key before comparing its value.
            if (jsonObject.getInt("ret") == 0 && String.valueOf(jsonObject.getInt("ret")) != null) {
                map.put("ret", "0");
            } else if (jsonObject.getInt("ret") == -24 && String.valueOf(jsonObject.getInt("ret")) != null) {
                map.put("ret", "-24");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 提交信息
     *
     * @param shopid
     * @param conte
     * @param longitude
     * @param latitude
     * @return
     */
    public static Map<String, String> subMitMessage(String shopid, String conte, String longitude, String latitude, String imag) {
        // Posts a visit note for one shop: shopid, the text under conte, the two coordinates as
        // already formatted strings, and imag. imag is sent exactly as passed, with no encoding
        // done here.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api", "note/add"));
        myjsonvalue.add(new BasicNameValuePair("shopid", shopid));
        myjsonvalue.add(new BasicNameValuePair("conte", conte));
        myjsonvalue.add(new BasicNameValuePair("longitude", longitude));
        myjsonvalue.add(new BasicNameValuePair("latitude", latitude));
        myjsonvalue.add(new BasicNameValuePair("imag", imag));
        // All five arguments are sent even when empty; nothing here checks that shopid or conte is
        // filled in.
        String ResData = SetParamDao.GetJson(myjsonvalue);
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // The same rule as changeLocation applies: "0" or "-24" is stored under "ret", and
            // anything else leaves the map empty.
            if (jsonObject.getInt("ret") == 0 && String.valueOf(jsonObject.getInt("ret")) != null) {
                map.put("ret", "0");
            } else if (jsonObject.getInt("ret") == -24) {
                map.put("ret", "-24");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 上传图片
     *
     * @param picPath 图片路径
     * @param fname   上传图片file参数字段参数
     * @param fnumber 上传图片的context参数字段参数
     * @return
     */
    public static Map<String, String> geturl(String picPath, String fname, String fnumber) {
        // Uploads the picture at picPath through SetParamDao.uploadFile. fname is handed to
        // uploadFile as its own argument, while the form fields are the "api" selector, a fixed
        // "filedata" field whose value is the literal "filedata", and "context" carrying fnumber.
        List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();
        listNamePair.add(new BasicNameValuePair("api", "file/upload"));
        listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
        listNamePair.add(new BasicNameValuePair("context", fnumber));
        String ttString = SetParamDao.uploadFile(picPath, fname, listNamePair);
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ttString);
            // A reply without "ret" returns an empty map without throwing. On code 0 the map
            // always has "img", set to "" when the server gave none. Code -24 gives only "ret",
            // and any other code gives an empty map.
            if (jsonObject.has("ret")) {
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    map.put("ret", "0");
                    if (jsonObject.has("img")) {
                        // The img value is read with getString and stored as-is. Callers get it
                        // back under "img", together with "ret"="0".
                        map.put("img", jsonObject.getString("img"));
                    } else {
                        map.put("img", "");
                    }
                } else if (ret == -24) {
                    map.put("ret", "-24");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 取回访信息
     * @param shop_id
     * @return
     */

    public static List<Map<String,String>> getBusinessReturnHistory(String shop_id) {
        // Fetches the visit history of a shop, sent as shop_id, from the historyRecord endpoint.
        // Rows carry no "ret", and only code 0 is handled, so -24 or any other code returns an
        // empty list.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("shop_id", shop_id));
        myjsonvalue.add(new BasicNameValuePair("api", "historyRecord/historyRecord"));

        String ResData = SetParamDao.GetJson(myjsonvalue);
        List<Map<String,String>> dataList = new ArrayList<Map<String, String>>();
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            if(jsonObject.getInt("ret") == 0){
                // The rows use the same display keys as getBusinessRecordHistory: the reply's
                // conte becomes historyMsg and date becomes historyTime. The id, though, stays
                // under "id" rather than historyID. Both values here are read as strings, so
                // non-numeric dates are accepted.
                JSONArray jsonArray = jsonObject.getJSONArray("historyRecord");
                for(int i = 0; i < jsonArray.length();i++){
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    Map<String,String> data = new HashMap<String, String>();
                    if(jsonObject1.has("id") && jsonObject1.getString("id") != null){
                        data.put("id",jsonObject1.getString("id"));
                    }else{
                        data.put("id","");
                    }
                    if(jsonObject1.has("conte") && jsonObject1.getString("conte") != null){
                        data.put("historyMsg",jsonObject1.getString("conte"));
                    }else{
                        data.put("historyMsg","");
                    }
                    if(jsonObject1.has("date") && jsonObject1.getString("date") != null){
                        data.put("historyTime",jsonObject1.getString("date"));
                    }else{
                        data.put("historyTime","");
                    }
                    // Rows are added in reply order. A malformed element stops the loop, and the
                    // rows before it are still returned.
                    dataList.add(data);
                }
                return dataList;
            }
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return dataList;
    }



    /**
     * 查询 人力
     * @return
     */
    public static List<QueryDetailsModel> getBusinessQueryList(){
        // Loads staff grouped by team as QueryDetailsModel objects, one per group. Each model's
        // data holds one map per staff member. The model's ret is never set here, unlike in
        // getBusinessQueryDetails.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api","staffList/staffList"));
        String ResData = SetParamDao.GetJson(myjsonvalue);
        List<QueryDetailsModel> dataDetailsModels = new ArrayList<QueryDetailsModel>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if(jsonObject.getInt("ret") == 0){
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                for(int i = 0;i < jsonArray.length();i++){
                     JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    QueryDetailsModel model = new QueryDetailsModel();
                    // groupid and groupName are read without has() checks. If either is missing,
                    // getString throws and parsing stops. The groups already added are returned,
                    // and the group being built is dropped because it is added only after its
                    // staff list.
                    model.setId(jsonObject1.getString("groupid"));
                    model.setName(jsonObject1.getString("groupName"));
                    // groupStaff must be present as an array. Each member becomes a map with
                    // staffed and staffName, both required, so an empty array gives a group whose
                    // data list is empty.
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("groupStaff");
                    List<Map<String,String>> data2 = new ArrayList<Map<String, String>>();
                    for(int j = 0;j < jsonArray1.length();j++){
                        Map<String,String> map = new HashMap<String, String>();
                        JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                        map.put("staffed",jsonObject2.getString("staffed"));
                        map.put("staffName",jsonObject2.getString("staffName"));
                        data2.add(map);
                    }
                    // The staff list is attached before the model is added, so every model in the
                    // result has its data set.
                    model.setData(data2);
                    dataDetailsModels.add(model);
                }
                // Code -24 and every other non-zero code fall through to the final return with an
                // empty list. No model carries an error code.
                return dataDetailsModels;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataDetailsModels;
    }

    /**
     * 人员位置轨迹
     * @param staffId 店员的ID
     * @return
     */
    public static List<Map<String,String>> getPersonPositionList(String staffId){
        // Asks for the position track of one staff member by staffId. Each returned row pairs a
        // recorded position with a shop's position.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api","locationList/locationList"));
        myjsonvalue.add(new BasicNameValuePair("staffId",staffId));
        String ResData = SetParamDao.GetJson(myjsonvalue);
        List<Map<String,String>> data = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if(jsonObject.getInt("ret") == 0){
                // The points sit two levels down, in the "list" array inside the "locationList"
                // object. If either level is missing, the whole call yields an empty list.
                JSONObject jsonObject2 = jsonObject.getJSONObject("locationList");
                JSONArray jsonArray = jsonObject2.getJSONArray("list");
                for(int i = 0;i < jsonArray.length();i++){
                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                    Map<String,String> map = new HashMap<String, String>();
                    // All seven keys are required, read with getString and no fallback: the record
                    // date, shop name and shop coordinates, the recorded coordinates, and isOk. A
                    // point missing any of them throws and ends the loop, keeping only the earlier
                    // points. isOk is passed on as text without interpretation.
                    map.put("locationdate",jsonObject3.getString("locationdate"));
                    map.put("shopName",jsonObject3.getString("shopName"));
                    map.put("shopLongitude",jsonObject3.getString("shopLongitude"));
                    map.put("shopLatitude",jsonObject3.getString("shopLatitude"));
                    map.put("longitude",jsonObject3.getString("longitude"));
                    map.put("latitude",jsonObject3.getString("latitude"));
                    map.put("isOk",jsonObject3.getString("isOk"));
                    data.add(map);
                }
                return data;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 查询店员列表下的所有店铺以及是否走访
     * @param staffId 店员ID
     * @return
     */
    public static List<Map<String,String>> getShopListRoute(String staffId){
        // Lists the shops for one staff member by staffId, from the visitShop endpoint, with
        // per-shop visit data.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api","visitShop/visitShop"));
        myjsonvalue.add(new BasicNameValuePair("staffId",staffId));
        String ResData = SetParamDao.GetJson(myjsonvalue);
        List<Map<String,String>> dataList = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if(jsonObject.getInt("ret") == 0){
                // The shops come from "shopList". Each of the seven keys (shopId, shopName, the
                // coordinates, mine, isVisit, visitDate) is required with no "" fallback. A row
                // missing one throws and ends the list at the rows already parsed. mine and
                // isVisit are copied as text, as sent.
                JSONArray jsonArray = jsonObject.getJSONArray("shopList");
                for(int i = 0;i < jsonArray.length();i++){
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("shopId",jsonObject2.getString("shopId"));
                    map.put("shopName",jsonObject2.getString("shopName"));
                    map.put("longitude",jsonObject2.getString("longitude"));
                    map.put("latitude",jsonObject2.getString("latitude"));
                    map.put("mine",jsonObject2.getString("mine"));
                    map.put("isVisit",jsonObject2.getString("isVisit"));
                    map.put("visitDate",jsonObject2.getString("visitDate"));
                    dataList.add(map);
                }
                return dataList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }


    /**
     * 查询 数据
     * @param type 类别
     * @return  返回数据格式
     */
    public static List<Map<String,String>> getBusinessRecordHy(String type){
        // Requests the statistics table for a category type. The user is taken from the static
        // MySettings.login_staffNum at the moment of the call, so it must already hold the
        // logged-in staff number, or the request goes out with whatever value is stored there.
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api","businessrecord/userRecord"));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("user",  MySettings.login_staffNum));
        String ResData = SetParamDao.GetJson(myjsonvalue);
        List<Map<String,String>> dataList = new ArrayList<Map<String, String>>();
        try{
            JSONObject jsonObject = new JSONObject(ResData);
            // On code 0 the list is filled with twelve rows in a fixed order, unless a
            // JSONException cuts it short. The order is visits, registrations, order count, order
            // amount, prepaid deposit and prepaid order amount, each followed by its growth row.
            // Every row has name, ret "0", day, week, month and sum. A missing section still adds
            // a row of blanks, so a caller can rely on positions, for example row 4 is always
            // order count.
            if(jsonObject.getInt("ret") == 0 && String.valueOf(jsonObject.getInt("ret")) != null){
                // The visit row takes day, week and month from VisitUser, and takes sum from
                // visitSum rather than sum. Its label reads 拜访客户 (visited customers).
                if(jsonObject.has("VisitUser") && jsonObject.getJSONObject("VisitUser") != null){
                    Map<String,String> map = new HashMap<String, String>();
                    JSONObject jsonObject1 = jsonObject.getJSONObject("VisitUser");
                    map.put("name","拜访客户");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("visitSum") && jsonObject1.getString("visitSum") != null){
                        map.put("sum",jsonObject1.getString("visitSum"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","拜访客户");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // Every growth row carries the same label 增长 (growth), so only its position tells
                // which figure it belongs to. This one follows the visit row and reads its total
                // from "sum".
                if(jsonObject.has("VisitUserIncrease") && jsonObject.getJSONObject("VisitUserIncrease") != null){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("VisitUserIncrease");
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("name","增长");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("sum") && jsonObject1.getString("sum") != null){
                        map.put("sum",jsonObject1.getString("sum"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","增长");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // The registration row reads its total from registerSum and is labelled 注册数量
                // (registration count).
                if(jsonObject.has("registerNum") && jsonObject.getJSONObject("registerNum") != null){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("registerNum");
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("name","注册数量");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("registerSum") && jsonObject1.getString("registerSum") != null){
                        map.put("sum",jsonObject1.getString("registerSum"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","注册数量");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // Growth for registrations, read from "sum". It lands at position 3.
                if(jsonObject.has("registerIncrease") && jsonObject.getJSONObject("registerIncrease") != null){
                    Map<String,String> map = new HashMap<String, String>();
                    JSONObject jsonObject1 = jsonObject.getJSONObject("registerIncrease");
                    map.put("name","增长");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("sum") && jsonObject1.getString("sum") != null){
                        map.put("sum",jsonObject1.getString("sum"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","增长");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // The order count row reads its total from orderSum and is labelled 订单数量 (order
                // count).
                if(jsonObject.has("orderNum") && jsonObject.getJSONObject("orderNum") != null){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("orderNum");
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("name","订单数量");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("orderSum") && jsonObject1.getString("orderSum") != null){
                        map.put("sum",jsonObject1.getString("orderSum"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","订单数量");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // Growth for order count, total from "sum", at position 5.
                if(jsonObject.has("orderNumIncrease") && jsonObject.getJSONObject("orderNumIncrease") != null){
                    Map<String,String> map = new HashMap<String, String>();
                    JSONObject jsonObject1 = jsonObject.getJSONObject("orderNumIncrease");
                    map.put("name","增长");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("sum") && jsonObject1.getString("sum") != null){
                        map.put("sum",jsonObject1.getString("sum"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","增长");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // The order amount row reads its total from orderAmount inside the orderPrice
                // section and is labelled 订单金额 (order amount). Amounts stay as the server's text.
                if(jsonObject.has("orderPrice") && jsonObject.getJSONObject("orderPrice") != null){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("orderPrice");
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("name","订单金额");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("orderAmount") && jsonObject1.getString("orderAmount") != null){
                        map.put("sum",jsonObject1.getString("orderAmount"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","订单金额");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // Growth for order amount, total from "sum", at position 7.
                if(jsonObject.has("orderPriceIncrease") && jsonObject.getJSONObject("orderPriceIncrease") != null){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("orderPriceIncrease");
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("name","增长");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("sum") && jsonObject1.getString("sum") != null){
                        map.put("sum",jsonObject1.getString("sum"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","增长");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // The prepaid deposit section has no per-period values. Its single advanceCount is
                // copied into day, week and month alike. For example,
                // {"advanceCount":"5","advanceSum":"320"} gives day=week=month="5" and sum="320".
                if(jsonObject.has("advanceCount") && jsonObject.getJSONObject("advanceCount") != null){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("advanceCount");
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("name","预存款");
                    map.put("ret","0");
                    if(jsonObject1.has("advanceCount") && jsonObject1.getString("advanceCount") != null){
                        map.put("day",jsonObject1.getString("advanceCount"));
                        map.put("week",jsonObject1.getString("advanceCount"));
                        map.put("month",jsonObject1.getString("advanceCount"));
                    }else{
                        map.put("day","");
                        map.put("week","");
                        map.put("month","");
                    }
                    if(jsonObject1.has("advanceSum") && jsonObject1.getString("advanceSum") != null){
                        map.put("sum",jsonObject1.getString("advanceSum"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","预存款");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // Growth for prepaid deposits reads its total from advanceSum rather than sum. It
                // sits at position 9.
                if(jsonObject.has("advanceIncrease") && jsonObject.getJSONObject("advanceIncrease") != null){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("advanceIncrease");
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("name","增长");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("advanceSum") && jsonObject1.getString("advanceSum") != null){
                        map.put("sum",jsonObject1.getString("advanceSum"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","增长");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // The prepaid order row reads its total from orderAmount and is labelled 预存款订单金额
                // (prepaid order amount).
                if(jsonObject.has("orderAdvance") && jsonObject.getJSONObject("orderAdvance") != null){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("orderAdvance");
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("name","预存款订单金额");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("orderAmount") && jsonObject1.getString("orderAmount") != null){
                        map.put("sum",jsonObject1.getString("orderAmount"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","预存款订单金额");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

                // The last growth row, at position 11, reads its total from "sum".
                if(jsonObject.has("orderAdvanceIncrease") && jsonObject.getJSONObject("orderAdvanceIncrease") != null){
                    JSONObject jsonObject1 = jsonObject.getJSONObject("orderAdvanceIncrease");
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("name","增长");
                    map.put("ret","0");
                    if(jsonObject1.has("day") && jsonObject1.getString("day") != null){
                        map.put("day",jsonObject1.getString("day"));
                    }else{
                        map.put("day","");
                    }
                    if(jsonObject1.has("week") && jsonObject1.getString("week") != null){
                        map.put("week",jsonObject1.getString("week"));
                    }else{
                        map.put("week","");
                    }
                    if(jsonObject1.has("month") && jsonObject1.getString("month") != null){
                        map.put("month",jsonObject1.getString("month"));
                    }else{
                        map.put("month","");
                    }
                    if(jsonObject1.has("sum") && jsonObject1.getString("sum") != null){
                        map.put("sum",jsonObject1.getString("sum"));
                    }else{
                        map.put("sum","");
                    }
                    dataList.add(map);
                }else{
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("ret","0");
                    map.put("name","增长");
                    map.put("day","");
                    map.put("week","");
                    map.put("month","");
                    map.put("sum","");
                    dataList.add(map);
                }

            }else if(jsonObject.getInt("ret") == -24 && String.valueOf(jsonObject.getInt("ret")) != null){
                Map<String,String> map = new HashMap<String, String>();
                map.put("ret","-24");
                dataList.add(map);
            }
        }catch (JSONException ex){
            ex.printStackTrace();
        }
        return dataList;
    }



    /**
     * Loads statistics per team as QueryDetailsModel objects, each with ret "0", the group id, the
     * name, and a flat list of rows. The rows for each element of groupRecord are the same twelve
     * as in getBusinessRecordHy and in the same order, but without a "ret" entry. Records are
     * appended one after another, so a group with two records gets 24 rows, with rows 12 to 23
     * belonging to the second. Code -24 yields one model whose only value is ret "-24".
     */
    public static List<QueryDetailsModel> getBusinessQueryDetails(){
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api","businessrecord/businessGroup"));
        String ResData = SetParamDao.GetJson(myjsonvalue);
        List<QueryDetailsModel> list = new ArrayList<QueryDetailsModel>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if(jsonObject.getInt("ret") == 0){
                // When "result" is absent, the code-0 branch adds nothing and the method falls
                // through to return an empty list. The early return below is reached only when
                // "result" was present.
                if(jsonObject.has("result") && jsonObject.getJSONArray("result") != null){
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for(int i = 0;i < jsonArray.length();i++){
                        QueryDetailsModel queryDetailsModel = new QueryDetailsModel();
                        // The success code is set on each model, since the models carry no error
                        // code of their own except in the -24 case below.
                        queryDetailsModel.setRet("0");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // The group id and name default to "" when missing, unlike
                        // getBusinessQueryList, which requires them.
                        if(jsonObject1.has("groupid") && jsonObject1.getString("groupid") != null){
                            queryDetailsModel.setId(jsonObject1.getString("groupid"));
                        }else{
                            queryDetailsModel.setId("");
                        }
                        if(jsonObject1.has("groupName") && jsonObject1.getString("groupName") != null){
                            queryDetailsModel.setName(jsonObject1.getString("groupName"));
                        }else{
                            queryDetailsModel.setName("");
                        }
                        // A fresh row list is made per group, so rows from different groups never
                        // mix, while the records within one group share it.
                        List<Map<String,String>> dataList = new ArrayList<Map<String, String>>();
                        // The model is attached and added only inside this block. A group with no
                        // groupRecord array never reaches setData or list.add, so it does not
                        // appear in the result at all.
                        if(jsonObject1.has("groupRecord") && jsonObject1.getJSONArray("groupRecord") != null){
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("groupRecord");
                            for(int j = 0;j < jsonArray1.length();j++){
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                // Each record is turned into twelve rows. Every row gets day, week
                                // and month from the matching section, and sum from a
                                // section-specific key: visitSum for visits, registerSum for
                                // registrations, orderSum for order count, orderAmount for order
                                // amount, advanceSum for deposits, and "sum" for most growth rows.
                                // A missing section adds a labelled blank row so that positions
                                // stay fixed.
                                if(jsonObject2.has("VisitUser") && jsonObject2.getJSONObject("VisitUser") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("VisitUser");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","拜访客户");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("visitSum") && jsonObject3.getString("visitSum") != null){
                                        map.put("sum",jsonObject3.getString("visitSum"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","拜访客户");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                // Growth rows here also carry only the label 增长, so within each
                                // block of twelve a caller identifies them by position: 1, 3, 5,
                                // 7, 9 and 11.
                                if(jsonObject2.has("VisitUserIncrease") && jsonObject2.getJSONObject("VisitUserIncrease") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("VisitUserIncrease");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("sum") && jsonObject3.getString("sum") != null){
                                        map.put("sum",jsonObject3.getString("sum"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                if(jsonObject2.has("registerNum") && jsonObject2.getJSONObject("registerNum") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("registerNum");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","注册数量");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("registerSum") && jsonObject3.getString("registerSum") != null){
                                        map.put("sum",jsonObject3.getString("registerSum"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","注册数量");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                if(jsonObject2.has("registerIncrease") && jsonObject2.getJSONObject("registerIncrease") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("registerIncrease");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("sum") && jsonObject3.getString("sum") != null){
                                        map.put("sum",jsonObject3.getString("sum"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                if(jsonObject2.has("orderNum") && jsonObject2.getJSONObject("orderNum") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderNum");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","订单数量");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("orderSum") && jsonObject3.getString("orderSum") != null){
                                        map.put("sum",jsonObject3.getString("orderSum"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","订单数量");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                if(jsonObject2.has("orderNumIncrease") && jsonObject2.getJSONObject("orderNumIncrease") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderNumIncrease");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("sum") && jsonObject3.getString("sum") != null){
                                        map.put("sum",jsonObject3.getString("sum"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                if(jsonObject2.has("orderPrice") && jsonObject2.getJSONObject("orderPrice") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderPrice");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","订单金额");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("orderAmount") && jsonObject3.getString("orderAmount") != null){
                                        map.put("sum",jsonObject3.getString("orderAmount"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","订单金额");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                if(jsonObject2.has("orderPriceIncrease") && jsonObject2.getJSONObject("orderPriceIncrease") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderPriceIncrease");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("sum") && jsonObject3.getString("sum") != null){
                                        map.put("sum",jsonObject3.getString("sum"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                // The deposit row copies advanceCount into day, week and month
                                // through three separate but identical checks. The result is the
                                // same as in getBusinessRecordHy: with advanceCount "5", all three
                                // periods read "5".
                                if(jsonObject2.has("advanceCount") && jsonObject2.getJSONObject("advanceCount") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("advanceCount");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","预存款");
                                    if(jsonObject3.has("advanceCount") && jsonObject3.getString("advanceCount") != null){
                                        map.put("day",jsonObject3.getString("advanceCount"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("advanceCount") && jsonObject3.getString("advanceCount") != null){
                                        map.put("week",jsonObject3.getString("advanceCount"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("advanceCount") && jsonObject3.getString("advanceCount") != null){
                                        map.put("month",jsonObject3.getString("advanceCount"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("advanceSum") && jsonObject3.getString("advanceSum") != null){
                                        map.put("sum",jsonObject3.getString("advanceSum"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","预存款");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                // Growth for deposits reads its total from advanceSum, as in
                                // getBusinessRecordHy.
                                if(jsonObject2.has("advanceIncrease") && jsonObject2.getJSONObject("advanceIncrease") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("advanceIncrease");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("advanceSum") && jsonObject3.getString("advanceSum") != null){
                                        map.put("sum",jsonObject3.getString("advanceSum"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                // This prepaid order row is labelled 预存款订单量 (prepaid order
                                // quantity), while its total still comes from orderAmount. Callers
                                // that match rows by label rather than position must expect this
                                // label, not the one used in getBusinessRecordHy.
                                if(jsonObject2.has("orderAdvance") && jsonObject2.getJSONObject("orderAdvance") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderAdvance");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","预存款订单量");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("orderAmount") && jsonObject3.getString("orderAmount") != null){
                                        map.put("sum",jsonObject3.getString("orderAmount"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","预存款订单量");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }

                                // The last growth row in each record block takes its total from
                                // orderAmount. In getBusinessRecordHy the same row reads "sum".
                                if(jsonObject2.has("orderAdvanceIncrease") && jsonObject2.getJSONObject("orderAdvanceIncrease") != null){
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderAdvanceIncrease");
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    if(jsonObject3.has("day") && jsonObject3.getString("day") != null){
                                        map.put("day",jsonObject3.getString("day"));
                                    }else{
                                        map.put("day","");
                                    }
                                    if(jsonObject3.has("week") && jsonObject3.getString("week") != null){
                                        map.put("week",jsonObject3.getString("week"));
                                    }else{
                                        map.put("week","");
                                    }
                                    if(jsonObject3.has("month") && jsonObject3.getString("month") != null){
                                        map.put("month",jsonObject3.getString("month"));
                                    }else{
                                        map.put("month","");
                                    }
                                    if(jsonObject3.has("orderAmount") && jsonObject3.getString("orderAmount") != null){
                                        map.put("sum",jsonObject3.getString("orderAmount"));
                                    }else{
                                        map.put("sum","");
                                    }
                                    dataList.add(map);
                                }else{
                                    Map<String,String> map = new HashMap<String, String>();
                                    map.put("name","增长");
                                    map.put("day","");
                                    map.put("week","");
                                    map.put("month","");
                                    map.put("sum","");
                                    dataList.add(map);
                                }
                            }
                            // The model is added only after all of its records have been parsed. A
                            // failure partway through a group therefore drops that whole group but
                            // keeps the groups added before it.
                            queryDetailsModel.setData(dataList);
                            list.add(queryDetailsModel);
                        }
                    }
                    return list;
                }
            }else if (jsonObject.getInt("ret") == -24){
                QueryDetailsModel queryDetailsModel = new QueryDetailsModel();
                queryDetailsModel.setRet("-24");
                list.add(queryDetailsModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


}
