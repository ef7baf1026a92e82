/*
 * Applies the status, model, loadingText and hasLogo attributes to an Ajx3LoadingView and passes
 * any other attribute to the base class. Until the view has a model, status, text and logo values
 * are parked in pending fields, and applyModel replays them through updateAttribute after setting
 * the model. Status moves forward one step at a time from "0" to "3", filling skipped steps by
 * recursion.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.StringUtils;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.Ajx3LoadingView;

public class LoadingViewProperty extends BaseProperty<Ajx3LoadingView> {

    public boolean pendingHasLogo = false;
    public Object hasLogoValue = null;

    public boolean pendingStatus = false;
    public Object statusValue = null;

    public boolean pendingLoadingText = false;
    public Object loadingTextValue = null;

    public String status = "0";

    public LoadingViewProperty(@NonNull Ajx3LoadingView loadingView, @NonNull IAjxContext context) {
        super(loadingView, context);
    }

    /**
     * A null text clears the label at once. Without a model, the null is also parked, and it
     * replays later as an empty text; non-String values are otherwise ignored.
     */
    public final void applyLoadingText(Object loadingText) {
        if (loadingText == null) {
            mView.setLoadingText("");
        }
        if (!mView.isModelAvailable()) {
            pendingLoadingText = true;
            loadingTextValue = loadingText;
            return;
        }
        if (loadingText instanceof String) {
            mView.setLoadingText((String) loadingText);
        }
    }

    public final void applyHasLogo(Object hasLogo) {
        // Null shows the icon right away without waiting for a model. A String is parsed as a
        // boolean, and false hides the icon while keeping its layout space.
        if (hasLogo == null) {
            mView.setAppIconVisibility(View.VISIBLE);
            return;
        }
        if (!mView.isModelAvailable()) {
            pendingHasLogo = true;
            hasLogoValue = hasLogo;
            return;
        }
        if (hasLogo instanceof String) {
            mView.setAppIconVisibility(StringUtils.parseBoolean((String) hasLogo) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void applyModel(Object model) {
        if (model == null) {
            mView.setModel("c");
            return;
        }
        if (model instanceof String) {
            mView.setModel((String) model);

            // Without a parked status, the view starts at "2": from the initial "0" this runs "1"
            // then "2", calling updateLoadingStatus(0) and then (1). If the view still reports no
            // model after setModel, the replayed values are parked again.
            if (pendingStatus) {
                pendingStatus = false;
                updateAttribute("status", statusValue);
            } else {
                applyStatus("2");
            }
            if (pendingHasLogo) {
                pendingHasLogo = false;
                updateAttribute("hasLogo", hasLogoValue);
            }
            if (pendingLoadingText) {
                pendingLoadingText = false;
                updateAttribute("loadingText", loadingTextValue);
            } else {
                updateAttribute("loadingText", "");
            }
        }
    }

    /**
     * A null status sets loading state 1 directly, without the model check or any change to the
     * stored status. Going from "1" to "3" first applies "2" (state 1), then "3" (state 2). Moving
     * backward, such as "3" to "1", passes through "0", which only resets the field. Unknown
     * strings do nothing.
     */
    public final void applyStatus(Object status) {
        if (status == null) {
            mView.updateLoadingStatus(1);
            return;
        }
        if (!mView.isModelAvailable()) {
            pendingStatus = true;
            statusValue = status;
            return;
        }
        if (status instanceof String) {
            switch ((String) status) {
                case "0":
                    this.status = "0";
                    break;
                case "1":
                    if (!"0".equals(this.status)) {
                        applyStatus("0");
                    }
                    this.status = "1";
                    mView.updateLoadingStatus(0);
                    break;
                case "2":
                    if (!"1".equals(this.status)) {
                        applyStatus("1");
                    }
                    this.status = "2";
                    mView.updateLoadingStatus(1);
                    break;
                case "3":
                    if (!"2".equals(this.status)) {
                        applyStatus("2");
                    }
                    this.status = "3";
                    mView.updateLoadingStatus(2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateAttribute(String attribute, Object value) {
        switch (attribute) {
            case "status":
                applyStatus(value);
                return;
            case "model":
                applyModel(value);
                return;
            case "loadingText":
                applyLoadingText(value);
                return;
            case "hasLogo":
                applyHasLogo(value);
                return;
            default:
                super.updateAttribute(attribute, value);
                break;
        }
    }
}
