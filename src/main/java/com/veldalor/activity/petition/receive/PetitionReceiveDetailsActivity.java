/*
 * Loads one received petition, shows it for review, and lets the current user approve it, reject
 * it, or send it on to other approvers. onCreate binds the views, initView reads id, type and
 * status from the launching Intent, and initData posts to one of two endpoints chosen by whether
 * type equals "1000", storing the parsed reply in listall or in listNew. TreatmentOne then reads
 * that same map, using the same type test, to fill the text, the thumbnails, the attachments and
 * both approver lists, and it decides whether the action controls appear. Approve and reject go
 * through initAgree, which confirms, posts the decision and hands the reply to TreatmentTwo. The
 * loading and submitting paths share one customProgressDialog field.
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
 * 签呈审批
 */
@ContentView(R.layout.activity_petition_receive_details)
public class PetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, kept in a field so the anonymous callbacks and listeners below can pass
     * it as the Context for toasts, dialogs and Intents; inside those callbacks a bare this would
     * refer to the callback object instead.
     */
    private Context mContext = this;
    /**
     * Attachment rows, one map per comma-separated entry of the "file" field, with keys filePath,
     * fileSize and fileName. Both the attachment adapter and its click handler read this field,
     * and TreatmentOne clears it before refilling it, so a reload does not append to the rows of
     * an earlier load.
     */
    private ArrayList<Map<String, String>> data;
    /**
     * Shows the approval process entries taken from the "list" key of the reply, through
     * AdapterApprovalProcess.
     */
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    /**
     * Shows the entries under the "list1" key, through AdapterApprovalJiaQian; it is hidden
     * together with its heading petition_jiaqian when that list is missing or empty.
     */
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    /**
     * Each adapter below is created again on every successful load rather than updated, so a
     * reload replaces the whole list shown.
     */
    private AdapterApprovalProcess adapter;
    private AdapterApprovalJiaQian adapter_jq;
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * The person, city_depart and launch_time fields receive the reply's name, domain and
     * create_time values as text.
     */
    @ViewInject(R.id.person)
    private TextView person;
    @ViewInject(R.id.city_depart)
    private TextView city_depart;
    @ViewInject(R.id.launch_time)
    private TextView launch_time;
    @ViewInject(R.id.title_show)
    private TextView title_show;
    /**
     * Filled from "content"; for types other than "1000" that value sits inside the JSON string
     * under "message".
     */
    @ViewInject(R.id.content_show)
    private TextView content_show;
    /**
     * pic_btn and enclosure_btn are hidden in initView and never shown again by this class.
     */
    @ViewInject(R.id.pic_btn)
    private TextView pic_btn;
    /**
     * First of fifteen fixed thumbnail slots, add_picture_iv0 to add_picture_iv14. Slot n shows
     * the n-th comma-separated entry of master_img and, when tapped, opens the viewer at position
     * n, so the limit of fifteen images is set jointly by these fields, the branches of imageShow
     * and the cases in onClick.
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
     * Full image URLs, MySettings.ImageUrl followed by each master_img entry, in the same order as
     * the slots. It is serialized to JSON for the picture viewer, and index n here matches slot n
     * because both come from splitting the same string on commas.
     */
    private ArrayList<String> YuanTuList;
    /**
     * Made visible by imageShow whenever master_img is non-empty; an empty value leaves its
     * visibility as the layout set it.
     */
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    @ViewInject(R.id.enclosure_btn)
    private TextView enclosure_btn;
    /**
     * Attachment list; each row tap opens FilePreviewActivity with that row's path and name.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    /**
     * bottom, relat_yijian and tv_rule are always shown or hidden together, forming the action
     * area that appears only when the loaded state allows a decision.
     */
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;
    @ViewInject(R.id.relat_yijian)
    private RelativeLayout relat_yijian;
    @ViewInject(R.id.tv_rule)
    private RelativeLayout tv_rule;
    /**
     * Opinion text: initAgree reads it for approve and reject, and the zhuanqian path reads it
     * before forwarding.
     */
    @ViewInject(R.id.et_content)
    private EditText et_content;
    /**
     * Only ever made visible, and only when receive_status is "7"; its text tv_discard is filled
     * from invalid_description on every successful load.
     */
    @ViewInject(R.id.relat_discard)
    private RelativeLayout relat_discard;
    @ViewInject(R.id.tv_discard)
    private TextView tv_discard;
    /**
     * no_sure triggers initAgree("0") and yes_sure triggers initAgree("1").
     */
    @ViewInject(R.id.no_sure)
    private TextView no_sure;
    @ViewInject(R.id.yes_sure)
    private TextView yes_sure;
    /**
     * jiaqian opens ApproverActivity with flag 1 after a confirmation, and zhuanqian opens it with
     * flag 2 and the opinion text.
     */
    @ViewInject(R.id.jiaqian)
    private TextView jiaqian;
    @ViewInject(R.id.zhuanqian)
    private TextView zhuanqian;
    /**
     * Heading above recycleView2; its visibility always follows that list's visibility.
     */
    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;
    /**
     * Approval process rows, replaced on each load by the list object under the "list" key.
     */
    private List<Map<String, String>> datalist;
    /**
     * Rows under the "list1" key; null or empty hides recycleView2 and petition_jiaqian.
     */
    private List<Map<String, String>> datalist_jq;
    /**
     * Parsed reply of the decision post; TreatmentTwo reads its "ret" and "msg" keys.
     */
    private Map<String, String> data_agree;
    /**
     * Holds the parsed detail when type is "1000"; only this map or listall is filled on a given
     * load, so TreatmentOne must repeat the same type test to read the one that was actually
     * filled.
     */
    private Map<String, Object> listNew;
    /**
     * Holds the parsed detail for every type other than "1000", including a null type.
     */
    private Map<String, Object> listall;
    /**
     * Opinion text captured from et_content by initAgree and by the zhuanqian case; the captured
     * value is what gets posted or passed on, not the box's content at the moment of sending.
     */
    private String advice;
    /**
     * Character count of advice, captured in initAgree before the confirmation dialog opens and
     * checked against the 200 limit after the user confirms.
     */
    private int length;
    /**
     * id names the petition in every request and in the Intents to other screens. receive_status
     * comes from the launcher's "status" extra and stays fixed for the life of the screen. status
     * starts as "2" and is replaced on load by "flag" or "status" from the reply, then compared to
     * decide whether the action area appears.
     */
    private String id, status = "2", receive_status = "";

    /**
     * From the launching Intent. "1000" selects getManageDetailReceive with the id alone and the
     * listNew path. Any other value, including null since "1000".equals(null) is false, selects
     * getManageDetailReceiveNew with the staff number and the listall path.
     */
    private String type;
    /**
     * Shared by the load and the submit. Each handled outcome of both (empty reply, error,
     * TreatmentOne, TreatmentTwo, over-length opinion) dismisses it after a null check.
     */
    private CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before initView, since every @ViewInject field stays null until xUtils
        // fills it from the layout named in @ContentView.
        x.view().inject(this);
        // initView must run before initData because it sets id and type, which initData uses to
        // pick and build the request.
        initView();
        initData();
    }

    //初始化控件
    private void initView() {
        // Title bar setup through BaseActivity; the back and menu buttons are made visible here.
        super.setTitle();
        super.SetTitleName("签呈审批");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        //接收id值
        id = getIntent().getStringExtra("id");
        // Read once on creation; a reload after forwarding reuses these same values.
        type = getIntent().getStringExtra("type");
        // Stored under the name receive_status so it stays separate from the status field, which
        // the server reply overwrites.
        receive_status = getIntent().getStringExtra("status");

        //不显示图片、附件按钮
        pic_btn.setVisibility(View.GONE);
        // Both buttons stay hidden; thumbnails and attachments are shown directly from the loaded
        // data instead.
        enclosure_btn.setVisibility(View.GONE);

        // These are the only two ways into initAgree.
        no_sure.setOnClickListener(this);
        yes_sure.setOnClickListener(this);

        // Created empty before any request, so TreatmentOne can clear and refill it in place on
        // each load, including the reload triggered by onActivityResult.
        data = new ArrayList<>();
        //审批流程显示
        datalist = new ArrayList<>();

        // With nested scrolling off, these three lists do not take scroll gestures for themselves,
        // so a scrolling parent in the layout moves them along with the rest of the page.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can belong
        // to only one RecyclerView at a time; reusing one would throw.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//添加LinearLayout样式
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);     //设置Item垂直显示
        enclosure_list.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);//添加LinearLayout样式
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);     //设置Item垂直显示
        recycleView.setLayoutManager(linearLayoutManager1);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);//添加LinearLayout样式
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);     //设置Item垂直显示
        recycleView2.setLayoutManager(linearLayoutManager2);
        //签呈图片点击事件
        add_picture_iv0.setOnClickListener(this);
        // All fifteen slots share this activity as listener; onClick maps each slot's id to its
        // index.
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

        // tv_rule opens the rule dialog built in onClick.
        tv_rule.setOnClickListener(this);
        jiaqian.setOnClickListener(this);
        zhuanqian.setOnClickListener(this);
        // Search is declared outside this class; its clicks reach onClick like the rest and are
        // matched there against R.id.imgSearch.
        Search.setOnClickListener(this);

    }

    //请求网络数据
    private void initData() {
        // Without a network nothing is requested and no message is shown, so the screen keeps its
        // unfilled layout.
        if (NetWork.isNetWork(mContext)) {
            // Shown before either request and dismissed by whichever path handles the reply.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            // The same test appears in TreatmentOne; the two must stay in step, because this
            // branch decides whether listall or listNew gets filled.
            if (!"1000".equals(type)) {
                // This request is keyed by the petition id together with
                // MySettings.login_staffNum.
                x.http().post(StructuralParametersDao.getManageDetailReceiveNew(id, MySettings.login_staffNum), new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        // Any non-empty parsed map goes on to TreatmentOne, even one whose "ret"
                        // reports an error, because TreatmentOne handles the result codes.
                        listall = new AnalysisJsonDao(s).getManageDetailReceive();
                        if (listall.size() > 0) {
                            TreatmentOne();
                        } else {
                            // An empty map only shows a toast and closes the progress dialog, so
                            // on a reload the page keeps whatever it showed before.
                            TheUtils.ToastShort(mContext, "暂无数据");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // A transport or parse error also leaves the page unchanged apart from
                        // closing the progress dialog.
                        TheUtils.ToastShort(mContext, "数据获取失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                // Type "1000" request: keyed by the petition id alone, without the staff number.
                x.http().post(StructuralParametersDao.getManageDetailReceive(id), new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        // Parsed the same way as the other branch but stored in listNew, which
                        // TreatmentOne reads when type is "1000".
                        listNew = new AnalysisJsonDao(s).getManageDetailReceive();
                        if (listNew.size() > 0) {
                            TreatmentOne();
                        } else {
                            TheUtils.ToastShort(mContext, "暂无数据");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // Same handling as the other branch: toast, then close the progress
                        // dialog.
                        TheUtils.ToastShort(mContext, "数据获取失败");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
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
    }

    //审批
    private void initAgree(final String status) {
        // The status parameter shadows the field of the same name, so the decision posted below is
        // always the "0" or "1" passed by the button, never the state loaded from the server.
        // Without a network the call does nothing.
        if (NetWork.isNetWork(mContext)) {
            // Opinion and length are captured now, before the dialog opens; the positive button
            // checks and sends these captured values.
            advice = et_content.getText().toString();
            length = advice.length();
            // An opinion is required only to reject. For example, "0" with an empty box stops here
            // with a toast, while "1" with an empty box goes on and posts an empty advice.
            if ("".equals(advice) && "0".equals(status)) {
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                // onClick passes only "0" or "1", so one of these two messages is always set.
                if ("0".equals(status)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(status)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }
                iBuilder.setCancle(false);
                // Everything that contacts the server happens only after this confirmation;
                // cancelling just closes the dialog.
                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The progress dialog is shown before the length check, so the over-length
                        // branch has to dismiss it again at once.
                        customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);
                        // The limit counts Java chars. A 200-character opinion is sent; a
                        // 201-character one passes the empty test and the confirmation, then gets
                        // the "字数超过限制" toast and no request is made.
                        if (length > 200) {
                            TheUtils.ToastShort(mContext, "字数超过限制");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        } else {
                            // Posts staff number, petition id, opinion and decision; the reply is
                            // parsed by AnalysisJsonDao.dealPetition into data_agree.
                            x.http().post(StructuralParametersDao.dealPetition(MySettings.login_staffNum, id, advice, status), new Callback.CommonCallback<String>() {

                                @Override
                                public void onSuccess(String s) {
                                    data_agree = new AnalysisJsonDao(s).dealPetition();
                                    // A non-empty map goes to TreatmentTwo whatever its "ret" is,
                                    // and TreatmentTwo decides whether the decision succeeded.
                                    if (data_agree.size() > 0) {
                                        TreatmentTwo();
                                    } else {
                                        // An empty parsed reply is treated the same as a failed
                                        // request.
                                        TheUtils.ToastShort(mContext, "审批失败");
                                        if (customProgressDialog != null) {
                                            customProgressDialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable, boolean b) {
                                    // On error the activity stays open and the opinion remains in
                                    // the box, so the user can submit again.
                                    TheUtils.ToastShort(mContext, "审批失败");
                                    if (customProgressDialog != null) {
                                        customProgressDialog.dismiss();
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
                });
                iBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Built and shown only when the opinion check passes; on failure the toast is the
                // only feedback.
                CustomDialog mDialog1 = iBuilder.create();
                mDialog1.show();
            }
        }
    }

    //网络数据处理
    private void TreatmentOne() {
        // Runs only after a non-empty reply for the current type, since it reads listall or
        // listNew by the same type test. Every key read below with toString must be present in the
        // map, or that call fails on null.
        if (!"1000".equals(type)) {
            // "0" fills the page; "-24" calls TheUtils.LoginAgain; "100" shows the server's "msg";
            // any other value leaves the page as it was. In all four cases the progress dialog is
            // closed at the end.
            if ("0".equals(listall.get("ret"))) {
                // For these types title and content are wrapped in a JSON string under "message".
                // If parsing fails, only those two views are left unset and the rest of the page
                // still fills.
                String message = listall.get("message").toString();
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    content_show.setText(jsonObject.getString("content"));
                    title_show.setText(jsonObject.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Name, domain, creation time and the void description are shown as returned, with
                // no formatting.
                person.setText(listall.get("name").toString());
                city_depart.setText(listall.get("domain").toString());
                launch_time.setText(listall.get("create_time").toString());
                tv_discard.setText(listall.get("invalid_description").toString());
                // These types carry the state under "flag"; the "1000" branch reads "status"
                // instead.
                status = listall.get("flag").toString();
                //状态7：隐藏审批操作，显示作废说明
                if ("7".equals(receive_status)) {
                    // receive_status "7" overrides the flag: the action area is hidden whatever
                    // the flag says, the void note is shown, and in this branch only the search
                    // button is hidden as well.
                    bottom.setVisibility(View.GONE);
                    relat_yijian.setVisibility(View.GONE);
                    tv_rule.setVisibility(View.GONE);
                    relat_discard.setVisibility(View.VISIBLE);
                    super.SearchButtonV(View.GONE);
                } else {
                    //只有待审核的才能审批
                    if ("1".equals(status)) {
                        // For these types only flag "1" shows the action area; any other flag
                        // hides it.
                        bottom.setVisibility(View.VISIBLE);
                        relat_yijian.setVisibility(View.VISIBLE);
                        tv_rule.setVisibility(View.VISIBLE);
                    } else {
                        bottom.setVisibility(View.GONE);
                        relat_yijian.setVisibility(View.GONE);
                        tv_rule.setVisibility(View.GONE);
                    }
                }

                // YuanTuList is built from every entry before imageShow runs, so viewer positions
                // line up with slots. For example, "a.jpg,b.jpg" gives ImageUrl+"a.jpg" and
                // ImageUrl+"b.jpg", and slots 0 and 1 become visible.
                String master_img = listall.get("master_img").toString();
                YuanTuList = new ArrayList<String>();
                for (int i = 0; i < master_img.split(",").length; i++) {
                    YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
                }
                // imageShow splits the same string again and decides which slots are visible.
                imageShow(master_img);
                //附件展示
                String file = listall.get("file").toString();
                // Each comma-separated entry is split on ":" as path, size, name. For example,
                // "p/x.pdf:12KB:x.pdf" gives filePath "p/x.pdf", fileSize "12KB" and fileName
                // "x.pdf". An entry with fewer than three parts throws
                // ArrayIndexOutOfBoundsException at str[2].
                if (file != null && !"".equals(file)) {
                    // Cleared first so a reload replaces the earlier rows instead of adding to
                    // them.
                    data.clear();
                    String[] split = file.split(",");
                    for (int i = 0; i < split.length; i++) {
                        Map<String, String> mapData = new HashMap<String, String>();
                        String str[] = split[i].split(":");
                        mapData.put("fileSize", str[1]);
                        mapData.put("fileName", str[2]);
                        mapData.put("filePath", str[0]);
                        data.add(mapData);
                    }
                    // A new adapter is created on every load over the same data list.
                    adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                    adapterEnclosure.setShow(false);
                    enclosure_list.setAdapter(adapterEnclosure);
                    // The click handler reads the data field when the click happens, and position
                    // indexes the same list the adapter shows.
                    adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //文件预览
                            String fileUrl = data.get(position).get("filePath");
                            String fileName = data.get(position).get("fileName");
                            // Preview gets the stored path as given, without the ImageUrl prefix
                            // used for pictures.
                            startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("filePath", fileUrl).putExtra("fileName", fileName));
                        }
                    });
                }
                //审批流程
                datalist = (List<Map<String, String>>) listall.get("list");
                // The list under "list" is taken with an unchecked cast; its elements must be
                // string maps, or a ClassCastException appears later when the adapter reads a row.
                adapter = new AdapterApprovalProcess(mContext, datalist);
                recycleView.setAdapter(adapter);
                //加签信息
                datalist_jq = (List<Map<String, String>>) listall.get("list1");
                // A missing or empty "list1" hides both the list and its heading; otherwise both
                // are shown with a fresh adapter.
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
                // "-24" sends the user to TheUtils.LoginAgain; no page fields are touched.
                TheUtils.LoginAgain(mContext);
            } else if ("100".equals(listall.get("ret"))) {
                // "100" shows the server's message text as a short toast.
                TheUtils.ToastShort(mContext, listall.get("msg").toString());
            }

        } else {
            // Type "1000" replies carry content and title as top-level keys, so no JSON parsing is
            // needed.
            if ("0".equals(listNew.get("ret"))) {
                content_show.setText(listNew.get("content").toString());
                title_show.setText(listNew.get("title").toString());
                person.setText(listNew.get("name").toString());
                city_depart.setText(listNew.get("domain").toString());
                launch_time.setText(listNew.get("create_time").toString());
                tv_discard.setText(listNew.get("invalid_description").toString());
                // The state comes from "status" here, while the other branch reads "flag".
                status = listNew.get("status").toString();
                //状态7：隐藏审批操作，显示作废说明
                if ("7".equals(receive_status)) {
                    // Same overrides as the other branch for receive_status "7", except that the
                    // search button is left as it is.
                    bottom.setVisibility(View.GONE);
                    relat_yijian.setVisibility(View.GONE);
                    tv_rule.setVisibility(View.GONE);
                    relat_discard.setVisibility(View.VISIBLE);
                } else {
                    //只有待审核的才能审批
                    if ("2".equals(status)) {
                        // For type "1000" only status "2" shows the action area; this is a
                        // different value from the "1" used by the other branch.
                        bottom.setVisibility(View.VISIBLE);
                        relat_yijian.setVisibility(View.VISIBLE);
                        tv_rule.setVisibility(View.VISIBLE);
                    } else {
                        bottom.setVisibility(View.GONE);
                        relat_yijian.setVisibility(View.GONE);
                        tv_rule.setVisibility(View.GONE);
                    }
                }

                // Same URL building as the other branch, so viewer positions match the slots.
                String master_img = listNew.get("master_img").toString();
                YuanTuList = new ArrayList<String>();
                for (int i = 0; i < master_img.split(",").length; i++) {
                    YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
                }
                imageShow(master_img);
                //附件展示
                String file = listNew.get("file").toString();
                // Same "path:size:name" parsing and three-part requirement as the other branch.
                if (file != null && !"".equals(file)) {
                    // Cleared for the same reason as above, so reloads do not stack rows.
                    data.clear();
                    String[] split = file.split(",");
                    for (int i = 0; i < split.length; i++) {
                        Map<String, String> mapData = new HashMap<String, String>();
                        String str[] = split[i].split(":");
                        mapData.put("fileSize", str[1]);
                        mapData.put("fileName", str[2]);
                        mapData.put("filePath", str[0]);
                        data.add(mapData);
                    }
                    adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
                    adapterEnclosure.setShow(false);
                    enclosure_list.setAdapter(adapterEnclosure);
                    // Same click behaviour as above: the clicked row's path and name go to
                    // FilePreviewActivity.
                    adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //文件预览
                            String fileUrl = data.get(position).get("filePath");
                            String fileName = data.get(position).get("fileName");
                            startActivity(new Intent(mContext, FilePreviewActivity.class).putExtra("filePath", fileUrl).putExtra("fileName", fileName));
                        }
                    });
                }
                //审批流程
                datalist = (List<Map<String, String>>) listNew.get("list");
                // Same unchecked cast of "list" as the other branch.
                adapter = new AdapterApprovalProcess(mContext, datalist);
                recycleView.setAdapter(adapter);
                //加签信息
                datalist_jq = (List<Map<String, String>>) listNew.get("list1");
                // Same show-or-hide rule for "list1" and its heading.
                if (datalist_jq == null || datalist_jq.size() == 0) {
                    recycleView2.setVisibility(View.GONE);
                    petition_jiaqian.setVisibility(View.GONE);
                } else {
                    recycleView2.setVisibility(View.VISIBLE);
                    petition_jiaqian.setVisibility(View.VISIBLE);
                    adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                    recycleView2.setAdapter(adapter_jq);
                }
            } else if ("-24".equals(listNew.get("ret"))) {
                // Same "-24" handling as the other branch.
                TheUtils.LoginAgain(mContext);
            } else if ("100".equals(listNew.get("ret"))) {
                // Same "100" handling as the other branch.
                TheUtils.ToastShort(mContext, listNew.get("msg").toString());
            }
        }


        // Reached after every "ret" outcome, so the dialog opened by initData is closed even when
        // the page is left unfilled.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    //审批(确认审批)的数据处理
    private void TreatmentTwo() {
        // "0" shows a toast, sets RESULT_OK so a caller that started this screen for a result can
        // refresh, and closes the screen. "-24" calls TheUtils.LoginAgain and "100" shows "msg";
        // after either the screen stays open.
        if ("0".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, "审批成功");
            setResult(RESULT_OK);
            finish();
        } else if ("-24".equals(data_agree.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
        }

        // Runs after finish() on success as well; finish only schedules the close, so the dialog
        // can still be dismissed here.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    //图片展示
    private void imageShow(String thumb_img) {
        // A null or empty string leaves the scroll view and every slot untouched. Otherwise the
        // entry count picks a branch, and only counts 1 through 15 have one.
        if (thumb_img != null && !"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            String[] split = thumb_img.split(",");
            // This local shadows the length field used by initAgree; the field is not changed
            // here. The later branches split the string again instead of using it.
            int length = split.length;
            // Each branch makes slots 0 to count-1 visible and the rest GONE. For example, three
            // entries show slots 0 to 2 and hide 3 to 14, so a reload with fewer images hides the
            // slots left over from a longer earlier list.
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
                // Each URL is ImageUrl followed by the entry, the same form stored in YuanTuList,
                // so the thumbnail and the viewer load the same address.
                ImageLoader.getInstance().displayImage(MySettings.ImageUrl + split[0], add_picture_iv0);
            } else if (thumb_img.split(",").length == 2) {
                // Two entries: slots 0 and 1.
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
                // Three entries: slots 0 to 2.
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
                // Four entries: slots 0 to 3.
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
                // Five entries: slots 0 to 4.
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
                // Six entries: slots 0 to 5.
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
                // Seven entries: slots 0 to 6.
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
                // Eight entries: slots 0 to 7.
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
                // Nine entries: slots 0 to 8.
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
                // Ten entries: slots 0 to 9.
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
                // Eleven entries: slots 0 to 10.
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
                // Twelve entries: slots 0 to 11.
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
                // Thirteen entries: slots 0 to 12.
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
                // Fourteen entries: slots 0 to 13, only slot 14 hidden.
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
                // Fifteen entries fill every slot; this is the highest count with a branch.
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
     * Opens ShowPictureActivity at the tapped index over the whole YuanTuList. For example,
     * tapping slot 2 passes position 2, the third URL. The tapped view's window position and a
     * fixed 70dp square size go along too, as do three columns and 3dp spacings. The size key is
     * spelled "hight", and the receiver must read that same key.
     */
    private void startAty(int position, View view) {
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // getLocationInWindow fills location with x then y relative to the window, which are the
        // origin values passed to the viewer.
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        // dip2px turns the 70dp and 3dp values into pixels for this device before they are stored.
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        // The list travels as a Gson JSON string; it is never passed as a list extra.
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        bundle.putInt("position", position);
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent.putExtras(bundle);
        // Started without a request code, so returning from the viewer does not trigger
        // onActivityResult or a reload.
        mContext.startActivity(intent);
    }

    //页面点击事件
    @Override
    public void onClick(View v) {
        // Each slot id maps to its own index, so the case order has no effect. Ids not listed fall
        // through to default and do nothing.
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
            // tv_rule builds and shows a ShowViewDialog with no content set here.
            case R.id.tv_rule: {
                ShowViewDialog.Builder ruleBuilder = new ShowViewDialog.Builder(mContext);
                ruleBuilder.setDismiss(false);
                ruleBuilder.create().show();
                break;
            }
            case R.id.jiaqian:
                // jiaqian needs no opinion text, unlike zhuanqian below.
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                iBuilder.setMessage("在当前审批人前增加审批人？");
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // After confirmation, opens ApproverActivity with flag 1, receive_status,
                        // this class's full name as atyName, and id. It uses plain startActivity,
                        // so this screen is not reloaded when the user comes back.
                        startActivity(new Intent(mContext, ApproverActivity.class).putExtra("flag", 1).putExtra("receive_status", receive_status).putExtra("atyName", "com.veldalor.activity.petition.receive.PetitionReceiveDetailsActivity").putExtra("id", id));
                    }
                });
                iBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                CustomDialog mDialog = iBuilder.create();
                mDialog.show();
                break;
            case R.id.zhuanqian:
                // zhuanqian requires a non-empty opinion and captures it before the dialog; the
                // captured text is what ApproverActivity receives.
                advice = et_content.getText().toString();
                if ("".equals(advice)) {
                    TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
                } else {
                    CustomDialog.Builder iBuilder1 = new CustomDialog.Builder(mContext);
                    iBuilder1.setMessage("在当前审批人后增加审批人？");
                    iBuilder1.setCancle(false);
                    iBuilder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Flag 2 with id and advice, started with request code 666;
                            // onActivityResult reloads the petition for that code on return.
                            startActivityForResult(new Intent(mContext, ApproverActivity.class).putExtra("flag", 2).putExtra("id", id).putExtra("advice", advice), 666);
                        }
                    });
                    iBuilder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    CustomDialog mDialog1 = iBuilder1.create();
                    mDialog1.show();
                }
                break;
            // Reject passes "0", which needs an opinion in initAgree.
            case R.id.no_sure:
                initAgree("0");
                break;
            // Approve passes "1", which may go with an empty opinion.
            case R.id.yes_sure:
                initAgree("1");
                break;
            // Opens PetitionWebActivity with the same id and type used to load this page.
            case R.id.imgSearch:
                startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id", id).putExtra("type", type));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Here the parameter named data shadows the attachment list field; the field is not
        // touched in this method.
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 666 reloads, whatever the result code, including a cancelled
        // one.
        if (requestCode == 666) {
            // initData reuses id and type, clears and refills the attachments, and replaces both
            // list adapters; it needs a network, or the page keeps its earlier contents.
            initData();
        }
    }
}
