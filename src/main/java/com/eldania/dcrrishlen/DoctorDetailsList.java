/*
 * Shows the doctors of one headquarter, picked from a dropdown. onCreate starts in the empty
 * state, queues headQuarter, then attaches an adapter that shares doctorDetailsModels. headQuarter
 * loads the employee's headquarters into the AutoCompleteTextView, and each selection there calls
 * fetchList with that item's AllowID. fetchList rebuilds doctorDetailsModels in place from the
 * response and notifies the adapter. On failure it switches back to the not_found image.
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
import com.eldania.dcrrishlen.Adapter.AutoHeadquarterAdapter;
import com.eldania.dcrrishlen.Adapter.DoctorDetailsAdapter;
import com.eldania.dcrrishlen.Model.DoctorDetailsModel;
import com.eldania.dcrrishlen.Model.HeadQuarterModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorDetailsList extends AppCompatActivity {
    AutoCompleteTextView autoCompleteTextView_head;
    /**
     * Backing list for the headquarter dropdown; headQuarter clears and refills it on every
     * response.
     */
    ArrayList<HeadQuarterModel> headQuarterModels = new ArrayList<>();
    String headName;
    /**
     * Overwritten by each parsed headquarter row and then by the user's selection, so it holds the
     * last row's AllowID until something is picked.
     */
    int head_allowId;
    ProgressDialog progressDialog;
    DoctorDetailsAdapter doctorDetailsAdapter;
    /**
     * The same instance is given to DoctorDetailsAdapter, so it must be changed in place
     * (clear/add) rather than reassigned, or the adapter would keep showing the old list.
     */
    ArrayList<DoctorDetailsModel> doctorDetailsModels = new ArrayList<>();
    RecyclerView performanceRecycler;
    ImageView not_found;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_details_list);

        performanceRecycler=findViewById(R.id.performanceRecycler);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);
        autoCompleteTextView_head = findViewById(R.id.head);
        not_found = findViewById(R.id.not_found);
        // The screen opens in its empty state: image shown, list hidden, until a successful fetch
        // swaps them.
        not_found.setVisibility(View.VISIBLE);
        performanceRecycler.setVisibility(View.GONE);

       // This only queues the request. Volley delivers the response on the main thread after
       // onCreate returns, so doctorDetailsAdapter is already assigned when the callbacks use it.
       headQuarter();

        // Item clicks are accepted but do nothing.
        doctorDetailsAdapter = new DoctorDetailsAdapter(getApplicationContext(), doctorDetailsModels, new DoctorDetailsAdapter.SelectListener() {
            @Override
            public void onItemClicked(DoctorDetailsModel item) {

            }
        });
        performanceRecycler.setLayoutManager(new LinearLayoutManager(this));
        performanceRecycler.setAdapter(doctorDetailsAdapter);
    }
    /**
     * id is the AllowID of the selected headquarter; it is appended as a plain integer to the HQID
     * query parameter.
     */
    public void fetchList(int id) {
        // The dialog cannot be cancelled by the user, so both the success and the error callback
        // dismiss it.
        progressDialog.show();
        String url = Api.BASE_URL + "FetchDoctorListBMWise?Criteria=HeadQuarterWise&HQID="+id;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Clearing first makes a second selection replace the earlier results
                        // instead of appending to them.
                        doctorDetailsModels.clear();
                        // Any successful reply shows the list, even an empty array: a reply of []
                        // leaves a blank RecyclerView rather than the not_found image.
                        not_found.setVisibility(View.GONE);
                        performanceRecycler.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                        Log.e("DCRReport", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            // The try sits inside the loop, so a row missing a field is skipped
                            // and the rest still load: with three rows where the second lacks
                            // Grade, two rows are shown.
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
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

                                DoctorDetailsModel doctorDetailsModel = new DoctorDetailsModel(SN,MSLNo,DoctorName ,AreaName,Grade,Department,DrDegree,Category,IsAlive,ATime);
                                doctorDetailsModels.add(doctorDetailsModel);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // One notification after the whole list is rebuilt redraws every row at
                        // once.
                        doctorDetailsAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path restores the empty state and empties the shared list.
                        progressDialog.dismiss();
                        doctorDetailsModels.clear();
                        not_found.setVisibility(View.VISIBLE);
                        performanceRecycler.setVisibility(View.GONE);
                        doctorDetailsModels.clear();
                    }
                });

        // The request is queued with the application context, not the activity.
        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);

    }
    /**
     * Runs the superclass back handling and then calls finish on this activity.
     */
    public void back(View view) {
        super.onBackPressed();
        finish();
    }

    public void headQuarter(){
        // The query uses the employee id and role id that Common reads for this context.
        final String url = Api.BASE_URL + "FetchEmpHQ?ExID="+Common.getEmpId(this)+"&RoleID="+Common.getRoleId(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Clearing before the loop keeps a repeated response from duplicating
                        // headquarters.
                        headQuarterModels.clear();

                        Log.e("login_head", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                headName = responseObj.getString("Allow");
                                // getInt throws JSONException when AllowID cannot be read as a
                                // number, and the catch below then skips that row.
                                head_allowId = responseObj.getInt("AllowID");
                                HeadQuarterModel headQuarterModel = new HeadQuarterModel(headName, head_allowId);
                                headQuarterModels.add(headQuarterModel);
                                // A new adapter over the shared list is built, and both listeners
                                // are set again, for every row. The ones from the last iteration
                                // remain, and an empty response sets none.
                                final AutoHeadquarterAdapter autoHeadquarterAdapter = new AutoHeadquarterAdapter(DoctorDetailsList.this, headQuarterModels);
                                autoCompleteTextView_head.setAdapter(autoHeadquarterAdapter);
                                // Tapping the field opens the full list without the user having to
                                // type a filter first.
                                autoCompleteTextView_head.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        autoCompleteTextView_head.showDropDown();
                                    }
                                });
                                autoCompleteTextView_head.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The item comes from the adapter's current, possibly
                                        // filtered, view, so the position is converted through the
                                        // adapter rather than used to index headQuarterModels.
                                        HeadQuarterModel clickedItem = (HeadQuarterModel) adapterView.getItemAtPosition(i);
                                        head_allowId = clickedItem.getAllowID();
                                        headName = clickedItem.getName();

                                        // Every selection starts a new doctor request for that
                                        // headquarter.
                                        fetchList(head_allowId);
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    // Failures are ignored, so the dropdown stays empty and no doctor list can be
                    // requested.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        Api.requestQueue(DoctorDetailsList.this).add(jsonArrayRequest);
    }
}
