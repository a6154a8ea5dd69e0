/*
 * Shows a banner image and a three-item grid built from the parallel partName and partIcon arrays,
 * and only the first item opens another screen, BusinessQueryActivity. xUtils sets the layout from
 * @ContentView and fills the @ViewInject fields during x.view().inject, which has to run before
 * initView touches smart_img.
 */
package com.veldalor.staff.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldalor.staff.adapter.AdapterSmartOfficeActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_smartoffice)
public class SmartOfficeActivity extends BaseActivity {
    private Context context = this;

    /**
     * Labels and icons are matched by index, so both arrays must keep the same length and order.
     */
    String[] partName = new String[] { "业务查询", "协同办公", "公司通知"
    };
    private int[] partIcon = new int[] {
            R.drawable.button1_yewuchaxun, R.drawable.button2_xietongbangong_no,
            R.drawable.button3_gongsitonzhi_no
    };
    @ViewInject(R.id.gridView)
    private GridView gridView;
    @ViewInject(R.id.smart_img)
    private ImageView smart_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();

    }
    private void initView()
    {
        super.setTitle();
        super.BackButtonV(0);
        super.MenuButtonV(0);
        super.SetTitleName("智能办公");
        // Sizes the banner height to the screen width at a 1080:358 ratio. Multiplying before
        // dividing keeps integer precision: a width of 720 gives 358*720/1080 = 238.
        int hehight = 358*AppStartActivity.WindowWidth/1080;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,hehight);
        smart_img.setLayoutParams(param);
    }

    private void initData(){
        AdapterSmartOfficeActivity adapter = new AdapterSmartOfficeActivity(context,partName,partIcon);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch(position){
                    case 0:
                        startActivity(new Intent(context,BusinessQueryActivity.class));
                        break;
                    // Tapping position 1 or 2 has no effect.
                    case 1:
                        break;
                    case 2:
                        break;
                }
            }
        });

    }

}
