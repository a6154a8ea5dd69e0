/*
 * Collects document files from a fixed received-files folder on external storage and lists them in
 * a RecyclerView for the user to pick. getFile walks that folder recursively through getFileName,
 * which keeps files whose lowercased extension is in a fixed set. It builds one map per kept file
 * and marks the file checked when its path appears in the list passed to putCheckData. Tapping a
 * row flips that mark and broadcasts a "com.file.ui" intent with type "add" or "cut" and the
 * file's map, so a receiver of that action can follow each change. The scan runs synchronously
 * from onCreateView, with a progress dialog shown until it ends.
 */
package com.veldalor.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.veldalor.adapter.AdapterFileList;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.view.dialog.CustomProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentQQFile extends Fragment {
    private RecyclerView file_list_recycler;
    private AdapterFileList adapterFileList;
    /**
     * Held by reference exactly as given to putCheckData, and read only during the scan to preset
     * the checked marks.
     */
    private ArrayList<Map<String, String>> checkFileQQ; // 已经选中的文件集合
    /**
     * Rows shown by the adapter; every entry is a HashMap built in getFileName and is changed in
     * place when tapped.
     */
    private ArrayList<Map<String, String>> data;

    private View view;
    private Context mContext;

    private CustomProgressDialog customProgressDialog;

    public static FragmentQQFile getInstance(Context mContext){
        FragmentQQFile mFrament = new FragmentQQFile();
        mFrament.mContext = mContext;
        return mFrament;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        view = inflater.inflate(R.layout.recycleview_fragment_file , container , false);
        initView();
        return view;
    }

    private void initView(){
        // data is recreated on each view creation, so a rebuilt view rescans the folder from
        // scratch.
        data = new ArrayList<>();
        file_list_recycler = (RecyclerView) view.findViewById(R.id.file_list_recycler);
        LinearLayoutManager lm2 = new LinearLayoutManager(mContext);
        lm2.setOrientation(LinearLayoutManager.VERTICAL);
        file_list_recycler.setLayoutManager(lm2);

        // getFile fills data synchronously before the size check below, and the dialog it opens is
        // dismissed at the end of this method.
        getFile();
        // The adapter and click handling are set only when at least one file matched; otherwise
        // the RecyclerView gets no adapter.
        if (data.size() > 0) {
            adapterFileList = new AdapterFileList(mContext, data);
            file_list_recycler.setAdapter(adapterFileList);
            adapterFileList.setOnItemClickLitener(new AdapterFileList.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // The map is changed before it is sent, so an "add" broadcast carries checked
                    // "1" and a "cut" broadcast carries "0".
                    if ("0".equals(data.get(pos).get("checked"))) {
                        data.get(pos).put("checked", "1");
                        // 发送数据
                        Intent intent = new Intent();
                        intent.setAction("com.file.ui");
                        intent.putExtra("type", "add");
                        // The cast holds because every entry is a HashMap, and HashMap is
                        // Serializable.
                        intent.putExtra("file", (Serializable) data.get(pos));
                        getActivity().sendBroadcast(intent);
                    } else {
                        data.get(pos).put("checked", "0");
                        // 发送数据
                        Intent intent = new Intent();
                        intent.setAction("com.file.ui");
                        intent.putExtra("type", "cut");
                        intent.putExtra("file", (Serializable) data.get(pos));
                        getActivity().sendBroadcast(intent);
                    }
                    adapterFileList.notifyDataSetChanged();
                }

            });
        } else {
            // When the folder is missing, this toast appears after getFile's folder-missing toast,
            // because data stays empty.
            TheUtils.ToastShort(mContext, "无可上传文件");
        }

        // 取消弹出进度条
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    /**
     * @remark : 获取QQ文件
     */
    private void getFile() {
        customProgressDialog = CustomProgressDialog.show(mContext, "数据获取中",
                true, null);
        String filepath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/tencent/QQfile_recv";
        File file = new File(filepath);
        if (!file.exists()) {
            Toast.makeText(mContext, "文件夹不存在", Toast.LENGTH_SHORT).show();
        } else {
            // listFiles returns null for a folder it cannot read, and getFileName checks for that.
            File[] files = file.listFiles();
            getFileName(files);
        }
    }

    /**
     * 递归获取目录下的文档文件
     */
    private void getFileName(File[] files) {
        if (files != null) {// 先判断目录是否为空，否则会报空指针
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders are searched to any depth, with one recursive call per level.
                    getFileName(file.listFiles());
                } else {
                    String fileName = file.getName();
                    // For "Report.PDF" the text after the last dot is "PDF", which is lowercased
                    // to "pdf" and kept. A name with no dot gives lastIndexOf -1, so the whole
                    // name is taken, such as "readme", which matches no extension and is skipped.
                    String fileType = fileName.substring(
                            file.getName().lastIndexOf(".") + 1,
                            file.getName().length()).toLowerCase();
                    // Office、PDF及文本文件
                    if ("docx".equals(fileType) || "pptx".equals(fileType)
                            || "xlsx".equals(fileType) || "pdf".equals(fileType)
                            || "doc".equals(fileType) || "txt".equals(fileType)
                            || "log".equals(fileType) || "dot".equals(fileType)
                            || "dotx".equals(fileType) || "ppt".equals(fileType)
                            || "pps".equals(fileType) || "ppsx".equals(fileType)
                            || "pot".equals(fileType) || "potx".equals(fileType)
                            || "xls".equals(fileType) || "csv".equals(fileType)
                            || "xlt".equals(fileType) || "xltx".equals(fileType)) {
                        String fileTime = TheUtils
                                .time4(file.lastModified());
                        // fileSize holds the formatted text for display, while fileLength holds
                        // the raw byte count as a decimal string.
                        String fileZise = TheUtils.ShowLongFileSize(file.length());
                        String filePath = file.getAbsolutePath();

                        Map<String, String> map = new HashMap<>();
                        map.put("fileName", fileName); // 文件名称
                        map.put("fileTime", fileTime); // 文件时间
                        map.put("fileSize", fileZise); // 文件大小
                        map.put("fileLength", String.valueOf(file.length())); // 文件长度
                        map.put("fileType", "QQ"); // 文件类型
                        map.put("filePath", filePath); // 文件路径
                        // putCheckData should run before onCreateView, since checkFileQQ is read
                        // here; if it never ran, every file is marked "0". A file is marked "1" when its absolute path matches a selected
                        // entry; earlier non-matches write "0" until the break.
                        if (checkFileQQ != null && checkFileQQ.size() != 0){
                            for (int i = 0 ; i < checkFileQQ.size() ; i ++){
                                if (filePath.equals(checkFileQQ.get(i).get("filePath"))){
                                    map.put("checked", "1"); // 已经选中的文件标注
                                    break;
                                } else map.put("checked", "0"); // 没有选中的文件标注
                            }
                        } else map.put("checked", "0"); // 没有选中的文件标注
                        data.add(map);
                    }
                }
            }
        }

    }

    /**
     * @remark : 设置已选中的文件
     */
    public void putCheckData(ArrayList<Map<String, String>> checkFileQQ){
        // Affects only scans run after this call; rows already built keep their marks.
        this.checkFileQQ = checkFileQQ;
    }

}
