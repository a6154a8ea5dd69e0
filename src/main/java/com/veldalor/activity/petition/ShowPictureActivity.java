/*
 * Shows full-size images in a ViewPager with a page counter and animates between the tapped
 * thumbnail and full screen. onCreate reads the thumbnail's window position and size, the grid
 * layout and the JSON list of image URLs, selects the tapped page and posts the opening zoom. Back
 * or a tap on any image calls close. close zooms the pager back to the thumbnail of the page now
 * showing, found from the tapped one by grid arithmetic, then finishes with no window transition.
 */
package com.veldalor.activity.petition;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldalor.staff.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 * 必须参数：x、y、width、hight（点击的缩略图在窗口内的位置与大小），imgdatas（大图地址的JSON数组），position（点击的第几张）。
 * 非必须：column_num（缩略图列数，默认3），horizontal_space、vertical_space（缩略图间隙，默认3）。
 * 大图从缩略图的位置放大打开，点击后缩回当前这张图对应的缩略图位置并关闭。
 */
public class ShowPictureActivity extends Activity {

    private ViewPager viewPager;
    private TextView indicator;
    private List<String> imgdatas;
    private int x, y, width, hight, position;
    private int column_num, horizontal_space, vertical_space;
    /**
     * Set by the first close so that a second back press or tap starts no second animation or
     * finish.
     */
    private boolean closing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (TextView) findViewById(R.id.indicator);

        Bundle bundle = getIntent().getExtras();
        x = bundle.getInt("x", 0);
        y = bundle.getInt("y", 0);
        width = bundle.getInt("width", 0);
        hight = bundle.getInt("hight", 0);
        position = bundle.getInt("position", 0);
        column_num = bundle.getInt("column_num", 3);
        horizontal_space = bundle.getInt("horizontal_space", 3);
        vertical_space = bundle.getInt("vertical_space", 3);
        // A missing extra parses as an empty list; a JSON null makes Gson return null, which is
        // replaced with an empty list below.
        imgdatas = new Gson().fromJson(bundle.getString("imgdatas", "[]"), new TypeToken<List<String>>() {}.getType());
        if (imgdatas == null) {
            imgdatas = new ArrayList<>();
        }

        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showIndicator(page);
            }
        });
        // Jumps straight to the tapped image without a scroll animation.
        viewPager.setCurrentItem(position, false);
        showIndicator(position);

        // 从缩略图的位置放大
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Posted so zoom runs after the pager is laid out; if its size is still 0, zoom
                // skips the animation.
                zoom(viewPager, position, true, null);
            }
        });
    }

    private void showIndicator(int page) {
        // Pages count from 0, so page 0 of 5 reads 1/5.
        indicator.setText((page + 1) + "/" + imgdatas.size());
    }

    @Override
    public void onBackPressed() {
        close();
    }

    /**
     * 缩回当前图片对应的缩略图位置后关闭
     */
    private void close() {
        if (closing) {
            return;
        }
        closing = true;
        zoom(viewPager, viewPager.getCurrentItem(), false, new Runnable() {
            @Override
            public void run() {
                finish();
                // No window transition, because the zoom has already animated the exit.
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * 在缩略图（按列数与间隙由点击的那张推算出第 index 张的位置）与全屏之间缩放
     */
    private void zoom(View view, int index, boolean open, final Runnable end) {
        int w = view.getWidth();
        int h = view.getHeight();
        // Without a measured size or a thumbnail size there is no scale to use, so the animation
        // is skipped and end still runs, letting close finish.
        if (w == 0 || h == 0 || width == 0 || hight == 0) {
            if (end != null) end.run();
            return;
        }
        // Grid offset of the target from the tapped thumbnail: with 3 columns, position 4 and
        // index 6 give col -1 and row 1, one cell left and one row down.
        int col = index % column_num - position % column_num;
        int row = index / column_num - position / column_num;
        int thumbX = x + col * (width + horizontal_space);
        int thumbY = y + row * (hight + vertical_space);
        int[] self = new int[2];
        view.getLocationInWindow(self);
        // Scaling pivots on the view's centre, so the offset subtracts half the size difference to
        // line up left edges: w 1080, width 300, x 100 and self[0] 0 give dx 100 - 390 = -290.
        float scaleX = (float) width / w;
        float scaleY = (float) hight / h;
        float dx = thumbX - self[0] - (w - width) / 2f;
        float dy = thumbY - self[1] - (h - hight) / 2f;
        // Opening starts from the thumbnail transform and animates to identity over 250ms; closing
        // does the reverse and runs end when it completes.
        if (open) {
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
            view.setTranslationX(dx);
            view.setTranslationY(dy);
            view.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(250).start();
        } else {
            view.animate().scaleX(scaleX).scaleY(scaleY).translationX(dx).translationY(dy).setDuration(250)
                    .withEndAction(end).start();
        }
    }

    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgdatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            ImageView imageView = new ImageView(ShowPictureActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setContentDescription("图片" + (page + 1));
            // Images load asynchronously through the shared ImageLoader and are fitted, centred
            // and uncropped.
            ImageLoader.getInstance().displayImage(imgdatas.get(page), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any page closes toward the current page's thumbnail, which may
                    // differ from the one first tapped.
                    close();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            // The page object is the ImageView itself, matching the identity check in
            // isViewFromObject.
            container.removeView((View) object);
        }
    }
}
