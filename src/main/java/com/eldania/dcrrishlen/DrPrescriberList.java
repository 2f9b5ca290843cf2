/*
 * Fetches the entries for the signed-in EmpID from FetchDrPrescriber and shows them in a
 * RecyclerView. Success replaces the list and shows it; a failed request hides the list and shows
 * the not_found image instead.
 */
package com.eldania.dcrrishlen;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Adapter.DrPrescriberAdapter;
import com.eldania.dcrrishlen.Model.DrPrescriberModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the doctor-product prescriber entries the signed-in executive made in DRPrescriber.
 */
public class DrPrescriberList extends AppCompatActivity {
    RecyclerView recycler_DrPrescriber;
    /**
     * The list is shared with the adapter by reference; fetchList changes it in place and then
     * notifies.
     */
    ArrayList<DrPrescriberModel> drPrescriberModels = new ArrayList<>();
    DrPrescriberAdapter drPrescriberAdapter;
    ProgressBar progressBar;
    ImageView not_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_prescriber_list);
        recycler_DrPrescriber = findViewById(R.id.recycler_DrPrescriber);
        progressBar = findViewById(R.id.progressBar);
        not_found = findViewById(R.id.not_found);

        // The click callback is empty, so tapping a row does nothing.
        drPrescriberAdapter = new DrPrescriberAdapter(this, drPrescriberModels, item -> {
        });
        recycler_DrPrescriber.setLayoutManager(new LinearLayoutManager(this));
        recycler_DrPrescriber.setAdapter(drPrescriberAdapter);
        fetchList();
    }

    public void fetchList() {
        progressBar.setVisibility(View.VISIBLE);
        // With no saved session, getEmpId returns "", which gives a query ending in "ExID=".
        String url = Api.BASE_URL + "FetchDrPrescriber?ExID=" + Common.getEmpId(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
            // Clearing first keeps a second fetchList from appending duplicates.
            drPrescriberModels.clear();
            progressBar.setVisibility(View.GONE);
            // An empty array still counts as success: the list shows with no rows and not_found
            // stays hidden.
            not_found.setVisibility(View.GONE);
            recycler_DrPrescriber.setVisibility(View.VISIBLE);
            Log.e("DrPrescriber", response.toString());
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject responseObj = response.getJSONObject(i);
                    drPrescriberModels.add(new DrPrescriberModel(responseObj.getString("DoctorName"),
                            responseObj.getString("AreaName"), responseObj.getString("HeadQuarterName"),
                            responseObj.getString("ProductName")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            drPrescriberAdapter.notifyDataSetChanged();
        }, error -> {
            progressBar.setVisibility(View.GONE);
            not_found.setVisibility(View.VISIBLE);
            drPrescriberModels.clear();
            // The list is hidden so that its old rows are not seen beside the not_found image.
            recycler_DrPrescriber.setVisibility(View.GONE);
        });
        Api.requestQueue(this).add(jsonArrayRequest);
    }

    public void back(View view) {
        // Closes this screen as the back key would.
        super.onBackPressed();
    }
}
