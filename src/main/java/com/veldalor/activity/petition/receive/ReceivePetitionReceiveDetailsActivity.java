/*
 * Shows one received petition for approval. It fetches the petition's details by id and
 * MySettings.login_staffNum, then fills the header text, goods list, picture strip, attachment
 * list, approval-process list and added-signer list. onCreate injects the views, initView reads
 * the id, type and status extras and wires every click to onClick, and initData posts the detail
 * request, whose success callback stores the parsed map in listall and hands off to TreatmentOne.
 * The reject and approve buttons go through initAgree, which confirms in a dialog, posts the
 * decision and passes the parsed reply to TreatmentTwo; on success TreatmentTwo finishes with
 * RESULT_OK. The two signer buttons open ApproverActivity, and only a return for request code 666
 * triggers initData again, which rebuilds all lists from a fresh reply.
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
import com.veldalor.adapter.AdapterReceivePetitionDetails;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.ListViewForScrollView;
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
 * 收文——签呈审批详情
 */
@ContentView(R.layout.receive_petition_receive_details_activity)
public class ReceivePetitionReceiveDetailsActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * The Activity itself, kept as a field so that the anonymous network and dialog callbacks can
     * pass the Activity as the Context for toasts, dialogs, adapters and intents. Inside those
     * callbacks, `this` would be the callback object.
     */
    private Context mContext = this;
    /**
     * Holds the picture slots. imageShow makes it VISIBLE only when the image string is non-empty;
     * otherwise its visibility stays as the layout declares it.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    // 大图
    @ViewInject(R.id.add_picture_iv1)
    private ImageView add_picture_iv1;
    /**
     * The fifteen slots add_picture_iv0 to add_picture_iv14 form one strip. imageShow fills slot n
     * with the nth comma-separated entry, and onClick passes n to startAty, so a slot's suffix is
     * also its index into YuanTuList.
     */
    @ViewInject(R.id.add_picture_iv2)
    private ImageView add_picture_iv2;
    @ViewInject(R.id.add_picture_iv3)
    private ImageView add_picture_iv3;
    @ViewInject(R.id.add_picture_iv4)
    private ImageView add_picture_iv4;
    @ViewInject(R.id.add_picture_iv5)
    private ImageView add_picture_iv5;
    /**
     * Declared after iv5 but it is the first slot. Both imageShow and onClick treat it as index 0.
     */
    @ViewInject(R.id.add_picture_iv0)
    private ImageView add_picture_iv0;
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
    // 详情信息
    @ViewInject(R.id.title_show)
    private TextView title_show;
    /**
     * Filled from listall "name" in TreatmentOne.
     */
    @ViewInject(R.id.person)
    private TextView person;
    /**
     * Filled from listall "domain" in TreatmentOne.
     */
    @ViewInject(R.id.city_depart)
    private TextView city_depart;
    /**
     * Filled from listall "create_time" in TreatmentOne.
     */
    @ViewInject(R.id.launch_time)
    private TextView launch_time;
    // 附件
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    /**
     * Attachment rows, one map per entry with the keys filePath, fileSize and fileName. The
     * enclosure item click listener reads from this list by position, so the list must stay in the
     * order the adapter was given.
     */
    private ArrayList<Map<String, String>> data;
    /**
     * Recreated on every successful load rather than updated, so a reload simply swaps in a new
     * adapter over the refilled data list.
     */
    private AdapterPetitionEnclosure adapterEnclosure;
    // 审批流程、加签、审批意见
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    /**
     * Replaced by the server's "list" value in TreatmentOne. The goods parsing in that method
     * declares a local variable of the same name that shadows this field.
     */
    private List<Map<String, String>> datalist;// 审批流程数据
    /**
     * Shown with its title only when the reply's "list1" is non-empty.
     */
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    /**
     * Its visibility is switched together with recycleView2, so the title never appears without
     * entries.
     */
    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;// 加签标题
    /**
     * Server "list1" rows for the added-signer list. It stays null until the first successful
     * load, or when the reply lacks the key.
     */
    private List<Map<String, String>> datalist_jq;// 加签数据
    private AdapterApprovalProcess adapterA;// 审批流程适配器
    private AdapterApprovalJiaQian adapter_jq;// 加签适配器
    /**
     * The typed approval opinion. initAgree reads it before confirming a decision, and the
     * zhuanqian click reads it before adding a signer after the current approver.
     */
    @ViewInject(R.id.et_content)
    private EditText et_content;
    // 物品清单
    @ViewInject(R.id.listview)
    private ListViewForScrollView listview;
    /**
     * Goods list adapter, rebuilt from the reply's inner "message" string on each load.
     */
    private AdapterReceivePetitionDetails adapter;
    // 底部
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;
    /**
     * Adds an approver after the current one; it needs a non-empty opinion first.
     */
    @ViewInject(R.id.zhuanqian)
    private TextView zhuanqian;
    /**
     * Adds an approver before the current one; no opinion is required.
     */
    @ViewInject(R.id.jiaqian)
    private TextView jiaqian;
    /**
     * Sends decision code "0" through initAgree.
     */
    @ViewInject(R.id.no_sure)
    private TextView no_sure;
    /**
     * Sends decision code "1" through initAgree.
     */
    @ViewInject(R.id.yes_sure)
    private TextView yes_sure;
    // 跳转数据
    private String id;
    /**
     * Read from the intent and only forwarded to PetitionWebActivity.
     */
    private String type;
    /**
     * Starts as "2" and is overwritten by the reply's "flag". Only "1" makes the decision controls
     * visible. initAgree's parameter of the same name shadows this field, so the decision it sends
     * never comes from here.
     */
    private String status = "2";// 流程状态
    /**
     * Full image URLs, each one MySettings.ImageUrl plus a master_img entry, in master_img order.
     * The list is serialised to JSON for ShowPictureActivity, so its indexes must line up with the
     * slot indexes.
     */
    private ArrayList<String> YuanTuList;
    // 第一次网络请求数据
    private Map<String, Object> listall;
    // 同意和不同意返回数据
    private Map<String, String> data_agree;
    /**
     * Shared by initAgree and the zhuanqian click. It is captured when the button is pressed, and
     * the confirm callbacks send that captured text rather than re-reading the EditText.
     */
    private String advice;
    /**
     * Set from advice.length() in initAgree and compared with 200 in the confirm callback.
     * String.length counts UTF-16 units, so each common Chinese character counts as one.
     */
    private int length;// 审批意见字数
    /**
     * One dialog field serves both the load and the submit. Each outcome branch dismisses it, and
     * the null checks cover paths where show was never reached.
     */
    private CustomProgressDialog customProgressDialog;
    /*** 作废原因、弹框说明规则以及是否显示“同意”“不同意”按钮***/
    @ViewInject(R.id.relat_discard)
    private RelativeLayout relat_discard;//作废原因的布局
    /**
     * Holds the reply's "invalid_description". It is set on every successful load but visible only
     * when relat_discard is shown.
     */
    @ViewInject(R.id.tv_discard)
    private TextView tv_discard;//显示“发起人填写的作废原因”
    /**
     * A RelativeLayout despite the tv_ prefix. Clicking it opens ShowViewDialog, and it is hidden
     * whenever the decision controls are hidden.
     */
    @ViewInject(R.id.tv_rule)
    private RelativeLayout tv_rule;// 弹框说明规则
    /**
     * The opinion input area, shown only while the petition can be decided.
     */
    @ViewInject(R.id.relat_yijian)
    private RelativeLayout relat_yijian; // 审批意见布局
    // 系统消息过来，需要用receive_status判断申领状态（7、已作废）
    private String receive_status = "";//默认传空串

    /**
     * Order matters here: the view injection must fill the fields before initView touches them,
     * and initView must read the id extra before initData sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs first so that its title-bar fields such as TitleMsg and Search exist
        // before initView uses them.
        super.onCreate(savedInstanceState);
        // xUtils sets the @ContentView layout and assigns every @ViewInject field. Until this call
        // returns, all of those fields are null.
        x.view().inject(this);
        // Views and listeners are ready before any data arrives; adapters are attached only later,
        // in TreatmentOne.
        initView();
        // Starts the single asynchronous detail load. The screen stays without data until its
        // callback runs.
        initData();
    }
    /**
     * Runs once per creation. It configures the title bar, reads the extras, gives each
     * RecyclerView a layout manager and registers this Activity as the listener for every
     * clickable view.
     */
    private void initView() {
        setTitle();
        BackButtonV(View.VISIBLE);
        MenuButtonV(View.VISIBLE);
        TitleMsg.setText("签呈审批");
        // This id keys every request from this screen: the detail load, the decision, both
        // ApproverActivity launches and the web view.
        id = getIntent().getStringExtra("id");//签呈id
        // Read only to be forwarded to PetitionWebActivity.
        type = getIntent().getStringExtra("type");
        // Overwrites the empty-string default. Without the extra, getStringExtra returns null, and
        // "7".equals(null) is false, so the normal flow is shown.
        receive_status = getIntent().getStringExtra("status");//系统消息里面传过来

        // Both decision buttons share onClick and differ only in the code passed to initAgree.
        no_sure.setOnClickListener(this);
        yes_sure.setOnClickListener(this);
        // 附件
        data = new ArrayList<>();
        // 审批流程数据
        datalist = new ArrayList<>();
        // 滑动不卡顿
        recycleView.setNestedScrollingEnabled(false);
        // All three lists sit inside an outer scrolling layout, so their own nested scrolling is
        // turned off and the outer container does the scrolling.
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(layoutManager);// 附件列表

        // The second manager, for the approval-process list.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager1);// 审批流程列表

        // The third manager, for the added-signer list.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(layoutManager2);// 加签列表

        // 点击事件
        add_picture_iv0.setOnClickListener(this);
        // Every picture slot shares this Activity as its listener; onClick tells them apart by
        // view id and maps each to its index.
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
        /*** 弹框说明规则 ***/
        tv_rule.setOnClickListener(this);
        // The signer button for adding an approver before the current one.
        jiaqian.setOnClickListener(this);
        // The signer button for adding an approver after the current one.
        zhuanqian.setOnClickListener(this);
        // Search comes from BaseActivity; its clicks land in the same onClick switch.
        Search.setOnClickListener(this);
    }

    /**
     * Loads or reloads the detail. It is called from onCreate and from onActivityResult for
     * request 666. When NetWork.isNetWork returns false, nothing happens: no request, no progress
     * dialog and no message.
     */
    private void initData() {
        // 网络请求
        if (NetWork.isNetWork(mContext)) {
            // Shown before the post. The ways it can be dismissed are onError, the empty-map
            // branch below and the end of TreatmentOne.
            customProgressDialog = CustomProgressDialog.show(mContext,
                    "数据加载中", true, null);
            // StructuralParametersDao builds the request from the petition id and
            // MySettings.login_staffNum.
            RequestParams params = StructuralParametersDao
                    .getManageDetailReceiveNew(id, MySettings.login_staffNum);
            // Callbacks update views directly and store results in fields that the click handlers
            // read later.
            x.http().post(params, new Callback.CommonCallback<String>() {

                // Nothing is done on cancel; only onError, the empty-result branch and
                // TreatmentOne dismiss the progress dialog.
                @Override
                public void onCancelled(CancelledException arg0) {
                }

                // A transport or server failure shows 数据获取失败 and dismisses the dialog. listall
                // keeps whatever an earlier load stored.
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                // Dismissal lives in each outcome branch instead of here, so this callback stays
                // empty.
                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String arg0) {
                    // AnalysisJsonDao turns the raw reply into the listall map. TreatmentOne reads
                    // its keys as Objects and calls toString on them.
                    AnalysisJsonDao dao = new AnalysisJsonDao(arg0);
                    listall = dao.getManageDetailReceive();
                    // An empty map means there are no fields to show. The dialog must be dismissed
                    // here because TreatmentOne, the usual place for that, is not called on this
                    // path.
                    if (listall.size() > 0) {
                        // 解析数据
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
     * 审批同意or不同意
     */
    private void initAgree(final String status) {
        // Reached from no_sure with "0" and from yes_sure with "1". The parameter shadows the
        // status field, so the decision sent is the button's code, not the flag from the server.
        // Without network the method does nothing.
        if (NetWork.isNetWork(mContext)) {
            // advice and length are stored in fields so that the confirm callback below can use
            // them after the dialog closes.
            advice = et_content.getText().toString();
            length = advice.length();
            // Only a rejection requires an opinion. With empty text, "0" toasts 请输入审批意见 and stops,
            // while "1" goes on to the confirm dialog and submits an empty advice.
            if ("".equals(advice) && "0".equals(status)) {
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {
                /**** 弹框 ****/
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                // The message is chosen by the decision code. onClick passes only "0" or "1", so
                // one of these two branches always applies.
                if ("0".equals(status)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(status)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface arg0, int arg1) {
                                // The confirm dialog closes before the progress dialog opens, so
                                // the two never stack.
                                arg0.dismiss();
                                // Replaces the shared dialog reference. Every branch after this
                                // point dismisses it.
                                customProgressDialog = CustomProgressDialog.show(
                                        mContext, "提交中", true, null);
                                // The 200-character limit is checked only after confirmation. At
                                // 201 characters the progress dialog is dismissed at once with
                                // 字数超过限制 and nothing is sent; at exactly 200 the request goes out.
                                if (length > 200) {
                                    TheUtils.ToastShort(mContext, "字数超过限制");
                                    if (customProgressDialog != null) {
                                        customProgressDialog.dismiss();
                                    }
                                } else {
                                    // The decision request carries the staff number, the petition
                                    // id, the opinion captured earlier and the button's code.
                                    RequestParams params = StructuralParametersDao
                                            .dealPetition(MySettings.login_staffNum,
                                                    id, advice, status);
                                    x.http().post(params,
                                            new Callback.CommonCallback<String>() {
                                                @Override
                                                public void onCancelled(CancelledException arg0) {
                                                }

                                                // A failed post shows 审批失败, dismisses the dialog and
                                                // keeps the screen open, so the user can try again.
                                                @Override
                                                public void onError(Throwable arg0,
                                                                    boolean arg1) {
                                                    TheUtils.ToastShort(mContext, "审批失败");
                                                    if (customProgressDialog != null) {
                                                        customProgressDialog.dismiss();
                                                    }
                                                }

                                                // Left empty, because each outcome branch handles
                                                // dismissal itself.
                                                @Override
                                                public void onFinished() {
                                                }

                                                @Override
                                                public void onSuccess(String arg0) {
                                                    // The reply is parsed into data_agree, which only
                                                    // TreatmentTwo reads.
                                                    AnalysisJsonDao dao = new AnalysisJsonDao(
                                                            arg0);
                                                    data_agree = dao.dealPetition();
                                                    // An empty parse is treated as a failure and
                                                    // dismisses the dialog here, because TreatmentTwo is
                                                    // skipped.
                                                    if (data_agree.size() > 0) {
                                                        // 解析数据
                                                        TreatmentTwo();
                                                    } else {
                                                        TheUtils.ToastShort(mContext,
                                                                "审批失败");
                                                        if (customProgressDialog != null) {
                                                            customProgressDialog.dismiss();
                                                        }
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                // Cancelling only closes the dialog; the typed opinion stays in the field.
                iBuilder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                // The confirm dialog is built fresh on each press, so its callbacks see the advice
                // and length values read for that press.
                CustomDialog dialog = iBuilder.create();
                dialog.show();
            }

        }
    }


    /**
     * 初始化数据
     */
    private void TreatmentOne() {
        // Called only from the load's onSuccess with a non-empty listall. ret "0" fills the
        // screen, "-24" calls TheUtils.LoginAgain, and "100" toasts the server's msg. Any other
        // value skips all three, and every path ends at the dismissal below.
        if ("0".equals(listall.get("ret"))) {
            // 解析message
            String message = listall.get("message").toString();
            // The "message" entry holds its own JSON with "reason", used as the title, and an
            // inner "message" in the form name,count;name,count. For example, "paper,2;pen,5"
            // gives rows {goods:paper, count:2} and {goods:pen, count:5}. Each ;-separated part
            // needs a comma, because index 1 is read.
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(message);
                String reason = jsonObject.getString("reason");
                title_show.setText(reason);
                String message_list=jsonObject.getString("message");
                String[] message_str=message_list.split(";");
                // A local list that shadows the datalist field. The goods rows go only to this
                // adapter and never touch the approval-process data.
                List<Map<String, String>> datalist = new ArrayList<>();
                for (int i = 0; i < message_str.length; i++) {
                    Map<String, String> data = new HashMap<>();
                    String strings=message_str[i];
                    String[] listgoods=strings.split(",");
                    data.put("goods", listgoods[0]);
                    data.put("count", listgoods[1]);
                    datalist.add(data);
                }
                // A new goods adapter on each load replaces the one from any earlier load.
                adapter = new AdapterReceivePetitionDetails(mContext,datalist);
                listview.setAdapter(adapter);
            } catch (JSONException e) {
                // A JSONException leaves the title and goods list as they were, but the rest of
                // the method still fills the screen and dismisses the dialog.
                e.printStackTrace();
            }
            // 详情
            person.setText(listall.get("name").toString());
            // listall values are Objects that get toString called on them, so name, domain,
            // create_time, invalid_description and flag must all be present in a ret "0" reply.
            city_depart.setText(listall.get("domain").toString());
            launch_time.setText(listall.get("create_time").toString());
            tv_discard.setText(listall.get("invalid_description").toString());
            // The server's flag replaces the "2" default, and the branch below decides which
            // controls show.
            status = listall.get("flag").toString();

            // The receive_status extra takes priority over flag. For example, receive_status "7"
            // with flag "1" still hides the decision bar and opinion and shows the void reason.
            if ("7".equals(receive_status)) {
                /**** 作废的处理 ****/
                bottom.setVisibility(View.GONE);//把“不同意”“同意”“加签”“转签”布局隐藏
                relat_yijian.setVisibility(View.GONE);// 把“审批意见”布局隐藏
                tv_rule.setVisibility(View.GONE);//把“规则”标题文字框隐藏；
                relat_discard.setVisibility(View.VISIBLE);//把“作废原因”布局显示；
                // SearchButtonV is from BaseActivity. Only this branch changes it, so in the
                // normal flow the search button keeps the state initView left.
                SearchButtonV(View.GONE); //搜索按钮隐藏
            } else {
                /**** 没有作废的正常流程 ****/
                    //流程状态 1待审批
                    if ("1".equals(status)) {
                        // Only flag "1" shows the decision bar, the opinion box and the rule link.
                        // Any other value, such as the "2" default, hides all three. relat_discard
                        // is not changed in this branch.
                        bottom.setVisibility(View.VISIBLE);//把“不同意”“同意”“加签”“转签”布局显示
                        relat_yijian.setVisibility(View.VISIBLE);//显示审批意见部分；
                        tv_rule.setVisibility(View.VISIBLE);//把“规则”标题文字框显示；
                    } else {
                        bottom.setVisibility(View.GONE);//隐藏底部布局
                        relat_yijian.setVisibility(View.GONE);//隐藏审批意见部分；
                        tv_rule.setVisibility(View.GONE);//把“规则”标题文字框隐藏；
                    }
            }
            /** 图片处理**/
            String master_img = listall.get("master_img").toString();//大图
            // Rebuilt on every load in the same order that imageShow fills the slots, so a slot's
            // index picks its URL. For example, "a.jpg,b.jpg" gives [ImageUrl+a.jpg,
            // ImageUrl+b.jpg], and slot 1 opens b.jpg.
            YuanTuList = new ArrayList<>();
            // The count comes from one split, and the loop splits again on each pass; both use the
            // same string, so the indexes match.
            int picturesize = master_img.split(",").length;
            for (int i = 0; i < picturesize; i++) {
                YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
            }
            // master_img is passed as imageShow's thumb_img parameter, so the slots load the same
            // entries that YuanTuList points to.
            imageShow(master_img);
            /** 附件处理 **/
            String file = listall.get("file").toString();
            // Each comma-separated entry has the form path:size:name. For example,
            // "/f/x.pdf:12KB:x.pdf" gives filePath /f/x.pdf, fileSize 12KB and fileName x.pdf.
            // Each entry needs at least three colon parts. With an empty file value this whole
            // block is skipped.
            if (!(file == null || "".equals(file))) {
                // 重新加载时避免附件重复
                data.clear();
                // Splitting on a comma first means no path, size or name may contain a comma.
                String[] files = file.split(",");
                for (int i = 0; i < files.length; i++) {
                    Map<String, String> dataM = new HashMap<>();
                    String[] fileas = files[i].split(":");
                    dataM.put("fileSize", fileas[1]);//文件大小
                    dataM.put("fileName", fileas[2]);//文件名称
                    dataM.put("filePath", fileas[0]);//文件地址
                    data.add(dataM);
                }
                // A fresh adapter is bound to the shared data list on each load.
                adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                adapterEnclosure.setShow(false);//设置附件下载图片是否显示
                enclosure_list.setAdapter(adapterEnclosure);
                // The click listener reads data at click time, so after a reload it opens rows
                // from the latest reply.
                adapterEnclosure
                        .setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The path and name come straight from the parsed row and are
                                // handed to FilePreviewActivity without changes.
                                String filePath = data.get(position).get("filePath");
                                String fileName = data.get(position).get("fileName");
                                startActivity(new Intent(mContext, FilePreviewActivity.class)
                                        .putExtra("filePath", filePath)
                                        .putExtra("fileName", fileName));
                            }
                        });
            }
            /** 审批流程 **/
            datalist = (List<Map<String, String>>) listall.get("list");
            // An unchecked cast of the reply's "list". The parser must supply a List of string
            // maps under that key, or the adapter fails when it reads the rows.
            adapterA = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapterA);
            /** 加签 **/
            datalist_jq = (List<Map<String, String>>) listall.get("list1");
            // A null list, from a missing key, is treated like an empty one: both the title and
            // the list are hidden.
            if (datalist_jq == null || datalist_jq.size() == 0) {
                recycleView2.setVisibility(View.GONE);
                petition_jiaqian.setVisibility(View.GONE);
            } else {
                // Both views are set back to VISIBLE explicitly, because an earlier load may have
                // hidden them.
                recycleView2.setVisibility(View.VISIBLE);
                petition_jiaqian.setVisibility(View.VISIBLE);
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            }
        } else if ("-24".equals(listall.get("ret"))) {
            // For ret "-24" nothing on screen is filled; the method only calls TheUtils.LoginAgain
            // and then dismisses the progress dialog.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            // For ret "100" the server's msg is shown as is, and the screen keeps its earlier
            // contents.
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }

        // Runs for every ret value, including ones that match no branch, so the load dialog always
        // closes once onSuccess reaches this method.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }

    }

    /**
     * 处理审批同意or不同意的结果
     */
    private void TreatmentTwo() {
        // ret "0" reports RESULT_OK to whoever started this Activity for a result and then
        // finishes. The dismissal below still runs after finish(), which only schedules the close.
        if ("0".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, "审批成功");
            setResult(RESULT_OK);
            finish();
        } else if ("-24".equals(data_agree.get("ret"))) {
            // For ret "-24" the screen stays open, with the opinion text still in place.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {
            // For ret "100" the server message is shown and the screen stays open for another
            // attempt.
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
        }
        // Shared by all outcomes, so the submit dialog closes even when ret matches no branch.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * 显示签呈图片
     *
     * @param thumb_img
     */
    private void imageShow(String thumb_img) {
        // For n comma-separated entries, with n from 1 to 15, it shows slots 0 to n-1, hides the
        // rest and loads each shown slot from MySettings.ImageUrl plus its entry. With "a,b,c",
        // slots 0 to 2 show a, b and c, and slots 3 to 14 are GONE. Null or empty input changes
        // nothing.
        if (!(thumb_img == null || "".equals(thumb_img))) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            // pictureSize is computed once, but the later branches split thumb_img again. Both
            // give the same count, so exactly one branch matches for counts from 1 to 15.
            String[] pictures = thumb_img.split(",");
            int pictureSize = pictures.length;
            // Every branch sets all fifteen slots. A slot shown by an earlier load is therefore
            // hidden again when a reload has fewer pictures.
            if (pictureSize == 1) {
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

                // Universal Image Loader loads asynchronously. The slot becomes visible first, and
                // the picture appears when the load completes.
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
            } else if (thumb_img.split(",").length == 2) {
                // Two entries: slots 0 and 1 are shown; all others are hidden.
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
            } else if (thumb_img.split(",").length == 3) {
                // Three entries: slots 0 to 2 are shown.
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
            } else if (thumb_img.split(",").length == 4) {
                // Four entries: slots 0 to 3 are shown; each later branch adds one more visible
                // slot in the same way.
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
            } else if (thumb_img.split(",").length == 6) {
                // Six entries: slots 0 to 5 are shown, and slots 6 to 14 are hidden.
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[5],
                        add_picture_iv5);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[5],
                        add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[6],
                        add_picture_iv6);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[5],
                        add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[6],
                        add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[7],
                        add_picture_iv7);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[5],
                        add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[6],
                        add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[7],
                        add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[8],
                        add_picture_iv8);
            } else if (thumb_img.split(",").length == 10) {
                // Ten entries: slots 0 to 9 are shown, and slots 10 to 14 are hidden.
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[5],
                        add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[6],
                        add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[7],
                        add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[8],
                        add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[9],
                        add_picture_iv9);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[5],
                        add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[6],
                        add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[7],
                        add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[8],
                        add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[9],
                        add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[10],
                        add_picture_iv10);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[5],
                        add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[6],
                        add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[7],
                        add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[8],
                        add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[9],
                        add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[10],
                        add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[11],
                        add_picture_iv11);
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[5],
                        add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[6],
                        add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[7],
                        add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[8],
                        add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[9],
                        add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[10],
                        add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[11],
                        add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[12],
                        add_picture_iv12);
            } else if (thumb_img.split(",").length == 14) {
                // Fourteen entries: only slot 14 stays hidden.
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[5],
                        add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[6],
                        add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[7],
                        add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[8],
                        add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[9],
                        add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[10],
                        add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[11],
                        add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[12],
                        add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[13],
                        add_picture_iv13);
            } else if (thumb_img.split(",").length == 15) {
                // Fifteen, the largest count handled. A longer list matches no branch, so the
                // scroll view is made visible above but no slot changes.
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
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[0],
                        add_picture_iv0);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[1],
                        add_picture_iv1);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[2],
                        add_picture_iv2);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[3],
                        add_picture_iv3);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[4],
                        add_picture_iv4);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[5],
                        add_picture_iv5);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[6],
                        add_picture_iv6);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[7],
                        add_picture_iv7);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[8],
                        add_picture_iv8);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[9],
                        add_picture_iv9);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[10],
                        add_picture_iv10);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[11],
                        add_picture_iv11);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[12],
                        add_picture_iv12);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[13],
                        add_picture_iv13);
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + pictures[14],
                        add_picture_iv14);
            }
        }
    }

    /**
     * 跳转查看大图
     *
     * @param i
     */
    private void startAty(int i, View view) {
        // Opens ShowPictureActivity at index i of YuanTuList. It passes the tapped view's window
        // position and a fixed size, so the viewer can start from where the thumbnail sits.
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        // 获取点击item的位置，传递给下一个Activity，有一个这样的方法：view.getLocationInWindow(int[]
        // location);传入一个int数组，方法执行完毕后会将x和y坐标传入这个数组对应的0和1角标处。
        int[] location = new int[2];
        // getLocationInWindow writes x into location[0] and y into location[1]. The values are
        // relative to the window, not the screen.
        view.getLocationInWindow(location);
        // 获取控件的x坐标
        int x = location[0];
        // 获取控件的y坐标
        int y = location[1];
        // 将当前点击的x,y坐标和组件的长宽传到ShowPictureActivity中
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // Width and height are a fixed 70dp converted to pixels, not the tapped view's measured
        // size. The "hight" key is spelled as written here.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        // 然后将图片地址列表传入ShowPictureActivity中实现图片缩放效果
        Gson gson = new Gson();
        // The whole URL list goes as one JSON string, so the viewer gets every picture and can
        // page from position i.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        bundle.putInt("position", i);
        // Fixed grid values are sent: 3 columns, with 3dp horizontal and vertical spacing each,
        // regardless of how the slots here are laid out.
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent.putExtras(bundle);
        // mContext is this Activity, so this is the same as calling startActivity directly; no
        // result is requested.
        mContext.startActivity(intent);
    }

    /**
     * The single dispatcher for every view given this listener in initView. Picture slots map to
     * their index, and the remaining cases either confirm first or go straight to another screen
     * or to initAgree.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Case order does not matter. Each slot id maps to its field suffix, which is the
            // index imageShow loaded into that slot.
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
            /*** 弹框说明规则 ***/
            case R.id.tv_rule:
                // Builds a new ShowViewDialog on each tap, with setDismiss(false) passed to its
                // builder.
                ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
                ibuilder.setDismiss(false);
                ibuilder.create().show();
                break;
            // 加签
            case R.id.jiaqian:
                // Adding a signer before the current approver needs no opinion. ApproverActivity
                // starts with flag 1, receive_status, this class's full name and the petition id.
                // Because it is started with startActivity, no result comes back, and the screen
                // is not reloaded afterwards.
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                iBuilder.setMessage("在当前审批人前增加审批人？");
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                startActivity(new Intent(mContext, ApproverActivity.class)
                                        .putExtra("flag", 1).putExtra("receive_status", receive_status)
                                        .putExtra("atyName", "com.veldalor.activity.petition.receive.ReceivePetitionReceiveDetailsActivity")
                                        .putExtra("id", id));
                            }
                        });
                iBuilder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                // The local name jiaqian shadows the TextView field of the same name for the rest
                // of this case.
                CustomDialog jiaqian = iBuilder.create();
                jiaqian.show();
                break;
            // 转签
            case R.id.zhuanqian:
                // Adding a signer after the current approver requires a non-empty opinion. Only
                // emptiness is checked here, not initAgree's 200-character limit.
                advice = et_content.getText().toString();
                if ("".equals(advice)) {
                    TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
                } else {
                    CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
                    iBuilder2.setMessage("在当前审批人后增加审批人？");
                    iBuilder2.setCancle(false);
                    iBuilder2.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                    // Started for result with request code 666, so returning from
                                    // ApproverActivity reloads the detail. flag 2, the captured
                                    // advice and the id are passed on.
                                    startActivityForResult(new Intent(
                                            mContext, ApproverActivity.class)
                                            .putExtra("flag", 2).putExtra("advice", advice).putExtra("id", id), 666);
                                }
                            });
                    iBuilder2.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            });
                    // The local zhuanqian shadows the TextView field of the same name within this
                    // branch.
                    CustomDialog zhuanqian = iBuilder2.create();
                    zhuanqian.show();
                }
                break;
            case R.id.no_sure:
                // Decision code "0" needs a non-empty opinion in initAgree.
                initAgree("0");
                break;
            case R.id.yes_sure:
                // Decision code "1" can be sent with an empty opinion.
                initAgree("1");
                break;
            case R.id.imgSearch:
                // Forwards the petition id and the type extra read in initView. No result is
                // expected.
                startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id", id).putExtra("type", type));
                break;
            default:
                break;
        }
    }

    /**
     * Reloads for request 666 whatever the resultCode is, including RESULT_CANCELED when the user
     * backs out of ApproverActivity. Other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666) {
            // initData rebuilds every adapter and clears the attachment list first, so reloading
            // does not duplicate rows.
            initData();
        }
    }

}
