/*
 * Shows one received purchase petition for approval and lets the current staff member agree,
 * disagree, add or transfer approvers, or confirm payment. onCreate binds the views, initView
 * reads the id, type and status extras and routes clicks to onClick, and initData posts a detail
 * request whose parsed map, kept in listall, TreatmentOne renders into text fields, up to fifteen
 * thumbnails, an attachment list and two approver lists. Agree and disagree go through initAgree
 * and TreatmentTwo, which finishes with RESULT_OK on success. Payment goes through doPay and
 * TreatmentThree, which sets payState so that both back paths report RESULT_OK. Each request shows
 * the shared progress dialog and its handler or failure branch dismisses it, and returning from
 * the transfer screen with request code 666 reruns initData.
 */
package com.veldalor.activity.petition.receive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：采购签批办理详情
 */
@ContentView(R.layout.purchase_petition_receive_details_activity)
public class PurchasePetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so the anonymous callbacks and dialog listeners below, where this would be
     * the listener object, can still pass the activity to toasts, dialogs and intents.
     */
    private Context mContext = this;
    /**
     * Rows for the approval-process list; it starts as the empty list made in initView and is
     * replaced by the "list" value of the detail reply in TreatmentOne.
     */
    private List<Map<String, String>> datalist;

    /**
     * Holds the fifteen thumbnail slots; imageShow makes it visible only when the image string is
     * neither null nor empty, and otherwise leaves it as the layout set it.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;

    //隐藏的按钮
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;

    /**
     * Filled from invalid_description on every successful load, but its frame relat_discard is
     * made visible only in the receive_status "7" branch of TreatmentOne.
     */
    @ViewInject(R.id.tv_discard)
    private TextView tv_discard;// 作废原因

    /**
     * Slots add_picture_iv0 to add_picture_iv14 form a fixed row of fifteen thumbnails; slot k
     * shows the k-th comma-separated entry of master_img and, when tapped, opens the picture
     * viewer at position k.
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
    /**
     * Last slot. An image string with more than fifteen entries matches none of imageShow's
     * branches, so no slot is changed for it.
     */
    @ViewInject(R.id.add_picture_iv14)
    private ImageView add_picture_iv14;

    /**
     * The title, details and budget text come from a JSON object held as a string under "message",
     * not from top-level keys of the parsed map.
     */
    @ViewInject(R.id.title_show)
    private TextView title_show;// 标题
    @ViewInject(R.id.content_show)
    private TextView content_show;// 详细内容
    @ViewInject(R.id.money_show)
    private TextView money_show;// 预算金额
    /**
     * Applicant, city/department and launch time are read from the top-level keys name, domain and
     * create_time.
     */
    @ViewInject(R.id.person)
    private TextView person;// 申请人
    @ViewInject(R.id.city_depart)
    private TextView city_depart;// 城市部门
    @ViewInject(R.id.launch_time)
    private TextView launch_time;// 发起时间

    /**
     * Read only when a button is tapped: initAgree and the transfer case each take a fresh copy of
     * its text at that moment.
     */
    @ViewInject(R.id.et_content)
    private EditText et_content;// 意见

    /**
     * Both decision buttons call initAgree, this one with "0" and the confirm button with "1";
     * only the "0" path insists on a non-empty opinion.
     */
    @ViewInject(R.id.no_sure)
    private TextView no_sure;// 不同意
    @ViewInject(R.id.yes_sure)
    private TextView yes_sure;// 确认

    //加签
    @ViewInject(R.id.jiaqian)
    private TextView jiaqian;
    //转签
    @ViewInject(R.id.zhuanqian)
    private TextView zhuanqian;
    /**
     * Shows datalist through AdapterApprovalProcess; a new adapter is set on every successful
     * load.
     */
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    /**
     * Recreated in each TreatmentOne call over the list just read from the reply.
     */
    private AdapterApprovalProcess adapter;
    // 录入意见的框
    @ViewInject(R.id.relat_yijian)
    private RelativeLayout relat_yijian;
    //作废原因的框
    @ViewInject(R.id.relat_discard)
    private RelativeLayout relat_discard;
    //附件的列表
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    /**
     * Built only when the reply has a non-empty "file" value; otherwise the attachment list keeps
     * whatever adapter it had before.
     */
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Attachment rows keyed filePath, fileSize and fileName; the same instance is shared by the
     * adapter and the item click listener, which reads the row by adapter position.
     */
    private ArrayList<Map<String, String>> data;
    //流程说明
    @ViewInject(R.id.tv_rule)
    private RelativeLayout tv_rule;
    //付款
    @ViewInject(R.id.pay)
    private RelativeLayout pay;

    // 跳转的id
    private String id;
    // 跳转的type
    private String type;
    // 意见的文本内容
    private String advice;
    // 一共录入的字数
    private int length;
    // 流程说明的状态
    private String status = "2";
    /**
     * Approvers added by 加签, read from "list1"; a null or empty value hides the second list and
     * its heading.
     */
    private List<Map<String, String>> datalist_jq;
    /**
     * Created only when datalist_jq has rows.
     */
    private AdapterApprovalJiaQian adapter_jq;
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;
    /**
     * Full image URLs in the same order as the thumbnail slots, so slot k and list index k refer
     * to the same picture; startAty sends the whole list as JSON.
     */
    private ArrayList<String> YuanTuList;
    /**
     * Replaced in initView by the "status" extra; TreatmentOne calls equals on it, so the
     * launching screen is expected to supply that extra.
     */
    private String receive_status = "";

    /**
     * Injection must come first because initView and initData use the injected fields, and
     * initView must run before initData because the request needs the id read from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils binds the @ContentView layout and fills every @ViewInject field here; before this
        // call those fields are null.
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Sets up the title bar, copies the intent extras into fields, gives the three lists their
     * layout managers and routes the clicks of buttons and thumbnails to onClick.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE); // 导航栏右边的下拉按钮
        TitleMsg.setText("签呈审批"); //设置标题

        // id is sent with every request on this screen and passed on to the approver and web
        // screens; type is only forwarded to PetitionWebActivity.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        receive_status = getIntent().getStringExtra("status");

        no_sure.setOnClickListener(this);
        yes_sure.setOnClickListener(this);

        // Created once so that TreatmentOne can clear and refill this same list on later loads;
        // the attachment click listener depends on it staying the same instance.
        data = new ArrayList<Map<String, String>>();

        datalist = new ArrayList<Map<String, String>>();

        // All three lists have nested scrolling turned off, so they do not take part in nested
        // scrolling with an enclosing scrolling parent.
        recycleView.setNestedScrollingEnabled(false);

        recycleView2.setNestedScrollingEnabled(false);

        enclosure_list.setNestedScrollingEnabled(false);

        // Each RecyclerView gets its own LinearLayoutManager because one layout manager instance
        // can be attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager2);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(layoutManager3);

        // Every thumbnail slot, visible or not, sends its click to onClick, where its view id
        // selects the picture position.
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

        pay.setOnClickListener(this);

        // The search button shares onClick; the R.id.imgSearch case there opens
        // PetitionWebActivity with id and type.
        Search.setOnClickListener(this);

        // 返回的点击事件
        Back.setOnClickListener(new View.OnClickListener() {
            // Title-bar back mirrors onKeyDown: after a successful payment the caller receives
            // RESULT_OK, otherwise the activity just finishes and the caller gets the default
            // RESULT_CANCELED.
            @Override
            public void onClick(View v) {
                if (payState) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            }
        });


    }

    /**
     * Handles only the back key, using the same payState rule as the title-bar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (payState) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        }

        // false is returned for every key, and super.onKeyDown is not called, so keys other than
        // back get no handling from this method.
        return false;
    }

    /**
     * Loads the petition details. When NetWork.isNetWork reports no network, nothing is sent and
     * no message is shown. Otherwise a progress dialog is shown, the request is posted with the
     * petition id and the logged-in staff number, and the parsed reply goes to TreatmentOne, which
     * dismisses the dialog. Runs from onCreate and again after the transfer screen returns.
     */
    private void initData() {
        // 判断网络
        if (NetWork.isNetWork(mContext)) {
            // Stored in the shared field so that TreatmentOne or the failure branches below can
            // dismiss it.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            x.http().post(StructuralParametersDao.getManageDetailReceiveNew(id, MySettings.login_staffNum), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty parsed map is treated as no data; a non-empty one is handed to
                    // TreatmentOne, which checks its "ret" value.
                    listall = new AnalysisJsonDao(result).getManageDetailReceive();
                    if (listall.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Network or server errors only show a toast and close the dialog; the screen
                    // keeps whatever it showed before.
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                // Cancellation and completion are left empty; closing the dialog is done in
                // onSuccess and onError instead.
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
     * 网络请求审批
     */
    private void initAgree(final String status) {
        // 判断网络
        if (NetWork.isNetWork(mContext)) {
            // The opinion and its length are copied into fields here, at tap time, and the confirm
            // callback below uses these copies rather than reading the text box again.
            advice = et_content.getText().toString();
            length = advice.length();

            // Disagree ("0") with an empty opinion stops here with a toast, while agree ("1") may
            // go on with an empty opinion. For example, status "1" with opinion "" reaches the
            // dialog asking 确认同意该签呈？.
            if ("".equals(advice) && "0".equals(status)) {
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                // Only "0" and "1" get a message; those are the only values onClick passes.
                if ("0".equals(status)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(status)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }

                iBuilder.setCancle(false);

                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {//确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The length check happens after the user confirms: the progress dialog
                        // appears, and if the opinion is over 200 characters it is closed again
                        // with a toast and nothing is sent. A 200-character opinion passes and a
                        // 201-character one does not; length counts UTF-16 units.
                        customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);
                        if (length > 200) {
                            TheUtils.ToastShort(mContext, "字数超过限制");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        } else {

                            // Sends the staff number, petition id, opinion and the "0"/"1"
                            // decision; advice is the field set when the button was tapped.
                            x.http().post(StructuralParametersDao.dealPetition(MySettings.login_staffNum, id, advice, status), new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // An empty parsed map counts as failure; otherwise
                                    // TreatmentTwo reads "ret" and closes the dialog.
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
                                    // Shows the same failure toast as an empty reply and leaves
                                    // the screen open for another try.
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

                // Cancel only closes the confirmation; no request is made and the typed opinion
                // stays in the box.
                iBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Nothing is sent until the positive button of this dialog is tapped.
                iBuilder.create().show();
            }
        }
    }

    /**
     * Renders the detail reply according to its "ret" value: "0" fills the screen, "-24" calls
     * TheUtils.LoginAgain, "100" toasts the server's msg, and any other value changes nothing. The
     * progress dialog is dismissed at the end on all of these branches.
     */
    private void TreatmentOne() {
        if ("0".equals(listall.get("ret"))) {

            // "message" must be present, since toString is called on it. A JSONException from a
            // missing key stops the three setText calls at that key but is caught, so the rest of
            // the method still runs; if only "money" is missing, title and details are set and the
            // budget keeps its old text.
            String message = listall.get("message").toString();
            try {
                JSONObject jsonObject = new JSONObject(message);
                title_show.setText(jsonObject.getString("goods"));
                content_show.setText(jsonObject.getString("details"));
                money_show.setText(jsonObject.getString("money"));
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // These keys must be present as well, because toString is called on each value.
            person.setText(listall.get("name").toString());
            city_depart.setText(listall.get("domain").toString());
            launch_time.setText(listall.get("create_time").toString());
            tv_discard.setText(listall.get("invalid_description").toString());

            // 流程说明
            status = listall.get("flag").toString();//0 不显示  1 显示
            // Read before the branch below; only the non-"1" flag branch uses it, to decide
            // whether the pay button is shown.
            String payStr = listall.get("pay").toString();

            // receive_status "7" takes priority over flag: the action buttons, opinion box, rule
            // link and pay button are hidden, the discard reason is shown and the search button is
            // hidden. Otherwise flag "1" shows the action buttons, opinion box and rule link, and
            // any other flag hides them and shows the pay button only when pay is "4". For
            // example, status extra "3", flag "0" and pay "4" hide the actions and show pay.
            // Neither of the last two branches hides the pay button, so its visibility otherwise
            // comes from the layout or an earlier load.
            if (receive_status.equals("7")) {
                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                relat_discard.setVisibility(View.VISIBLE);
                super.SearchButtonV(View.GONE); // 导航栏右边的搜索按钮
            } else
                // 正常流程
                if ("1".equals(status)) {
                    bottom.setVisibility(View.VISIBLE);
                    relat_yijian.setVisibility(View.VISIBLE);
                    tv_rule.setVisibility(View.VISIBLE);

                } else {
                    bottom.setVisibility(View.GONE);
                    relat_yijian.setVisibility(View.GONE);
                    tv_rule.setVisibility(View.GONE);
                    if (payStr.equals("4")) {
                        pay.setVisibility(View.VISIBLE);
                    }
                }


            //拼接图片路径，赋值给控件
            String master_img = listall.get("master_img").toString();

            // Built from the same comma split as imageShow, so for "a.jpg,b.jpg" the list is
            // ImageUrl+"a.jpg", ImageUrl+"b.jpg", and slot 1 opens position 1.
            YuanTuList = new ArrayList<String>();

            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }

            // Passes the raw entries; imageShow adds the ImageUrl prefix itself when loading each
            // slot.
            imageShow(master_img);

            // 附件：路径:大小:文件名，以逗号分隔
            String file = listall.get("file").toString();
            // Each comma-separated entry is split on ":" into path, size and name, and needs at
            // least three parts. For "docs/a.pdf:12KB:a.pdf" the row is filePath "docs/a.pdf",
            // fileSize "12KB" and fileName "a.pdf".
            if (file != null && !"".equals(file)) {
                String[] split = file.split(",");
                data.clear();
                for (int i = 0; i < split.length; i++) {
                    // Rows are appended to the same data list the adapter and the click listener
                    // use. The list is cleared first, so a second TreatmentOne replaces the rows
                    // already present.
                    Map<String, String> mapData = new HashMap<String, String>();
                    String[] splitFile = split[i].split(":");
                    mapData.put("fileSize", splitFile[1]);
                    mapData.put("fileName", splitFile[2]);
                    mapData.put("filePath", splitFile[0]);
                    data.add(mapData);
                }

                // A fresh adapter is set on each load over the refilled list.
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);


                // The listener looks the row up in data at click time, so it sees the current
                // contents of that shared list.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        // Hands the stored path and name to FilePreviewActivity; the size is used
                        // only by the list.
                        startActivity(new Intent(mContext, FilePreviewActivity.class)
                                .putExtra("filePath", filePath)
                                .putExtra("fileName", fileName));
                    }
                });

            }

            // Unchecked cast of the "list" value; the approval adapter is rebuilt over it on every
            // load.
            datalist = (List<Map<String, String>>) listall.get("list");
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);

            //加签添加的审批人

            datalist_jq = (List<Map<String, String>>) listall.get("list1");

            // A null or empty "list1" hides both the list and its 加签 heading. Otherwise both are
            // shown.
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
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // Reached after every "ret" branch, so the dialog shown by initData is closed whether or
        // not the data was shown.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Handles the approval reply. On "0" it toasts success, sets RESULT_OK and finishes, so the
     * caller learns the petition was handled. On "-24" and "100" it behaves as TreatmentOne does,
     * and the screen stays open.
     */
    private void TreatmentTwo() {
        if ("0".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, "审批成功");

            setResult(RESULT_OK);
            finish();

        } else if ("-24".equals(data_agree.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
        }
        // Closes the dialog started in the confirm callback on every branch; after "0" the
        // activity is already finishing.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * 扩展服务器返回的签呈联系清单图片显示
     *
     * @param thumb_img
     */
    private void imageShow(String thumb_img) {
        // A null or empty string returns without touching the scroll view or any slot.
        if (thumb_img == null || "".equals(thumb_img)) {
        } else {
            id_horizontalScrollView.setVisibility(View.VISIBLE);

            // The number of entries picks the branch: with n entries, slots 0 to n-1 are made
            // visible and loaded and slots n to 14 are set GONE, which also hides slots shown by
            // an earlier load.
            String[] split = thumb_img.split(",");

            // This local length hides the opinion-length field inside the method; only the
            // single-entry branch uses it, and the other branches compute the same count again
            // from thumb_img.
            int length = split.length;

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

                // Each slot loads ImageUrl plus its entry through the ImageLoader singleton, the
                // same URL that YuanTuList holds for that position.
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
     * Opens the full-size picture screen for one thumbnail. The bundle carries the tapped view's
     * window position, a fixed 70dp size, every image URL as a JSON array, the tapped index, and a
     * three-column grid with 3dp spacing; all sizes are in pixels after dip2px.
     */
    private void startAty(int position, View view) {
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        // 获取在当前窗体内的绝对坐标
        int location[] = new int[2];
        // getLocationInWindow writes the view's top-left corner, relative to the window, into the
        // two-element array.
        view.getLocationInWindow(location);
        // location[0] is the horizontal window coordinate and is stored under "x". location[1] is
        // the vertical one and is stored under "y".
        int viewLeft = location[0];
        int viewTop = location[1];
        bundle.putInt("x", viewLeft);
        bundle.putInt("y", viewTop);
        // Width and height are not measured from the view; both are 70dp converted to pixels. The
        // height key is written as "hight", so the receiving side must use the same spelling.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        // Gson turns the list into a JSON array string such as ["u0","u1"]; the position below is
        // an index into it.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        bundle.putInt("position", position);
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent.putExtras(bundle);
        // Started through mContext, the activity itself, with no result expected.
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Thumbnail ids map to positions 0 to 14 in slot order; the other ids open dialogs, start
        // screens or call initAgree.
        switch (view.getId()) {
            case R.id.add_picture_iv0:
                startAty(0, view);
                break;
            case R.id.add_picture_iv1:
                startAty(1, view);
                break;
            case R.id.add_picture_iv2:
                startAty(2, view);
                break;
            case R.id.add_picture_iv3:
                startAty(3, view);
                break;
            case R.id.add_picture_iv4:
                startAty(4, view);
                break;
            case R.id.add_picture_iv5:
                startAty(5, view);
                break;
            case R.id.add_picture_iv6:
                startAty(6, view);
                break;
            case R.id.add_picture_iv7:
                startAty(7, view);
                break;
            case R.id.add_picture_iv8:
                startAty(8, view);
                break;
            case R.id.add_picture_iv9:
                startAty(9, view);
                break;
            case R.id.add_picture_iv10:
                startAty(10, view);
                break;
            case R.id.add_picture_iv11:
                startAty(11, view);
                break;
            case R.id.add_picture_iv12:
                startAty(12, view);
                break;
            case R.id.add_picture_iv13:
                startAty(13, view);
                break;
            case R.id.add_picture_iv14:
                startAty(14, view);
                break;
            //流程说明的点击事件
            case R.id.tv_rule:
                // The flow-rule dialog is built afresh on each tap; no data from this screen is
                // passed to it.
                ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
                ibuilder.setDismiss(false);
                ibuilder.create().show();
                break;

            // Payment is sent only after the user confirms completion in this dialog.
            case R.id.pay://付款操作

                CustomDialog.Builder iBuilder3 = new CustomDialog.Builder(mContext);
                iBuilder3.setMessage("确认已完成支付");
                iBuilder3.setCancle(false);
                iBuilder3.setPositiveButton("确认", new DialogInterface.OnClickListener() {//确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // doPay runs after the confirmation dialog has been dismissed.
                        doPay();
                    }
                });

                iBuilder3.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                iBuilder3.create().show();
                break;
            //加签的点击事件
            case R.id.jiaqian:
                // Adding an approver before the current one opens ApproverActivity with flag 1,
                // the status extra, this class's name and the id. It is started without a result,
                // so unlike the transfer case this screen does not reload when it returns.
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                iBuilder.setMessage("在当前审批人前增加审批人？");
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {//确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(mContext,
                                ApproverActivity.class)
                                .putExtra("flag", 1)
                                .putExtra("receive_status", receive_status)
                                .putExtra("atyName",
                                        "com.veldalor.activity.petition.receive.PurchasePetitionReceiveDetailsActivity")
                                .putExtra("id", id));
                    }
                });

                iBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                iBuilder.create().show();
                break;

            //转签的点击事件
            case R.id.zhuanqian:
                // Transfer needs an opinion: it is copied to advice, and an empty one stops here
                // with a toast. The opinion, id and flag 2 go to ApproverActivity.
                advice = et_content.getText().toString();
                if ("".equals(advice)) {
                    TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
                } else {
                    CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
                    iBuilder2.setMessage("在当前审批人后增加审批人？");
                    iBuilder2.setCancle(false);
                    iBuilder2.setPositiveButton("确认", new DialogInterface.OnClickListener() {//确定按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 666 is the request code that onActivityResult watches in order to
                            // reload the details.
                            startActivityForResult(new Intent(mContext,
                                    ApproverActivity.class)
                                    .putExtra("flag", 2)
                                    .putExtra("id", id)
                                    .putExtra("advice", advice),
                                    666
                            );
                        }
                    });

                    iBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    iBuilder2.create().show();
                }
                break;


            // Disagree; the opinion is required on this path.
            case R.id.no_sure:
                initAgree("0");
                break;

            // Agree; the opinion may be empty.
            case R.id.yes_sure:
                initAgree("1");
                break;
            // Opens the web view of the petition with the id and type from the launching intent.
            case R.id.imgSearch:
                startActivity(new Intent(mContext, PetitionWebActivity.class)
                        .putExtra("id", id)
                        .putExtra("type", type));
                break;

            default:
                break;
        }
    }

    //付款操作
    private void doPay() {
        // Same request pattern as initData: no network means nothing happens. Otherwise the dialog
        // is shown, the pay request is posted with the petition id, and a non-empty parsed map
        // goes to TreatmentThree, which closes the dialog.
        if (NetWork.isNetWork(mContext)) {
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            x.http().post(StructuralParametersDao.doPetitionPay(id), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty parsed map is treated the same as a network error: a failure toast
                    // is shown and payState stays unchanged.
                    payMap = new AnalysisJsonDao(result).doPetitionPay();
                    if (payMap.size() > 0) {
                        TreatmentThree();
                    } else {
                        TheUtils.ToastShort(mContext, "支付失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Payment is not recorded here, so the pay button stays enabled and the user
                    // can try again.
                    TheUtils.ToastShort(mContext, "支付失败");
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

    /**
     * Handles the pay reply; "ret" must be present because equals is called on it. On "0" it sets
     * payState, greys the pay button and disables it, "100" toasts msg and "-24" calls LoginAgain.
     * The dialog is closed on every branch.
     */
    private void TreatmentThree() {
        if (payMap.get("ret").equals("0")) {
            payState = true;
            TheUtils.ToastShort(mContext, "支付成功");
            // Once disabled, the button's taps no longer reach onClick's pay case. TreatmentOne
            // only changes the button's visibility, so a reload after payment leaves it disabled.
            pay.setBackgroundResource(R.drawable.shape_bg_gray_5_2);
            pay.setEnabled(false);
            pay.setClickable(false);

        } else if (payMap.get("ret").equals("100")) {
            // payMap holds String values, so msg goes to the toast without a toString call.
            TheUtils.ToastShort(mContext, payMap.get("msg"));
        } else if (payMap.get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);
        }

        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * false until a payment succeeds in TreatmentThree; both back handlers read it to decide
     * whether to report RESULT_OK.
     */
    private boolean payState = false;


    /**
     * Only request code 666 from the transfer screen is handled. resultCode is not checked, so any
     * return from that screen reloads the details, which refills the attachment list and rebuilds
     * every adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 666) {
            initData();
        }

    }

    /**
     * Parsed pay reply, written in doPay and read by TreatmentThree.
     */
    private Map<String, String> payMap;
    /**
     * Parsed detail reply; its values are strings or lists of row maps, read by TreatmentOne.
     */
    private Map<String, Object> listall;
    /**
     * One shared progress dialog reference. Each request overwrites it, and the result handlers
     * dismiss whichever dialog it holds at that time.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Parsed approval reply, written in the confirm callback and read by TreatmentTwo.
     */
    private Map<String, String> data_agree;
}
