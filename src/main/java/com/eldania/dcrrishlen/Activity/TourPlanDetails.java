/*
 * Shows one month of tour plan entries for the employee in a list, starting with the current month
 * and fetching again whenever another month is picked from the dropdown. fetchList sends a GET
 * with the employee id and financial year, both read through Common, plus the month number held in
 * monthId. On success it rebuilds the tourPlanModels list that tourPlanDetailsAdapter renders and
 * then notifies the adapter. A failed request empties that list, hides it and shows the not-found
 * image instead. monthId is the state the dropdown and the request share: the dropdown writes it
 * and fetchList reads it.
 */
package com.eldania.dcrrishlen.Activity;

import static com.eldania.dcrrishlen.Api.BASE_URL;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eldania.dcrrishlen.Api;
import com.eldania.dcrrishlen.Adapter.MonthAdapter;
import com.eldania.dcrrishlen.Adapter.TourPlanDetailsAdapter;
import com.eldania.dcrrishlen.Model.MonthModel;
import com.eldania.dcrrishlen.Model.TourPlanModel;
import com.eldania.dcrrishlen.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TourPlanDetails extends AppCompatActivity {
    RecyclerView recyclerTourType;
    TourPlanDetailsAdapter tourPlanDetailsAdapter;
    /**
     * Filled only by fetchList's success handler and shown by tourPlanDetailsAdapter; both work on
     * this one list object.
     */
    ArrayList<TourPlanModel> tourPlanModels = new ArrayList<>();
    MonthAdapter adapter;
    ArrayList<String> month = new ArrayList<>();
    ArrayList<MonthModel> monthModels = new ArrayList<>();
    /**
     * Month number from 1 to 12, sent as MID. It comes from the calendar at start and from the
     * dropdown afterwards.
     */
    int monthId;
    ProgressBar progressBar;
    AutoCompleteTextView autoCompleteTextView_month;
    ImageView not_found;
    int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_plan_details);

        progressBar = findViewById(R.id.progressBar);
        not_found = findViewById(R.id.not_found);
        autoCompleteTextView_month = findViewById(R.id.month);
        recyclerTourType = findViewById(R.id.recycler_tourType);


        // Calendar.MONTH counts from 0, so adding 1 matches the MonthModel ids 1 to 12. In March
        // the calendar gives 2 and monthId becomes 3.
        int mont = Calendar.getInstance().get(Calendar.MONTH);
        monthId = mont + 1;

        // The request goes out before tourPlanDetailsAdapter is created below, and its listener
        // uses that adapter. This order relies on the response being delivered after onCreate has
        // finished.
        fetchList();
        progressBar.setVisibility(View.VISIBLE);

        // These ids are what gets sent as MID, so they must stay 1 to 12 in calendar order.
        MonthModel monthModel1 = new MonthModel(1, "January");
        monthModels.add(monthModel1);
        MonthModel monthModel2 = new MonthModel(2, "February");
        monthModels.add(monthModel2);
        MonthModel monthModel3 = new MonthModel(3, "March");
        monthModels.add(monthModel3);
        MonthModel monthModel4 = new MonthModel(4, "April");
        monthModels.add(monthModel4);
        MonthModel monthModel5 = new MonthModel(5, "May");
        monthModels.add(monthModel5);
        MonthModel monthModel6 = new MonthModel(6, "June");
        monthModels.add(monthModel6);
        MonthModel monthModel7 = new MonthModel(7, "July");
        monthModels.add(monthModel7);
        MonthModel monthModel8 = new MonthModel(8, "August");
        monthModels.add(monthModel8);
        MonthModel monthModel9 = new MonthModel(9, "September");
        monthModels.add(monthModel9);
        MonthModel monthModel10 = new MonthModel(10, "October");
        monthModels.add(monthModel10);
        MonthModel monthModel11 = new MonthModel(11, "November");
        monthModels.add(monthModel11);
        MonthModel monthModel12 = new MonthModel(12, "December");
        monthModels.add(monthModel12);

        adapter = new MonthAdapter(getApplicationContext(), monthModels);
        autoCompleteTextView_month.setAdapter(adapter);
        // A tap opens the full month list with nothing typed, since an AutoCompleteTextView
        // otherwise drops down only on typed text.
        autoCompleteTextView_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView_month.showDropDown();
            }
        });
        autoCompleteTextView_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The cast relies on MonthAdapter handing back MonthModel objects as its items.
                MonthModel clickedItem = (MonthModel) parent.getItemAtPosition(position);

                monthId = clickedItem.getMonthId();
                Log.e("Monnnnooooooooth", String.valueOf(clickedItem.getMonthName()));

                // The old rows stay on screen until the new response arrives, because the list is
                // cleared only in the response handlers.
                fetchList();

            }
        });


        // Row taps reach an empty listener, so they do nothing on this screen.
        tourPlanDetailsAdapter = new TourPlanDetailsAdapter(TourPlanDetails.this, tourPlanModels, new TourPlanDetailsAdapter.SelectListener() {
            @Override
            public void onItemClicked(TourPlanModel item) {

            }
        });
        // fetchList refills tourPlanModels in place and then calls notifyDataSetChanged on this
        // adapter, so the adapter must be built on that same list.
        recyclerTourType.setLayoutManager(new LinearLayoutManager(TourPlanDetails.this));
        recyclerTourType.setAdapter(tourPlanDetailsAdapter);

    }



    public void fetchList() {
        progressBar.setVisibility(View.VISIBLE);
        // Values are appended without URL encoding. For monthId 3 the query ends in "&MID=3&FY="
        // followed by the stored year.
        String url = BASE_URL + "FetchTourEntry?ExID=" + Common.getEmpId(TourPlanDetails.this) + "&MID=" + monthId + "&FY=" + Common.getFy(TourPlanDetails.this);
        Log.e("_url", url);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first makes each response replace the rows instead of adding to them.
                // An empty array leaves an empty list, and the not-found image stays hidden.
                tourPlanModels.clear();
                progressBar.setVisibility(View.GONE);
                not_found.setVisibility(View.GONE);
                recyclerTourType.setVisibility(View.VISIBLE);
                Log.e("tour", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    // Each element is parsed in its own try. An element with a missing key, or
                    // with an AutoID that is not a number, is skipped with a stack trace, and the
                    // rest are still added.
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                        String id = responseObj.getString("$id");
                        String date = responseObj.getString("TDate");
                        String day = responseObj.getString("Day");
                        String headquarter = responseObj.getString("HeadQuarterName");
                        String FAreaName = responseObj.getString("CAreaName");
                        String tourPlan = responseObj.getString("TourPlan");
                        String workingWith = responseObj.getString("WorkingWith");
                        String IsApproved = responseObj.getString("IsApproved");
                        int AutoId = responseObj.getInt("AutoID");


                        TourPlanModel tourPlanModel = new TourPlanModel(id, date, day, headquarter, FAreaName, tourPlan, workingWith, IsApproved, AutoId);
                        tourPlanModels.add(tourPlanModel);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // One notification after the loop redraws the whole list once.
                tourPlanDetailsAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure lands here, including a network error, an error status or a body
                // that is not a JSON array. The rows are dropped and the not-found image takes the
                // list's place.
                progressBar.setVisibility(View.GONE);
                not_found.setVisibility(View.VISIBLE);
                tourPlanModels.clear();
                recyclerTourType.setVisibility(View.GONE);
            }
        });

        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);
    }

    /**
     * Turns an error body into a message. The body is decoded as UTF-8, and its "Message" field is
     * shown in a toast while the list is hidden. A body that is not JSON is shown raw after
     * "Invalid Detail", and an error with no response gets only "Invalid Detail".
     */
    public void parseVolleyError(VolleyError error) {

        if (error.networkResponse != null) {
            try {

                // The String constructor that takes a charset name declares
                // UnsupportedEncodingException, which the outer catch handles.
                String responseBody = new String(error.networkResponse.data, "utf-8");
                try {
                    JSONObject data = new JSONObject(responseBody);
                    String msg = data.getString("Message");
                    Log.e("msg", msg);
                    not_found.setVisibility(View.VISIBLE);
                    tourPlanModels.clear();
                    recyclerTourType.setVisibility(View.GONE);


                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    Log.e("e", "" + responseBody);
                    Toast.makeText(getApplicationContext(), "Invalid Detail" + responseBody, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                // Reached after either inner outcome, so the raw body is logged whether or not it
                // parsed.
                Log.e("eee", responseBody);
            } catch (UnsupportedEncodingException e) {
                Toast.makeText(getApplicationContext(), "Invalid Detail", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(getApplicationContext(), "Invalid Detail", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts MainActivity and finishes this screen, so going back from there does not return here.
     */
    public void back(View view) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }


}
