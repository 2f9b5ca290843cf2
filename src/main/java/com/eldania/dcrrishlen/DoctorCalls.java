/*
 * Lists the doctor calls recorded under one DCR, whose id comes from the "id" extra set by
 * DCRreport, and lets the user delete them. fetchList loads the rows into doctorCallModels for the
 * adapter. A row tap opens a yes/no dialog, and "yes" calls CallDelete. CallDelete sends a DELETE
 * for that call and calls fetchList again on success, so the screen shows the server's list after
 * the delete. The back button starts a fresh DCRreport.
 */
package com.eldania.dcrrishlen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldania.dcrrishlen.Adapter.DoctorCallAdapter;
import com.eldania.dcrrishlen.Model.DoctorCallModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorCalls extends AppCompatActivity {
    RecyclerView recyclerDoctorCall;
    ArrayList<DoctorCallModel> doctorCallModels = new ArrayList<>();
    DoctorCallAdapter doctorCallAdapter;
    ProgressBar progressBar;
    ImageView not_found;
    ProgressDialog progressDialog;
    /**
     * This is the DCR id from the launching intent, 0 if absent. It is the AutoID of the DCRreport
     * row that was tapped.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_calls);
        Intent intent = getIntent();
        // The id is read before fetchList runs, because fetchList puts it in the URL.
        id = intent.getIntExtra("id", 0);

        recyclerDoctorCall = findViewById(R.id.recyclerDoctorCall);
        progressBar = findViewById(R.id.progressBar);
        not_found = findViewById(R.id.not_found);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);


        // The response listener uses doctorCallAdapter, which is created below. Volley delivers
        // the response after onCreate returns, so the adapter is set by then.
        fetchList();

        doctorCallAdapter = new DoctorCallAdapter(getApplicationContext(), doctorCallModels, new DoctorCallAdapter.SelectListener() {
            @Override
            public void onItemClicked(DoctorCallModel item) {
                // A new non-cancelable dialog is built for each tap, so only the yes or no image
                // closes it. item is captured for the yes handler.
                Dialog dialog = new Dialog(DoctorCalls.this);
                dialog.setContentView(R.layout.poppoppp);
                dialog.setCancelable(false);
                ImageView yes = dialog.findViewById(R.id.yes);
                ImageView no = dialog.findViewById(R.id.no);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                yes.setOnClickListener(v -> {
                    CallDelete(item);
                    dialog.dismiss();
                });
                no.setOnClickListener(v -> {
                    dialog.dismiss();
                });
            }
        });

        recyclerDoctorCall.setLayoutManager(new LinearLayoutManager(this));
        recyclerDoctorCall.setAdapter(doctorCallAdapter);

    }

    /**
     * Deletes one doctor call by sending the parent DCR id and the row's AutoId. Success reloads
     * the list from the server. An error only hides the progress dialog and leaves the list
     * unchanged.
     */
    private void CallDelete(DoctorCallModel item) {
        progressDialog.show();
        String updateUrl = Api.BASE_URL + "MRDCREntryDetail?dcrAutoID=" + id + "&AutoID=" + item.getAutoId();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.DELETE, updateUrl, null,
                response -> {
                    progressDialog.dismiss();
                    Log.e("delete", "" + response);
                    fetchList();
                },
                error -> {
                    progressDialog.dismiss();
                }
        );

        Api.requestQueue(DoctorCalls.this).add(jsonObjectRequest);
    }

    public void fetchList() {
        progressBar.setVisibility(View.VISIBLE);
        String updateUrl = Api.BASE_URL + "FetchDCRDoctor?dcrAutoID=" + id;
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, updateUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The clear happens when the response arrives, not when the request is
                        // sent. An empty array therefore gives an empty, visible list with
                        // not_found hidden.
                        doctorCallModels.clear();
                        progressBar.setVisibility(View.GONE);
                        not_found.setVisibility(View.GONE);
                        recyclerDoctorCall.setVisibility(View.VISIBLE);
                        Log.e("DCRReport", response.toString());

                        for (int i = 0; i < response.length(); i++) {
                            // Each element is parsed in its own try. An element missing any of the
                            // six keys is skipped while the others still load.
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                int DoctorID = responseObj.getInt("DoctorID");
                                int autoId = responseObj.getInt("AutoID");
                                String DoctorName = responseObj.getString("DoctorName");
                                String VisitWith = responseObj.getString("VisitWith");
                                String AreaName = responseObj.getString("AreaName");
                                // The "$id" value is kept as a string serial number, separate from
                                // the numeric AutoID that CallDelete sends.
                                String serialNo = responseObj.getString("$id");
                                DoctorCallModel doctorCallModel = new DoctorCallModel(DoctorID, autoId, DoctorName, VisitWith, AreaName, serialNo);
                                doctorCallModels.add(doctorCallModel);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        doctorCallAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the list is emptied and hidden, and the not_found image is
                        // shown in its place.
                        progressBar.setVisibility(View.GONE);
                        not_found.setVisibility(View.VISIBLE);
                        doctorCallModels.clear();
                        recyclerDoctorCall.setVisibility(View.GONE);

                    }
                });

        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);
    }

    /**
     * Starts a new DCRreport without the "monthID" extra, so that screen falls back to the current
     * month. This activity is not finished and stays on the back stack.
     */
    public void back(View view) {
        Intent intent = new Intent(getApplicationContext(), DCRreport.class);
        startActivity(intent);
    }
}
