/*
 * Loads one petition by the id from the launching intent, fills its text fields, picture strip,
 * attachment list and approval lists, and lets the logged-in staff member approve or reject it or
 * open ApproverActivity. onCreate calls initView, which reads the intent extras and registers
 * listeners, then initData, whose non-empty parsed reply goes to TreatmentOne to fill the screen.
 * The agree and reject buttons go through initAgree, a confirm dialog and a second request whose
 * reply TreatmentTwo handles, finishing with RESULT_OK on success. Both requests share
 * customProgressDialog, and TreatmentOne fills YuanTuList, which startAty later sends to the
 * picture viewer.
 */
package com.veldalor.activity.petition.receive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The activity is its own View.OnClickListener, so every view registered in initView reports to
 * the single onClick switch, which branches on the view id.
 */
@ContentView(R.layout.resignation_petition_receive_details_activity)
public class ResignationPetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity; it is the Context for toasts, dialogs and intents, including the
     * picture viewer launch in startAty.
     */
    private Context mContext = this;
    /**
     * bottom, relat_yijian and tv_rule are shown together only when flag is "1" and the incoming
     * status is not "7"; in every other case TreatmentOne sets them to GONE.
     */
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;
    @ViewInject(R.id.relat_yijian)
    private RelativeLayout relat_yijian;
    @ViewInject(R.id.tv_rule)
    private RelativeLayout tv_rule;
    /**
     * relat_discard is made visible only in the status "7" branch of TreatmentOne, while
     * tv_discard gets its invalid_description text on every successful load.
     */
    @ViewInject(R.id.relat_discard)
    private RelativeLayout relat_discard;
    @ViewInject(R.id.tv_discard)
    private TextView tv_discard;
    /**
     * Fifteen fixed thumbnail slots, iv0 to iv14. imageShow fills slot i with picture i of
     * master_img, and onClick maps each slot id to the same index for startAty.
     */
    @ViewInject(R.id.add_picture_iv0)
    private ImageView add_picture_iv0;
    @ViewInject(R.id.add_picture_iv1)
    private ImageView add_picture_iv1;
    @ViewInject(R.id.add_picture_iv2)
    private ImageView add_picture_iv2;
    @ViewInject(R.id.add_picture_iv3)
    private ImageView add_picture_iv3;
    @ViewInject(R.id.add_picture_iv4)
    private ImageView add_picture_iv4;
    @ViewInject(R.id.add_picture_iv5)
    private ImageView add_picture_iv5;
    @ViewInject(R.id.add_picture_iv6)
    private ImageView add_picture_iv6;
    @ViewInject(R.id.add_picture_iv7)
    private ImageView add_picture_iv7;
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
    /**
     * imageShow sets this to VISIBLE only when master_img is non-empty and never hides it again.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    /**
     * Advice text; initAgree and the zhuanqian case each copy it into advice at the moment they
     * run.
     */
    @ViewInject(R.id.et_content)
    private EditText et_content;
    /**
     * Full image URLs, MySettings.ImageUrl joined to each comma-separated piece of master_img,
     * kept in the same order as the thumbnail slots. TreatmentOne rebuilds it on every load and
     * startAty serializes it whole.
     */
    private ArrayList<String> YuanTuList;
    /**
     * Parsed detail reply from initData; TreatmentOne reads ret, message, name, domain,
     * create_time, invalid_description, flag, master_img, file, list, list1 and, for ret "100",
     * msg.
     */
    private Map<String, Object> listall;
    @ViewInject(R.id.data_show)
    private TextView data_show;
    @ViewInject(R.id.reason_show)
    private TextView reason_show;
    @ViewInject(R.id.no_sure)
    private TextView no_sure;
    @ViewInject(R.id.yes_sure)
    private TextView yes_sure;
    @ViewInject(R.id.person)
    private TextView person;
    @ViewInject(R.id.city_depart)
    private TextView city_depart;
    @ViewInject(R.id.launch_time)
    private TextView launch_time;
    /**
     * Character count of advice taken in initAgree before the confirm dialog opens; the positive
     * button compares this stored value with 200 after the user confirms.
     */
    private int length;
    /**
     * One slot shared by the load and submit requests. Each show replaces the reference, and every
     * ending path checks it for null before dismissing.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Rows for the approval process list in recycleView; replaced by the list stored under key
     * list on each successful load.
     */
    private List<Map<String, String>> datalist;
    /**
     * Rows for recycleView2, taken from key list1; null or empty hides that list and
     * petition_jiaqian.
     */
    private List<Map<String, String>> datalist_jq;
    private AdapterApprovalProcess adapter;
    private AdapterApprovalJiaQian adapter_jq;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;
    @ViewInject(R.id.zhuanqian)
    private TextView zhuanqian;
    @ViewInject(R.id.jiaqian)
    private TextView jiaqian;
    /**
     * Overwritten with the flag value in TreatmentOne, where only "1" makes the action area
     * visible. The status parameter of initAgree shadows this field, so inside that method status
     * means the decision, not this value.
     */
    private String status = "2";//申请单状态
    /**
     * Parsed reply of the dealPetition request; TreatmentTwo branches on its ret value.
     */
    private Map<String, String> data_agree;
    /**
     * id and type come from the launching intent. id keys both requests and is forwarded to
     * ApproverActivity and PetitionWebActivity, type only to PetitionWebActivity. advice is
     * refilled from et_content before each use.
     */
    private String id, advice, type;
    /**
     * Replaced in initView by the status extra. "7" selects the read-only layout in TreatmentOne,
     * and the value is forwarded unchanged by the jiaqian case.
     */
    private String receive_status = "";
    @ViewInject(R.id.tv_time)
    private TextView tv_time;//计划离职时间

    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;//申请单附件列表
    private AdapterPetitionEnclosure adapterEnclosure;//申请单附件适配器
    /**
     * Each map holds filePath, fileSize and fileName. The same list instance is handed to
     * adapterEnclosure and read by its item click, so positions in the list and on screen match.
     */
    private ArrayList<Map<String, String>> data;//用于存储申请单附件信息


    /**
     * initView must run before initData because it reads id from the intent, and initData sends
     * that id in its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Also sets the title text and header buttons through BaseActivity, and creates data and
     * datalist before any reply can arrive, so TreatmentOne's data.clear() always has a list to
     * work on.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈审批");
        // Each extra may be absent and then is null; receive_status is later used as the receiver
        // of equals in TreatmentOne, so the launcher is expected to pass status.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        receive_status = getIntent().getStringExtra("status");
        no_sure.setOnClickListener(this);
        yes_sure.setOnClickListener(this);
        data = new ArrayList<>();
        datalist = new ArrayList<>();
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);//禁止嵌套滑动
        // Each RecyclerView gets its own vertical LinearLayoutManager because one manager instance
        // can be attached to only one RecyclerView.
        LinearLayoutManager enclosure_head = new LinearLayoutManager(this);
        enclosure_head.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(enclosure_head);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager2);

        // Every slot gets a listener even though imageShow may later set it to GONE; a GONE view
        // receives no taps, so only filled slots can reach startAty.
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
        // tv_rule, jiaqian and zhuanqian, plus Search from BaseActivity, all report to the same
        // onClick switch.
        tv_rule.setOnClickListener(this);
        jiaqian.setOnClickListener(this);
        zhuanqian.setOnClickListener(this);
        Search.setOnClickListener(this);
    }

    /**
     * Does nothing when NetWork.isNetWork reports no connection, leaving the screen unfilled with
     * no message. Otherwise it shows a progress dialog and posts the detail request.
     * onActivityResult calls it again to refresh after the zhuanqian flow.
     */
    private void initData() {
        if (NetWork.isNetWork(mContext)) {
            // The dialog stays up until TreatmentOne ends or one of the failure paths below
            // dismisses it.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            RequestParams url = StructuralParametersDao.getManageDetailReceiveNew(id, MySettings.login_staffNum);
            x.http().post(url, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // AnalysisJsonDao turns the raw reply into a map. An empty map counts as no
                    // data, while a non-empty one goes to TreatmentOne, which checks ret and
                    // dismisses the dialog itself.
                    listall = new AnalysisJsonDao(result).getManageDetailReceive();
                    if (listall.size() > 0) {
                        TreatmentOne();
                    } else {
                        // TreatmentOne is skipped here, so no field changes and only the toast and
                        // dismissal happen.
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                // A failed request only toasts and dismisses; fields keep what they showed before,
                // which on a reload is the previous data.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                // onCancelled and onFinished do nothing, so each success and failure path above
                // dismisses the progress dialog on its own.
                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    /**
     * status is "0" to reject and "1" to agree, as passed by the no_sure and yes_sure cases.
     * Advice is required only to reject: empty advice with "0" toasts and stops, while empty
     * advice with "1" still reaches the confirm dialog. Without a network nothing happens.
     */
    private void initAgree(final String status) {
        if (NetWork.isNetWork(mContext)) {
            advice = et_content.getText().toString();
            // Taken now and checked only after confirmation. For example, 150 characters passes
            // and is sent, while 201 characters shows the limit toast after the progress dialog is
            // shown and at once dismissed, with no request made.
            length = advice.length();
            if ("".equals(advice) && "0".equals(status)) {
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                // A status other than "0" or "1" would leave the dialog without a message; the two
                // callers pass only these values.
                if ("0".equals(status)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(status)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);

                        if (length > 200) {
                            TheUtils.ToastShort(mContext, "字数超过限制");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        } else {
                            // Sends the staff number, the petition id, the advice and the status
                            // captured when initAgree ran; TreatmentTwo then decides the outcome
                            // from the reply's ret.
                            RequestParams url = StructuralParametersDao.dealPetition(MySettings.login_staffNum, id, advice, status);
                            x.http().post(url, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // An empty parsed reply is treated as a failure here, before
                                    // TreatmentTwo ever sees ret.
                                    data_agree = new AnalysisJsonDao(result).dealPetition();
                                    if (data_agree.size() > 0) {
                                        TreatmentTwo();
                                    } else {
                                        TheUtils.ToastShort(mContext, "审批失败");
                                        if (customProgressDialog != null) {
                                            customProgressDialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    TheUtils.ToastShort(mContext, "审批失败");
                                    if (customProgressDialog != null) {
                                        customProgressDialog.dismiss();
                                    }
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    }
                });
                // Cancelling only closes the dialog; the advice stays in et_content for another
                // try.
                iBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                iBuilder.create().show();
            }
        }
    }


    /**
     * Runs only from initData's success path with a non-empty listall. ret "0" fills the screen,
     * "-24" goes to TheUtils.LoginAgain, "100" toasts the server's msg, and any other value
     * changes nothing; in each case the progress dialog is dismissed at the end.
     */
    private void TreatmentOne() {
        // ret is compared as a String, so a value stored under another type, such as an Integer,
        // matches none of the branches and only the final dismissal runs.
        if ("0".equals(listall.get("ret"))) {
            // message holds nested JSON text that carries entrydate, dimissionreason and
            // plandimissiondate.
            String s = listall.get("message").toString();
            try {
                // getString throws on a missing key, and the catch then skips only the rest of
                // this block. For example, if dimissionreason is absent, data_show is set,
                // reason_show and tv_time keep their old text, and the code after the catch still
                // runs.
                JSONObject jsonObject = new JSONObject(s);
                data_show.setText(jsonObject.getString("entrydate"));
                reason_show.setText(jsonObject.getString("dimissionreason"));
                tv_time.setText(jsonObject.getString("plandimissiondate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // These keys are read with toString, so each must be present in listall for the rest
            // of TreatmentOne, including the final dismissal, to run.
            person.setText(listall.get("name").toString());
            city_depart.setText(listall.get("domain").toString());
            launch_time.setText(listall.get("create_time").toString());
            tv_discard.setText(listall.get("invalid_description").toString());

            // flag overwrites the field status and is used only to choose the layout below.
            status = listall.get("flag").toString();
            // Status "7" from the intent takes priority over flag: the action area, relat_yijian
            // and tv_rule are hidden, relat_discard is shown and SearchButtonV gets GONE.
            // Otherwise only flag "1" shows the action area, and relat_discard is left unchanged.
            if (receive_status.equals("7")) {
                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
                relat_discard.setVisibility(View.VISIBLE);
                super.SearchButtonV(View.GONE);
            } else {
                if ("1".equals(status)) {
                    bottom.setVisibility(View.VISIBLE);
                    relat_yijian.setVisibility(View.VISIBLE);
                    tv_rule.setVisibility(View.VISIBLE);
                } else {
                    bottom.setVisibility(View.GONE);
                    relat_yijian.setVisibility(View.GONE);
                    tv_rule.setVisibility(View.GONE);
                }
            }

            // Each piece becomes a full URL in the order imageShow assigns slots, so the index
            // onClick passes to startAty points at the matching URL. For "a.jpg,b.jpg" the list
            // holds ImageUrl plus "a.jpg", then ImageUrl plus "b.jpg"; split drops trailing empty
            // pieces, so "a.jpg,b.jpg," gives the same two.
            String master_img = listall.get("master_img").toString();
            YuanTuList = new ArrayList<>();
            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            // imageShow receives the raw string and builds its own URLs, the same way as the loop
            // above.
            imageShow(master_img);
            /*申请单附件*/
            String file = listall.get("file").toString();
            // Attachments are parsed only for a non-empty file value; if it is empty, data, the
            // adapter and the list keep whatever an earlier load set.
            if (file != null && !"".equals(file)) {
                // Cleared first so that a reload after onActivityResult replaces the entries
                // instead of appending to them.
                data.clear();
                String[] split = file.split(",");
                for (int i = 0; i < split.length; i++) {//多个附件，，分割以后
                    Map<String, String> mapData = new HashMap<>();
                    // Each entry must split into at least three parts, in the order path, size,
                    // name, or the index reads throw. For example "docs/a.pdf:2048:a.pdf" gives
                    // filePath docs/a.pdf, fileSize 2048 and fileName a.pdf.
                    String[] file_part = split[i].split(":");//每个附件路径:大小:名字
                    mapData.put("fileSize", file_part[1]);
                    mapData.put("fileName", file_part[2]);
                    mapData.put("filePath", file_part[0]);
                    data.add(mapData);
                }
                // A new adapter is built on every load and setShow(false) is applied to it; the
                // click listener below is attached to this new instance.
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                //添加点击事件
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reads from data, the same list the adapter shows, so position picks the
                        // tapped entry's path and name for FilePreviewActivity.
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class)
                                .putExtra("filePath", filePath)
                                .putExtra("fileName", fileName)
                        );
                    }
                });
            }

            // Unchecked casts: the parser must store List<Map<String, String>> under list and
            // list1. A wrong element type surfaces only when an element is used, not here.
            datalist = (List<Map<String, String>>) listall.get("list");
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            // A missing or empty list1 hides both recycleView2 and petition_jiaqian; otherwise
            // both are shown, so a reload can switch them either way.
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
            // The login handoff does not return early; the dismissal below still runs.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }

        // Shared ending for every ret branch, which is why none of the branches above dismisses on
        // its own.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }


    /**
     * ret "0" toasts, sets RESULT_OK and finishes; "-24" asks for login again; "100" shows msg.
     * Any other value only dismisses the progress dialog and leaves the screen open for another
     * try.
     */
    private void TreatmentTwo() {
        if ("0".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, "审批成功");
            // setResult comes before finish so that the result reaches an activity that started
            // this one for a result.
            setResult(RESULT_OK);
            finish();
        } else if ("-24".equals(data_agree.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
        }

        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Shows one slot per comma-separated piece of thumb_img, for 1 to 15 pieces. Each branch sets
     * slots 0 to n-1 VISIBLE, sets the rest GONE and loads piece i into slot i. A null or empty
     * string returns without touching any slot.
     */
    private void imageShow(String thumb_img) {
        if (thumb_img != null && !"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            String[] split = thumb_img.split(",");
            // This local length shadows the field used by initAgree. The later branches call split
            // again instead of using it, with the same result.
            int length = split.length;
            // Example: "a.jpg,b.jpg,c.jpg" gives length 3, so the third branch shows iv0 to iv2,
            // hides iv3 to iv14 and loads the three images in order.
            if (length == 1) {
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
                // The URL is MySettings.ImageUrl joined directly to the piece, the same form as in
                // YuanTuList, so the strip and the viewer point at the same files.
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[12], add_picture_iv12);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[13], add_picture_iv13);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[1], add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[2], add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[3], add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[4], add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[5], add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[6], add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[7], add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[8], add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[9], add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[10], add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[11], add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[12], add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[13], add_picture_iv13);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[14], add_picture_iv14);
            }
        }
    }


    /**
     * Opens the picture viewer at image position. view is the tapped thumbnail, and its window
     * position and size are passed so the viewer can start from where the thumbnail sits.
     */
    private void startAty(int position, View view) {
        Intent intent1 = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle1 = new Bundle();
        // getLocationInWindow fills location with the view's left and top in window coordinates,
        // which become x and y.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int v_left = location[0];
        int v_top = location[1];
        bundle1.putInt("x", v_left);
        bundle1.putInt("y", v_top);
        // width and hight are fixed at 70 dp converted to pixels, not measured from the tapped
        // view.
        bundle1.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle1.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        // imgdatas carries every URL in YuanTuList as a JSON array, and position selects the
        // starting one; tapping iv2, for example, sends position 2.
        bundle1.putString("imgdatas", gson.toJson(YuanTuList));
        bundle1.putInt("position", position);
        // column_num 3 and the two 3 dp spacings are constants, sent the same for every tap.
        bundle1.putInt("column_num", 3);
        bundle1.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle1.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent1.putExtras(bundle1);
        // mContext is this activity, so this is an ordinary start with no result expected.
        mContext.startActivity(intent1);
    }

    /**
     * One switch over the ids of the views registered in initView; an id with no case is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each slot case passes its own suffix as the index, matching the order in which
            // imageShow fills the slots and TreatmentOne fills YuanTuList.
            case R.id.add_picture_iv0:
                startAty(0, v);
                break;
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
            // ShowViewDialog is built with setDismiss(false) and shown; tv_rule can be tapped only
            // while it is visible, which TreatmentOne allows only alongside the action area.
            case R.id.tv_rule:
                ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
                ibuilder.setDismiss(false);
                ibuilder.create().show();
                break;
            // After confirmation, opens ApproverActivity with flag 1, the incoming receive_status,
            // this class's full name as atyName, and id. It uses startActivity, so
            // onActivityResult is not called for it and the screen is not reloaded on return.
            case R.id.jiaqian://加签
                CustomDialog.Builder iBuilder1 = new CustomDialog.Builder(mContext);
                iBuilder1.setMessage("在当前审批人前增加审批人？");
                iBuilder1.setCancle(false);
                iBuilder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(mContext, ApproverActivity.class)
                                .putExtra("flag", 1)
                                .putExtra("receive_status", receive_status)
                                .putExtra("atyName", "com.veldalor.activity.petition.receive.ResignationPetitionReceiveDetailsActivity")
                                .putExtra("id", id));
                    }
                });
                iBuilder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                iBuilder1.create().show();

                break;
            case R.id.zhuanqian://转签
                // zhuanqian needs advice first; with empty text it toasts and returns before any
                // dialog appears.
                advice = et_content.getText().toString();
                if ("".equals(advice)) {
                    TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
                    return;
                }
                CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
                iBuilder2.setMessage("在当前审批人后增加审批人？");
                iBuilder2.setCancle(false);
                iBuilder2.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Request code 666 ties this launch to onActivityResult, which reloads the
                        // details. flag 2 and the advice captured above are sent along with id.
                        startActivityForResult(new Intent(mContext, ApproverActivity.class)
                                .putExtra("flag", 2)
                                .putExtra("id", id)
                                .putExtra("advice", advice), 666);
                    }
                });
                iBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                iBuilder2.create().show();
                break;
            // no_sure rejects with "0" and yes_sure agrees with "1"; initAgree applies the advice
            // and length rules.
            case R.id.no_sure:
                initAgree("0");
                break;
            case R.id.yes_sure:
                initAgree("1");
                break;
            // Opens PetitionWebActivity with the id and type received from the launching intent.
            case R.id.imgSearch:
                startActivity(new Intent(mContext, PetitionWebActivity.class)
                        .putExtra("id", id)
                        .putExtra("type", type));
                break;
        }
    }


    /**
     * Reloads on request code 666 whatever the resultCode, including when the user leaves
     * ApproverActivity without choosing. The data parameter here shadows the attachment list
     * field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666) {
            initData();
        }
    }
}
