/*
 * Shows a paged ranking list for one level (levels 1 to 4, per the type field's own comment: all,
 * city, group, person), for one chosen indicator over one period, using xUtils HTTP posts in pages
 * of 15 rows. The filters come from the launching Intent and are stored in static fields that
 * every instance shares; onDestroy partly clears them and steps the level down by one. initData,
 * pull-to-refresh and load-more each build their request from those fields, after checkTag and
 * checkType turn the Chinese labels into codes, and then route the reply by row count. Rows gather
 * in dataAll, which a freshly built adapter for the current level shows.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterBusinessRank;
import com.veldalor.adapter.AdapterBusinessRankCity;
import com.veldalor.adapter.AdapterBusinessRankGroup;
import com.veldalor.adapter.AdapterBusinessRankPerson;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.PickerView.OptionsPickerView;
import com.veldalor.view.XListViewNoScrollview;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_rank)
public class BusinessRankActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext = this;
    /**
     * One-based page number sent with each request: reset to 1 by initData and refresh,
     * incremented before each load-more, and stepped back when a load-more fails or comes back
     * empty.
     */
    private int page = 1;
    /**
     * 当前显示的层级  1全部   2城市   3分组   4个人
     */
    public   static int type;
    /**
     * 抓取的省份
     */
    public static String province_name;
    /**
     * 代表显示几级;
     */
    public static int part=4;
    /**
     * 抓取的城市
     */
    public static String city_name;
    /**
     * 抓取的部门
     */
    public static String department_name;
    /**
     * 抓取的分组（人）
     */
    public static String group_name="";
    /**
     *抓取的指标     1.拜访客户    2.累计注册量    3.累计自己注册    4.累计订单数量    5.累计订单金额    6.累计订单用户数量    7.累计预存款订金额    8.累计买买金订单量
     *              9.累计买买金订单金额     10.累计买买金订单用户量
     */
    public static String type_num="1";
    /**
     *抓取的日期      1.抓取的是昨日   2.抓取的是本周    3.抓取的是本月
     */
    public static String tag="1";
    /**
     * Period label from the Intent; checkTag maps it to tag before every request, and a label
     * other than the three known ones leaves tag at its previous value.
     */
    private String timeSet;
    @ViewInject(R.id.linear_down)
    private LinearLayout linear_down;
    @ViewInject(R.id.listview_rank)
    private XListViewNoScrollview listview_rank;
    @ViewInject(R.id.customer)
    private TextView customer;
    private CustomProgressDialog customProgress;
    /**
     * Rows of the most recent response only; each success handler replaces it and the handlers
     * read its first row's "ret" status, while dataAll collects the rows actually shown.
     */
    private List<Map<String, String>> datalist;
    private AdapterBusinessRank adapter;
    private AdapterBusinessRankCity adapterCity;
    private AdapterBusinessRankGroup adapterGroup;
    private AdapterBusinessRankPerson adapterPerson;

    /**
     * Single-column picker over the ten labels in mListIndex; confirming a choice reloads the list
     * from page 1 through initData.
     */
    private OptionsPickerView<String> mOpv2;
    private ArrayList<String> mListIndex;
    /**
     * Indicator label, first from the Intent and then from the picker; checkType maps it to
     * type_num before each request.
     */
    private String index;
    //alldata中的数据
    private List<Map<String,String>> dataAll = new ArrayList<>();
    /**
     * Counts open picker dialogs: raised when shown, lowered on confirm, cancel or a back-key
     * close; onKeyDown finishes the activity only at 0.
     */
    private int showCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        // Runs after initView so the Intent values (timeSet, index, filters) are already read when
        // the first request is built.
        initData();

    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("业务排名");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SearchButtonV(View.GONE);
        listview_rank.setSelector(new ColorDrawable(Color.TRANSPARENT));
        datalist= new ArrayList<>();
        linear_down.setOnClickListener(this);
        // Must run before customer.setText(index) below, which shows the label the Intent
        // supplied.
        ToGetIntent();
        mListIndex = new ArrayList<>();
        mListIndex.add("拜访客户");mListIndex.add("累计注册量");
        mListIndex.add("累计自己注册");
        mListIndex.add("累计订单数量");mListIndex.add("累计订单金额");
        mListIndex.add("累计订单用户数量");mListIndex.add("累计预存款订金额");
        mListIndex.add("累计买买金订单量");mListIndex.add("累计买买金订单金额");
        mListIndex.add("累计买买金订单用户量");
        customer.setText(index);
        mOpv2 = new OptionsPickerView<>(this);
        mOpv2.setTitle("选择指标");
        mOpv2.setPicker(mListIndex);
        mOpv2.setCyclic(false, false, false);
        //设置默认选中的三级项目
        //监听确定选择按钮
        mOpv2.setSelectOptions(0, 0, 0);
        mOpv2.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker closed through confirm, so the open count drops, e.g. 1 after
                // clicking linear_down becomes 0.
                showCount--;
                index=mListIndex.get(options1);
                customer.setText(index);
                //处理显示数据
                initData();
            }
        });
        mOpv2.setOnoptionsCancelListener(new OptionsPickerView.OnOptionsCancelListener() {
            @Override
            public void onOptionsCancel() {
                showCount--;
            }
        });

        listview_rank.setXListViewListener(new XListViewNoScrollview.IXListViewListener() {
            @Override
            public void onRefresh() {
                //刷新环节
                // Page 1 is requested; paging restarts at 1 and dataAll is replaced only when the
                // refreshed rows arrive.
                getRefreshData();
            }
            @Override
            public void onLoadMore() {
                // The page advances before the request; getLoadMoreData steps it back if that page
                // is empty or the call fails.
                page++;
                getLoadMoreData();
            }
        });
        // Both pull gestures start enabled; the response handlers turn pull-load off when a page
        // has fewer than 15 rows.
        listview_rank.setPullLoadEnable(true);
        listview_rank.setPullRefreshEnable(true);
    }
    //接收来自于其他界面传递过来的数据
    private void ToGetIntent() {
        Intent intent = getIntent();
        // These writes replace the static filters for every instance; a missing string extra
        // yields null, and type falls back to 1.
        province_name=intent.getStringExtra("province_name");
        city_name=intent.getStringExtra("city_name");
        department_name=intent.getStringExtra("department_name");
        timeSet=intent.getStringExtra("timeSet");
        index=intent.getStringExtra("index");
        type=intent.getIntExtra("type",1);
        group_name=intent.getStringExtra("group_name");
    }
    /**
     * 初始化数据
     */

    private void initData(){
        // Without a network nothing is requested and no dialog is shown, so the list keeps what it
        // already had.
        if (NetWork.isNetWork(mContext)){
            // This dialog is dismissed by TrentmentOne, TreatmentTwo, TreatmentThree or onError.
            customProgress=CustomProgressDialog.show(mContext, "数据获取中...", true, null);
            // A first load always starts from page 1.
            page = 1;
            //核对日期
            checkTag();
            //将全局变量中的指标进行还原解析,将中文转化成数字
            checkType();
            // An empty city name is sent as "全部" and also stored back into the static field; a
            // null name does not match and goes out unchanged.
            if ("".equals(city_name)){
                city_name="全部";
            }
            // Arguments are the filters, indicator code, period code, page and a page size of 15;
            // the handlers test row counts against that same 15.
            x.http().post(StructuralParametersDao.getBusinessRank(province_name,city_name,department_name,group_name,type_num,tag,String.valueOf(page),"15"), new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    datalist=new AnalysisJsonDao(s).getBusinessRank();//得到数据进行解析
                    // Row count picks the handler: exactly 15 means more may follow, 1 to 14 means
                    // this is the last page, and anything else, 0 or more than 15, goes to
                    // TreatmentThree.
                    if (datalist.size()>0&&datalist.size()==15){
                        //数据满页   有footer的显示
                        TrentmentOne();
                    }else if(datalist.size()>0&&datalist.size()<15){
                        //数据不足一页
                        TreatmentTwo();
                    }else {
                        TreatmentThree();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    if (customProgress!=null){
                        customProgress.dismiss();
                    }
                    TheUtils.ToastLong(mContext,"数据获取失败");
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
    private void getRefreshData(){
        //核对日期
        checkTag();
        //将全局变量中的指标进行还原解析,将中文转化成数字
        checkType();
        if ("".equals(city_name)){
            city_name="全部";
        }
        // Always asks for page 1 with the current filters, and shows no progress dialog, unlike
        // initData.
        x.http().post(StructuralParametersDao.getBusinessRank(province_name,city_name,department_name,group_name,type_num,tag,"1","15"), new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                datalist=new AnalysisJsonDao(s).getBusinessRank();//得到数据进行解析
                // Paging restarts at 1 and dataAll is replaced, so after this it holds only page 1.
                page = 1;
                dataAll.clear();
                dataAll.addAll(datalist);
                    //在此适配器
                    if (type==1){
                        // Each branch builds a fresh adapter over dataAll for the current level; a
                        // type outside 1 to 4 leaves the list's existing adapter in place.
                        adapter=new AdapterBusinessRank(dataAll,mContext);
                        listview_rank.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else if (type==2){
                        adapterCity=new AdapterBusinessRankCity(dataAll,mContext);
                        listview_rank.setAdapter(adapterCity);
                        adapterCity.notifyDataSetChanged();
                    }else if (type==3){
                        adapterGroup=new AdapterBusinessRankGroup(dataAll,mContext);
                        listview_rank.setAdapter(adapterGroup);
                        adapterGroup.notifyDataSetChanged();
                    }else if (type==4){
                        adapterPerson=new AdapterBusinessRankPerson(dataAll,mContext);
                        listview_rank.setAdapter(adapterPerson);
                        adapterPerson.notifyDataSetChanged();
                    }
                // onload re-enables pull-load, so the size checks after it decide the final state,
                // e.g. 9 rows end with pull-load off and the footer hidden.
                onload();
                //如果数据满页
                if (datalist.size()>0&&datalist.size()==15){
                    listview_rank.setPullLoadEnable(true);
                    XListViewNoScrollview.mFooterView.showfooter(true);
                }else if(datalist.size()<15){
                    //数据不足一页
                    listview_rank.setPullLoadEnable(false);
                    XListViewNoScrollview.mFooterView.showfooter(false);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Only the refresh indicator stops; dataAll and page keep their values.
                listview_rank.stopRefresh();
                TheUtils.ToastLong(mContext,"数据获取失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void getLoadMoreData() {
        //核对日期
        checkTag();
        //将全局变量中的指标进行还原解析,将中文转化成数字
        checkType();
        if ("".equals(city_name)){
            city_name="全部";
        }
        // onLoadMore has already advanced page, so this asks for the page after those already in
        // dataAll.
        x.http().post(StructuralParametersDao.getBusinessRank(province_name,city_name,department_name,group_name,type_num,tag,String.valueOf(page),"15"), new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                datalist=new AnalysisJsonDao(s).getBusinessRank();//得到数据进行解析
                // Each load-more page is appended once its status is checked. An empty page means
                // nothing more follows; a page of more than 15 rows matches no branch.
                //数据不足一页
                if (datalist.size()>0&&datalist.size()<15){
                    TreatmentFour();
                }else if(datalist.size()>0&&datalist.size()==15){
                    //数据满页
                    TreatmentFive();
                }else if (datalist.isEmpty()){
                    // Undo the advance so the next load-more asks for the same page again, e.g. an
                    // empty page 3 sets page back to 2.
                    page--;
                    TheUtils.ToastShort(mContext,"已显示全部数据");
                    onload();
                    listview_rank.setPullLoadEnable(false);
                    XListViewNoScrollview.mFooterView.showfooter(false);
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Same undo as the empty case, so a retry asks again for the page that failed.
                page--;
                listview_rank.stopLoadMore();
                TheUtils.ToastLong(mContext,"数据获取失败");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    //第一种处理：加载数据进行判断，其中，这里是第一次加载，那么数据显示在这一页
    private void TrentmentOne() {
        //ret为0则显示数据，为-24则提示重新登录，为100则提示暂无排名
        if (datalist.get(0).get("ret").equals("0")){
            // A full first page replaces dataAll, discarding rows gathered under earlier filters.
            dataAll.clear();
            dataAll.addAll(datalist);
            showAdapter();
            listview_rank.setPullLoadEnable(true);
            listview_rank.setPullRefreshEnable(true);
            onload();
        }else if (datalist.get(0).get("ret").equals("-24")){
            // For -24 and 100 the list and pull settings stay as they were; any other status
            // changes nothing, but the dialog below still closes.
            TheUtils.LoginAgain(mContext);
        }else if (datalist.get(0).get("ret").equals("100")){
            TheUtils.ToastLong(mContext,"暂无排名");
        }
        if (customProgress!=null){
            customProgress.dismiss();
        }
    }
    //第二种处理方式，即第一次加载的数据不足一页
    private void TreatmentTwo() {
        //ret为0则显示数据，为-24则提示重新登录，为100则提示暂无排名
        if (datalist.get(0).get("ret").equals("0")){
            dataAll.clear();
            dataAll.addAll(datalist);
            showAdapter();
            // onload turns pull-load back on, so the disable at the end of this block must stay
            // after it.
            onload();
            TheUtils.ToastShort(mContext,"已显示全部数据");
            XListViewNoScrollview.mFooterView.showfooter(false);
            listview_rank.setPullRefreshEnable(true);
            listview_rank.setPullLoadEnable(false);
        }else if (datalist.get(0).get("ret").equals("-24")){
            TheUtils.LoginAgain(mContext);
        }else if (datalist.get(0).get("ret").equals("100")){
            TheUtils.ToastLong(mContext,"暂无排名");
        }
        if (customProgress!=null){
            customProgress.dismiss();
        }
    }

    /**
     * Handles both an empty reply and one of more than 15 rows; both pull gestures go off, so on
     * this screen only a new picker choice, which calls initData, reloads.
     */
    private void TreatmentThree() {
        TheUtils.ToastLong(mContext,"暂无数据");
        listview_rank.setPullLoadEnable(false);
        listview_rank.setPullRefreshEnable(false);
        if (customProgress!=null){
            customProgress.dismiss();
        }
    }
    /**
     * 第四种处理方式，加载更多时数据不足一页
     */
    private void TreatmentFour() {
        // With status "0" the rows are appended to the earlier pages, e.g. 15 + 15 + 7 gives 37
        // rows shown.
        if ("0".equals(datalist.get(0).get("ret"))){
            TheUtils.ToastShort(mContext,"已显示全部数据");
            dataAll.addAll(datalist);
            // dataAll holds the appended rows, so a rebuilt adapter shows every page
            // loaded so far.
            showAdapter();
            onload();
            // Must follow onload, which turns pull-load back on.
            listview_rank.setPullLoadEnable(false);
            XListViewNoScrollview.mFooterView.showfooter(false);
        }else if ("-24".equals(datalist.get(0).get("ret"))){
            TheUtils.LoginAgain(mContext);
        }else if (datalist.get(0).get("ret").equals("100")){
            TheUtils.ToastLong(mContext,"暂无数据");
        }
    }

    /**
     * 第五种处理方式，加载更多时数据满页
     */
    private void TreatmentFive() {
       // A full load-more page is appended and pull-load stays on for the next one; for -24 or 100
       // nothing is appended and page keeps its advanced value.
       if ("0".equals(datalist.get(0).get("ret"))) {
           dataAll.addAll(datalist);
           showAdapter();
           onload();
           }else if("-24".equals(datalist.get(0).get("ret"))){
           TheUtils.LoginAgain(mContext);
       }else if (datalist.get(0).get("ret").equals("100")){
           TheUtils.ToastLong(mContext,"暂无数据");
       }
    }

    /**
     * Shared end step for successful loads: stops both indicators, stamps the refresh time to the
     * minute and re-enables pull-load, so callers that want pull-load off must disable it after
     * calling this.
     */
    private void onload() {
        listview_rank.stopRefresh();
        listview_rank.stopLoadMore();
        listview_rank.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        listview_rank.setPullLoadEnable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_down://下拉控件选择框
                mOpv2.show();
                // Counted so the back key closes the picker instead of leaving the activity.
                showCount++;
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the filters this level added so the shared static fields fit the level below;
        // leaving level 2 also resets city_name to "全部".
        if (type==2){
            city_name="全部";
            group_name="";
        }else if (type==3){
            group_name="";
        }else if (type==4){
            group_name="";
        }
        // Steps the shared level down by one, e.g. leaving level 3 leaves 2, which any instance
        // that later calls showAdapter will use.
        type--;
    }
    /**
     * Picks the adapter class from type, the same choice the refresh handler makes; a type outside
     * 1 to 4 sets no adapter.
     */
    private void showAdapter(){
        if (type==1){
            adapter=new AdapterBusinessRank(dataAll,mContext);
            listview_rank.setAdapter(adapter);
        }else if (type==2){
            adapterCity=new AdapterBusinessRankCity(dataAll,mContext);
            listview_rank.setAdapter(adapterCity);
        }else if (type==3){
            adapterGroup=new AdapterBusinessRankGroup(dataAll,mContext);
            listview_rank.setAdapter(adapterGroup);
        }else if (type==4){
            adapterPerson=new AdapterBusinessRankPerson(dataAll,mContext);
            listview_rank.setAdapter(adapterPerson);
        }
    }
    /**
     * --选择类别
     */
    private void checkType() {
        // Maps the label to codes 1 to 10 in picker order; an unknown or null label leaves
        // type_num unchanged, which is "1" on first use.
        if ("拜访客户".equals(index)){
            type_num="1";
        }else if ("累计注册量".equals(index)){
            type_num="2";
        }else if("累计自己注册".equals(index)) {
            type_num = "3";
        }else if ("累计订单数量".equals(index)){
            type_num="4";
        }else if ("累计订单金额".equals(index)){
            type_num="5";
        }else if ("累计订单用户数量".equals(index)){
            type_num="6";
        }else if ("累计预存款订金额".equals(index)){
            type_num="7";
        }else if ("累计买买金订单量".equals(index)){
            type_num="8";
        }else if ("累计买买金订单金额".equals(index)){
            type_num="9";
        }else if ("累计买买金订单用户量".equals(index)){
            type_num="10";
        }
    }

    /**
     * 判断抓取当前日期
     */
    private void checkTag() {
        // Period labels map to 1, 2 and 3; any other label leaves tag as it was.
        if (timeSet.equals("昨日")){
            tag="1";
        }else if (timeSet.equals("本周")){
            tag="2";
        }else if (timeSet.equals("本月")){
            tag="3";
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on; with the picker open it is closed instead of finishing,
        // e.g. showCount 1 becomes 0 and the next back press finishes.
        if (keyCode==KeyEvent.KEYCODE_BACK){
           if (showCount==0){
               finish();
           }else {
               mOpv2.close();
               showCount--;
           }
        }
        // false is returned for every key, even a back press handled above.
        return false;
    }
}
