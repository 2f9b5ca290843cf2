/*
 * Shows month-by-month performance rows for a headquarter the user picks. On creation it requests
 * the employee's headquarters and fills the autocomplete dropdown with them. Each pick calls
 * fetchList with that headquarter's AllowID, which loads rows into performanceModels, the shared
 * list behind the recycler's adapter. The not_found image and the recycler swap visibility: the
 * image shows until a performance response arrives, and again after a failed one. Both requests go
 * through the queue from Api.requestQueue, and their callbacks update the views directly.
 */
package com.eldania.dcrrishlen;

import android.annotation.SuppressLint;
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
import com.eldania.dcrrishlen.Adapter.PerformanceAdapter;
import com.eldania.dcrrishlen.Model.HeadQuarterModel;
import com.eldania.dcrrishlen.Model.PerformanceModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceDetails extends AppCompatActivity {
    RecyclerView performanceRecycler;
    PerformanceAdapter performanceAdapter;
    /**
     * Backing list owned by performanceAdapter. fetchList clears and refills it in place, so the
     * adapter only needs to be told to refresh, not replaced.
     */
    ArrayList<PerformanceModel> performanceModels = new ArrayList<>();
    ProgressDialog progressDialog;
   AutoCompleteTextView autoCompleteTextView_head;
    ImageView not_found;
    /**
     * Dropdown entries, cleared and rebuilt on each headquarter response.
     */
    ArrayList<HeadQuarterModel> headQuarterModels=new ArrayList<>();
    /**
     * While the list loads, these hold the last parsed headquarter; after a pick, they hold the
     * one the user clicked.
     */
    String headName;
    int head_allowId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_details);
        performanceRecycler =  findViewById(R.id.performanceRecycler);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);
        autoCompleteTextView_head=findViewById(R.id.head);
        not_found=findViewById(R.id.not_found);
        not_found.setVisibility(View.VISIBLE);
        performanceRecycler.setVisibility(View.GONE);
        // The request is only queued here. Its response arrives after onCreate returns, so the
        // adapter below is already set by the time rows come back.
        headQuarter();

        performanceAdapter = new PerformanceAdapter(getApplicationContext(), performanceModels, new PerformanceAdapter.SelectListener() {
            @Override
            public void onItemClicked(PerformanceModel item) {

            }
        });
        performanceRecycler.setLayoutManager(new LinearLayoutManager(this));
        performanceRecycler.setAdapter(performanceAdapter);
    }
    public void fetchList(int id) {
        progressDialog.show();
        // The financial year comes from Common.getFy. For id 12 the query ends with
        // Criteria=HeadQuarterWise&HQID=12.
        String apiURL = Api.BASE_URL + "FetchExecutivePerformance?FY="+ Common.getFy(this)+"&Criteria=HeadQuarterWise&HQID="+id;
        @SuppressLint("NotifyDataSetChanged") JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, apiURL, null, new Response.Listener<JSONArray>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(JSONArray response) {
                // Old rows are dropped before parsing, so each pick replaces the list rather than
                // appending to it.
                performanceModels.clear();
                progressDialog.dismiss();
                // The recycler is shown even for an empty array, so zero rows leave a blank list
                // instead of the not_found image.
                not_found.setVisibility(View.GONE);
                performanceRecycler.setVisibility(View.VISIBLE);
                Log.e("DCRReport",response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        // Each field is read with getString, which throws JSONException when the
                        // key is missing. That object is then skipped and the loop goes on with
                        // the next one.
                        JSONObject responseObj = response.getJSONObject(i);
                        String MonthName = responseObj.getString("MonthName");
                        String PrimarySale = responseObj.getString("PrimarySale");
                        String  SecondarySale= responseObj.getString("SecondarySale");
                        String Collection = responseObj.getString("Collection");
                        String TDoctorCall = responseObj.getString("TDoctorCall");
                        String MDoctorCall = responseObj.getString("MDoctorCall");
                        String AvgDoctorCall = responseObj.getString("AvgDoctorCall");
                        String TTarget = responseObj.getString("TTarget");
                        String TAchievment = responseObj.getString("TAchievment");
                        PerformanceModel performanceModel = new PerformanceModel(MonthName, PrimarySale, SecondarySale,Collection,TDoctorCall,MDoctorCall,AvgDoctorCall,TTarget,TAchievment);
                        performanceModels.add(performanceModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // One full refresh after the loop covers every row parsed.
                performanceAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the list is emptied and the not_found image returns, so rows from an
                // earlier headquarter do not stay visible.
                performanceModels.clear();
                performanceAdapter.notifyDataSetChanged();
                progressDialog.dismiss();
                not_found.setVisibility(View.VISIBLE);
                performanceRecycler.setVisibility(View.GONE);
            }
        });
        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);
        }
    public void headQuarter() {
        String apiURL = Api.BASE_URL + "FetchEmpHQ?ExID="+Common.getEmpId(this)+"&RoleID="+Common.getRoleId(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,apiURL, null, new Response.Listener<JSONArray>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first keeps a repeated response from doubling the entries.
                headQuarterModels.clear();
                Log.e("login_head",response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                        headName = responseObj.getString("Allow");
                        head_allowId = responseObj.getInt("AllowID");
                        HeadQuarterModel headQuarterModel = new HeadQuarterModel(headName,head_allowId);
                        headQuarterModels.add(headQuarterModel);
                        // A new adapter and both listeners are set on every iteration. Only the
                        // last set stays, and it wraps the whole shared list, so the dropdown ends
                        // up with every parsed headquarter.
                        AutoHeadquarterAdapter autoHeadquarterAdapter = new AutoHeadquarterAdapter(PerformanceDetails.this,headQuarterModels);
                        autoCompleteTextView_head.setAdapter(autoHeadquarterAdapter);
                        autoCompleteTextView_head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the field opens the full list without typing.
                                autoCompleteTextView_head.showDropDown();
                            }
                        });
                        autoCompleteTextView_head.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The item comes from the adapter at the clicked position. Its
                                // AllowID becomes the HQID that fetchList sends.
                                HeadQuarterModel clickedItem = (HeadQuarterModel) adapterView.getItemAtPosition(i);
                                 head_allowId = clickedItem.getAllowID();
                                 headName= clickedItem.getName();
                                 fetchList(head_allowId);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // On failure the dropdown stays empty and the screen stays on the not_found image.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        Api.requestQueue(PerformanceDetails.this).add(jsonArrayRequest);
    }
    public void back(View view) {
        // Called from the layout. finish() follows onBackPressed so the activity closes.
        super.onBackPressed();
        finish();
    }
}
