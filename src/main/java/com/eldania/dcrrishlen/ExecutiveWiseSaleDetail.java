/*
 * Shows the line items of one sale, which is identified by the int "id" extra of the starting
 * intent. onCreate sets up a progress dialog, starts a GET for that id, and then binds the shared
 * list to a RecyclerView adapter. The response callback refills that same list and switches
 * between the list and the not_found image. The callbacks use not_found, recyclerTourType and the
 * adapter, which are assigned only after fetchList is called, so they depend on the response
 * arriving after onCreate returns.
 */
package com.eldania.dcrrishlen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eldania.dcrrishlen.Adapter.ExecutiveWiseSaleDetailAdapter;
import com.eldania.dcrrishlen.Model.ExecutiveWiseSaleDetailModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExecutiveWiseSaleDetail extends AppCompatActivity {
    RecyclerView recyclerTourType;
    ExecutiveWiseSaleDetailAdapter executiveWiseSaleDetailAdapter;
    /**
     * This activity owns the list and passes it to the adapter by reference. The fetch callbacks
     * clear and refill it in place, so the adapter sees the new rows without being replaced.
     */
    ArrayList<ExecutiveWiseSaleDetailModel> executiveWiseSaleDetailModels = new ArrayList<>();
    ProgressDialog progressDialog;
    ImageView not_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_executive_wise_sale_detail2);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        // A missing extra falls back to 0, which is still sent to the server as SaleAutoID=0.
        int id = getIntent().getIntExtra("id", 0);
        fetchList(id);
        not_found= findViewById(R.id.not_found);
        recyclerTourType = findViewById(R.id.recyclerDoctorCall);
        // Item clicks are accepted but have no effect on this screen.
        executiveWiseSaleDetailAdapter = new ExecutiveWiseSaleDetailAdapter(getApplicationContext(), executiveWiseSaleDetailModels,new ExecutiveWiseSaleDetailAdapter.SelectListener() {
            @Override
            public void onItemClicked(ExecutiveWiseSaleDetailModel item) {
            }
        });

        recyclerTourType.setLayoutManager(new LinearLayoutManager(this));
        recyclerTourType.setAdapter(executiveWiseSaleDetailAdapter);
    }

    public void fetchList(int id) {
        progressDialog.show();
        String url = Api.BASE_URL+"FetchExecutiveWiseSaleDetail?SaleAutoID=" + id;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first means a repeated response replaces the rows instead of appending
                // duplicates.
                executiveWiseSaleDetailModels.clear();
                progressDialog.dismiss();
                // Any successful response, even an empty array, hides the not-found image and
                // shows the list.
                not_found.setVisibility(View.GONE);
                recyclerTourType.setVisibility(View.VISIBLE);
                Log.e("tour", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        // Each of the four keys is read with getString, so a row missing any of
                        // them throws and is skipped while the remaining rows still load.
                        JSONObject responseObj = response.getJSONObject(i);
                        String ProductName = responseObj.getString("ProductName");
                        String SaleQty = responseObj.getString("SaleQty");
                        String FreeQty = responseObj.getString("FreeQty");
                        String  Scheme= responseObj.getString("Scheme");
                        ExecutiveWiseSaleDetailModel executiveWiseSaleDetailModel = new ExecutiveWiseSaleDetailModel(ProductName,SaleQty,FreeQty,Scheme);
                        executiveWiseSaleDetailModels.add(executiveWiseSaleDetailModel);
                        // The adapter is refreshed after every added row rather than once after
                        // the loop.
                        executiveWiseSaleDetailAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // On a network or parse failure the list is hidden and the not-found image is
                // shown instead.
                not_found.setVisibility(View.VISIBLE);
                executiveWiseSaleDetailModels.clear();
                recyclerTourType.setVisibility(View.GONE);

            }
        });
        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);
    }

    public void back(View view) {
        // Opens a new ExecutiveWiseSale screen and finishes this one, instead of returning to
        // whatever instance started it.
        startActivity(new Intent(getApplicationContext(), ExecutiveWiseSale.class));
        finish();
    }
}
