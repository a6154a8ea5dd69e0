/*
 * Shows one staff member's records screen. It builds a location header from intent extras, swaps
 * tab fragments into R.id.fragment_data or opens other activities, keeps a start/end date picker
 * for the position tab, and exports location records to an .xls file. onCreate injects the views,
 * then initView wires every listener, fills the pickers, reads the intent and opens a tab chosen
 * by static part fields on other screens. The export runs down_load, then ChooseTimeDialog, then a
 * confirm dialog, then getDownLoadData, TreatmentOne and outExcel. Public statics such as staffID,
 * startTime, endTime, timeSet and downLoadType hold state that outlives one instance.
 */
package com.veldalor.activity.basic;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.fragment.FragmentBusinessData;
import com.veldalor.fragment.FragmentBusinessPlan;
import com.veldalor.fragment.FragmentBusinessRank;
import com.veldalor.fragment.FragmentPoistionQuery;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.utils.excel.ExcelUtils;
import com.veldalor.view.MyNumberPicker;
import com.veldalor.view.ScrollViewCustom;
import com.veldalor.view.dialog.ChooseTimeDialog;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_business_data)
public class BusinessDataActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * The data, position and rank fragments are taken from their getInstance factories each time
     * their tab is clicked, and the field is then reassigned.
     */
    private FragmentPoistionQuery positionFragment;
    private FragmentBusinessData mFragmentBusinessData;
    private FragmentBusinessPlan mFragmentBusinessPlan;
    private FragmentBusinessRank mFragmentBusinessRank;

    /**
     * The activity itself serves as the Context for toasts, dialogs, colours, the picker helpers
     * and the fragment factories.
     */
    private Context mContext = BusinessDataActivity.this;

    @ViewInject(R.id.tv_data)
    private TextView tv_data;
    @ViewInject(R.id.tv_position)
    private TextView tv_position;
    @ViewInject(R.id.tv_problem)
    private TextView tv_problem;
    @ViewInject(R.id.tv_plan)
    private TextView tv_plan;
    @ViewInject(R.id.tv_data_line)
    private TextView tv_data_line;
    @ViewInject(R.id.tv_position_line)
    private TextView tv_position_line;
    @ViewInject(R.id.tv_problem_line)
    private TextView tv_problem_line;
    @ViewInject(R.id.tv_plan_line)
    private TextView tv_plan_line;
    @ViewInject(R.id.tv_rank)
    private TextView tv_rank;
    @ViewInject(R.id.tv_rank_line)
    private TextView tv_rank_line;
    @ViewInject(R.id.tv_department)
    private TextView tv_department;
    @ViewInject(R.id.scroll_view)
    private ScrollViewCustom scroll_view;
    @ViewInject(R.id.down_load)
    private ImageView down_load;

    /**
     * Filled from the "staffName" extra. It is used in the header text, the extras passed to the
     * problem and plan screens, and the export file name.
     */
    public String staffName;

    /**
     * Starts as "1" but is overwritten from the "index" extra on every launch, so it becomes null
     * when an opener passes no such extra.
     */
    public static String type_num = "1";
    @ViewInject(R.id.imgSearch)
    private ImageView imgSearch;
    private String groupName;
    /**
     * Static, so the value from the latest launch stays visible to other classes. It is passed on
     * to the route, problem and plan screens and to the export request.
     */
    public static String staffID;
    public static String userName;//用户名称
    @ViewInject(R.id.tv_sure)
    private TextView tv_sure;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.partone)
    private LinearLayout partone;
    @ViewInject(R.id.scroll_date)
    private ScrollView scroll_date;
    /**
     * Set only when tv_sure accepts a range, and reset to empty in onDestroy, so a new instance
     * starts without a range.
     */
    public static String endTime = "";
    public static String startTime = "";
    @ViewInject(R.id.route)
    private TextView route;
    public static int flag = 0;

    /**
     * Taken from the "timeSet" extra or from BusinessQueryGroupDetails, then forwarded unchanged
     * to the problem and plan screens.
     */
    public static String timeSet; //时间
    private String province_name;
    private String city_name;
    private String company_name;
    private String department_name;
    @ViewInject(R.id.image_left)
    private ImageView image_left;
    @ViewInject(R.id.image_right)
    private ImageView image_right;
    /**
     * These six ints mirror the six date pickers. initNumberPicker seeds them with today's date
     * and the value-change listeners keep them current, so tv_sure compares them without reading
     * the pickers.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView dereferences the injected views to attach
        // listeners.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        // Shows the base class's back and menu buttons and sets the default title; the position
        // tab later replaces that title.
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SetTitleName("员工记录");
        tv_data.setOnClickListener(this);
        tv_position.setOnClickListener(this);
        tv_problem.setOnClickListener(this);
        tv_plan.setOnClickListener(this);
        tv_rank.setOnClickListener(this);
        route.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        image_left.setOnClickListener(this);
        image_right.setOnClickListener(this);
        // Runs before ToGetIntent and before any tab is opened, so the start and end fields
        // already hold today's date when the first tab click arrives.
        initNumberPicker();
        // Must run before the performClick calls below, because the position tab passes staffID to
        // FragmentPoistionQuery.getInstance and staffID is only set here.
        ToGetIntent();
        down_load.setOnClickListener(this);
        // Picks the opening tab from static part fields: BusinessQueryMainActivity.part 1 selects
        // the data tab and 2 the position tab, otherwise BusinessRankActivity.part 4 selects the
        // rank tab. With none of these values, no fragment is placed until the user taps a tab.
        if (BusinessQueryMainActivity.part == 1) {
            tv_data.performClick();
        } else if (BusinessQueryMainActivity.part == 2) {
            tv_position.performClick();
        } else if (BusinessRankActivity.part == 4) {
            tv_rank.performClick();
        }

        // Watches touches on the horizontal tab strip only to learn when the finger lifts.
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //手指离开屏幕时开始检测滚动是否停止
                        scroll_view.startScrollerTask();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so ScrollViewCustom still scrolls
                // normally.
                return false;
            }
        });
        // Only the edge callbacks do anything: each one shows the arrow that points toward the
        // hidden side and hides the other.
        scroll_view.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
            @Override
            public void onScrollStoped() {

            }

            @Override
            public void onScrollToLeftEdge() {
                image_right.setVisibility(View.VISIBLE);
                image_left.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrollToRightEdge() {
                image_left.setVisibility(View.VISIBLE);
                image_right.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrollToMiddle() {

            }
        });

    }

    /** 
     * 来自之前组 界面的传参 
     */
    private void ToGetIntent() {
        // Location names and timeSet come from the intent extras the opener passes (the ranking
        // path); the statics on BusinessQueryGroupDetails, which every team screen sets and nothing
        // clears, serve only openers that pass none. An opener passing a range but no company names none.
        Intent intent = getIntent();

        // type_num and staffID are statics, so these assignments overwrite whatever an earlier
        // instance left there.
        type_num = intent.getStringExtra("index");
        staffID = intent.getStringExtra("staffID");

        staffName = intent.getStringExtra("staffName");
        groupName = intent.getStringExtra("groupName");
        userName = intent.getStringExtra("userName");
        // Each location name prefers its extra, and falls back to the matching static on
        // BusinessQueryGroupDetails when the extra is absent.
        province_name = intent.hasExtra("province_name") ? intent.getStringExtra("province_name") : BusinessQueryGroupDetails.province_name;
        city_name = intent.hasExtra("city_name") ? intent.getStringExtra("city_name") : BusinessQueryGroupDetails.city_name;
        company_name = intent.hasExtra("province_name") ? intent.getStringExtra("company_name") : BusinessQueryGroupDetails.company_name;
        department_name = intent.hasExtra("department_name") ? intent.getStringExtra("department_name") : BusinessQueryGroupDetails.department_name;
        timeSet = intent.hasExtra("timeSet") ? intent.getStringExtra("timeSet") : BusinessQueryGroupDetails.timeSet;
        String titleName = "";

        // 全国 is appended as is, and any other province gets the 省 suffix. City, company and
        // department are appended only when they are neither 全部 nor empty, and the company not
        // when null (the ranking path names none). For example, province 广东, city 广州, company
        // 全部 and an empty department give 广东省广州.
        if ("全国".equals(province_name)) {
            titleName = titleName + province_name;
        } else {
            titleName = titleName + province_name + "省";
        }

        if (!"全部".equals(city_name) && !"".equals(city_name)) {
            titleName = titleName + city_name;
        }

        if (company_name != null && !"全部".equals(company_name) && !"".equals(company_name)) {
            titleName = titleName + company_name;
        }
        if (!"全部".equals(department_name) && !"".equals(department_name)) {
            titleName = titleName + department_name;
        }

        // A real group name goes on a second line ahead of the staff name. For example, header
        // 广东省广州, group X and staff A give "广东省广州\nX A". A group of 部门人员 or an empty group gives
        // "广东省广州A".
        if (!groupName.equals("部门人员") && !groupName.equals("")) {
            tv_department.setText(titleName + "\n" + groupName + " " + staffName);
        } else {
            tv_department.setText(titleName + staffName);

        }

    }


    @Override
    public void onClick(View v) {
        // A transaction is begun on every click, but only the data, position and rank cases commit
        // it.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.tv_sure:
                // Compares year, then month, then day. An end date equal to the start date passes,
                // and an end month of 2 against a start month of 5 in the same year is refused
                // with a toast.
                if (endYear < startYear) {
                    TheUtils.ToastShort(mContext, "结束时间不能早于开始时间");
                } else {
                    if (endYear == startYear) {
                        if (endMonth < startMonth) {
                            TheUtils.ToastShort(mContext, "结束时间不能早于开始时间");
                            return;
                        } else if (endMonth == startMonth) {
                            if (endDay < startDay) {
                                TheUtils.ToastShort(mContext, "结束时间不能早于开始时间");
                                return;
                            }
                        }
                    }
                    // Builds the strings without zero padding, so month 3 and day 5 become "-3-5",
                    // not "-03-05".
                    startTime = startYear + "-" + startMonth + "-" + startDay;
                    endTime = endYear + "-" + endMonth + "-" + endDay;
                    // Reloads the position list through the instance from
                    // FragmentPoistionQuery.getInstance once the new startTime and endTime are in
                    // place. The picker panel then closes and the normal content comes back.
                    FragmentPoistionQuery.getInstance(mContext, staffID).initData(0);
                    scroll_date.setVisibility(View.GONE);
                    partone.setVisibility(View.VISIBLE);
                }
                break;
            // Closes the picker panel without touching startTime, endTime or the picker-backed
            // fields, so the picked values persist for the next tv_sure.
            case R.id.tv_cancel:
                scroll_date.setVisibility(View.GONE);
                partone.setVisibility(View.VISIBLE);
                break;
            case R.id.route:
                Intent intent = new Intent(mContext, RouteActivity.class);
                intent.putExtra("staffID", staffID);
                // Hands the static FragmentPoistionQuery.todayData to RouteActivity as a
                // Serializable extra, together with staffID.
                intent.putExtra("list", (Serializable) FragmentPoistionQuery.todayData);
                startActivity(intent);
                break;
            case R.id.image_left:
                // The full scroll is posted 100 ms later. The arrows are flipped at once instead
                // of waiting for the edge callback.
                scroll_view.postDelayed(new Runnable() {
                    public void run() {
                        scroll_view.fullScroll(ScrollView.FOCUS_LEFT);
                    }

                }, 100);
                image_right.setVisibility(View.VISIBLE);
                image_left.setVisibility(View.INVISIBLE);
                break;
            case R.id.image_right:
                scroll_view.postDelayed(new Runnable() {
                    public void run() {
                        scroll_view.fullScroll(ScrollView.FOCUS_RIGHT);
                    }

                }, 100);
                image_right.setVisibility(View.INVISIBLE);
                image_left.setVisibility(View.VISIBLE);
                break;
            // The data tab hides the route button, the search icon and the download icon. Only the
            // data underline and text colour are marked as selected.
            case R.id.tv_data:
                route.setVisibility(View.GONE);
                mFragmentBusinessData = FragmentBusinessData
                        .getInstance(mContext);
                transaction.replace(R.id.fragment_data, mFragmentBusinessData);
                transaction.commit();

                tv_data_line.setVisibility(View.VISIBLE);
                tv_position_line.setVisibility(View.INVISIBLE);
                tv_problem_line.setVisibility(View.INVISIBLE);
                tv_plan_line.setVisibility(View.INVISIBLE);
                imgSearch.setVisibility(View.GONE);

                // The tab whose text is blue_2299ee is the selected one. The other three text tabs
                // are reset to black.
                tv_data.setTextColor(ContextCompat.getColor(mContext,R.color.blue_2299ee));
                tv_position.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                tv_problem.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                tv_plan.setTextColor(ContextCompat.getColor(mContext,R.color.black));

                down_load.setVisibility(View.GONE);

                break;
            case R.id.tv_position:
                // The position tab is the only tab that changes the title, and it shows the route,
                // search and download controls that the other fragment tabs hide.
                super.SetTitleName("业务定位");
                route.setVisibility(View.VISIBLE);
                // Creates the fragment with the current staffID, which ToGetIntent has already
                // set.
                positionFragment = FragmentPoistionQuery.getInstance(mContext, staffID);
                transaction.replace(R.id.fragment_data, positionFragment);
                transaction.commit();

                tv_data_line.setVisibility(View.INVISIBLE);
                tv_position_line.setVisibility(View.VISIBLE);
                tv_problem_line.setVisibility(View.INVISIBLE);
                tv_plan_line.setVisibility(View.INVISIBLE);
                imgSearch.setVisibility(View.VISIBLE);

                tv_data.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                tv_position.setTextColor(ContextCompat.getColor(mContext,R.color.blue_2299ee));
                tv_problem.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                tv_plan.setTextColor(ContextCompat.getColor(mContext,R.color.black));

                down_load.setVisibility(View.VISIBLE);
                break;
            // The problem screen is a separate activity. It gets staffID, staffName, groupName,
            // province, city, department and timeSet, but not company_name or userName.
            case R.id.tv_problem:

                startActivity(new Intent(	
                        mContext,
                        PermissionsBusinessProblemListActivity.class)
                        .putExtra("staffID", staffID).putExtra("staffName", staffName).putExtra("groupName", groupName).putExtra("province_name", province_name).putExtra("city_name", city_name).putExtra("department_name", department_name).putExtra("timeSet", timeSet));

                break;
            case R.id.tv_plan:

                // The plan tab hides the route button and opens BusinessPlanActivity with the same
                // extras as the problem screen, without replacing the fragment.
                route.setVisibility(View.GONE);
                startActivity(new Intent(BusinessDataActivity.this, BusinessPlanActivity.class).putExtra("staffID", staffID).putExtra("staffName", staffName).putExtra("groupName", groupName).putExtra("province_name", province_name).putExtra("city_name", city_name).putExtra("department_name", department_name).putExtra("timeSet", timeSet));
                break;
            // The rank tab commits the rank fragment, hides search and download, and resets the
            // data, position and problem underlines and colours.
            case R.id.tv_rank:
                route.setVisibility(View.GONE);
                mFragmentBusinessRank = FragmentBusinessRank.getInstance(mContext);
                transaction.replace(R.id.fragment_data, mFragmentBusinessRank);
                transaction.commit();

                tv_data_line.setVisibility(View.INVISIBLE);
                tv_position_line.setVisibility(View.INVISIBLE);
                tv_problem_line.setVisibility(View.INVISIBLE);
                imgSearch.setVisibility(View.GONE);
                tv_data.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                tv_position.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                tv_problem.setTextColor(ContextCompat.getColor(mContext,R.color.black));

                down_load.setVisibility(View.GONE);
                break;
            case R.id.imgSearch:
                // Toggles between the normal content (partone) and the date pickers (scroll_date).
                // If partone is neither VISIBLE nor GONE, nothing changes.
                if (partone.getVisibility() == View.VISIBLE) {
                    partone.setVisibility(View.GONE);
                    scroll_date.setVisibility(View.VISIBLE);
                } else if (partone.getVisibility() == View.GONE) {
                    partone.setVisibility(View.VISIBLE);
                    scroll_date.setVisibility(View.GONE);
                }
                break;

            case R.id.down_load:
            	 // Each of the three options in ChooseTimeDialog sets downLoadType and opens a
            	 // confirm dialog. Only its confirm button starts getDownLoadData.
            	 final ChooseTimeDialog chooseTypeDialog = new ChooseTimeDialog(mContext);
            	 chooseTypeDialog.show();
                 chooseTypeDialog.setOnclickOne(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// downLoadType is set before the user confirms, so cancelling still leaves
						// the static at the newly chosen value.
						downLoadType = 1;
						 CustomDialog.Builder ibuilder = new CustomDialog.Builder(
				                    BusinessDataActivity.this.mContext);
				            ibuilder.setMessage("确认导出本日定位记录");

				            // Dismisses the confirm dialog first and then starts the request,
				            // which shows its own progress dialog.
				            ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface arg0, int arg1) {
				                	arg0.dismiss();  
				    				getDownLoadData();
				                }
				            });
				            ibuilder.setNegativeButton("取消",
				                    new DialogInterface.OnClickListener() {
				                        public void onClick(DialogInterface arg0, int arg1) {
				                        	arg0.dismiss();  
				                        }
				                    });
				            ibuilder.create().show();
				            ChooseTimeDialog.dismiss();
					}
				});
                 chooseTypeDialog.setOnclickTwo(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Option two follows the same path as option one, with type 2 and the
						// weekly message.
						downLoadType = 2;
						 CustomDialog.Builder ibuilder = new CustomDialog.Builder(
				                    BusinessDataActivity.this.mContext);
				            ibuilder.setMessage("确认导出本周定位记录");

				            ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface arg0, int arg1) {
				                	arg0.dismiss();  
				    				getDownLoadData();
				                }
				            });
				            ibuilder.setNegativeButton("取消",
				                    new DialogInterface.OnClickListener() {
				                        public void onClick(DialogInterface arg0, int arg1) {
				                        	arg0.dismiss();  
				                        }
				                    });
				            ibuilder.create().show();
				            ChooseTimeDialog.dismiss();
					}
				});
                 chooseTypeDialog.setOnclickThree(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Option three follows the same path, with type 3 and the monthly message.
						downLoadType = 3;
						 CustomDialog.Builder ibuilder = new CustomDialog.Builder(
				                    BusinessDataActivity.this.mContext);
				            ibuilder.setMessage("确认导出本月定位记录");

				            ibuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface arg0, int arg1) {
				                	arg0.dismiss();  
				    				getDownLoadData();
				                }
				            });
				            ibuilder.setNegativeButton("取消",
				                    new DialogInterface.OnClickListener() {
				                        public void onClick(DialogInterface arg0, int arg1) {
				                        	arg0.dismiss();  
				                        }
				                    });
				            ibuilder.create().show();
				            ChooseTimeDialog.dismiss();
					}
				});
            	
                break;
        }
    }

    //**************************************导出编辑信息**********************//

    private List<Map<String, String>> allLoctionData;
    /**
     * The progress dialog is shown in getDownLoadData and dismissed on every path that ends the
     * export: empty data, network error, missing SD card, and the end of outExcel.
     */
    private CustomProgressDialog customProgress;
    /**
     * The parsed rows from the last successful request. They are written to the sheet by outExcel
     * and must be assigned before TreatmentOne runs.
     */
    private ArrayList<ArrayList<String>> allLoctionDataNew;
    /**
     * Static, so a later instance starts with the last chosen type rather than 1.
     */
    public static int downLoadType = 1;//1本日2本周3本月

    private void getDownLoadData() {
    	// Shows a progress dialog, then posts the request built by
    	// StructuralParametersDao.getAllLoctionDataNew with an empty first argument, the static
    	// staffID and downLoadType as text.
    	customProgress = CustomProgressDialog.show(mContext,
				"数据获取中...", false, null);
        //获取所有的定位记录并发送请求
        x.http().post(StructuralParametersDao.getAllLoctionDataNew("", BusinessDataActivity.staffID, String.valueOf(downLoadType)), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
            	// Parses the response into rows. A non-empty result goes on to the Excel export,
            	// which dismisses the progress dialog itself, and an empty one ends with a toast.
            	allLoctionDataNew = new AnalysisJsonDao(jsonStr).getAllLoctionDataNew();

                if (allLoctionDataNew.size() > 0) {
                    TreatmentOne();
                } else {
                    TheUtils.ToastShort(mContext, "暂无可导出数据");
                    if (customProgress != null) {
                		customProgress.dismiss();
                	}
                }
            }

            // A failed request closes the progress dialog and shows a timeout toast. The cancel
            // and finish callbacks do nothing.
            @Override
            public void onError(Throwable throwable, boolean b) {
            	if (customProgress != null) {
            		customProgress.dismiss();
            	}
                TheUtils.ToastShort(mContext, "网络超时");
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
     * Only forwards to outExcel.
     */
    private void TreatmentOne() {
        //将数据集合导出到excel
        outExcel();
    }

    //***************************************导出编辑信息***********************//

    private String[] excelTitle = new String[]{"日期", "工号", "店铺", "类型", "状态"};

    /**
     * Holds the export directory, <SD root>/YunGuanLi, that outExcel builds.
     */
    private File file;


    //初始化开始、结束时间的滚轮
    private void initNumberPicker() {

        // dateTimeStart keeps the current time as "yyyy年MM月dd日 HH:mm". The result of
        // getCalendarByInintData is not used here.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        dateTimeStart = formatter.format(curDate);
        TheUtils.getCalendarByInintData(dateTimeStart);

        // Looks up the six pickers with findViewById; they are not @ViewInject fields. They are
        // final because the listeners below capture them.
        final MyNumberPicker start_number1 = (MyNumberPicker) findViewById(R.id.start_number1);
        final MyNumberPicker start_number2 = (MyNumberPicker) findViewById(R.id.start_number2);
        final MyNumberPicker start_number3 = (MyNumberPicker) findViewById(R.id.start_number3);
        final MyNumberPicker end_number1 = (MyNumberPicker) findViewById(R.id.end_number1);
        final MyNumberPicker end_number2 = (MyNumberPicker) findViewById(R.id.end_number2);
        final MyNumberPicker end_number3 = (MyNumberPicker) findViewById(R.id.end_number3);

        // The year pickers accept 1900 to 2200 and open on the current year.
        start_number1.setMaxValue(2200);
        start_number1.setMinValue(1900);
        startYear = Calendar.getInstance().get(Calendar.YEAR);

        start_number1.setValue(startYear);
        TheUtils.SetNumberPickerDividerColor(start_number1, mContext);
        start_number1.setDescendantFocusability(start_number1.FOCUS_BLOCK_DESCENDANTS); // 不可输入文字
        start_number1
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        // A year change can alter the day limit, for example for February. The day
                        // is read back from the picker after the new maximum, so startDay matches
                        // what the picker shows.
                        startYear = newVal;
                        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                        startDay = start_number3.getValue();

                    }
                });

        // The month pickers run from 1 to 12, which matches the Calendar month plus one.
        start_number2.setMaxValue(12);
        start_number2.setMinValue(1);
        startMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; //默认获取的时候少1，因为是从0开始的
        start_number2.setValue(startMonth);
        TheUtils.SetNumberPickerDividerColor(start_number2, mContext);
        start_number2.setDescendantFocusability(start_number2.FOCUS_BLOCK_DESCENDANTS); // 不可输入文字
        start_number2
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        startMonth = newVal;
                        // The day is set to 1 before the new maximum is applied. That value fits
                        // any month, so the shorter limit never has to clamp it, and startDay is
                        // set to 1 to match.
                        start_number3.setValue(1);

                        //按所选月份设置最大天数
                        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
                        //并把当前天数赋值到startDay上
                        startDay = 1;

                    }
                });


        // The first day limit comes from the current year and month. After that, a year or month
        // change recomputes it.
        start_number3.setMaxValue(TheUtils.MaxDayOfMonth(startYear, startMonth));
        start_number3.setMinValue(1);
        // Today's day always fits the limit of the current year and month set above.
        startDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        start_number3.setValue(startDay);

        TheUtils.SetNumberPickerDividerColor(start_number3, mContext);
        start_number3.setDescendantFocusability(start_number3.FOCUS_BLOCK_DESCENDANTS); // 不可输入文字
        start_number3
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        startDay = newVal;
                    }
                });
        // The end pickers repeat the start setup: years 1900 to 2200, months 1 to 12, and the day
        // limit recomputed from the end year and month.
        end_number1.setMaxValue(2200);
        end_number1.setMinValue(1900);
        endYear = Calendar.getInstance().get(Calendar.YEAR);

        end_number1.setValue(endYear);
        TheUtils.SetNumberPickerDividerColor(end_number1, mContext);
        end_number1.setDescendantFocusability(end_number1.FOCUS_BLOCK_DESCENDANTS); // 不可输入文字
        end_number1
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        endYear = newVal;
                        // Same as the start year: the end day is read back after the limit
                        // changes.
                        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                        endDay = end_number3.getValue();
                    }
                });

        end_number2.setMaxValue(12);
        end_number2.setMinValue(1);
        endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; //默认获取的时候少1，因为是从0开始的
        end_number2.setValue(endMonth);
        TheUtils.SetNumberPickerDividerColor(end_number2, mContext);
        end_number2.setDescendantFocusability(end_number2.FOCUS_BLOCK_DESCENDANTS); // 不可输入文字
        end_number2
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker arg0, int arg1,
                                              int arg2) {
                        endMonth = arg2;
                        // Resetting the end day to 1 before the new limit keeps endDay and the
                        // picker equal.
                        end_number3.setValue(1);
                        //按所选月份设置最大天数
                        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
                        //并把当前天数赋值到endDay上
                        endDay = 1;

                    }
                });


        // The initial end-day limit comes from today's year and month, and the end day opens on
        // today.
        end_number3.setMaxValue(TheUtils.MaxDayOfMonth(endYear, endMonth));
        end_number3.setMinValue(1);
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        end_number3.setValue(endDay);

        TheUtils.SetNumberPickerDividerColor(end_number3, mContext);
        end_number3.setDescendantFocusability(start_number3.FOCUS_BLOCK_DESCENDANTS); // 不可输入文字
        end_number3
                .setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal,
                                              int newVal) {
                        endDay = newVal;
                    }
                });
    }

    /**
     * Set once in initNumberPicker to the formatted current time; nothing else in this class reads
     * it.
     */
    private String dateTimeStart;

    private int province_index;

    private int city_index;

    private int department_index;

    //将导出的记录写入到excel
    private void outExcel() {
        // No mounted external storage means no path, so the export stops here and closes the
        // progress dialog.
        if (getSDPath() == null) {
            TheUtils.ToastShort(mContext, "导出失败，请检查sd卡");
            if (customProgress != null) {
                customProgress.dismiss();
            }
            return;
        }
        //1.新建文件
        file = new File(getSDPath() + "/YunGuanLi");//获取目录
        // Creates <SD root>/YunGuanLi and any missing parent folders before the workbook is
        // written into it.
        makeDir(file);//生成目录

        // The file name is the staff name plus a label for the chosen range. For example, staff A
        // with downLoadType 2 gives "/A本周定位记录.xls", and a type outside 1 to 3 gives "/A.xls".
        String FileName = "/" + staffName;
        if (downLoadType == 1) {
            FileName += "本日定位记录";
        } else if (downLoadType == 2) {
            FileName += "本周定位记录";
        } else if (downLoadType == 3) {
            FileName += "本月定位记录";
        }
        FileName += ".xls";
        String showFileUrl = FileName;
        // First creates the workbook with excelTitle as its header row. The rows are written only
        // if that step reports success, and an existing file of the same name is the one passed to
        // both calls.
        boolean created = ExcelUtils.initExcel(file.toString()+showFileUrl, excelTitle);

        // The boolean results alone decide between the success dialog and the SD card toast.
        boolean boo = created && ExcelUtils.writeObjListToExcel(allLoctionDataNew, getSDPath() + "/YunGuanLi"+showFileUrl, mContext);
        
        if(boo){
      	  // On success, a dialog tells the user which folder on the device holds the file, and
      	  // setCancle(false) is passed to the builder.
      	  SuerDialog.Builder builder = new SuerDialog.Builder(mContext);
            builder.setMessage("导出记录成功！\n请于手机" + getSDPath() + "/YunGuanLi文件夹下查看");

            builder.setMessage2Gone(false);

            builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }

            });
            builder.setCancle(false);
            builder.create().show();    
      }else{
    	  // The same SD card message covers a failed workbook creation and a failed row write.
    	  TheUtils.ToastShort(mContext, "导出失败，请检查sd卡");
      }
        
        // Runs after either branch, so the progress dialog closes whether or not the write
        // succeeded.
        if (customProgress != null) {
    		customProgress.dismiss();
    	}

    }


    //获得SD路径
    public String getSDPath() {
        File sdDir = null;
        // A path is returned only when the external storage state is MEDIA_MOUNTED. Otherwise the
        // result is null, which outExcel checks first.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory(); //获取根目录
        }

        String dir = sdDir == null ? null : sdDir.toString();
        return dir;
    }

    /* 在SD卡上创建任意多级文件夹 */
    public static void makeDir(File dir) {
        // Recurses up to the first ancestor that exists, then calls mkdir on each level on the way
        // back down, outermost first. The mkdir results are not checked, so a folder that already
        // exists is simply left as it is.
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only the date range. type_num, staffID, timeSet, downLoadType and the other
        // statics keep their values for the next instance.
        startTime = "";
        endTime = "";
    }
}
