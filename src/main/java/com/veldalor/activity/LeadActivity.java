/*
 * Shows the guide images full screen in a ViewPager. The start button appears only on the last
 * page. Pressing it disables the button and asks the server for a splash ad. A non-empty ad
 * address opens ADActivity, and any other reply or a network error opens the login screen. In both
 * cases the guide is then finished.
 */
package com.veldalor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首次启动的引导页。AppStartActivity 在第一次运行时打开它（此时不检查广告）；
 * 最后一页的“立即体验”取开屏广告：有广告时打开 ADActivity（extra "ad" 为广告图片地址），没有时打开登录页。
 */
@ContentView(R.layout.activity_lead)
public class LeadActivity extends BaseActivity {

    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.start_btn)
    private Button start_btn;

    private Context context = this;
    /**
     * The page order follows this array, and its length sets both the page count and which page
     * counts as last.
     */
    private int[] guideImages = {R.mipmap.guide_one, R.mipmap.guide_two, R.mipmap.guide_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Fullscreen is set after injection but before the pages are built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made each time a page is created, and destroyItem removes it
                // again, so only the pages the pager keeps alive stay in memory.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(guideImages[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 最后一页显示“立即体验”
                start_btn.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request, so repeated taps while waiting send
                // no second checkAD. It is not enabled again because both reply paths finish this
                // activity.
                start_btn.setEnabled(false);
                checkAD();
            }
        });
    }

    /**
     * 获取开屏广告
     */
    private void checkAD() {
        x.http().post(StructuralParametersDao.checkAD(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                Map<String, String> mapAD = new AnalysisJsonDao(jsonStr).checkAD();
                // The ad opens only when ret is "0" and msg is non-empty. For example, ret "0"
                // with msg "" goes to the login screen.
                if ("0".equals(mapAD.get("ret")) && mapAD.get("msg") != null && !"".equals(mapAD.get("msg"))) {
                    startActivity(new Intent(context, ADActivity.class).putExtra("ad", mapAD.get("msg")));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                // The guide is finished after either target starts, so Back does not return to it.
                finish();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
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
