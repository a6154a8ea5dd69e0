package com.veldalor.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the reply held in ResData, an object with an integer ret and a msg, into maps of strings.
 * Every method handles ret 0, -24 and 100 and returns an empty list or map for any other code or
 * for unparsable input; no JSONException leaves these methods.
 */
public class AnalysisJsonDao {
	/**
	 * Every getter parses this text afresh, and none of them changes it.
	 */
	private String ResData = "";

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

}
