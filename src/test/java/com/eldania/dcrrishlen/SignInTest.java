/*
 * Covers sign-in: an empty user name is refused on the field, a good sign-in shows the user's name
 * and post on home, and a refused password shows the server's message without leaving Login.
 */
package com.eldania.dcrrishlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eldania.dcrrishlen.Activity.Login;
import com.eldania.dcrrishlen.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

public class SignInTest extends AppTest {

    @Test
    public void launcherRefusesAnEmptyUserNameOnTheField() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter User Name", ((TextView) login.findViewById(R.id.email_id)).getError().toString());
    }

    @Test
    public void signingInShowsTheUserAndPostOnHome() {
        MainActivity main = signIn("ravi", "ravi@123");
        // The post arrives after the name, so the test waits for it before checking both.
        waitFor(() -> !text(main, R.id.post).isEmpty());
        assertEquals("ravi", text(main, R.id.name));
        // The post is shown wrapped in parentheses.
        assertEquals("(Medi)", text(main, R.id.post));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((TextView) login.findViewById(R.id.email_id)).setText("ravi");
        ((TextView) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // This is the Message text of the server's 401 answer, shown as a toast.
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        // No activity is started, so the user stays on Login.
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }
}
