package com.veldalor.utils;

/**
 * Process-wide static settings. Non-final fields are set at runtime, shared by every caller, and
 * lost when the process ends.
 * The server, H5 and image base addresses all derive from the setting veldalor.server (this machine
 * by default); the runner and the tests point them at the stub server.
 */
public class MySettings {
	// 服务器地址（本机）
	private static final String SERVER = System.getProperty("veldalor.server", "http://127.0.0.1:8080");
	// AppId appid
	public static String AppId = "YOUR_APP_ID";
	// 新接口的 appid
	public static String AppIdNew = "YOUR_APP_ID_NEW";
	// UserName 登陆用户的名字
	public static String UserName = "";
	// 用户的名字
	public static String Name = "";
	// UserPassword 登陆用户密码
	public static String UserPassword = "";
	// From 平台来源
	public static String From = "1";
	// isAdmin 是否超级管理员
	public static String isAdmin = "0";
	// 密钥
	public static String Secret = "YOUR_SECRET";
	// 接口地址
	public static String PostUrl = SERVER + "/index.php";
	// 注册公司的H5页面地址
	public static String RegH5Url = SERVER + "/h5reg";
	// H5页面地址
	public static String H5Url = SERVER + "/h5";
	// 签呈H5页面地址（后接签呈类型）
	public static String PetitionUrl = SERVER + "/petition/";
	// 图片地址（后接图片路径）
	public static String ImageUrl = SERVER + "/";
	// 个推推送
	public static String GT_APPID = "YOUR_GT_APPID";
	public static String GT_APPKEY = "YOUR_GT_APPKEY";
	public static String GT_MASTERSECRET = "YOUR_GT_MASTERSECRET";
	// 推送的 cid
	public static String cid = null;
	//判断更新版本号
	public static int APP_NEW_VERSION = 1;
	public static int APP_OLD_VERSION = 1;
	public static final String InterfaceVersion = "1";
	// 包名
	public static final String getPackage = "com.veldalor.staff.activity";
	/**
	 * 登录用户信息
	 */
	public static String login_username = "";
	public static String login_IsSuperAdmin = "";
	public static String login_staffNum = "";
	public static String login_iSMorning = "";
	public static String login_HeadIcon = "";
	public static String login_Text = "";
	// 是否合作公司 1 合作 0 注册
	public static String login_is_cooperation = "";
	// 公司类别
	public static String login_company_categroy_id = "";
	// 职级
	public static String rank = "";
	public static String fly = "";
	public static String domain = "";
	public static String qrCode = "";
	// 公司编号（账号前缀）
	public static String company_num = "";

}
