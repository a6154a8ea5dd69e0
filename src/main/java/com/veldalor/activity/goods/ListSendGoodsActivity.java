/*
 * Shows the logged-in staff member's name and avatar, then fetches a list of goods orders over
 * HTTP and fills a ListView when the server reports success. onCreate injects the views, sets up
 * the header, then starts the request. The callback parses the response into a list of string maps
 * whose first entry carries a "ret" status code. TreatmentOne acts on that code, while
 * TreatmentTwo handles an empty result; both close the progress dialog opened before the request.
 */
package com.veldalor.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.adapter.AdapterListSendGoods;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.CircleImageView;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：派送中的列表
 */
@ContentView(R.layout.activity_send_goods)
public class ListSendGoodsActivity extends BaseActivity implements View.OnClickListener {

	private Context context = ListSendGoodsActivity.this;
	private AdapterListSendGoods adapter;
	private CustomProgressDialog customProgress;

	@ViewInject(R.id.icon_image)
	private CircleImageView icon_image;
	@ViewInject(R.id.text_name)
	private TextView text_name;
	// 定位
	@ViewInject(R.id.image_location)
	private ImageView image_location;
	@ViewInject(R.id.listview)
	private ListView listView;
	private List<Map<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to run before initView, because initView uses the @ViewInject fields,
		// which stay null until they are injected.
		x.view().inject(this);
		initView();
		initDate();
	}

	private void initView() {
		super.setTitle();

		super.SetTitleName(R.string.list_send_goods);
		super.BackButtonV(View.VISIBLE);
		super.MenuButtonV(View.VISIBLE);

		image_location.setVisibility(View.GONE);
		image_location.setOnClickListener(this);

		text_name.setText(MySettings.login_username);
		Glide.with(context).load(MySettings.login_HeadIcon)
				.error(R.mipmap.icon_head).into(icon_image);

		// The field starts empty so it is non-null until onSuccess replaces it with the parsed
		// result.
		list = new ArrayList<>();
	}

	private void initDate() {
		// Without a network the request is skipped, and no dialog or message is shown.
		if (NetWork.isNetWork(this)) {
			customProgress = CustomProgressDialog.show(this, "数据获取中...", true,
					null);
			x.http().post(StructuralParametersDao.GetListSendGoodsNew("1", MySettings.login_company_categroy_id, MySettings.login_is_cooperation,MySettings.login_staffNum),
					new Callback.CommonCallback<String>() {
						@Override
						public void onSuccess(String s) {
							// The parsed list replaces the field, and the item click handler later
							// reads this same field by position, so the adapter rows and the field
							// are one list.
							list = new AnalysisJsonDao(s).GetListSendGoods();
							if (list.size() > 0)
								TreatmentOne();
							else
								TreatmentTwo();
						}

						@Override
						public void onError(Throwable throwable, boolean b) {
							TheUtils.ToastShort(context, "获取列表失败");
							// The dialog is closed here and in both Treatment methods, because
							// onCancelled and onFinished leave it open.
							if (customProgress != null)
								customProgress.dismiss();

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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_location:
			Intent toMap = new Intent();
			break;
		}
	}

	private void TreatmentOne() {
		// The status sits in the first map: "0" fills the list, "-24" sends the user to log in
		// again, "100" shows a failure toast, and any other code only closes the dialog.
		if (list.get(0).get("ret").equals("0")) {
			adapter = new AdapterListSendGoods(list, context);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The position indexes the list field directly, so tapping the third row
						// reads list.get(2) and opens GoodsPublicActivity with type 4 and that
						// row's order_id.
						String orderid = list.get(position).get("order_id");
						startActivity(new Intent(context, GoodsPublicActivity.class).putExtra("type",4).putExtra("id", orderid));
				}
			});
		} else if (list.get(0).get("ret").equals("-24"))
			TheUtils.LoginAgain(context);
		else if (list.get(0).get("ret").equals("100"))
			TheUtils.ToastShort(context, "获取列表失败");
		if (customProgress != null)
			customProgress.dismiss();
	}

	private void TreatmentTwo() {
		TheUtils.ToastShort(context, "暂无数据");
		if (customProgress != null)
			customProgress.dismiss();
	}
}
