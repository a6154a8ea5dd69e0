/*
 * Loads one petition's HTML preview into a PetitionWebView and exports what it renders as a PDF
 * under external storage. onCreate turns on whole-document drawing before the layout is applied.
 * initView reads the "id" and "type" extras and wires the export button, and initData builds the
 * page URL from the same extras and loads it. On export, the click handler picks a label from type
 * to name the file, asks before overwriting an existing file, then draws the whole page into a
 * bitmap and hands it to convertPDF, which writes one image per PDF page. customProgress is shared
 * by the loading and exporting spinners.
 */
package com.veldalor.activity.petition;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.veldalor.activity.BaseActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.MySettings;
import com.veldalor.view.PetitionWebView;
import com.veldalor.view.dialog.CustomDialog;
import com.veldalor.view.dialog.CustomProgressDialog;
import com.veldalor.view.dialog.SuerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 唤起签呈预览界面
@ContentView(R.layout.activity_petition_web)
public class PetitionWebActivity extends BaseActivity {

    /**
     * Kept as a field so anonymous listeners can pass the activity as a Context to dialogs and
     * toasts.
     */
    private Context mContext = this;

    @ViewInject(R.id.webview)
    private PetitionWebView webView;

    /**
     * Both come from the launching Intent and feed the URL, the export file name and its label;
     * type is a numeric string such as "3".
     */
    private String id;
    private String type;
    /**
     * Set on each export click before convertPDF runs, which opens a FileOutputStream on it.
     */
    private String filePath;
    /**
     * Height of the capture bitmap, recomputed on every export from the page height the web view
     * reports.
     */
    private int webViewHeight;
    /**
     * Holds whichever spinner is showing, loading or exporting; every dismiss checks it for null.
     */
    private CustomProgressDialog customProgress;
    private SuerDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, whole-document drawing has to be enabled before any WebView exists,
        // so this runs before inject applies @ContentView and creates the web view; without it the
        // later draw into a bitmap would cover only the visible area.
        if (judgeAndroidVersion()) {
            WebView.enableSlowWholeDocumentDraw();
        }
        x.view().inject(this);

        initView();
        initData();
    }

    private void initView() {
        super.setTitle();
        super.SetTitleName("签呈预览");
        super.BackButtonV(View.VISIBLE);
        super.MenuButtonV(View.VISIBLE);

        Search.setVisibility(View.VISIBLE);
        Search.setImageResource(R.mipmap.icon_out);

        // Missing extras leave these null; the export label then falls back to the general
        // petition name, while initData needs type to be numeric.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // 导出文件 生成pdf
        Search.setOnClickListener(new View.OnClickListener() {   // PDF导出
            @Override
            public void onClick(View view) {
                // Maps type "0" to "14" onto a petition label for the file name; any other value,
                // including null and "1000", uses the general label.
                final String type_name;
                if ("0".equals(type)) {
                    type_name = "通用签呈";
                } else if ("1".equals(type)) {
                    type_name = "领用签呈";
                } else if ("2".equals(type)) {
                    type_name = "用车签呈";
                } else if ("3".equals(type)) {
                    type_name = "付款签呈";
                } else if ("4".equals(type)) {
                    type_name = "报销签呈";
                } else if ("5".equals(type)) {
                    type_name = "采购签呈";
                } else if ("6".equals(type)) {
                    type_name = "用证签呈";
                } else if ("7".equals(type)) {
                    type_name = "用印签呈";
                } else if ("8".equals(type)) {
                    type_name = "出差签呈";
                } else if ("9".equals(type)) {
                    type_name = "加班签呈";
                } else if ("10".equals(type)) {
                    type_name = "外出签呈";
                } else if ("11".equals(type)) {
                    type_name = "转正签呈";
                } else if ("12".equals(type)) {
                    type_name = "离职签呈";
                } else if ("13".equals(type)) {
                    type_name = "请假签呈";
                } else if ("14".equals(type)) {
                    type_name = "招聘签呈";
                } else {
                    type_name = "通用签呈";
                }

                // Name is label, dash, id: type "3" with id "57" gives
                // .../YunGuanLi/PetitionSave/付款签呈-57.pdf on external storage.
                filePath = Environment.getExternalStorageDirectory().getPath() + "/YunGuanLi/PetitionSave/" + type_name + "-" + id + ".pdf";
                File file = new File(filePath);
                //判断文件是否已存在
                if (file.exists()) {
                    // An existing file prompts first; choosing continue runs the same capture and
                    // overwrites the file, and cancel only closes the dialog.
                    CustomDialog.Builder iBuilder2 = new CustomDialog.Builder(mContext);
                    iBuilder2.setMessage("本签呈文件已存在！\n请于手机 YunGuanLi/PetitionSave 文件夹下查看\n是否继续导出？");
                    iBuilder2.setCancle(false);
                    iBuilder2.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Capture is posted to the main thread's queue, so it runs after the
                            // current click and dismiss handling has returned.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (judgeAndroidVersion()) {
                                        float webViewContentHeight = webView.getScale() - 1.0f;
                                        webViewHeight = webView.getPageHeight() * 1;
                                    } else {
                                        webViewHeight = webView.getPageHeight();
                                    }
                                    // The bitmap is sized to the page the web view reports, not to
                                    // the view, so the whole document is drawn; RGB_565 uses two
                                    // bytes per pixel and has no alpha, so a 1080 by 3000 page
                                    // takes about 6.5 MB.
                                    Bitmap bitmap = Bitmap.createBitmap(webView.getPageWidth(), webViewHeight, Bitmap.Config.RGB_565);
                                    Canvas canvas = new Canvas(bitmap);
                                    // Renders the web view's content onto the canvas, which writes
                                    // into the bitmap.
                                    webView.draw(canvas);
                                    convertPDF(bitmap);
                                }
                            });
                        }
                    });
                    iBuilder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    iBuilder2.create().show();
                } else {
                    // Same capture as the overwrite path, run directly when no file exists yet.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (judgeAndroidVersion()) {
                                float webViewContentHeight = webView.getScale() - 1.0f;
                                webViewHeight = webView.getPageHeight() * 1;
                            } else {
                                webViewHeight = webView.getPageHeight();
                            }
                            Bitmap bitmap = Bitmap.createBitmap(webView.getPageWidth(), webViewHeight, Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap);
                            webView.draw(canvas);
                            convertPDF(bitmap);
                        }
                    });
                }
            }
        });
    }

    // 导出文档
    public void convertPDF(Bitmap bitmap) {
        // Shown before any work; each exit path later dismisses it, through exportFailed or just
        // before the success dialog.
        customProgress = CustomProgressDialog.show(this, "文件导出中...", true, null);
        // Zero margins so each scaled image can use the whole A4 page.
        Document document = new Document(PageSize.A4, 0, 0, 0, 0);
        try {
            // Opening the stream creates or truncates the file; if the folder does not exist,
            // FileNotFoundException ends the export before the document is opened.
            PdfWriter.getInstance(document, new FileOutputStream(filePath));
        } catch (DocumentException e) {
            e.printStackTrace();
            exportFailed();
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            exportFailed();
            return;
        }
        // The document must be open before images are added; the close at the end of the method
        // finishes writing the PDF to filePath.
        document.open();
        boolean failed = false;

        // A4 is about 1.41 times as tall as it is wide; captures taller than 1.4 times their width
        // are split across pages.
        float page_wh = 1.4f;  // 设定pdf 长宽比例
        // Height over width: 1080 by 1200 gives 1.11 and fits one page; 1080 by 2500 gives 2.31
        // and is split.
        float ratio = (float) bitmap.getHeight() / bitmap.getWidth();

        if (ratio <= page_wh) {  // 长宽比例小于pdf 长宽比例（不用分页）
            // PNG是无损压缩的，可以保证文件本身的质量
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The quality value is ignored for PNG, which is lossless; iText reads these PNG bytes
            // back as an image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            try {
                // Scaling keeps the aspect ratio and fits the image within both the A4 width and
                // height.
                Image jpg = Image.getInstance(bytes);
                // 根据页面大小按照比例压缩图片
                jpg.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                document.add(jpg);
            } catch (DocumentException e) {
                e.printStackTrace();
                failed = true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                failed = true;
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }

            // Any of the three failures closes the document, swallowing runtime errors, then
            // dismisses the spinner and shows the failure toast.
            if (failed) {
                closeQuietly(document);
                exportFailed();
                return;
            }
            if (customProgress != null) {
                customProgress.dismiss();
            }
            // Success is reported here, before document.close runs at the end of the method.
            builder = new SuerDialog.Builder(mContext);
            builder.setMessage("导出成功！\n请于手机 YunGuanLi/PetitionSave 文件夹下查看");
            builder.setMessage2Gone(false);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancle(false);
            builder.create().show();
        } else {  // 长宽比例大于pdf 长宽比例（需要分页）
            float bitmapWidth = bitmap.getWidth() * page_wh;
            float bitmapHeight = bitmap.getHeight();
            // Each slice is 900 bitmap pixels tall, whatever the bitmap width.
            float sub_height = 900.0f;  // 每页截取的图片高度

            // Float division rounded up: a 2500-pixel capture gives ceil(2.78) = 3 pages.
            int pages = (int)Math.ceil(bitmap.getHeight()/sub_height);
            System.out.println("pages:"+pages);

            for(int i = 0; i < pages; i++){
                Bitmap sub_bitmap;
                // Slices start at 0, 900 and 1800; the last takes the remainder, 2500 - 2*900 =
                // 700, so the slices cover the bitmap exactly.
                if(i==pages-1)/*last page*/
                    sub_bitmap = Bitmap.createBitmap(bitmap,0,(int)sub_height*i,bitmap.getWidth(),(int)(bitmap.getHeight()-(pages-1)*sub_height));
                else
                    sub_bitmap = Bitmap.createBitmap(bitmap,0,(int)sub_height*i,bitmap.getWidth(),(int)sub_height);

                //Create pdf page
                // PNG是无损压缩的，可以保证文件本身的质量
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Each slice becomes its own PNG image and is added after the previous one.
                sub_bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] bytes = byteArrayOutputStream.toByteArray();

                // A failure marks the export as failed, but the loop still goes on with the
                // remaining slices.
                try {
                    Image jpg = Image.getInstance(bytes);
                    // 根据页面大小按照比例压缩图片
                    jpg.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                    document.add(jpg);
                } catch (DocumentException e) {
                    e.printStackTrace();
                    failed = true;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    failed = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                }
            }

            // Checked once after all slices; any failed slice replaces the success dialog with the
            // failure path.
            if (failed) {
                closeQuietly(document);
                exportFailed();
                return;
            }
            if (customProgress != null) {
                customProgress.dismiss();
            }
            builder = new SuerDialog.Builder(mContext);
            builder.setMessage("导出成功！\n请于手机 YunGuanLi/PetitionSave 文件夹下查看");
            builder.setMessage2Gone(false);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancle(false);
            builder.create().show();
        }
        // Reached only on success; this finishes writing the PDF file.
        document.close();
    }

    /**
     * Shared failure exit: clears the spinner if present and shows a short toast.
     */
    private void exportFailed() {
        if (customProgress != null) {
            customProgress.dismiss();
        }
        Toast.makeText(mContext, "导出失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any RuntimeException from close is printed and swallowed, so the failure path still reaches
     * the toast.
     */
    private void closeQuietly(Document document) {
        try {
            document.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * This loading spinner stays up until onPageFinished dismisses it.
     */
    private void initData() {
        customProgress = CustomProgressDialog.show(this, "数据获取中...", true, null);
        webView.getSettings().setJavaScriptEnabled(true);   // 启用JS
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  // 不显示缓存

        // Base URL plus a path per type; type must parse as an integer, since Integer.valueOf
        // throws NumberFormatException on null or other text.
        String url = MySettings.PetitionUrl;
        int tp = Integer.valueOf(type);
        switch (tp) {
            case 0:
                url += "common-petition";
                break;
            case 1:
                url += "receive-petition";
                break;
            case 2:
                url += "car-petition";
                break;
            case 3:
                url += "payment-petition";
                break;
            case 4:
                url += "reimburse-petition";
                break;
            case 5:
                url += "purchase-petition";
                break;
            case 6:
                url += "credit-petition";
                break;
            case 7:
                url += "seal-petition";
                break;
            case 8:
                url += "evection-petition";
                break;
            case 9:
                url += "overtime-petition";
                break;
            case 10:
                url += "out-petition";
                break;
            case 11:
                url += "positive-petition";
                break;
            case 12:
                url += "dimission-petition";
                break;
            case 13:
                url += "leave-petition";
                break;
            case 14:
                url += "recruit-petition";
                break;
            // 1000 loads the same general page as 0; any unlisted number appends no path at all.
            case 1000:
                url += "common-petition";
                break;
        }
        // The query carries the petition id, the staff number as user_id and the stored password
        // as token, as in ?petition_id=57&user_id=...&token=....
        url += "?petition_id=" + id + "&user_id=" + MySettings.login_staffNum + "&token=" + MySettings.UserPassword;
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 在页面加载结束时调用。
                super.onPageFinished(view, url);
                // Dismisses whichever spinner customProgress holds at that moment.
                if (customProgress != null) {
                    customProgress.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default returns false, so links open inside this web view rather than in
                // another app.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    // 5.0以上判断
    public Boolean judgeAndroidVersion() {
        // True from API 21 on; used both to enable whole-document drawing and by the capture code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        } else {
            return false;
        }
    }
}
