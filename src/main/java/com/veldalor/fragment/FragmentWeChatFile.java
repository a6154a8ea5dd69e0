/*
 * Lists office and text documents found under a fixed download folder on external storage and lets
 * the user toggle each one for upload. onCreateView inflates the layout, then initView calls
 * getFile, which shows a progress dialog and walks the folder recursively through getFileName,
 * filling data with one string map per matching file. Each tap flips that map's "checked" flag and
 * broadcasts the map as an add or a cut, while putCheckData supplies earlier selections that
 * preset those flags.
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

public class FragmentWeChatFile extends Fragment {
    private View view;
    private RecyclerView file_list_recycler;
    private Context mContext;
    /**
     * One map per listed file, keyed fileName, fileTime, fileSize, fileLength, fileType, filePath
     * and checked; the adapter is given this same list, so flag changes made here show after
     * notifyDataSetChanged.
     */
    private ArrayList<Map<String, String>> data;
    /**
     * Earlier selections, matched against scanned files by their filePath entry only; null or
     * empty means nothing starts checked.
     */
    private ArrayList<Map<String, String>> checkFileWechat;
    /**
     * Shown by getFile and dismissed at the end of initView, so it stays up for the whole
     * synchronous scan.
     */
    private CustomProgressDialog customProgressDialog;
    private AdapterFileList adapterFileList;

    /**
     * The context is kept on the instance, not in the arguments bundle. It is set here, or taken
     * from the activity when the system recreates the fragment.
     */
    public static FragmentWeChatFile getInstance(Context mContext) {
        FragmentWeChatFile instance = new FragmentWeChatFile();
        instance.mContext = mContext;
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        view = inflater.inflate(R.layout.recycleview_fragment_file, container,
                false);
        initView();
        return view;
    }

    private void initView() {
        data = new ArrayList<>();
        file_list_recycler = (RecyclerView) view.findViewById(R.id.file_list_recycler);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        file_list_recycler.setLayoutManager(linearLayoutManager2);

        // getFile fills data on the calling thread before returning, so the size check below sees
        // the finished list.
        getFile();
        // With no matching files no adapter is attached, so the list stays blank and only a toast
        // explains it.
        if (data.size() > 0) {
            adapterFileList = new AdapterFileList(mContext, data);
            file_list_recycler.setAdapter(adapterFileList);
            adapterFileList.setOnItemClickLitener(new AdapterFileList.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Flags are the strings "0" and "1"; anything other than "0" counts as
                    // checked, so each tap flips the flag and sends the matching add or cut
                    // broadcast.
                    if ("0".equals(data.get(position).get("checked"))) {
                        data.get(position).put("checked", "1");
                        Intent intent = new Intent();
                        intent.setAction("com.file.ui");
                        intent.putExtra("type", "add");
                        // The map itself is the extra; HashMap is Serializable, so the cast holds
                        // and receivers get the path, size and new checked value.
                        intent.putExtra("file", ((Serializable) (data.get(position))));
                        getActivity().sendBroadcast(intent);
                    } else {
                        data.get(position).put("checked", "0");
                        Intent intent = new Intent();
                        intent.setAction("com.file.ui");
                        intent.putExtra("type", "cut");
                        intent.putExtra("file", ((Serializable) (data.get(position))));
                        getActivity().sendBroadcast(intent);
                    }
                    adapterFileList.notifyDataSetChanged();
                }
            });

        } else {
            TheUtils.ToastShort(mContext, "无可上传文件");
        }

        // Closes the dialog that getFile opened, whether or not any files were found.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    private void getFile() {
        customProgressDialog = CustomProgressDialog.show(mContext, "数据获取中",
                true, null);
        // The path is fixed relative to external storage; if the folder is missing, a toast is
        // shown and data stays empty, which also triggers the empty-list toast in initView.
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg/Download";
        File file = new File(filepath);
        if (!file.exists()) {
            Toast.makeText(mContext, "文件夹不存在", Toast.LENGTH_SHORT).show();
        } else {
            File[] files = file.listFiles();
            getFileName(files);
        }
    }

    // 遍历文件夹匹配文件名字
    private void getFileName(File[] files) {
        if (files != null) {// 先判断目录是否为空，否则会报空指针
            for (File fileName : files) {
                if (fileName.isDirectory()) {
                    // Subfolders are searched depth-first, so files at any depth are listed, in
                    // the order listFiles returns them.
                    getFileName(fileName.listFiles());
                } else {
                    String file_name = fileName.getName();
                    String file_type;

                    // The extension is the text after the last dot, lower-cased: "Report.PDF"
                    // gives "pdf". With no dot, lastIndexOf returns -1 and the whole name is used,
                    // so a file named "txt" would match.
                    file_type = fileName.getName().substring(fileName.getName().lastIndexOf(".") + 1, fileName.getName().length()).toLowerCase();

                    // Only these document, spreadsheet, presentation and text extensions are kept;
                    // every other file is skipped.
                    if ("docx".equals(file_type) || "pptx".equals(file_type) || "xlsx".equals(file_type) || "pdf".equals(file_type)
                            || "doc".equals(file_type) || "txt".equals(file_type) || "log".equals(file_type) || "dot".equals(file_type) || "dotx".equals(file_type) ||
                            "ppt".equals(file_type) || "pps".equals(file_type) || "ppsx".equals(file_type) || "pot".equals(file_type) || "potx".equals(file_type) ||
                            "xls".equals(file_type) || "csv".equals(file_type) || "xlt".equals(file_type) || "xltx".equals(file_type)) {
                        String fileTime = TheUtils.time4(fileName.lastModified());
                        String fileSize = TheUtils.ShowLongFileSize(fileName.length());
                        String filePath = fileName.getAbsolutePath();

                        Map<String, String> map = new HashMap<>();
                        map.put("fileName", file_name);
                        map.put("fileTime", fileTime);
                        map.put("fileSize", fileSize);
                        // fileSize is formatted text for display, while fileLength keeps the raw
                        // byte count as a decimal string.
                        map.put("fileLength", String.valueOf(fileName.length()));
                        map.put("fileType", "微信");
                        map.put("filePath", filePath);
                        // checkFileWechat is read here, so putCheckData should run before
                        // onCreateView; if it never ran, every file is marked "0". A file is marked
                        // "1" when its absolute path equals an earlier selection's "filePath", so
                        // choices survive a rebuild.
                        if (checkFileWechat != null && checkFileWechat.size() != 0) {
                            for (int i = 0; i < checkFileWechat.size(); i++) {
                                if (filePath.equals(checkFileWechat.get(i).get("filePath"))) {
                                    map.put("checked", "1");
                                    break;
                                } else {
                                    map.put("checked", "0");
                                }
                            }
                        } else {
                            map.put("checked", "0");
                        }


                        data.add(map);
                    }
                }
            }
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it are seen by any scan that
     * runs afterwards.
     */
    public void putCheckData(ArrayList<Map<String, String>> checkFileWechat) {
        this.checkFileWechat = checkFileWechat;
    }

}
