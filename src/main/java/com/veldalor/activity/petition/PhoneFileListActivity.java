/*
 * Lets the user pick files from WeChat and QQ folders and returns the chosen list to the caller.
 * The caller's list arrives as the "checkFileData" extra and is split by its "fileType" into a
 * WeChat subset and a QQ subset for the two tab fragments, and its sizes are summed for the
 * footer. Selections made in the fragments arrive through the static Receiver, which updates the
 * static counters and the static list that onClick later checks and returns with result code 50.
 * onDestroy resets that static state so the next instance starts from zero.
 */
package com.veldalor.activity.petition;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.veldalor.activity.BaseActivity;
import com.veldalor.fragment.FragmentQQFile;
import com.veldalor.fragment.FragmentWeChatFile;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_phone_file_list)
public class PhoneFileListActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext = this;

    @ViewInject(R.id.weixin_tv)
    private TextView weixin_tv;   // 微信里的文件
    @ViewInject(R.id.qq_tv)
    private TextView qq_tv;       // QQ里的文件
    @ViewInject(R.id.weixin_line)
    private TextView weixin_line;
    @ViewInject(R.id.qq_line)
    private TextView qq_line;

    /**
     * Tab fragments are created lazily and then only hidden or shown, so each keeps its state
     * while the user switches tabs.
     */
    private FragmentWeChatFile fragmentWeChat;
    /**
     * Static so the static Receiver can reach them; onDestroy nulls the views, and Receiver skips
     * the label update while they are null.
     */
    private static TextView check_size, sendFile;
    /**
     * Each map describes one file through the keys fileType, fileLength, fileName and filePath;
     * fileLength holds a decimal byte count.
     */
    private static ArrayList<Map<String, String>> checkData;
    private ArrayList<Map<String, String>> checkFileQQ, checkFileWechat;
    /**
     * Maintained by initView and Receiver; fileCount feeds the label, while the send check uses
     * checkData.size().
     */
    private static long fileSizeC = 0;   // 上传文件总大小
    private static int fileCount = 0;    // 上传文件的数量
    private FragmentQQFile fragmentQQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("手机文件");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        check_size = (TextView) findViewById(R.id.check_size);
        sendFile = (TextView) findViewById(R.id.sendFile);
        weixin_tv.setOnClickListener(this);
        qq_tv.setOnClickListener(this);
        sendFile.setOnClickListener(this);

        checkData = new ArrayList<>();
        checkFileQQ = new ArrayList<>();
        checkFileWechat = new ArrayList<>();
        // 接收页面上传过来的文件列表数据
        checkData = (ArrayList<Map<String, String>>) getIntent().getSerializableExtra("checkFileData");

        fileCount = checkData.size();
        sendFile.setText("发送(" + fileCount + "/5)");
        // 页面初始化 判断传过来 列表数据中的文件来自哪个文件夹 进行数据重新分配
        for (int i = 0; i < checkData.size(); i++) {
            if ("QQ".equals(checkData.get(i).get("fileType"))) {
                checkFileQQ.add(checkData.get(i));
            } else if ("微信".equals(checkData.get(i).get("fileType"))) {
                checkFileWechat.add(checkData.get(i));
            }

            // Sums bytes: files of 1,000 and 3,000 bytes give 4,000 before formatting.
            fileSizeC += Long.valueOf(checkData.get(i).get("fileLength"));
        }
        String fileC = TheUtils.ShowLongFileSize(fileSizeC);
        check_size.setText(fileC);

        setDefaultFragment();
    }

    /**
     * Starts on the WeChat tab; QQ does not exist yet, so hideFragment hides only the WeChat
     * fragment just added, which show then reveals.
     */
    private void setDefaultFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragmentWeChat = FragmentWeChatFile.getInstance(mContext);
        fragmentWeChat.putCheckData(checkFileWechat);
        transaction.add(R.id.framelayout, fragmentWeChat);
        hideFragment(transaction);
        transaction.show(fragmentWeChat);
        transaction.commit();
        weixin_line.setVisibility(View.VISIBLE);
        qq_line.setVisibility(View.INVISIBLE);
        weixin_tv.setTextColor(ContextCompat.getColor(mContext, R.color.blue_2299ee));
        qq_tv.setTextColor(ContextCompat.getColor(mContext, R.color.black_434343));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weixin_tv:
                FragmentManager fm_wechat = getFragmentManager();
                FragmentTransaction transaction_wechat = fm_wechat.beginTransaction();
                // Only the first visit builds and adds the fragment with its preselected subset;
                // later visits just show it again.
                if (fragmentWeChat == null) {
                    fragmentWeChat = FragmentWeChatFile.getInstance(mContext);
                    fragmentWeChat.putCheckData(checkFileWechat);
                    transaction_wechat.add(R.id.framelayout, fragmentWeChat);
                }
                hideFragment(transaction_wechat);
                transaction_wechat.show(fragmentWeChat);
                transaction_wechat.commit();
                weixin_line.setVisibility(View.VISIBLE);
                qq_line.setVisibility(View.INVISIBLE);
                weixin_tv.setTextColor(getResources().getColor(R.color.blue_2299ee));
                qq_tv.setTextColor(getResources().getColor(R.color.black_434343));
                break;

            case R.id.qq_tv:
                FragmentManager fm_qq = getFragmentManager();
                FragmentTransaction transaction_qq = fm_qq.beginTransaction();
                if (fragmentQQ == null) {
                    fragmentQQ = FragmentQQFile.getInstance(mContext);
                    fragmentQQ.putCheckData(checkFileQQ);
                    transaction_qq.add(R.id.framelayout, fragmentQQ);
                }
                hideFragment(transaction_qq);
                transaction_qq.show(fragmentQQ);
                transaction_qq.commit();
                qq_line.setVisibility(View.VISIBLE);
                weixin_line.setVisibility(View.INVISIBLE);
                qq_tv.setTextColor(getResources().getColor(R.color.blue_2299ee));
                weixin_tv.setTextColor(getResources().getColor(R.color.black_434343));
                break;

            case R.id.sendFile:
                // More than five files blocks sending; exactly five is allowed.
                if (checkData.size() > 5) {
                    TheUtils.ToastShort(mContext, "上传文件数量超出最大限制");
                    return;
                }
                // 提示首个超出最大限制的文件
                for (int i = 0; i < checkData.size(); i++) {
                    // The limit is 16,777,216 bytes; a file of exactly that size passes, and only
                    // the first oversize file is named.
                    if (Long.valueOf(checkData.get(i).get("fileLength")) > 1024 * 1024 * 16) {
                        TheUtils.ToastShort(mContext, "文件:" + checkData.get(i).get("fileName") + "大小超出最大限制");
                        return;
                    }
                }

                Intent intent = new Intent();
                // 传递被选中的文件数据，回到页面
                intent.putExtra("checkFileData", checkData);
                // The caller receives the full list, including selections from both tabs, under
                // the same extra name with result code 50.
                setResult(50, intent);
                finish();
                break;
        }
    }

    /**
     * 隐藏切换的Fragment
     * @param transaction
     */
    private void hideFragment(final FragmentTransaction transaction) {
        // Null checks cover tabs that have not been opened yet.
        if (fragmentWeChat != null) {
            transaction.hide(fragmentWeChat);
        }
        if (fragmentQQ != null) {
            transaction.hide(fragmentQQ);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static fields outlive the activity, so they are cleared here; otherwise a new instance
        // would add to the old totals.
        checkData.clear();
        fileSizeC = 0;
        fileCount = 0;
        check_size = null;
        sendFile = null;
    }

    /**
     * 接收文件被选中或取消时的数据广播
     * 当发生广播时，接收对应的选中或者取消方法下的数据状态。
     * 并计算文件总大小以及文件数量
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断数据类型，选中或者取消
            String type = intent.getStringExtra("type");
            // 接收传递过来的数据
            Map<String, String> file = (Map<String, String>) intent.getExtras().getSerializable("file");
            if (type.equals("add")) {
                // "add" appends without checking for duplicates, so the same file sent twice
                // counts twice.
                fileSizeC += Long.valueOf(file.get("fileLength"));
                fileCount++;
                checkData.add(file);  // 将选中的文件数据添加到总数据中
            } else if (type.equals("cut")) {
                // "cut": with 4,000 bytes over two files, cutting the 1,000-byte file leaves 3,000
                // bytes and a count of 1, and entries with its filePath are removed from
                // checkData.
                fileSizeC -= Long.valueOf(file.get("fileLength"));
                fileCount--;
                // 将取消选中的文件数据从总数据中删除
                for (int i = 0; i < checkData.size(); i++) {
                    if (checkData.get(i).get("filePath").equals(file.get("filePath"))) {
                        checkData.remove(i);
                    }
                }
            }
            String fileC = TheUtils.ShowLongFileSize(fileSizeC);
            // Skips the labels once onDestroy has nulled them, while the totals above are still
            // updated.
            if (check_size != null && sendFile != null) {
                check_size.setText(fileC);
                sendFile.setText("发送(" + fileCount + "/5)");
            }
        }
    }
}
