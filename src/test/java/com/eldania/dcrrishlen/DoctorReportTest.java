/*
 * Tests three doctor reports reached from the drawer: the doctor list per headquarters, visit
 * counts over a date range, and the doctors missed in a month. visits() seeds the data by posting
 * one header plus one detail per doctor. date() sets dates by tapping the real field and
 * confirming the platform date picker. Each test ends by choosing a filter with no data and
 * waiting for the list to empty.
 */
package com.eldania.dcrrishlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DoctorReportTest extends AppTest {

    @Test
    public void doctorListShowsTheHeadquartersDoctorsWithTheirDetails() {
        MainActivity main = signIn("manager", "manager@123");
        drawer(main, 1, 5);
        DoctorDetailsList screen = open(main, DoctorDetailsList.class);
        AutoCompleteTextView head = screen.findViewById(R.id.head);
        pick(head, "Kanpur");
        RecyclerView list = screen.findViewById(R.id.performanceRecycler);
        // Kanpur is expected to hold three doctors. The first row's expected text lists every cell
        // in order, and the other two rows are checked by name only.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("1 | Dr. Sanjay Tiwari | (MBBS, MS (Ortho)) | MSL-KNP-001 | Orthopaedics | Swaroop Nagar | A | Core | 12:00 PM |", rows(list).get(0));
        assertEquals(List.of("Dr. Kavita Saxena", "Dr. Manoj Agarwal"), List.of(cell(list, 1, R.id.doctorName), cell(list, 2, R.id.doctorName)));

        pick(head, "Prayagraj"); // no doctors yet
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void doctorVisitCountsEachDoctorsVisitsInTheRange() throws Exception {
        // Doctor 1 is visited on two October days and doctor 3 on one, while the November visit to
        // doctor 2 lies outside the October range searched below.
        visits("2026-10-05", 1, 3);
        visits("2026-10-20", 1);
        visits("2026-11-02", 2);
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 1, 6);
        DoctorVisit screen = open(main, DoctorVisit.class);
        AutoCompleteTextView head = screen.findViewById(R.id.head);
        pick(head, "Lucknow");
        // Months are zero-based as in DatePickerDialog, so 9 is October and 11 is December.
        date(screen, R.id.chooseDateTo, 2026, 9, 31); // no From date yet, so no search
        settle();
        // Setting only the To date must not start a search, so the not-found view stays visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.not_found).getVisibility());
        date(screen, R.id.chooseDateFrom, 2026, 9, 1);
        date(screen, R.id.chooseDateTo, 2026, 9, 31);
        RecyclerView list = screen.findViewById(R.id.recycler_tourType);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Doctor 1's count of 2 comes from its two October days, with the later day shown as the
        // last visit, and doctor 3 has a count of 1.
        assertEquals(List.of("1 | Dr. Amit Srivastava | Hazratganj | 2026-10-20T00:00:00 | 2 | 4 |",
                "2 | Dr. Rajesh Mishra | Gomti Nagar | 2026-10-05T00:00:00 | 1 | 4 |"), rows(list));

        // December has no visits, so the list must empty.
        date(screen, R.id.chooseDateFrom, 2026, 11, 1);
        date(screen, R.id.chooseDateTo, 2026, 11, 31);
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void missedDoctorsAreThoseNotVisitedThatMonth() throws Exception {
        // October has visits to doctors 1 and 3 only, so two doctors are expected as missed.
        // November covers doctors 1 to 4, so the list empties.
        visits("2026-10-05", 1, 3);
        visits("2026-11-02", 1, 2, 3, 4);
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 1, 7);
        MissedDoctorList screen = open(main, MissedDoctorList.class);
        AutoCompleteTextView year = screen.findViewById(R.id.year);
        // The year choices load asynchronously, so the test waits for the adapter before picking
        // from it.
        waitFor(() -> year.getAdapter() != null);
        settle(); // and the headquarter
        pick(year, "2026");
        pick(screen.findViewById(R.id.month), "October");
        RecyclerView list = screen.findViewById(R.id.recycler_missed_doctor);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, rows(list).size());
        assertEquals(List.of("Dr. Neha Gupta", "Dr. Pooja Verma"), List.of(cell(list, 0, R.id.doctorName), cell(list, 1, R.id.doctorName)));

        pick(screen.findViewById(R.id.month), "November");
        waitFor(() -> list.getChildCount() == 0);
    }

    /** Ravi's DCR of the day with a visit to each doctor. */
    private static void visits(String day, int... doctors) throws Exception {
        // The regular expression keeps only the digits after "AutoID": in the response, so dcr
        // holds the header's id as text for the detail posts.
        String dcr = post("MRDCREntry", "{\"EmployeeID\":\"2\",\"EntryDate\":\"" + day + "\"}").replaceAll(".*\"AutoID\":(\\d+).*", "$1");
        for (int doctor : doctors) post("MRDCREntryDetail", "{\"DCRAutoID\":" + dcr + ",\"DoctorID\":" + doctor + "}");
    }

    /** Taps the middle of a date field where its laid-out row shows it, then picks the date. */
    private static void date(Activity screen, int field, int year, int month0, int day) {
        // getLeft and getTop are relative to the parent, so the centre point is worked out in the
        // parent's coordinates and the touch is sent to the parent, which routes it to the field.
        // A zero width would put the tap outside the field, which is why the width is checked
        // first.
        View view = screen.findViewById(field);
        assertTrue("the field has no room", view.getWidth() > 0);
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ((View) view.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        // Idling the main looper runs the tap's handler, so the picker dialog is showing before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The positive button hands the updated date to the screen's listener, just as a user's
        // confirmation would.
        picker.updateDate(year, month0, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
