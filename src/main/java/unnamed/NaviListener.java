package unnamed;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviDriveEvent;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;

/**
 * 导航回调接口。包含初始化操作，算路操作以及导航过程中的回调。
 */
public interface NaviListener {

	/**
	 * 导航引擎初始化完成后回调该方法
	 */
	void onInitNaviSuccess();

	/**
	 * 导航引擎初始化失败后回调该方法
	 */
	void onInitNaviFailure();

	/**
	 * GPS开启状态回调函数
	 */
	void onGpsOpenStatus(boolean enabled);

	/**
	 * 导航过程中的信息更新，请看NaviInfo的具体说明
	 * @param naviInfo
	 */
	void onNaviInfoUpdate(NaviInfo naviInfo);

	/**
	 * 当GPS位置有更新时的回调
	 *
	 * @param aMapNaviLocation 位置信息。详见类：AMapNaviLocation.
	 */
	public void onLocationChange(AMapNaviLocation aMapNaviLocation);

	/**
	 * 导航播报信息回调函数
	 * @param type 播报类型
	 * @param text 播报文字
	 */
	void onGetNavigationText(int type, String text);

	/**
	 * 导航播报信息回调函数
	 */
	void onGetNavigationText(String s);

	/**
	 * 当GPS信号弱或者恢复时的回调函数
	 * @param isReappear 是否又重新出现
	 */
	void onGpsSignalWeak(boolean isReappear);

	/**
	 * 单次算路成功回调
	 */
	void onCalculateRouteSuccess(int[] ids);

	/**
	 * 算路失败回调
	 * @param errorCode 错误码
	 */
	void onCalculateRouteFailure(int errorCode);

	/**
	 * 当前位置切换路线的回调
	 */
	void notifyParallelRoad(int status);

	/**
	 * 更新交通设施信息
	 */
	void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] trafficFacilityInfos);

	/**
	 * Single-facility variant of the array callback above; implementations receive whichever one
	 * the engine delivers.
	 */
	void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo);

	/**
	 * 巡航模式拥堵信息更新回调
	 */
	void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo);

	/**
	 * 巡航模式统计信息更新回调
	 */
	void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat);

	/**
	 * 模拟导航结束回调
	 */
	void onEndEmulatorNavi();

	/**
	 * 到达目的地后回调函数
	 */
	void onArriveDestination();

	/**
	 * 到达途径地后回调函数
	 *
	 * @param wayID 到达途径点的编号
	 */
	void onArrivedWayPoint(int wayID);

	/**
	 * 导航播放提示音回调函数
	 * @param soundID 提示音编号
	 */
	void onPlayRing(int soundID);

	/**
	 * 路线计算成功回调,返回算路结果
	 */
	void onCalculateRouteSuccess(AMapCalcRouteResult result);

	/**
	 * 路线计算失败回调，返回算路结果
	 */
	void onCalculateRouteFailure(AMapCalcRouteResult result);

	/**
	 * 偏航后重新计算路线回调
	 */
	void onReCalculateRouteForYaw();

	/**
	 * 拥堵后重新计算路线回调
	 */
	void onReCalculateRouteForTrafficJam();

	/**
	 * 更新摄像头信息
	 */
	void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos);

	/**
	 * 更新区间测速摄像头信息
	 */
	void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1,
								  int i);

	/**
	 * 服务区域信息回调
	 */
	void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfo);

	/**
	 * 显示路口放大图回调
	 * @param aMapNaviCross 路口大图数据
	 */
	void showCross(AMapNaviCross aMapNaviCross);

	/**
	 * 显示模型路口大图回调
	 * @param aMapModelCross 路口大图数据
	 */
	void showModeCross(AMapModelCross aMapModelCross);

	/**
	 * 隐藏路口放大图回调
	 */
	void hideCross();

	/**
	 * 隐藏模拟路口放大图回调
	 */
	void hideModeCross();

	/**
	 * 显示车道信息回调
	 * @param backgroundIcon 车道背景资源
	 * @param frontIcon 车道前景资源
	 */
	void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] backgroundIcon, byte[] frontIcon);

	/**
	 * 车道信息回调
	 * @param aMapLaneInfo 车道信息
	 */
	void showLaneInfo(AMapLaneInfo aMapLaneInfo);

	/**
	 * 隐藏车道信息回调
	 */
	void hideLaneInfo();

	/**
	 * 开始导航回调
	 * @param naviType 导航类型
	 */
	void onStartNavi(int naviType);

	/**
	 * 交通拥堵信息更新
	 */
	void onTrafficStatusUpdate();

	/**
	 * 导航路线通知回调
	 */
	void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData);

	/**
	 * Receives driving events raised by the navigation engine during guidance.
	 */
	void onUpdateDriveEvent(AMapNaviDriveEvent event);

}
