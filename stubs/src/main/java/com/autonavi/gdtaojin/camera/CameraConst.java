// Stands in for the map app's in-app camera library (gdtaojin): the folder photos are saved in.
package com.autonavi.gdtaojin.camera;

public final class CameraConst {
    public static String FOLDER_NAME = "camera";

    private CameraConst() {
    }
}
