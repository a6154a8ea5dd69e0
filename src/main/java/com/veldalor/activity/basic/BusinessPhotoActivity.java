/*
 * Displays a single image whose URL comes from the "photo_url" intent extra, loading it with Glide
 * into iv_photo after setting up the title bar.
 */
package com.veldalor.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_photo)
public class BusinessPhotoActivity extends BaseActivity {

    private Context context=BusinessPhotoActivity.this;
    private String photo_url;
    @ViewInject(R.id.iv_photo)
    private ImageView iv_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);
        super.SetTitleName("回访详情图片");
        photo_url=getIntent().getStringExtra("photo_url");
        // iv_photo is assigned only by x.view().inject in onCreate, which runs before initView.
        Glide.with(context).load(photo_url).into(iv_photo);
    }
}
