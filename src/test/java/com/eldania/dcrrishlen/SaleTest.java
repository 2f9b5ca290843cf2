/*
 * Signs in, opens the executive-wise sale report, checks a month's invoice rows and the lines of
 * one invoice, then checks that a month with no invoices shows an empty list. The second test
 * posts sample gifts first and then checks the stock figures that the sample analysis shows for
 * one month.
 */
package com.eldania.dcrrishlen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Activity.MainActivity;

import java.util.List;

import org.junit.Test;

public class SaleTest extends AppTest {

    @Test
    public void aMonthsInvoicesListATapShowsTheirLinesAndAnEmptyMonthEmptiesTheList() {
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 1, 8);
        ExecutiveWiseSale screen = open(main, ExecutiveWiseSale.class);
        RecyclerView list = screen.findViewById(R.id.recyclerExecutiveWiseSale);
        // Lets the first load answer before the month is changed.
        loaded(screen);
        pick(screen.findViewById(R.id.month), "December");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The leading 1 and 2 are the row positions, numbered from one.
        assertEquals(List.of("1 | INV-2627-0266 | 2026-12-03 | Shree Medical Agencies | 11850 |",
                "2 | INV-2627-0281 | 2026-12-11 | Awadh Pharma Distributors | 6000 |"), rows(list));

        list.getChildAt(0).performClick();
        ExecutiveWiseSaleDetail detail = open(screen, ExecutiveWiseSaleDetail.class);
        RecyclerView lines = detail.findViewById(R.id.recyclerDoctorCall);
        waitFor(() -> lines.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Cefixime 200 mg Tablet | 80 | 8 | 10+1 |",
                "Calcium + D3 Capsule | 100 | 10 | 10+1 |"), rows(lines));

        // The month is changed on the sale screen while the detail screen is open.
        pick(screen.findViewById(R.id.month), "June");
        loaded(screen);
        assertEquals(List.of(), rows(list));
        // An empty month clears the old rows but leaves the list visible.
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void sampleAnalysisShowsOpeningInOutAndRemainingStock() throws Exception {
        // Each triple is entry date, product AutoID and quantity.
        for (String[] g : new String[][]{{"2026-11-20", "1", "10"}, {"2026-12-05", "1", "15"}, {"2026-12-06", "3", "5"}}) {
            post("MRSampleEntry", "{\"ExID\":\"2\",\"EntryDate\":\"" + g[0] + "\",\"ProductAutoID\":" + g[1] + ",\"Qty\":\"" + g[2] + "\"}");
        }
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 1, 9);
        MrSampleAnalysis screen = open(main, MrSampleAnalysis.class);
        loaded(screen);
        // Traced for December: Cefixime's November gift of 10 counts as given before, which gives
        // opening 40 and remaining 40 + 40 - 15 = 65. Iron Folic's 5 falls in December, so 0 + 20
        // - 5 = 15. Pantoprazole has no gifts, and its row still shows because issues moved it.
        pick(screen.findViewById(R.id.month), "December");
        loaded(screen);
        // Opening = issued minus given before December; remaining = opening + in - out.
        assertEquals(List.of("Cefixime 200 mg Tablet | 40 | 40 | 15 | 65 |",
                "Iron Folic Syrup 200 ml | 0 | 20 | 5 | 15 |",
                "Pantoprazole 40 mg Tablet | 30 | 0 | 0 | 30 |"),
                rows(screen.findViewById(R.id.recycler_mr)));
    }

    /** Waits for the screen's load to answer. */
    private static void loaded(Activity screen) {
        waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }
}
