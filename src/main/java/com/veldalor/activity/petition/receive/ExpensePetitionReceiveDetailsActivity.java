/*
 * Shows one received expense petition and lets the current user reject, approve, add an approver
 * before or after the current one, or confirm a payment. onCreate injects the views with xUtils,
 * reads id, type and status from the launching intent, wires the click handlers and starts the
 * detail request. The parsed result lands in listall, and TreatmentOne fills the text fields, the
 * image strip, the attachment list and both record lists, and decides which action controls are
 * visible. Reject and approve run through initAgree and then TreatmentTwo, and payment runs
 * through doPay and then TreatmentThree. All requests share customProgressDialog, and the transfer
 * screen's result comes back through onActivityResult, which reloads the details.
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
 * Describe:费用类申请详情
 */
@ContentView(R.layout.expense_petition_receive_details_activity)
public class ExpensePetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, kept in a field so the anonymous listeners and request callbacks below
     * can pass it to dialogs, toasts, adapters and intents without writing
     * ExpensePetitionReceiveDetailsActivity.this.
     */
    private Context mContext = this;

    /**
     * Petition id taken from the launching intent's "id" extra. It is sent in the detail, decision
     * and payment requests and passed on to ApproverActivity and PetitionWebActivity, so it must
     * be read in initView before initData runs.
     */
    private String id;
    /**
     * Taken from the intent's "type" extra and used only as an extra for PetitionWebActivity when
     * the search button is tapped.
     */
    private String type;

    /**
     * Character count of advice, captured when initAgree starts. It is compared with 200 only
     * after the user confirms the dialog, so it reflects the text as it was when the button was
     * pressed.
     */
    private int length;

    /**
     * Attachment rows, each a map with filePath, fileSize and fileName keys. TreatmentOne clears
     * and refills it on each load with a non-empty file string, and the attachment click listener
     * looks rows up by adapter position in this list.
     */
    private ArrayList<Map<String, String>> data;//附件数据处理

    /**
     * Replaced by the server's "flag" value in TreatmentOne. The value "1" is what makes the
     * approval controls visible; the initial "2" only holds until the first successful load.
     */
    private String status = "2";

    /**
     * One reference shared by the detail, decision and payment requests. Each request assigns a
     * new dialog here before posting, and every success or failure handler dismisses whatever
     * dialog the field holds at that moment, after a null check.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * Made visible only in the receive_status "7" branch of TreatmentOne, where tv_discard also
     * receives the server's invalid_description text.
     */
    @ViewInject(R.id.relat_discard)
    private RelativeLayout relat_discard;
    @ViewInject(R.id.tv_discard)
    private TextView tv_discard;

    @ViewInject(R.id.title_show)
    private TextView title_show;//标题

    @ViewInject(R.id.content_show)
    private TextView content_show;//内容

    @ViewInject(R.id.money_show)
    private TextView money_show;//费用

    @ViewInject(R.id.person)
    private TextView person;

    @ViewInject(R.id.city_depart)
    private TextView city_depart;//地区 部门

    @ViewInject(R.id.launch_time)
    private TextView launch_time;//发起时间

    /**
     * The opinion text box. initAgree reads it before rejecting or approving, and the zhuanqian
     * click reads it before opening the approver picker.
     */
    @ViewInject(R.id.et_content)
    private EditText et_content;

    /**
     * Last text read from et_content. initAgree sends it in the decision request, and the
     * zhuanqian branch passes it to ApproverActivity as the "advice" extra.
     */
    private String advice;

    /**
     * Shown and hidden together with bottom and tv_rule, so the opinion box appears only when the
     * action buttons do.
     */
    @ViewInject(R.id.relat_yijian)
    private RelativeLayout relat_yijian;

    @ViewInject(R.id.no_sure)
    private TextView no_sure;//不同意

    @ViewInject(R.id.yes_sure)
    private TextView yes_sure;//同意


    /**
     * Shown by TreatmentOne only when receive_status is not "7", flag is not "1" and the server's
     * pay value is "4". After a successful payment TreatmentThree greys it out and disables it.
     */
    @ViewInject(R.id.pay)
    private RelativeLayout pay;


    //附件列表
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;

    /**
     * Recreated on every load that carries a non-empty file string, wrapping the data list.
     */
    private AdapterPetitionEnclosure adapterEnclosure;

    //审批进度
    private List<Map<String, String>> datalist;

    /**
     * Adapter for the approval progress list, rebuilt on each successful load from the server's
     * "list" entry.
     */
    private AdapterApprovalProcess adapter;

    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;


    @ViewInject(R.id.tv_rule)
    private RelativeLayout tv_rule;//规则弹框入口


    /**
     * Parsed detail response. TreatmentOne reads ret, message, name, domain, create_time,
     * invalid_description, flag, pay, master_img, file, list, list1 and msg from it. Each key it
     * calls toString on must be present, or that call throws NullPointerException.
     */
    private Map<String, Object> listall;//详情的全部数据

    //加签转签列表
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;

    /**
     * Entries from the server's "list1" value. They can be null or empty, in which case the list
     * and its heading are hidden.
     */
    private List<Map<String, String>> datalist_jq;

    //加签转签适配器
    private AdapterApprovalJiaQian adapter_jq;

    //加签转签底部按钮
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;

    //加签
    @ViewInject(R.id.jiaqian)
    private TextView jiaqian;


    //转签
    @ViewInject(R.id.zhuanqian)
    private TextView zhuanqian;

    //同意不同意数据Map集合
    private Map<String, String> data_agree;

    //原图图片路径集合
    private ArrayList<String> YuanTuList;

    /**
     * Heading for recycleView2, toggled together with it in TreatmentOne.
     */
    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;

    /**
     * Made visible by imageShow only when master_img is non-empty. Nothing in this class hides it
     * again.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;


    /**
     * Fifteen thumbnail slots, iv0 to iv14. Slot n shows the n-th master_img entry, and onClick
     * opens the image viewer at index n when that slot is tapped.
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
     * Replaced in initView by the intent's "status" extra. TreatmentOne calls equals on it, so the
     * extra must be supplied, and the jiaqian branch forwards it to ApproverActivity.
     */
    private String receive_status = "";

    /**
     * Parsed payment response, read only by TreatmentThree.
     */
    private Map<String, String> payMap;
    /**
     * Set to true only when TreatmentThree sees ret "0". Both back paths check it to decide
     * whether to finish with RESULT_OK.
     */
    private boolean payState = false;


    /**
     * Order matters here. Injection must come before initView because initView touches the
     * injected views, and initView must come before initData because the request uses id and
     * TreatmentOne uses receive_status.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * 标题栏与控件初始化
     */
    private void initView() {

        // The title bar helpers and the TitleMsg, Back and Search views come from BaseActivity.
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈审批");

        // getStringExtra returns null when the extra is absent, and that null is then sent in the
        // requests.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");


        // Replaces the "" default. An intent without "status" leaves null here, which
        // TreatmentOne's equals call cannot accept.
        receive_status = getIntent().getStringExtra("status");


        no_sure.setOnClickListener(this);
        yes_sure.setOnClickListener(this);

        // data must exist before the first load, because TreatmentOne calls data.clear() on it.
        data = new ArrayList<>();
        datalist = new ArrayList<>();


        //每个RecycleView都设置成不滚动
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);


        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager already
        // attached to one RecyclerView cannot be attached to another.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(linearLayoutManager);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager2);


        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager3);


        //图片添加监听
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

        tv_rule.setOnClickListener(this);//底部规则


        // These buttons always route to onClick. TreatmentOne only decides whether they are
        // visible.
        jiaqian.setOnClickListener(this);
        zhuanqian.setOnClickListener(this);
        pay.setOnClickListener(this);

        // The title bar search button also goes to onClick, which handles it as the imgSearch
        // case.
        Search.setOnClickListener(this);

        // Overrides the title bar back button so that, after a successful payment, the caller
        // receives RESULT_OK. Otherwise the screen simply finishes.
        Back.setOnClickListener(new View.OnClickListener() {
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
     * 点击物理返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on, and it follows the same payState rule as the title bar
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (payState) {
                setResult(RESULT_OK);
                finish();
            } else {
                finish();
            }
        }
        // Returns false for every key, including back after finishing, and does not call
        // BaseActivity's onKeyDown.
        return false;

    }

    /**
     * 接口请求
     */
    private void initData() {

        // Without a network the method returns silently: no dialog, no toast and no request. This
        // holds both on the first load and on the reload from onActivityResult.
        if (NetWork.isNetWork(mContext)) {

            // The dialog is dismissed by TreatmentOne, by the empty-result branch or by onError.
            // onCancelled and onFinished do nothing.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            //参数设置，发起Post请求
            x.http().post(StructuralParametersDao.getManageDetailReceiveNew(id, MySettings.login_staffNum), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    //数据解析
                    listall = new AnalysisJsonDao(result).getManageDetailReceive();

                    // An empty map from the parser is treated as no data. A non-empty map goes to
                    // TreatmentOne, which checks ret itself.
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
                    TheUtils.ToastShort(mContext, "数据加载失败");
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
     * 签核
     *
     * @param flag
     */
    private void initAgree(final String flag) {

        // Without a network nothing happens: no check, no dialog and no request.
        if (NetWork.isNetWork(mContext)) {


            // The text is read once here, so edits made while the confirm dialog is open are not
            // sent.
            advice = et_content.getText().toString();
            length = advice.length();

            // Only rejection (flag "0") requires an opinion. For example, empty text with flag "1"
            // still reaches the confirm dialog and can be submitted.
            if ("".equals(advice) && "0".equals(flag)) {
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {

                //自定义dialog

                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);

                // The message depends on the flag, and the only flags passed in are "0" and "1"
                // from onClick.
                if ("0".equals(flag)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(flag)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }

                iBuilder.setCancle(false);

                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The progress dialog opened here is closed by TreatmentTwo, or by the
                        // length check or the empty-result or failure branch below.
                        customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);

                        // The length limit is checked only after confirmation and after the
                        // progress dialog is shown. For example, 201 characters gives a toast and
                        // no request, while 200 characters is sent.
                        if (length > 200) {

                            TheUtils.ToastShort(mContext, "字数超过限制");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }

                        } else {
                            // Arguments are the staff number, petition id, opinion text and flag,
                            // in that order. The result is parsed into data_agree.
                            x.http().post(StructuralParametersDao.dealPetition(MySettings.login_staffNum, id, advice, flag), new Callback.CommonCallback<String>() {

                                @Override
                                public void onSuccess(String result) {

                                    //数据解析
                                    data_agree = new AnalysisJsonDao(result).dealPetition();
                                    // An empty parse result counts as failure. Otherwise
                                    // TreatmentTwo acts on ret and dismisses the dialog.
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
                iBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                iBuilder.create().show();

            }
        }
    }


    /**
     * Handles the detail response. ret "0" fills the screen, and in every case the progress dialog
     * is dismissed at the end.
     */
    private void TreatmentOne() {
        if ("0".equals(listall.get("ret"))) {


            // message holds a JSON string with title, content and money. If parsing fails, those
            // three views keep their earlier text and the rest of the method still runs.
            String message = listall.get("message").toString();
            try {
                JSONObject jb = new JSONObject(message);

                title_show.setText(jb.getString("title"));
                content_show.setText(jb.getString("content"));
                money_show.setText(jb.getString("money"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // name, domain and create_time are shown as plain strings, and each key must be
            // present in listall.
            person.setText(listall.get("name").toString());

            city_depart.setText(listall.get("domain").toString());

            launch_time.setText(listall.get("create_time").toString());

            //作废
            tv_discard.setText(listall.get("invalid_description").toString());

            // The server's flag replaces the status field and, below, chooses whether the approval
            // controls show.
            status = listall.get("flag").toString();

            // Read before the branches, so the pay key must exist even when the "7" or "1" branch
            // is taken.
            String payStr = listall.get("pay").toString();
            // A receive_status of "7" takes precedence over flag. It hides every action control
            // and the title bar search button, and shows the relat_discard block instead.
            if (receive_status.equals("7")) {

                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                relat_discard.setVisibility(View.VISIBLE);
                super.SearchButtonV(View.GONE);

            } else if ("1".equals(status)) {

                // With flag "1" the action buttons, opinion box and rule entry are shown. pay
                // keeps whatever visibility it already had.
                bottom.setVisibility(View.VISIBLE);
                relat_yijian.setVisibility(View.VISIBLE);
                tv_rule.setVisibility(View.VISIBLE);

            } else {

                // For any other flag the approval controls are hidden. pay is only ever made
                // visible here (when pay is "4") and is not hidden by this branch.
                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);

                if (payStr.equals("4")) {
                    pay.setVisibility(View.VISIBLE);
                }
            }


            //图片行
            String master_img = listall.get("master_img").toString();

            //添加原图图片路径集合
            YuanTuList = new ArrayList<String>();
            // Builds the full-size image URLs in the same order imageShow fills the slots, so a
            // slot's index is also its index here. For example, "a.jpg,b.jpg" gives
            // [ImageUrl+"a.jpg", ImageUrl+"b.jpg"], and tapping slot 1 opens b.jpg.
            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            // The raw comma-separated string is passed on. imageShow does its own empty check and
            // split.
            imageShow(master_img);


            //附件
            String file = listall.get("file").toString();

            // An empty file string skips this block, leaving data and the attachment adapter as
            // they were from any earlier load.
            if (file != null && !"".equals(file)) {

                // Clearing first keeps a reload from appending a second copy of the rows.
                data.clear();
                String[] split = file.split(",");

                for (int i = 0; i < split.length; i++) {
                    Map<String, String> mapData = new HashMap<String, String>();

                    // Each entry is path:size:name and needs at least three colon-separated parts.
                    // For example, "docs/a.pdf:1.2MB:a.pdf" gives filePath "docs/a.pdf", fileSize
                    // "1.2MB" and fileName "a.pdf", and anything after a third colon is ignored.
                    String[] fileParts = split[i].split(":");
                    mapData.put("fileSize", fileParts[1]);  //5.62MB
                    mapData.put("fileName", fileParts[2]); //视图.jpg
                    mapData.put("filePath", fileParts[0]);

                    data.add(mapData);
                }
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                // A tapped row opens FilePreviewActivity with that row's stored path and name,
                // looked up by position in data.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");

                        startActivity(new Intent(mContext, FilePreviewActivity.class)
                                .putExtra("filePath", filePath)
                                .putExtra("fileName", fileName));

                    }
                });

            }

            // Unchecked cast. The parser must have stored a List of string maps under "list".
            datalist = (List<Map<String, String>>) listall.get("list");

            // The approval progress adapter is rebuilt on every load rather than updated in place.
            adapter = new AdapterApprovalProcess(mContext, datalist);

            recycleView.setAdapter(adapter);


            // "list1" is read the same way and may be null, which the check below handles.
            datalist_jq = (List<Map<String, String>>) listall.get("list1");

            // A missing or empty "list1" hides both the add/transfer record list and its heading.
            // Otherwise both are shown again, as a reload may bring a list the first load lacked.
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
            // ret "-24" hands over to TheUtils.LoginAgain. ret "100" shows the server's msg, and
            // any other ret shows nothing.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }

        // Runs for every ret, including after the fill branch, so the load dialog is always closed
        // once a non-empty result arrives.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }

    }


    /**
     * Handles the decision response. ret "0" ends the screen with RESULT_OK, and "-24" and "100"
     * are handled as in TreatmentOne.
     */
    private void TreatmentTwo() {

        if ("0".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, "审批成功");
            setResult(RESULT_OK);
            // finish does not return early, so the dismiss below still runs after it.
            finish();
        } else if ("-24".equals(data_agree.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {

            // The msg key must be present for a ret of "100".
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());

        }

        // Reached for every ret, so the "提交中" dialog is always closed after a non-empty response.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }

    }


    /**
     * 图片处理，使用ImageLoader进行网络加载展示，可向右滑动显示
     *
     * @param thumb_img
     */
    private void imageShow(final String thumb_img) {

        // An empty or null string leaves the scroll view and all fifteen slots exactly as the
        // layout or a previous load set them.
        if (thumb_img == null || "".equals(thumb_img)) {

        } else {

            id_horizontalScrollView.setVisibility(View.VISIBLE);
            // The number of comma-separated names picks one branch. That branch shows the first N
            // slots, hides the rest, and loads each slot from ImageUrl plus its name.
            String split[] = thumb_img.split(",");

            // This local length shadows the field of the same name, so the field keeps initAgree's
            // count.
            int length = split.length;

            // For example, "a.jpg" gives one entry: slot 0 shows ImageUrl+"a.jpg", and slots 1 to
            // 14 are hidden.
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

                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);


            } else if (thumb_img.split(",").length == 2) {

                // From here on, each branch splits the string again and repeats the same pattern
                // with one more visible slot.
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

                // Two names fill slots 0 and 1 in order, so split index and slot index always
                // match.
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

                // With four names, slots 0 to 3 load and slots 4 to 14 stay hidden, even if an
                // earlier load had shown them.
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

                // Fifteen is the largest count handled. With sixteen or more names no branch
                // matches, so the strip is made visible but no slot is changed or loaded.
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
     * @param position 图片在原图集合的位置
     * @param v        图片view
     */
    private void startAty(int position, View v) {
        // Opens the image viewer at the tapped slot's index, passing the slot's window position
        // and size along with the URL list.
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        // getLocationInWindow filled location with the view's x and y in the window.
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Both sizes are 70dp converted by TheUtils.dip2px. The height key is spelled "hight"
        // here, and renaming it changes the extra the viewer receives.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70.0F));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70.0F));
        Gson gson = new Gson();
        // YuanTuList is serialised as a JSON array with Gson. Because TreatmentOne builds it, the
        // viewer gets the URLs from the last successful load.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        // position indexes into that JSON array, matching the slot numbers assigned in onClick.
        bundle.putInt("position", position);
        // Fixed layout hints for the viewer: three columns and 3dp spacing both ways.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3.0F));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3.0F));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    //监听
    @Override
    public void onClick(View view) {
        // One handler for every clickable view registered in initView, dispatched on the view id.
        switch (view.getId()) {
            // Each image slot case passes its own fixed index, 0 to 14, to startAty.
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

            // Shows the rule dialog, built with setDismiss(false) and no other options.
            case R.id.tv_rule:
                //弹框
                ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
                ibuilder.setDismiss(false);
                ibuilder.create().show();
                break;

            // Asks for confirmation first. Only the confirm button calls doPay.
            case R.id.pay:
                CustomDialog.Builder iBuilder3 = new CustomDialog.Builder(mContext);
                iBuilder3.setMessage("确认已完成支付");
                iBuilder3.setCancle(false);
                iBuilder3.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doPay();
                    }
                });
                iBuilder3.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                iBuilder3.create().show();
                break;


            //加签
            case R.id.jiaqian:

                // Asks whether to add an approver before the current one. Confirming opens
                // ApproverActivity with flag 1.
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                iBuilder.setMessage("在当前审批人前增加审批人？");

                iBuilder.setCancle(false);

                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Started with startActivity rather than for a result, so returning from
                        // the picker does not reload this screen. This class's full name is passed
                        // as atyName.
                        startActivity(new Intent(mContext, ApproverActivity.class).putExtra("flag", 1).
                                putExtra("receive_status", receive_status).
                                putExtra("atyName", "com.veldalor.activity.petition.receive.ExpensePetitionReceiveDetailsActivity").
                                putExtra("id", id));
                    }
                });
                iBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                iBuilder.create().show();
                break;

            //转签
            case R.id.zhuanqian:

                // Unlike jiaqian, this path requires an opinion first. The text is kept in advice
                // and sent to the picker.
                advice = et_content.getText().toString();

                if ("".equals(advice)) {
                    TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
                } else {

                    CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
                    iBuilder2.setMessage("在当前审批人后增加审批人？");

                    iBuilder2.setCancle(false);

                    iBuilder2.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Request code 666 is the only one onActivityResult acts on. The
                            // picker gets flag 2, the id and the opinion text.
                            startActivityForResult(new Intent(mContext, ApproverActivity.class).putExtra("flag", 2).
                                            putExtra("id", id).
                                            putExtra("advice", advice),
                                    666);

                        }
                    });
                    iBuilder2.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    iBuilder2.create().show();
                }


                break;


            // Flag "0" is the rejection path, and initAgree requires opinion text for it.
            case R.id.no_sure://不同意

                initAgree("0");

                break;
            // Flag "1" is the approval path, which may be submitted with empty opinion text.
            case R.id.yes_sure://同意

                initAgree("1");

                break;


            case R.id.imgSearch:

                // Opens PetitionWebActivity with the same id and type extras that started this
                // screen.
                startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id", id).putExtra("type", type));

                break;


            default:
                break;

        }

    }


    /**
     * Sends the payment confirmation for this petition. Without a network it does nothing.
     */
    private void doPay() {

        if (NetWork.isNetWork(mContext)) {

            // Dismissed by TreatmentThree, by the empty-result branch or by onError.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            //参数设置，发起Post请求
            x.http().post(StructuralParametersDao.doPetitionPay(id), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    //数据解析
                    payMap = new AnalysisJsonDao(result).doPetitionPay();

                    // An empty parse result counts as failure. Otherwise TreatmentThree acts on
                    // ret.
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
     * Calls equals on payMap's ret value, so the parser must always supply ret.
     */
    private void TreatmentThree() {

        if (payMap.get("ret").equals("0")) {
            // Setting payState makes both back paths finish with RESULT_OK from now on.
            payState = true;
            TheUtils.ToastShort(mContext, "支付成功");
            // The button is greyed out and made neither enabled nor clickable, so the payment
            // dialog cannot be opened again on this screen.
            pay.setBackgroundResource(R.drawable.shape_bg_gray_5_2);
            pay.setEnabled(false);
            pay.setClickable(false);

        } else if (payMap.get("ret").equals("100")) {
            // ret "100" shows the server's msg, and ret "-24" hands over to TheUtils.LoginAgain.
            // Any other ret only closes the dialog.
            TheUtils.ToastShort(mContext, payMap.get("msg"));
        } else if (payMap.get("ret").equals("-24")) {
            TheUtils.LoginAgain(mContext);
        }

        // Runs for every ret, so the payment dialog is always closed once a non-empty response
        // arrives.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * The data parameter shadows the attachment list field of the same name within this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads on any result code for 666, including a cancelled picker, so the detail, lists
        // and controls are refreshed after a transfer attempt.
        if (requestCode == 666) {
            initData();
        }
    }
}
