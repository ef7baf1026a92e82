/*
 * Draws the user's position on an AMap map as a marker plus two accuracy circles, the outer of
 * which pulses from a java.util.Timer. showAtCurrentLocation and showAccuracyCircles first clear
 * old circles and the timer, then add both circles at the point and start the pulse; showMarker
 * creates or reshows the marker and hands it to OverlayHelper. onLocationChanged only moves
 * objects that already exist, and destroy tears down marker, circles and timer. The circle fields,
 * options and timer are shared between these calls and the Timer thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.minimap.common.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定位相关图层
 */
public class LocationOverlay
  implements AmapLocationListener
{
  /** 内圆（定位精度圈）的 CircleOptions */
  public CircleOptions innerOptions;
  /** 外圈（定位精度圈）的 CircleOptions */
  public CircleOptions outerOptions;
  /** 定位圆动画插值器 */
  public final Interpolator interpolator = new LinearInterpolator();
  /** 地图对象 */
  public AMap map;
  /** 地图地理定位 marker 帮助类（管理显示/暂停等） */
  public OverlayHelper helper;
  /** 地理定位 marker（自定义 Marker） */
  public Marker locationMarker;
  /** 外圈定位圆 */
  public Circle outerCircle;
  /** 内圈定位圆（固定） */
  public Circle innerCircle;
  /** 外圈动画定时任务 */
  public TimerTask pulseTask;
  /** 定位圆中心点 */
  public LatLng center;
  /** 动画定时器 */
  public Timer pulseTimer;
  /** 定位圆上次更新动画的开始时间 */
  public long animStartTime;
  /** 定位精度圈半径 */
  public float radius = 150f;

  public LocationOverlay(@NonNull Context context, AMap amap) {
    map = amap;
    helper = new OverlayHelper(context.getApplicationContext());
  }

  @Override
  public void onAmapLocationChanged(AMapLocation location) {

  }

  /**
   * 定位圆半径脉冲动画
   */
  public class PulseTask extends TimerTask {
    public Circle circle;
    public long period = 1000L;
    public double mradius;

    public PulseTask(Circle circle, long period) {
      this.circle = circle;
      // The base radius is read once here, so each tick scales the starting size instead of
      // compounding the animated one.
      this.mradius = circle.getRadius();
      // A non-positive period keeps the 1000 ms default, which also keeps run from dividing by
      // zero.
      if (period > 0) {
        this.period = period;
      }
    }

    /**
     * Runs on the Timer thread about every 30 ms. With the linear interpolator, radius = (progress + 1) *
     * base, where progress = elapsed / period. It grows from base to 3x base over two periods, then
     * restarts. For base 150 and period 1000: 500 ms gives 225, 2000 ms gives 450.
     */
    @Override
    public void run() {
      // Every Throwable is swallowed because one escaping a TimerTask would end the Timer thread
      // and stop the pulse.
      try {
        long now = SystemClock.uptimeMillis();
        float progress = (float) (now - animStartTime) / (float) this.period;
        double radius = (interpolator.getInterpolation(progress) + 1.0F) * this.mradius;
        this.circle.setRadius(radius);
        // Resetting the start time once progress passes 2 restarts the cycle, so the next tick is
        // back near base size.
        if (progress > 2.0F) {
          animStartTime = SystemClock.uptimeMillis();
        }
      } catch (Throwable e) {
      }
    }
  }

  /**
   * 在指定经纬度显示定位精度圈并启动动画
   */
  public final void showAccuracyCircles(double latitude, double longitude) {
    // Clearing also nulls both options and both circles, so the branches below always rebuild them
    // centered on the new point.
    clearCircles();
    /** 在该经纬度位置绘制定位圆 */
    center = new LatLng(latitude, longitude);

    // Both circles start at the radius field (150 by default); the inner fill has alpha 0x4D and
    // the outer 0x33, so the inner is the more opaque.
    if (innerOptions == null) {
      innerOptions = new CircleOptions()
        .center(center)
        .fillColor(Color.parseColor("#4D3D98FF")) // 定位精度圈 颜色
        .radius(radius)
        .strokeColor(Color.argb(0, 0, 0, 0)) // 定位精度圈 描边
        .strokeWidth(0.0F);
    }

    if (outerOptions == null) {
      outerOptions = new CircleOptions()
        .center(center)
        .fillColor(Color.parseColor("#333D98FF")) // 定位精度圈 颜色
        .radius(radius)
        .strokeColor(Color.argb(0, 0, 0, 0)) // 定位精度圈 描边
        .strokeWidth(0.0F);
    }

    if (innerCircle == null) {
      innerCircle = map.addCircle(innerOptions);
    }
    if (outerCircle == null) {
      outerCircle = map.addCircle(outerOptions);
    }
    // Only the outer circle is animated; the inner one stays at the starting radius.
    startPulse(outerCircle);
  }

  /**
   * 创建定位 marker
   *
   * @see LocationOverlay#showMarker(int)
   */
  public final Marker createLocationMarker(LatLng location) {
    MarkerOptions options = new MarkerOptions();
    // 定位指示 图标
    Bitmap bitmap = RouteUtils.loadScaledBitmap(R.drawable.navi_map_gps_locked, 48, 48);
    options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
    options.anchor(0.5F, 0.5F);
    options.position(location);
    Marker addedLocationMarker = map.addMarker(options);
    addedLocationMarker.setTitle("mylocation");
    return addedLocationMarker;
  }

  /**
   * 显示定位 Marker
   */
  public void showMarker(int zIndex) {
    // The fetched location is used only when a new marker must be created; an existing marker
    // keeps its position.
    Location location = LocationManager2.getInstance().getLocation(true);
    // A removed marker is treated like a missing one and recreated; a hidden one is just made
    // visible again.
    if (locationMarker == null || locationMarker.isRemoved()) {
      /** 创建定位地图 MARK */
      locationMarker = createLocationMarker(new LatLng(location.getLatitude(), location.getLongitude()));
    } else if (!locationMarker.isVisible()) {
      locationMarker.setVisible(true);
    }

    if (locationMarker != null) {
      locationMarker.setZIndex(zIndex);
      if (helper != null) {
        helper.setMarker(locationMarker);
        helper.resume();
      }
    }
  }

  /**
   * 隐藏定位 Marker
   */
  public void hideMarker() {
    if (locationMarker != null) {
      locationMarker.setVisible(false);
    }
    if (helper != null) {
      helper.pause();
    }
  }

  /**
   * 显示定位圈
   */
  public void showAtCurrentLocation() {
    Location location = LocationManager2.getInstance().getLocation(true);
    // 显示 定位精度圈 Circle（起始圆、阴影小圈），
    // 先清除上一次添加的圆，再启动动画
    showAccuracyCircles(location.getLatitude(), location.getLongitude());

  }

  /**
   * 清除所有定位圈
   */
  public void clearCircles() {
    // The task and timer are cancelled before the circles are removed so no later tick touches a
    // removed circle; nulling them lets startPulse create a fresh pair.
    if (pulseTask != null) {
      pulseTask.cancel();
      pulseTask = null;
    }
    try {
      if (pulseTimer != null) {
        pulseTimer.cancel();
        pulseTimer = null;
      }
    } catch (Throwable e) {
    }

    if (outerCircle != null) {
      outerCircle.remove();
      outerCircle = null;
    }

    if (innerCircle != null) {
      innerCircle.remove();
      innerCircle = null;
    }

    // Options are dropped because they carry the old center; the next show rebuilds them.
    innerOptions = null;
    outerOptions = null;
  }

  public void destroy() {
    // With the helper null, later show, hide, pause and resume calls skip it.
    helper = null;
    if (locationMarker != null) {
      locationMarker.destroy();
      locationMarker = null;
    }
    clearCircles();
  }

  /**
   * 当定位信息改变时回调
   *
   * @param location 位置信息
   */
  @Override
  public void onLocationChanged(Location location) {
    // Null updates are ignored, and nothing is created here, so before showMarker or
    // showAccuracyCircles this moves nothing; the center field is not updated.
    if (location != null) {
      double lat = location.getLatitude();
      double lon = location.getLongitude();
      LatLng newLatLng = new LatLng(lat, lon);

      // 移动定位图标
      if (locationMarker != null) {
        locationMarker.setPosition(newLatLng);
      }
      // 移动精度圈中心
      if (innerCircle != null) {
        innerCircle.setCenter(newLatLng);
      }
      if (outerCircle != null) {
        outerCircle.setCenter(newLatLng);
      }
    }
  }

  public void pauseHelper() {
    if (helper != null) {
      helper.pause();
    }
  }

  public void resumeHelper() {
    if (helper != null) {
      helper.resume();
    }
  }

  /**
   * 按固定参数开始一个简单的动画
   *
   * @param circle
   */
  public void startPulse(Circle circle) {
    pulseTimer = new Timer();
    // The start time is set before scheduling, so the first tick at delay 0 sees progress near 0.
    animStartTime = SystemClock.uptimeMillis();
    pulseTask = new LocationOverlay.PulseTask(circle, 1000L);

    pulseTimer.schedule(pulseTask, 0L, 30L); // 每隔 30 毫秒更新一次动画
  }
}
