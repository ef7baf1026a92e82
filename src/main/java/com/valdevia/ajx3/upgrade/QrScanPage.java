package com.valdevia.ajx3.upgrade;

import android.content.Context;

import com.google.zxing.ajx3.QRView;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.PageParams;
import unnamed.PageTypes;

/**
 * The QR scan page the "qrScan" action opens: a camera preview whose frames are decoded with
 * ZXing. The first code read goes to the page below as its result ("result") and the page
 * closes; back closes it with no result.
 */
public class QrScanPage extends AbstractBasePage<Object> {

    private QRView scanView;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        scanView = new QRView(context);
        scanView.setDecodeListener(new QRView.DecodeListener() {
            @Override
            public void onSuccess(String content) {
                onScanned(content);
            }

            @Override
            public void onFailure(int errcode) {
            }
        });
        setContentView(scanView);
    }

    @Override
    public void onResume() {
        // The preview runs only between resume and pause.
        scanView.startPreview();
    }

    @Override
    public void onPause() {
        scanView.stopPreview();
    }

    @Override
    public void onDestroy() {
        scanView.stopPreview();
    }

    /** A read code: handed to the page below, and the scan ends. */
    void onScanned(String content) {
        // The preview stops before the result is set and the page closes.
        scanView.stopPreview();
        PageParams result = new PageParams();
        result.put("result", content);
        // The page below reads the code under "result" with OK.
        setResult(PageTypes.Callback2.OK, result);
        finish();
    }
}
