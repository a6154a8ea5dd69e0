/*
 * Shows one received leave petition and lets the signed-in staff member approve it, reject it, or
 * open ApproverActivity to add approvers before or after the current one. onCreate injects the
 * views, initView reads the id, type and status extras and wires the click listeners, and initData
 * posts a detail request. The parsed reply is held in listall and drawn by TreatmentOne. The two
 * decision buttons go through initAgree, which asks for confirmation, posts the decision and hands
 * the parsed reply to TreatmentTwo; a success there closes the screen. Returning from the request
 * started with code 666 runs initData again and redraws everything.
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

@ContentView(R.layout.leave_petition_receive_details_activity)
public class LeavePetitionReceiveDetailsActivity extends BaseActivity
    implements View.OnClickListener {

  /**
   * Kept as a field so that the anonymous callbacks and dialog listeners below can reach the
   * activity; inside them, `this` would be the listener object rather than a Context.
   */
  private Context mContext = this;
  @ViewInject(R.id.person)
  private TextView person;// 申请人
  @ViewInject(R.id.type_show)
  private TextView type_show;// 假勤类型
  @ViewInject(R.id.tv_rule)
  private RelativeLayout tv_rule;// 查看详情
  @ViewInject(R.id.city_depart)
  private TextView city_depart;// 申请人地区与部门
  @ViewInject(R.id.launch_time)
  private TextView launch_time;// 发起时间
  @ViewInject(R.id.reason_show)
  private TextView reason_show;// 请假原因
  @ViewInject(R.id.tv_time)
  private TextView tv_time;// 请假时间
  @ViewInject(R.id.bottom)
  private LinearLayout bottom;// 最底部
  @ViewInject(R.id.tv_discard)
  private TextView tv_discard;// 已作废原因
  @ViewInject(R.id.enclosure_list)
  private RecyclerView enclosure_list;// 附件列表
  @ViewInject(R.id.jiaqian)
  private TextView jiaqian;// 加签
  @ViewInject(R.id.zhuanqian)
  private TextView zhuanqian;// 转签
  @ViewInject(R.id.relat_discard)
  private RelativeLayout relat_discard;// 已作废原因列表
  @ViewInject(R.id.relat_yijian)
  private RelativeLayout relat_yijian;// 审批意见列表
  @ViewInject(R.id.recycleView)
  private RecyclerView recycleView;// 审批流程列表
  @ViewInject(R.id.petition_jiaqian)
  private TextView petition_jiaqian;// 审批加签流程
  @ViewInject(R.id.recycleView2)
  private RecyclerView recycleView2;// 审批加签流程列表
  @ViewInject(R.id.et_content)
  private EditText et_content;// 审批意见输入框
  /**
   * One field serves both the detail load and the decision submit, and each new show replaces the
   * reference. The null checks guard the case where it was never shown.
   */
  private CustomProgressDialog customProgressDialog;
  /**
   * The parsed detail reply. When "ret" is "0", TreatmentOne calls toString on "message", "name",
   * "domain", "create_time", "invalid_description", "flag", "master_img" and "file", so each of
   * these keys must be present. It casts "list" and "list1" to lists of string maps.
   */
  private Map<String, Object> listall;
  /**
   * Built again on every successful load from the fresh "list", so a reload swaps in a new adapter
   * instead of notifying the old one.
   */
  private AdapterApprovalProcess adapter;
  /**
   * Created only when "list1" holds at least one row; otherwise the previous instance, if any,
   * stays attached to a hidden list.
   */
  private AdapterApprovalJiaQian adapter_jq;
  @ViewInject(R.id.no_sure)
  private TextView no_sure;
  @ViewInject(R.id.yes_sure)
  private TextView yes_sure;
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
   * Full image URLs, one for each comma-separated entry of master_img, each prefixed with
   * MySettings.ImageUrl. imageShow splits the same string, so index i here is the image shown in
   * slot add_picture_iv i, and startAty relies on that match when it passes a position.
   */
  private ArrayList<String> YuanTuList;
  @ViewInject(R.id.id_horizontalScrollView)
  private HorizontalScrollView id_horizontalScrollView;
  /**
   * datalist is replaced by the reply's "list" on each load. datalist_jq comes from "list1" and
   * may be null.
   */
  private List<Map<String, String>> datalist, datalist_jq;
  /**
   * Parsed reply of the decision request. TreatmentTwo reads "ret" and, when "ret" is "100", also
   * "msg".
   */
  private Map<String, String> data_agree;
  /**
   * Attachment rows, each map holding "filePath", "fileSize" and "fileName". The same list is
   * handed to the adapter and read by its click listener, so a position from the adapter indexes
   * directly into it.
   */
  private ArrayList<Map<String, String>> data;
  private AdapterPetitionEnclosure adapterEnclosure;
  /**
   * id comes from the intent and is sent with every request and forwarded extra. status starts as
   * "2" but is overwritten by the reply's "flag". The parameter named status in initAgree shadows
   * it. type is only forwarded to PetitionWebActivity. advice is written both by initAgree and by
   * the zhuanqian branch of onClick.
   */
  private String id, status = "2", type, advice;
  /**
   * Character count of advice, taken in initAgree before the confirmation dialog and checked
   * against 200 only after the user confirms.
   */
  private int length;
  /**
   * The "" default is overwritten in initView by the "status" extra. The value is compared with
   * "7" in TreatmentOne and forwarded to ApproverActivity in the jiaqian flow.
   */
  private String receive_status = "";// 用来区分状态是否已作废

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The order matters: views must be injected before initView uses them, and initView must store
    // id before initData sends it.
    super.onCreate(savedInstanceState);
    x.view().inject(this);
    initView();
    initData();
  }

  /**
   * Reads all intent extras and sets up the three lists and the listeners. It makes no network
   * call; loading is left to initData.
   */
  private void initView() {
    super.setTitle();
    super.BackButtonV(View.VISIBLE);
    super.MenuButtonV(View.VISIBLE);
    TitleMsg.setText("签呈审批");
    // These three extras are read only here. Every later use, including reloads after
    // onActivityResult, sees these stored copies.
    id = getIntent().getStringExtra("id");
    type = getIntent().getStringExtra("type");
    receive_status = getIntent().getStringExtra("status");
    no_sure.setOnClickListener(this);
    yes_sure.setOnClickListener(this);
    // Both lists exist before the first reply arrives. data is cleared and refilled on each load,
    // while datalist is later replaced outright by the reply's list.
    data = new ArrayList<>();
    datalist =  new ArrayList<>();
    // 附件显示
    recycleView.setNestedScrollingEnabled(false);
    recycleView2.setNestedScrollingEnabled(false);
    enclosure_list.setNestedScrollingEnabled(false);
    // Each RecyclerView gets its own LinearLayoutManager, because one manager instance can be
    // attached to only one RecyclerView at a time.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    enclosure_list.setLayoutManager(linearLayoutManager);
    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
    recycleView.setLayoutManager(linearLayoutManager2);
    LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
    linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
    recycleView2.setLayoutManager(linearLayoutManager3);
    // All fifteen thumbnail slots share this activity as their listener. onClick turns each slot's
    // view id into the index passed to startAty.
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
    // tv_rule, jiaqian, zhuanqian and Search also route to onClick, where the branch is chosen by
    // view id.
    tv_rule.setOnClickListener(this);
    jiaqian.setOnClickListener(this);
    zhuanqian.setOnClickListener(this);
    Search.setOnClickListener(this);
  }

  /**
   * Loads the petition details. With no network, the method returns without a dialog or a message.
   * Otherwise it shows the progress dialog and posts the request. A non-empty parsed map goes to
   * TreatmentOne, which dismisses the dialog. An empty map or a request error shows a toast and
   * dismisses the dialog here.
   */
  private void initData() {
    if (NetWork.isNetWork(mContext)) {
      customProgressDialog =
          CustomProgressDialog.show(mContext, "数据加载中", true, null);
      // The request body comes from StructuralParametersDao using the petition id and
      // MySettings.login_staffNum. This class does not build the parameters itself.
      x.http().post(
          StructuralParametersDao.getManageDetailReceiveNew(id,
              MySettings.login_staffNum),
          new Callback.CommonCallback<String>() {

            // onCancelled and onFinished are left empty, so the progress dialog is dismissed only
            // by the onError path and the onSuccess path.
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
              // A transport failure only shows a toast; nothing retries the load, and the screen
              // keeps whatever it last showed.
              TheUtils.ToastShort(mContext, "数据加载失败");
              if (customProgressDialog != null) {
                customProgressDialog.dismiss();
              }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
              // AnalysisJsonDao turns the raw reply into the key map used by TreatmentOne.
              listall =
                  new AnalysisJsonDao(result).getManageDetailReceive();
              // A non-empty map only means something was parsed. Whether the call succeeded is
              // still decided by "ret" inside TreatmentOne.
              if (listall.size() > 0) {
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
   * 审批：同意或不同意
   */
  private void initAgree(final String status) {
    // Submits an approve or reject decision, with status "1" from yes_sure and "0" from no_sure.
    // The flow is network check, then opinion check, then confirmation dialog, then length check,
    // then request. Nothing is sent until the user presses the dialog's positive button.
    if (NetWork.isNetWork(mContext)) {
      // The opinion is read once here. Edits made while the confirmation dialog is open are not
      // picked up, because the positive button sends the stored advice and uses the stored length.
      advice = et_content.getText().toString();
      length = advice.length();
      // For example, status "0" with an empty box gives a toast and stops. Status "1" with an
      // empty box goes on to the dialog, and an empty opinion is sent.
      if ("".equals(advice) && "0".equals(status)) {// 第一个条件是审批意见不能为空的条件
        // , 第二个条件是是选择不同意才是必填
        TheUtils.ToastLong(mContext, "请输入审批意见");
      } else {
        CustomDialog.Builder iBuilder = new CustomDialog.Builder(mContext);
        // Only "0" and "1" reach this method from onClick, so one of these two messages is always
        // set.
        if ("0".equals(status)) {
          iBuilder.setMessage("确认不同意该签呈？");
        } else if ("1".equals(status)) {
          iBuilder.setMessage("确认同意该签呈？");
        }
        iBuilder.setCancle(false);
        iBuilder.setPositiveButton("确认",
            new android.content.DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the progress dialog opens, so the two never stack.
                dialog.dismiss();
                customProgressDialog =
                    CustomProgressDialog.show(mContext, "提交中", true, null);
                // The limit is checked against the count taken before the dialog. A 200-character
                // opinion is sent, while 201 characters shows a toast, dismisses the progress
                // dialog just opened, and sends nothing.
                if (length > 200) {
                  TheUtils.ToastShort(mContext, "字数超过限制");
                  if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                  }
                } else {
                  // The decision request carries the staff number, the petition id, the stored
                  // opinion and the status passed to this method.
                  x.http().post(StructuralParametersDao
                      .dealPetition(MySettings.login_staffNum, id, advice,
                          status), new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException cancelledException) {

                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                      // On failure the screen stays open with the opinion still in the box, so the
                      // user can press the button again.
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
                      // As in initData, any non-empty parse is handed to TreatmentTwo, which
                      // decides by "ret". An empty parse is reported as a failed approval.
                      data_agree =
                          new AnalysisJsonDao(result).dealPetition();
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
        iBuilder.setNegativeButton("取消",
            new android.content.DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });
        // The dialog is only shown here. Everything that follows happens in the button listeners
        // after initAgree has already returned.
        iBuilder.create().show();
      }
    }
  }

  /**
   * Draws a detail reply. "ret" "0" fills the fields, sets the action area, thumbnails,
   * attachments and both approval lists. "-24" calls TheUtils.LoginAgain. "100" toasts the
   * server's "msg". Any other value changes nothing on screen. In every case the progress dialog
   * is dismissed at the end.
   */
  private void TreatmentOne() {
    if ("0".equals(listall.get("ret"))) {
      // "message" is itself a JSON string holding "type", "origin" and "date", so it is parsed a
      // second time here.
      String message = listall.get("message").toString();
      JSONObject jsonObject;
      try {
        jsonObject = new JSONObject(message);
        String leaveType = jsonObject.getString("type");
        // Type codes "0" through "6" each map to a fixed label. Any other code leaves type_show
        // with its layout text.
        if ("0".equals(leaveType)) {
          type_show.setText("事假");
        } else if ("1".equals(leaveType)) {
          type_show.setText("病假");
        } else if ("2".equals(leaveType)) {
          type_show.setText("调休");
        } else if ("3".equals(leaveType)) {
          type_show.setText("婚假");
        } else if ("4".equals(leaveType)) {
          type_show.setText("产假");
        } else if ("5".equals(leaveType)) {
          type_show.setText("陪产");
        } else if ("6".equals(leaveType)) {
          type_show.setText("其他");
        }
        reason_show.setText(jsonObject.getString("origin"));
        tv_time.setText(jsonObject.getString("date"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
      person.setText(listall.get("name").toString());
      city_depart.setText(listall.get("domain").toString());
      launch_time.setText(listall.get("create_time").toString());
      tv_discard.setText(listall.get("invalid_description").toString());
      // The reply's "flag" replaces the field's "2" default and drives the branch below.
      status = listall.get("flag").toString();
      //已作废显示  非已作废显示隐藏
      if(receive_status.equals("7")){
        bottom.setVisibility(View.GONE);
        relat_yijian.setVisibility(View.GONE);
        tv_rule.setVisibility(View.GONE);
        relat_discard.setVisibility(View.VISIBLE);
        super.SearchButtonV(View.GONE);
      }else if ("1".equals(status)) {
        bottom.setVisibility(View.VISIBLE);
        relat_yijian.setVisibility(View.VISIBLE);
        tv_rule.setVisibility(View.VISIBLE);
      } else {
        bottom.setVisibility(View.GONE);
        relat_yijian.setVisibility(View.GONE);
        tv_rule.setVisibility(View.GONE);
      }
      // Each entry becomes one full URL. An empty master_img still splits into one empty element,
      // so YuanTuList then holds a single entry equal to MySettings.ImageUrl, while imageShow
      // shows no slot.
      final String master_img = listall.get("master_img").toString();
      YuanTuList = new ArrayList<>();
      for (int i = 0; i < master_img.split(",").length; i++) {
        YuanTuList.add(MySettings.ImageUrl + master_img.split(",")[i]);
      }
      imageShow(master_img);
      // "file" is a comma-separated list of colon-separated entries. Part 0 is the path, part 1
      // the size and part 2 the name. For example, "docs/a.pdf:12KB:Plan" gives path "docs/a.pdf",
      // size "12KB" and name "Plan". Each entry needs at least three parts, and any parts after
      // the third are ignored.
      String file = listall.get("file").toString();
      // An empty string leaves the attachment list and its adapter exactly as they were.
      if (file != null && !"".equals(file)) {
        String[] split = file.split(",");
        // Clearing first keeps a reload after onActivityResult from appending a second copy of
        // every attachment.
        data.clear();
        for (int i = 0; i < split.length; i++) {
          Map<String, String> mapData = new HashMap<>();
          String[] split2 = split[i].split(":");
          mapData.put("fileSize", split2[1]);
          mapData.put("fileName", split2[2]);
          mapData.put("filePath", split2[0]);
          data.add(mapData);
        }
        // A new adapter is built on each load over the same data list.
        adapterEnclosure = new AdapterPetitionEnclosure(mContext, data);
        adapterEnclosure.setShow(false);
        enclosure_list.setAdapter(adapterEnclosure);
        adapterEnclosure
            .setOnItemClickLitener(new AdapterPetitionEnclosure.OnItemClickLitener() {

              @Override
              public void onItemClick(View view, int position) {
                // Only the path and name reach FilePreviewActivity; the size is used only by the
                // adapter.
                String filePath =
                    data.get(position).get("filePath");
                String fileName =
                    data.get(position).get("fileName");
                startActivity(new Intent(mContext,
                    FilePreviewActivity.class)
                    .putExtra("filePath", filePath)
                    .putExtra("fileName", fileName));
              }
            });
      }

      // The unchecked cast relies on the parser storing "list" as a list of string maps. Any other
      // type fails with a ClassCastException when the value is assigned.
      datalist = (List<Map<String, String>>) listall.get("list");
      adapter = new AdapterApprovalProcess(mContext, datalist);
      recycleView.setAdapter(adapter);
      datalist_jq =
          (List<Map<String, String>>) listall.get("list1");
      // The added-signer section, both title and list, is hidden when list1 is missing or empty.
      // Otherwise it is shown with its own adapter.
      if (datalist_jq == null || datalist_jq.size() == 0) {
        recycleView2.setVisibility(View.GONE);
        petition_jiaqian.setVisibility(View.GONE);
      } else {
        recycleView2.setVisibility(View.VISIBLE);
        petition_jiaqian.setVisibility(View.VISIBLE);
        adapter_jq =
            new AdapterApprovalJiaQian(mContext, datalist_jq);
        recycleView2.setAdapter(adapter_jq);
      }
    } else if ("-24".equals(listall.get("ret"))) {
      TheUtils.LoginAgain(mContext);
    } else if ("100".equals(listall.get("ret"))) {
      TheUtils.ToastShort(mContext, listall.get("msg").toString());
    }
    // The dismissal runs after every "ret" branch, including values that match none of them, so
    // the loading dialog never outlives this method.
    if (customProgressDialog != null) {
      customProgressDialog.dismiss();
    }
  }

  /**
   * Reacts to the decision reply. On "0" it shows a toast, returns RESULT_OK to whichever activity
   * started this one for a result, and finishes. "-24" and "100" are handled as in TreatmentOne,
   * and any other value leaves the screen open with no message.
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
    // finish() does not return early, so this dismissal still runs and closes the progress dialog
    // before the window goes away.
    if (customProgressDialog != null) {
      customProgressDialog.dismiss();
    }
  }

  /**
   * Shows up to fifteen thumbnails in fixed slots. The number of comma-separated entries, n, picks
   * a branch that makes slots 0 to n-1 visible, hides the rest, and loads MySettings.ImageUrl plus
   * entry i into slot i. For n above fifteen no branch matches, so the scroll view becomes visible
   * but the slots keep their previous state. A null or empty string leaves even the scroll view at
   * its layout visibility.
   */
  private void imageShow(String thumb_img) {
    if (thumb_img != null && !"".equals(thumb_img)) {
      id_horizontalScrollView.setVisibility(View.VISIBLE);
      String[] split = thumb_img.split(",");
      // This local shadows the field length. Only the first branch uses it, and the later branches
      // split the string again, which gives the same count.
      int length = split.length;
      // For example, "a.jpg,b.jpg,c.jpg" gives n = 3, so slots 0 to 2 are shown and slots 3 to 14
      // are hidden. Trailing empty entries are dropped by split, so "a.jpg,b.jpg," counts as 2.
      if (length == 1) {// 看看多少张图片，并显示图片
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
        // ImageLoader loads the image asynchronously into the slot; this call returns before the
        // picture appears.
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[5]), add_picture_iv5);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[5]), add_picture_iv5);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[6]), add_picture_iv6);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[5]), add_picture_iv5);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[6]), add_picture_iv6);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[7]), add_picture_iv7);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[5]), add_picture_iv5);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[6]), add_picture_iv6);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[7]), add_picture_iv7);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[8]), add_picture_iv8);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[5]), add_picture_iv5);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[6]), add_picture_iv6);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[7]), add_picture_iv7);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[8]), add_picture_iv8);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[9]), add_picture_iv9);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[5]), add_picture_iv5);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[6]), add_picture_iv6);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[7]), add_picture_iv7);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[8]), add_picture_iv8);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[9]), add_picture_iv9);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[10]),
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[5]), add_picture_iv5);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[6]), add_picture_iv6);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[7]), add_picture_iv7);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[8]), add_picture_iv8);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[9]), add_picture_iv9);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[10]),
            add_picture_iv10);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[11]),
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[5]), add_picture_iv5);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[6]), add_picture_iv6);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[7]), add_picture_iv7);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[8]), add_picture_iv8);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[9]), add_picture_iv9);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[10]),
            add_picture_iv10);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[11]),
            add_picture_iv11);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[12]),
            add_picture_iv12);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[5]), add_picture_iv5);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[6]), add_picture_iv6);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[7]), add_picture_iv7);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[8]), add_picture_iv8);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[9]), add_picture_iv9);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[10]),
            add_picture_iv10);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[11]),
            add_picture_iv11);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[12]),
            add_picture_iv12);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[13]),
            add_picture_iv13);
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
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[0]), add_picture_iv0);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[1]), add_picture_iv1);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[2]), add_picture_iv2);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[3]), add_picture_iv3);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[4]), add_picture_iv4);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[5]), add_picture_iv5);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[6]), add_picture_iv6);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[7]), add_picture_iv7);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[8]), add_picture_iv8);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[9]), add_picture_iv9);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[10]),
            add_picture_iv10);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[11]),
            add_picture_iv11);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[12]),
            add_picture_iv12);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[13]),
            add_picture_iv13);
        ImageLoader.getInstance().displayImage(
            (MySettings.ImageUrl + split[14]),
            add_picture_iv14);
      }
    }
  }

  /**
   * 查看大图
   *
   * @param position
   * @param view
   */
  private void startAty(int position, View view) {
    // Opens the full-size viewer for the tapped thumbnail. It passes the view's on-screen
    // position, a 70dp size converted to pixels, the whole URL list as JSON and the tapped index,
    // along with fixed grid settings. The receiving activity looks these values up by key string,
    // so the spellings, "hight" included, are part of that contract.
    Intent i = new Intent(mContext, ShowPictureActivity.class);
    Bundle bundle = new Bundle();
    int[] location = new int[2];
    // getLocationInWindow writes x into location[0] and y into location[1]. The coordinates are
    // relative to the window, not the screen.
    view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
    int x = location[0];
    int y = location[1];
    bundle.putInt("x", x);
    bundle.putInt("y", y);
    bundle.putInt("width", TheUtils.dip2px(mContext, 70));
    bundle.putInt("hight", TheUtils.dip2px(mContext, 70));
    Gson gson = new Gson();
    // The full list is sent, not just the tapped image, so position must index YuanTuList. Slot i
    // was filled from entry i of the same master_img string, which keeps the two in step.
    bundle.putString("imgdatas", gson.toJson(YuanTuList));
    bundle.putInt("position", position);// 第几个被点击了
    bundle.putInt("column_num", 3);// 每列显示多少个图片
    bundle.putInt("horizontal_space", TheUtils.dip2px(mContext, 3));// 水平间隙
    bundle.putInt("vertical_space", TheUtils.dip2px(mContext, 3));// 垂直间隙
    i.putExtras(bundle);
    // The viewer is started from mContext, which is this activity, so it opens in the same task.
    mContext.startActivity(i);
  }

  /**
   * Routes every click by view id. Slot ids map to indices 0 through 14; the case order does not
   * matter in a switch, which is why iv0 can appear after iv5. The decision buttons call initAgree
   * with "1" or "0". tv_rule opens a ShowViewDialog, and imgSearch opens PetitionWebActivity.
   */
  @Override
  public void onClick(View v) {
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
      case R.id.tv_rule:// 查看详情
        ShowViewDialog.Builder ibuilder =
            new ShowViewDialog.Builder(mContext);
        ibuilder.setDismiss(false);
        ibuilder.create().show();
        break;
      // jiaqian asks for confirmation and then opens ApproverActivity with flag 1. It uses plain
      // startActivity, so no result comes back and this screen does not reload on return.
      case R.id.jiaqian:// 加签
        CustomDialog.Builder iBuilder =
            new CustomDialog.Builder(mContext);
        iBuilder.setMessage("在当前审批人前增加审批人？");
        iBuilder.setCancle(false);
        iBuilder.setPositiveButton("确认",
            new android.content.DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(mContext,
                    ApproverActivity.class).putExtra("flag", 1)
                    .putExtra("receive_status",receive_status)
                    .putExtra(
                        "atyName",
                        "com.veldalor.activity.petition.receive.LeavePetitionReceiveDetailsActivity")
                    .putExtra("id", id));
              }
            });
        iBuilder.setNegativeButton("取消",
            new android.content.DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            });
        iBuilder.create().show();
        break;
      // zhuanqian requires a non-empty opinion. It then confirms and opens ApproverActivity with
      // flag 2, the petition id and the opinion.
      case R.id.zhuanqian:// 转签
        // Reading the box here overwrites any advice stored earlier by initAgree, and this copy is
        // what is forwarded.
        advice = et_content.getText().toString();
        if ("".equals(advice)) {
          TheUtils.ToastShort(mContext, "请录入审批意见后进行转签");
        } else {
          CustomDialog.Builder iBuilder2 =
              new CustomDialog.Builder(mContext);
          iBuilder2.setMessage("在当前审批人后增加审批人？");
          iBuilder2.setCancle(false);
          iBuilder2.setPositiveButton("确认",
              new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  // Request code 666 links this launch to onActivityResult, which reloads the
                  // details whenever this request returns.
                  startActivityForResult(
                      new Intent(mContext, ApproverActivity.class)
                          .putExtra("flag", 2).putExtra("id", id)
                          .putExtra("advice", advice), 666);
                }
              });
          iBuilder2.setNegativeButton("取消",
              new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              });
          iBuilder2.create().show();
        }
        break;
      case R.id.no_sure:
        initAgree("0");
        break;
      case R.id.yes_sure:
        initAgree("1");
        break;
      // Opens PetitionWebActivity with the id and type taken from the launching intent.
      case R.id.imgSearch:// 查看详情
        startActivity(new Intent(mContext, PetitionWebActivity.class)
            .putExtra("id", id)
            .putExtra("type", type));
        break;
    }
  }

  /**
   * Any return from request 666 reloads the details, whatever the result code, so even a cancelled
   * ApproverActivity triggers a fresh load. The parameter data shadows the attachment field of the
   * same name.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 666) {
      // initData shows the progress dialog again, and TreatmentOne rebuilds the adapters and
      // clears the attachment list before refilling it.
      initData();
    }
  }
}
