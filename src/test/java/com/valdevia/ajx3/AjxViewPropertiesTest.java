/*
 * Drives custom AJX views the way the JS engine does: each test creates a view for a JS tag
 * through Ajx.createView, sets attributes with Ajx.setAttribute, and checks the view's state and
 * the events queued on the page's AjxContext. setUp opens a bundle page so every view is bound to
 * a real page context, and the @After step releases the LocationManager2 singleton. Events are
 * read back from AjxContext.getJsEvents as a parcel holding an int followed by key and value
 * strings, and last() picks the newest event with a given name. The QR and face-scan tests feed
 * synthetic NV21 preview frames built by frame() straight into the camera preview callbacks.
 */
package com.valdevia.ajx3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valdevia.ajx3.facescan.Ajx3FaceScanView;
import com.valdevia.ajx3.ocr.Ajx3OcrScanView;
import com.valdevia.ajx3.views.AjxQRView;
import com.valdevia.ajx3.views.Ajx3DriverWayView;
import com.valdevia.ajx3.views.Ajx3LoadingView;
import com.valdevia.ajx3.views.Ajx3SpeedView;
import com.valdevia.ajx3.views.Ajx3Switch;
import com.valdevia.ajx3.views.Ajx3WaveView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.FaceScanner;
import unnamed.NativeBridge;
import unnamed.NaviUiManager;
import unnamed.OcrScanCallbackHolder;

/** JS attributes reach the views through their properties, and the views send their JS events. */
@RunWith(RobolectricTestRunner.class)
public class AjxViewPropertiesTest {
    /**
     * Host activity of the opened page; attach() and the OCR test add views to its content frame.
     */
    private Activity activity;
    /**
     * Context every created view is bound to; its JS event list is where the assertions look for
     * events.
     */
    private AjxContext page;
    /**
     * One engine instance shared by all calls in this class, taken once when the test object is
     * built.
     */
    private final Ajx ajx = Ajx.getInstance();

    @Before
    public void setUp() throws Exception {
        // The agreement is accepted before the page is opened, so the page opens with it already
        // in place.
        unnamed.DriverNaviPageTest.acceptAgreement();
        Ajx3Page ajxPage = com.valdevia.webivew.page.WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://ajx_bundle_driver/src/page.js");
        activity = ajxPage.getActivity();
        // The cast relies on the opened page's view carrying an AjxContext rather than another
        // context type.
        page = (AjxContext) ajxPage.getAjxView().getAjxContext();
    }

    @After
    public void releaseLocation() {
        // Runs after every test, pass or fail.
        unnamed.LocationManager2.getInstance().release();
    }

    /** The view the engine makes for a JS tag, by the start's registration. */
    @SuppressWarnings("unchecked")
    private <V extends View> V add(String tag) {
        // The cast is unchecked, so a tag that yields another view type fails with
        // ClassCastException at the caller's assignment rather than here.
        return (V) ajx.createView(page, tag);
    }

    @Test
    public void switchTakesOnFromJsAndReportsUserToggles() {
        Ajx3Switch sw = add("switch");
        // Setting "on" to "true" checks the switch but must queue no event, since only user
        // toggles are reported.
        ajx.setAttribute(page, sw, "on", "true");
        assertTrue(sw.isChecked());
        assertTrue(page.getJsEvents().isEmpty());

        // Setting "switch" turns on click reporting; further down, setting it to null turns
        // reporting off again.
        ajx.setAttribute(page, sw, "switch", "1");
        // "on" accepts a Boolean as well as the string form; this unchecks the switch so the click
        // below flips it back on.
        ajx.setAttribute(page, sw, "on", false);
        assertTrue("a change from JS is not echoed", page.getJsEvents().isEmpty());

        // The click flips the switch from off to on, which is why the event value below is "true".
        sw.performClick();
        assertEquals(1, page.getJsEvents().size());
        AjxContext.JsEvent e = page.getJsEvents().get(0);
        assertEquals("switch", e.event);
        assertEquals(page.getDomTree().getNodeId(sw), e.nodeId);
        // Parcel layout: an int (2 here), then the key "on", then the value as a string.
        assertEquals(2, e.parcel.readInt());
        assertEquals("on", e.parcel.readString());
        assertEquals("true", e.parcel.readString());
        // The stored attribute is the Boolean true, not the string that was sent in the event.
        assertEquals(true, sw.getProperty().getAttribute("on"));

        ajx.setAttribute(page, sw, "switch", null);
        sw.performClick();
        // With reporting off, the second click adds nothing, so the count stays at the 1 from the
        // earlier click.
        assertEquals(1, page.getJsEvents().size());
    }

    @Test
    public void waveStartsStopsAndTakesHexOrSaasColours() {
        Ajx3WaveView wave = add("waveview");
        ajx.setAttribute(page, wave, "switch", "true");
        assertTrue(wave.isDrawing());
        // The colour string is read as ARGB: "#80FF0000" gives alpha 0x80 and red 0xFF, so the int
        // is 0x80FF0000.
        ajx.setAttribute(page, wave, "waveColor", "#80FF0000");
        assertEquals(0x80FF0000, wave.getWaveColor());

        // Registers a named SaaS colour whose value is written with a "0x" prefix rather than "#".
        ajx.putSaasColorConfig("themeColor", "0xFF00FF00");
        ajx.setAttribute(page, wave, "waveColor", "themeColor");
        assertEquals(0xFF00FF00, wave.getWaveColor());
        // A name with no registered colour and no "#" form leaves the last colour set, the theme
        // green.
        ajx.setAttribute(page, wave, "waveColor", "unknownName");
        assertEquals("an unknown name keeps the colour", 0xFF00FF00, wave.getWaveColor());

        ajx.setAttribute(page, wave, "switch", false);
        assertFalse(wave.isDrawing());
    }

    @Test
    public void driverWayRoundsItsCorners() {
        Ajx3DriverWayView way = add("navidriveway");
        ajx.setAttribute(page, way, "cornerRadius", "8");
        // The radius is converted from standard units to pixels with the precise conversion and
        // truncated to int.
        assertEquals((int) DimensionUtils.standardUnitToPixelPrecise(8), way.getmRoundRectLayout().getCornerRadius());
        // The raw attribute keeps the string "8", not the converted pixel value.
        assertEquals("8", way.getProperty().getAttribute("cornerRadius"));
    }

    @Test
    public void speedViewSizesItsPartsAndPassesItsLookToTheNavigation() {
        Ajx3SpeedView speed = add("navispeed");
        // With no width set yet, this height changes nothing in the NaviUiManager, which still
        // reads 0.
        ajx.setAttribute(page, speed, "height", "200");
        assertEquals("a height before any width is ignored", 0, NaviUiManager.getInstance().intervalHeight);
        // Once width 80 is set, the repeated height 200 takes effect and the parts are sized from
        // the two.
        ajx.setAttribute(page, speed, "width", "80");
        ajx.setAttribute(page, speed, "height", "200");
        // Worked case: width 80 and height 200 give a text width of 62 units and an interval
        // height of 151 units, each converted to pixels.
        assertEquals((int) DimensionUtils.standardUnitToPixelPrecise(62), speed.getmTextView().getLayoutParams().width);
        assertEquals((int) DimensionUtils.standardUnitToPixelPrecise(151), NaviUiManager.getInstance().intervalHeight);
        // The same size also makes the round-rect layout a circle.
        assertTrue(speed.getmRoundRectLayout().isRectCircle());
        ajx.setAttribute(page, speed, "color", "#FF0000");
        assertEquals(0xFFFF0000, speed.getmTextView().getCurrentTextColor());
        // The text view gets the parsed int colour while NaviUiManager keeps the original string.
        assertEquals("#FF0000", NaviUiManager.getInstance().color);

        // The view is attached and laid out first so that the layout request checked below is a
        // new one.
        attach(speed);
        // Registers a navigation web view around the speed view so the colour change can reach the
        // page showing the navigation.
        NativeBridge.getInstance().setCurrentWebView(new NativeBridge.NaviWebView(speed));
        ajx.setAttribute(page, speed, "intervalOverSpeedBgColor", "#00FF00");
        assertEquals("#00FF00", NaviUiManager.getInstance().intervalOverSpeedBgColor);
        assertTrue("the page showing the navigation is redrawn", speed.isLayoutRequested());
        // Clears the current web view so later tests don't find this one registered.
        NativeBridge.getInstance().setCurrentWebView(null);
    }

    @Test
    public void loadingParksValuesUntilItHasAModel() {
        Ajx3LoadingView loading = add("loading");
        // Text and logo flag set before any model are held back: the text reads empty and the icon
        // stays visible.
        ajx.setAttribute(page, loading, "loadingText", "Loading orders");
        ajx.setAttribute(page, loading, "hasLogo", "false");
        assertEquals("", loading.getLoadingText());
        assertEquals(View.VISIBLE, loading.getAppIconVisibility());

        // Setting a model applies the held values: the text appears, the icon turns INVISIBLE and
        // the status becomes loaded.
        ajx.setAttribute(page, loading, "model", "a");
        assertEquals("Loading orders", loading.getLoadingText());
        assertEquals(View.INVISIBLE, loading.getAppIconVisibility());
        assertEquals(Ajx3LoadingView.STATUS_LOADED, loading.getLoadingStatus());

        // Status "3" maps to STATUS_FINISHED, and the finished view hides itself with GONE.
        ajx.setAttribute(page, loading, "status", "3");
        assertEquals(Ajx3LoadingView.STATUS_FINISHED, loading.getLoadingStatus());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void ocrScanTakesFrameAndSendsRecognisedText() {
        // Added to the content frame without layout params and without idling the looper, unlike
        // attach().
        Ajx3OcrScanView ocr = add("ocrscan");
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ocr);
        ajx.setAttribute(page, ocr, "id", "license");
        // frameRect is "left;top;right;bottom" in standard units: here right 110 becomes
        // frameRight and top 20 becomes the rect's top, both converted to pixels.
        ajx.setAttribute(page, ocr, "frameRect", "10;20;110;220");
        assertEquals(DimensionUtils.standardUnitToPixel(110), ocr.getConfig().frameRight);
        assertEquals(DimensionUtils.standardUnitToPixel(20), ocr.getFrameRect().top);
        // The single hiddenMask flag sets both hiddenMask and closeClip in the config.
        ajx.setAttribute(page, ocr, "hiddenMask", "1");
        assertTrue(ocr.getConfig().hiddenMask);
        assertTrue(ocr.getConfig().closeClip);

        // Text reaches the view through the shared callback holder, not through the view itself.
        OcrScanCallbackHolder.getInstance().dispatchText("ABC123");
        AjxContext.JsEvent e = page.getJsEvents().get(0);
        assertEquals("ocrtext", e.event);
        // Leading int 4 here, then the key "text" and the recognised string.
        assertEquals(4, e.parcel.readInt());
        assertEquals("text", e.parcel.readString());
        assertEquals("ABC123", e.parcel.readString());

        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(ocr);
        // After the view is removed from the window, dispatched text no longer becomes an event,
        // so the count stays 1.
        OcrScanCallbackHolder.getInstance().dispatchText("lost");
        assertEquals(1, page.getJsEvents().size());
    }

    /**
     * Adds the view with a 400x400 size and drains the main looper so posted attach and layout
     * work runs before the test goes on.
     */
    private void attach(View v) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(v, new ViewGroup.LayoutParams(400, 400));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A grey-scale NV21 preview frame of size x size; with text, a QR code of it. */
    private static byte[] frame(Camera camera, int size, String text, int grey) throws Exception {
        // The preview size is set on the camera first so the byte count below matches what the
        // view expects for the frame.
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(size, size);
        camera.setParameters(p);
        // NV21 holds a full-size luma plane and a chroma plane of half that size: for size 240
        // that is 57600 + 28800 = 86400 bytes, and for 64 it is 6144.
        byte[] nv21 = new byte[size * size * 3 / 2];
        // 128 is neutral chroma, so the frame has no colour; the loop below overwrites only the
        // luma plane.
        java.util.Arrays.fill(nv21, (byte) 128);
        // Without text there is no matrix and every luma byte is the plain grey level.
        BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // A QR module that is set becomes black (0); every other pixel takes the grey
                // level, so 255 gives black on white and 20 gives a dark frame.
                nv21[y * size + x] = (byte) (m != null && m.get(x, y) ? 0 : grey);
            }
        }
        return nv21;
    }

    /**
     * Scans every event and keeps the newest one whose name matches; returns null when none match.
     */
    private AjxContext.JsEvent last(String name) {
        AjxContext.JsEvent found = null;
        for (AjxContext.JsEvent e : page.getJsEvents()) {
            if (e.event.equals(name)) {
                found = e;
            }
        }
        return found;
    }

    @Test
    public void qrScannerDecodesCodesReportsLightAndFrame() throws Exception {
        AjxQRView qr = add("scan");
        attach(qr);
        // capture "1" turns on the capture event that reports decoded content.
        ajx.setAttribute(page, qr, "capture", "1");
        // mingrap is given as an int, not a string.
        ajx.setAttribute(page, qr, "mingrap", 50);
        ajx.setAttribute(page, qr, "focuswidth", "100");
        ajx.setAttribute(page, qr, "focusheight", "100");
        // The frame-sync event has an empty name; its parcel starts with 8 and the key
        // "focusleft".
        AjxContext.JsEvent frameSync = last("");
        assertEquals(8, frameSync.parcel.readInt());
        assertEquals("focusleft", frameSync.parcel.readString());

        // Preview starts through the "action" attribute rather than a method call.
        ajx.setAttribute(page, qr, "action", "startscan");
        assertTrue(qr.isPreviewing());
        // A 240-pixel frame with the QR code of "ORDER-42" on white is pushed into the preview
        // callback.
        qr.onPreviewFrame(frame(qr.getCamera(), 240, "ORDER-42", 255), qr.getCamera());
        AjxContext.JsEvent capture = last("capture");
        // The leading int is skipped; the key "content" is followed by the decoded text.
        capture.parcel.readInt();
        assertEquals("content", capture.parcel.readString());
        assertEquals("ORDER-42", capture.parcel.readString());
        // On the white frame, the cameraGray value is "false".
        AjxContext.JsEvent light = last("cameraGray");
        light.parcel.readInt();
        light.parcel.readString();
        assertEquals("false", light.parcel.readString());

        // A dark frame (grey 20) with no code flips cameraGray to "true".
        qr.onPreviewFrame(frame(qr.getCamera(), 240, null, 20), qr.getCamera());
        light = last("cameraGray");
        light.parcel.readInt();
        light.parcel.readString();
        assertEquals("true", light.parcel.readString());

        ajx.setAttribute(page, qr, "action", "stopscan");
        assertFalse(qr.isPreviewing());

        // A width update of 10 is applied through the property as JS would, yet the view keeps a
        // full-screen width.
        qr.getProperty().updateSize("width", 10f, false, false, false, false);
        // The int widths are compared as doubles with a tolerance of 2 pixels.
        assertEquals("the scanner always fills the screen",
                activity.getResources().getDisplayMetrics().widthPixels, qr.getLayoutParams().width, 2);
    }

    @Test
    public void faceScanTakesSettingsAndSavesCapturedFaces() throws Exception {
        Ajx3FaceScanView face = add("facescan");
        // "back" selects camera id "0".
        ajx.setAttribute(page, face, "cameraType", "back");
        // compressRate is converted, not copied: "5" reads back as 20, while samplingFrequency "2"
        // stays 2.
        ajx.setAttribute(page, face, "compressRate", "5");
        ajx.setAttribute(page, face, "samplingFrequency", "2");
        assertEquals("0", face.getConfig().cameraId);
        assertEquals(20, face.getConfig().compressRate);
        assertEquals(2, face.getConfig().samplingFrequency);

        // Attached so the scanner and its camera are set up before frames are sent.
        attach(face);
        FaceScanner scanner = face.getScanner();
        // A plain 64-pixel grey frame is sent first so capture has a frame to save.
        scanner.onPreviewFrame(frame(scanner.camera, 64, null, 200), scanner.camera);
        // capture returns the path of a file it has written; the test checks it exists and matches
        // the event value.
        String path = scanner.capture("single");
        assertTrue(new File(path).isFile());
        AjxContext.JsEvent e = last("didFinishCaptureImg");
        e.parcel.readInt();
        e.parcel.readString();
        assertEquals(path, e.parcel.readString());

        // autoScan "false" stops scanning and deletes the captured files, so the saved path no
        // longer exists.
        ajx.setAttribute(page, face, "autoScan", "false");
        assertFalse("stopping the scan clears the captures", new File(path).exists());
    }
}
