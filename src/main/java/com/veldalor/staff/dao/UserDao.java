/*
 * Posts login and version requests synchronously through SetParamDao.GetJson and turns the JSON
 * replies into flat string maps. Each method builds its pair list, gets the reply text, parses it
 * with org.json and copies chosen fields into a new HashMap. A JSONException is printed, and the
 * map is returned with only the keys filled before the failure.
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

public class UserDao {

	/**
	 * 用户登陆验证
	 * 
	 * @param userName
	 * @param Password
	 * @return 登陆结果, 缺少的字段为空字符串
	 */
	public static Map<String, String> UserLogin(String userName, String Password) {
		// This sends the same three pairs as StructuralParametersDao.UserLogin, but it waits for
		// the reply and parses it here.
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair(T.Users.UserName, userName));
		myjsonvalue.add(new BasicNameValuePair(T.Users.PassWord, Password));
		myjsonvalue.add(new BasicNameValuePair("api", "user/login"));

		String ResData = SetParamDao.GetJson(myjsonvalue);
		Map<String, String> ResMap = new HashMap<String, String>();

		try {

			JSONObject jsonObject = new JSONObject(ResData);
			// String.valueOf of an int is never null, so for the numeric fields only has() decides
			// the branch. getInt throws if the value is not a number, which skips every later
			// field. For example, the reply {"ret":0,"username":"a"} gives ret "0", username "a"
			// and "" for the other six keys.
			if (jsonObject.has("ret") && String.valueOf(jsonObject.getInt("ret")) != null) {
				ResMap.put("ret", String.valueOf(jsonObject.getInt("ret")));
			} else {
				ResMap.put("ret", "");
			}
			if (jsonObject.has("username") && jsonObject.getString("username") != null) {
				ResMap.put("username", jsonObject.getString("username"));
			} else {
				ResMap.put("username", "");
			}
			if (jsonObject.has("IsSuperAdmin")
					&& String.valueOf(jsonObject.getInt("IsSuperAdmin")) != null) {
				ResMap.put("IsSuperAdmin", String.valueOf(jsonObject.getInt("IsSuperAdmin")));
			} else {
				ResMap.put("IsSuperAdmin", "");
			}
			if (jsonObject.has("staffNum") && String.valueOf(jsonObject.getInt("staffNum")) != null) {
				ResMap.put("staffNum", String.valueOf(jsonObject.getInt("staffNum")));
			} else {
				ResMap.put("staffNum", "");
			}
			if (jsonObject.has("iSMorning") && jsonObject.getString("iSMorning") != null) {
				ResMap.put("iSMorning", jsonObject.getString("iSMorning"));
			} else {
				ResMap.put("iSMorning", "");
			}

			if (jsonObject.has("HeadIcon") && jsonObject.getString("HeadIcon") != null) {
				ResMap.put("HeadIcon", jsonObject.getString("HeadIcon"));
			} else {
				ResMap.put("HeadIcon", "");
			}
			if (jsonObject.has("token") && jsonObject.getString("token") != null) {
				ResMap.put("token", jsonObject.getString("token"));
			} else {
				ResMap.put("token", "");
			}

			if (jsonObject.has("Text") && jsonObject.getString("Text") != null) {
				ResMap.put("Text", jsonObject.getString("Text"));
			} else {
				ResMap.put("Text", "");
			}

		} catch (JSONException e) {
			// If ResData is not a JSON object the map comes back empty, so callers must handle
			// missing keys as well as empty values.
			e.printStackTrace();
		}

		return ResMap;
	}

	public static Map<String, String> getVersion() {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "version/version"));

		String ResData = SetParamDao.GetJson(myjsonvalue);
		JSONObject jsonObject;
		Map<String, String> resultMap = new HashMap<String, String>();

		try {
			jsonObject = new JSONObject(ResData);

			// getInt throws when "ret" is absent, and any ret other than 0 skips the block. In
			// both cases the map is empty.
			if (jsonObject.getInt("ret") == 0) {
				// getJSONObject throws if "result" is missing, which also leaves the map empty.
				// Inside result, each absent field is stored as "".
				JSONObject jsonObject2 = jsonObject.getJSONObject("result");
				if (jsonObject2.has("versionCode") && jsonObject2.getString("versionCode") != null) {
					resultMap.put("versionCode", jsonObject2.getString("versionCode"));
				} else {
					resultMap.put("versionCode", "");
				}
				if (jsonObject2.has("downloadUrl") && jsonObject2.getString("downloadUrl") != null) {
					resultMap.put("downloadUrl", jsonObject2.getString("downloadUrl"));
				} else {
					resultMap.put("downloadUrl", "");
				}
				if (jsonObject2.has("versionMsg") && jsonObject2.getString("versionMsg") != null) {
					resultMap.put("versionMsg", jsonObject2.getString("versionMsg"));
				} else {
					resultMap.put("versionMsg", "");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return resultMap;
	}
}
