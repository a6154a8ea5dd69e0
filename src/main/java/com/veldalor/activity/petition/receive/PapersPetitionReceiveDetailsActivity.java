/*
 * Shows one received petition for approval and lets the signed-in staff member act on it. onCreate
 * binds the layout views, and initView reads the id, type and status extras and wires the click
 * listeners. initData then posts a detail request, stores the parsed map in listall, and
 * TreatmentOne turns it into text, checkboxes, an image strip, an attachment list and two approver
 * lists. Approve and reject go through initAgree, which asks for confirmation, posts the decision
 * and passes the parsed reply to TreatmentTwo; on success the screen closes with RESULT_OK.
 * Tapping a thumbnail opens a picture viewer over YuanTuList. Two buttons open ApproverActivity,
 * and only the after-current path reloads the details when it returns under request code 666.
 */
package com.veldalor.activity.petition.receive;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
 * The ContentView annotation supplies the layout that x.view().inject binds. Every ViewInject
 * field below stays null until that inject call in onCreate has run.
 */
@ContentView(R.layout.papers_petition_receive_details_activity)
public class PapersPetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity as the Context for toasts, dialogs, intents and network checks. It is
     * used inside anonymous callbacks too, where this would name the callback instead of the
     * activity.
     */
    private Context mContext = this;
    @ViewInject(R.id.title_show)
    private TextView title_show;
    @ViewInject(R.id.content_show)
    private TextView content_show;
    /**
     * Ticked when the flag string inside the detail message contains the character 0.
     */
    @ViewInject(R.id.tv_check)
    private CheckBox tv_check;
    /**
     * Ticked when the flag string inside the detail message contains the character 1.
     */
    @ViewInject(R.id.copy_check)
    private CheckBox copy_check;
    /**
     * Ticked when the flag string inside the detail message contains the character 2.
     */
    @ViewInject(R.id.scanning_check)
    private CheckBox scanning_check;
    /**
     * Attachment list, filled from the comma-and-colon encoded file field of the detail reply.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    @ViewInject(R.id.person)
    private TextView person;
    @ViewInject(R.id.city_depart)
    private TextView city_depart;
    @ViewInject(R.id.launch_time)
    private TextView launch_time;
    /**
     * Approval-process list, bound to the list entry of the detail map.
     */
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    /**
     * Second approver list, bound to list1 and hidden together with its heading when that list is
     * null or empty.
     */
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    private AdapterApprovalProcess adapter;
    private AdapterApprovalJiaQian adapter_jq;
    /**
     * Free-text opinion. It is required for rejection and for the after-current transfer, and is
     * capped at 200 characters when a decision is submitted.
     */
    @ViewInject(R.id.et_content)
    private EditText et_content;
    /**
     * Reject button, routed to initAgree with status 0.
     */
    @ViewInject(R.id.no_sure)
    private TextView no_sure;
    /**
     * Approve button, routed to initAgree with status 1.
     */
    @ViewInject(R.id.yes_sure)
    private TextView yes_sure;
    /**
     * Shared by the detail and decision requests, and each new show replaces this reference. Every
     * error, empty-reply and handled-reply path dismisses it.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Attachment rows, each a map with filePath, fileSize and fileName keys. It is cleared before
     * each rebuild so that a reload does not append the same files twice.
     */
    private ArrayList<Map<String, String>> data;
    private AdapterPetitionEnclosure adapterEnclosure;
    @ViewInject(R.id.jiaqian)
    private TextView jiaqian;
    @ViewInject(R.id.zhuanqian)
    private TextView zhuanqian;
    /**
     * Replaced wholesale by the list entry of each detail reply rather than appended to.
     */
    private List<Map<String, String>> datalist;
    private List<Map<String, String>> datalist_jq;
    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;
    @ViewInject(R.id.tv_discard)
    private TextView tv_discard;
    /**
     * Opens a rules dialog when tapped. It is shown only when the petition awaits this user's
     * decision.
     */
    @ViewInject(R.id.tv_rule)
    private RelativeLayout tv_rule;
    /**
     * Opinion area, shown together with the bottom buttons only while a decision is pending.
     */
    @ViewInject(R.id.relat_yijian)
    private RelativeLayout relat_yijian;
    /**
     * Discard-reason area, shown only when the caller passed status 7.
     */
    @ViewInject(R.id.relat_discard)
    private RelativeLayout relat_discard;
    /**
     * Holds the approve and reject buttons. Its visibility follows the same rule as relat_yijian.
     */
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;
    /**
     * Petition id from the launching intent. It goes into the detail and decision requests and is
     * forwarded to ApproverActivity and PetitionWebActivity.
     */
    private String id;
    /**
     * Passed through unchanged to PetitionWebActivity.
     */
    private String type;
    /**
     * Starts at 2 and is overwritten by the flag in the detail reply. Only the value 1 keeps the
     * decision controls visible.
     */
    private String status = "2";
    /**
     * Parsed decision reply, read by TreatmentTwo instead of being passed as a parameter.
     */
    private Map<String, String> data_agree;
    /**
     * Wraps the fifteen thumbnail slots. It is made visible only when master_img is non-empty.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    /**
     * First of fifteen fixed thumbnail slots, indexes 0 to 14. imageShow fills the first N slots,
     * and onClick maps each slot to the same index in YuanTuList.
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
     * Parsed detail reply. Its ret entry selects the branch in TreatmentOne, and its other keys
     * feed the views.
     */
    private Map<String, Object> listall;
    /**
     * Full image URLs in the same order as the master_img entries, serialised to JSON for the
     * picture viewer.
     */
    private ArrayList<String> YuanTuList;
    /**
     * Opinion text read from et_content when a button is pressed. The confirm callbacks send this
     * captured value, not the field's contents at confirm time.
     */
    private String advice;
    /**
     * Character count of advice, measured before the confirm dialog opens and compared with 200
     * after confirmation.
     */
    private int length;
    /**
     * Status extra from the caller. The value 7 switches the screen to the discarded layout, and
     * the value is also forwarded to ApproverActivity.
     */
    private String receive_status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate and before initView, because initView dereferences the
        // injected view fields.
        x.view().inject(this);
        initView();
        // initData builds its request from the id that initView reads, so these two calls must
        // stay in this order.
        initData();
    }

    private void initView() {
        // Title bar helpers from BaseActivity; TitleMsg and Search are its fields.
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈审批");
        // Read here so the id is set before initData sends the request.
        id = getIntent().getStringExtra("id");//接收上一个Activity传递过来的id参数
        type = getIntent().getStringExtra("type");//接收上一个Activity传递过来的type参数
        // Compared with 7 in TreatmentOne to choose the discarded layout.
        receive_status = getIntent().getStringExtra("status");//接收上一个Activity传递过来的status参数
        no_sure.setOnClickListener(this);//绑定拒绝事件监听
        yes_sure.setOnClickListener(this);//绑定同意事件监听
        // Created here so TreatmentOne can clear and refill it, and so the attachment click
        // listener can index it.
        data = new ArrayList<>();
        datalist = new ArrayList<>();
        // With nested scrolling off, the enclosing scrolling container moves these lists with the
        // rest of the page instead of each list scrolling on its own.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);
        //附件列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // All three lists stack vertically, each with its own LinearLayoutManager, because a
        // layout manager can serve only one RecyclerView.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(linearLayoutManager);
        //审批过程列表
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager1);
        //加签列表
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager2);
        // Each slot shares this activity's onClick, which turns the slot's view id into the
        // picture index.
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
        // The rules, add-before, add-after and search views all dispatch through the same onClick
        // switch.
        tv_rule.setOnClickListener(this);
        jiaqian.setOnClickListener(this);
        zhuanqian.setOnClickListener(this);
        Search.setOnClickListener(this);
    }

    /**
     * 请求网络获取数据
     */
    private void initData() {
        // With no network nothing is requested and no spinner appears, so the screen keeps its
        // unfilled layout.
        if (NetWork.isNetWork(mContext)) {
            // This spinner is dismissed in onError, in the empty-reply branch, or at the end of
            // TreatmentOne after rendering.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            // Sends the petition id together with the signed-in staff number.
            x.http().post(StructuralParametersDao.getManageDetailReceiveNew(id, MySettings.login_staffNum),
                    new Callback.CommonCallback<String>() {

                        // Nothing happens on cancel or finish. Dismissal is done by the error and
                        // success paths themselves.
                        @Override
                        public void onCancelled(CancelledException arg0) {
                        }

                        @Override
                        public void onError(Throwable arg0, boolean arg1) {
                            // Shows a toast and closes the spinner; no retry is attempted.
                            TheUtils.ToastShort(mContext, "数据获取失败");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onSuccess(String result) {

                            // AnalysisJsonDao turns the raw reply into a map, and an empty map is
                            // treated as no data.
                            listall = new AnalysisJsonDao(result)
                                    .getManageDetailReceive();
                            if (listall.size() > 0) {
                                // TreatmentOne reads listall from the field and closes the spinner
                                // when it is done.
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
     * 同意or拒绝
     *
     * @param status 签呈审批状态
     */

    private void initAgree(final String status) {

        // A tap while offline does nothing, and no toast is shown.
        if (NetWork.isNetWork(mContext)) {
            // Captured now rather than in the confirm callback, so text typed while the dialog is
            // open is not sent.
            advice = et_content.getText().toString();
            length = advice.length();

            // Only a rejection needs an opinion. Status 0 with empty text stops here, while status
            // 1 with empty text goes on to the confirm dialog. Text made only of spaces counts as
            // non-empty.
            if ("".equals(advice) && "0".equals(status)) {
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                // The confirmation message is chosen by status. onClick only ever passes 0 or 1.
                if ("0".equals(status)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(status)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The confirm dialog closes before the submit spinner appears.
                        dialog.dismiss();
                        customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);

                        // The limit is checked only after confirmation. For example, a
                        // 201-character opinion shows the over-limit toast and closes the spinner
                        // without a request, while 200 characters are sent.
                        if (length > 200) {
                            TheUtils.ToastShort(mContext, "字数超过限制");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        } else {
                            // Posts the staff number, petition id, captured opinion and status 0
                            // or 1.
                            x.http().post(StructuralParametersDao.dealPetition(MySettings.login_staffNum,
                                    id, advice, status),
                                    new Callback.CommonCallback<String>() {

                                        @Override
                                        public void onCancelled(CancelledException arg0) {

                                        }

                                        @Override
                                        public void onError(Throwable arg0, boolean arg1) {
                                            // Uses the same toast as an empty reply, so a
                                            // transport failure and an empty parse look alike to
                                            // the user.
                                            TheUtils.ToastShort(mContext, "审批失败");
                                            if (customProgressDialog != null) {
                                                customProgressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onFinished() {

                                        }

                                        @Override
                                        public void onSuccess(String result) {

                                            // Stored in a field because TreatmentTwo reads it from
                                            // there.
                                            data_agree = new AnalysisJsonDao(result)
                                                    .dealPetition();

                                            if (data_agree.size() > 0) {
                                                // TreatmentTwo closes the spinner whatever ret value
                                                // it finds.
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
                // Cancel only closes the dialog; the opinion text stays in the field.
                iBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                // The dialog is shown asynchronously, so initAgree returns before the user
                // chooses.
                iBuilder.create().show();
            }

        }
    }

    /**
     * 处理签呈详情数据
     */
    private void TreatmentOne() {
        // A ret of 0 renders the petition, -24 sends the user to log in again, and 100 shows the
        // server's msg. Any other value renders nothing, and the spinner closes in every case.
        if ("0".equals(listall.get("ret"))) {
            // The message entry is itself a JSON string holding name, purpose and flag. A
            // JSONException is printed and skips only the title, content and checkbox step; the
            // rest of the rendering still runs.
            String message = listall.get("message").toString();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(message);

                title_show.setText(jsonObject.getString("name"));
                content_show.setText(jsonObject.getString("purpose"));
                // Each character of flag ticks one box. For flag "02", the 0 ticks tv_check and
                // the 2 ticks scanning_check, while copy_check keeps its layout state. Characters
                // other than 0, 1 and 2 are ignored, and no box is ever unticked here.
                String flag = jsonObject.getString("flag");
                for (int i = 0; i < flag.length(); i++) {
                    String s = String.valueOf(flag.charAt(i));
                    if ("0".equals(s)) {

                        tv_check.setChecked(true);
                        // Swapping the background shows the ticked state in addition to
                        // setChecked.
                        tv_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    } else if ("1".equals(s)) {
                        copy_check.setChecked(true);
                        copy_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    } else if ("2".equals(s)) {
                        scanning_check.setChecked(true);
                        scanning_check.setBackground(getResources().getDrawable(R.mipmap.checkbox_yes));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // These values come from the outer map, not from the message JSON, and each is
            // converted with toString.
            person.setText(listall.get("name").toString());
            city_depart.setText(listall.get("domain").toString());
            launch_time.setText(listall.get("create_time").toString());
            // 放弃原因
            tv_discard.setText(listall.get("invalid_description").toString());
            // Overwrites the default 2. Only the value 1 keeps the decision controls.
            status = listall.get("flag").toString();
            // A discarded status of 7 takes priority over flag. The decision, opinion and rules
            // controls hide, the discard reason shows, and the inherited search button is removed.
            if (receive_status.equals("7")) {
                //说明是已放弃的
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
            //原图列表
            String master_img = listall.get("master_img").toString();
            // Rebuilt on every load, so a reload after a transfer does not keep old URLs.
            YuanTuList = new ArrayList<>();

            // Each comma-separated entry gets MySettings.ImageUrl as a prefix. For "a.jpg,b.jpg"
            // the list holds two URLs in that order, so viewer index 1 matches slot
            // add_picture_iv1.
            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }

            // The thumbnails and the viewer come from the same master_img entries, which keeps
            // slot indexes aligned with YuanTuList.
            imageShow(master_img);
            //附件列表
            String file = listall.get("file").toString();
            // Cleared before the emptiness check, so the rows are rebuilt from scratch on each
            // load.
            data.clear();
            // An empty file field skips building and attaching the attachment adapter.
            if (file != null && !"".equals(file)) {


                // Entries are separated by commas, and each entry is path:size:name. For example
                // "docs/a.pdf:12K:a.pdf" gives filePath docs/a.pdf, fileSize 12K and fileName
                // a.pdf. A colon inside any part would shift these positions.
                String[] split = file.split(",");
                for (int i = 0; i < split.length; i++) {
                    Map<String, String> mapData = new HashMap<>();
                    String[] split1 = split[i].split(":");
                    mapData.put("fileSize", split1[1]);
                    mapData.put("fileName", split1[2]);
                    mapData.put("filePath", split1[0]);
                    data.add(mapData);
                }
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                // The click handler reads data by position, so the adapter's rows must follow the
                // same order as data.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        //启动附件预览的界面
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        // Passes the path and name to the preview screen; the size is only shown
                        // in the list.
                        startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("filePath", filePath).putExtra("fileName", fileName));

                    }
                });
            }
            //审批过程列表
            datalist = (List<Map<String, String>>) listall.get("list");
            // The list entry is cast without a check, so the parser must place a List of string
            // maps under that key.
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);
            //加签列表

            datalist_jq = (List<Map<String, String>>) listall.get("list1");

            // A missing or empty list1 hides both the list and its heading petition_jiaqian.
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
            // LoginAgain handles the -24 ret, which is returned here instead of any petition data.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            // The 100 ret carries a readable msg, which is shown as is.
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // Runs after every ret branch, closing the spinner opened in initData.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * 同意or拒绝
     */
    private void TreatmentTwo() {
        // A ret of 0 shows a success toast, reports RESULT_OK and closes the screen. The -24 and
        // 100 rets are handled as in TreatmentOne.
        if ("0".equals(data_agree.get("ret"))) {

            TheUtils.ToastShort(mContext, "审批成功");
            // Must be set before finish so the launching screen receives RESULT_OK.
            setResult(RESULT_OK);
            finish();

        } else if ("-24".equals(data_agree.get("ret"))) {
            // Sends the user to log in again; the decision is not treated as done.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {
            // Shows the server's msg and leaves the screen open so the user can try again.
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
        }
        // Also runs on the success path after finish, so the spinner does not stay attached to a
        // finishing window.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }

    }

    /**
     * 获取图片并显示
     *
     * @param thumb_img 缩略图路径
     */
    private void imageShow(String thumb_img) {
        // A null or empty string leaves the strip and all slots untouched.
        if (thumb_img != null && !"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            // The count N of comma-separated names picks one branch below. Slots 0 to N-1 are
            // shown and loaded, and slots N to 14 are hidden. Counts above 15 match no branch, so
            // no slot changes.
            String[] split = thumb_img.split(",");
            // This local hides the field of the same name; initAgree's 200-character check still
            // uses the field.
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

                // ImageLoader's singleton loads each URL into its view asynchronously, and the
                // singleton needs its configuration set up before use.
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

    //启动ShowPictureActivity
    private void startAty(int position, View v) {
        // Opens the picture viewer on the tapped image, using the slot index as the start
        // position.
        Intent intent = new Intent(mContext, ShowPictureActivity.class);

        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // The tapped slot's top-left corner in window coordinates is sent as x and y, with a fixed
        // 70dp width and height.
        v.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);

        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        // The key is spelled hight, and the viewer must read it under that exact key.
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));

        Gson gson = new Gson();
        // The whole URL list travels as one JSON string, and position selects an entry in it.
        // Tapping slot 2 with three images therefore opens the third URL.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));

        bundle.putInt("position", position);
        // The viewer is told about a 3-column grid with 3dp gaps, whatever the layout of the strip
        // on this screen.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));

        intent.putExtras(bundle);
        // Started through mContext, which is this activity, so the viewer opens on top of this
        // screen's task.
        mContext.startActivity(intent);

    }

    @Override
    public void onClick(View v) {

        // Image slots map to their index, and the other ids open dialogs or screens.
        switch (v.getId()) {

            // The index passed equals the slot's position in YuanTuList.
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
                // Shows the rules dialog; nothing is read back from it.
                ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
                ibuilder.setDismiss(false);
                ibuilder.create().show();
                break;
            case R.id.jiaqian:
                // Confirmation before adding an approver ahead of the current one; no opinion is
                // required on this path.
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                iBuilder.setMessage("在当前审批人前增加审批人？");
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Flag 1 selects the add-before mode. The screen also gets receive_status,
                        // this class's full name as atyName, and the id. It is started without a
                        // request code, so this screen does not reload when it returns.
                        startActivity(new Intent(mContext, ApproverActivity.class).putExtra("flag", 1).putExtra("receive_status",receive_status).putExtra("atyName","com.veldalor.activity.petition.receive.PapersPetitionReceiveDetailsActivity").putExtra("id", id));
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
            case R.id.zhuanqian:

                // A transfer needs an opinion. It is captured now so the confirm callback sends
                // the same text.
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

                            // Flag 2 carries the opinion. Request code 666 makes onActivityResult
                            // reload the details when ApproverActivity returns.
                            startActivityForResult(new Intent(mContext, ApproverActivity.class).putExtra("flag", 2).putExtra("id", id).putExtra("advice", advice), 666);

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
            case R.id.no_sure:
                // Rejection, which requires non-empty opinion text.
                initAgree("0");
                break;
            case R.id.yes_sure:
                // Approval, which may be sent with empty opinion text.
                initAgree("1");

                break;
            // The inherited search button opens the web view of this petition with its id and
            // type. No break follows because this is the last case.
            case R.id.imgSearch:
                startActivity(new Intent(mContext, PetitionWebActivity.class)
                        .putExtra("id", id)
                        .putExtra("type", type)
                );

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any return under 666, whatever the result code, so even a backed-out transfer
        // fetches the details again.
        if (requestCode == 666) {

            // initData shows a fresh spinner, and TreatmentOne clears and rebuilds the attachment
            // rows, image URLs and lists.
            initData();

        }
    }
}
