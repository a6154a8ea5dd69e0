package com.veldalor.dao;
import com.veldalor.utils.TheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one raw JSON response in ResData and turns it into a list of string maps, one map per
 * statistic row.
 */
public class AnalysisJsonDao {
	/**
	 * 存放原始数据
	 */
	private String ResData = "";

	// Parses the stored JSON response into a list of business record maps, one map per statistic.
	public List<Map<String, String>> getBusinessRecordHyJson() {
		// The list is built in a fixed order of fourteen rows when ret is 0. Six of those rows
		// share the name 增长, so a row is told apart only by its position, not by its name. Adding,
		// removing or reordering a block shifts every row after it.
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		try {
			// Text that is not a JSON object makes this constructor throw JSONException, so the
			// method returns an empty list.
			JSONObject jsonObject = new JSONObject(ResData);
			// getInt throws JSONException when "ret" is absent or not numeric, which also yields
			// an empty list. Any ret other than 0 or -24 falls through both branches and likewise
			// returns an empty list.
			if (jsonObject.getInt("ret") == 0
					&& ("" + jsonObject.getInt("ret")) != null) {
				// Every block checks has() first because getJSONObject throws on a missing key. If
				// the key holds something other than an object, it still throws. That abandons all
				// later blocks, and the caller gets only the rows added so far.
				if (jsonObject.has("VisitUser")
						&& jsonObject.getJSONObject("VisitUser") != null) {
					map = new HashMap<String, String>();
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("VisitUser");
					map.put("name", "拜访客户");
					map.put("ret", "0");
					// A missing period field is stored as an empty string rather than left out, so
					// the map keeps its day/week/month/sum keys.
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day", jsonObject2.getString("day"));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week", jsonObject2.getString("week"));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month", jsonObject2.getString("month"));
					} else {
						map.put("month", "");
					}
					// The total comes from a block-specific key ("visitSum" here, later
					// "registerSum", "orderSum", "orderAmount" or "advanceSum") but is always
					// stored as "sum". The increase blocks instead read a field literally named
					// "sum".
					if (jsonObject2.has("visitSum")
							&& jsonObject2.getString("visitSum") != null) {
						map.put("sum", jsonObject2.getString("visitSum"));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					// The fallback row keeps the same name and position as the filled row, so the
					// list length does not depend on which objects the response contains.
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "拜访客户");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
				// Each base row is followed by its 增长 (increase) row. That pairing is kept through
				// the whole list.
				if (jsonObject.has("VisitUserIncrease")
						&& jsonObject.getJSONObject("VisitUserIncrease") != null) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("VisitUserIncrease");
					map = new HashMap<String, String>();
					map.put("name", "增长");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day", jsonObject2.getString("day"));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week", jsonObject2.getString("week"));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month", jsonObject2.getString("month"));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("sum")
							&& jsonObject2.getString("sum") != null) {
						map.put("sum", jsonObject2.getString("sum"));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "增长");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
				if (jsonObject.has("registerNum")
						&& jsonObject.getJSONObject("registerNum") != null) {
					map = new HashMap<String, String>();
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("registerNum");
					map.put("name", "注册数量");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day", jsonObject2.getString("day"));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week", jsonObject2.getString("week"));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month", jsonObject2.getString("month"));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("registerSum")
							&& jsonObject2.getString("registerSum") != null) {
						map.put("sum", jsonObject2.getString("registerSum"));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "注册数量");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
				if (jsonObject.has("registerIncrease")
						&& jsonObject.getJSONObject("registerIncrease") != null) {
					map = new HashMap<String, String>();
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("registerIncrease");
					map.put("name", "增长");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day", jsonObject2.getString("day"));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week", jsonObject2.getString("week"));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month", jsonObject2.getString("month"));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("sum")
							&& jsonObject2.getString("sum") != null) {
						map.put("sum", jsonObject2.getString("sum"));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "增长");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}

				// This block reads registerNum a second time. The 自己注册 row therefore carries the
				// same day/week/month/sum values as the 注册数量 row above, under its own label.
				if (jsonObject.has("registerNum")
						&& jsonObject.getJSONObject("registerNum") != null) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("registerNum");
					map = new HashMap<String, String>();
					map.put("name", "自己注册");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day", jsonObject2.getString("day"));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week", jsonObject2.getString("week"));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month", jsonObject2.getString("month"));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("registerSum")
							&& jsonObject2.getString("registerSum") != null) {
						map.put("sum", jsonObject2.getString("registerSum"));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "自己注册");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
				// This block also reads registerIncrease a second time, giving the row after 自己注册
				// the same values as the increase row after 注册数量.
				if (jsonObject.has("registerIncrease")
						&& jsonObject.getJSONObject("registerIncrease") != null) {
					map = new HashMap<String, String>();
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("registerIncrease");
					map.put("name", "增长");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day", jsonObject2.getString("day"));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week", jsonObject2.getString("week"));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month", jsonObject2.getString("month"));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("sum")
							&& jsonObject2.getString("sum") != null) {
						map.put("sum", jsonObject2.getString("sum"));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "增长");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
				// Count rows (visits, registrations, orders) store the raw strings from the
				// response. Only the amount rows further down pass through
				// TheUtils.RoundingNumber.
				if (jsonObject.has("orderNum")
						&& jsonObject.getJSONObject("orderNum") != null) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("orderNum");
					map = new HashMap<String, String>();
					map.put("name", "订单数量");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day", jsonObject2.getString("day"));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week", jsonObject2.getString("week"));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month", jsonObject2.getString("month"));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("orderSum")
							&& jsonObject2.getString("orderSum") != null) {
						map.put("sum", jsonObject2.getString("orderSum"));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "订单数量");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
				if (jsonObject.has("orderNumIncrease")
						&& jsonObject.getJSONObject("orderNumIncrease") != null) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("orderNumIncrease");
					map = new HashMap<String, String>();
					map.put("name", "增长");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day", jsonObject2.getString("day"));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week", jsonObject2.getString("week"));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month", jsonObject2.getString("month"));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("sum")
							&& jsonObject2.getString("sum") != null) {
						map.put("sum", jsonObject2.getString("sum"));
					} else {
						map.put("sum", "");
					}

					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "增长");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
				// From here on the values are amounts, and each one goes through
				// TheUtils.RoundingNumber before storing. The raw string for 订单金额 comes from
				// "orderAmount", not from a "sum" field.
				if (jsonObject.has("orderPrice")
						&& jsonObject.getJSONObject("orderPrice") != null) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("orderPrice");
					map = new HashMap<String, String>();
					map.put("name", "订单金额");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day",
								TheUtils.RoundingNumber(jsonObject2
										.getString("day")));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week",
								TheUtils.RoundingNumber(jsonObject2
										.getString("week")));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month",
								TheUtils.RoundingNumber(jsonObject2
										.getString("month")));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("orderAmount")
							&& jsonObject2.getString("orderAmount") != null) {
						map.put("sum",
								TheUtils.RoundingNumber(jsonObject2
										.getString("orderAmount")));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "订单金额");
					map.put("orderPrice_day", "");
					map.put("orderPrice_week", "");
					map.put("orderPrice_month", "");
					map.put("orderPrice_sum", "");
					dataList.add(map);
				}
				if (jsonObject.has("orderPriceIncrease")
						&& jsonObject.getJSONObject("orderPriceIncrease") != null) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("orderPriceIncrease");
					map = new HashMap<String, String>();
					map.put("name", "增长");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day",
								TheUtils.RoundingNumber(jsonObject2
										.getString("day")));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week",
								TheUtils.RoundingNumber(jsonObject2
										.getString("week")));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month",
								TheUtils.RoundingNumber(jsonObject2
										.getString("month")));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("sum")
							&& jsonObject2.getString("sum") != null) {
						map.put("sum",
								TheUtils.RoundingNumber(jsonObject2
										.getString("sum")));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "增长");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
				// The 预存款 row does not follow the day/week/month layout of the other blocks. It
				// reads a nested field also called "advanceCount" and uses that single value for
				// all three periods.
				if (jsonObject.has("advanceCount")
						&& jsonObject.getJSONObject("advanceCount") != null) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("advanceCount");
					map = new HashMap<String, String>();
					map.put("name", "预存款");
					map.put("ret", "0");
					// If the nested "advanceCount" field is missing, all three period columns
					// become empty strings together.
					if (jsonObject2.has("advanceCount")
							&& jsonObject2.getString("advanceCount") != null) {
						map.put("day",
								TheUtils.RoundingNumber(jsonObject2
										.getString("advanceCount")));
						map.put("week",
								TheUtils.RoundingNumber(jsonObject2
										.getString("advanceCount")));
						map.put("month",
								TheUtils.RoundingNumber(jsonObject2
										.getString("advanceCount")));
					} else {
						map.put("day", "");
						map.put("week", "");
						map.put("month", "");
					}
					// The total for 预存款 is taken from advanceIncrease.advanceSum rather than from
					// the advanceCount object. The same advanceSum value also becomes "sum" of the
					// 增长 row that follows.
					if (jsonObject.has("advanceIncrease")
							&& jsonObject.getJSONObject("advanceIncrease") != null) {
						JSONObject jsonObject_zeng = jsonObject
								.getJSONObject("advanceIncrease");
						if (jsonObject_zeng.has("advanceSum")
								&& jsonObject_zeng.getString("advanceSum") != null) {
							map.put("sum",
									TheUtils.RoundingNumber(jsonObject_zeng
											.getString("advanceSum")));
						} else {
							map.put("sum", "");
						}
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "预存款");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
				// This increase row reads advanceIncrease independently of the block above, so it
				// is filled whenever advanceIncrease is an object, even if advanceCount is absent.
				if (jsonObject.has("advanceIncrease")
						&& jsonObject.getJSONObject("advanceIncrease") != null) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("advanceIncrease");
					map = new HashMap<String, String>();
					map.put("name", "增长");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day",
								TheUtils.RoundingNumber(jsonObject2
										.getString("day")));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week",
								TheUtils.RoundingNumber(jsonObject2
										.getString("week")));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month",
								TheUtils.RoundingNumber(jsonObject2
										.getString("month")));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("advanceSum")
							&& jsonObject2.getString("advanceSum") != null) {
						map.put("sum",
								TheUtils.RoundingNumber(jsonObject2
										.getString("advanceSum")));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "增长");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
				// 预存款订单金额 uses the same layout as 订单金额, with its total again taken from
				// "orderAmount".
				if (jsonObject.has("orderAdvance")
						&& jsonObject.getJSONObject("orderAdvance") != null) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("orderAdvance");
					map = new HashMap<String, String>();
					map.put("name", "预存款订单金额");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day",
								TheUtils.RoundingNumber(jsonObject2
										.getString("day")));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week",
								TheUtils.RoundingNumber(jsonObject2
										.getString("week")));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month",
								TheUtils.RoundingNumber(jsonObject2
										.getString("month")));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("orderAmount")
							&& jsonObject2.getString("orderAmount") != null) {
						map.put("sum",
								TheUtils.RoundingNumber(jsonObject2
										.getString("orderAmount")));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "预存款订单金额");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}

				if (jsonObject.has("orderAdvanceIncrease")
						&& jsonObject.getJSONObject("orderAdvanceIncrease") != null) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("orderAdvanceIncrease");
					map = new HashMap<String, String>();
					map.put("name", "增长");
					map.put("ret", "0");
					if (jsonObject2.has("day")
							&& jsonObject2.getString("day") != null) {
						map.put("day",
								TheUtils.RoundingNumber(jsonObject2
										.getString("day")));
					} else {
						map.put("day", "");
					}
					if (jsonObject2.has("week")
							&& jsonObject2.getString("week") != null) {
						map.put("week",
								TheUtils.RoundingNumber(jsonObject2
										.getString("week")));
					} else {
						map.put("week", "");
					}
					if (jsonObject2.has("month")
							&& jsonObject2.getString("month") != null) {
						map.put("month",
								TheUtils.RoundingNumber(jsonObject2
										.getString("month")));
					} else {
						map.put("month", "");
					}
					if (jsonObject2.has("sum")
							&& jsonObject2.getString("sum") != null) {
						map.put("sum",
								TheUtils.RoundingNumber(jsonObject2
										.getString("sum")));
					} else {
						map.put("sum", "");
					}
					dataList.add(map);
				} else {
					map = new HashMap<String, String>();
					map.put("ret", "0");
					map.put("name", "增长");
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
					dataList.add(map);
				}
			} else if (jsonObject.getInt("ret") == -24
					&& ("" + jsonObject.getInt("ret")) != null) {
				map = new HashMap<String, String>();
				map.put("ret", "-24");
				dataList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The method never returns null. An empty list covers unparsable text and unhandled ret
		// values.
		return dataList;
	}
}
