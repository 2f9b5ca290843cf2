// Host stand-in for the README start command: Robolectric is the app's host here. This starts the
// stand-in API server, points Api.BASE_URL at it and opens the launcher (Login), then prints what
// the screen shows. It does nothing else.
package stubserver;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldania.dcrrishlen.Activity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubApiServer server = StubApiServer.start(Integer.getInteger("stub.port", 0));
        System.setProperty("dcr.api.url", server.baseUrl());
        Activity launcher = Robolectric.buildActivity(Login.class).setup().get();
        System.out.println("Stand-in API server: " + server.baseUrl());
        System.out.println("Launcher " + launcher.getClass().getSimpleName() + " shows:");
        print(launcher.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + text.getText() + "\""
                    + (text.getHint() != null ? " hint \"" + text.getHint() + "\"" : ""));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
