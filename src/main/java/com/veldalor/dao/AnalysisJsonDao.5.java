package com.veldalor.dao;
import com.veldalor.model.ShopDetailsModel;
import com.veldalor.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisJsonDao {
	/**
	 * Holds the raw JSON reply that every method parses. Each parser reads "ret" first, catches
	 * JSONException and returns whatever it had built before the failure, so a caller gets an
	 * empty or partial result instead of an exception.
	 */
	private String ResData = "";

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
}
