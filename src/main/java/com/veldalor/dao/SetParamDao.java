/*
 * Builds the parameter lists and query strings for server requests. Each initializer puts fixed
 * client fields (timestamp, user id, version "20", source, token and app id) in front of the
 * caller's pairs and then sorts the merged list with ComparatorParam. The two initializers differ
 * only in which app id setting they read.
 */
package com.veldalor.dao;

import com.veldalor.utils.ComparatorParam;
import com.veldalor.utils.MySettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetParamDao {

	/**
	 * 初始化参数
	 * 
	 * @param myParameter
	 * @return List
	 */
	public static List<NameValuePair> initParameter(
			List<NameValuePair> myParameter) {
		// The timestamp is taken fresh on each call, and the MySettings values are read at call
		// time.
		List<NameValuePair> jsonvalue = new ArrayList<>();
		jsonvalue.add(new BasicNameValuePair("t", System.currentTimeMillis()
				+ ""));
		jsonvalue.add(new BasicNameValuePair("uid", MySettings.UserName));
		jsonvalue.add(new BasicNameValuePair("v", "20"));
		jsonvalue.add(new BasicNameValuePair("f", MySettings.From));
		jsonvalue.add(new BasicNameValuePair("token", MySettings.UserPassword));
		jsonvalue.add(new BasicNameValuePair("appid", MySettings.AppId));
		// Caller pairs are appended after the fixed ones, so a caller key equal to a fixed one,
		// such as "t", adds a second entry rather than replacing it.
		jsonvalue.addAll(myParameter);
		ComparatorParam comparator = new ComparatorParam();
		// Collections.sort is stable, so pairs that ComparatorParam ranks equal keep their
		// insertion order.
		Collections.sort(jsonvalue, comparator);
		return jsonvalue;
	}

	public static List<NameValuePair> initParameterNew(
			List<NameValuePair> myParameter) {
		List<NameValuePair> jsonvalue = new ArrayList<NameValuePair>();
		jsonvalue.add(new BasicNameValuePair("t", System.currentTimeMillis()
				+ ""));
		jsonvalue.add(new BasicNameValuePair("uid", MySettings.UserName));
		jsonvalue.add(new BasicNameValuePair("v", "20"));
		jsonvalue.add(new BasicNameValuePair("f", MySettings.From));
		jsonvalue.add(new BasicNameValuePair("token", MySettings.UserPassword));
		// This is the only line that differs from initParameter: the app id comes from
		// MySettings.AppIdNew.
		jsonvalue.add(new BasicNameValuePair("appid", MySettings.AppIdNew));
		jsonvalue.addAll(myParameter);
		ComparatorParam comparator = new ComparatorParam();
		Collections.sort(jsonvalue, comparator);
		return jsonvalue;
	}

	/**
	 * 根据参数集和获取链接的参数部分
	 * @param myParameter 参数集合
	 * @return
     */
	public static String getStrUrlPam(List<NameValuePair> myParameter) {
		// Joins the pairs with "&" and adds no trailing separator, using each pair's toString; for
		// example [a=1, b=2] gives "a=1&b=2" and an empty list gives "".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < myParameter.size(); i++) {
			sb.append(myParameter.get(i));
			if (i != myParameter.size() - 1) {
				sb.append("&");
			}
		}
		return sb.toString();
	}

	/**
	 * 根据 Key 读取 Value, 如果 map 中不存在该 Key 则返回 null
	 * 
	 * @param map
	 * @param key
	 * @return
	 */
	public static String mapGetByKey(Map<String, String> map, String key) {
		// Also returns null when the key is present but mapped to null, so the result alone cannot
		// tell the two cases apart.
		return map.containsKey(key) ? map.get(key) : null;
	}

}
