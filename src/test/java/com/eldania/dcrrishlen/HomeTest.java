/*
 * Tests the main screen: the home chart text, that each drawer entry opens its screen, that the
 * open fragment survives recreation, and that logging out sends the user back to a login screen
 * that no longer skips itself. Logout is tested both from the toolbar menu and from the tablet
 * popup. Data is posted to the backend before sign-in. drawer(main, group, child) selects entries
 * in the same order as the table in theDrawerOpensEveryScreen.
 */
package com.eldania.dcrrishlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.eldania.dcrrishlen.Activity.Login;
import com.eldania.dcrrishlen.Activity.MainActivity;
import com.eldania.dcrrishlen.Activity.TourPlanDetails;
import com.eldania.dcrrishlen.Activity.VisualAdd;
import com.eldania.dcrrishlen.Fragment.AddFixedTourEntry;
import com.eldania.dcrrishlen.Fragment.DRPrescriber;
import com.eldania.dcrrishlen.Fragment.Dashboard;
import com.eldania.dcrrishlen.Fragment.DcrDoctor;
import com.eldania.dcrrishlen.Fragment.GiftEntry;
import com.eldania.dcrrishlen.Fragment.MonthlyPerformance;
import com.eldania.dcrrishlen.Fragment.SampleEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import com.google.android.material.navigation.NavigationView;

import java.time.LocalDate;

public class HomeTest extends AppTest {

    @Test
    public void homeCountsTheExecutivesCallsPerMonth() throws Exception {
        String today = LocalDate.now().toString();
        // One header for today plus one detail whose visit type is Old, so the current month
        // should count one call and no new ones.
        String header = post("MRDCREntry", "{\"EmployeeID\":\"2\",\"EntryDate\":\"" + today + "\",\"WorkingTypeID\":1,\"WorkingType\":\"Working\",\"FY\":\"2\"}");
        // The AutoID from the header response becomes the detail's DCRAutoID.
        int dcr = new com.google.gson.JsonParser().parse(header).getAsJsonObject().get("AutoID").getAsInt();
        post("MRDCREntryDetail", "{\"DCRAutoID\":" + dcr + ",\"EntryDate\":\"" + today + "\",\"VisitTypeID\":1,\"VisitType\":\"Old\",\"DoctorID\":1}");

        MainActivity main = signIn("ravi", "ravi@123");
        TextView calls = main.findViewById(R.id.idBarChart_doctor_visit);
        String month = LocalDate.now().getMonth().getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH);
        // The chart text fills in asynchronously, so the test waits for the counts before checking
        // the month's line.
        waitFor(() -> calls.getText().toString().contains("New 0, Old 1"));
        assertTrue(calls.getText().toString().contains(month + ": 1 (New 0, Old 1)"));
        // There is one line per month of the year, so twelve lines.
        assertEquals(12, calls.getText().toString().split("\n").length);
    }

    @Test
    public void theDrawerOpensEveryScreen() {
        MainActivity main = signIn("manager", "manager@123");
        // Rows are drawer groups and columns are children in drawer order. Group 0 entries are
        // fragments, and the other groups start activities.
        Class<?>[][] screens = {
                {AddFixedTourEntry.class, DcrDoctor.class, SampleEntry.class, GiftEntry.class, MonthlyPerformance.class, DRPrescriber.class},
                {TourPlanDetails.class, ExecutiveTourReport.class, DCRreport.class, DCRReportExecutive.class, PerformanceDetails.class,
                        DoctorDetailsList.class, DoctorVisit.class, MissedDoctorList.class, ExecutiveWiseSale.class, MrSampleAnalysis.class, DrPrescriberList.class},
                {Order.class, OrderDetails.class}};
        for (int group = 0; group < screens.length; group++) {
            for (int child = 0; child < screens[group].length; child++) {
                drawer(main, group, child);
                if (group == 0) {
                    // Group 0 entries replace the fragment in fragment_container, so the class of
                    // the fragment shown there is compared. settle runs its pending work before
                    // the next entry replaces it.
                    Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                    assertEquals(screens[group][child], shown.getClass());
                    settle();
                } else {
                    // Other groups start an activity. Robolectric records each started intent, and
                    // getNextStartedActivity takes them off in turn, so each entry's intent is
                    // checked once.
                    Intent started = shadowOf(main).getNextStartedActivity();
                    assertEquals(screens[group][child].getName(), started.getComponent().getClassName());
                }
            }
        }
        NavigationView navigation = main.findViewById(R.id.nav_view);
        // The visual and home items sit outside the grouped entries, so they are triggered through
        // the menu by id, and home must put the dashboard fragment back.
        navigation.getMenu().performIdentifierAction(R.id.visual, 0);
        assertEquals(VisualAdd.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        navigation.getMenu().performIdentifierAction(R.id.home, 0);
        // Idling the looper lets the fragment transaction commit before the container is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Dashboard.class, main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }

    @Test
    public void aTurnedScreenKeepsTheOpenScreen() {
        // A separate controller is built from the signed-in activity's intent so the test can call
        // recreate, which simulates a configuration change such as rotation.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("ravi", "ravi@123").getIntent()).setup();
        // Group 0, child 4 is the monthly performance fragment.
        drawer(main.get(), 0, 4);
        settle();
        main.recreate();
        assertEquals(MonthlyPerformance.class, main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }

    @Test
    public void logoutReturnsToLoginAndANewStartAsksAgain() {
        MainActivity main = signIn("ravi", "ravi@123");
        // While a user is signed in, a freshly started login screen finishes itself at once.
        Login skipping = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(skipping.isFinishing());

        Toolbar toolbar = main.findViewById(R.id.l1);
        // Logout is driven through onOptionsItemSelected with the toolbar's logout item. The test
        // then expects a Login activity to be started and MainActivity to be finishing.
        main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.logout));
        open(main, Login.class);
        assertTrue(main.isFinishing());
        // After logout a new login screen stays open, which shows the stored sign-in was cleared.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(!again.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theTabletPopupLogsOut() {
        MainActivity main = signIn("ravi", "ravi@123");
        Toolbar toolbar = main.findViewById(R.id.l1);
        MenuItem more = toolbar.getMenu().findItem(R.id.action_more);
        more.getActionView().performClick();
        // Robolectric keeps the most recently shown popup window on the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's second item logs out, so Login starts and a new login screen no longer
        // finishes itself.
        popup.getContentView().findViewById(R.id.menu_item2).performClick();
        open(main, Login.class);
        assertTrue(!Robolectric.buildActivity(Login.class).setup().get().isFinishing());
    }
}
