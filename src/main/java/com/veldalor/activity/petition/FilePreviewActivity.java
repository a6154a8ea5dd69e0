/*
 * Shows a file's name and a type icon, then opens it through WPSOpenFile, downloading it first
 * into savePath when no local copy exists. A click calls openFile. If the file is missing from the
 * save directory and external storage is mounted, showDownloadDialog starts a worker thread
 * running mdownFileRunnable. That thread streams the file to disk and reports through mHandler. On
 * DOWN_OVER the handler calls openFile again, which now finds the saved file. interceptFlag is
 * shared between the dialog's cancel button and the worker, and isInsideSaveDir screens both the
 * open and download paths.
 */
package com.veldalor.activity.petition;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.utils.TheUtils;
import com.veldalor.utils.wps.WPSOpenFile;
import com.veldalor.view.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：文件预览
 */
@ContentView(R.layout.activity_file_preview)
public class FilePreviewActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext = this;
    @ViewInject(R.id.file_name)
    private TextView file_name;
    @ViewInject(R.id.file_open)
    private TextView file_open;
    @ViewInject(R.id.image_icon)
    private ImageView image_icon;
    private String filePath, fileName;
    private static String savePath = Environment.getExternalStorageDirectory() + "/YunGuanLi/FileDL/";
    private Dialog downloadDialog;
    private NumberProgressBar mProgress;
    /**
     * Message codes the worker posts to mHandler: progress tick, completed download, and failure.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_FAIL = 3;
    /**
     * Percentage 0 to 100 written by the worker just before each DOWN_UPDATE and read by the
     * handler.
     */
    private int progress;
    private Thread downLoadThread;
    /**
     * Set by the cancel button on the UI thread, cleared when a download starts, and read by the
     * download thread after each chunk.
     */
    private volatile boolean interceptFlag = false;
    /**
     * Full path of the file being written, so the IOException branch can delete a partial
     * download.
     */
    private String downLoadFile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("文件预览");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);  //右侧按钮显示
        // filePath is either a server path starting with "uploads", which is later prefixed with
        // MySettings.ImageUrl, or a complete URL or local path.
        filePath = getIntent().getStringExtra("filePath");
        fileName = getIntent().getStringExtra("fileName");
        file_name.setText(fileName);
        file_open.setOnClickListener(this);
        // The extension is the text after the last dot, lowercased, e.g. "Report.DOCX" gives
        // "docx". A name with no dot gives lastIndexOf -1, so the whole name is used, matches no
        // case and falls to the default icon.
        String end = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        if ("docx".equals(end)) {
            Glide.with(mContext).load(R.mipmap.docx_big).into(image_icon);
        } else if ("pptx".equals(end)) {
            Glide.with(mContext).load(R.mipmap.pptx_big).into(image_icon);
        } else if ("xlsx".equals(end)) {
            Glide.with(mContext).load(R.mipmap.xlsx_big).into(image_icon);
        }else if ("pdf".equals(end)) {
            Glide.with(mContext).load(R.mipmap.pdf_big).into(image_icon);
        }else if ("doc".equals(end)) {
            Glide.with(mContext).load(R.mipmap.doc_big).into(image_icon);
        }else if ("txt".equals(end)) {
            Glide.with(mContext).load(R.mipmap.txt_big).into(image_icon);
        }else if ("log".equals(end)) {
            Glide.with(mContext).load(R.mipmap.log_big).into(image_icon);
        }else if ("dot".equals(end)) {
            Glide.with(mContext).load(R.mipmap.dot_big).into(image_icon);
        }else if ("dotx".equals(end)) {
            Glide.with(mContext).load(R.mipmap.dotx_big).into(image_icon);
        }else if ("ppt".equals(end)) {
            Glide.with(mContext).load(R.mipmap.ppt_big).into(image_icon);
        }else if ("pps".equals(end)) {
            Glide.with(mContext).load(R.mipmap.pps_big).into(image_icon);
        }else if ("ppsx".equals(end)) {
            Glide.with(mContext).load(R.mipmap.ppsx_big).into(image_icon);
        }else if ("pot".equals(end)) {
            Glide.with(mContext).load(R.mipmap.pot_big).into(image_icon);
        }else if ("potx".equals(end)) {
            Glide.with(mContext).load(R.mipmap.potx_big).into(image_icon);
        }else if ("xls".equals(end)) {
            Glide.with(mContext).load(R.mipmap.xls_big).into(image_icon);
        }else if ("csv".equals(end)) {
            Glide.with(mContext).load(R.mipmap.csv_big).into(image_icon);
        }else if ("xlt".equals(end)) {
            Glide.with(mContext).load(R.mipmap.xlt_big).into(image_icon);
        }else if ("xltx".equals(end)) {
            Glide.with(mContext).load(R.mipmap.xltx_big).into(image_icon);
        } else {
            // Default icon for any extension not listed above.
            Glide.with(mContext).load(R.mipmap.add_icon_main).into(image_icon);
        }
    }

    private void openFile(String fileName) {
        // Files of the WeChat (tencent/MicroMsg) and QQ (tencent/QQfile_recv) folders are opened in
        // place, with no download or save-directory check.
        if (filePath.contains("tencent/MicroMsg") || filePath.contains("tencent/QQfile_recv")) {
            File newFile = new File(filePath);
            WPSOpenFile wpscontrol = new WPSOpenFile();
            if (wpscontrol.IsWPSFile(newFile)) {
                wpscontrol.openFile(mContext, filePath, false, true);
            } else {
                TheUtils.ToastShort(mContext, "暂不支持打开该类型文件");
            }
        } else {
            // Looked up by fileName alone, so a previously downloaded file with the same name is
            // reused without downloading again.
            final File newFile = new File(savePath + "/" + fileName);
            // Rejects names that resolve outside the save directory, e.g. "../x.doc", with the
            // same unsupported-type toast.
            if (!isInsideSaveDir(newFile)) {
                TheUtils.ToastShort(mContext, "暂不支持打开该类型文件");
                return;
            }
            if (newFile.exists()) {
                WPSOpenFile wpscontrol = new WPSOpenFile();
                if (wpscontrol.IsWPSFile(newFile)) {
                    wpscontrol.openFile(mContext, savePath + "/" + fileName, false, true);
                } else {
                    TheUtils.ToastShort(mContext, "暂不支持打开该类型文件");
                }
            } else {
                // 首先判断sdcard是否存在
                String sdStatus = Environment.getExternalStorageState();
                // A download is offered only while external storage is mounted.
                if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    // 如果不存在，提示用户sdcard这个问题
                    TheUtils.ToastShort(mContext, "请检查SD卡");
                } else {
                    showDownloadDialog();
                }
            }
        }
    }


    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Not cancelable by back or an outside tap, so the Cancel button is the only way to stop
        // the download.
        builder.setCancelable(false);
        // 给下载对话框增加进度条
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_progress, null);
        mProgress = (NumberProgressBar) v.findViewById(R.id.numberbar);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText("下载中...");
        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The worker checks this after writing each 1024-byte chunk, leaves its loop, and
                // deletes the partial file.
                interceptFlag = true;
            }
        });
        downloadDialog = builder.create();
        downloadDialog.show();
        downloadFile();
    }

    private void downloadFile() {
        // Cleared before each start so a cancel from an earlier attempt doesn't stop the new
        // download at once.
        interceptFlag = false;
        downLoadThread = new Thread(mdownFileRunnable);
        downLoadThread.start();
    }

    /**
     * Created on the main thread, so the worker thread sends progress, completion and failure here
     * to touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    downloadDialog.dismiss();
                    openFile(fileName);
                    break;
                case DOWN_FAIL:
                    downloadDialog.dismiss();
                    TheUtils.ToastShort(mContext, "下载失败，请检查网络");
                    break;
                default:
                    break;
            }
        };
    };

    private Runnable mdownFileRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                String urlPath;
                // Relative server paths get the image host prefix; anything else is used as the
                // URL directly.
                if (filePath.startsWith("uploads")){
                    urlPath = MySettings.ImageUrl + filePath;
                }else {
                    urlPath = filePath;
                }
                URL url = new URL(urlPath);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Used as the percentage base, e.g. 1024 of 2048 bytes read gives progress 50.
                int length = conn.getContentLength();
                is = conn.getInputStream();
                File file = new File(savePath);
                makeDir(file);
                downLoadFile = savePath + fileName;
                File outFile = new File(downLoadFile);
                // Checked before the output stream is created. The input is closed and the
                // IOException branch posts DOWN_FAIL; fos is still null, so nothing is deleted.
                if (!isInsideSaveDir(outFile)) {
                    is.close();
                    throw new IOException("文件名无效");
                }
                fos = new FileOutputStream(outFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    // Progress is posted before the end-of-stream check, so a final progress tick
                    // comes before DOWN_OVER.
                    int numread = is.read(buf);
                    count += numread;
                    progress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // Only a real end of stream posts DOWN_OVER. A cancel leaves through the loop
                    // condition without it, so the handler never opens a partial file.
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);
                fos.close();
                is.close();
                // A cancelled download's partial file is removed so a later openFile will not
                // treat it as complete.
                if (interceptFlag) outFile.delete();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                // Deletes only when an output file was actually opened, since that is when
                // downLoadFile names a created file.
                if (fos != null) new File(downLoadFile).delete();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } finally {
                // Runs on every path, including exceptions, to release both streams and the
                // connection.
                TheUtils.closeQuietly(fos);
                TheUtils.closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    private static boolean isInsideSaveDir(File file) {
        try {
            // The trailing separator stops a sibling folder such as "FileDL2" from matching the
            // prefix "FileDL". Canonical paths resolve ".." and links before comparing.
            String base = new File(savePath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that can't be resolved is treated as outside the directory.
            return false;
        }
    }

    /**
     * Recursively creates each missing ancestor from the top down, then the directory itself.
     * mkdir results are ignored, so existing directories are fine.
     */
    public static void makeDir(File dir) {
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.file_open:
                openFile(fileName);
                break;
            default:
                break;
        }
    }
}
