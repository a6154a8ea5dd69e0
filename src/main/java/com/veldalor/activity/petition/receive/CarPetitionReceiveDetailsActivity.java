/*
 * Loads one received car-request petition by its id, fills the detail screen, and lets the current
 * approver agree, disagree, or pass the item on through ApproverActivity. onCreate injects the
 * views, initView reads the intent extras and wires the lists and click listeners, and initData
 * posts the detail request whose parsed map (listall) TreatmentOne spreads over the text views,
 * the fifteen thumbnail slots, the attachment list and the two approval lists. The agree and
 * disagree buttons go through initAgree, a confirmation dialog and the dealPetition request, and
 * TreatmentTwo then closes the screen with RESULT_OK. The fields advice, length, status and
 * customProgressDialog are shared between these steps. A return with request code 666 runs
 * initData again so the screen is rebuilt from the server.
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
 * 车签申请接收方的审批的详情
 */
@ContentView(R.layout.car_petition_receive_details_activity)
public class CarPetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the activity itself so the anonymous callbacks and dialog listeners below can pass it
     * as a Context without writing the qualified outer this each time.
     */
    private Context mContext = CarPetitionReceiveDetailsActivity.this;

    /**
     * These text views are filled only by TreatmentOne: the first five from the JSON nested inside
     * the response's message string, the submitter, domain and time from top-level keys of
     * listall.
     */
    @ViewInject(R.id.title_show)
    private TextView title_show;//申请车型
    @ViewInject(R.id.purpose_show)
    private TextView purpose_show;//申请用途
    @ViewInject(R.id.city_depart)
    private TextView city_depart;//城市战区
    @ViewInject(R.id.num_show)
    private TextView num_show;//车辆数量
    @ViewInject(R.id.time_show)
    private TextView time_show;//有效时间
    @ViewInject(R.id.termini_show)
    private TextView termini_show;//车辆期限
    @ViewInject(R.id.person)
    private TextView person;//提交人
    @ViewInject(R.id.launch_time)
    private TextView launch_time;//提交时间

    /**
     * Shows the entries under the list key of the detail response; a new AdapterApprovalProcess is
     * built on every successful load rather than updating an old one.
     */
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;//审批过程
    /**
     * Shows the entries under the list1 key; both this list and the petition_jiaqian label are
     * made visible only when that list is non-null and non-empty.
     */
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    /**
     * Lists the comma-separated entries of the file key; it keeps whatever adapter it had when
     * that key is empty.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;//附件
    /**
     * Created only when the file key is non-empty; its click listener opens FilePreviewActivity
     * for the tapped row.
     */
    private AdapterPetitionEnclosure adapterEnclosure;
    private AdapterApprovalProcess adapter;//审批过程适配器
    private AdapterApprovalJiaQian adapter_jq;//加签适配器

    /**
     * Its text is copied into advice on each disagree, agree or transfer tap; disagreeing and
     * transferring are refused while it is empty, agreeing is not.
     */
    @ViewInject(R.id.et_content)
    private EditText et_content;//填写审批意见
    /**
     * Filled from invalid_description on every load, but its container relat_discard is only made
     * visible when receive_status is "7".
     */
    @ViewInject(R.id.tv_discard)
    private TextView tv_discard;//失效原因
    @ViewInject(R.id.relat_discard)
    private RelativeLayout relat_discard;//失效备注理由
    @ViewInject(R.id.no_sure)
    private TextView no_sure;//不同意
    @ViewInject(R.id.yes_sure)
    private TextView yes_sure;//同意
    @ViewInject(R.id.jiaqian)
    private TextView jiaqian;//加签
    @ViewInject(R.id.zhuanqian)
    private TextView zhuanqian;//转签
    /**
     * Holds the disagree, agree, add and transfer buttons; it is visible only when the flag key is
     * "1" and receive_status is not "7".
     */
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;//底部按钮
    /**
     * Label above recycleView2; its visibility is always switched together with that list.
     */
    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;
    @ViewInject(R.id.relat_yijian)
    private RelativeLayout relat_yijian;//审批意见
    /**
     * Clicking it opens a ShowViewDialog; it is hidden in the same cases as bottom.
     */
    @ViewInject(R.id.tv_rule)
    private RelativeLayout tv_rule;//规则

    /**
     * Fifteen fixed thumbnail slots: imageShow makes the first N visible for N comma-separated
     * paths, and onClick maps slot k to index k of YuanTuList.
     */
    @ViewInject(R.id.add_picture_iv0)
    private ImageView add_picture_iv0;//图片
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
     * Made visible by imageShow when the image string is non-empty; nothing in this class hides it
     * again.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;

    /**
     * Parsed detail response; TreatmentOne reads ret, message, name, domain, create_time,
     * invalid_description, flag, master_img, file, list, list1 and, for ret "100", msg.
     */
    private Map<String, Object> listall;
    private List<Map<String, String>> datalist;//审批过程
    private List<Map<String, String>> datalist_jq;//加签
    /**
     * Parsed answer to dealPetition; TreatmentTwo reads ret and, for "100", msg.
     */
    private Map<String, String> data_agree;//审批接口数据

    /**
     * Taken from the "id" extra; it is sent with the detail and dealPetition requests and
     * forwarded to ApproverActivity and PetitionWebActivity.
     */
    private String id = "";
    /**
     * Taken from the "type" extra and only forwarded to PetitionWebActivity.
     */
    private String type = "";
    /**
     * Written by initAgree and by the transfer branch of onClick from et_content, then read later
     * inside dialog callbacks, so it holds the text as it was when the button was tapped.
     */
    private String advice = "";//审批意见
    /**
     * Replaced by the flag value on each successful load; initAgree has a parameter with the same
     * name, so inside that method status means the "0" or "1" passed by onClick, not this field.
     */
    private String status = "2";//底部按钮的显示隐藏,1为显示
    /**
     * Taken from the "status" extra; it may be null when the extra is absent, and then "7".equals
     * fails and the flag decides the layout.
     */
    private String receive_status = "";//条目状态,7时隐藏审批操作并显示失效原因
    /**
     * Character count of advice, set in initAgree before the confirmation dialog and checked only
     * after the user confirms.
     */
    private int length;

    /**
     * A single reference reused by loading and submitting; each CustomProgressDialog.show replaces
     * it, and every success, empty or error path dismisses whatever it currently points to.
     */
    private CustomProgressDialog customProgressDialog;//加载中

    /**
     * Built in TreatmentOne by prefixing MySettings.ImageUrl to each image path, then serialized
     * with Gson and handed to ShowPictureActivity.
     */
    private ArrayList<String> YuanTuList;//原图集合
    /**
     * Attachment rows with the keys fileSize, fileName and filePath; the click listener reads it
     * by position, so it must stay in step with the adapter it was given to.
     */
    private ArrayList<Map<String, String>> data;

    /**
     * Order matters here: injection must run before initView touches the view fields, and initView
     * must read the id extra before initData sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns every @ViewInject field from the layout named in @ContentView; before this call
        // those fields are still null.
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Runs once per creation; TitleMsg and Search are views inherited from BaseActivity and
     * configured here alongside this screen's own views.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈审批");
        // getStringExtra returns null for a missing extra, so id and type may be null and are then
        // sent to the server or forwarded unchanged.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        receive_status = getIntent().getStringExtra("status");

        // data must exist before TreatmentOne clears and refills it; datalist is later replaced by
        // the list taken from the response.
        data = new ArrayList<>();
        datalist = new ArrayList<>();

        // Turns off nested scrolling on all three lists so they do not take part in nested
        // scrolling with an enclosing scrolling parent.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager_enclosure = new LinearLayoutManager(this);
        linearLayoutManager_enclosure.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(linearLayoutManager_enclosure);

        LinearLayoutManager linearLayoutManager_RecycleView = new LinearLayoutManager(this);//审批流程
        linearLayoutManager_RecycleView.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager_RecycleView);

        LinearLayoutManager linearLayoutManager_RecycleView2 = new LinearLayoutManager(this);//加签
        linearLayoutManager_RecycleView2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager_RecycleView2);

        // All fifteen thumbnails share one listener; onClick turns each view id into the image
        // index passed to startAty.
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

        // These buttons, the rule row and the inherited Search view all route to onClick, which
        // dispatches on the view id.
        no_sure.setOnClickListener(this);//不同意
        yes_sure.setOnClickListener(this);//同意
        tv_rule.setOnClickListener(this);//审批规则

        jiaqian.setOnClickListener(this);//加签
        zhuanqian.setOnClickListener(this);//转签
        Search.setOnClickListener(this);

    }

    /**
     * Runs from onCreate and again after the transfer screen returns with code 666; without a
     * network connection it does nothing and shows no message.
     */
    private void initData() {
        if (NetWork.isNetWork(mContext)) {
            //加载中...
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            // The request carries the petition id and the logged-in staff number from MySettings.
            RequestParams params = StructuralParametersDao.getManageDetailReceiveNew(id, MySettings.login_staffNum);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String itemDetailsData) {
                    // The response text is parsed into a map; a map with entries goes to
                    // TreatmentOne, which also dismisses the progress dialog.
                    AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(itemDetailsData);
                    listall = analysisJsonDao.getManageDetailReceive();
                    // An empty map means nothing could be parsed, so a toast is shown and the
                    // dialog closed here because TreatmentOne will not run.
                    if (listall.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(mContext, "暂无数据");
                        //取消加载中...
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
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * 不同意和同意
     */
    private void initAgree(final String status) {
        // Shared by the disagree ("0") and agree ("1") buttons; with no network it returns without
        // a message.
        if (NetWork.isNetWork(mContext)) {
            // Reads the opinion on each tap, so the confirmed request sends the text present when
            // the button was pressed, not when the dialog was confirmed.
            advice = et_content.getText().toString();
            length = advice.length();
            // Only disagreeing needs an opinion: empty text with "0" shows this toast and stops,
            // while empty text with "1" goes on to the confirmation dialog.
            if ("".equals(advice) && "0".equals(status)) {
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {
                //提示框
                final CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                // Any status other than "0" or "1" leaves the dialog without a message; onClick
                // only ever passes these two values.
                if ("0".equals(status)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(status)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }
                iBuilder.setCancle(false);
                // Confirming closes the dialog first, then shows the progress dialog, checks the
                // length and sends the request.
                iBuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        //加载中...
                        arg0.dismiss();
                        customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);
                        // A value above 200 stops the submission and closes the progress dialog
                        // that is already shown.
                        if (length > 200) {
                            TheUtils.ToastShort(mContext, "字数超过限制");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        } else {
                            // Sends staff number, petition id, the opinion text and the decision
                            // "0" or "1" to the server.
                            RequestParams params = StructuralParametersDao.dealPetition(MySettings.login_staffNum, id, advice, status);
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String itemDetailsData) {
                                    // A non-empty parsed answer goes to TreatmentTwo, which
                                    // decides by ret; an empty one is treated as a failed
                                    // approval.
                                    AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(itemDetailsData);
                                    data_agree = analysisJsonDao.dealPetition();
                                    if (data_agree.size() > 0) {
                                        TreatmentTwo();
                                    } else {
                                        TheUtils.ToastShort(mContext, "审批失败");
                                        //取消加载中...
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
                                public void onCancelled(Callback.CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    }
                });
                // Cancelling only closes the dialog; nothing is sent and the typed opinion stays
                // in et_content.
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
     * 审批详情的数据的处理
     */
    @SuppressWarnings("unchecked")
    private void TreatmentOne() {
        // Fills the screen only when ret is "0"; "-24" sends the user to log in again, "100" shows
        // the server's msg, and any other value changes no views.
        if ("0".equals(listall.get("ret"))) {
            // The message value is itself a JSON string; if any of the five keys is missing,
            // getString throws, the later fields in this block stay unset, and the code still
            // continues with the top-level keys below.
            String message = listall.get("message").toString();
            JSONObject response;
            try {
                response = new JSONObject(message);
                title_show.setText(response.getString("carmodel"));//申请车型
                purpose_show.setText(response.getString("purpose"));//申请用途
                num_show.setText(response.getString("number"));//车辆数量
                termini_show.setText(response.getString("termini"));//期限
                time_show.setText(response.getString("date"));//有效时间
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each of these keys must be present, because calling toString on a missing map value
            // throws a NullPointerException before the rest of the screen is filled.
            person.setText(listall.get("name").toString());//提交人
            city_depart.setText(listall.get("domain").toString());//城市战区
            launch_time.setText(listall.get("create_time").toString());//提交时间
            tv_discard.setText(listall.get("invalid_description").toString());//失效原因
            // A flag of "1" shows the approval controls, any other value hides them, unless
            // receive_status overrides it below.
            status = listall.get("flag").toString();//底部按钮的显示隐藏,1为显示.0为隐藏

            // receive_status "7" wins over the flag: with "7" and flag "1" the buttons, opinion
            // box and rule row stay hidden and the invalidation reason is shown instead.
            if ("7".equals(receive_status)) {
                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
                relat_discard.setVisibility(View.VISIBLE);
                super.SearchButtonV(View.GONE);
            } else if ("1".equals(status)) {
                bottom.setVisibility(View.VISIBLE);
                relat_yijian.setVisibility(View.VISIBLE);
                tv_rule.setVisibility(View.VISIBLE);
            } else {
                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
            }

            // Example: master_img "a.jpg,b.jpg" gives YuanTuList with ImageUrl + "a.jpg" and
            // ImageUrl + "b.jpg"; an empty string splits into one empty element, so the list then
            // has one entry.
            String master_img = listall.get("master_img").toString();//图片返回的地址
            YuanTuList = new ArrayList<>();
            int length2 = master_img.split(",").length;
            for (int i = 0; i < length2; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            // The same comma-separated string is passed on, so thumbnail slot k and YuanTuList
            // index k refer to the same path.
            imageShow(master_img);

            String file = listall.get("file").toString();//附件
            if (file != null && !"".equals(file)) {
                data.clear();
                // Each entry is split on ":" as path, size, name; for example "x/1.pdf:20KB:1.pdf"
                // yields filePath "x/1.pdf", fileSize "20KB" and fileName "1.pdf", and an entry
                // with fewer than three parts makes the index throw.
                String[] split = file.split(",");
                for (String aSplit : split) {
                    Map<String, String> mapData = new HashMap<>();
                    mapData.put("fileSize", aSplit.split(":")[1]);//文件大小
                    mapData.put("fileName", aSplit.split(":")[2]);//文件名
                    mapData.put("filePath", aSplit.split(":")[0]);//文件路径
                    data.add(mapData);
                }
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);

                // The listener looks rows up in data by position, so the map list and the adapter
                // must keep the same order.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {//附件点击事件
                    @Override
                    public void onItemClick(View view, final int position) {
                        // Both values are passed as extras to FilePreviewActivity, which is
                        // started without waiting for a result.
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class)
                                .putExtra("filePath", filePath)
                                .putExtra("fileName", fileName));
                    }
                });

            }

            // The unchecked cast relies on the parser storing a list of string maps under list;
            // the adapter is replaced on each load.
            datalist = (List<Map<String, String>>) listall.get("list");//审批过程
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);

            // The list1 entries get their own adapter; a null or empty list hides both the list
            // and its label instead of showing an empty section.
            datalist_jq = (List<Map<String, String>>) listall.get("list1");//加签过程
            if (datalist_jq != null && datalist_jq.size() != 0) {
                recycleView2.setVisibility(View.VISIBLE);
                petition_jiaqian.setVisibility(View.VISIBLE);
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            } else {
                recycleView2.setVisibility(View.GONE);
                petition_jiaqian.setVisibility(View.GONE);
            }

        } else if ("-24".equals(listall.get("ret"))) {
            // Hands the session-expired case to TheUtils.LoginAgain; the progress dialog is still
            // dismissed below.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }

        //取消加载中...
        if (customProgressDialog != null) {
            // Runs for every ret value, so the loading dialog never stays open after a parsed
            // response.
            customProgressDialog.dismiss();
        }
    }

    /**
     * 审批意见的数据处理
     */
    private void TreatmentTwo() {
        // ret "0" reports RESULT_OK to whichever screen started this one and closes it; "-24" and
        // "100" leave it open.
        if ("0".equals(data_agree.get("ret"))) {//审批成功
            TheUtils.ToastShort(mContext, "审批成功");
            setResult(RESULT_OK);
            finish();
        } else if ("-24".equals(data_agree.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
        }

        //取消加载中...
        if (customProgressDialog != null) {
            // Also runs after finish has been called, closing the submitting dialog before the
            // activity goes away.
            customProgressDialog.dismiss();
        }
    }

    /**
     * 图片显示
     *
     * @param thumb_img 图片地址
     */
    private void imageShow(String thumb_img) {
        // Null or empty input leaves the thumbnails and the scroll view as they were.
        if (thumb_img != null && !"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            // Example: "a,b,c" splits into three paths, so slots 0 to 2 become visible, slots 3 to
            // 14 become gone, and three images are loaded.
            String[] split = thumb_img.split(",");
            int length = split.length;
            // Every branch sets all fifteen slots, so slots left over from an earlier load with
            // more images are hidden again; a count above fifteen matches no branch and changes no
            // slot.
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
                // Each path is prefixed with MySettings.ImageUrl, the same prefix used for
                // YuanTuList, and ImageLoader loads it into the slot.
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
     * 启动ShowPictureActivity
     */
    private void startAty(int position, View v) {
        // Opens the large-image viewer at the given index of YuanTuList, passing where the tapped
        // thumbnail sits and how big it is.
        Intent intent = new Intent(mContext, ShowPictureActivity.class);//ShowPictureActivity用于显示大图
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // Fills location with the view's x and y in window coordinates, which are sent as the "x"
        // and "y" extras.
        v.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Both sizes come from a fixed 70 dp converted by TheUtils.dip2px, not from the view's
        // measured size; the height key is spelled "hight" as the receiver reads it.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));

        Gson gson = new Gson();
        // The whole URL list is sent as one JSON string, so the viewer can page through every
        // image starting at position.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        bundle.putInt("position", position);
        // Column count and spacings are fixed values passed to the viewer alongside the image
        // data.
        bundle.putInt("column_num", 3);//横向数量
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));//横向间隔
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));//纵向间隔

        intent.putExtras(bundle);
        // Started through mContext, which is this activity, so no new-task flag is needed.
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Thumbnail cases map each id to its slot index; the order of the cases does not matter
        // because each one breaks.
        switch (view.getId()) {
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
            case R.id.add_picture_iv0:
                startAty(0, view);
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
            case R.id.tv_rule:
                // The rule row opens a ShowViewDialog built with setDismiss(false) and shown
                // immediately.
                ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
                ibuilder.setDismiss(false);
                ibuilder.create().show();
                break;
            case R.id.jiaqian:
                //提示框
                final CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                iBuilder.setMessage("在当前审批人前增加审批人？");
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        // Started without a request code, so returning from it does not reload
                        // this screen; only the transfer path triggers initData.
                        startActivity(new Intent(mContext, ApproverActivity.class)
                                .putExtra("flag", 1)
                                .putExtra("receive_status", receive_status)
                                .putExtra("atyName", CarPetitionReceiveDetailsActivity.class.getName())
                                .putExtra("id", id)
                        );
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
                // Transfer needs an opinion: empty text shows a toast and stops before any dialog.
                advice = et_content.getText().toString();
                if ("".equals(advice)) {
                    TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
                } else {
                    //提示框
                    final CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
                    iBuilder2.setMessage("在当前审批人后增加审批人？");
                    iBuilder2.setCancle(false);
                    iBuilder2.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            // Flag 2 marks the transfer; the opinion travels as the advice extra,
                            // and request code 666 makes onActivityResult reload the details on
                            // return.
                            startActivityForResult(new Intent(mContext, ApproverActivity.class)
                                    .putExtra("flag", 2)
                                    .putExtra("id", id)
                                    .putExtra("advice", advice), 666);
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
                // Disagree and agree differ only in the status string passed to initAgree.
                initAgree("0");
                break;
            case R.id.yes_sure:
                initAgree("1");
                break;
            // Opens PetitionWebActivity with the petition id and the type extra received at start.
            case R.id.imgSearch:
                startActivity(new Intent(mContext, PetitionWebActivity.class)
                        .putExtra("id", id)
                        .putExtra("type", type)
                );
                break;
        }
    }

    /**
     * Requests using code 666 reload the details whatever the result code, so even a cancelled
     * transfer screen triggers a fresh request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 666:
                // initData shows a new progress dialog and refills every section, clearing the
                // attachment list before adding rows again.
                initData();
                break;
        }
    }
}
