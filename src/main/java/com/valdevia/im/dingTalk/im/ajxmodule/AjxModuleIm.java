/*
 * Connects a JavaScript page to the IM client. Each @AjxMethod checks its arguments and turns JSON
 * strings into message, member or extension values. It then calls ImClient, usually by looking up
 * the conversation with getConversation and handing the result to a callback object that does the
 * work. Results go back through JsFunctionCallback: a success sends null first, then any payload,
 * and a failure sends a JsException with a code, -2 for bad input. Three kinds of events are
 * pushed back: per-conversation message events through mMessageListener and
 * mConversationCallbackMap, group and member events to every callback in mGroupListenerList, and
 * biz-service events through BizRegistry. onModuleDestroy undoes these registrations.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import android.text.TextUtils;
import android.util.Log;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.exception.JsException;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMembers;

import unnamed.AppConfig;
import unnamed.AudioMessage;
import unnamed.AudioFileManager;
import unnamed.BizRegistry;
import unnamed.ImageCompressType;
import unnamed.ConversationListCallback;
import unnamed.ConvConverter;
import unnamed.Conversation;
import unnamed.DataMessage;
import unnamed.DeviceInfo;
import unnamed.DownloadCallback;
import unnamed.EventDispatcher;
import unnamed.ExtensionCallback;
import unnamed.ExtensionParser;
import unnamed.GeoContent;
import unnamed.GroupChangeListener;
import unnamed.GroupMember;
import unnamed.GroupMemberListener;
import unnamed.IMMessage;
import unnamed.ImageMessage;
import unnamed.ImCallback;
import unnamed.ImClient;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.ImOptions;
import unnamed.ImSession;
import unnamed.ImStatus;
import unnamed.JsonUtils;
import unnamed.Logger4;
import unnamed.MessageListenerManager;
import unnamed.MessageOperationCallback;
import unnamed.MessageSendProgress;
import unnamed.TextMessage;

/**
 * Exposed to scripts under the module name "im". The class also implements the group and
 * group-member listener interfaces itself, so addGroupConversationEventListener can register this
 * module with ImClient and relay the events.
 */
@KeepName
@KeepPublicClassMembers
@AjxModule("im")
public class AjxModuleIm extends AbstractModule implements GroupChangeListener, GroupMemberListener
{
  private static final String TAG = "AjxModuleIm";
  public static final String MODULE_NAME = "im";
  /**
   * Always null, so every success callback gets null as its first argument, ahead of any payload
   * such as conversation JSON.
   */
  final String mCallbackStr = null;
  /**
   * Same bound that sendGeo checks latitude and longitude against, written there as a literal.
   */
  private static final double MIN_GEO_VALUE = -360.0D;
  /**
   * Static, so one lock is shared by every module instance. It serializes changes to the group
   * listener list and the fan-out of group events.
   */
  private static final byte[] LOCK_GROUP = new byte[0];

  /**
   * JS callbacks for group events. Being copy-on-write, iteration in the notify methods walks a
   * snapshot and cannot fail on concurrent change. The contains check in
   * addGroupConversationEventListener keeps entries unique.
   */
  private final CopyOnWriteArrayList<JsFunctionCallback> mGroupListenerList = new CopyOnWriteArrayList();
  /**
   * Biz type under which mBizServiceCallback is registered in BizRegistry. The two are replaced
   * together, and onModuleDestroy uses both to unregister.
   */
  private String mBizType;
  private JsFunctionCallback mBizServiceCallback;
  /**
   * Maps a conversation id to its JS observer. It is created lazily by
   * setConversationEventListener, so mMessageListener and onModuleDestroy must handle it being
   * null. It is a plain HashMap with no synchronization.
   */
  private HashMap<String, JsFunctionCallback> mConversationCallbackMap;
  /**
   * One listener instance is added to MessageListenerManager for each watched conversation. Every
   * handler routes by conversation id and drops the event when no map exists, no id can be read,
   * or no observer is registered.
   */
  private EventDispatcher mMessageListener = new EventDispatcher()
  {
    public void onStart(List<IMMessage> messageList)
    {
      if ((messageList == null) || (messageList.isEmpty())) {
        return;
      }
      if (AjxModuleIm.this.mConversationCallbackMap == null) {
        return;
      }
      // Only the first message's conversation id is read. The whole list, serialized by
      // JsonUtils.messagesToJson, goes to that conversation's observer.
      IMMessage message = messageList.get(0);
      String conversationId = message == null ? null : message.getConversationId();
      if (TextUtils.isEmpty(conversationId)) {
        return;
      }
      JsFunctionCallback callback = AjxModuleIm.this.mConversationCallbackMap.get(conversationId);
      if (callback != null)
      {
        String jsonStr = JsonUtils.messagesToJson(messageList).toString();
        // The JS event name for onStart is "onMessagesAdded"; the payload is the JSON array of all
        // messages in the list.
        callback.callback("onMessagesAdded", jsonStr);
      }
    }

    public void onStop(List<IMMessage> messageList)
    {
      if ((messageList == null) || (messageList.isEmpty())) {
        return;
      }
      if (AjxModuleIm.this.mConversationCallbackMap == null) {
        return;
      }
      IMMessage message = messageList.get(0);
      String conversationId = message == null ? null : message.getConversationId();
      if (TextUtils.isEmpty(conversationId)) {
        return;
      }
      JsFunctionCallback callback = AjxModuleIm.this.mConversationCallbackMap.get(conversationId);
      if (callback != null)
      {
        String jsonStr = JsonUtils.messagesToJson(messageList).toString();
        // onStop is forwarded under the event name "onMessagesChanged".
        callback.callback("onMessagesChanged", jsonStr);
      }
    }

    public void onUpdate(List<IMMessage> messageList)
    {
      if ((messageList == null) || (messageList.isEmpty())) {
        return;
      }
      if (AjxModuleIm.this.mConversationCallbackMap == null) {
        return;
      }
      IMMessage message = messageList.get(0);
      String conversationId = message == null ? null : message.getConversationId();
      if (TextUtils.isEmpty(conversationId)) {
        return;
      }
      JsFunctionCallback callback = AjxModuleIm.this.mConversationCallbackMap.get(conversationId);
      if (callback != null)
      {
        String jsonStr = JsonUtils.messagesToJson(messageList).toString();
        // onUpdate is forwarded under the event name "onMessagesRemoved". JS handlers key on these
        // strings, so renaming them changes what the page receives.
        callback.callback("onMessagesRemoved", jsonStr);
      }
    }

    // Send progress carries its own conversation id rather than a message list. It is serialized
    // with progress.toJson() and sent as "onMessageSentProgressChanged".
    public void onError(MessageSendProgress progress)
    {
      if (AjxModuleIm.this.mConversationCallbackMap == null) {
        return;
      }
      if (progress == null) {
        return;
      }
      String conversationId = progress.getConversationId();
      if (TextUtils.isEmpty(conversationId)) {
        return;
      }
      JsFunctionCallback observer = AjxModuleIm.this.mConversationCallbackMap.get(conversationId);
      if (observer != null)
      {
        String messageStr = progress.toJson().toString();
        observer.callback("onMessageSentProgressChanged", messageStr);
      }
    }
  };

  /**
   * Builds the ImOptions (app key, device id, app name and fixed endpoints) and calls
   * ImClient.init on every construction, before any script method can reach ImClient.getInstance()
   * through this instance.
   */
  public AjxModuleIm(IAjxContext context)
  {
    super(context);
    ImOptions options = new ImOptions();
    options.appKey = AppConfig.getAppKey();
    String deviceId = DeviceInfo.getDeviceId();
    // An empty device id from DeviceInfo falls back to DeviceInfo.getFallbackDeviceId(), so
    // options.deviceId is filled from one of the two sources.
    options.deviceId = (TextUtils.isEmpty(deviceId) ? DeviceInfo.getFallbackDeviceId() : deviceId);
    options.appName = "amap";
    options.serverAddress = "tls-amap.dingtalk.com:443";
    options.downloadUrl = "https://down.dingtalk.com";
    options.longLinkUrl = "lws://lws-short-impaas.dingtalk.com:443";
    ImClient.init(options);
    Logger4.debug("AjxModuleIm", "onCreate: " + toString() + " appKey:" + options.appKey + " deviceId：" + options.deviceId + " longLink:" + options.serverAddress);
  }

  /**
   * Does nothing when the observer or the error is null. Otherwise JS receives a JsException
   * carrying the ImError's own code and message, so SDK codes pass through unchanged.
   */
  final void failCallback(JsFunctionCallback observer, ImError error)
  {
    if (observer == null) {
      return;
    }
    if (error == null) {
      return;
    }
    observer.callback(new JsException(error.getCode(), error.getMessage()));
  }

  /**
   * Sends only mCallbackStr (null) with no payload, which marks a success that has no result
   * value. A null observer is ignored.
   */
  final void successCallback(JsFunctionCallback observer)
  {
    if (observer == null) {
      return;
    }
    observer.callback(this.mCallbackStr);
  }

  /**
   * The data string goes to ImClient.login unparsed. The result comes back through the shared
   * success and failure helpers, which skip a null callback.
   */
  @AjxMethod(value="login")
  public void login(String data, JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "login.");
    ImClient.getInstance().login(data, new ImCallback()
    {
      public void onSuccess() {
        AjxModuleIm.this.successCallback(resultCallback);
      }

      public void onFailure(ImError error) {
        AjxModuleIm.this.failCallback(resultCallback, error);
      }
    });
  }

  /**
   * Synchronous: returns the numeric code of the current ImStatus directly to JS instead of
   * through a callback.
   */
  @AjxMethod(value="loginStatus", invokeMode="sync")
  public int loginStatus()
  {
    return ImClient.getInstance().getLoginStatus().getCode();
  }

  /**
   * A null callback only logs, because there is nowhere to report to. Example input
   * {"memberIds":["a","b"],"title":"T","extension":{"k":1}} gives members [a, b], title "T", and
   * extension {k: "1"}. Missing title, icon, bizType or creatorNick become empty strings through
   * optString.
   */
  @AjxMethod(value="createGroupConversation")
  public void createGroupConversation(String paramsJson, final JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "createGroupConversation(),param:" + paramsJson);
    if (resultCallback == null) {
      Logger4.error("AjxModuleIm", "createGroupConversation() callback is null.");
      return;
    }

    if (TextUtils.isEmpty(paramsJson))
    {
      resultCallback.callback(new JsException(-2, "param is null."));
      Logger4.error("AjxModuleIm", "createGroupConversation() param is null.");
      return;
    }
    try
    {
      JSONObject obj = new JSONObject(paramsJson);

      // A missing memberIds array leaves the list empty; the call still goes to
      // createGroupConversation.
      JSONArray array = obj.optJSONArray("memberIds");
      List memberIds = new ArrayList();
      if (array != null) {
        int len = array.length();
        for (int i = 0; i < len; i++) {
          // Each entry is cast to String, so the array is expected to hold string ids only.
          String value = (String)array.opt(i);
          memberIds.add(value);
        }

      }

      JSONObject extensionObj = obj.optJSONObject("extension");
      // The map is sized to the number of extension keys, or 0 when there is no extension object.
      int capacity = extensionObj == null ? 0 : extensionObj.length();
      HashMap extension = new HashMap(capacity);

      if (extensionObj != null) {
        Iterator it = extensionObj.keys();
        while (it.hasNext()) {
          String key = (String)it.next();
          // optString turns non-string values into their text form, so the number 1 becomes "1"
          // and nested objects become their JSON text.
          String value = extensionObj.optString(key);
          extension.put(key, value);
        }

      }

      ImClient.getInstance().createGroupConversation(memberIds, obj.optString("title"), obj.optString("icon"), obj.optString("bizType"), obj.optString("creatorNick"), extension, new MessageOperationCallback()
      {
        public void onSuccess(Conversation conversation)
        {
          if (resultCallback != null) {
            // On success the payload is the new conversation's JSON, after the null first
            // argument.
            resultCallback.callback(AjxModuleIm.this.mCallbackStr, conversation.toJson().toString());
          }
          Logger4.debug("AjxModuleIm", "onSuccess()");
        }

        public void onFailure(ImError error)
        {
          AjxModuleIm.this.failCallback(resultCallback, error);
          Logger4.error("AjxModuleIm", "onFailure(),error:" + error.toString());
        }
      });
    }
    catch (JSONException e) {
      // Malformed paramsJson is reported as -2 with the parser's message, and ImClient is not
      // called.
      resultCallback.callback(new JsException(-2, "exception:" + e.getMessage()));
      Logger4.error("AjxModuleIm", "createGroupConversation() exception:" + e.getMessage());
    }
  }

  /**
   * A null callback only logs. An empty convId fails with -2. Otherwise the conversation lookup
   * result goes to QuitGroupCallback together with the JS callback, id and operator nick.
   */
  @AjxMethod(value="quitGroup")
  public void quitGroup(String convId, final String operatorNick, final JsFunctionCallback callback)
  {
    if (callback == null) {
      Logger4.error("AjxModuleIm", "quitGroup() callback is null.");
      return;
    }

    if (TextUtils.isEmpty(convId)) {
      callback.callback(new JsException(-2, "param is null."));
      Logger4.error("AjxModuleIm", "quitGroup() param is null.");
      return;
    }

    ImClient.getInstance().getConversation(convId, new QuitGroupCallback(this, callback, convId, operatorNick));
  }

  /**
   * Both convId and memberIds must be non-empty; operatorNick is not checked. memberIds stays a
   * raw string here and goes unparsed to RemoveMembersCallback.
   */
  @AjxMethod(value="removeMembers")
  public void removeMembers(String convId, final String operatorNick, String memberIds, final JsFunctionCallback callback)
  {
    if (callback == null) {
      Logger4.error("AjxModuleIm", "removeMembers() callback is null.");
      return;
    }

    if ((TextUtils.isEmpty(convId)) || (TextUtils.isEmpty(memberIds))) {
      callback.callback(new JsException(-2, "param is null."));
      Logger4.error("AjxModuleIm", "removeMembers() param is null,convID:" + convId + ",memberIds:" + memberIds + ",operatorNick:" + operatorNick);
      return;
    }

    ImClient.getInstance().getConversation(convId, new RemoveMembersCallback(this, callback, convId, memberIds, operatorNick));
  }

  /**
   * Same checks as removeMembers, with the lookup result going to AddMembersCallback. memberIds is
   * again passed as a string.
   */
  @AjxMethod(value="addMembers")
  public void addMembers(String convId, String operatorNick, String memberIds, JsFunctionCallback callback)
  {
    if (callback == null) {
      Logger4.error("AjxModuleIm", "addMembers() callback is null.");
      return;
    }

    if ((TextUtils.isEmpty(convId)) || (TextUtils.isEmpty(memberIds))) {
      callback.callback(new JsException(-2, "param is null."));
      Logger4.error("AjxModuleIm", "addMembers() param is null,convID:" + convId + ",memberIds:" + memberIds + ",operatorNick:" + operatorNick);
      return;
    }

    ImClient.getInstance().getConversation(convId, new AddMembersCallback(this, callback, convId, memberIds, operatorNick));
  }

  /**
   * Needs a callback and a non-empty convId. The work happens in DisbandGroupCallback once the
   * conversation is found.
   */
  @AjxMethod(value="disbandGroup")
  public void disbandGroup(String convId, final JsFunctionCallback callback)
  {
    if (callback == null) {
      Logger4.error("AjxModuleIm", "disbandGroup() callback is null.");
      return;
    }

    if (TextUtils.isEmpty(convId)) {
      callback.callback(new JsException(-2, "param is null."));
      Logger4.error("AjxModuleIm", "disbandGroup() param is null.");
      return;
    }

    ImClient.getInstance().getConversation(convId, new DisbandGroupCallback(this, callback, convId));
  }

  /**
   * Requires non-empty convId and title; operatorNick may be empty. The log tags here read
   * quitGroup, so search logs by that tag.
   */
  @AjxMethod(value="updateGroupTitle")
  public void updateGroupTitle(String convId, final String title, final String operatorNick, final JsFunctionCallback callback)
  {
    if (callback == null) {
      Logger4.error("AjxModuleIm", "quitGroup() callback is null.");
      return;
    }

    if ((TextUtils.isEmpty(convId)) || (TextUtils.isEmpty(title))) {
      callback.callback(new JsException(-2, "param is null."));
      Logger4.error("AjxModuleIm", "quitGroup() param is null,convID:" + convId + ",title:" + title);
      return;
    }

    ImClient.getInstance().getConversation(convId, new UpdateGroupTitleCallback(this, callback, convId, title, operatorNick));
  }

  /**
   * icon is a local file path. It is checked on disk before any IM call, so a wrong path fails
   * early with -2.
   */
  @AjxMethod(value="updateGroupIcon")
  public void updateGroupIcon(String convId, final String icon, final String operatorNick, final JsFunctionCallback callback)
  {
    if (callback == null) {
      Logger4.error("AjxModuleIm", "updateGroupIcon() callback is null.");
      return;
    }

    if ((TextUtils.isEmpty(convId)) || (TextUtils.isEmpty(icon))) {
      callback.callback(new JsException(-2, "param is null."));
      Logger4.error("AjxModuleIm", "updateGroupIcon() param is null,convID:" + convId + ",icon:" + icon);
      return;
    }

    try {
      boolean fileExisting = new File(icon).exists();
      if (!fileExisting) {
        callback.callback(new JsException(-2, "icon file is not exist."));
        Logger4.error("AjxModuleIm", "updateGroupIcon() icon file is not exist,conversationId:" + convId + ",icon:" + icon);
        return;
      }
    } catch (SecurityException e) {
      callback.callback(new JsException(-2, "icon file is not exist."));
      Logger4.error("AjxModuleIm", "updateGroupIcon() icon file is not exist,conversationId:" + convId + ",icon:" + icon);
      return;
    }

    ImClient.getInstance().getConversation(convId, new UpdateGroupIconCallback(this, callback, convId, icon, operatorNick));
  }

  /**
   * Needs a callback and a non-empty convId. Loading is left to LoadAllMembersCallback after the
   * lookup.
   */
  @AjxMethod(value="loadAllMembers")
  public void loadAllMembers(String convId, final JsFunctionCallback callback)
  {
    if (callback == null) {
      Logger4.error("AjxModuleIm", "loadAllMembers() callback is null.");
      return;
    }

    if (TextUtils.isEmpty(convId)) {
      callback.callback(new JsException(-2, "param is null."));
      Logger4.error("AjxModuleIm", "loadAllMembers() param is null,convID:" + convId);
      return;
    }

    ImClient.getInstance().getConversation(convId, new LoadAllMembersCallback(this, callback, convId));
  }

  /**
   * offset and size arrive as strings and must be non-empty and digits only. For example, "0" and
   * "20" pass, but "-1" and "1.5" fail, because isDigitsOnly rejects the sign and the point. They
   * are forwarded still as strings.
   */
  @AjxMethod(value="loadLocalMembers")
  public void loadLocalMembers(String convId, String offset, String size, JsFunctionCallback callback)
  {
    if (callback == null) {
      Logger4.error("AjxModuleIm", "removeMembers() callback is null.");
      return;
    }

    if ((TextUtils.isEmpty(convId)) || (TextUtils.isEmpty(offset)) || (TextUtils.isEmpty(size)) || (!TextUtils.isDigitsOnly(offset)) || (!TextUtils.isDigitsOnly(size)))
    {
      callback.callback(new JsException(-2, "param is null."));
      Logger4.error("AjxModuleIm", "loadLocalMembers() param is null,convID:" + convId + ",offset:" + offset + ",count:" + size);
      return;
    }

    ImClient.getInstance().getConversation(convId, new LoadLocalMembersCallback(this, callback, convId, offset, size));
  }

  /**
   * Mirrors login: the outcome of ImClient.logout is reported through the shared helpers.
   */
  @AjxMethod(value="logout")
  public void logout(final JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "logout.");
    ImClient.getInstance().logout(new ImCallback()
    {
      public void onSuccess() {
        AjxModuleIm.this.successCallback(resultCallback);
      }

      public void onFailure(ImError error) {
        AjxModuleIm.this.failCallback(resultCallback, error);
      }
    });
  }

  /**
   * Synchronous. Unregisters any current biz callback under the literal type
   * "setServiceEventListener", then stores the new observer under that same type. Passing null
   * leaves no callback registered, but mBizType is still set.
   */
  @AjxMethod(value="setServiceEventListener", invokeMode="sync")
  public void setServiceEventListener(JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "setServiceEventListener: " + (observer == null ? "null" : observer.toString()));
    if (this.mBizServiceCallback != null)
    {
      BizRegistry.getInstance().unregister("setServiceEventListener", this.mBizServiceCallback);
    }

    this.mBizServiceCallback = observer;
    this.mBizType = "setServiceEventListener";
    if (observer != null)
      BizRegistry.getInstance().register("setServiceEventListener", observer);
  }

  /**
   * Returns false for an empty bizType and leaves the current registration untouched. Otherwise it
   * first unregisters the previous callback under its own type. A null observer therefore just
   * clears the registration and returns false. A non-null observer is registered in BizRegistry
   * and with ImClient, and the ImClient result is returned.
   */
  @AjxMethod(value="registerBiz", invokeMode="sync")
  public boolean registerBiz(String bizType, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "registerBiz, bizType: " + bizType + ", callback: " + observer + ", is cover: " + (this.mBizServiceCallback != null));

    if (TextUtils.isEmpty(bizType)) {
      return false;
    }
    if (this.mBizServiceCallback != null) {
      BizRegistry.getInstance().unregister(this.mBizType, this.mBizServiceCallback);
    }
    this.mBizServiceCallback = observer;
    this.mBizType = bizType;
    if (observer != null) {
      BizRegistry.getInstance().register(bizType, observer);
      boolean register = ImClient.getInstance().registerBizType(bizType);
      ImStatus status = ImClient.getInstance().getLoginStatus();
      // Report the current login status and user id right after registering
      JSONArray uid = new JSONArray();
      uid.put(status.getCode());
      String uids = ImSession.getCurrentUid();
      // An empty uid becomes "", so the array always has two entries, for example [2,""], and is
      // sent before registerBiz returns.
      uid.put(TextUtils.isEmpty(uids) ? "" : uids);
      observer.callback("onLoginStatusChanged", uid.toString());
      return register;
    }
    return false;
  }

  /**
   * Synchronous. Unregisters the current callback under the bizType given here, not the stored
   * mBizType, then clears the callback and tells ImClient to drop the type. mBizType keeps its old
   * value.
   */
  @AjxMethod(value="unregisterBiz", invokeMode="sync")
  public void unregisterBiz(String bizType)
  {
    Logger4.debug("AjxModuleIm", "unregisterBiz, bizType: " + bizType);
    if (TextUtils.isEmpty(bizType)) {
      return;
    }
    if (this.mBizServiceCallback != null)
      BizRegistry.getInstance().unregister(bizType, this.mBizServiceCallback);
    this.mBizServiceCallback = null;

    ImClient.getInstance().unregisterBiz(bizType);
  }

  /**
   * A non-null observer replaces any earlier one for that id and adds the shared mMessageListener
   * for it. A null observer removes the map entry and calls removeListeners, the plural form, for
   * the conversation.
   */
  @AjxMethod(value="setConversationEventListener")
  public void setConversationEventListener(String conversationId, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "setConversationEventListener: " + conversationId + "/" + observer);
    if (this.mConversationCallbackMap == null) {
      this.mConversationCallbackMap = new HashMap();
    }
    if (observer != null) {
      this.mConversationCallbackMap.put(conversationId, observer);
      MessageListenerManager.getInstance().addListener(conversationId, this.mMessageListener);
    }
    else {
      this.mConversationCallbackMap.remove(conversationId);
      MessageListenerManager.getInstance().removeListeners(conversationId);
    }
  }

  /**
   * In ImListener, onStatus receives the found conversation, sent to JS as JSON after the null
   * first argument, and onMessage receives the lookup error.
   */
  @AjxMethod(value="getConversationById")
  public void getConversationById(String conversationId, final JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "getConversationById: " + conversationId);
    ImClient.getInstance().getConversation(conversationId, new ImListener()
    {
      public void onStatus(Conversation conversation) {
        if (resultCallback != null) {
          resultCallback.callback(AjxModuleIm.this.mCallbackStr, conversation.toJson().toString());
        }
      }

      public void onMessage(ImError error)
      {
        AjxModuleIm.this.failCallback(resultCallback, error);
      }
    });
  }

  /**
   * Reads the cached list synchronously but still replies through the callback. Unlike most
   * methods, the JSON array is the first and only argument, and the observer must not be null
   * because it is called directly.
   */
  @AjxMethod(value="getCachedConversationList")
  public void getCachedConversationList(JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "getCachedConversationList.");
    List conversations = ImClient.getInstance().getCachedConversations();
    observer.callback(ConvConverter.conversationsToJson(conversations).toString());
  }

  /**
   * hasMore is sent to JS as 1 or 0 after the conversation JSON array.
   */
  @AjxMethod(value="loadConversationList")
  public void loadConversationList(String fromConversationId, int size, final JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "loadConversationList: " + fromConversationId + "/" + size);
    ImClient.getInstance().loadConversationList(fromConversationId, size, new ConversationListCallback()
    {
      public void onSuccess(List<Conversation> conversationList, boolean hasMore) {
        if (resultCallback != null)
        {
          String jsonStr = ConvConverter.conversationsToJson(conversationList).toString();
          resultCallback.callback(AjxModuleIm.this.mCallbackStr, jsonStr, hasMore ? 1 : 0);
        }
      }

      public void onFailure(ImError error) {
        AjxModuleIm.this.failCallback(resultCallback, error);
      }
    });
  }

  /**
   * The unread count is sent boxed as an Integer after the null first argument. A lookup failure
   * is logged and then reported.
   */
  @AjxMethod(value="getConversationUnreadMessageCount")
  public void getConversationUnreadMessageCount(String conversationId, final JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "getConversationUnreadMessageCount: " + conversationId);
    ImClient.getInstance().getConversation(conversationId, new ImListener()
    {
      public void onStatus(Conversation conversation) {
        if (resultCallback != null)
          resultCallback.callback(AjxModuleIm.this.mCallbackStr, Integer.valueOf(conversation.getUnreadCount()));
      }

      public void onMessage(ImError error)
      {
        Logger4.error("AjxModuleIm", "getConversationUnreadMessageCount getConversation fail: " + error.toString());
        AjxModuleIm.this.failCallback(resultCallback, error);
      }
    });
  }

  /**
   * No argument checks here; the unread reset and its reply are left to
   * ClearUnreadCountConversationCallback.
   */
  @AjxMethod(value="clearConversationUnreadMessageCount")
  public void clearConversationUnreadMessageCount(String conversationId, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "clearConversationUnreadMessageCount: " + conversationId);
    ImClient.getInstance().getConversation(conversationId, new ClearUnreadCountConversationCallback(this, observer));
  }

  /**
   * Login is checked only after the lookup succeeds. If the client is not logged in, JS gets code
   * -4. active == 1 activates the conversation and any other value deactivates it, so 2 also means
   * false.
   */
  @AjxMethod(value="setConversationActive")
  public void setConversationActive(String conversationId, final int active, final JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "setActiveConversation: " + (TextUtils.isEmpty(conversationId) ? "" : conversationId));

    ImClient.getInstance().getConversation(conversationId, new ImListener()
    {
      public void onStatus(Conversation conversation) {
        boolean loginState = ImClient.getInstance().isLoggedIn();
        if (!loginState)
        {
          AjxModuleIm.this.failCallback(resultCallback, new ImError(-4, String.format("%s, you are not login.", new Object[] { "setConversationActive fail" })));

          return;
        }

        conversation.setActive(active == 1);
        AjxModuleIm.this.successCallback(resultCallback);
      }

      public void onMessage(ImError error)
      {
        Logger4.error("AjxModuleIm", "setConversationActive getConversation fail: " + error.toString());
        AjxModuleIm.this.failCallback(resultCallback, error);
      }
    });
  }

  /**
   * Calls ImClient.hideConversation directly without looking up the conversation first.
   */
  @AjxMethod(value="hideConversation")
  public void hideConversation(String conversationId, final JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "hideConversation: " + conversationId);

    ImClient.getInstance().hideConversation(conversationId, new ExtensionCallback()
    {
      public void onSuccess() {
        AjxModuleIm.this.successCallback(resultCallback);
      }

      public void onFailure(ImError error) {
        AjxModuleIm.this.failCallback(resultCallback, error);
      }
    });
  }

  /**
   * paramsJson and its bizType are required, while uidStr is not checked. A missing extension
   * object leaves extensionMap null rather than empty, and that null is passed to
   * createSingleConversation.
   */
  @AjxMethod(value="createSingleConversation")
  public void createSingleConversation(String uidStr, String paramsJson, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "createSingleConversation: " + uidStr + "/" + paramsJson);

    if (TextUtils.isEmpty(paramsJson)) {
      if (observer != null) {
        observer.callback(new JsException(-2, "param is null."));
      }
      return;
    }
    HashMap extensionMap;
    String bizType;
    try {
      JSONObject params = new JSONObject(paramsJson);
      bizType = params.optString("bizType", "");
      JSONObject extension = params.optJSONObject("extension");
      if (extension == null) {
        extensionMap = null;
      } else {
        extensionMap = new HashMap();
        Iterator it = extension.keys();
        while (it.hasNext()) {
          String key = (String)it.next();
          // Values are stringified, and a key with no usable value maps to "".
          String value = extension.optString(key, "");
          extensionMap.put(key, value);
        }

      }

    }
    catch (JSONException e)
    {
      if (observer != null) {
        observer.callback(new JsException(-2, "parse param error: " + e.getMessage()));
      }

      Logger4.error("AjxModuleIm", "createSingleConversation parse param error: " + e.getMessage());
      return;
    }

    // A bizType that is absent or "" fails with -2 after parsing and before any IM call.
    if (TextUtils.isEmpty(bizType)) {
      if (observer != null) {
        observer.callback(new JsException(-2, "bizType is null."));
      }
      return;
    }

    ImClient.getInstance().createSingleConversation(uidStr, bizType, extensionMap, new ImListener()
    {
      public void onStatus(Conversation conversation) {
        if (observer != null) {
          String json = conversation.toJson().toString();
          observer.callback(AjxModuleIm.this.mCallbackStr, json);
        }
      }

      public void onMessage(ImError error)
      {
        AjxModuleIm.this.failCallback(observer, error);
      }
    });
  }

  /**
   * An empty or missing localExtension yields an empty map and the update still goes ahead. Only
   * malformed JSON stops it, with -2.
   */
  @AjxMethod(value="updateMessageLocalExtension")
  public void updateMessageLocalExtension(String conversationId, String messageId, String localExtension, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "updateMessageLocalExtension: " + conversationId + "/" + messageId);

    HashMap extensionMap = new HashMap();

    if (!TextUtils.isEmpty(localExtension)) {
      try {
        JSONObject extension = new JSONObject(localExtension);
        Iterator it = extension.keys();
        while (it.hasNext()) {
          String key = (String)it.next();
          String value = extension.optString(key, "");
          extensionMap.put(key, value);
        }
      }
      catch (JSONException e) {
        if (observer != null) {
          observer.callback(new JsException(-2, "parse local extension error: " + e.getMessage()));
        }
        return;
      }
    }
    ImClient.getInstance().getConversation(conversationId, new UpdateLocalExtensionConversationCallback(this, messageId, extensionMap, observer));
  }

  /**
   * No checks here: conversationId and the raw messageIdList string go to
   * DeleteMessageListConversationCallback after the lookup.
   */
  @AjxMethod(value="deleteMessageList")
  public void deleteMessageList(String conversationId, String messageIdList, final JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "deleteMessageList: " + conversationId + "/" + messageIdList);
    ImClient.getInstance().getConversation(conversationId, new DeleteMessageListConversationCallback(this, messageIdList, resultCallback, conversationId));
  }

  /**
   * An empty messageId fails with -2 before the lookup. Deletion is done by
   * DeleteMessageConversationCallback.
   */
  @AjxMethod(value="deleteMessage")
  public void deleteMessage(String conversationId, String messageId, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "deleteMessage: " + conversationId + "/" + messageId);

    if (TextUtils.isEmpty(messageId)) {
      if (observer != null) {
        observer.callback(new JsException(-2, "message is null."));
      }
      return;
    }

    ImClient.getInstance().getConversation(conversationId, new DeleteMessageConversationCallback(this, messageId, observer, conversationId));
  }

  /**
   * The single id is wrapped in a one-element list for markRead. Success is reported as soon as
   * markRead returns.
   */
  @AjxMethod(value="readMessage")
  public void readMessage(String conversationId, final String messageId, final JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "readMessage: " + conversationId + "/" + messageId);
    if (TextUtils.isEmpty(messageId)) {
      if (resultCallback != null) {
        resultCallback.callback(new JsException(-2, "message is null."));
      }
      return;
    }
    ImClient.getInstance().getConversation(conversationId, new ImListener()
    {
      public void onStatus(Conversation conversation) {
        List idList = new ArrayList();
        idList.add(messageId);
        conversation.markRead(idList);
        AjxModuleIm.this.successCallback(resultCallback);
      }

      public void onMessage(ImError error)
      {
        AjxModuleIm.this.failCallback(resultCallback, error);
        Logger4.error("AjxModuleIm", "readMessage getConversation fail: " + error.getMessage());
      }
    });
  }

  /**
   * messageIdList is turned into a List by JsonUtils.jsonToStringList inside the lookup callback,
   * then marked read in one call.
   */
  @AjxMethod(value="readMessageList")
  public void readMessageList(String conversationId, final String messageIdList, final JsFunctionCallback resultCallback)
  {
    Logger4.debug("AjxModuleIm", "readMessageList: " + conversationId + "/" + messageIdList);
    ImClient.getInstance().getConversation(conversationId, new ImListener()
    {
      public void onStatus(Conversation conversation) {
        List idList = JsonUtils.jsonToStringList(messageIdList);
        conversation.markRead(idList);
        AjxModuleIm.this.successCallback(resultCallback);
      }

      public void onMessage(ImError error)
      {
        AjxModuleIm.this.failCallback(resultCallback, error);
        Logger4.error("AjxModuleIm", "readMessageList getConversation fail: " + error.getMessage());
      }
    });
  }

  /**
   * No checks here; the recall and its reply are left to RecallMessageConversationCallback.
   */
  @AjxMethod(value="recallMessage")
  public void recallMessage(String conversationId, String messageId, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "recallMessage: " + conversationId + "/" + messageId);

    ImClient.getInstance().getConversation(conversationId, new RecallMessageConversationCallback(this, messageId, observer, conversationId));
  }

  /**
   * Passes both ids and the observer to ResendMessageCallback once the conversation is found.
   */
  @AjxMethod(value="resendMessage")
  public void resendMessage(String conversationId, String messageId, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "resendMessage: " + conversationId + "/" + messageId);

    ImClient.getInstance().getConversation(conversationId, new ResendMessageCallback(this, conversationId, messageId, observer));
  }

  /**
   * timestamp and size go to LoadMessageListConversationCallback unchanged.
   */
  @AjxMethod(value="loadMessageList")
  public void loadMessageList(String conversationId, long timestamp, int size, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "loadMessageList: " + conversationId + "/" + timestamp + "/" + size);

    ImClient.getInstance().getConversation(conversationId, new LoadMessageListConversationCallback(this, timestamp, size, observer));
  }

  /**
   * The draft JSON string goes unparsed to SaveDraftConversationCallback.
   */
  @AjxMethod(value="saveConversationDraft")
  public void saveConversationDraft(String conversationId, String draftJson, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "saveConversationDraft: " + conversationId);

    ImClient.getInstance().getConversation(conversationId, new SaveDraftConversationCallback(this, draftJson, observer));
  }

  /**
   * Parsing happens before the lookup, so bad content fails without touching the IM client. For
   * example, {"text":"hi"} builds a TextMessage "hi", while {"text":""} fails with "text is
   * null.".
   */
  @AjxMethod(value="sendText")
  public void sendText(String conversationId, String contentJson, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "sendText: " + conversationId + "/" + contentJson);

    HashMap extensionMap;
    String text;
    try {
      JSONObject contentObj = new JSONObject(contentJson);
      text = contentObj.optString("text", "");
      JSONObject extension = contentObj.optJSONObject("extension");
      // ExtensionParser.parse turns the optional extension object into the map passed on with the
      // message.
      extensionMap = ExtensionParser.parse(extension);
    }
    catch (JSONException e)
    {
      if (observer != null) {
        observer.callback(new JsException(-2, "content parse error: " + e.getMessage()));
      }

      return;
    }

    if (TextUtils.isEmpty(text)) {
      if (observer != null) {
        observer.callback(new JsException(-2, "text is null."));
      }
      return;
    }

    TextMessage textContent = new TextMessage();
    textContent.setText(text);
    ImClient.getInstance().getConversation(conversationId, new SendTextConversationCallback(this, textContent, extensionMap, observer, conversationId, contentJson));
  }

  /**
   * Only localPath is required. mimeType defaults to "", and width and height default to -1 and
   * are passed through unchecked.
   */
  @AjxMethod(value="sendImage")
  public void sendImage(String conversationId, String contentJson, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "sendImage: " + conversationId + "/" + contentJson);

    HashMap extensionMap;
    String localPath;
    String mimeType;
    int width;
    int height;
    int compressType;
    try
    {
      JSONObject contentObj = new JSONObject(contentJson);
      localPath = contentObj.optString("localPath", "");
      mimeType = contentObj.optString("mimeType", "");

      width = contentObj.optInt("width", -1);

      height = contentObj.optInt("height", -1);

      // A missing compressType is -1, which is handed to ImageCompressType.fromValue as is.
      compressType = contentObj.optInt("compressType", -1);

      JSONObject extension = contentObj.optJSONObject("extension");
      extensionMap = ExtensionParser.parse(extension);
    }
    catch (JSONException e)
    {
      if (observer != null) {
        observer.callback(new JsException(-2, "content parse error: " + e.getMessage()));
      }

      return;
    }

    if (TextUtils.isEmpty(localPath)) {
      if (observer != null) {
        observer.callback(new JsException(-2, "localPath is null."));
      }
      return;
    }

    ImageMessage imageContent = new ImageMessage();
    imageContent.setLocalPath(localPath);
    imageContent.setMimeType(mimeType);
    imageContent.setWidth(width);
    imageContent.setHeight(height);
    imageContent.setCompressType(ImageCompressType.fromValue(compressType));
    ImClient.getInstance().getConversation(conversationId, new SendImageConversationCallback(this, imageContent, extensionMap, observer, conversationId, contentJson));
  }

  /**
   * Both localPath and a positive duration are required. A missing duration reads as -1, and both
   * -1 and 0 are rejected.
   */
  @AjxMethod(value="sendAudio")
  public void sendAudio(String conversationId, String contentJson, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "sendAudio: " + conversationId + "/" + contentJson);

    HashMap extensionMap;
    String localPath;
    long duration;
    try
    {
      JSONObject contentObj = new JSONObject(contentJson);
      localPath = contentObj.optString("localPath", "");
      // optInt reads an int that is widened to long, so the duration is limited to the int range.
      duration = contentObj.optInt("duration", -1);

      JSONObject extension = contentObj.optJSONObject("extension");
      extensionMap = ExtensionParser.parse(extension);
    }
    catch (JSONException e)
    {
      if (observer != null) {
        observer.callback(new JsException(-2, "content parse error: " + e.getMessage()));
      }

      return;
    }

    if ((TextUtils.isEmpty(localPath)) || (duration <= 0L)) {
      if (observer != null) {
        observer.callback(new JsException(-2, "localPath is null or duration is -1."));
      }
      return;
    }

    AudioMessage audioContent = new AudioMessage();
    audioContent.setLocalPath(localPath);
    audioContent.setDuration(duration);
    ImClient.getInstance().getConversation(conversationId, new SendAudioConversationCallback(this, audioContent, extensionMap, observer, conversationId, contentJson));
  }

  /**
   * Needs a preview image path and both coordinates at or above -360. locationName is optional and
   * defaults to "".
   */
  @AjxMethod(value="sendGeo")
  public void sendGeo(String conversationId, String contentJson, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "sendGeo: " + conversationId + "/" + contentJson);

    HashMap extensionMap;
    String previewLocalPath;
    double latitude;
    double longitude;
    String locationName;
    try
    {
      JSONObject contentObj = new JSONObject(contentJson);
      previewLocalPath = contentObj.optString("imageLocalPath", "");
      // -361 marks a missing coordinate, below the lowest accepted value of -360
      latitude = contentObj.optDouble("latitude", -361.0D);

      longitude = contentObj.optDouble("longitude", -361.0D);

      locationName = contentObj.optString("locationName", "");
      JSONObject extension = contentObj.optJSONObject("extension");
      extensionMap = ExtensionParser.parse(extension);
    }
    catch (JSONException e)
    {
      if (observer != null) {
        observer.callback(new JsException(-2, "content parse error: " + e.getMessage()));
      }

      return;
    }

    // Example: latitude 30.5 with longitude missing gives longitude -361, which is below -360, so
    // the call fails with "invalid param.".
    if ((TextUtils.isEmpty(previewLocalPath)) || (latitude < -360.0D) || (longitude < -360.0D))
    {
      if (observer != null) {
        observer.callback(new JsException(-2, "invalid param."));
      }
      return;
    }

    GeoContent geoContent = new GeoContent();
    geoContent.setLocalPath(previewLocalPath);
    geoContent.setLatitude(latitude);
    geoContent.setLongitude(longitude);
    geoContent.setLocationName(locationName);

    ImClient.getInstance().getConversation(conversationId, new SendGeoConversationCallback(this, geoContent, extensionMap, observer, conversationId, contentJson));
  }

  /**
   * Both stringData and subType are required. A missing subType reads as -1 and is rejected, and
   * so is an explicit -1.
   */
  @AjxMethod(value="sendData")
  public void sendData(String conversationId, String contentJson, JsFunctionCallback observer)
  {
    Logger4.debug("AjxModuleIm", "sendData: " + conversationId + "/" + contentJson);

    HashMap extensionMap;
    String stringData;
    int subType;
    try
    {
      JSONObject contentObj = new JSONObject(contentJson);
      stringData = contentObj.optString("stringData", "");
      subType = contentObj.optInt("subType", -1);

      JSONObject extension = contentObj.optJSONObject("extension");
      extensionMap = ExtensionParser.parse(extension);
    }
    catch (JSONException e)
    {
      if (observer != null) {
        observer.callback(new JsException(-2, "content parse error: " + e.getMessage()));
      }

      return;
    }

    if ((TextUtils.isEmpty(stringData)) || (subType == -1)) {
      if (observer != null) {
        observer.callback(new JsException(-2, "stringData is null or subType is -1."));
      }
      return;
    }

    DataMessage dataContent = new DataMessage();
    // getBytes() uses the platform default charset, which is UTF-8 on Android.
    dataContent.setData(stringData.getBytes());
    dataContent.setSubType(subType);
    ImClient.getInstance().getConversation(conversationId, new SendDataConversationCallback(this, dataContent, extensionMap, observer, conversationId, contentJson));
  }

  /**
   * A missing url or resultCallback only logs, and no JS callback fires. progressCallback is
   * optional.
   */
  @AjxMethod(value="downloadAudio")
  public void downloadAudio(String url, final JsFunctionCallback resultCallback, final JsFunctionCallback progressCallback)
  {
    if ((TextUtils.isEmpty(url)) || (resultCallback == null)) {
      Logger4.error("AjxModuleIm", "downloadAudio param is error url:" + url + ",resultCallback:" + resultCallback + ",progressCallback:" + progressCallback);
      return;
    }

    Logger4.debug("AjxModuleIm", "downloadAudio-url:" + url);
    DownloadCallback downloadCallback = new DownloadCallback()
    {
      public void onProgress(long current, long total)
      {
        JSONObject result = null;

        if (progressCallback == null) {
          Logger4.error("AjxModuleIm", "downloadAudio-onProgress.");
          return;
        }
        try {
          result = new JSONObject();
          // Each progress event sends JSON such as {"current":512,"total":2048} after a null first
          // argument.
          result.put("current", current);
          result.put("total", total);
        }
        catch (JSONException e)
        {
          Logger4.error("AjxModuleIm", "downloadAudio-onProgress build json error:" + Log.getStackTraceString(e));
        }

        progressCallback.callback(null, result.toString());
      }

      public void onSuccess(String filePath)
      {
        if (resultCallback == null) {
          Logger4.error("AjxModuleIm", "downloadAudio jsFunctionCallback is null.");
          return;
        }

        // An empty path from the downloader is turned into error code -9 instead of being reported
        // as success.
        if (TextUtils.isEmpty(filePath)) {
          AjxModuleIm.this.failCallback(resultCallback, new ImError(-9, "downloaded file path is empty!"));
          return;
        }

        // Success sends null, then the local file path of the downloaded audio.
        resultCallback.callback(null, filePath);
        Logger4.debug("AjxModuleIm", "downloadAudio-onSuccess:" + filePath);
      }

      public void onFailure(ImError error)
      {
        // ImError is passed to Log.getStackTraceString, so the JS error message is the full stack
        // trace text under code -9, not the SDK's own message.
        String recordName = Log.getStackTraceString(error);
        if (resultCallback == null) {
          Logger4.error("AjxModuleIm", "downloadAudio-onFailure:" + recordName);
          return;
        }

        AjxModuleIm.this.failCallback(resultCallback, new ImError(-9, recordName));
        Logger4.error("AjxModuleIm", "downloadAudio-onFailure:" + Log.getStackTraceString(error));
      }
    };
    AudioFileManager.getInstance().download(url, downloadCallback);
  }

  /**
   * Synchronous. An empty url returns "" without asking AudioFileManager; otherwise its path for
   * the url is returned as is.
   */
  @AjxMethod(value="getAudioFilePath", invokeMode="sync")
  public String getAudioFilePath(String url)
  {
    if (TextUtils.isEmpty(url)) {
      Logger4.error("AjxModuleIm", "getAudioFilePath() error url is empty!");
      return "";
    }

    return AudioFileManager.getInstance().getFilePath(url);
  }

  /**
   * Group-member events are relayed as JSON arrays built by ConvConverter.membersToJson.
   */
  public void OnAdded(List<GroupMember> list) {
    notifyGroupMemberEvent("onAddedGroupMembers", list);
  }

  /**
   * Dismissed groups arrive as plain ids and are sent under the event name "onGroupDispand".
   */
  public void OnDismissed(List<String> list)
  {
    notifyGroupConversationChange("onGroupDispand", list);
  }

  /**
   * Admin changes reuse the event name "onGroupOwnerChanged", the same as OnOwnerChanged, so JS
   * receives both under one name.
   */
  public void OnGroupAdminChanged(List<Conversation> list)
  {
    notifyGroupEvent("onGroupOwnerChanged", list);
  }

  /**
   * The three silence callbacks have empty bodies, so JS receives none of these events.
   */
  public void OnGroupSilenceAllChanged(List<Conversation> conversation)
  {
  }

  public void OnGroupSilencedEndtimeChanged(List<Conversation> conversation)
  {
  }

  public void OnGroupSilencedStatusChanged(List<Conversation> conversation)
  {
  }

  public void OnIconChanged(List<Conversation> list)
  {
    notifyGroupEvent("onGroupIconChanged", list);
  }

  public void OnKicked(List<String> list)
  {
    notifyGroupConversationChange("onGroupKicked", list);
  }

  public void OnMemberCountChanged(List<Conversation> list)
  {
    notifyGroupEvent("onGroupMemberCountChanged", list);
  }

  public void OnOwnerChanged(List<Conversation> list)
  {
    notifyGroupEvent("onGroupOwnerChanged", list);
  }

  public void OnRemoved(List<GroupMember> list)
  {
    notifyGroupMemberEvent("onRemovedGroupMembers", list);
  }

  public void OnTitleChanged(List<Conversation> list)
  {
    notifyGroupEvent("onGroupTitleChanged", list);
  }

  public void OnUpdated(List<GroupMember> list)
  {
    notifyGroupMemberEvent("onUpdatedGroupMembers", list);
  }

  /**
   * Copies the ids into a JSON array. A null or empty list still sends "[]" to every registered
   * callback. Holding LOCK_GROUP keeps the fan-out from overlapping adds and removes.
   */
  private void notifyGroupConversationChange(String action, List<String> ids) {
    synchronized (LOCK_GROUP) {
      JSONArray idArray = new JSONArray();
      if ((ids != null) && (ids.size() > 0)) {
        Iterator it = ids.iterator();
        String convId;
        while (it.hasNext()) {
          convId = (String)it.next();
          idArray.put(convId);
        }
      }

      String jsonStr = idArray.toString();
      Iterator it = this.mGroupListenerList.iterator();
      while (it.hasNext()) {
        JsFunctionCallback callback = (JsFunctionCallback)it.next();
        callback.callback(action, jsonStr);
      }
      Logger4.debug("AjxModuleIm", "actionName:" + action + " data:" + jsonStr);
    }
  }

  /**
   * Serializes the conversations once, then sends the same string to each group listener under the
   * lock.
   */
  private void notifyGroupEvent(String action, List<Conversation> list)
  {
    synchronized (LOCK_GROUP) {
      JSONArray convArray = ConvConverter.conversationsToJson(list);
      String jsonStr = convArray.toString();

      Iterator it = this.mGroupListenerList.iterator();
      while (it.hasNext()) {
        JsFunctionCallback callback = (JsFunctionCallback)it.next();
        callback.callback(action, jsonStr);
      }
      Logger4.debug("AjxModuleIm", "actionName:" + action + ",data:" + jsonStr);
    }
  }

  /**
   * Same fan-out as notifyGroupEvent, with member objects converted by
   * ConvConverter.membersToJson.
   */
  private void notifyGroupMemberEvent(String action, List<GroupMember> list)
  {
    synchronized (LOCK_GROUP) {
      JSONArray memberArray = ConvConverter.membersToJson(list);
      String jsonStr = memberArray.toString();

      Iterator it = this.mGroupListenerList.iterator();
      while (it.hasNext()) {
        JsFunctionCallback callback = (JsFunctionCallback)it.next();
        callback.callback(action, jsonStr);
      }
      Logger4.debug("AjxModuleIm", "actionName:" + action + " data:" + jsonStr);
    }
  }

  /**
   * Reads the biz callback and type into locals, and unregisters only when both are set. It then
   * detaches the shared message listener from each watched conversation, one at a time with
   * removeListener, and clears the map. Group listeners are removed before super.onModuleDestroy
   * runs.
   */
  public void onModuleDestroy()
  {
    JsFunctionCallback bizServiceCallback = this.mBizServiceCallback;
    String bizType = this.mBizType;
    if ((bizServiceCallback != null) && (!TextUtils.isEmpty(bizType)))
    {
      BizRegistry.getInstance().unregister(bizType, bizServiceCallback);
    }

    this.mBizServiceCallback = null;
    this.mBizType = null;
    if (this.mConversationCallbackMap != null)
    {
      for (String conversationId  : this.mConversationCallbackMap.keySet()) {
        MessageListenerManager.getInstance().removeListener(conversationId, this.mMessageListener);
      }

      this.mConversationCallbackMap.clear();
    }

    removeGroupConversationEventListener();
    super.onModuleDestroy();
    Logger4.debug("AjxModuleIm", "onDestroy: " + toString());
  }

 /**
  * Registers this module with ImClient only while the list is empty. The contains check ignores a
  * callback that is already present, so the same JS function is never notified twice.
  */
 @AjxMethod("addGroupConversationEventListener")
  public void addGroupConversationEventListener(JsFunctionCallback callback)
  {
    synchronized (LOCK_GROUP) {
      // Register with the IM client only when the first listener arrives
      if (this.mGroupListenerList.size() == 0) {
        ImClient.getInstance().addGroupChangeListener(this);
        ImClient.getInstance().addGroupMemberListener(this);
      }
      if (!this.mGroupListenerList.contains(callback)) {
        this.mGroupListenerList.add(callback);
      }
    }
  }

  /**
   * Clears every JS group callback, not one, then detaches this module from both ImClient group
   * listener lists outside the lock.
   */
  @AjxMethod(value="removeGroupConversationEventListener")
  public void removeGroupConversationEventListener()
  {
    Logger4.debug("AjxModuleIm", "removeGroupConversationEventListener()");
    synchronized (LOCK_GROUP) {
      this.mGroupListenerList.clear();
    }
    ImClient.getInstance().removeGroupChangeListener(this);
    ImClient.getInstance().removeGroupMemberListener(this);
  }
}
