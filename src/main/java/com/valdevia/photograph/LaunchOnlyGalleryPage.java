/*
 * Hosts a transparent page that only opens the gallery, after checking that the app can write
 * external storage. openGalleryWithPermission refreshes the page parameters through readParams and
 * then runs the storage check on the page itself. The check opens the gallery at once when access
 * is held, shows an alert when the permission is permanently denied, and otherwise asks for it
 * with permissionDesc as the explanation.
 */
package com.valdevia.photograph;

import android.Manifest;
import android.content.Context;

import com.autonavi.minimap.common.R;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import unnamed.GalleryPagePresenter;
import unnamed.PageView;
import unnamed.PermissionAlerts;
import unnamed.PermissionManager;
import unnamed.PermissionRequest2;
import unnamed.StringPartition;

public class LaunchOnlyGalleryPage extends LaunchBasePage<GalleryPagePresenter> implements PageTheme.Transparent {

    /**
     * Explanation shown with the storage request; it stays empty until readParams copies it from
     * the page parameters.
     */
    public String permissionDesc = "";

    @Override
    public boolean needsLocation() {
        return false;
    }

    @Override
    public void readParams() {
        super.readParams();
        // Set after super.readParams(), so 0 replaces whatever value the base class assigned.
        source = 0;
        permissionDesc = this.params.getString("permissionDesc");
    }

    public void requestStoragePermission(PageView pageView) {
        // A null view ends the call with no request and no alert.
        if (pageView == null) return;
        if (PermissionManager.getInstance().hasPermission(this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openGallery();
        } else if (PermissionManager.getInstance().isPermanentlyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionAlerts.showStoragePermissionAlert(pageView);
        } else {
            PermissionManager.getInstance().requestPermissionWithRationale(getHostActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    permissionDesc,
                    new PermissionRequest2.PermissionCallback() {
                        @Override
                        public void onResult(StringPartition permissionResult) {
                            // When hasNoFlagged() is false this callback does nothing, so the
                            // gallery stays closed.
                            if (permissionResult.hasNoFlagged()) {
                                openGallery();
                            }
                        }
                    }
            );
        }
    }

    @Override
    public GalleryPagePresenter createPresenter() {
        return new GalleryPagePresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setContentView(R.layout.launch_gallery_fragment);
    }

    public void openGalleryWithPermission() {
        // Runs first so that permissionDesc holds the current parameter before it is passed to the
        // request.
        readParams();
        requestStoragePermission(this);
    }
}
