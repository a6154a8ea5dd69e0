/*
 * Builds the RequestParams objects the app posts to its backend, using one static factory method
 * for each server action it names. Almost every factory fills a fresh list of name/value pairs and
 * hands it to TheUtils.getRequestParams or TheUtils.getRequestParamsNew, which return the finished
 * request. Each list includes an "api" pair whose value names the server action, for example
 * "user/login". The two upload factories do not use TheUtils. They pass the pairs through
 * SetParamDao, sign the resulting string with HMAC-SHA1 keyed on MySettings.Secret, post to
 * MySettings.PostUrl and attach the files themselves. The class keeps no state of its own, but a
 * few factories read the static MySettings.login_staffNum at the moment they are called.
 */
package com.veldalor.dao;

import com.veldalor.utils.HMACSHA1;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.T;
import com.veldalor.utils.TheUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xutils.http.RequestParams;

/**
 * 构造URL参数
 */
public class StructuralParametersDao {

    //获取客户流转记录
    public static RequestParams getBusinessRecordHyParams(String type, String staffid) {
        // Asks businessrecord/userRecord for the records of one type for one staff member. The
        // staffid argument travels under the key "user", not "staffid", so a caller searching the
        // server logs for staffid will not find it. getBusinessRecordOld further down builds
        // exactly the same three pairs.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userRecord"));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("user", staffid));
        // Every factory except the two uploads ends this way: the list goes to the shared builder,
        // which makes the RequestParams. The list is a local created on each call, so no pairs
        // carry over from one request to the next.
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户分组
    public static RequestParams getBusinessQueryDetailsParams() {
        // Only the routing pair is added here, plus anything the shared builder adds. No argument
        // can narrow the group list from this side.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/businessGroup"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取用户列表
    public static RequestParams getBusinessQueryListParams() {
        // Parameterless staff list. getBusinessQueryListParamsNew and
        // getBusinessQueryListParamsNew2 are the filtered forms: they add city, department and, in
        // the second, company_category_id, and they go through getRequestParamsNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "staffList/staffList"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取人员位置路由列表
    public static RequestParams getPersonPositionListParams(String staffId, String starttime, String endtime) {
        // Route query for one staff member over a time window. starttime and endtime are sent
        // unchanged under the keys "start" and "end", so their text format is whatever caller and
        // server agree on. getPersonPositionListParamsNew is the paged form of this request.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "locationList/locationList"));
        myjsonvalue.add(new BasicNameValuePair("staffId", staffId));
        myjsonvalue.add(new BasicNameValuePair("start", starttime));
        myjsonvalue.add(new BasicNameValuePair("end", endtime));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户路由列表
    public static RequestParams getShopListRouteParams(String staffId) {
        // Visited-shop list for one staffId. No time window or paging is sent, so the server
        // decides how much comes back.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "visitShop/visitShop"));
        myjsonvalue.add(new BasicNameValuePair("staffId", staffId));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取版本信息
    public static RequestParams getVersion() {
        // Parameterless request routed to version/version. The caller compares the reply with its
        // own version; nothing here reads the installed version.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "version/version"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //检查用户是否存在
    public static RequestParams getIsExist(String username) {
        // Sends one username to user/userValid. This method checks nothing itself: the existence
        // answer is in the server's reply, and an empty username is sent as an empty value.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/userValid"));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //登陆
    public static RequestParams UserLogin(String userName, String Password) {

        // The credential keys come from the constants T.Users.UserName and T.Users.PassWord rather
        // than string literals, so changing those constants changes the names on the wire for
        // every login. The password value is added exactly as passed in.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.Users.UserName, userName));
        myjsonvalue.add(new BasicNameValuePair(T.Users.PassWord, Password));
        myjsonvalue.add(new BasicNameValuePair("api", "user/login"));

        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Routes to user/updateUserCid even though it carries the same T.Users name and password pairs
     * as UserLogin. It adds cid and the values of app_id, appkey and masterSecret under the keys
     * gtid, gtkey and gtmaster. bindGT sends the same four extra values with a username but no
     * password.
     */
    public static RequestParams UserLoginNew(String userName, String Password, String cid, String app_id, String appkey, String masterSecret) {

        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.Users.UserName, userName));
        myjsonvalue.add(new BasicNameValuePair(T.Users.PassWord, Password));
        myjsonvalue.add(new BasicNameValuePair("cid", cid));
        myjsonvalue.add(new BasicNameValuePair("gtid", app_id));
        myjsonvalue.add(new BasicNameValuePair("gtkey", appkey));
        myjsonvalue.add(new BasicNameValuePair("gtmaster", masterSecret));
        myjsonvalue.add(new BasicNameValuePair("api", "user/updateUserCid"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //上传图片
    public static RequestParams FileUpload(String filePath) {
        // Unlike the other factories, this one signs and assembles the request itself instead of
        // calling TheUtils. The fixed pairs route to file/upload with filedata set to "filedata"
        // and context set to "1".
        List<NameValuePair> listNamePair = new ArrayList<>();
        listNamePair.add(new BasicNameValuePair("api", "file/upload"));
        listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
        listNamePair.add(new BasicNameValuePair("context", "1"));
        // From here on the code uses the list returned by initParameter, not listNamePair.
        // Whatever that list holds is exactly what gets both signed and posted, including any
        // pairs the call adds.
        List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);
        // getStrUrlPam flattens the pairs into the single string that is signed below.
        String UrlPam =
                SetParamDao.getStrUrlPam(jsonvalue);
        // The HMAC-SHA1 key is MySettings.Secret followed by "&". The message is "&" plus the
        // flattened string, form-encoded by URLEncoder, with "*" then rewritten to "%2A" because
        // URLEncoder leaves "*" unescaped. For a flattened string "a=1" the message is "%26a%3D1".
        // The digest is trimmed before use.
        String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&",
                URLEncoder.encode("&" + UrlPam).replace("*", "%2A")).trim();
        // The request goes to MySettings.PostUrl. Each pair from the signed list becomes a body
        // field, so the posted fields match the signed text one for one.
        RequestParams requestParams = new RequestParams(MySettings.PostUrl);
        for (NameValuePair nv : jsonvalue) {
            requestParams.addBodyParameter(nv.getName(), nv.getValue());
        }
        // The digest is sent under "s". It is added after signing, so it is not part of the text
        // it covers.
        requestParams.addBodyParameter("s", HamacSha1);
        // The file is attached after signing, under the field "name", so its contents never enter
        // the signed string. new File does not touch the disk, so a missing or unreadable path is
        // not detected here; it only shows up when the request body is written.
        File file = new File(filePath);
        requestParams.addBodyParameter("name", file);
        return requestParams;
    }

    //保存头像数据
    public static RequestParams SaveIcon(String icon_string) {
        // Only a string is sent, under imagePath; no file part is attached, unlike in FileUpload.
        // Whatever text the caller passes is what the server stores for the icon.
        List<NameValuePair> listNamePair = new ArrayList<>();
        listNamePair.add(new BasicNameValuePair("api", "user/userImage"));
        listNamePair.add(new BasicNameValuePair("imagePath", icon_string));
        return TheUtils.getRequestParams(listNamePair);
    }

    //获取用户签到状态
    public static RequestParams GetSignState() {
        // Parameterless; routed to user/userSignStateNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/userSignStateNew"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取用户签到留言
    public static RequestParams GetNoteState() {
        // Parameterless; routed to note/selectStaffNote.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "note/selectStaffNote"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //提交签到
    public static RequestParams GoSign(String lonf, String latf, String type, String image) {
        // The coordinate and type keys come from the T.Sign constants, while "image" is a literal
        // key. All values are strings, so the caller chooses the number format of lonf and latf.
        // GoSignNew and GoSignNewTwo build on this same set of pairs and target other actions.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Longitude, lonf));
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Latitude, latf));
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Type, type));
        myjsonvalue.add(new BasicNameValuePair("api", "user/userSign"));
        myjsonvalue.add(new BasicNameValuePair("image", image));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //提交签到
    public static RequestParams GoSignNew(String lonf,
                                          String latf, String type, String image, String path) {
        // The same pairs as GoSign plus "path", routed to user/userSignNew instead of
        // user/userSign.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Longitude, lonf));
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Latitude, latf));
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Type, type));
        myjsonvalue.add(new BasicNameValuePair("api", "user/userSignNew"));
        myjsonvalue.add(new BasicNameValuePair("image", image));
        myjsonvalue.add(new BasicNameValuePair("path", path));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //提交签到
    public static RequestParams GoSignNewTwo(String lonf,
                                             String latf, String type, String image, String path, String company_categroy_id, String remarks) {
        // Extends GoSignNew with company_categroy_id and remarks and routes to
        // user/userSignNewOne. The key is spelled company_categroy_id here, while many other
        // factories in this class use company_category_id. The two keys are different names on the
        // wire and cannot be swapped.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Longitude, lonf));
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Latitude, latf));
        myjsonvalue.add(new BasicNameValuePair(T.Sign.Type, type));
        myjsonvalue.add(new BasicNameValuePair("api", "user/userSignNewOne"));
        myjsonvalue.add(new BasicNameValuePair("image", image));
        myjsonvalue.add(new BasicNameValuePair("path", path));
        myjsonvalue.add(new BasicNameValuePair("company_categroy_id", company_categroy_id));
        myjsonvalue.add(new BasicNameValuePair("remarks", remarks));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //提交客户添加
    public static RequestParams AddBusiness(String AddName, String AddContacts, String AddTel,
                                            String AddTitle, String AddMsg, String AddType, String AddSource, String AddState,
                                            String AddLongitude, String AddLatitude, String AddPriority, String pictureStr) {
        // All twelve field keys come from T.AddBusiness, so the wire names are defined there, not
        // here. pictureStr is sent as text under AddPhoto; no file is attached. The request is
        // posted to businessrecord/userBusiness.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddName, AddName));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddContacts, AddContacts));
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

    //提交客户添加
    public static RequestParams AddBusinessNew(String AddName, String AddContacts, String AddTel,
                                               String AddTitle, String AddMsg, String AddType, String AddSource, String AddState,
                                               String AddLongitude, String AddLatitude, String AddPriority, String pictureStr, String company_category_id, String is_cooperation, String shop_addr) {
        // The twelve T.AddBusiness pairs of AddBusiness, followed by company_category_id,
        // is_cooperation and shop_addr under literal keys, routed to
        // businessrecord/userBusinessNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddName, AddName));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddContacts, AddContacts));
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
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("shop_addr", shop_addr));
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessNew"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //暂存客户信息
    public static RequestParams AddSave(String Save_Id, String AddName, String AddContacts, String AddTel,
                                        String AddTitle, String AddMsg, String AddType, String AddSource, String AddState,
                                        String AddLongitude, String AddLatitude, String AddPriority, String pictureStr) {
        // The same twelve pairs as AddBusiness, preceded by T.AddBusiness.Save_Id, routed to
        // businessrecord/userBusinessSave. Save_Id is sent even when it is empty, so the server
        // sees an empty value, not a missing key.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.Save_Id, Save_Id));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddName, AddName));
        myjsonvalue.add(new BasicNameValuePair(T.AddBusiness.AddContacts, AddContacts));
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
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessSave"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取周边客户列表
    public static RequestParams GetShopList(String lonf, String latf, String per_page) {
        // Nearby-customer query with the range pair fixed at "1". GetPositionShopList targets the
        // same neighbors/showAroundStores action but lets the caller choose the range and adds a
        // flag. The coordinate and paging keys come from T.Return.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.Return.Longitude, lonf));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Latitude, latf));
        myjsonvalue.add(new BasicNameValuePair(T.Return.per_page, per_page));
        myjsonvalue.add(new BasicNameValuePair(T.Return.range, "1"));
        myjsonvalue.add(new BasicNameValuePair("api", "neighbors/showAroundStores"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取周边客户列表
    public static RequestParams GetShopListNew(String lonf, String latf, String per_page, String is_cooperation, String company_category_id) {
        // The same as GetShopList, with range still fixed at "1", plus is_cooperation and
        // company_category_id, routed to neighbors/showAroundStoresNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.Return.Longitude, lonf));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Latitude, latf));
        myjsonvalue.add(new BasicNameValuePair(T.Return.per_page, per_page));
        myjsonvalue.add(new BasicNameValuePair(T.Return.range, "1"));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("api", "neighbors/showAroundStoresNew"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户详细信息
    public static RequestParams GetShopDetails(String shop_id, String type) {
        // Looks up one shop by shop_id with a type chosen by the caller. Both values are passed
        // through unchanged.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("shop_id", shop_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("api", "shop/shopDetails"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户详细信息
    public static RequestParams GetShopDetailsNew(String shop_id, String type, String is_cooperation) {
        // Adds is_cooperation to the GetShopDetails pairs and targets shop/shopDetailsNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("shop_id", shop_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("api", "shop/shopDetailsNew"));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户历史
    public static RequestParams GetBusinessReturnHistory(String shop_id, String belong) {
        // History of one shop. belong is passed through unchanged, and its meaning is defined by
        // the server action historyRecord/historyRecord.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("shop_id", shop_id));
        myjsonvalue.add(new BasicNameValuePair("belong", belong));
        myjsonvalue.add(new BasicNameValuePair("api", "historyRecord/historyRecord"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户历史
    public static RequestParams GetBusinessReturnHistoryNew(String shop_id, String belong) {
        // The same pairs as GetBusinessReturnHistory; only the action differs,
        // historyRecord/historyRecordNewData.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("shop_id", shop_id));
        myjsonvalue.add(new BasicNameValuePair("belong", belong));
        myjsonvalue.add(new BasicNameValuePair("api", "historyRecord/historyRecordNewData"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户历史
    public static RequestParams GetBusinessReturnHistoryNewOne(String shop_id, String belong, String is_cooperation) {
        // Adds is_cooperation to the shop_id and belong pairs and targets
        // historyRecord/historyRecordNewOne.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("shop_id", shop_id));
        myjsonvalue.add(new BasicNameValuePair("belong", belong));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("api", "historyRecord/historyRecordNewOne"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //提交留言
    public static RequestParams SubMitMessage(String shopid,
                                              String conte, String longitude, String latitude, String imag, String belong) {
        // Note for one shop, with a position and an image string. The keys conte and imag are sent
        // exactly as spelled here, and the image travels as text, not as a file part. The request
        // goes to note/add.
        List<NameValuePair> listNamePair = new ArrayList<>();
        listNamePair.add(new BasicNameValuePair("api", "note/add"));
        listNamePair.add(new BasicNameValuePair("shopid", shopid));
        listNamePair.add(new BasicNameValuePair("conte", conte));
        listNamePair.add(new BasicNameValuePair("longitude", longitude));
        listNamePair.add(new BasicNameValuePair("latitude", latitude));
        listNamePair.add(new BasicNameValuePair("imag", imag));
        listNamePair.add(new BasicNameValuePair("belong", belong));
        return TheUtils.getRequestParams(listNamePair);
    }

    //提交留言
    public static RequestParams SubMitMessageNew(String shopid,
                                                 String conte, String longitude, String latitude, String imag, String belong) {
        // The same six pairs as SubMitMessage, routed to note/addReasonable.
        List<NameValuePair> listNamePair = new ArrayList<>();
        listNamePair.add(new BasicNameValuePair("api", "note/addReasonable"));
        listNamePair.add(new BasicNameValuePair("shopid", shopid));
        listNamePair.add(new BasicNameValuePair("conte", conte));
        listNamePair.add(new BasicNameValuePair("longitude", longitude));
        listNamePair.add(new BasicNameValuePair("latitude", latitude));
        listNamePair.add(new BasicNameValuePair("imag", imag));
        listNamePair.add(new BasicNameValuePair("belong", belong));
        return TheUtils.getRequestParams(listNamePair);
    }

    //提交留言
    public static RequestParams SubMitMessageNew2(String shopid,
                                                  String conte, String longitude, String latitude, String imag, String belong, String is_cooperation) {
        // The pairs of SubMitMessageNew plus is_cooperation, routed to note/addReasonableNew.
        List<NameValuePair> listNamePair = new ArrayList<>();
        listNamePair.add(new BasicNameValuePair("api", "note/addReasonableNew"));
        listNamePair.add(new BasicNameValuePair("shopid", shopid));
        listNamePair.add(new BasicNameValuePair("conte", conte));
        listNamePair.add(new BasicNameValuePair("longitude", longitude));
        listNamePair.add(new BasicNameValuePair("latitude", latitude));
        listNamePair.add(new BasicNameValuePair("imag", imag));
        listNamePair.add(new BasicNameValuePair("belong", belong));
        listNamePair.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        return TheUtils.getRequestParams(listNamePair);
    }

    //更新客户位置
    public static RequestParams ChangeLocation(double lat,
                                               double lon, String shopid, String identity) {
        // The parameters come as lat, then lon, but longitude is added to the list before
        // latitude. A caller that swaps the two doubles gets no error, only a wrong position on
        // the server.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "position/updatePosition"));
        myjsonvalue.add(new BasicNameValuePair("shopid", shopid));

        // Concatenating a double with "" uses Double.toString. For example, 116.4 becomes "116.4",
        // but magnitudes below 0.001 switch to exponent form, so 0.0001 is sent as "1.0E-4".
        // Values of a real coordinate's size never reach the other exponent threshold of 10^7.
        myjsonvalue.add(new BasicNameValuePair("longitude", lon + ""));
        myjsonvalue.add(new BasicNameValuePair("latitude", lat + ""));
        myjsonvalue.add(new BasicNameValuePair("identity", identity));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //更新客户位置
    public static RequestParams ChangeLocationNew(double lat,
                                                  double lon, String shopid, String identity, String is_cooperation) {
        // The same lat/lon parameter order and double-to-text conversion as ChangeLocation, plus
        // is_cooperation, routed to position/updatePositionNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "position/updatePositionNew"));
        myjsonvalue.add(new BasicNameValuePair("shopid", shopid));

        myjsonvalue.add(new BasicNameValuePair("longitude", lon + ""));
        myjsonvalue.add(new BasicNameValuePair("latitude", lat + ""));
        myjsonvalue.add(new BasicNameValuePair("identity", identity));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取跟进列表
    public static RequestParams GetBusinessFollowList() {
        // Parameterless; routed to businessrecord/userBusinessList.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessList"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户跟进详细信息
    public static RequestParams GetBusinessFollowDetail(String businessID) {
        // The id's key comes from T.BusinessFollow.BusinessID, whereas GetBusinessRecordHistory
        // sends its businessID under the literal key business_id. Renaming the constant affects
        // only this request.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessDetail"));
        myjsonvalue.add(new BasicNameValuePair(T.BusinessFollow.BusinessID, businessID));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取跟进历史
    public static RequestParams GetBusinessRecordHistory(String businessID) {
        // Follow-up notes for one business, sent under the key business_id.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessNotes"));
        myjsonvalue.add(new BasicNameValuePair("business_id", businessID));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取跟进历史
    public static RequestParams GetBusinessRecordHistoryNew(String businessID, String is_cooperation) {
        // Adds is_cooperation and targets businessrecord/userBusinessNotesNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessNotesNew"));
        myjsonvalue.add(new BasicNameValuePair("business_id", businessID));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //填写客户跟进状态提交
    public static RequestParams UpdateBusinessFollow(String businessID,
                                                     String CustomerState, String CustomerPrority, String CustomerLocationX,
                                                     String CustomerLocationY, String RecordMessgae, String photoString) {
        // The parameter names differ from the wire keys. CustomerLocationX goes out as
        // customer_longitude, CustomerLocationY as customer_latitude, CustomerPrority as
        // customer_priority, RecordMessgae as followup_text and photoString as customer_photo_str.
        // Keep this mapping in mind when tracing a value to the server.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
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

    //填写客户跟进状态提交
    public static RequestParams UpdateBusinessFollowNew(String businessID,
                                                        String CustomerState, String CustomerPrority, String CustomerLocationX,
                                                        String CustomerLocationY, String RecordMessgae, String photoString, String user_longitude, String user_latitude, String is_cooperation) {
        // The pairs of UpdateBusinessFollow plus the user's own position (user_longitude,
        // user_latitude) and is_cooperation, routed to businessrecord/userBusinessUpdateNew. The
        // customer and user coordinates are separate pairs and must not be mixed up.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessUpdateNew"));
        myjsonvalue.add(new BasicNameValuePair("business_id", businessID));
        myjsonvalue.add(new BasicNameValuePair("customer_state", CustomerState));
        myjsonvalue.add(new BasicNameValuePair("customer_priority", CustomerPrority));
        myjsonvalue.add(new BasicNameValuePair("customer_longitude", CustomerLocationX));
        myjsonvalue.add(new BasicNameValuePair("customer_latitude", CustomerLocationY));
        myjsonvalue.add(new BasicNameValuePair("followup_text", RecordMessgae));
        myjsonvalue.add(new BasicNameValuePair("customer_photo_str", photoString));
        myjsonvalue.add(new BasicNameValuePair("user_longitude", user_longitude));
        myjsonvalue.add(new BasicNameValuePair("user_latitude", user_latitude));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //填写客户跟进状态提交
    public static RequestParams UpdateBusinessFollowNewOne(String businessID,
                                                           String CustomerState, String CustomerPrority, String CustomerLocationX,
                                                           String CustomerLocationY, String RecordMessgae, String photoString, String user_longitude, String user_latitude, String is_cooperation) {
        // Pair for pair the same as UpdateBusinessFollowNew; only the action differs,
        // businessrecord/userBusinessUpdateNewOne.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessUpdateNewOne"));
        myjsonvalue.add(new BasicNameValuePair("business_id", businessID));
        myjsonvalue.add(new BasicNameValuePair("customer_state", CustomerState));
        myjsonvalue.add(new BasicNameValuePair("customer_priority", CustomerPrority));
        myjsonvalue.add(new BasicNameValuePair("customer_longitude", CustomerLocationX));
        myjsonvalue.add(new BasicNameValuePair("customer_latitude", CustomerLocationY));
        myjsonvalue.add(new BasicNameValuePair("followup_text", RecordMessgae));
        myjsonvalue.add(new BasicNameValuePair("customer_photo_str", photoString));
        myjsonvalue.add(new BasicNameValuePair("user_longitude", user_longitude));
        myjsonvalue.add(new BasicNameValuePair("user_latitude", user_latitude));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取送货车辆列表
    public static RequestParams GetSendCar() {
        // Parameterless; routed to deliver/cars.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/cars"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取送货车辆列表
    public static RequestParams GetSendCarNew(String is_cooperation, String company_category_id, String user_id) {
        // Vehicle list narrowed by is_cooperation, company_category_id and user_id, routed to
        // deliver/carsNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/carsNew"));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取订单信息
    public static RequestParams GetOrderMsg(String Order_id) {
        // Fetches one order by order_id from deliver/order.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/order"));
        myjsonvalue.add(new BasicNameValuePair("order_id", Order_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取订单信息
    public static RequestParams GetOrderMsgNew(String Order_id, String is_cooperation, String company_category_id) {
        // Adds is_cooperation and company_category_id, routed to deliver/orderNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/orderNew"));
        myjsonvalue.add(new BasicNameValuePair("order_id", Order_id));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //记录送货订单
    public static RequestParams GoGoodsPublic(String order_id) {
        // Records one order on deliver/record using only its id.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/record"));
        myjsonvalue.add(new BasicNameValuePair("order_id", order_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //记录送货订单
    public static RequestParams GoGoodsPublicNew(String order_id, String is_cooperation, String company_category_id, String user_id, String car_id, String car_name, String order_money, String order_pay, String member_name) {
        // Besides the order id, sends the vehicle (car_id and car_name), the amounts order_money
        // and order_pay, and member_name. All are strings formatted by the caller and nothing is
        // parsed here, so "12.5" and "12.50" reach the server as different text.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/recordNew"));
        myjsonvalue.add(new BasicNameValuePair("order_id", order_id));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("car_id", car_id));
        myjsonvalue.add(new BasicNameValuePair("car_name", car_name));
        myjsonvalue.add(new BasicNameValuePair("order_money", order_money));
        myjsonvalue.add(new BasicNameValuePair("order_pay", order_pay));
        myjsonvalue.add(new BasicNameValuePair("member_name", member_name));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //保存车辆信息
    public static RequestParams GoBatchSaveNew(String car_name, String car_id, String car_driver_name, String car_driver_phone, String is_cooperation, String company_category_id) {
        // The vehicle and driver pairs of GoBatchSave plus is_cooperation and company_category_id,
        // routed to deliver/batchNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/batchNew"));
        myjsonvalue.add(new BasicNameValuePair("car_name", car_name));
        myjsonvalue.add(new BasicNameValuePair("car_id", car_id));
        myjsonvalue.add(new BasicNameValuePair("car_driver_name", car_driver_name));
        myjsonvalue.add(new BasicNameValuePair("car_driver_phone", car_driver_phone));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //保存车辆信息
    public static RequestParams GoBatchSave(String car_name, String car_id, String car_driver_name, String car_driver_phone) {
        // Vehicle name and id with the driver's name and phone, routed to deliver/batch.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/batch"));
        myjsonvalue.add(new BasicNameValuePair("car_name", car_name));
        myjsonvalue.add(new BasicNameValuePair("car_id", car_id));
        myjsonvalue.add(new BasicNameValuePair("car_driver_name", car_driver_name));
        myjsonvalue.add(new BasicNameValuePair("car_driver_phone", car_driver_phone));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //出发
    public static RequestParams GoDepart() {
        // Parameterless; routed to deliver/deliveryNote.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/deliveryNote"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //出发
    public static RequestParams GoDepartNew(String is_cooperation, String company_category_id, String user_id, String car_id, String car_name) {
        // Names the user and vehicle explicitly (user_id, car_id and car_name) along with the
        // company pairs, routed to deliver/deliveryNoteNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/deliveryNoteNew"));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("car_id", car_id));
        myjsonvalue.add(new BasicNameValuePair("car_name", car_name));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取送货路线客户位置
    public static RequestParams GetRouteShop() {
        // Parameterless; routed to deliver/allPosition.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/allPosition"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取送货路线客户位置
    public static RequestParams GetRouteShopNew(String user_id, String is_cooperation, String company_category_id) {
        // Adds user_id, is_cooperation and company_category_id, routed to deliver/allPositionNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/allPositionNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }


    //修改密码
    public static RequestParams ChangePassword(String new_password) {
        // Only the new password is sent, under "password". No current password travels with it.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/updatePassword"));
        myjsonvalue.add(new BasicNameValuePair("password", new_password));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //送货管理列表
    public static RequestParams GetListSendGoods(String page) {
        // One page of the delivery list. page is a string, so whether numbering starts at 0 or 1
        // is set by caller and server.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/deliverList"));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //送货管理列表
    public static RequestParams GetListSendGoodsNew(String page, String company_id, String is_cooperation, String user_id) {
        // Adds company_id (not company_category_id), is_cooperation and user_id, routed to
        // deliver/deliverListNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/deliverListNew"));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("company_id", company_id));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //完成送货
    public static RequestParams CloseCar() {
        // Calls deliver/finish with no flag. ChangeCar calls the same action with flag "1", so the
        // presence of the flag is the only difference between the two requests.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/finish"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //完成送货
    public static RequestParams CloseCarNew(String flag, String is_cooperation, String company_category_id, String user_id, String car_id, String car_name) {
        // Here the caller supplies flag explicitly, together with the user and the vehicle, routed
        // to deliver/finishNew. There is no separate change-vehicle factory for this action; the
        // caller picks the flag value.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/finishNew"));
        myjsonvalue.add(new BasicNameValuePair("flag", flag));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("car_id", car_id));
        myjsonvalue.add(new BasicNameValuePair("car_name", car_name));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //确认签收
    public static RequestParams DoSureSign(String order_id, String payMent, String is_paySign) {
        // Order id with payMent and is_paySign, sent with the key casing shown, routed to
        // deliver/deliverPaysign.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/deliverPaysign"));
        myjsonvalue.add(new BasicNameValuePair("order_id", order_id));
        myjsonvalue.add(new BasicNameValuePair("payMent", payMent));
        myjsonvalue.add(new BasicNameValuePair("is_paySign", is_paySign));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //确认签收
    public static RequestParams DoSureSignNew(String order_id, String payMent, String is_paySign, String is_cooperation, String company_category_id, String user_id) {
        // The same three pairs plus the company and user pairs. The action is
        // deliver/deliverPaySignNew, with a capital S, unlike the older deliver/deliverPaysign.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/deliverPaySignNew"));
        myjsonvalue.add(new BasicNameValuePair("order_id", order_id));
        myjsonvalue.add(new BasicNameValuePair("payMent", payMent));
        myjsonvalue.add(new BasicNameValuePair("is_paySign", is_paySign));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //签收列表
    public static RequestParams GetListReceive(String type, String start, String end, String page, String pageCount) {
        // Paged list over a time window. The window keys here are "start" and "end", and pageCount
        // is a separate pair from page.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/deliverSignList"));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("start", start));
        myjsonvalue.add(new BasicNameValuePair("end", end));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("pageCount", pageCount));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //签收列表
    public static RequestParams GetListReceiveNew(String type, String start, String end, String page, String pageCount, String company_id, String is_cooperation, String user_id) {
        // The window keys become start_time and end_time here, so the same arguments reach the
        // server under different names than in GetListReceive. It also adds company_id,
        // is_cooperation and user_id.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/deliverSignListNew"));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("start_time", start));
        myjsonvalue.add(new BasicNameValuePair("end_time", end));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("pageCount", pageCount));
        myjsonvalue.add(new BasicNameValuePair("company_id", company_id));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取用户位置周边客户
    public static RequestParams GetPositionShopList(String lonf, String latf, String per_page, String flag, String range) {
        // The same action and T.Return keys as GetShopList, but range comes from the caller
        // instead of the fixed "1", and flag is added between per_page and range.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.Return.Longitude, lonf));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Latitude, latf));
        myjsonvalue.add(new BasicNameValuePair(T.Return.per_page, per_page));
        myjsonvalue.add(new BasicNameValuePair("flag", flag));
        myjsonvalue.add(new BasicNameValuePair(T.Return.range, range));
        myjsonvalue.add(new BasicNameValuePair("api", "neighbors/showAroundStores"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取用户位置周边客户
    public static RequestParams GetPositionShopListNew(String lonf, String latf, String per_page, String flag, String range, String is_cooperation, String company_category_id) {
        // GetPositionShopList plus is_cooperation and company_category_id, routed to
        // neighbors/showAroundStoresNew, the same action GetShopListNew uses.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair(T.Return.Longitude, lonf));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Latitude, latf));
        myjsonvalue.add(new BasicNameValuePair(T.Return.per_page, per_page));
        myjsonvalue.add(new BasicNameValuePair("flag", flag));
        myjsonvalue.add(new BasicNameValuePair(T.Return.range, range));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("api", "neighbors/showAroundStoresNew"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //更换车辆
    public static RequestParams ChangeCar() {
        // The same action as CloseCar with flag hard-coded to "1". The caller cannot choose
        // another value through this factory.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "deliver/finish"));
        myjsonvalue.add(new BasicNameValuePair("flag", "1"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户列表
    public static RequestParams GetCustomMessage(String page, String pageSize, String shopName, String type) {
        // Paged shop search. shopName is always added, so an empty search string goes out as an
        // empty value rather than being left off.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "shop/getShops"));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("pageSize", pageSize));
        myjsonvalue.add(new BasicNameValuePair("shopName", shopName));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //根据手机号获取客户
    public static RequestParams GetBusinessTag(String mobile) {
        // Lookup by mobile number alone, routed to shop/shop.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "shop/shop"));
        myjsonvalue.add(new BasicNameValuePair("mobile", mobile));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //根据手机号获取客户
    public static RequestParams GetBusinessTagNew(String mobile, String is_cooperation, String company_category_id) {
        // Adds is_cooperation and company_category_id, routed to shop/shopNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "shop/shopNew"));
        myjsonvalue.add(new BasicNameValuePair("mobile", mobile));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户列表
    public static RequestParams GetCustomMessageAdd(String page, String pageSize, String businessName, String type) {
        // The same paging pairs as GetCustomMessage, but it searches by businessName and targets
        // businessrecord/getBusiness. Here type is added before the name, the reverse of
        // GetCustomMessage.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/getBusiness"));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("pageSize", pageSize));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("businessName", businessName));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取供应商列表
    public static RequestParams GetSupplierList(String latitude, String longitude, String page, String per_page, String range) {
        // Latitude is added before longitude here, the reverse of GetShopList, though both use the
        // T.Return keys. Each value lands under its own key whatever its position in the list.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "neighbors/showAroundSupplier"));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Latitude, latitude));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Longitude, longitude));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair(T.Return.per_page, per_page));
        myjsonvalue.add(new BasicNameValuePair(T.Return.range, range));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取供应商列表
    public static RequestParams GetSupplierListNew(String latitude, String longitude, String page, String per_page, String range, String is_cooperation, String company_category_id) {
        // GetSupplierList plus is_cooperation and company_category_id, routed to
        // neighbors/showAroundSupplierNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "neighbors/showAroundSupplierNew"));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Latitude, latitude));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Longitude, longitude));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair(T.Return.per_page, per_page));
        myjsonvalue.add(new BasicNameValuePair(T.Return.range, range));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //扫码签到
    public static RequestParams getGoSign(String type, String identity_type, String identity_id) {
        // The parameters come as type, identity_type, identity_id, but the pairs are added as
        // type, identity_id, identity_type. Callers pass arguments by position; the keys, not the
        // list order, decide where each value lands.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/userScanSign"));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("identity_id", identity_id));
        myjsonvalue.add(new BasicNameValuePair("identity_type", identity_type));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取个人新增客户分组列表
    public static RequestParams getUserBusinessGroup() {
        // Parameterless; routed to businessrecord/userBusinessGroup.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessGroup"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取个人新增客户分组下详情
    public static RequestParams getUserBusinessGroupRecord(String groupId) {
        // Records within one group, sent under the key groupId.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/businessGroupRecord"));
        myjsonvalue.add(new BasicNameValuePair("groupId", groupId));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //上传用户实时位置
    public static RequestParams getRealLocation(String latitude, String longitude) {
        // Sends a position as latitude then longitude strings. Unlike ChangeLocation, the caller
        // does the number-to-text conversion, so the format is under the caller's control.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "locationList/userRealLocation"));
        myjsonvalue.add(new BasicNameValuePair("latitude", latitude));
        myjsonvalue.add(new BasicNameValuePair("longitude", longitude));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Route for one user on one day. The time argument is sent under the key "date".
     */
    public static RequestParams getRealLocationList(String user_id, String time) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "locationList/getRealLocation"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("date", time));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The same pairs as getRealLocationList, routed to locationList/getRealLocationNew.
     */
    public static RequestParams getRealLocationListNew(String user_id, String time) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "locationList/getRealLocationNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("date", time));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取客户流转记录
    public static RequestParams getBusinessRecordOld(String type, String staffid) {
        // Builds exactly the same pairs and action as getBusinessRecordHyParams, so the two
        // produce equal requests for equal arguments.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userRecord"));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("user", staffid));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取人员位置路由列表
    public static RequestParams getPersonPositionListParamsNew(String staffId, String starttime, String endtime, String limit, String offset, String type) {
        // Paged form of getPersonPositionListParams. It adds limit, offset and type and routes to
        // locationList/locationListNew. limit and offset are strings passed through unchanged, so
        // their units are set by the caller.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "locationList/locationListNew"));
        myjsonvalue.add(new BasicNameValuePair("staffId", staffId));
        myjsonvalue.add(new BasicNameValuePair("start", starttime));
        myjsonvalue.add(new BasicNameValuePair("end", endtime));
        myjsonvalue.add(new BasicNameValuePair("limit", limit));
        myjsonvalue.add(new BasicNameValuePair("offset", offset));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取人员位置路由列表
    public static RequestParams getPersonPositionListParamsNew2(String staffId, String starttime, String endtime, String limit, String offset, String type) {
        // Pair for pair the same as getPersonPositionListParamsNew; only the action differs,
        // locationList/locationListNewOne.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "locationList/locationListNewOne"));
        myjsonvalue.add(new BasicNameValuePair("staffId", staffId));
        myjsonvalue.add(new BasicNameValuePair("start", starttime));
        myjsonvalue.add(new BasicNameValuePair("end", endtime));
        myjsonvalue.add(new BasicNameValuePair("limit", limit));
        myjsonvalue.add(new BasicNameValuePair("offset", offset));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The paging and search pairs of GetCustomMessage plus "join", routed to shop/getShopsNew.
     */
    public static RequestParams getshopsNew(String page, String pageSize, String shopName, String type, String join) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "shop/getShopsNew"));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("pageSize", pageSize));
        myjsonvalue.add(new BasicNameValuePair("shopName", shopName));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("join", join));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The pairs of getshopsNew plus user_id, is_cooperation and company_category_id, routed to
     * shop/getShopsNewInfo.
     */
    public static RequestParams getshopsNewInfo(String page, String pageSize, String shopName, String type, String join, String user_id, String is_cooperation, String company_category_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "shop/getShopsNewInfo"));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("pageSize", pageSize));
        myjsonvalue.add(new BasicNameValuePair("shopName", shopName));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("join", join));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取周边客户列表
    public static RequestParams getshowAroundList(String latitude, String longitude, String page, String per_page, String range, String is_cooperation, String company_category_id, String type) {
        // Nearby query that combines paging (page and per_page), range, the company pairs and a
        // type, routed to neighbors/showAroundList. The coordinate keys again come from T.Return.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "neighbors/showAroundList"));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Latitude, latitude));
        myjsonvalue.add(new BasicNameValuePair(T.Return.Longitude, longitude));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair(T.Return.per_page, per_page));
        myjsonvalue.add(new BasicNameValuePair(T.Return.range, range));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //获取签到历史
    public static RequestParams getSignHistory(String user, String startTime, String endTime) {
        // Sign-in history of one user between startTime and endTime, both passed through
        // unchanged.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/historySign"));
        myjsonvalue.add(new BasicNameValuePair("user", user));
        myjsonvalue.add(new BasicNameValuePair("startTime", startTime));
        myjsonvalue.add(new BasicNameValuePair("endTime", endTime));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The first of a run of factories that pass the list to TheUtils.getRequestParamsNew instead
     * of getRequestParams. Swapping one builder for the other changes how the request is built.
     * The barcode key is spelled barCord and sent as written.
     */
    public static RequestParams getShopGoodsDetails(String memberId, String barCord) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orders/getGoodsInfo"));
        myjsonvalue.add(new BasicNameValuePair("barCord", barCord));
        myjsonvalue.add(new BasicNameValuePair("memberId", memberId));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Adds companyId, is_cooperation and company_categroy_id (with that spelling) to the lookup,
     * routed to orders/getGoodsInfoNew.
     */
    public static RequestParams getShopGoodsDetailsNew(String memberId, String barCord, String companyId, String is_cooperation, String company_categroy_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orders/getGoodsInfoNew"));
        myjsonvalue.add(new BasicNameValuePair("barCord", barCord));
        myjsonvalue.add(new BasicNameValuePair("memberId", memberId));
        myjsonvalue.add(new BasicNameValuePair("companyId", companyId));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_categroy_id", company_categroy_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Adds num units of goodsId for memberId. num is a string, so no range or sign check happens
     * here, and "0" or "-1" would be sent as is.
     */
    public static RequestParams doOrderSubmit(String goodsId, String memberId, String num) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orders/addGoods"));
        myjsonvalue.add(new BasicNameValuePair("goodsId", goodsId));
        myjsonvalue.add(new BasicNameValuePair("memberId", memberId));
        myjsonvalue.add(new BasicNameValuePair("num", num));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Sends the barcode under "barcode", unlike "barCord" in the lookups. It also sends the goods
     * and member ids, quantity, user and company ids, goods_company, goods_name, is_cooperation
     * and orders_money, all as strings passed through unchanged.
     */
    public static RequestParams doOrderSubmitNew(String barcode, String goodsId, String memberId, String num, String user_id, String company_id, String goods_company, String goods_name, String is_cooperation, String orders_money) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orders/addGoodsNew"));
        myjsonvalue.add(new BasicNameValuePair("barcode", barcode));
        myjsonvalue.add(new BasicNameValuePair("goodsId", goodsId));
        myjsonvalue.add(new BasicNameValuePair("memberId", memberId));
        myjsonvalue.add(new BasicNameValuePair("num", num));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("company_id", company_id));
        myjsonvalue.add(new BasicNameValuePair("goods_company", goods_company));
        myjsonvalue.add(new BasicNameValuePair("goods_name", goods_name));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("orders_money", orders_money));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Creates a problem through plan/addProblemNew, sending the values stored under gtid, gtkey
     * and gtmaster along with the problem fields. SubmitProblemNew sends the same problem fields
     * without those three to plan/addProblemTwo.
     */
    public static RequestParams SubmitProblem(String user_id,
                                              String problem_title, String problem_content, String collaboration_department, String priority, String user_name, String app_id, String appkey, String masterSecret) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/addProblemNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("problem_title", problem_title));
        myjsonvalue.add(new BasicNameValuePair("problem_content", problem_content));
        myjsonvalue.add(new BasicNameValuePair("collaboration_department", collaboration_department));
        myjsonvalue.add(new BasicNameValuePair("priority", priority));
        myjsonvalue.add(new BasicNameValuePair("user_name", user_name));
        myjsonvalue.add(new BasicNameValuePair("gtid", app_id));
        myjsonvalue.add(new BasicNameValuePair("gtkey", appkey));
        myjsonvalue.add(new BasicNameValuePair("gtmaster", masterSecret));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * The same six problem fields as SubmitProblem, without the gt pairs, routed to
     * plan/addProblemTwo.
     */
    public static RequestParams SubmitProblemNew(String user_id,
                                                 String problem_title, String problem_content, String collaboration_department, String priority, String user_name) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/addProblemTwo"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("problem_title", problem_title));
        myjsonvalue.add(new BasicNameValuePair("problem_content", problem_content));
        myjsonvalue.add(new BasicNameValuePair("collaboration_department", collaboration_department));
        myjsonvalue.add(new BasicNameValuePair("priority", priority));
        myjsonvalue.add(new BasicNameValuePair("user_name", user_name));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * user_id is read from the static MySettings.login_staffNum when the method runs, not passed
     * as an argument. It reflects whatever that field holds at that moment.
     */
    public static RequestParams getDepartmentList() {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/getDepartmentInfo"));
        myjsonvalue.add(new BasicNameValuePair("user_id", MySettings.login_staffNum));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * The same static user_id with is_cooperation, routed to department/getDepartmentInfoNew. The
     * two-argument overload getDepartmentListNew further down calls a different action,
     * hr/getDepartmentListAll, so the argument count picks the endpoint.
     */
    public static RequestParams getDepartmentListNew(String is_cooperation) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/getDepartmentInfoNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", MySettings.login_staffNum));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Also takes user_id from MySettings.login_staffNum; routed to department/getDepartment.
     */
    public static RequestParams getDepartmentExcept() {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/getDepartment"));
        myjsonvalue.add(new BasicNameValuePair("user_id", MySettings.login_staffNum));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Adds company_category_id to the static user_id, routed to department/getDepartmentNew.
     */
    public static RequestParams getDepartmentExceptNew(String company_category_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/getDepartmentNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", MySettings.login_staffNum));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * userName is sent as user_name and WeekState as specification. The counts and amounts go
     * under their own names as strings that are not checked here.
     */
    public static RequestParams addTomorrowPlan(String user_id, String userName, String visit_clent, String register_num, String register_self, String register_spread, String orders_num, String orders_money, String remarks, String WeekState) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/addTomorrowPlan"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("user_name", userName));
        myjsonvalue.add(new BasicNameValuePair("visit_clent", visit_clent));
        myjsonvalue.add(new BasicNameValuePair("register_num", register_num));
        myjsonvalue.add(new BasicNameValuePair("register_self", register_self));
        myjsonvalue.add(new BasicNameValuePair("register_spread", register_spread));
        myjsonvalue.add(new BasicNameValuePair("orders_num", orders_num));
        myjsonvalue.add(new BasicNameValuePair("orders_money", orders_money));
        myjsonvalue.add(new BasicNameValuePair("remarks", remarks));
        myjsonvalue.add(new BasicNameValuePair("specification", WeekState));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Progress for one user and one type, routed to progress/getProgress.
     */
    public static RequestParams getProgress(String user_id, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "progress/getProgress"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }


    /**
     * problem_lock, user_id and type are passed unchanged to plan/getQueryInfo.
     */
    public static RequestParams getQueryInfo(String problem_lock, String user_id, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/getQueryInfo"));
        myjsonvalue.add(new BasicNameValuePair("problem_lock", problem_lock));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * The same three pairs, but the action moves to another module,
     * business/getBusinessProblemInfo.
     */
    public static RequestParams getQueryInfoNew(String problem_lock, String user_id, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "business/getBusinessProblemInfo"));
        myjsonvalue.add(new BasicNameValuePair("problem_lock", problem_lock));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * One problem by problem_id with a type, routed to plan/getQuestionDetails.
     */
    public static RequestParams getProblemDetails(String problem_id, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/getQuestionDetails"));
        myjsonvalue.add(new BasicNameValuePair("problem_id", problem_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Adds question_content to an existing problem, tagged with user_id and user_name.
     */
    public static RequestParams submitProblemBuchong(String problem_id, String question_content, String user_id, String user_name) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/questionAdd"));
        myjsonvalue.add(new BasicNameValuePair("problem_id", problem_id));
        myjsonvalue.add(new BasicNameValuePair("question_content", question_content));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("user_name", user_name));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * checkid is sent under collaboration_department, the same key SubmitProblem uses for a new
     * problem's department.
     */
    public static RequestParams ChangeDepartment(String problem_id, String checkid) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/updateDepartment"));
        myjsonvalue.add(new BasicNameValuePair("problem_id", problem_id));
        myjsonvalue.add(new BasicNameValuePair("collaboration_department", checkid));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Sends only the problem id; what plan/updateProblem changes is decided by that action.
     */
    public static RequestParams UpdateProblem(String problem_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/updateProblem"));
        myjsonvalue.add(new BasicNameValuePair("problem_id", problem_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Four filter pairs (user, area, city and department) for area/getSelectMessage.
     */
    public static RequestParams GetSelectQueryId(String user_id, String area, String city, String department) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "area/getSelectMessage"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("area", area));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Today's progress for one user, with specification and is_cooperation.
     */
    public static RequestParams getTodayProgress(String user_id, String specification, String is_cooperation) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "progress/getTodayProgress"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("specification", specification));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Like getQueryInfo without type, routed to plan/getAdminProblem.
     */
    public static RequestParams getQueryInfoAdmin(String problem_lock, String user_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/getAdminProblem"));
        myjsonvalue.add(new BasicNameValuePair("problem_lock", problem_lock));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }


    /**
     * Area, city, department and specification filters for submen/getSubmenu, with the caller's
     * user_id.
     */
    public static RequestParams getQuestionListAdmin(String user_id, String area, String city, String department, String specification) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "submen/getSubmenu"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("area", area));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        myjsonvalue.add(new BasicNameValuePair("specification", specification));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * The same five pairs as getQuestionListAdmin; only the action differs, submen/getSubmenuNew.
     */
    public static RequestParams getQuestionListAdminNew(String user_id, String area, String city, String department, String specification) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "submen/getSubmenuNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("area", area));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        myjsonvalue.add(new BasicNameValuePair("specification", specification));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Reworks the filters. Department and company are each sent as both a name and an id,
     * user_company_id replaces user_id, and timeType travels under the key specification.
     */
    public static RequestParams getQuestionListAdminNew2(String user_company_id, String area, String city, String department_name, String department_id, String company_name, String company_id, String timeType) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "submen/getSubmenuTwo"));
        myjsonvalue.add(new BasicNameValuePair("user_company_id", user_company_id));
        myjsonvalue.add(new BasicNameValuePair("area", area));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("department_name", department_name));
        myjsonvalue.add(new BasicNameValuePair("department_id", department_id));
        myjsonvalue.add(new BasicNameValuePair("company_name", company_name));
        myjsonvalue.add(new BasicNameValuePair("company_id", company_id));
        myjsonvalue.add(new BasicNameValuePair("specification", timeType));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Adds collaboration_content to a problem and carries the app_id, appkey and masterSecret
     * values under gtid, gtkey and gtmaster, as SubmitProblem does.
     */
    public static RequestParams getCollaborationAdd(String problem_id, String collaboration_content, String user_id, String user_name, String app_id, String appkey, String masterSecret) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/collaborationAddNew"));
        myjsonvalue.add(new BasicNameValuePair("problem_id", problem_id));
        myjsonvalue.add(new BasicNameValuePair("collaboration_content", collaboration_content));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("user_name", user_name));
        myjsonvalue.add(new BasicNameValuePair("gtid", app_id));
        myjsonvalue.add(new BasicNameValuePair("gtkey", appkey));
        myjsonvalue.add(new BasicNameValuePair("gtmaster", masterSecret));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }


    /**
     * Like getCollaborationAdd, but with instruction_content and a department. The parameter
     * scollaboration_department is sent under collaboration_department.
     */
    public static RequestParams getInstructionAdd(String problem_id, String instruction_content, String user_id, String user_name, String scollaboration_department, String app_id, String appkey, String masterSecret) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "plan/instructionAddNew"));
        myjsonvalue.add(new BasicNameValuePair("problem_id", problem_id));
        myjsonvalue.add(new BasicNameValuePair("instruction_content", instruction_content));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("user_name", user_name));
        myjsonvalue.add(new BasicNameValuePair("collaboration_department", scollaboration_department));
        myjsonvalue.add(new BasicNameValuePair("gtid", app_id));
        myjsonvalue.add(new BasicNameValuePair("gtkey", appkey));
        myjsonvalue.add(new BasicNameValuePair("gtmaster", masterSecret));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    //获取用户列表
    public static RequestParams getBusinessQueryListParamsNew(String city, String department) {
        // Staff list narrowed by city and department, routed to staffList/getDepartmentStaff
        // through getRequestParamsNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "staffList/getDepartmentStaff"));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    //获取用户列表
    public static RequestParams getBusinessQueryListParamsNew2(String city, String department, String company_category_id) {
        // Adds company_category_id; routed to staffList/getDepartmentStaffNew.
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "staffList/getDepartmentStaffNew"));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Asks shop/GetShopIsExist about one mobile number; the answer comes back in the reply.
     */
    public static RequestParams CheckShopReg(String mobile) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "shop/GetShopIsExist"));
        myjsonvalue.add(new BasicNameValuePair("mobile", mobile));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * User groups filtered by area, city and department.
     */
    public static RequestParams getUserGroup(String area, String city, String department) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/userGroup"));
        myjsonvalue.add(new BasicNameValuePair("area", area));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Takes a department id but sends it under the key "department", the same key getUserGroup
     * uses for its department argument.
     */
    public static RequestParams getUserGroupNew(String department_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/userGroupNew"));
        myjsonvalue.add(new BasicNameValuePair("department", department_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * City only, routed to department/getAreaCityDepartmentPeople.
     */
    public static RequestParams getSignDepartment(String city) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/getAreaCityDepartmentPeople"));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Adds company_category_id, routed to department/getAreaCityDepartmentPeopleNew.
     */
    public static RequestParams getSignDepartmentNew(String city, String company_category_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/getAreaCityDepartmentPeopleNew"));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Ranking over area, city, department and group, with type, timeType and paging. All eight
     * values come from the caller; none has a default here.
     */
    public static RequestParams getBusinessRank(String area, String city, String department, String group, String type, String timeType, String page, String pageSize) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "business/getBusinessRank"));
        myjsonvalue.add(new BasicNameValuePair("area", area));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        myjsonvalue.add(new BasicNameValuePair("group", group));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("timeType", timeType));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("pageSize", pageSize));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * uid is sent as "userid". Together with page, it narrows the sign-in history returned by
     * user/userSignByRole.
     */
    public static RequestParams getSignHistoryNew(String user, String startTime, String endTime, String uid, String page) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/userSignByRole"));
        myjsonvalue.add(new BasicNameValuePair("user", user));
        myjsonvalue.add(new BasicNameValuePair("startTime", startTime));
        myjsonvalue.add(new BasicNameValuePair("endTime", endTime));
        myjsonvalue.add(new BasicNameValuePair("userid", uid));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Unpaged counterpart of getSignHistoryNew. It takes timeType instead of startTime and
     * endTime, and sends uid under "uid" rather than "userid".
     */
    public static RequestParams getSignHistoryDownLoad(String user, String timeType, String uid) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/userSignByRoleNoPage"));
        myjsonvalue.add(new BasicNameValuePair("user", user));
        myjsonvalue.add(new BasicNameValuePair("timeType", timeType));
        myjsonvalue.add(new BasicNameValuePair("uid", uid));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Positions for a department and a user with a type, routed to
     * location/getDepartmentLocationNew.
     */
    public static RequestParams getAllLoctionData(String department_id, String user_id, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "location/getDepartmentLocationNew"));
        myjsonvalue.add(new BasicNameValuePair("department_id", department_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * The same three pairs; only the action differs, location/getDepartmentLocationAll.
     */
    public static RequestParams getAllLoctionDataNew(String department_id, String user_id, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "location/getDepartmentLocationAll"));
        myjsonvalue.add(new BasicNameValuePair("department_id", department_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Binds cid to username and passes gtid, gtkey and gtmaster through unchanged, routed to
     * user/bindCid.
     */
    public static RequestParams bindGT(String cid, String username, String gtid, String gtkey, String gtmaster) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/bindCid"));
        myjsonvalue.add(new BasicNameValuePair("cid", cid));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        myjsonvalue.add(new BasicNameValuePair("gtid", gtid));
        myjsonvalue.add(new BasicNameValuePair("gtkey", gtkey));
        myjsonvalue.add(new BasicNameValuePair("gtmaster", gtmaster));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }


    /**
     * City and department filter for hr/getCityDepartmentListNew.
     */
    public static RequestParams getCityDepartmentList(String city, String department) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/getCityDepartmentListNew"));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Adds company_category_id, routed to hr/getCityDepartmentListAll.
     */
    public static RequestParams getCityDepartmentListNew(String city, String department, String company_category_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/getCityDepartmentListAll"));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Overloads the parameterless getDepartmentList, but targets hr/getDepartmentListNew and takes
     * user_id from its argument instead of from MySettings.login_staffNum.
     */
    public static RequestParams getDepartmentList(String user_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/getDepartmentListNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Overload of getDepartmentListNew(String) that takes user_id and company_category_id and
     * calls hr/getDepartmentListAll.
     */
    public static RequestParams getDepartmentListNew(String user_id, String company_category_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/getDepartmentListAll"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Users of one department, from hr/getUserList.
     */
    public static RequestParams getUserList(String department) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/getUserList"));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Groups of one department, from hr/getGroupInfo.
     */
    public static RequestParams getGroupInfo(String department) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/getGroupInfo"));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Edits a user. Nine strings are sent unchanged; staffId goes under staff_id and the password
     * is added as given.
     */
    public static RequestParams uploadUserInfo(String user_id, String name, String rank, String item_name, String phone, String password, String group_id, String department, String staffId) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/uploadUserInfoNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("name", name));
        myjsonvalue.add(new BasicNameValuePair("rank", rank));
        myjsonvalue.add(new BasicNameValuePair("item_name", item_name));
        myjsonvalue.add(new BasicNameValuePair("phone", phone));
        myjsonvalue.add(new BasicNameValuePair("password", password));
        myjsonvalue.add(new BasicNameValuePair("group_id", group_id));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        myjsonvalue.add(new BasicNameValuePair("staff_id", staffId));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Creates a user through hr/saveUserNew. getAddUserNew posts to the same action with the same
     * keys in the same order.
     */
    public static RequestParams addUser(String name, String rank, String item_name, String username, String phone, String department, String password, String group_id, String domain, String staffId, String company_category_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/saveUserNew"));
        myjsonvalue.add(new BasicNameValuePair("name", name));
        myjsonvalue.add(new BasicNameValuePair("rank", rank));
        myjsonvalue.add(new BasicNameValuePair("item_name", item_name));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        myjsonvalue.add(new BasicNameValuePair("phone", phone));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        myjsonvalue.add(new BasicNameValuePair("password", password));
        myjsonvalue.add(new BasicNameValuePair("group_id", group_id));
        myjsonvalue.add(new BasicNameValuePair("domain", domain));
        myjsonvalue.add(new BasicNameValuePair("staff_id", staffId));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }


    /**
     * New group in a department, with a name and a domain, routed to hr/saveGroup.
     */
    public static RequestParams addGroup(String department, String name, String domain) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/saveGroup"));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        myjsonvalue.add(new BasicNameValuePair("name", name));
        myjsonvalue.add(new BasicNameValuePair("domain", domain));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }


    /**
     * Goods list by barCord and memberId, routed to orders/getGoodsList.
     */
    public static RequestParams getSupplierListOrder(String barCord, String memberId) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orders/getGoodsList"));
        myjsonvalue.add(new BasicNameValuePair("barCord", barCord));
        myjsonvalue.add(new BasicNameValuePair("memberId", memberId));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Adds is_cooperation and company_category_id, routed to orders/getGoodsListNew.
     */
    public static RequestParams getSupplierListOrderNew(String barCord, String memberId, String is_cooperation, String company_category_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orders/getGoodsListNew"));
        myjsonvalue.add(new BasicNameValuePair("barCord", barCord));
        myjsonvalue.add(new BasicNameValuePair("memberId", memberId));
        myjsonvalue.add(new BasicNameValuePair("is_cooperation", is_cooperation));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Departments of one company, sent under the key companyId.
     */
    public static RequestParams getRegAllDepartment(String companyId) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/getAllDepartmentList"));
        myjsonvalue.add(new BasicNameValuePair("companyId", companyId));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Parameterless; routed to register/getStatus.
     */
    public static RequestParams getStatus() {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "register/getStatus"));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Deletes the department with this id within companyId. Nothing here asks for confirmation;
     * the request is built as soon as the method is called.
     */
    public static RequestParams delDepartment(String companyId, String id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/delDepartment"));
        myjsonvalue.add(new BasicNameValuePair("companyId", companyId));
        myjsonvalue.add(new BasicNameValuePair("id", id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Company registration with account, contact, area and domain ids, status and failure, all
     * sent as given.
     */
    public static RequestParams doRegister(String username, String password, String name, String phone, String area_id, String domain_id, String status, String failure) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "register/companyRegister"));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        myjsonvalue.add(new BasicNameValuePair("password", password));
        myjsonvalue.add(new BasicNameValuePair("name", name));
        myjsonvalue.add(new BasicNameValuePair("phone", phone));
        myjsonvalue.add(new BasicNameValuePair("area_id", area_id));
        myjsonvalue.add(new BasicNameValuePair("domain_id", domain_id));
        myjsonvalue.add(new BasicNameValuePair("status", status));
        myjsonvalue.add(new BasicNameValuePair("failure", failure));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }


    /**
     * The same action and keys as addUser. Its last argument is named companyId but still goes
     * under company_category_id, so both factories build equal requests for equal arguments.
     */
    public static RequestParams getAddUserNew(String name, String rank, String item_name, String username, String phone, String department, String password, String group_id, String domain, String staffId, String companyId) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/saveUserNew"));
        myjsonvalue.add(new BasicNameValuePair("name", name));
        myjsonvalue.add(new BasicNameValuePair("rank", rank));
        myjsonvalue.add(new BasicNameValuePair("item_name", item_name));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        myjsonvalue.add(new BasicNameValuePair("phone", phone));
        myjsonvalue.add(new BasicNameValuePair("department", department));
        myjsonvalue.add(new BasicNameValuePair("password", password));
        myjsonvalue.add(new BasicNameValuePair("group_id", group_id));
        myjsonvalue.add(new BasicNameValuePair("domain", domain));
        myjsonvalue.add(new BasicNameValuePair("staff_id", staffId));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", companyId));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * childs is a single string, so any set of child departments must already be encoded into it
     * by the caller.
     */
    public static RequestParams addDepartment(String name, String is_select, String companyId, String childs, String domain_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/saveDepartment"));
        myjsonvalue.add(new BasicNameValuePair("name", name));
        myjsonvalue.add(new BasicNameValuePair("is_select", is_select));
        myjsonvalue.add(new BasicNameValuePair("companyId", companyId));
        myjsonvalue.add(new BasicNameValuePair("childs", childs));
        myjsonvalue.add(new BasicNameValuePair("domain_id", domain_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * The same action as addDepartment, department/saveDepartment, plus an id pair. The only
     * difference between the two requests is the presence of that id.
     */
    public static RequestParams settingDepartment(String name, String is_select, String companyId, String childs, String id, String domain_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/saveDepartment"));
        myjsonvalue.add(new BasicNameValuePair("name", name));
        myjsonvalue.add(new BasicNameValuePair("is_select", is_select));
        myjsonvalue.add(new BasicNameValuePair("companyId", companyId));
        myjsonvalue.add(new BasicNameValuePair("childs", childs));
        myjsonvalue.add(new BasicNameValuePair("id", id));
        myjsonvalue.add(new BasicNameValuePair("domain_id", domain_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Sends a name for child department depart_id within companyId to
     * department/editChildDepartment.
     */
    public static RequestParams settingDepartmentChild(String name, String companyId, String depart_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/editChildDepartment"));
        myjsonvalue.add(new BasicNameValuePair("name", name));
        myjsonvalue.add(new BasicNameValuePair("companyId", companyId));
        myjsonvalue.add(new BasicNameValuePair("depart_id", depart_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Parameterless; routed to register/getAreaCity.
     */
    public static RequestParams getProCityData() {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "register/getAreaCity"));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * A department_id with a type, routed to register/getChildDepartmentPeopleList.
     */
    public static RequestParams getChildDepartmentPeopleList(String department_id, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "register/getChildDepartmentPeopleList"));
        myjsonvalue.add(new BasicNameValuePair("department_id", department_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Parameterless; routed to businessrecord/userBusinessSaveList.
     */
    public static RequestParams getPrestoreData() {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/userBusinessSaveList"));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * The argument named businessID is sent under the key saveId.
     */
    public static RequestParams getPrestoreItemData(String businessID) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "businessrecord/getBusinessSave"));
        myjsonvalue.add(new BasicNameValuePair("saveId", businessID));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * username and type for business/getPerBusinessRankNew.
     */
    public static RequestParams getPerBusinessRankNew(String username, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "business/getPerBusinessRankNew"));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Eight filter pairs, among them fly and rank, sent unchanged to data/getAreaCityPanyList.
     */
    public static RequestParams getPCCData(String company_category_id, String user_id, String fly, String rank, String area, String city, String company, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "data/getAreaCityPanyList"));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("fly", fly));
        myjsonvalue.add(new BasicNameValuePair("rank", rank));
        myjsonvalue.add(new BasicNameValuePair("area", area));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("company", company));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * The same pairs as getPCCData; only the action differs, data/getAreaCityPanyListNew.
     */
    public static RequestParams getPCCDataNew(String company_category_id, String user_id, String fly, String rank, String area, String city, String company, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "data/getAreaCityPanyListNew"));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("fly", fly));
        myjsonvalue.add(new BasicNameValuePair("rank", rank));
        myjsonvalue.add(new BasicNameValuePair("area", area));
        myjsonvalue.add(new BasicNameValuePair("city", city));
        myjsonvalue.add(new BasicNameValuePair("company", company));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Uses the spelling company_categroy_id as its key, together with department_id.
     */
    public static RequestParams getCompanyDepartmentUserList(String company_categroy_id, String department_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/getCompanyDepartmentUserList"));
        myjsonvalue.add(new BasicNameValuePair("company_categroy_id", company_categroy_id));
        myjsonvalue.add(new BasicNameValuePair("department_id", department_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Filters by area, city, company and department ids, routed to user/getUserListSix.
     */
    public static RequestParams getUserListSix(String area_id, String city_id, String company_id, String department_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/getUserListSix"));
        myjsonvalue.add(new BasicNameValuePair("area_id", area_id));
        myjsonvalue.add(new BasicNameValuePair("city_id", city_id));
        myjsonvalue.add(new BasicNameValuePair("company_id", company_id));
        myjsonvalue.add(new BasicNameValuePair("department_id", department_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * The arguments arrive as morning pair, company_id, status, user_id, afternoon pair, but the
     * four time pairs are added first. The keys, not the argument order, decide where each value
     * lands.
     */
    public static RequestParams saveWorkTime(String morning_to_work, String morning_go_work, String company_id, String status, String user_id, String after_to_work, String after_go_work) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/saveWorkTimeNew"));
        myjsonvalue.add(new BasicNameValuePair("morning_to_work", morning_to_work));
        myjsonvalue.add(new BasicNameValuePair("morning_go_work", morning_go_work));
        myjsonvalue.add(new BasicNameValuePair("after_to_work", after_to_work));
        myjsonvalue.add(new BasicNameValuePair("after_go_work", after_go_work));
        myjsonvalue.add(new BasicNameValuePair("company_id", company_id));
        myjsonvalue.add(new BasicNameValuePair("status", status));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Paged sign-in records for one user, with type and a start/end window, routed to
     * hr/getUserSign.
     */
    public static RequestParams getUserSign(String user_id, String user_name, String type, String start, String end, String page, String pageSize) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/getUserSign"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("user_name", user_name));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("start", start));
        myjsonvalue.add(new BasicNameValuePair("end", end));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("pageSize", pageSize));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * Paged work-time settings of one company, with page and pageCount as separate pairs.
     */
    public static RequestParams showWorkTime(String company_id, String page, String pageCount) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "hr/showWorkTime"));
        myjsonvalue.add(new BasicNameValuePair("company_id", company_id));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("pageCount", pageCount));
        return TheUtils.getRequestParamsNew(myjsonvalue);
    }

    /**
     * From here to the end, apart from FileUploadMore, the factories go back to
     * TheUtils.getRequestParams. This one sends user_id and date.
     */
    public static RequestParams getDayRoute(String user_id, String date) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "user/getDayRoute"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("date", date));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Paged by page_count and page_size, both passed through unchanged.
     */
    public static RequestParams getListPetition(String user_id, String page_count, String page_size) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/listPetition"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("page_count", page_count));
        myjsonvalue.add(new BasicNameValuePair("page_size", page_size));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The same pairs, routed to petition/listPetitionNew.
     */
    public static RequestParams getListPetitionNew(String user_id, String page_count, String page_size) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/listPetitionNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("page_count", page_count));
        myjsonvalue.add(new BasicNameValuePair("page_size", page_size));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * One petition by id, from petition/detailPetition.
     */
    public static RequestParams getDetailPetition(String petition_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/detailPetition"));
        myjsonvalue.add(new BasicNameValuePair("petition_id", petition_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Despite the Old suffix, this calls petition/detailPetitionNew. getDetailPetitionNew below
     * calls a different module, petitionNew/detailPetition.
     */
    public static RequestParams getDetailPetitionOld(String petition_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/detailPetitionNew"));
        myjsonvalue.add(new BasicNameValuePair("petition_id", petition_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Adds user_id from the static MySettings.login_staffNum, read at call time.
     */
    public static RequestParams getDetailPetitionNew(String petition_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/detailPetition"));
        myjsonvalue.add(new BasicNameValuePair("petition_id", petition_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", MySettings.login_staffNum));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Petitions filtered by status, paged, from petition/managePetition.
     */
    public static RequestParams getmanagePetition(String status, String user_id, String page_count, String page_size) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/managePetition"));
        myjsonvalue.add(new BasicNameValuePair("status", status));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("page_count", page_count));
        myjsonvalue.add(new BasicNameValuePair("page_size", page_size));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The same pairs, routed to petition/managePetitionNew.
     */
    public static RequestParams getmanagePetitionOld(String status, String user_id, String page_count, String page_size) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/managePetitionNew"));
        myjsonvalue.add(new BasicNameValuePair("status", status));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("page_count", page_count));
        myjsonvalue.add(new BasicNameValuePair("page_size", page_size));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Adds type and flage (sent with that spelling) and routes to petitionNew/listPetition.
     */
    public static RequestParams getmanagePetitionNew(String status, String user_id, String type, String flage, String page_count, String page_size) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/listPetition"));
        myjsonvalue.add(new BasicNameValuePair("status", status));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("flage", flage));
        myjsonvalue.add(new BasicNameValuePair("page_count", page_count));
        myjsonvalue.add(new BasicNameValuePair("page_size", page_size));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * One petition by id, from petition/manageDetailReceive.
     */
    public static RequestParams getManageDetailReceive(String petition_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/manageDetailReceive"));
        myjsonvalue.add(new BasicNameValuePair("petition_id", petition_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The same pair, routed to petition/manageDetailReceiveNew.
     */
    public static RequestParams getManageDetailReceiveOld(String petition_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/manageDetailReceiveNew"));
        myjsonvalue.add(new BasicNameValuePair("petition_id", petition_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Adds user_id, routed to petitionNew/detailPetitionReceive.
     */
    public static RequestParams getManageDetailReceiveNew(String petition_id, String user_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/detailPetitionReceive"));
        myjsonvalue.add(new BasicNameValuePair("petition_id", petition_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Approvers for one user, from petition/getApprover.
     */
    public static RequestParams getApprover(String user_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/getApprover"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * master_img, file and ids are plain strings, so any lists they carry must be joined by the
     * caller. Nothing is uploaded here.
     */
    public static RequestParams addPetition(String user_id, String title, String content, String master_img, String file, String ids) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/addPetition"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("title", title));
        myjsonvalue.add(new BasicNameValuePair("content", content));
        myjsonvalue.add(new BasicNameValuePair("master_img", master_img));
        myjsonvalue.add(new BasicNameValuePair("file", file));
        myjsonvalue.add(new BasicNameValuePair("ids", ids));
        return TheUtils.getRequestParams(myjsonvalue);
    }


    /**
     * No title or content pairs, unlike addPetition. It sends type and message instead, to
     * petition/addPetitionNew.
     */
    public static RequestParams submitPetitionOld(String user_id, String master_img, String file, String ids, String type, String message) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/addPetitionNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("master_img", master_img));
        myjsonvalue.add(new BasicNameValuePair("file", file));
        myjsonvalue.add(new BasicNameValuePair("ids", ids));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("message", message));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The same six pairs as submitPetitionOld, routed to the petitionNew module.
     */
    public static RequestParams submitPetition(String user_id, String master_img, String file, String ids, String type, String message) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/addPetition"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("master_img", master_img));
        myjsonvalue.add(new BasicNameValuePair("file", file));
        myjsonvalue.add(new BasicNameValuePair("ids", ids));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        myjsonvalue.add(new BasicNameValuePair("message", message));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    //上传多个文件
    public static RequestParams FileUploadMore(ArrayList<String> filePath) {
        // Multi-file form of FileUpload. Like FileUpload, it signs and builds the request itself
        // rather than through TheUtils.
        List<NameValuePair> listNamePair = new ArrayList<>();
        listNamePair.add(new BasicNameValuePair("api", "file/mulFileUpload"));
        listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
        listNamePair.add(new BasicNameValuePair("context", "1"));
        // file_size carries the number of paths, so three paths send "3". An empty list sends "0"
        // and attaches no files. A null list throws NullPointerException here, before any request
        // exists.
        listNamePair.add(new BasicNameValuePair("file_size", filePath.size() + ""));
        // As in FileUpload, the list returned by initParameter is both signed and posted, so
        // file_size is covered by the signature.
        List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);
        String UrlPam =
                SetParamDao.getStrUrlPam(jsonvalue);
        // The same signing as FileUpload: HMAC-SHA1 keyed by MySettings.Secret plus "&", over the
        // URL-encoded, "&"-prefixed string with "*" rewritten to "%2A". The file contents are not
        // part of the signed text.
        String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret + "&",
                URLEncoder.encode("&" + UrlPam).replace("*", "%2A")).trim();
        RequestParams requestParams = new RequestParams(MySettings.PostUrl);
        // Posts every signed pair as a body field, in list order, before the signature and the
        // files.
        for (NameValuePair nv : jsonvalue) {
            requestParams.addBodyParameter(nv.getName(), nv.getValue());
        }
        // The signature goes under "s" and is not itself signed.
        requestParams.addBodyParameter("s", HamacSha1);
        // Multipart is set explicitly before the files are attached; FileUpload does not make this
        // call.
        requestParams.setMultipart(true);
        for (int i = 0; i < filePath.size(); i++) {
            // Files are attached under name0, name1 and so on, in list order, so three paths give
            // the fields name0, name1 and name2. No path is checked for existence here.
            File file = new File(filePath.get(i));
            requestParams.addBodyParameter("name" + i, file);
        }
        return requestParams;
    }

    /**
     * Decision on a petition, with advice and status from user_id, routed to
     * petition/dealPetition.
     */
    public static RequestParams dealPetitionOld(String user_id, String petition_id, String advice, String status) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/dealPetition"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("petition_id", petition_id));
        myjsonvalue.add(new BasicNameValuePair("advice", advice));
        myjsonvalue.add(new BasicNameValuePair("status", status));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The same four pairs, routed to petitionNew/dealPetition.
     */
    public static RequestParams dealPetition(String user_id, String petition_id, String advice, String status) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/dealPetition"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("petition_id", petition_id));
        myjsonvalue.add(new BasicNameValuePair("advice", advice));
        myjsonvalue.add(new BasicNameValuePair("status", status));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Checks imei_number for user_id on imeiRecord/verifyImei; the outcome is in the reply.
     */
    public static RequestParams verifyImei(String user_id, String imei_number) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "imeiRecord/verifyImei"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("imei_number", imei_number));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Sends phone_imei and phone_brand for a user to imeiRecord/batchImei.
     */
    public static RequestParams batchImei(String user_id, String phone_imei, String phone_brand) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "imeiRecord/batchImei"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("phone_imei", phone_imei));
        myjsonvalue.add(new BasicNameValuePair("phone_brand", phone_brand));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The keys here are imei and brand, not phone_imei and phone_brand as in batchImei, and
     * company_categroy_id keeps that spelling.
     */
    public static RequestParams updatePhoneImei(String user_id, String imei, String brand, String company_categroy_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "imeiRecord/updatePhoneImei"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("imei", imei));
        myjsonvalue.add(new BasicNameValuePair("brand", brand));
        myjsonvalue.add(new BasicNameValuePair("company_categroy_id", company_categroy_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Paged list for a company between start_time and end_time.
     */
    public static RequestParams imeiList(String company_categroy_id, String page, String pageSize, String start_time, String end_time) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "imeiRecord/imeiList"));
        myjsonvalue.add(new BasicNameValuePair("company_categroy_id", company_categroy_id));
        myjsonvalue.add(new BasicNameValuePair("page", page));
        myjsonvalue.add(new BasicNameValuePair("pageSize", pageSize));
        myjsonvalue.add(new BasicNameValuePair("start_time", start_time));
        myjsonvalue.add(new BasicNameValuePair("end_time", end_time));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Records for one user between start_time and end_time, from imeiRecord/imeiDetails.
     */
    public static RequestParams imeiDetails(String user_id, String start_time, String end_time) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "imeiRecord/imeiDetails"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("start_time", start_time));
        myjsonvalue.add(new BasicNameValuePair("end_time", end_time));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * user_id only, routed to imeiRecord/redDot.
     */
    public static RequestParams redDot(String user_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "imeiRecord/redDot"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Handles one record by put_imei_id for user_id.
     */
    public static RequestParams dealImei(String put_imei_id, String user_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "imeiRecord/dealImei"));
        myjsonvalue.add(new BasicNameValuePair("put_imei_id", put_imei_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * user_id only, routed to petition/managePetitionStatus.
     */
    public static RequestParams redPetitionStatus(String user_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petition/managePetitionStatus"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The argument named domain is sent under the key "city".
     */
    public static RequestParams getBanner(String domain) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "advert/getAd"));
        myjsonvalue.add(new BasicNameValuePair("city", domain));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Approvers for one user, from petitionNew/getApproverNew.
     */
    public static RequestParams getApproverList(String user_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/getApproverNew"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The id argument is sent under "username", together with name and the caller's user_id.
     */
    public static RequestParams findApprover(String name, String id, String user_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/inquireApprover"));
        myjsonvalue.add(new BasicNameValuePair("name", name));
        myjsonvalue.add(new BasicNameValuePair("username", id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * user_id is the static MySettings.login_staffNum at call time; only the petition id comes
     * from the caller.
     */
    public static RequestParams doPetitionPay(String id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/petitionPay"));
        myjsonvalue.add(new BasicNameValuePair("user_id", MySettings.login_staffNum));
        myjsonvalue.add(new BasicNameValuePair("petition_id", id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The same static user_id, plus the petition id and add_msg, routed to
     * petitionNew/counterSign.
     */
    public static RequestParams doPetitionJia(String id, String add_msg) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/counterSign"));
        myjsonvalue.add(new BasicNameValuePair("user_id", MySettings.login_staffNum));
        myjsonvalue.add(new BasicNameValuePair("petition_id", id));
        myjsonvalue.add(new BasicNameValuePair("add_msg", add_msg));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Static user_id, petition id, advice and tranfer_id (sent with that spelling), routed to
     * petitionNew/transferSign.
     */
    public static RequestParams doPetitionZhuan(String id, String advice, String tranfer_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/transferSign"));
        myjsonvalue.add(new BasicNameValuePair("user_id", MySettings.login_staffNum));
        myjsonvalue.add(new BasicNameValuePair("petition_id", id));
        myjsonvalue.add(new BasicNameValuePair("advice", advice));
        myjsonvalue.add(new BasicNameValuePair("tranfer_id", tranfer_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Parameterless; routed to advert/getBanner, a different action from the advert/getAd used by
     * getBanner.
     */
    public static RequestParams checkAD() {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "advert/getBanner"));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Order totals for username between start_time and end_time.
     */
    public static RequestParams getOrderSum(String username, String start_time, String end_time) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orderSum/getOrderNew"));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        myjsonvalue.add(new BasicNameValuePair("start_time", start_time));
        myjsonvalue.add(new BasicNameValuePair("end_time", end_time));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * username only, routed to orderSum/getBalance.
     */
    public static RequestParams getBalance(String username) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orderSum/getBalance"));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * The same shape as getBalance, but routed to orderSum/getMmjBalance.
     */
    public static RequestParams getMmjBalance(String username) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orderSum/getMmjBalance"));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Paged by page_size and page_count over a start_time to end_time window.
     */
    public static RequestParams withdrawRecord(String username, String start_time, String end_time, String page_size, String page_count) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orderSum/withdrawRecord"));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        myjsonvalue.add(new BasicNameValuePair("start_time", start_time));
        myjsonvalue.add(new BasicNameValuePair("end_time", end_time));
        myjsonvalue.add(new BasicNameValuePair("page_size", page_size));
        myjsonvalue.add(new BasicNameValuePair("page_count", page_count));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * money is a string; no parsing or rounding happens here.
     */
    public static RequestParams orderRate(String username, String money) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orderSum/orderRate"));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        myjsonvalue.add(new BasicNameValuePair("money", money));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * money and password are added as given, like every other value in this class.
     */
    public static RequestParams withdraw(String username, String money, String password) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "orderSum/withdraw"));
        myjsonvalue.add(new BasicNameValuePair("username", username));
        myjsonvalue.add(new BasicNameValuePair("money", money));
        myjsonvalue.add(new BasicNameValuePair("password", password));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * time and phone are strings formatted by the caller; type is passed through unchanged to
     * system/bugRecord.
     */
    public static RequestParams reportError(String user_id, String message, String time, String phone, String type) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "system/bugRecord"));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("message", message));
        myjsonvalue.add(new BasicNameValuePair("time", time));
        myjsonvalue.add(new BasicNameValuePair("phone", phone));
        myjsonvalue.add(new BasicNameValuePair("type", type));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Sent under the key "id", not petition_id as in the other petitionNew calls, together with
     * invalid_description.
     */
    public static RequestParams getDiscard(String id, String invalid_description) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "petitionNew/invalidPetition"));
        myjsonvalue.add(new BasicNameValuePair("id", id));
        myjsonvalue.add(new BasicNameValuePair("invalid_description", invalid_description));
        return TheUtils.getRequestParams(myjsonvalue);
    }

    /**
     * Company category, user, area and city ids for department/getAreaCityDepartment.
     */
    public static RequestParams getAreaCityDepartment(String company_category_id, String user_id, String area_id, String city_id) {
        List<NameValuePair> myjsonvalue = new ArrayList<>();
        myjsonvalue.add(new BasicNameValuePair("api", "department/getAreaCityDepartment"));
        myjsonvalue.add(new BasicNameValuePair("company_category_id", company_category_id));
        myjsonvalue.add(new BasicNameValuePair("user_id", user_id));
        myjsonvalue.add(new BasicNameValuePair("area_id", area_id));
        myjsonvalue.add(new BasicNameValuePair("city_id", city_id));
        return TheUtils.getRequestParams(myjsonvalue);
    }
}
