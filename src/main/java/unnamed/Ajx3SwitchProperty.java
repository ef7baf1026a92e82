/*
 * Binds the switch view's checked state to the "on" attribute and, while the "switch" attribute
 * holds a value, reports each user toggle to the script side as a "switch" event. Changes from the
 * script go through applyChecked. It detaches the listener around setChecked, so those changes are
 * not echoed back as events.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.Ajx3Switch;

public class Ajx3SwitchProperty extends BaseProperty<Ajx3Switch> {

    /**
     * True while the "switch" attribute holds a non-null value. applyChecked reads it to decide
     * whether to re-attach the listener after a change from the script.
     */
    public boolean listening;

    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The new state is first recorded under "on" through the base class's six-argument
            // updateAttribute. Only then is the event sent with the view's node id.
            updateAttribute("on", isChecked, false, true, false, false);
            // call master on switch listener
            long nodeId = mAjxContext.getDomTree().getNodeId(mView);
            Parcel parcel = new Parcel();
            // The parcel holds an int 2 followed by the name and value strings, for example "on"
            // and "true".
            parcel.writeInt(2);
            parcel.writeString("on");
            parcel.writeString(String.valueOf(isChecked));
            mAjxContext.invokeJsEvent("switch", nodeId, parcel, null);
        }
    };

    public Ajx3SwitchProperty(@NonNull Ajx3Switch view, @NonNull IAjxContext context) {
        super(view, context);
    }

    @Override
    public void updateAttribute(String name, Object value) {
        switch (name) {
            case "on":
                applyChecked(value);
                break;
            case "switch":
                // Any non-null value turns listening on and only null turns it off.
                if (value != null) {
                    mView.setOnCheckedChangeListener(checkedListener);
                    listening = true;
                } else {
                    mView.setOnCheckedChangeListener(null);
                    listening = false;
                }
                break;
            default:
                super.updateAttribute(name, value);
                return;
        }
    }

    public final void applyChecked(Object value) {
        mView.setOnCheckedChangeListener(null);
        boolean checked = mView.isChecked();
        // A Boolean is used as is. A String goes through Boolean.valueOf, so "TRUE" gives true and
        // "yes" gives false. Any other type keeps the current state.
        if (value instanceof Boolean) {
            checked = (boolean) value;
        } else if (value instanceof String) {
            checked = Boolean.valueOf((String) value);
        }
        // setChecked runs only when the state actually changes.
        if (mView.isChecked() != checked) {
            mView.setChecked(checked);
        }
        if (listening) {
            mView.setOnCheckedChangeListener(checkedListener);
        }

    }
}
