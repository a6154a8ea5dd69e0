/*
 * Builds the request parameters for each server call the staff app makes, with one static method
 * per call. Each method collects name-value pairs, always including an "api" pair that names the
 * server action, and passes them to TheUtils.getRequestParams, which produces the RequestParams
 * the caller sends. FileUpload is the exception: it signs the pairs itself with HMAC-SHA1 and
 * attaches a file. getBusinessRecordHyParams reads MySettings.login_staffNum at call time, so it
 * sends whatever staff number that shared field holds at that moment.
 */
package com.veldalor.staff.dao;

import com.veldalor.staff.utils.HMACSHA1;
import com.veldalor.utils.MySettings;
import com.veldalor.staff.utils.T;
import com.veldalor.staff.utils.TheUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xutils.http.RequestParams;

/**
 * Every method is static and builds a fresh pair list on each call, so calls share no list and can
 * run in any order.
 */
public class StructuralParametersDao {

	/**
	 * 获取业务记录 需要的参数
	 * 
	 * @return
	 */
	public static RequestParams getBusinessRecordHyParams(String type) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();

		myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userRecord"));
		myjsonvalue.add(new BasicNameValuePair("type", type));
		// The staff number comes from the shared MySettings field rather than from a parameter, so
		// it reflects the field's value when this method runs.
		myjsonvalue.add(new BasicNameValuePair("user", MySettings.login_staffNum));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 得到业务查询明细页面的参数
	 * 
	 * @return
	 */
	public static RequestParams getBusinessQueryDetailsParams() {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/businessGroup"));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 得到业务查询列表页面的参数
	 * 
	 * @return
	 */
	public static RequestParams getBusinessQueryListParams() {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "staffList/staffList"));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 拿到个人定位轨迹 所需的参数
	 * 
	 * @param staffId
	 * @return
	 */
	public static RequestParams getPersonPositionListParams(String staffId) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "locationList/locationList"));
		myjsonvalue.add(new BasicNameValuePair("staffId", staffId));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 得到门店路线需要的参数
	 * 
	 * @return
	 */
	public static RequestParams getShopListRouteParams(String staffId) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "visitShop/visitShop"));
		myjsonvalue.add(new BasicNameValuePair("staffId", staffId));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 拿到版本用的参数
	 * 
	 * @return
	 */
	public static RequestParams getVersion() {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "version/version"));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 检测用户名是否被占用的参数
	 * 
	 * @return
	 */
	public static RequestParams getIsExist(String username) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "user/userValid"));
		myjsonvalue.add(new BasicNameValuePair("username", username));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 得到logindao的Parameter
	 * 
	 * @param userName
	 * @param Password
	 * @return
	 */
	public static RequestParams UserLogin(String userName, String Password) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		// The credential key names come from the T.Users constants while the action name is a
		// literal. UserDao.UserLogin sends the same three pairs but posts them directly instead of
		// returning params.
		myjsonvalue.add(new BasicNameValuePair(T.Users.UserName, userName));
		myjsonvalue.add(new BasicNameValuePair(T.Users.PassWord, Password));
		myjsonvalue.add(new BasicNameValuePair("api", "user/login"));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 文件上传所需的参数
	 * 
	 * @return
	 */
	public static RequestParams FileUpload(String filePath) {
		// The request is built by hand here instead of through TheUtils.getRequestParams, so that
		// a File body part can be added next to the signed text fields.
		List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();
		listNamePair.add(new BasicNameValuePair("api", "file/upload"));
		listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
		listNamePair.add(new BasicNameValuePair("context", "1"));

		// The list that initParameter returns is both signed and sent. Any pair added to
		// listNamePair must go in before this call to be covered by the signature.
		List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);
		// UrlPam is the string form of those pairs as produced by getStrUrlPam, and it is the text
		// the signature covers.
		String UrlPam = SetParamDao.getStrUrlPam(jsonvalue);

		// The HMAC-SHA1 key is MySettings.Secret followed by "&". The signed text is the
		// URL-encoded form of "&" plus UrlPam, so if UrlPam were "a=1" the signed text would be
		// "%26a%3D1". trim strips any surrounding whitespace from the hmac_sha1 result.
		String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&", URLEncoder.encode("&" + UrlPam)).trim();

		final RequestParams requestParams = new RequestParams(MySettings.PostUrl);

		// Each pair from initParameter becomes a body field, so the server receives exactly the
		// fields that were signed.
		for (NameValuePair nv : jsonvalue) {
			requestParams.addBodyParameter(nv.getName(), nv.getValue());
		}
		// The signature goes in field "s" and is added after the loop, so it is not part of its
		// own signed text.
		requestParams.addBodyParameter("s", HamacSha1);
		// new File does not touch the disk, so a missing path is not detected here. The file is
		// sent under the field name "name" and is not covered by the signature.
		File file = new File(filePath);
		requestParams.addBodyParameter("name", file);
		return requestParams;
	}

	/**
	 * 保存头像所需的参数
	 * 
	 * @return
	 */
	public static RequestParams SaveIcon(String icon_string) {
		List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();
		listNamePair.add(new BasicNameValuePair("api", "user/userImage"));
		listNamePair.add(new BasicNameValuePair("imagePath", icon_string));
		return TheUtils.getRequestParams(listNamePair);
	}

	/**
	 * 检测签到状态的参数
	 * 
	 * @return
	 */
	public static RequestParams GetSignState() {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "user/userSignState"));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 提交签到的参数
	 * 
	 * @return
	 */
	public static RequestParams GoSign(String lonf, String latf, String type) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		// The coordinates and sign type are passed through as the strings the caller formatted.
		myjsonvalue.add(new BasicNameValuePair(T.Sign.Longitude, lonf));
		myjsonvalue.add(new BasicNameValuePair(T.Sign.Latitude, latf));
		myjsonvalue.add(new BasicNameValuePair(T.Sign.Type, type));

		myjsonvalue.add(new BasicNameValuePair("api", "user/userSign"));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 创建了新客户 提交的参数
	 * 
	 * @return
	 */
	public static RequestParams AddBusiness(String AddName, String AddTel, String AddTitle, String AddMsg,
			String AddType, String AddSource, String AddState, String AddLongitude, String AddLatitude,
			String AddPriority, String pictureStr) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		// All eleven values are sent under T.AddBusiness key names in parameter order, with
		// pictureStr going under the AddPhoto key.
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddName, AddName));
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddTel, AddTel));
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddTitle, AddTitle));
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddMsg, AddMsg));
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddType, AddType));
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddSource, AddSource));
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddState, AddState));
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddLongitude, AddLongitude));
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddLatitude, AddLatitude));
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddPriority, AddPriority));
		myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddPhoto, pictureStr));

		myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusiness"));

		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 获取周围门店的参数
	 * 
	 * @return
	 */
	public static RequestParams GetShopList(String lonf, String latf, String per_page) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair(T.Return.Longitude, lonf));
		myjsonvalue.add(new BasicNameValuePair(T.Return.Latitude, latf));
		// per_page is sent as text, so the caller must convert the page size to a string first.
		myjsonvalue.add(new BasicNameValuePair(T.Return.per_page, per_page));

		myjsonvalue.add(new BasicNameValuePair("api", "neighbors/showAroundStores"));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 请求门店详情页面的参数
	 * 
	 * @return
	 */
	public static RequestParams GetShopDetails(String shop_id) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("shop_id", shop_id));

		myjsonvalue.add(new BasicNameValuePair("api", "shop/shopDetails"));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 得到进店 查看进店历史记录的参数
	 * 
	 * @param shop_id
	 * @return
	 */
	public static RequestParams GetBusinessReturnHistory(String shop_id) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("shop_id", shop_id));

		myjsonvalue.add(new BasicNameValuePair("api", "historyRecord/historyRecord"));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 提交门店录入信息的参数
	 * 
	 * @param shopid
	 * @param conte
	 * @param longitude
	 * @param latitude
	 * @param imag
	 * @return
	 */
	public static RequestParams SubMitMessage(String shopid, String conte, String longitude, String latitude,
			String imag) {
		List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();
		listNamePair.add(new BasicNameValuePair("api", "note/add"));
		// The key names here are literals matching the parameter names, not constants from T.
		listNamePair.add(new BasicNameValuePair("shopid", shopid));
		listNamePair.add(new BasicNameValuePair("conte", conte));
		listNamePair.add(new BasicNameValuePair("longitude", longitude));
		listNamePair.add(new BasicNameValuePair("latitude", latitude));
		listNamePair.add(new BasicNameValuePair("imag", imag));

		return TheUtils.getRequestParams(listNamePair);
	}

	/**
	 * 更新定位信息的参数
	 * 
	 * @param lat
	 * @param lon
	 * @param shopid
	 * @return
	 */
	public static RequestParams ChangeLocation(double lat, double lon, String shopid) {
		// The arguments arrive latitude first but are added longitude first. String.valueOf turns
		// each double into text, so 31.25 becomes "31.25" and 0.0001 becomes "1.0E-4".
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "position/updatePosition"));
		myjsonvalue.add(new BasicNameValuePair("shopid", shopid));
		myjsonvalue.add(new BasicNameValuePair("longitude", String.valueOf(lon)));
		myjsonvalue.add(new BasicNameValuePair("latitude", String.valueOf(lat)));

		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 得到业务跟进列表页面的参数
	 * 
	 * @return
	 */
	public static RequestParams GetBusinessFollowList() {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessList"));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 得到业务跟进详情页面的参数
	 * 
	 * @param businessID
	 * @return
	 */
	public static RequestParams GetBusinessFollowDetail(String businessID) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessDetail"));
		// The id key comes from T.BusinessFollow, while GetBusinessRecordHistory and
		// UpdateBusinessFollow send the id under the literal "business_id".
		myjsonvalue.add(new BasicNameValuePair(T.BusinessFollow.BusinessID, businessID));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 得到业务跟进的历史记录 的参数
	 * 
	 * @param businessID
	 * @return
	 */
	public static RequestParams GetBusinessRecordHistory(String businessID) {
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessNotes"));
		myjsonvalue.add(new BasicNameValuePair("business_id", businessID));
		return TheUtils.getRequestParams(myjsonvalue);
	}

	/**
	 * 修改业务跟进 需要的参数
	 * 
	 * @return
	 */
	public static RequestParams UpdateBusinessFollow(String businessID, String CustomerState, String CustomerPrority,
			String CustomerLocationX, String CustomerLocationY, String RecordMessgae, String photoString) {
		// CustomerLocationX is sent as customer_longitude and CustomerLocationY as
		// customer_latitude.
		List<NameValuePair> myjsonvalue = new ArrayList<NameValuePair>();
		myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessUpdate"));
		myjsonvalue.add(new BasicNameValuePair("business_id", businessID));
		myjsonvalue.add(new BasicNameValuePair("customer_state", CustomerState));
		myjsonvalue.add(new BasicNameValuePair("customer_priority", CustomerPrority));
		myjsonvalue.add(new BasicNameValuePair("customer_longitude", CustomerLocationX));
		myjsonvalue.add(new BasicNameValuePair("customer_latitude", CustomerLocationY));
		myjsonvalue.add(new BasicNameValuePair("followup_text", RecordMessgae));
		myjsonvalue.add(new BasicNameValuePair("customer_photo_str", photoString));
		return TheUtils.getRequestParams(myjsonvalue);
	}
}
