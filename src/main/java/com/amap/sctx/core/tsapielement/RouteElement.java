/*
 * Holds the route parameters for one request and writes them as XML-style tags through toString.
 * Setters fill the fields, toString writes only the non-empty ones plus pickupPointType, which is
 * always written, and reset clears them for reuse. The cpProduct tag is read from the static
 * BaseRequest.cpProduct, so its value is shared by all instances and is not part of reset.
 */
package com.amap.sctx.core.tsapielement;

import com.amap.sctx.request.BaseRequest;
import com.amap.sctx.trace.SCTXTraceLocation;
import com.amap.sctx.utils.CommonUtil;

import java.util.List;

public final class RouteElement {
    private String routeId = null;
    private String ehStrategy = null;
    private int pickupPointType = 0;
    private String orderId = null;
    private List<SCTXTraceLocation> historyPoints = null;
    /**
     * When true, toString adds a bizSource tag with the value share.
     */
    private boolean share = false;

    public final void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public final void setEhStrategy(String ehStrategy) {
        this.ehStrategy = ehStrategy;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (!CommonUtil.isEmptyString(this.routeId)) {
            sb.append("<routeId>");
            sb.append(this.routeId);
            sb.append("</routeId>");
        }
        sb.append("<pickupPointType>");
        sb.append(String.valueOf(this.pickupPointType));
        sb.append("</pickupPointType>");
        if (!CommonUtil.isEmptyString(this.orderId)) {
            sb.append("<orderId>");
            sb.append(this.orderId);
            sb.append("</orderId>");
        }
        if (!CommonUtil.isEmptyString(this.ehStrategy)) {
            sb.append("<ehStrategy>");
            sb.append(this.ehStrategy);
            sb.append("</ehStrategy>");
        }
        if (!CommonUtil.isEmptyString(BaseRequest.cpProduct)) {
            sb.append("<cpProduct>");
            sb.append(BaseRequest.cpProduct);
            sb.append("</cpProduct>");
        }
        if (this.share) {
            sb.append("<bizSource>share</bizSource>");
        }
        if (!CommonUtil.isEmptyList(this.historyPoints)) {
            sb.append("<historyPoints>");
            // Only the last 100 points are sent; tm is the delta in seconds to the previous point
            int size = this.historyPoints.size();
            // For example, 150 points give a start index of 50, so indices 50 to 149 are sent.
            // With 80 points the start index is 0 and all of them are sent.
            if (size > 100) {
                size -= 100;
            } else {
                size = 0;
            }
            // Because lastRound starts at 0, the first point's tm is its whole rounded time in
            // seconds rather than a delta.
            long lastRound = 0;
            while (size < this.historyPoints.size()) {
                SCTXTraceLocation location = this.historyPoints.get(size);
                // Null entries are skipped without updating lastRound, so the next point's tm
                // covers the gap from the last point that was written.
                if (!(location == null || location.getLocation() == null)) {
                    sb.append("<hp ag=\"");
                    sb.append(location.getDirection());
                    sb.append("\" sp=\"");
                    // sp is the speed divided by 3.6, the factor between km/h and m/s.
                    sb.append(((double) location.getSpeed()) / 3.6d);
                    sb.append("\" tm=\"");
                    // A locate time of 1500 ms rounds to 2 s, and 1499 ms rounds to 1 s.
                    long round = Math.round(((double) location.getLocatetime()) / 1000.0d);
                    sb.append(round - lastRound);
                    sb.append("\" x=\"");
                    sb.append(location.getLocation().longitude);
                    sb.append("\" y=\"");
                    sb.append(location.getLocation().latitude);
                    sb.append("\"/>");
                    lastRound = round;
                }
                size++;
            }
            sb.append("</historyPoints>");
        }
        return sb.toString();
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public final void setHistoryPoints(List<SCTXTraceLocation> historyPoints) {
        this.historyPoints = historyPoints;
    }

    public final void reset() {
        this.routeId = null;
        this.ehStrategy = null;
        this.pickupPointType = 0;
        this.orderId = null;
        List<SCTXTraceLocation> list = this.historyPoints;
        if (list != null) {
            // Clears the stored list in place, so a list handed to setHistoryPoints is also
            // emptied for anyone else holding it.
            list.clear();
            this.historyPoints = null;
        }
    }

    public final void setPickupPointType(int pickupPointType) {
        this.pickupPointType = pickupPointType;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final void setShare(boolean share) {
        this.share = share;
    }
}
