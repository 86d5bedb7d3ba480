package jp.co.velralio.advop.errormanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.WebApiStandIn;

/**
 * Starts the app on its host, Robolectric, with the stand-ins of stubs/; the README's start
 * command runs it. The steps come in the system property "am", their words split by U+001F, one
 * step from the next by the word ";": a broadcast in am broadcast's form (-a ACTION, -n COMPONENT,
 * --es/--ei/--ez KEY VALUE), "--front PACKAGE" to put that package's task in front, or "--close" to
 * press the movie screen's close button. It prints the app's log as it runs, and after each step
 * what reached the device and the other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Host host = new Host();
    private int sent;
    private int movieRequests;
    private int webApiRequests;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        WebApiStandIn webApi = new WebApiStandIn();
        List<String> step = new ArrayList<>();
        // The added ";" closes the last step, so the property needs no final separator.
        for (String word : (System.getProperty("am", "") + "\u001f;").split("\u001f")) {
            // Consecutive ";" words make empty steps, which are skipped.
            if (!word.equals(";")) {
                step.add(word);
            } else if (!step.isEmpty()) {
                run(step);
                report(webApi);
                step.clear();
            }
        }
        // Destroys the service at the end, so its unbinding shows in the output.
        if (host.service != null) {
            System.out.println("> destroy ErrorManagerService");
            host.service.onDestroy();
            host.settle();
            System.out.println("unbound services: " + shadowOf(host.app).getUnboundServiceConnections().size());
        }
        webApi.stop();
    }

    private void run(List<String> step) throws Exception {
        // --front and --close ignore any further words of the step.
        if (step.get(0).equals("--front")) {
            System.out.println("> task in front: " + step.get(1));
            host.setFrontTask(step.get(1));
        } else if (step.get(0).equals("--close")) {
            System.out.println(host.movie.pressCloseButton() ? "> close button pressed" : "> no movie screen to close");
            host.settle();
        } else {
            Intent intent = new Intent();
            for (int i = 0; i < step.size(); i++) {
                String option = step.get(i);
                if (option.equals("-a")) {
                    // Each option takes its value words with ++i. A missing value throws
                    // IndexOutOfBoundsException.
                    intent.setAction(step.get(++i));
                } else if (option.equals("-n")) {
                    // unflattenFromString gives null for text without "/", which leaves the intent
                    // without a component.
                    intent.setComponent(ComponentName.unflattenFromString(step.get(++i)));
                } else if (option.equals("--es")) {
                    intent.putExtra(step.get(++i), step.get(++i));
                } else if (option.equals("--ei")) {
                    // A value that is not an integer throws NumberFormatException and ends the
                    // run.
                    intent.putExtra(step.get(++i), Integer.parseInt(step.get(++i)));
                } else if (option.equals("--ez")) {
                    // Any value but "true", in any case, gives false.
                    intent.putExtra(step.get(++i), Boolean.parseBoolean(step.get(++i)));
                } else {
                    throw new IllegalArgumentException("Unknown option: " + option);
                }
            }
            System.out.println("> broadcast " + describe(intent));
            // Counts the step's own broadcast, so report skips it among the broadcasts it prints.
            sent++;
            host.broadcast(intent);
        }
    }

    /**
     * Each counter marks what has already been printed, so each step prints only what is new.
     */
    private void report(WebApiStandIn webApi) {
        List<Intent> broadcasts = shadowOf(host.app).getBroadcastIntents();
        for (; sent < broadcasts.size(); sent++) {
            System.out.println("app broadcast: " + describe(broadcasts.get(sent)));
        }
        // getNextStartedActivity takes each activity off the queue, so none is printed twice.
        for (Intent intent; (intent = shadowOf(host.app).getNextStartedActivity()) != null;) {
            System.out.println("app started activity: " + describe(intent));
        }
        for (; movieRequests < host.movie.requests().size(); movieRequests++) {
            System.out.println("movie display service got:" + extras(host.movie.requests().get(movieRequests)));
        }
        List<String> requests = webApi.requests();
        for (; webApiRequests < requests.size(); webApiRequests++) {
            System.out.println("web API got: " + requests.get(webApiRequests));
        }
    }

    private static String describe(Intent intent) {
        return intent + extras(intent.getExtras());
    }

    private static String extras(Bundle bundle) {
        StringBuilder text = new StringBuilder();
        if (bundle != null) {
            // Keys are sorted, so the same extras always print alike.
            for (String key : new TreeSet<>(bundle.keySet())) {
                text.append(' ').append(key).append('=').append(bundle.get(key));
            }
        }
        return text.toString();
    }
}
