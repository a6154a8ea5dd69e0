package com.veldalor.utils;

/**
 * 接口参数（及返回字段）的键名
 */
public class T {

	// 用户
	public static class Users {
		public static final String UserName = "username";
		public static final String PassWord = "password";
	}

	// 签到
	public static class Sign {
		public static final String Id = "id";
		public static final String User = "user";
		public static final String Time = "time";
		public static final String Type = "type";
		public static final String Longitude = "longitude";
		public static final String Latitude = "latitude";
	}

	// 新增业务（预存）
	public static class AddBusiness {
		public static final String Save_Id = "saveId";
		public static final String AddName = "customer_name";
		public static final String AddContacts = "customer_user";
		public static final String AddTel = "customer_tel";
		public static final String AddTitle = "customer_business_title";
		public static final String AddMsg = "customer_business_describe";
		public static final String AddType = "customer_type";
		public static final String AddSource = "customer_source";
		public static final String AddState = "customer_state";
		public static final String AddLongitude = "customer_longitude";
		public static final String AddLatitude = "customer_latitude";
		public static final String AddPriority = "customer_priority";
		public static final String AddPhoto = "customer_photo_str";
	}

	// 业务回访（周边客户）
	public static class Return {
		public static final String Longitude = "longitude";
		public static final String Latitude = "latitude";
		public static final String per_page = "per_page";
		public static final String range = "range";
	}

	// 业务跟进
	public static class BusinessFollow {
		public static final String BusinessID = "business_id";
		public static final String Date = "date";
		public static final String Title = "title";
		public static final String Priority = "priority";
		public static final String CustomerName = "customer_name";
		public static final String CustomerUser = "customer_user";
		public static final String CusormerTel = "customer_tel";
		public static final String CustomerState = "customer_state";
		public static final String CustomerType = "customer_type";
		public static final String CustomerSource = "customer_source";
		public static final String CustomerPrority = "customer_priority";
		public static final String CustomerLocationX = "customer_longitude";
		public static final String CustomerLocationY = "customer_latitude";
	}
}
