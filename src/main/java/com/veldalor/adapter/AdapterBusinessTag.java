/*
 * Lists shops from a list of string maps, fills in name, phone and address, and decides for each
 * row whether its business button and its coordinate-tagging button can be used. getView derives
 * the two enable flags from is_domain and latitude/longitude, stores them in checkList and
 * checkList2 (one entry per row, created in the constructor), then applies them to the buttons.
 * The business button opens BusinessReturnDetailsActivity for the row. The tag button calls
 * initData, which posts the location held in BusinessTagActivity's static lat and lon and passes
 * the parsed reply to TreatmentOne or TreatmentTwo. The fields holder, map and customProgress are
 * shared by every row and hold only the latest values.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalor.activity.basic.BusinessReturnDetailsActivity;
import com.veldalor.activity.basic.BusinessTagActivity;
import com.veldalor.dao.AnalysisJsonDao;
import com.veldalor.dao.StructuralParametersDao;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.NetWork;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AdapterBusinessTag extends BaseAdapter{
    private Context mContext;
    private List<Map<String,String>> datalist;
    /**
     * Reassigned on every getView call, so it refers only to the row bound most recently.
     */
    private ViewHolder holder;
    /**
     * Shown by initData before each request and dismissed by TreatmentOne or TreatmentTwo; a
     * second tag press replaces the reference.
     */
    private CustomProgressDialog customProgress;
    /**
     * Parsed reply of the latest tagging request, read by TreatmentOne.
     */
    private Map<String,String> map;
    /**
     * Per-row enable flag of the business button, indexed by list position.
     */
    private List<Boolean> checkList;
    /**
     * Per-row enable flag of the tag button, indexed by list position.
     */
    private List<Boolean> checkList2;
    private int index;
    private String member_id;
    public AdapterBusinessTag(Context mContext, List<Map<String,String>> datalist) {
        this.mContext=mContext;
        this.datalist=datalist;
        // Both flag lists start with one false entry per row, sized to datalist here, because
        // getView replaces entries by position and needs each index to exist.
        this.checkList=new ArrayList<Boolean>();
        for (int i = 0; i < datalist.size(); i++)
            checkList.add(i, false);

        this.checkList2=new ArrayList<Boolean>();
        for (int i = 0; i < datalist.size(); i++)
            checkList2.add(i, false);
    }

    @Override
    public int getCount() {
        return datalist.size();
    }
    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Final copy of the position for the click listeners created below.
        final int index=position;
        holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_business_tag, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        member_id= datalist.get(index).get("member_id");
        holder.tv_tag_name.setText(datalist.get(position).get("shopname"));
        holder.tv_tag_tel.setText(datalist.get(position).get("mobile"));
        holder.tv_tag_address.setText(datalist.get(position).get("addr"));
        // Both buttons are looked up on every bind rather than kept in the holder.
        final TextView tv_tag= (TextView) view.findViewById(R.id.tv_tag);//标记坐标点
        final TextView tv_business= (TextView) view.findViewById(R.id.tv_business);//去办业务

        // An is_domain of "0" disables both buttons and "1" decides by the coordinates; any other
        // value leaves the row's earlier flags unchanged.
        if(datalist.get(position).get("is_domain").equals("0")){
            tv_business.setEnabled(false);
            // Removing and re-adding at the same index replaces the flag in place, so the list
            // size stays equal to the row count.
            checkList.remove(index);
            checkList.add(index, false);

            tv_tag.setEnabled(false);
            checkList2.remove(index);
            checkList2.add(index, false);
        }else if(datalist.get(position).get("is_domain").equals("1")){
            // Both coordinates being null counts as missing, which allows tagging but not
            // business.
            if (datalist.get(position).get("latitude")==null&&datalist.get(position).get("longitude")==null){//等于null
                tv_business.setEnabled(false);
                checkList.remove(index);
                checkList.add(index, false);

                tv_tag.setEnabled(true);
                checkList2.remove(index);
                checkList2.add(index, true);
            }else{
                // An empty latitude or longitude also counts as missing, with the same outcome as
                // null.
                if("".equals(datalist.get(position).get("latitude"))||"".equals(datalist.get(position).get("longitude"))){//为空字符串
                    tv_business.setEnabled(false);
                    checkList.remove(index);
                    checkList.add(index, false);

                    tv_tag.setEnabled(true);
                    checkList2.remove(index);
                    checkList2.add(index, true);
                }else{
                    // Both coordinates parsing to zero also count as missing; for example "0" and
                    // "0" enable tagging, while "0" and "116.3" fall to the else branch and enable
                    // business instead.
                    if( Float.valueOf(datalist.get(position).get("latitude"))==0&&
                                Float.valueOf(datalist.get(position).get("longitude"))==0){//为0
                        tv_business.setEnabled(false);
                        checkList.remove(index);
                        checkList.add(index, false);

                        tv_tag.setEnabled(true);
                        checkList2.remove(index);
                        checkList2.add(index, true);
                    }else{
                        // Real coordinates let the shop be served and disable tagging again.
                        tv_business.setEnabled(true);//业务
                        checkList.remove(index);
                        checkList.add(index, true);

                        tv_tag.setEnabled(false);
                        checkList2.remove(index);
                        checkList2.add(index, false);
                    }
                }
            }

        }

        // Passes the row's member_id as shop_id, together with its raw coordinates.
        tv_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BusinessReturnDetailsActivity.class);
                intent.putExtra("shop_id", datalist.get(position).get("member_id"));
                intent.putExtra("lat", datalist.get(position).get("latitude"));
                intent.putExtra("lon", datalist.get(position).get("longitude"));

                // An identity of "member" sends type "0" and "supplier" sends "1"; any other
                // identity sends no type extra.
                if(datalist.get(position).get("identity").equals("member")){
                    intent.putExtra("type", "0");
                }else if(datalist.get(position).get("identity").equals("supplier")){
                    intent.putExtra("type", "1");
                }
                mContext.startActivity(intent);
            }
        });
        // Tagging goes through initData with this row's two buttons, so a successful reply can
        // enable business without a full redraw.
        tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData(tv_business,tv_tag,index);
            }
        });
        // The flags just computed are applied here; a disabled tag button is also greyed and given
        // the edit-text background.
        if(checkList.get(position)){
            tv_business.setEnabled(true);
        }else{
            tv_business.setEnabled(false);
        }
        if(checkList2.get(position)){
            tv_tag.setEnabled(true);
        }else{
            tv_tag.setEnabled(false);
            tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.gray_cccccc));
            tv_tag.setBackgroundResource(R.drawable.bg_edittext);
            // Padding is set after the background, because changing the background can replace the
            // view's padding with the drawable's.
            tv_tag.setPadding(TheUtils.dip2px(mContext, 10),TheUtils.dip2px(mContext, 10),TheUtils.dip2px(mContext, 10),TheUtils.dip2px(mContext, 10));
        }

        return view;
    }
    /**
     * Sends this row's tag request only when NetWork.isWifiNetwrokType or isGPSNetwrokType returns
     * true, and otherwise shows NetWork.isNoAPPDialog. An empty addr stops with a toast, while a
     * null addr is not equal to "" and still sends.
     */
    private void initData(final TextView tv_business, final TextView tv_tag, final int index) {
        if(NetWork.isWifiNetwrokType(mContext)||(NetWork.isGPSNetwrokType(mContext))){
            String addr=datalist.get(index).get("addr");
            if("".equals(addr)){
                TheUtils.ToastShort(mContext, "地址为空，请联系客服补全信息");
            }else{
                customProgress = CustomProgressDialog.show(mContext, "标记中...", true, null);
                // The coordinates come from BusinessTagActivity's static lat and lon, so they must
                // be set before the tag button is pressed; member_id, identity and the cooperation
                // setting go along with them.
                x.http().post(StructuralParametersDao.ChangeLocationNew(BusinessTagActivity.lat,BusinessTagActivity.lon,datalist.get(index).get("member_id"),datalist.get(index).get("identity"),MySettings.login_is_cooperation), new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String s) {
                        map = new AnalysisJsonDao(s).ChangeLocation();
                        // An empty parsed map is handled the same way as a network error.
                        if (map.size() > 0) {
                            TreatmentOne(tv_business,tv_tag,index);
                        } else {
                            TreatmentTwo();
                        }
                    }
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        TreatmentTwo();
                    }
                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }
                    @Override
                    public void onFinished() {
                    }
                });
            }
        }else{
            NetWork.isNoAPPDialog(mContext);
        }
    }
    /**
     * ret "0" means marked: the business button is enabled and its flag is set to true. "100"
     * means the same coordinates were already sent, and "-24" asks the user to log in again. Any
     * other code only dismisses the progress dialog.
     */
    private void TreatmentOne(TextView tv_business, TextView tv_tag, int index) {
        if("0".equals(map.get("ret"))){
            Toast.makeText(mContext, "标记成功", Toast.LENGTH_SHORT).show();
            tv_business.setEnabled(true);//变换UI
            checkList.set(index, true);
        }else if("100".equals(map.get("ret"))){
            TheUtils.ToastLong(mContext, "请不要重复提交相同坐标");
        }else if("-24".equals(map.get("ret"))){
            TheUtils.LoginAgain(mContext);
        }

        // The progress dialog is dismissed only here and in TreatmentTwo, which onError also
        // reaches.
        if(customProgress!=null)customProgress.dismiss();
    }
    /**
     * Failure path for both an empty reply and a request error: it shows a toast, then closes the
     * dialog.
     */
    private void TreatmentTwo() {
        Toast.makeText(mContext, "标记失败", Toast.LENGTH_SHORT).show();
        if(customProgress!=null)customProgress.dismiss();
    }

    private final class ViewHolder {
        @ViewInject(R.id.tv_tag_name)
        private TextView tv_tag_name;
        @ViewInject(R.id.tv_tag_tel)
        private TextView tv_tag_tel;
        @ViewInject(R.id.tv_tag_address)
        private TextView tv_tag_address;
        @ViewInject(R.id.tv_tag_person)
        private TextView tv_tag_person;
    }
}
