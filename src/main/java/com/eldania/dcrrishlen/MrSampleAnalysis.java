/*
 * Builds a list of twelve MonthModel entries, sets the picker to the current month and loads that
 * month's rows from FetchMRSampleAnalysis into a RecyclerView. Picking a month stores its id in
 * monthId and calls fetchList again. fetchList refills mrSampleModels in place, and the adapter is
 * built once over that same list, so notifyDataSetChanged is enough to redraw it. A failed request
 * empties the list and shows the not_found image in place of the RecyclerView.
 */
package com.eldania.dcrrishlen;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Adapter.MRSampleAdapter;
import com.eldania.dcrrishlen.Adapter.MonthAdapter;
import com.eldania.dcrrishlen.Model.MRSampleModel;
import com.eldania.dcrrishlen.Model.MonthModel;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in executive's sample stock per product for a month: opening, received, given and
 * remaining quantities. Starts on the current month; picking a month reloads.
 */
public class MrSampleAnalysis extends AppCompatActivity {
    RecyclerView recycler_mr;
    ArrayList<MRSampleModel> mrSampleModels = new ArrayList<>();
    ArrayList<MonthModel> monthModels = new ArrayList<>();
    MRSampleAdapter mrSampleAdapter;
    AutoCompleteTextView month;
    ProgressBar progressBar;
    ImageView not_found;
    int monthId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mr_sample_analysis);
        month = findViewById(R.id.month);
        recycler_mr = findViewById(R.id.recycler_mr);
        progressBar = findViewById(R.id.progressBar);
        not_found = findViewById(R.id.not_found);

        // Ids run 1 to 12 in list order, so monthId - 1 indexes MONTHS: id 3 gives MONTHS[2],
        // March.
        String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        for (int i = 0; i < MONTHS.length; i++) {
            monthModels.add(new MonthModel(i + 1, MONTHS[i]));
        }
        // Calendar.MONTH is 0-based, so the current month's id is one more.
        monthId = Calendar.getInstance().get(Calendar.MONTH) + 1;
        month.setText(MONTHS[monthId - 1]);
        month.setAdapter(new MonthAdapter(this, monthModels));
        // A tap opens the list directly, without waiting for typed text to trigger it.
        month.setOnClickListener(v -> month.showDropDown());
        month.setOnItemClickListener((parent, view, position, id) -> {
            // The id comes from the picked model rather than the position, so it stays correct
            // even when the adapter shows a filtered subset of rows.
            monthId = ((MonthModel) parent.getItemAtPosition(position)).getMonthId();
            fetchList();
        });

        // Row taps do nothing on this screen; the empty listener only fills the adapter's
        // constructor argument.
        mrSampleAdapter = new MRSampleAdapter(this, mrSampleModels, item -> {
        });
        recycler_mr.setLayoutManager(new LinearLayoutManager(this));
        recycler_mr.setAdapter(mrSampleAdapter);
        fetchList();
    }

    public void fetchList() {
        progressBar.setVisibility(View.VISIBLE);
        // ExID is the signed-in employee, MonthID is 1 to 12 and FY is whatever Common.getFy
        // returns. March, for example, is sent as MonthID=3.
        String url = Api.BASE_URL + "FetchMRSampleAnalysis?ExID=" + Common.getEmpId(this) + "&MonthID=" + monthId + "&FY=" + Common.getFy(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
            // The list is cleared inside the response handler rather than before sending, so the
            // old rows stay on screen until the new ones arrive.
            mrSampleModels.clear();
            progressBar.setVisibility(View.GONE);
            not_found.setVisibility(View.GONE);
            recycler_mr.setVisibility(View.VISIBLE);
            Log.e("MRSampleAnalysis", response.toString());
            // A row missing any of the five keys is skipped and its stack trace printed. The other
            // rows still load, so the list can be shorter than the response.
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject responseObj = response.getJSONObject(i);
                    mrSampleModels.add(new MRSampleModel(responseObj.getString("ProductName"),
                            responseObj.getString("OpQty"), responseObj.getString("InQty"),
                            responseObj.getString("OutQty"), responseObj.getString("RemQty")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // One notify after the loop redraws the whole list. An empty array therefore shows an
            // empty list, not the not_found image.
            mrSampleAdapter.notifyDataSetChanged();
        }, error -> {
            progressBar.setVisibility(View.GONE);
            not_found.setVisibility(View.VISIBLE);
            // No notify is needed here because the RecyclerView is hidden; the next successful
            // load notifies the adapter.
            mrSampleModels.clear();
            recycler_mr.setVisibility(View.GONE);
        });
        // Volley delivers both callbacks on the main thread, which is where they touch the views.
        Api.requestQueue(this).add(jsonArrayRequest);
    }

    public void back(View view) {
        super.onBackPressed();
    }
}
