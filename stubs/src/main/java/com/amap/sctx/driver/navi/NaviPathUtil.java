// Stand-in for the shared-route SDK's com.amap.sctx.driver.navi.NaviPathUtil: link ids of a navigation path ahead of the car, as JSON array text.
package com.amap.sctx.driver.navi;

import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;

import org.json.JSONArray;

import java.util.List;

public class NaviPathUtil {
    /** At most this many links are sent. */
    private static final int MAX_LINKS = 100;

    /** Links of the current step and the next one (the stretch around the coming via point). */
    public static String getLinkIdsByStep(AMapNaviPath path, int curStep) {
        if (path == null || curStep < 0) {
            return "";
        }
        List<AMapNaviStep> steps = path.getSteps();
        JSONArray ids = new JSONArray();
        for (int s = curStep; s < Math.min(steps.size(), curStep + 2) && ids.length() < MAX_LINKS; s++) {
            for (AMapNaviLink link : steps.get(s).getLinks()) {
                if (ids.length() < MAX_LINKS) {
                    ids.put(link.getLinkId());
                }
            }
        }
        return ids.length() == 0 ? "" : ids.toString();
    }

    /** Links from the current one (index counted over the whole path) to the end. */
    public static String getLinkIdsByLink(AMapNaviPath path, int curLink) {
        if (path == null) {
            return "[]";
        }
        JSONArray ids = new JSONArray();
        int index = 0;
        for (AMapNaviStep step : path.getSteps()) {
            for (AMapNaviLink link : step.getLinks()) {
                if (index++ >= Math.max(0, curLink) && ids.length() < MAX_LINKS) {
                    ids.put(link.getLinkId());
                }
            }
        }
        return ids.toString();
    }

    public static String getLinkIds(AMapNaviPath path, int curLink) {
        return getLinkIdsByLink(path, curLink);
    }
}
