package com.eldania.dcrrishlen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Activity.Login;
import com.eldania.dcrrishlen.Activity.MainActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubApiServer;

/**
 * Runs the app under Robolectric against the stand-in API server: one server for the sandbox,
 * reset before each test, with Api.BASE_URL pointed at it before Api is first loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static StubApiServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = StubApiServer.start(0);
            System.setProperty("dcr.api.url", server.baseUrl());
        }
        server.reset();
    }

    /** Runs the main looper until the condition holds (server answers arrive there), at most 10 s. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets every request in flight finish and its answer be handled. */
    static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Signs in on the launcher as a user would and returns the MainActivity it opens. */
    static MainActivity signIn(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((TextView) login.findViewById(R.id.email_id)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_submit).performClick();
        waitFor(login::isFinishing);
        return open(login, MainActivity.class);
    }

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of each row a list shows, laid out on a tall screen, joined by " | " per row. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).trim());
        }
        return rows;
    }

    /** The text of one view in a row that a list shows. */
    static String cell(RecyclerView list, int row, int id) {
        rows(list);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Taps a child of the drawer's expandable menu (group 0 DCR, 1 Report, 2 Order). The screen it
     * opens is in place before any answer still on its way, as on a device, whose network is
     * slower than the stand-in's.
     */
    static void drawer(MainActivity main, int group, int child) {
        ExpandableListView menu = main.findViewById(R.id.navigationmenu);
        menu.expandGroup(group);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a Report screen of the manager's (drawer child), picks Ravi Kumar and waits for his one row. */
    static RecyclerView ravisRows(MainActivity main, int child, Class<? extends Activity> type) {
        drawer(main, 1, child);
        Activity report = open(main, type);
        AutoCompleteTextView executive = report.findViewById(R.id.executiveList);
        waitFor(() -> executive.getAdapter() != null && executive.getAdapter().getCount() == 2);
        pick(executive, "Ravi Kumar");
        RecyclerView rows = report.findViewById(R.id.recycler_tourType);
        waitFor(() -> rows.getChildCount() == 1);
        return rows;
    }

    /** Posts a JSON body to the stand-in server, as an earlier session of the app would have. */
    static String post(String endpoint, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Picks the row of a picker whose text is given, as a tap on the open drop-down does, once its rows have loaded. */
    static void pick(AutoCompleteTextView picker, String row) {
        waitFor(() -> picker.getAdapter() != null && picker.getAdapter().getCount() > 0);
        picker.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            if (picker.getAdapter().getItem(i).toString().equals(row) || row.equals(label(picker, i))) {
                picker.setListSelection(i);
                picker.performCompletion();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    private static String label(AutoCompleteTextView picker, int i) {
        View row = picker.getAdapter().getView(i, null, (ViewGroup) picker.getParent());
        return row instanceof TextView ? ((TextView) row).getText().toString() : ((TextView) row.findViewById(R.id.doctorName)).getText().toString();
    }
}
