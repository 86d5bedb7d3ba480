/*
 * Drives the app through Host as another app would, by broadcasts that go through the manifest to
 * the receivers and on to ErrorManagerService, then checks what came out: broadcasts the app sent,
 * activities it started, requests the movie display service got, requests reaching the web API and
 * messages in the Robolectric log. JUnit makes a new test instance, so a new Host, for each test,
 * and the checks read counts and indexes from the start of that test. Two tests build the service
 * directly instead, to reach onBind or to hold a thread while the service is destroyed.
 */
package jp.co.velralio.advop.errormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.WebApiStandIn;

/** Each job of the app, through its manifest and service as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class ErrorManagerTest {
    private static final String APP = "com.example.copier";

    private final Host host = new Host();

    /**
     * Extras come as alternating key and value, so intent(A, "k", "v") carries k=v; an odd count
     * throws on extras[i + 1].
     */
    private static Intent intent(String action, String... extras) {
        Intent intent = new Intent(action);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /**
     * ERROR_TYPE is put after the other extras, so a type given among them is replaced.
     */
    private static Intent display(String type, String... extras) {
        return intent(ErrorManagerConst.ERROR_MANAGER_ACTION_DISPLAY_ALERT_DIALOG, extras).putExtra("ERROR_TYPE", type);
    }

    private static Intent event(String json) {
        return intent(ErrorManagerConst.SDKSERVICE_ACTION_MAINTENANCE_ANIMATION_EVENT,
                "MAINTENANCE_ANIMATION_EVENT", json);
    }

    /**
     * Matches any part of any message logged so far in this test, so a message matched once keeps
     * matching in later checks.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The index counts the movie display service's requests in the order they arrived.
     */
    private void assertMovieRequest(int index, String play, String part) {
        Bundle request = host.movie.requests().get(index);
        assertEquals(play, request.getString("animationPlay"));
        assertEquals(part, request.getString("animationPartsName"));
    }

    @Test
    public void panelBootedEnablesTheMaintenanceAnimationEvent() throws Exception {
        host.broadcast(new Intent(ErrorManagerConst.SDKSERVICE_ACTION_NOTIFY_PANEL_BOOTED));

        List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
        // The setting is the app's last broadcast, after the panel-booted one itself.
        Intent setting = sent.get(sent.size() - 1);
        assertEquals(ErrorManagerConst.SDKSERVICE_ACTION_RECEIVE_MAINTENANCE_ANIMATION_EVENT, setting.getAction());
        assertEquals("1679878912", setting.getStringExtra("PRODUCT_ID"));
        assertTrue(setting.getBooleanExtra("RECEIVE_SETTING", false));
        // Handling this broadcast starts no service.
        assertNull(host.service);
    }

    @Test
    public void legacyAlertStartsTheLegacyAppOnlyWhenTheRequesterIsInFront() throws Exception {
        Intent alert = display("LEGACY", "SOURCE_PACKAGE_NAME", APP, "REQUEST_CMP", "copy")
                .putExtra("ICON_TYPE", 3).putExtra("ERROR_DISPLAY", true);
        host.setFrontTask("com.example.other");
        host.broadcast(alert);
        // With another package's task in front, no activity is started.
        assertNull(shadowOf(host.app).getNextStartedActivity());

        host.setFrontTask(APP);
        host.broadcast(alert);
        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals(new ComponentName("jp.co.velralio.advop.legacyappmanager",
                "jp.co.velralio.advop.legacyappmanager.LegacyAppActivity"), started.getComponent());
        // Flags are compared whole, so an extra or missing flag fails.
        assertEquals(0x10800000, started.getFlags());
        assertEquals("copy", started.getStringExtra("request_cmp"));
        assertEquals(3, started.getIntExtra("type", 0));
        assertTrue(started.getBooleanExtra("error_display", false));
    }

    @Test
    public void movieScreenIsSentBeforeAndAfterTheConnection() throws Exception {
        host.broadcast(display("MOVIE", "animationPartsName", "toner"));
        // The first screen arrives before the movie display service is connected, yet its request
        // still reaches the service once the looper runs.
        assertTrue(logged("Not connected yet."));
        assertEquals(1, host.movie.requests().size());
        assertMovieRequest(0, "on", "toner");

        host.broadcast(display("MOVIE", "animationPartsName", "paper"));
        assertMovieRequest(1, "on", "paper");

        host.broadcast(display("MOVIE"));
        assertTrue(logged("Empty animationPartsName."));
        // A screen without a part name is logged and dropped, leaving the count at 2.
        assertEquals(2, host.movie.requests().size());
    }

    @Test
    public void hideSendsMovieOffAndTakesNoTypeAsLegacy() throws Exception {
        host.broadcast(intent(ErrorManagerConst.ERROR_MANAGER_ACTION_HIDE_ALERT_DIALOG,
                "ERROR_TYPE", "MOVIE", "animationPartsName", "toner"));
        assertMovieRequest(0, "off", "toner");

        // Without ERROR_TYPE the hide is taken as legacy: no movie request, no activity and no
        // invalid-type log.
        host.broadcast(intent(ErrorManagerConst.ERROR_MANAGER_ACTION_HIDE_ALERT_DIALOG, "animationPartsName", "toner"));
        assertEquals(1, host.movie.requests().size());
        assertNull(shadowOf(host.app).getNextStartedActivity());
        assertFalse(logged("Invalid ERROR_TYPE"));
    }

    @Test
    public void maintenanceAnimationEventPlaysAndStopsTheMovie() throws Exception {
        // The event's data object supplies both fields of the movie request.
        host.broadcast(event("{\"event\":\"animation\",\"data\":{\"animationPlay\":\"on\",\"animationPartsName\":\"door\"}}"));
        host.broadcast(event("{\"event\":\"animation\",\"data\":{\"animationPlay\":\"off\",\"animationPartsName\":\"door\"}}"));
        assertMovieRequest(0, "on", "door");
        assertMovieRequest(1, "off", "door");
    }

    @Test
    public void maintenanceAnimationEventErrorsAreLoggedAndSendNothing() throws Exception {
        // Four bad events in turn: no event extra, text that isn't JSON, no animationPlay, and an
        // unknown animationPlay; each is logged and none reaches the movie display service.
        host.broadcast(intent(ErrorManagerConst.SDKSERVICE_ACTION_MAINTENANCE_ANIMATION_EVENT, "OTHER", "x"));
        assertTrue(logged("Event parameter is empty."));
        host.broadcast(event("{not json"));
        assertTrue(logged("Exception in getBundleFromEvent()."));
        host.broadcast(event("{\"event\":\"animation\",\"data\":{\"animationPartsName\":\"door\"}}"));
        assertTrue(logged("Parameter animationPlay is null."));
        host.broadcast(event("{\"event\":\"animation\",\"data\":{\"animationPlay\":\"blink\"}}"));
        assertTrue(logged("Invalid parameter. (animationPlay:blink)"));
        assertEquals(0, host.movie.requests().size());
    }

    @Test
    public void closeButtonStopsTheAnimationThroughTheWebApi() throws Exception {
        WebApiStandIn webApi = new WebApiStandIn("toner");
        try {
            host.broadcast(display("MOVIE", "animationPartsName", "toner"));
            // pressCloseButton is true only if a movie screen was there to close.
            assertTrue(host.movie.pressCloseButton());
            // The WebAPI call is made off the main thread, so settle must run before the requests
            // are read.
            host.settle();
            // Stopping goes out with an empty part name, not the one the screen was shown with.
            assertEquals(List.of("PUT /rws/status/animation/play application/json; charset=utf-8 "
                    + "{\"animationPlay\":\"off\",\"animationPartsName\":\"\"}"), webApi.requests());
        } finally {
            webApi.stop();
        }
    }

    @Test
    public void unknownActionAndMissingExtrasAreLogged() throws Exception {
        host.broadcast(new Intent(ErrorManagerConst.ERROR_MANAGER_ACTION_DISPLAY_ALERT_DIALOG));
        assertTrue(logged("Bundle is null."));
        host.broadcast(intent("jp.co.velralio.advop.errormanager.OTHER", "ERROR_TYPE", "MOVIE")
                .setClass(host.app, ErrorReceiver.class));
        assertTrue(logged("Invalid action : jp.co.velralio.advop.errormanager.OTHER"));
    }

    @Test
    public void boundServiceMessengerTakesMessages() throws Exception {
        ErrorManagerService service = Robolectric.buildService(ErrorManagerService.class).create().get();
        new Messenger(service.onBind(new Intent())).send(Message.obtain());
        // The messenger's handler runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("ServiceHandler#handleMessage()"));
    }

    @Test
    public void releaseStoppedReceiverLogsWhatItGets() throws Exception {
        host.broadcast(new Intent("jp.co.velralio.advop.RELEASE_STOPPED").setClass(host.app, ReleaseStoppedReceiver.class)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES));
        // The logged flags are those of FLAG_INCLUDE_STOPPED_PACKAGES; the receiver starts no
        // service.
        assertTrue(logged("onReceive() action=jp.co.velralio.advop.RELEASE_STOPPED, flags=0x20"));
        assertNull(host.service);
    }

    @Test
    public void destroyedServiceUnbindsTheMovieDisplayService() throws Exception {
        host.broadcast(display("MOVIE", "animationPartsName", "toner"));
        host.service.onDestroy();
        // The first connection bound is also the first unbound, so destroying the service unbinds
        // the movie display service.
        assertEquals(shadowOf(host.app).getBoundServiceConnections().get(0),
                shadowOf(host.app).getUnboundServiceConnections().get(0));
    }

    @Test
    public void serviceDestroyedWhileAScreenIsOnItsWayLetsTheScreenThreadEnd() throws Exception {
        CountDownLatch paused = new CountDownLatch(1);
        CountDownLatch destroyed = new CountDownLatch(1);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Every log line passes through this stream, so the thread that logs the display line can
        // be held here until the service is destroyed.
        ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
            @Override
            public void println(String line) {
                if (line.endsWith("Service: DISPLAY_ALERT_DIALOG")) { // the screen thread, on its way
                    // An exception escaping this thread is recorded instead of being lost on
                    // another thread.
                    Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
                    paused.countDown();
                    try {
                        destroyed.await(1, TimeUnit.SECONDS); // a destroy that waits for it lets it go on
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        };
        // Built without Host.broadcast so that no settle joins the thread before the test destroys
        // the service.
        host.service = Robolectric.buildService(ErrorManagerService.class).get();
        host.service.onCreate();
        host.service.onStartCommand(display("MOVIE", "animationPartsName", "toner"), 0, 1);
        // The bound makes a thread that never reaches the log line fail the test rather than hang
        // it.
        assertTrue(paused.await(20, TimeUnit.SECONDS));
        host.service.onDestroy();
        destroyed.countDown();
        // settle joins the app's threads, so the held thread has ended before crashes is checked.
        host.settle();
        ShadowLog.stream = null;
        // Any uncaught exception on the held thread after the destroy appears here.
        assertEquals(List.of(), crashes);
    }
}
