package com.veldalor.dao;

import java.util.HashMap;
import java.util.Map;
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
	
}
