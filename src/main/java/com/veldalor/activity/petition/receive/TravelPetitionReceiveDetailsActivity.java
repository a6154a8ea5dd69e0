/*
 * Shows one received petition to the signed-in approver and lets them disagree, agree, add an
 * approver before or after the current one, open attachments and browse the petition's pictures.
 * onCreate reads the petition id, type and receive status from the launching intent, wires
 * listeners, then posts a detail request; TreatmentOne spreads the parsed map over text fields,
 * fifteen thumbnail slots, an attachment list and two approval-history lists. initAgree confirms
 * and posts a decision, and TreatmentTwo then closes the screen with RESULT_OK. A return from
 * request code 666 reloads everything through initData.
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

@ContentView(R.layout.travel_petition_receive_details_activity)
public class TravelPetitionReceiveDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Kept as a field because the network callbacks, dialog listeners and adapter click listener
     * below are anonymous classes, where this would name the listener rather than the activity;
     * every toast, dialog and Intent built inside them goes through mContext.
     */
    private Context mContext=this;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    /**
     * Main approval progress, filled in TreatmentOne from the response's "list" entry through
     * AdapterApprovalProcess; it has no adapter until the first successful load.
     */
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.person)
    private TextView person;
    @ViewInject(R.id.city_depart)
    private TextView city_depart;
    @ViewInject(R.id.launch_time)
    private TextView launch_time;
    @ViewInject(R.id.title_show)
    private TextView title_show;
    @ViewInject(R.id.reason_show)
    private TextView reason_show;
    /**
     * Receives the invalid_description text on every successful load, but its section
     * relat_discard is only made visible when receive_status is "7".
     */
    @ViewInject(R.id.tv_discard)
    private TextView tv_discard;
    /**
     * Shown together with relat_yijian and tv_rule only when the petition's flag is "1" and
     * receive_status is not "7"; every other combination hides all three.
     */
    @ViewInject(R.id.bottom)
    private LinearLayout bottom;
    @ViewInject(R.id.relat_yijian)
    private RelativeLayout relat_yijian;
    //申请人加签
    @ViewInject(R.id.jiaqian)
    private TextView jiaqian;
    //申请人转签
    @ViewInject(R.id.zhuanqian)
    private TextView zhuanqian;
    //纯同意
    @ViewInject(R.id.yes_sure)
    private TextView yes_sure;
    //不同意
    @ViewInject(R.id.no_sure)
    private TextView no_sure;

    /**
     * Opinion text, read at two points: initAgree requires it only for a disagree and rejects more
     * than 200 characters at submit time, while the zhuanqian branch refuses to forward an empty
     * opinion at all.
     */
    @ViewInject(R.id.et_content)
    private EditText et_content;
    //附件图片
    @ViewInject(R.id.id_horizontalScrollView)
    private HorizontalScrollView id_horizontalScrollView;
    /**
     * First of fifteen fixed thumbnail slots, iv0 to iv14. imageShow fills slot i with the i-th
     * comma-separated image name and onClick maps slot i to index i of YuanTuList, so the slot
     * order must match the order of master_img.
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
     * Attachment rows built from the response's file field; it keeps no adapter, or the one from
     * an earlier load, when that field is empty.
     */
    @ViewInject(R.id.enclosure_list)
    private RecyclerView enclosure_list;
    /**
     * Added-approver history from the response's "list1"; hidden together with its heading
     * petition_jiaqian whenever that list is missing or empty.
     */
    @ViewInject(R.id.recycleView2)
    private RecyclerView recycleView2;
    @ViewInject(R.id.relat_discard)
    private RelativeLayout relat_discard;
    @ViewInject(R.id.petition_jiaqian)
    private TextView petition_jiaqian;
    //点击查看审批规则
    @ViewInject(R.id.tv_rule)
    private RelativeLayout tv_rule;

    /**
     * Petition id from the "id" extra; it goes into the detail request, the decision request, both
     * ApproverActivity intents and the PetitionWebActivity intent.
     */
    private String id;
    /**
     * The "type" extra; "8" and "10" both set the same title, and the value is passed on unchanged
     * to PetitionWebActivity.
     */
    private String type;
    /**
     * Overwritten in initView by the "status" extra; "7" makes TreatmentOne hide every approval
     * control and show the discard section whatever the petition's flag says.
     */
    private String receive_status="";
    /**
     * One dialog field reused by the load and the submit requests; the success, empty-parse and
     * error paths of each request dismiss whatever dialog it holds at that moment.
     */
    private CustomProgressDialog customProgressDialog;
    private AdapterApprovalProcess adapter;
    private AdapterApprovalJiaQian adapter_jq;
    private AdapterPetitionEnclosure adapterEnclosure;
    /**
     * Parsed detail response. When ret is "0", TreatmentOne calls toString on message, name,
     * domain, create_time, invalid_description, flag, master_img and file, and casts list and
     * list1, so those keys are expected in a successful response.
     */
    private Map<String, Object> listall;
    /**
     * Replaced by the response's "list" on each load; the empty list created in initView is never
     * handed to an adapter.
     */
    private List<Map<String,String>> datalist;
    private List<Map<String,String>> datalist_jq;
    /**
     * Full image URLs, MySettings.ImageUrl followed by each name in master_img, rebuilt on every
     * load and sent as JSON to ShowPictureActivity by startAty.
     */
    private ArrayList<String> YuanTuList;
    /**
     * Opinion length captured in initAgree before the confirm dialog opens, so the 200-character
     * check inside the confirm handler tests the text as it was when the decision button was
     * pressed, not any later edit.
     */
    private int length;
    /**
     * Shared by initAgree and the zhuanqian branch. Each overwrites it from et_content just before
     * opening its dialog, and the dialog callbacks read this field, never et_content directly.
     */
    private String advice;
    /**
     * Parsed decision response; TreatmentTwo acts only on its ret and msg keys.
     */
    private Map<String, String> data_agree;
    /**
     * Petition flag from the last load, and "1" is the only value that shows the approval
     * controls. The "2" default lasts only until TreatmentOne overwrites it; inside initAgree the
     * parameter of the same name hides this field.
     */
    private String status = "2";
    /**
     * Attachment rows, each a map with filePath, fileSize and fileName. The attachment click
     * listener reads rows from this list by position, so it has to hold the same rows the adapter
     * shows.
     */
    private ArrayList<Map<String, String>> data;

    /**
     * Order matters here: initView reads id, type and status from the intent and sets listeners on
     * the annotated views, and the request in initData needs id, so initData must come after
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    /**
     * Reads the launch extras and wires the screen before any data arrives; it never touches
     * listall, so all of its setup holds even if the detail request later fails.
     */
    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        type=getIntent().getStringExtra("type");
        // Types "8" and "10" get the same title; any other type keeps whatever text setTitle left
        // in TitleMsg.
        if ("8".equals(type)){
           TitleMsg.setText("签呈审批");
        }else if ("10".equals(type)){
            TitleMsg.setText("签呈审批");
        }
        id=getIntent().getStringExtra("id");
        // The "status" extra. TreatmentOne calls equals on this value directly, so the launching
        // intent is expected to supply it.
        receive_status = getIntent().getStringExtra("status");
        //不同意
        no_sure.setOnClickListener(this);
        //纯同意
        yes_sure.setOnClickListener(this);

        // data is created once here and only cleared afterwards, while datalist is replaced
        // outright by the response list in TreatmentOne.
        data=new ArrayList<Map<String, String>>();
        datalist=new ArrayList<Map<String, String>>();
        // Turns off nested scrolling on all three lists. Each then gets its own vertical
        // LinearLayoutManager below, because a RecyclerView lays out no items until it has a
        // layout manager.
        recycleView.setNestedScrollingEnabled(false);
        recycleView2.setNestedScrollingEnabled(false);
        enclosure_list.setNestedScrollingEnabled(false);
        /**********************************附件的显示***********************************/
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        enclosure_list.setLayoutManager(layoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView2.setLayoutManager(linearLayoutManager2);
        // Every thumbnail slot shares this activity as its listener; onClick maps each slot id to
        // its index before calling startAty.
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
        //申请人加签
        jiaqian.setOnClickListener(this);
        //申请人转签
        zhuanqian.setOnClickListener(this);
        // Search is inherited from BaseActivity. The only onClick case not tied to a field of this
        // class is imgSearch, which opens PetitionWebActivity.
        Search.setOnClickListener(this);
    }

    /**
     * Loads the petition detail. It is called from onCreate and again whenever request 666
     * returns. Without a network it does nothing and shows no dialog. Otherwise the progress
     * dialog opens and the request is posted. The parsed map goes to TreatmentOne only when it is
     * non-empty.
     */
    private void initData() {
        //请求网络数据
        if (NetWork.isNetWork(mContext)) {
            // Stored in the shared field so TreatmentOne, the empty-parse branch or onError can
            // dismiss it later.
            customProgressDialog = CustomProgressDialog.show(mContext, "数据加载中", true, null);
            // The request carries the petition id and the signed-in staff number from
            // MySettings.login_staffNum.
            x.http().post(StructuralParametersDao.getManageDetailReceiveNew(id,MySettings.login_staffNum), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // An empty map means nothing usable was parsed. That branch toasts and
                    // dismisses here, because TreatmentOne, which normally dismisses the dialog,
                    // is skipped.
                    listall = new AnalysisJsonDao(s).getManageDetailReceive();
                    if (listall.size() > 0) {
                        TreatmentOne();
                    } else {
                        TheUtils.ToastShort(mContext, "暂无数据");
                        if (customProgressDialog != null) {
                            customProgressDialog.dismiss();
                        }
                    }
                }

                // A failed request only toasts and dismisses. The views keep what the previous
                // load put there, or their layout state on a first load.
                @Override
                public void onError(Throwable throwable, boolean b) {
                    TheUtils.ToastShort(mContext, "数据获取失败");
                    if (customProgressDialog != null) {
                        customProgressDialog.dismiss();
                    }
                }

                // Dismissal is handled in onSuccess and onError, not in these two callbacks.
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
     * Submits a decision: status "0" means disagree (no_sure) and "1" means agree (yes_sure). The
     * opinion and its length are captured first. With a blank box, no_sure stops at the prompt and
     * sends nothing, while yes_sure opens the confirm dialog and later sends an empty advice.
     * Inside this method status means the parameter, not the field.
     */
    private void initAgree(final String status) {
        if (NetWork.isNetWork(mContext)) {
            advice = et_content.getText().toString();
            length = advice.length();
            // Only a disagree needs an opinion; for "1" an empty string passes straight through to
            // the confirm dialog.
            if ("".equals(advice) && "0".equals(status)) {
                TheUtils.ToastLong(mContext, "请输入审批意见");
            } else {
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                // Messages exist only for "0" and "1", which are the two values onClick passes in.
                if ("0".equals(status)) {
                    iBuilder.setMessage("确认不同意该签呈？");
                } else if ("1".equals(status)) {
                    iBuilder.setMessage("确认同意该签呈？");
                }
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The progress dialog opens before the length check, so the over-limit
                        // branch has to dismiss it again right away.
                        customProgressDialog = CustomProgressDialog.show(mContext, "提交中", true, null);
                        // Uses the length captured before the dialog opened. 200 characters is
                        // sent, and 201 is rejected with a toast and no request.
                        if (length > 200) {
                            TheUtils.ToastShort(mContext, "字数超过限制");
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss();
                            }
                        } else {
                            // Built from the staff number, the petition id, the captured opinion
                            // and the decision code, in that argument order.
                            RequestParams url = StructuralParametersDao.dealPetition(MySettings.login_staffNum,id,advice,status);
                            x.http().post(url, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    // Same pattern as initData: an empty parse counts as failure
                                    // here, and a non-empty one is judged by TreatmentTwo on its
                                    // ret code.
                                    data_agree = new AnalysisJsonDao(s).dealPetition();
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
                                public void onError(Throwable throwable, boolean b) {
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
                // Cancelling only closes the confirm dialog. advice and length were already
                // overwritten, and the next decision press overwrites them again.
                iBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
     * Applies a parsed detail response. ret "0" fills every section, "-24" hands off to
     * TheUtils.LoginAgain, "100" toasts the server's msg, and any other ret changes nothing. The
     * dismiss at the end runs for every ret value, so no branch above may return early without
     * closing the dialog.
     */
    private void TreatmentOne() {
        if ("0".equals(listall.get("ret"))) {
            //信息
            String message = listall.get("message").toString();
            try {
                // message is itself a JSON string nested inside the response, and the site, origin
                // and date texts are read from it.
                JSONObject jsonObject = new JSONObject(message);
                title_show.setText(jsonObject.getString("site"));
                reason_show.setText(jsonObject.getString("origin"));
                tv_time.setText(jsonObject.getString("date"));
            } catch (JSONException e) {
                // A malformed message only logs the stack trace. The fields set before the failing
                // key keep their new text, the others keep their old text, and the rest of the
                // details below still fill in.
                e.printStackTrace();
            }
            person.setText(listall.get("name").toString());
            city_depart.setText(listall.get("domain").toString());
            launch_time.setText(listall.get("create_time").toString());
            tv_discard.setText(listall.get("invalid_description").toString());
            // flag is kept in the status field and drives the visibility choice that follows.
            status = listall.get("flag").toString();
            // receive_status "7" takes priority over the flag. With "7" and flag "1" the opinion
            // box, decision bar and rule link still hide, the discard section shows, and the
            // inherited search button goes away.
            if (receive_status.equals("7")){
                //作废
                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
                relat_discard.setVisibility(View.VISIBLE);
                super.SearchButtonV(View.GONE);
            }else if ("1".equals(status)){
                // Flag "1" shows the opinion box, the decision bar and the rule link, and any
                // other flag hides all three. relat_discard is set visible only in the "7" branch
                // and is never hidden by this method.
                bottom.setVisibility(View.VISIBLE);
                relat_yijian.setVisibility(View.VISIBLE);
                tv_rule.setVisibility(View.VISIBLE);
            }else {
                bottom.setVisibility(View.GONE);
                relat_yijian.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
            }
            //图片信息
            String master_img = listall.get("master_img").toString();
            // Rebuilt from scratch on each load, with one full URL per comma-separated name. For
            // master_img "a.jpg,b.jpg" it holds ImageUrl+"a.jpg" at index 0 and ImageUrl+"b.jpg"
            // at index 1, the indexes that slots iv0 and iv1 pass to startAty.
            YuanTuList=new ArrayList<String>();
            for (int i = 0; i < master_img.split(",").length; i++) {
                YuanTuList.add(MySettings.ImageUrl+master_img.split(",")[i]);
            }
            // imageShow receives the raw name string and splits it the same way, so the thumbnails
            // and YuanTuList line up index for index.
            imageShow(master_img);
            //附件
            String file = listall.get("file").toString();
            // Attachments are parsed only for a non-empty file string; with an empty one,
            // enclosure_list keeps any adapter set by an earlier load.
            if(file!=null&&!"".equals(file)){
                //附件文件展示
                data.clear();
                // Rows from an earlier load are cleared first, so a reload through
                // onActivityResult does not append duplicates. Each comma-separated entry is
                // path:size:name, so "p1:20:n1" gives filePath "p1", fileSize "20" and fileName
                // "n1". An entry needs at least three colon-separated parts for indexes 1 and 2 to
                // exist.
                String[] split = file.split(",");
                for (int i = 0; i < split.length; i++) {
                    Map<String,String> mapData=new HashMap<String,String>();
                    String[] splitFile = split[i].split(":");
                    mapData.put("fileSize",splitFile[1]);
                    mapData.put("fileName",splitFile[2]);
                    mapData.put("filePath",splitFile[0]);
                    data.add(mapData);
                }
                // A new adapter is created on every load, wrapping the same data list that the
                // click listener below reads.
                adapterEnclosure=new AdapterPetitionEnclosure(mContext,data);
                adapterEnclosure.setShow(false);
                enclosure_list.setAdapter(adapterEnclosure);
                adapterEnclosure.setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes data, the list given to the adapter, so a click
                        // resolves to the row being shown and passes its path and name to
                        // FilePreviewActivity.
                        String filePath = data.get(position).get("filePath");
                        String fileName = data.get(position).get("fileName");
                        startActivity(new Intent(mContext, FilePreviewActivity.class)
                                .putExtra("filePath",filePath).putExtra("fileName",fileName));
                    }
                });
            }
            //审批进度
            datalist =(List<Map<String,String>>) listall.get("list");
            // The "list" entry is cast without a check, so AnalysisJsonDao has to store a list of
            // string maps under that key.
            adapter = new AdapterApprovalProcess(mContext, datalist);
            recycleView.setAdapter(adapter);
            // 加签审批
            datalist_jq=(List<Map<String,String>>) listall.get("list1");
            // A missing or empty list1 hides both the list and its heading petition_jiaqian.
            // Otherwise both are shown and a fresh AdapterApprovalJiaQian is attached.
            if (datalist_jq==null||datalist_jq.size()==0){
                recycleView2.setVisibility(View.GONE);
                petition_jiaqian.setVisibility(View.GONE);
            }else{
                recycleView2.setVisibility(View.VISIBLE);
                petition_jiaqian.setVisibility(View.VISIBLE);
                adapter_jq = new AdapterApprovalJiaQian(mContext, datalist_jq);
                recycleView2.setAdapter(adapter_jq);
            }

        }else if ("-24".equals(listall.get("ret"))) {
            // A "-24" response fills nothing; the screen keeps whatever the views already held.
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(listall.get("ret"))) {
            TheUtils.ToastShort(mContext, listall.get("msg").toString());
        }
        // Reached after every branch above, including after LoginAgain and for ret values that
        // match no branch.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * Applies a parsed decision response. ret "0" toasts success, returns RESULT_OK to the caller
     * and finishes. "-24" and "100" are handled the same way as in TreatmentOne, and other codes
     * leave the screen open. The dismiss at the end still runs after finish, because finish does
     * not leave the method, so the dialog closes before the activity goes away.
     */
    private void TreatmentTwo() {
        if ("0".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, "审批成功");
            // setResult has to be called before finish for the caller to receive RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }else if ("-24".equals(data_agree.get("ret"))) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(data_agree.get("ret"))) {
            TheUtils.ToastShort(mContext, data_agree.get("msg").toString());
        }
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**************************图片显示隐藏***********************************/
    private void imageShow(String thumb_img) {
        // For n image names, up to fifteen, slots 0 to n-1 become visible and load
        // MySettings.ImageUrl plus the matching name, and slots n to 14 go GONE. For "a,b,c", iv0
        // to iv2 show a, b and c. A null or empty string leaves the scroll view and every slot
        // untouched. More than fifteen names match no branch, so the scroll view becomes visible
        // but no slot changes.
        if(thumb_img!=null&&!"".equals(thumb_img)) {
            id_horizontalScrollView.setVisibility(View.VISIBLE);
            String[] split = thumb_img.split(",");
            // This local length hides the length field that initAgree uses; it only picks the
            // branch. The later branches split the string again and compare the same count.
            int length = split.length;
            // String.split drops trailing empty strings, so "a.jpg," also has one element and
            // lands in this branch.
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
                // Every later branch repeats this pattern with one more visible slot and one more
                // displayImage call, so a change to slot handling has to be repeated in all
                // fifteen branches.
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
                // Fifteen is the ceiling because there are only fifteen slot fields, and no branch
                // handles a longer list.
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
     * Opens ShowPictureActivity on the picture at position. It passes the tapped view's window
     * position, a size from TheUtils.dip2px for 70 (the height under the key "hight"), the whole
     * YuanTuList as JSON, the tapped index, a column count of 3 and spacings from dip2px for 3.
     * position indexes YuanTuList, which TreatmentOne must already have built.
     */
    private void startAty(final int position, View view) {
        Intent intent = new Intent(mContext, ShowPictureActivity.class);
        Bundle bundle = new Bundle();
        int[] location = new int[2];
        // getLocationInWindow writes the view's left and top, in window coordinates, into the
        // two-element array.
        view.getLocationInWindow(location);
        // This int local named x shadows the imported class of the same name for the rest of the
        // method.
        int x = location[0];
        int y = location[1];
        bundle.putInt("x", x);
        bundle.putInt("y", y);
        bundle.putInt("width", TheUtils.dip2px(mContext, 70));
        bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
        Gson gson = new Gson();
        bundle.putString("imgdatas", gson.toJson(YuanTuList));
        bundle.putInt("position", position);
        bundle.putInt("column_num", 3);
        bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));
        bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));
        intent.putExtras(bundle);
        // mContext is this activity, so this starts the viewer exactly as startActivity would.
        mContext.startActivity(intent);

    }

    /**
     * Single dispatcher for every listener set in initView, switched on view id. Slot ids map to
     * indexes 0 to 14 for startAty. jiaqian and zhuanqian confirm before opening ApproverActivity.
     * no_sure and yes_sure call initAgree with "0" and "1", and imgSearch opens
     * PetitionWebActivity with id and type.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //图片查看
            case R.id.add_picture_iv0:
                // Each slot's index equals the number in its id, which is also its position in
                // YuanTuList.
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
            //审批规则
            case R.id.tv_rule:
                // The rule dialog is built fresh on each click, with setDismiss(false) applied
                // before it is shown.
                ShowViewDialog.Builder ibuilder = new ShowViewDialog.Builder(mContext);
                ibuilder.setDismiss(false);
                ibuilder.create().show();
                break;
            // The before-approver path needs no opinion, and it asks for confirmation first.
            case R.id.jiaqian:
                CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
                iBuilder.setMessage("在当前审批人前增加审批人？");
                iBuilder.setCancle(false);
                iBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //加签界面
                        dialog.dismiss();
                                // ApproverActivity receives flag 1, receive_status, this class's
                                // fully qualified name under atyName, and id. It is started
                                // without a request code, so returning from it does not trigger
                                // the reload in onActivityResult.
                                startActivity(new Intent(mContext, ApproverActivity.class).putExtra("flag",1).putExtra("receive_status",receive_status)
                                        .putExtra("atyName","com.veldalor.activity.petition.receive.TravelPetitionReceiveDetailsActivity")
                                        .putExtra("id",id));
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
                //转签
                advice = et_content.getText().toString();
                // The after-approver path needs a non-empty opinion. advice is captured just
                // before this check, so the intent carries the text as it stood when zhuanqian was
                // pressed.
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
                                // flag 2, id and the captured opinion go to ApproverActivity.
                                // Request code 666 makes onActivityResult reload the details when
                                // it returns.
                                startActivityForResult(new Intent(mContext,ApproverActivity.class).putExtra("flag",2).putExtra("id",id)
                                        .putExtra("advice",advice),666);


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
                //不同意
                initAgree("0");
                break;
            case R.id.yes_sure:
                //批准
                initAgree("1");
                break;
            // View details routes here, and no detail data is needed, only the id and type from
            // the launch intent.
            case R.id.imgSearch:
                //查看流程
                startActivity(new Intent(mContext, PetitionWebActivity.class).putExtra("id",id).putExtra("type",type));
                break;
            default:
                break;
        }

    }

    /**
     * Reloads for request 666 whatever the resultCode, so any return from the after-approver
     * screen refetches. initData reuses the same fields, and TreatmentOne rebuilds every list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the zhuanqian path uses 666; the jiaqian path starts ApproverActivity without any
        // request code.
        if (requestCode==666){
            initData();
        }

    }
}
