/*
 * Shows one executive's DCR entries for a chosen month, fetched from the server as a JSON array.
 * onCreate picks the starting month from the optional "monthID" extra, or else from the device
 * calendar, and calls fetchList. It then fills the month dropdown, whose selection sets monthId
 * and calls fetchList again. fetchList sends a GET built from the stored employee id, monthId and
 * financial year, and rebuilds dcrModels, which dcrReportAdapter displays. Tapping a row opens
 * DoctorCalls with that row's AutoID.
 */
package com.eldania.dcrrishlen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Activity.MainActivity;
import com.eldania.dcrrishlen.Adapter.DCRreportAdapter;
import com.eldania.dcrrishlen.Adapter.MonthAdapter;
import com.eldania.dcrrishlen.Model.DCRmodel;
import com.eldania.dcrrishlen.Model.MonthModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCRreport extends AppCompatActivity {
    RecyclerView recyclerTourType;
    /**
     * fetchList clears and refills this same list object, then calls notifyDataSetChanged on the
     * adapter that was built from it.
     */
    ArrayList<DCRmodel> dcrModels = new ArrayList<>();
    DCRreportAdapter dcrReportAdapter;
    AutoCompleteTextView executiveList, autoCompleteTextView_month;
    ArrayList<String> month = new ArrayList<>();
    ArrayList<MonthModel> monthModels = new ArrayList<>();
    MonthAdapter adapter;
    ProgressBar progressBar;
    ImageView not_found;
    LinearLayout excutive;
    /**
     * monthId is the 1-based month sent in the query string; mId is the incoming extra shifted up
     * by one and is only used to choose monthId.
     */
    int monthId, mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcrreport);

        progressBar = findViewById(R.id.progressBar);
        not_found = findViewById(R.id.not_found);
        executiveList = findViewById(R.id.executiveList);
        autoCompleteTextView_month = findViewById(R.id.month);
        recyclerTourType = findViewById(R.id.recycler_tourType);

        Calendar calendar = Calendar.getInstance();
        int currentMonth = calendar.get(Calendar.MONTH); // 0 = January, 1 = February, ...



        Intent intent = getIntent();
        // The extra defaults to -1 when absent, so after the +1 a missing extra becomes 0. A
        // 0-based extra such as 0 (January) becomes 1.
        mId = intent.getIntExtra("monthID", -1);
        mId = mId+1;
        Log.e("iddddddddddd", String.valueOf(monthId));

        // mId is 0 only when the extra was absent or was -1. In that case the device's current
        // month is used, e.g. Calendar.MONTH 9 gives monthId 10.
        if (mId == 0) {

            monthId = currentMonth+ 1;
        } else {
            monthId = mId;
        }
        // monthId ends as the 1-based month, e.g. Calendar.MONTH 2 (March) gives 3, which
        // matches the MonthModel ids below.

        fetchList();


        progressBar.setVisibility(View.VISIBLE);

        // Ids 1 to 12 are the 1-based month numbers that fetchList puts in the query, so the id of
        // a selected item can go straight into monthId.
        MonthModel monthModel = new MonthModel(1, "January");
        monthModels.add(monthModel);

        MonthModel monthModel1 = new MonthModel(2, "February");
        monthModels.add(monthModel1);

        MonthModel monthModel2 = new MonthModel(3, "March");
        monthModels.add(monthModel2);

        MonthModel monthModel3 = new MonthModel(4, "April");
        monthModels.add(monthModel3);

        MonthModel monthModel4 = new MonthModel(5, "May");
        monthModels.add(monthModel4);

        MonthModel monthModel5 = new MonthModel(6, "June");
        monthModels.add(monthModel5);

        MonthModel monthModel6 = new MonthModel(7, "July");
        monthModels.add(monthModel6);

        MonthModel monthModel7 = new MonthModel(8, "August");
        monthModels.add(monthModel7);

        MonthModel monthModel8 = new MonthModel(9, "September");
        monthModels.add(monthModel8);

        MonthModel monthModel9 = new MonthModel(10, "October");
        monthModels.add(monthModel9);

        MonthModel monthModel10 = new MonthModel(11, "November");
        monthModels.add(monthModel10);

        MonthModel monthModel11 = new MonthModel(12, "December");
        monthModels.add(monthModel11);


        // The dropdown takes its rows from monthModels, so the list must be fully built before
        // this adapter is attached.
        adapter = new MonthAdapter(getApplicationContext(), monthModels);
        autoCompleteTextView_month.setAdapter(adapter);

        // The click, focus and touch listeners all open the dropdown, so the full month list
        // appears whichever way the field is reached, not only after typing.
        autoCompleteTextView_month.setOnClickListener(
                v -> {
                    autoCompleteTextView_month.showDropDown();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(autoCompleteTextView_month, InputMethodManager.SHOW_IMPLICIT);

                });

        autoCompleteTextView_month.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Posting queues showDropDown until after the current focus change has been
                // handled, rather than calling it in the middle of that change.
                autoCompleteTextView_month.post(() -> autoCompleteTextView_month.showDropDown());
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(autoCompleteTextView_month, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Returning false leaves the touch event unconsumed, so the view's own touch handling and
        // the click listener still run after the focus request.
        autoCompleteTextView_month.setOnTouchListener((v, event) -> {
            autoCompleteTextView_month.requestFocus();
            autoCompleteTextView_month.post(() -> autoCompleteTextView_month.showDropDown());
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(autoCompleteTextView_month, InputMethodManager.SHOW_IMPLICIT);

            return false;
        });

        // Choosing a month replaces monthId and fetches again. The old rows stay on screen until
        // the new response clears them.
        autoCompleteTextView_month.setOnItemClickListener((parent, view, position, id) -> {
            MonthModel clickedItem = (MonthModel) parent.getItemAtPosition(position);
            monthId = clickedItem.getMonthId();
            Log.e("Monnnnooooooooth", String.valueOf(clickedItem.getMonthName()));

            fetchList();


        });


        // A row tap passes the entry's AutoID as the "id" extra, which DoctorCalls reads with a
        // default of 0.
        dcrReportAdapter = new DCRreportAdapter(this, dcrModels, new DCRreportAdapter.SelectListener() {
            @Override
            public void onItemClicked(DCRmodel item) {
                startActivity(new Intent(getApplicationContext(), DoctorCalls.class)
                        .putExtra("id",item.getAutoID())

                );
            }
        });

        recyclerTourType.setLayoutManager(new LinearLayoutManager(this));
        recyclerTourType.setAdapter(dcrReportAdapter);

    }

    /**
     * Each call sends a new request. Success replaces the whole list, and failure shows not_found,
     * hides the recycler and empties the list.
     */
    public void fetchList() {

        progressBar.setVisibility(View.VISIBLE);
        // For example, monthId 3 gives a query of the form
        // FetchDCRReport?ExID=<emp>&monthID=3&FY=<fy>, with both other values read from Common.
        String updateUrl = Api.BASE_URL + "FetchDCRReport?ExID=" + Common.getEmpId(this) + "&monthID=" + monthId + "&FY=" + Common.getFy(this);
        Log.e("monthId_report", updateUrl);
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, updateUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The clear happens on response rather than when the request is sent, so
                        // the previous month's rows stay visible while loading. An empty array
                        // leaves an empty, visible list with not_found hidden.
                        dcrModels.clear();
                        progressBar.setVisibility(View.GONE);
                        not_found.setVisibility(View.GONE);
                        recyclerTourType.setVisibility(View.VISIBLE);
                        Log.e("DCRReport", response.toString());

                        for (int i = 0; i < response.length(); i++) {
                            // Each element is parsed in its own try. An element missing any of the
                            // six keys, or holding a wrong type, is skipped, while the others are
                            // still added.
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                int id = responseObj.getInt("AutoID");
                                String RefNo = responseObj.getString("RefNo");
                                String EntryDate = responseObj.getString("EntryDate");
                                String WorkingType = responseObj.getString("WorkingType");
                                String AreaName = responseObj.getString("AreaName");
                                boolean IsApproved = responseObj.getBoolean("IsApproved");
                                DCRmodel dcrModel = new DCRmodel(id, RefNo, EntryDate, WorkingType, AreaName, IsApproved);
                                dcrModels.add(dcrModel);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // This runs once after the loop, so the adapter redraws a single time for
                        // the whole batch.
                        dcrReportAdapter.notifyDataSetChanged();

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressBar.setVisibility(View.GONE);
                        not_found.setVisibility(View.VISIBLE);
                        dcrModels.clear();
                        recyclerTourType.setVisibility(View.GONE);

                    }
                });

        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);
    }



    /**
     * Decodes the error body as UTF-8 and reads its "Message" key. On success it shows that text
     * in a toast and switches to the empty state.
     */
    public void parseVolleyError(VolleyError error) {
        if (error.networkResponse != null) {
            try {
                String data = new String(error.networkResponse.data, "utf-8");
                try {
                    JSONObject jsonError = new JSONObject(data);
                    String msg = jsonError.getString("Message");
                    Log.e("msg", msg);
                    not_found.setVisibility(View.VISIBLE);
                    dcrModels.clear();
                    recyclerTourType.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // The body was not JSON or lacked "Message", so the raw body text goes into
                    // the toast instead. The list and its visibility are left untouched.
                    Log.e("e", "" + data);
                    Toast.makeText(getApplicationContext(), "Invalid Detail" +data, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                Log.e("eee", data);
            } catch (UnsupportedEncodingException errorr) {
                Toast.makeText(getApplicationContext(), "Invalid Detail" , Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // No HTTP response came back, for example on a timeout or no connection, so there is
            // no body to read.
            Toast.makeText(getApplicationContext(), "Invalid Detail", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts MainActivity and finishes this activity, so going back from MainActivity does not
     * return here.
     */
    public void back(View view) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }
}
