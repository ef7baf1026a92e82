/*
 * Receives every AMap drive-navigation callback and passes it to the matching method of the
 * NaviListener stored in listener, with the arguments unchanged and in the same order;
 * onUpdateDriveComfort is the one callback that stops here. The adapter keeps no state of its own
 * beyond that reference. It adds no filtering, copying or null checks, so the listener sees events
 * exactly as the library delivers them and must be set before any arrive.
 */
package unnamed;

import com.amap.api.navi.AMapNaviDriveListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviDriveComfort;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

/**
 * 导航适配器类
 * 实现AMapNaviDriveListener接口，将各回调转发给NaviListener
 */
public class DriveListenerAdapter implements AMapNaviDriveListener {
    /**
     * Public and not final, so the target can be swapped after construction; a null value makes
     * every forwarding call except onUpdateDriveComfort throw NullPointerException.
     */
    public NaviListener listener;

    public DriveListenerAdapter(NaviListener listener) {
        this.listener = listener;
    }

    /**
     * 更新交通设施信息回调
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] info) {
        // Each overload goes to the listener overload with the same parameter type, so a listener
        // that handles only the array form misses events delivered as a single object.
        listener.OnUpdateTrafficFacility(info);
    }

    /**
     * 更新交通设施信息回调
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        listener.OnUpdateTrafficFacility(aMapNaviTrafficFacilityInfo);
    }

    /**
     * 驾车路线计算失败回调
     */
    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // The int error code is passed through uninterpreted; failures reported through the
        // AMapCalcRouteResult overload arrive at a different listener method.
        listener.onCalculateRouteFailure(errorCode);
    }

    /**
     * 驾车路线计算成功回调
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // The int array is passed by reference, with no copy and no null check.
        listener.onCalculateRouteSuccess(ints);
    }

    /**
     * 驾车路线计算失败回调
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        //驾车路线计算失败回调
        listener.onCalculateRouteFailure(aMapCalcRouteResult);
    }

    /**
     * 驾车路线计算成功回调
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

        //驾车路线计算成功回调
        listener.onCalculateRouteSuccess(aMapCalcRouteResult);
    }

    /**
     * 隐藏路口消息回调
     */
    @Override
    public void hideCross() {
        //隐藏路口消息回调
        listener.hideCross();
    }

    /**
     * 隐藏车道信息回调
     */
    @Override
    public void hideLaneInfo() {

        //隐藏车道信息回调
        listener.hideLaneInfo();
    }

    /**
     * 隐藏路口模型消息回调
     */
    @Override
    public void hideModeCross() {

        //隐藏路口模型消息回调
        listener.hideModeCross();
    }

    /**
     * The int argument is forwarded without interpretation.
     */
    @Override
    public void notifyParallelRoad(int i) {
        //通知平行路信息
        listener.notifyParallelRoad(i);
    }

    /**
     * 到达目的地回调
     */
    @Override
    public void onArriveDestination() {
        listener.onArriveDestination();
    }

    /**
     * The way-point index is forwarded as given, without a range check.
     */
    @Override
    public void onArrivedWayPoint(int i) {

        //到达途经点
        listener.onArrivedWayPoint(i);
    }

    /**
     * GPS开关回调
     */
    @Override
    public void onGpsOpenStatus(boolean b) {

        //gps 开关
        listener.onGpsOpenStatus(b);

    }

    /**
     * 初始化导航失败回调
     */
    @Override
    public void onInitNaviFailure() {

        //初始化导航失败回调
        listener.onInitNaviFailure();
    }

    /**
     * 初始化导航成功回调
     */
    @Override
    public void onInitNaviSuccess() {

        //初始化导航成功回调
        listener.onInitNaviSuccess();
    }

    /**
     * This callback arrives repeatedly during guidance; nothing here throttles or deduplicates it,
     * so any rate limiting belongs in the listener.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

        //导航过程回调信息
        listener.onNaviInfoUpdate(naviInfo);
    }

    /**
     * 拥堵时重新计算路线回调
     */
    @Override
    public void onReCalculateRouteForTrafficJam() {
        //重新计算路线回调
        listener.onReCalculateRouteForTrafficJam();
    }

    /**
     * 偏航时重新计算路线回调
     */
    @Override
    public void onReCalculateRouteForYaw() {

        //偏航后回调
        listener.onReCalculateRouteForYaw();
    }

    /**
     * 模拟导航结束回调
     */
    @Override
    public void onEndEmulatorNavi() {
        listener.onEndEmulatorNavi();
    }

    /**
     * 导航播报文字回调
     */
    @Override
    public void onGetNavigationText(int i, String s) {
        // The int and the text keep their order; the String-only overload below reaches a separate
        // listener method.
        listener.onGetNavigationText(i, s);
    }

    /**
     * 导航播报文字回调
     */
    @Override
    public void onGetNavigationText(String s) {

        listener.onGetNavigationText(s);
    }

    /**
     * 位置变化回调
     */
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        listener.onLocationChange(aMapNaviLocation);
    }

    /**
     * GPS信号弱回调
     */
    @Override
    public void onGpsSignalWeak(boolean b) {
        listener.onGpsSignalWeak(b);
    }

    /**
     * 播放提示音回调
     */
    @Override
    public void onPlayRing(int i) {
        listener.onPlayRing(i);
    }

    /**
     * 导航路线通知回调
     */
    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

        listener.onNaviRouteNotify(aMapNaviRouteNotifyData);
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreas) {

        //服务区信息更新
        listener.onServiceAreaUpdate(amapServiceAreas);

    }

    /**
     * 显示路口消息回调
     */
    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

        //显示路口消息
        listener.showCross(aMapNaviCross);
    }

    /**
     * 显示车道信息回调
     */
    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        // Both byte arrays are passed by reference, in their original order, alongside the lane
        // infos.
        listener.showLaneInfo(aMapLaneInfos, bytes, bytes1);
    }

    /**
     * 显示车道信息回调
     */
    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        listener.showLaneInfo(aMapLaneInfo);

    }

    /**
     * 显示路口模型回调
     */
    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        listener.showModeCross(aMapModelCross);
    }

    /**
     * 开始导航回调
     */
    @Override
    public void onStartNavi(int i) {
        // The int argument is forwarded as is; the adapter does not record that navigation
        // started.
        listener.onStartNavi(i);

    }

    /**
     * 交通状态更新回调
     */
    @Override
    public void onTrafficStatusUpdate() {
        listener.onTrafficStatusUpdate();
    }

    /**
     * 电子眼信息更新回调
     */
    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
        listener.updateCameraInfo(infos);
    }

    /**
     * 区间电子眼信息更新回调
     */
    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1,
                                         int i) {
        // Argument order is preserved: the two camera infos first, then the int.
        listener.updateIntervalCameraInfo(aMapNaviCameraInfo, aMapNaviCameraInfo1, i);
    }

    /**
     * The body is empty, so comfort updates never reach the listener; NaviListener gets no such
     * call from this class.
     */
    @Override
    public void onUpdateDriveComfort(AMapNaviDriveComfort aMapNaviDriveComfort) {
        // 不转发
    }

    @Override
    public void onUpdateDriveEvent(AMapNaviDriveEvent aMapNaviDriveEvent) {
        // Drive events are forwarded, unlike the comfort updates above.
        listener.onUpdateDriveEvent(aMapNaviDriveEvent);
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {
        listener.updateAimlessModeCongestionInfo(congestionInfo);
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
        // Statistics objects are passed through in the same way as the congestion updates.
        listener.updateAimlessModeStatistics(stat);
    }
}
