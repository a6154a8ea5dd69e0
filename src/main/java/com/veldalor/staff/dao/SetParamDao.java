/*
 * Builds signed requests to the API and parses JSON replies into maps, lists and HistoryRecord
 * beans. initParameter merges the caller's pairs with common fields and sorts them with
 * ComparatorParam. getStrUrlPam joins the sorted pairs into a string that is URL-encoded with a
 * leading "&" and signed with HMACSHA1, keyed by the secret plus "&". GetJson posts the pairs plus
 * the signature "s" through newGetWebResult, while GetUrl puts the same signed fields into a query
 * string for uploadFile's multipart POST. The parsing helpers print JSON errors and return what
 * they built so far.
 */
package com.veldalor.staff.dao;

import android.annotation.SuppressLint;
import android.os.StrictMode;

import com.veldalor.staff.model.HistoryRecord;
import com.veldalor.utils.ComparatorParam;
import com.veldalor.staff.utils.HMACSHA1;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置参数，并返回json数据
 * 
 */
public class SetParamDao {

	/**
	 * 提供参数列表，并返回命令参数列表
	 * 
	 * @param myParameter
	 * @return
	 */
	public static List<NameValuePair> initParameter(
			List<NameValuePair> myParameter) {
		// Common fields go first and the caller's pairs after, but the sort decides the final
		// order. Duplicate names are not removed, so both entries are sent and signed.
		List<NameValuePair> jsonvalue = new ArrayList<NameValuePair>();
		// The millisecond timestamp makes each request's signed string differ.
		jsonvalue.add(new BasicNameValuePair("t", System.currentTimeMillis()
				+ ""));
		jsonvalue.add(new BasicNameValuePair("uid", MySettings.UserName));
		jsonvalue.add(new BasicNameValuePair("v", "1"));
		jsonvalue.add(new BasicNameValuePair("f", MySettings.From));
		jsonvalue.add(new BasicNameValuePair("token", MySettings.UserPassword));
		jsonvalue.add(new BasicNameValuePair("appid", MySettings.AppId));
		jsonvalue.addAll(myParameter);
		ComparatorParam comparator = new ComparatorParam();
		// The signature is computed over this sorted order, so every caller must sign the list
		// returned here before adding anything else to it.
		Collections.sort(jsonvalue, comparator);
		return jsonvalue;
	}

	/**
	 * 提供参数列表，返回网站返回字符串
	 * 
	 * @param myParameter
	 * @return
	 */
	public static String GetJson(List<NameValuePair> myParameter) {
		List<NameValuePair> jsonvalue = initParameter(myParameter);

		// 根据参数生成URL参数字符串，通过getStrUrlPam获取
		String UrlPam = getStrUrlPam(jsonvalue);
		// 根据参数生成验证字符串，HamacSha1
		String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&",
				URLEncoder.encode("&" + UrlPam)).trim();
		// "s" is appended after signing, so it is not part of the signed string and sits unsorted
		// at the end.
		jsonvalue.add(new BasicNameValuePair("s", HamacSha1));
		// 获取网络返回数据
		String myjson = newGetWebResult(jsonvalue);
		// newGetWebResult returns an empty string on any failure, so callers that parse the result
		// then hit a JSONException.
		return myjson.toString();
	}

	/**
	 * 根据参数生成URL参数部分字符串
	 * 
	 * @param myParameter
	 * @return
	 */
	public static String getStrUrlPam(List<NameValuePair> myParameter) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < myParameter.size(); i++) {
			// Relies on the pair's toString, which for BasicNameValuePair gives "name=value"
			// unencoded, or just the name when the value is null.
			sb.append(myParameter.get(i));
			// Pairs a, b and c join as "a=1&b=2&c=3"; an empty list gives "".
			if (i == myParameter.size() - 1) {// 最后一个参数不添加连接符
				continue;
			}
			sb.append("&");
		}
		return sb.toString();
	}

	/**
	 * 获取post提交返回字符串
	 * 
	 * @param params
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static String newGetWebResult(List<NameValuePair> params) {
		// 新建HttpClient对象
		HttpClient httpClient = new DefaultHttpClient();

		StringBuilder builder = new StringBuilder();

		// 新建 HttpPost 对象
		final HttpPost httpPost = new HttpPost(MySettings.PostUrl);

		// 设置字符集
		try {
			// If this encoding fails, the exception is printed and the POST goes out without a
			// body.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// 获得响应对象
		HttpResponse httpResponse = null;
		BufferedReader reader = null;
		try {
			// 获得响应对象
			httpResponse = httpClient.execute(httpPost);
			HttpEntity entity = httpResponse.getEntity();

			// The lines are joined without newlines, so a multi-line body comes back as one line.
			reader = new BufferedReader(new InputStreamReader(
					entity.getContent()));

			String s = reader.readLine();

			while (s != null) {
				builder.append(s);
				s = reader.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			TheUtils.closeQuietly(reader);
			// Each call creates its own client, and shutting down its connection manager here
			// releases the connection.
			httpClient.getConnectionManager().shutdown();
		}
		return builder.toString();

	}

	/**
	 * 将json数据转换成Map类型
	 * 
	 * @param jsonstring
	 * @return Map<String, String>
	 */
	public static Map<String, String> getJsonMap(String jsonstring) {
		JSONObject jsonObject;
		Map<String, String> map = null;
		try {
			// A string that is not a JSON object leaves the map null. Nested objects and arrays
			// are stored as their JSON text through getString.
			jsonObject = new JSONObject(jsonstring);
			// Map初始化
			map = new HashMap<String, String>();
			map.clear();
			@SuppressWarnings("unchecked")
			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				map.put(key, jsonObject.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 判断Map键是否存在，存在返回对应值，否则返回null
	 * 
	 * @param map
	 * @param key
	 * @return String
	 */
	public static String mapGetByKey(Map<String, String> map, String key) {
		if (map.containsKey(key)) {
			return map.get(key);
		} else {
			return null;
		}
	}

	/**
	 * 判断Map键是否存在，存在返回对应值的字符串，否则返回null
	 * 
	 * @param map
	 * @param key
	 * @return String
	 */
	public static String mapObjectGetByKey(Map<String, Object> map, String key) {
		if (map.containsKey(key)) {
			// A key present with a null value throws a NullPointerException here rather than
			// returning null.
			return map.get(key).toString();
		} else {
			return null;
		}
	}

	/**
	 * 将json数据转换成List<Map<string,string>>类型
	 * 
	 * @param jsonstring
	 * @return
	 */
	@SuppressLint("NewApi")
	public static List<Map<String, String>> getMapList(String jsonstring) {
		List<Map<String, String>> list = null;
		// Null or empty input returns null, while malformed JSON returns an empty or partial list,
		// so callers must handle both.
		if (jsonstring == null || jsonstring.isEmpty()) {
			return null;
		}
		// 列表初始化
		list = new ArrayList<Map<String, String>>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstring);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject;
				jsonObject = jsonArray.getJSONObject(i);
				Iterator<?> iterator = jsonObject.keys();
				Map<String, String> map = new HashMap<String, String>();
				while (iterator.hasNext()) {
					String key = iterator.next().toString();
					map.put(key, jsonObject.getString(key));
				}
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取订单统计数据
	 * 
	 * @param jsonstring
	 * @return
	 */
	public static Map<String, String> getShopDetailsMap(String jsonstring) {
		JSONArray jsonArray;
		// Each array element overwrites the same ten keys, so the map holds only the last
		// element's fields, and an empty array gives an empty map. If an element lacks a field,
		// parsing stops and the puts made so far remain.
		Map<String, String> map = new HashMap<String, String>();
		try {
			jsonArray = new JSONArray(jsonstring);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				map.put("shop_id", jsonObject.getString("shop_id"));
				map.put("shopname", jsonObject.getString("shopname"));
				map.put("longitude", jsonObject.getString("longitude"));
				map.put("latitude", jsonObject.getString("latitude"));
				map.put("orderAmount", jsonObject.getString("orderAmount"));
				map.put("orderPrice", jsonObject.getString("orderPrice"));
				map.put("orderLatelyDate",
						jsonObject.getString("orderLatelyDate"));
				map.put("visitUser", jsonObject.getString("visitUser"));
				map.put("visitdate", jsonObject.getString("visitdate"));
				map.put("degree", jsonObject.getString("degree"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return map;
		}
		return map;
	}

	/**
	 * 获取历史记录
	 * 
	 * @param jsonstring
	 * @return
	 */
	public static List<HistoryRecord> getHistoryRecordList(String jsonstring) {
		JSONArray jsonArray;
		// 列表初始化
		List<HistoryRecord> list = new ArrayList<HistoryRecord>();
		try {
			// Elements are converted in order; a missing "id", "conte" or "date" ends the loop and
			// returns the beans parsed before it.
			jsonArray = new JSONArray(jsonstring);
			for (int i = 0; i < jsonArray.length(); i++) {
				HistoryRecord bean = new HistoryRecord();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				bean.setId(jsonObject.getString("id"));
				bean.setConte(jsonObject.getString("conte"));

				bean.setDate(jsonObject.getString("date"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return list;
		}
		return list;
	}

	/**
	 * 上传文件 @param path:上传的文件地址 ; @param fileName:上传的文件名 ; @param myParameter:请求参数
	 * 
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String uploadFile(String path, String fileName,
			List<NameValuePair> myParameter) {
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		StringBuffer b = new StringBuffer();
		HttpURLConnection con = null;
		DataOutputStream ds = null;
		FileInputStream fStream = null;
		InputStream is = null;
		try {
			// The signed fields travel in the query string, so the multipart body carries only the
			// file.
			String UrlPath = GetUrl(myParameter);

			URL url = new URL(UrlPath);
			con = (HttpURLConnection) url.openConnection();
			// 允许向服务器端写的参数
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);
			// Sets the calling thread's StrictMode policy to log disk and network access; the
			// policy stays on that thread after this method returns.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
			ds = new DataOutputStream(con.getOutputStream());
			// The body is "--*****", a disposition line naming field "filedata" and the file name,
			// a blank line, the raw bytes, a CRLF, and finally "--*****--".
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"filedata\";filename=\"" + fileName + "\"" + end);
			ds.writeBytes(end);
			fStream = new FileInputStream(path);
			int bufferSize = 8192;
			byte[] buffer = new byte[bufferSize];
			int length = -1;

			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			// The streams are closed here to finish the request body; the finally block closes
			// them again through closeQuietly.
			fStream.close();
			ds.close();
			// This sends the request. For a status of 400 or more, getInputStream throws, and the
			// catch returns the empty buffer.
			con.getResponseCode();
			is = con.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int ch;
			// The reply is read one byte at a time and decoded as UTF-8 only at the end, so
			// multi-byte characters are never split.
			while ((ch = is.read()) != -1) {
				bos.write(ch);
			}
			b.append(bos.toString("UTF-8"));
			System.out.println(b.toString().trim());
		} catch (Exception e) {
			System.out.println("Fail:" + e);
		} finally {
			TheUtils.closeQuietly(fStream);
			TheUtils.closeQuietly(ds);
			TheUtils.closeQuietly(is);
			if (con != null) {
				con.disconnect();
			}
		}
		return b.toString();
	}

	public static String GetUrl(List<NameValuePair> myParameter) {
		List<NameValuePair> jsonvalue = initParameter(myParameter);
		// 根据参数生成URL参数字符串，通过getStrUrlPam获取
		String UrlPam = getStrUrlPam(jsonvalue);
		// 根据参数生成验证字符串，HamacSha1
		String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&",
				URLEncoder.encode("&" + UrlPam)).trim();
		StringBuffer query = new StringBuffer();
		// Each name and value is encoded and followed by "&", so "s" can be appended directly. A
		// null value leaves the name alone.
		for (NameValuePair p : jsonvalue) {
			query.append(URLEncoder.encode(p.getName()));
			if (p.getValue() != null) {
				query.append("=").append(URLEncoder.encode(p.getValue()));
			}
			query.append("&");
		}
		return "https://api.example/index.php?" + query
				+ "s=" + URLEncoder.encode(HamacSha1);
	}
}
