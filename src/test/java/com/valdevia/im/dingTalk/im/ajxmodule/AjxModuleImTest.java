/*
 * Exercises the JS module registered as "im" through Ajx.invokeModuleMethod against a bare
 * AjxContext for an im.js bundle path. Asynchronous methods take a Js callback as their last
 * argument; call() appends one, waits up to five seconds for its first answer and returns it, with
 * slot 0 null on success or a JsException carrying a code, and slot 1 the result, mostly a JSON
 * string. Listener methods get a Js(0) that never blocks and is searched afterwards by event name.
 * setUp stores an app_key in the cloud config store before creating the page context, and each
 * test starts by logging in.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.exception.JsException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigStore;

/** JS calls module "im" by name: login, conversations, messages, groups, voice files. */
@RunWith(RobolectricTestRunner.class)
public class AjxModuleImTest {
    private Application app;
    private AjxContext page;

    /** A JS function: keeps what native code answers and counts the answers down. */
    static class Js implements JsFunctionCallback {
        /**
         * Each answer's arguments in arrival order; await returns the first and last() searches
         * all of them.
         */
        final List<Object[]> calls = new ArrayList<>();
        /**
         * Counts down once per answer; with a count of 0, await returns at once, which suits
         * listeners that may fire any number of times.
         */
        final CountDownLatch latch;

        Js(int expected) {
            latch = new CountDownLatch(expected);
        }

        @Override
        public synchronized Object callback(Object... args) {
            calls.add(args);
            latch.countDown();
            return null;
        }

        @Override
        public boolean isForMock() {
            return false;
        }

        Object[] await() throws InterruptedException {
            // Fails the test if fewer than the expected answers arrive within five seconds.
            assertTrue("JS was answered", latch.await(5, TimeUnit.SECONDS));
            return calls.get(0);
        }

        /**
         * Matches slot 0 as the event name and returns the newest match, or null when the event
         * never fired.
         */
        Object[] last(String event) {
            Object[] found = null;
            for (Object[] c : calls) {
                if (event.equals(c[0])) {
                    found = c;
                }
            }
            return found;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new ConfigStore(ConfigStore.PrefsSource.APP_Cloud_Config).putString("app_key", "test-app-key");
        page = new AjxContext(app, "path://ajx_bundle_driver/src/im.js");
    }

    private Object im(String method, Object... args) {
        return Ajx.getInstance().invokeModuleMethod(page, "im", method, args);
    }

    private Object[] call(String method, Object... args) throws InterruptedException {
        Js js = new Js(1);
        // Copies the caller's arguments and puts the callback last, where the module methods
        // expect it.
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = js;
        im(method, all);
        return js.await();
    }

    private String login(String uid) throws InterruptedException {
        // A null error slot means login succeeded; loginStatus then reads 2, while after logout it
        // reads 0.
        assertNull(call("login", uid)[0]);
        assertEquals(2, im("loginStatus"));
        return uid;
    }

    @Test
    public void loginSendAMessageAndLoadItBack() throws Exception {
        login("driver-1");
        // The extension JSON carries bizType "order", which the sent message below reports back.
        Object[] created = call("createSingleConversation", "passenger-2", "{\"bizType\":\"order\",\"extension\":{\"orderId\":7}}");
        JSONObject conv = new JSONObject((String) created[1]);
        String cid = conv.getString("conversationId");
        assertEquals("passenger-2", conv.getString("peerUid"));
        Js events = new Js(0);
        // Registers the listener before sending so the onMessagesAdded event for the sent text is
        // recorded.
        im("setConversationEventListener", cid, events);

        JSONObject sent = new JSONObject((String) call("sendText", cid, "{\"text\":\"on my way\",\"extension\":{\"k\":\"v\"}}")[1]);
        assertEquals("on my way", sent.getJSONObject("content").getString("text"));
        assertEquals("order", sent.getString("bizType"));
        assertEquals("passenger-2", sent.getString("receiverUid"));

        // This local `page` holds the answer array and hides the field for the rest of the method;
        // im() still uses the field.
        Object[] page = call("loadMessageList", cid, 0L, 20);
        JSONArray messages = new JSONArray((String) page[1]);
        assertEquals(1, messages.length());
        assertEquals(sent.getString("messageId"), messages.getJSONObject(0).getString("messageId"));
        assertEquals("v", messages.getJSONObject(0).getJSONObject("extension").getString("k"));
        // Slot 2 of the list answer is false when the single message fits in the requested 20.
        assertEquals(false, page[2]);
        assertTrue(events.last("onMessagesAdded")[1].toString().contains("on my way"));

        call("saveConversationDraft", cid, "draft text");
        // An empty first argument and a count of 10; the first entry is the conversation carrying
        // the saved draft and last message.
        JSONArray list = new JSONArray((String) call("loadConversationList", "", 10)[1]);
        assertEquals("draft text", list.getJSONObject(0).getString("draft"));
        assertEquals("on my way", list.getJSONObject(0).getJSONObject("lastMessage").getJSONObject("content").getString("text"));
    }

    @Test
    public void messageRulesResendRecallDeleteAndVoiceDownload() throws Exception {
        login("driver-3");
        String cid = new JSONObject((String) call("createSingleConversation", "passenger-4", "{\"bizType\":\"order\"}")[1])
                .getString("conversationId");
        // Empty text is rejected with code -2, as is a conversation created without bizType.
        assertEquals(-2, ((JsException) call("sendText", cid, "{\"text\":\"\"}")[0]).getCode());
        assertEquals(-2, ((JsException) call("createSingleConversation", "passenger-4", "{}")[0]).getCode());
        // Recalling in an unknown conversation gives 404.
        assertEquals(404, ((JsException) call("recallMessage", "no-such-conv", "m1")[0]).getCode());

        // A voice file that isn't there fails to upload; once it is there, the message is resent.
        File voice = new File(app.getFilesDir(), "voice.amr");
        // The file does not exist yet, so the upload fails with code 20 but the message is still
        // stored with status 3.
        Object[] failed = call("sendAudio", cid, "{\"localPath\":\"" + voice + "\",\"duration\":3000}");
        assertEquals(20, ((JsException) failed[0]).getCode());
        JSONObject stored = new JSONArray((String) call("loadMessageList", cid, 0L, 20)[1]).getJSONObject(0);
        assertEquals(3, stored.getInt("status"));
        // Writes the voice file so that resending the stored message uploads it and moves its
        // status to 2.
        Files.write(voice.toPath(), "#!AMR\n1234".getBytes("UTF-8"));
        JSONObject resent = new JSONObject((String) call("resendMessage", cid, stored.getString("messageId"))[1]);
        assertEquals(2, resent.getInt("status"));
        String url = resent.getJSONObject("content").getString("url");

        // Before any download, the path lookup for the URL returns an empty string.
        assertEquals("", im("getAudioFilePath", url));
        Js progress = new Js(0);
        Js done = new Js(1);
        im("downloadAudio", url, done, progress);
        String path = (String) done.await()[1];
        assertEquals(path, im("getAudioFilePath", url));
        assertEquals("#!AMR\n1234", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        // The last progress answer reports total 10, the byte count of "#!AMR\n1234": 5 + 1 + 4.
        assertEquals(10, new JSONObject((String) progress.calls.get(progress.calls.size() - 1)[1]).getInt("total"));

        String id = resent.getString("messageId");
        assertNull(call("recallMessage", cid, id)[0]);
        // A recalled message stays in the list with hasRecalled set; deleting it empties the list.
        assertTrue(new JSONArray((String) call("loadMessageList", cid, 0L, 20)[1]).getJSONObject(0).getBoolean("hasRecalled"));
        assertNull(call("deleteMessage", cid, id)[0]);
        assertEquals(0, new JSONArray((String) call("loadMessageList", cid, 0L, 20)[1]).length());
    }

    @Test
    public void groupsTheirMembersAndEvents() throws Exception {
        login("driver-5");
        Js groupEvents = new Js(0);
        im("addGroupConversationEventListener", groupEvents);
        JSONObject group = new JSONObject((String) call("createGroupConversation",
                "{\"memberIds\":[\"p-6\"],\"title\":\"Trip\",\"bizType\":\"order\",\"creatorNick\":\"Driver\"}")[1]);
        String cid = group.getString("conversationId");
        assertNull(call("addMembers", cid, "Driver", "[{\"uid\":\"p-7\",\"nick\":\"Seven\"}]")[0]);
        assertTrue(groupEvents.last("onAddedGroupMembers")[1].toString().contains("Seven"));
        // removeMembers given plain uid strings, rather than uid/nick objects as addMembers takes,
        // fails with -2.
        assertEquals(-2, ((JsException) call("removeMembers", cid, "Driver", "[\"p-7\"]")[0]).getCode()); // plain uids
        assertNull(call("updateGroupTitle", cid, "Trip 2", "Driver")[0]);
        assertTrue(groupEvents.last("onGroupTitleChanged")[1].toString().contains("Trip 2"));
        JSONArray members = new JSONArray((String) call("loadLocalMembers", cid, "0", "10")[1]);
        // Three members: the creator, p-6 from creation and p-7 added above.
        assertEquals(3, members.length());
        // An offset of "-1" is rejected with -2.
        assertEquals(-2, ((JsException) call("loadLocalMembers", cid, "-1", "10")[0]).getCode());
        // quitGroup by "Driver" is refused with 403; the group is ended with disbandGroup instead.
        assertEquals(403, ((JsException) call("quitGroup", cid, "Driver")[0]).getCode());
        assertNull(call("disbandGroup", cid)[0]);
        // The disband event carries a JSON array holding the one conversation id.
        assertEquals("[\"" + cid + "\"]", groupEvents.last("onGroupDispand")[1]);

        Js biz = new Js(1);
        assertTrue((Boolean) im("registerBiz", "order", biz));
        // Registering a biz answers at once with the login status and uid, [2,"driver-5"].
        assertEquals("[2,\"driver-5\"]", biz.await()[1]);
        call("logout");
        assertEquals(0, im("loginStatus"));
        // Logging out sends onLoginStatusChanged with status 0 to the registered biz.
        assertTrue(biz.last("onLoginStatusChanged")[1].toString().startsWith("[0,"));
        // After logout, conversation lookups fail with code 11.
        assertEquals(11, ((JsException) call("getConversationById", cid)[0]).getCode());
        im("unregisterBiz", "order");
    }
}
