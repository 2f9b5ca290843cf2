/*
 * Drives the tour plan form and its list, and the manager's approval of an executive's entries.
 * The entries are entered through the form or posted straight to the server, and the tests read
 * back what the list shows.
 */
package com.eldania.dcrrishlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Activity.MainActivity;
import com.eldania.dcrrishlen.Activity.TourPlanDetails;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class TourPlanTest extends AppTest {

    @Test
    public void anEntryShowsInItsMonthWithThePickedDatesWeekday() {
        // Day 5 of next month lies outside the month the list opens on, so the list is empty until
        // that month is picked.
        LocalDate day = LocalDate.now().plusMonths(1).withDayOfMonth(5);
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 0, 0);
        View form = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        AutoCompleteTextView headquarter = form.findViewById(R.id.spin_headquarters);
        AutoCompleteTextView area = form.findViewById(R.id.spin_area);
        pick(headquarter, "Lucknow");
        pick(area, "Gomti Nagar");
        form.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, so January is 0.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        form.findViewById(R.id.submit).performClick();
        // The tour type is checked first, while every other field is already filled.
        assertEquals("Select Tour Type", ShadowToast.getTextOfLatestToast());
        settle();
        pick(form.findViewById(R.id.tour_plan), "Working");
        form.findViewById(R.id.submit).performClick();
        waitFor(() -> "Submit successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Nobody was picked to work with; the app logs the entry as the server stored it.
        assertFalse(ShadowLog.getLogsForTag("add_member_submit").get(0).msg.contains("\"WorkingWith\""));
        // The next entry needs its own area.
        pick(form.findViewById(R.id.tour_plan), "Working");
        form.findViewById(R.id.submit).performClick();
        // A successful submit clears the area, so the same entry again is refused.
        assertEquals("Select Working Area", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.viewList).performClick();
        TourPlanDetails list = open(main, TourPlanDetails.class);
        RecyclerView rows = list.findViewById(R.id.recycler_tourType);
        settle();
        assertEquals(0, rows.getChildCount());
        pick(list.findViewById(R.id.month), day.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        waitFor(() -> rows.getChildCount() == 1);
        String weekday = day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        // The month's enum name is upper case, so March gives "MAR, 5(" followed by the weekday.
        String month = day.getMonth().toString().substring(0, 3);
        assertEquals(month + ", 5(" + weekday + ")", text(rows.getChildAt(0), R.id.month));
        assertEquals("Working", text(rows.getChildAt(0), R.id.tour_plan));
        assertEquals("Pending", text(rows.getChildAt(0), R.id.approved));
    }

    @Test
    public void anAreaOfTheFormerHeadquarterIsNotKept() {
        MainActivity main = signIn("manager", "manager@123");
        drawer(main, 0, 0);
        View form = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        pick(form.findViewById(R.id.tour_plan), "Working");
        // The tour type is picked first so that its check passes and the area check is the one
        // that fails.
        pick(form.findViewById(R.id.spin_headquarters), "Lucknow");
        pick(form.findViewById(R.id.spin_area), "Gomti Nagar");
        pick(form.findViewById(R.id.spin_headquarters), "Kanpur");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Select Working Area", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theManagerApprovesAnExecutivesEntry() throws Exception {
        LocalDate today = LocalDate.now();
        // April is the first month of a financial year that runs April to March, so April moves
        // forward. June gives May and March gives February, both in the same year.
        LocalDate other = today.getMonthValue() == 4 ? today.plusMonths(1) : today.minusMonths(1); // same financial year
        // Uses the FY id from the sign-in answer, because entries are listed only when their
        // posted FY matches the one queried.
        String fy = com.google.gson.JsonParser.parseString(post("UserLogin", "{\"UserName\":\"ravi\",\"Password\":\"ravi@123\"}"))
                .getAsJsonObject().get("FY").getAsString();
        for (LocalDate day : new LocalDate[]{today, other}) {
            post("TourEntry", "{\"ExID\":\"2\",\"MonthID\":" + day.getMonthValue() + ",\"TDate\":\"" + day + "\",\"TourPlan\":\"Working\",\"IsApproved\":false,\"FY\":" + fy + "}");
        }
        MainActivity main = signIn("manager", "manager@123");

        RecyclerView rows = ravisRows(main, 1, ExecutiveTourReport.class);
        assertEquals("Pending", text(rows.getChildAt(0), R.id.approved));
        rows.getChildAt(0).findViewById(R.id.approved).performClick();
        settle();
        rows.getChildAt(0).findViewById(R.id.approved).performClick();
        // A second tap on a row that is now approved must not open a dialog.
        assertFalse("an approved row approves again", ShadowDialog.getLatestDialog().isShowing());
        pick(((Activity) rows.getContext()).findViewById(R.id.month), other.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        waitFor(() -> text(rows.getChildAt(0), R.id.approved).equals("Pending"));
        // The pending row in the other month carries no background from the approved look.
        assertNull(rows.getChildAt(0).findViewById(R.id.approved).getBackground());

        // Opening the report again reloads it from the server, which shows that the approval was
        // stored.
        assertEquals("Approved", text(ravisRows(main, 1, ExecutiveTourReport.class).getChildAt(0), R.id.approved));
    }

}
