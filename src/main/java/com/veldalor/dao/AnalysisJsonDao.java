package com.veldalor.dao;

import com.veldalor.model.ChildData;
import com.veldalor.model.QueryDetailsModel;
import com.veldalor.model.ShopDetailsModel;
import com.veldalor.model.ShopGoodsModel;
import com.veldalor.model.SignDepGrPerModel;
import com.veldalor.model.SignGrPerModel;
import com.veldalor.model.SignHistoryModel;
import com.veldalor.model.UsersModel;
import com.veldalor.utils.T;
import com.veldalor.utils.TheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisJsonDao {
	
	private String ResData = "";

	public AnalysisJsonDao(String JsonData) {
		this.ResData = JsonData;
	}
	
	//获取最新版本号
	public Map<String, String> GetVersion() {
		// Stays empty when ret is non-zero, so callers must handle missing keys.
		Map<String, String> resultMap = new HashMap<String, String>();
		try {
			JSONObject jresult2 = new JSONObject(ResData);
			int info2 = jresult2.getInt("ret");
			if (info2 == 0) {
				jresult2 = jresult2.getJSONObject("result");
				// Absent fields become empty strings, so all three keys exist once ret is 0.
				if (jresult2.has("versionCode") && (jresult2.getString("versionCode") != null))
					resultMap.put("versionCode", jresult2.getString("versionCode"));
				else
					resultMap.put("versionCode", "");
				
				if (jresult2.has("downloadUrl") && (jresult2.getString("downloadUrl") != null))
					resultMap.put("downloadUrl", jresult2.getString("downloadUrl"));
				else
					resultMap.put("downloadUrl", "");

				if (jresult2.has("versionMsg") && (jresult2.getString("versionMsg") != null))
					resultMap.put("versionMsg", jresult2.getString("versionMsg"));
				else
					resultMap.put("versionMsg", "");
			}
		} catch (JSONException e) {
			// Errors are only logged, and a partly filled map may be returned.
			e.printStackTrace();
		}
		return resultMap;
	}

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
					map.put("day", "");
					map.put("week", "");
					map.put("month", "");
					map.put("sum", "");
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
					} else {
						map.put("sum", "");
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

    // Parses the business query response held in ResData into query detail models
    public List<QueryDetailsModel> getBusinessQueryDetailsJson() {
        // The method always returns this list, never null. It is empty when parsing fails early or
        // nothing matches.
        List<QueryDetailsModel> models = new ArrayList<QueryDetailsModel>();
        try {
            // Parsing starts from whatever text ResData holds at call time. Text that is not a
            // JSON object throws here and yields an empty list.
            JSONObject jsonObject = new JSONObject(ResData);
            // A missing or non-numeric "ret" makes getInt throw, which ends in the catch with an
            // empty list.
            if (jsonObject.getInt("ret") == 0) {
                // getJSONArray throws JSONException when "result" holds something other than an
                // array. That jumps straight to the catch, so the list returned holds no models.
                if (jsonObject.has("result") && jsonObject.getJSONArray("result") != null) {

                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // With ret 0 and an empty "result" array, the loop never runs and the list
                    // comes back empty. That looks the same as an unrecognised ret.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        QueryDetailsModel queryDetailsModel = new QueryDetailsModel();
                        // Every group model carries ret "0", so callers can tell a parsed group
                        // from the -24 marker model by ret alone.
                        queryDetailsModel.setRet("0");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // A missing "groupid" becomes "", so an id set here is never null.
                        if (jsonObject1.has("groupid") && jsonObject1.getString("groupid") != null) {
                            queryDetailsModel.setId(jsonObject1.getString("groupid"));
                        } else {
                            queryDetailsModel.setId("");
                        }
                        // A missing "groupName" likewise becomes "".
                        if (jsonObject1.has("groupName") && jsonObject1.getString("groupName") != null) {
                            queryDetailsModel.setName(jsonObject1.getString("groupName"));
                        } else {
                            queryDetailsModel.setName("");
                        }
                        List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
                        // getJSONArray throws rather than returning when "groupRecord" is not an
                        // array. That abandons this group and all groups after it, keeping only
                        // models already added.
                        if (jsonObject1.has("groupRecord") && jsonObject1.getJSONArray("groupRecord") != null) {
                            // 获取这条数据
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("groupRecord");
                            // map is declared once but every block assigns a fresh HashMap before
                            // filling it. Each row in mapList is therefore a separate object, and
                            // editing one row never changes another.
                            Map<String, String> map;
                            // Every metric block below appends exactly one map, either filled or
                            // placeholder. Each record therefore adds 14 rows in a fixed order:
                            // 拜访客户, 增长, 注册数量, 增长, 自己注册, 增长, 订单数量, 增长, 订单金额, 增长, 预存款, 增长, 预存款订单量,
                            // 增长. Seven rows share the label 增长, so only position ties an increase
                            // row to the metric before it. Reordering or dropping a block shifts
                            // every later row.
                            for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                                // getJSONObject throws if a record is not an object, ending the
                                // whole parse at this record.
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(i1);
                                // 获取拜访客户
                                if (jsonObject2.has("VisitUser")
                                        && jsonObject2.getJSONObject("VisitUser") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("VisitUser");
                                    // Every row, filled or placeholder, has the same five keys:
                                    // name, day, week, month and sum. Absent source fields become
                                    // "" rather than being left out, so readers can fetch any key
                                    // without a null check.
                                    map = new HashMap<String, String>();
                                    map.put("name", "拜访客户");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("visitSum")
                                            && jsonObject3.getString("visitSum") != null) {
                                        // The visit row's total is read from "visitSum" but stored
                                        // under "sum". Its increase row reads a key literally
                                        // named "sum".
                                        map.put("sum", jsonObject3.getString("visitSum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    // The placeholder row keeps the 14-row layout intact when the
                                    // record has no "VisitUser" object. The same holds for each
                                    // else branch below.
                                    map = new HashMap<String, String>();
                                    map.put("name", "拜访客户");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }
                                // 拜访客户增长
                                if (jsonObject2.has("VisitUserIncrease")
                                        && jsonObject2.getJSONObject("VisitUserIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("VisitUserIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("sum")
                                            && jsonObject3.getString("sum") != null) {
                                        map.put("sum", jsonObject3.getString("sum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 注册数量
                                if (jsonObject2.has("registerNum")
                                        && jsonObject2.getJSONObject("registerNum") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("registerNum");
                                    map = new HashMap<String, String>();
                                    map.put("name", "注册数量");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("registerSum")
                                            && jsonObject3.getString("registerSum") != null) {
                                        map.put("sum", jsonObject3.getString("registerSum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "注册数量");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 注册增长
                                if (jsonObject2.has("registerIncrease")
                                        && jsonObject2.getJSONObject("registerIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("registerIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("sum")
                                            && jsonObject3.getString("sum") != null) {
                                        map.put("sum", jsonObject3.getString("sum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 自己注册注册数量
                                if (jsonObject2.has("registerNum")
                                        && jsonObject2.getJSONObject("registerNum") != null) {
                                    // The 自己注册 row is read from the same "registerNum" object as
                                    // the 注册数量 row above it. Both rows therefore always carry
                                    // identical day, week, month and sum values, with sum taken
                                    // from "registerSum".
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("registerNum");
                                    map = new HashMap<String, String>();
                                    map.put("name", "自己注册");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("registerSum")
                                            && jsonObject3.getString("registerSum") != null) {
                                        map.put("sum", jsonObject3.getString("registerSum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "自己注册");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 自己注册增长
                                if (jsonObject2.has("registerIncrease")
                                        && jsonObject2.getJSONObject("registerIncrease") != null) {
                                    // This 增长 row is read from the same "registerIncrease" object
                                    // as the 注册增长 row. It always duplicates that row's values,
                                    // including a sum taken from the plain "sum" key.
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("registerIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("sum")
                                            && jsonObject3.getString("sum") != null) {
                                        map.put("sum", jsonObject3.getString("sum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 订单数量
                                if (jsonObject2.has("orderNum")
                                        && jsonObject2.getJSONObject("orderNum") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderNum");
                                    map = new HashMap<String, String>();
                                    map.put("name", "订单数量");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("orderSum")
                                            && jsonObject3.getString("orderSum") != null) {
                                        map.put("sum", jsonObject3.getString("orderSum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "订单数量");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 订单数量增长
                                if (jsonObject2.has("orderNumIncrease")
                                        && jsonObject2.getJSONObject("orderNumIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderNumIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", jsonObject3.getString("day"));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", jsonObject3.getString("week"));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", jsonObject3.getString("month"));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("sum")
                                            && jsonObject3.getString("sum") != null) {
                                        map.put("sum", jsonObject3.getString("sum"));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 订单金额
                                if (jsonObject2.has("orderPrice")
                                        && jsonObject2.getJSONObject("orderPrice") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderPrice");
                                    map = new HashMap<String, String>();
                                    map.put("name", "订单金额");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        // Only the money and advance rows, from 订单金额 on, pass
                                        // their values through TheUtils.RoundingNumber. The count
                                        // rows above keep the response text unchanged.
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("day")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("week")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("month")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("orderAmount")
                                            && jsonObject3.getString("orderAmount") != null) {
                                        // The order amount total is read from "orderAmount". The
                                        // 预存款订单量 rows below read the same key name from their own
                                        // objects.
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("orderAmount")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "订单金额");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 订单金额增长
                                if (jsonObject2.has("orderPriceIncrease")
                                        && jsonObject2.getJSONObject("orderPriceIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderPriceIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        // The increase values for order amount are rounded like
                                        // the amounts themselves, unlike the count increase rows
                                        // above, which are copied as text.
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("day")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("week")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("month")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("sum")
                                            && jsonObject3.getString("sum") != null) {
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("sum")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 预存款
                                if (jsonObject2.has("advanceCount")
                                        && jsonObject2.getJSONObject("advanceCount") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("advanceCount");
                                    map = new HashMap<String, String>();
                                    map.put("name", "预存款");
                                    if (jsonObject3.has("advanceCount")
                                            && jsonObject3.getString("advanceCount") != null) {
                                        // Day, week and month all come from the single
                                        // "advanceCount" field inside the "advanceCount" object.
                                        // The 预存款 row therefore shows the same rounded value in
                                        // all three columns. Only sum differs, taken from
                                        // "advanceSum".
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("advanceCount")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("advanceCount")
                                            && jsonObject3.getString("advanceCount") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("advanceCount")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("advanceCount")
                                            && jsonObject3.getString("advanceCount") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("advanceCount")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("advanceSum")
                                            && jsonObject3.getString("advanceSum") != null) {
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("advanceSum")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "预存款");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 预存款增长
                                if (jsonObject2.has("advanceIncrease")
                                        && jsonObject2.getJSONObject("advanceIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("advanceIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("day")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("week")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("month")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    // Unlike most increase rows, which read "sum", the 预存款增长 row
                                    // takes its sum from "advanceSum", the same key the 预存款 row
                                    // uses.
                                    if (jsonObject3.has("advanceSum")
                                            && jsonObject3.getString("advanceSum") != null) {
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("advanceSum")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 预存款订单量
                                if (jsonObject2.has("orderAdvance")
                                        && jsonObject2.getJSONObject("orderAdvance") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderAdvance");
                                    map = new HashMap<String, String>();
                                    map.put("name", "预存款订单量");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        // The 预存款订单量 values go through RoundingNumber, although
                                        // the plain 订单数量 count above does not.
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("day")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("week")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("month")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    if (jsonObject3.has("orderAmount")
                                            && jsonObject3.getString("orderAmount") != null) {
                                        // The total for this row is read from "orderAmount" inside
                                        // the "orderAdvance" object.
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("orderAmount")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "预存款订单量");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }

                                // 预存款订单量增长
                                if (jsonObject2.has("orderAdvanceIncrease")
                                        && jsonObject2.getJSONObject("orderAdvanceIncrease") != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("orderAdvanceIncrease");
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    if (jsonObject3.has("day")
                                            && jsonObject3.getString("day") != null) {
                                        map.put("day", TheUtils.RoundingNumber(jsonObject3.getString("day")));
                                    } else {
                                        map.put("day", "");
                                    }
                                    if (jsonObject3.has("week")
                                            && jsonObject3.getString("week") != null) {
                                        map.put("week", TheUtils.RoundingNumber(jsonObject3.getString("week")));
                                    } else {
                                        map.put("week", "");
                                    }
                                    if (jsonObject3.has("month")
                                            && jsonObject3.getString("month") != null) {
                                        map.put("month", TheUtils.RoundingNumber(jsonObject3.getString("month")));
                                    } else {
                                        map.put("month", "");
                                    }
                                    // This increase row takes its sum from "orderAmount". The
                                    // other increase rows, apart from 预存款增长, read "sum". Changing
                                    // the key here changes which field fills the last column.
                                    if (jsonObject3.has("orderAmount")
                                            && jsonObject3.getString("orderAmount") != null) {
                                        map.put("sum", TheUtils.RoundingNumber(jsonObject3.getString("orderAmount")));
                                    } else {
                                        map.put("sum", "");
                                    }
                                    mapList.add(map);
                                } else {
                                    map = new HashMap<String, String>();
                                    map.put("name", "增长");
                                    map.put("day", "");
                                    map.put("week", "");
                                    map.put("month", "");
                                    map.put("sum", "");
                                    mapList.add(map);
                                }
                            }
                            // mapList is created once per group and grows across every record in
                            // "groupRecord". A group with 2 records ends up with 2 × 14 = 28 rows
                            // in one list, and the rows carry no record index.
                            queryDetailsModel.setData(mapList);
                            // The model is added only inside the "groupRecord" branch. A group
                            // whose entry lacks "groupRecord" is parsed for id and name but never
                            // reaches the returned list.
                            models.add(queryDetailsModel);
                        }
                    }
                }
            } else if (jsonObject.getInt("ret") == -24) {
                QueryDetailsModel queryDetailsModel = new QueryDetailsModel();
                queryDetailsModel.setRet("-24");
                models.add(queryDetailsModel);
            }
        } catch (JSONException e) {
            // Any JSONException lands here and the partly built list is still returned. If the
            // third group is malformed, the caller gets the first two models and no error, with
            // the stack trace as the only signal.
            e.printStackTrace();
        }
        // Models come back in the order their groups appear in "result". The -24 case is the only
        // one that returns a model without data.
        return models;
    }

	/**
	 * Builds one model per group from "result", with one map per staff member. ret -24 yields a
	 * single model carrying only that code, and any other ret yields an empty list.
	 */
	public List<QueryDetailsModel> getBusinessQueryListJson() {
		List<QueryDetailsModel> dataDetailsModels = new ArrayList<QueryDetailsModel>();

		try {
			JSONObject jsonObject = new JSONObject(ResData);

			if (jsonObject.getInt("ret") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("result");

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					QueryDetailsModel dataDetailsModel = new QueryDetailsModel();
					dataDetailsModel.setId(jsonObject2.getString("groupid"));
					dataDetailsModel.setName(jsonObject2
							.getString("groupName"));
					JSONArray jsonArray2 = jsonObject2
							.getJSONArray("groupStaff");

					List<Map<String, String>> data2 = new ArrayList<Map<String, String>>();

					for (int j = 0; j < jsonArray2.length(); j++) {
						Map<String, String> mapData2 = new HashMap<String, String>();
						JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
						mapData2.put("staffed",
								jsonObject3.getString("staffed"));
						mapData2.put("staffName",
								jsonObject3.getString("staffName"));
						mapData2.put("staffNote",
								jsonObject3.getString("staffNote"));
						data2.add(mapData2);
					}
					dataDetailsModel.setData(data2);
					// Every group model carries ret "0". An empty "result" array on success yields
					// an empty list, the same as an unrecognised ret.
					dataDetailsModel.setRet("0");
					dataDetailsModels.add(dataDetailsModel);
				}
			} else if (jsonObject.getInt("ret") == -24) {
				QueryDetailsModel dataDetailsModel = new QueryDetailsModel();

				dataDetailsModel.setRet("-24");

				dataDetailsModels.add(dataDetailsModel);
			}
		} catch (JSONException e) {
			// The exception is only printed. A bad item returns the groups parsed before it, and
			// callers cannot tell a partial list from a complete one.
			e.printStackTrace();
		}
		return dataDetailsModels;

	}

	// 获取群组
	public List<QueryDetailsModel> getBusinessQueryListGroup() {
		// Groups come from "msg" instead of "result". ret -24 and ret 100 each yield one code-only
		// model, and ret 100 also carries the message.
		List<QueryDetailsModel> dataDetailsModels = new ArrayList<QueryDetailsModel>();

		try {
			JSONObject jsonObject = new JSONObject(ResData);

			if (jsonObject.getInt("ret") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("msg");

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					QueryDetailsModel dataDetailsModel = new QueryDetailsModel();
					dataDetailsModel.setId(jsonObject2.getString("id"));
					dataDetailsModel.setName(jsonObject2.getString("name"));
					JSONArray jsonArray2 = jsonObject2.getJSONArray("users");

					List<Map<String, String>> data2 = new ArrayList<Map<String, String>>();

					for (int j = 0; j < jsonArray2.length(); j++) {
						Map<String, String> mapData2 = new HashMap<String, String>();
						JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
						// The server's "id" and "name" go under "staffed" and "staffName", the
						// keys getBusinessQueryListJson also uses, so callers can read both lists
						// alike. "username" is added only here.
						mapData2.put("staffed", jsonObject3.getString("id"));
						mapData2.put("staffName", jsonObject3.getString("name"));
						mapData2.put("staffNote",
								jsonObject3.getString("staffNote"));
						mapData2.put("username",
								jsonObject3.getString("username"));
						data2.add(mapData2);
					}
					dataDetailsModel.setData(data2);
					dataDetailsModel.setRet("0");
					dataDetailsModels.add(dataDetailsModel);
				}
			} else if (jsonObject.getInt("ret") == -24) {
				QueryDetailsModel dataDetailsModel = new QueryDetailsModel();

				dataDetailsModel.setRet("-24");
				dataDetailsModels.add(dataDetailsModel);

				
			} else if (jsonObject.getInt("ret") == 100) {
				QueryDetailsModel dataDetailsModel = new QueryDetailsModel();

				dataDetailsModel.setRet("100");

				// On ret 100 "msg" is read as a plain string, while on ret 0 the same key is read
				// as the group array.
				dataDetailsModel.setMsg(jsonObject.getString("msg"));

				dataDetailsModels.add(dataDetailsModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataDetailsModels;

	}

	// 获取人员位置列表
	public List<Map<String, String>> getPersonPositionListJson() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();

		try {
			JSONObject jsonObject = new JSONObject(ResData);

			if (jsonObject.getInt("ret") == 0) {
				// Rows sit two levels down, in the "list" array inside the "locationList" object.
				JSONObject object = jsonObject.getJSONObject("locationList");
				JSONArray jsonArray = object.getJSONArray("list");

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					Map<String, String> mapData = new HashMap<String, String>();

					// Each row carries ret "0" for the same first-row check. Every key below is
					// required, so one missing field stops parsing at that row and drops the rows
					// after it.
					mapData.put("ret", "0");

					mapData.put("locationdate",
							jsonObject3.getString("locationdate"));
					mapData.put("shopName", jsonObject3.getString("shopName"));
					mapData.put("shopLongitude",
							jsonObject3.getString("shopLongitude"));
					mapData.put("shopLatitude",
							jsonObject3.getString("shopLatitude"));
					mapData.put("longitude",
							jsonObject3.getString("longitude"));
					mapData.put("latitude",
							jsonObject3.getString("latitude"));
					mapData.put("isOk", jsonObject3.getString("isOk"));
					mapData.put("shop_ip", jsonObject3.getString("shop_ip"));
					mapData.put("belong", jsonObject3.getString("belong"));
					data.add(mapData);

				}
			} else if (jsonObject.getInt("ret") == -24) {
				Map<String, String> mapData = new HashMap<String, String>();
				mapData.put("ret", "-24");
				data.add(mapData);

				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}
	
	// 获取人员位置列表
	public List<Map<String, String>> getPersonPositionListJson2() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();

		try {
			JSONObject jsonObject = new JSONObject(ResData);

			if (jsonObject.getInt("ret") == 0) {
				JSONObject object = jsonObject.getJSONObject("locationList");
				JSONArray jsonArray = object.getJSONArray("list");

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					Map<String, String> mapData = new HashMap<String, String>();

					mapData.put("ret", "0");

					// Each field is guarded by has(), so an absent key becomes "" and parsing
					// continues. In getPersonPositionListJson a missing key aborts the list
					// instead.
					if(jsonObject3.has("shop_id") && jsonObject3.getString("shop_id")!= null){
						// The server's "shop_id" is stored under "shop_ip", and name, time and
						// user_longitude/user_latitude below are renamed too. This way the rows
						// use the same keys that getPersonPositionListJson produces.
						mapData.put("shop_ip", jsonObject3.getString("shop_id"));
					}else{
						mapData.put("shop_ip", "");
					}

					if(jsonObject3.has("name") && jsonObject3.getString("name")!= null){
						mapData.put("shopName", jsonObject3.getString("name"));
					}else{
						mapData.put("shopName", "");
					}

					if(jsonObject3.has("time") && jsonObject3.getString("time")!= null){
						mapData.put("locationdate", jsonObject3.getString("time"));
					}else{
						mapData.put("locationdate", "");
					}

					if(jsonObject3.has("user_longitude") && jsonObject3.getString("user_longitude")!= null){
						mapData.put("longitude", jsonObject3.getString("user_longitude"));
					}else{
						mapData.put("longitude", "");
					}

					if(jsonObject3.has("user_latitude") && jsonObject3.getString("user_latitude")!= null){
						mapData.put("latitude", jsonObject3.getString("user_latitude"));
					}else{
						mapData.put("latitude", "");
					}

					if(jsonObject3.has("belong") && jsonObject3.getString("belong")!= null){
						mapData.put("belong", jsonObject3.getString("belong"));
					}else{
						mapData.put("belong", "");
					}

					if(jsonObject3.has("reasonable") && jsonObject3.getString("reasonable")!= null){
						mapData.put("reasonable", jsonObject3.getString("reasonable"));
					}else{
						mapData.put("reasonable", "");
					}
					
					if(jsonObject3.has("username") && jsonObject3.getString("username")!= null){
						mapData.put("username", jsonObject3.getString("username"));
					}else{
						mapData.put("username", "");
					}					
					
					if(jsonObject3.has("type") && jsonObject3.getString("type")!= null){
						mapData.put("type", jsonObject3.getString("type"));
					}else{
						mapData.put("type", "");
					}					
					data.add(mapData);

				}
			} else if (jsonObject.getInt("ret") == -24) {
				Map<String, String> mapData = new HashMap<String, String>();
				mapData.put("ret", "-24");
				data.add(mapData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	// 轨迹查询
	public List<Map<String, String>> getShopListRouteJson() {
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

		try {
			JSONObject jsonObject = new JSONObject(ResData);

			if (jsonObject.getInt("ret") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("shopList");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					Map<String, String> mapData = new HashMap<String, String>();
					// Every row repeats the ret code, so callers read it from the first element.
					// An empty list can mean an empty shopList, an unrecognised code or a parse
					// failure.
					mapData.put("ret", "0");
					mapData.put("shopId", jsonObject2.getString("shopId"));
					mapData.put("shopName", jsonObject2.getString("shopName"));
					mapData.put("longitude", jsonObject2.getString("longitude"));
					mapData.put("latitude", jsonObject2.getString("latitude"));
					mapData.put("mine", jsonObject2.getString("mine"));
					mapData.put("isVisit", jsonObject2.getString("isVisit"));
					mapData.put("visitDate", jsonObject2.getString("visitDate"));
					dataList.add(mapData);
				}
			} else if (jsonObject.getInt("ret") == -24) {
				Map<String, String> mapData = new HashMap<String, String>();
				mapData.put("ret", "-24");
				dataList.add(mapData);
			}else if (jsonObject.getInt("ret") == 100) {
				Map<String, String> mapData = new HashMap<String, String>();
				mapData.put("ret", "100");
				dataList.add(mapData);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return dataList;
	}
	
	
	
	
	
	
	/**
	 * 判断帐号是否已注册
	 */
	public Map<String, String> GetIsExist() {
		Map<String, String> mapdata = new HashMap<String, String>();
		try {
				JSONObject jsonObject = new JSONObject(ResData);

				// Only ret 0 and ret -25 are recognised. Any other code returns an empty map.
				if (jsonObject.getInt("ret") == 0) {
					mapdata.put("ret", "0");
					if (jsonObject.has("msg")&& jsonObject.getString("msg") != null) {
						mapdata.put("msg", jsonObject.getString("msg"));
					}else{
						mapdata.put("msg", "");
					}

				} else if (jsonObject.getInt("ret") == -25) {

					mapdata.put("ret", "-25");
					if (jsonObject.has("msg")&& jsonObject.getString("msg") != null) {
						mapdata.put("msg", jsonObject.getString("msg"));
					}else{
						mapdata.put("msg", "");
					}

				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mapdata;
	}
	

	// 用户登录
	public Map<String, String> UserLogin() {
		Map<String, String> ResMap = new HashMap<String, String>();
		try {
				JSONObject jsonObject = new JSONObject(ResData);

				if (jsonObject.has("ret") && jsonObject.getInt("ret") + ""!= null) {

					// Any ret other than 0, -24 or 100 leaves the map empty.
					if (jsonObject.getInt("ret") == 0) {
						ResMap.put("ret", "0");
						if (jsonObject.has("username")&& jsonObject.getString("username") != null) {
							ResMap.put("username",jsonObject.getString("username"));
						}else{
							ResMap.put("username","");
						}
						// IsSuperAdmin and staffNum are read as ints. A non-numeric value throws,
						// and the map is returned holding only the fields put before it.
						if (jsonObject.has("IsSuperAdmin")&& jsonObject.getInt("IsSuperAdmin") + ""!= null) {
							ResMap.put("IsSuperAdmin",jsonObject.getInt("IsSuperAdmin") + "");
						}else{
							ResMap.put("IsSuperAdmin","");
						}							
						if (jsonObject.has("staffNum")&& jsonObject.getInt("staffNum") + ""!= null) {
							ResMap.put("staffNum",jsonObject.getInt("staffNum") + "");
						}else{
							ResMap.put("staffNum","");
						}					
						if (jsonObject.has("iSMorning")&& jsonObject.getString("iSMorning") != null) {
							ResMap.put("iSMorning",jsonObject.getString("iSMorning"));
						}else{
							ResMap.put("iSMorning","");
						}						
						if (jsonObject.has("HeadIcon")&& jsonObject.getString("HeadIcon") != null) {
							ResMap.put("HeadIcon",jsonObject.getString("HeadIcon"));
						}else{
							ResMap.put("HeadIcon","");
						}	
						if (jsonObject.has("token")&& jsonObject.getString("token") != null) {
							ResMap.put("token",jsonObject.getString("token"));
						}else{
							ResMap.put("token","");
						}	
						if (jsonObject.has("Text")&& jsonObject.getString("Text") != null) {
							ResMap.put("Text",jsonObject.getString("Text"));
						}else{
							ResMap.put("Text","");
						}	
						if (jsonObject.has("qrCode")&& jsonObject.getString("qrCode") != null) {
							ResMap.put("qrCode",jsonObject.getString("qrCode"));
						}else{
							ResMap.put("qrCode","");
						}
						if (jsonObject.has("rank")&& jsonObject.getString("rank") != null) {
							ResMap.put("rank",jsonObject.getString("rank"));
						}else{
							ResMap.put("rank","");
						}
						
						if(jsonObject.has("domain")&& jsonObject.getString("domain") != null){
							ResMap.put("domain",jsonObject.getString("domain"));
						}else{
							ResMap.put("domain","");
						}
						
						if(jsonObject.has("company_categroy_id")&& jsonObject.getString("company_categroy_id") != null){
							ResMap.put("company_categroy_id",jsonObject.getString("company_categroy_id"));
						}else{
							ResMap.put("company_categroy_id","");
						}
						
						if(jsonObject.has("is_cooperation")&& jsonObject.getString("is_cooperation") != null){
							ResMap.put("is_cooperation",jsonObject.getString("is_cooperation"));
						}else{
							ResMap.put("is_cooperation","");
						}
						
						if(jsonObject.has("fly")&& jsonObject.getString("fly") != null){
							ResMap.put("fly",jsonObject.getString("fly"));
						}else{
							ResMap.put("fly","");
						}
						
						if(jsonObject.has("company_num")&& jsonObject.getString("company_num") != null){
							ResMap.put("company_num",jsonObject.getString("company_num"));
						}else{
							ResMap.put("company_num","");
						}
						

					} else if (jsonObject.getInt("ret") == -24) {
						ResMap.put("ret", "-24");
					} else if (jsonObject.getInt("ret") == 100) {
						ResMap.put("ret", "100");
						// On ret 100, msg is required. If it is absent, the map keeps only ret.
						ResMap.put("msg", jsonObject.getString("msg"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		return ResMap;
	}
	
	// 用户登录
	public Map<String, String> UserLoginNew() {
		Map<String, String> ResMap = new HashMap<String, String>();
		try {
				JSONObject jsonObject = new JSONObject(ResData);

				if (jsonObject.has("ret") && jsonObject.getInt("ret") + ""!= null) {

					if (jsonObject.getInt("ret") == 0) {
						ResMap.put("ret", "0");
						if (jsonObject.has("username")&& jsonObject.getString("username") != null) {
							ResMap.put("username",jsonObject.getString("username"));
						}else{
							ResMap.put("username","");
						}
						if (jsonObject.has("IsSuperAdmin")&& jsonObject.getInt("IsSuperAdmin") + ""!= null) {
							ResMap.put("IsSuperAdmin",jsonObject.getInt("IsSuperAdmin") + "");
						}else{
							ResMap.put("IsSuperAdmin","");
						}							
						if (jsonObject.has("staffNum")&& jsonObject.getInt("staffNum") + ""!= null) {
							ResMap.put("staffNum",jsonObject.getInt("staffNum") + "");
						}else{
							ResMap.put("staffNum","");
						}					
						if (jsonObject.has("iSMorning")&& jsonObject.getString("iSMorning") != null) {
							ResMap.put("iSMorning",jsonObject.getString("iSMorning"));
						}else{
							ResMap.put("iSMorning","");
						}						
						if (jsonObject.has("HeadIcon")&& jsonObject.getString("HeadIcon") != null) {
							ResMap.put("HeadIcon",jsonObject.getString("HeadIcon"));
						}else{
							ResMap.put("HeadIcon","");
						}	
						if (jsonObject.has("token")&& jsonObject.getString("token") != null) {
							ResMap.put("token",jsonObject.getString("token"));
						}else{
							ResMap.put("token","");
						}	
						if (jsonObject.has("Text")&& jsonObject.getString("Text") != null) {
							ResMap.put("Text",jsonObject.getString("Text"));
						}else{
							ResMap.put("Text","");
						}	
						if (jsonObject.has("qrCode")&& jsonObject.getString("qrCode") != null) {
							ResMap.put("qrCode",jsonObject.getString("qrCode"));
						}else{
							ResMap.put("qrCode","");
						}
						if (jsonObject.has("rank")&& jsonObject.getString("rank") != null) {
							ResMap.put("rank",jsonObject.getString("rank"));
						}else{
							ResMap.put("rank","");
						}
						
						if(jsonObject.has("cid")&& jsonObject.getString("cid") != null){
							ResMap.put("cid",jsonObject.getString("cid"));
						}else{
							ResMap.put("cid","");
						}
						

					} else if (jsonObject.getInt("ret") == -24) {
						ResMap.put("ret", "-24");
					} else if (jsonObject.getInt("ret") == 100) {
						ResMap.put("ret", "100");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		return ResMap;
	}
	
	
	/**
	 * 图片上传
	 */
	public Map<String, String> FileUpload(){
		Map<String, String> map = new HashMap<String, String>();
		try {						
			JSONObject jsonObject = new JSONObject(ResData);

			if (jsonObject.has("ret")) {
				// ret is read once and reused. A response without ret returns an empty map.
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					map.put("ret", "0");
					// "img" is added only when present. There is no "" default here, so callers
					// must check for the key before reading it.
					if(jsonObject.has("img")&&jsonObject.getString("img")!=null){
						map.put("img", jsonObject.getString("img"));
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
	 * 获取签到状态
	 */
	public Map<String, String> GetSignState() {
		Map<String, String> resultMap = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {

				resultMap.put("ret", "0");
				if (jsonObject.has("msg")
						&& jsonObject.getString("msg") != null) {
					// The message is stored under "Msg", whereas GoSign and GetIsExist use "msg".
					resultMap.put("Msg", jsonObject.getString("msg"));
				} else {
					resultMap.put("Msg","");
				}
			} else if (jsonObject.getInt("ret") == -24) {
				resultMap.put("ret", "-24");
			} else if (jsonObject.getInt("ret") == 100) {
				resultMap.put("ret", "100");
				resultMap.put("Msg", jsonObject.getString("msg"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}	
	
	
	// 签到签退
	public Map<String, String> GoSign() {
		Map<String, String> ResMap = new HashMap<String, String>();
		try {
				JSONObject jsonObject = new JSONObject(ResData);
				if (jsonObject.getInt("ret") == 0) {
					if (jsonObject.has("msg")
							&& jsonObject.getString("msg") != null) {
						ResMap.put("msg", jsonObject.getString("msg"));
					}else{
						ResMap.put("msg", "");
					}
					ResMap.put("ret", "0");
				} else if (jsonObject.getInt("ret") == -24) {
					ResMap.put("ret", "-24");
				}else if (jsonObject.getInt("ret") == 28) {
					// msg is put before ret. If msg is missing on ret 28 or 100, the map comes
					// back empty rather than holding only the code.
					ResMap.put("msg", jsonObject.getString("msg"));
					ResMap.put("ret", "28");
				}else if (jsonObject.getInt("ret") == 100) {
					ResMap.put("msg", jsonObject.getString("msg"));
					ResMap.put("ret", "100");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		return ResMap;
	}

	
	
	// 添加事情
	public Map<String, String> AddBusiness() {
		Map<String, String> ResMap = new HashMap<String, String>();
		int length = ResData.length();
		try {
			// Empty text is not parsed and yields an empty map.
			if (length > 0) {
				JSONObject jsonObject = new JSONObject(ResData);
				// 状态码
				if (jsonObject.has("ret") && jsonObject.getInt("ret") + "" != null) {
					// Any integer ret is passed through, not only the codes the other methods
					// recognise. A missing ret is stored as "".
					ResMap.put("ret", jsonObject.getInt("ret") + "");
				}else{
					ResMap.put("ret","");
				}
				if (jsonObject.has("msg") && jsonObject.getString("msg") != null) {
					ResMap.put("msg",jsonObject.getString("msg"));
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
	 * 获取用户名下商家列表
	 * */
	public List<ShopDetailsModel> GetShopList() {
		List<ShopDetailsModel> dataList = new ArrayList<ShopDetailsModel>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");

				// If a row throws partway through, the rows already added stay in dataList and the
				// rest are dropped.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					ShopDetailsModel shopDetailsModel = new ShopDetailsModel();
					// Every row carries the top-level ret as text, so for this branch it is always
					// "0".
					shopDetailsModel.setRet(jsonObject.getInt("ret") + "");
					// The has() check keeps an absent key from throwing JSONException. Absent
					// fields are stored as "" instead.
					if (jsonObject2.has("member_id")
							&& jsonObject2.getString("member_id") != null) {
						shopDetailsModel.setMember_id(jsonObject2
								.getString("member_id"));
					} else {
						shopDetailsModel.setMember_id("");
					}
					if (jsonObject2.has("longitude")
							&& jsonObject2.getString("longitude") != null) {
						shopDetailsModel.setLongitude(jsonObject2
								.getString("longitude"));
					} else {
						shopDetailsModel.setLongitude("");
					}
					if (jsonObject2.has("latitude")
							&& jsonObject2.getString("latitude") != null) {
						shopDetailsModel.setLatitude(jsonObject2
								.getString("latitude"));
					} else {
						shopDetailsModel.setLatitude("");
					}
					if (jsonObject2.has("shopname")
							&& jsonObject2.getString("shopname") != null) {
						shopDetailsModel.setShopname(jsonObject2
								.getString("shopname"));
					} else {
						shopDetailsModel.setShopname("");
					}
					if (jsonObject2.has("addr")
							&& jsonObject2.getString("addr") != null) {
						shopDetailsModel.setAddr(jsonObject2.getString("addr"));
					} else {
						shopDetailsModel.setAddr("");
					}
					if (jsonObject2.has("mobile")
							&& jsonObject2.getString("mobile") != null) {
						shopDetailsModel.setMobile(jsonObject2
								.getString("mobile"));
					} else {
						shopDetailsModel.setMobile("");
					}
					if (jsonObject2.has("name")
							&& jsonObject2.getString("name") != null) {
						shopDetailsModel.setName(jsonObject2.getString("name"));
					} else {
						shopDetailsModel.setName("");
					}
					if (jsonObject2.has("visit_num")
							&& jsonObject2.getString("visit_num") != null) {
						shopDetailsModel.setVisit_num(jsonObject2
								.getString("visit_num"));
					} else {
						shopDetailsModel.setVisit_num("");
					}

					dataList.add(shopDetailsModel);
				}
			} else if (jsonObject.getInt("ret") == -24) {
				ShopDetailsModel shopDetailsModel = new ShopDetailsModel();
				shopDetailsModel.setRet(jsonObject.getInt("ret") + "");
				dataList.add(shopDetailsModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 获取商家详情
	 * */
	public Map<String, String> GetShopDetails() {
		Map<String, String> data = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				// Only the first element of "result" is used. An empty array throws here, before
				// "ret" is put, so the caller gets an empty map.
				JSONObject jsonObject2 = jsonArray.getJSONObject(0);
				data.put("ret", jsonObject.getInt("ret") + "");
				if (jsonObject2.has("shop_id")
						&& jsonObject2.getString("shop_id") != null) {
					data.put("shop_id", jsonObject2.getString("shop_id"));
				} else {
					data.put("shop_id", "");
				}
				if (jsonObject2.has("shopname")
						&& jsonObject2.getString("shopname") != null) {
					data.put("shopname", jsonObject2.getString("shopname"));
				} else {
					data.put("shopname", "");
				}
				if (jsonObject2.has("longitude")
						&& jsonObject2.getString("longitude") != null) {
					data.put("longitude", jsonObject2.getString("longitude"));
				} else {
					data.put("longitude", "");
				}
				if (jsonObject2.has("latitude")
						&& jsonObject2.getString("latitude") != null) {
					data.put("latitude", jsonObject2.getString("latitude"));
				} else {
					data.put("latitude", "");
				}
				if (jsonObject2.has("degree")
						&& jsonObject2.getString("degree") != null) {
					data.put("degree", jsonObject2.getString("degree"));
				} else {
					data.put("degree", "");
				}
				if (jsonObject2.has("orderAmount")
						&& jsonObject2.getString("orderAmount") != null) {
					data.put("orderAmount",
							jsonObject2.getString("orderAmount"));
				} else {
					data.put("orderAmount", "");
				}
				if (jsonObject2.has("orderPrice")
						&& jsonObject2.getString("orderPrice") != null) {
					data.put("orderPrice", jsonObject2.getString("orderPrice"));
				} else {
					data.put("orderPrice", "");
				}
				if (jsonObject2.has("orderLatelyDate")
						&& jsonObject2.getString("orderLatelyDate") != null) {
					data.put("orderLatelyDate",
							jsonObject2.getString("orderLatelyDate"));
				} else {
					data.put("orderLatelyDate", "");
				}
				if (jsonObject2.has("visitUser")
						&& jsonObject2.getString("visitUser") != null) {
					data.put("visitUser", jsonObject2.getString("visitUser"));
				} else {
					data.put("visitUser", "");
				}
				if (jsonObject2.has("visitdate")
						&& jsonObject2.getString("visitdate") != null) {
					data.put("visitdate", jsonObject2.getString("visitdate"));
				} else {
					data.put("visitdate", "");
				}
			} else if (jsonObject.getInt("ret") == -24) {
				data.put("ret", jsonObject.getInt("ret") + "");
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Rows carry no "ret" key. Any ret other than 0 gives an empty list, the same as a reply with
	 * no records.
	 */
	public List<Map<String, String>> getBusinessReturnHistory() {
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("historyRecord");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					Map<String, String> data = new HashMap<String, String>();
					if (jsonObject2.has("id")
							&& jsonObject2.getString("id") != null) {
						data.put("id", jsonObject2.getString("id"));
					} else {
						data.put("id", "");
					}
					if (jsonObject2.has("conte")
							&& jsonObject2.getString("conte") != null) {
						// The reply fields "conte" and "date" are stored under the keys
						// "historyMsg" and "historyTime".
						data.put("historyMsg", jsonObject2.getString("conte"));
					} else {
						data.put("historyMsg", "");
					}
					if (jsonObject2.has("date")
							&& jsonObject2.getString("date") != null) {
						data.put("historyTime", jsonObject2.getString("date"));
					} else {
						data.put("historyTime", "");
					}
					if (jsonObject2.has("name")
							&& jsonObject2.getString("name") != null) {
						data.put("name", jsonObject2.getString("name"));
					} else {
						data.put("name", "");
					}
					if (jsonObject2.has("imag")
							&& jsonObject2.getString("imag") != null) {
						data.put("imag", jsonObject2.getString("imag"));
					} else {
						data.put("imag", "");
					}

					dataList.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 发布消息
	 * */
	public Map<String, String> SubMitMessage() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			// The map gets "ret" only for 0 or -24. It stays empty for other codes and when
			// parsing fails.
			if (jsonObject.getInt("ret") == 0
					&& (jsonObject.getInt("ret") + "") != null) {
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
	 * 调整门店位置
	 * */
	public Map<String, String> ChangeLocation() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			// Only the codes 0, -24 and 100 are passed on. Any other code leaves the map empty.
			if (jsonObject.getInt("ret") == 0
					&& (jsonObject.getInt("ret") + "") != null) {
				map.put("ret", "0");
			} else if (jsonObject.getInt("ret") == -24
					&& (jsonObject.getInt("ret") + "") != null) {
				map.put("ret", "-24");
			} else if (jsonObject.getInt("ret") == 100
					&& (jsonObject.getInt("ret") + "") != null) {
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 获取商机跟进记录列表
	 * */
	public List<Map<String, String>> GetBusinessFollowList() {
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);

			if (jsonObject.getInt("ret") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("result");

				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					map.put("ret", "0");
					if (jsonObject2.has("businessID")
							&& jsonObject2.getString("businessID") != null) {
						map.put("BusinessID",
								jsonObject2.getString("businessID"));
					} else {
						map.put("BusinessID", "");
					}
					// The field names read for Date, Title and Priority come from
					// T.BusinessFollow, while the output keys are fixed strings. Changing one of
					// those constants changes only which reply field is read.
					if (jsonObject2.has(T.BusinessFollow.Date)
							&& jsonObject2.getString(T.BusinessFollow.Date) != null) {
						map.put("Date", jsonObject2.getString(T.BusinessFollow.Date));
					} else {
						map.put("Date", "");
					}
					if (jsonObject2.has(T.BusinessFollow.Title)
							&& jsonObject2.getString(T.BusinessFollow.Title) != null) {
						map.put("Title", jsonObject2.getString(T.BusinessFollow.Title));
					} else {
						map.put("Title", "");
					}
					if (jsonObject2.has("customerName")
							&& jsonObject2.getString("customerName") != null) {
						map.put("customerName",
								jsonObject2.getString("customerName"));
					} else {
						map.put("customerName", "");
					}
					if (jsonObject2.has(T.BusinessFollow.Priority)
							&& jsonObject2.getString(T.BusinessFollow.Priority) != null) {
						map.put("Priority",
								jsonObject2.getString(T.BusinessFollow.Priority));
					} else {
						map.put("Priority", "");
					}

					dataList.add(map);
				}
			} else if (jsonObject.getInt("ret") == -24) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				dataList.add(map);
			} else if (jsonObject.getInt("ret") == 100) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "100");
				dataList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 获取商机跟进记录明细
	 * */
	public Map<String, String> GetBusinessFollowDetail() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				// Here "result" is read as a single object, while the list parsers read it as an
				// array.
				JSONObject jsonObject2 = jsonObject.getJSONObject("result");
				map.put("ret", "0");
				if (jsonObject2.has(T.BusinessFollow.CustomerName)
						&& jsonObject2.getString(T.BusinessFollow.CustomerName) != null) {
					map.put("CustomerName",
							jsonObject2.getString(T.BusinessFollow.CustomerName));
				} else {
					map.put("CustomerName", "");
				}
				if (jsonObject2.has(T.BusinessFollow.CustomerUser)
						&& jsonObject2.getString(T.BusinessFollow.CustomerUser) != null) {
					map.put("CustomerUser",
							jsonObject2.getString(T.BusinessFollow.CustomerUser));
				} else {
					map.put("CustomerUser", "");
				}
				if (jsonObject2.has(T.BusinessFollow.CusormerTel)
						&& jsonObject2.getString(T.BusinessFollow.CusormerTel) != null) {
					map.put("CusormerTel",
							jsonObject2.getString(T.BusinessFollow.CusormerTel));
				} else {
					map.put("CusormerTel", "");
				}

				if (jsonObject2.has(T.BusinessFollow.CustomerState)
						&& jsonObject2.getString(T.BusinessFollow.CustomerState) != null) {
					map.put("CustomerState",
							jsonObject2.getString(T.BusinessFollow.CustomerState));
				} else {
					map.put("CustomerState", "");
				}
				if (jsonObject2.has(T.BusinessFollow.CustomerType)
						&& jsonObject2.getString(T.BusinessFollow.CustomerType) != null) {
					map.put("CustomerType",
							jsonObject2.getString(T.BusinessFollow.CustomerType));
				} else {
					map.put("CustomerType", "");
				}
				if (jsonObject2.has(T.BusinessFollow.CustomerSource)
						&& jsonObject2.getString(T.BusinessFollow.CustomerSource) != null) {
					map.put("CustomerSource",
							jsonObject2.getString(T.BusinessFollow.CustomerSource));
				} else {
					map.put("CustomerSource", "");
				}
				if (jsonObject2.has(T.BusinessFollow.CustomerPrority)
						&& jsonObject2.getString(T.BusinessFollow.CustomerPrority) != null) {
					map.put("CustomerPrority",
							jsonObject2.getString(T.BusinessFollow.CustomerPrority));
				} else {
					map.put("CustomerPrority", "");
				}
				if (jsonObject2.has(T.BusinessFollow.CustomerLocationX)
						&& jsonObject2.getString(T.BusinessFollow.CustomerLocationX) != null) {
					map.put(
							"CustomerLocationX",
							jsonObject2.getString(T.BusinessFollow.CustomerLocationX));
				} else {
					map.put("CustomerLocationX", "");
				}
				if (jsonObject2.has(T.BusinessFollow.CustomerLocationY)
						&& jsonObject2.getString(T.BusinessFollow.CustomerLocationY) != null) {
					map.put(
							"CustomerLocationY",
							jsonObject2.getString(T.BusinessFollow.CustomerLocationY));
				} else {
					map.put("CustomerLocationY", "");
				}
			} else if (jsonObject.getInt("ret") == -24) {
				map.put("ret", "-24");
			} else if (jsonObject.getInt("ret") == 100) {

				// For ret 100, "detail" becomes "0" for an empty array and "1" for any other
				// length, and is left out when the key is absent. A "detail" value that is not an
				// array throws before "ret" is put, so the map comes back empty.
				if (jsonObject.has("detail")
						&& jsonObject.getJSONArray("detail") != null) {
					JSONArray jsonArray_detail = jsonObject
							.getJSONArray("detail");
					if (jsonArray_detail.length() == 0) {
						map.put("detail", "0");
					} else {
						map.put("detail", "1");
					}
				}
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 获取商机跟进记录历史
	 * */
	public List<Map<String, String>> GetBusinessRecordHistory() {
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				JSONArray array = jsonObject.getJSONArray("result");
				for (int i = 0; i < array.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "0");
					JSONObject jsonObject2 = array.getJSONObject(i);
					// historyID and historyTime are read with getInt and stored as decimal text,
					// so 1500 becomes "1500". A value that cannot be read as an int throws and
					// ends the loop, and the rows built before it are still returned.
					if (jsonObject2.has("historyID")
							&& (jsonObject2.getInt("historyID") + "") != null) {
						map.put("historyID",
								jsonObject2.getInt("historyID") + "");
					} else {
						map.put("historyID", "");
					}
					if (jsonObject2.has("historyMsg")
							&& jsonObject2.getString("historyMsg") != null) {
						map.put("historyMsg",
								jsonObject2.getString("historyMsg"));
					} else {
						map.put("historyMsg", "");
					}
					if (jsonObject2.has("historyTime")
							&& (jsonObject2.getInt("historyTime") + "") != null) {
						map.put("historyTime",
								jsonObject2.getInt("historyTime") + "");
					} else {
						map.put("historyTime", "");
					}
					dataList.add(map);
				}
			} else if (jsonObject.getInt("ret") == 100) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "100");
				dataList.add(map);
			} else if (jsonObject.getInt("ret") == -24) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				dataList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 发布商机跟进记录
	 * */
	public Map<String, String> UpdateBusinessFollow() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				map.put("ret", "0");
				// On success "msg" is optional. When it is present it is copied beside "ret".
				if (jsonObject.has("msg")
						&& jsonObject.getString("msg") != null) {
					map.put("msg", jsonObject.getString("msg"));
				}
			} else if (jsonObject.getInt("ret") == -24) {
				map.put("ret", "-24");
			} else if (jsonObject.getInt("ret") == -100) {
				map.put("msg", jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	// 获取企业送货车辆
	public List<Map<String, String>> GetSendCar() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// Rows from a ret 0 reply are marked "0", which tells them apart from the
					// single ret 2 entry below.
					map.put("ret", "0");
					if (jsonObject1.has("car_id")
							&& jsonObject1.getString("car_id") != null) {
						map.put("car_id", jsonObject1.getString("car_id"));
					} else {
						map.put("car_id", "");
					}
					if (jsonObject1.has("car_name")
							&& jsonObject1.getString("car_name") != null) {
						map.put("car_name", jsonObject1.getString("car_name"));
					} else {
						map.put("car_name", "");
					}
					if (jsonObject1.has("car_driver_phone")
							&& jsonObject1.getString("car_driver_phone") != null) {
						map.put("car_driver_phone",
								jsonObject1.getString("car_driver_phone"));
					} else {
						map.put("car_driver_phone", "");
					}
					if (jsonObject1.has("car_driver_name")
							&& jsonObject1.getString("car_driver_name") != null) {
						map.put("car_driver_name",
								jsonObject1.getString("car_driver_name"));
					} else {
						map.put("car_driver_name", "");
					}
					data.add(map);
				}
			} else if (jsonObject.getInt("ret") == 2) {
				JSONArray jsonArray1 = jsonObject.getJSONArray("result");
				JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "2");
				if (jsonObject1.has("car_id")
						&& jsonObject1.getString("car_id") != null) {
					map.put("car_id", jsonObject1.getString("car_id"));
				} else {
					map.put("car_id", "");
				}
				if (jsonObject1.has("car_name")
						&& jsonObject1.getString("car_name") != null) {
					map.put("car_name", jsonObject1.getString("car_name"));
				} else {
					map.put("car_name", "");
				}

				data.add(map);
			} else if (jsonObject.getInt("ret") == -24) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				data.add(map);
			} else if (jsonObject.getInt("ret") == 100) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "100");
				map.put("msg", jsonObject.getString("msg"));
				data.add(map);
			} else if (jsonObject.getInt("ret") == 28) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "28");
				data.add(map);
			} else if (jsonObject.getInt("ret") == 10) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "10");
				data.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取订单信息
	 */
	
	public Map<String,Object> GetOrderMsg(){
		// "ret" is set only for codes 0, -24 and 100. Any other code, or text that does not parse
		// as a JSON object, returns an empty map.
		Map<String,Object> map = new HashMap<String,Object>();
		
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			// There is no has("ret") check here, so a response without "ret" throws and the map
			// comes back empty.
			if(jsonObject.getInt("ret") == 0){
				JSONObject jsonobj = jsonObject.getJSONObject("result");
				// "ret" is stored before any field is read, so a JSONException partway through
				// returns "ret" = "0" with only the fields read up to that point.
				map.put("ret", "0");
				if(jsonobj.has("order_id") && jsonobj.getString("order_id") != null){
					map.put("order_id", jsonobj.getString("order_id"));
				}else{
					map.put("order_id", "");
				}
				if(jsonobj.has("shopname") && jsonobj.getString("shopname") != null){
					map.put("shopname", jsonobj.getString("shopname"));
				}else{
					map.put("shopname", "");
				}
				if(jsonobj.has("longitude") && jsonobj.getString("longitude") != null){
					map.put("longitude", jsonobj.getString("longitude"));
				}else{
					map.put("longitude", "");
				}
				if(jsonobj.has("latitude") && jsonobj.getString("latitude") != null){
					map.put("latitude", jsonobj.getString("latitude"));
				}else{
					map.put("latitude", "");
				}
				if(jsonobj.has("tel") && jsonobj.getString("tel") != null){
					map.put("tel", jsonobj.getString("tel"));
				}else{
					map.put("tel", "");
				}
				if(jsonobj.has("address") && jsonobj.getString("address") != null){
					map.put("address", jsonobj.getString("address"));
				}else{
					map.put("address", "");
				}
				if(jsonobj.has("remarks") && jsonobj.getString("remarks") != null){
					map.put("remarks", jsonobj.getString("remarks"));
				}else{
					map.put("remarks", "");
				}
				// When "goods" is absent the map has no "goods" key at all. An empty array gives
				// an empty list.
				if(jsonobj.has("goods") &&jsonobj.getJSONArray("goods") != null){
					JSONArray jsonArray1= jsonobj.getJSONArray("goods");
					List<ShopGoodsModel> list = new ArrayList<ShopGoodsModel>();
					for(int j=0;j<jsonArray1.length();j++){
						JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
						ShopGoodsModel shopGoodsModel = new ShopGoodsModel();
						if(jsonObject2.has("name") && jsonObject2.getString("name") != null){
							shopGoodsModel.setGoodsName(jsonObject2.getString("name"));
						}else{
							shopGoodsModel.setGoodsName("");
						}
						if(jsonObject2.has("count") && jsonObject2.getString("count") != null){
							shopGoodsModel.setGoodsCount(jsonObject2.getString("count"));
						}else{
							shopGoodsModel.setGoodsCount("");
						}
						if(jsonObject2.has("small_pic") && jsonObject2.getString("small_pic") != null){
							shopGoodsModel.setGoodsPicture(jsonObject2.getString("small_pic"));
						}else{
							shopGoodsModel.setGoodsPicture("");
						}
						// total_amount and receivable come from the order object, not the goods
						// item, so every ShopGoodsModel in the list carries the same pair. An
						// empty or absent value becomes "0": "" gives "0", while "12.5" stays
						// "12.5".
						if(jsonobj.has("total_amount") && jsonobj.getString("total_amount") != null){
							if("".equals(jsonobj.getString("total_amount"))){
								shopGoodsModel.setTotal_amount("0");
							}else{
								shopGoodsModel.setTotal_amount(jsonobj.getString("total_amount"));
							}
							
						}else{
							shopGoodsModel.setTotal_amount("0");
						}
						if(jsonobj.has("receivable") && jsonobj.getString("receivable") != null){
							if("".equals(jsonobj.getString("receivable"))){
								shopGoodsModel.setReceivable("0");
							}else{
								shopGoodsModel.setReceivable(jsonobj.getString("receivable"));
							}
							
						}else{
							shopGoodsModel.setReceivable("0");
						}
					
						list.add(shopGoodsModel);
					}
					// The list is put only after the whole loop. One element that is not a JSON
					// object drops the entire goods list, while the order fields already stored
					// remain.
					map.put("goods", list);
				}
			}else if(jsonObject.getInt("ret") == -24){
				map.put("ret", "-24");
			}else if(jsonObject.getInt("ret") == 100){
				map.put("ret", "100");
			}
		} catch (JSONException e1) {
			// Errors are printed and swallowed, so callers only ever see an empty or partial
			// result.
			e1.printStackTrace();
		}
		
		
		return map;
	}
	
	/**
	 * 供货公用方法
	 */
	
	public Map<String,String> GoGoodsPublic(){
		Map<String, String> map = new HashMap<String,String>();
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			// A missing "ret" skips every branch and returns an empty map rather than throwing.
			if(jsonObject.has("ret")){
				int ret = jsonObject.getInt("ret");
				if(ret == 0){
					map.put("ret", "0");
					// Only a success response copies "msg". Failure codes return "ret" alone.
					if(jsonObject.has("msg") && jsonObject.getString("msg") != null){
						map.put("msg", jsonObject.getString("msg"));
					}else{
						map.put("msg", "");
					}
				}else if(ret == -24){
					map.put("ret", "-24");
				}else if(ret == 100){
					map.put("ret", "100");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	
	/**
	 * 批量保存
	 */
	
	public Map<String,String> GoBatchSave(){
		Map<String, String> map = new HashMap<String,String>();
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			if(jsonObject.has("ret")){
				int ret = jsonObject.getInt("ret");
				if(ret == 0){
					map.put("ret", "0");
					// Only a success response copies "result", read as a string. Failure codes
					// return "ret" alone.
					if(jsonObject.has("result") && jsonObject.getString("result") != null){
						map.put("result", jsonObject.getString("result"));
					}else{
						map.put("result", "");
					}
				}else if(ret == -24){
					map.put("ret", "-24");
				}else if(ret == 100){
					map.put("ret", "100");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	/**
	 * 供货
	 */
	public Map<String,String> GoDepart(){
		Map<String, String> map = new HashMap<String,String>();
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			if(jsonObject.has("ret")){
				int ret = jsonObject.getInt("ret");
				if(ret == 0){
					map.put("ret", "0");
					if(jsonObject.has("result") && jsonObject.getJSONObject("result") != null){
						jsonObject.getJSONObject("result");
					}
				}else if(ret == -24){
					map.put("ret", "-24");
				}else if(ret == 100){
					map.put("ret", "100");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
	/**
	 * 获取路线商家信息
	 */
	public List<Map<String,String>> GetRouteShop(){
		// Each shop row repeats "ret" = "0". A -24 response returns one row holding only "ret".
		// Code 100, any other code, and an empty member_coordinate array all return an empty list,
		// so an empty list does not tell these cases apart.
		List<Map<String,String>> data = new ArrayList<Map<String,String>>();
			
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			if(jsonObject.has("ret")){
				int ret = jsonObject.getInt("ret");
				if(ret == 0){
					// "result" must be an object here, holding the member_coordinate array.
					if(jsonObject.has("result") && jsonObject.getJSONObject("result") != null){
						JSONObject jsonObject1 = jsonObject.getJSONObject("result");
						if(jsonObject1.has("member_coordinate") && jsonObject1.getJSONArray("member_coordinate") != null){
							JSONArray jsonArray = jsonObject1.getJSONArray("member_coordinate");
							for(int i=0;i<jsonArray.length();i++){
								JSONObject jsonObject2 = jsonArray.getJSONObject(i);
								Map<String, String> map = new HashMap<String,String>();
								map.put("ret", "0");
								if(jsonObject2.has("member_id") && jsonObject2.getString("member_id") != null){
									map.put("member_id", jsonObject2.getString("member_id"));
								}else{
									map.put("member_id", "");
								}
								if(jsonObject2.has("shopname") && jsonObject2.getString("shopname") != null){
									map.put("shopname", jsonObject2.getString("shopname"));
								}else{
									map.put("shopname", "");
								}
								if(jsonObject2.has("mobile") && jsonObject2.getString("mobile") != null){
									map.put("mobile", jsonObject2.getString("mobile"));
								}else{
									map.put("mobile", "");
								}
								if(jsonObject2.has("addr") && jsonObject2.getString("addr") != null){
									map.put("addr", jsonObject2.getString("addr"));
								}else{
									map.put("addr", "");
								}
								if(jsonObject2.has("longitude") && jsonObject2.getString("longitude") != null){
									map.put("longitude", jsonObject2.getString("longitude"));
								}else{
									map.put("longitude", "");
								}
								if(jsonObject2.has("latitude") && jsonObject2.getString("latitude") != null){
									map.put("latitude", jsonObject2.getString("latitude"));
								}else{
									map.put("latitude", "");
								}
								data.add(map);
							}
						}
					}
				}else if(ret == -24){
					Map<String, String> map = new HashMap<String,String>();
					map.put("ret", "-24");
					data.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return data;
	}
	/**
	 * 修改密码
	 */
	public Map<String,String> ChangePassword(){
		Map<String, String> map = new HashMap<String,String>();
		
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			// Only 0, -24 and 100 are mapped. A missing or non-numeric "ret" throws and returns an
			// empty map, and any other code returns an empty map too.
			if(jsonObject.getInt("ret") == 0 && jsonObject.getInt("ret") + ""  != null){
				map.put("ret", "0");
			}else if(jsonObject.getInt("ret") == -24 && jsonObject.getInt("ret") + ""  != null){
				map.put("ret", "-24");
			}else if(jsonObject.getInt("ret") == 100 && jsonObject.getInt("ret") + ""  != null){
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 外送车收工
	 */
	public Map<String,String> CloseCar(){
			
			Map<String, String> map = new HashMap<String,String>();
			JSONObject jsonObject;
			
			try {
				jsonObject = new JSONObject(ResData);
				
				// Same status codes and empty-map cases as ChangePassword.
				if(jsonObject.getInt("ret") == 0 && jsonObject.getInt("ret") + ""  != null){
					map.put("ret", "0");
				}else if(jsonObject.getInt("ret") == -24 && jsonObject.getInt("ret") + ""  != null){
					map.put("ret", "-24");
				}else if(jsonObject.getInt("ret") == 100 && jsonObject.getInt("ret") + ""  != null){
					map.put("ret", "100");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		return map;
	}
	
	/**
	 * 确认签收
	 */
	public Map<String,String> DoSureSign(){
			
		Map<String, String> map = new HashMap<String,String>();
		JSONObject jsonObject;
		
		try {
			jsonObject = new JSONObject(ResData);
			
			// Same status codes and empty-map cases as ChangePassword.
			if(jsonObject.getInt("ret") == 0 && jsonObject.getInt("ret") + ""  != null){
				map.put("ret", "0");
			}else if(jsonObject.getInt("ret") == -24 && jsonObject.getInt("ret") + ""  != null){
				map.put("ret", "-24");
			}else if(jsonObject.getInt("ret") == 100 && jsonObject.getInt("ret") + ""  != null){
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	return map;
	}
	/**
	 * 签收列表
	 */
	public List<Map<String,String>> GetListReceive(){
				
		  List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		  JSONObject jsonObject;
					
		try {
			jsonObject = new JSONObject(ResData);
			if(jsonObject.has("ret")){
				if(jsonObject.getInt("ret") == 0){
					// "result" must be an array here, unlike in GetRouteShop where it is an
					// object. An object in its place throws, and the result is an empty list.
					if(jsonObject.has("result") && jsonObject.getJSONArray("result") != null){
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsobj = jsonArray.getJSONObject(i);
							Map<String, String> map = new HashMap<String,String>();
							map.put("ret", "0");
							if(jsobj.has("longitude") && jsobj.getString("longitude") != null){
								map.put("longitude", jsobj.getString("longitude"));
							}else{
								map.put("longitude","");
							}
							if(jsobj.has("latitude") && jsobj.getString("latitude") != null){
								map.put("latitude", jsobj.getString("latitude"));
							}else{
								map.put("latitude", "");
							}
							if(jsobj.has("order_id") && jsobj.getString("order_id") != null){
								map.put("order_id", jsobj.getString("order_id"));
							}else{
								map.put("order_id", "");
							}
							if(jsobj.has("sign_for_time") && jsobj.getString("sign_for_time") != null){
								map.put("sign_for_time", jsobj.getString("sign_for_time"));
							}else{
								map.put("sign_for_time", "");
							}
							if(jsobj.has("pay_sign_status") && jsobj.getString("pay_sign_status") != null){
								map.put("pay_sign_status", jsobj.getString("pay_sign_status"));
							}else{
								map.put("pay_sign_status", "");
							}
							if(jsobj.has("shopname") && jsobj.getString("shopname") != null){
								map.put("shopname", jsobj.getString("shopname"));
							}else{
								map.put("shopname", "");
							}
							if(jsobj.has("member") && jsobj.getString("member") != null){
								map.put("member", jsobj.getString("member"));
							}else{
								map.put("member", "");
							}
							list.add(map);
						}
					}
				}else if(jsonObject.getInt("ret") == -24){
					Map<String, String> map = new HashMap<String,String>();
					map.put("ret", "-24");
					list.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
			
		return list;
	}
	
	/**
	 * 送货列表
	 */
	public List<Map<String,String>> GetListSendGoods(){
					
		List<Map<String, String>> data = new ArrayList<Map<String,String>>();
		JSONObject jsonObject;
		
		try {
			jsonObject = new JSONObject(ResData);
			if(jsonObject.has("ret")){
				int ret = jsonObject.getInt("ret");
				if(ret == 0){
					if(jsonObject.has("result") && jsonObject.getJSONArray("result") != null){
						JSONArray jsonArray = jsonObject.getJSONArray("result");
						for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String,String>();
						map.put("ret", "0");
						if(jsonObject1.has("longitude") && jsonObject1.getString("longitude") != null){
							map.put("longitude", jsonObject1.getString("longitude"));
						}else{
							map.put("longitude", "");
						}
						if(jsonObject1.has("latitude") && jsonObject1.getString("latitude") != null){
							map.put("latitude", jsonObject1.getString("latitude"));
						}else{
							map.put("latitude","");
						}
						if(jsonObject1.has("order_id") && jsonObject1.getString("order_id") != null){
							map.put("order_id", jsonObject1.getString("order_id"));
						}else{
							map.put("order_id","");
						}
						if(jsonObject1.has("depart_time") && jsonObject1.getString("depart_time") != null){
							// depart_time is stored under "sign_for_time" so these rows share the
							// key set of GetListReceive rows.
							map.put("sign_for_time", jsonObject1.getString("depart_time"));
						}else{
							map.put("sign_for_time", "");
						}
						if(jsonObject1.has("pay_sign_status") && jsonObject1.getString("pay_sign_status") != null){
							map.put("pay_sign_status", jsonObject1.getString("pay_sign_status"));
						}else{
							map.put("pay_sign_status", "");
						}
						if(jsonObject1.has("shopname") && jsonObject1.getString("shopname") != null){
							map.put("shopname", jsonObject1.getString("shopname"));
						}else{
							map.put("shopname","");
						}
						if(jsonObject1.has("member") && jsonObject1.getString("member") != null){
							map.put("member", jsonObject1.getString("member"));
						}else{
							map.put("member","");
						}
						data.add(map);
						}
					}
				}else if(ret == -24){
					Map<String, String> map = new HashMap<String,String>();
					map.put("ret", "-24");
					data.add(map);
				}else if(jsonObject.getInt("ret") == 100){
					Map<String, String> map = new HashMap<String,String>();
					map.put("ret", "100");
					data.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return data;
	}
	
	/**
	 * 签收 --商家列表
	 */
	
	public List<Map<String,String>> GetPositionShopList(){
		
		List<Map<String, String>> data1 = new ArrayList<Map<String,String>>();
		JSONObject jsonobj;
		
		try {
			jsonobj = new JSONObject(ResData);
			// There is no has("ret") check, so a response without "ret" throws and returns an
			// empty list.
			if(jsonobj.getInt("ret") == 0){
				// car_id and car_name default to empty and are copied into every shop row. If
				// "car" is present but lacks either key, getString throws and the whole list comes
				// back empty.
				String car_id = "";
				String car_name = "";
				if(jsonobj.has("car")){
					JSONObject carobj = jsonobj.getJSONObject("car");
					car_id = carobj.getString("car_id");
					car_name = carobj.getString("car_name");
				}
				
				// "list" is required when ret is 0. Without it nothing is added and the result is
				// an empty list.
				JSONArray jsonArray = jsonobj.getJSONArray("list");
				for(int i=0;i<jsonArray.length();i++){
				    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				    Map<String, String> map = new HashMap<String,String>();
				    // This is always "0" inside this branch, stored as text to match the other
				    // rows.
				    map.put("ret", jsonobj.getInt("ret") +"");
				    if(jsonObject2.has("member_id") && jsonObject2.getString("member_id") != null){
						map.put("member_id",jsonObject2.getString("member_id"));
					}else{
						map.put("member_id","");
					}
				    if(jsonObject2.has("longitude") && jsonObject2.getString("longitude") != null){
						map.put("longitude",jsonObject2.getString("longitude"));
					}else{
						map.put("longitude","");
					}
				    if(jsonObject2.has("latitude") && jsonObject2.getString("latitude") != null){
						map.put("latitude",jsonObject2.getString("latitude"));
					}else{
						map.put("latitude","");
					}
				    if(jsonObject2.has("shopname") && jsonObject2.getString("shopname") != null){
						map.put("shopname",jsonObject2.getString("shopname"));
					}else{
						map.put("shopname","");
					}
				    if(jsonObject2.has("addr") && jsonObject2.getString("addr") != null){
						map.put("addr",jsonObject2.getString("addr"));
					}else{
						map.put("addr","");
					}
				    if(jsonObject2.has("mobile") && jsonObject2.getString("mobile") != null){
						map.put("mobile",jsonObject2.getString("mobile"));
					}else{
						map.put("mobile","");
					}
				    if(jsonObject2.has("name") && jsonObject2.getString("name") != null){
						map.put("name",jsonObject2.getString("name"));
					}else{
						map.put("name","");
					}
				    map.put("car_id",car_id);
					map.put("car_name",car_name); 
					
				    data1.add(map);
				}
			}else if(jsonobj.getInt("ret") == -24){
			    Map<String, String> map = new HashMap<String,String>();
				map.put("ret", jsonobj.getInt("ret") +"");
				data1.add(map);
			}else if(jsonobj.getInt("ret") == 10){
				Map<String, String> map = new HashMap<String,String>();
				map.put("ret", jsonobj.getInt("ret") +"");
				String car_id = "";
				String car_name = "";
	            if(jsonobj.has("car")){
	        		JSONObject carobj = jsonobj.getJSONObject("car");
					car_id = carobj.getString("car_id");
					car_name = carobj.getString("car_name");
				}
				map.put("car_id",car_id);
				map.put("car_name",car_name); 
				data1.add(map);
			}else if(jsonobj.getInt("ret") == 100){
				Map<String, String> map = new HashMap<String,String>();
				map.put("ret", jsonobj.getInt("ret") +"");
				data1.add(map);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return data1;
		
	}
	
	/**
	 * 换车
	 */
	public Map<String,String> ChangeCar(){
		
		Map<String, String> map = new HashMap<String,String>();
		
		JSONObject jsonobj;
		try {
			jsonobj = new JSONObject(ResData);
			// ChangeCar also recognizes code 10, which the other status-only methods leave
			// unmapped.
			if(jsonobj.getInt("ret") == 0 && jsonobj.getInt("ret") + ""  != null){
				map.put("ret", "0");
			}else if(jsonobj.getInt("ret") == -24 && jsonobj.getInt("ret") + ""  != null){
				map.put("ret", "-24");
			}else if(jsonobj.getInt("ret")== 100 && jsonobj.getInt("ret") + ""  != null){
				map.put("ret", "100");
				map.put("msg", jsonobj.getString("msg"));
			}else if(jsonobj.getInt("ret")== 10 && jsonobj.getInt("ret") + ""  != null){
				map.put("ret", "10");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}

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
                                        JSONObject jsonObject = Jarray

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
                                        JSONObject jsonObject = Jarray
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
                            JSONObject jsonObject = Jarray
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
                                JSONObject jsonObject = Jarray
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
                    JSONObject jsonObject = Jarray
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
                            JSONObject jsonObject = Jarray.getJSONObject(i);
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
					zuMap.put("day", "");
					zuMap.put("week", "");
					zuMap.put("month", "");
					zuMap.put("sum", "");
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
					// group, not from zu[10]. If that group is missing, the sum is empty.
					if (result_jo.has(zu[11]) && result_jo.getJSONObject(zu[11])!=null) {
						JSONObject jo_Zeng = result_jo.getJSONObject(zu[11]);
						if (jo_Zeng.has("advanceSum") && jo_Zeng.getString("advanceSum")!=null) {
							zuMap.put("sum", TheUtils.RoundingNumber(jo_Zeng.getString("advanceSum")));
						}else {
							zuMap.put("sum", "");
						}
					}else {
						zuMap.put("sum", "");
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

    /**
     * A ret of 0 becomes one map per element of the msg array. Each map is tagged with ret "0" and
     * holds all eleven fields, with absent ones filled by defaults. Ret -24, -100 and 100 each
     * give a single map holding only that ret, and any other ret gives an empty list. A JSON error
     * is printed, and whatever rows were built before it are still returned.
     */
    public List<Map<String, String>> getQueryInfo() {
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        Map<String, String> map;
        try {
            JSONObject infoJson = new JSONObject(ResData);
            // ret is required. A missing or unreadable ret raises before anything is added, so the
            // result is empty.
            int ret = infoJson.getInt("ret");
            if (ret == 0) {
                // Without msg a successful response yields an empty list, the same result as an
                // unrecognised ret. The caller cannot tell the two apart from the list alone.
                if (infoJson.has("msg")) {
                    JSONArray msg = infoJson.getJSONArray("msg");
                    for (int i = 0; i < msg.length(); i++) {
                        JSONObject money = msg.getJSONObject(i);
                        map = new HashMap<>();
                        // Every row carries ret, so a caller can check the status from any element
                        // and not only from the single-map error results.
                        map.put("ret", "0");
                        if (money.has("problem_id") && money.getString("problem_id") != null) {
                            String problem_id = money.getString("problem_id");
                            map.put("problem_id", problem_id);
                        } else {
                            map.put("problem_id", "");
                        }
                        if (money.has("create_time") && money.getString("create_time") != null) {
                            String create_time = money.getString("create_time");
                            map.put("create_time", create_time);
                        } else {
                            // The two time fields fall back to "0", unlike every other field here,
                            // which falls back to "". Code reading these maps should expect either
                            // form for a missing value.
                            map.put("create_time", "0");
                        }
                        if (money.has("problem_content") && money.getString("problem_content") != null) {
                            String problem_content = money.getString("problem_content");
                            map.put("problem_content", problem_content);
                        } else {
                            map.put("problem_content", "");
                        }
                        if (money.has("problem_title") && money.getString("problem_title") != null) {
                            String problem_title = money.getString("problem_title");
                            map.put("problem_title", problem_title);
                        } else {
                            map.put("problem_title", "");
                        }
                        if (money.has("priority") && money.getString("priority") != null) {
                            String priority = money.getString("priority");
                            map.put("priority", priority);
                        } else {
                            map.put("priority", "");
                        }
                        if (money.has("collaboration_department") && money.getString("collaboration_department") != null) {
                            String collaboration_department = money.getString("collaboration_department");
                            map.put("collaboration_department", collaboration_department);
                        } else {
                            map.put("collaboration_department", "");
                        }
                        if (money.has("update_time") && money.getString("update_time") != null) {
                            String update_time = money.getString("update_time");
                            map.put("update_time", update_time);
                        } else {
                            map.put("update_time", "0");
                        }
                        if (money.has("user_name") && money.getString("user_name") != null) {
                            String user_name = money.getString("user_name");
                            map.put("user_name", user_name);
                        } else {
                            map.put("user_name", "");
                        }
                        if (money.has("area") && money.getString("area") != null) {
                            String area = money.getString("area");
                            map.put("area", area);
                        } else {
                            map.put("area", "");
                        }
                        if (money.has("city") && money.getString("city") != null) {
                            String city = money.getString("city");
                            map.put("city", city);
                        } else {
                            map.put("city", "");
                        }
                        if (money.has("department") && money.getString("department") != null) {
                            String department = money.getString("department");
                            map.put("department", department);
                        } else {
                            map.put("department", "");
                        }
                        // A row is added only after all its fields are read. An element that
                        // raises midway leaves no half-filled row, though rows from earlier
                        // elements stay in the returned list.
                        dataList.add(map);
                    }
                }
            } else if (ret == -24) {
                map = new HashMap<String, String>();
                map.put("ret", "-24");
                dataList.add(map);
            } else if (ret == -100) {
                map = new HashMap<String, String>();
                map.put("ret", "-100");
                dataList.add(map);
            } else if (ret == 100) {
                map = new HashMap<String, String>();
                map.put("ret", "100");
                dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Same shape as getQueryInfo, with two differences. msg is required, so a ret of 0 without an
     * array raises and returns an empty list. A ret of 100 is not handled, so it also returns an
     * empty list.
     */
    public List<Map<String, String>> getProblemDetails() {
        Map<String, String> map;
        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                JSONArray msg = jsonObject.getJSONArray("msg");
                for (int i = 0; i < msg.length(); i++) {
                    JSONObject money = msg.getJSONObject(i);
                    map = new HashMap<>();
                    map.put("ret", "0");
                    if (money.has("collaboration_content") && money.getString("collaboration_content") != null) {
                        String collaboration_content = money.getString("collaboration_content");
                        map.put("collaboration_content", collaboration_content);
                    } else {
                        map.put("collaboration_content", "");
                    }
                    if (money.has("question_content") && money.getString("question_content") != null) {
                        String question_content = money.getString("question_content");
                        map.put("question_content", question_content);
                    } else {
                        map.put("question_content", "");
                    }
                    if (money.has("instruction_content") && money.getString("instruction_content") != null) {
                        String instruction_content = money.getString("instruction_content");
                        map.put("instruction_content", instruction_content);
                    } else {
                        map.put("instruction_content", "");
                    }
                    if (money.has("author") && money.getString("author") != null) {
                        String author = money.getString("author");
                        map.put("author", author);
                    } else {
                        map.put("author", "");
                    }
                    if (money.has("group") && money.getString("group") != null) {
                        String group = money.getString("group");
                        map.put("group", group);
                    } else {
                        map.put("group", "");
                    }
                    if (money.has("create_time") && money.getString("create_time") != null) {
                        String create_time = money.getString("create_time");
                        map.put("create_time", create_time);
                    } else {
                        // Unlike getQueryInfo, create_time here falls back to "" rather than "0".
                        map.put("create_time", "");
                    }

                    dataList.add(map);
                }
            } else if (ret == -24) {
                map = new HashMap<>();
                map.put("ret", "-24");
                dataList.add(map);
            } else if (ret == -100) {
                map = new HashMap<>();
                map.put("ret", "-100");
                dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Only ret 100 carries a message, and only when it matches the one fixed text compared below.
     * Any other message becomes "". For ret 0, -24 and -100 the map holds ret alone. For an
     * unrecognised ret or a JSON error the map is empty.
     */
    public Map<String, String> submitProblemBuchong() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                // msg is read before ret is stored, so a ret of 100 with no msg key raises here.
                // The caller then gets an empty map rather than one holding ret "100".
                if (jsonObject.getString("msg") != null && "该问题已解决".equals(jsonObject.getString("msg"))) {
                    map.put("msg", jsonObject.getString("msg"));
                } else {
                    map.put("msg", "");
                }
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Maps only the status. Ret 0, -24, -100 or 100 gives a map holding that ret. Any other ret,
     * or a JSON error before ret is read, gives an empty map.
     */
    public Map<String, String> ChangeDepartment() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject ChangeDepartmentJson = new JSONObject(ResData);
            int ret = ChangeDepartmentJson.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same status mapping as ChangeDepartment. Nothing beyond ret is read from the response.
     */
    public Map<String, String> UpdateProblem() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject ChangeDepartmentJson = new JSONObject(ResData);
            int ret = ChangeDepartmentJson.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * On ret 0 this always builds six rows in a fixed order: visit_clent, register_num,
     * register_self, register_spread, orders_num, orders_money. A missing block still gets a row
     * with its label and empty values, so the row count and positions do not depend on which
     * blocks the response has. Ret -24 and -100 each give one status-only map. Any other ret,
     * including 100, gives an empty list.
     */
    public List<Map<String, String>> getTodayProgress() {
        List<Map<String, String>> dataList = new ArrayList<>();
        Map<String, String> map;
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                // Here msg must be an object, not the array the other list methods read. Anything
                // else raises, and the list comes back empty.
                JSONObject msg = jsonObject.getJSONObject("msg");
                // A block that is present but not a JSON object raises here. The method then ends
                // with only the rows built so far, so the six-row count holds only for well-formed
                // responses.
                if (msg.has("visit_clent") && msg.getJSONObject("visit_clent") != null) {
                    map = new HashMap<>();
                    JSONObject visit_clent = msg.getJSONObject("visit_clent");
                    // The label comes from this code, not from the response. The placeholder row
                    // below sets the same label, so a row's name is the same whether or not its
                    // block arrived.
                    map.put("name", "拜访客户");
                    map.put("ret", "0");
                    if (visit_clent.has("plan") && visit_clent.getString("plan") != null) {
                        String plan = visit_clent.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (visit_clent.has("actual") && visit_clent.getString("actual") != null) {
                        String actual = visit_clent.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (visit_clent.has("increase") && visit_clent.getString("increase") != null) {
                        String increase = visit_clent.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (visit_clent.has("proportion") && visit_clent.getString("proportion") != null) {
                        String proportion = visit_clent.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "拜访客户");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
                if (msg.has("register_num") && msg.getJSONObject("register_num") != null) {
                    map = new HashMap<>();
                    JSONObject register_num = msg.getJSONObject("register_num");
                    map.put("name", "注册数量");
                    map.put("ret", "0");
                    if (register_num.has("plan") && register_num.getString("plan") != null) {
                        String plan = register_num.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (register_num.has("actual") && register_num.getString("actual") != null) {
                        String actual = register_num.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (register_num.has("increase") && register_num.getString("increase") != null) {
                        String increase = register_num.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (register_num.has("proportion") && register_num.getString("proportion") != null) {
                        String proportion = register_num.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "注册数量");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
                if (msg.has("register_self") && msg.getJSONObject("register_self") != null) {
                    map = new HashMap<>();
                    JSONObject register_self = msg.getJSONObject("register_self");
                    map.put("name", "自己注册");
                    map.put("ret", "0");
                    if (register_self.has("plan") && register_self.getString("plan") != null) {
                        String plan = register_self.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (register_self.has("actual") && register_self.getString("actual") != null) {
                        String actual = register_self.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (register_self.has("increase") && register_self.getString("increase") != null) {
                        String increase = register_self.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (register_self.has("proportion") && register_self.getString("proportion") != null) {
                        String proportion = register_self.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "自己注册");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
                if (msg.has("register_spread") && msg.getJSONObject("register_spread") != null) {
                    map = new HashMap<>();
                    JSONObject register_spread = msg.getJSONObject("register_spread");
                    map.put("name", "传播注册");
                    map.put("ret", "0");
                    if (register_spread.has("plan") && register_spread.getString("plan") != null) {
                        String plan = register_spread.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (register_spread.has("actual") && register_spread.getString("actual") != null) {
                        String actual = register_spread.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (register_spread.has("increase") && register_spread.getString("increase") != null) {
                        String increase = register_spread.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (register_spread.has("proportion") && register_spread.getString("proportion") != null) {
                        String proportion = register_spread.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "传播注册");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
                if (msg.has("orders_num") && msg.getJSONObject("orders_num") != null) {
                    map = new HashMap<>();
                    JSONObject orders_num = msg.getJSONObject("orders_num");
                    map.put("name", "订单数量");
                    map.put("ret", "0");
                    if (orders_num.has("plan") && orders_num.getString("plan") != null) {
                        String plan = orders_num.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (orders_num.has("actual") && orders_num.getString("actual") != null) {
                        String actual = orders_num.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (orders_num.has("increase") && orders_num.getString("increase") != null) {
                        String increase = orders_num.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (orders_num.has("proportion") && orders_num.getString("proportion") != null) {
                        String proportion = orders_num.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "订单数量");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
                if (msg.has("orders_money") && msg.getJSONObject("orders_money") != null) {
                    map = new HashMap<>();
                    JSONObject orders_money = msg.getJSONObject("orders_money");
                    map.put("name", "订单金额");
                    map.put("ret", "0");
                    if (orders_money.has("plan") && orders_money.getString("plan") != null) {
                        String plan = orders_money.getString("plan");
                        map.put("plan", plan);
                    } else {
                        map.put("plan", "");
                    }
                    if (orders_money.has("actual") && orders_money.getString("actual") != null) {
                        String actual = orders_money.getString("actual");
                        map.put("actual", actual);
                    } else {
                        map.put("actual", "");
                    }
                    if (orders_money.has("increase") && orders_money.getString("increase") != null) {
                        String increase = orders_money.getString("increase");
                        map.put("increase", increase);
                    } else {
                        map.put("increase", "");
                    }
                    if (orders_money.has("proportion") && orders_money.getString("proportion") != null) {
                        String proportion = orders_money.getString("proportion");
                        map.put("proportion", proportion);
                    } else {
                        map.put("proportion", "");
                    }
                    dataList.add(map);
                } else {
                    map = new HashMap<>();
                    map.put("ret", "0");
                    map.put("name", "订单金额");
                    map.put("plan", "");
                    map.put("actual", "");
                    map.put("increase", "");
                    map.put("proportion", "");
                    dataList.add(map);
                }
            } else if (ret == -24) {
                map = new HashMap<String, String>();
                map.put("ret", "-24");
                dataList.add(map);
            } else if (ret == -100) {
                map = new HashMap<String, String>();
                map.put("ret", "-100");
                dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Flattens three nested objects into one map. area gives province_id and province_name, city
     * gives city_id and city_name, and department gives id and name. Each pair is stored together
     * or both set to "". Ret -24, -100 and 100 give a map holding only ret. An unrecognised ret
     * gives an empty map.
     */
    public Map<String, String> GetSelectQueryId() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                // ret is stored before the nested reads. If one of those reads raises, the caller
                // still gets ret "0" with only the pairs read before the failure. If msg is
                // absent, the map holds ret "0" alone.
                map.put("ret", "0");
                if (jsonObject.has("msg") && jsonObject.getJSONObject("msg") != null) {
                    JSONObject msg = jsonObject.getJSONObject("msg");
                    if (msg.has("area") && msg.getJSONObject("area") != null) {
                        JSONObject area = msg.getJSONObject("area");
                        // Once area is present, both keys are required. A missing one raises
                        // before either value is put, so neither half of the pair is stored.
                        String province_id = area.getString("province_id");
                        String province_name = area.getString("province_name");
                        map.put("province_id", province_id);
                        map.put("province_name", province_name);
                    } else {
                        map.put("province_id", "");
                        map.put("province_name", "");
                    }
                    if (msg.has("city") && msg.getJSONObject("city") != null) {
                        JSONObject city = msg.getJSONObject("city");
                        String city_id = city.getString("city_id");
                        String city_name = city.getString("city_name");
                        map.put("city_id", city_id);
                        map.put("city_name", city_name);
                    } else {
                        map.put("city_id", "");
                        map.put("city_name", "");
                    }
                    if (msg.has("department") && msg.getJSONObject("department") != null) {
                        JSONObject department = msg.getJSONObject("department");
                        // The department pair is stored under plain id and name, without a prefix
                        // like the area and city pairs. A caller must not confuse these keys with
                        // other identifiers.
                        String id = department.getString("id");
                        String name = department.getString("name");
                        map.put("id", id);
                        map.put("name", name);
                    } else {
                        map.put("id", "");
                        map.put("name", "");
                    }
                }
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same status mapping as ChangeDepartment, except that for ret 100 the response's msg text is
     * passed on unchanged alongside ret.
     */
    public Map<String, String> getCollaborationAdd() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                // msg is read before ret is stored, so a ret of 100 without a msg key raises and
                // yields an empty map, not one with ret "100".
                map.put("msg", jsonObject.getString("msg"));
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Same handling as getCollaborationAdd: the status for ret 0, -24, -100 and 100, plus msg for
     * ret 100.
     */
    public Map<String, String> getInstructionAdd() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                // As in getCollaborationAdd, a ret of 100 without msg raises before ret is stored,
                // leaving the map empty.
                map.put("msg", jsonObject.getString("msg"));
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

	public List<Map<String, String>> getQuestionListAdmin (){
	    List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	    JSONObject jsonObject;// 创建JSONObject对象
	    try {
	      jsonObject = new JSONObject(ResData);
	      // There is no has("ret") guard here. A response without "ret" throws, is caught below,
	      // and yields an empty list.
	      int ret = jsonObject.getInt("ret");
	      if(ret == 0){
	          // This parser reads the array under "list", while the other parsers read "msg".
	          if(!jsonObject.has("list") || jsonObject.getJSONArray("list")==null){
		          return data;
		        }
	        	JSONArray list = jsonObject.getJSONArray("list");
	        	// A row is added only after all its fields are read. A JSONException partway
	        	// through keeps the rows already added and drops the rest, so a partial list can
	        	// come back with no sign of failure.
	        	for (int i = 0; i < list.length(); i++) {
	                JSONObject jsonObject1 = list.getJSONObject(i);
	                Map<String, String> map = new HashMap<String, String>();
	                map.put("ret", "0");
	                // num and collaboration are read from the top-level response, not from the
	                // list item, so every row carries the same two values.
	                if(jsonObject.has("num") && jsonObject.getString("num") != null){
	                    String num = jsonObject.getString("num");
	                    map.put("num", num);
	                }else{
	                    map.put("num","暂无数据");
	                }
	                if(jsonObject.has("collaboration") && jsonObject.getString("collaboration") != null){
	                    String collaboration = jsonObject.getString("collaboration");
	                    map.put("collaboration", collaboration);
	                }else{
	                    map.put("collaboration","暂无数据");
	                }
	                if(jsonObject1.has("problem_id") && jsonObject1.getString("problem_id") != null){
	                    String problem_id = jsonObject1.getString("problem_id");
	                    map.put("problem_id", problem_id);
	                }else{
	                    map.put("problem_id","暂无数据");
	                }
	                if(jsonObject1.has("problem_title") && jsonObject1.getString("problem_title") != null){
	                    String problem_title = jsonObject1.getString("problem_title");
	                    map.put("problem_title", problem_title);
	                }else{
	                    map.put("problem_title","暂无数据");
	                }
	                if(jsonObject1.has("priority") && jsonObject1.getString("priority") != null){
	                    String priority = jsonObject1.getString("priority");
	                    map.put("priority", priority);
	                }else{
	                    map.put("priority","暂无数据");
	                }
	                if(jsonObject1.has("collaboration_department") && jsonObject1.getString("collaboration_department") != null){
	                    String collaboration_department = jsonObject1.getString("collaboration_department");
	                    map.put("collaboration_department", collaboration_department);
	                }else{
	                    map.put("collaboration_department","暂无数据");
	                }
	                if(jsonObject1.has("create_time") && jsonObject1.getString("create_time") != null){
	                    String create_time = jsonObject1.getString("create_time");
	                    map.put("create_time", create_time);
	                }else{
	                    map.put("create_time","暂无数据");
	                }
	                if(jsonObject1.has("problem_content") && jsonObject1.getString("problem_content") != null){
	                    String problem_content = jsonObject1.getString("problem_content");
	                    map.put("problem_content", problem_content);
	                }else{
	                    map.put("problem_content","暂无数据");
	                }
	                // Missing nested objects fall back to an empty string, while the missing plain
	                // fields above fall back to "暂无数据", so callers see both placeholders.
	                if(jsonObject1.has("user") && jsonObject1.getJSONObject("user") != null){
	                    JSONObject user = jsonObject1.getJSONObject("user");
	                    // Once "user" is present, its "name" is required. A missing name throws
	                    // and ends the whole parse, the same as for department and city below.
	                    String name = user.getString("name");
	                    map.put("name", name);
	                }else{
	                    map.put("name","");
	                }
	                if(jsonObject1.has("department") && jsonObject1.getJSONObject("department") != null){
	                    JSONObject user = jsonObject1.getJSONObject("department");
	                    String department_name = user.getString("name");
	                    map.put("department_name", department_name);
	                }else{
	                    map.put("department_name","");
	                }
	                if(jsonObject1.has("city") && jsonObject1.getJSONObject("city") != null){
	                    JSONObject city = jsonObject1.getJSONObject("city");
	                    String province_name = city.getString("province_name");
	                    map.put("province_name", province_name);
	                    String city_name = city.getString("city_name");
	                    map.put("city_name", city_name);
	                }else{
	                    map.put("city_name","");
	                }
	                data.add(map);
	        	}
	      }else if (ret == -24) {
	        // For these non-zero codes the list holds one map whose only key is "ret". Any code
	        // not listed returns an empty list, the same as a parse failure.
	        Map<String, String> map = new HashMap<String, String>();
	        map.put("ret", "-24");
	        data.add(map);
	      }else if (ret == -100) {
	        Map<String, String> map = new HashMap<String, String>();
	        map.put("ret", "-100");
	        data.add(map);
	      }else if (ret == 100) {
	    	Map<String, String> map = new HashMap<String, String>();
	    	map.put("ret", "100");
	        data.add(map);
	      }
	    } catch (JSONException e) {
	      e.printStackTrace();
	    }
	    return data;
	  }
	/**
	 * This returns a single map rather than a list. An unknown ret code or a parse failure gives
	 * an empty map.
	 */
	public Map<String, String> CheckShopReg(){
	    Map<String, String> map = new HashMap<String, String>();
	    JSONObject jsonObject;
	    try {
	      jsonObject = new JSONObject(ResData);
	      int ret = jsonObject.getInt("ret");
	      if (ret == 0) {
	        // "ret" is stored before "msg" is read. When msg is absent, the exception leaves a map
	        // with ret "0" and no "msg" key.
	        map.put("ret", "0");
	        map.put("msg", jsonObject.getString("msg"));
	      }else if(ret == -24){
	        map.put("ret", "-24");
	      }else if(ret == -100){
	          map.put("ret", "-100");
	      }else if(ret == 100){
	    	  map.put("ret", "100");
	      }
	    } catch (JSONException e) {
	      e.printStackTrace();
	    }
		return map;

	}
	public List<Map<String, String>> getUserGroup(){
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		JSONObject jsonObject;// 创建JSONObject对象
		try {
			jsonObject = new JSONObject(ResData);
			// Without "ret", or with a code other than 0, -24 or 100, the result is empty. There
			// is no -100 branch here, so -100 also yields an empty list.
			if(jsonObject.has("ret")){
				int ret = jsonObject.getInt("ret");
				if(ret == 0){
					// If ret is 0 but "msg" is absent, the method returns an empty list, which
					// callers cannot tell apart from zero groups.
					if(jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null){
					JSONArray jsonArray=jsonObject.getJSONArray("msg");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("ret", "0");
						if(jsonObject1.has("id") && jsonObject1.getString("id") != null){
							map.put("id", jsonObject1.getString("id"));
						}else{
							map.put("id", "");
						}
						if(jsonObject1.has("name") && jsonObject1.getString("name") != null){
							map.put("name", jsonObject1.getString("name"));
						}else{
							map.put("name", "");
						}
						listdata.add(map);
					}
				  }
			    }
				else if(ret == -24){
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					listdata.add(map);
				}else if(ret == 100){
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "100");
					listdata.add(map);
				}
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdata;
	}
	public List<Map<String, String>> getBusinessRank(){
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		JSONObject jsonObject;// 创建JSONObject对象
		try {
			jsonObject = new JSONObject(ResData);
			if(jsonObject.has("ret")){
				int ret = jsonObject.getInt("ret");
				if(ret == 0){
					if(jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null){
					JSONArray jsonArray=jsonObject.getJSONArray("msg");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("ret", "0");
						if(jsonObject1.has("name") && jsonObject1.getString("name") != null){
							map.put("name", jsonObject1.getString("name"));
						}else{
							map.put("name", "");
						}
						if(jsonObject1.has("num") && jsonObject1.getString("num") != null){
							map.put("num", jsonObject1.getString("num"));
						}else{
							map.put("num", "");
						}
						if(jsonObject1.has("typeName") && jsonObject1.getString("typeName") != null){
							map.put("typeName", jsonObject1.getString("typeName"));
						}else{
							map.put("typeName", "");
						}
						if(jsonObject1.has("userid") && jsonObject1.getString("userid") != null){
							map.put("userid", jsonObject1.getString("userid"));
						}else{
							map.put("userid", "");
						}
						if(jsonObject1.has("username") && jsonObject1.getString("username") != null){
							map.put("username", jsonObject1.getString("username"));
						}else{
							map.put("username", "");
						}
						listdata.add(map);
					}
				  }
			    }
				else if(ret == -24){
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					listdata.add(map);
				}else if(ret == 100){
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "100");
					listdata.add(map);
				}
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdata;
	}
	/**
	 * This builds a three-level tree: each department holds its groups, and each group holds its
	 * users as maps keyed userId and userName.
	 */
	public List<SignDepGrPerModel> getSignDepartment(){
		List<SignDepGrPerModel> theList = new ArrayList<SignDepGrPerModel>();
		JSONObject jsonObject;// 创建JSONObject对象
		try {
			jsonObject = new JSONObject(ResData);
			if(jsonObject.has("ret")){
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if(jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null){
						JSONArray jsonArray=jsonObject.getJSONArray("msg");
						for (int i = 0; i < jsonArray.length(); i++) {
							SignDepGrPerModel signDepGrPerModel = new SignDepGrPerModel();
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							// These reads have no has() guards. Any missing id, name, group or
							// users key throws, which discards the department in progress and all
							// later ones; earlier departments stay in the list.
							String departmentID = jsonObject1.getString("id");
							String departmentName = jsonObject1.getString("name");
							JSONArray groupJsonArr = jsonObject1.getJSONArray("group");
							List<SignGrPerModel> data_list = new ArrayList<SignGrPerModel>();
							for (int s = 0; s < groupJsonArr.length(); s++) {
								SignGrPerModel signGrPerModel = new SignGrPerModel();
								JSONObject jsonObject2 = groupJsonArr.getJSONObject(s);
								String groupID = jsonObject2.getString("id");
								String groupName = jsonObject2.getString("name");
								JSONArray usersArr = jsonObject2.getJSONArray("users");
								List<Map<String, String>> userData = new ArrayList<Map<String, String>>();
								for (int j = 0; j < usersArr.length(); j++) {
									Map<String, String> data = new HashMap<String, String>();
									JSONObject jsonObject3 = usersArr.getJSONObject(j);
									String userId = jsonObject3.getString("id");
									String userName = jsonObject3.getString("name");
									data.put("userId", userId);
									data.put("userName", userName);
									userData.add(data);
								}
								signGrPerModel.setGroupId(groupID);
								signGrPerModel.setGroupName(groupName);
								signGrPerModel.setData(userData);
								data_list.add(signGrPerModel);
							}
							signDepGrPerModel.setDepartmentId(departmentID);
							signDepGrPerModel.setDepartmentName(departmentName);
							signDepGrPerModel.setData(data_list);
							// Success entries carry ret "0" on the model itself. Error entries are
							// bare models with only ret set.
							signDepGrPerModel.setRet("0");
							theList.add(signDepGrPerModel);
						}
					}
				} else if (ret == -24) {
					SignDepGrPerModel signDepGrPerModel = new SignDepGrPerModel();
					signDepGrPerModel.setRet("-24");
					theList.add(signDepGrPerModel);
				} else if (ret == 100) {
					SignDepGrPerModel signDepGrPerModel = new SignDepGrPerModel();
					signDepGrPerModel.setRet("100");
					theList.add(signDepGrPerModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return theList;
	}
	/**
	 * Each success row holds ret "0" plus ten fields, and any absent field defaults to an empty
	 * string.
	 */
	public List<Map<String, String>> getAllLoctionData(){
		List<Map<String, String>> theList = new ArrayList<Map<String, String>>();
		JSONObject jsonObject;// 创建JSONObject对象
		try {
			jsonObject = new JSONObject(ResData);
			if(jsonObject.has("ret")){
				int ret = jsonObject.getInt("ret");
				if(ret == 0){
					if(jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null){
						JSONArray jsonArray=jsonObject.getJSONArray("msg");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("ret", "0");
							if(jsonObject1.has("locationdate") && jsonObject1.getString("locationdate") != null){
								map.put("locationdate", jsonObject1.getString("locationdate"));
							}else{
								map.put("locationdate", "");
							}
							if(jsonObject1.has("shopName") && jsonObject1.getString("shopName") != null){
								map.put("shopName", jsonObject1.getString("shopName"));
							}else{
								map.put("shopName", "");
							}
							if(jsonObject1.has("shopLongitude") && jsonObject1.getString("shopLongitude") != null){
								map.put("shopLongitude", jsonObject1.getString("shopLongitude"));
							}else{
								map.put("shopLongitude", "");
							}
							if(jsonObject1.has("shopLatitude") && jsonObject1.getString("shopLatitude") != null){
								map.put("shopLatitude", jsonObject1.getString("shopLatitude"));
							}else{
								map.put("shopLatitude", "");
							}
							if(jsonObject1.has("longitude") && jsonObject1.getString("longitude") != null){
								map.put("longitude", jsonObject1.getString("longitude"));
							}else{
								map.put("longitude", "");
							}
							if(jsonObject1.has("latitude") && jsonObject1.getString("latitude") != null){
								map.put("latitude", jsonObject1.getString("latitude"));
							}else{
								map.put("latitude", "");
							}
							if(jsonObject1.has("shop_ip") && jsonObject1.getString("shop_ip") != null){
								map.put("shop_ip", jsonObject1.getString("shop_ip"));
							}else{
								map.put("shop_ip", "");
							}
							if(jsonObject1.has("user") && jsonObject1.getString("user") != null){
								map.put("user", jsonObject1.getString("user"));
							}else{
								map.put("user", "");
							}
							if(jsonObject1.has("belong") && jsonObject1.getString("belong") != null){
								map.put("belong", jsonObject1.getString("belong"));
							}else{
								map.put("belong", "");
							}
							if(jsonObject1.has("isOk") && jsonObject1.getString("isOk") != null){
								map.put("isOk", jsonObject1.getString("isOk"));
							}else{
								map.put("isOk", "");
							}
							theList.add(map);
						}
					}
				}
				else if(ret == -24){
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					theList.add(map);
				}else if(ret == 100){
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "100");
					theList.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return theList;
	}
	/**
	 * Each row is a positional list of five strings in the order time, user, name, belong,
	 * reasonable. Every branch adds exactly one entry per column, so indexes stay aligned across
	 * rows.
	 */
	public ArrayList<ArrayList<String>> getAllLoctionDataNew(){
		ArrayList<ArrayList<String>> theList = new ArrayList<ArrayList<String>>();
		JSONObject jsonObject;// 创建JSONObject对象
		try {
			jsonObject = new JSONObject(ResData);
			if(jsonObject.has("ret")){
				int ret = jsonObject.getInt("ret");
				// Only ret 0 is handled. Error codes produce an empty list with no marker row,
				// unlike the map-based parsers.
				if(ret == 0){
					if(jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null){
						JSONArray jsonArray=jsonObject.getJSONArray("msg");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							ArrayList<String> list = new ArrayList<String>();
							if(jsonObject1.has("time") && jsonObject1.getString("time") != null){
								// time passes through TheUtils.timet3 before it is stored; the
								// other columns are stored as read.
								list.add(TheUtils.timet3(jsonObject1.getString("time")));
							}else{
								list.add("");
							}
							if(jsonObject1.has("user") && jsonObject1.getString("user") != null){
								list.add(jsonObject1.getString("user"));
							}else{
								list.add("");
							}
							if(jsonObject1.has("name") && jsonObject1.getString("name") != null){
								list.add(jsonObject1.getString("name"));
							}else{
								list.add("");
							}
							if(jsonObject1.has("belong") && jsonObject1.getString("belong") != null){
								// belong "1" and "2" map to the two labels, and any other present
								// value becomes "其他". An absent belong stays empty.
								if("1".equals(jsonObject1.getString("belong"))){
									list.add("采购商");
								}else if("2".equals(jsonObject1.getString("belong"))){
									list.add("供货商");
								}else{
									list.add("其他");
								}
							}else{
								list.add("");
							}
							if(jsonObject1.has("reasonable") && jsonObject1.getString("reasonable") != null){
								// An empty reasonable is replaced with "新增或跟进", while an absent
								// one stays empty.
								if("".equals(jsonObject1.getString("reasonable"))){
									list.add("新增或跟进");
								}else{
									list.add(jsonObject1.getString("reasonable"));
								}
							}else{
								list.add("");
							}
							theList.add(list);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return theList;
	}
    public ArrayList<ArrayList<String>> getSignHistoryDownLoad (){
        ArrayList<ArrayList<String>> theList = new ArrayList<ArrayList<String>>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(ResData);
            if(jsonObject.has("ret")){
                int ret = jsonObject.getInt("ret");
                if(ret == 0){
                    if(!jsonObject.has("msg") || jsonObject.getJSONArray("msg")==null){
                        return theList;
                    }
                    JSONArray jsonArray=jsonObject.getJSONArray("msg");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return theList;
    }
    /**
     * Each entry holds department_name and data, a list of SignHistoryModel. Success entries have
     * no "ret" key; only the -24 entry does.
     */
    public List<Map<String, Object>> getSignHistoryNewCity (){
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(ResData);
            if(jsonObject.has("ret")){
                if(jsonObject.getInt("ret") == 0){
                    // msg is read without a has() check, so a missing array throws and the method
                    // returns an empty list.
                    JSONArray msg = jsonObject.getJSONArray("msg");
                    for (int i = 0; i < msg.length(); i++) {       //遍历第一个json数组
                        Map<String, Object> map = new HashMap<String, Object>();
                        JSONObject jsonObject1 = msg.getJSONObject(i);
                        String department_name = jsonObject1.getString("department_name");
                        JSONArray sirn = jsonObject1.getJSONArray("sirn");
                        List<SignHistoryModel> list = new ArrayList<SignHistoryModel>();
                        for (int j = 0; j < sirn.length(); j++) {   //遍历第二个json数组
                            JSONObject jsonObject2 = sirn.getJSONObject(j);
                            String id = jsonObject2.getString("id");
                            String type = jsonObject2.getString("type");
                            String time = jsonObject2.getString("time");
                            String user_name = jsonObject2.getString("user_name");
                            // Each record keeps its own department_name, separate from the outer
                            // group's name read above.
                            String department= jsonObject2.getString("department_name");
                            SignHistoryModel signHistoryModel = new SignHistoryModel();
                            signHistoryModel.setId(id);
                            signHistoryModel.setType(type);
                            signHistoryModel.setTime(time);
                            signHistoryModel.setUser_name(user_name);
                            signHistoryModel.setDepartment(department);
                            list.add(signHistoryModel);
                        }
                        map.put("department_name",department_name);
                        map.put("data",list);
                        data.add(map);
                    }
                }else if(jsonObject.getInt("ret") == -24){
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("ret","-24");
                    data.add(map);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
	public List<Map<String, String>> getDepartmentListhr(){
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			// ret is read without has(), so a missing ret throws and the method returns an empty
			// list. The value is parsed again for each branch tested.
			if(jsonObject.getInt("ret") == 0){
				if(jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null){
					JSONArray msg = jsonObject.getJSONArray("msg");
					for (int i = 0; i < msg.length(); i++) {
						JSONObject jsonObject1 = msg.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("ret", "0");
						if(jsonObject1.has("id") && jsonObject1.getString("id") != null){
							map.put("id", jsonObject1.getString("id"));
						}else{
							map.put("id", "");
						}
						if(jsonObject1.has("name") && jsonObject1.getString("name") != null){
							map.put("name", jsonObject1.getString("name"));
						}else{
							map.put("name", "");
						}
						if(jsonObject1.has("domain_id") && jsonObject1.getString("domain_id") != null){
							map.put("domain_id", jsonObject1.getString("domain_id"));
						}else{
							map.put("domain_id", "");
						}
						if(jsonObject1.has("company") && jsonObject1.getString("company") != null){
							map.put("company", jsonObject1.getString("company"));
						}else{
							map.put("company", "");
						}
						data.add(map);
					}
				}

			}else if (jsonObject.getInt("ret") == 100) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "100");
				data.add(map);
			}else if(jsonObject.getInt("ret") == -24){
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				data.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

    /**
     * 注册账号
     */
    public Map<String, String> doRegister() {
        // The map holds ret "0", "-24" or "100" (the last with msg). Any other ret, a missing ret,
        // or text that is not a JSON object gives an empty map, because JSONException is only
        // printed.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == 100) {
                map.put("ret", "100");
                // Here ret is put before msg is read. A 100 response without msg therefore returns
                // a map holding ret "100" and no msg key.
                map.put("msg", jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // The exception is printed, not rethrown. Callers see an empty or partly filled map
            // and cannot tell a parse failure from an unlisted ret.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取根部门
     */
    public List<Map<String, Object>> getRegAllDepartment() {
        // Success gives one map per department. Errors give a single map holding only ret. An
        // empty msg array also gives an empty list, the same result as a parse failure.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                // msg is read without a has() check. A ret 0 response lacking a msg array throws,
                // and the list returns empty, the same as when the text does not parse.
                JSONArray msg = jsonObject.getJSONArray("msg");
                for (int i = 0; i < msg.length(); i++) {
                    JSONObject jsonObject2 = msg.getJSONObject(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Every row repeats ret "0", so a caller can read the outcome from the first
                    // element without a separate status value.
                    map.put("ret", "0");
                    if (jsonObject2.has("id") && jsonObject2.getString("id") != null) {
                        map.put("id", jsonObject2.getString("id"));
                    } else {
                        map.put("id", "");
                    }
                    if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                        map.put("name", jsonObject2.getString("name"));
                    } else {
                        map.put("name", "");
                    }
                    if (jsonObject2.has("is_select") && jsonObject2.getString("is_select") != null) {
                        map.put("is_select", jsonObject2.getString("is_select"));
                    } else {
                        map.put("is_select", "0");
                    }
                    if (jsonObject2.has("company") && jsonObject2.getString("company") != null) {
                        map.put("company", jsonObject2.getString("company"));
                    } else {
                        map.put("company", "");
                    }
                    if (jsonObject2.has("childs")) {
                        JSONArray childs = jsonObject2.getJSONArray("childs");
                        List<ChildData> childDatas = new ArrayList<ChildData>();
                        // Each child object becomes one ChildData whose id, name and tag default
                        // to "" when missing. An empty childs array gives an empty list, not "".
                        for (int j = 0; j < childs.length(); j++) {
                            JSONObject json = childs.getJSONObject(j);
                            ChildData childData = new ChildData();
                            if (json.has("id") && json.getString("id") != null) {
                                childData.setChilidId(json.getString("id"));
                            } else {
                                childData.setChilidId("");
                            }
                            if (json.has("name") && json.getString("name") != null) {
                                childData.setName(json.getString("name"));
                            } else {
                                childData.setName("");
                            }
                            if (json.has("is_select") && json.getString("is_select") != null) {
                                childData.setTag(json.getString("is_select"));
                            } else {
                                childData.setTag("");
                            }
                            childDatas.add(childData);
                        }
                        map.put("child", childDatas);
                    } else {
                        map.put("child", "");
                    }

                    // A row is added only after all its fields and children are read. An exception
                    // in a later row leaves the earlier rows in the returned list.
                    data.add(map);
                }
            } else if (ret == -24) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ret", "-24");
                data.add(map);
            } else if (ret == 100) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Unlike doRegister, a 100 response here keeps no msg, only the code.
                map.put("ret", "100");
                data.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * 获取部门
     */
    public List<Map<String, String>> getCityDepartmentList() {
        // Possible results: ret 0 rows of user fields, ret 28 rows of ids, or a single row for 100
        // or -24. Any other ret, or a missing ret, gives an empty list.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            // Unlike the other methods, a response without "ret" is checked here. It gives an
            // empty list without going through the catch.
            if (jsonObject.has("ret")) {
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // msg must be an array. An object or a string there throws, and the list comes
                    // back empty.
                    if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                        JSONArray msgJa = jsonObject.getJSONArray("msg");
                        for (int i = 0; i < msgJa.length(); i++) {
                            JSONObject jsonObject2 = msgJa.getJSONObject(i);
                            map = new HashMap<String, String>();
                            map.put("ret", "0");
                            // Fields missing from a row are stored as "", so every success row has
                            // these keys even when the server omits them.
                            if (jsonObject2.has("id") && jsonObject2.getString("id") != null) {
                                map.put("id", jsonObject2.getString("id"));
                            } else {
                                map.put("id", "");
                            }
                            //username
                            if (jsonObject2.has("username") && jsonObject2.getString("username") != null) {
                                map.put("username", jsonObject2.getString("username"));
                            } else {
                                map.put("username", "");
                            }
                            //password
                            if (jsonObject2.has("password") && jsonObject2.getString("password") != null) {
                                map.put("password", jsonObject2.getString("password"));
                            } else {
                                map.put("password", "");
                            }
                            //name
                            if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                                map.put("name", jsonObject2.getString("name"));
                            } else {
                                map.put("name", "");
                            }
                            //phone
                            if (jsonObject2.has("phone") && jsonObject2.getString("phone") != null) {
                                map.put("phone", jsonObject2.getString("phone"));
                            } else {
                                map.put("phone", "");
                            }
                            //group_id
                            if (jsonObject2.has("group_id") && jsonObject2.getString("group_id") != null) {
                                map.put("group_id", jsonObject2.getString("group_id"));
                            } else {
                                map.put("group_id", "");
                            }
                            //department_id
                            if (jsonObject2.has("department_id") && jsonObject2.getString("department_id") != null) {
                                map.put("department_id", jsonObject2.getString("department_id"));
                            } else {
                                map.put("department_id", "");
                            }
                            // rank
                            if (jsonObject2.has("rank") && jsonObject2.getString("rank") != null) {
                                map.put("rank", jsonObject2.getString("rank"));
                            } else {
                                map.put("rank", "");
                            }

                            //lever
                            if (jsonObject2.has("lever") && jsonObject2.getString("lever") != null) {
                                map.put("lever", jsonObject2.getString("lever"));
                            } else {
                                map.put("lever", "");
                            }
                            //item_name
                            if (jsonObject2.has("item_name") && jsonObject2.getString("item_name") != null) {
                                map.put("item_name", jsonObject2.getString("item_name"));
                            } else {
                                map.put("item_name", "");
                            }
                            //domain_id
                            if (jsonObject2.has("domain_id") && jsonObject2.getString("domain_id") != null) {
                                map.put("domain_id", jsonObject2.getString("domain_id"));
                            } else {
                                map.put("domain_id", "");
                            }
                            //company_categroy_id
                            if (jsonObject2.has("company_categroy_id") && jsonObject2.getString("company_categroy_id") != null) {
                                map.put("company_categroy_id", jsonObject2.getString("company_categroy_id"));
                            } else {
                                map.put("company_categroy_id", "");
                            }
                            // group
                            if (jsonObject2.has("group") && jsonObject2.getString("group") != null) {
                                // groupid and groupname are put only when the row has a "group"
                                // key. Without it the map lacks both keys rather than holding "",
                                // so callers get null from get().
                                JSONObject itemJo = jsonObject2.getJSONObject("group");
                                //id
                                if (itemJo.has("id") && itemJo.getString("id") != null) {
                                    map.put("groupid", itemJo.getString("id"));
                                } else {
                                    map.put("groupid", "");
                                }
                                //name
                                if (itemJo.has("name") && itemJo.getString("name") != null) {
                                    map.put("groupname", itemJo.getString("name"));
                                } else {
                                    map.put("groupname", "");
                                }

                            }
                            // The row is added only after every field is read. A failing field
                            // drops this row and all later rows but keeps earlier ones.
                            data.add(map);
                        }
                    }
                } else if (ret == 100) {
                    // The map is added to data only after msg is read. A 100 response without msg
                    // therefore yields an empty list.
                    map = new HashMap<String, String>();
                    map.put("ret", "100");
                    map.put("msg", jsonObject.getString("msg"));
                    data.add(map);
                } else if (ret == 28) {
                    // The ret 28 branch also requires msg to be an array. Otherwise the list comes
                    // back empty.
                    if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                        JSONArray msgJa = jsonObject.getJSONArray("msg");
                        for (int i = 0; i < msgJa.length(); i++) {
                            JSONObject json = msgJa.getJSONObject(i);
                            map = new HashMap<String, String>();
                            // ret 28 rows carry only ret, department_id, domain_id and
                            // company_categroy_id. Code reading them must not expect id, name or
                            // the other user fields.
                            map.put("ret", "28");
                            //department_id
                            if (json.has("department_id") && json.getString("department_id") != null) {
                                map.put("department_id", json.getString("department_id"));
                            } else {
                                map.put("department_id", "");
                            }
                            //domain_id
                            if (json.has("domain_id") && json.getString("domain_id") != null) {
                                map.put("domain_id", json.getString("domain_id"));
                            } else {
                                map.put("domain_id", "");
                            }
                            //company_categroy_id
                            if (json.has("company_categroy_id") && json.getString("company_categroy_id") != null) {
                                map.put("company_categroy_id", json.getString("company_categroy_id"));
                            } else {
                                map.put("company_categroy_id", "");
                            }
                            data.add(map);
                        }
                    }

                } else if (ret == -24) {
                    map = new HashMap<String, String>();
                    map.put("ret", "-24");
                    data.add(map);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获得部门用户信息
     */
    public List<Map<String, String>> getUserList() {
        // Success rows carry ret "0". A 100 response gives one row with msg and ret, and -24 gives
        // one row with ret only. Other codes give an empty list.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.has("ret")) {
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    // msg must be an array. A ret 0 response without it returns an empty list, not
                    // a row.
                    if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                        JSONArray msgJa = jsonObject.getJSONArray("msg");
                        for (int i = 0; i < msgJa.length(); i++) {
                            JSONObject jsonObject2 = msgJa.getJSONObject(i);
                            map = new HashMap<String, String>();
                            map.put("ret", "0");
                            if (jsonObject2.has("id") && jsonObject2.getString("id") != null) {
                                map.put("id", jsonObject2.getString("id"));
                            } else {
                                map.put("id", "");
                            }
                            //username
                            if (jsonObject2.has("username") && jsonObject2.getString("username") != null) {
                                map.put("username", jsonObject2.getString("username"));
                            } else {
                                map.put("username", "");
                            }
                            //password
                            if (jsonObject2.has("password") && jsonObject2.getString("password") != null) {
                                map.put("password", jsonObject2.getString("password"));
                            } else {
                                map.put("password", "");
                            }
                            //name
                            if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                                map.put("name", jsonObject2.getString("name"));
                            } else {
                                map.put("name", "");
                            }
                            //phone
                            if (jsonObject2.has("phone") && jsonObject2.getString("phone") != null) {
                                map.put("phone", jsonObject2.getString("phone"));
                            } else {
                                map.put("phone", "");
                            }
                            //department_id
                            if (jsonObject2.has("department_id") && jsonObject2.getString("department_id") != null) {
                                map.put("department_id", jsonObject2.getString("department_id"));
                            } else {
                                map.put("department_id", "");
                            }
                            //group_id
                            if (jsonObject2.has("group_id") && jsonObject2.getString("group_id") != null) {
                                map.put("group_id", jsonObject2.getString("group_id"));
                            } else {
                                map.put("group_id", "");
                            }
                            // rank
                            if (jsonObject2.has("rank") && jsonObject2.getString("rank") != null) {
                                map.put("rank", jsonObject2.getString("rank"));
                            } else {
                                map.put("rank", "");
                            }
                            //lever
                            if (jsonObject2.has("lever") && jsonObject2.getString("lever") != null) {
                                map.put("lever", jsonObject2.getString("lever"));
                            } else {
                                map.put("lever", "");
                            }
                            //item_name
                            if (jsonObject2.has("item_name") && jsonObject2.getString("item_name") != null) {
                                map.put("item_name", jsonObject2.getString("item_name"));
                            } else {
                                map.put("item_name", "");
                            }
                            //domain_id
                            if (jsonObject2.has("domain_id") && jsonObject2.getString("domain_id") != null) {
                                map.put("domain_id", jsonObject2.getString("domain_id"));
                            } else {
                                map.put("domain_id", "");
                            }
                            // group
                            if (jsonObject2.has("group") && jsonObject2.getString("group") != null) {
                                // As in getCityDepartmentList, rows without "group" have no
                                // groupid or groupname key at all.
                                JSONObject itemJo = jsonObject2.getJSONObject("group");
                                //id
                                if (itemJo.has("id") && itemJo.getString("id") != null) {
                                    map.put("groupid", itemJo.getString("id"));
                                } else {
                                    map.put("groupid", "");
                                }
                                //name
                                if (itemJo.has("name") && itemJo.getString("name") != null) {
                                    map.put("groupname", itemJo.getString("name"));
                                } else {
                                    map.put("groupname", "");
                                }

                            }

                            data.add(map);
                        }
                    }
                } else if (ret == 100) {
                    // data.add comes after the msg read, so a missing msg yields an empty list
                    // whatever the order of the two puts.
                    map = new HashMap<String, String>();
                    map.put("msg", jsonObject.getString("msg"));
                    map.put("ret", "100");
                    data.add(map);
                } else if (ret == -24) {
                    map = new HashMap<String, String>();
                    map.put("ret", "-24");
                    data.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 查询所有用户组
     */
    public List<Map<String, String>> getGroupInfo() {
        // Each row holds only ret, id and name. A 100 or -24 response gives one row with only ret
        // and no msg.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(ResData);

            // ret is read again in each else-if. A missing ret throws on the first read, so the
            // result is an empty list.
            if (jsonObject.getInt("ret") == 0) {
                if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                    JSONArray msgJa = jsonObject.getJSONArray("msg");
                    for (int i = 0; i < msgJa.length(); i++) {
                        JSONObject jsonObject2 = msgJa.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("ret", "0");
                        if (jsonObject2.has("id") && jsonObject2.getString("id") != null) {
                            map.put("id", jsonObject2.getString("id"));
                        } else {
                            map.put("id", "");
                        }
                        //name
                        if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                            map.put("name", jsonObject2.getString("name"));
                        } else {
                            map.put("name", "");
                        }
                        data.add(map);
                    }
                }
            } else if (jsonObject.getInt("ret") == 100) {
                map = new HashMap<String, String>();
                map.put("ret", "100");
                data.add(map);
            } else if (jsonObject.getInt("ret") == -24) {
                map = new HashMap<String, String>();
                map.put("ret", "-24");
                data.add(map);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 添加部门
     */
    public Map<String, String> doAddDepartment() {
        // The result map holds ret and, on success, depart_id taken from the msg object. On 100 it
        // holds msg instead.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
                // ret "0" is already in the map at this point. If msg is not an object or lacks
                // depart_id, the caught exception leaves ret "0" without depart_id, so a success
                // map may lack depart_id.
                JSONObject json = jsonObject.getJSONObject("msg");
                String depart_id = json.getString("depart_id");
                map.put("depart_id", depart_id);
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == 100) {
                map.put("ret", "100");
                map.put("msg", jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 上传用户数据
     */
    public Map<String, String> uploadUserInfo() {
        // This method and the two below also accept ret -100 and return it as "-100". The earlier
        // single-map methods return an empty map for that code.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                // msg is read before ret is put. A 100 response without msg therefore ends in the
                // catch with an empty map, the same result as a parse failure. Swapping the two
                // lines would leave ret "100" with no msg key.
                map.put("msg", jsonObject.getString("msg"));
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 删除部门
     */
    public Map<String, String> delDepartment() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                // Same order as in uploadUserInfo: a missing msg on a 100 response leaves the map
                // empty.
                map.put("msg", jsonObject.getString("msg"));
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 新增用户
     */
    public Map<String, String> getAddUserNew() {
        // Outcomes match uploadUserInfo: "0", "-24", "-100", or "100" with msg. Other codes give
        // an empty map.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                map.put("ret", "0");
            } else if (ret == -24) {
                map.put("ret", "-24");
            } else if (ret == -100) {
                map.put("ret", "-100");
            } else if (ret == 100) {
                // msg is read before ret is put. A 100 response without msg gives an empty map,
                // not a map holding only ret "100".
                map.put("msg", jsonObject.getString("msg"));
                map.put("ret", "100");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获得地区
     */
    public ArrayList<Map<String, String>> getProData() {
        // The method returns ArrayList rather than List, unlike the other list methods. A 100
        // response carries no msg here.
        ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.getInt("ret") == 0) {

                JSONArray msgJa = jsonObject.getJSONArray("msg");

                for (int i = 0; i < msgJa.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    JSONObject jsonObject2 = msgJa.getJSONObject(i);
                    // region_id and local_name are required. A row missing either one throws, and
                    // parsing stops with only the rows before it in the list.
                    String region_id = jsonObject2.getString("region_id");
                    String local_name = jsonObject2.getString("local_name");
                    map.put("region_id", region_id);
                    map.put("local_name", local_name);
                    // ret is put last, so a row that fails on region_id or local_name is never
                    // added.
                    map.put("ret", "0");
                    data.add(map);
                }
            } else if (jsonObject.getInt("ret") == -24) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ret", "-24");
                data.add(map);
            } else if (jsonObject.getInt("ret") == 100) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("ret", "100");
                data.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 查询订单所属商家列表
     */
    public List<Map<String, String>> getSupplierListOrder() {
        // Rows hold the five company and goods fields, each defaulting to "" when missing. A 100
        // response gives one row with ret and msg.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.getInt("ret") == 0) {
                if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                    JSONArray msgJa = jsonObject.getJSONArray("msg");
                    for (int i = 0; i < msgJa.length(); i++) {
                        JSONObject jsonObject2 = msgJa.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("ret", "0");
                        //company_id
                        if (jsonObject2.has("company_id") && jsonObject2.getString("company_id") != null) {
                            map.put("company_id", jsonObject2.getString("company_id"));
                        } else {
                            map.put("company_id", "");
                        }
                        //goods_id
                        if (jsonObject2.has("goods_id") && jsonObject2.getString("goods_id") != null) {
                            map.put("goods_id", jsonObject2.getString("goods_id"));
                        } else {
                            map.put("goods_id", "");
                        }
                        //member_id
                        if (jsonObject2.has("member_id") && jsonObject2.getString("member_id") != null) {
                            map.put("member_id", jsonObject2.getString("member_id"));
                        } else {
                            map.put("member_id", "");
                        }
                        //company_name
                        if (jsonObject2.has("company_name") && jsonObject2.getString("company_name") != null) {
                            map.put("company_name", jsonObject2.getString("company_name"));
                        } else {
                            map.put("company_name", "");
                        }
                        //company_address
                        if (jsonObject2.has("company_address") && jsonObject2.getString("company_address") != null) {
                            map.put("company_address", jsonObject2.getString("company_address"));
                        } else {
                            map.put("company_address", "");
                        }
                        data.add(map);
                    }
                }
            } else if (jsonObject.getInt("ret") == 100) {
                map = new HashMap<String, String>();
                map.put("ret", "100");
                // ret is put before msg is read, but data.add comes after, so a missing msg still
                // yields an empty list.
                map.put("msg", jsonObject.getString("msg"));
                data.add(map);
            } else if (jsonObject.getInt("ret") == -24) {
                map = new HashMap<String, String>();
                map.put("ret", "-24");
                data.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 查询状态列表
     */
    public List<Map<String, String>> getStatus() {
        // Rows hold status and name. A 100 response here keeps no msg, only the code.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(ResData);
            if (jsonObject.getInt("ret") == 0) {
                if (jsonObject.has("msg") && jsonObject.getJSONArray("msg") != null) {
                    JSONArray msgJa = jsonObject.getJSONArray("msg");
                    for (int i = 0; i < msgJa.length(); i++) {
                        JSONObject jsonObject2 = msgJa.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("ret", "0");
                        //status
                        if (jsonObject2.has("status") && jsonObject2.getString("status") != null) {
                            map.put("status", jsonObject2.getString("status"));
                        } else {
                            // A missing status defaults to "0" rather than "", unlike the other
                            // fields.
                            map.put("status", "0");
                        }
                        //name
                        if (jsonObject2.has("name") && jsonObject2.getString("name") != null) {
                            map.put("name", jsonObject2.getString("name"));
                        } else {
                            map.put("name", "");
                        }
                        data.add(map);
                    }
                }
            } else if (jsonObject.getInt("ret") == 100) {
                map = new HashMap<String, String>();
                map.put("ret", "100");
                data.add(map);
            } else if (jsonObject.getInt("ret") == -24) {
                map = new HashMap<String, String>();
                map.put("ret", "-24");
                data.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

	/**
	 * 解析三级联动获取的上级与下级结果
	 */
	
	
	public ArrayList<ArrayList<Map<String, String>>> getCityData() {
		// Returns one inner list per "msg" entry, in input order. For example, two entries with 3
		// and 5 regions give an outer list of size 2 with inner sizes 3 and 5. A missing
		// "region_id" or "local_name" throws, and the remaining entries are dropped.
		ArrayList<ArrayList<Map<String, String>>> data = new ArrayList<ArrayList<Map<String, String>>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				JSONArray msg = jsonObject.getJSONArray("msg");
				for (int i = 0; i < msg.length(); i++) {
					JSONObject jsonObject1 = msg.getJSONObject(i);
					JSONArray regions = jsonObject1.getJSONArray("regions");
					ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();
					for (int s = 0; s < regions.length(); s++) {
						Map<String, String> map = new HashMap<String, String>();
						JSONObject jsonObject2 = regions.getJSONObject(s);
						String region_id = jsonObject2
								.getString("region_id");
						String local_name = jsonObject2
								.getString("local_name");
						map.put("region_id", region_id);
						map.put("local_name", local_name);
						// Every row carries "ret" as a string, so callers can tell data rows from
						// the single-map status results below.
						map.put("ret", "0");
						arrayList.add(map);
					}
					data.add(arrayList);
				}
			} else if (ret == 100) {
				// Status codes 100 and -24 produce one inner list holding a single map with only
				// "ret". Any other code returns an empty outer list.
				ArrayList<Map<String, String>> objects = new ArrayList<Map<String, String>>();
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "100");
				objects.add(map);
				data.add(objects);
			}else if(ret == -24){
				ArrayList<Map<String, String>> objects = new ArrayList<Map<String, String>>();
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				objects.add(map);
				data.add(objects);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * 获取下级部门和员工列表
	 */
	
		public List<Map<String, Object>> getChildDepartmentPeopleList() {
		// The map values are Objects because "users" holds either a List of UsersModel or an empty
		// string. Callers must check the type before casting.
		List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			// Without "ret" the method returns an empty list instead of throwing.
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("msg")&&jsonObject.getJSONArray("msg")!=null) {
						JSONArray jsonArray = jsonObject.getJSONArray("msg");
						for (int i = 0; i <jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i); 
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("ret", "0");
							// Absent fields fall back to an empty string, so every row has the
							// same keys.
							if (jsonObject1.has("id")&&jsonObject1.getString("id")!=null) {
								map.put("id", jsonObject1.getString("id"));
							}else {
								map.put("id", "");
							}
							if (jsonObject1.has("name")&&jsonObject1.getString("name")!=null) {
								map.put("name", jsonObject1.getString("name"));
							}else {
								map.put("name", "");
							}
							if (jsonObject1.has("users")) {
								 JSONArray users = jsonObject1.getJSONArray("users");
								 List<UsersModel> usersModels = new ArrayList<UsersModel>();
								 for (int j = 0; j < users.length(); j++) {
									 JSONObject jsonObject2 = users.getJSONObject(j);
									 UsersModel usersModel = new UsersModel();
									 if (jsonObject2.has("id")&&jsonObject2.getString("id")!=null) {
										 usersModel.setId(jsonObject2.getString("id"));
									}else {
										usersModel.setId("");
									}
									 if (jsonObject2.has("name")&&jsonObject2.getString("name")!=null) {
										 usersModel.setName(jsonObject2.getString("name"));
									}else {
										usersModel.setName("");
									}
									 if (jsonObject2.has("department_id")&&jsonObject2.getString("department_id")!=null) {
										 usersModel.setDepartment_id(jsonObject2.getString("department_id"));
									}else {
										usersModel.setDepartment_id("");
									}
									 if (jsonObject2.has("username")&&jsonObject2.getString("username")!=null) {
										 usersModel.setUsername(jsonObject2.getString("username"));
									}else {
										usersModel.setUsername("");
									}
									 if (jsonObject2.has("password")&&jsonObject2.getString("password")!=null) {
										 usersModel.setPassword(jsonObject2.getString("password"));
									}else {
										usersModel.setPassword("");
									}
									 if (jsonObject2.has("phone")&&jsonObject2.getString("phone")!=null) {
										 usersModel.setPhone(jsonObject2.getString("phone"));
									}else {
										usersModel.setPhone("");
									}
									 if (jsonObject2.has("domain_id")&&jsonObject2.getString("domain_id")!=null) {
										 usersModel.setDomain_id(jsonObject2.getString("domain_id"));
									}else {
										usersModel.setDomain_id("");
									}
									 
									 if (jsonObject2.has("group_id")&&jsonObject2.getString("group_id")!=null) {
										 usersModel.setGroup_id(jsonObject2.getString("group_id"));
									}else {
										usersModel.setGroup_id("");
									}
									 // The input key is "groupname", but it is stored through
									 // setGroup_name.
									 if (jsonObject2.has("groupname")&&jsonObject2.getString("groupname")!=null) {
										 usersModel.setGroup_name(jsonObject2.getString("groupname"));
									}else {
										usersModel.setGroup_name("");
									}
									 if (jsonObject2.has("rank")&&jsonObject2.getString("rank")!=null) {
										 usersModel.setRank(jsonObject2.getString("rank"));
									}else {
										usersModel.setRank("");
									}
									 if (jsonObject2.has("item_name")&&jsonObject2.getString("item_name")!=null) {
										 usersModel.setItem_name(jsonObject2.getString("item_name"));
									}else {
										usersModel.setItem_name("");
									}
									 usersModels.add(usersModel);
								}
								 // The list is stored even when "users" is an empty array. The
								 // empty-string fallback is used only when the key is absent.
								 map.put("users", usersModels);
							}else {
								map.put("users", "");
							}
							data.add(map);
						}
					}
				}else if (jsonObject.getInt("ret")==100) {
					Map<String, Object> map = new HashMap<String, Object>();
					// For code 100 the raw "msg" JSONArray is put into the map, not a converted
					// list.
					map.put("msg",  jsonObject.getJSONArray("msg"));
					map.put("ret", "100");
					data.add(map);
				}else if (jsonObject.getInt("ret")==-24) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("ret", "-24");
					data.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
			
		public List<Map<String, String>> getChildPeopleList() {
			// Here "msg" is a single department object, not an array. Each user row repeats that
			// department's id and name as "zhu_id" and "department".
			List<Map<String, String>> data = new ArrayList<Map<String,String>>();
			try {
				JSONObject jsonObject = new JSONObject(ResData);
				// A missing "ret" throws and is caught below, so the result is an empty list.
				if(jsonObject.getInt("ret") == 0) {
					if(jsonObject.has("msg")&&jsonObject.getJSONObject("msg")!=null){
					
					JSONObject msg = jsonObject.getJSONObject("msg");
					// "users" is required inside "msg". If it is absent, the exception ends
					// parsing with no rows.
					JSONArray users = msg.getJSONArray("users");
					for(int s = 0; s<users.length();s++){
						Map<String, String> map = new HashMap<String, String>();
						map.put("ret", "0");
						if (msg.has("id")&&msg.getString("id")!=null) {
							map.put("zhu_id", msg.getString("id"));
						}else {
							// In this method the department fallbacks and the "group_id" fallback
							// are "0", not an empty string. Callers comparing against "" will not
							// match them.
							map.put("zhu_id", "0");
						}
						if (msg.has("name")&&msg.getString("name")!=null) {
							map.put("department", msg.getString("name"));
						}else {
							map.put("department", "0");
						}
						JSONObject jsonObject2 = users.getJSONObject(s);
						if (jsonObject2.has("id")&&jsonObject2.getString("id")!=null) {
							map.put("id", jsonObject2.getString("id"));
						}else {
							map.put("id", "");
						}
						if (jsonObject2.has("username")&&jsonObject2.getString("username")!=null) {
							map.put("username", jsonObject2.getString("username"));
						}else {
							map.put("username", "");
						}
						if (jsonObject2.has("password")&&jsonObject2.getString("password")!=null) {
							map.put("password", jsonObject2.getString("password"));
						}else {
							map.put("password", "");
						}
						if (jsonObject2.has("name")&&jsonObject2.getString("name")!=null) {
							map.put("name", jsonObject2.getString("name"));
						}else {
							map.put("name", "");
						}
						if (jsonObject2.has("phone")&&jsonObject2.getString("phone")!=null) {
							map.put("phone", jsonObject2.getString("phone"));
						}else {
							map.put("phone", "");
						}
						if (jsonObject2.has("department_id")&&jsonObject2.getString("department_id")!=null) {
							map.put("department_id", jsonObject2.getString("department_id"));
						}else {
							map.put("department_id", "");
						}
						if (jsonObject2.has("domain_id")&&jsonObject2.getString("domain_id")!=null) {
							map.put("domain_id", jsonObject2.getString("domain_id"));
						}else {
							map.put("domain_id", "");
						}
						if (jsonObject2.has("group_id")&&jsonObject2.getString("group_id")!=null) {
							map.put("group_id", jsonObject2.getString("group_id"));
						}else {
							map.put("group_id", "0");
						}
						if (jsonObject2.has("groupname")&&jsonObject2.getString("groupname")!=null) {
							map.put("groupname", jsonObject2.getString("groupname"));
						}else {
							map.put("groupname", "");
						}
						if (jsonObject2.has("rank")&&jsonObject2.getString("rank")!=null) {
							map.put("rank", jsonObject2.getString("rank"));
						}else {
							map.put("rank", "");
						}
						if (jsonObject2.has("item_name")&&jsonObject2.getString("item_name")!=null) {
							map.put("item_name", jsonObject2.getString("item_name"));
						}else {
							map.put("item_name", "");
						}
						data.add(map);
					}
					}
				}else if (jsonObject.getInt("ret")==100) {
					Map<String, String> map = new HashMap<String, String>();
					// For code 100 the "msg" value is read as a string and stored under "msg".
					map.put("msg",  jsonObject.getString("msg"));
					map.put("ret", "100");
					data.add(map);
				}else if (jsonObject.getInt("ret")==-24) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					data.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return data;
		}
	
	/**
	 * 获取预存订单
	 */
	public List<Map<String, String>> getPrestorList() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			// Codes 0, -24, -100 and 100 are handled. Any other code yields an empty list.
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				if (jsonObject.has("msg")) {
					// The rows are read from "result", and this happens only when "msg" is also
					// present. A missing "result" throws, and the list comes back empty.
					JSONArray result = jsonObject.getJSONArray("result");
					for (int i = 0; i < result.length(); i++) {
						JSONObject jsonObject1 = result.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						// Each row is tagged "ret" = "0". The four order fields default to an
						// empty string when absent.
						map.put("ret", "0");
						if (jsonObject1.has("businessID")
								&& jsonObject1.getString("businessID") != null) {
							map.put("businessID",
									jsonObject1.getString("businessID"));
						} else {
							map.put("businessID", "");
						}
						if (jsonObject1.has("date")
								&& jsonObject1.getString("date") != null) {
							map.put("date", jsonObject1.getString("date"));
						} else {
							map.put("date", "");
						}
						if (jsonObject1.has("customerName")
								&& jsonObject1.getString("customerName") != null) {
							map.put("customerName",
									jsonObject1.getString("customerName"));
						} else {
							map.put("customerName", "");
						}
						if (jsonObject1.has("customer_type")
								&& jsonObject1.getString("customer_type") != null) {
							map.put("customer_type",
									jsonObject1.getString("customer_type"));
						} else {
							map.put("customer_type", "");
						}
						list.add(map);
					}
				}
			} else if (ret == -24) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				list.add(map);
			} else if (ret == -100) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-100");
				list.add(map);
			} else if (ret == 100) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "100");
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 获取单个预存订单
	 */

	public List<Map<String, String>> getPrestorItem() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			// Same status handling as getPrestorList. Rows come from "result", and there is no row
			// when "result" is absent.
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				if (jsonObject.has("result")) {
					JSONArray result = jsonObject.getJSONArray("result");
					for (int i = 0; i < result.length(); i++) {
						JSONObject jsonObject1 = result.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						// Every row gets all sixteen keys, with an empty string for absent fields.
						// Callers can read any key without a null check.
						map.put("ret", "0");
						if (jsonObject1.has("id")
								&& jsonObject1.getString("id") != null) {
							map.put("id",
									jsonObject1.getString("id"));
						} else {
							map.put("id", "");
						}
						if (jsonObject1.has("customer_name")
								&& jsonObject1.getString("customer_name") != null) {
							map.put("customer_name",
									jsonObject1.getString("customer_name"));
						} else {
							map.put("customer_name", "");
						}
						if (jsonObject1.has("customer_tel")
								&& jsonObject1.getString("customer_tel") != null) {
							map.put("customer_tel",
									jsonObject1.getString("customer_tel"));
						} else {
							map.put("customer_tel", "");
						}
						if (jsonObject1.has("customer_type")
								&& jsonObject1.getString("customer_type") != null) {
							map.put("customer_type",
									jsonObject1.getString("customer_type"));
						} else {
							map.put("customer_type", "");
						}
						if (jsonObject1.has("customer_source")
								&& jsonObject1.getString("customer_source") != null) {
							map.put("customer_source",
									jsonObject1.getString("customer_source"));
						} else {
							map.put("customer_source", "");
						}
						if (jsonObject1.has("customer_state")
								&& jsonObject1.getString("customer_state") != null) {
							map.put("customer_state",
									jsonObject1.getString("customer_state"));
						} else {
							map.put("customer_state", "");
						}
						if (jsonObject1.has("customer_priority")
								&& jsonObject1.getString("customer_priority") != null) {
							map.put("customer_priority",
									jsonObject1.getString("customer_priority"));
						} else {
							map.put("customer_priority", "");
						}
						// Coordinates are kept as the strings received. Parsing them into numbers
						// is left to the caller.
						if (jsonObject1.has("customer_longitude")
								&& jsonObject1.getString("customer_longitude") != null) {
							map.put("customer_longitude",
									jsonObject1.getString("customer_longitude"));
						} else {
							map.put("customer_longitude", "");
						}
						if (jsonObject1.has("customer_latitude")
								&& jsonObject1.getString("customer_latitude") != null) {
							map.put("customer_latitude",
									jsonObject1.getString("customer_latitude"));
						} else {
							map.put("customer_latitude", "");
						}
						if (jsonObject1.has("customer_photo_str")
								&& jsonObject1.getString("customer_photo_str") != null) {
							map.put("customer_photo_str",
									jsonObject1.getString("customer_photo_str"));
						} else {
							map.put("customer_photo_str", "");
						}
						if (jsonObject1.has("customer_business_title")
								&& jsonObject1.getString("customer_business_title") != null) {
							map.put("customer_business_title",
									jsonObject1.getString("customer_business_title"));
						} else {
							map.put("customer_business_title", "");
						}
						if (jsonObject1.has("customer_business_describe")
								&& jsonObject1
										.getString("customer_business_describe") != null) {
							map.put("customer_business_describe", jsonObject1
									.getString("customer_business_describe"));
						} else {
							map.put("customer_business_describe", "");
						}
						if (jsonObject1.has("staff_num")
								&& jsonObject1.getString("staff_num") != null) {
							map.put("staff_num",
									jsonObject1.getString("staff_num"));
						} else {
							map.put("staff_num", "");
						}
						if (jsonObject1.has("time")
								&& jsonObject1.getString("time") != null) {
							map.put("time", jsonObject1.getString("time"));
						} else {
							map.put("time", "");
						}
						if (jsonObject1.has("domain_id")
								&& jsonObject1.getString("domain_id") != null) {
							map.put("domain_id",
									jsonObject1.getString("domain_id"));
						} else {
							map.put("domain_id", "");
						}
						if (jsonObject1.has("customer_user")
								&& jsonObject1.getString("customer_user") != null) {
							map.put("customer_user",
									jsonObject1.getString("customer_user"));
						} else {
							map.put("customer_user", "");
						}
						list.add(map);
					}
				}
			} else if (ret == -24) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				list.add(map);
			} else if (ret == -100) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-100");
				list.add(map);
			} else if (ret == 100) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "100");
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}
	
	/*
	 * 按单个员工业绩统计排名解析
	 * */
	public List<Map<String, String>> getPerBusinessRankNew() {
		// Rows keep the order of the "msg" array. Nothing here sorts by "rank".
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			// Without "ret" the result is an empty list. Unhandled codes, including -100, also
			// give an empty list.
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("msg")&&jsonObject.getJSONArray("msg")!=null) {
						JSONArray jsonArray = jsonObject.getJSONArray("msg");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("ret", "0");
							if (jsonObject1.has("rank")
									&& jsonObject1.getString("rank") != null) {
								map.put("rank",
										jsonObject1.getString("rank"));
							} else {
								map.put("rank", "");
							}
							if (jsonObject1.has("num")
									&& jsonObject1.getString("num") != null) {
								map.put("num",
										jsonObject1.getString("num"));
							} else {
								map.put("num", "");
							}
							if (jsonObject1.has("typeName")
									&& jsonObject1.getString("typeName") != null) {
								map.put("typeName",
										jsonObject1.getString("typeName"));
							} else {
								map.put("typeName", "");
							}

							listdata.add(map);
						}
					}
				} else if (ret == -24) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					listdata.add(map);
				} else if (ret == 100) {
					Map<String, String> map = new HashMap<String, String>();
					// For code 100 the status map also carries the server's "msg" string.
					map.put("msg", jsonObject.getString("msg"));
					map.put("ret", "100");
					listdata.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdata;

	}

	/**
	 * 获取省份城市单位列表
	 */
	public ArrayList<Map<String, Object>> getPCCData() {
		// The result is a three-level tree: each province map holds a list of city maps, and each
		// city map holds a list of company maps.
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// A JSONException anywhere, such as a missing region_id or local_name, is caught below and
		// the provinces added before it are still returned; if the third province fails, the first
		// two come back.
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				if (jsonObject.has("msg")) {
					// If msg is not an array, getJSONArray throws and the caller gets the empty
					// list.
					if (jsonObject.getJSONArray("msg") != null) {
						JSONArray msg = jsonObject.getJSONArray("msg");
						for (int i = 0; i < msg.length(); i++) {
							Map<String, Object> map_pro = new HashMap<String, Object>();
							JSONObject jsonObject1 = msg.getJSONObject(i);
							String region_id_pro = jsonObject1
									.getString("region_id");
							String local_name_pro = jsonObject1
									.getString("local_name");
							// Stays empty, not null, when the province has no regions.
							ArrayList<Map<String, Object>> list_city = new ArrayList<Map<String, Object>>();
							if (jsonObject1.has("regions")) {
								if (jsonObject1.getJSONArray("regions") != null) {
									JSONArray regions = jsonObject1
											.getJSONArray("regions");
									for (int j = 0; j < regions.length(); j++) {
										Map<String, Object> map_city = new HashMap<String, Object>();
										JSONObject jsonObject2 = regions
												.getJSONObject(j);
										String local_name_city = jsonObject2
												.getString("local_name");
										String region_id_city = jsonObject2
												.getString("region_id");
										// Stays empty, not null, when the city has no company
										// array.
										ArrayList<Map<String, String>> list_company = new ArrayList<Map<String, String>>();
										if (jsonObject2.has("company")) {
											if (!(jsonObject2
													.getJSONArray("company") == null)) {
												JSONArray company = jsonObject2
														.getJSONArray("company");
												for (int k = 0; k < company
														.length(); k++) {
													Map<String, String> map_company = new HashMap<String, String>();
													JSONObject jsonObject3 = company
															.getJSONObject(k);
													String id_company = jsonObject3
															.getString("id");
													String name_company = jsonObject3
															.getString("name");
													// Company id and name are stored under region_id and
													// local_name, so provinces, cities and companies all
													// share these two keys; only province maps carry
													// ret.
													map_company.put(
															"region_id",
															id_company);
													map_company.put(
															"local_name",
															name_company);
													list_company
															.add(map_company);
												}

											}
										}
										map_city.put("local_name",
												local_name_city);
										map_city.put("region_id",
												region_id_city);
										map_city.put("list", list_company);
										list_city.add(map_city);
									}

								}
							}
							map_pro.put("region_id", region_id_pro);
							map_pro.put("local_name", local_name_pro);
							// ret is repeated in every province map; with ret 0 and an empty msg
							// array the list is empty, the same as for an unknown ret or a parse
							// failure.
							map_pro.put("ret", "0");
							map_pro.put("list", list_city);
							data.add(map_pro);
						}
					}
				}
			} else if (ret == -24) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ret", "-24");
				data.add(map);
			} else if (ret == 100) {// 数据请求失败
				Map<String, Object> map = new HashMap<String, Object>();
				// The fallback text is used only when a ret 100 reply carries no msg.
				if (jsonObject.has("msg")
						&& jsonObject.getString("msg") != null) {
					String msg = jsonObject.getString("msg");
					map.put("msg", msg);
				} else {
					map.put("msg", "数据请求失败");
				}
				map.put("ret", "100");
				data.add(map);
			}
		} catch (JSONException e) {
			// Errors are only printed; callers see them as an empty or shorter result.
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 部门列表
	 */
	public ArrayList<Map<String, String>> getDepartmentListNew() {
		ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			// ret is read again in each branch; a missing ret throws on the first read, so the
			// list comes back empty.
			if (jsonObject.getInt("ret") == 0) {
				JSONArray msg = jsonObject.getJSONArray("msg");
				for (int i = 0; i < msg.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jsonObject1 = msg.getJSONObject(i);
					String id = jsonObject1.getString("id");
					String name = jsonObject1.getString("name");
					map.put("id", id);
					map.put("name", name);
					map.put("ret", "0");
					data.add(map);
				}
			} else if (jsonObject.getInt("ret") == -24) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				data.add(map);
			} else if (jsonObject.getInt("ret") == 100) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "100");
				if (jsonObject.has("msg")
						&& jsonObject.getString("msg") != null) {
					map.put("msg", jsonObject.getString("msg"));
				} else {
					map.put("msg", "数据请求失败");
				}
				data.add(map);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 公司部门用户列表
	 */
	public List<Map<String, String>> getCompanyDepartmentUserList() {
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			// Without a ret key the list is returned empty and no exception is raised.
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("msg")) {
						if (jsonObject.getJSONArray("msg") != null) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("msg");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject1 = jsonArray
										.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("ret", "0");
								// Every row gets all four keys; an absent field becomes an empty
								// string, so readers of the row need no null check.
								if (jsonObject1.has("id")
										&& jsonObject1.getString("id") != null) {
									map.put("id",
											jsonObject1.getString("id"));
								} else {
									map.put("id", "");
								}
								if (jsonObject1.has("name")
										&& jsonObject1.getString("name") != null) {
									map.put("name", jsonObject1.getString("name"));
								} else {
									map.put("name", "");
								}
								if (jsonObject1.has("company")
										&& jsonObject1.getString("company") != null) {
									map.put("company",
											jsonObject1.getString("company"));
								} else {
									map.put("company", "");
								}
								if (jsonObject1.has("lever")
										&& jsonObject1.getString("lever") != null) {
									map.put("lever",
											jsonObject1.getString("lever"));
								} else {
									map.put("lever", "");
								}
								listdata.add(map);
							}

						}
					}
				} else if (ret == -24) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					listdata.add(map);
				} else if (ret == 100) {
					Map<String, String> map = new HashMap<String, String>();
					// Here msg is required: without it getString throws and the list comes back
					// empty, with no ret 100 row.
					map.put("msg", jsonObject.getString("msg"));
					map.put("ret", "100");
					listdata.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdata;
	}

	/**
	 * 保存签到时间
	 */
	public Map<String, String> saveWorkTime() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			// A missing or non-integer ret throws, and the map is returned empty.
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				map.put("ret", "0");
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == -100) {
				map.put("ret", "-100");
			} else if (ret == 100) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * 用户签到记录
	 */
	public List<Map<String, String>> getUserSign() {
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("msg")) {
						if (jsonObject.getJSONArray("msg") != null) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("msg");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject1 = jsonArray
										.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("ret", "0");
								// Same rule as the user list: all eight keys are always present,
								// and missing ones are empty strings.
								if (jsonObject1.has("id")
										&& jsonObject1.getString("id") != null) {
									map.put("id",
											jsonObject1.getString("id"));
								} else {
									map.put("id", "");
								}
								if (jsonObject1.has("time")
										&& jsonObject1.getString("time") != null) {
									map.put("time", jsonObject1.getString("time"));
								} else {
									map.put("time", "");
								}
								if (jsonObject1.has("user")
										&& jsonObject1.getString("user") != null) {
									map.put("user",jsonObject1.getString("user"));
								} else {
									map.put("user", "");
								}
								if (jsonObject1.has("is_late")
										&& jsonObject1.getString("is_late") != null) {
									map.put("is_late",jsonObject1.getString("is_late"));
								} else {
									map.put("is_late", "");
								}
								if (jsonObject1.has("path")
										&& jsonObject1.getString("path") != null) {
									map.put("path",jsonObject1.getString("path"));
								} else {
									map.put("path", "");
								}
								if (jsonObject1.has("image")
										&& jsonObject1.getString("image") != null) {
									map.put("image",jsonObject1.getString("image"));
								} else {
									map.put("image", "");
								}
								if (jsonObject1.has("type")
										&& jsonObject1.getString("type") != null) {
									map.put("type",jsonObject1.getString("type"));
								} else {
									map.put("type", "");
								}
								if (jsonObject1.has("is_late_time")
										&& jsonObject1.getString("is_late_time") != null) {
									map.put("is_late_time",jsonObject1.getString("is_late_time"));
								} else {
									map.put("is_late_time", "");
								}
								listdata.add(map);
							}

						}
					}
				} else if (ret == -24) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					listdata.add(map);
				} else if (ret == 100) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("msg", jsonObject.getString("msg"));
					map.put("ret", "100");
					listdata.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdata;

	}

	/**
	 * 上下班签到时间记录
	 */
	public List<Map<String, String>> showWorkTime() {
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("msg")) {
						if (jsonObject.getJSONArray("msg") != null) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("msg");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject1 = jsonArray
										.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("ret", "0");
								//上午签到
								if (jsonObject1.has("morning_to_work")
										&& jsonObject1.getString("morning_to_work") != null) {
									map.put("morning_to_work",
											jsonObject1.getString("morning_to_work"));
								} else {
									map.put("morning_to_work", "");
								}
								//上午签退
								if (jsonObject1.has("morning_go_work")
										&& jsonObject1.getString("morning_go_work") != null) {
									map.put("morning_go_work",
											jsonObject1.getString("morning_go_work"));
								} else {
									map.put("morning_go_work", "");
								}
								if (jsonObject1.has("after_to_work")
										&& jsonObject1.getString("after_to_work") != null) {
									map.put("after_to_work",
											jsonObject1.getString("after_to_work"));
								} else {
									map.put("after_to_work", "");
								}
								if (jsonObject1.has("after_go_work")
										&& jsonObject1.getString("after_go_work") != null) {
									map.put("after_go_work",
											jsonObject1.getString("after_go_work"));
								} else {
									map.put("after_go_work", "");
								}
								if (jsonObject1.has("create_time")
										&& jsonObject1.getString("create_time") != null) {
									map.put("create_time",
											jsonObject1.getString("create_time"));
								} else {
									map.put("create_time", "");
								}
								if (jsonObject1.has("user_name")
										&& jsonObject1.getString("user_name") != null) {
									map.put("user_name",
											jsonObject1.getString("user_name"));
								} else {
									map.put("user_name", "");
								}
								if (jsonObject1.has("status")
										&& jsonObject1.getString("status") != null) {
									map.put("status",
											jsonObject1.getString("status"));
								} else {
									map.put("status", "");
								}
								listdata.add(map);
							}

						}
					}
				} else if (ret == -24) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					listdata.add(map);
				} else if (ret == 100) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("msg", jsonObject.getString("msg"));
					map.put("ret", "100");
					listdata.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdata;

	}

	/**
	 * 工作统计
	 */
	public Map<String, String> getProgress() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				// ret goes in before the figures, so if a figure is missing the caught exception
				// leaves ret "0" with only the fields read so far; with pre_money absent the map
				// holds ret and the seven fields up to pre_deposit, and no remarks.
				map.put("ret", "0");
				JSONObject msg = jsonObject.getJSONObject("msg");
				String visit_clent = msg.getString("visit_clent");
				map.put("visit_clent", visit_clent);
				String register_num = msg.getString("register_num");
				map.put("register_num", register_num);
				String register_self = msg.getString("register_self");
				map.put("register_self", register_self);
				String register_spread = msg.getString("register_spread");
				map.put("register_spread", register_spread);
				String orders_num = msg.getString("orders_num");
				map.put("orders_num", orders_num);
				String orders_money = msg.getString("orders_money");
				map.put("orders_money", orders_money);
				String pre_deposit = msg.getString("pre_deposit");
				map.put("pre_deposit", pre_deposit);
				String pre_money = msg.getString("pre_money");
				map.put("pre_money", pre_money);
				String remarks = msg.getString("remarks");
				map.put("remarks", remarks);
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == 100) {
				map.put("ret", "100");
				map.put("msg", jsonObject.getString("msg"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 工作轨迹
	 */
	public List<Map<String, String>> getDayRoute() {
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("msg")) {
						if (jsonObject.getJSONArray("msg") != null) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("msg");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject1 = jsonArray
										.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								map.put("ret", "0");

								// All four keys are always present; a point without longitude or
								// latitude still produces a row, with those values empty.
								if (jsonObject1.has("user")
										&& jsonObject1.getString("user") != null) {
									map.put("user",
											jsonObject1.getString("user"));
								} else {
									map.put("user", "");
								}
								if (jsonObject1.has("longitude")
										&& jsonObject1.getString("longitude") != null) {
									map.put("longitude",
											jsonObject1.getString("longitude"));
								} else {
									map.put("longitude", "");
								}
								if (jsonObject1.has("latitude")
										&& jsonObject1.getString("latitude") != null) {
									map.put("latitude",
											jsonObject1.getString("latitude"));
								} else {
									map.put("latitude", "");
								}
								if (jsonObject1.has("time")
										&& jsonObject1.getString("time") != null) {
									map.put("time",
											jsonObject1.getString("time"));
								} else {
									map.put("time", "");
								}
								listdata.add(map);
							}

						}
					}
				} else if (ret == -24) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					listdata.add(map);
				} else if (ret == 100) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("msg", jsonObject.getString("msg"));
					map.put("ret", "100");
					listdata.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdata;
	}

	/**
	 * 获取信件和意见列表
	 */
	public List<Map<String, String>> getListPetition() {
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("msg")) {
						if (jsonObject.getJSONObject("msg") != null) {
							JSONObject jsonObject2 = jsonObject
									.getJSONObject("msg");
							if (jsonObject2.has("list")) {
								if (jsonObject2.getJSONArray("list") != null) {
									JSONArray jsonArray = jsonObject2
											.getJSONArray("list");
									// total_page is read once, before the rows, and copied into
									// every row; an empty list therefore yields neither rows nor a
									// page count, and a missing total_page throws before any row
									// is added.
									String total_page = jsonObject2
											.getString("total_page");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject1 = jsonArray
												.getJSONObject(i);
										Map<String, String> map = new HashMap<String, String>();
										map.put("ret", "0");
										map.put("total_page", total_page);

										// All six keys are present in every row, beside ret and
										// the shared total_page.
										if (jsonObject1.has("type")
												&& jsonObject1
														.getString("type") != null) {
											map.put("type",
													jsonObject1.getString("type"));
										} else {
											map.put("type", "");
										}
										if (jsonObject1.has("create_time")
												&& jsonObject1
														.getString("create_time") != null) {
											map.put("create_time",
													jsonObject1
															.getString("create_time"));
										} else {
											map.put("create_time", "");
										}
										if (jsonObject1.has("status")
												&& jsonObject1
														.getString("status") != null) {
											map.put("status",
													jsonObject1
															.getString("status"));
										} else {
											map.put("status", "");
										}
										if (jsonObject1.has("id")
												&& jsonObject1
														.getString("id") != null) {
											map.put("id",
													jsonObject1.getString("id"));
										} else {
											map.put("id", "");
										}
										if (jsonObject1.has("uid")
												&& jsonObject1
														.getString("uid") != null) {
											map.put("uid",
													jsonObject1.getString("uid"));
										} else {
											map.put("uid", "");
										}
										if (jsonObject1.has("message")
												&& jsonObject1
														.getString("message") != null) {
											map.put("message",
													jsonObject1
															.getString("message"));
										} else {
											map.put("message", "");
										}
										listdata.add(map);
									}
								}
							}
						}
					}
				} else if (ret == -24) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					listdata.add(map);
				} else if (ret == 100) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("msg", jsonObject.getString("msg"));
					map.put("ret", "100");
					listdata.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdata;

	}

	/**
	 * 收发信件 详细
	 */
	public Map<String, Object> getDetailPetition() {
		// mapAll is filled only after detail and list have both been parsed, so a missing title,
		// content, master_img or file in detail, or a bad list row, leaves the map with no ret at
		// all rather than half filled.
		Map<String, Object> mapAll = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("msg")) {
						if (jsonObject.getJSONObject("msg") != null) {
							JSONObject jsonObject2 = jsonObject
									.getJSONObject("msg");
							// These start empty so that an absent detail object leaves them as
							// empty strings in the result.
							String title = "", content = "", thumb_img = "", master_img = "", file = "";
							if (jsonObject2.has("detail")) {
								if (jsonObject2.getJSONObject("detail") != null) {
									JSONObject detail = jsonObject2
											.getJSONObject("detail");
									title = detail.getString("title");
									content = detail.getString("content");
									master_img = detail.getString("master_img");
									file = detail.getString("file");
								}
							}
							List<Map<String, String>> list_advice = new ArrayList<Map<String, String>>();
							if (jsonObject2.has("list")) {
								if (jsonObject2.getJSONArray("list") != null) {
									JSONArray list = jsonObject2
											.getJSONArray("list");
									for (int i = 0; i < list.length(); i++) {
										JSONObject jsonObject1 = list
												.getJSONObject(i);
										Map<String, String> map = new HashMap<String, String>();
										if (jsonObject1.has("name")
												&& jsonObject1
														.getString("name") != null) {
											map.put("name",
													jsonObject1.getString("name"));
										} else {
											map.put("name", "");
										}
										if (jsonObject1.has("status")
												&& jsonObject1
														.getString("status") != null) {
											map.put("status",
													jsonObject1
															.getString("status"));
										} else {
											map.put("status", "");
										}
										if (jsonObject1.has("examine_time")
												&& jsonObject1
														.getString("examine_time") != null) {
											map.put("examine_time",
													jsonObject1
															.getString("examine_time"));
										} else {
											map.put("examine_time", "");
										}
										if (jsonObject1.has("advice")
												&& jsonObject1
														.getString("advice") != null) {
											map.put("advice",
													jsonObject1
															.getString("advice"));
										} else {
											map.put("advice", "");
										}
										if (jsonObject1.has("tag")
												&& jsonObject1
														.getString("tag") != null) {
											map.put("tag",
													jsonObject1
															.getString("tag"));
										} else {
											// Unlike every other optional field, a missing tag
											// defaults to "1", not to an empty string.
											map.put("tag", "1");
										}
										list_advice.add(map);
									}
								}
							}
							mapAll.put("ret", "0");
							mapAll.put("title", title);
							mapAll.put("content", content);
							mapAll.put("thumb_img", thumb_img);
							mapAll.put("master_img", master_img);
							mapAll.put("file", file);
							mapAll.put("list", list_advice);
						}
					}
				} else if (ret == -24) {
					mapAll.put("ret", "-24");
				} else if (ret == 100) {
					mapAll.put("msg", jsonObject.getString("msg"));
					mapAll.put("ret", "100");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mapAll;
	}

	/**
	 * ! @brief 获取详情（投诉）
	 * 
	 * @return 返回生成数组
	 */
	public Map<String, Object> getDetailPetitionNew() {
		Map<String, Object> mapAll = new HashMap<String, Object>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			String message = "";
			String master_img = "";
			String file = "";
			String thumb_img="";
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("msg")
							&& jsonObject.getJSONObject("msg") != null) {
						JSONObject jsonObject1 = jsonObject
								.getJSONObject("msg");
						if (jsonObject1.has("detail")
								&& jsonObject1.getJSONObject("detail") != null) {
							JSONObject detail = jsonObject1
									.getJSONObject("detail");
							message = detail.getString("message");
							// master_img and file have no has() guard. If either is absent, the
							// throw skips every later put and the method returns an empty map.
							master_img = detail.getString("master_img");
							file = detail.getString("file");
							
						}
						// Rows from "list1" always carry all four keys. Absent fields are stored
						// as "".
						List<Map<String, String>> list_jiaqian = new ArrayList<Map<String, String>>();
						if (jsonObject1.has("list1")
								&& jsonObject1.getJSONArray("list1") != null) {
							JSONArray list = jsonObject1.getJSONArray("list1");
							for (int i = 0; i < list.length(); i++) {
								JSONObject jsonObject2 = list.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								if (jsonObject2.has("name")
										&& jsonObject2.getString("name") != null) {
									map.put("name", jsonObject2.getString("name"));
								} else {
									map.put("name", "");
								}
								// 添加时间
								if (jsonObject2.has("add_time")
										&& jsonObject2.getString("add_time") != null) {
									map.put("add_time",
											jsonObject2.getString("add_time"));
								} else {
									map.put("add_time", "");
								}
								if (jsonObject2.has("add_advice")
										&& jsonObject2
										.getString("add_advice") != null) {
									map.put("add_advice",
											jsonObject2.getString("add_advice"));
									
								} else {
									map.put("add_advice", "");
								}
								if (jsonObject2.has("domain")
										&& jsonObject2.getString("domain") != null) {
									map.put("domain",
											jsonObject2.getString("domain"));
								} else {
									map.put("domain", "");
								}
								list_jiaqian.add(map);
							}
						}
						// Rows from "list" always carry all six keys. Absent fields are stored as
						// "".
						List<Map<String, String>> list_advice = new ArrayList<Map<String, String>>();
						if (jsonObject1.has("list")
								&& jsonObject1.getJSONArray("list") != null) {
							JSONArray list = jsonObject1.getJSONArray("list");
							for (int i = 0; i < list.length(); i++) {
								JSONObject jsonObject2 = list.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								if (jsonObject2.has("name")
										&& jsonObject2.getString("name") != null) {
									map.put("name", jsonObject2.getString("name"));
								} else {
									map.put("name", "");
								}
								if (jsonObject2.has("status")
										&& jsonObject2.getString("status") != null) {
									map.put("status",
											jsonObject2.getString("status"));
								} else {
									map.put("status", "");
								}
								if (jsonObject2.has("examine_time")
										&& jsonObject2
										.getString("examine_time") != null) {
									map.put("examine_time",
											jsonObject2.getString("examine_time"));
									
								} else {
									map.put("examine_time", "");
								}
								if (jsonObject2.has("advice")
										&& jsonObject2.getString("advice") != null) {
									map.put("advice",
											jsonObject2.getString("advice"));
								} else {
									map.put("advice", "");
								}
								if (jsonObject2.has("domain")
										&& jsonObject2.getString("domain") != null) {
									map.put("domain",
											jsonObject2.getString("domain"));
								} else {
									map.put("domain", "");
								}
								if (jsonObject2.has("tag")
										&& jsonObject2.getString("tag") != null) {
									map.put("tag",
											jsonObject2.getString("tag"));
								} else {
									map.put("tag", "");
								}
								
								list_advice.add(map);
							}
						}
						// ret is set only after both lists are built. Any exception before this
						// point, or a ret of 0 without a "msg" object, returns an empty map.
						mapAll.put("ret", "0");
						mapAll.put("message", message);
						// thumb_img is never read from the response, so it is always returned as
						// an empty string.
						mapAll.put("thumb_img", thumb_img);
						mapAll.put("master_img", master_img);
						mapAll.put("file", file);
						mapAll.put("list", list_advice);
						mapAll.put("list1", list_jiaqian);

					}
				} else if (ret == -24) {
					mapAll.put("ret", "-24");
				} else if (ret == 100) {
					mapAll.put("msg", jsonObject.getString("msg"));
					mapAll.put("ret", "100");
				}
			}
		} catch (JSONException e1) {
			// The exception is printed and swallowed. Whatever keys were already stored are
			// returned, so callers must treat a missing "ret" as failure.
			e1.printStackTrace();
		}
		return mapAll;
	}
	/**
	 * ! @brief 获取详情（承接查看详情）
	 * 
	 * @return 返回生成数组
	 */
	public Map<String, Object> getManageDetailReceive() {
		Map<String, Object> mapAll = new HashMap<String, Object>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			String name = "";
			String title = "";
			String content = "";
			String message = "";
			String invalid_description = "";
			String master_img = "";
			String file = "";
			String create_time = "";
			String domain = "";
			String status = "";
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("msg")
							&& jsonObject.getJSONObject("msg") != null) {
						JSONObject jsonObject1 = jsonObject
								.getJSONObject("msg");
						if (jsonObject1.has("flag")
								&& jsonObject1.getString("flag") != null) {
							// flag and pay are stored before the detail block is parsed. If any
							// later lookup throws, the caller gets a map holding only these two
							// keys and no "ret".
							mapAll.put("flag", jsonObject1.getString("flag"));
						} else {
							// Fallback when the response has no "flag".
							mapAll.put("flag", "1");
						}
						if (jsonObject1.has("pay")
								&& jsonObject1.getString("pay") != null) {
							mapAll.put("pay", jsonObject1.getString("pay"));
						} else {
							// Fallback when the response has no "pay".
							mapAll.put("pay", "4");
						}
						if (jsonObject1.has("detail")
								&& jsonObject1.getJSONObject("detail") != null) {
							JSONObject detail = jsonObject1
									.getJSONObject("detail");
							if (detail.has("name")
									&& detail.getString("name") != null) {
								name = detail.getString("name");
							} else {
								name = "";
							}
							if (detail.has("title")
									&& detail.getString("title") != null) {
								title = detail.getString("title");
							} else {
								title = "";
							}
							if (detail.has("content")
									&& detail.getString("content") != null) {
								content = detail.getString("content");
							} else {
								content = "";
							}
							if (detail.has("message")
									&& detail.getString("message") != null) {
								message = detail.getString("message");
							} else {
								message = "";
							}
							if (detail.has("invalid_description")
									&& detail.getString("invalid_description") != null) {
								invalid_description = detail
										.getString("invalid_description");
							} else {
								invalid_description = "";
							}

							// These five fields are read without a has() guard. One missing key
							// discards the whole result, apart from flag and pay already stored.
							master_img = detail.getString("master_img");
							file = detail.getString("file");
							create_time = detail.getString("create_time");
							domain = detail.getString("domain");
							status = detail.getString("status");
						}
						List<Map<String, String>> list_jiaqian = new ArrayList<Map<String, String>>();
						if (jsonObject1.has("list1")
								&& jsonObject1.getJSONArray("list1") != null) {
							JSONArray list = jsonObject1.getJSONArray("list1");
							for (int i = 0; i < list.length(); i++) {
								JSONObject jsonObject2 = list.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								if (jsonObject2.has("name")
										&& jsonObject2.getString("name") != null) {
									map.put("name", jsonObject2.getString("name"));
								} else {
									map.put("name", "");
								}
								// 添加时间
								if (jsonObject2.has("add_time")
										&& jsonObject2.getString("add_time") != null) {
									map.put("add_time",
											jsonObject2.getString("add_time"));

								} else {
									map.put("add_time", "");
								}
								//补正消息
								if (jsonObject2.has("add_advice")
										&& jsonObject2
										.getString("add_advice") != null) {
									map.put("add_advice",
											jsonObject2.getString("add_advice"));

								} else {
									map.put("add_advice", "");
								}
								if (jsonObject2.has("domain")
										&& jsonObject2.getString("domain") != null) {
									map.put("domain",
											jsonObject2.getString("domain"));

								} else {
									map.put("domain", "");
								}
								list_jiaqian.add(map);
							}
						}
						List<Map<String, String>> list_advice = new ArrayList<Map<String, String>>();
						if (jsonObject1.has("list")
								&& jsonObject1.getJSONArray("list") != null) {
							JSONArray list = jsonObject1.getJSONArray("list");
							for (int i = 0; i < list.length(); i++) {
								JSONObject jsonObject2 = list.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								if (jsonObject2.has("name")
										&& jsonObject2.getString("name") != null) {
									map.put("name", jsonObject2.getString("name"));
								} else {
									map.put("name", "");
								}
								if (jsonObject2.has("status")
										&& jsonObject2.getString("status") != null) {
									map.put("status",
											jsonObject2.getString("status"));
								} else {
									map.put("status", "");
								}
								if (jsonObject2.has("examine_time")
										&& jsonObject2
										.getString("examine_time") != null) {
									map.put("examine_time",
											jsonObject2.getString("examine_time"));

								} else {
									map.put("examine_time", "");
								}
								if (jsonObject2.has("advice")
										&& jsonObject2.getString("advice") != null) {
									map.put("advice",
											jsonObject2.getString("advice"));
								} else {
									map.put("advice", "");
								}
								if (jsonObject2.has("domain")
										&& jsonObject2.getString("domain") != null) {
									map.put("domain",
											jsonObject2.getString("domain"));
								} else {
									map.put("domain", "");
								}
								if (jsonObject2.has("tag")
										&& jsonObject2.getString("tag") != null) {
									map.put("tag",
											jsonObject2.getString("tag"));
								} else {
									// The fallback tag here is "1", while getDetailPetitionNew
									// falls back to "".
									map.put("tag", "1");
								}
								
								list_advice.add(map);
							}
						}
						// As in getDetailPetitionNew, "ret" = "0" appears only once every field
						// and both lists have parsed.
						mapAll.put("ret", "0");
						mapAll.put("name", name);
						mapAll.put("title", title);
						mapAll.put("content", content);
						mapAll.put("message", message);
						mapAll.put("invalid_description", invalid_description);
						mapAll.put("master_img", master_img);
						mapAll.put("file", file);
						mapAll.put("create_time", create_time);
						mapAll.put("domain", domain);
						mapAll.put("status", status);

						mapAll.put("list", list_advice);
						mapAll.put("list1", list_jiaqian);

					}
				} else if (ret == -24) {
					mapAll.put("ret", "-24");
				} else if (ret == 100) {
					mapAll.put("msg", jsonObject.getString("msg"));
					mapAll.put("ret", "100");
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return mapAll;
	}

	/**
	 * ! @brief 获取图片路径（多张图片上传）
	 * 
	 * @return 返回生成数组
	 */
	public List<String> FileUploadMore() {
		List<String> data = new ArrayList<String>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			// Without a "ret" key getInt throws and the list comes back empty. A ret other than 0,
			// 100 or -24 also returns an empty list.
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				data.add("0");
				// The list is positional: element 0 is the status code, and the rest are image
				// paths or one message. A ret of 0 with two images gives ["0", path1, path2]. If
				// "img" is missing or not an array, the exception fires after "0" is added, so the
				// caller sees ["0"] with no paths.
				JSONArray img = jsonObject.getJSONArray("img");
				for (int i = 0; i < img.length(); i++) {
					data.add(img.getString(i));
				}
			} else if (ret == 100) {
				data.add("100");
				String msg = jsonObject.getString("msg");
				data.add(msg);
			} else if (ret == -24) {

				data.add("-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * ! @brief 确认结单
	 * 
	 * @return 返回生成数组
	 */
	public Map<String, String> dealPetition() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			// Besides 0, -24 and 100, this call also recognises -100. Any other code returns an
			// empty map.
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				map.put("ret", "0");
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == -100) {
				map.put("ret", "-100");
			} else if (ret == 100) {
				// msg is put before ret. If "msg" is missing, the throw leaves the map without
				// "ret" rather than with a code that has no message.
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * ! @brief 参数说明：（IMEI识别）
	 * 
	 * @return 返回生成数组
	 */
	public Map<String, String> verifyImei() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				// Here ret is put before msg. A ret of 0 without a readable "msg" still returns
				// "ret" = "0", just with no "msg" key.
				map.put("ret", "0");
				map.put("msg", jsonObject.getString("msg"));
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == 30) {
				map.put("ret", "30");
				map.put("msg", jsonObject.getString("msg"));
			} else if (ret == 100) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			} else if (ret == 10) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "10");
			} else if (ret == 20) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "20");
			} else if (ret == 40) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "40");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * ! @brief 批量检测（IMEI識別）
	 * 
	 * @return 返回生成数组
	 */
	public Map<String, String> batchImei() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				map.put("ret", "0");
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == -100) {
				map.put("ret", "-100");
			} else if (ret == 100) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * ! @brief 参数说明(IMEI批量查询)
	 * 
	 * @return 返回生成数组
	 */
	public List<Map<String, String>> imeiList() {
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					if (jsonObject.has("result")
							&& jsonObject.getJSONObject("result") != null) {
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("result");
						if (jsonObject2.has("list")
								&& jsonObject2.getJSONArray("list") != null) {
							JSONArray jsonArray = jsonObject2
									.getJSONArray("list");
							// pageCount is read once, before the loop, and copied into every row.
							// A missing pageCount throws here and the whole result is an empty
							// list.
							String pageCount = jsonObject2
									.getString("pageCount");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject1 = jsonArray
										.getJSONObject(i);
								Map<String, String> map = new HashMap<String, String>();
								// Every row repeats ret and pageCount. An empty "list" array
								// yields an empty result, the same as a parse failure.
								map.put("ret", "0");
								map.put("pageCount", pageCount);
								if (jsonObject1.has("id")
										&& jsonObject1.getString("id") != null) {
									map.put("id", jsonObject1.getString("id"));
								} else {
									map.put("id", "");
								}
								if (jsonObject1.has("user_id")
										&& jsonObject1.getString("user_id") != null) {
									map.put("user_id",
											jsonObject1.getString("user_id"));
								} else {
									map.put("user_id", "");
								}
								if (jsonObject1.has("status")
										&& jsonObject1.getString("status") != null) {
									map.put("status",
											jsonObject1.getString("status"));
								} else {
									map.put("status", "");
								}
								if (jsonObject1.has("is_read")
										&& jsonObject1.getString("is_read") != null) {
									map.put("is_read",
											jsonObject1.getString("is_read"));
								} else {
									map.put("is_read", "");
								}
								if (jsonObject1.has("time")
										&& jsonObject1.getString("time") != null) {
									map.put("time",
											jsonObject1.getString("time"));
								} else {
									map.put("time", "");
								}
								if (jsonObject1.has("department_name")
										&& jsonObject1
												.getString("department_name") != null) {
									map.put("department_name", jsonObject1
											.getString("department_name"));
								} else {
									map.put("department_name", "");
								}
								if (jsonObject1.has("user_name")
										&& jsonObject1.getString("user_name") != null) {
									map.put("user_name",
											jsonObject1.getString("user_name"));
								} else {
									map.put("user_name", "");
								}

								listdata.add(map);
							}
						}
					}
				} else if (ret == -24) {
					// For error codes the list holds a single map with only the code, plus msg for
					// 100, instead of data rows.
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					listdata.add(map);
				} else if (ret == 100) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("msg", jsonObject.getString("msg"));
					map.put("ret", "100");
					listdata.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdata;
	}

	/**
	 * ! @brief 参数说明(IMEI批量查詢)
	 * 
	 * @return 返回生成数组
	 */
	public List<Map<String, String>> imeiDetails() {
		List<Map<String, String>> listdata = new ArrayList<Map<String, String>>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			if (jsonObject.has("ret")) {
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					// On success "msg" must be an array. In the ret 100 branch the same key is
					// read as a string, so its type depends on ret.
					if (jsonObject.has("msg")
							&& jsonObject.getJSONArray("msg") != null) {
						JSONArray jsonArray = jsonObject.getJSONArray("msg");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							Map<String, String> map = new HashMap<String, String>();
							// As in imeiList, each row carries ret "0". An empty "msg" array
							// returns an empty list.
							map.put("ret", "0");
							if (jsonObject1.has("id")
									&& jsonObject1.getString("id") != null) {
								map.put("id", jsonObject1.getString("id"));
							} else {
								map.put("id", "");
							}

							if (jsonObject1.has("old_brand")
									&& jsonObject1.getString("old_brand") != null) {
								map.put("old_brand",
										jsonObject1.getString("old_brand"));
							} else {
								map.put("old_brand", "");
							}

							if (jsonObject1.has("submit_time")
									&& jsonObject1.getString("submit_time") != null) {
								map.put("submit_time",
										jsonObject1.getString("submit_time"));
							} else {
								map.put("submit_time", "");
							}
							if (jsonObject1.has("now_brand")
									&& jsonObject1.getString("now_brand") != null) {
								map.put("now_brand",
										jsonObject1.getString("now_brand"));
							} else {
								map.put("now_brand", "");
							}
							if (jsonObject1.has("old_submit_time")
									&& jsonObject1.getString("old_submit_time") != null) {
								map.put("old_submit_time",
										jsonObject1.getString("old_submit_time"));
							} else {
								map.put("old_submit_time", "");
							}
							if (jsonObject1.has("is_read")
									&& jsonObject1.getString("is_read") != null) {
								map.put("is_read",
										jsonObject1.getString("is_read"));
							} else {
								map.put("is_read", "");
							}

							listdata.add(map);
						}
					}
				} else if (ret == -24) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("ret", "-24");
					listdata.add(map);
				} else if (ret == 100) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("msg", jsonObject.getString("msg"));
					map.put("ret", "100");
					listdata.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdata;
	}

	
	/**
	 * ! @brief 红点消失
	 * 
	 * @return 返回生成数组
	 */
	public Map<String, String> redDot() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			// ret 0 requires a "msg" string. The map keeps "ret" = "0" even if reading it throws.
			if (ret == 0) {
				map.put("ret", "0");
				map.put("msg", jsonObject.getString("msg"));
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == 100) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * ! @brief 确定IMEI
	 * 
	 * @return 返回生成数组
	 */
	public Map<String, String> dealImei() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				map.put("ret", "0");
				map.put("msg", jsonObject.getString("msg"));
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == 100) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * ! @brief 获取是否有新通知
	 * 
	 * @return 返回生成数组
	 */
	public Map<String, String> redPetitionStatus() {
		Map<String, String> map = new HashMap<String, String>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				map.put("ret", "0");
				JSONObject msg = jsonObject.getJSONObject("msg");
				// read_status and description are required once ret is 0. A missing description
				// leaves a map with "ret" = "0" and read_status but no description, because both
				// earlier puts have already happened.
				String read_status = msg.getString("read_status");
				map.put("read_status", read_status);
				String description = msg.getString("description");
				map.put("description", description);
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == 100) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 得到banner
	 */
	public List<Map<String, String>> getBanner() {

		// Each row carries ret "0". A ret of 100 or -24 yields a single row holding only ret, and
		// any other ret yields an empty list. If a JSONException is thrown partway through the
		// loop, the rows already added are still returned.
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				JSONArray msg = jsonObject.getJSONArray("msg");
				for (int i = 0; i < msg.length(); i++) {
					JSONObject jsonObject1 = msg.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// 标题
					if (!jsonObject1.has("desc") || jsonObject1.getString("desc") == null) {
						map.put("desc", "");
					}else{
						map.put("desc", jsonObject1.getString("desc"));
					}

					if (!jsonObject1.has("image") || jsonObject1.getString("image") == null) {
						map.put("image", "");
					}else{
						map.put("image", jsonObject1.getString("image"));
					}

					if (!jsonObject1.has("url") || jsonObject1.getString("url") == null) {
						map.put("url", "");
					}else{
						map.put("url", jsonObject1.getString("url"));
					}
					map.put("ret", "0");
					data.add(map);
				}
			} else if (ret == 100) {
				Map<String, String> map = new HashMap<String, String>();
				// Unlike most parsers here, the banner result for ret 100 carries no msg.
				map.put("ret", "100");
				data.add(map);
			} else if (ret == -24) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				data.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取审批人列表
	 */
	public List<Map<String, Object>> getApproverList(){
		// Each approver group becomes a map with ret, name, type, id and dname, plus a "data" list
		// of its people when the reply has them.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if(ret==0){
				JSONArray msg = jsonObject.getJSONArray("msg");
				for(int i=0;i<msg.length();i++){
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("ret", "0");
					JSONObject jsonObject1 = msg.getJSONObject(i);
					if(!jsonObject1.has("name") || jsonObject1.getString("name")==null){
						map.put("name", "");
					}else{
						map.put("name", jsonObject1.getString("name"));
					}

					if(!jsonObject1.has("type") || jsonObject1.getString("type")==null){
						map.put("type", "");
					}else{
						map.put("type", jsonObject1.getString("type"));
					}
					if(!jsonObject1.has("id") || jsonObject1.getString("id")==null){
						map.put("id", "");
					}else{
						map.put("id", jsonObject1.getString("id"));
					}
					if(!jsonObject1.has("dname") || jsonObject1.getString("dname")==null){
						map.put("dname", "");
					}else{
						map.put("dname", jsonObject1.getString("dname"));
					}
					List<Map<String, String>> l = new ArrayList<Map<String,String>>();
					if(!jsonObject1.has("people") || jsonObject1.getJSONArray("people")==null){

					}else{
						JSONArray people = jsonObject1.getJSONArray("people");
						for (int j=0;j<people.length();j++){
							JSONObject jsonObject2 = people.getJSONObject(j);
							Map<String, String> m = new HashMap<String, String>();
							if(!jsonObject2.has("id") || jsonObject2.getString("id")==null){
								m.put("id", "");
							}else{
								m.put("id", jsonObject2.getString("id"));
							}
							if(!jsonObject2.has("name") || jsonObject2.getString("name")==null){
								m.put("name", "");
							}else{
								m.put("name", jsonObject2.getString("name"));
							}
							if(!jsonObject2.has("dname") || jsonObject2.getString("dname")==null){
								m.put("dname", "");
							}else{
								m.put("dname", jsonObject2.getString("dname"));
							}
							l.add(m);
						}
						// "data" is put only when the entry has a people array, so callers must
						// allow the key to be missing. An empty people array gives an empty list.
						map.put("data", l);
					}
					data.add(map);
				}
			}else if (ret == 100) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ret", "100");
				map.put("msg", jsonObject.getString("msg"));
				data.add(map);
			}else if(ret==-24){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ret", "-24");
				data.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 搜索审批人
	 */
	public List<Map<String, String>> findApprover(){
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if(ret==0){
				JSONArray msg = jsonObject.getJSONArray("msg");
				for(int i=0;i<msg.length();i++){
					Map<String, String> map = new HashMap<String, String>();
					JSONObject jsonObject1 = msg.getJSONObject(i);
					map.put("ret", "0");
					if(!jsonObject1.has("id") || jsonObject1.getString("id")==null){
						map.put("id", "");
					}else{
						map.put("id", jsonObject1.getString("id"));
					}

					if(!jsonObject1.has("name") || jsonObject1.getString("name")==null){
						map.put("name", "");
					}else{
						map.put("name", jsonObject1.getString("name"));
					}
					if(!jsonObject1.has("dname") || jsonObject1.getString("dname")==null){
						map.put("dname", "");
					}else{
						map.put("dname", jsonObject1.getString("dname"));
					}
					// check is always "0" here and is not read from the reply.
					map.put("check", "0");
					data.add(map);
				}
			}else if (ret == 100) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "100");
				map.put("msg", jsonObject.getString("msg"));
				data.add(map);
			}else if(ret==-24){
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				data.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}


	/**
	 * 上传审批人
	 */
	public Map<String, String> doPetitionPay(){
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if(ret==0){
				// ret is set before msg is read. On a ret 100 reply without msg, the map keeps ret
				// "100" but has no msg.
				map.put("ret", "0");
			}else if (ret == 100) {
				map.put("ret", "100");
				map.put("msg", jsonObject.getString("msg"));
			}else if(ret==-24){
				map.put("ret", "-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 上传加签人
	 */
	public Map<String, String> doPetitionJia(){
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if(ret==0){
				map.put("ret", "0");
			}else if (ret == 100) {
				map.put("ret", "100");
				map.put("msg", jsonObject.getString("msg"));
			}else if(ret==-24){
				map.put("ret", "-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 上传转审人
	 */
	public Map<String, String> doPetitionZhuan(){
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if(ret==0){
				map.put("ret", "0");
			}else if (ret == 100) {
				map.put("ret", "100");
				map.put("msg", jsonObject.getString("msg"));
			}else if(ret==-24){
				map.put("ret", "-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 广告地址和版本
	 */
	public Map<String, String> checkAD() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			// When msg is absent, only ret "0" is returned, with no msg or version keys.
			if (ret == 0) {
				map.put("ret", "0");
				if (!jsonObject.has("msg")|| jsonObject.getJSONObject("msg")==null) {
				}else{
					JSONObject msg=jsonObject.getJSONObject("msg");
					if (!msg.has("url")||msg.getString("url")==null) {
						map.put("msg", "");
					}else{
						// The ad address is returned under "msg", not "url".
						map.put("msg", msg.getString("url"));
					}
					if (!msg.has("version")||msg.getString("version")==null) {
						map.put("version", "");
					}else{
						map.put("version", msg.getString("version"));
					}
				}
			} else {
				// Any ret other than 0, including -24, is reported as "100" here, unlike the other
				// parsers.
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 订单列表
	 */
	public List<Map<String, String>> getOrderSum() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				if (!jsonObject.has("msg")|| jsonObject.getJSONObject("msg")==null) {
				}else{
					String s="";
					JSONObject msg=jsonObject.getJSONObject("msg");
					if (msg.has("sum")) {
						// sum belongs to the whole reply and is copied into every row, so any row
						// can supply it. It stays "" when absent, and an empty list leaves no row
						// to carry it.
						s=msg.getString("sum");
					}
					// list is required. Without it the exception leaves data empty, which looks
					// the same as an unknown ret.
					JSONArray list=msg.getJSONArray("list");
					for (int i=0;i<list.length();i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("ret", "0");
						map.put("sum", s);
						JSONObject jsonObject1 =list.getJSONObject(i);
						if(!jsonObject1.has("order_id") || jsonObject1.getString("order_id")==null){
							map.put("order_id", "");
						}else{
							map.put("order_id", jsonObject1.getString("order_id"));
						}
						if(!jsonObject1.has("finishtime") || jsonObject1.getString("finishtime")==null){
							map.put("finishtime", "");
						}else{
							map.put("finishtime", jsonObject1.getString("finishtime"));
						}
						if(!jsonObject1.has("payed") || jsonObject1.getString("payed")==null){
							map.put("payed", "");
						}else{
							map.put("payed", jsonObject1.getString("payed"));
						}
						if(!jsonObject1.has("shop") || jsonObject1.getString("shop")==null){
							map.put("shop", "");
						}else{
							map.put("shop", jsonObject1.getString("shop"));
						}
						if(!jsonObject1.has("money") || jsonObject1.getString("money")==null){
							map.put("money", "");
						}else{
							map.put("money", jsonObject1.getString("money"));
						}
						if(!jsonObject1.has("percent") || jsonObject1.getString("percent")==null){
							map.put("percent", "");
						}else{
							map.put("percent", jsonObject1.getString("percent"));
						}
						
						data.add(map);
					}
				}
			} else if (jsonObject.getInt("ret") == 100) {
				Map<String, String> map = new HashMap<String, String>();
				// msg is read before ret is set and before the row is added. A ret 100 reply
				// without msg therefore yields an empty list.
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
				data.add(map);
				
			} else if (jsonObject.getInt("ret") == -24) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				data.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * 可提现红包金额+易购卡
	 */
	public Map<String, String> getBalance() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				// ret is stored first, so a success reply with no msg object still returns ret "0"
				// with no balance keys.
				map.put("ret", "0");
				if (!jsonObject.has("msg")|| jsonObject.getJSONObject("msg")==null) {
				}else{
					JSONObject msg=jsonObject.getJSONObject("msg");
					if (!msg.has("balance")||msg.getString("balance")==null) {
						map.put("balance", "");
					}else{
						map.put("balance", msg.getString("balance"));
					}
					if (!msg.has("pay_order_sum")||msg.getString("pay_order_sum")==null) {
						map.put("pay_order_sum", "");
					}else{
						map.put("pay_order_sum", msg.getString("pay_order_sum"));
					}
					if (!msg.has("charges")||msg.getString("charges")==null) {
						map.put("charges", "");
					}else{
						map.put("charges", msg.getString("charges"));
					}
					if (!msg.has("flag")||msg.getString("flag")==null) {
						map.put("flag", "");
					}else{
						map.put("flag", msg.getString("flag"));
					}
				}
			} else if (ret == 100) {
				// msg is put before ret. If msg is missing, the exception leaves the map empty
				// rather than marked "100".
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			} else if (ret == -24) {
				map.put("ret", "-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * mmj余额
	 */
	public Map<String, String> getMmjBalance() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				map.put("ret", "0");
				if (!jsonObject.has("msg")|| jsonObject.getJSONObject("msg")==null) {
				}else{
					JSONObject msg=jsonObject.getJSONObject("msg");
					if (!msg.has("mmj_balance")||msg.getString("mmj_balance")==null) {
						map.put("mmj_balance", "");
					}else{
						map.put("mmj_balance", msg.getString("mmj_balance"));
					}
				}
			} else if (ret == 100) {
				// msg is put before ret. If msg is missing, the exception leaves the map empty
				// rather than marked "100".
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			} else if (ret == -24) {
				map.put("ret", "-24");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * 提现记录
	 */
	public List<Map<String, String>> withdrawRecord() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			if (jsonObject.getInt("ret") == 0) {
				if (!jsonObject.has("msg")|| jsonObject.getJSONObject("msg")==null) {
				}else{
					String s="";
					JSONObject msg=jsonObject.getJSONObject("msg");
					if (msg.has("total_page")) {
						// total_page covers the whole reply and is repeated in every row. It stays
						// "" when absent.
						s=msg.getString("total_page");
					}
					// list is required. Without it the exception leaves data empty, which looks
					// the same as an unknown ret.
					JSONArray list=msg.getJSONArray("list");
					for (int i=0;i<list.length();i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("ret", "0");
						map.put("total_page", s);
						JSONObject jsonObject1 =list.getJSONObject(i);
						if(!jsonObject1.has("time") || jsonObject1.getString("time")==null){
							map.put("time", "");
						}else{
							map.put("time", jsonObject1.getString("time"));
						}
						if(!jsonObject1.has("money") || jsonObject1.getString("money")==null){
							map.put("money", "");
						}else{
							map.put("money", jsonObject1.getString("money"));
						}
						if(!jsonObject1.has("status") || jsonObject1.getString("status")==null){
							map.put("status", "");
						}else{
							map.put("status", jsonObject1.getString("status"));
						}
						
						data.add(map);
					}
				}
			} else if (jsonObject.getInt("ret") == 100) {
				Map<String, String> map = new HashMap<String, String>();
				// msg is read before ret is set and before the row is added. A ret 100 reply
				// without msg therefore yields an empty list.
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
				data.add(map);
				
			} else if (jsonObject.getInt("ret") == -24) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("ret", "-24");
				data.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * 支付查询
	 */
	public Map<String, String> orderRate() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				// ret is stored before msg is read, so a success reply without msg leaves a map
				// holding only ret "0".
				map.put("ret", "0");
				map.put("msg", jsonObject.getString("msg"));
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == 100) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 提现
	 */
	public Map<String, String> withdraw() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				// ret is stored before msg is read, so a success reply without msg leaves a map
				// holding only ret "0".
				map.put("ret", "0");
				map.put("msg", jsonObject.getString("msg"));
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == 100) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 获取被丢弃的成员
	 */
	public Map<String, String> getDiscard() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				// ret is stored before msg is read, so a success reply without msg leaves a map
				// holding only ret "0".
				map.put("ret", "0");
				map.put("msg", jsonObject.getString("msg"));
			} else if (ret == -24) {
				map.put("ret", "-24");
			} else if (ret == 100) {
				map.put("msg", jsonObject.getString("msg"));
				map.put("ret", "100");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}


	/**
	 * 商户数据省市部门数据
	 */
	public ArrayList<Map<String, Object>> getAreaCityDepartment() {
		// Returns provinces, each with a "list" of cities, and each city with a "list" of
		// departments. A list is empty, never absent, when the reply has no city or department
		// array.
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(ResData);
			int ret = jsonObject.getInt("ret");
			if (ret == 0) {
				if (!jsonObject.has("msg")|| jsonObject.getJSONArray("msg")==null) {
				}else{
					JSONArray msg=jsonObject.getJSONArray("msg");
					for (int i=0;i<msg.length();i++) {
						Map<String, Object> map_pro=new HashMap<String, Object>();
						JSONObject jsonObject1 =msg.getJSONObject(i);
						//省
						String region_id_pro=jsonObject1.getString("region_id");
						String local_name_pro=jsonObject1.getString("local_name");
						//市
						ArrayList<Map<String, Object>> list_city=new ArrayList<Map<String,Object>>();
						if(!jsonObject1.has("city") || jsonObject1.getJSONArray("city")==null){
							
						}else{
							JSONArray city=jsonObject1.getJSONArray("city");
							for (int j=0;j<city.length();j++) {
								Map<String, Object> map_city=new HashMap<String, Object>();
								JSONObject jsonObject2 =city.getJSONObject(j);
								// A city without local_name or region_id also ends the parse, and
								// the province being built is dropped along with it.
								String local_name_city=jsonObject2.getString("local_name");
								String region_id_city=jsonObject2.getString("region_id");
								
								ArrayList<Map<String, String>> list_company=new ArrayList<Map<String,String>>();
								
								if (!jsonObject2.has("department") || jsonObject2.getJSONArray("department")==null) {
									
								}else{
									JSONArray company=jsonObject2.getJSONArray("department");
									for (int k=0;k<company.length();k++) {
										Map<String, String> map_company=new HashMap<String, String>();
										
										JSONObject jsonObject3 =company.getJSONObject(k);
										// A department without id or name ends the parse. The
										// province being built is dropped along with it.
										String id_company=jsonObject3.getString("id");
										String name_company=jsonObject3.getString("name");
										// Department id and name go under region_id and
										// local_name. This way province, city and department
										// entries share the same keys, and one walker can read all
										// three levels.
										map_company.put("region_id", id_company);
										map_company.put("local_name", name_company);
										
										list_company.add(map_company);
									}
								}
								map_city.put("local_name", local_name_city);
								map_city.put("region_id", region_id_city);
								map_city.put("list",list_company);
								
								list_city.add(map_city);
							}
						}
						map_pro.put("region_id", region_id_pro);
						map_pro.put("local_name", local_name_pro);
						// ret is set on provinces only, not on the nested city or department maps.
						map_pro.put("ret","0");
						map_pro.put("list",list_city);
						data.add(map_pro);
					}
				}
				
			} else if (ret == -24) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ret", "-24");
				data.add(map);
			} else if (ret == 100) {
				Map<String, Object> map = new HashMap<String, Object>();
				if (jsonObject.has("msg")&& jsonObject.getString("msg")!=null) {
					String msg=jsonObject.getString("msg");
					map.put("msg", msg );
				}else{
					// Used when a ret 100 reply carries no msg, so the caller always has text to
					// show.
					map.put("msg", "数据请求失败" );
				}
				map.put("ret", "100");
				data.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

}
