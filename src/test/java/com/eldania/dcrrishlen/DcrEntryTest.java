/*
 * Drives the DCR entry flow through the real screens against StubApiServer, then reads the stored
 * rows back over HTTP to check what was saved. Some tests seed the server with post before signing
 * in, so the screens open onto existing headers or tour plans. visualAidAfterAVisit walks the
 * executive account through one header and visit, and enterLine completes a sample or gift line.
 * first and line turn a query's first JSON row into a " | "-joined string, so each check is a
 * single assertEquals. Real spinner selection is switched on around each test.
 */
package com.eldania.dcrrishlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.eldania.dcrrishlen.Activity.MainActivity;
import com.eldania.dcrrishlen.Activity.VisualAdd;
import com.eldania.dcrrishlen.Fragment.DcrDoctor;
import com.eldania.dcrrishlen.Fragment.GiftEntry;
import com.eldania.dcrrishlen.Fragment.SampleEntry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DcrEntryTest extends AppTest {
    /**
     * Today's date as ISO text, matching both the date field's text and the EntryDate query
     * parameter.
     */
    static final String TODAY = LocalDate.now().toString();

    /** Spinners select as a device's do, on their next layout: Robolectric's own spinner would call the listener at once, even for a row its list does not hold yet. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        // The property is cleared after each test so the setting does not carry over into other
        // test classes running in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void aWorkingVisitLeadsThroughTheVisualAidToItsSamples() throws Exception {
        // This leaves the app on the visual aid screen after one saved Working visit for today at
        // 14:30.
        VisualAdd visual = visualAidAfterAVisit();
        // The header is looked up by ExID 2 and today's date, so this relies on 2 being the id of
        // the "ravi" account the helper signs in with.
        JsonObject header = first("FetchMRDCREntryDateWise?ExID=2&EntryDate=" + TODAY);
        // Serial 1 is expected because this is the day's first header, and 14:30 is the time set
        // in visualAidAfterAVisit.
        assertEquals("DCR-1001 | 1 | Working | Lucknow | Hazratganj | 14:30", line(header, "RefNo", "SerialNo", "WorkingType", "HeadQuarterName", "AreaName", "EntryTime"));
        JsonObject visit = first("FetchDCRDoctor?dcrAutoID=" + header.get("AutoID"));
        assertEquals("Dr. Amit Srivastava", visit.get("DoctorName").getAsString());
        // The visual aid receives the visit's own AutoID as its id extra, and a date extra that
        // starts with today's date.
        assertEquals(visit.get("AutoID").getAsString(), visual.getIntent().getStringExtra("id"));
        assertTrue(visual.getIntent().getStringExtra("date").startsWith(TODAY));

        // Leaving the visual aid asks whether to give samples. Yes returns to MainActivity with
        // SampleEntry in place.
        visual.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        MainActivity main = open(visual, MainActivity.class);
        Fragment sample = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(SampleEntry.class, sample.getClass());
        // enterLine waits until the doctor field holds this name, so this also checks that the
        // sample screen carries the visit's doctor over.
        enterLine(main, "Dr. Amit Srivastava", "Paracetamol 650 mg Tablet", "10");
        JsonObject given = first("FetchDCRSampleDetails?dcrAutoID=" + header.get("AutoID"));
        assertEquals("Dr. Amit Srivastava | Paracetamol 650 mg Tablet | 10", line(given, "DoctorName", "ProductName", "Qty"));
    }

    @Test
    public void declinedSamplesLeadToGiftsWhichNeedAQuantity() throws Exception {
        VisualAdd visual = visualAidAfterAVisit();
        // No to samples brings up a second dialog, and yes there opens GiftEntry instead.
        visual.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        MainActivity main = open(visual, MainActivity.class);
        assertEquals(GiftEntry.class, main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        // Waiting for the date prefill means the submit below meets a loaded form, so the only
        // thing missing is the quantity.
        waitFor(() -> text(main, R.id.date).equals(TODAY));
        main.findViewById(R.id.submit).performClick();
        assertEquals("Enter Quantity", ((EditText) main.findViewById(R.id.sampleQuantity)).getError().toString());

        enterLine(main, "Dr. Amit Srivastava", "Pen Stand", "2");
        JsonObject header = first("FetchMRDCREntryDateWise?ExID=2&EntryDate=" + TODAY);
        JsonObject given = first("FetchDCRGiftDetails?dcrAutoID=" + header.get("AutoID"));
        assertEquals("Dr. Amit Srivastava | Pen Stand | 2", line(given, "DoctorName", "ProductName", "Qty"));
    }

    @Test
    public void theHeaderWaitsForAnApprovedTourPlan() throws Exception {
        // Tomorrow's plan leaves today with no approved plan. Submit must start disabled and
        // enable only once the date moves to the approved day.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        approvedTourPlan(tomorrow);
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 0, 1);
        Button submit = main.findViewById(R.id.submit);
        waitFor(() -> !submit.isEnabled());

        main.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, hence getMonthValue() - 1: a day in March is set
        // with month 2.
        picker.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(submit::isEnabled);
    }

    @Test
    public void theVisitTypeFieldOpensItsOwnList() {
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 0, 1);
        AutoCompleteTextView visitType = main.findViewById(R.id.visit_type);
        // Focus alone, with no tap or typing, must open the visit type list while the area list
        // stays closed. settle lets pending loads and focus callbacks run before the popups are
        // checked.
        visitType.requestFocus();
        settle();
        assertTrue(visitType.isPopupShowing());
        assertTrue(!((AutoCompleteTextView) main.findViewById(R.id.spin_area)).isPopupShowing());
    }

    @Test
    public void aDayWithAHeaderTakesFurtherVisitsUnderIt() throws Exception {
        // An earlier header that day; the screen carries on under the last one.
        post("MRDCREntry", "{\"EmployeeID\":\"2\",\"RefNo\":\"DCR-1000\",\"EntryDate\":\"" + TODAY + "\"}");
        // Only this second header has serial, headquarter, area and working type filled in, so the
        // values the screen shows must come from it and not from the earlier bare header.
        String header = post("MRDCREntry", "{\"EmployeeID\":\"2\",\"RefNo\":\"DCR-1001\",\"SerialNo\":\"1\",\"EntryDate\":\"" + TODAY
                + "\",\"HeadQuarterID\":1,\"HeadQuarterName\":\"Lucknow\",\"AreaID\":2,\"AreaName\":\"Gomti Nagar\",\"WorkingTypeID\":1,\"WorkingType\":\"Working\"}");
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 0, 1);
        AutoCompleteTextView doctor = main.findViewById(R.id.spin_doctor);
        // With a header already in place, the screen offers dataSubmit for further visits instead
        // of the header's submit button, as the assertion below checks.
        waitFor(() -> main.findViewById(R.id.dataSubmit).isShown() && doctor.getAdapter() != null);
        assertEquals("DCR-1001 | Working | Gomti Nagar", text(main, R.id.dcr) + " | " + text(main, R.id.tour_plan) + " | " + text(main, R.id.spin_area));
        assertTrue(!main.findViewById(R.id.submit).isShown());
        pick(doctor, "Dr. Rajesh Mishra");
        main.findViewById(R.id.dataSubmit).performClick();
        // The yes/no dialog appears only after the visit post has been answered, so the stored
        // visit can be queried next.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        // The visit must be stored under this header's AutoID and take its area, Gomti Nagar, even
        // though only the doctor was picked.
        String headerId = JsonParser.parseString(header).getAsJsonObject().get("AutoID").getAsString();
        JsonObject visit = first("FetchDCRDoctor?dcrAutoID=" + headerId);
        assertEquals("Dr. Rajesh Mishra | Gomti Nagar", line(visit, "DoctorName", "AreaName"));

        // A gift for this visit goes under its header, not under another header of the day.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        VisualAdd visual = open(main, VisualAdd.class);
        // Posted while the visual aid is open, this header is the day's latest by the time
        // GiftEntry loads.
        post("MRDCREntry", "{\"EmployeeID\":\"2\",\"RefNo\":\"DCR-1002\",\"EntryDate\":\"" + TODAY + "\"}");
        visual.findViewById(R.id.back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        enterLine(open(visual, MainActivity.class), "Dr. Rajesh Mishra", "Pen Stand", "2");
        // first throws if the gift was stored under a different header, so this lookup is itself
        // part of the check.
        assertEquals("Pen Stand", first("FetchDCRGiftDetails?dcrAutoID=" + headerId).get("ProductName").getAsString());
    }

    @Test
    public void aVisitUnderAnotherHeadquarterDropsTheOldAreaAndIsSavedAfterLeaving() throws Exception {
        // EmployeeID 1 is the "manager" account's id here, so the screen opens under this Lucknow
        // header with area Gomti Nagar.
        post("MRDCREntry", "{\"EmployeeID\":\"1\",\"RefNo\":\"DCR-1001\",\"SerialNo\":\"1\",\"EntryDate\":\"" + TODAY
                + "\",\"HeadQuarterID\":1,\"HeadQuarterName\":\"Lucknow\",\"AreaID\":2,\"AreaName\":\"Gomti Nagar\",\"WorkingTypeID\":1,\"WorkingType\":\"Working\"}");
        MainActivity main = signIn("manager", "manager@123");
        drawer(main, 0, 1);
        AutoCompleteTextView doctor = main.findViewById(R.id.spin_doctor);
        waitFor(() -> main.findViewById(R.id.dataSubmit).isShown() && doctor.getAdapter() != null);
        pick(doctor, "Dr. Rajesh Mishra");
        AutoCompleteTextView headquarter = main.findViewById(R.id.spin_headquarters);
        // Clearing the text makes the headquarter picker list all four headquarters again before
        // Kanpur is picked.
        headquarter.setText("");
        waitFor(() -> headquarter.getAdapter().getCount() == 4);
        pick(headquarter, "Kanpur");
        // settle lets the headquarter change clear the old area before the visit is submitted.
        settle();
        main.findViewById(R.id.dataSubmit).performClick();
        // Switching drawer entries right after submit leaves the screen while the post is still in
        // flight, yet the toast must still appear.
        drawer(main, 0, 0);
        waitFor(() -> ShadowToast.showedToast("Submit successfully"));
        // The app logs the server's answer to MRDCREntryDetail: the visit as stored.
        JsonObject visit = JsonParser.parseString(ShadowLog.getLogsForTag("add_membe").get(0).msg).getAsJsonObject();
        // The stored visit carries the new headquarter and no AreaName, because Gomti Nagar was
        // the area under Lucknow.
        assertEquals("Kanpur", visit.get("HeadQuarterName").getAsString());
        assertFalse(visit.has("AreaName"));
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void aLocationFixIsUploadedWithItsLatitudeAndLongitude() {
        // @Config swaps in PlaceGeocoder, so address resolves any position to Lucknow, Hazratganj
        // without a network lookup.
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 0, 1);
        ((DcrDoctor) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).address(26.85, 80.95);
        // The app logs the server's answer to UserLocationEntry: the row as stored.
        waitFor(() -> !ShadowLog.getLogsForTag("add_member").isEmpty());
        JsonObject stored = JsonParser.parseString(ShadowLog.getLogsForTag("add_member").get(0).msg).getAsJsonObject();
        // LocationName takes the locality, and the sub-locality appears only in LocationUrl after
        // the coordinates. EmpID 2 is the "ravi" account.
        assertEquals("26.85 | 80.95 | Lucknow | 2", line(stored, "Latitude", "Longitude", "LocationName", "EmpID"));
        assertEquals("http://maps.google.com/maps?q=loc:26.85,80.95 (Hazratganj)", stored.get("LocationUrl").getAsString());
    }

    /** One place for every position, as a geocoder with a result would answer. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Robolectric calls this in place of Geocoder.getFromLocation. It ignores the position and
         * max and always returns the one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.ENGLISH);
            place.setLocality("Lucknow");
            place.setSubLocality("Hazratganj");
            return List.of(place);
        }
    }

    /** A tour plan for ravi, entered and approved as the tour-plan screens would. */
    private static void approvedTourPlan(LocalDate day) throws IOException {
        // TDate is built as year-month-day with no leading zeros, so the fifth of March is sent as
        // month 3, day 5. The plan starts out unapproved.
        String tour = post("TourEntry", "{\"ExID\":\"2\",\"ExName\":\"ravi\",\"MonthID\":" + day.getMonthValue()
                + ",\"TDate\":\"" + day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth()
                + "\",\"TourPlanID\":1,\"TourPlan\":\"Working\",\"HeadQuarterAutoID\":1,\"HeadQuarterName\":\"Lucknow\",\"IsApproved\":false}");
        // Approval is a separate update keyed by the AutoID the server returned for the new plan,
        // with ApprovedBy set to the manager account's id 1.
        post("UpdateTourPlan", "{\"AutoID\":" + JsonParser.parseString(tour).getAsJsonObject().get("AutoID")
                + ",\"IsApproved\":true,\"ApprovedBy\":\"1\",\"ApprovalDate\":\"" + TODAY + "\"}");
    }

    /** Ravi saves a Working header with a visit for today in DcrDoctor and answers yes to the visual aid. */
    private static VisualAdd visualAidAfterAVisit() throws IOException {
        // A plan approved for today is what lets the header's submit button enable, as
        // theHeaderWaitsForAnApprovedTourPlan shows.
        approvedTourPlan(LocalDate.now());
        MainActivity main = signIn("ravi", "ravi@123");
        drawer(main, 0, 1);
        // settle lets the screen's first lookups finish loading before the first pick.
        settle();
        pick(main.findViewById(R.id.tour_plan), "Working");
        pick(main.findViewById(R.id.spin_headquarters), "Lucknow");
        AutoCompleteTextView area = main.findViewById(R.id.spin_area);
        // Area rows load only after a headquarter is picked. Waiting for Lucknow's two areas keeps
        // pick from choosing from an older list.
        waitFor(() -> area.getAdapter() != null && area.getAdapter().getCount() == 2);
        pick(area, "Hazratganj");
        AutoCompleteTextView doctor = main.findViewById(R.id.spin_doctor);
        pick(doctor, "Dr. Amit Srivastava");
        pick(main.findViewById(R.id.visit_type), "Old");
        main.findViewById(R.id.time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:30 is the EntryTime checked in the first test.
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One submit saves both the header and the visit, and the yes/no dialog appears once they
        // are answered.
        main.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        return open(main, VisualAdd.class);
    }

    /** On a sample or gift screen opened for the visit: waits for its prefill, picks a product, types a quantity, submits and turns the device before the answer. */
    private static void enterLine(MainActivity main, String doctor, String product, String quantity) {
        AutoCompleteTextView products = main.findViewById(R.id.productSpin);
        AutoCompleteTextView doctors = main.findViewById(R.id.spin_doctor);
        // The doctor list loads once the reference for the prefilled date is selected.
        waitFor(() -> text(main, R.id.date).equals(TODAY) && doctors.getText().toString().equals(doctor)
                && doctors.getAdapter() != null && products.getAdapter() != null);
        // The product list may still be filling, so pick waits until it has rows.
        pick(products, product);
        ((EditText) main.findViewById(R.id.sampleQuantity)).setText(quantity);
        main.findViewById(R.id.submit).performClick();
        // Recreating right after submit checks that the server's answer still produces a toast
        // after the screen's views have been replaced.
        main.recreate();
        // The recreated screen may toast after this one.
        waitFor(() -> ShadowToast.showedToast("Submitted successfully"));
    }

    private static JsonObject first(String query) throws IOException {
        // Sends a GET to the server and parses the body as an array. An empty array makes get(0)
        // throw IndexOutOfBoundsException, which fails the test wherever the expected row is
        // missing.
        try (InputStream in = new URL(server.baseUrl() + query).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray().get(0).getAsJsonObject();
        }
    }

    private static String line(JsonObject row, String... keys) {
        StringBuilder s = new StringBuilder();
        for (String k : keys) {
            // Each value is read with getAsString, so numbers come out as text (SerialNo 1 becomes
            // "1"), and a missing key throws NullPointerException.
            s.append(s.length() == 0 ? "" : " | ").append(row.get(k).getAsString());
        }
        return s.toString();
    }
}
