package jp.co.velralio.advop.errormanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.MovieDisplayStandIn;

/**
 * Android's part for the app, on Robolectric: delivers broadcasts through the manifest, starts
 * ErrorManagerService with each intent that the app asks startService for, and lets the app's
 * threads finish. As on Android, the service's callbacks run one after another on the main thread
 * and connections come later, when the main looper runs. The movie display stand-in serves the
 * app's bindService.
 */
class Host {
    final Application app = RuntimeEnvironment.getApplication();
    final MovieDisplayStandIn movie = new MovieDisplayStandIn(app);
    ErrorManagerService service;
    private int startId;

    /** Sends the broadcast as another app would, and runs all that follows from it. */
    void broadcast(Intent intent) throws InterruptedException {
        app.sendBroadcast(intent);
        // Nothing the broadcast set off is left running when this returns.
        settle();
    }

    /** Runs the main looper, the started service and the app's threads until all is done. */
    void settle() throws InterruptedException {
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        do {
            mainLooper.idle();
            // Each started intent gets the next startId, counted from 1 over the Host's life.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
                if (!intent.getComponent().getClassName().equals(ErrorManagerService.class.getName())) {
                    continue; // Robolectric lists bindService's intents here too
                }
                // One instance for the whole test: onCreate runs only on the first start.
                if (service == null) {
                    service = Robolectric.buildService(ErrorManagerService.class, intent).get();
                    service.onCreate();
                }
                service.onStartCommand(intent, 0, ++startId);
            }
        } while (joinAppThreads() || !mainLooper.isIdle());
    }

    /** Puts the task of this package in front, for the legacy screen's check. */
    void setFrontTask(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(packageName, packageName + ".MainActivity");
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces the whole task list with this one task.
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /** @return whether any of the app's threads was running */
    private static boolean joinAppThreads() throws InterruptedException {
        boolean joined = false;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // App threads are found by their class's package, so only the app's own Thread
            // subclasses count. A plain Thread is not joined.
            if (thread.getClass().getName().startsWith("jp.co.velralio.advop.errormanager.")) {
                // 20 s for each. A thread still alive then fails the test instead of hanging it.
                thread.join(20000);
                if (thread.isAlive()) {
                    throw new IllegalStateException(thread + " did not finish");
                }
                // true whenever such a thread was found, so settle makes another pass for what it
                // left.
                joined = true;
            }
        }
        return joined;
    }
}
