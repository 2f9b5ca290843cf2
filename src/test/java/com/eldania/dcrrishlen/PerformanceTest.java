/*
 * Tests monthly performance. The entry form in drawer group 0, child 4 flags missing fields one
 * submit at a time, fills figures for a chosen month from the backend, and saves and reloads an
 * entry. The executive performance list in group 1, child 4 shows the submitted months for the
 * chosen headquarters.
 */
package com.eldania.dcrrishlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PerformanceTest extends AppTest {

    @Test
    public void aMonthShowsItsFiguresAndItsSubmittedEntryComesBack() throws Exception {
        // Two DCR days in December 2025, three calls on the first.
        String dcr = post("MRDCREntry", "{\"EmployeeID\":\"2\",\"EntryDate\":\"2025-12-04\"}").replaceAll(".*\"AutoID\":(\\d+).*", "$1");
        // The second header has no calls, so the month has two DCR days and three calls.
        post("MRDCREntry", "{\"EmployeeID\":\"2\",\"EntryDate\":\"2025-12-05\"}");
        for (int doctor = 1; doctor <= 3; doctor++) post("MRDCREntryDetail", "{\"DCRAutoID\":" + dcr + ",\"DoctorID\":" + doctor + "}");
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 0, 4);
        AutoCompleteTextView session = main.findViewById(R.id.spin_session);
        TextView primary = main.findViewById(R.id.primarySales);
        // Submitting an empty form flags primary sale first; each later submit flags the next
        // missing field, session and then month.
        main.findViewById(R.id.submit).performClick();
        assertEquals("Enter Primary Sale", primary.getError().toString());
        primary.setText("130000");
        ((TextView) main.findViewById(R.id.secondary_sale)).setText("90000");
        ((TextView) main.findViewById(R.id.Achievement)).setText("120000");
        main.findViewById(R.id.submit).performClick();
        assertEquals("Select Session", session.getError().toString());
        pick(session, "2025-2026");
        main.findViewById(R.id.submit).performClick();
        assertEquals("Select Month", ((TextView) main.findViewById(R.id.spinner_month)).getError().toString());
        pick(main.findViewById(R.id.spinner_month), "December");
        // Picking the month loads its figures, and the target value is awaited as the sign that
        // they have arrived.
        waitFor(() -> text(main, R.id.target).equals("140000"));
        // The average is calls per DCR day: 3 calls over 2 days gives 1.50.
        assertEquals(List.of("4", "3", "1.50", "125000"), List.of(text(main, R.id.t_doctor_call), text(main, R.id.m_doctor_call),
                text(main, R.id.avg_call), text(main, R.id.collection)));

        main.findViewById(R.id.submit).performClick();
        // Saving shows a success toast and clears the form, primary sale included.
        waitFor(() -> "Successfully Added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", primary.getText().toString());

        // Picking the same month again reloads the saved entry, headquarters included.
        pick(main.findViewById(R.id.spinner_month), "December");
        waitFor(() -> primary.getText().toString().equals("130000"));
        assertEquals(List.of("90000", "120000", "Lucknow"), List.of(text(main, R.id.secondary_sale), text(main, R.id.Achievement),
                text(main, R.id.spin_headquarters)));
    }

    @Test
    public void executivePerformanceListsTheHeadquartersSubmittedMonths() throws Exception {
        MainActivity main = signIn("manager", "manager@123");
        // Three records are posted: headquarters 1 in October and November and headquarters 2 in
        // October, all under the year returned by Common.getFy.
        for (String[] e : new String[][]{{"1", "October", "120000"}, {"2", "October", "80000"}, {"1", "November", "135000"}}) {
            post("ExecutiveWiseMonthlyPerformance", "{\"HeadQuarterID\":" + e[0] + ",\"YearID\":" + Common.getFy(main) + ",\"MonthName\":\"" + e[1]
                    + "\",\"PrimarySale\":\"" + e[2] + "\",\"SecondarySale\":\"90000\",\"Collection\":\"97000\",\"TDoctorCall\":\"4\","
                    + "\"MDoctorCall\":\"9\",\"AvgDoctorCall\":\"3.00\",\"TTarget\":\"150000\",\"TAchievment\":\"110000\"}");
        }
        drawer(main, 1, 4);
        PerformanceDetails screen = open(main, PerformanceDetails.class);
        AutoCompleteTextView head = screen.findViewById(R.id.head);
        pick(head, "Lucknow");
        RecyclerView list = screen.findViewById(R.id.performanceRecycler);
        // Only two rows appear for Lucknow, so the October record of headquarters 2 is left out.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Each row is the month followed by target, achievement, primary sale, secondary sale,
        // collection and the three call figures, as they were posted.
        String figures = " | 150000 | 110000 | %s | 90000 | 97000 | 4 | 9 | 3.00 |";
        assertEquals(List.of("October" + String.format(figures, "120000"), "November" + String.format(figures, "135000")), rows(list));

        pick(head, "Varanasi");
        // Varanasi has no records, so the list empties.
        waitFor(() -> list.getChildCount() == 0);
        // Every pick's request, like every screen's, goes through one queue of four network threads.
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count() <= 4);
    }
}
