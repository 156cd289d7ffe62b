/*
 * Checks the push integration: registration at app start and its status broadcasts, the
 * custom-action toast, and tag and alias calls whose answers reach Unity as log lines. It also
 * checks notifications posted to the push service. Static state in umengApplication, the device
 * token and the push agent, carries from app start into these calls. registerWithoutAppkey reruns
 * registration with the app key removed to reach the failure paths. The sending test points the
 * JVM's HTTP proxy at a local server, so requests for the real API URL land there with their URI,
 * body and signature.
 */
package com.galnenex.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galnenex.AppTest;
import com.galnenex.DefaultActivity;
import com.galnenex.umeng.notification.AndroidUnicast;
import com.sun.net.httpserver.HttpServer;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UmengTest {
    private static final String API = "http://msg.umeng.com/api/send";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts only update-status broadcasts, which the test below sees once per registration
     * attempt.
     */
    private int broadcasts() {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            n += umengApplication.UPDATE_STATUS_ACTION.equals(intent.getAction()) ? 1 : 0;
        }
        return n;
    }

    /** Registers again as at app start, without UMENG_APPKEY in the manifest. */
    private void registerWithoutAppkey() {
        AppTest.metaData(app).remove("UMENG_APPKEY");
        // A fresh umengApplication runs the same onCreate as app start, against the running
        // Application.
        new umengApplication().onCreate(app);
    }

    @Test
    public void appStartRegistersPushAndShowsCustomActions() {
        String token = umengApplication.UMengADeviceToken;
        assertFalse(token.isEmpty());
        // One broadcast, from the registration done at app start.
        assertEquals(1, broadcasts());

        UMessage msg = new UMessage();
        msg.custom = "gift arrived";
        umengApplication.mPushAgent.getNotificationClickHandler().dealWithCustomAction(app, msg);
        assertEquals("gift arrived", ShadowToast.getTextOfLatestToast());

        new umengApplication().onCreate(app);
        // A repeat registration keeps the same device token.
        assertEquals(token, umengApplication.UMengADeviceToken);
        registerWithoutAppkey();
        assertTrue(AppTest.logged("Unity", "umeng register failed"));
        // Three: app start, the repeat and the one without app key, so a failed registration
        // broadcasts too.
        assertEquals(3, broadcasts());
    }

    private static String lastUnityMessage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // The calls under test answer by logging to the Unity tag, so the newest entry is their
        // answer.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void pushApiKeepsTagsAndAliases() {
        Robolectric.buildActivity(DefaultActivity.class).setup();
        String process = umengActivity.getAppProcessName(app);
        assertFalse(process.isEmpty());
        assertEquals(umengApplication.UMengADeviceToken, umengActivity.getRegistrationId());

        umengActivity.init("PushObj");
        umengActivity.addTags("a");
        umengActivity.addTags("b");
        umengActivity.deleteTags("a");
        umengActivity.deleteTags("");
        umengActivity.getTags();
        // Tags come back as "1$" plus names joined by "#"; the process name is listed though never
        // added, a is gone, and empty names change nothing.
        assertEquals("UnitySendMessage PushObj.OnGetTags(1$" + process + "#b)", lastUnityMessage());
        umengActivity.deleteTags(process);
        umengActivity.addTags("");
        umengActivity.getTags();
        // After deleting the process-name tag and adding an empty tag, the test expects the
        // process name back, now after b.
        assertEquals("UnitySendMessage PushObj.OnGetTags(1$b#" + process + ")", lastUnityMessage());

        umengActivity.addAlias("u1", "");
        // An empty alias type falls back to "android", and the one-argument form uses the process
        // name as the type.
        assertEquals("addAlias : true message : android:u1", lastUnityMessage());
        umengActivity.addAlias("u2");
        assertEquals("addAlias : true message : " + process + ":u2", lastUnityMessage());

        registerWithoutAppkey();
        umengActivity.getTags();
        // Without a successful registration the tag query answers "2$fail".
        assertEquals("UnitySendMessage PushObj.OnGetTags(2$fail)", lastUnityMessage());
    }

    @Test
    public void notificationsArePostedSignedAndFailuresLogged() throws Exception {
        Robolectric.buildActivity(DefaultActivity.class).setup();
        BlockingQueue<String[]> posted = new ArrayBlockingQueue<>(4);
        // A one-element array, so the handler lambda reads a reply the test changes later.
        String[] reply = {"{\"ret\":\"SUCCESS\"}"};
        // Port 0 lets the system choose a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            posted.add(new String[]{exchange.getRequestURI().toString(),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            byte[] answer = reply[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Plain HTTP honours these properties, so the request meant for the API reaches the local
        // server with the full URL as its request URI.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            umengActivity.notificationUnicast("tok1", "tick", "Title", "Text");
            // The request may arrive on another thread, so poll waits up to 20 seconds.
            String[] request = posted.poll(20, TimeUnit.SECONDS);
            assertNotNull(request);
            // The expected sign is the MD5 of "POST", the URL, the exact posted body and the
            // master secret, joined in that order.
            assertEquals(API + "?sign=" + umengActivity.md5("POST" + API + request[1] + "placeholder-umeng-master-secret"), request[0]);
            JSONObject body = new JSONObject(request[1]);
            assertEquals("placeholder-umeng-appkey", body.getString("appkey"));
            assertEquals("unicast", body.getString("type"));
            assertEquals("tok1", body.getString("device_tokens"));
            // Production mode goes out as the string "true", not a boolean.
            assertEquals("true", body.getString("production_mode"));
            assertTrue(body.has("timestamp"));
            JSONObject payload = body.getJSONObject("payload");
            assertEquals("notification", payload.getString("display_type"));
            assertEquals("{\"ticker\":\"tick\",\"title\":\"Title\",\"text\":\"Text\",\"play_sound\":\"true\",\"after_open\":\"go_app\"}",
                    payload.getJSONObject("body").toString());

            umengActivity.notificationCustomizedcast("u1", "android", "tick", "Title", "Text");
            request = posted.poll(20, TimeUnit.SECONDS);
            assertNotNull(request);
            body = new JSONObject(request[1]);
            assertEquals("customizedcast", body.getString("type"));
            assertEquals("u1", body.getString("alias"));
            assertEquals("android", body.getString("alias_type"));

            reply[0] = "{\"ret\":\"FAIL\"}";
            // sendNotification posts a given body with a given sign, so the URI is the API plus
            // "?sign=s1", and a FAIL reply is logged with the body and reply.
            umengActivity.sendNotification("{}", "s1");
            assertEquals(API + "?sign=s1", posted.poll(20, TimeUnit.SECONDS)[0]);
            assertTrue(AppTest.logged("Unity", "umeng sendNotification fail : {} : {\"ret\":\"FAIL\"}"));
        } finally {
            // The proxy properties are JVM-wide, so they are cleared even when an assertion fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }

    @Test
    public void unknownNotificationKeyIsRefused() throws Exception {
        try {
            // bogus is in none of the three key sets: the constructor succeeds, but this put
            // throws with the key in its message.
            new AndroidUnicast("k", "s").setPredefinedKeyValue("bogus", "x");
            fail();
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("bogus"));
        }
    }
}
