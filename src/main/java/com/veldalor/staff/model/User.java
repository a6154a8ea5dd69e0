/*
 * Holds one staff member's record as plain string fields. Each field is read and written only
 * through a matching getter and setter pair, with no checks or conversions. Codes such as status,
 * driver level and driving flag are kept as text, so callers compare them as strings like "1"
 * rather than as numbers. Related values, such as an id and its name or a single id and its list
 * counterpart, are separate fields that no method keeps in step.
 */
package com.veldalor.staff.model;

public class User {
	/**
	 * Kept apart from STORAGE_ID; the class never derives one from the other, so a caller that
	 * sets one must set the other itself.
	 */
	private String  LIST_STORAGE_ID;//多个仓库的id
	private String DEP_NAME;
	/**
	 * Same as LIST_STORAGE_ID: a single text value, with no splitting or parsing done in this
	 * class.
	 */
	private String  LIST_DEP_ID;//多个部门的id

	private String INFO_USER;          //录入人编号
	private String USER_NUMBER;          //工号
	/**
	 * Stored as the text "0" or "1"; the setter accepts null or any other string unchanged.
	 */
	private String  USER_DRIVING;//	是否开车0为不开车 1为开车
	/**
	 * The setter stores whatever string it gets, including values outside 1 to 5, so any range
	 * check must happen in the caller.
	 */
	private String USER_STATUS;   //员工状态  1 待入职  2 实习  3 在职  4 离职  5 下岗
	private String  USRINFO_STATUS;//	人员信息状态 1 待验证  2 待 修改  3 已验证
	private String USER_ID;      //  用户唯一标识
	private String NAME;
	private String NAMESHORT;    //简称
	private String  DRIVE_ID;
	private String STORAGE_AREA_ID;//所属区域id
	private String STORAGE_AREA_NAME;//所属区域名称

	private String COM_ID;//所属公司id
	private String ROLE_ID;
	private String PHONE; //电话
	private String QQ;    //qq 号
	private String EMAIL; //邮箱
	private String SEX;   //性别
	private String STORAGE_ID;   //所属仓库id
	private String STORAGE_NAME;   //所属仓库名称
	private String ROLE_NAME;   //角色名称
	private String WORKKIND_ID;   //    工种ID
	/**
	 * Unlike the other fields this one is mixed case, and its setter assigns it without this
	 * because the parameter name differs in case.
	 */
	private String IsCheck; // 是否关注 0未关注
	private String USERNAME;        //姓名
	/**
	 * Held as given, with no hashing or encoding in this class.
	 */
	private String PASSWORD;    //登陆密码
	private String IP;//登陆IP
	private String DRIVE_STATUS;//司机状态 0待审核 1胜任 2非胜任
	private String ISDRIVER;//是否是司机 0不可以 1可以
	
	/**
	 * A count held as text; callers must parse it before using it as a number, and
	 * Integer.parseInt throws on null or non-numeric text.
	 */
	private String PICK_MAX;//最大拣货包数
	
	private String WORKKIND_NAME;//工种名称
	/**
	 * Times are stored as strings with no format enforced here, so comparing them only works if
	 * every writer uses the same layout.
	 */
	private String DRIVE_ACTIVE_TIME;//取货时间
	private String USER_ENTRY;//进入仓库时间
	private String INFO_DATE;//录入时间
	/**
	 * Display name for DRIVE_LEVEL; neither setter updates the other field, so the two can
	 * disagree if only one is set.
	 */
	private String DRIVE_LEVEL_NAME;//司机等级名称 0初级 1中级 2高级
	private String DRIVE_LEVEL;//司机等级 0初级 1中级 2高级
	private String COM_NAME;//所属公司名称
	private String IMG;//用户头像

	/**
	 * Accessors return the stored reference as is; a field that was never set returns null.
	 */
	public String getLIST_DEP_ID() {
		return LIST_DEP_ID;
	}

	public void setLIST_DEP_ID(String LIST_DEP_ID) {
		this.LIST_DEP_ID = LIST_DEP_ID;
	}

	public String getCOM_ID() {
		return COM_ID;
	}

	public void setCOM_ID(String COM_ID) {
		this.COM_ID = COM_ID;
	}

	public String getROLE_ID() {
		return ROLE_ID;
	}

	public void setROLE_ID(String ROLE_ID) {
		this.ROLE_ID = ROLE_ID;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}

	public String getINFO_USER() {
		return INFO_USER;
	}

	public void setINFO_USER(String INFO_USER) {
		this.INFO_USER = INFO_USER;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String SEX) {
		this.SEX = SEX;
	}

	public String getDRIVE_STATUS() {
		return DRIVE_STATUS;
	}

	public void setDRIVE_STATUS(String DRIVE_STATUS) {
		this.DRIVE_STATUS = DRIVE_STATUS;
	}

	public String getWORKKIND_ID() {
		return WORKKIND_ID;
	}

	public void setWORKKIND_ID(String WORKKIND_ID) {
		this.WORKKIND_ID = WORKKIND_ID;
	}

	public String getSTORAGE_ID() {
		return STORAGE_ID;
	}

	public void setSTORAGE_ID(String STORAGE_ID) {
		this.STORAGE_ID = STORAGE_ID;
	}

	public String getDRIVE_ACTIVE_TIME() {
		return DRIVE_ACTIVE_TIME;
	}

	public void setDRIVE_ACTIVE_TIME(String DRIVE_ACTIVE_TIME) {
		this.DRIVE_ACTIVE_TIME = DRIVE_ACTIVE_TIME;
	}

	public String getWORKKIND_NAME() {
		return WORKKIND_NAME;
	}

	public void setWORKKIND_NAME(String WORKKIND_NAME) {
		this.WORKKIND_NAME = WORKKIND_NAME;
	}

	public String getDRIVE_LEVEL() {
		return DRIVE_LEVEL;
	}

	public void setDRIVE_LEVEL(String DRIVE_LEVEL) {
		this.DRIVE_LEVEL = DRIVE_LEVEL;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String EMAIL) {
		this.EMAIL = EMAIL;
	}

	public String getSTORAGE_AREA_NAME() {
		return STORAGE_AREA_NAME;
	}

	public void setSTORAGE_AREA_NAME(String STORAGE_AREA_NAME) {
		this.STORAGE_AREA_NAME = STORAGE_AREA_NAME;
	}

	public String getUSER_NUMBER() {
		return USER_NUMBER;
	}

	public void setUSER_NUMBER(String USER_NUMBER) {
		this.USER_NUMBER = USER_NUMBER;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String PASSWORD) {
		this.PASSWORD = PASSWORD;
	}

	public String getSTORAGE_NAME() {
		return STORAGE_NAME;
	}

	public void setSTORAGE_NAME(String STORAGE_NAME) {
		this.STORAGE_NAME = STORAGE_NAME;
	}

	public String getINFO_DATE() {
		return INFO_DATE;
	}

	public void setINFO_DATE(String INFO_DATE) {
		this.INFO_DATE = INFO_DATE;
	}

	public String getPICK_MAX() {
		return PICK_MAX;
	}

	public void setPICK_MAX(String PICK_MAX) {
		this.PICK_MAX = PICK_MAX;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String USER_ID) {
		this.USER_ID = USER_ID;
	}

	public String getIsCheck() {
		return IsCheck;
	}

	/**
	 * The parameter is lowercase isCheck while the field is IsCheck, so plain assignment reaches
	 * the field without this.
	 */
	public void setIsCheck(String isCheck) {
		IsCheck = isCheck;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String IP) {
		this.IP = IP;
	}

	public String getDRIVE_LEVEL_NAME() {
		return DRIVE_LEVEL_NAME;
	}

	public void setDRIVE_LEVEL_NAME(String DRIVE_LEVEL_NAME) {
		this.DRIVE_LEVEL_NAME = DRIVE_LEVEL_NAME;
	}

	public String getROLE_NAME() {
		return ROLE_NAME;
	}

	public void setROLE_NAME(String ROLE_NAME) {
		this.ROLE_NAME = ROLE_NAME;
	}

	public String getUSRINFO_STATUS() {
		return USRINFO_STATUS;
	}

	public void setUSRINFO_STATUS(String USRINFO_STATUS) {
		this.USRINFO_STATUS = USRINFO_STATUS;
	}

	public String getNAMESHORT() {
		return NAMESHORT;
	}

	public void setNAMESHORT(String NAMESHORT) {
		this.NAMESHORT = NAMESHORT;
	}

	public String getLIST_STORAGE_ID() {
		return LIST_STORAGE_ID;
	}

	public void setLIST_STORAGE_ID(String LIST_STORAGE_ID) {
		this.LIST_STORAGE_ID = LIST_STORAGE_ID;
	}

	public String getDEP_NAME() {
		return DEP_NAME;
	}

	public void setDEP_NAME(String DEP_NAME) {
		this.DEP_NAME = DEP_NAME;
	}

	public String getISDRIVER() {
		return ISDRIVER;
	}

	public void setISDRIVER(String ISDRIVER) {
		this.ISDRIVER = ISDRIVER;
	}

	public String getDRIVE_ID() {
		return DRIVE_ID;
	}

	public void setDRIVE_ID(String DRIVE_ID) {
		this.DRIVE_ID = DRIVE_ID;
	}

	public String getUSER_ENTRY() {
		return USER_ENTRY;
	}

	public void setUSER_ENTRY(String USER_ENTRY) {
		this.USER_ENTRY = USER_ENTRY;
	}

	public String getCOM_NAME() {
		return COM_NAME;
	}

	public void setCOM_NAME(String COM_NAME) {
		this.COM_NAME = COM_NAME;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String USERNAME) {
		this.USERNAME = USERNAME;
	}

	public String getSTORAGE_AREA_ID() {
		return STORAGE_AREA_ID;
	}

	public void setSTORAGE_AREA_ID(String STORAGE_AREA_ID) {
		this.STORAGE_AREA_ID = STORAGE_AREA_ID;
	}

	public String getUSER_DRIVING() {
		return USER_DRIVING;
	}

	public void setUSER_DRIVING(String USER_DRIVING) {
		this.USER_DRIVING = USER_DRIVING;
	}

	public String getIMG() {
		return IMG;
	}

	public void setIMG(String IMG) {
		this.IMG = IMG;
	}

	public String getUSER_STATUS() {
		return USER_STATUS;
	}

	public void setUSER_STATUS(String USER_STATUS) {
		this.USER_STATUS = USER_STATUS;
	}
}
