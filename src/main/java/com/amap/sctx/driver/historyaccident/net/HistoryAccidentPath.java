/*
 * Holds one route's link ids and trace id for the accident query, and can be written to and
 * rebuilt from an Android Parcel.
 */
package com.amap.sctx.driver.historyaccident.net;

import android.os.Parcel;
import android.os.Parcelable;

public final class HistoryAccidentPath implements Parcelable {

    private String      linkIds;
    private String      traceId;

    public HistoryAccidentPath() {
    }

    /**
     * Reads in the same order writeToParcel writes: link ids, then trace id. Changing one order
     * without the other swaps the two values.
     */
    public HistoryAccidentPath(Parcel parcel) {
        this.linkIds = parcel.readString();
        this.traceId = parcel.readString();
    }

    public String getLinkIds() {
        return linkIds;
    }

    public void setLinkIds(String linkIds) {
        this.linkIds = linkIds;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.linkIds);
        parcel.writeString(this.traceId);
    }

    /**
     * Lets Parcel.createTypedArrayList in HistoryAccidentQueryParams rebuild lists of these paths.
     */
    public static final Creator<HistoryAccidentPath> CREATOR = new Creator<HistoryAccidentPath>() {
        @Override
        public HistoryAccidentPath createFromParcel(Parcel parcel) {
            return new HistoryAccidentPath(parcel);
        }

        @Override
        public HistoryAccidentPath[] newArray(int i) {
            return new HistoryAccidentPath[i];
        }
    };
}
