/*
 * Lists doctor visits for a chosen headquarter between two dates. headQuarter fills the dropdown,
 * but picking an item only stores head_allowId. The search starts when a To date is set, which
 * calls fetchList with the stored From and To strings. fetchList builds its URL from head_allowId
 * and those dates, then rebuilds doctorVisitModels in place for the adapter. It also switches
 * between the RecyclerView and the not_found image on success or failure.
 */
package com.eldania.dcrrishlen;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Adapter.AutoHeadquarterAdapter;
import com.eldania.dcrrishlen.Adapter.DoctorVisitAdapter;
import com.eldania.dcrrishlen.Model.DoctorVisitModel;
import com.eldania.dcrrishlen.Model.HeadQuarterModel;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorVisit extends AppCompatActivity {
    DoctorVisitAdapter doctorVisitAdapter;
    /**
     * Shared with DoctorVisitAdapter by reference, so it is only ever cleared and refilled, never
     * replaced.
     */
    ArrayList<DoctorVisitModel> doctorVisitModels = new ArrayList<>();
    RecyclerView recyclerTourType;
    AutoCompleteTextView autoCompleteTextView_head;
    ArrayList<HeadQuarterModel> headQuarterModels = new ArrayList<>();
    String headName;
    /**
     * Used by fetchList as the HQID. If nothing was selected it holds the last row's AllowID from
     * headQuarter, or 0 if no row was parsed.
     */
    int head_allowId;
    ProgressDialog progressDialog;
    TextView chooseDateFrom,chooseDateTo;
    ImageView not_found;
    /**
     * Date strings in year-month-day form without zero padding; both are null until their picker
     * has been used.
     */
    String strFrom,strTo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_visit);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);
        autoCompleteTextView_head = findViewById(R.id.head);
        not_found=findViewById(R.id.not_found);
        recyclerTourType = findViewById(R.id.recycler_tourType);
        chooseDateFrom = findViewById(R.id.chooseDateFrom);
        chooseDateTo = findViewById(R.id.chooseDateTo);
        // Initial empty state: image visible, list hidden until a search succeeds.
        not_found.setVisibility(View.VISIBLE);
        recyclerTourType.setVisibility(View.GONE);
        // This only queues the request. Volley delivers the response on the main thread after
        // onCreate returns, so doctorVisitAdapter is already assigned by then.
        headQuarter();

        // Item clicks on visit rows are received but ignored.
        doctorVisitAdapter = new DoctorVisitAdapter(getApplicationContext(), doctorVisitModels, new DoctorVisitAdapter.SelectListener() {
            @Override
            public void onItemClicked(DoctorVisitModel item) {

            }
        });
        recyclerTourType.setLayoutManager(new LinearLayoutManager(this));
        recyclerTourType.setAdapter(doctorVisitAdapter);


        chooseDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker opens on today's date, not on the date picked before.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(DoctorVisit.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. With monthOfYear 2 and
                        // dayOfMonth 5 the text reads year-3-5, with no leading zeros.
                        chooseDateFrom.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                        // strFrom is read back from the label, so it matches exactly what the user
                        // sees.
                        strFrom = chooseDateFrom.getText().toString();
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        // Picking the end date triggers the search for the selected range
        chooseDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(DoctorVisit.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Same format as the From date; this string becomes dt2 in the request.
                        chooseDateTo.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        strTo = chooseDateTo.getText().toString();
                        // The search uses whatever strFrom and head_allowId hold at this moment.
                        // strFrom is null if no From date has been picked yet, and then no search
                        // runs.
                        if (strFrom != null) fetchList(strFrom,strTo);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

    }
    /**
     * The parameters shadow the TextView fields of the same names, so inside this method they are
     * the date strings.
     */
    public void fetchList(String chooseDateFrom,String chooseDateTo) {
        progressDialog.show();
        // Dates are inserted exactly as formatted: head_allowId 12 with dates year-3-5 and
        // year-3-9 gives HQID=12&dt1=year-3-5&dt2=year-3-9.
        String url = Api.BASE_URL + "FetchDoctorVisitDetails?HQID="+head_allowId+"&dt1="+chooseDateFrom+"&dt2="+chooseDateTo;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Clearing first makes each new range replace the previous visits.
                        doctorVisitModels.clear();
                        progressDialog.dismiss();
                        // Any successful reply reveals the list, even an empty array, which then
                        // shows a blank RecyclerView.
                        not_found.setVisibility(View.GONE);
                        recyclerTourType.setVisibility(View.VISIBLE);
                        Log.e("tour", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            // A row with a missing field throws inside this try and is skipped,
                            // while the other rows still load.
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                String SN = responseObj.getString("SN");
                                String DoctorName = responseObj.getString("DoctorName");
                                String AreaName = responseObj.getString("AreaName");
                                String VisitDate = responseObj.getString("VisitDate");
                                String VisitTimes = responseObj.getString("VisitTimes");
                                String VisitAllow = responseObj.getString("VisitAllow");

                                DoctorVisitModel doctorVisitModel = new DoctorVisitModel(SN, DoctorName, AreaName, VisitDate,VisitTimes,VisitAllow);
                                doctorVisitModels.add(doctorVisitModel);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // A single notification after the rebuild makes the RecyclerView redraw
                        // with the new rows.
                        doctorVisitAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the list is emptied and the RecyclerView hidden behind the
                        // not_found image.
                        progressDialog.dismiss();
                        not_found.setVisibility(View.VISIBLE);
                        doctorVisitModels.clear();
                        recyclerTourType.setVisibility(View.GONE);
                    }
                });

        // Queued with the application context, like the headquarter request.
        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);

    }
    public void headQuarter(){
        // Same headquarter lookup as the doctor list screen, keyed by the employee id and role id
        // from Common.
        final String url = Api.BASE_URL+ "FetchEmpHQ?ExID="+Common.getEmpId(this)+"&RoleID="+Common.getRoleId(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Clearing first stops repeated responses from duplicating dropdown
                        // entries.
                        headQuarterModels.clear();

                        Log.e("login_head", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                headName = responseObj.getString("Allow");
                                // Each row overwrites head_allowId, which is why a search without
                                // a selection targets the last headquarter returned.
                                head_allowId = responseObj.getInt("AllowID");
                                HeadQuarterModel headQuarterModel = new HeadQuarterModel(headName, head_allowId);
                                headQuarterModels.add(headQuarterModel);
                                // The adapter and listeners are recreated for every row; the final
                                // iteration's ones remain, and an empty response leaves the field
                                // without an adapter.
                                final AutoHeadquarterAdapter autoHeadquarterAdapter = new AutoHeadquarterAdapter(DoctorVisit.this, headQuarterModels);
                                autoCompleteTextView_head.setAdapter(autoHeadquarterAdapter);
                                autoCompleteTextView_head.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Lets a tap open the whole headquarter list without
                                        // typing.
                                        autoCompleteTextView_head.showDropDown();
                                    }
                                });
                                autoCompleteTextView_head.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The chosen item is read through the adapter, so
                                        // filtering does not shift which headquarter is picked.
                                        // The selection only stores values; the next To date pick
                                        // sends the search.
                                        HeadQuarterModel clickedItem = (HeadQuarterModel) adapterView.getItemAtPosition(i);
                                        head_allowId = clickedItem.getAllowID();
                                        headName = clickedItem.getName();

                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    // Errors are ignored, so the dropdown stays empty and head_allowId keeps its
                    // previous value.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        Api.requestQueue(DoctorVisit.this).add(jsonArrayRequest);
    }
    /**
     * Passes to the superclass back handling without calling finish.
     */
    public void back(View view) {
        super.onBackPressed();
    }
}
