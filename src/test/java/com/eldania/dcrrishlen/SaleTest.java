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
        loaded(screen);
        pick(screen.findViewById(R.id.month), "December");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(List.of("S.No: | 1 | Invoice No: | INV-2627-0266 | Invoice Date: | 2026-12-03 | Party: | Shree Medical Agencies | Grand Total: | 11850 |",
                "S.No: | 2 | Invoice No: | INV-2627-0281 | Invoice Date: | 2026-12-11 | Party: | Awadh Pharma Distributors | Grand Total: | 6000 |"), rows(list));

        list.getChildAt(0).performClick();
        ExecutiveWiseSaleDetail detail = open(screen, ExecutiveWiseSaleDetail.class);
        RecyclerView lines = detail.findViewById(R.id.recyclerDoctorCall);
        waitFor(() -> lines.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Product: | Cefixime 200 mg Tablet | Sale Qty: | 80 | Free Qty: | 8 | Scheme: | 10+1 |",
                "Product: | Calcium + D3 Capsule | Sale Qty: | 100 | Free Qty: | 10 | Scheme: | 10+1 |"), rows(lines));

        pick(screen.findViewById(R.id.month), "June");
        loaded(screen);
        assertEquals(List.of(), rows(list));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void sampleAnalysisShowsOpeningInOutAndRemainingStock() throws Exception {
        for (String[] g : new String[][]{{"2026-11-20", "1", "10"}, {"2026-12-05", "1", "15"}, {"2026-12-06", "3", "5"}}) {
            post("MRSampleEntry", "{\"ExID\":\"2\",\"EntryDate\":\"" + g[0] + "\",\"ProductAutoID\":" + g[1] + ",\"Qty\":\"" + g[2] + "\"}");
        }
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 1, 9);
        MrSampleAnalysis screen = open(main, MrSampleAnalysis.class);
        loaded(screen);
        pick(screen.findViewById(R.id.month), "December");
        loaded(screen);
        // Opening = issued minus given before December; remaining = opening + in - out.
        assertEquals(List.of("Product: | Cefixime 200 mg Tablet | Opening Qty: | 40 | In Qty: | 40 | Out Qty: | 15 | Remaining Qty: | 65 |",
                "Product: | Iron Folic Syrup 200 ml | Opening Qty: | 0 | In Qty: | 20 | Out Qty: | 5 | Remaining Qty: | 15 |",
                "Product: | Pantoprazole 40 mg Tablet | Opening Qty: | 30 | In Qty: | 0 | Out Qty: | 0 | Remaining Qty: | 30 |"),
                rows(screen.findViewById(R.id.recycler_mr)));
    }

    /** Waits for the screen's load to answer. */
    private static void loaded(Activity screen) {
        waitFor(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }
}
