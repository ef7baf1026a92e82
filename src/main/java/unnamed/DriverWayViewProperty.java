/*
 * Adds handling for a "cornerRadius" attribute to a driver-way view's property binding. The value
 * is converted from standard units to pixels and applied to the view's rounded layout. Every
 * attribute, including this one, is then passed on to the base property.
 */
package unnamed;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.Ajx3DriverWayView;

public class DriverWayViewProperty extends BaseProperty<Ajx3DriverWayView> {
    public final Ajx3DriverWayView driverWayView;

    public DriverWayViewProperty(final Ajx3DriverWayView developBoardView, final IAjxContext context) {
        super(developBoardView, context);
        driverWayView = developBoardView;
    }

    @Override
    public void updateAttribute(final String s, final Object o) {
        switch (s) {
            case "cornerRadius":
                if (o != null) {
                    // The value must be a numeric string; a non-numeric value throws
                    // NumberFormatException.
                    int cornerRadius = (int) Double.parseDouble(o.toString());
                    // Any fraction is dropped before the unit conversion, so "8.9" is converted as
                    // 8. A null value leaves the current radius unchanged.
                    driverWayView.getmRoundRectLayout().setCornerRadius((int) DimensionUtils.standardUnitToPixelPrecise(cornerRadius));
                }
                break;
        }
        // Runs for every attribute, so the base class still handles "cornerRadius" and all
        // attributes this switch ignores.
        super.updateAttribute(s, o);
    }
}
