/*
 * Carries the accident query parameters, an optional time window and the list of route paths, and
 * can be written to and rebuilt from an Android Parcel.
 */
package com.amap.sctx.driver.historyaccident.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class HistoryAccidentQueryParams implements Parcelable {
    /**
     * No setter exists for the time window, so it is only filled when rebuilt from a parcel.
     * getEntityBytes sends it only when both ends are non-null.
     */
    private String          startTime;
    private String          endTime;
    private List<HistoryAccidentPath> paths;

    public HistoryAccidentQueryParams() {
    }

    /**
     * Field order must match writeToParcel: start time, end time, then the typed path list.
     */
    public HistoryAccidentQueryParams(Parcel parcel) {
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
        this.paths = parcel.createTypedArrayList(HistoryAccidentPath.CREATOR);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<HistoryAccidentPath> getPaths() {
        return paths;
    }

    public void setPaths(List<HistoryAccidentPath> paths) {
        this.paths = paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeTypedList(this.paths);
    }

    public static final Creator<HistoryAccidentQueryParams> CREATOR = new Creator<HistoryAccidentQueryParams>() {
        @Override
        public HistoryAccidentQueryParams createFromParcel(Parcel parcel) {
            return new HistoryAccidentQueryParams(parcel);
        }

        @Override
        public HistoryAccidentQueryParams[] newArray(int i) {
            return new HistoryAccidentQueryParams[i];
        }
    };
}
