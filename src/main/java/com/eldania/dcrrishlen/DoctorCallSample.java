/*
 * Lists the sample entries recorded under one DCR and lets the user delete them. The DCR id comes
 * from the "id" extra and is used by both the GET and the DELETE URLs. fetchList loads the rows
 * into sampleDetailsModels for the adapter. A row tap opens a yes/no dialog, and "yes" calls
 * CallDelete. CallDelete sends a DELETE for that entry and calls fetchList again on success, so
 * the screen reloads from the server rather than removing the row locally.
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
import com.eldania.dcrrishlen.Adapter.SampleDetailsAdapter;
import com.eldania.dcrrishlen.Model.SampleDetailsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorCallSample extends AppCompatActivity {
    RecyclerView recyclerDoctorCall;
    ArrayList<SampleDetailsModel> sampleDetailsModels = new ArrayList<>();
    SampleDetailsAdapter sampleDetailsAdapter;
    ProgressBar progressBar;
    ImageView not_found;
    ProgressDialog progressDialog;
    /**
     * This is the DCR id taken from the launching intent. It defaults to 0 if the extra is absent
     * and stays fixed for the life of the activity.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_call_sample);

        recyclerDoctorCall = findViewById(R.id.recyclerDoctorCall);
        progressBar = findViewById(R.id.progressBar);
        not_found = findViewById(R.id.not_found);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);

        // The response listener uses sampleDetailsAdapter, which is created just below. Volley
        // delivers the response after onCreate returns, so the adapter is set by then.
        fetchList();

        sampleDetailsAdapter = new SampleDetailsAdapter(getApplicationContext(), sampleDetailsModels, new SampleDetailsAdapter.SelectListener() {
            @Override
            public void onItemClicked(SampleDetailsModel item) {
                // A new dialog is built for each tap. Because it cannot be cancelled, only the yes
                // or no image closes it, and item is captured for the yes handler.
                Dialog dialog = new Dialog(DoctorCallSample.this);
                dialog.setContentView(R.layout.poppoppp);
                dialog.setCancelable(false);
                ImageView yes = dialog.findViewById(R.id.yes);
                ImageView no = dialog.findViewById(R.id.no);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                // The confirm dialog closes at once. The non-cancelable progressDialog shown by
                // CallDelete then covers the wait for the server.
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
        recyclerDoctorCall.setAdapter(sampleDetailsAdapter);
    }

    /**
     * Deletes one sample entry by sending the parent DCR id and the row's AutoId. On success it
     * refetches the list. On error it only hides the progress dialog, so the list stays as it was.
     */
    private void CallDelete(SampleDetailsModel item) {
        progressDialog.show();
        String updateUrl = Api.BASE_URL + "MRSampleEntry?dcrAutoID=" + id + "&AutoID=" + item.getAutoId();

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

        Api.requestQueue(DoctorCallSample.this).add(jsonObjectRequest);
    }

    public void fetchList() {
        progressBar.setVisibility(View.VISIBLE);
        // The list is always requested for the same DCR id, so a refetch after a delete returns
        // the server's current rows for that DCR.
        String updateUrl = Api.BASE_URL + "FetchDCRSampleDetails?dcrAutoID=" + id;
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, updateUrl, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The old rows are cleared only when a response arrives, so they stay
                        // visible while the request runs.
                        sampleDetailsModels.clear();
                        progressBar.setVisibility(View.GONE);
                        not_found.setVisibility(View.GONE);
                        recyclerDoctorCall.setVisibility(View.VISIBLE);
                        Log.e("DCRReport", response.toString());

                        for (int i = 0; i < response.length(); i++) {
                            // Each element is parsed in its own try. An element missing a key, or
                            // holding a wrong type, is skipped without dropping the rest.
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                String DoctorName = responseObj.getString("DoctorName");
                                String ProductName = responseObj.getString("ProductName");
                                String Qty = responseObj.getString("Qty");
                                // The "$id" value of each element is kept as a string and passed
                                // as the row's serial number.
                                String serialNo = responseObj.getString("$id");
                                int autoId = responseObj.getInt("AutoID");
                                SampleDetailsModel sampleDetailsModel = new SampleDetailsModel(autoId, serialNo,DoctorName,ProductName,Qty);
                                sampleDetailsModels.add(sampleDetailsModel);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        sampleDetailsAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the list is emptied and hidden, and the not_found image is
                        // shown in its place.
                        progressBar.setVisibility(View.GONE);
                        not_found.setVisibility(View.VISIBLE);
                        sampleDetailsModels.clear();
                        recyclerDoctorCall.setVisibility(View.GONE);
                    }
                });

        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * The on-screen back button does the same as the system back action and returns to whatever
     * launched this screen.
     */
    public void back(View view) {
        super.onBackPressed();
    }
}
