/*
 * Shows one received recruitment petition, loads its details from the server and lets the current
 * user approve or reject it, or add approvers before or after the current one. onCreate injects
 * the views, initView reads the Intent extras and wires the click listeners, and initData posts
 * the detail request. A successful response is parsed into listall, and TreatmentOne fills the
 * form, picture strip, attachment list and the two approval lists from it. Approve and reject go
 * through initAgree, which asks for confirmation, posts the decision and hands the parsed reply to
 * TreatmentTwo. The fields id, advice, customProgressDialog and YuanTuList are shared between
 * these steps, and returning from the after-approver picker reloads the page through initData.
 */
package com.veldalor.activity.petition.receive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.petition.ApproverActivity;
import com.veldalor.activity.petition.FilePreviewActivity;
import com.veldalor.activity.petition.PetitionWebActivity;
import com.veldalor.activity.petition.ShowPictureActivity;
import com.veldalor.adapter.AdapterApprovalJiaQian;
import com.veldalor.adapter.AdapterApprovalProcess;
import com.veldalor.adapter.AdapterPetitionEnclosure;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.ShowViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 招聘签呈
 *
 */
@ContentView(R.layout.recruit_petition_receive_details_activity)
public class RecruitPetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so the anonymous network and dialog callbacks can reach the activity as a
     * Context without writing the outer-class qualifier each time.
     */
    private Context mContext = this;
    @ViewInject(R.id.title_show)
    private TextView title_show;
    /**
     * Parsed detail response that TreatmentOne reads. Keys used here are ret, message, name,
     * domain, create_time, invalid_description, flag, master_img, file, list, list1 and msg. Every
     * value except list and list1 is read with toString, so each of those keys must be present
     * when ret is "0".
     */
    private Map<String, Object> listall;
    @ViewInject(R.id.doTime)
    private TextView doTime;
    @ViewInject(R.id.jobname)
    private TextView jobname;
    @ViewInject(R.id.jobnum)
    private TextView jobnum;
    @ViewInject(R.id.post_name)
    private TextView post_name;
    @ViewInject(R.id.et_probation)
    private TextView et_probation;
    @ViewInject(R.id.et_regular)
    private TextView et_regular;
    @ViewInject(R.id.check_explain)
    private CheckBox check_explain;
    @ViewInject(R.id.check_business)
    private CheckBox check_business;
    @ViewInject(R.id.check_supplement)
    private CheckBox check_supplement;
    @ViewInject(R.id.check_reserve)
    private CheckBox check_reserve;
    @ViewInject(R.id.check_short)
    private CheckBox check_short;
    @ViewInject(R.id.detail_explain)
    private TextView detail_explain;
    @ViewInject(R.id.check_male)
    private CheckBox check_male;
    @ViewInject(R.id.check_female)
    private CheckBox check_female;
    @ViewInject(R.id.check_unlimited)
    private CheckBox check_unlimited;
    @ViewInject(R.id.et_age)
    private TextView et_age;
    @ViewInject(R.id.educational)
    private TextView educational;
    @ViewInject(R.id.check_in)
    private CheckBox check_in;
    @ViewInject(R.id.check_out)
    private CheckBox check_out;
    @ViewInject(R.id.et_major)
    private TextView et_major;
    @ViewInject(R.id.et_experience)
    private TextView et_experience;
    @ViewInject(R.id.et_years)
    private TextView et_years;
    @ViewInject(R.id.responsibility)
    private TextView responsibility;
    @ViewInject(R.id.requirement)
    private TextView requirement;
    @ViewInject(R.id.other_requirement)
    private TextView other_requirement;
    @ViewInject(R.id.person)
    private TextView person;
    @ViewInject(R.id.city_depart)
    private TextView city_depart;
    @ViewInject(R.id.launch_time)
    private TextView launch_time;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.yes_sure)
    private TextView yes_sure;
    @ViewInject(R.id.no_sure)
    private TextView no_sure;
    /**
     * Holds the text in et_content as it was when approve, reject or the after-approver button was
     * pressed. The confirmation callbacks read this field later, after the user taps confirm,
     * rather than reading the edit box again.
     */
    private String advice;
    /**
     * Parsed reply to the approve or reject request. TreatmentTwo checks its ret key and, for ret
     * "100", shows its msg value.
     */
    private Map<String, String> data_agree;
    /**
     * Character count of advice, taken after the user confirms. Any count above 200 stops the
     * submit in initAgree.
     */
    private int length;
    @ViewInject(R.id.add_picture_iv2)
    private ImageView add_picture_iv2;
    @ViewInject(R.id.add_picture_iv1)
    private ImageView add_picture_iv1;
    @ViewInject(R.id.add_picture_iv0)
    private ImageView add_picture_iv0;
    /**
     * Full image URLs built from the comma-separated master_img value in TreatmentOne, in the same
     * order as the thumbnails. startAty serializes the whole list, so thumbnail index k opens
     * entry k.
     */
    private ArrayList<String> YuanTuList;
    @ViewInject(R.id.add_picture_iv3)
    private ImageView add_picture_iv3;
    @ViewInject(R.id.add_picture_iv5)
    private ImageView add_picture_iv5;
    @ViewInject(R.id.add_picture_iv4)
    private ImageView add_picture_iv4;
    @ViewInject(R.id.add_picture_iv6)
    private ImageView add_picture_iv6;
    @ViewInject(R.id.add_picture_iv7)
    private ImageView add_picture_iv7;
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    @ViewInject(R.id.add_picture_iv8)
    private ImageView add_picture_iv8;
    @ViewInject(R.id.add_picture_iv9)
    private ImageView add_picture_iv9;
    @ViewInject(R.id.add_picture_iv10)
    private ImageView add_picture_iv10;
    @ViewInject(R.id.add_picture_iv11)
    private ImageView add_picture_iv11;
    @ViewInject(R.id.add_picture_iv12)
    private ImageView add_picture_iv12;
    @ViewInject(R.id.add_picture_iv13)
    private ImageView add_picture_iv13;
    @ViewInject(R.id.add_picture_iv14)
    private ImageView add_picture_iv14;
    @ViewInject(R.id.jiaqian)
    private TextView jiaqian;
    @ViewInject(R.id.zhuanqian)
    private TextView zhuanqian;
    /**
     * Approval-process rows taken from the list key of the response and shown in recycleView.
     */
    private List<Map<String, String>> datalist;
    /**
     * Rows from the list1 key. When this is null or empty, recycleView2 and its heading are
     * hidden.
     */
    private List<Map<String, String>> datalist_jq;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    private AdapterApprovalProcess adapter;
    private AdapterApprovalJiaQian adapter_jq;
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;
    @ViewInject(R.id.tv_rule)
    private RelativeLayout tv_rule;
    /**
     * Petition id from the launching Intent. It is sent with the detail request and the decision
     * request, and passed on to the approver picker and the web view.
     */
    private String id;
    /**
     * Taken from the type extra and used only when the search button opens PetitionWebActivity.
     */
    private String type;
    /**
     * One progress dialog slot shared by loading and submitting. Each request shows a new dialog
     * and stores it here, and every end path of that request dismisses whatever dialog is stored
     * at that point.
     */
    private CustomProgressDialog customProgressDialog;
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Attachment rows for enclosure_list, each with the keys filePath, fileSize and fileName. The
     * same list is read back by the item click listener to get the tapped row.
     */
    private ArrayList<Map<String, String>> data;
    @ViewInject(R.id.tv_discard)
    private TextView tv_discard;
    @ViewInject(R.id.relat_discard)
    private RelativeLayout relat_discard;
    /**
     * Replaced in initView by the status extra. A value of "7" puts the page in the voided layout
     * and takes priority over the flag from the server.
     */
    private String receive_status = "";
    @ViewInject(R.id.relat_yijian)
    private RelativeLayout relat_yijian;
    /**
     * Holds the flag from the server response once TreatmentOne runs. Only "1" shows the approval
     * controls. The initial "2" is not read before it is overwritten.
     */
    private String status = "2";
    @ViewInject(R.id.et_applytime)
    private TextView et_applytime;
    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    private void initView() {
        // The title bar helpers and the TitleMsg and Search views belong to BaseActivity. They set
        // up the back, menu and title elements before the extras are read.
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈审批");
        // 接收参数(单据id)
        id = getIntent().getStringExtra("id");
        // Both extras may be absent. receive_status is compared with "7" in TreatmentOne, so that
        // comparison depends on the status extra being supplied.
        type = getIntent().getStringExtra("type");
        receive_status = getIntent().getStringExtra("status");

        // Reject and approve share this activity's onClick, which calls initAgree with "0" for
        // no_sure and "1" for yes_sure.
        no_sure.setOnClickListener(this);
        yes_sure.setOnClickListener(this);

        // Created before any response arrives so that TreatmentOne can clear and refill the
        // attachment list on every reload.
        data = new ArrayList<Map<String, String>>();
        datalist = new ArrayList<Map<String, String>>();
        // Nested scrolling is turned off for all three lists so they do not take part in nested
        // scrolling inside the enclosing page.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);
        // Each RecyclerView gets its own LayoutManager instance, because a LayoutManager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager2);
        // All fifteen thumbnails route to onClick, which maps each view id to the picture index
        // passed to startAty.
        add_picture_iv0.setOnClickListener(this);
        add_picture_iv1.setOnClickListener(this);
        add_picture_iv2.setOnClickListener(this);
        add_picture_iv3.setOnClickListener(this);
        add_picture_iv4.setOnClickListener(this);
        add_picture_iv5.setOnClickListener(this);
        add_picture_iv6.setOnClickListener(this);
        add_picture_iv7.setOnClickListener(this);
        add_picture_iv8.setOnClickListener(this);
        add_picture_iv9.setOnClickListener(this);
        add_picture_iv10.setOnClickListener(this);
        add_picture_iv11.setOnClickListener(this);
        add_picture_iv12.setOnClickListener(this);
        add_picture_iv13.setOnClickListener(this);
        add_picture_iv14.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        jiaqian.setOnClickListener(this);
        zhuanqian.setOnClickListener(this);
        // Search is the inherited title-bar view. Its click is handled in the imgSearch case of
        // onClick.
        Search.setOnClickListener(this);
    }

    /**
     * 联网获取数据
     */
    private void initData() {
        // Without a network connection nothing happens here: no dialog appears, no message is
        // shown and the form stays empty.
        if (NetWork.isNetWork(mContext)) {
            // This dialog is dismissed by onError, by the empty-parse branch below, or at the end
            // of TreatmentOne. onCancelled and onFinished leave it alone.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            // Posts the request built from the petition id and the logged-in staff number. The
            // xUtils callbacks below run on the main thread, so they can update views directly.
            x.http().post(StructuralParametersDao.getManageDetailReceiveNew(id, MySettings.login_staffNum), new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(Callback.CancelledException arg0) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    // A failed request shows a toast and removes the dialog but leaves the form
                    // unfilled. Nothing retries the request.
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String jsonStr) {
                    // AnalysisJsonDao turns the raw body into the map that TreatmentOne expects.
                    // An empty map is treated as having no data.
                    AnalysisJsonDao dao = new AnalysisJsonDao(jsonStr);
                    listall = dao.getManageDetailReceive();
                    if (listall.size() > 0) {
                        // TreatmentOne dismisses the progress dialog itself, so this branch does
                        // not.
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * 同意、不同意
     *
     * @param status 同意状态
     */
    private void initAgree(final String status) {
        // The status argument is "0" for reject and "1" for approve, as passed from onClick. It is
        // final so the confirm callback can send it.
        if (NetWork.isNetWork(mContext)) {
            // The advice text is captured before the dialog opens. The value sent is whatever
            // advice holds when confirm is tapped.
            advice = et_content.getText().toString();
            // Only a rejection needs a comment. An empty box with status "1" goes straight to the
            // confirmation dialog, while an empty box with "0" shows a toast and stops.
            if ("".equals(advice) && "0".equals(status)) {
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                // The dialog message depends on the decision. Any other status leaves the builder
                // without a message.
                if ("0".equals(status)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(status)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The dialog is dismissed before the length check. With 201 characters the
                        // user sees a toast and no request is sent, and must press approve or
                        // reject again after shortening the text.
                        arg0.dismiss();
                        length = advice.length();
                        if (length > 200) {
                            TheUtils.ToastShort(mContext, "字数超过限制");
                        } else {
                            // A new progress dialog replaces the stored one. It is dismissed in
                            // onError, in the empty-parse branch, or at the end of TreatmentTwo.
                            customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);
                            // Sends the staff number, petition id, advice text and decision code
                            // in a single request.
                            x.http().post(StructuralParametersDao.dealPetition(MySettings.login_staffNum, id, advice, status), new Callback.CommonCallback<String>() {

                                @Override
                                public void onCancelled(Callback.CancelledException arg0) {

                                }

                                @Override
                                public void onError(Throwable arg0, boolean arg1) {
                                    TheUtils.ToastShort(mContext, "审批失败");
                                    if (customProgressDialog != null) {
                                        customProgressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFinished() {

                                }

                                @Override
                                public void onSuccess(String jsonStr) {
                                    AnalysisJsonDao dao = new AnalysisJsonDao(jsonStr);
                                    data_agree = dao.dealPetition();
                                    // A non-empty parse goes to TreatmentTwo, which decides
                                    // between success, re-login and a server message, and then
                                    // dismisses the dialog.
                                    if (data_agree.size() > 0) {
                                        TreatmentTwo();
                                    } else {
                                        TheUtils.ToastShort(mContext, "审批失败");
                                        if (customProgressDialog != null) {
                                            customProgressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                iBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                iBuilder.create().show();
            }
        }
    }

    /**
     * 获取数据处理
     */
    private void TreatmentOne() {
        // ret "0" fills the page, "-24" calls TheUtils.LoginAgain and "100" shows the server's
        // msg. Any other value only dismisses the dialog.
        if ("0".equals(listall.get("ret"))) {
            // The petition form arrives as a JSON string nested inside message, so it is parsed
            // separately from listall.
            String message = listall.get("message").toString();
            // getString throws JSONException when a key is missing, which ends this block at that
            // field. For example, if sex is absent, age, education, adjust, major and the later
            // form fields stay unset, while the name, domain, picture and list handling after the
            // catch still runs.
            try {
                JSONObject jsonObject = new JSONObject(message);
                title_show.setText(jsonObject.getString("demanddepartment"));
                et_applytime.setText(jsonObject.getString("applytime"));
                doTime.setText(jsonObject.getString("stationtime"));
                jobname.setText(jsonObject.getString("dutyname"));
                jobnum.setText(jsonObject.getString("dutynum"));
                post_name.setText(jsonObject.getString("plandutyname"));
                et_probation.setText(jsonObject.getString("planprobation"));
                et_regular.setText(jsonObject.getString("planregularworker"));
                // Each character of this value ticks one reason checkbox. For example, "13" ticks
                // check_business and check_reserve, and characters other than 0 to 4 are ignored.
                // Boxes are only ever ticked here, never cleared.
                String dutyreasonexplain = jsonObject.getString("dutyreasonexplain");
                for (int i = 0; i < dutyreasonexplain.length(); i++) {
                    String index = String.valueOf(dutyreasonexplain.charAt(i));
                    if ("0".equals(index)) {
                        check_explain.setChecked(true);
                        // Ticking alone does not change the look: the checked-state drawable is
                        // set as the background by hand for every ticked box in this method.
                        check_explain.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                    } else if ("1".equals(index)) {
                        check_business.setChecked(true);
                        check_business.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                    } else if ("2".equals(index)) {
                        check_supplement.setChecked(true);
                        check_supplement.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                    } else if ("3".equals(index)) {
                        check_reserve.setChecked(true);
                        check_reserve.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                    } else if ("4".equals(index)) {
                        check_short.setChecked(true);
                        check_short.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                    }

                }
                detail_explain.setText(jsonObject.getString("detailexplain"));
                // sex is a single code: "0" ticks check_male, "1" ticks check_female and "2" ticks
                // check_unlimited. Any other value leaves all three unticked.
                String sex = jsonObject.getString("sex");
                if ("0".equals(sex)) {
                    check_male.setChecked(true);
                    check_male.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                } else if ("1".equals(sex)) {
                    check_female.setChecked(true);
                    check_female.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                } else if ("2".equals(sex)) {
                    check_unlimited.setChecked(true);
                    check_unlimited.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                }
                et_age.setText(jsonObject.getString("age"));
                // Education codes "0" to "5" map to vocational school, junior college, bachelor,
                // master, doctorate and other. An unknown code leaves the layout's own text in
                // place.
                String educationalStr = jsonObject.getString("education");
                if ("0".equals(educationalStr)) {
                    educational.setText("中专");
                } else if ("1".equals(educationalStr)) {
                    educational.setText("大专");
                } else if ("2".equals(educationalStr)) {
                    educational.setText("本科");
                } else if ("3".equals(educationalStr)) {
                    educational.setText("硕士");
                } else if ("4".equals(educationalStr)) {
                    educational.setText("博士");
                } else if ("5".equals(educationalStr)) {
                    educational.setText("其他");
                }
                // adjust "0" ticks check_in, "1" ticks check_out and "2" ticks both boxes.
                String adjust = jsonObject.getString("adjust");
                if ("0".equals(adjust)) {
                    check_in.setChecked(true);
                    check_in.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                } else if ("1".equals(adjust)) {
                    check_out.setChecked(true);
                    check_out.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                } else if ("2".equals(adjust)) {
                    check_in.setChecked(true);
                    check_in.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                    check_out.setChecked(true);
                    check_out.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.checkbox_yes));
                }
                et_major.setText(jsonObject.getString("major"));
                et_experience.setText(jsonObject.getString("experience"));
                et_years.setText(jsonObject.getString("experienceyear"));

                responsibility.setText(jsonObject.getString("stationresponsibility"));
                requirement.setText(jsonObject.getString("officerequire"));
                other_requirement.setText(jsonObject.getString("elserequire"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These values come from the top-level response, not from the nested message JSON, so
            // they are filled even if the form parsing stopped early.
            person.setText(listall.get("name").toString());
            city_depart.setText(listall.get("domain").toString());
            launch_time.setText(listall.get("create_time").toString());
            tv_discard.setText(listall.get("invalid_description").toString());
            /**
             * 状态为7时显示作废说明，隐藏底部区域；
             * flag为1时显示审批、加签、转签区域，否则不显示底部区域
             */
            status = listall.get("flag").toString();
            // The voided check comes first. With receive_status "7", the invalidation note is
            // shown, and the bottom bar, the advice box, the rules link and the search button are
            // hidden whatever the flag is.
            if (receive_status.equals("7")) {
                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
                relat_discard.setVisibility(View.VISIBLE);
                super.SearchButtonV(View.GONE);
            } else if ("1".equals(status)) {
                bottom.setVisibility(View.VISIBLE);
                relat_yijian.setVisibility(View.VISIBLE);
                // Only flag "1" exposes the approve, reject, add-before and add-after controls and
                // the advice box. Every other flag hides them.
                tv_rule.setVisibility(View.VISIBLE);
            } else {
                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
            }
            // master_img is a comma-separated list of relative paths. "a.jpg,b.jpg", for example,
            // becomes two entries of ImageUrl plus the path, in the order imageShow assigns them
            // to the thumbnails.
            String thumb_img = listall.get("master_img").toString();
            YuanTuList = new ArrayList<String>();
            for (int i = 0; i < thumb_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + thumb_img.split(",")[i]);
            }
            // imageShow receives the raw string, not YuanTuList, and splits it again itself.
            imageShow(thumb_img);
            String file = listall.get("file").toString();
            // Each comma-separated entry has the form path:size:name. Index 0 goes to filePath, 1
            // to fileSize and 2 to fileName, so an entry needs at least two colons.
            if (file != null && !"".equals(file)) {
                String[] fileStr = file.split(",");
                // The list is cleared so that a reload through onActivityResult does not append
                // the attachments a second time.
                data.clear();
                for (int i = 0; i < fileStr.length; i++) {
                    Map<String, String> map_data = new HashMap<String, String>();
                    String[] filePathAndSize = fileStr[i].split(":");
                    map_data.put("fileSize", filePathAndSize[1]);
                    map_data.put("fileName", filePathAndSize[2]);
                    map_data.put("filePath", filePathAndSize[0]);
                    data.add(map_data);
                }
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                // Opens FilePreviewActivity for the tapped row, looking up path and name by
                // position in the same data list the adapter shows.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");

                        startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));

                    }
                });
            }
            // Unchecked cast: the list value must be a List of string maps as built by
            // AnalysisJsonDao. A new adapter is created on every load.
            datalist = (List<Map<String, String>>) listall.get("list");
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);

            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            // The add-before section appears only when list1 has rows. Otherwise both the list and
            // its heading are hidden.
            if (datalist_jq == null || datalist_jq.size() == 0) {
                recycleView2.setVisibility(View.GONE);
                petition_jiaqian.setVisibility(View.GONE);
            } else {
                recycleView2.setVisibility(View.VISIBLE);
                petition_jiaqian.setVisibility(View.VISIBLE);
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            }

        } else if ("-24".equals(listall.get("ret"))) {
            // LoginAgain receives only the context. The form stays unfilled in this branch.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // Runs after every ret branch, so the progress dialog from initData is removed whether the
        // page was filled or not.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * 同意、不同意 提交后数据处理
     */
    private void TreatmentTwo() {
        // On ret "0" the activity returns RESULT_OK to its caller and closes. The other branches
        // keep the page open for another attempt.
        if ("0".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, "审批成功");
            setResult(RESULT_OK);
            finish();
        } else if ("-24".equals(data_agree.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
        }
        // Dismissed on every path, including ret values that match no branch and leave the user on
        // the page with no message.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Thumbnail view k receives image k. Each branch shows views 0 to n-1 and hides the rest for
     * the n split entries, covering n from 1 to 15. A null or empty string leaves the strip as the
     * layout defines it.
     */
    private void imageShow(String thumb_img) {
        if (thumb_img != null && !"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            // split(",") drops trailing empty strings, so "a.jpg,b.jpg," counts as 2 images.
            String[] images = thumb_img.split(",");
            int length = images.length;
            // The first branch tests the local length, while the later branches split the string
            // again. Both give the same count.
            if (length == 1) {
                // One image: only add_picture_iv0 is shown. ImageLoader loads the URL
                // asynchronously into the view.
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.GONE);
                add_picture_iv2.setVisibility(View.GONE);
                add_picture_iv3.setVisibility(View.GONE);
                add_picture_iv4.setVisibility(View.GONE);
                add_picture_iv5.setVisibility(View.GONE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
            } else if (thumb_img.split(",").length == 2) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.GONE);
                add_picture_iv3.setVisibility(View.GONE);
                add_picture_iv4.setVisibility(View.GONE);
                add_picture_iv5.setVisibility(View.GONE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
            } else if (thumb_img.split(",").length == 3) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.GONE);
                add_picture_iv4.setVisibility(View.GONE);
                add_picture_iv5.setVisibility(View.GONE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
            } else if (thumb_img.split(",").length == 4) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.GONE);
                add_picture_iv5.setVisibility(View.GONE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
            } else if (thumb_img.split(",").length == 5) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.GONE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
            } else if (thumb_img.split(",").length == 6) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.GONE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[5], add_picture_iv5);
            } else if (thumb_img.split(",").length == 7) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.GONE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[6], add_picture_iv6);
            } else if (thumb_img.split(",").length == 8) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.GONE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[7], add_picture_iv7);
            } else if (thumb_img.split(",").length == 9) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.GONE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[8], add_picture_iv8);
            } else if (thumb_img.split(",").length == 10) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.GONE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[9], add_picture_iv9);
            } else if (thumb_img.split(",").length == 11) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.VISIBLE);
                add_picture_iv11.setVisibility(View.GONE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[10], add_picture_iv10);
            } else if (thumb_img.split(",").length == 12) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.VISIBLE);
                add_picture_iv11.setVisibility(View.VISIBLE);
                add_picture_iv12.setVisibility(View.GONE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[11], add_picture_iv11);
            } else if (thumb_img.split(",").length == 13) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.VISIBLE);
                add_picture_iv11.setVisibility(View.VISIBLE);
                add_picture_iv12.setVisibility(View.VISIBLE);
                add_picture_iv13.setVisibility(View.GONE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[12], add_picture_iv12);
            } else if (thumb_img.split(",").length == 14) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.VISIBLE);
                add_picture_iv11.setVisibility(View.VISIBLE);
                add_picture_iv12.setVisibility(View.VISIBLE);
                add_picture_iv13.setVisibility(View.VISIBLE);
                add_picture_iv14.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[13], add_picture_iv13);
            } else if (thumb_img.split(",").length == 15) {
                add_picture_iv0.setVisibility(View.VISIBLE);
                add_picture_iv1.setVisibility(View.VISIBLE);
                add_picture_iv2.setVisibility(View.VISIBLE);
                add_picture_iv3.setVisibility(View.VISIBLE);
                add_picture_iv4.setVisibility(View.VISIBLE);
                add_picture_iv5.setVisibility(View.VISIBLE);
                add_picture_iv6.setVisibility(View.VISIBLE);
                add_picture_iv7.setVisibility(View.VISIBLE);
                add_picture_iv8.setVisibility(View.VISIBLE);
                add_picture_iv9.setVisibility(View.VISIBLE);
                add_picture_iv10.setVisibility(View.VISIBLE);
                add_picture_iv11.setVisibility(View.VISIBLE);
                add_picture_iv12.setVisibility(View.VISIBLE);
                add_picture_iv13.setVisibility(View.VISIBLE);
                add_picture_iv14.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[13], add_picture_iv13);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + images[14], add_picture_iv14);
            }
        }
    }

    /**
     * i is the picture index within YuanTuList and v is the tapped thumbnail. Everything the
     * picture viewer needs is packed into one Bundle.
     */
    private void startAty(int i, View v) {
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle mbundle = new Bundle();
        // 获取该View在窗口中的坐标
        int[] locations = new int[2];
        // getLocationInWindow writes the view's top-left corner in window coordinates into the
        // array: index 0 is x and index 1 is y.
        v.getLocationInWindow(locations);
        int x = locations[0];
        int y = locations[1];
        mbundle.putInt("x", x);
        mbundle.putInt("y", y);
        // 70 dp converted to pixels for the current screen density. The keys width and hight are
        // sent as written, so the reading side must use the same spellings.
        mbundle.putInt("width", TheUtils.dip2px(mContext, 70));
        mbundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        // The whole URL list is sent as one JSON string, and position selects the picture within
        // it. For example, tapping add_picture_iv2 sends position 2.
        mbundle.putString("imgdatas", gson.toJson(YuanTuList));
        mbundle.putInt("position", i);
        // Three columns and 3 dp spacing in both directions are passed as layout parameters
        // alongside the position.
        mbundle.putInt("column_num", 3);
        mbundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        mbundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent.putExtras(mbundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // All thumbnail cases pass the index matching their view name, so the index lines up with
        // the order of master_img.
        switch (v.getId()) {
            case R.id.add_picture_iv1:
                startAty(1, v);
                break;
            case R.id.add_picture_iv2:
                startAty(2, v);
                break;
            case R.id.add_picture_iv3:
                startAty(3, v);
                break;
            case R.id.add_picture_iv4:
                startAty(4, v);
                break;
            case R.id.add_picture_iv5:
                startAty(5, v);
                break;
            case R.id.add_picture_iv0:
                startAty(0, v);
                break;
            case R.id.add_picture_iv6:
                startAty(6, v);
                break;
            case R.id.add_picture_iv7:
                startAty(7, v);
                break;
            case R.id.add_picture_iv8:
                startAty(8, v);
                break;
            case R.id.add_picture_iv9:
                startAty(9, v);
                break;
            case R.id.add_picture_iv10:
                startAty(10, v);
                break;
            case R.id.add_picture_iv11:
                startAty(11, v);
                break;
            case R.id.add_picture_iv12:
                startAty(12, v);
                break;
            case R.id.add_picture_iv13:
                startAty(13, v);
                break;
            case R.id.add_picture_iv14:
                startAty(14, v);
                break;
            case R.id.tv_rule:
                // Shows the dialog built by ShowViewDialog with setDismiss(false). It has no click
                // handlers attached here.
                ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
                ibuilder.setDismiss(false);
                ibuilder.create().show();
                break;
            case R.id.jiaqian:
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                iBuilder.setMessage("在当前审批人前增加审批人？");
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        // The add-before picker gets flag 1, the receive status, this class's
                        // fully qualified name as atyName, and the id. Because it is started with
                        // startActivity, no result comes back here and the page is not reloaded
                        // afterwards.
                        startActivity(new Intent(mContext, ApproverActivity.class).putExtra("flag", 1).putExtra("receive_status", receive_status)
                                .putExtra("atyName", "com.veldalor.activity.petition.receive.RecruitPetitionReceiveDetailsActivity")
                                .putExtra("id", id));
                    }
                });
                iBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                iBuilder.create().show();
                break;
            case R.id.zhuanqian:
                // Unlike add-before, add-after requires an approval comment. An empty box shows a
                // toast and no dialog appears.
                advice = et_content.getText().toString();
                if ("".equals(advice)) {
                    TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
                } else {
                    CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
                    iBuilder2.setMessage("在当前审批人后增加审批人？");
                    iBuilder2.setCancle(false);
                    iBuilder2.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            // The add-after picker gets flag 2, the id and the captured advice. It
                            // is started with request code 666, which onActivityResult uses to
                            // trigger a reload.
                            startActivityForResult(new Intent(mContext, ApproverActivity.class).putExtra("flag", 2).putExtra("id", id).putExtra("advice", advice),
                                    666);
                        }
                    });
                    iBuilder2.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    });
                    iBuilder2.create().show();
                }
                break;
            case R.id.no_sure:
                // Reject. initAgree requires a non-empty comment for this code.
                initAgree("0");
                break;
            case R.id.yes_sure:
                // Approve. An empty comment is allowed for this code.
                initAgree("1");
                break;
            case R.id.imgSearch:
                // Opens PetitionWebActivity with the same id and the type extra received at
                // launch.
                startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id", id).putExtra("type", type));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs for request code 666 whatever resultCode is. For example, backing out of
        // the picker still fetches the petition again, and a new progress dialog is shown.
        if (requestCode == 666) {
            initData();
        }
    }
}
