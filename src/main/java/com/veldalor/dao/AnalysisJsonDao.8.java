package com.veldalor.dao;

import com.veldalor.utils.TheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one JSON response into a fixed sequence of display rows. Each row is a map with name, ret,
 * day, week, month and sum.
 */
public class AnalysisJsonDao {

	/**
	 * Raw response text that getUserBusinessGroupRecord parses. The method only reads it and never
	 * changes it.
	 */
	private String ResData="";

	/**
	 *
	 * 按格式解析Json数据
	 * 数据存放到 List<Map<String, String>> 中返回
	 *
	 * @return list , 获取所需的数据
	 * */
	public List<Map<String, String>> getUserBusinessGroupRecord(){
		// Created before the try block so the method always returns a list, never null, even when
		// parsing fails.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			// The whole response is parsed from ResData on every call, so each call rebuilds the
			// list from scratch.
			JSONObject jo = new JSONObject(this.ResData);
			// getInt throws when "ret" is missing or not numeric. The catch below then returns the
			// empty list.
			int ret = jo.getInt("ret");
			// Rows are built only when ret is 0; ret -24 gets one marker row, and any other ret
			// returns an empty list.
			if (ret==0) {
				// getJSONObject throws if "result" is absent, which ends the parse with an empty
				// list.
				JSONObject result_jo = jo.getJSONObject("result");

				// Keys of the result groups, in the order the rows are produced
				String zu[] = {"VisitUser", "VisitUserIncrease", "registerNum", "registerIncrease",
						"registerNum", "registerIncrease", "orderNum", "orderNumIncrease",
						"orderPrice", "orderPriceIncrease", "advanceCount", "advanceIncrease",
						"orderAdvance", "orderAdvanceIncrease"};
				// Reused for every row. Each branch assigns a fresh HashMap before filling it, so
				// rows already in the list are never overwritten.
				Map<String, String> zuMap = null;

				// Each zu entry produces exactly one row in the same position, whether or not the
				// group is present. A missing group still adds a row with empty values, so callers
				// can find a metric by its list index. Several rows share the name "增长", so the
				// name alone does not identify a row.
				if (result_jo.has(zu[0]) && result_jo.getJSONObject(zu[0])!=null) {
					zuMap = new HashMap<String, String>();
					// getJSONObject throws if the value is not a JSON object. The exception skips
					// every later group, and the caller gets only the rows added so far.
					JSONObject jo2 = result_jo.getJSONObject(zu[0]);
					zuMap.put("name", "拜访客户");
					// Every row carries ret, so a caller can check the status from any row without
					// a separate field.
					zuMap.put("ret", String.valueOf(ret));
					// The has() check keeps getString from throwing on a missing field. Each field
					// falls back to "" instead, so every present group yields the keys day, week,
					// month and sum.
					if (jo2.has("day") && jo2.getString("day")!=null) {
						zuMap.put("day", jo2.getString("day"));
					}else{
						zuMap.put("day", "");
					}
					if (jo2.has("week") && jo2.getString("week")!=null) {
						zuMap.put("week", jo2.getString("week"));
					}else{
						zuMap.put("week", "");
					}
					if (jo2.has("month") && jo2.getString("month")!=null) {
						zuMap.put("month", jo2.getString("month"));
					}else{
						zuMap.put("month", "");
					}
					// Each group stores its running total under its own field name (visitSum,
					// registerSum, orderSum, orderAmount, advanceSum), while the growth groups use
					// "sum". All of them are copied into the common key "sum".
					if (jo2.has("visitSum") && jo2.getString("visitSum")!=null) {
						zuMap.put("sum", jo2.getString("visitSum"));
					}else{
						zuMap.put("sum", "");
					}
					// The row is added only after all its keys are set. If a later getString
					// throws, this row is left out while earlier rows stay in the list.
					list.add(zuMap);

				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "拜访客户");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}
				if (result_jo.has(zu[1]) && result_jo.getJSONObject(zu[1])!=null) {
					JSONObject jo3 = result_jo.getJSONObject(zu[1]);
					zuMap = new HashMap<String, String>();
					zuMap.put("name", "增长");
					zuMap.put("ret", String.valueOf(ret));
					if (jo3.has("day") && jo3.getString("day")!=null) {
						zuMap.put("day", jo3.getString("day"));
					}else{
						zuMap.put("day", "");
					}
					if (jo3.has("week") && jo3.getString("week")!=null) {
						zuMap.put("week", jo3.getString("week"));
					}else{
						zuMap.put("week", "");
					}
					if (jo3.has("month") && jo3.getString("month")!=null) {
						zuMap.put("month", jo3.getString("month"));
					}else{
						zuMap.put("month", "");
					}
					if (jo3.has("sum") && jo3.getString("sum")!=null) {
						zuMap.put("sum", jo3.getString("sum"));
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "增长");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}
				if (result_jo.has(zu[2]) && result_jo.getJSONObject(zu[2])!=null) {
					JSONObject jo4 = result_jo.getJSONObject(zu[2]);

					zuMap = new HashMap<String, String>();
					zuMap.put("name", "注册数量");
					zuMap.put("ret", String.valueOf(ret));
					if (jo4.has("day") && jo4.getString("day")!=null) {
						zuMap.put("day", jo4.getString("day"));
					}else{
						zuMap.put("day", "");
					}
					if (jo4.has("week") && jo4.getString("week")!=null) {
						zuMap.put("week", jo4.getString("week"));
					}else{
						zuMap.put("week", "");
					}
					if (jo4.has("month") && jo4.getString("month")!=null) {
						zuMap.put("month", jo4.getString("month"));
					}else{
						zuMap.put("month", "");
					}
					if (jo4.has("registerSum") && jo4.getString("registerSum")!=null) {
						zuMap.put("sum", jo4.getString("registerSum")); //累计注册
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "注册数量");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}
				if (result_jo.has(zu[3]) && result_jo.getJSONObject(zu[3])!=null) {
					zuMap = new HashMap<String, String>();
					JSONObject jo5 = result_jo.getJSONObject(zu[3]);
					zuMap.put("name", "增长");
					zuMap.put("ret", String.valueOf(ret));
					if (jo5.has("day") && jo5.getString("day")!=null) {
						zuMap.put("day", jo5.getString("day"));
					}else{
						zuMap.put("day", "");
					}
					if (jo5.has("week") && jo5.getString("week")!=null) {
						zuMap.put("week", jo5.getString("week"));
					}else{
						zuMap.put("week", "");
					}
					if (jo5.has("month") && jo5.getString("month")!=null) {
						zuMap.put("month", jo5.getString("month"));
					}else{
						zuMap.put("month", "");
					}
					if (jo5.has("sum") && jo5.getString("sum")!=null) {
						zuMap.put("sum", jo5.getString("sum"));
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "增长");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}

				if (result_jo.has(zu[4]) && result_jo.getJSONObject(zu[4])!=null) {
					JSONObject jo6 = result_jo.getJSONObject(zu[4]);

					zuMap = new HashMap<String, String>();
					zuMap.put("name", "自己注册");
					zuMap.put("ret", String.valueOf(ret));
					if (jo6.has("day") && jo6.getString("day")!=null) {
						zuMap.put("day", jo6.getString("day"));
					}else{
						zuMap.put("day", "");
					}
					if (jo6.has("week") && jo6.getString("week")!=null) {
						zuMap.put("week", jo6.getString("week"));
					}else{
						zuMap.put("week", "");
					}
					if (jo6.has("month") && jo6.getString("month")!=null) {
						zuMap.put("month", jo6.getString("month"));
					}else{
						zuMap.put("month", "");
					}
					if (jo6.has("registerSum") && jo6.getString("registerSum")!=null) {
						zuMap.put("sum", jo6.getString("registerSum")); //累计注册
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "自己注册");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}

				if (result_jo.has(zu[5]) && result_jo.getJSONObject(zu[5])!=null) {
					zuMap = new HashMap<String, String>();
					JSONObject jo7 = result_jo.getJSONObject(zu[5]);
					zuMap.put("name", "增长");
					zuMap.put("ret", String.valueOf(ret));
					if (jo7.has("day") && jo7.getString("day")!=null) {
						zuMap.put("day", jo7.getString("day"));
					}else{
						zuMap.put("day", "");
					}
					if (jo7.has("week") && jo7.getString("week")!=null) {
						zuMap.put("week", jo7.getString("week"));
					}else{
						zuMap.put("week", "");
					}
					if (jo7.has("month") && jo7.getString("month")!=null) {
						zuMap.put("month", jo7.getString("month"));
					}else{
						zuMap.put("month", "");
					}
					if (jo7.has("sum") && jo7.getString("sum")!=null) {
						zuMap.put("sum", jo7.getString("sum"));
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "增长");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}
				if (result_jo.has(zu[6]) && result_jo.getJSONObject(zu[6])!=null) {
					JSONObject jo8 = result_jo.getJSONObject(zu[6]);
					zuMap = new HashMap<String, String>();
					zuMap.put("name", "订单数量");
					zuMap.put("ret", String.valueOf(ret));
					if (jo8.has("day") && jo8.getString("day")!=null) {
						zuMap.put("day", jo8.getString("day"));
					}else{
						zuMap.put("day", "");
					}
					if (jo8.has("week") && jo8.getString("week")!=null) {
						zuMap.put("week", jo8.getString("week"));
					}else{
						zuMap.put("week", "");
					}
					if (jo8.has("month") && jo8.getString("month")!=null) {
						zuMap.put("month", jo8.getString("month"));
					}else{
						zuMap.put("month", "");
					}
					if (jo8.has("orderSum") && jo8.getString("orderSum")!=null) {
						zuMap.put("sum", jo8.getString("orderSum"));
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "订单数量");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}

				if (result_jo.has(zu[7]) && result_jo.getJSONObject(zu[7])!=null) {
					zuMap = new HashMap<String, String>();
					JSONObject jo9 = result_jo.getJSONObject(zu[7]);
					zuMap.put("name", "增长");
					zuMap.put("ret", String.valueOf(ret));
					if (jo9.has("day") && jo9.getString("day")!=null) {
						zuMap.put("day", jo9.getString("day"));
					}else{
						zuMap.put("day", "");
					}
					if (jo9.has("week") && jo9.getString("week")!=null) {
						zuMap.put("week", jo9.getString("week"));
					}else{
						zuMap.put("week", "");
					}
					if (jo9.has("month") && jo9.getString("month")!=null) {
						zuMap.put("month", jo9.getString("month"));
					}else{
						zuMap.put("month", "");
					}
					if (jo9.has("sum") && jo9.getString("sum")!=null) {
						zuMap.put("sum", jo9.getString("sum"));
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "增长");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}

				if (result_jo.has(zu[8]) && result_jo.getJSONObject(zu[8])!=null) {
					JSONObject jo10 = result_jo.getJSONObject(zu[8]);
					zuMap = new HashMap<String, String>();
					zuMap.put("name", "订单金额");
					zuMap.put("ret", String.valueOf(ret));
					if (jo10.has("day") && jo10.getString("day")!=null) {
						// From the orderPrice group onward, values pass through
						// TheUtils.RoundingNumber. The count groups before it keep the raw string
						// from the response.
						zuMap.put("day", TheUtils.RoundingNumber(jo10.getString("day")));
					}else{
						zuMap.put("day", "");
					}
					if (jo10.has("week") && jo10.getString("week")!=null) {
						zuMap.put("week", TheUtils.RoundingNumber(jo10.getString("week")));
					}else{
						zuMap.put("week", "");
					}
					if (jo10.has("month") && jo10.getString("month")!=null) {
						zuMap.put("month", TheUtils.RoundingNumber(jo10.getString("month")));
					}else{
						zuMap.put("month", "");
					}
					if (jo10.has("orderAmount") && jo10.getString("orderAmount")!=null) {
						zuMap.put("sum", TheUtils.RoundingNumber(jo10.getString("orderAmount")));
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "订单金额");
					zuMap.put("orderPrice_day", "");
					zuMap.put("orderPrice_week", "");
					zuMap.put("orderPrice_month", "");
					zuMap.put("orderPrice_sum", "");
					list.add(zuMap);
				}

				if (result_jo.has(zu[9]) && result_jo.getJSONObject(zu[9])!=null) {
					JSONObject jo11 = result_jo.getJSONObject(zu[9]);
					zuMap = new HashMap<String, String>();
					zuMap.put("name", "增长");
					zuMap.put("ret", String.valueOf(ret));
					if (jo11.has("day") && jo11.getString("day")!=null) {
						zuMap.put("day", TheUtils.RoundingNumber(jo11.getString("day")));
					}else{
						zuMap.put("day", "");
					}
					if (jo11.has("week") && jo11.getString("week")!=null) {
						zuMap.put("week", TheUtils.RoundingNumber(jo11.getString("week")));
					}else{
						zuMap.put("week", "");
					}
					if (jo11.has("month") && jo11.getString("month")!=null) {
						zuMap.put("month", TheUtils.RoundingNumber(jo11.getString("month")));
					}else{
						zuMap.put("month", "");
					}
					if (jo11.has("sum") && jo11.getString("sum")!=null) {
						zuMap.put("sum", TheUtils.RoundingNumber(jo11.getString("sum")));
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "增长");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}

				if (result_jo.has(zu[10]) && result_jo.getJSONObject(zu[10])!=null) {
					JSONObject jo12 = result_jo.getJSONObject(zu[10]);
					zuMap = new HashMap<String, String>();
					zuMap.put("name", "预存款");
					zuMap.put("ret", String.valueOf(ret));
					// The single advanceCount value is copied into day, week and month alike,
					// because this group has no separate period fields.
					if (jo12.has("advanceCount") && jo12.getString("advanceCount")!=null) {
						zuMap.put("day", TheUtils.RoundingNumber(jo12.getString("advanceCount")));
						zuMap.put("week", TheUtils.RoundingNumber(jo12.getString("advanceCount")));
						zuMap.put("month", TheUtils.RoundingNumber(jo12.getString("advanceCount")));
					}else{
						zuMap.put("day", "");
						zuMap.put("week", "");
						zuMap.put("month", "");
					}
					// The sum of the advance row comes from the advanceSum field of the zu[11]
					// group, not from zu[10]. If that group is missing, the row gets no "sum" key
					// at all, so callers must not assume the key exists here.
					if (result_jo.has(zu[11]) && result_jo.getJSONObject(zu[11])!=null) {
						JSONObject jo_Zeng = result_jo.getJSONObject(zu[11]);
						if (jo_Zeng.has("advanceSum") && jo_Zeng.getString("advanceSum")!=null) {
							zuMap.put("sum", TheUtils.RoundingNumber(jo_Zeng.getString("advanceSum")));
						}else {
							zuMap.put("sum", "");
						}
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "预存款");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}

				if (result_jo.has(zu[11]) && result_jo.getJSONObject(zu[11])!=null) {
					JSONObject jo13 = result_jo.getJSONObject(zu[11]);
					zuMap = new HashMap<String, String>();
					zuMap.put("name", "增长");
					zuMap.put("ret", String.valueOf(ret));
					if (jo13.has("day") && jo13.getString("day")!=null) {
						zuMap.put("day", TheUtils.RoundingNumber(jo13.getString("day")));
					}else{
						zuMap.put("day", "");
					}
					if (jo13.has("week") && jo13.getString("week")!=null) {
						zuMap.put("week", TheUtils.RoundingNumber(jo13.getString("week")));
					}else{
						zuMap.put("week", "");
					}
					if (jo13.has("month") && jo13.getString("month")!=null) {
						zuMap.put("month", TheUtils.RoundingNumber(jo13.getString("month")));
					}else{
						zuMap.put("month", "");
					}
					if (jo13.has("advanceSum") && jo13.getString("advanceSum")!=null) {
						zuMap.put("sum", TheUtils.RoundingNumber(jo13.getString("advanceSum")));
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "增长");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}

				// The orderAdvance group takes its total from orderAmount, the same field name the
				// orderPrice group uses.
				if (result_jo.has(zu[12]) && result_jo.getJSONObject(zu[12])!=null) {
					JSONObject jo14 = result_jo.getJSONObject(zu[12]);
					zuMap = new HashMap<String, String>();
					zuMap.put("name", "预存款订单金额");
					zuMap.put("ret", String.valueOf(ret));
					if (jo14.has("day") && jo14.getString("day")!=null) {
						zuMap.put("day", TheUtils.RoundingNumber(jo14.getString("day")));
					}else{
						zuMap.put("day", "");
					}
					if (jo14.has("week") && jo14.getString("week")!=null) {
						zuMap.put("week", TheUtils.RoundingNumber(jo14.getString("week")));
					}else{
						zuMap.put("week", "");
					}
					if (jo14.has("month") && jo14.getString("month")!=null) {
						zuMap.put("month", TheUtils.RoundingNumber(jo14.getString("month")));
					}else{
						zuMap.put("month", "");
					}
					if (jo14.has("orderAmount") && jo14.getString("orderAmount")!=null) {
						zuMap.put("sum", TheUtils.RoundingNumber(jo14.getString("orderAmount")));
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "预存款订单金额");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}
				if (result_jo.has(zu[13]) && result_jo.getJSONObject(zu[13])!=null) {
					JSONObject jo15 = result_jo.getJSONObject(zu[13]);
					zuMap = new HashMap<String, String>();
					zuMap.put("name", "增长");
					zuMap.put("ret", String.valueOf(ret));
					if (jo15.has("day") && jo15.getString("day")!=null) {
						zuMap.put("day", TheUtils.RoundingNumber(jo15.getString("day")));
					}else{
						zuMap.put("day", "");
					}
					if (jo15.has("week") && jo15.getString("week")!=null) {
						zuMap.put("week", TheUtils.RoundingNumber(jo15.getString("week")));
					}else{
						zuMap.put("week", "");
					}
					if (jo15.has("month") && jo15.getString("month")!=null) {
						zuMap.put("month", TheUtils.RoundingNumber(jo15.getString("month")));
					}else{
						zuMap.put("month", "");
					}
					if (jo15.has("sum") && jo15.getString("sum")!=null) {
						zuMap.put("sum", TheUtils.RoundingNumber(jo15.getString("sum")));
					}else{
						zuMap.put("sum", "");
					}
					list.add(zuMap);
				}else {
					zuMap = new HashMap<String, String>();
					zuMap.put("ret", String.valueOf(ret));
					zuMap.put("name", "增长");
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
					list.add(zuMap);
				}
			}else if (ret==-24) {
				// This marker row holds only "ret" and none of the name or period keys. Callers
				// must check ret before reading the other keys.
				Map<String, String> retMap = new HashMap<String, String>();
				retMap.put("ret", "-24");
				list.add(retMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
