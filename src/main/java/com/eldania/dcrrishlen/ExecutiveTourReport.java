/*
 * Shows a manager the tour entries of one executive for one month and lets them approve an entry.
 * onCreate loads the executive list and fills a twelve-entry month dropdown. Picking an executive
 * or a month stores it in EmployeeID or monthId and calls fetchList with both fields, so each
 * fetch uses the latest value of the other choice. fetchList replaces tourPlanModels with the
 * server's rows and switches between the progress bar, the not-found image and the list. Tapping
 * an entry posts an approval to UpdateTourPlan and, on success, runs fetchList again so the list
 * shows the change.
 */
package com.eldania.dcrrishlen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Activity.MainActivity;
import com.eldania.dcrrishlen.Adapter.DCRExecutiveTourReportAdapter;
import com.eldania.dcrrishlen.Adapter.ExecutiveListAdapter;
import com.eldania.dcrrishlen.Adapter.MonthAdapter;
import com.eldania.dcrrishlen.Model.ExecutiveListModel;
import com.eldania.dcrrishlen.Model.MonthModel;
import com.eldania.dcrrishlen.Model.TourPlanModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExecutiveTourReport extends AppCompatActivity {

    /**
     * Backing list of the recycler adapter; fetchList clears and refills this same object, so the
     * adapter never needs a new reference.
     */
    ArrayList<TourPlanModel> tourPlanModels = new ArrayList<>();
    ArrayList<MonthModel> monthModels = new ArrayList<>();
    /**
     * Filled by ExecutiveList from the FetchExecutiveList response and shown in the executive
     * dropdown.
     */
    ArrayList<ExecutiveListModel> executiveListModels = new ArrayList<>();

    DCRExecutiveTourReportAdapter tourPlanDetailsAdapter;
    RecyclerView recyclerTourType;

    MonthAdapter adapter;
    LinearLayout excutive;
    String EmployeeName;
    /**
     * monthId runs from 1 to 12, matching the MonthModel IDs. EmployeeID stays 0 until an
     * executive is picked.
     */
    int monthId,EmployeeID;
    int pos;
    ProgressBar progressBar;
    ImageView not_found;
    AutoCompleteTextView autoCompleteTextView_month, executiveList;
    ExecutiveListAdapter executiveListAdapter;
    /**
     * Non-cancelable dialog that is shown only while an approval request is in flight.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);
        // Tablets and phones get separate layouts, and each must define every view id looked up
        // below, or findViewById returns null.
        if (MainActivity.isTablet(this)) {
            setContentView(R.layout.tab_tour_report);
        } else {
            Log.e("phoneOrrrr", "The device is a phone.");
            setContentView(R.layout.activity_executive_tour_report);
        }
        progressBar = findViewById(R.id.progressBar);
        not_found = findViewById(R.id.not_found);
        excutive=findViewById(R.id.excutive);
        executiveList = findViewById(R.id.executiveList);
        autoCompleteTextView_month = findViewById(R.id.month);
        recyclerTourType = findViewById(R.id.recycler_tourType);

        Calendar cal = Calendar.getInstance();

        // Calendar.MONTH is zero-based, so March gives 2 and monthId becomes 3.
        int mont = cal.get(Calendar.MONTH);
        this.monthId = mont + 1;

        // Only the executive list is requested here; no tour fetch runs until the user picks an
        // executive or a month.
        ExecutiveList();

        // The android.icu SimpleDateFormat needs API 24, so on older devices the month field
        // starts empty while monthId still holds the current month.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
            String strMonth = sdf.format(cal.getTime());
            autoCompleteTextView_month.setText(strMonth);
        }

        // Only the callbacks of fetchList hide this, so it stays visible until a tour fetch
        // completes.
        progressBar.setVisibility(View.VISIBLE);
        // IDs 1 to 12 let a picked item's getMonthId go straight into the MID query parameter.
        MonthModel monthModel = new MonthModel(1, "January");
        monthModels.add(monthModel);
        monthModel = new MonthModel(2, "February");
        monthModels.add(monthModel);
        monthModel = new MonthModel(3, "March");
        monthModels.add(monthModel);
        monthModel = new MonthModel(4, "April");
        monthModels.add(monthModel);
        monthModel = new MonthModel(5, "May");
        monthModels.add(monthModel);
        monthModel = new MonthModel(6, "June");
        monthModels.add(monthModel);
        monthModel = new MonthModel(7, "July");
        monthModels.add(monthModel);
        monthModel = new MonthModel(8, "August");
        monthModels.add(monthModel);
        monthModel = new MonthModel(9, "September");
        monthModels.add(monthModel);
        monthModel = new MonthModel(10, "October");
        monthModels.add(monthModel);
        monthModel = new MonthModel(11, "November");
        monthModels.add(monthModel);
        monthModel = new MonthModel(12, "December");
        monthModels.add(monthModel);

        adapter = new MonthAdapter(getApplicationContext(), monthModels);
        autoCompleteTextView_month.setAdapter(adapter);
        // Tapping opens the whole list at once instead of waiting for typed text.
        autoCompleteTextView_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView_month.showDropDown();
            }
        });

        autoCompleteTextView_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MonthModel clickedItem = (MonthModel) adapterView.getItemAtPosition(i);
                // The ID is read from the clicked model rather than the position, so a filtered
                // dropdown still yields the right month; the fetch reuses whatever EmployeeID is
                // current.
                monthId = clickedItem.getMonthId();
                Log.e("Monnnnooooooooth", String.valueOf(clickedItem.getMonthName()));
                fetchList(EmployeeID,monthId);
            }
        });

        tourPlanDetailsAdapter = new DCRExecutiveTourReportAdapter(ExecutiveTourReport.this, tourPlanModels, new DCRExecutiveTourReportAdapter.SelectListener() {
            @Override
            public void onItemClicked(TourPlanModel item) {
                // Below API 24 this stays null, and JSONObject.put with a null value removes the
                // key, so ApprovalDate is left out of the payload.
                String current_date = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    current_date  = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                }
                JSONObject jsonObject = new JSONObject();
                // A failed put is swallowed and the request is still sent with the keys added so
                // far.
                try {
                    jsonObject.put("AutoID",item.getAutoId());
                    jsonObject.put("IsApproved",true);
                    jsonObject.put("ApprovedBy",Common.getEmpId(ExecutiveTourReport.this));
                    jsonObject.put("ApprovalDate",current_date);
                    Log.e("data",jsonObject.toString());
                } catch (Exception ignored) {

                }
                progressDialog.show();
                String url = Api.BASE_URL+"UpdateTourPlan";
                // On success the list is fetched again for the current executive and month so the
                // row shows its new IsApproved value; on error only the dialog closes and the list
                // stays as it was.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,url,jsonObject,response -> {
                    Log.e("UpdateTourPlan",""+response);
                    fetchList(EmployeeID,monthId);
                    progressDialog.dismiss();
                },error -> {
                    progressDialog.dismiss();
                });
                Api.requestQueue(ExecutiveTourReport.this).add(request);
            }
        });

        recyclerTourType.setLayoutManager(new LinearLayoutManager(this));
        recyclerTourType.setAdapter(tourPlanDetailsAdapter);

    }


    public void fetchList(int id,int monthId) {
        progressBar.setVisibility(View.VISIBLE);
        // With EmployeeID 0 and monthId 3 this builds FetchTourEntry?ExID=0&MID=3&FY= followed by
        // the value of Common.getFy.
        String url = Api.BASE_URL + "FetchTourEntry?ExID=" + id + "&MID=" + monthId + "&FY=" + Common.getFy(this);
        Log.e("monthId",""+monthId);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Old rows are dropped only when a response arrives, so the previous rows stay on
                // screen while the request is pending.
                tourPlanModels.clear();

                progressBar.setVisibility(View.GONE);
                not_found.setVisibility(View.GONE);
                recyclerTourType.setVisibility(View.VISIBLE);

                Log.e("DCRReport", response.toString());
                // A row missing any of these keys throws JSONException and is skipped, so five
                // rows with one bad row give four list items.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);

                        String id = responseObj.getString("$id");
                        int AutoId = responseObj.getInt("AutoID");
                        String date = responseObj.getString("TDate");
                        String day = responseObj.getString("Day");
                        String headquarter = responseObj.getString("HeadQuarterName");
                        String FAreaName = responseObj.getString("CAreaName");
                        String tourPlan = responseObj.getString("TourPlan");
                        String workingWith=  responseObj.getString("WorkingWith");
                        String IsApproved=  responseObj.getString("IsApproved");

                        TourPlanModel tourPlanModel = new TourPlanModel(id, date, day, headquarter, FAreaName, tourPlan, workingWith, IsApproved, AutoId);

                        tourPlanModels.add(tourPlanModel);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // One notify after the loop is enough because the adapter holds this same list
                // object.
                tourPlanDetailsAdapter.notifyDataSetChanged();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is cleared and hidden and the not-found image shown; the
                // adapter is not notified, but the hidden recycler shows nothing.
                progressBar.setVisibility(View.GONE);
                not_found.setVisibility(View.VISIBLE);
                tourPlanModels.clear();
                recyclerTourType.setVisibility(View.GONE);

            }
        });

        // Adding request to volley request queue
        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);

    }

    /**
     * Reads the Message field of a JSON error body and shows it as a toast while clearing and
     * hiding the tour list; a body that is not JSON is shown raw, and an error without a network
     * response gets a generic toast.
     */
    public void parseVolleyError(VolleyError error) {
        String responseBody;
        String msg;
        if (error.networkResponse != null) {
            try {
                responseBody = new String(error.networkResponse.data, "utf-8");
                try {
                    JSONObject data = new JSONObject(responseBody);

                    msg = (data.getString("Message"));
                    Log.e("msg", msg);

                    not_found.setVisibility(View.VISIBLE);
                    tourPlanModels.clear();
                    recyclerTourType.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    //Handle a malformed json response
                    Log.e("e", "" + responseBody);
                    Toast.makeText(getApplicationContext(), "Invalid Detail" + responseBody, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                Log.e("eee", responseBody);

            } catch (UnsupportedEncodingException e) {
                Toast.makeText(getApplicationContext(), "Invalid Detail", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Invalid Detail", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts MainActivity and finishes this screen, so going back from the main screen does not
     * return here.
     */
    public void back(View view) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Requests the executives returned for the logged-in employee's ID and builds the executive
     * dropdown from them.
     */
    public  void ExecutiveList() {
        String url = Api.BASE_URL+"FetchExecutiveList?exID="+Common.getEmpId(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                executiveListModels.clear();
                Log.e("login_head", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                        String EmployeeName = responseObj.getString("EmployeeName");
                        // The EmployeeID field is left untouched, so it stays 0 until the user
                        // picks an executive.
                        int employeeId = responseObj.getInt("EmployeeID");
                        Log.e("EmployeeName",EmployeeName);

                        ExecutiveListModel executiveListModel = new ExecutiveListModel(employeeId,EmployeeName);
                        executiveListModels.add(executiveListModel);
                        // The adapter and both listeners are rebuilt on every pass, so the objects
                        // from the last pass, covering the full list, are the ones that remain; an
                        // empty response sets no adapter at all.
                        executiveListAdapter = new ExecutiveListAdapter(ExecutiveTourReport.this, executiveListModels);
                        executiveList.setAdapter(executiveListAdapter);
                        executiveList.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                executiveList.showDropDown();

                            }
                        });
                        executiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                ExecutiveListModel clickedItem = (ExecutiveListModel) adapterView.getItemAtPosition(i);
                                // Picking an executive fetches with the current monthId, which is
                                // the current calendar month until a month is chosen.
                                EmployeeID = clickedItem.getEmployeeID();
                                fetchList(EmployeeID,monthId);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, so the dropdown stays empty and the user sees
                // no message.
                Log.e("executive_data", error.toString());

            }
        });

        // Adding request to volley request queue
        Api.requestQueue(this).add(jsonArrayRequest);
    }

}
