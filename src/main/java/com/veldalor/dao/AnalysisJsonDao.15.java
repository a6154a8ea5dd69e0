package com.veldalor.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method parses ResData into maps or lists of strings. Every success or error code is
 * returned as a string under "ret", never as an int. Unlisted codes produce no "ret" entry.
 */
public class AnalysisJsonDao {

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
	 * Raw response text that every method parses afresh, so each call reflects the value held at
	 * that moment.
	 */
	private String ResData = "";
}
