/*
 * Robolectric tests of what MainActivity sets up on start and of the native side of the push
 * channel. They cover the channels and the platform view type registered with the engine, the
 * transparent status bar with dark text, and the stored device token. They also check delivery of
 * tapped notification payloads to Dart, the notification-click activity, status-bar text switched
 * from Dart, and the file provider's bounds. Method calls go through Reply; stream events are
 * gathered in events by listeners on the push event channel.
 */
package com.quanotra.wushu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private MainActivity activity;
    private DartExecutor dart;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    private Object call(String method) {
        return Reply.call(dart, "umeng-push", method, null).value;
    }

    private int statusBarFlags() {
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    private void assertOpensMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startSetsUpChannelsViewTypeAndTransparentBarWithDarkText() {
        // containsAll, so any further channels the engine holds do not fail the test.
        assertTrue(dart.channels().containsAll(List.of("umeng-push", "umeng-push-event", "aliyun_vod_uploader")));
        assertEquals(Set.of("plugins.ad_view/view"), activity.getFlutterEngine().getPlatformViewsController().viewTypes());
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // Masks out the other UI bits, then expects both full-screen layout and the
        // light-status-bar bit, which gives dark text.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
                statusBarFlags() & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
    }

    @Test
    public void registrationStoresTheDeviceTokenForDart() {
        Application app = RuntimeEnvironment.getApplication();
        Object token = call("getDeviceToken");
        assertNotNull(token);
        // Clearing the lt-store preferences makes getDeviceToken answer null. Running initPush
        // again stores the same token, so Dart's answer comes from that store.
        app.getSharedPreferences("lt-store", 0).edit().clear().commit();
        assertNull(call("getDeviceToken"));
        UmengPushSdk.initPush(app, app);
        assertEquals(token, call("getDeviceToken"));
    }

    @Test
    public void tappedPayloadOpensTheAppAndIsKeptUntilDartListensThenDeliveredOnce() {
        // Cancelling first means no Dart listener exists while the clicks arrive.
        dart.cancel("umeng-push-event", null);
        UMessage message = new UMessage();
        // Four clicks: two payloads, then empty and null. Only latest is later delivered, so each
        // non-empty payload replaces the kept one, while empty and null leave it as it is.
        for (String custom : new String[] {"first", "latest", "", null}) {
            message.custom = custom;
            PushAgent.getInstance(activity).deliverClick(message);
        }
        // A tap opens MainActivity even with nobody listening.
        assertOpensMain(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The second listen brings no second copy of the kept payload. The live click then arrives
        // once, giving exactly latest and live.
        dart.listen("umeng-push-event", null, events::add);
        dart.listen("umeng-push-event", null, events::add);
        message.custom = "live";
        PushAgent.getInstance(activity).deliverClick(message);
        assertEquals(List.of("latest", "live"), events);
    }

    @Test
    public void vendorScreenForwardsBodyCustomLogsBadJsonAndAlwaysOpensMain() {
        dart.listen("umeng-push-event", null, events::add);
        // One body with a nested custom field and one that is not JSON. Both still open
        // MainActivity with the same flags and finish the click screen. Only c1 reaches Dart, and
        // the bad body leaves a parse-message-error log under the class name tag.
        for (String body : new String[] {"{\"body\":{\"custom\":\"c1\"}}", "not json"}) {
            Intent intent = new Intent(activity, QuanotraNotifyClickActivity.class).putExtra("body", body);
            QuanotraNotifyClickActivity screen = Robolectric.buildActivity(QuanotraNotifyClickActivity.class, intent).create().get();
            Intent main = shadowOf(screen).getNextStartedActivity();
            assertOpensMain(main);
            assertEquals(268451840, main.getFlags());
            assertTrue(screen.isFinishing());
        }
        assertEquals(List.of("c1"), events);
        assertTrue(ShadowLog.getLogsForTag(QuanotraNotifyClickActivity.class.getName()).stream()
                .anyMatch(log -> log.msg.equals("parse-message-error")));
    }

    @Test
    public void dartSwitchesTheStatusBarText() {
        // Light text clears the bit and dark text sets it again. The handler answers true to each.
        assertEquals(true, call("setStatusBarTextLight"));
        assertEquals(0, statusBarFlags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(true, call("setStatusBarTextDark"));
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, statusBarFlags() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // An unknown method gets notImplemented rather than an error.
        assertTrue(Reply.call(dart, "umeng-push", "unknown", null).notImplemented);
    }

    @Test
    public void fileProviderServesTheAppsFilesAndRefusesOthers() throws Exception {
        String authority = "com.quanotra.wushu.fileprovider";
        File file = new File(activity.getFilesDir(), "note.txt");
        Files.write(file.toPath(), "hello".getBytes());
        Uri uri = FileProvider.getUriForFile(activity, authority, file);
        // The provider maps the files dir to the files segment and keeps the file's own name.
        assertEquals("content://" + authority + "/files/note.txt", uri.toString());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("hello", new String(in.readAllBytes()));
        }
        File outside = new File(activity.getDataDir(), "outside.txt");
        // The data dir itself lies outside the provider's roots, so getUriForFile throws instead
        // of giving a URI.
        assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(activity, authority, outside));
    }
}
