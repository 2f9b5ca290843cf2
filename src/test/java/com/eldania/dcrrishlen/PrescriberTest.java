/*
 * Tests the doctor prescriber form in drawer group 0, child 5 and the prescriber list in group 1,
 * child 10. filledForm picks headquarters, area, doctor and product in that order. list opens the
 * list screen and waits for its progress bar to hide, so the adapter count is final when it is
 * read.
 */
package com.eldania.dcrrishlen;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PrescriberTest extends AppTest {

    private static DrPrescriberList list(MainActivity main) {
        drawer(main, 1, 10);
        DrPrescriberList list = open(main, DrPrescriberList.class);
        waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        return list;
    }

    /** Signs Ravi in and fills the prescriber form with one doctor and one product. */
    private static MainActivity filledForm() {
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 0, 5);
        pick(main.findViewById(R.id.spin_headquarters), "Lucknow");
        pick(main.findViewById(R.id.spin_area), "Gomti Nagar");
        pick(main.findViewById(R.id.spin_doctor), "Dr. Rajesh Mishra");
        pick(main.findViewById(R.id.productSpin), "Iron Folic Syrup 200 ml");
        return main;
    }

    @Test
    public void aPickedDoctorAndProductShowInTheList() {
        MainActivity main = filledForm();
        main.findViewById(R.id.submit).performClick();
        // A successful submit shows this toast and clears the doctor field.
        waitFor(() -> "Submit successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(main, R.id.spin_doctor));

        RecyclerView rows = list(main).findViewById(R.id.recycler_DrPrescriber);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Dr. Rajesh Mishra", cell(rows, 0, R.id.doctorName));
        assertEquals("Gomti Nagar", cell(rows, 0, R.id.area));
        assertEquals("Lucknow", cell(rows, 0, R.id.headquarter));
        assertEquals("Iron Folic Syrup 200 ml", cell(rows, 0, R.id.product));
    }

    @Test
    public void anEntrySentBeforeLeavingIsStillSaved() {
        MainActivity main = filledForm();
        main.findViewById(R.id.submit).performClick();
        // Leaving for another drawer entry straight after submit must not lose the request; the
        // toast still appears and the entry is listed.
        drawer(main, 0, 0);
        waitFor(() -> "Submit successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((RecyclerView) list(main).findViewById(R.id.recycler_DrPrescriber)).getAdapter().getItemCount());
    }

    @Test
    public void submittingWithoutADoctorPostsNothing() {
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 0, 5);
        pick(main.findViewById(R.id.spin_headquarters), "Lucknow");
        pick(main.findViewById(R.id.spin_area), "Hazratganj");
        pick(main.findViewById(R.id.productSpin), "Iron Folic Syrup 200 ml");
        main.findViewById(R.id.submit).performClick();
        // Without a doctor the form shows a toast rather than a field error, and after settling
        // the list stays empty.
        assertEquals("Select Doctor", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, ((RecyclerView) list(main).findViewById(R.id.recycler_DrPrescriber)).getAdapter().getItemCount());
    }
}
