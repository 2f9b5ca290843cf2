/*
 * Tests the daily call report screens against data posted straight to the backend before sign-in.
 * One test builds a report with calls, samples and gifts for two doctors and deletes the first
 * item on each detail screen. The other signs in as the manager and approves an executive's
 * report, then checks that the approval belongs to one month's row and is still there when the
 * screen is reopened. The drawer indexes follow the group and child order of the table in
 * HomeTest.
 */
package com.eldania.dcrrishlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Activity.MainActivity;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DcrReportTest extends AppTest {

    @Test
    public void aDcrListsItsCallsSamplesAndGiftsAndEachDeletes() throws Exception {
        // Dates come from today, so the report falls in the month the screen shows by default, and
        // no month has to be picked before the first check.
        LocalDate today = LocalDate.now();
        int dcr = header(today);
        // Each doctor gets one call, one sample and one gift, so every detail screen later holds
        // exactly two rows, which is the shape deleteTheFirstOfTwo expects.
        for (int doctor = 1; doctor <= 2; doctor++) {
            post("MRDCREntryDetail", "{\"DCRAutoID\":" + dcr + ",\"EntryDate\":\"" + today + "\",\"VisitTypeID\":1,\"DoctorID\":" + doctor + "}");
            String given = "{\"dcrAutoID\":" + dcr + ",\"DoctorAutoID\":" + doctor + ",\"ProductAutoID\":" + doctor + ",\"Qty\":\"5\"}";
            post("MRSampleEntry", given);
            post("MRGiftEntry", given);
        }
        MainActivity main = signIn("ravi", "ravi@123");
        // Group 1, child 2 of the drawer is the DCR report activity.
        drawer(main, 1, 2);
        DCRreport report = open(main, DCRreport.class);
        RecyclerView rows = report.findViewById(R.id.recycler_tourType);
        waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals(today.toString(), text(row, R.id.month));
        assertEquals("DCR-1001", text(row, R.id.refNo));

        // The three detail screens are opened one after another from the same row, and each gets
        // the same delete check.
        row.findViewById(R.id.doc_call).performClick();
        deleteTheFirstOfTwo(open(report, DoctorCalls.class));
        row.findViewById(R.id.sampleDetails).performClick();
        deleteTheFirstOfTwo(open(report, DoctorCallSample.class));
        row.findViewById(R.id.giftDetails).performClick();
        deleteTheFirstOfTwo(open(report, GiftDetails.class));

        // Switching to the previous month must empty the list, and the test expects the not-found
        // view to stay hidden in that case.
        pick(report.findViewById(R.id.month), today.minusMonths(1).getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        waitFor(() -> rows.getChildCount() == 0);
        assertEquals(View.GONE, report.findViewById(R.id.not_found).getVisibility());
    }

    @Test
    public void theManagerApprovesAnExecutivesDcr() throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate other = today.getMonthValue() == 4 ? today.plusMonths(1) : today.minusMonths(1); // same financial year
        header(today);
        header(other);
        MainActivity main = signIn("manager", "manager@123");
        RecyclerView rows = ravisRows(main, 3, DCRReportExecutive.class);
        assertFalse(approved(rows.getChildAt(0)));
        // A tap on an unapproved row approves it, and after settling the control's background
        // turns green.
        rows.getChildAt(0).findViewById(R.id.approved).performClick();
        settle();
        assertTrue(approved(rows.getChildAt(0)));
        // A second tap on an already approved row must not show a confirmation dialog.
        rows.getChildAt(0).findViewById(R.id.approved).performClick();
        assertFalse("an approved row approves again", ShadowDialog.getLatestDialog().isShowing());
        // Picking the other month must show that month's own row unapproved, so approval applies
        // to one DCR and not to the whole list.
        pick(((Activity) rows.getContext()).findViewById(R.id.month), other.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        waitFor(() -> text(rows.getChildAt(0), R.id.month).equals(other.toString()));
        assertFalse(approved(rows.getChildAt(0)));
        // Reopening the screen from the drawer still shows the current month's row green, so the
        // approval was stored and not only drawn in the view.
        assertTrue(approved(ravisRows(main, 3, DCRReportExecutive.class).getChildAt(0)));
    }

    /**
     * Posts a report header for employee ID 2 on the given day and returns the AutoID from the
     * JSON response, which the detail posts use as their DCRAutoID.
     */
    private static int header(LocalDate day) throws IOException {
        String header = post("MRDCREntry", "{\"EmployeeID\":\"2\",\"RefNo\":\"DCR-1001\",\"EntryDate\":\"" + day
                + "\",\"WorkingTypeID\":1,\"WorkingType\":\"Working\",\"AreaName\":\"Hazratganj\",\"IsApproved\":false}");
        return JsonParser.parseString(header).getAsJsonObject().get("AutoID").getAsInt();
    }

    /**
     * Shared by the calls, samples and gifts screens, which all use the recyclerDoctorCall list.
     * It checks that the first doctor's row is on top, deletes that row through the confirmation
     * dialog's yes button, and expects only the second doctor to remain.
     */
    private static void deleteTheFirstOfTwo(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerDoctorCall);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Dr. Amit Srivastava", text(list.getChildAt(0), R.id.doctor_name));
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Dr. Neha Gupta", text(list.getChildAt(0), R.id.doctor_name));
    }

    /**
     * A row counts as approved only when the control's background is a plain colour equal to the
     * green resource; any other kind of drawable counts as not approved.
     */
    private static boolean approved(View row) {
        View control = row.findViewById(R.id.approved);
        return control.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) control.getBackground()).getColor() == control.getContext().getColor(R.color.green);
    }

}
