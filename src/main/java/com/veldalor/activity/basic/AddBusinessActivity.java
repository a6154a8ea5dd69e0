/*
 * Collects a business customer record and posts it to the server, either as a full submission or
 * as a pre-stored draft that can be reopened and saved again. onCreate reads a mode from the
 * intent: 0 opens a blank form and starts a Baidu location client, and 1 also loads a draft by
 * businessID and fills the form from the reply. Type, source and state are picked from three
 * pop-up lists whose labels map to numeric codes. Up to five photos are cropped, compressed for a
 * thumbnail and uploaded one at a time, and their server paths are kept in five slots. A save
 * validates the form, joins the slot paths with commas, sets sub and starts a location client; the
 * listener that receives the next usable position posts the record, except a resaved draft, which
 * reuses the draft's stored coordinates at once. Replies go to TreatmentOne or TreatmentTwo, which
 * clear sub and dismiss the progress dialog, and a successful reply also empties the form.
 */
package com.veldalor.activity.basic;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterYunManagePop;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.SetParamDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.HMACSHA1;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MyLocationUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.RatingBar;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 新增商业
 */
@ContentView(R.layout.activity_addbusiness)
public class AddBusinessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row holding the state picker. initView hides it, together with line_xi, when
     * login_is_cooperation is "0" and the network-type check passes; a submit then forces state to
     * "3" in place of a picked value.
     */
    @ViewInject(R.id.rl_state)
    private RelativeLayout rl_state;
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    @ViewInject(R.id.linear_type)
    private LinearLayout linear_type;
    @ViewInject(R.id.linear_source)
    private LinearLayout linear_source;
    @ViewInject(R.id.linear_state)
    private LinearLayout linear_state;
    @ViewInject(R.id.edittext_name)
    private EditText edittext_name;//客户名称
    @ViewInject(R.id.edittext_contacts)
    private EditText edittext_contacts;//联系人
    @ViewInject(R.id.edittext_tel)
    private EditText edittext_tel;//联系电话
    @ViewInject(R.id.edittext_type)
    private TextView edittext_type;//客户类型
    @ViewInject(R.id.edittext_source)
    private TextView edittext_source;//客户来源
    @ViewInject(R.id.edittext_state)
    private TextView edittext_state;//客户状态
    /**
     * Refresh button, shown only when initView finds neither a wifi nor a GPS network type. Its
     * click starts a new location client whose result refills address.
     */
    @ViewInject(R.id.edittext_location)
    private TextView edittext_location;//请刷新位置
    @ViewInject(R.id.edittext_priority)
    private RatingBar edittext_priority;
    @ViewInject(R.id.edittext_title)
    private EditText edittext_title;//业务标题
    @ViewInject(R.id.edittext_msg)
    private EditText edittext_msg;//业务内容
    @ViewInject(R.id.tv_location)
    private TextView tv_location;//显示地址位置
    /**
     * Full submit button (提交); Predeposi is the pre-store button (预存). onClick handles both and
     * validates them by different rules.
     */
    @ViewInject(R.id.Preservation)
    private TextView Preservation;
    @ViewInject(R.id.Predeposi)
    private TextView Predeposi;

    /**
     * Append button for a new picture. It is hidden once the fifth slot is filled, and shown again
     * by setEmpty or when an appended upload fails.
     */
    @ViewInject(R.id.add_picture)
    private ImageView add_picture;//添加一张图片
    /**
     * The five slot thumbnails start hidden or shown by picture count; tapping one replaces that
     * slot instead of appending.
     */
    @ViewInject(R.id.add_picture_iv1)
    private ImageView add_picture_iv1;//添加的第一张图片
    @ViewInject(R.id.add_picture_iv2)
    private ImageView add_picture_iv2;//添加的第二张图片
    @ViewInject(R.id.add_picture_iv3)
    private ImageView add_picture_iv3;//添加的第三张图片
    @ViewInject(R.id.add_picture_iv4)
    private ImageView add_picture_iv4;//添加的第四张图片
    @ViewInject(R.id.add_picture_iv5)
    private ImageView add_picture_iv5;//添加的第五张图片
    /**
     * Opens the list of pre-stored drafts and closes this screen.
     */
    @ViewInject(R.id.prestore_text)
    private TextView prestore_text;//预存列表

    @ViewInject(R.id.line_xi)
    private TextView line_xi;

    /**
     * Shown before each save or draft load; TreatmentOne, TreatmentTwo, PrestorItemTreatmentOne
     * and the load error paths dismiss it.
     */
    private CustomProgressDialog customProgress;//自定义进度条显示
    private SuerDialog.Builder suerBuilder;

    private String stringName;//客户名称
    private String stringContacts;//联系人
    private String stringTel;//电话号码
    private String stringTitle;//业务标题
    private String stringMsg;//业务内容

    private Context context = this;
    /**
     * Stays "" until a location result or a reverse-geocode reply arrives. Both save buttons
     * refuse to run while it is empty, and setEmpty keeps it, so a second entry can reuse the last
     * position.
     */
    private String address = "";//地址
    /**
     * Rating value starting at one star. The rating listener and a loaded draft update it, and it
     * is sent as String.valueOf, so 3 stars goes out as "3.0".
     */
    private float priority = 1;//优先级
    /**
     * Type code set by the picker in initData ("1" to "4", "6" to "8") or by a loaded draft; ""
     * means no choice yet and blocks both saves.
     */
    private String type = "";//客户类型
    /**
     * Source code "1" to "5"; "" blocks a submit but not a pre-store.
     */
    private String source = "";//客户来源
    /**
     * State code "1" to "4". A submit sets it to "3" when login_is_cooperation is "0", and
     * TreatmentOne reads it to choose the follow-up dialog.
     */
    private String state = "";//客户状态
    /**
     * Current location client. Every place that replaces it stops the previous one first, so one
     * client at a time reports to this screen.
     */
    private MyLocationUtils mlu;//定位
    /**
     * Rows parsed from the draft reply. Only row 0 is read, for the form fields and for the stored
     * coordinates MyLocationListener3 sends.
     */
    private List<Map<String, String>> dataList;
    /**
     * Parsed reply of the last save. TreatmentOne reads its "ret" and "msg" keys.
     */
    private Map<String, String> dataMap;

    private Bitmap bitmap;
    /**
     * PNG encoding of the compressed picture, loaded into the slot thumbnail when the upload
     * succeeds. The upload itself sends the file at picPath, not these bytes.
     */
    private byte[] bytes;//byte转化图片
    private Uri uri;
    private Bitmap bitmap2;
    /**
     * Also the index of the next append slot, 0 to 5. onActivityResult raises it when an append
     * starts, and upload's onFinished lowers it again when that append fails.
     */
    private int pictureCount = 0;//添加图片的张数、用于布局显示
    /**
     * Labels shown in the three pop-ups. initData maps a chosen label to its code by comparing the
     * text, so the strings here and there must match exactly.
     */
    private List<String> list_type;
    private List<String> list_source;
    private List<String> list_state;
    private AdapterYunManagePop adapter_type;//客户类型
    private AdapterYunManagePop adapter_source;//客户来源
    private AdapterYunManagePop adapter_state;//客户状态
    /**
     * Rebuilt on each click by showPopupWindow. Its touch listener dismisses it and sets it back
     * to null.
     */
    private PopupWindow popupwindow;
    private PopupWindow popupwindow2;
    private PopupWindow popupwindow3;
    private View customView;
    private View customView2;
    private View customView3;

    private ListView listview_cu;
    private ListView listview_cu2;
    private ListView listview_cu3;

    /**
     * File path of the last cropped image, or null when getRealFilePath cannot resolve it. upload
     * builds the File it sends from this value.
     */
    private String picPath = null;
    /**
     * Server paths returned by upload as "img" or loaded from a draft, one per slot; "" marks an
     * empty slot. A submit requires slot 1, and a save joins the filled slots into pictureStr.
     */
    private String addFileString1 = "";
    private String addFileString2 = "";
    private String addFileString3 = "";
    private String addFileString4 = "";
    private String addFileString5 = "";
    /**
     * -1 means the next picture is appended at pictureCount; 0 to 4 means it replaces that slot.
     * onActivityResult sets it back to -1 after a replacement.
     */
    private int pictureZanCun = -1;
    /**
     * Set just before a save starts and cleared by TreatmentOne and TreatmentTwo. The location
     * listeners post a record only while it is true; otherwise they just update the position.
     */
    private boolean sub = false;
    /**
     * Comma-joined slot paths, rebuilt from scratch at each save.
     */
    private String pictureStr = "";
    /**
     * Draft id from the intent, used only in mode 1 to load the draft.
     */
    private String businessID;
    /**
     * Set to businessID once the draft loads and sent by AddSave, so a resave targets that draft;
     * "" for a new record and after setEmpty.
     */
    private String Save_Id = "";
    /**
     * 0 for a new form, 1 for a reopened draft. It chooses the pre-store path in onClick, and
     * setEmpty resets it to 0.
     */
    private int addSaveOrPrestore = 0;
    /**
     * Position as strings from the last location result; sent by MyLocationListener and
     * MyLocationListener2.
     */
    private String longitude;
    private String latitude;
    /**
     * Same object as context; the draft-loading code uses this name.
     */
    private Context mContext = this;
    /**
     * Photo path list of the loaded draft, split into sourceStrArray.
     */
    private String customer_photo_str;
    private String[] sourceStrArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields and applies the @ContentView layout; initView reads those
        // fields, so it has to run first.
        x.view().inject(this);
        // Defaults to 0, a new record, when the extra is absent.
        addSaveOrPrestore = getIntent().getIntExtra("addSaveOrPrestore", 0);
        businessID = getIntent().getStringExtra("businessID");
        // initView has to come before initData, because initData sets item listeners on the
        // ListViews that initView creates; the draft code also needs list_type, list_source and
        // list_state from initView.
        initView();
        if (addSaveOrPrestore == 0) {
            initData();
        }
        if (addSaveOrPrestore == 1) {
            // Mode 1 sets the same pickers as mode 0 and then requests the draft, which fills the
            // form when its reply arrives.
            initData();
            initPrestoreData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A client still waiting for its fix would keep running and hold this screen.
        if (mlu != null) {
            mlu.stop();
        }
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("新增业务");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.PrestoreBtnV(View.VISIBLE);

        // A non-empty shop name from the caller prefills the customer name. An absent extra is
        // null, which also passes the check; TextView shows null text as empty.
        stringName = getIntent().getStringExtra("shopname");
        if (!"".equals(stringName)) {
            edittext_name.setText(stringName);
        }

        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.choice_arrow_down);
        drawable.setBounds(0, 0, 30, 15);
        // One star to match the starting priority of 1.
        edittext_priority.setStar(1f);
        // Three separate inflations of one layout, so each pop-up has its own ListView; each
        // listview_cu lookup searches only its own copy.
        customView = getLayoutInflater().inflate(R.layout.yunmanagepop, null, false);
        customView2 = getLayoutInflater().inflate(R.layout.yunmanagepop, null, false);
        customView3 = getLayoutInflater().inflate(R.layout.yunmanagepop, null, false);
        listview_cu = (ListView) customView.findViewById(R.id.listview_cu);
        listview_cu2 = (ListView) customView2.findViewById(R.id.listview_cu);
        listview_cu3 = (ListView) customView3.findViewById(R.id.listview_cu);
        list_type = new ArrayList<String>();
        list_type.add("生产商");
        list_type.add("供货商");
        list_type.add("采购商");
        list_type.add("配送商");
        // The last three types are offered only when login_is_cooperation is "0"; initData maps
        // them to codes 6, 7 and 8.
        if ("0".equals(MySettings.login_is_cooperation)) {
            list_type.add("运营商");
            list_type.add("销售商");
            list_type.add("服务商");
        }

        list_source = new ArrayList<String>();
        // The inner spaces are part of the labels; initData compares these exact strings.
        list_source.add("开    发");
        list_source.add("网    站");
        list_source.add("展    会");
        list_source.add("介    绍");
        list_source.add("媒    体");

        list_state = new ArrayList<String>();
        list_state.add("潜    在");
        list_state.add("意    向");
        list_state.add("已合作");
        list_state.add("无意向");

        // One adapter per list; its setSelectItem marks the picked row after a choice.
        adapter_type = new AdapterYunManagePop(context, list_type);
        adapter_source = new AdapterYunManagePop(context, list_source);
        adapter_state = new AdapterYunManagePop(context, list_state);

        // Every view listed here routes to onClick, which switches on the view id.
        linear_type.setOnClickListener(this);
        linear_source.setOnClickListener(this);
        linear_state.setOnClickListener(this);
        edittext_location.setOnClickListener(this);
        Predeposi.setOnClickListener(this);
        Preservation.setOnClickListener(this);
        add_picture.setOnClickListener(this);
        add_picture_iv1.setOnClickListener(this);
        add_picture_iv2.setOnClickListener(this);
        add_picture_iv3.setOnClickListener(this);
        add_picture_iv4.setOnClickListener(this);
        add_picture_iv5.setOnClickListener(this);
        prestore_text.setOnClickListener(this);


        // Without a wifi or GPS network type no client is started, so address stays "" until the
        // refresh button succeeds. Otherwise mode 0 starts a client at once, while mode 1 takes
        // its address from the draft through setLocation.
        if (!NetWork.isWifiNetwrokType(context) && !NetWork.isGPSNetwrokType(context)) {
            NetWork.isNoAPPDialog(context);
            tv_location.setText("请刷新位置");
            edittext_location.setVisibility(View.VISIBLE);
        } else {
            edittext_location.setVisibility(View.GONE);
            if (addSaveOrPrestore == 0) {
                mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
                mlu.start();
            }

            // The state row is hidden only in this branch; a submit still forces state to "3" for
            // these users.
            if (MySettings.login_is_cooperation.equals("0")) {
                rl_state.setVisibility(View.GONE);
                line_xi.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_type://客户类型
                // The adapter is set before each showing. showPopupWindow has to run before
                // showAsDropDown, because it creates the window that line shows.
                listview_cu.setAdapter(adapter_type);
                showPopupWindow(customView);
                // Opens directly under the tapped row with no offset.
                popupwindow.showAsDropDown(v, 0, 0);
                break;
            case R.id.linear_source://客户来源
                listview_cu2.setAdapter(adapter_source);
                showPopupWindow2(customView2);
                popupwindow2.showAsDropDown(v, 0, 0);
                break;
            case R.id.linear_state://客户状态
                listview_cu3.setAdapter(adapter_state);
                showPopupWindow3(customView3);
                popupwindow3.showAsDropDown(v, 0, 0);
                break;
            case R.id.add_picture:
                // Append mode: the picture goes into the slot after the filled ones.
                pictureZanCun = -1;
                TheUtils.showPictureDialog(this, 1);
                break;
            case R.id.add_picture_iv1:
                // The index is set after the dialog call; the result reaches onActivityResult on
                // the main thread after this method returns, so it already sees the new index.
                TheUtils.showPictureDialog(this, 1);
                pictureZanCun = 0;
                break;
            case R.id.add_picture_iv2:
                TheUtils.showPictureDialog(this, 1);
                pictureZanCun = 1;
                break;
            case R.id.add_picture_iv3:
                TheUtils.showPictureDialog(this, 1);
                pictureZanCun = 2;
                break;
            case R.id.add_picture_iv4:
                TheUtils.showPictureDialog(this, 1);
                pictureZanCun = 3;
                break;
            case R.id.add_picture_iv5:
                TheUtils.showPictureDialog(this, 1);
                pictureZanCun = 4;
                break;
            case R.id.edittext_location://刷新位置
                // Repeats initView's network-type check; without a wifi or GPS type the old client
                // keeps running and only the prompt appears.
                if (!NetWork.isWifiNetwrokType(context) && !NetWork.isGPSNetwrokType(context)) {
                    NetWork.isNoAPPDialog(context);
                    tv_location.setText("请刷新位置");
                    break;
                } else {
                    // A client still waiting for its fix is stopped first: once replaced, no
                    // listener could stop it.
                    if (mlu != null) {
                        mlu.stop();
                    }
                    mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
                    mlu.start();
                }
                break;
            case R.id.Predeposi://预存
                // The pre-store trims name, contacts, tel and title but reads the content text as
                // typed.
                stringName = edittext_name.getText().toString().trim();
                stringContacts = edittext_contacts.getText().toString().trim();
                stringTel = edittext_tel.getText().toString().trim();
                stringTitle = edittext_title.getText().toString().trim();
                stringMsg = edittext_msg.getText().toString();
                // A new draft needs only a name, an address and a type. The phone may be empty,
                // but a non-empty one must pass the mobile or the fixed-line check.
                if (addSaveOrPrestore == 0) {
                    if ("".equals(stringName)) {
                        TheUtils.ToastShort(context, "客户名称不能为空");
                    } else if ("".equals(address)) {
                        TheUtils.ToastShort(context, "请刷新位置");
                    } else if ("".equals(type)) {
                        TheUtils.ToastShort(context, "请选择客户类型");
                    } else if (!"".equals(stringTel) && !TheUtils.isMobileNO(stringTel) && !TheUtils.isFixedPhone(stringTel)) {
                        TheUtils.ToastShort(context, "您输入的手机号码不正确");
                    } else if (!NetWork.isNetWork(this)) {

                    } else {
                        customProgress = CustomProgressDialog.show(this, "保存中...", true, null);
                        // Empty slots are skipped, so slots "a", "", "c", "", "" give "a,c".
                        pictureStr = "";
                        if (!"".equals(addFileString1)) {
                            pictureStr += addFileString1;
                        }
                        if (!"".equals(addFileString2)) {
                            pictureStr += "," + addFileString2;
                        }
                        if (!"".equals(addFileString3)) {
                            pictureStr += "," + addFileString3;
                        }
                        if (!"".equals(addFileString4)) {
                            pictureStr += "," + addFileString4;
                        }
                        if (!"".equals(addFileString5)) {
                            pictureStr += "," + addFileString5;
                        }
                        // sub is set before the client starts so its first usable result posts.
                        // MyLocationListener2 sends AddSave with Save_Id, which is "" in mode 0.
                        sub = true;
                        if (mlu != null) {
                            mlu.stop();
                        }
                        mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener2());
                        mlu.start();
                    }
                }
                // Mode 1 checks the same rules but posts at once through MyLocationListener3 with
                // the draft's stored coordinates; no location client is started.
                if (addSaveOrPrestore == 1) {
                    if ("".equals(stringName)) {
                        TheUtils.ToastShort(context, "客户名称不能为空");
                    } else if ("".equals(address)) {
                        TheUtils.ToastShort(context, "请刷新位置");
                    } else if ("".equals(type)) {
                        TheUtils.ToastShort(context, "请选择客户类型");
                    } else if (!"".equals(stringTel) && !TheUtils.isMobileNO(stringTel) && !TheUtils.isFixedPhone(stringTel)) {
                        TheUtils.ToastShort(context, "您输入的手机号码不正确");
                    } else if (!NetWork.isNetWork(this)) {

                    } else {
                        customProgress = CustomProgressDialog.show(this, "保存中...", true, null);
                        pictureStr = "";
                        if (!"".equals(addFileString1)) {
                            pictureStr += addFileString1;
                        }
                        if (!"".equals(addFileString2)) {
                            pictureStr += "," + addFileString2;
                        }
                        if (!"".equals(addFileString3)) {
                            pictureStr += "," + addFileString3;
                        }
                        if (!"".equals(addFileString4)) {
                            pictureStr += "," + addFileString4;
                        }
                        if (!"".equals(addFileString5)) {
                            pictureStr += "," + addFileString5;
                        }
                        sub = true;
                        MyLocationListener3();
                    }
                }
                break;

            case R.id.Preservation://提交
                // Unlike the pre-store, these values are not trimmed; the empty checks compare the
                // raw text.
                stringName = edittext_name.getText().toString();
                stringTel = edittext_tel.getText().toString();
                stringTitle = edittext_title.getText().toString();
                stringMsg = edittext_msg.getText().toString();
                stringContacts = edittext_contacts.getText().toString();

                // Checks run in order and the first failure shows its toast and stops. A submit
                // requires every text field, an address, a type and a source.
                if ("".equals(stringName)) {
                    TheUtils.ToastShort(context, "客户名称不能为空");
                } else if ("".equals(stringContacts)) {
                    TheUtils.ToastShort(context, "联系人不能为空");
                } else if ("".equals(stringTel)) {
                    TheUtils.ToastShort(context, "客户电话不能为空");
                } else if ("".equals(stringTitle)) {
                    TheUtils.ToastShort(context, "业务标题不能为空");
                } else if ("".equals(stringMsg)) {
                    TheUtils.ToastShort(context, "业务内容不能为空");
                } else if ("".equals(address)) {
                    TheUtils.ToastShort(context, "请刷新位置");
                } else if ("".equals(type)) {
                    TheUtils.ToastShort(context, "请选择客户类型");
                } else if ("".equals(source)) {
                    TheUtils.ToastShort(context, "请选择客户来源");
                } else {
                    // Users with login_is_cooperation "0" have the state row hidden, so their
                    // state is set to "3" before the state check.
                    if (MySettings.login_is_cooperation.equals("0")) {
                        state = "3";
                    }
                    if ("".equals(state)) {
                        TheUtils.ToastShort(context, "请选择客户状态");
                    } else if ("".equals(addFileString1)) {
                        TheUtils.ToastShort(context, "请至少上传一张图片");
                    } else if (!TheUtils.isMobileNO(stringTel) && !TheUtils.isFixedPhone(stringTel)) {
                        TheUtils.ToastShort(context, "您输入的手机号码不正确");
                    } else if (!NetWork.isNetWork(this)) {

                    } else {
                        customProgress = CustomProgressDialog.show(this, "保存中...", true, null);
                        // Same join as the pre-store.
                        pictureStr = "";
                        if (!"".equals(addFileString1)) {
                            pictureStr += addFileString1;
                        }
                        if (!"".equals(addFileString2)) {
                            pictureStr += "," + addFileString2;
                        }
                        if (!"".equals(addFileString3)) {
                            pictureStr += "," + addFileString3;
                        }
                        if (!"".equals(addFileString4)) {
                            pictureStr += "," + addFileString4;
                        }
                        if (!"".equals(addFileString5)) {
                            pictureStr += "," + addFileString5;
                        }
                        sub = true;
                        // The submission itself is posted from MyLocationListener when the fix
                        // arrives, for a new record and a reopened one alike.
                        if (mlu != null) {
                            mlu.stop();
                        }
                        mlu = new MyLocationUtils(getApplicationContext(), new MyLocationListener());
                        mlu.start();
                    }
                }
                break;

            case R.id.prestore_text://预存列表
                // Opens the draft list and finishes this screen; what the form holds is not saved.
                Intent BusinessPrestoreListIntent = new Intent(context, BusinessPrestoreListActivity.class);
                startActivity(BusinessPrestoreListIntent);
                finish();
                break;
        }
    }


    public void TreatmentOne() {
        // sub is cleared whatever the reply, so a later location callback, such as a refresh,
        // posts nothing until the next submit or pre-store.
        sub = false;
        // ret "0" is success.
        if (dataMap.get("ret").equals("0")) {
            TheUtils.setMessageDialog(context, "提交成功", "pic", R.mipmap.yes_gou);
            // A follow-up dialog appears only for state "3" (已合作) and types "2", "3" and "5"; "2"
            // (供货商) gets the supplier text. The picker never sets "5", so only a loaded draft can
            // carry it.
            if ("3".equals(state)) {
                if ("2".equals(type)) {
                    ToShowDialogSupplier();
                } else if ("3".equals(type)) {
                    ToShowDialog();
                } else if ("5".equals(type)) {
                    ToShowDialog();
                }
            }
            // setEmpty leaves address as it is, so the next entry passes the location check
            // without a new fix. It clears Save_Id and sets addSaveOrPrestore to 0, so the next
            // 预存 makes a new draft with a fresh fix.
            setEmpty();
            // Gives the caller result code 666; the screen stays open for another entry.
            setResult(666);
            if (customProgress != null) {
                customProgress.dismiss();
            }
        } else if (dataMap.get("ret").equals("100")) {
            if (dataMap.get("msg").equals("客户已存在!")) {
                TheUtils.setMessageDialog(context, "客户名称重复", "pic", R.mipmap.no_cha);
            } else if (dataMap.get("msg").equals("经纬度不能为空")) {
                TheUtils.setMessageDialog(context, "网络异常，请重试", "pic", R.mipmap.no_cha);
            } else if (dataMap.get("msg").equals("添加失败!")) {
                TheUtils.ToastShort(context, "添加失败！");
            }
            if (customProgress != null) {
                customProgress.dismiss();
            }
        } else if (dataMap.get("ret").equals("-24")) {
            TheUtils.LoginAgain(context);
            if (customProgress != null) {
                customProgress.dismiss();
            }
        } else {
            // Any other ret; the form keeps its contents for a retry.
            TheUtils.setMessageDialog(context, "提交失败", "pic", R.mipmap.no_cha);
            if (customProgress != null) {
                customProgress.dismiss();
            }
        }
    }


    public void PrestorItemTreatmentOne() {
        // Only the first row of the reply is used.
        if ("0".equals(dataList.get(0).get("ret"))) {
            edittext_name.setText(dataList.get(0).get("customer_name"));
            edittext_contacts.setText(dataList.get(0).get("customer_user"));
            edittext_tel.setText(dataList.get(0).get("customer_tel"));
            if (!"".equals(dataList.get(0).get("customer_type"))) {
                // customer_type is a code ("1" to "4", "6" to "8", see initData), not a position in
                // list_type. An empty value leaves the type untouched, so the type check in onClick
                // still asks for a choice.
                int typeCode = Integer.parseInt(dataList.get(0).get("customer_type"));
                // Worked codes: "1" gives index 0, 生产商; "4" gives 3, 配送商; "6" gives 6 - 2 = 4,
                // 运营商; "8" gives 6, 服务商.
                edittext_type.setText(list_type.get(typeCode > 5 ? typeCode - 2 : typeCode - 1));
                type = dataList.get(0).get("customer_type");
            }
            if (!"".equals(dataList.get(0).get("customer_source"))) {
                // The label and the code ("1" to "5") are both set, so a later save keeps the source.
                edittext_source.setText(list_source.get(Integer.parseInt(dataList.get(0).get("customer_source")) - 1));
                source = dataList.get(0).get("customer_source");
            }
            if (!"".equals(dataList.get(0).get("customer_state"))) {
                // The label and the code ("1" to "4") are both set, as for the source.
                edittext_state.setText(list_state.get(Integer.parseInt(dataList.get(0).get("customer_state")) - 1));
                state = dataList.get(0).get("customer_state");
            }
            // The stored value, such as "3", becomes 3.0f; it sets the stars and is sent back on
            // the next save.
            priority = Float.parseFloat(dataList.get(0).get("customer_priority"));
            edittext_priority.setStar(priority);
            // LatLng takes the latitude first, then the longitude.
            LatLng ll = new LatLng(Double.valueOf(dataList.get(0).get("customer_latitude")), Double.valueOf(dataList.get(0).get("customer_longitude")));
            // Reverse geocoding answers later; its callback sets address and tv_location. Until
            // then address holds its earlier value, "" for a freshly opened draft since mode 1
            // starts no client, so the pre-store address check waits on this reply.
            setLocation(ll);
            // Shows the address held now; setLocation's callback replaces it when the reply
            // arrives.
            tv_location.setText(address);

            customer_photo_str = dataList.get(0).get("customer_photo_str");
            // customer_photo_str is a comma-separated list of server paths, the same format
            // pictureStr is built in. Only two to five entries are handled here. A single path
            // without a comma goes to the last branch. An empty string loads no photo.
            if (customer_photo_str.indexOf(",") != -1) {
                sourceStrArray = customer_photo_str.split(",");
                if (sourceStrArray.length == 2) {
                    // pictureZanCun is set to the number of loaded photos. The add button and the
                    // thumbnails set it again before the chooser opens, so the next picture is
                    // appended at pictureCount, the slot after the loaded photos.
                    pictureZanCun = sourceStrArray.length;
                    // For example three paths fill slots 1 to 3, and the next appended picture
                    // goes to iv4.
                    pictureCount = sourceStrArray.length;
                    add_picture_iv1.setVisibility(View.VISIBLE);
                    add_picture_iv2.setVisibility(View.VISIBLE);
                    addFileString1 = sourceStrArray[0];
                    addFileString2 = sourceStrArray[1];
                    Glide.with(context).load(sourceStrArray[0]).into(add_picture_iv1);
                    Glide.with(context).load(sourceStrArray[1]).into(add_picture_iv2);
                }
                if (sourceStrArray.length == 3) {
                    pictureZanCun = sourceStrArray.length;
                    pictureCount = sourceStrArray.length;
                    add_picture_iv1.setVisibility(View.VISIBLE);
                    add_picture_iv2.setVisibility(View.VISIBLE);
                    add_picture_iv3.setVisibility(View.VISIBLE);
                    addFileString1 = sourceStrArray[0];
                    addFileString2 = sourceStrArray[1];
                    addFileString3 = sourceStrArray[2];
                    Glide.with(context).load(sourceStrArray[0]).into(add_picture_iv1);
                    Glide.with(context).load(sourceStrArray[1]).into(add_picture_iv2);
                    Glide.with(context).load(sourceStrArray[2]).into(add_picture_iv3);
                }
                if (sourceStrArray.length == 4) {
                    pictureZanCun = sourceStrArray.length;
                    pictureCount = sourceStrArray.length;
                    add_picture_iv1.setVisibility(View.VISIBLE);
                    add_picture_iv2.setVisibility(View.VISIBLE);
                    add_picture_iv3.setVisibility(View.VISIBLE);
                    add_picture_iv4.setVisibility(View.VISIBLE);
                    addFileString1 = sourceStrArray[0];
                    addFileString2 = sourceStrArray[1];
                    addFileString3 = sourceStrArray[2];
                    addFileString4 = sourceStrArray[3];
                    Glide.with(context).load(sourceStrArray[0]).into(add_picture_iv1);
                    Glide.with(context).load(sourceStrArray[1]).into(add_picture_iv2);
                    Glide.with(context).load(sourceStrArray[2]).into(add_picture_iv3);
                    Glide.with(context).load(sourceStrArray[3]).into(add_picture_iv4);
                }
                if (sourceStrArray.length == 5) {
                    pictureZanCun = sourceStrArray.length;
                    pictureCount = sourceStrArray.length;
                    add_picture_iv1.setVisibility(View.VISIBLE);
                    add_picture_iv2.setVisibility(View.VISIBLE);
                    add_picture_iv3.setVisibility(View.VISIBLE);
                    add_picture_iv4.setVisibility(View.VISIBLE);
                    add_picture_iv5.setVisibility(View.VISIBLE);
                    // Five paths fill every slot, so the append button is hidden.
                    add_picture.setVisibility(View.GONE);
                    addFileString1 = sourceStrArray[0];
                    addFileString2 = sourceStrArray[1];
                    addFileString3 = sourceStrArray[2];
                    addFileString4 = sourceStrArray[3];
                    addFileString5 = sourceStrArray[4];
                    Glide.with(context).load(sourceStrArray[0]).into(add_picture_iv1);
                    Glide.with(context).load(sourceStrArray[1]).into(add_picture_iv2);
                    Glide.with(context).load(sourceStrArray[2]).into(add_picture_iv3);
                    Glide.with(context).load(sourceStrArray[3]).into(add_picture_iv4);
                    Glide.with(context).load(sourceStrArray[4]).into(add_picture_iv5);
                }
            } else if (!"".equals(customer_photo_str)) {
                // A single path fills slot 1, and the next append goes to slot 2.
                pictureZanCun = 1;
                pictureCount = 1;
                add_picture_iv1.setVisibility(View.VISIBLE);
                addFileString1 = dataList.get(0).get("customer_photo_str");
                Glide.with(context).load(dataList.get(0).get("customer_photo_str")).into(add_picture_iv1);
            }
            edittext_title.setText(dataList.get(0).get("customer_business_title"));
            edittext_msg.setText(dataList.get(0).get("customer_business_describe"));
        } else if ("-100".equals(dataList.get(0).get("ret"))) {
            TheUtils.ToastShort(mContext, "暂无数据");
        } else if ("-24".equals(dataList.get(0).get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(dataList.get(0).get("ret"))) {
            dataList.clear();
            TheUtils.ToastShort(mContext, "暂无记录");
        }
        // The progress dialog closes after every branch, including a ret not listed here.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * Follow-up after a successful save. For users whose login_is_cooperation is not "1" it is a
     * plain confirmation; for "1" it shows a congratulation and, on confirm, opens the part of
     * MySettings.qrCode after the first "text=" in a view intent.
     */
    private void ToShowDialog() {
        suerBuilder = new SuerDialog.Builder(context);
        suerBuilder.setTitle(R.string.prompt);
        if (!MySettings.login_is_cooperation.equals("1")) {
            suerBuilder.setMessage("提交成功");
            suerBuilder.setMessage2Gone(false);
            suerBuilder.setCancle(false);
            suerBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            suerBuilder.setMessage("恭喜和客户达成共识，加油！");
            suerBuilder.setMessage2("接下来请完成正式注册\n顺利拿到奖金");
            suerBuilder.setCancle(false);
            suerBuilder.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Worked split: "p?text=q" splits into "p?" and "q", and index 1 gives "q"; a
                    // second "text=" would cut the result before it.
                    String Newurl = MySettings.qrCode.split("text=")[1];
                    Uri uri = Uri.parse(Newurl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }
        suerBuilder.create().show();
    }

    /**
     * Same layout as ToShowDialog with supplier text, but the confirm button only closes the
     * dialog.
     */
    private void ToShowDialogSupplier() {
        suerBuilder = new SuerDialog.Builder(context);
        suerBuilder.setTitle(R.string.prompt);
        if (!MySettings.login_is_cooperation.equals("1")) {
            suerBuilder.setMessage("提交成功");
            suerBuilder.setMessage2Gone(false);
            suerBuilder.setCancle(false);
            suerBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            suerBuilder.setMessage("恭喜和客户达成共识，加油！");
            suerBuilder.setMessage2("接下来请按照财务要求提交\n供货商纸质材料进行注册审核");
            suerBuilder.setCancle(false);
            suerBuilder.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });

        }
        suerBuilder.create().show();
    }


    /**
     * Handles a network error or a reply that parsed to an empty map; sub is cleared and the form
     * keeps its contents for a retry.
     */
    public void TreatmentTwo() {
        sub = false;
        TheUtils.ToastShort(context, "提交失败");
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }


    /**
     * Wires the rating bar and the three pop-up lists; onCreate calls it in both modes.
     */
    private void initData() {
        // 星星个数变化
        edittext_priority.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                priority = RatingCount;
            }
        });
        listview_cu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The label comes from the position, and the code comes from the label, so codes
                // stay fixed whether or not the extra types are listed; position 4 "运营商" gives
                // "6".
                edittext_type.setText(list_type.get(position));
                String TheType = list_type.get(position);
                if ("生产商".equals(TheType)) {
                    type = "1";
                } else if ("供货商".equals(TheType)) {
                    type = "2";
                } else if ("采购商".equals(TheType)) {
                    type = "3";
                } else if ("配送商".equals(TheType)) {
                    type = "4";
                } else if ("运营商".equals(TheType)) {
                    type = "6";
                } else if ("销售商".equals(TheType)) {
                    type = "7";
                } else if ("服务商".equals(TheType)) {
                    type = "8";
                }
                // Marks the chosen row, redraws the list and closes the pop-up.
                adapter_type.setSelectItem(position);
                adapter_type.notifyDataSetChanged();
                popupwindow.dismiss();
            }
        });
        listview_cu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // For example "展    会" gives source "3".
                edittext_source.setText(list_source.get(position));
                String TheSource = list_source.get(position);
                if ("开    发".equals(TheSource)) {
                    source = "1";
                } else if ("网    站".equals(TheSource)) {
                    source = "2";
                } else if ("展    会".equals(TheSource)) {
                    source = "3";
                } else if ("介    绍".equals(TheSource)) {
                    source = "4";
                } else if ("媒    体".equals(TheSource)) {
                    source = "5";
                }
                adapter_source.setSelectItem(position);
                adapter_source.notifyDataSetChanged();
                popupwindow2.dismiss();
            }
        });
        listview_cu3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // For example "已合作" gives state "3", the value TreatmentOne checks.
                edittext_state.setText(list_state.get(position));
                String TheState = list_state.get(position);
                if ("潜    在".equals(TheState)) {
                    state = "1";
                } else if ("意    向".equals(TheState)) {
                    state = "2";
                } else if ("已合作".equals(TheState)) {
                    state = "3";
                } else if ("无意向".equals(TheState)) {
                    state = "4";
                }
                adapter_state.setSelectItem(position);
                adapter_state.notifyDataSetChanged();
                popupwindow3.dismiss();
            }
        });
    }

    /**
     * Loads the draft only when a network is present; otherwise the form stays empty and Save_Id
     * stays "".
     */
    private void initPrestoreData() {
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "获取数据中...", true, null);
            x.http().post(StructuralParametersDao.getPrestoreItemData(businessID), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // The reply is parsed into rows, and the first row fills the form.
                    dataList = new AnalysisJsonDao(s).getPrestorItem();
                    if (dataList.size() > 0) {
                        // Save_Id is set before the form is filled, so a later pre-store updates
                        // this draft through AddSave.
                        Save_Id = businessID;
                        PrestorItemTreatmentOne();
                    } else {
                        // An empty row list closes the progress dialog here, since
                        // PrestorItemTreatmentOne does not run.
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(mContext, "获取数据失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * 提交之后清空数据
     */
    private void setEmpty() {
        // Clears the text fields, codes, photo slots and counters; tv_location and address are
        // kept.
        edittext_name.setText("");
        edittext_contacts.setText("");
        edittext_tel.setText("");
        edittext_title.setText("");
        edittext_msg.setText("");
        edittext_type.setText("请选择");
        edittext_source.setText("请选择");
        edittext_state.setText("请选择");
        stringName = "";
        stringContacts = "";
        stringTel = "";
        stringTitle = "";
        stringMsg = "";
        type = "";
        source = "";
        state = "";
        // The coordinates are cleared, but MyLocationListener and MyLocationListener2 assign new
        // ones before posting.
        longitude = "";
        latitude = "";
        add_picture_iv1.setVisibility(View.GONE);
        add_picture_iv2.setVisibility(View.GONE);
        add_picture_iv3.setVisibility(View.GONE);
        add_picture_iv4.setVisibility(View.GONE);
        add_picture_iv5.setVisibility(View.GONE);
        add_picture.setVisibility(View.VISIBLE);
        addFileString1 = "";
        addFileString2 = "";
        addFileString3 = "";
        addFileString4 = "";
        addFileString5 = "";
        pictureCount = 0;
        pictureZanCun = -1;
        // With Save_Id "" and mode 0, the next pre-store creates a new draft through
        // MyLocationListener2.
        Save_Id = "";
        addSaveOrPrestore = 0;
        // Rating back to one star, as at start.
        priority = 1;
        edittext_priority.setStar(1f);
    }

    /**
     * Builds a new 100 by 150 dp window around the given content view on each call. A touch on the
     * content root dismisses the window and sets the field to null; onClick calls this method
     * again before showing, so that null is not read there.
     */
    public void showPopupWindow(View view) {
        popupwindow = new PopupWindow(view, TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
    }

    /**
     * Same as showPopupWindow, for the source list.
     */
    public void showPopupWindow2(View view) {
        popupwindow2 = new PopupWindow(view, TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
        popupwindow2.setOutsideTouchable(true);
        popupwindow2.setFocusable(true);
        customView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow2 != null && popupwindow2.isShowing()) {
                    popupwindow2.dismiss();
                    popupwindow2 = null;
                }
                return false;
            }
        });
    }

    /**
     * Same as showPopupWindow, for the state list.
     */
    public void showPopupWindow3(View view) {
        popupwindow3 = new PopupWindow(view, TheUtils.dip2px(context, 100), TheUtils.dip2px(context, 150));
        popupwindow3.setOutsideTouchable(true);
        popupwindow3.setFocusable(true);
        customView3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow3 != null && popupwindow3.isShowing()) {
                    popupwindow3.dismiss();
                    popupwindow3 = null;
                }
                return false;
            }
        });
    }

    /**
     * 预存数据再次保存，使用预存记录中的经纬度
     */
    private void MyLocationListener3() {
        // Called straight from the pre-store in mode 1, not as a location callback; with no
        // network it stops the client instead of posting.
        if (!NetWork.isNetWork(this)) {
            mlu.stop();
        } else {
            try {
                // The caller sets sub just before this call.
                if (sub) {
                    // The coordinates are the draft's stored ones from dataList row 0, while the
                    // other fields, priority and pictureStr come from the current form.
                    x.http().post(StructuralParametersDao.AddSave(Save_Id, stringName, stringContacts, stringTel, stringTitle, stringMsg, type, source, state, dataList.get(0).get("customer_longitude"), dataList.get(0).get("customer_latitude"), String.valueOf(priority), pictureStr), new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String jsonStr) {
                            // A reply that parses to an empty map counts as a failure.
                            dataMap = new AnalysisJsonDao(jsonStr).AddBusiness();
                            if (dataMap.size() > 0) {
                                TreatmentOne();
                            } else {
                                TreatmentTwo();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // Network errors go to TreatmentTwo, which clears sub.
                            TreatmentTwo();
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            } catch (Exception e) {
                // An exception while building or sending the request stops the client.
                mlu.stop();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step
        // returns without touching the slots.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The camera and gallery results both go through ImageUtils.cropImage; only the crop
        // result is processed and placed in a slot.
        switch (requestCode) {
            case ImageUtils.GET_IMAGE_BY_CAMERA:
                if (ImageUtils.imageUriFromCamera != null) {
                    // The camera result carries no data; its URI is read from
                    // ImageUtils.imageUriFromCamera.
                    ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
                }
                break;
            case ImageUtils.GET_IMAGE_FROM_PHONE:
                if (data != null && data.getData() != null) {
                    ImageUtils.cropImage(this, data.getData());
                }
                break;
            case ImageUtils.CROP_IMAGE:
                // The cropped image's URI is read from ImageUtils.cropImageUri.
                if (ImageUtils.cropImageUri != null) {
                    uri = ImageUtils.cropImageUri;
                    // This path is the file upload sends.
                    picPath = getRealFilePath(this, uri);
                    // comp needs a non-null bitmap. getBitmapFromUri returns null when the image
                    // cannot be read, and then the image is skipped.
                    bitmap = getBitmapFromUri(uri, this);
                    if (bitmap == null) {
                        break;
                    }
                    // bitmap2 is the compressed copy used only for the thumbnail.
                    bitmap2 = comp(bitmap);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless and ignores the quality value.
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    bytes = baos.toByteArray();
                    // In append mode pictureCount picks the slot: count 2 shows iv3, starts
                    // upload(2) and becomes 3. The count rises right after the upload starts,
                    // before its reply, which lets onFinished recognize this append.
                    if (pictureZanCun == -1) {
                        if (pictureCount == 0) {
                            add_picture_iv1.setVisibility(View.VISIBLE);
                            upload(0);
                            pictureCount++;
                        } else if (pictureCount == 1) {
                            add_picture_iv2.setVisibility(View.VISIBLE);
                            upload(1);
                            pictureCount++;
                        } else if (pictureCount == 2) {
                            add_picture_iv3.setVisibility(View.VISIBLE);
                            upload(2);
                            pictureCount++;
                        } else if (pictureCount == 3) {
                            add_picture_iv4.setVisibility(View.VISIBLE);
                            upload(3);
                            pictureCount++;
                        } else if (pictureCount == 4) {
                            // The fifth slot fills the strip, so the append button is hidden.
                            add_picture_iv5.setVisibility(View.VISIBLE);
                            add_picture.setVisibility(View.GONE);
                            upload(4);
                            pictureCount++;
                        }
                    } else if (pictureZanCun == 0) {
                        // A replacement uploads into the chosen slot and returns to append mode;
                        // the slot keeps its old path unless the upload succeeds.
                        upload(0);
                        pictureZanCun = -1;
                    } else if (pictureZanCun == 1) {
                        upload(1);
                        pictureZanCun = -1;
                    } else if (pictureZanCun == 2) {
                        upload(2);
                        pictureZanCun = -1;
                    } else if (pictureZanCun == 3) {
                        upload(3);
                        pictureZanCun = -1;
                    } else if (pictureZanCun == 4) {
                        add_picture.setVisibility(View.GONE);
                        upload(4);
                        pictureZanCun = -1;
                    }
                }
                break;
            default:
                break;
        }
    }


    private void upload(final int picCount) {
        // Request pairs for the upload call; initParameter builds from them the list that is both
        // signed and sent.
        List<NameValuePair> listNamePair = new ArrayList<NameValuePair>();
        listNamePair.add(new BasicNameValuePair("api", "file/upload"));
        listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
        listNamePair.add(new BasicNameValuePair("context", "1"));
        List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);
        String UrlPam = SetParamDao.getStrUrlPam(jsonvalue);
        // HMAC-SHA1 keyed with MySettings.Secret plus "&", over the URL-encoded "&" plus the
        // parameter string. URLEncoder leaves "*" unencoded, so it is replaced by hand: "a*b"
        // becomes "a%2Ab", while the leading "&" encodes to "%26".
        String HamacSha1 = HMACSHA1.hmac_sha1
                (MySettings.Secret + "&", URLEncoder.encode("&" + UrlPam).replace("*", "%2A")).trim();

        // Every pair goes in the body, followed by the signature as "s".
        RequestParams requestParams = new RequestParams(MySettings.PostUrl);
        for (NameValuePair nv : jsonvalue) {
            requestParams.addBodyParameter(nv.getName(), nv.getValue());
        }
        requestParams.addBodyParameter("s", HamacSha1);

        // The cropped file at picPath is sent, not the compressed bytes.
        File file = new File(picPath);
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("name", file);


        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without "ret" changes nothing here; onFinished still checks the
                    // slot.
                    if (jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            TheUtils.ToastShort(context, "上传成功");
                            // picCount picks the slot; the thumbnail comes from bytes, and "img"
                            // is the server path kept for the save.
                            if (picCount == 0) {
                                Glide.with(context).load(bytes).into(add_picture_iv1);
                                add_picture_iv1.setVisibility(View.VISIBLE);
                                addFileString1 = jsonObject.getString("img");
                            } else if (picCount == 1) {
                                Glide.with(context).load(bytes).into(add_picture_iv2);
                                add_picture_iv2.setVisibility(View.VISIBLE);
                                addFileString2 = jsonObject.getString("img");
                            } else if (picCount == 2) {
                                Glide.with(context).load(bytes).into(add_picture_iv3);
                                add_picture_iv3.setVisibility(View.VISIBLE);
                                addFileString3 = jsonObject.getString("img");
                            } else if (picCount == 3) {
                                Glide.with(context).load(bytes).into(add_picture_iv4);
                                add_picture_iv4.setVisibility(View.VISIBLE);
                                addFileString4 = jsonObject.getString("img");
                            } else if (picCount == 4) {
                                Glide.with(context).load(bytes).into(add_picture_iv5);
                                add_picture_iv5.setVisibility(View.VISIBLE);
                                addFileString5 = jsonObject.getString("img");
                            }
                            // After a successful upload the file behind the camera capture URI is
                            // deleted, whichever source the picture came from.
                            TheUtils.deleteFile(getRealFilePath(context, ImageUtils.imageUriFromCamera));
                            // Scrolls the strip to its right end 100 ms later, so the scroll
                            // covers the width of a newly shown slot.
                            id_horizontalScrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    id_horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                                }
                            }, 100);
                        } else if (ret == -24) {
                            TheUtils.LoginAgain(context);
                        } else {
                            // Other ret values leave the slot path unchanged.
                            TheUtils.ToastShort(context, "上传失败其他情况（-23）");
                        }
                    }
                } catch (JSONException e) {
                    // Unreadable JSON is logged, and the slot path is not set.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failure; onFinished then hides a failed appended slot.
                TheUtils.ToastShort(context, "上传失败");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // An appended picture whose upload failed holds no server path, so its slot is
                // hidden again and is the next append index, with add_picture shown.
                if (picCount == pictureCount - 1 && "".equals(new String[]{addFileString1, addFileString2, addFileString3, addFileString4, addFileString5}[picCount])) {
                    // Worked case: appending at count 2 calls upload(2) and sets the count to 3;
                    // on failure 2 == 3 - 1 and slot 3's path is "", so iv3 is hidden and the
                    // count returns to 2. A failed replacement of a filled slot keeps its old
                    // path, so it stays.
                    new View[]{add_picture_iv1, add_picture_iv2, add_picture_iv3, add_picture_iv4, add_picture_iv5}[picCount].setVisibility(View.GONE);
                    add_picture.setVisibility(View.VISIBLE);
                    pictureCount--;
                }
            }
        });
    }


    /**
     * Resolves a URI to a file path: a URI with no scheme or a file URI gives its path, a content
     * URI gives the _data column of its first row, and anything else, or a query with no row or
     * column, gives null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        String res = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                res = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                res = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // MediaStore.Files.FileColumns.DATA and MediaStore.Images.ImageColumns.DATA both
                // name the "_data" column, so the lookup below finds the projected column.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Files.FileColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            res = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return res;

    }

    /**
     * Reads the full image through MediaStore; any exception is logged and returns null, which
     * onActivityResult checks.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 压缩图片
     */
    private Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // First encode at quality 100; with integer division, data of 1,049,600 bytes or more is
        // re-encoded at 50, so 2,000,000 bytes gives 1953 > 1024.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 100f;
        float ww = 100f;
        int be = 1;
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        // The encoded JPEG data is decoded back and passed to compressImage.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        return compressImage(bitmap);
    }

    /**
     * JPEG quality is lowered in steps of 10 until the encoded data is at most 100 KB or quality 0
     * has been tried, and the result is decoded back. The loop's first pass reuses quality 100, so
     * the encodes run 100, 100, 90, 80 and so on down to 0.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;

        // Size is checked in whole KB by integer division: 102,400 bytes gives 100 and stops the
        // loop, while 103,424 bytes gives 101 and continues. After quality 0 is encoded, options
        // becomes -10 and the loop ends whatever the size.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decoding keeps the JPEG quality loss while the pixel size stays unchanged.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Reverse geocodes a position with a Baidu GeoCoder and stores the address when the reply
     * arrives.
     */
    private void setLocation(LatLng latLng) {
        GeoCoder geoCoder = null;
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // The forward geocode callback only returns; just the reverse result is used.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On error a toast appears and address keeps its old value, so the pre-store
                // address check can still fail.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 详情见ReverseGeoCodeResult
                    Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                    return;
                }
                String city = result.getAddressDetail().city;
                String province = result.getAddressDetail().province;
                String district = result.getAddressDetail().district;
                String street = result.getAddressDetail().street;
                // Parts are joined with no separator: "P", "C", "D" and "S" give "PCDS".
                address = province + city + district + street;
                tv_location.setText(address);
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // Starts the request; the reply arrives later in onGetReverseGeoCodeResult.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }


    /**
     * Receives the position for a new pre-store; on the first result with a province it stores the
     * position, stops the client and posts AddSave while sub is set.
     */
    public class MyLocationListener2 implements
            BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // With no network the client is stopped and nothing is posted.
            if (!NetWork.isNetWork(AddBusinessActivity.this)) {
                mlu.stop();
            } else {
                try {
                    // An error fix carries no address (its parts are null) and no true position,
                    // so it is passed over and the client reports again after its scan span.
                    if (location.getProvince() == null) {
                        return;
                    }
                    // The coordinates are kept as strings for the request.
                    longitude = String.valueOf(location.getLongitude());
                    latitude = String.valueOf(location.getLatitude());
                    address = (location.getProvince()) + (location.getCity()) + (location.getDistrict()) + (location.getStreet());
                    // The client is stopped after the first usable result, so each start posts at
                    // most once.
                    mlu.stop();
                    tv_location.setText(address);
                    if (sub) {
                        // Save_Id is "" here, since this path runs only in mode 0.
                        x.http().post(StructuralParametersDao.AddSave(Save_Id, stringName, stringContacts, stringTel, stringTitle, stringMsg, type, source, state, longitude, latitude, String.valueOf(priority), pictureStr), new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String jsonStr) {
                                // A reply that parses to an empty map counts as a failure.
                                dataMap = new AnalysisJsonDao(jsonStr).AddBusiness();
                                if (dataMap.size() > 0) {
                                    TreatmentOne();
                                } else {
                                    TreatmentTwo();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                TreatmentTwo();
                            }

                            @Override
                            public void onCancelled(CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                } catch (Exception e) {
                    // An exception while handling the result stops the client.
                    mlu.stop();
                }
            }
        }

    }

    /**
     * 实现定位回调
     */
    public class MyLocationListener implements
            BDLocationListener {

        /**
         * Handles the startup position, a refresh and a submit alike; it posts AddBusinessNew only
         * while sub is set, otherwise it just updates the position and the shown address.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // With no network the client is stopped and nothing is posted.
            if (!NetWork.isNetWork(AddBusinessActivity.this)) {
                mlu.stop();
            } else {
                try {
                    // An error fix is passed over, as in MyLocationListener2.
                    if (location.getProvince() == null) {
                        return;
                    }
                    longitude = String.valueOf(location.getLongitude());
                    latitude = String.valueOf(location.getLatitude());
                    // Parts are joined with no separator, as in setLocation.
                    address = (location.getProvince()) + (location.getCity()) + (location.getDistrict()) + (location.getStreet());
                    // Stopping after the first usable result keeps each start to one post.
                    mlu.stop();
                    tv_location.setText(address);
                    if (sub) {
                        // The new-record call carries no Save_Id but adds the login category id,
                        // the cooperation flag and the address text.
                        x.http().post(StructuralParametersDao.AddBusinessNew(stringName, stringContacts, stringTel, stringTitle, stringMsg, type, source, state, longitude, latitude, String.valueOf(priority), pictureStr, MySettings.login_company_categroy_id, MySettings.login_is_cooperation, address), new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String jsonStr) {
                                // A reply that parses to an empty map counts as a failure.
                                dataMap = new AnalysisJsonDao(jsonStr).AddBusiness();
                                if (dataMap.size() > 0) {
                                    TreatmentOne();
                                } else {
                                    TreatmentTwo();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                // Network errors go to TreatmentTwo, which clears sub.
                                TreatmentTwo();
                            }

                            @Override
                            public void onCancelled(CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                } catch (Exception e) {
                    // An exception while handling the result stops the client.
                    mlu.stop();
                }
            }
        }

    }


}
