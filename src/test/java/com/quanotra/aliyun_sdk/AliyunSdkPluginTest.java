/*
 * Robolectric tests that drive the VOD upload plugin through its method channel as Dart would.
 * Each test starts MainActivity and installs a Dart-side handler that records every call the
 * plugin makes back. It then sends initUpload with base64 JSON auth and address. The upload's
 * events reach that handler only while the main looper runs, so await idles the looper until the
 * wanted event shows up. The tests cover progress and success, a missing file, an expired auth
 * renewed by Dart, replacing a paused upload, and the legacy registration path.
 */
package com.quanotra.aliyun_sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import com.quanotra.wushu.MainActivity;
import com.quanotra.wushu.Reply;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliyunSdkPluginTest {
    private static final String CHANNEL = "aliyun_vod_uploader";
    /**
     * Shared by all uploads: Bucket and FileName decide where the stored copy lands,
     * vod-store/videos/sv/clip.mp4 under the files dir.
     */
    private static final String ADDRESS = base64("{\"Endpoint\":\"vod.local\",\"Bucket\":\"videos\",\"FileName\":\"sv/clip.mp4\"}");
    private Context app;
    private DartExecutor dart;
    private File video;
    /**
     * Larger than one upload part: with VODUploadClientImpl's 102,400-byte parts, the reads are
     * 102400, 102400 and 45200, reported as 102400, 204800 and 250000.
     */
    private final byte[] bytes = new byte[250_000];
    /**
     * What the handler answers onTokenExpired with; it stays null unless the test sets it first.
     */
    private String freshAuth;
    private final List<MethodCall> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = activity.getApplicationContext();
        dart = activity.getFlutterEngine().getDartExecutor();
        // Every call is recorded. Only onTokenExpired gets an answer, the new auth the plugin
        // resumes with.
        dart.setDartHandler(CHANNEL, (call, reply) -> {
            events.add(call);
            if (call.method.equals("onTokenExpired")) {
                reply.success(freshAuth);
            }
        });
        // Seed 1 gives the same content on every run, so the stored copy can be compared byte for
        // byte.
        new Random(1).nextBytes(bytes);
        video = new File(app.getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), bytes);
    }

    private static String base64(String json) {
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Expiration is an ISO-8601 instant from Instant.toString. A negative offset gives an expired
     * auth: auth(-60) expired a minute ago.
     */
    private static String auth(long secondsFromNow) {
        return base64("{\"AccessKeyId\":\"id\",\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"token\",\"Expiration\":\""
                + Instant.now().plusSeconds(secondsFromNow) + "\"}");
    }

    private void initUpload(String id, String filePath, String auth) {
        Map<String, String> arguments = Map.of("id", id, "title", "Clip " + id, "filePath", filePath,
                "uploadAuth", auth, "uploadAddress", ADDRESS);
        // The answer must be true by the time call returns. The upload's events come later through
        // the handler.
        assertEquals(true, Reply.call(dart, CHANNEL, "initUpload", arguments).value);
    }

    /** Runs the main looper until the Dart side has had the event, for ten seconds at most. */
    private MethodCall await(String method) throws InterruptedException {
        // Polls every 10 ms. idle() runs the main looper's queued tasks, then the events are
        // scanned from the start, so an event seen earlier in the test is found again.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (MethodCall event : events) {
                if (event.method.equals(method)) {
                    return event;
                }
            }
        }
        // fail throws, so the return is never reached.
        fail("no " + method);
        return null;
    }

    private void assertAllFrom(String id) {
        for (MethodCall event : events) {
            // The method name is the assertion message, so a failure shows which event carried
            // another id.
            assertEquals(event.method, id, event.argument("id"));
        }
    }

    @Test
    public void uploadReportsProgressThenSuccessAndStoresTheFile() throws Exception {
        initUpload("u1", video.getPath(), auth(3600));
        Map<String, String> vodInfo = await("onSuccess").argument("vodInfo");
        assertEquals("Clip u1", vodInfo.get("title"));
        // Success is the last event, so the one before it must be the final progress report, whose
        // uploaded size equals the whole file.
        MethodCall progress = events.get(events.size() - 2);
        assertEquals("onProgress", progress.method);
        assertEquals((long) bytes.length, (long) progress.argument("uploadedSize"));
        assertEquals((long) bytes.length, (long) progress.argument("totalSize"));
        assertAllFrom("u1");
        assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "vod-store/videos/sv/clip.mp4").toPath()));
    }

    @Test
    public void missingFileFailsWithCodeAndMessage() throws Exception {
        // Nothing was written at this path. Only the presence of code and message is checked, not
        // their values.
        initUpload("u2", new File(app.getFilesDir(), "missing.mp4").getPath(), auth(3600));
        MethodCall failed = await("onFailed");
        assertEquals("u2", failed.argument("id"));
        assertNotNull(failed.argument("code"));
        assertNotNull(failed.argument("message"));
    }

    @Test
    public void expiredAuthAsksDartAndResumesWithItsNewAuth() throws Exception {
        freshAuth = auth(3600);
        // This auth expired a minute ago, so the upload asks Dart. The handler answers with
        // freshAuth, valid for an hour, and the same upload then succeeds.
        initUpload("u3", video.getPath(), auth(-60));
        await("onTokenExpired");
        await("onSuccess");
        assertAllFrom("u3");
    }

    @Test
    public void newUploadReplacesThePausedOneAndClearFilesStopsIt() throws Exception {
        // freshAuth is null here, so the old upload stays paused after asking for a new auth.
        initUpload("old", video.getPath(), auth(-60));
        await("onTokenExpired");
        // Clearing the events lets assertAllFrom prove that nothing from the old upload arrives
        // once the new one starts.
        events.clear();
        initUpload("new", video.getPath(), auth(3600));
        await("onSuccess");
        assertAllFrom("new");
        assertEquals(true, Reply.call(dart, CHANNEL, "clearFiles", null).value);
        // After clearFiles, no uploader is current.
        assertNull(AliVodUploader.current);
    }

    @Test
    public void legacyRegistrationSetsUpTheChannelAndThePluginAnswersItsVersion() {
        FlutterEngine engine = new FlutterEngine(app);
        // The registrar supplies only a messenger and a context. The clearFiles call that follows
        // proves registerWith set up the channel on that messenger.
        AliyunSdkPlugin.registerWith(new PluginRegistry.Registrar() {
            @Override
            public BinaryMessenger messenger() {
                return engine.getDartExecutor();
            }

            @Override
            public Context activeContext() {
                return app;
            }
        });
        assertEquals(true, Reply.call(engine.getDartExecutor(), CHANNEL, "clearFiles", null).value);
        Reply version = new Reply();
        // onMethodCall is called directly on fresh instances, outside any channel, with a Reply as
        // the result.
        new AliyunSdkPlugin().onMethodCall(new MethodCall("getPlatformVersion", null), version);
        assertEquals("Android " + Build.VERSION.RELEASE, version.value);
        Reply other = new Reply();
        new AliyunSdkPlugin().onMethodCall(new MethodCall("other", null), other);
        assertTrue(other.notImplemented);
    }
}
