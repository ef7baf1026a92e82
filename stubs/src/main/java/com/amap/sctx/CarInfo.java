// Stand-in for the shared-route SDK's com.amap.sctx.CarInfo: plate, power and vehicle type of the car.
package com.amap.sctx;

public class CarInfo {
    private String plateNumber;
    private int powerType;
    private int vehicleType;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }
}
