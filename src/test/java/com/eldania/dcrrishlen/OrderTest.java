/*
 * Tests order booking. orderScreen opens a new order from drawer group 2, waits for its generated
 * order number and picks a headquarters and stockist. line picks a product, waits for its rate and
 * taps add once per unit. Submit saves the order with its first line, reSubmit adds further lines,
 * and the open orders screen lists saved orders with their product lines.
 */
package com.eldania.dcrrishlen;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Activity.MainActivity;

import org.junit.Test;

public class OrderTest extends AppTest {

    private static Order orderScreen(MainActivity main) {
        drawer(main, 2, 0);
        Order order = open(main, Order.class);
        // The order number is filled in asynchronously, so the picks wait until it is shown.
        waitFor(() -> !text(order, R.id.orderNo).isEmpty());
        pick(order.findViewById(R.id.spin_headquarters), "Lucknow");
        pick(order.findViewById(R.id.orderFor), "Shree Medical Agencies");
        return order;
    }

    private static void line(Order order, String product, int quantity, String rate) {
        pick(order.findViewById(R.id.productName), product);
        // Each add tap raises the quantity by one, so the amount is rate times taps; for example 2
        // × 95 = 190.
        waitFor(() -> text(order, R.id.rate).equals(rate));
        for (int i = 0; i < quantity; i++) {
            order.findViewById(R.id.add).performClick();
        }
    }

    @Test
    public void anOrderOfTwoLinesIsTotalledAndShowsAmongOpenOrders() {
        MainActivity main = signIn("ravi", "ravi@123");
        Order order = orderScreen(main);
        assertEquals("OB-2001", text(order, R.id.orderNo));
        ((TextView) order.findViewById(R.id.remarks)).setText("Monthly stock");
        line(order, "Cefixime 200 mg Tablet", 2, "95");
        assertEquals("190", text(order, R.id.amount));
        order.findViewById(R.id.submit).performClick();
        // After submit the grand total equals the first line's amount, 190.
        waitFor(() -> text(order, R.id.GrandTotal).equals("190"));
        order.findViewById(R.id.reSubmit).performClick(); // no product picked for the next line
        assertEquals("Select Product Name", ((TextView) order.findViewById(R.id.productName)).getError().toString());
        line(order, "Paracetamol 650 mg Tablet", 3, "30");
        order.findViewById(R.id.reSubmit).performClick();
        // The second line adds 3 × 30 = 90, which brings the total to 280.
        waitFor(() -> text(order, R.id.GrandTotal).equals("280"));

        // Another order gets the next number, which shows the first one was saved; this second
        // order is never submitted.
        Order next = orderScreen(main);
        assertEquals("OB-2002", text(next, R.id.orderNo));

        drawer(main, 2, 1);
        OrderDetails details = open(main, OrderDetails.class);
        RecyclerView orders = details.findViewById(R.id.openRecycler);
        // Only the submitted order is open, so there is exactly one row.
        waitFor(() -> orders.getAdapter().getItemCount() == 1);
        assertEquals("OB-2001", cell(orders, 0, R.id.orderNo));
        assertEquals("Shree Medical Agencies", cell(orders, 0, R.id.orderFor));

        // Tapping the row's touch area opens its product lines, listed in the order they were
        // added.
        orders.getChildAt(0).findViewById(R.id.touch).performClick();
        ProductDetails lines = open(details, ProductDetails.class);
        RecyclerView products = lines.findViewById(R.id.recycler_product);
        waitFor(() -> products.getAdapter().getItemCount() == 2);
        assertEquals("Cefixime 200 mg Tablet", cell(products, 0, R.id.productName));
        assertEquals("2", cell(products, 0, R.id.productQnty));
        assertEquals("Paracetamol 650 mg Tablet", cell(products, 1, R.id.productName));
        assertEquals("3", cell(products, 1, R.id.productQnty));
    }

    @Test
    public void anOrderWithoutRemarksOrWithATypedStockistIsRefusedOnTheField() {
        Order order = orderScreen(signIn("ravi", "ravi@123"));
        line(order, "Cefixime 200 mg Tablet", 1, "95");
        order.findViewById(R.id.submit).performClick();
        // Empty remarks are reported as an error on the remarks field.
        assertEquals("Enter Remarks", ((TextView) order.findViewById(R.id.remarks)).getError().toString());
        ((TextView) order.findViewById(R.id.remarks)).setText("Monthly stock");
        ((TextView) order.findViewById(R.id.orderFor)).setText("Awadh Pharma Distributors"); // typed, not picked
        order.findViewById(R.id.submit).performClick();
        // A stockist name typed into the field without being picked from its list is refused with
        // an error on that field.
        assertEquals("Select Order For", ((TextView) order.findViewById(R.id.orderFor)).getError().toString());
        settle();
        // After settling, the submit button is still visible, so the refused order leaves the form
        // in place.
        assertEquals(View.VISIBLE, order.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void aLineIsPricedAtTheProductsExactRate() {
        Order order = orderScreen(signIn("ravi", "ravi@123"));
        // A fractional rate keeps its decimals: 3 × 42.5 gives 127.5.
        line(order, "Calcium + D3 Capsule", 3, "42.5");
        assertEquals("127.5", text(order, R.id.amount));
    }
}
