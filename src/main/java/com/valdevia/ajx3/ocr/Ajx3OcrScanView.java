/*
 * Hosts an OCR camera preview and draws a translucent mask around a scan frame kept in an
 * OcrScanConfig that the property fills. The OcrScanSurface reports readiness through onReady,
 * which lets the controller set the scanning flag. While attached, the view registers its text
 * callback and controller with the shared OcrScanCallbackHolder, and it clears the holder on
 * detach. Recognised text comes back through the callback and is sent to JS as an event on this
 * view's node.
 */
package com.valdevia.ajx3.ocr;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.OcrScanCallbackHolder;
import unnamed.OcrScanConfig;
import unnamed.OcrScanProperty;
import unnamed.OcrScanSurface;

/**
 * Tag "ocrscan": the camera preview surface with a dimmed mask outside the scan frame. While
 * attached it is the OCR engine's target: recognised text goes to JS as event "ocrtext".
 */
public class Ajx3OcrScanView extends FrameLayout implements ViewExtension,
        OcrScanSurface.Listener {

    /** Text the OCR engine recognised. */
    public interface TextCallback {
        void onText(String text);
    }

    /** Lets the OCR engine's owner restart or end this view's scan. */
    public interface ScanController {
        void reset();

        void stop();
    }

    private final IAjxContext ajxContext;
    private final OcrScanConfig config = new OcrScanConfig();
    private final OcrScanProperty property;
    private final OcrScanSurface surface;
    private final MaskView maskView;
    private boolean scanning;

    /**
     * Inside the lambda, this is the enclosing view, so the event targets this view's DOM node;
     * the parcel carries "text" followed by the recognised string, then "id" followed by
     * config.id.
     */
    private final TextCallback textCallback = text -> {
        Parcel parcel = new Parcel();
        parcel.writeInt(4);
        parcel.writeString("text");
        parcel.writeString(text);
        parcel.writeString("id");
        parcel.writeString(config.id);
        getAjxContext().invokeJsEvent("ocrtext", getAjxContext().getDomTree().getNodeId(this), parcel, null);
    };

    private final ScanController controller = new ScanController() {
        @Override
        public void reset() {
            // Scanning resumes only when the config asks for auto scan and the surface is ready;
            // otherwise reset leaves it off.
            scanning = config.autoScan && surface.isSurfaceReady();
        }

        @Override
        public void stop() {
            scanning = false;
        }
    };

    public Ajx3OcrScanView(IAjxContext context) {
        super(context.getNativeContext());
        ajxContext = context;
        // The surface is given this view both as its second argument and as its listener, so
        // onReady arrives here.
        surface = new OcrScanSurface(getContext(), this);
        surface.setListener(this);
        maskView = new MaskView();
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        property = new OcrScanProperty(this, config, context);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }

    public IAjxContext getAjxContext() {
        return ajxContext;
    }

    public OcrScanConfig getConfig() {
        return config;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Redraws the mask for the configured frame; hidden when the config hides it. */
    public void setMaskView() {
        // hiddenMask takes the mask out of layout entirely; invalidate makes a changed frame
        // redraw even when the visibility stays the same.
        maskView.setVisibility(config.hiddenMask ? View.GONE : View.VISIBLE);
        maskView.invalidate();
    }

    /** A landscape scan turns the preview a quarter. */
    public void setLandscape(boolean landscape) {
        // The field is set before applyPreviewTransform is called, so the transform uses the new
        // rotation.
        surface.rotation = landscape ? 90 : 0;
        surface.applyPreviewTransform();
    }

    /** The scan frame in view pixels; the whole view when no frame is set. */
    public Rect getFrameRect() {
        // An empty or inverted frame, such as all four edges at 0, falls back to the whole view; a
        // frame of 100,200,500,400 is returned as given, in view pixels.
        if (config.frameRight <= config.frameLeft || config.frameBottom <= config.frameTop) {
            return new Rect(0, 0, getWidth(), getHeight());
        }
        return new Rect(config.frameLeft, config.frameTop, config.frameRight, config.frameBottom);
    }

    @Override
    public void onReady() {
        controller.reset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The OCR engine reaches this view only through the shared holder, so no text is delivered
        // before attach.
        OcrScanCallbackHolder.getInstance().setTextCallback(textCallback);
        OcrScanCallbackHolder.getInstance().setScanController(controller);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before super so the engine stops reaching a view that is being detached.
        OcrScanCallbackHolder.getInstance().clear();
        super.onDetachedFromWindow();
    }

    private final class MaskView extends View {
        private final Paint paint = new Paint();

        MaskView() {
            super(Ajx3OcrScanView.this.getContext());
            // Black at alpha 0x99 dims the preview outside the frame but leaves it visible.
            paint.setColor(Color.argb(0x99, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Four bands cover everything outside the frame: full-width bands above and below it,
            // and side bands between its top and bottom; when the frame is the whole view, each
            // band has zero size.
            Rect f = getFrameRect();
            canvas.drawRect(0, 0, getWidth(), f.top, paint);
            canvas.drawRect(0, f.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, f.top, f.left, f.bottom, paint);
            canvas.drawRect(f.right, f.top, getWidth(), f.bottom, paint);
        }
    }
}
