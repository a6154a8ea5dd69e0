package com.veldalor.dao;
import com.veldalor.model.QueryDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parsing methods that turn the JSON response text in ResData into lists and maps of values.
public class AnalysisJsonDao {
	/**
	 * Raw response text that every method parses afresh. No method here modifies it.
	 */
	private String ResData = "";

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
				resultMap.put("ret", jsonObject.getString("msg"));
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
}
