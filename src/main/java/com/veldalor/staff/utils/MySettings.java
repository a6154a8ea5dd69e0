/*
 * Holds app-wide settings as mutable static fields: the app id, secret and post URL for service
 * calls, the logged-in user's name and password, and login details. Because they are static and
 * shared, a change made by any code is seen by every reader.
 */
package com.veldalor.staff.utils;

public class MySettings {
	// AppId appid
	public static String AppId = "YOUR_APP_ID";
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
	public static String PostUrl = "http://openapi.example/index.php";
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
	/**
	 * All login_ fields start empty and stay that way until some caller assigns them.
	 */
	public static String login_IsSuperAdmin = "";
	public static String login_staffNum = "";
	public static String login_iSMorning = "";
	public static String login_HeadIcon = "";
	public static String login_Text = "";
	

}
