/*
 * Wraps three API calls, each sent through SetParamDao.GetJson with an "api" pair naming the
 * endpoint. One submits a sign-in with coordinates and a type, one reads the current sign-in
 * state, and one checks a username. Each reads the reply's "ret" code and copies selected fields
 * into a new string map. Replies with other codes, and replies that cannot be parsed, yield an
 * empty or partial map, so callers must check for keys rather than assume them.
 */
package com.veldalor.staff.dao;

import com.veldalor.staff.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignDao {

    /**
     * 提交签到
     *
     * @param lonf ：经度 ;
     * @param latf ：纬度 ;
     * @param type ：签到类型
     *
     */
    public static Map<String, String> goSign(String lonf, String latf, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Longitude, lonf));
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Latitude, latf));
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Type, type));
        myjsonvalue.add(new BasicNameValuePair("api", "user/userSign"));
        String ResData = SetParamDao.GetJson(myjsonvalue);

        Map<String, String> ResMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // For ret 0 the map gets "msg" and "ret"="0", and for -24 only "ret"="-24". Any other
            // code leaves the map empty, and a missing "ret" throws into the catch with the map
            // empty.
            if (jsonObject.getInt("ret") == 0) {
                // The has check turns a missing "msg" into "" instead of a JSONException that
                // would skip the "ret" entry.
                if (jsonObject.has("msg") && jsonObject.getString("msg") != null)
                    ResMap.put("msg", jsonObject.getString("msg"));
                else ResMap.put("msg", "");
                ResMap.put("ret", "0");
            }
            if (jsonObject.getInt("ret") == -24) {
                ResMap.put("ret", "-24");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ResMap;
    }

    /**
     * 获取目前签到状态
     */
    public static Map<String, String> getSignState() {
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/userSignState"));
        String ResData = SetParamDao.GetJson(myjsonvalue);
        // Keys here are capitalised ("Msg", "Id", and so on), unlike the lowercase "msg" and "ret"
        // used by the other two methods.
        Map<String, String> resultMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.getInt("ret") == 0) {
                if (jsonObject.has("msg") && jsonObject.getString("msg") != null)
                    resultMap.put("Msg", jsonObject.getString("msg"));
                else resultMap.put("Msg", "");
                // If "result" is present but not an object, getJSONObject throws and the map keeps
                // only "Msg".
                if (jsonObject.has("result") && jsonObject.getJSONObject("result") != null) {
                    JSONObject jsonObject2 = jsonObject.getJSONObject("result");
                    // Each of the six fields falls back to "" when absent, so a parsed result
                    // object fills every one of these keys.
                    if (jsonObject2.has(T.Sign.Id) && jsonObject2.getString(T.Sign.Id) != null)
                        resultMap.put("Id", jsonObject2.getString(T.Sign.Id));
                    else resultMap.put("Id", "");
                    if (jsonObject2.has(T.Sign.User) && jsonObject2.getString(T.Sign.User) != null)
                        resultMap.put("User", jsonObject2.getString(T.Sign.User));
                    else resultMap.put("User", "");
                    if (jsonObject2.has(T.Sign.Type) && jsonObject2.getString(T.Sign.Type) != null)
                        resultMap.put("Type", jsonObject2.getString(T.Sign.Type));
                    else resultMap.put("Type", "");
                    if (jsonObject2.has(T.Sign.Time) && jsonObject2.getString(T.Sign.Time) != null)
                        resultMap.put("Time", jsonObject2.getString(T.Sign.Time));
                    else resultMap.put("Time", "");
                    if (jsonObject2.has(T.Sign.Longitude) && jsonObject2.getString(T.Sign.Longitude) != null)
                        resultMap.put("Longitude", jsonObject2.getString(T.Sign.Longitude));
                    else resultMap.put("Longitude", "");
                    if (jsonObject2.has(T.Sign.Latitude) && jsonObject2.getString(T.Sign.Latitude) != null)
                        resultMap.put("Latitude", jsonObject2.getString(T.Sign.Latitude));
                    else resultMap.put("Latitude", "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultMap;
    }

    /**
     * 校验用户名，返回ret（0或-25）与msg
     *
     * @param username
     */
    public static Map<String, String> getIsExist(String username) {
        List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/userValid"));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        String ResData = SetParamDao.GetJson(myjsonvalue);

        Map<String, String> mapdata = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // Only codes 0 and -25 are recognised; any other code returns an empty map.
            if (jsonObject.getInt("ret") == 0) {
                mapdata.put("ret", "0");
                if (jsonObject.has("msg") && jsonObject.getString("msg") != null)
                    mapdata.put("msg", jsonObject.getString("msg"));
                else mapdata.put("msg", "");
            } else if (jsonObject.getInt("ret") == -25) {
                mapdata.put("ret", "-25");
                if (jsonObject.has("msg") && jsonObject.getString("msg") != null)
                    mapdata.put("msg", jsonObject.getString("msg"));
                else mapdata.put("msg", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mapdata;
    }
}
