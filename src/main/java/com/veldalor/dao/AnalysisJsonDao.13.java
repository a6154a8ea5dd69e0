package com.veldalor.dao;

import com.veldalor.model.UsersModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the stored response text into lists of maps for city, department,
 * people, and customer data.
 */
public class AnalysisJsonDao {

	private String ResData = "";
	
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
}
