// Stands in for the map app's crash log tool (com.autonavi.common.tool): the app's side of crash time and crash file upload.
package com.autonavi.common.tool;

import java.io.File;

public interface IDumpDataSourceControler {
    long getCrashTime();

    void uploadCrashFile(File crashedDir, File[] crashedFiles);
}
