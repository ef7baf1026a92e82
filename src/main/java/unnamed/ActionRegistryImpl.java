/*
 * Maps the action names a web page sends over the JavaScript bridge to the handler classes that
 * serve them. A static initializer fills one shared table the first time the class is used. The
 * static lookup and the ActionRegistry instance method both read that same table, so every
 * instance sees the same mappings. A lookup returns a class, not an instance, and the caller must
 * create and run the handler. A name with no entry yields null.
 */
package unnamed;

import blmpkg.com.blm.jsaction.action.AddCommonActionSheetAction;
import blmpkg.com.blm.jsaction.action.AddPhotoAction;
import blmpkg.com.blm.jsaction.action.GoAliPayAuthActionSheetAction;

import java.util.concurrent.ConcurrentHashMap;

public class ActionRegistryImpl implements ActionRegistry {
	/**
	 * The map is static and public, so it is shared by every instance and other code can add or
	 * replace entries at runtime. ConcurrentHashMap lets those writes happen while other threads
	 * look names up, with no extra locking. Keys match exactly, including case. ConcurrentHashMap
	 * rejects null keys, so put or get with null throws NullPointerException.
	 */
	public static final ConcurrentHashMap<String, Class<? extends JsActionHandler>> actionClasses;

	static {
		// The table is filled here, before any lookup can run, because static initialization
		// completes before other threads can use the class. A second put with an existing key
		// replaces the earlier class, so the last registration wins.
		actionClasses = new ConcurrentHashMap<>();
	    // Each key is the exact name a page sends, and the class beside it need not share that
	    // name, so trace a request by its key. For example, getFeatureList reaches
	    // NearbyStoreJsAction and registRightButtonNew reaches ButtonConfigAction.
	    actionClasses.put("getExtraUrl", GetExtraUrlAction.class);
	    actionClasses.put("getAppInfo", GetAppInfoAction.class);
	    actionClasses.put("yyrequest", YyRequestAction.class);
	    actionClasses.put("registRightButton", RegistRightButtonAction.class);
	    actionClasses.put("registRightButtonNew", ButtonConfigAction.class);
	    actionClasses.put("triggerJS", TriggerJsAction.class);
	    actionClasses.put("setWebLongpressEnable", SetWebLongpressEnableAction.class);
//	    actionClasses.put("xxDecode", XxDecodeAction.class);
//	    actionClasses.put("xxEncode", XxEncodeAction.class);
	    actionClasses.put("toggleLoading", ToggleLoadingAction.class);
	    actionClasses.put("getWebData", GetWebDataAction.class);
	    actionClasses.put("commercialSubscribe", CommercialSubscribeAction.class);
	    actionClasses.put("getFeatureList", NearbyStoreJsAction.class);
	    actionClasses.put("registerCallback", SetDefaultCallbackAction.class);
	    actionClasses.put("openAppUrl", OpenAppUrlAction.class);
	    actionClasses.put("promptMessage", MessageAction.class);
	    actionClasses.put("barHeight", GetTitleBarAction.class);
	    actionClasses.put("jsCallBack", JsCallBackAction.class);
	    actionClasses.put("loadSchema", LoadSchemaAction.class);
	    actionClasses.put("noticeH5", NoticeH5Action.class);
	    actionClasses.put("nativeAlert", NativeAlertAction.class);
	    actionClasses.put("nativeStorage", NativeStorageAction.class);
	    actionClasses.put("setGobackStep", SetGobackStepAction.class);
	    actionClasses.put("registerData", RegisterDataAction.class);
	    actionClasses.put("getTransparentParams", GetPageTransparentAction.class);
	    actionClasses.put("closeCurrentWebview", CloseCurrentWebviewAction.class);
	    actionClasses.put("setWebViewCloseBtn", SetWebViewCloseBtnAction.class);
	    actionClasses.put("setWebViewTitlebar", SetWebViewTitlebarAction.class);
	    actionClasses.put("setSoftInputMode", SetSoftInputModeAction.class);
	    actionClasses.put("getSoftInputMode", GetSoftInputModeAction.class);
	    actionClasses.put("getAjxLocalStorageItem", GetAjxLocalStorageItemAction.class);
		actionClasses.put("removeAjxLocalStorageItem", RemoveAjxLocalStorageItemAction.class);
		actionClasses.put("setAjxLocalStorageItem", SetAjxLocalStorageItemAction.class);
		actionClasses.put("broadcast", BroadcastAction.class);
		actionClasses.put("receiver", ReceiverAction.class);
	    actionClasses.put("yyalclog", NativeLogAction.class);
	    // addPhoto, addCommonActionSheet and goAliPayAuth use handler classes imported from a
	    // separate action package rather than this one.
	    actionClasses.put("addPhoto",AddPhotoAction.class);
//	    actionClasses.put("getDeviceParamString", GetDeviceParamStringAction.class);
	    actionClasses.put("showPanellist", ShowPanelListAction.class);
	    actionClasses.put("getJSONString", GetJsonStringAction.class);
	    actionClasses.put("share", ShareJsAction.class);
	    actionClasses.put("initPayment", PhoneCheckAction.class);
	    actionClasses.put("openScheme", OpenSchemeAction.class);
	    actionClasses.put("getMapLocation", LocationPermissionAction.class);
		actionClasses.put("getLocation", LocationAction.class);
		actionClasses.put("requestUserPermit", RequestUserPermitAction.class);
	    actionClasses.put("callSMS", CallSmsAction.class);
	    actionClasses.put("getHistoryQuery", GetHistoryQueryAction.class);
	    actionClasses.put("callPhoneNumber", PhoneNumbersJsHandler.class);
		actionClasses.put("triggerFeature", TriggerFeatureAction.class);
		actionClasses.put("getHttpString", HttpGetAction.class);
	    actionClasses.put("discountSubscribe", DiscountSubscribeAction.class);
		actionClasses.put("execWxpay", ExecWxpayAction.class);
	    actionClasses.put("execAlipay", ExecAlipayAction.class);
	    actionClasses.put("getUserInfo", GetUserInfoAction.class);
		actionClasses.put("addCommonActionSheet", AddCommonActionSheetAction.class);
	    actionClasses.put("wechatMiniProgram",WechatMiniProgramAction.class);
	    actionClasses.put("goAliPayAuth", GoAliPayAuthActionSheetAction.class);
		actionClasses.put("isGpsOn", IsGpsOnAction.class);
	    actionClasses.put("openGpsSetting", OpenGpsSettingAction.class);
	    actionClasses.put("openPermissionsSetting", OpenPermissionsSettingAction.class);
	    actionClasses.put("getStatusBarHeight", StatusBarHeightAction.class);
	    actionClasses.put("setStatusBarBackgroundColorAction", SetStatusBarBackgroundColorAction.class);
	    actionClasses.put("setStatusBarTextColorAction", SetStatusBarTextColorAction.class);
	    actionClasses.put("requestPermissionAction", RequestPermissionAction.class);
	    actionClasses.put("interceptAndroidBackAction", InterceptAndroidBackAction.class);
	    actionClasses.put("interceptLeftTopBackAction", PageInterceptAction.class);
	    actionClasses.put("copyPasteEvent", CopyPasteEventAction.class);
	    actionClasses.put("screenSafeArea", ScreenSafeAreaAction.class);
	    actionClasses.put("qrScan", QrScanAction.class);
	    actionClasses.put("webViewLongPressGestureAction", WebViewLongPressGestureAction.class);
	    actionClasses.put("checkTripartiteApp", CheckAppInstalledAction.class);
	    actionClasses.put("setNavBarBackgroundColorAction", SetNavBarBackgroundColorAction.class);
	    actionClasses.put("savePhotoToGalleryAction", SaveImageAction.class);
	    actionClasses.put("getMultipleCloudsInfo", GetMultipleCloudsInfoAction.class);
		actionClasses.put("flashlightEvent", FlashlightAction.class);
		actionClasses.put("shock", ShockAction.class);
		actionClasses.put("screenOnEvent", ScreenOnAction.class);
		actionClasses.put("screenBrightnessEvent", BrightnessAction.class);
		actionClasses.put("getAppVersion", GetAppVersionAction.class);
		actionClasses.put("openAliMiniProgramAction", OpenAliMiniProgramAction.class);
		actionClasses.put("uploadImageAction", UploadImageAction.class);
		actionClasses.put("downloadFilesAction", DownloadAction.class);
		actionClasses.put("cancelDownloadFilesAction", CancelDownloadAction.class);
		actionClasses.put("playVideoAction", PlayVideoAction.class);
		actionClasses.put("saveVideoToAlbumAction", SaveVideoToAlbumAction.class);
		actionClasses.put("getFileDownloadProcessAction", GetFileDownloadProcessAction.class);
		actionClasses.put("deleteFileAction", FileExistsAction.class);
		actionClasses.put("shareLocalFileAction", ShareLocalFileAction.class);
		actionClasses.put("applyPermissionAction", ApplyPermissionAction.class);
		// Because the value type is Class<? extends JsActionHandler>, the compiler rejects any
		// entry whose class does not extend JsActionHandler.
		actionClasses.put("yyperformlog", PageEventAction.class);
	}

	/**
	 * This is a plain map read with no default. An unknown name returns null, so callers must
	 * check for null before creating a handler, and a null name throws NullPointerException from
	 * ConcurrentHashMap.
	 */
	public static Class<? extends JsActionHandler> findActionClass(String name) {
		return actionClasses.get(name);
	}

	/**
	 * Instance entry point for the ActionRegistry interface. It delegates to the static lookup, so
	 * both paths always return the same class.
	 */
	@Override
	public Class<? extends JsActionHandler> getActionClass(String name) {
		return findActionClass(name);
	}
}
