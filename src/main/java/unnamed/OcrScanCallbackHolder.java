/*
 * Process-wide holder that links an OCR scan view's text callback and scan controller to other
 * code: one side registers them with the setters, and callers then forward recognized text, reset
 * or stop through the holder. Each call does nothing while the matching field is null, a setter
 * replaces any earlier value, and clear detaches both.
 */
package unnamed;

import com.valdevia.ajx3.ocr.Ajx3OcrScanView;

public class OcrScanCallbackHolder {

    public static class OcrScanCallbackHolderInstance {
        /**
         * The nested class's static field is created when that class is first used, giving one
         * shared instance.
         */
        public static OcrScanCallbackHolder instance = new OcrScanCallbackHolder();

        public static OcrScanCallbackHolder getInstance() {
            return instance;
        }
    }

    public Ajx3OcrScanView.TextCallback textCallback;
    public Ajx3OcrScanView.ScanController scanController;

    public static OcrScanCallbackHolder getInstance() {
        return OcrScanCallbackHolderInstance.getInstance();
    }

    public void clear() {
        this.scanController = null;
        this.textCallback = null;
    }

    public void reset() {
        if (this.scanController != null) {
            this.scanController.reset();
        }
    }

    public void setTextCallback(Ajx3OcrScanView.TextCallback callback) {
        this.textCallback = callback;
    }

    public void setScanController(Ajx3OcrScanView.ScanController controller) {
        this.scanController = controller;
    }

    public void dispatchText(String text) {
        if (this.textCallback != null) {
            this.textCallback.onText(text);
        }
        return;
    }

    public void stop() {
        if (this.scanController != null) {
            this.scanController.stop();
        }
    }
}
