/*
 * Holds the inputs for one no-parking-area lookup: the order id, the route's start and end points,
 * the current status, the link ids and a path uuid. The manager fills it through the setters, and
 * ForbidParkingAreaRequest reads the getters to build the JSON body; it can also be passed through
 * a Parcel.
 */
package com.amap.sctx.driver.forbidparkingarea.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public final class ForbidParkingAreaParams implements Parcelable {
   /**
    * Rebuilds an instance through the Parcel constructor; newArray returns an empty array of the
    * requested size.
    */
   public static final Creator<ForbidParkingAreaParams> CREATOR = new Creator() {
      private static ForbidParkingAreaParams fromParcel(Parcel parcel) {
         return new ForbidParkingAreaParams(parcel);
      }

      private static ForbidParkingAreaParams[] newParamsArray(int size) {
         return new ForbidParkingAreaParams[size];
      }

      @Override
      public final Object createFromParcel(Parcel parcel) {
         return fromParcel(parcel);
      }

      @Override
      public final Object[] newArray(int size) {
         return newParamsArray(size);
      }
   };
   private String orderId;
   private LatLng startPoint;
   private LatLng endPoint;
   private int currentStatus;
   private String linkIds;
   private String uuid;

   public ForbidParkingAreaParams() {
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.orderId);
      parcel.writeParcelable(this.startPoint, flags);
      parcel.writeParcelable(this.endPoint, flags);
      parcel.writeInt(this.currentStatus);
      parcel.writeString(this.linkIds);
      parcel.writeString(this.uuid);
   }

   /**
    * Reads the fields in the same order they were written, using LatLng's class loader for the two
    * points; a point written as null is read back as null.
    */
   public ForbidParkingAreaParams(Parcel parcel) {
      this.orderId = parcel.readString();
      this.startPoint = (LatLng)parcel.readParcelable(LatLng.class.getClassLoader());
      this.endPoint = (LatLng)parcel.readParcelable(LatLng.class.getClassLoader());
      this.currentStatus = parcel.readInt();
      this.linkIds = parcel.readString();
      this.uuid = parcel.readString();
   }

   public final void setOrderId(String orderId) {
      this.orderId = orderId;
   }

   public final void setEndPoint(LatLng endPoint) {
      this.endPoint = endPoint;
   }

   public final void setUuid(String uuid) {
      // The manager passes the navigation path id here as a string.
      this.uuid = uuid;
   }

   public final void setStartPoint(LatLng startPoint) {
      this.startPoint = startPoint;
   }

   public final void setLinkIds(String linkIds) {
      this.linkIds = linkIds;
   }

   public final void setCurrentStatus(int currentStatus) {
      this.currentStatus = currentStatus;
   }

   public final String getOrderId() {
      return this.orderId;
   }

   public final LatLng getStartPoint() {
      return this.startPoint;
   }

   public final LatLng getEndPoint() {
      return this.endPoint;
   }

   public final int getCurrentStatus() {
      return this.currentStatus;
   }

   public final String getLinkIds() {
      return this.linkIds;
   }

   public final String getUuid() {
      return this.uuid;
   }
}
