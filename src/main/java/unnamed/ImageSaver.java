/*
 * Loads an image, offers to save it, and can read a barcode from it, reporting each outcome to
 * JavaScript. loadImage works on a pool thread: it gets a bitmap from a base64 data URL or an http
 * URL, tries to decode a QR code, and then posts message 0 to the main-thread handler. The handler
 * opens a bottom dialog with a save row and, if text was found, a QR row. Saving checks storage
 * permission, writes a JPEG into DCIM, and sends callbackJs type 1. The QR row sends type 2. The
 * fields context, bitmap, fileName, qrText and hasQrCode carry data between these stages.
 * JavaScript callbacks only go out after setJsCallback has set both targets.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.os.ThreadPool;
import com.valdevia.global.AMapAppGlobal;
import unnamed.PermissionRequest2.PermissionCallback;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.widget.ui.AlertViewNew;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageSaver {
    public Context context;
    public ArrayAdapter<String> adapter;
    /**
     * Set by downloadBitmap or decodeBase64 and read later by saveBitmapToFile, so a save uses the
     * name of the image loaded most recently.
     */
    public String fileName;
    public JavaScriptMethods jsMethods;
    public LabeledUrl callbackInfo;
    public PageView dialogHolder = null;
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    public static ImageSaver instance;
    public Bitmap bitmap;
    public String qrText = null;
    public boolean hasQrCode = false;
    /**
     * Runs on the main looper because it builds UI. showSaveDialog must run first: its initAdapter
     * call replaces the adapter with one that holds only the save row, so the QR row lands at
     * position 1, which is the index onItemClick handles as QR.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showSaveDialog(context, bitmap);
                if (hasQrCode) {
                    adapter.add("识别图中二维码");
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    public static ImageSaver getInstance() {
        if (ImageSaver.instance == null)
            ImageSaver.instance = new ImageSaver();
        return ImageSaver.instance;
    }

    /**
     * Until both values are non-null, callbackJs returns without doing anything.
     */
    public void setJsCallback(JavaScriptMethods jsMethods, LabeledUrl callbackInfo) {
        this.jsMethods = jsMethods;
        this.callbackInfo = callbackInfo;
    }

    /**
     * Sends JSON of the form {"_action": callbackInfo.url, "type", "status", "content"} to the JS
     * function named by callbackInfo.title. Type 1 is a save and type 2 is a QR read; status 1
     * means success and 0 means failure. If a JSONException occurs, no call is made.
     */
    public void callbackJs(int type, int status, String content) {
        if (this.jsMethods == null || this.callbackInfo == null)
            return;

        JSONObject result = new JSONObject();
        try {
            result.put("_action", callbackInfo.url);
            result.put("type", type);
            result.put("status", status);
            result.put("content", content);
            jsMethods.callJs(callbackInfo.title, result.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Builds a new Dialog on every call and binds it to the fresh adapter from initAdapter.
     */
    public final void showSaveDialog(final Context context, final Bitmap bitmap) {
        initAdapter(context);
        final Dialog picPopwindow = new Dialog(context, R.style.custom_dlg);
        View customDialogView = View.inflate(context, R.layout.dialog_custom_layout, null);
        ListView mLvCustom = customDialogView.findViewById(R.id.lv_cutom_dialog);
        mLvCustom.setAdapter(adapter);
        mLvCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the adapter's insertion order: 0 is the save row and 1 is the
                // QR row, which exists only when hasQrCode was true.
                switch (position) {
                    case 0:
                        picPopwindow.dismiss();
                        checkStoragePermissionAndSave(bitmap);
                        break;
                    case 1:
                        // When qrText is null or empty, the status is 0 and the content is that
                        // same empty or null value.
                        if (!TextUtils.isEmpty(qrText)) {
                            callbackJs(2, 1, qrText);
                        } else {
                            callbackJs(2, 0, qrText);
                        }
                        picPopwindow.dismiss();
                        break;
                }
            }
        });
        picPopwindow.setContentView(customDialogView);
        Window mWindow = picPopwindow.getWindow();
        // The dialog is anchored to the bottom of the screen, stretches to full width, and is as
        // tall as its rows.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        picPopwindow.show();
        // The cancel button is found inside the content view set above, so this lookup depends on
        // setContentView having already run.
        picPopwindow.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopwindow.dismiss();
            }
        });
    }

    /**
     * Creates a new adapter on each call, and the previous adapter is dropped. Each row uses
     * dialog_custom_item, with its text placed in title1Tv.
     */
    public final void initAdapter(Context context) {
        adapter = new ArrayAdapter<String>(context, R.layout.dialog_custom_item, R.id.title1Tv);
        adapter.add("保存图片到相册");
    }

    /**
     * Stores the context for the handler's later call to showSaveDialog. Decoding and network work
     * run on the default ThreadPool.
     */
    public void loadImage(Context context, String url) {
        this.context = context;
        ThreadPool.defaultPool().execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty url ends the task with no dialog and no JS callback.
                if (TextUtils.isEmpty(url))
                    return;
                if (url.contains("base64")) {
                    // For "data:image/png;base64,QUJD", indexOf("base64,") + 7 points just past
                    // the comma, which leaves "QUJD". If the url contains "base64" but not
                    // "base64,", indexOf returns -1 and the substring starts at index 6.
                    String base64Data = url.substring(url.indexOf("base64,") + 7);
                    bitmap = decodeBase64(base64Data);
                } else {
                    // A url that neither contains "base64" nor starts with "http" is not fetched.
                    if (url.startsWith("http")) {
                        bitmap = downloadBitmap(url);
                    }
                }
                if (bitmap != null) {
                    // The QR code is decoded here on the pool thread, before the message is
                    // posted, so the handler reads qrText and hasQrCode after they are final.
                    qrText = decodeQrCode(bitmap);
                    hasQrCode = !TextUtils.isEmpty(qrText);
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Copies the bitmap's ARGB pixels into a RGBLuminanceSource and binarizes them with
     * HybridBinarizer. MultiFormatReader then tries every format it supports, with a UTF-8
     * character-set hint. It returns the decoded text, or null when a ReaderException signals that
     * nothing was found. reset() in finally clears the reader's state in both cases.
     */
    public String decodeQrCode(Bitmap bitmap) {
        String result = null;
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // 解码的参数
        multiFormatReader.setHints(hints);
        // 开始对图像资源解码
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // This buffer holds one int per pixel. For example, a 1080 by 1920 image needs 2,073,600
        // ints, which is about 8 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
        try {
            Result rawResult = multiFormatReader.decodeWithState(binaryBitmap);
            result = rawResult == null ? null : rawResult.getText();
        } catch (ReaderException re) {
        } finally {
            multiFormatReader.reset();
        }
        return result;
    }

    public Bitmap downloadBitmap(String url) {
        String[] fileNames = url.split("/");
        if (fileNames.length > 1) {
            fileName = fileNames[fileNames.length - 1];
        }
        try {
            URL httpUrl = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setRequestMethod("GET");
            int responseCode = httpURLConnection.getResponseCode();
            // Only HTTP 200 is decoded. Any other code, and any exception, returns null, so
            // loadImage posts no dialog.
            if (responseCode == 200) {
                InputStream in = httpURLConnection.getInputStream();
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Derives fileName from the last five base64 characters plus ".jpg", so data ending in
     * "abcdefgh" becomes "defgh.jpg". Base64.decode throws IllegalArgumentException on malformed
     * input; that is caught here, and the method returns null.
     */
    public final Bitmap decodeBase64(String url) {
        if (url.length() > 5)
            fileName = url.substring(url.length() - 5) + ".jpg";
        else
            fileName = url + ".jpg";
        Bitmap bitmap = null;
        try {
            byte[] decode = Base64.decode(url, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * There are three paths. If permission is granted, the image saves at once. If it is not
     * permanently denied, it is requested, and the image saves only when the result's
     * hasNoFlagged() is true. Otherwise an alert points the user to the app settings, and the
     * image is not saved.
     */
    public final void checkStoragePermissionAndSave(final Bitmap bitmap) {
        if (PermissionManager
                .getInstance()
                .hasPermission(
                        AMapAppGlobal.getApplication(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveBitmapToFile(bitmap);
        } else if (!PermissionManager.getInstance().isPermanentlyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Without a host activity the method returns quietly, and no JS callback is sent.
            Activity host = AMapAppGlobal.getNewMapActivity();
            if (host == null) {
                return;
            }
            PermissionManager.getInstance().requestPermissionSafely(
                    host,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionCallback() {

                        @Override
                        public void onResult(StringPartition flaggedResult) {
                            if (flaggedResult.hasNoFlagged()) {
                                saveBitmapToFile(bitmap);
                            }
                        }
                    });
        } else {
            Context topActivity = ActivityProvider.getActivity();
            if (topActivity == null) {
                return;
            }
            ArrayList<PageRecord> pageStacks = PageRegistry.getPageStacks();
            if (pageStacks != null && !pageStacks.isEmpty()) {
                // Every pass assigns the page at the last index, so dialogHolder ends as the top
                // page of the stack.
                for (int i = 0; i < pageStacks.size(); i++) {
                    dialogHolder = PageRegistry.getPageAt(pageStacks.size() - 1);
                }
            }
            if (dialogHolder != null) {
                AlertViewNew.Builder builder = new AlertViewNew.Builder(topActivity);
                builder.setMessage(
                        "\u3010"
                                + AppConfig2.getAppName()
                                + "\u3011\u65e0\u6cd5\u4f7f\u7528\u76f8\u518c\u529f\u80fd\uff0c\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f\u5b58\u50a8\u6743\u9650");
                // The back key cannot dismiss the alert, but a touch outside it can.
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(true);
                // Both buttons share this listener. Each detaches the alert from the page, and
                // only the positive button opens the app settings.
                final AlertButtonListener listener = new AlertButtonListener() {
                    @Override
                    public void onClick(AlertViewNew view, int which) {
                        if (view != null) {
                            dialogHolder.removeObserver(view);
                        }
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            PermissionManager.getInstance().openAppSettings(topActivity);
                        }
                    }
                };
                builder.setNegativeButton("\u53d6\u6d88", listener);
                builder.setPositiveButton("\u53bb\u8bbe\u7f6e", listener);
                AlertViewNew alertDialog = builder.create();
                // The alert is attached to the page through addObserver rather than being shown
                // directly here.
                dialogHolder.addObserver(alertDialog);
            }

        }
    }

    /**
     * Writes into external DCIM. The name is the last path component of fileName, so a
     * base64-derived "ab/cd.jpg" becomes "cd.jpg". A null fileName becomes "null" through
     * String.valueOf. An empty name, ".", or ".." throws, which leads to the failure callback and
     * toast.
     */
    public final void saveBitmapToFile(Bitmap bitmap) {
        final Application application = AMapAppGlobal.getApplication();
        if (bitmap == null) {
            return;
        }
        try {
            File path = new File(Environment.getExternalStorageDirectory() + File.separator
                    + Environment.DIRECTORY_DCIM);
            if (!path.exists()) {
                path.mkdir();
            }
            String name = new File(String.valueOf(fileName)).getName();
            if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            File file = new File(path, name);
            // An existing file of the same name is not overwritten. A numbered prefix is added
            // until the name is free.
            for (int i = 1; file.exists(); i++) {
                file = new File(path, i + "_" + name);
            }
            if (!file.exists()) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // The image is compressed as JPEG at quality 100, whatever extension the name
                // carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                notifyMediaScanner(application, file);
            } else {
                ToastHelper.showShortToast("保存成功");
            }
            // The success callback goes out as soon as the file is written, before the posted
            // media-scan runnable runs.
            callbackJs(1, 1, "");
        } catch (IOException e) {
            // Only IOException is caught, and FileNotFoundException from the stream is one case of
            // it. Both lead to type 1 with status 0 plus a failure toast.
            callbackJs(1, 0, "");
            ToastHelper.showShortToast("保存失败！");
        }
    }

    /**
     * Posts to the main looper a broadcast of ACTION_MEDIA_SCANNER_SCAN_FILE for the file's Uri,
     * so media apps can index the new image. The success toast is then shown on that same thread.
     */
    public final void notifyMediaScanner(final Context context, final File file) {
        AMapAppGlobal.getMainLooper().post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ToastHelper.showShortToast("保存成功");
            }
        });
    }

}
