/*
 * Turns server JSON response text into String-keyed maps, lists of maps and QueryDetailsModel
 * objects for the rest of the app. An instance holds one response string, and each method parses
 * it afresh, reads the integer "ret" code and copies chosen fields into String results, mostly
 * putting "" for absent fields so callers can read keys without null checks. The methods share
 * only that string and change nothing, so they can be called in any order and more than once; the
 * caller picks the one that matches the request that produced the response. A JSONException is
 * printed and swallowed, so callers get an empty or partly filled result, never an exception.
 */
package com.veldalor.staff.dao;

import com.veldalor.staff.model.QueryDetailsModel;
import com.veldalor.staff.utils.T;
import com.veldalor.staff.utils.TheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance wraps one response body; create it with the text the server returned and call the
 * single parse method that fits that response. Calling a method meant for another response usually
 * throws JSONException inside the try, which yields an empty or partial result rather than an
 * error.
 */
public class AnalysisJsonDao {
	/**
	 * Raw response text, set once by the constructor and only read afterwards; every parse method
	 * builds its own JSONObject from it, so no parsed state carries over between calls.
	 */
	private String ResData = "";
	/**
	 * Stores the text without checking it; a malformed string is not rejected here but surfaces
	 * later as a JSONException caught inside whichever parse method is called.
	 */
	public AnalysisJsonDao(String ResultData) {
		ResData = ResultData;
	}
	/**解析软件版本更新json格式数据**/
	public Map<String,String>GetVersion(){
		// Filled only when "ret" is 0 and a "result" object exists; any other ret leaves the map
		// empty, so callers can test for the "versionCode" key to tell success from failure.
		Map<String,String> ResultMap = new HashMap<String, String>();
		try {
			JSONObject Jsondata = new JSONObject(ResData);
			// getInt throws JSONException when "ret" is missing or not numeric, which skips
			// straight to the catch and returns the still-empty map.
			if (Jsondata.getInt("ret") == 0) {//成功
				// Fetched before any key is written, so a missing or non-object "result" gives an
				// empty map rather than one with only some keys.
				JSONObject result = Jsondata.getJSONObject("result");
				// Each of the three keys is written on both branches, so a successful parse always
				// yields exactly versionCode, downloadUrl and versionMsg, each with "" where the
				// server omitted the field.
				if (result.has("versionCode") && result.getString("versionCode") != null) {//版本号
					ResultMap.put("versionCode", result.getString("versionCode"));
				}else {
					ResultMap.put("versionCode", "");
				}
				if (result.has("downloadUrl") && result.getString("downloadUrl") !=null) {//下载地址
					ResultMap.put("downloadUrl", result.getString("downloadUrl"));
				}else {
					ResultMap.put("downloadUrl", "");
				}
				if (result.has("versionMsg") && result.getString("versionMsg") !=null) {//版本描述
					ResultMap.put("versionMsg", result.getString("versionMsg"));
				}else {
					ResultMap.put("versionMsg", "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returned even after a caught exception; at that point it holds whatever keys were put
		// before the failing call.
		return ResultMap;
	}
	/**解析业绩综合查询json格式数据**/
	public List<Map<String, String>> getBusinessRecordHyJson() {
		// On ret 0 this list gets exactly 14 rows in a fixed order, one per metric and then its
		// growth row, each with keys name, ret, day, week, month and sum. Callers can rely on
		// position, so every block below appends a placeholder row when its source object is
		// absent instead of skipping it.
		List<Map<String, String>> list=new ArrayList<Map<String,String>>();
		try {
			// A body that is not a JSON object throws here, and the method returns an empty list.
			JSONObject Jsondata=new JSONObject(ResData);
			
			// Only ret 0 builds the 14 rows and only -24 builds the single status row further
			// down; any other ret value returns an empty list.
			if (Jsondata.getInt("ret")==0&&
					String.valueOf(Jsondata.getInt("ret"))!=null)
			{

				// Source object for the first row; its total comes from "visitSum", whereas the
				// growth objects supply their total under "sum". A "VisitUser" that exists but is
				// not an object makes getJSONObject throw and ends parsing with an empty list.
				if (Jsondata.has("VisitUser")&&Jsondata.getJSONObject("VisitUser")!=null)
				{
					// Each row gets its own map; ret "0" is copied onto every row so a single row
					// can be checked on its own.
					Map<String,String> mapdata=new HashMap<String,String>();
					JSONObject result=Jsondata.getJSONObject("VisitUser");
					mapdata.put("name", "\u62dc\u8bbf\u5ba2\u6237");//拜访客户
					mapdata.put("ret", "0");//返回结果
					// Each of day, week and month is copied as the raw string or "", so a view
					// binding these keys never sees null.
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", result.getString("day"));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", result.getString("week"));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", result.getString("month"));
					}else {
						mapdata.put("month", "");
					}
					if (result.has("visitSum") && result.getString("visitSum") != null) {
						mapdata.put("sum", result.getString("visitSum"));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else 
				{
					// Placeholder row with the same six keys as the filled row, keeping the row
					// count at 14 when the server leaves this object out.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u62dc\u8bbf\u5ba2\u6237");//拜访客户
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				}
				
				//增长
				
				if (Jsondata.has("VisitUserIncrease")&&Jsondata.getJSONObject("VisitUserIncrease")!=null) {
					// Second row; unlike the VisitUser row, its total is read from the plain "sum"
					// key of the growth object.
					JSONObject result=Jsondata.getJSONObject("VisitUserIncrease");
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("name", "\u589e\u957f");//增长
					mapdata.put("ret", "0");//返回结果
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", result.getString("day"));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", result.getString("week"));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", result.getString("month"));
					}else {
						mapdata.put("month", "");
					}
					// Growth objects use "sum" for the total, while the base metric objects use
					// metric-specific keys such as visitSum, registerSum and orderSum.
					if (result.has("sum") && result.getString("sum") != null) {
						mapdata.put("sum", result.getString("sum"));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Keeps the growth row in second position even when "VisitUserIncrease" is
					// absent.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u589e\u957f");//增长
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				
				}
				
				//注册数量
				
				if (Jsondata.has("registerNum")&&Jsondata.getJSONObject("registerNum")!=null) {
					
					// Third row; the total comes from "registerSum" and is stored under the shared
					// "sum" key so all rows expose the same four value columns.
					JSONObject result=Jsondata.getJSONObject("registerNum");
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("name", "\u6ce8\u518c\u6570\u91cf");//注册数量
					mapdata.put("ret", "0");//返回结果
					
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", result.getString("day"));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", result.getString("week"));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", result.getString("month"));
					}else {
						mapdata.put("month", "");
					}
					// The key change from registerSum to sum happens here; a rename on the server
					// side shows up as an empty sum, not as an error.
					if (result.has("registerSum") && result.getString("registerSum") != null) {
						mapdata.put("sum", result.getString("registerSum"));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position three; it carries the same label string as the
					// filled row.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u6ce8\u518c\u6570\u91cf");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				}
				//注册数量—增长
				
				if (Jsondata.has("registerIncrease")&&Jsondata.getJSONObject("registerIncrease")!=null) {
				
					// Fourth row, built from "registerIncrease" with its total under "sum".
					Map<String,String> mapdata=new HashMap<String,String>();
					JSONObject result=Jsondata.getJSONObject("registerIncrease");
					mapdata.put("name", "\u589e\u957f");//增长
					mapdata.put("ret", "0");//返回结果
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", result.getString("day"));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", result.getString("week"));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", result.getString("month"));
					}else {
						mapdata.put("month", "");
					}
					if (result.has("sum") && result.getString("sum") != null) {
						mapdata.put("sum", result.getString("sum"));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position four when "registerIncrease" is missing.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u589e\u957f");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				
				}
				//自己注册id
				
				if (Jsondata.has("registerNum")&&Jsondata.getJSONObject("registerNum")!=null) {
					// Sixth-position data comes from "registerNum" again, so this fifth row holds
					// the same day, week, month and sum as the third row and differs only in its
					// name label. For example, registerNum {day:"2", registerSum:"40"} yields day
					// "2" and sum "40" in both rows.
					JSONObject result=Jsondata.getJSONObject("registerNum");
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("name", "\u81ea\u5df1\u6ce8\u518c");//自己注册
					mapdata.put("ret", "0");//返回结果
					
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", result.getString("day"));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", result.getString("week"));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", result.getString("month"));
					}else {
						mapdata.put("month", "");
					}
					// Same registerSum lookup as the third row, so the two totals always match.
					if (result.has("registerSum") && result.getString("registerSum") != null) {
						mapdata.put("sum", result.getString("registerSum"));//自己注册ID注册数量_总计
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position five; it appears together with the third-row
					// placeholder because both test the same "registerNum" key.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u81ea\u5df1\u6ce8\u518c");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);

				}
				
				//自己注册id—增长
				
				if (Jsondata.has("registerIncrease")&&Jsondata.getJSONObject("registerIncrease")!=null) {
					// Sixth row re-reads "registerIncrease", repeating the fourth row's values
					// under the same growth label.
					Map<String,String> mapdata=new HashMap<String,String>();
					JSONObject result=Jsondata.getJSONObject("registerIncrease");
					mapdata.put("name", "\u589e\u957f");//增长
					mapdata.put("ret", "0");//返回结果
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", result.getString("day"));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", result.getString("week"));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", result.getString("month"));
					}else {
						mapdata.put("month", "");
					}
					if (result.has("sum") && result.getString("sum") != null) {
						mapdata.put("sum", result.getString("sum"));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position six, produced whenever the fourth-row placeholder
					// is, since both depend on "registerIncrease".
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u589e\u957f");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				
				}
				
				//订单数量
				
				if (Jsondata.has("orderNum")&&Jsondata.getJSONObject("orderNum")!=null) {
					
					// Seventh row; the total comes from "orderSum". Counts are copied as strings
					// and are not passed through TheUtils.RoundingNumber, unlike the amount rows
					// that follow.
					JSONObject result=Jsondata.getJSONObject("orderNum");
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("name", "\u8ba2\u5355\u6570\u91cf");//订单数量
					mapdata.put("ret", "0");//返回结果
					
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", result.getString("day"));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", result.getString("week"));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", result.getString("month"));
					}else {
						mapdata.put("month", "");
					}
					if (result.has("orderSum") && result.getString("orderSum") != null) {
						mapdata.put("sum", result.getString("orderSum"));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position seven.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u8ba2\u5355\u6570\u91cf");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				}
				//订单数量—增长
				if (Jsondata.has("orderNumIncrease")&&Jsondata.getJSONObject("orderNumIncrease")!=null) {
					// Eighth row, built from "orderNumIncrease" with its total under "sum"; values
					// are copied unformatted like the order count above.
					Map<String,String> mapdata=new HashMap<String,String>();
					JSONObject result=Jsondata.getJSONObject("orderNumIncrease");
					mapdata.put("name", "\u589e\u957f");//增长
					mapdata.put("ret", "0");//返回结果
					
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", result.getString("day"));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", result.getString("week"));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", result.getString("month"));
					}else {
						mapdata.put("month", "");
					}
					if (result.has("sum") && result.getString("sum") != null) {
						mapdata.put("sum", result.getString("sum"));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position eight.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u589e\u957f");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				
				}
				//订单金额
			
				if (Jsondata.has("orderPrice")&&Jsondata.getJSONObject("orderPrice")!=null) {
					
					// Ninth row; from here on every day, week, month and sum value passes through
					// TheUtils.RoundingNumber before it is stored, and the total comes from
					// "orderAmount". Placeholders still store plain "" without that call.
					JSONObject result=Jsondata.getJSONObject("orderPrice");
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("name", "\u8ba2\u5355\u91d1\u989d");//订单金额
					mapdata.put("ret", "0");//返回结果
					
					if (result.has("day") && result.getString("day") != null) {
						// RoundingNumber is called only when the key exists, so its input here is
						// the string from getString and never the "" default.
						mapdata.put("day", TheUtils.RoundingNumber(result.getString("day")));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", TheUtils.RoundingNumber(result.getString("week")));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", TheUtils.RoundingNumber(result.getString("month")));
					}else {
						mapdata.put("month", "");
					}
					if (result.has("orderAmount") && result.getString("orderAmount") != null) {
						mapdata.put("sum", TheUtils.RoundingNumber(result.getString("orderAmount")));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position nine; no RoundingNumber call because the values are
					// already "".
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u8ba2\u5355\u91d1\u989d");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				}
				//订单金额—增长
				
				if (Jsondata.has("orderPriceIncrease")&&Jsondata.getJSONObject("orderPriceIncrease")!=null) {
					
					// Tenth row, growth of the amount metric; total from "sum", all four values
					// passed through RoundingNumber.
					JSONObject result=Jsondata.getJSONObject("orderPriceIncrease");
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("name", "\u589e\u957f");//增长
					mapdata.put("ret", "0");//返回结果
					
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", TheUtils.RoundingNumber(result.getString("day")));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", TheUtils.RoundingNumber(result.getString("week")));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", TheUtils.RoundingNumber(result.getString("month")));
					}else {
						mapdata.put("month", "");
					}
					if (result.has("sum") && result.getString("sum") != null) {
						mapdata.put("sum", TheUtils.RoundingNumber(result.getString("sum")));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position ten.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u589e\u957f");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				
				}
				
				//预存款
				
				if (Jsondata.has("advanceCount")&&Jsondata.getJSONObject("advanceCount")!=null) {
					// Eleventh row. Day, week and month are all filled from the one "advanceCount"
					// field inside the "advanceCount" object, so the three columns always hold the
					// same value; for example advanceCount "150" produces RoundingNumber("150") in
					// day, week and month alike.
					JSONObject result=Jsondata.getJSONObject("advanceCount");
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("name", "\u9884\u5b58\u6b3e");//预存款
					mapdata.put("ret", "0");//返回结果
					if (result.has("advanceCount") && result.getString("advanceCount") != null) {
						mapdata.put("day", TheUtils.RoundingNumber(result.getString("advanceCount")));//预存款_day
					}else {
						mapdata.put("day", "");
					}
					if (result.has("advanceCount") && result.getString("advanceCount") != null) {
						mapdata.put("week", TheUtils.RoundingNumber(result.getString("advanceCount")));//预存款_week
					}else {
						mapdata.put("week", "");
					}
					if (result.has("advanceCount") && result.getString("advanceCount") != null) {
						mapdata.put("month", TheUtils.RoundingNumber(result.getString("advanceCount")));//预存款_month
					}else {
						mapdata.put("month", "");
					}
					//总计取自预存款增长
					if (Jsondata.has("advanceIncrease")&&Jsondata.getJSONObject("advanceIncrease")!=null) {
						// The total is taken from the growth object, so this row's sum equals the
						// sum of the twelfth row whenever "advanceIncrease" has "advanceSum".
						JSONObject	result_zeng=Jsondata.getJSONObject("advanceIncrease");
						if (result_zeng.has("advanceSum") && result_zeng.getString("advanceSum") != null) {
							mapdata.put("sum", TheUtils.RoundingNumber(result_zeng.getString("advanceSum")));//预存款_sum
						}else {
							mapdata.put("sum", "");
						}
					}else {
						mapdata.put("sum", "");
					}
					// When advanceIncrease is absent, this row is added with an empty sum. The
					// else branch below sets all four keys to empty strings.
					list.add(mapdata);
				}
				else {
					// Placeholder for position eleven, used when the outer "advanceCount" object
					// is absent, regardless of whether "advanceIncrease" exists.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u9884\u5b58\u6b3e");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				}
				//预存款—增长
				
				if (Jsondata.has("advanceIncrease")&&Jsondata.getJSONObject("advanceIncrease")!=null) {
				
					// Twelfth row; unlike the other growth objects its total is read from
					// "advanceSum" rather than "sum".
					JSONObject result=Jsondata.getJSONObject("advanceIncrease");
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("name", "\u589e\u957f");//增长
					mapdata.put("ret", "0");//返回结果
					
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", TheUtils.RoundingNumber(result.getString("day")));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", TheUtils.RoundingNumber(result.getString("week")));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", TheUtils.RoundingNumber(result.getString("month")));
					}else {
						mapdata.put("month", "");
					}
					if (result.has("advanceSum") && result.getString("advanceSum") != null) {
						mapdata.put("sum", TheUtils.RoundingNumber(result.getString("advanceSum")));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position twelve.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u589e\u957f");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				
				}
				//预存款订单金额
				if (Jsondata.has("orderAdvance")&&Jsondata.getJSONObject("orderAdvance")!=null) {
					
					// Thirteenth row from "orderAdvance"; total from "orderAmount", and all values
					// go through RoundingNumber.
					JSONObject result=Jsondata.getJSONObject("orderAdvance");
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("name", "\u9884\u5b58\u6b3e\u8ba2\u5355\u91d1\u989d");//预存款订单金额
					mapdata.put("ret", "0");//返回结果
					
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", TheUtils.RoundingNumber(result.getString("day")));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", TheUtils.RoundingNumber(result.getString("week")));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", TheUtils.RoundingNumber(result.getString("month")));
					}else {
						mapdata.put("month", "");
					}
					if (result.has("orderAmount") && result.getString("orderAmount") != null) {
						mapdata.put("sum", TheUtils.RoundingNumber(result.getString("orderAmount")));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position thirteen.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u9884\u5b58\u6b3e\u8ba2\u5355\u91d1\u989d");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				}
				
				//预存款订单金额—增长
				
				if (Jsondata.has("orderAdvanceIncrease")&&Jsondata.getJSONObject("orderAdvanceIncrease")!=null) {
					
					// Fourteenth and last row from "orderAdvanceIncrease", with its total under
					// "sum".
					JSONObject result=Jsondata.getJSONObject("orderAdvanceIncrease");
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("name", "\u589e\u957f");//增长
					mapdata.put("ret", "0");//返回结果
					
					if (result.has("day") && result.getString("day") != null) {
						mapdata.put("day", TheUtils.RoundingNumber(result.getString("day")));
					}else {
						mapdata.put("day", "");
					}
					if (result.has("week") && result.getString("week") != null) {
						mapdata.put("week", TheUtils.RoundingNumber(result.getString("week")));
					}else {
						mapdata.put("week", "");
					}
					if (result.has("month") && result.getString("month") != null) {
						mapdata.put("month", TheUtils.RoundingNumber(result.getString("month")));
					}else {
						mapdata.put("month", "");
					}
					if (result.has("sum") && result.getString("sum") != null) {
						mapdata.put("sum", TheUtils.RoundingNumber(result.getString("sum")));
					}else {
						mapdata.put("sum", "");
					}
					list.add(mapdata);
				}
				else {
					// Placeholder for position fourteen, completing the fixed 14-row layout.
					Map<String,String> mapdata=new HashMap<String,String>();
					mapdata.put("ret", "0");//返回结果
					mapdata.put("name", "\u589e\u957f");
					mapdata.put("day", "");
					mapdata.put("week", "");
					mapdata.put("month", "");
					mapdata.put("sum", "");
					list.add(mapdata);
				
				}
				
			}
			else if (Jsondata.getInt("ret")==-24&&
					String.valueOf(Jsondata.getInt("ret"))!=null) {//无权限
				
				// For ret -24 the list holds one map with only "ret", so callers must check ret
				// before reading name or the value columns.
				Map<String,String> mapdata=new HashMap<String,String>();
				mapdata.put("ret", "-24");//返回结果
				list.add(mapdata);
				
			}
		
		} catch (JSONException e) {
			// Rows added before a failure stay in the list. For example, if "orderNum" exists but
			// is not an object, getJSONObject throws there and the caller receives the first six
			// rows.
			e.printStackTrace();
		}
		return list;
	}
	/**解析员工业绩综合查询json格式数据**/
	public List<QueryDetailsModel> getBusinessQueryDetailsJson() {
		// One QueryDetailsModel per element of the "result" array, each holding its id, name and a
		// list of value rows; for ret -24 a single model carrying only ret.
		List<QueryDetailsModel> list=new ArrayList<QueryDetailsModel>();
		try {
			JSONObject Jsondata=new JSONObject(ResData);
			// Only ret 0 and ret -24 produce models; any other ret returns an empty list.
			if (Jsondata.getInt("ret")==0){
				// A missing "result" key returns an empty list; a "result" that is present but not
				// an array throws and has the same effect through the catch.
				if (Jsondata.has("result") && Jsondata.getJSONArray("result") != null) {
					JSONArray Jsonarr = Jsondata.getJSONArray("result");
					for (int j = 0; j < Jsonarr.length(); j++) {
						// Set before any field is read, so a model that is added later always
						// carries ret "0".
						QueryDetailsModel DetailsModel = new QueryDetailsModel();
						DetailsModel.setRet("0");
						// getJSONObject throws when an array element is not an object, which stops
						// the loop and keeps only the models already added.
						JSONObject result = Jsonarr.getJSONObject(j);
						// groupid and groupName default to "", so id and name are set on every
						// model this loop creates.
						if (result.has("groupid") && result.getString("groupid") != null) {
							DetailsModel.setId(result.getString("groupid"));
						}else {
							DetailsModel.setId("");
						}
						if (result.has("groupName") && result.getString("groupName") != null) {
							DetailsModel.setName(result.getString("groupName"));
						}else {
							DetailsModel.setName("");
						}
						// A single row list per group, shared by every element of that group's
						// "groupRecord" array: each element appends 14 rows, so a groupRecord with
						// two elements produces 28 rows in one list.
						List<Map<String, String>> mapList = new ArrayList<Map<String,String>>();
						if (result.has("groupRecord") && result.getJSONArray("groupRecord") != null) {
							JSONArray groupRecordArr = result.getJSONArray("groupRecord");
							for (int i = 0; i < groupRecordArr.length(); i++) {
								JSONObject groupRecord = groupRecordArr.getJSONObject(i);
								// Same row order and label strings as the overall summary, but
								// these row maps have no "ret" key; the status is only on the
								// model.
								if (groupRecord.has("VisitUser")&&groupRecord.getJSONObject("VisitUser")!=null) {
									JSONObject VisitUser = groupRecord.getJSONObject("VisitUser");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u62dc\u8bbf\u5ba2\u6237");//拜访客户
									if (VisitUser.has("day") && VisitUser.getString("day") != null) {
										mapdata.put("day", VisitUser.getString("day"));
									}else {
										mapdata.put("day", "");
									}
									if (VisitUser.has("week") && VisitUser.getString("week") != null) {
										mapdata.put("week", VisitUser.getString("week"));
									}else {
										mapdata.put("week", "");
									}
									if (VisitUser.has("month") && VisitUser.getString("month") != null) {
										mapdata.put("month", VisitUser.getString("month"));
									}else {
										mapdata.put("month", "");
									}
									// As in the summary, the first row's total is read from
									// "visitSum".
									if (VisitUser.has("visitSum") && VisitUser.getString("visitSum") != null) {
										mapdata.put("sum", VisitUser.getString("visitSum"));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder row keeping the 14-row block aligned when this
									// record has no "VisitUser" object.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u62dc\u8bbf\u5ba2\u6237");//拜访客户
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//增长
								if (groupRecord.has("VisitUserIncrease")&&groupRecord.getJSONObject("VisitUserIncrease")!=null) {
									// Growth row for the first metric; the total is read from
									// "sum".
									JSONObject VisitUserIncrease = groupRecord.getJSONObject("VisitUserIncrease");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									if (VisitUserIncrease.has("day") && VisitUserIncrease.getString("day") != null) {
										mapdata.put("day", VisitUserIncrease.getString("day"));
									}else {
										mapdata.put("day", "");
									}
									if (VisitUserIncrease.has("week") && VisitUserIncrease.getString("week") != null) {
										mapdata.put("week", VisitUserIncrease.getString("week"));
									}else {
										mapdata.put("week", "");
									}
									if (VisitUserIncrease.has("month") && VisitUserIncrease.getString("month") != null) {
										mapdata.put("month", VisitUserIncrease.getString("month"));
									}else {
										mapdata.put("month", "");
									}
									if (VisitUserIncrease.has("sum") && VisitUserIncrease.getString("sum") != null) {
										mapdata.put("sum", VisitUserIncrease.getString("sum"));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the second position in each 14-row block.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//注册数量
								if (groupRecord.has("registerNum")&&groupRecord.getJSONObject("registerNum")!=null) {
									// Third row of the block, total from "registerSum".
									JSONObject registerNum = groupRecord.getJSONObject("registerNum");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u6ce8\u518c\u6570\u91cf");//注册数量
									if (registerNum.has("day") && registerNum.getString("day") != null) {
										mapdata.put("day", registerNum.getString("day"));
									}else {
										mapdata.put("day", "");
									}
									if (registerNum.has("week") && registerNum.getString("week") != null) {
										mapdata.put("week", registerNum.getString("week"));
									}else {
										mapdata.put("week", "");
									}
									if (registerNum.has("month") && registerNum.getString("month") != null) {
										mapdata.put("month", registerNum.getString("month"));
									}else {
										mapdata.put("month", "");
									}
									if (registerNum.has("registerSum") && registerNum.getString("registerSum") != null) {
										mapdata.put("sum", registerNum.getString("registerSum"));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the third position.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u6ce8\u518c\u6570\u91cf");//注册数量
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//注册数量—增长
								if (groupRecord.has("registerIncrease")&&groupRecord.getJSONObject("registerIncrease")!=null) {
									// Fourth row from "registerIncrease", total from "sum".
									JSONObject registerIncrease = groupRecord.getJSONObject("registerIncrease");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									if (registerIncrease.has("day") && registerIncrease.getString("day") != null) {
										mapdata.put("day", registerIncrease.getString("day"));
									}else {
										mapdata.put("day", "");
									}
									if (registerIncrease.has("week") && registerIncrease.getString("week") != null) {
										mapdata.put("week", registerIncrease.getString("week"));
									}else {
										mapdata.put("week", "");
									}
									if (registerIncrease.has("month") && registerIncrease.getString("month") != null) {
										mapdata.put("month", registerIncrease.getString("month"));
									}else {
										mapdata.put("month", "");
									}
									if (registerIncrease.has("sum") && registerIncrease.getString("sum") != null) {
										mapdata.put("sum", registerIncrease.getString("sum"));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the fourth position.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//自己注册
								if (groupRecord.has("registerNum")&&groupRecord.getJSONObject("registerNum")!=null) {
									// The fifth row re-reads "registerNum", so it repeats the
									// third row's values under a different label, matching the
									// summary layout.
									JSONObject registerNum = groupRecord.getJSONObject("registerNum");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u81ea\u5df1\u6ce8\u518c");//自己注册
									if (registerNum.has("day") && registerNum.getString("day") != null) {
										mapdata.put("day", registerNum.getString("day"));
									}else {
										mapdata.put("day", "");
									}
									if (registerNum.has("week") && registerNum.getString("week") != null) {
										mapdata.put("week", registerNum.getString("week"));
									}else {
										mapdata.put("week", "");
									}
									if (registerNum.has("month") && registerNum.getString("month") != null) {
										mapdata.put("month", registerNum.getString("month"));
									}else {
										mapdata.put("month", "");
									}
									if (registerNum.has("registerSum") && registerNum.getString("registerSum") != null) {
										mapdata.put("sum", registerNum.getString("registerSum"));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the fifth position; it appears together with
									// the third-position placeholder because both test
									// "registerNum".
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u81ea\u5df1\u6ce8\u518c");//自己注册
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//自己注册增长
								if (groupRecord.has("registerIncrease")&&groupRecord.getJSONObject("registerIncrease")!=null) {
									// Sixth row re-reads "registerIncrease" and duplicates the
									// fourth row's values.
									JSONObject registerIncrease = groupRecord.getJSONObject("registerIncrease");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									if (registerIncrease.has("day") && registerIncrease.getString("day") != null) {
										mapdata.put("day", registerIncrease.getString("day"));
									}else {
										mapdata.put("day", "");
									}
									if (registerIncrease.has("week") && registerIncrease.getString("week") != null) {
										mapdata.put("week", registerIncrease.getString("week"));
									}else {
										mapdata.put("week", "");
									}
									if (registerIncrease.has("month") && registerIncrease.getString("month") != null) {
										mapdata.put("month", registerIncrease.getString("month"));
									}else {
										mapdata.put("month", "");
									}
									if (registerIncrease.has("sum") && registerIncrease.getString("sum") != null) {
										mapdata.put("sum", registerIncrease.getString("sum"));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the sixth position.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//订单数量
								if (groupRecord.has("orderNum")&&groupRecord.getJSONObject("orderNum")!=null) {
									// Seventh row, order count, total from "orderSum"; values are
									// copied as-is without RoundingNumber.
									JSONObject orderNum = groupRecord.getJSONObject("orderNum");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u8ba2\u5355\u6570\u91cf");//订单数量
									if (orderNum.has("day") && orderNum.getString("day") != null) {
										mapdata.put("day", orderNum.getString("day"));
									}else {
										mapdata.put("day", "");
									}
									if (orderNum.has("week") && orderNum.getString("week") != null) {
										mapdata.put("week", orderNum.getString("week"));
									}else {
										mapdata.put("week", "");
									}
									if (orderNum.has("month") && orderNum.getString("month") != null) {
										mapdata.put("month", orderNum.getString("month"));
									}else {
										mapdata.put("month", "");
									}
									if (orderNum.has("orderSum") && orderNum.getString("orderSum") != null) {
										mapdata.put("sum", orderNum.getString("orderSum"));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the seventh position.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u8ba2\u5355\u6570\u91cf");//订单数量
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//订单数量增长
								if (groupRecord.has("orderNumIncrease")&&groupRecord.getJSONObject("orderNumIncrease")!=null) {
									// Eighth row from "orderNumIncrease", total from "sum", values
									// unformatted.
									JSONObject orderNumIncrease = groupRecord.getJSONObject("orderNumIncrease");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									if (orderNumIncrease.has("day") && orderNumIncrease.getString("day") != null) {
										mapdata.put("day", orderNumIncrease.getString("day"));
									}else {
										mapdata.put("day", "");
									}
									if (orderNumIncrease.has("week") && orderNumIncrease.getString("week") != null) {
										mapdata.put("week", orderNumIncrease.getString("week"));
									}else {
										mapdata.put("week", "");
									}
									if (orderNumIncrease.has("month") && orderNumIncrease.getString("month") != null) {
										mapdata.put("month", orderNumIncrease.getString("month"));
									}else {
										mapdata.put("month", "");
									}
									if (orderNumIncrease.has("sum") && orderNumIncrease.getString("sum") != null) {
										mapdata.put("sum", orderNumIncrease.getString("sum"));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the eighth position.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//订单金额
								if (groupRecord.has("orderPrice")&&groupRecord.getJSONObject("orderPrice")!=null) {
									// Ninth row; from here every value is passed through
									// TheUtils.RoundingNumber, and the total comes from
									// "orderAmount".
									JSONObject orderPrice = groupRecord.getJSONObject("orderPrice");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u8ba2\u5355\u91d1\u989d");//订单金额
									if (orderPrice.has("day") && orderPrice.getString("day") != null) {
										mapdata.put("day", TheUtils.RoundingNumber(orderPrice.getString("day")));
									}else {
										mapdata.put("day", "");
									}
									if (orderPrice.has("week") && orderPrice.getString("week") != null) {
										mapdata.put("week", TheUtils.RoundingNumber(orderPrice.getString("week")));
									}else {
										mapdata.put("week", "");
									}
									if (orderPrice.has("month") && orderPrice.getString("month") != null) {
										mapdata.put("month", TheUtils.RoundingNumber(orderPrice.getString("month")));
									}else {
										mapdata.put("month", "");
									}
									if (orderPrice.has("orderAmount") && orderPrice.getString("orderAmount") != null) {
										mapdata.put("sum", TheUtils.RoundingNumber(orderPrice.getString("orderAmount")));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the ninth position.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u8ba2\u5355\u91d1\u989d");//订单金额
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//订单金额增长
								if (groupRecord.has("orderPriceIncrease")&&groupRecord.getJSONObject("orderPriceIncrease")!=null) {
									// Tenth row from "orderPriceIncrease", total from "sum".
									JSONObject orderPriceIncrease = groupRecord.getJSONObject("orderPriceIncrease");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									if (orderPriceIncrease.has("day") && orderPriceIncrease.getString("day") != null) {
										mapdata.put("day", TheUtils.RoundingNumber(orderPriceIncrease.getString("day")));
									}else {
										mapdata.put("day", "");
									}
									if (orderPriceIncrease.has("week") && orderPriceIncrease.getString("week") != null) {
										mapdata.put("week", TheUtils.RoundingNumber(orderPriceIncrease.getString("week")));
									}else {
										mapdata.put("week", "");
									}
									if (orderPriceIncrease.has("month") && orderPriceIncrease.getString("month") != null) {
										mapdata.put("month", TheUtils.RoundingNumber(orderPriceIncrease.getString("month")));
									}else {
										mapdata.put("month", "");
									}
									if (orderPriceIncrease.has("sum") && orderPriceIncrease.getString("sum") != null) {
										mapdata.put("sum", TheUtils.RoundingNumber(orderPriceIncrease.getString("sum")));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the tenth position.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//预存款
								if (groupRecord.has("advanceCount")&&groupRecord.getJSONObject("advanceCount")!=null) {
									// Eleventh row; day, week and month all come from the same
									// "advanceCount" field. Unlike the summary method, the total
									// is read from this object's own "advanceSum" rather than from
									// the growth object.
									JSONObject advanceCount = groupRecord.getJSONObject("advanceCount");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u9884\u5b58\u6b3e");//预存款
									if (advanceCount.has("advanceCount") && advanceCount.getString("advanceCount") != null) {
										mapdata.put("day", TheUtils.RoundingNumber(advanceCount.getString("advanceCount")));
									}else {
										mapdata.put("day", "");
									}
									if (advanceCount.has("advanceCount") && advanceCount.getString("advanceCount") != null) {
										mapdata.put("week", TheUtils.RoundingNumber(advanceCount.getString("advanceCount")));
									}else {
										mapdata.put("week", "");
									}
									if (advanceCount.has("advanceCount") && advanceCount.getString("advanceCount") != null) {
										mapdata.put("month", TheUtils.RoundingNumber(advanceCount.getString("advanceCount")));
									}else {
										mapdata.put("month", "");
									}
									if (advanceCount.has("advanceSum") && advanceCount.getString("advanceSum") != null) {
										mapdata.put("sum", TheUtils.RoundingNumber(advanceCount.getString("advanceSum")));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the eleventh position.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u9884\u5b58\u6b3e");//预存款
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//预存款增长
								if (groupRecord.has("advanceIncrease")&&groupRecord.getJSONObject("advanceIncrease")!=null) {
									// Twelfth row from "advanceIncrease", total from "advanceSum".
									JSONObject advanceIncrease = groupRecord.getJSONObject("advanceIncrease");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									if (advanceIncrease.has("day") && advanceIncrease.getString("day") != null) {
										mapdata.put("day", TheUtils.RoundingNumber(advanceIncrease.getString("day")));
									}else {
										mapdata.put("day", "");
									}
									if (advanceIncrease.has("week") && advanceIncrease.getString("week") != null) {
										mapdata.put("week", TheUtils.RoundingNumber(advanceIncrease.getString("week")));
									}else {
										mapdata.put("week", "");
									}
									if (advanceIncrease.has("month") && advanceIncrease.getString("month") != null) {
										mapdata.put("month", TheUtils.RoundingNumber(advanceIncrease.getString("month")));
									}else {
										mapdata.put("month", "");
									}
									if (advanceIncrease.has("advanceSum") && advanceIncrease.getString("advanceSum") != null) {
										mapdata.put("sum", TheUtils.RoundingNumber(advanceIncrease.getString("advanceSum")));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the twelfth position.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//预存款订单量
								if (groupRecord.has("orderAdvance")&&groupRecord.getJSONObject("orderAdvance")!=null) {
									// Thirteenth row from "orderAdvance", total from
									// "orderAmount", all values passed through RoundingNumber.
									JSONObject orderAdvance = groupRecord.getJSONObject("orderAdvance");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u9884\u5b58\u6b3e\u8ba2\u5355\u91cf");//预存款订单量
									if (orderAdvance.has("day") && orderAdvance.getString("day") != null) {
										mapdata.put("day", TheUtils.RoundingNumber(orderAdvance.getString("day")));
									}else {
										mapdata.put("day", "");
									}
									if (orderAdvance.has("week") && orderAdvance.getString("week") != null) {
										mapdata.put("week", TheUtils.RoundingNumber(orderAdvance.getString("week")));
									}else {
										mapdata.put("week", "");
									}
									if (orderAdvance.has("month") && orderAdvance.getString("month") != null) {
										mapdata.put("month", TheUtils.RoundingNumber(orderAdvance.getString("month")));
									}else {
										mapdata.put("month", "");
									}
									if (orderAdvance.has("orderAmount") && orderAdvance.getString("orderAmount") != null) {
										mapdata.put("sum", TheUtils.RoundingNumber(orderAdvance.getString("orderAmount")));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the thirteenth position.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u9884\u5b58\u6b3e\u8ba2\u5355\u91cf");//预存款订单量
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
								//预存款订单量增长
								if (groupRecord.has("orderAdvanceIncrease")&&groupRecord.getJSONObject("orderAdvanceIncrease")!=null) {
									// Fourteenth row; unlike the summary method, this growth row
									// reads its total from "orderAmount", not "sum".
									JSONObject orderAdvanceIncrease = groupRecord.getJSONObject("orderAdvanceIncrease");
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									if (orderAdvanceIncrease.has("day") && orderAdvanceIncrease.getString("day") != null) {
										mapdata.put("day", TheUtils.RoundingNumber(orderAdvanceIncrease.getString("day")));
									}else {
										mapdata.put("day", "");
									}
									if (orderAdvanceIncrease.has("week") && orderAdvanceIncrease.getString("week") != null) {
										mapdata.put("week", TheUtils.RoundingNumber(orderAdvanceIncrease.getString("week")));
									}else {
										mapdata.put("week", "");
									}
									if (orderAdvanceIncrease.has("month") && orderAdvanceIncrease.getString("month") != null) {
										mapdata.put("month", TheUtils.RoundingNumber(orderAdvanceIncrease.getString("month")));
									}else {
										mapdata.put("month", "");
									}
									if (orderAdvanceIncrease.has("orderAmount") && orderAdvanceIncrease.getString("orderAmount") != null) {
										mapdata.put("sum", TheUtils.RoundingNumber(orderAdvanceIncrease.getString("orderAmount")));
									}else {
										mapdata.put("sum", "");
									}
									mapList.add(mapdata);
								}else {
									// Placeholder for the fourteenth position, closing one block
									// per groupRecord element.
									Map<String,String> mapdata = new HashMap<String, String>();
									mapdata.put("name", "\u589e\u957f");//增长
									mapdata.put("day", "");
									mapdata.put("week", "");
									mapdata.put("month", "");
									mapdata.put("sum", "");
									mapList.add(mapdata);
								}
							}
							//员工对象放入数组
							DetailsModel.setData(mapList);
							// Added only after every record of the group parsed; an exception
							// partway through drops this group and all later ones.
							list.add(DetailsModel);
						}
					}
				}
				
			}else if (Jsondata.getInt("ret") == -24) {
				// For ret -24 the list holds one model whose only set value is ret; id, name and
				// data are never set on it.
				QueryDetailsModel DetailsModel = new QueryDetailsModel();
				DetailsModel.setRet("-24");
				list.add(DetailsModel);
			}
		} catch (JSONException e) {
			// Models already added before the failure stay in the returned list.
			e.printStackTrace();
		}
		return list;
	}
	/**解析员工业绩综合查询列表json格式数据**/
	public List<QueryDetailsModel> getBusinessQueryListJson() {
		// One model per group with its staff as maps of two keys; callers get no ret marker, so an
		// empty list is the only failure signal.
		List<QueryDetailsModel> dataDetailsModels = new ArrayList<QueryDetailsModel>();
		try {
			JSONObject Jsondata = new JSONObject(ResData);
			if (Jsondata.getInt("ret") == 0) {
				// No has() checks in this method: a missing "result", "groupid", "groupName",
				// "groupStaff" or staff field throws and ends parsing.
				JSONArray groupArr = Jsondata.getJSONArray("result");
				for (int i = 0; i < groupArr.length(); i++) {
					// Each group's id and name must both be present, because getString throws
					// JSONException for a missing key.
					final JSONObject group = groupArr.getJSONObject(i);
					QueryDetailsModel DetailsModel = new QueryDetailsModel(); 
					DetailsModel.setId(group.getString("groupid"));
					DetailsModel.setName(group.getString("groupName"));
					// Staff entries are collected into a fresh list per group before that list is
					// set on the model.
					JSONArray groupStaffArr = group.getJSONArray("groupStaff");
					final List<Map<String,String>> data = new ArrayList<Map<String,String>>();
					for (int j = 0; j < groupStaffArr.length(); j++) {
						Map<String,String> map = new HashMap<String, String>();
						JSONObject groupStaff = groupStaffArr.getJSONObject(j);
						// The server key "staffed" is copied under the same name, next to
						// "staffName".
						map.put("staffed", groupStaff.getString("staffed"));
						map.put("staffName", groupStaff.getString("staffName"));
						data.add(map);
					}
					DetailsModel.setData(data);
					// The group is added only after all its staff entries parsed, so a bad staff
					// entry drops the whole group and stops the outer loop.
					dataDetailsModels.add(DetailsModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataDetailsModels;
	}
	/**解析人员定位列表json格式数据**/
	public List<Map<String, String>> getPersonPositionListJson() {
		// Returns one map per location entry, or an empty list for any ret other than 0 and for
		// any parse failure.
		List<Map<String, String>> data = new ArrayList<Map<String,String>>();
		try {
			JSONObject Jsondata = new JSONObject(ResData);
			if (Jsondata.getInt("ret") == 0) {
				// Requires the nested path locationList.list; if either level is missing or has
				// the wrong type, the method returns an empty list.
				JSONArray Jsonarr = Jsondata.getJSONObject("locationList").getJSONArray("list");
				for (int i = 0; i < Jsonarr.length(); i++) {
					JSONObject result = Jsonarr.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// All seven fields are required: a single missing key throws, stops the loop
					// and leaves only the earlier entries in the list.
					map.put("locationdate", result.getString("locationdate"));//当前位置时间
					map.put("shopName", result.getString("shopName"));//客户名称
					map.put("shopLongitude", result.getString("shopLongitude"));//客户经度
					map.put("shopLatitude", result.getString("shopLatitude"));//客户纬度
					map.put("longitude", result.getString("longitude"));//人员经度
					map.put("latitude", result.getString("latitude"));//人员纬度
					// Copied as the raw string from the server, whatever its JSON type.
					map.put("isOk", result.getString("isOk"));
					data.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**解析拜访客户路线json格式数据**/
	public List<Map<String, String>> getShopListRouteJson() {
		// One map per element of "shopList"; an empty list means ret was not 0, the array was
		// absent, or the first element failed to parse.
		List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
		try {
			JSONObject Jsondata = new JSONObject(ResData);
			if (Jsondata.getInt("ret") == 0) {
				// getJSONArray throws for a missing or non-array "shopList", which leaves the list
				// empty.
				JSONArray shopListArr = Jsondata.getJSONArray("shopList");
				for (int i = 0; i < shopListArr.length(); i++) {
					JSONObject shopList = shopListArr.getJSONObject(i);
					Map<String, String> data = new HashMap<String, String>();
					// Seven required keys with no defaults; one missing key ends the loop with
					// only the shops parsed so far.
					data.put("shopId", shopList.getString("shopId"));
					data.put("shopName", shopList.getString("shopName"));
					data.put("longitude", shopList.getString("longitude"));
					data.put("latitude", shopList.getString("latitude"));
					data.put("mine", shopList.getString("mine"));
					data.put("isVisit", shopList.getString("isVisit"));
					data.put("visitDate", shopList.getString("visitDate"));
					dataList.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	/**解析验证是否存在json格式数据**/
	public Map<String, String> GetIsExist(){
		// The map gets "ret" and "msg" only for ret 0 or -25; any other ret leaves it empty, which
		// the caller can detect as a missing "ret" key.
		Map<String, String> mapdata = new HashMap<String, String>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			// The two branches differ only in the ret value written; both copy "msg" or "".
			if (JDataRes.getInt("ret") == 0) {
				mapdata.put("ret", "0");
				if (JDataRes.has("msg") && JDataRes.getString("msg") != null) {
					mapdata.put("msg", JDataRes.getString("msg"));
				}else {
					mapdata.put("msg", "");	
				}
			}else if (JDataRes.getInt("ret") == -25) {
				mapdata.put("ret", "-25");
				if (JDataRes.has("msg") && JDataRes.getString("msg") != null) {
					mapdata.put("msg", JDataRes.getString("msg"));
				}else {
					mapdata.put("msg", "");	
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mapdata;
	}
	/**解析登录返回的json格式数据**/
	public Map<String, String> UserLogin() {
		// Unlike most methods here, fields are copied whatever the ret value, so a failed login
		// still yields a map that callers should check through "ret".
		Map<String, String> ResMap = new HashMap<String, String>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			// A missing "ret" becomes "", while a present but non-numeric one throws and returns
			// an empty map, since ret is the first key written.
			if (JDataRes.has("ret")&&String.valueOf(JDataRes.getInt("ret")) != null) {
				ResMap.put("ret", String.valueOf(JDataRes.getInt("ret")));
			}else {
				ResMap.put("ret", "");
			}
			// Keys are written in a fixed order, so a failure on one field leaves out that field
			// and every later one.
			if (JDataRes.has("username")&&JDataRes.getString("username") != null) {
				ResMap.put("username", JDataRes.getString("username"));
			}else {
				ResMap.put("username", "");
			}
			// IsSuperAdmin and staffNum are read with getInt, so a non-numeric value throws, and
			// iSMorning, HeadIcon, token and Text are then absent from the returned map.
			if (JDataRes.has("IsSuperAdmin")&&String.valueOf(JDataRes.getInt("IsSuperAdmin")) != null) {
				ResMap.put("IsSuperAdmin", String.valueOf(JDataRes.getInt("IsSuperAdmin")));
			}else {
				ResMap.put("IsSuperAdmin", "");
			}
			if (JDataRes.has("staffNum")&&String.valueOf(JDataRes.getInt("staffNum")) != null) {
				ResMap.put("staffNum", String.valueOf(JDataRes.getInt("staffNum")));
			}else {
				ResMap.put("staffNum", "");
			}
			if (JDataRes.has("iSMorning")&&JDataRes.getString("iSMorning") != null) {
				ResMap.put("iSMorning", JDataRes.getString("iSMorning"));
			}else {
				ResMap.put("iSMorning", "");
			}
			if (JDataRes.has("HeadIcon")&&JDataRes.getString("HeadIcon") != null) {
				ResMap.put("HeadIcon", JDataRes.getString("HeadIcon"));
			}else {
				ResMap.put("HeadIcon", "");
			}
			// Copied as given, or "" when absent; the map holds it as plain text like every other
			// field.
			if (JDataRes.has("token") && JDataRes.getString("token") != null) {
				ResMap.put("token", JDataRes.getString("token"));
			}else {
				ResMap.put("token", "");
			}
			if (JDataRes.has("Text") && JDataRes.getString("Text") != null) {
				ResMap.put("Text", JDataRes.getString("Text"));
			}else {
				ResMap.put("Text", "");
			}
		} catch (JSONException e) {
			// After an exception the map holds only the keys written before the failing read.
			e.printStackTrace();
		}
		return ResMap;
	}
	/**解析上传图片json格式数据**/
	public Map<String, String> FileUpload(){
		// Result keys depend on ret: 0 gives "ret" and, if sent, "img"; -24 gives only "ret";
		// anything else, or no "ret", gives an empty map.
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			// Checking has() first lets a body without "ret" return an empty map without throwing.
			if (JDataRes.has("ret")) {
				int ret = JDataRes.getInt("ret");
				if (ret == 0) {
					map.put("ret", "0");
					// There is no "" default here, so callers must handle a success map with no
					// "img" key.
					if (JDataRes.has("img") && JDataRes.getString("img") != null) {//图片地址
						map.put("img", JDataRes.getString("img"));
					}
				}else if (ret == -24) {
					map.put("ret", "-24");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	/**解析获取签到状态json格式数据**/
	public Map<String, String> GetSignState() {
		// For ret 0 the map gets "Msg" and, when a "result" object is present, six sign fields;
		// otherwise it is empty.
		Map<String, String> resultMap = new HashMap<String, String>();
		try {
			JSONObject Jsondata = new JSONObject(ResData);
			if (Jsondata.getInt("ret") == 0) {
				if (Jsondata.has("msg") && Jsondata.getString("msg") != null) {
					// Stored under "Msg" with a capital M, unlike the "msg" key used by GoSign and
					// GetIsExist.
					resultMap.put("Msg", Jsondata.getString("msg"));//消息
				}else {
					resultMap.put("Msg", "");
				}
				// When "result" is absent the map carries only "Msg", so callers should not assume
				// the six sign keys exist.
				if (Jsondata.has("result") && Jsondata.getJSONObject("result") != null) {
					JSONObject result = Jsondata.getJSONObject("result");
					// The JSON field names come from T.Sign constants, while the keys written to
					// the map are fixed literals, so the server names can change there without
					// changing callers.
					if (result.has(T.Sign.Id) && result.getString(T.Sign.Id) != null) {
						resultMap.put("Id", result.getString(T.Sign.Id));
					}else {
						resultMap.put("Id", "");
					}
					if (result.has(T.Sign.User) && result.getString(T.Sign.User) != null) {
						resultMap.put("User", result.getString(T.Sign.User));
					}else {
						resultMap.put("User", "");
					}
					if (result.has(T.Sign.Type) && result.getString(T.Sign.Type) != null) {
						resultMap.put("Type", result.getString(T.Sign.Type));
					}else {
						resultMap.put("Type", "");
					}
					if (result.has(T.Sign.Time) && result.getString(T.Sign.Time) != null) {
						resultMap.put("Time", result.getString(T.Sign.Time));
					}else {
						resultMap.put("Time", "");
					}
					if (result.has(T.Sign.Longitude) && result.getString(T.Sign.Longitude) != null) {
						resultMap.put("Longitude", result.getString(T.Sign.Longitude));
					}else {
						resultMap.put("Longitude", "");
					}
					if (result.has(T.Sign.Latitude) && result.getString(T.Sign.Latitude) != null) {
						resultMap.put("Latitude", result.getString(T.Sign.Latitude));
					}else {
						resultMap.put("Latitude", "");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}
	/**解析签到返回json格式数据**/
	public Map<String, String> GoSign() {
		// ret 0 yields "msg" and "ret"; ret -24 yields only "ret"; any other value yields an empty
		// map.
		Map<String, String> ResMap = new HashMap<String, String>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			// "msg" is written before "ret", so a failure in reading msg leaves no "ret" key in
			// the map.
			if (JDataRes.getInt("ret") == 0) {
				if (JDataRes.has("msg") && JDataRes.getString("msg") != null) {
					ResMap.put("msg", JDataRes.getString("msg"));
				}else {
					ResMap.put("msg", "");
				}
				ResMap.put("ret", "0");
			}if (JDataRes.getInt("ret") == -24) {
				ResMap.put("ret", "-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ResMap;
	}
	/**解析上报业绩返回的数据**/
	public Map<String, String> AddBusiness() {
		// Keeps whatever ret the server sent, as a string, rather than mapping only known codes.
		Map<String, String> ResMap = new HashMap<String, String>();
		// Length is measured before parsing so an empty response skips JSON parsing and returns an
		// empty map.
		int len = ResData.length();
		try {
			// An empty string would throw in the JSONObject constructor; this guard returns an
			// empty map for it without the printed stack trace.
			if (len > 0) {
				JSONObject JDataRes = new JSONObject(ResData);
				// A present but non-numeric "ret" throws here and leaves the map empty; an absent
				// one is stored as "".
				if (JDataRes.has("ret") && String.valueOf(JDataRes.getInt("ret")) != null) {
					ResMap.put("ret",String.valueOf(JDataRes.getInt("ret")));
				}else {
					ResMap.put("ret", "");
				}
				if (JDataRes.has("msg") && JDataRes.getString("msg") != null) {
					ResMap.put("msg",JDataRes.getString("msg"));
				}else {
					ResMap.put("msg", "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ResMap;
	}
	/**获取分配客户列表**/
	public List<Map<String, String>> GetShopList() {
		// For ret 0 one map per shop, each carrying ret "0"; for ret -24 a single map with only
		// "ret"; otherwise an empty list.
		List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			if (JDataRes.getInt("ret") == 0) {
				// A missing or non-array "list" throws and returns an empty list even though ret
				// was 0.
				JSONArray list = JDataRes.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject result = list.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// ret is copied onto every shop row so each row can be passed around and
					// checked on its own.
					map.put("ret", String.valueOf(JDataRes.getInt("ret")));//返回结果
					// Seven shop fields, each defaulting to "", so every row has the same eight
					// keys.
					if (result.has("member_id") && result.getString("member_id") != null) {
						map.put("member_id", result.getString("member_id"));
					}else {
						map.put("member_id", "");
					}
					if (result.has("longitude") && result.getString("longitude") != null) {
						map.put("longitude", result.getString("longitude"));//客户坐标
					}else {
						map.put("longitude", "");
					}
					if (result.has("latitude") && result.getString("latitude") != null) {
						map.put("latitude", result.getString("latitude"));
					}else {
						map.put("latitude", "");
					}
					if (result.has("shopname") && result.getString("shopname") != null) {
						map.put("shopname", result.getString("shopname"));//客户名称
					}else {
						map.put("shopname", "");
					}
					if (result.has("addr") && result.getString("addr") != null) {
						map.put("addr", result.getString("addr"));//客户地址
					}else {
						map.put("addr", "");
					}
					if (result.has("mobile") && result.getString("mobile") != null) {
						map.put("mobile", result.getString("mobile"));//客户手机号
					}else {
						map.put("mobile","");
					}
					if (result.has("name") && result.getString("name") != null) {
						map.put("name", result.getString("name"));
					}else {
						map.put("name", "");
					}
					dataList.add(map);
				}
			}else if (JDataRes.getInt("ret") == -24) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", String.valueOf(JDataRes.getInt("ret")));
				dataList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	/**获取分配用户详细信息**/
	public Map<String, String> GetShopDetails() {
		// For ret 0, ten fields of the first shop in "result"; for ret -24 only "ret"; otherwise
		// empty.
		Map<String, String> data = new HashMap<String, String>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			if (JDataRes.getInt("ret") == 0) {
				// Only element 0 is used; an empty or missing array throws before "ret" is
				// written, so the caller gets an empty map rather than a partial one.
				JSONObject result = JDataRes.getJSONArray("result").getJSONObject(0);
				// Written first, so any map that has shop fields also has ret "0".
				data.put("ret", String.valueOf(JDataRes.getInt("ret")));//返回结果
				if (result.has("shop_id") && result.getString("shop_id") != null) {
					data.put("shop_id", result.getString("shop_id"));//客户id
				}else {
					data.put("shop_id", "");
				}
				if (result.has("shopname") && result.getString("shopname") != null) {
					data.put("shopname", result.getString("shopname"));//客户名称
				}else {
					data.put("shopname", "");
				}
				if (result.has("longitude") && result.getString("longitude") != null) {
					data.put("longitude", result.getString("longitude"));//客户坐标
				}else {
					data.put("longitude", "");
				}
				if (result.has("latitude") && result.getString("latitude") != null) {
					data.put("latitude", result.getString("latitude"));//客户坐标
				}else {
					data.put("latitude", "");
				}
				if (result.has("degree") && result.getString("degree") != null) {
					data.put("degree", result.getString("degree"));
				}else {
					data.put("degree", "");
				}
				if (result.has("orderAmount") && result.getString("orderAmount") != null) {
					// The server's "orderAmount" is stored under the same key; this map keeps the
					// server's own names rather than renaming them.
					data.put("orderAmount", result.getString("orderAmount"));//订单数量
				}else {
					data.put("orderAmount", "");
				}
				if (result.has("orderPrice") && result.getString("orderPrice") != null) {
					data.put("orderPrice", result.getString("orderPrice"));//订单金额
				}else {
					data.put("orderPrice", "");
				}
				if (result.has("orderLatelyDate") && result.getString("orderLatelyDate") != null) {
					data.put("orderLatelyDate", result.getString("orderLatelyDate"));//最近订单时间
				}else {
					data.put("orderLatelyDate", "");
				}
				if (result.has("visitUser") && result.getString("visitUser") != null) {
					data.put("visitUser", result.getString("visitUser"));//最近拜访人
				}else {
					data.put("visitUser", "");
				}
				if (result.has("visitdate") && result.getString("visitdate") != null) {
					data.put("visitdate", result.getString("visitdate"));
				}else {
					data.put("visitdate", "");
				}
			}else if (JDataRes.getInt("ret") == -24) {
				// The -24 map holds only "ret", matching the pattern of the other detail methods.
				data.put("ret", String.valueOf(JDataRes.getInt("ret")));//返回结果
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**历史记录**/
	public List<Map<String, String>> getBusinessReturnHistory(){
		// One map per history record with keys id, historyMsg and historyTime; no ret marker, so
		// an empty list covers every failure case.
		List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			if (JDataRes.getInt("ret") == 0) {
				// A missing "historyRecord" array throws and leaves the list empty.
				JSONArray historyRecordArr = JDataRes.getJSONArray("historyRecord");
				for (int i = 0; i < historyRecordArr.length(); i++) {
					JSONObject historyRecord = historyRecordArr.getJSONObject(i);
					Map<String, String> data = new HashMap<String, String>();
					if (historyRecord.has("id") && historyRecord.getString("id") != null) {
						data.put("id", historyRecord.getString("id"));//id
					}else {
						data.put("id", "");
					}
					// The server field "conte" is renamed to "historyMsg"; callers read only the
					// new name.
					if (historyRecord.has("conte") && historyRecord.getString("conte") != null) {
						data.put("historyMsg", historyRecord.getString("conte"));//历史记录
					}else {
						data.put("historyMsg", "");
					}
					// "date" is renamed to "historyTime"; a record without it still appears, with
					// "".
					if (historyRecord.has("date") && historyRecord.getString("date") != null) {
						data.put("historyTime",     historyRecord.getString("date"));
					}else {
						data.put("historyTime","");
					}
					dataList.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	/**提交回访数据**/
	public Map<String, String> SubMitMessage(){
		// The map gets "ret" only for 0 or -24; any other code yields an empty map.
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			// Only the ret code matters; the rest of the body is not read.
			if (JDataRes.getInt("ret") == 0 && String.valueOf(JDataRes.getInt("ret")) != null) {
				map.put("ret", "0");
			}else if (JDataRes.getInt("ret") == -24) {
				map.put("ret", "-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	/**修改客户地址**/
	public Map<String, String> ChangeLocation() {
		// Same contract as SubMitMessage: "ret" for 0 or -24, empty otherwise.
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			// Only ret is read; other fields in the body are ignored.
			if (JDataRes.getInt("ret") == 0 && String.valueOf(JDataRes.getInt("ret")) != null) {
				map.put("ret", "0");
			}else if (JDataRes.getInt("ret") == -24 &&  String.valueOf(JDataRes.getInt("ret")) != null) {
				map.put("ret", "-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	/**获取商机跟进列表**/
	public List<Map<String, String>> GetBusinessFollowList() {
		// For ret 0 one row per follow-up, each with ret "0"; ret -24 and ret 100 each give a
		// single row holding only that code; other codes give an empty list.
		List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				// A missing or non-array "result" with ret 0 throws and returns an empty list, the
				// same result as an unknown ret.
				JSONArray result = jsonObject.getJSONArray("result");//返回结果  
				for (int i = 0; i < result.length(); i++) {
					Map<String, String> data = new HashMap<String, String>();
					JSONObject obj = result.getJSONObject(i);
					data.put("ret", "0");//返回结果
					// The server's "businessID" is stored as "BusinessID" with a capital B.
					if (obj.has("businessID") && obj.getString("businessID") != null) {
						data.put("BusinessID", obj.getString("businessID"));//商机id
					}else {
						data.put("BusinessID", "");
					}
					// Field names for date, title and priority come from T.BusinessFollow
					// constants; the map keys are fixed literals.
					if (obj.has(T.BusinessFollow.Date)&&obj.getString(T.BusinessFollow.Date) != null) {
						data.put("Date",obj.getString(T.BusinessFollow.Date));//时间
					}else {
						data.put("Date", "");
					}
					if (obj.has(T.BusinessFollow.Title)&&obj.getString(T.BusinessFollow.Title) != null) {
						data.put("Title", obj.getString(T.BusinessFollow.Title));//标题
					}else {
						data.put("Title", "");
					}
					if (obj.has(T.BusinessFollow.Priority)&&obj.getString(T.BusinessFollow.Priority) != null) {
						data.put("Priority", obj.getString(T.BusinessFollow.Priority));//优先级
					}else {
						data.put("Priority", "");
					}
					dataList.add(data);
				}
			}else if (jsonObject.getInt("ret") == -24) {
				Map<String, String> data = new HashMap<String, String>();
				data.put("ret", "-24");
				dataList.add(data);
			}else if (jsonObject.getInt("ret") == 100) {
				Map<String, String> data = new HashMap<String, String>();
				data.put("ret", "100");
				dataList.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	/**获取商机跟进的详细信息**/
	public Map<String, String> GetBusinessFollowDetail() {
		// For ret 0, ret "0" plus eight customer fields from the "result" object; for ret -24 only
		// "ret"; otherwise empty.
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			if (JDataRes.getInt("ret") == 0) {
				// Read before "ret" is written, so a missing "result" yields an empty map instead
				// of a success marker with no fields.
				JSONObject result = JDataRes.getJSONObject("result");//返回结果  
				map.put("ret", "0");//返回结果
				// Each lookup uses a T.BusinessFollow constant as the JSON name but writes a
				// literal map key, so the map keys stay fixed for callers.
				if (result.has(T.BusinessFollow.CustomerName) && result.getString(T.BusinessFollow.CustomerName) != null) {
					map.put("CustomerName", result.getString(T.BusinessFollow.CustomerName));//客户名字
				}else {
					map.put("CustomerName", "");
				}
				if (result.has(T.BusinessFollow.CusormerTel) && result.getString(T.BusinessFollow.CusormerTel) != null) {
					map.put("CusormerTel", result.getString(T.BusinessFollow.CusormerTel));//手机号
				}else {
					map.put("CusormerTel", "");
				}
				if (result.has(T.BusinessFollow.CustomerState) && result.getString(T.BusinessFollow.CustomerState) != null) {
					map.put("CustomerState",result.getString(T.BusinessFollow.CustomerState));//状态
				}else {
					map.put("CustomerState", "");
				}
				if (result.has(T.BusinessFollow.CustomerType) && result.getString(T.BusinessFollow.CustomerType) != null) {
					map.put("CustomerType", result.getString(T.BusinessFollow.CustomerType));//类型
				}else {
					map.put("CustomerType", "");
				}
				if (result.has(T.BusinessFollow.CustomerSource) && result.getString(T.BusinessFollow.CustomerSource) != null) {
					map.put("CustomerSource",result.getString(T.BusinessFollow.CustomerSource));//来源
				}else {
					map.put("CustomerSource", "");
				}
				if (result.has(T.BusinessFollow.CustomerPrority) && result.getString(T.BusinessFollow.CustomerPrority) != null) {
					map.put("CustomerPrority", result.getString(T.BusinessFollow.CustomerPrority));//优先级
				}else {
					map.put("CustomerPrority", "");
				}
				if (result.has(T.BusinessFollow.CustomerLocationX) && result.getString(T.BusinessFollow.CustomerLocationX) != null) {
					map.put("CustomerLocationX",result.getString(T.BusinessFollow.CustomerLocationX));//定位x坐标
				}else {
					map.put("CustomerLocationX", "");
				}
				if (result.has(T.BusinessFollow.CustomerLocationY) && result.getString(T.BusinessFollow.CustomerLocationY) != null) {
					map.put("CustomerLocationY", result.getString(T.BusinessFollow.CustomerLocationY));//定位y坐标
				}else {
					map.put("CustomerLocationY", "");
				}
			}else if (JDataRes.getInt("ret") == -24) {
				// Only "ret" is written for -24.
				map.put("ret", "-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	/**商机跟进的进度跟踪**/
	public List<Map<String, String>> GetBusinessRecordHistory() {
		// One map per entry of "result" with historyID, historyMsg and historyTime; no ret marker
		// is added.
		List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				JSONArray result = jsonObject.getJSONArray("result");
				for (int i = 0; i < result.length(); i++) {
					Map<String, String> data = new HashMap<String, String>();
					JSONObject obj = result.getJSONObject(i);
					
					// historyID is read with getInt, so it must be numeric; a non-numeric value
					// throws and ends the loop with only the earlier rows.
					if (obj.has("historyID")&&String.valueOf(obj.getInt("historyID"))!= null) {
						data.put("historyID", String.valueOf(obj.getInt("historyID")));//id
					}else {
						data.put("historyID", "");
					}
					if (obj.has("historyMsg")&&obj.getString("historyMsg") != null) {
						data.put("historyMsg", obj.getString("historyMsg"));//记录
					}else {
						data.put("historyMsg", "");
					}
					// historyTime is also read as an int and turned into its decimal string, so,
					// for example, 1700000 becomes "1700000"; a non-numeric time throws just as
					// historyID does.
					if (obj.has("historyTime")&&String.valueOf(obj.getInt("historyTime")) != null) {
						data.put("historyTime",String.valueOf(obj.getInt("historyTime")));//时间
					}else {
						data.put("historyTime", "");
					}
					dataList.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
	/**修改商机跟进结果**/
	public Map<String, String> UpdateBusinessFollow() {
		// ret 0 gives "ret" and, when present, "msg"; ret -24 gives only "ret"; other codes give
		// an empty map.
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject JDataRes = new JSONObject(ResData);
			if (JDataRes.getInt("ret") == 0) {
				map.put("ret", "0");
				// There is no "" default here, so a success map may have no "msg" key.
				if (JDataRes.has("msg") && JDataRes.getString("msg") != null) {//消息
					map.put("msg", JDataRes.getString("msg"));
				}
			}else if (JDataRes.getInt("ret") == -24) {
				map.put("ret", "-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
