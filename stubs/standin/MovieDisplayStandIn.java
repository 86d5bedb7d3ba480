/*
 * STAND-IN, not the other app's code: the movie display service of the error display app
 * (jp.co.velralio.advop.errordisplay/.movie.MovieDisplayService). It is bound for the app's
 * bindService to that service, records each request message that reaches it, and presses its close
 * button as the real one does when touched: it replies event=pushedCloseButton to the reply-to
 * messenger of the last request that had one.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class MovieDisplayStandIn {
    public static final ComponentName COMPONENT = new ComponentName("jp.co.velralio.advop.errordisplay",
            "jp.co.velralio.advop.errordisplay.movie.MovieDisplayService");

    private final List<Bundle> requests = new ArrayList<>();
    private Messenger replyTo;
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            requests.add(message.getData());
            if (message.replyTo != null) {
                replyTo = message.replyTo;
            }
        }
    });

    public MovieDisplayStandIn(Application app) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(COMPONENT), COMPONENT, messenger.getBinder());
    }

    /** The data of each request, in the order they came. */
    public List<Bundle> requests() {
        return requests;
    }

    /** @return false when no movie screen has been shown, so there is no button to press */
    public boolean pressCloseButton() throws RemoteException {
        if (replyTo == null) {
            return false;
        }
        Bundle event = new Bundle();
        event.putString("event", "pushedCloseButton");
        Message message = Message.obtain();
        message.setData(event);
        replyTo.send(message);
        return true;
    }
}
