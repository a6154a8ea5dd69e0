/*
 * Runs a query screen with six tabs, where the user picks a province, city and company scope, then
 * a department, and for some tabs a time span or an index, before opening one of several result
 * screens. On start, getPCCData loads one region tree into pccData and beJson flattens it into the
 * lists behind mOpv. Tabs 5 and 6 use a second tree from getPCCDataNew and beJsonNew behind
 * mOpvNew instead. Choosing a scope triggers getDepartmentData, and beJson2 fills mOpv4. The
 * static part and the flags clickable and clickable2 decide whether submit routes to a destination
 * and which one. showCount tracks open pickers for the back key.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.activity.hr.AttendanceDataDepartActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.PickerView.OptionsPickerView;
import com.veldalor.view.ScrollViewCustom;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用法说明：业务查询跳转界面
 *
 */
@ContentView(R.layout.activity_business_query_main)
public class BusinessQueryMainActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.select_bumen)
    private RelativeLayout select_bumen;
    @ViewInject(R.id.select_time)
    private RelativeLayout select_time;
    @ViewInject(R.id.select_index)
    private RelativeLayout select_index;
    @ViewInject(R.id.select_fanwei)
    private RelativeLayout select_fanwei;
    @ViewInject(R.id.show_bumen)
    private TextView show_bumen;
    @ViewInject(R.id.show_index)
    private TextView show_index;
    @ViewInject(R.id.show_time)
    private TextView show_time;
    @ViewInject(R.id.show_fanwei)
    private TextView show_fanwei;
    @ViewInject(R.id.submit)
    private TextView submit;
    /**
     * rl1 to rl6 are the six tabs; their clicks set part to 1 to 6, in that order, and recolour
     * tv_op1 to tv_op6.
     */
    @ViewInject(R.id.rl1)
    private RelativeLayout rl1;
    @ViewInject(R.id.rl2)
    private RelativeLayout rl2;
    @ViewInject(R.id.rl3)
    private RelativeLayout rl3;
    @ViewInject(R.id.rl4)
    private RelativeLayout rl4;
    @ViewInject(R.id.rl5)
    private RelativeLayout rl5;
    @ViewInject(R.id.rl6)
    private RelativeLayout rl6;
    /**
     * Divider lines, hidden and shown together with the rows they separate as each tab changes
     * which selector rows are visible.
     */
    @ViewInject(R.id.tv_line2)
    private TextView tv_line2;
    @ViewInject(R.id.tv_line)
    private TextView tv_line;
    @ViewInject(R.id.tv_one_line)
    private TextView tv_one_line;
    @ViewInject(R.id.tv_four_line)
    private TextView tv_four_line;
    @ViewInject(R.id.tv_op1)
    private TextView tv_op1;
    @ViewInject(R.id.tv_op2)
    private TextView tv_op2;
    @ViewInject(R.id.tv_op3)
    private TextView tv_op3;
    @ViewInject(R.id.tv_op4)
    private TextView tv_op4;
    @ViewInject(R.id.tv_op5)
    private TextView tv_op5;
    @ViewInject(R.id.tv_op6)
    private TextView tv_op6;
    /**
     * Holds the tab strip; image_left and image_right are the scroll arrows whose visibility
     * follows the scroll position.
     */
    @ViewInject(R.id.scroll_view)
    private ScrollViewCustom scroll_view;
    @ViewInject(R.id.image_right)
    private ImageView image_right;
    @ViewInject(R.id.image_left)
    private ImageView image_left;

    /**
     * customProgress is shared by getPCCData and getDepartmentData; customProgressNew belongs to
     * getPCCDataNew alone, so each response path dismisses the dialog its own request showed.
     */
    private CustomProgressDialog customProgress, customProgressNew; // 自定义弹出框
    /**
     * Indexed in step with pro_data: city_data[i] lists the city names of province i, and
     * company_data[i][j] the company names of city j in that province, so picker positions map
     * straight back into pccData.
     */
    private ArrayList<ArrayList<String>> city_data, city_dataNew; // 城市数组
    private ArrayList<ArrayList<ArrayList<String>>> company_data, company_dataNew; // 公司数组
    /**
     * Captured at construction; it is the activity itself and is passed to dialogs, pickers,
     * intents and colour lookups.
     */
    private Context mContext = BusinessQueryMainActivity.this;
    /**
     * Fixed list of index names shown by mOpv2; only tab 4 shows that row, and index starts at its
     * first entry.
     */
    private ArrayList<String> mListIndex = new ArrayList<>();
    /**
     * Rebuilt on every tab switch because tab 4 swaps its first entry; mOpv3 holds a reference to
     * this same list, so clearing and refilling it changes what the picker offers.
     */
    private ArrayList<String> mListDay = new ArrayList<>();
    /**
     * Names and server ids of the current scope; they remain null until a range picker's select
     * listener runs, and submit only reads them once clickable is true.
     */
    private String province, city, company, department; // 省份城市公司部门
    private String pro_id, city_id, company_id, depart_id; // 省份城市公司部门
    private ArrayList<String> pro_data, pro_dataNew, depart_data; // 省份城市部门数组备份
    /**
     * mOpv picks the scope from pccData, mOpvNew from pccDataNew, mOpv2 the index, mOpv3 the time
     * span, and mOpv4 the department.
     */
    private OptionsPickerView<String> mOpv, mOpv2, mOpv3, mOpv4, mOpvNew;
    /**
     * Text of the chosen time span, sent as the timeSet extra; each tab switch resets it to the
     * first entry of mListDay.
     */
    private String timeSet = "本日";
    /**
     * Raw region trees from the two requests: each province map holds local_name, region_id, list
     * of cities, and ret and msg read from element 0; each city map has the same keys with its
     * list of companies.
     */
    private ArrayList<Map<String, Object>> pccData, pccDataNew;
    private String index = "拜访客户";
    /**
     * Department rows from the last department request, read for ret and msg at element 0 and name
     * and id per row; both region requests set it back to null.
     */
    private ArrayList<Map<String, String>> departmentListNew;
    // 数据跳转参数标识 1综合业务数据 2业务拜访情况 3营销问题 4业绩排名 5团队明细
    public static int part = 1;
    /**
     * clickable becomes true once a scope is chosen and clickable2 once a department is chosen;
     * submit needs both, and each new scope choice resets clickable2.
     */
    private boolean clickable = false,clickable2 =false;
    /**
     * Counts pickers shown and not yet dismissed: every show adds one, and every select or cancel
     * listener subtracts one, so onKeyDown can tell whether a picker is open.
     */
    private int showCount = 0;
    /**
     * Picker positions of the last choices; only tab 1 passes them on, together with pccData and
     * departmentListNew.
     */
    private int province_position, city_position, company_position,department_position;

    /**
     * Injection must come before initView, since initView attaches listeners to the injected views
     * right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    /**
     * Wires every click target to onClick, starts the region request, builds the five pickers, and
     * ends by simulating a tap on the first tab so part, colours and rows start in a known state.
     */
    private void initView() {
        // 1.初始化标题
        super.setTitle();
        super.SetTitleName("业务查询");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        image_left.setOnClickListener(this);
        image_right.setOnClickListener(this);

        // 1.范围
        select_fanwei.setOnClickListener(this);
        show_fanwei.setText("请选择查询范围");
        select_index.setOnClickListener(this);
        // 2.时间
        select_time.setOnClickListener(this);
        // 3.部门
        select_bumen.setOnClickListener(this);
        submit.setOnClickListener(this);

        // 初始化省份城市公司选择器，并实现监听事件获取到选择到的省份城市公司信息
        clickable = false;
        // Asynchronous: mOpv is created next with no data, and beJson fills it when the response
        // arrives; a tap on the scope row before then starts a fresh request instead of opening
        // the picker.
        getPCCData();
        mOpv = new OptionsPickerView<>(mContext);
        // Positions index into the lists beJson built from pccData; for example, options 1, 0, 2
        // take province 1, its city 0 and that city's company 2, then read the matching region_id
        // values from the same nested maps.
        mOpv.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                showCount--;
                province = pro_data.get(options1);
                city = city_data.get(options1).get(option2);
                company = company_data.get(options1).get(option2).get(options3);

                // region_id values are looked up in pccData at the same three positions, which
                // only works because beJson kept the name lists in the same order as the maps.
                pro_id = pccData.get(options1).get("region_id").toString();
                ArrayList<Map<String, Object>> list_city = (ArrayList<Map<String, Object>>) pccData.get(options1).get("list");
                city_id = list_city.get(option2).get("region_id").toString();
                ArrayList<Map<String, String>> list_company = (ArrayList<Map<String, String>>) list_city.get(option2).get("list");
                company_id = list_company.get(options3).get("region_id");
                province_position = options1;
                city_position = option2;
                company_position = options3;

                String title;
                // For example, province "全国" with city "全部" and company C gives "全国C", while any
                // other province with city "全部" or empty gets "省" inserted before the company.
                if (city.equals("全部") || city.equals("")) {
                    if (!province.equals("全国"))
                        title = province + "省" + company;
                    else
                        title = province + company;
                } else {
                    if (!province.equals("全国"))
                        title = province + city + company;
                    else
                        title = province + city + company;
                }
                show_fanwei.setText(title);

                // Picking a scope reveals the department row and clears any earlier department,
                // since departments depend on the chosen company.
                select_bumen.setVisibility(View.VISIBLE);
                tv_one_line.setVisibility(View.VISIBLE);
                show_bumen.setText("请选择部门");

                // 是否选择查询范围和部门的标识
                clickable = true;
                clickable2 = false;
                // Fetches departments for the new pro_id, city_id and company_id; mOpv4 is filled
                // only when that response comes back.
                getDepartmentData();
            }
        });
        // Cancelling still closes a picker, so the count drops as it does on select.
        mOpv.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                showCount--;
            }
        });

        // 初始化省份城市公司选择器，并实现监听事件获取到选择到的省份城市公司信息
        mOpvNew = new OptionsPickerView<>(mContext);
        // Same flow as mOpv's listener but over the pccDataNew lists; it adds a guard for a city
        // with no companies.
        mOpvNew.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                showCount--;
                province = pro_dataNew.get(options1);
                city = city_dataNew.get(options1).get(option2);

                // A city with no companies leaves the scope unchanged and disables submit, so
                // options3 is never used to index an empty list.
                if (company_dataNew.get(options1).get(option2).size() == 0) {
                    TheUtils.ToastShort(mContext, "暂无公司数据");
                    submit.setEnabled(false);
                    submit.setBackgroundResource(R.mipmap.blue_bottom);
                } else {
                    submit.setEnabled(true);
                    submit.setBackgroundResource(R.mipmap.blue_bottom);
                    company = company_dataNew.get(options1).get(option2).get(options3);

                    pro_id = pccDataNew.get(options1).get("region_id").toString();
                    ArrayList<Map<String, Object>> list_city = (ArrayList<Map<String, Object>>) pccDataNew.get(options1).get("list");
                    city_id = list_city.get(option2).get("region_id").toString();
                    ArrayList<Map<String, String>> list_company = (ArrayList<Map<String, String>>) list_city.get(option2).get("list");
                    company_id = list_company.get(options3).get("region_id");
                    province_position = options1;
                    city_position = option2;
                    company_position = options3;

                    String title;
                    if (city.equals("全部") || city.equals("")) {
                        if (!province.equals("全国"))
                            title = province + "省" + company;
                        else
                            title = province + company;
                    } else {
                        if (!province.equals("全国"))
                            title = province + city + company;
                        else
                            title = province + city + company;
                    }
                    show_fanwei.setText(title);

                    select_bumen.setVisibility(View.VISIBLE);
                    tv_one_line.setVisibility(View.VISIBLE);
                    show_bumen.setText("请选择部门");

                    // 是否选择查询范围和部门的标识
                    clickable = true;
                    clickable2 = false;
                    getDepartmentData();
                }
            }
        });
        mOpvNew.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                showCount--;
            }
        });

        // 初始化指标选择器，并实现监听事件获取到选择的指标
        mListIndex.add("拜访客户");
        mListIndex.add("累计注册量");
        mListIndex.add("累计自己注册");

        mListIndex.add("累计订单数量");
        mListIndex.add("累计订单金额");
        mListIndex.add("累计订单用户数量");

        mListIndex.add("累计预存款订金额");
        mListIndex.add("累计买买金订单量");
        mListIndex.add("累计买买金订单金额");
        mListIndex.add("累计买买金订单用户量");

        // The shown text and the index field both start at entry 0, matching setSelectOptions(0,
        // 0, 0) below.
        show_index.setText(mListIndex.get(0));
        mOpv2 = new OptionsPickerView<>(this);
        mOpv2.setTitle("选择指标");
        mOpv2.setPicker(mListIndex);
        //不循环滚动
        mOpv2.setCyclic(false, false, false);
        //设置默认选中的三级项目
        mOpv2.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        mOpv2.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // 返回的分别是三个级别的选中位置
                showCount--;
                // Only options1 matters; the picker has a single level, so the other two positions
                // are ignored.
                index = mListIndex.get(options1);
                show_index.setText(index);
            }
        });
        mOpv2.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                showCount--;
            }
        });

        // 初始化时间选择器，并实现监听事件获取到选择的时间
        mListDay.add("本日");
        mListDay.add("本周");
        mListDay.add("本月");

        show_time.setText(mListDay.get(0));
        mOpv3 = new OptionsPickerView<>(this);
        mOpv3.setTitle("选择日期");
        mOpv3.setPicker(mListDay);
        //不循环滚动
        mOpv3.setCyclic(false, false, false);
        //设置默认选中的三级项目
        mOpv3.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        mOpv3.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // 返回的分别是三个级别的选中位置
                showCount--;
                // Reads from mListDay as it stands now, so after tab 4 has rebuilt the list the
                // same position can yield a different label.
                timeSet = mListDay.get(options1);
                show_time.setText(timeSet);
            }
        });
        mOpv3.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                showCount--;
            }
        });

        // 初始化部门选择器
        mOpv4 = new OptionsPickerView<>(mContext);

        mOpvNew = new OptionsPickerView<>(mContext);

        // Runs onClick as if tab 1 were tapped: sets part to 1, hides the index and time rows, and
        // resets the time span. If a previous instance left part at 5 or 6, onClick also clears
        // the scope texts first.
        rl1.performClick();

        // On finger lift the custom scroll view starts its own check for the end of the scroll;
        // returning false lets the scroll view still handle the touch itself.
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP alone starts the scroller task, so a fling that keeps going after the
                // finger lifts is still tracked to its stop.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    scroll_view.startScrollerTask();
                return false;
            }
        });
        // Keeps the arrows matched to the scroll position: an arrow hides when the strip already
        // sits at that edge, and both show in the middle.
        scroll_view.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
            @Override
            public void onScrollToRightEdge() {
                image_left.setVisibility(View.VISIBLE);
                image_right.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrollToMiddle() {
                image_left.setVisibility(View.VISIBLE);
                image_right.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollToLeftEdge() {
                image_right.setVisibility(View.VISIBLE);
                image_left.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrollStoped() {

            }
        });
    }

    /**
     * 用法说明：得到部门
     */
    private void getDepartmentData() {
        // Uses customProgress, the dialog beJson2 and both failure branches below dismiss.
        customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
        // Same request builder as getPCCData but with the chosen region ids and "1" as last
        // argument, where the region request passes empty ids and "0"; the response is parsed as a
        // department list.
        RequestParams params = StructuralParametersDao.getPCCData(MySettings.login_company_categroy_id, MySettings.login_staffNum
                , MySettings.fly, MySettings.rank, pro_id, city_id, company_id, "1");
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String jsonStr) {
                AnalysisJsonDao analysisJsonDao = new AnalysisJsonDao(jsonStr);
                departmentListNew = analysisJsonDao.getDepartmentListNew();
                // An empty result never reaches beJson2, so mOpv4 keeps its previous data; an
                // error or a cancel also leaves departmentListNew as it was.
                if (departmentListNew.size() > 0)
                    beJson2();
                else {
                    TheUtils.ToastShort(mContext, "获取部门失败，请重试");
                    if (customProgress!=null)customProgress.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(mContext, "请求异常");
                if (customProgress!=null)customProgress.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 用法说明：得到省份城市公司
     */
    private void getPCCData() {
        if (customProgressNew==null)
            customProgress = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
        RequestParams params = StructuralParametersDao.getPCCData(MySettings.login_company_categroy_id, MySettings.login_staffNum
                , MySettings.fly, MySettings.rank, "", "", "", "0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                // Cleared before parsing so that a later tap on the department row fetches again
                // rather than showing departments of an earlier scope.
                departmentListNew = null;
                pccData = new AnalysisJsonDao(jsonStr).getPCCData();
                // Elements are province maps; element 0 also carries ret and msg, read by beJson.
                if (pccData.size() > 0)
                    beJson();
                else {
                    TheUtils.ToastShort(mContext, "获取查询范围失败，请重试");
                    if (customProgress!=null)customProgress.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(mContext, "请求异常");
                if (customProgress!=null)customProgress.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 用法说明：得到省份城市公司（最新）
     */
    private void getPCCDataNew() {
        // Always shows its own dialog; getPCCData checks customProgressNew before showing
        // customProgress.
        customProgressNew = CustomProgressDialog.show(mContext, "数据获取中...", true, null);
        RequestParams params = StructuralParametersDao.getPCCDataNew(MySettings.login_company_categroy_id, MySettings.login_staffNum
                , MySettings.fly, MySettings.rank, "", "", "", "0");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                departmentListNew = null;
                pccDataNew = new AnalysisJsonDao(jsonStr).getPCCData();
                if (pccDataNew.size() > 0)
                    beJsonNew();
                else {
                    TheUtils.ToastShort(mContext, "获取查询范围失败，请重试");
                    if (customProgressNew!=null)customProgressNew.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                TheUtils.ToastShort(mContext, "请求异常");
                if (customProgressNew!=null)customProgressNew.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Turns pccData into the three nested name lists for mOpv when ret is "0". A ret of "-24" goes
     * to TheUtils.LoginAgain and "100" shows the server's msg; any other ret leaves the picker
     * unchanged. In every case the dialog is dismissed.
     */
    private void beJson() {
        // Status is read only from the first province map; a non-zero ret skips the loops
        // entirely.
        String ret = (String) pccData.get(0).get("ret");
        if ("0".equals(ret)) {
            pro_data = new ArrayList<>();
            city_data = new ArrayList<>();
            company_data = new ArrayList<>();

            // Three nested loops over provinces, their cities, and each city's companies; the
            // lists grow in exactly the order of the maps, which keeps picker positions and
            // pccData indexes aligned.
            for (int i = 0; i < pccData.size(); i++) {
                String local_name_pro = pccData.get(i).get("local_name").toString();
                pro_data.add(local_name_pro);

                // Cast without a check: each province map must hold an ArrayList under list, and
                // each city map one as well.
                ArrayList<Map<String, Object>> list_city = (ArrayList<Map<String, Object>>) pccData.get(i).get("list");
                ArrayList<String> city = new ArrayList<>();
                ArrayList<ArrayList<String>> company2 = new ArrayList<>();
                for (int j = 0; j < list_city.size(); j++) {
                    String local_name_city = list_city.get(j).get("local_name").toString();
                    city.add(local_name_city);

                    ArrayList<Map<String, Object>> list_company = (ArrayList<Map<String, Object>>) list_city.get(j).get("list");
                    ArrayList<String> company = new ArrayList<>();
                    for (int k = 0; k < list_company.size(); k++) {
                        String name_company = list_company.get(k).get("local_name").toString();
                        company.add(name_company);
                    }
                    company2.add(company);
                }
                city_data.add(city);
                company_data.add(company2);
            }

            // The trailing true goes to the picker's setPicker call; the lists are replaced on
            // every successful response.
            mOpv.setTitle("选择范围");
            mOpv.setPicker(pro_data, city_data, company_data, true);
            //不循环滚动
            mOpv.setCyclic(false, false, false);
            //设置默认选中的三级项目
            mOpv.setSelectOptions(0, 0, 0);
        } else if ("-24".equals(ret)) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(ret)) {
            TheUtils.ToastShort(mContext, pccData.get(0).get("msg").toString());
        }
        // Outside the ret branches, so the dialog closes whatever status came back.
        if (customProgress != null)
            customProgress.dismiss();
    }

    /**
     * Mirrors beJson for pccDataNew, filling the New lists and mOpvNew and closing
     * customProgressNew.
     */
    private void beJsonNew() {
        String ret = (String) pccDataNew.get(0).get("ret");
        if ("0".equals(ret)) {
            pro_dataNew = new ArrayList<>();
            city_dataNew = new ArrayList<>();
            company_dataNew = new ArrayList<>();

            for (int i = 0; i < pccDataNew.size(); i++) {
                String local_name_pro = pccDataNew.get(i).get("local_name").toString();
                pro_dataNew.add(local_name_pro);

                ArrayList<Map<String, Object>> list_city = (ArrayList<Map<String, Object>>) pccDataNew.get(i).get("list");
                ArrayList<String> city = new ArrayList<>();
                ArrayList<ArrayList<String>> company2 = new ArrayList<>();
                for (int j = 0; j < list_city.size(); j++) {
                    String local_name_city = list_city.get(j).get("local_name").toString();
                    city.add(local_name_city);

                    ArrayList<Map<String, Object>> list_company = (ArrayList<Map<String, Object>>) list_city.get(j).get("list");
                    ArrayList<String> company = new ArrayList<>();
                    for (int k = 0; k < list_company.size(); k++) {
                        String name_company = list_company.get(k).get("local_name").toString();
                        company.add(name_company);
                    }
                    company2.add(company);
                }
                city_dataNew.add(city);
                company_dataNew.add(company2);
            }

            mOpvNew.setTitle("选择范围");
            mOpvNew.setPicker(pro_dataNew, city_dataNew, company_dataNew, true);
            //不循环滚动
            mOpvNew.setCyclic(false, false, false);
            //设置默认选中的三级项目
            mOpvNew.setSelectOptions(0, 0, 0);
        } else if ("-24".equals(ret)) {
            TheUtils.LoginAgain(mContext);
        } else if ("100".equals(ret)) {
            TheUtils.ToastShort(mContext, pccDataNew.get(0).get("msg").toString());
        }
        if (customProgressNew != null)
            customProgressNew.dismiss();
    }

    /**
     * Builds the department name list for mOpv4 when ret is "0" and enables submit. A ret of "100"
     * shows msg and disables submit, and "-24" goes to TheUtils.LoginAgain. The listener is set
     * again on every success, so it always reads the latest departmentListNew.
     */
    private void beJson2() {
        String ret = departmentListNew.get(0).get("ret");
        if (ret.equals("0")) {
            depart_data = new ArrayList<>();
            for (int i = 0; i < departmentListNew.size(); i++) {
                String name = departmentListNew.get(i).get("name");
                depart_data.add(name);
            }

            // depart_data[i] is the name of departmentListNew[i], so the picker position picks
            // both the shown name and the id.
            mOpv4.setTitle("选择部门");
            mOpv4.setPicker(depart_data);
            //不循环滚动
            mOpv4.setCyclic(false, false, false);
            //设置默认选中的三级项目
            mOpv4.setSelectOptions(0, 0, 0);
            //监听确定选择按钮
            mOpv4.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    // 返回的分别是三个级别的选中位置
                    showCount--;
                    department = depart_data.get(options1);
                    // Department id taken from the same index as the name, for example position 2
                    // gives the name and id of the third row.
                    depart_id = departmentListNew.get(options1).get("id");
                    show_bumen.setText(department);
                    department_position = options1;
                    // 是否选择查询范围和部门的标识
                    clickable2 = true;
                }
            });

            // Re-enables submit after a disabled state left by an empty company list or a status
            // of "100".
            submit.setEnabled(true);
            submit.setBackgroundResource(R.mipmap.blue_bottom);
        } else if (ret.equals("-24")) {
            TheUtils.LoginAgain(mContext);
        } else if (ret.equals("100")) {
            // The server's message is shown as is, and submit stays disabled until a later
            // successful department response.
            TheUtils.ToastShort(mContext, departmentListNew.get(0).get("msg"));
            submit.setEnabled(false);
            submit.setBackgroundResource(R.mipmap.blue_bottom);
        }
        if (customProgress != null)
            customProgress.dismiss();
    }

    /**
     * Handles every click on the screen: tab switches, arrow scrolling, opening pickers and
     * submit. The block before the switch runs for every click before the view id is examined.
     */
    @Override
    public void onClick(View v) {
        // Parts 1 to 4 pick their range from pccData, so leaving part 5 or 6 for one of them clears
        // the range and department chosen from pccDataNew, as rl5 and rl6 do on the way in.
        if ((part == 5 || part == 6) && (v == rl1 || v == rl2 || v == rl3 || v == rl4)) {
            show_fanwei.setText("请选择查询范围");
            show_bumen.setText("请选择部门");
            select_bumen.setVisibility(View.GONE);
            clickable = clickable2 = false;
        }
        // The scroll runs 100 ms later on the main thread, while the arrow visibility changes at
        // once.
        switch (v.getId()) {
            case R.id.image_left:
                scroll_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll_view.fullScroll(View.FOCUS_LEFT);
                    }
                },100);
                image_right.setVisibility(View.VISIBLE);
                image_left.setVisibility(View.INVISIBLE);
                break;
            case R.id.image_right:
                scroll_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll_view.fullScroll(View.FOCUS_RIGHT);
                    }
                },100);
                image_right.setVisibility(View.INVISIBLE);
                image_left.setVisibility(View.VISIBLE);
                break;
            case R.id.submit:
                // Checks run in order, so with neither scope nor department chosen the user is
                // asked for the scope first.
                if (!clickable) {
                    TheUtils.ToastShort(mContext, "请选择查询范围");
                } else if (!clickable2) {
                    TheUtils.ToastShort(mContext, "请选择部门");
                } else {
                    // 数据跳转参数标识 1综合业务数据 2业务拜访情况 3营销问题 4业绩排名 5团队明细
                    switch (part) {
                        // Tabs 1 to 3 choose a destination by how narrow the scope is. For example
                        // province "全国" opens the country screen whatever the city; province P
                        // with city "全部" opens the province screen; a real city with company "全部"
                        // opens the city screen; otherwise the department screen.
                        case 1:
                            Intent intent;
                            // Calls equals on province directly; submit only gets here when
                            // clickable is true, which a select listener sets only after assigning
                            // province.
                            if (province.equals("全国")) {
                                intent = new Intent(mContext, BusinessDataCountryH5Activity.class);
                            } else if (city.equals("全部") || city.equals("")) {
                                intent = new Intent(mContext, BusinessDataProvinceH5Activity.class);
                            } else if ("全部".equals(company) || "".equals(company)) {
                                intent = new Intent(mContext, BusinessDataCityH5Activity.class);
                            } else {
                                intent = new Intent(mContext, BusinessDataDepartmentH5Activity.class);
                            }
                            // 传值
                            intent.putExtra("province_name", province);
                            intent.putExtra("city_name", city);
                            intent.putExtra("company_name", company);
                            intent.putExtra("department_name", department);
                            intent.putExtra("pro_id", pro_id);
                            intent.putExtra("city_id", city_id);
                            intent.putExtra("company_id", company_id);
                            intent.putExtra("depart_id", depart_id);
                            intent.putExtra("timeSet", timeSet);
                            // Only tab 1 also passes the full region tree, the department rows and
                            // the four picker positions.
                            intent.putExtra("pccData", pccData);
                            intent.putExtra("departData", departmentListNew);
                            intent.putExtra("ProvincePosition", province_position);
                            intent.putExtra("CityPosition", city_position);
                            intent.putExtra("CompanyPosition", company_position);
                            intent.putExtra("DepartmentPosition", department_position);
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intent2;
                            // Same scope levels as tab 1, but a narrow company scope goes to the
                            // team details screen.
                            if ("全国".equals(province)) {
                                intent2 = new Intent(mContext, BusinessPositionActivityH5.class);
                            } else if ("全部".equals(city) || "".equals(city)) {
                                intent2 = new Intent(mContext, BusinessPositionProvinceActivityH5.class);
                            } else if ("全部".equals(company) || "".equals(company)) {
                                intent2 = new Intent(mContext, BusinessPositionCityActivityH5.class);
                            } else {
                                // 团队详情
                                intent2 = new Intent(mContext, BusinessQueryGroupDetails.class);
                            }
                            // 传值
                            intent2.putExtra("province_name", province);
                            intent2.putExtra("city_name", city);
                            intent2.putExtra("company_name", company);
                            intent2.putExtra("department_name", department);
                            intent2.putExtra("pro_id", pro_id);
                            intent2.putExtra("city_id", city_id);
                            intent2.putExtra("company_id", company_id);
                            intent2.putExtra("depart_id", depart_id);
                            intent2.putExtra("timeSet", timeSet);
                            startActivity(intent2);
                            break;
                        case 3:
                            Intent intent3;
                            if ("全国".equals(province)) {
                                intent3 = new Intent(mContext, BusinessQuestionCountryH5Activity.class);
                            } else if ("全部".equals(city) || "".equals(city)) {
                                intent3 = new Intent(mContext, BusinessQuestionProvinceH5Activity.class);
                            } else if ("全部".equals(company) || "".equals(company)) {
                                intent3 = new Intent(mContext, BusinessQuestionCityH5Activity.class);
                            } else {
                                intent3 = new Intent(mContext, BusinessQuestionListActivity.class);
                            }
                            // 传值
                            intent3.putExtra("province_name", province);
                            intent3.putExtra("city_name", city);
                            intent3.putExtra("company_name", company);
                            intent3.putExtra("department_name", department);
                            intent3.putExtra("pro_id", pro_id);
                            intent3.putExtra("city_id", city_id);
                            intent3.putExtra("company_id", company_id);
                            intent3.putExtra("depart_id", depart_id);
                            intent3.putExtra("timeSet", timeSet);
                            intent3.putExtra("departData", departmentListNew);
                            startActivity(intent3);
                            break;
                        case 4:
                            Intent intent4;
                            // Tab 4 always opens the rank screen and encodes the scope level as
                            // type: 1 country, 2 province, 3 city, 4 company, tested in the same
                            // order as the other tabs.
                            if ("全国".equals(province)) {
                                intent4 = new Intent(mContext, BusinessRankActivity.class);
                                intent4.putExtra("type", 1);
                            } else if ("全部".equals(city) || "".equals(city)) {
                                intent4 = new Intent(mContext, BusinessRankActivity.class);
                                intent4.putExtra("type", 2);
                            } else if ("全部".equals(company) || "".equals(company)) {
                                intent4 = new Intent(mContext, BusinessRankActivity.class);
                                intent4.putExtra("type", 3);
                            } else {
                                intent4 = new Intent(mContext, BusinessRankActivity.class);
                                intent4.putExtra("type", 4);
                            }
                            // 传值
                            intent4.putExtra("province_name", province);
                            intent4.putExtra("city_name", city);
                            intent4.putExtra("company_name", company);
                            intent4.putExtra("department_name", department);
                            intent4.putExtra("pro_id", pro_id);
                            intent4.putExtra("city_id", city_id);
                            intent4.putExtra("company_id", company_id);
                            intent4.putExtra("depart_id", depart_id);
                            intent4.putExtra("timeSet", timeSet);
                            // Only the rank, team and attendance screens get index and an empty
                            // group_name.
                            intent4.putExtra("index", index);
                            intent4.putExtra("group_name", "");
                            intent4.putExtra("departData", departmentListNew);
                            startActivity(intent4);
                            break;
                        case 5:
                            Intent intent5;
                            // Tab 5 skips the scope-level routing and always opens team details
                            // with the chosen ids.
                            intent5 = new Intent(mContext, BusinessQueryGroupDetails.class);
                            // 传值
                            intent5.putExtra("province_name", province);
                            intent5.putExtra("city_name", city);
                            intent5.putExtra("company_name", company);
                            intent5.putExtra("department_name", department);
                            intent5.putExtra("pro_id", pro_id);
                            intent5.putExtra("city_id", city_id);
                            intent5.putExtra("company_id", company_id);
                            intent5.putExtra("depart_id", depart_id);
                            intent5.putExtra("timeSet", timeSet);
                            intent5.putExtra("index", index);
                            intent5.putExtra("group_name", "");
                            intent5.putExtra("departData", departmentListNew);
                            startActivity(intent5);
                            break;
                        case 6:
                            // Tab 6 sends the department name under name and the company id under
                            // company, unlike the keys used by the other tabs.
                            Intent intent6 = new Intent(mContext, AttendanceDataDepartActivity.class);
                            // 传值
                            intent6.putExtra("province_name", province);
                            intent6.putExtra("city_name", city);
                            intent6.putExtra("company_name", company);
                            intent6.putExtra("name", department);
                            intent6.putExtra("pro_id", pro_id);
                            intent6.putExtra("city_id", city_id);
                            intent6.putExtra("company", company_id);
                            intent6.putExtra("depart_id", depart_id);
                            intent6.putExtra("timeSet", timeSet);
                            intent6.putExtra("index", index);
                            intent6.putExtra("group_name", "");
                            intent6.putExtra("departData", departmentListNew);
                            startActivity(intent6);
                            break;
                    }
                }
                break;
            // Tabs 1 to 4 reassign part and the row states even when already selected, unlike tabs
            // 5 and 6, which act only when part changes.
            case R.id.rl1:
                part = 1;
                tv_op1.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                tv_op2.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op3.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op4.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op5.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op6.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                // Tab 1 hides both the index and time rows, so its time span is always the first
                // entry set below.
                select_index.setVisibility(View.GONE);
                tv_four_line.setVisibility(View.GONE);
                select_time.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);

                // Switching tabs resets the time list, its shown text and timeSet to the first entry.
                mListDay.clear();
                mListDay.add("本日");
                mListDay.add("本周");
                mListDay.add("本月");
                show_time.setText(timeSet = mListDay.get(0));
                break;
            case R.id.rl2:
                part = 2;
                tv_op1.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op2.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                tv_op3.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op4.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op5.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op6.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                select_index.setVisibility(View.GONE);
                tv_four_line.setVisibility(View.GONE);
                select_time.setVisibility(View.VISIBLE);
                tv_line.setVisibility(View.VISIBLE);

                mListDay.clear();
                mListDay.add("本日");
                mListDay.add("本周");
                mListDay.add("本月");
                show_time.setText(timeSet = mListDay.get(0));
                break;
            case R.id.rl3:
                part = 3;
                tv_op1.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op2.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op3.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                tv_op4.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op5.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op6.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                select_index.setVisibility(View.GONE);
                tv_four_line.setVisibility(View.GONE);
                select_time.setVisibility(View.VISIBLE);
                tv_line.setVisibility(View.VISIBLE);

                mListDay.clear();
                mListDay.add("本日");
                mListDay.add("本周");
                mListDay.add("本月");
                show_time.setText(timeSet = mListDay.get(0));
                break;
            // Switching into tab 5 sets the tab state, loads the second region tree if it is still
            // null, clears any scope chosen from pccData, and hides the department row. A second
            // tap on tab 5 does nothing.
            case R.id.rl5:
                if (part != 5) {
                    part = 5;
                    tv_op1.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                    tv_op2.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                    tv_op3.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                    // Tab 4's label turns grey while tab 5 is selected.
                    tv_op4.setTextColor(ContextCompat.getColor(mContext, R.color.gray_cccccc));
                    tv_op5.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                    tv_op6.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                    select_index.setVisibility(View.GONE);
                    tv_four_line.setVisibility(View.GONE);
                    select_time.setVisibility(View.VISIBLE);
                    tv_line.setVisibility(View.VISIBLE);
                    // Only tab 5 shows tv_line2; no branch here hides it again.
                    tv_line2.setVisibility(View.VISIBLE);
                    mListDay.clear();
                    mListDay.add("本日");
                    mListDay.add("本周");
                    mListDay.add("本月");
                    show_time.setText(timeSet = mListDay.get(0));

                    // Only a null tree triggers a request here; an empty one is requested again
                    // from the scope row.
                    if (pccDataNew == null)
                        getPCCDataNew();
                    // A scope chosen earlier came from the other tree, so it is discarded and
                    // mOpvNew gets the listener that maps positions into pccDataNew.
                    if (clickable) {
                        show_fanwei.setText("请选择查询范围");
                        clickable = false;
                        mOpvNew.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                showCount--;
                                province = pro_dataNew.get(options1);
                                city = city_dataNew.get(options1).get(option2);

                                if (company_dataNew.get(options1).get(option2).size() == 0) {
                                    TheUtils.ToastShort(mContext, "暂无公司数据");
                                    submit.setEnabled(false);
                                    // Unlike the listener set in initView, this one recolours
                                    // submit grey or blue with a plain colour instead of the
                                    // bottom image.
                                    submit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_cccccc));
                                } else {
                                    submit.setEnabled(true);
                                    submit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                                    company = company_dataNew.get(options1).get(option2).get(options3);

                                    pro_id = pccDataNew.get(options1).get("region_id").toString();
                                    ArrayList<Map<String, Object>> list_city = (ArrayList<Map<String, Object>>) pccDataNew.get(options1).get("list");
                                    city_id = list_city.get(option2).get("region_id").toString();
                                    ArrayList<Map<String, String>> list_company = (ArrayList<Map<String, String>>) list_city.get(option2).get("list");
                                    company_id = list_company.get(options3).get("region_id");
                                    province_position = options1;
                                    city_position = option2;
                                    company_position = options3;

                                    String title;
                                    if (city.equals("全部") || city.equals("")) {
                                        if (!province.equals("全国"))
                                            title = province + "省" + company;
                                        else
                                            title = province + company;
                                    } else {
                                        if (!province.equals("全国"))
                                            title = province + city + company;
                                        else
                                            title = province + city + company;
                                    }
                                    show_fanwei.setText(title);

                                    select_bumen.setVisibility(View.VISIBLE);
                                    tv_one_line.setVisibility(View.VISIBLE);
                                    show_bumen.setText("请选择部门");

                                    // 是否选择查询范围和部门的标识
                                    clickable = true;
                                    clickable2 = false;
                                    getDepartmentData();
                                }
                            }
                        });
                    }
                    // Hidden on every switch into the tab; the range listener shows it again once
                    // a scope is chosen.
                    select_bumen.setVisibility(View.GONE);
                    if (clickable2){
                        show_bumen.setText("请选择部门");
                        clickable2 = false;
                    }
                }
                break;
            // Same as tab 5 except the time row is hidden, the tab 4 label keeps its normal
            // colour, and tv_line2 is left as it is.
            case R.id.rl6:
                if (part != 6) {
                    part = 6;
                    tv_op1.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                    tv_op2.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                    tv_op3.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                    tv_op4.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                    tv_op5.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                    tv_op6.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                    select_index.setVisibility(View.GONE);
                    tv_four_line.setVisibility(View.GONE);
                    select_time.setVisibility(View.GONE);
                    tv_line.setVisibility(View.GONE);
                    mListDay.clear();
                    mListDay.add("本日");
                    mListDay.add("本周");
                    mListDay.add("本月");
                    show_time.setText(timeSet = mListDay.get(0));

                    if (pccDataNew == null)
                        getPCCDataNew();
                    if (clickable) {
                        show_fanwei.setText("请选择查询范围");
                        clickable = false;
                        mOpvNew.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                showCount--;
                                province = pro_dataNew.get(options1);
                                city = city_dataNew.get(options1).get(option2);

                                if (company_dataNew.get(options1).get(option2).size() == 0) {
                                    TheUtils.ToastShort(mContext, "暂无公司数据");
                                    submit.setEnabled(false);
                                    submit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_cccccc));
                                } else {
                                    submit.setEnabled(true);
                                    submit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                                    company = company_dataNew.get(options1).get(option2).get(options3);

                                    pro_id = pccDataNew.get(options1).get("region_id").toString();
                                    ArrayList<Map<String, Object>> list_city = (ArrayList<Map<String, Object>>) pccDataNew.get(options1).get("list");
                                    city_id = list_city.get(option2).get("region_id").toString();
                                    ArrayList<Map<String, String>> list_company = (ArrayList<Map<String, String>>) list_city.get(option2).get("list");
                                    company_id = list_company.get(options3).get("region_id");
                                    province_position = options1;
                                    city_position = option2;
                                    company_position = options3;

                                    String title;
                                    if (city.equals("全部") || city.equals("")) {
                                        if (!province.equals("全国"))
                                            title = province + "省" + company;
                                        else
                                            title = province + company;
                                    } else {
                                        if (!province.equals("全国"))
                                            title = province + city + company;
                                        else
                                            title = province + city + company;
                                    }
                                    show_fanwei.setText(title);

                                    select_bumen.setVisibility(View.VISIBLE);
                                    tv_one_line.setVisibility(View.VISIBLE);
                                    show_bumen.setText("请选择部门");

                                    // 是否选择查询范围和部门的标识
                                    clickable = true;
                                    clickable2 = false;
                                    getDepartmentData();
                                }
                            }
                        });
                    }
                    select_bumen.setVisibility(View.GONE);
                    if (clickable2){
                        show_bumen.setText("请选择部门");
                        clickable2 = false;
                    }
                }
                break;
            // Tab 4 alone shows the index row and uses "昨日" as the first time entry, so timeSet
            // starts there instead of "本日".
            case R.id.rl4:
                part = 4;
                tv_op1.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op2.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op3.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op4.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                tv_op5.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                tv_op6.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
                select_index.setVisibility(View.VISIBLE);
                tv_four_line.setVisibility(View.VISIBLE);
                select_time.setVisibility(View.VISIBLE);
                tv_line.setVisibility(View.VISIBLE);

                mListDay.clear();
                // The list is shared with mOpv3, so the time picker now offers this first entry
                // too.
                mListDay.add("昨日");
                mListDay.add("本周");
                mListDay.add("本月");
                show_time.setText(timeSet = mListDay.get(0));
                break;
            // Opens the scope picker for the current tab: tabs 5 and 6 use mOpvNew over the second
            // tree, the others mOpv over the first.
            case R.id.select_fanwei:
                // The New lists are passed into mOpvNew again on every tap, before the load check
                // below.
                if (part == 5 || part == 6) {
                    mOpvNew.setTitle("选择范围");
                    mOpvNew.setPicker(pro_dataNew, city_dataNew, company_dataNew, true);
                    //不循环滚动
                    mOpvNew.setCyclic(false, false, false);
                    //设置默认选中的三级项目
                    mOpvNew.setSelectOptions(0, 0, 0);
                }
                if (part == 5 || part == 6) {
                    // If the new region tree is not loaded yet, or came back empty, this tap only
                    // starts the request, and the user must tap again to open the picker. The same
                    // applies to pccData and mOpv below.
                    if (pccDataNew == null || pccDataNew.isEmpty())
                        getPCCDataNew();
                    else {
                        // The listener is registered right after show, so it replaces any earlier
                        // one before the user can confirm.
                        mOpvNew.show();
                        showCount++;
                        mOpvNew.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                showCount--;
                                province = pro_dataNew.get(options1);
                                city = city_dataNew.get(options1).get(option2);

                                // With no companies under the chosen city the scope stays
                                // unchanged, submit greys out and disables, and no department
                                // request is made.
                                if (company_dataNew.get(options1).get(option2).size() == 0) {
                                    TheUtils.ToastShort(mContext, "暂无公司数据");
                                    submit.setEnabled(false);
                                    submit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_cccccc));
                                } else {
                                    submit.setEnabled(true);
                                    submit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
                                    company = company_dataNew.get(options1).get(option2).get(options3);

                                    pro_id = pccDataNew.get(options1).get("region_id").toString();
                                    ArrayList<Map<String, Object>> list_city = (ArrayList<Map<String, Object>>) pccDataNew.get(options1).get("list");
                                    city_id = list_city.get(option2).get("region_id").toString();
                                    ArrayList<Map<String, String>> list_company = (ArrayList<Map<String, String>>) list_city.get(option2).get("list");
                                    company_id = list_company.get(options3).get("region_id");
                                    province_position = options1;
                                    city_position = option2;
                                    company_position = options3;

                                    String title;
                                    if (city.equals("全部") || city.equals("")) {
                                        if (!province.equals("全国"))
                                            title = province + "省" + company;
                                        else
                                            title = province + company;
                                    } else {
                                        if (!province.equals("全国"))
                                            title = province + city + company;
                                        else
                                            title = province + city + company;
                                    }
                                    show_fanwei.setText(title);

                                    select_bumen.setVisibility(View.VISIBLE);
                                    tv_one_line.setVisibility(View.VISIBLE);
                                    show_bumen.setText("请选择部门");

                                    // 是否选择查询范围和部门的标识
                                    clickable = true;
                                    clickable2 = false;
                                    getDepartmentData();
                                }
                            }
                        });
                    }
                } else {
                    // A tap before the first response or after an empty one only repeats the
                    // request; mOpv opens on a later tap once beJson has filled it.
                    if (pccData == null || pccData.isEmpty())
                        getPCCData();
                    else {
                        mOpv.show();
                        showCount++;
                    }
                }
                break;
            case R.id.select_bumen:
                // departmentListNew is null until a range selection has fetched departments, and
                // again after a region tree reload; it is empty when that fetch brought none.
                if (departmentListNew == null || departmentListNew.isEmpty()) {
                    getDepartmentData();
                } else {
                    // Status is read from the first row; "0" means mOpv4 already holds these
                    // departments.
                    if (departmentListNew.get(0).get("ret").equals("0")) {
                        mOpv4.show();
                        showCount++;
                    } else if (departmentListNew.get(0).get("ret").equals("100")) {
                        TheUtils.ToastShort(mContext, departmentListNew.get(0).get("msg"));
                        submit.setEnabled(false);
                        submit.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_cccccc));
                    }
                }
                break;
            // The index and time pickers need no loading, so a tap always opens them and counts
            // them as shown.
            case R.id.select_index:
                mOpv2.show();
                showCount++;
                break;
            case R.id.select_time:
                mOpv3.show();
                showCount++;
                break;
        }
    }

    /**
     * With no picker open the back key finishes the screen. Otherwise it closes all five pickers
     * and lowers showCount by one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showCount == 0)
                finish();
            else {
                // close is called on every picker, open or not, so this path does not depend on
                // which one is showing.
                mOpv.close();
                mOpvNew.close();
                mOpv2.close();
                mOpv3.close();
                mOpv4.close();
                // Only one is subtracted per back press, matching the single picker that can be
                // shown at a time through these clicks.
                showCount--;
            }
        }
        // Returning false reports the key as not handled here, for both the finish and the close
        // paths.
        return false;
    }
}
