/*
 * Lists the gift entries recorded against one DCR, which is identified by the int "id" extra, and
 * lets the user delete an entry. fetchList loads the rows with a GET into the list shared with
 * SampleDetailsAdapter. Tapping a row opens a yes/no dialog, and "yes" sends a DELETE for that
 * row's AutoID under the same DCR id, then calls fetchList again so the list matches the server.
 * The field id is set once in onCreate and read by both requests.
 */
package com.eldania.dcrrishlen;

import android.app.Dialog;
import android.app.ProgressDialog;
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

public class GiftDetails extends AppCompatActivity {
    ProgressDialog progressDialog;
    RecyclerView recyclerDoctorCall;
    SampleDetailsAdapter sampleDetailsAdapter;
    ArrayList<SampleDetailsModel> sampleDetailsModels = new ArrayList<>();
    ProgressBar progressBar;
    ImageView not_found;
    /**
     * Read from the intent in onCreate before any request is sent; it defaults to 0 when the extra
     * is missing.
     */
    int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_details);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        recyclerDoctorCall = findViewById(R.id.recyclerDoctorCall);
        progressBar = findViewById(R.id.progressBar);
        not_found = findViewById(R.id.not_found);

        id = getIntent().getIntExtra("id", 0);
        // The adapter is created below this call. The response is delivered on the main thread
        // after onCreate returns, so sampleDetailsAdapter exists by then.
        fetchList();

        sampleDetailsAdapter = new SampleDetailsAdapter(getApplicationContext(), sampleDetailsModels, new SampleDetailsAdapter.SelectListener() {
            @Override
            public void onItemClicked(SampleDetailsModel item) {
                final Dialog dialog = new Dialog(GiftDetails.this);
                dialog.setContentView(R.layout.poppoppp);
                // The dialog is not cancelable, so it closes only through one of its two buttons.
                dialog.setCancelable(false);
                ImageView yes = dialog.findViewById(R.id.yes);
                ImageView no = dialog.findViewById(R.id.no);
                // The window background is made transparent so that only the layout's own content
                // is drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item captured here is the row that was tapped, so its AutoID is what
                        // goes into the delete request.
                        CallDelete(item);
                        dialog.dismiss();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        recyclerDoctorCall.setLayoutManager(new LinearLayoutManager(this));
        recyclerDoctorCall.setAdapter(sampleDetailsAdapter);
    }

    private void CallDelete(SampleDetailsModel item) {
        progressDialog.show();
        // Both ids go in the query string, e.g. id 12 and AutoID 40 give
        // MRGiftEntry?dcrAutoID=12&AutoID=40.
        String url = Api.BASE_URL+"MRGiftEntry?dcrAutoID=" + id + "&AutoID=" + item.getAutoId();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.DELETE, url, null, (response) -> {
            progressDialog.dismiss();
            Log.e("delete", "" + response);
            // Reloading after a successful delete drops the removed row; on error only the dialog
            // is dismissed and the list stays as it was.
            fetchList();
        }, error -> progressDialog.dismiss());
        Api.requestQueue(this).add(jsonObjectRequest);

    }

    public void fetchList() {
        // This request uses the inline progress bar, while the delete uses the modal progress
        // dialog.
        progressBar.setVisibility(View.VISIBLE);
        String url = Api.BASE_URL + "FetchDCRGiftDetails?dcrAutoID="+id;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing before parsing makes each reload replace the rows rather than append to
                // them.
                sampleDetailsModels.clear();
                progressBar.setVisibility(View.GONE);
                not_found.setVisibility(View.GONE);
                recyclerDoctorCall.setVisibility(View.VISIBLE);
                Log.e("DCRReport", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                        String DoctorName = responseObj.getString("DoctorName");
                        String ProductName = responseObj.getString("ProductName");
                        String Qty = responseObj.getString("Qty");
                        // AutoID is read as an int and is the key CallDelete later sends, while
                        // the "$id" value is kept as a display serial number. A row missing any
                        // key, or with a non-integer AutoID, throws and is skipped.
                        int autoId = responseObj.getInt("AutoID");
                        String serialNo = responseObj.getString("$id");
                        SampleDetailsModel sampleDetailsModel = new SampleDetailsModel(autoId, serialNo, DoctorName, ProductName, Qty);
                        sampleDetailsModels.add(sampleDetailsModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is notified once, after all rows are parsed. An empty array leaves
                // an empty list, with the not-found image hidden.
                sampleDetailsAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // On failure the list is hidden and the not-found image is shown.
                not_found.setVisibility(View.VISIBLE);
                sampleDetailsModels.clear();
                recyclerDoctorCall.setVisibility(View.GONE);
            }
        });
        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);
    }

    public void back(View view) {
        // Delegates to the system back behaviour, which returns to the previous screen.
        super.onBackPressed();
    }
}
