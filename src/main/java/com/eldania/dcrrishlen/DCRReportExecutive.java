/*
 * Shows an executive's DCR reports for one month and lets the user approve them. onCreate picks a
 * tablet or phone layout, sets monthId to the current month, fills a fixed month dropdown and
 * requests the executive list. Choosing an executive or a month calls fetchList, which GETs that
 * executive's reports into dcrModels and refreshes the adapter. Clicking a report sends an
 * approval PUT and then refetches. The EmployeeID and monthId fields are read by every fetch, so
 * choosing a month before any executive fetches with ExID=0.
 */
package com.eldania.dcrrishlen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Activity.MainActivity;
import com.eldania.dcrrishlen.Adapter.DCRExecutiveAdapter;
import com.eldania.dcrrishlen.Adapter.ExecutiveListAdapter;
import com.eldania.dcrrishlen.Adapter.MonthAdapter;
import com.eldania.dcrrishlen.Model.DCRmodel;
import com.eldania.dcrrishlen.Model.ExecutiveListModel;
import com.eldania.dcrrishlen.Model.MonthModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DCRReportExecutive extends AppCompatActivity {
    MonthAdapter adapter;
    AutoCompleteTextView executiveList, autoCompleteTextView_month;
    ImageView not_found;
    ProgressDialog progressDialog;
    ExecutiveListAdapter executiveListAdapter;
    /**
     * The DCRExecutiveAdapter is built on this same list instance; fetchList clears and refills it
     * in place before notifying the adapter, so the field must not be pointed at a new list.
     */
    ArrayList<DCRmodel> dcrModels = new ArrayList<>();
    ArrayList<MonthModel> monthModels = new ArrayList<>();
    ArrayList<ExecutiveListModel> executiveListModels = new ArrayList<>();
    DCRExecutiveAdapter dcrExecutiveAdapter;
    int EmployeeID,monthId,mId;
    String EmployeeName;

    RecyclerView recyclerTourType;
    LinearLayout excutive;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog cannot be cancelled and is shown only around the approval PUT; both approval
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(DCRReportExecutive.this);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        // Both layouts must define every view ID looked up below, because findViewById returns
        // null for an ID the inflated layout lacks.
        if (MainActivity.isTablet(this)) {
            setContentView(R.layout.tab_dcr_report_executive);


        } else {
            Log.e("phoneOrrrr", "The device is a phone.");
            setContentView(R.layout.activity_dcrreport_executive2);
        }


        progressBar = findViewById(R.id.progressBar);
        not_found = findViewById(R.id.not_found);
        excutive = findViewById(R.id.excutive);
        executiveList = findViewById(R.id.executiveList);
        autoCompleteTextView_month = findViewById(R.id.month);
        recyclerTourType = findViewById(R.id.recycler_tourType);

        // Calendar months are zero-based; the API expects 1..12
        Calendar c = Calendar.getInstance();
        int mont= c.get(Calendar.MONTH);
        // For example, in March Calendar.MONTH is 2, so monthId becomes 3.
        monthId=mont+1;
        // Only queues the request; the executive dropdown gets its adapter and listeners later,
        // when the response arrives.
        ExecutiveList();
        // Stays visible until a fetchList call finishes, since only its callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        // The twelve entries use the same 1..12 ids the API takes as monthID, so a picked item's
        // getMonthId can go straight into fetchList.
        MonthModel monthModel=new MonthModel(1,"January");
        monthModels.add(monthModel);
        monthModel=new MonthModel(2,"February");
        monthModels.add(monthModel);
        monthModel=new MonthModel(3,"March");
        monthModels.add(monthModel);
        monthModel=new MonthModel(4,"April");
        monthModels.add(monthModel);
        monthModel=new MonthModel(5,"May");
        monthModels.add(monthModel);
        monthModel=new MonthModel(6,"June");
        monthModels.add(monthModel);
        monthModel=new MonthModel(7,"July");
        monthModels.add(monthModel);
        monthModel=new MonthModel(8,"August");
        monthModels.add(monthModel);
        monthModel=new MonthModel(9,"September");
        monthModels.add(monthModel);
        monthModel=new MonthModel(10,"October");
        monthModels.add(monthModel);
        monthModel=new MonthModel(11,"November");
        monthModels.add(monthModel);
        monthModel=new MonthModel(12,"December");
        monthModels.add(monthModel);

        adapter= new MonthAdapter(getApplicationContext(), monthModels);

        autoCompleteTextView_month.setAdapter(adapter);
        // Tapping opens the whole list at once instead of waiting for typed text to match an
        // entry.
        autoCompleteTextView_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoCompleteTextView_month.showDropDown();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(autoCompleteTextView_month,InputMethodManager.SHOW_IMPLICIT);


            }
        });
        autoCompleteTextView_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // Posting defers showDropDown to a later pass of the UI thread, after the
                    // focus change has been handled.
                    autoCompleteTextView_month.post(new Runnable() {
                        public void run() {
                            autoCompleteTextView_month.showDropDown();
                        }
                    });
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(autoCompleteTextView_month,InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        autoCompleteTextView_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MonthModel clickedItem = (MonthModel) parent.getItemAtPosition(position);
                // Storing the choice makes later fetches, including the reload after an approval,
                // use this month.
                monthId = clickedItem.getMonthId();
                Log.e("Monnnnooooooooth", String.valueOf(clickedItem.getMonthName()));
                fetchList(EmployeeID, monthId);

            }
        });




        // Clicking a report approves it and reloads the list
        dcrExecutiveAdapter = new DCRExecutiveAdapter(DCRReportExecutive.this,  dcrModels, new DCRExecutiveAdapter.SelectListener() {
            @Override
            public void onItemClicked(DCRmodel item) {
                // STime stays null below API level N, where android.icu SimpleDateFormat is not
                // available; putting a null value into a JSONObject removes the key, so
                // ApprovalDate is then left out of the body.
                String STime = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    STime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                }
                JSONObject data = new JSONObject();
                try {

                    data.put("AutoID",item.getAutoID());
                    data.put("IsApproved",true);
                    data.put("ApprovedBy",Common.getEmpId(DCRReportExecutive.this));
                    data.put("ApprovalDate",STime);
                    Log.e("data",data.toString());

                } catch (Exception e) {
                }
                // Shown before the request is queued and kept up until either Volley callback
                // runs.
                progressDialog.show();
                // Built from BASE_URL at click time, whereas the constants in Api are fixed when
                // that class loads.
                String url=Api.BASE_URL+"ApprovedDCRReport";
                JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.PUT, url, data, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("updated profile", "" + response);

                        // Reloads with the current EmployeeID and monthId, so the approved row
                        // shows the server's new state. The dialog is dismissed once the reload is
                        // queued, and fetchList's progress bar covers the wait.
                        fetchList(EmployeeID, monthId);

                        progressDialog.dismiss();
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the list is not reloaded, and dismissing the dialog is the
                        // only visible response.
                        progressDialog.dismiss();
                    }
                });
                Api.requestQueue(DCRReportExecutive.this).add(jsonObjectRequest);


            }




        });
        recyclerTourType.setLayoutManager(new LinearLayoutManager(this));

        recyclerTourType.setAdapter(dcrExecutiveAdapter);

    }
    /**
     * Queues a GET for one executive and month. On success it replaces dcrModels with the parsed
     * rows; on failure it shows the not-found image instead of the list.
     */
    public void fetchList(int id, int monthId) {
        progressBar.setVisibility(View.VISIBLE);
        // For example, id 12 and monthId 3 give BASE_URL + "FetchDCRReport?ExID=12&monthID=3&FY="
        // followed by the value of Common.getFy.
        String url = Api.BASE_URL+"FetchDCRReport?ExID="+id+"&monthID="+monthId+"&FY="+Common.getFy(this);
        Log.e("monthId", ""+monthId);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing here, inside the callback and not before the request, keeps the old
                // rows on screen until the new ones arrive.
                dcrModels.clear();
                progressBar.setVisibility(View.GONE);
                not_found.setVisibility(View.GONE);
                recyclerTourType.setVisibility(View.VISIBLE);
                Log.e("DCRReport", ""+response.toString());
                // An element with a missing or wrongly typed field throws JSONException and is
                // skipped, while the rest are still added. An empty array leaves the list empty
                // with not_found hidden.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                      int id = responseObj.getInt("AutoID");
                      String RefNo  = responseObj.getString("RefNo");
                      String EntryDate  = responseObj.getString("EntryDate");
                        String WorkingType  = responseObj.getString("WorkingType");
                        String AreaName  = responseObj.getString("AreaName");
                        boolean IsApproved  = responseObj.getBoolean("IsApproved");



                      DCRmodel  dcrModel = new DCRmodel(
                              id, RefNo, EntryDate, WorkingType,  AreaName, IsApproved
                            );



                        dcrModels.add(dcrModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
                // A single notify after the loop redraws the whole list once rather than once per
                // row.
                dcrExecutiveAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After an error the recycler is hidden rather than redrawn, and not_found takes
                // its place.
                progressBar.setVisibility(View.GONE);
                not_found.setVisibility(View.VISIBLE);
                dcrModels.clear();
                recyclerTourType.setVisibility(View.GONE);

            }
        });

        // Api.requestQueue keeps one queue, so passing the application context here or the
        // activity elsewhere reaches the same queue.
        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);
    }

    /**
     * Reads the error body as UTF-8 and, when it is a JSON object with a Message field, shows that
     * message as a toast and switches to the empty state. If the body is other text, the toast
     * shows "Invalid Detail" followed by the raw body. With no network response, or if decoding
     * fails, it shows only "Invalid Detail".
     */
    public void parseVolleyError(VolleyError error) {

        if (error.networkResponse != null) {
            try {
                String res = new String(error.networkResponse.data,
                        "utf-8");
                try {
                    JSONObject obj = new JSONObject(res);
                    String msg=obj.getString("Message");
                    Log.e("msg", msg);
                    not_found.setVisibility(View.VISIBLE);
                    dcrModels.clear();
                    recyclerTourType.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), ""+msg, Toast.LENGTH_SHORT).show();


                } catch (JSONException e1) {
                    Log.e("e", ""+res);
                    Toast.makeText(getApplicationContext(), "Invalid Detail"+res, Toast.LENGTH_SHORT).show();

                    e1.printStackTrace();

                }
                Log.e("eee", res);
            } catch (UnsupportedEncodingException e1) {
                Toast.makeText(getApplicationContext(), "Invalid Detail", Toast.LENGTH_SHORT).show();


            }
        } else {

            Toast.makeText(getApplicationContext(), "Invalid Detail", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Starts a new MainActivity and finishes this one instead of returning to the previous
     * back-stack entry.
     */
    public void back(View view) {

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
    }
    /**
     * Requests the executives for the logged-in employee, whose id comes from Common.getEmpId, and
     * sets up the executive dropdown from the reply.
     */
    public void ExecutiveList() {
        String url = Api.BASE_URL + "FetchExecutiveList?exID=" + Common.getEmpId(this);
        Log.e("role", Common.getRoleId(this));
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first makes a repeated call replace the list rather than append to it.
                executiveListModels.clear();

                Log.e("login_head", response.toString());

                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);



                        String EmployeeName = responseObj.getString("EmployeeName");
                        // The EmployeeID field is left untouched too, so it stays 0 until the user
                        // picks an executive.
                        int employeeId = responseObj.getInt("EmployeeID");
                        Log.e("EmployeeName", EmployeeName);


                        ExecutiveListModel executiveListModel = new ExecutiveListModel(employeeId,EmployeeName);

                        executiveListModels.add(executiveListModel);
                        // The adapter and the three listeners are rebuilt for every parsed
                        // element, so after the loop the dropdown holds all parsed executives. If
                        // the array is empty, the dropdown gets no adapter and no listeners.
                        executiveListAdapter = new ExecutiveListAdapter( DCRReportExecutive.this,executiveListModels);
                        executiveList.setAdapter(executiveListAdapter);
                        // Unlike the month field, a tap here only asks for the keyboard; the list
                        // opens through the focus listener below.
                        executiveList.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(executiveList, InputMethodManager.SHOW_IMPLICIT);
                            }
                        });

                        executiveList.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus ){
                                    executiveList.post(new Runnable() {
                                        public void run() {
                                            executiveList.showDropDown();
                                        }
                                    });
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(executiveList,InputMethodManager.SHOW_IMPLICIT);


                                }

                            }
                        });


                        executiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ExecutiveListModel clickedItem = (ExecutiveListModel) parent.getItemAtPosition(position);
                              // Stores the pick and fetches at once with the chosen monthId, which
                              // is the current month if no month has been picked.
                              EmployeeID= clickedItem.getEmployeeID();
                                fetchList(EmployeeID,monthId);

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure is only logged; the dropdown keeps no adapter, so no executive can
                // be picked and no report list is fetched.
                Log.e("executive_data",  error.toString());

            }

        });
        Api.requestQueue(this).add(jsonArrayRequest);
    }
}
