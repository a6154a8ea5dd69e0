/*
 * Loads one petition by the id passed in the intent and fills the screen with its entry date,
 * reason, requested date, applicant, department, thumbnail images, attachments and two approval
 * lists, then lets the current user agree, disagree or pass the petition to another approver.
 * onCreate injects the views, initView reads the intent extras and routes every click to this
 * activity, and initData posts the detail request whose parsed map (listall) TreatmentOne renders.
 * Agree and disagree go through initAgree, a confirm dialog and a second post whose parsed map
 * (data_agree) TreatmentTwo handles, finishing with RESULT_OK on success. Returning from the
 * after-approver screen (request 666) reloads the details, and the shared customProgressDialog is
 * shown before each request and dismissed on its success and error paths.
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 签呈审批详情
 */
@ContentView(R.layout.become_petition_receive_details_activity)
public class BecomePetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Held as a field so the anonymous network callbacks and dialog listeners below can build
     * toasts, dialogs and intents without qualifying the outer this.
     */
    private Context mContext = this;

    @ViewInject(R.id.data_show)          //入职时间
    private TextView data_show;
    @ViewInject(R.id.reason_show)        //转正理由
    private TextView reason_show;
    @ViewInject(R.id.person)             //签呈人
    private TextView person;
    @ViewInject(R.id.city_depart)        //申请部门
    private TextView city_depart;
    @ViewInject(R.id.launch_time)        //签呈日期
    private TextView launch_time;
    @ViewInject(R.id.tv_time)            //申请转正日期
    private TextView tv_time;
    /**
     * Made visible by imageShow only when the image string is non-empty; otherwise it keeps
     * whatever visibility the layout gives it.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    // image view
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

    @ViewInject(R.id.enclosure_list)      //附件
    private RecyclerView enclosure_list;
    /**
     * Rebuilt on every successful detail load that has a non-empty file string; it is never built
     * when the petition has no attachments.
     */
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Attachment rows, one map per entry with the keys filePath, fileSize and fileName; the same
     * list object is passed to the adapter and read by the item click listener, so clearing it in
     * TreatmentOne also clears what the adapter shows.
     */
    private ArrayList<Map<String, String>> data;

    @ViewInject(R.id.recycleView)         //审批流程
    private RecyclerView recycleView;
    /**
     * Built on each load from the list stored under the key list in listall.
     */
    private AdapterApprovalProcess adapter;
    @ViewInject(R.id.recycleView2)        //直接上级加签信息
    private RecyclerView recycleView2;
    /**
     * Created only when list1 in listall is non-empty; otherwise the second list and its heading
     * stay hidden.
     */
    private AdapterApprovalJiaQian adapter_jq;
    /**
     * Heading for the second approval list, shown and hidden together with recycleView2.
     */
    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;

    /**
     * Shown only when the status extra equals "7", and then it displays invalid_description from
     * the detail response.
     */
    @ViewInject(R.id.relat_discard)      //作废理由
    private RelativeLayout relat_discard;
    @ViewInject(R.id.relat_yijian)       //审批意见
    private RelativeLayout relat_yijian;
    @ViewInject(R.id.bottom)             //按钮
    private LinearLayout bottom;

    private List<Map<String, String>> datalist;   //审批流程数据
    private List<Map<String, String>> datalist_jq;//直接上级加签信息数据

    @ViewInject(R.id.tv_discard)      //作废原因
    private TextView tv_discard;
    @ViewInject(R.id.tv_rule)         //流程图
    private RelativeLayout tv_rule;
    @ViewInject(R.id.et_content)      //审批意见
    private EditText et_content;
    @ViewInject(R.id.yes_sure)        //同意
    private TextView yes_sure;
    @ViewInject(R.id.no_sure)         //不同意
    private TextView no_sure;
    @ViewInject(R.id.jiaqian)         //加签
    private TextView jiaqian;
    @ViewInject(R.id.zhuanqian)       //转签
    private TextView zhuanqian;

    /**
     * Shared by initAgree, which sends it as the opinion, and by the after-approver button, which
     * passes it on to ApproverActivity; both refresh it from et_content when clicked, so the value
     * sent is the text at click time.
     */
    private String advice;            //审批意见
    /**
     * Starts as "2" but TreatmentOne overwrites it with the flag from the response; only "1" shows
     * the action buttons. initAgree takes a parameter with the same name, so the value it submits
     * comes from the button and not from this field.
     */
    private String status = "2";      //审批状态
    /**
     * Read from the intent and passed through unchanged to PetitionWebActivity.
     */
    private String type;              //审批类型
    /**
     * Parsed detail response; null until the first successful load, so TreatmentOne must only run
     * after initData has set it.
     */
    private Map<String, Object> listall;
    /**
     * Parsed result of the agree or disagree request, read only by TreatmentTwo.
     */
    private Map<String, String> data_agree;
    /**
     * Character count of the opinion, taken when the agree or disagree button is pressed and
     * checked later in the confirm handler against the 200-character limit.
     */
    private int length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view injection must come before initView, because initView calls setOnClickListener
        // and setLayoutManager on the injected fields and they are null until inject has run.
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // initView has to run before initData: it reads the id extra that the detail request needs
        // and creates the data and datalist lists that TreatmentOne fills.
        initView();
        initData();
    }

    /**
     * One field reused for every request; each load or submit replaces it with a new dialog, and
     * the null checks before dismiss cover callbacks that run before any dialog was created.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Petition id taken from the intent; it is sent with the detail request, the approval request
     * and the ApproverActivity and PetitionWebActivity launches.
     */
    private String id;
    /**
     * 添加点击事件
     * 添加标题
     */
    private void initView() {
        // Base-class title bar calls run first; TitleMsg and Search, used below, are inherited
        // from BaseActivity rather than declared here.
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈审批");
        // getStringExtra returns null when the caller did not supply the extra, and the null is
        // passed on as it is to the requests and intents that use id.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        //添加注册点击事件
        receive_status = getIntent().getStringExtra("status");
        // receive_status is declared further down, but field initializers run when the instance is
        // built, before onCreate, so its "" default is already set when this line replaces it with
        // the intent value.
        no_sure.setOnClickListener(this);
        yes_sure.setOnClickListener(this);
        // Both lists start empty so that the attachment click listener and the first adapter never
        // see null before TreatmentOne fills them.
        data = new ArrayList<Map<String, String>>();
        datalist = new ArrayList<Map<String, String>>();
        // Turning off nested scrolling lets the three lists scroll as part of the surrounding page
        // instead of each one scrolling on its own.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);
        //列表显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager2);

        //关于图片放大显示
        add_picture_iv0.setOnClickListener(this);
        // Every thumbnail reports to onClick, which maps the view id back to its slot index; a
        // slot with no image is hidden with GONE and therefore cannot be tapped.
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

        // Opens the rule dialog; it is hidden unless the petition's flag is "1" and the status
        // extra is not "7".
        tv_rule.setOnClickListener(this);
        jiaqian.setOnClickListener(this);
        zhuanqian.setOnClickListener(this);
        // Search is an inherited view; like the others it reports to onClick, where the imgSearch
        // case opens the approval track page.
        Search.setOnClickListener(this);
    }

    //签呈状态
    private String receive_status = "";
    /**
     * 初始化数据
     */
    private void initData() {
        // With no network nothing happens at all, no request and no toast; the method is also
        // called again from onActivityResult to refresh the screen.
        if (NetWork.isNetWork(mContext)) {
            // The loading dialog opens before the post, and it is closed by TreatmentOne, by the
            // empty-result branch or by onError.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            // The request body is built from the petition id and the logged-in staff number held
            // in MySettings.
            x.http().post(StructuralParametersDao.getManageDetailReceiveNew(id,
                    MySettings.login_staffNum), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    //解析数据
                    listall = new AnalysisJsonDao(s).getManageDetailReceive();
                    // An empty parsed map is treated as no data and never reaches TreatmentOne; a
                    // non-empty map is handed on even when its ret code is not "0", and
                    // TreatmentOne sorts out the codes.
                    if (listall.size() > 0) {
                        TreatmentOne();
                    } else {
                        // The dialog is dismissed here because TreatmentOne, which normally
                        // dismisses it, is skipped on this path.
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgressDialog != null)
                            customProgressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // The screen keeps whatever it showed before; on a first load that means the
                    // empty layout.
                    TheUtils.ToastShort(mContext, "数据加载失败");
                    if (customProgressDialog != null)
                        customProgressDialog.dismiss();
                }

                // Neither onCancelled nor onFinished dismisses the loading dialog; that is done
                // only in the success and error handlers above.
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
     * 同意或不同意
     */
    private void initAgree(final String status) {
        // Like initData, this does nothing at all when there is no network.
        if (NetWork.isNetWork(mContext)) {
            // The opinion is read now and stored in fields, so the confirm handler below works on
            // the text as it was when the button was pressed, even if the user edits it while the
            // dialog is open.
            advice = et_content.getText().toString();
            length = advice.length();
            // An opinion is required only when disagreeing: "0" with empty text shows a toast and
            // stops, while "1" with empty text goes on to the confirm dialog and submits an empty
            // opinion.
            if ("".equals(advice) && "0".equals(status)) {
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {
                // The dialog's message depends on status; only "0" and "1" are passed in by
                // onClick, so one of the two messages is always set.
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                if ("0".equals(status)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(status)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }
                // The dialog cannot be cancelled from outside, so the user must choose either
                // confirm or cancel.
                iBuilder.setCancle(false);
                // The length limit is checked only after the user confirms: 201 characters shows
                // the over-limit toast and sends nothing, while exactly 200 goes through.
                iBuilder.setPositiveButton("确认",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    android.content.DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                // Dismissed by the length check, by TreatmentTwo or by the empty-result
                                // and failure branches of this request.
                                customProgressDialog = CustomProgressDialog.show(mContext, "提交中",
                                        true, null);
                                // length comes from the field set in initAgree, not from
                                // et_content again, so it matches the advice that would be sent.
                                if (length > 200) {
                                    TheUtils.ToastShort(mContext, "字数超过限制");
                                    if (customProgressDialog != null)
                                        customProgressDialog.dismiss();
                                } else {
                                    // Posts staff number, petition id, opinion and the "0" or "1"
                                    // status captured by this final parameter.
                                    x.http().post(StructuralParametersDao.dealPetition(
                                            MySettings.login_staffNum,
                                            id, advice, status), new Callback.CommonCallback<String>() {

                                        @Override
                                        public void onSuccess(String s) {
                                            // The result map is kept in a field so that
                                            // TreatmentTwo, which takes no arguments, can read it.
                                            data_agree = new AnalysisJsonDao(s).dealPetition();
                                            // An empty map counts as a failed approval; any
                                            // non-empty map is passed to TreatmentTwo, which
                                            // checks the ret code.
                                            if (data_agree.size() > 0) {
                                                TreatmentTwo();
                                            } else {
                                                TheUtils.ToastShort(mContext, "审批失败");
                                                if (customProgressDialog != null)
                                                    customProgressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable, boolean b) {
                                            // The opinion text is left in et_content, so the user
                                            // can press the button again without retyping it.
                                            TheUtils.ToastShort(mContext, "审批失败");
                                            if (customProgressDialog != null)
                                                customProgressDialog.dismiss();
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
                        });
                // Cancelling only closes the dialog; no progress dialog was shown yet, so there is
                // nothing else to clean up.
                iBuilder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                // The dialog is built and shown only when the opinion check above passes.
                iBuilder.create().show();
            }
        }
    }

    //原图地址
    private ArrayList<String> YuanTuList;

    //图片附件审批进度的个人信息数据处理
    private void TreatmentOne() {
        // 签呈详情数据
        if ("0".equals(listall.get("ret"))) {
            // message is itself a JSON string nested inside the response; the entry date, reason
            // and requested date are read from it, and if any key is missing the JSONException
            // skips the rest of this block while the other fields below are still filled.
            String message = listall.get("message").toString();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(message);
                String entrydate = jsonObject.getString("entrydate");
                data_show.setText(entrydate);
                String regularworkerreason = jsonObject.getString("regularworkerreason");
                reason_show.setText(regularworkerreason);
                String regularworkerdate = jsonObject.getString("regularworkerdate");
                tv_time.setText(regularworkerdate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These keys are read straight from listall, so the parsed map must contain name,
            // domain, create_time, invalid_description and flag whenever ret is "0".
            person.setText(listall.get("name").toString());
            city_depart.setText(listall.get("domain").toString());
            launch_time.setText(listall.get("create_time").toString());
            tv_discard.setText(listall.get("invalid_description").toString());
            // The status field is replaced with the server flag here, before the visibility checks
            // below read it.
            status = listall.get("flag").toString();
            // The status extra takes precedence over the flag: with "7" the buttons, opinion box
            // and rule link are hidden and the void reason and its layout are shown, whatever the
            // flag says.
            if (receive_status.equals("7")) {
                bottom.setVisibility(View.GONE); //底部按钮
                relat_yijian.setVisibility(View.GONE); //审批意见
                tv_rule.setVisibility(View.GONE);      //流程图
                relat_discard.setVisibility(View.VISIBLE);
                // The inherited search button is hidden only on this path; on the others it keeps
                // the visibility set elsewhere.
                super.SearchButtonV(View.GONE);
            } else {
                // With any status other than "7", the buttons, opinion box and rule link appear
                // only when flag is "1", and they are hidden for every other flag value.
                if ("1".equals(status)) {
                    bottom.setVisibility(View.VISIBLE);
                    relat_yijian.setVisibility(View.VISIBLE);
                    tv_rule.setVisibility(View.VISIBLE);
                } else {
                    bottom.setVisibility(View.GONE); //底部按钮
                    relat_yijian.setVisibility(View.GONE); //审批意见
                    tv_rule.setVisibility(View.GONE);      //流程图
                }
            }

            //图片显示
            String master_img = listall.get("master_img").toString();
            // A new list is built on each load, so a reload after request 666 never adds old URLs
            // to the new ones.
            YuanTuList = new ArrayList<String>();
            // Split on commas the same way imageShow splits them, so YuanTuList index i is the
            // full URL of the image in thumbnail slot i; for example, "a.jpg,b.jpg" gives
            // ImageUrl+"a.jpg" at index 0 and ImageUrl+"b.jpg" at index 1.
            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            // The same master_img string feeds both the thumbnails and YuanTuList, so the
            // thumbnails show the same images the viewer opens.
            imageShow(master_img);
            //附件
            String file = listall.get("file").toString();
            //附件数据
            if (file != null && !"".equals(file)) {
                // Clearing first keeps a reload from appending the new attachments to the previous
                // ones.
                data.clear();
                // Each comma-separated entry is read as path:size:name, split on colons; for
                // example, "p/x.pdf:12KB:x.pdf" gives filePath "p/x.pdf", fileSize "12KB" and
                // fileName "x.pdf".
                String[] split = file.split(",");
                for (int i = 0; i < split.length; i++) {
                    Map<String, String> mapData = new HashMap<String, String>();
                    String[] splitFile = split[i].split(":");
                    mapData.put("fileSize", splitFile[1]);
                    mapData.put("fileName", splitFile[2]);
                    mapData.put("filePath", splitFile[0]);
                    data.add(mapData);
                }
                // A new adapter over the shared data list is set on each load rather than
                // notifying the old one.
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                // setShow(false) is passed to the adapter for this read-only details screen.
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                // The listener reads from data by position, so it relies on the adapter showing
                // that same list in the same order.
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Only the path and the name are passed to the preview screen; fileSize is
                        // used for display alone.
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class)
                                .putExtra("filePath", filePath)
                                .putExtra("fileName", fileName));
                    }
                });
            }
            //审批流程数据:
            datalist = (List<Map<String, String>>) listall.get("list");
            // The list is handed to the adapter as cast from listall, with no null or empty check
            // on this one.
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);

            //直接上级加签信息
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            // Both null and an empty list hide the second list and its heading, so the heading
            // never appears above an empty list.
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
            // ret "-24" calls the shared re-login helper; nothing on the screen is filled in.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            // ret "100" shows the server's msg text as a toast; any other non-"0" code fills
            // nothing and shows no message.
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // This runs for every ret value, so the loading dialog opened by initData is closed
        // whichever branch was taken.
        if (customProgressDialog != null)
            customProgressDialog.dismiss();
    }

    //同意和不同意的审批结果处理
    private void TreatmentTwo() {
        // Only ret "0" ends the activity; the other codes leave the screen open so the user can
        // retry or log in again.
        if ("0".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, "审批成功");
            // RESULT_OK lets the caller tell the petition was handled. The
            // activity finishes only on success.
            setResult(RESULT_OK);
            finish();
        } else if ("-24".equals(data_agree.get("ret"))) {
            // ret "-24" calls the shared re-login helper and the activity stays open behind it.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {
            // ret "100" shows the server's msg as a toast; other codes fall through to the dismiss
            // with no message.
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
        }
        // This is reached on every path, including success, where the dialog is closed right after
        // finish has been requested.
        if (customProgressDialog != null)
            customProgressDialog.dismiss();
    }

    /**
     * Shows the first n thumbnail slots for n comma-separated names, from 1 up to 15, and hides
     * the rest; for a count above 15 none of the branches matches, and the slots keep their
     * earlier state while the scroll view is still made visible. A null or empty string leaves
     * everything untouched.
     */
    private void imageShow(String thumb_img) {
        //按图片数量显示图片，最多15张
        if (thumb_img != null && !"".equals(thumb_img)) {
            // The scroll view is made visible before counting, so it is shown for any non-empty
            // string, including one with more than 15 names.
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            //显示图片
            String[] split = thumb_img.split(",");
            // Java's split drops trailing empty strings, so "a.jpg,b.jpg," counts as 2 and fills
            // slots 0 and 1.
            int length = split.length;
            // The later branches split the string again rather than reading length, but both give
            // the same count, so exactly one branch runs for any count from 1 to 15.
            if (length == 1) {
                // Slots past the count are set to GONE explicitly, so a reload with fewer images
                // than before hides the slots left over from the earlier load.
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
                // Each URL is the base ImageUrl from MySettings followed by the name, the same way
                // YuanTuList is built, and ImageLoader loads it into the slot.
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

                // At the maximum of 15 every slot is visible, so no slot is hidden in this branch.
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
     * Opens ShowPictureActivity on the full YuanTuList, starting at position, together with the
     * screen position and size of the tapped thumbnail.
     */
    private void startAty(int position, View view) {
        //打开图片显示页
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        // Every value goes into one Bundle that is attached to the intent with putExtras, so the
        // viewer reads them as ordinary extras under these keys.
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // Window coordinates of the tapped view, not its coordinates within the parent, are what
        // go into x and y.
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Width and height are a fixed 70dp converted to pixels, not the measured size of the
        // view; the height key is spelled "hight" and must match the key the viewer reads.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        // The URL list is sent as a Gson JSON array string, for example ["u0","u1"], and not as a
        // String ArrayList extra.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        // The position must be an index into YuanTuList; onClick passes the slot number, which
        // matches because both lists come from the same comma split.
        bundle.putInt("position", position);
        // A column count of 3 and 3dp spacing are passed along with the images for the viewer to
        // use.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Handles every click registered in initView; the case order is irrelevant because each case
     * matches one view id and ends with break.
     */
    @Override
    public void onClick(View view) {
        // Ids that have no case here do nothing.
        switch (view.getId()) {   //得到当前点击的View
            // Each thumbnail case passes its own slot number, from 0 to 14, and the tapped view,
            // whose position startAty reads.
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
            // The rule dialog is created and shown with setDismiss(false) and no further setup.
            case R.id.tv_rule:
                // 规则说明
                ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
                ibuilder.setDismiss(false);
                ibuilder.create().show();
                break;
            // Confirming opens ApproverActivity with flag 1 through plain startActivity, so unlike
            // the after-approver path this screen gets no result back and does not reload; the
            // receive status and this class's fully qualified name go along with the id.
            case R.id.jiaqian:
                // 加签---前加签
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                // No opinion is required here, unlike the after-approver button below.
                iBuilder.setMessage("在当前审批人前增加审批人？");
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    android.content.DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                // The class name is passed as a string literal, so it has to be
                                // changed by hand if this class is renamed or moved.
                                startActivity(new Intent(mContext, ApproverActivity.class)
                                        .putExtra("flag", 1)
                                        .putExtra("receive_status", receive_status)
                                        .putExtra("atyName",
                                                "com.veldalor.activity.petition.receive.BecomePetitionReceiveDetailsActivity")
                                        .putExtra("id", id));
                            }
                        });
                iBuilder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                iBuilder.create().show();
                break;
            case R.id.zhuanqian:
                // 转签---后加签
                advice = et_content.getText().toString();
                // The after-approver hand-off requires an opinion; an empty one shows a toast and
                // no dialog, while any non-empty text, even one over 200 characters, is passed on.
                if ("".equals(advice)) {
                    TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
                } else {
                    // Built the same way as the dialog above: it cannot be cancelled from outside
                    // and offers confirm and cancel.
                    CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
                    iBuilder2.setMessage("在当前审批人后增加审批人？");
                    iBuilder2.setCancle(false);
                    iBuilder2.setPositiveButton("确认",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        android.content.DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    // Started for result with request code 666, and
                                    // onActivityResult reloads the details when it returns; the
                                    // opinion travels as the advice extra, next to flag 2 and the
                                    // id.
                                    startActivityForResult(new Intent(mContext,
                                            ApproverActivity.class)
                                            .putExtra("flag", 2).putExtra("id", id)
                                            .putExtra("advice", advice), 666);
                                }
                            });
                    iBuilder2.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });
                    iBuilder2.create().show();
                }
                break;
            // Disagree passes "0", which makes an opinion mandatory in initAgree.
            case R.id.no_sure:
                initAgree("0");
                break;
            // Agree passes "1", for which an empty opinion is allowed.
            case R.id.yes_sure:
                initAgree("1");
                break;
            // Opens the web page for this petition with its id and the type extra that came in
            // with the launching intent.
            case R.id.imgSearch:
                //审批轨迹
                startActivity(new Intent(mContext, PetitionWebActivity.class)
                        .putExtra("id", id).putExtra("type", type));
                break;
        }
    }


    /**
     * Only request code 666, from the after-approver launch, is handled; any other code is passed
     * to the superclass alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload happens whatever resultCode comes back, including a cancel, so backing out of
        // ApproverActivity also refreshes the details.
        if (requestCode == 666) {
            // initData clears and rebuilds the attachments, thumbnails and both approval lists, so
            // the screen reflects the petition's new state after the hand-off.
            initData();
        }
    }

}
