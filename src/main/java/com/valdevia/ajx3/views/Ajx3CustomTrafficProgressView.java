/*
 * Draws navigation traffic as a vertical bar. updateTraffic stores the route length, the remaining
 * distance and a copy of the traffic stretches, and onDraw stacks the stretches from the bottom in
 * colors chosen by status, then greys the driven part. Each instance registers itself with
 * CrossWayViewHolder when it is built.
 */
package com.valdevia.ajx3.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.amap.api.navi.model.AMapTrafficStatus;
import com.autonavi.minimap.ajx3.context.IAjxContext;

import java.util.ArrayList;
import java.util.List;

import unnamed.CrossWayViewHolder;

/** Tag "navitrafficprogress": the traffic progress bar of navigation. */
public class Ajx3CustomTrafficProgressView extends View {
    /**
     * Indexed by a stretch's status; a status outside 0 to 4 uses the first color.
     */
    private static final int[] STATUS_COLORS = {Color.parseColor("#1A9BFF"), Color.parseColor("#00BA1F"),
            Color.parseColor("#FFBA00"), Color.parseColor("#F31D20"), Color.parseColor("#A8090A")};

    private final Paint paint = new Paint();
    private final List<AMapTrafficStatus> statuses = new ArrayList<>();
    private int allLength;
    private int retainDistance;

    public Ajx3CustomTrafficProgressView(IAjxContext context) {
        super(context.getNativeContext());
        CrossWayViewHolder.getInstance().setTrafficBarView(this);
    }

    /** The route's stretches with their traffic, and how much of the route is left. */
    public void updateTraffic(int allLength, int retainDistance, List<AMapTrafficStatus> statuses) {
        this.allLength = allLength;
        this.retainDistance = retainDistance;
        this.statuses.clear();
        // The stretches are copied into this view's own list; a null list throws here.
        this.statuses.addAll(statuses);
        invalidate();
    }

    public int getAllLength() {
        return allLength;
    }

    public int getRetainDistance() {
        return retainDistance;
    }

    /** Bottom to top: each stretch in its traffic color; the driven part is grey. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An allLength of zero or less would divide by zero below, and a zero-height view has
        // nothing to draw.
        if (allLength <= 0 || getHeight() == 0) {
            return;
        }
        // For a 500 px view and a 10000 m route this gives 0.05 px per meter, so a 2000 m stretch
        // is 100 px tall.
        float perMeter = (float) getHeight() / allLength;
        float y = getHeight();
        for (AMapTrafficStatus s : statuses) {
            int status = s.getStatus();
            paint.setColor(STATUS_COLORS[status >= 0 && status < STATUS_COLORS.length ? status : 0]);
            float top = y - s.getLength() * perMeter;
            canvas.drawRect(0, top, getWidth(), y, paint);
            y = top;
        }
        paint.setColor(Color.GRAY);
        // Drawn last, over the colors: with 7000 m left, the bottom 3000 m, which is 150 px in the
        // example above, turns grey.
        canvas.drawRect(0, getHeight() - (allLength - retainDistance) * perMeter, getWidth(), getHeight(), paint);
    }
}
