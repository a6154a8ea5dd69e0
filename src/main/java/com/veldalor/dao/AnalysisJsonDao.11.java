package com.veldalor.dao;

import com.veldalor.model.SignDepGrPerModel;
import com.veldalor.model.SignGrPerModel;
import com.veldalor.model.SignHistoryModel;
import com.veldalor.utils.TheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON response text kept in ResData into lists and maps for the callers.
 */
public class AnalysisJsonDao {
    /**
     * Every method parses this text afresh on each call; none takes its input as a parameter.
     */
    private String ResData = "";
	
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

}
