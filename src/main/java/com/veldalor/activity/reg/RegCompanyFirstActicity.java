/*
 * Runs the first step of company registration. It collects the account, name, phone, password and
 * province/city, and for type "2" also three uploaded images. It then either registers directly or
 * passes everything to a second-step screen. On start it fetches province and city lists and
 * builds a two-level picker from them. Text watchers, picker confirmations and finished uploads
 * each recompute whether Next is enabled. Pressing Next validates locally and then asks the server
 * whether the account exists; only a "-25" reply continues. Images go from camera or gallery to
 * crop, then to downscaling and recompression, then to a signed multipart upload whose returned id
 * fills one of three slots.
 */
package com.veldalor.activity.reg;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.SetParamDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.HMACSHA1;
import com.veldalor.utils.ImageUtils;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.PickerView.OptionsPickerView;
import com.veldalor.view.dialog.CustomProgressDialog;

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

@ContentView(value = R.layout.activity_reg_company_first)
public class RegCompanyFirstActicity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private Context mContext = RegCompanyFirstActicity.this;
    private String user_str;
    /**
     * Reply of the latest account-existence check, read by TreatmentTwo; each check overwrites it,
     * including checks fired on focus loss.
     */
    private Map<String, String> existData;
    private String user;
    private String name;
    private String pass;
    private String pass2;
    private String tel;
    /**
     * Taken from the "flag" intent extra; changeExist and TreatmentTwo have a parameter of the
     * same name that means something else.
     */
    private String flag;
    /**
     * "1" means single-step registration without images and "2" means images plus a second screen;
     * any other value leaves the Next text and the image section as the layout sets them.
     */
    private String type;
    /**
     * Chooses which second-step activity TreatmentTwo opens when type is "2".
     */
    private String getName;
    /**
     * Passed unchanged to the registration request.
     */
    private String statusId;
    /**
     * Parsed reply of doRegister, read only by TreatmentOne.
     */
    private Map<String, String> regData;
    /**
     * proData and cityData run in parallel: cityData.get(i) holds the cities of proData.get(i).
     * proList and cityList hold the "local_name" labels in the same order, so picker indices
     * address both.
     */
    private ArrayList<Map<String, String>> proData;
    private ArrayList<String> proList;
    private ArrayList<ArrayList<Map<String, String>>> cityData;
    private ArrayList<ArrayList<String>> cityList;
    /**
     * These stay "" until the user confirms a picker selection; empty names keep Next gray, and
     * empty ids stop Next's validation.
     */
    private String proName = "";
    private String cityName = "";
    private String proId = "";
    private String cityId = "";
    /**
     * Created only when the province/city reply succeeds with ret "0"; otherwise it stays null.
     */
    private OptionsPickerView<String> mOpv;
    private CustomProgressDialog customProgress;
    private String pro;
    private String city;
    private int pictureZanCun = -1;//被点击的图片序号暂存
    private Uri uri;
    private String picPath = null;//图片绝对路径
    private Bitmap bitmap;
    private Bitmap bitmap2;
    /**
     * PNG encoding of the latest compressed crop; the upload callback loads it into whichever slot
     * succeeded.
     */
    private byte[] bytes;
    /**
     * Image ids returned by the server for slots 0, 1 and 2; "" means the slot is still empty. For
     * type "2" they gate Next and are forwarded as page1 to page3.
     */
    private String addFileString1 = "";
    private String addFileString2 = "";
    private String addFileString3 = "";
    /**
     * Number of slots filled in order when no slot was tapped first; once it reaches 3, such crops
     * are no longer uploaded.
     */
    private int pictureCount = 0;
    /**
     * Picker shows minus its confirms, cancels and back-key closes; the back key uses it to choose
     * between closing the picker and finishing the screen.
     */
    private int showCount = 0;

    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    @ViewInject(R.id.ed_user)
    private EditText ed_user;
    @ViewInject(R.id.ed_name)
    private EditText ed_name;
    @ViewInject(R.id.ed_tel)
    private EditText ed_tel;
    @ViewInject(R.id.ed_pass)
    private EditText ed_pass;
    @ViewInject(R.id.ed_password)
    private EditText ed_password;
    @ViewInject(R.id.getYanzheng)
    private TextView getYanzheng;
    @ViewInject(R.id.ed_yanzheng)
    private EditText ed_yanzheng;
    @ViewInject(R.id.next)
    private TextView next;
    @ViewInject(R.id.checkAddress)
    private TextView checkAddress;
    @ViewInject(R.id.error1)
    private TextView error1;
    @ViewInject(R.id.error2)
    private TextView error2;
    @ViewInject(R.id.error3)
    private TextView error3;
    @ViewInject(R.id.add_picture_iv1)
    private ImageView add_picture_iv1;
    @ViewInject(R.id.add_picture_iv2)
    private ImageView add_picture_iv2;
    @ViewInject(R.id.add_picture_iv3)
    private ImageView add_picture_iv3;
    @ViewInject(R.id.partEight)
    private RelativeLayout partEight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects the content view and the @ViewInject fields; this must come before initView
        // touches any of them.
        x.view().inject(this);

        initView();
        // initData starts the province/city request, so the picker exists only after that reply
        // arrives.
        initData();

    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.GONE);
        super.Search.setVisibility(View.GONE);
        super.SetTitleName("注册企业");

        type = getIntent().getStringExtra("type");
        getName = getIntent().getStringExtra("name");
        statusId = getIntent().getStringExtra("statusId");

        // Next starts disabled; only afterTextChanged, the picker confirm listener and
        // checkEnabled can turn it on.
        next.setEnabled(false);
        next.setTextColor(getResources().getColor(R.color.white));
        next.setBackgroundResource(R.mipmap.reg_btn_gray);
        next.setOnClickListener(this);
        add_picture_iv1.setOnClickListener(this);
        add_picture_iv2.setOnClickListener(this);
        add_picture_iv3.setOnClickListener(this);

        // Type "1" makes Next a confirm button and hides the image section; type "2" shows it.
        if ("1".equals(type)) {
            next.setText("确认");
            partEight.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            next.setText("下一步");
            partEight.setVisibility(View.VISIBLE);
        }

        getYanzheng.setOnClickListener(this);
        checkAddress.setOnClickListener(this);

        flag = getIntent().getStringExtra("flag");
        // With flag "1" the account field is pre-filled with a fixed word. The "error" extra is
        // read only in this case, and only the exact value "1,2" marks the account and name fields
        // and shows error1 and error3.
        if ("1".equals(flag)) {
            ed_user.setText("error");
            if (getIntent().getStringExtra("error").equals("1,2")) {
                ed_user.setError("请检查账号是否有误");
                ed_name.setError("请检查名称是否有误");
                error1.setVisibility(View.VISIBLE);
                error3.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        ed_user.addTextChangedListener(this);
        ed_name.addTextChangedListener(this);
        ed_tel.addTextChangedListener(this);
        ed_pass.addTextChangedListener(this);
        ed_password.addTextChangedListener(this);

        getProvinceCity();
        // Focus-loss checks only warn by toast and never block Next, which redoes its own checks.
        // An account of at least 6 characters also triggers an existence check with flag 0, which
        // can report a taken or malformed account but never registers or navigates.
        ed_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    user_str = ed_user.getText().toString().trim();
                    if (!user_str.equals("")) {
                        if (user_str.length() < 6) {
                            TheUtils.ToastShort(mContext, "账号不能少于6位");
                        } else {
                            changeExist(user_str, 0);
                        }
                    }
                }
            }
        });
        // Same length and letter-and-digit checks as Next applies to the password, but here they
        // only produce a toast.
        ed_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String pass_str = ed_pass.getText().toString().trim();
                    if (!pass_str.equals("")) {
                        if (pass_str.length() < 6) {
                            TheUtils.ToastShort(mContext, "密码不能少于6位");
                        } else {
                            boolean check = TheUtils.checkNumStrPassword(pass_str);
                            if (!check) {
                                TheUtils.ToastShort(mContext, "密码请输入字母和数字组合");
                            }
                        }
                    }
                }
            }
        });
        ed_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String pass_str = ed_password.getText().toString().trim();
                    if (!pass_str.equals("")) {
                        if (!pass_str.equals("")) {
                            if (pass_str.length() < 6) {
                                TheUtils.ToastShort(mContext, "确认密码不能少于6位");
                            } else {
                                boolean check = TheUtils.checkNumStrPassword(pass_str);
                                if (!check) {
                                    TheUtils.ToastShort(mContext, "确认密码请输入字母和数字组合");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Without a network nothing is requested and no dialog is shown, so mOpv stays null and the
     * address field does nothing.
     */
    private void getProvinceCity() {
        if (NetWork.isNetWork(mContext)) {
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
            x.http().post(StructuralParametersDao.getProCityData(), new Callback.CommonCallback<String>() {
                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(mContext, "获取省市数据失败");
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

                @Override
                public void onSuccess(String s) {
                    // The same reply is parsed twice, once for the province list and once for the
                    // nested city lists.
                    proData = new AnalysisJsonDao(s).getProData();
                    cityData = new AnalysisJsonDao(s).getCityData();

                    proList = new ArrayList<>();
                    // Example: proData [{local_name:A},{local_name:B}] gives proList [A,B], and
                    // cityData [[a1,a2],[b1]] gives cityList [[a1,a2],[b1]].
                    for (int i = 0; i < proData.size(); i++) {
                        proList.add(proData.get(i).get("local_name"));
                    }

                    cityList = new ArrayList<>();
                    for (int j = 0; j < cityData.size(); j++) {
                        ArrayList<String> cityNames = new ArrayList<>();
                        ArrayList<Map<String, String>> arrayList = cityData.get(j);
                        for (int i = 0; i < arrayList.size(); i++) {
                            cityNames.add(arrayList.get(i).get("local_name"));
                        }
                        cityList.add(cityNames);
                    }
                    // The labels are built before this check; on an empty reply they are just
                    // empty lists, and the dialog is closed here instead of in TreatmentThree.
                    if (proData.size() > 0 && cityData.size() > 0) {
                        TreatmentThree();
                    } else {
                        TheUtils.ToastShort(mContext, "获取省市数据失败");
                        if (customProgress != null) {
                            customProgress.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * The flag parameter is 0 for a focus-loss check and 1 for a Next press; TreatmentTwo moves on
     * to registration or the second screen only for 1. An empty parsed reply counts as a failure.
     */
    private void changeExist(final String user_str, final int flag) {
        x.http().post(StructuralParametersDao.getIsExist(user_str), new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(mContext, "数据获取失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String s) {
                existData = new AnalysisJsonDao(s).GetIsExist();
                if (existData.size() > 0) {
                    TreatmentTwo(flag,user_str);
                } else {
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputed from scratch after an edit in any of the five watched fields. Every field
        // must be non-empty, the account and both passwords must be at least 6 characters after
        // trimming, a province and city must be chosen, and for type "2" all three slots must be
        // uploaded. Example: a 5-character account keeps Next gray even when everything else is
        // filled.
        boolean show = true;
        if (ed_user.getText().toString().trim().equals("") ||
                ed_name.getText().toString().trim().equals("") ||
                ed_tel.getText().toString().trim().equals("") ||
                ed_pass.getText().toString().trim().equals("") ||
                ed_password.getText().toString().trim().equals("") ||
                proName.equals("") || cityName.equals("")) {
            show = false;
        }
        if (ed_user.getText().toString().trim().length() < 6) {
            show = false;
        }
        if (ed_pass.getText().toString().trim().length() < 6) {
            show = false;
        }
        if (ed_password.getText().toString().trim().length() < 6) {
            show = false;
        }

        if ("2".equals(type)) {
            if (addFileString1.equals("")) {
                show = false;
            }
            if (addFileString2.equals("")) {
                show = false;
            }
            if (addFileString3.equals("")) {
                show = false;
            }
        }

        if (show) {
            next.setEnabled(true);
            next.setTextColor(getResources().getColor(R.color.white));
            next.setBackgroundResource(R.mipmap.reg_btn);
        } else {
            next.setEnabled(false);
            next.setTextColor(getResources().getColor(R.color.white));
            next.setBackgroundResource(R.mipmap.reg_btn_gray);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each picture tap opens the picture dialog and records the tapped slot (0 to 2) in
            // pictureZanCun, so the next crop replaces that slot.
            case R.id.add_picture_iv1:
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
            case R.id.next:
                // Values are trimmed and stored in fields because TreatmentTwo, doRegister and
                // TreatmentOne read them later, after the asynchronous existence check.
                user = ed_user.getText().toString().trim();
                name = ed_name.getText().toString().trim();
                tel = ed_tel.getText().toString().trim();
                pass = ed_pass.getText().toString().trim();
                pass2 = ed_password.getText().toString().trim();
                // Checks run in order and stop at the first failure with a toast, since break
                // leaves the switch. City is checked before province, and the phone must pass
                // either the mobile or the fixed-line check.
                if ("".equals(user)) {
                    TheUtils.ToastShort(mContext, "账号不能为空");
                    break;
                }
                if (user.length() < 6) {
                    TheUtils.ToastShort(mContext, "账号不能少于6位");
                    break;
                }
                if ("".equals(name)) {
                    TheUtils.ToastShort(mContext, "名称不能为空");
                    break;
                }
                if ("".equals(cityId)) {
                    TheUtils.ToastShort(mContext, "市不能为空");
                    break;
                }
                if ("".equals(proId)) {
                    TheUtils.ToastShort(mContext, "省不能为空");
                    break;
                }
                if ("".equals(tel)) {
                    TheUtils.ToastShort(mContext, "电话不能为空");
                    break;
                }
                if (!(TheUtils.isMobileNO(tel) || TheUtils.isFixedPhone(tel))) {
                    TheUtils.ToastShort(mContext, "您输入的电话不正确");
                    break;
                }
                if ("".equals(pass)) {
                    TheUtils.ToastShort(mContext, "密码不能为空");
                    break;
                }
                if ("".equals(pass2)) {
                    TheUtils.ToastShort(mContext, "确认密码不能为空");
                    break;
                }
                // Both passwords must pass the letter-and-digit check and match before the length
                // check.
                boolean check_pass = TheUtils.checkNumStrPassword(pass);
                if (!check_pass) {
                    TheUtils.ToastShort(mContext, "密码请输入字母和数字组合");
                    break;
                }
                boolean check_pass2 = TheUtils.checkNumStrPassword(pass2);
                if (!check_pass2) {
                    TheUtils.ToastShort(mContext, "确认密码请输入字母和数字组合");
                    break;
                }
                if (!pass.equals(pass2)) {
                    TheUtils.ToastShort(mContext, "两次密码不一致");
                    break;
                }
                if (pass.length() < 6) {
                    TheUtils.ToastShort(mContext, "密码不能少于6位");
                    break;
                }
                if ("2".equals(type)) {
                    if ("".equals(addFileString1)) {
                        TheUtils.ToastShort(mContext, "请上传图片1");
                        break;
                    }
                    if ("".equals(addFileString2)) {
                        TheUtils.ToastShort(mContext, "请上传图片2");
                        break;
                    }
                    if ("".equals(addFileString3)) {
                        TheUtils.ToastShort(mContext, "请上传图片3");
                        break;
                    }
                }
                // Every local check passed; the server-side existence check with flag 1 decides
                // what happens next.
                changeExist(user, 1);
                break;
            case R.id.checkAddress:
                TheUtils.hideKeyBoard(mContext, ed_name);
                // 省市数据未加载成功时选择器不存在
                if (mOpv != null) {
                    mOpv.show();
                    // Counted so the back key knows the picker is open.
                    showCount++;
                }
                break;
            default:
                break;
        }
    }

    private void doRegister() {
        // Sends the collected values with statusId and a constant "1". The dialog opened in
        // TreatmentTwo is closed on error and in both success branches.
        x.http().post(StructuralParametersDao.doRegister(user, pass, name, tel, proId, cityId, statusId, "1"), new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastLong(mContext, "注册失败");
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

            @Override
            public void onSuccess(String s) {
                // An empty parsed reply is treated as a failed registration.
                regData = new AnalysisJsonDao(s).doRegister();
                if (regData.size() > 0) {
                    TreatmentOne();
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                } else {
                    TheUtils.ToastLong(mContext, "注册失败，请检查注册信息");
                    if (customProgress != null) {
                        customProgress.dismiss();
                    }
                }
            }
        });
    }

    private void TreatmentOne() {
        // ret "0" opens a summary screen with account, name, province, city and phone. "-24" sends
        // the user to log in again, "100" shows the server's msg, and any other code shows
        // nothing.
        if ("0".equals(regData.get("ret"))) {
            Intent intent = new Intent(mContext, ShowRegMessageActivityS.class);
            intent.putExtra("user", user);
            intent.putExtra("name", name);
            intent.putExtra("pro", proName);
            intent.putExtra("city", cityName);
            intent.putExtra("tel", tel);
            startActivity(intent);
        } else if ("-24".equals(regData.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(regData.get("ret"))) {
            TheUtils.ToastShort(mContext, regData.get("msg"));
        }
    }

    private void TreatmentTwo(int flag,String user) {
        // ret "0" means the account is already taken and "-25" means it is free; any other value
        // does nothing here and leaves the dialog as it is.
        if ("0".equals(existData.get("ret"))) {
            TheUtils.ToastShort(mContext, "账号已存在");
            if (customProgress != null) {
                customProgress.dismiss();
            }
        } else if ("-25".equals(existData.get("ret"))) {
            // Before anything proceeds, the account must pass the same letter-and-digit check used
            // for passwords.
            boolean check = TheUtils.checkNumStrPassword(user);
            if (!check) {
                TheUtils.ToastShort(mContext, "账号请输入字母和数字组合");
            } else {
                if (flag == 1) {
                    if ("1".equals(type)) {
                        // doRegister's callbacks close this dialog.
                        customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
                        doRegister();
                        return;
                    } else if ("2".equals(type)) {
                        Intent intent2 = null;
                        if ("供货".equals(getName)) {
                            intent2 = new Intent(mContext, RegCompanySecondActivityGongHuo.class);
                        } else if ("运营".equals(getName)) {
                            intent2 = new Intent(mContext, RegCompanySecondActivityYunYing.class);
                        } else if ("服务".equals(getName)) {
                            intent2 = new Intent(mContext, RegCompanySecondActivityFuWu.class);
                        } else if ("销售".equals(getName)) {
                            intent2 = new Intent(mContext, RegCompanySecondActivityXiaoShou.class);
                        } else if ("生产".equals(getName)) {
                            intent2 = new Intent(mContext, RegCompanySecondActivityShengChan.class);
                        } else if ("配送".equals(getName)) {
                            intent2 = new Intent(mContext, RegCompanySecondActivityPeiSong.class);
                        }
                        // The second screen receives the account, password, name, phone, province
                        // and city ids, and the three image ids under page1 to page3.
                        intent2.putExtra("username", user);
                        intent2.putExtra("password", pass);
                        intent2.putExtra("name", name);
                        intent2.putExtra("phone", tel);
                        intent2.putExtra("area_id", proId);
                        intent2.putExtra("domain_id", cityId);
                        intent2.putExtra("page1", addFileString1);
                        intent2.putExtra("page2", addFileString2);
                        intent2.putExtra("page3", addFileString3);
                        startActivity(intent2);
                    }
                }
            }
            // Closes the dialog whatever the outcome, except while a registration is running.
            if (customProgress != null) {
                customProgress.dismiss();
            }
        }
    }

    private void TreatmentThree() {
        // The status code is read from the first province entry; getProvinceCity calls this only
        // after checking that proData is non-empty.
        if (proData.get(0).get("ret").equals("0")) {
            //条件选择器初始化，加载省市数据
            mOpv = new OptionsPickerView<String>(mContext);
            mOpv.setTitle("选择城市");

            mOpv.setPicker(proList, cityList, true);
            mOpv.setCyclic(false, false, false);
            // Preselects the first province and its first city.
            mOpv.setSelectOptions(0, 0, 0);
            //监听确定选择按钮
            mOpv.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Confirming closes the picker, so the open count drops.
                    showCount--;
                    // Indices go straight into proData and cityData because the label lists were
                    // built in the same order. Example: options1=1 and option2=0 pick proData[1]
                    // and cityData[1][0].
                    proName = proData.get(options1).get("local_name");
                    proId = proData.get(options1).get("region_id");
                    cityName = cityData.get(options1).get(option2).get("local_name");
                    cityId = cityData.get(options1).get(option2).get("region_id");

                    checkAddress.setText(proName + cityName);
                    // Unlike afterTextChanged, this tests only that the fields are empty or not,
                    // not the 6-character minimums or the image slots; the next edit recomputes
                    // the full state.
                    if (ed_user.getText().toString().trim().equals("") ||
                            ed_name.getText().toString().trim().equals("") ||
                            ed_tel.getText().toString().trim().equals("") ||
                            ed_pass.getText().toString().trim().equals("") ||
                            ed_password.getText().toString().trim().equals("") ||
                            proName.equals("") || cityName.equals("")) {
                        next.setEnabled(false);
                        next.setTextColor(getResources().getColor(R.color.white));
                        next.setBackgroundResource(R.mipmap.reg_btn_gray);
                    } else {
                        next.setEnabled(true);
                        next.setTextColor(getResources().getColor(R.color.white));
                        next.setBackgroundResource(R.mipmap.reg_btn);
                    }
                }
            });
            //监听取消按钮
            mOpv.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
                @Override
                public void onOptionsCancel() {
                    showCount--;
                }
            });
        } else if (proData.get(0).get("ret").equals("100")) {
            TheUtils.ToastShort(mContext, "获取省市失败");
        } else if (proData.get(0).get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);
        }
        // The loading dialog closes for every ret value, including unrecognised ones.
        if (customProgress != null) {
            customProgress.dismiss();
        }
    }

    /**
     * picCount picks the slot (0 to 2) that a successful reply fills.
     */
    private void upload(final int picCount) {
        // The api name, file field and context are extended by SetParamDao.initParameter into the
        // full list, which is both signed and sent.
        List<NameValuePair> listNamePair = new ArrayList<>();
        listNamePair.add(new BasicNameValuePair("api", "file/uploadNew"));
        listNamePair.add(new BasicNameValuePair("filedata", "filedata"));
        listNamePair.add(new BasicNameValuePair("context", "1"));
        List<NameValuePair> jsonvalue = SetParamDao.initParameter(listNamePair);
        String UrlPam = SetParamDao.getStrUrlPam(jsonvalue);
        // The signature is HMAC-SHA1 keyed by the secret plus "&", computed over "&" plus the
        // URL-encoded parameter string, with "*" then replaced by "%2A". The body must carry
        // exactly the signed jsonvalue list, with the signature added as "s".
        String HamacSha1 = HMACSHA1.hmac_sha1(MySettings.Secret+"&", URLEncoder.encode("&" + UrlPam).replace("*", "%2A")).trim();
        RequestParams requestParams = new RequestParams(MySettings.PostUrl);
        requestParams.setMultipart(true);
        for (NameValuePair nv : jsonvalue) {
            requestParams.addBodyParameter(nv.getName(), nv.getValue());
        }
        requestParams.addBodyParameter("s", HamacSha1);
        // picPath was resolved from the crop URI in onActivityResult; the file is sent as the
        // multipart part "name".
        File file = new File(picPath);
        requestParams.addBodyParameter("name", file);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(mContext, "上传失败");
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A reply without "ret" or with invalid JSON is ignored silently, and the slot
                    // stays empty.
                    if(jsonObject.has("ret")) {
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            TheUtils.ToastShort(mContext, "上传成功");
                            // The returned "img" id fills the slot, and the preview comes from the
                            // bytes field, not from the server.
                            if(picCount == 0) {
                                addFileString1 = jsonObject.getString("img");
                                Glide.with(mContext).load(bytes).into(add_picture_iv1);
                            } else if(picCount == 1){
                                addFileString2 = jsonObject.getString("img");
                                Glide.with(mContext).load(bytes).into(add_picture_iv2);
                            } else if (picCount == 2){
                                addFileString3 = jsonObject.getString("img");
                                Glide.with(mContext).load(bytes).into(add_picture_iv3);
                            }

                            //拍完照将手机中的图片删除
                            TheUtils.deleteFile(getRealFilePath(mContext, ImageUtils.imageUriFromCamera));
                            //自动滑动到最右边
                            id_horizontalScrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    id_horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                                }
                            }, 100);
                            // Only this upload path calls checkEnabled, which requires all three
                            // slots whatever the type.
                            checkEnabled();
                        } else if (ret == -24) {
                            TheUtils.LoginAgain(mContext);

                        } else {
                            TheUtils.ToastShort(mContext, "上传失败其他情况（-23）");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void checkEnabled() {
        boolean show = true;
        if (ed_user.getText().toString().trim().equals("") ||
                ed_name.getText().toString().trim().equals("") ||
                ed_tel.getText().toString().trim().equals("") ||
                ed_pass.getText().toString().trim().equals("") ||
                ed_password.getText().toString().trim().equals("") ||
                proName.equals("") || cityName.equals("")) {
            show = false;
        }
        if (ed_user.getText().toString().trim().length() < 6) {
            show = false;
        }
        if (ed_pass.getText().toString().trim().length() < 6) {
            show = false;
        }
        if (ed_password.getText().toString().trim().length() < 6) {
            show = false;
        }

        if (addFileString1.equals("")) {
            show = false;
        }
        if (addFileString2.equals("")) {
            show = false;
        }
        if (addFileString3.equals("")) {
            show = false;
        }

        if (show) {
            next.setEnabled(true);
            next.setTextColor(getResources().getColor(R.color.white));
            next.setBackgroundResource(R.mipmap.reg_btn);
        } else {
            next.setEnabled(false);
            next.setTextColor(getResources().getColor(R.color.white));
            next.setBackgroundResource(R.mipmap.reg_btn_gray);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results only start a crop; only the CROP_IMAGE result reads,
        // compresses and uploads the image.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step leaves every slot as
        // it was.
        if (resultCode == RESULT_CANCELED) {
            return;
        } else {
            switch (requestCode) {
                case ImageUtils.GET_IMAGE_BY_CAMERA:
                    if (ImageUtils.imageUriFromCamera != null) {
                        ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
                    }
                    break;
                case ImageUtils.GET_IMAGE_FROM_PHONE:
                    if (data != null && data.getData() != null) {
                        ImageUtils.cropImage(this, data.getData());
                    }
                    break;
                case ImageUtils.CROP_IMAGE:
                    if (ImageUtils.cropImageUri != null) {
                        uri = ImageUtils.cropImageUri;
                        // Resolves the file path that upload sends; the bitmap is read from the
                        // same crop URI.
                        picPath = getRealFilePath(this, uri);
                        // getBitmapFromUri returns null on any failure, and the crop is then
                        // dropped.
                        bitmap = getBitmapFromUri(uri, this);
                        if (bitmap == null) {
                            TheUtils.ToastShort(mContext, "上传失败");
                            break;
                        }
                        // The crop is downscaled and recompressed by comp, then re-encoded as PNG
                        // for the preview bytes. PNG is lossless, so the quality 100 has no
                        // effect.
                        bitmap2 = comp(bitmap);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        bytes = baos.toByteArray();
                        // Example: with no slot tapped, three crops fill slots 0, 1 and 2 and make
                        // each one visible. After slot 1 is tapped, the next crop re-uploads slot
                        // 1, leaves pictureCount alone and clears the tap.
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
                            }
                        } else {
                            if (pictureZanCun == 0) {
                                upload(0);
                                pictureZanCun = -1;
                            } else if (pictureZanCun == 1) {
                                upload(1);
                                pictureZanCun = -1;
                            } else if (pictureZanCun == 2) {
                                upload(2);
                                pictureZanCun = -1;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 根据Uri得到地址
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // File URIs and scheme-less URIs give their path, and content URIs are looked up through
        // the image DATA column. Any other scheme, an empty cursor or a missing column gives null;
        // the cursor is closed whenever one is returned.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 根据Uri得到bitmap
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
        Bitmap bitmap = null;
        try {
            // Any exception while reading is caught and turns into a null result, which the caller
            // checks.
            bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 图片压缩
     */
    private Bitmap comp(Bitmap image) {
        // Encodes at JPEG quality 100 and re-encodes at 50 when the result exceeds 1024 KB. It
        // then decodes only the bounds to pick a sample size, decodes at that size, and passes the
        // result to compressImage.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        Bitmap bitmap = null;
        float hh = 100f;//这里设置高度为100f
        float ww = 100f;//这里设置宽度为100f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;
        // Example: 4000x3000 gives be=(int)(4000/100)=40, and 300x200 gives 3. A square image such
        // as 150x150 matches neither branch and keeps be=1.
        if (newOpts.outWidth > newOpts.outHeight && newOpts.outWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (newOpts.outWidth < newOpts.outHeight && newOpts.outHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        newOpts.inJustDecodeBounds = false;//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        return compressImage(bitmap);//压缩好比例大小后再进行质量压缩
    }

    /**
     * 图片压缩
     */
    private Bitmap compressImage(Bitmap image) {
        // Example: a 300 KB encoding is re-encoded at quality 100, then 90, 80 and so on, until
        // the result is at most 100 KB. After the pass at quality 0, options becomes -10 and the
        // loop ends, so there are at most 11 passes. The final bytes are decoded back into a
        // Bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open picker instead of leaving; with no picker open it finishes the
        // screen. The event is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showCount == 0) {
                finish();
            } else {
                mOpv.close();
                showCount--;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
