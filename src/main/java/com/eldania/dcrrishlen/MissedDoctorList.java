/*
 * Shows the doctors that the signed-in employee missed in a chosen month and year. onCreate fires
 * two independent GETs: one fills the year dropdown and the current yearId, and the other stores
 * the employee's headquarter id in head_allowId. It then builds a fixed twelve-month dropdown.
 * Picking a month calls fetchList with the current monthId and yearId, which sends the headquarter
 * id, employee id, year id and month id and fills the list shared with DoctorDetailsAdapter.
 * Picking a year only updates yearId, so the new year takes effect on the next month pick.
 */
package com.eldania.dcrrishlen;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Adapter.DoctorDetailsAdapter;
import com.eldania.dcrrishlen.Adapter.MonthAdapter;
import com.eldania.dcrrishlen.Adapter.YearAdapter;
import com.eldania.dcrrishlen.Model.DoctorDetailsModel;
import com.eldania.dcrrishlen.Model.MonthModel;
import com.eldania.dcrrishlen.Model.YearModel;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissedDoctorList extends AppCompatActivity {

    RecyclerView recycler_missed_doctor;
    ArrayList<DoctorDetailsModel> doctorDetailsModels = new ArrayList<>();
    DoctorDetailsAdapter doctorDetailsAdapter;
    AutoCompleteTextView autoCompleteTextView_month, autoYear;
    ProgressDialog progressDialog;
    ImageView not_found;
    MonthAdapter adapter;
    /**
     * Both start at 0. monthId is set from the calendar in onCreate, and yearId is overwritten by
     * yearList's response and by a year pick.
     */
    int  yearId, monthId;
    String yearName;
    /**
     * head_allowId stays 0 until headQuarter's response arrives, and 0 is what fetchList sends as
     * hqID before then or if that request fails.
     */
    int pos, head_allowId;
    int EmployeeID;
    ArrayList<MonthModel> monthModels = new ArrayList<>();
    ArrayList<YearModel> yearModels = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missed_doctor_list);

        recycler_missed_doctor = findViewById(R.id.recycler_missed_doctor);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);
        not_found = findViewById(R.id.not_found);
        autoYear = findViewById(R.id.year);
        autoCompleteTextView_month = findViewById(R.id.month);

        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 matches the ids 1 to 12 used in monthModels;
        // in March MONTH is 2 and monthId becomes 3.
        int mont = c.get(Calendar.MONTH);
        monthId = mont + 1;
        // The list starts hidden behind the not-found image until a month pick returns rows.
        not_found.setVisibility(View.VISIBLE);
        recycler_missed_doctor.setVisibility(View.GONE);

        // The two requests run in parallel with no ordering, and fetchList reads whatever values
        // they have stored at the moment a month is picked.
        yearList();
        headQuarter();

        // These ids are the values sent as monthID, so they must stay 1 for January through 12 for
        // December.
        MonthModel monthModel = new MonthModel(1, "January");
        monthModels.add(monthModel);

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
        // Showing the dropdown on click lets the field work as a picker without typing.
        autoCompleteTextView_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView_month.showDropDown();
            }
        });

        autoCompleteTextView_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model is taken from the adapter at the clicked position, rather than by
                // indexing monthModels, and its id is what gets sent.
                MonthModel clickedItem = (MonthModel) parent.getItemAtPosition(position);
                monthId = clickedItem.getMonthId();
                Log.e("Monnnnooooooooth", String.valueOf(clickedItem.getMonthName()));
                fetchList(monthId,yearId);
            }
        });

        doctorDetailsAdapter = new DoctorDetailsAdapter(getApplicationContext(), doctorDetailsModels, new DoctorDetailsAdapter.SelectListener() {
            @Override
            public void onItemClicked(DoctorDetailsModel item) {
            }
        });
        recycler_missed_doctor.setLayoutManager(new LinearLayoutManager(this));
        recycler_missed_doctor.setAdapter(doctorDetailsAdapter);
    }


    public void yearList() {
        String url = Api.BASE_URL + "FetchYear";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first makes a repeated response replace the years instead of appending
                // to them.
                yearModels.clear();
                Log.e("login_head", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                         // yearName and yearId are assigned for every row, so after the loop they
                         // hold the last row's values. That last year is what fetchList uses if
                         // the user picks a month without picking a year.
                         yearName = responseObj.getString("Year");
                        yearId = responseObj.getInt("AutOID");
                        YearModel yearModel = new YearModel(yearId,yearName);
                        yearModels.add(yearModel);
                        // The adapter and both listeners are rebuilt on every row. Only the set
                        // made for the last row remains, and it holds the full yearModels list.
                        YearAdapter yearAdapter = new YearAdapter(MissedDoctorList.this, yearModels);
                        autoYear.setAdapter(yearAdapter);
                        autoYear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                autoYear.showDropDown();
                            }
                        });

                        autoYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                YearModel clickedItem = (YearModel) parent.getItemAtPosition(position);
                                // The id kept here is the row's AutOID from FetchYear, not the
                                // year text, and it is what fetchList sends as yearID.
                                yearId = clickedItem.getAutOID();
                                yearName = clickedItem.getYear();
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, which leaves the year dropdown empty and yearId at its previous
            // value.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Api.requestQueue(this).add(jsonArrayRequest);
    }


    public void fetchList(int monthId,int yearId) {
        progressDialog.show();
        // For example, with head_allowId 7, year id 5 and monthId 3, the query ends
        // hqID=7&exID=...&yearID=5&monthID=3, where exID comes from Common.getEmpId.
        String url = Api.BASE_URL + "FetchMissedDoctorList?hqID="+head_allowId+"&exID="+ Common.getEmpId(MissedDoctorList.this) +"&yearID="+yearId+"&monthID="+monthId;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Rows are cleared before parsing so that each month pick replaces the previous
                // result.
                doctorDetailsModels.clear();
                progressDialog.dismiss();
                Log.e("DCRReport", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                        // All ten keys are read with getString; a row missing any of them throws
                        // and is skipped without stopping the others.
                        String SN = responseObj.getString("SN");
                        String MSLNo = responseObj.getString("MSLNo");
                        String DoctorName = responseObj.getString("DoctorName");
                        String AreaName = responseObj.getString("AreaName");
                        String Grade = responseObj.getString("Grade");
                        String Department = responseObj.getString("Department");
                        String DrDegree = responseObj.getString("DrDegree");
                        String Category = responseObj.getString("Category");
                        String IsAlive = responseObj.getString("IsAlive");
                        String ATime = responseObj.getString("ATime");

                        progressDialog.dismiss();
                        // The list is revealed only once at least one row parses. An empty array
                        // leaves the visibility from the previous load unchanged.
                        not_found.setVisibility(View.GONE);
                        recycler_missed_doctor.setVisibility(View.VISIBLE);
                        DoctorDetailsModel doctorDetailsModel = new DoctorDetailsModel(SN,MSLNo,DoctorName,AreaName,Grade,Department,DrDegree,Category,IsAlive,ATime);
                        doctorDetailsModels.add(doctorDetailsModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                doctorDetailsAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure hides the list and shows the not-found image.
                doctorDetailsModels.clear();
                progressDialog.dismiss();
                recycler_missed_doctor.setVisibility(View.GONE);
                not_found.setVisibility(View.VISIBLE);
            }
        });
        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);
    }


    public void  headQuarter(){
        // The role id from Common is sent together with the employee id, and the response is an
        // array of headquarter rows.
        String url=Api.BASE_URL + "FetchEmpHQ?ExID="+ Common.getEmpId(MissedDoctorList.this)+"&RoleID="+Common.getRoleId(MissedDoctorList.this);
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for(int i=0; i<response.length(); i++){
                    try {
                        JSONObject responseObj=response.getJSONObject(i);
                        // Each row overwrites head_allowId, so when several headquarters come back
                        // only the last one's AllowID is used.
                        head_allowId=responseObj.getInt("AllowID");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Api.requestQueue(this).add(jsonArrayRequest);
    }

    public void back(View view) {
        // Returns to the previous screen through the system back behaviour.
        super.onBackPressed();
    }
}
