package com.veldalor.dao;
import com.veldalor.model.ShopGoodsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the stored response text into maps and lists
 * for order, shop, route, car and sign-for data.
 */
public class AnalysisJsonDao {

	// raw response text read by the parsing methods
	private String ResData = "";
	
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
			}else if(jsonobj.getInt("ret")== 10 && jsonobj.getInt("ret") + ""  != null){
				map.put("ret", "10");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return map;
	}
}
