package com.veldalor.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the stored JSON response in ResData into maps and lists for banners, approvers,
 * orders, balances, withdrawals, areas and related screens.
 */
public class AnalysisJsonDao {

	/**
	 * 服务器得到的数据
	 */
	private String ResData = "";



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
