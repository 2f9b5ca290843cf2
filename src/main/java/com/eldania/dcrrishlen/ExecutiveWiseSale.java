/*
 * Lists the sales invoices for the logged-in ledger in one chosen month and opens an invoice's
 * detail when its row is tapped. onCreate sets monthId to the current month and fetches at once;
 * choosing a month from the twelve-entry dropdown updates monthId and fetches again. fetchList
 * replaces executiveWiseSaleModels with the server's rows and switches between the progress bar,
 * the not-found image and the list. Tapping a row starts ExecutiveWiseSaleDetail with that row's
 * AutoID.
 */
package com.eldania.dcrrishlen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Activity.MainActivity;
import com.eldania.dcrrishlen.Adapter.ExecutiveWiseSaleAdapter;
import com.eldania.dcrrishlen.Adapter.MonthAdapter;
import com.eldania.dcrrishlen.Model.ExecutiveWiseSaleModel;
import com.eldania.dcrrishlen.Model.MonthModel;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExecutiveWiseSale extends AppCompatActivity {

    /**
     * Backing list shared with the adapter and refilled in place by fetchList.
     */
    ArrayList<ExecutiveWiseSaleModel> executiveWiseSaleModels = new ArrayList<>();
    ArrayList<MonthModel> monthModels = new ArrayList<>();

    ExecutiveWiseSaleAdapter executiveWiseSaleAdapter;
    RecyclerView recyclerExecutiveWiseSale;

    MonthAdapter adapter;
    int monthId;
    int pos;
    ProgressBar progressBar;
    ImageView not_found;
    ArrayList<String> month = new ArrayList<>();

    AutoCompleteTextView autoCompleteTextView_month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_executive_wise_sale);

        autoCompleteTextView_month = findViewById(R.id.month);
        recyclerExecutiveWiseSale = findViewById(R.id.recyclerExecutiveWiseSale);
        not_found = findViewById(R.id.not_found);
        progressBar = findViewById(R.id.progressBar);

        Calendar cal = Calendar.getInstance();
        int mont = cal.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so in October 9 becomes 10.
        this.monthId = mont + 1;

        // The adapter is only created further down, but the response is delivered later on the
        // main thread, after onCreate has returned and the adapter exists.
        fetchList();

        // The month field is left empty even though the first fetch already uses the current
        // month.
        progressBar.setVisibility(View.VISIBLE);
        MonthModel monthModel = new MonthModel(1, "January");
        monthModels.add(monthModel);
        monthModel = new MonthModel(2, "February");
        monthModels.add(monthModel);
        monthModel = new MonthModel(3, "March");
        monthModels.add(monthModel);
        monthModel = new MonthModel(4, "April");
        monthModels.add(monthModel);
        monthModel = new MonthModel(5, "May");
        monthModels.add(monthModel);
        monthModel = new MonthModel(6, "June");
        monthModels.add(monthModel);
        monthModel = new MonthModel(7, "July");
        monthModels.add(monthModel);
        monthModel = new MonthModel(8, "August");
        monthModels.add(monthModel);
        monthModel = new MonthModel(9, "September");
        monthModels.add(monthModel);
        monthModel = new MonthModel(10, "October");
        monthModels.add(monthModel);
        monthModel = new MonthModel(11, "November");
        monthModels.add(monthModel);
        monthModel = new MonthModel(12, "December");
        monthModels.add(monthModel);

        adapter = new MonthAdapter(getApplicationContext(), monthModels);
        autoCompleteTextView_month.setAdapter(adapter);
        autoCompleteTextView_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView_month.showDropDown();
            }
        });

        autoCompleteTextView_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MonthModel clickedItem = (MonthModel) adapterView.getItemAtPosition(i);
                // Only monthId changes; the ledger ID is read from Common again on each fetch.
                monthId = clickedItem.getMonthId();
                Log.e("Monnnnooooooooth", String.valueOf(clickedItem.getMonthName()));
                fetchList();
            }
        });

        executiveWiseSaleAdapter = new ExecutiveWiseSaleAdapter(getApplicationContext(), executiveWiseSaleModels, new ExecutiveWiseSaleAdapter.SelectListener() {
            @Override
            public void onItemClicked(ExecutiveWiseSaleModel item) {
                // Passes the invoice's AutoID under the extra key "id".
                startActivity(new Intent(getApplicationContext(), ExecutiveWiseSaleDetail.class).putExtra("id", item.getAutoID()));
            }
        });

        recyclerExecutiveWiseSale.setLayoutManager(new LinearLayoutManager(this));
        recyclerExecutiveWiseSale.setAdapter(executiveWiseSaleAdapter);
    }

    public void fetchList() {
        progressBar.setVisibility(View.VISIBLE);
        // For example, ledger ID 12 and monthId 4 give
        // FetchExecutiveWiseSale?ExLedgerID=12&MonthID=4&FY= followed by the value of
        // Common.getFy.
        String url = Api.BASE_URL + "FetchExecutiveWiseSale?ExLedgerID=" + Common.getLedgerId(this) + "&MonthID=" + monthId + "&FY=" + Common.getFy(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                executiveWiseSaleModels.clear();
                progressBar.setVisibility(View.GONE);
                not_found.setVisibility(View.GONE);
                recyclerExecutiveWiseSale.setVisibility(View.VISIBLE);
                Log.e("tour", response.toString());
                // A row missing any key is skipped while the others are still added, and the row's
                // $id is kept as its SN string.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                        int AutoID = responseObj.getInt("AutoID");
                        String InvNo = responseObj.getString("InvNo");
                        String InvDate = responseObj.getString("InvDate");
                        String PartyName = responseObj.getString("PartyName");
                        String GrandTotal = responseObj.getString("GrandTotal");
                        String SN = responseObj.getString("$id");

                        ExecutiveWiseSaleModel executiveWiseSaleModel = new ExecutiveWiseSaleModel(AutoID, InvNo, InvDate, PartyName, GrandTotal, SN);

                        executiveWiseSaleModels.add(executiveWiseSaleModel);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                executiveWiseSaleAdapter.notifyDataSetChanged();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any error clears and hides the list and shows the not-found image in place of
                // stale rows.
                progressBar.setVisibility(View.GONE);
                not_found.setVisibility(View.VISIBLE);
                executiveWiseSaleModels.clear();
                recyclerExecutiveWiseSale.setVisibility(View.GONE);
            }
        });

        // Adding request to volley request queue
        Api.requestQueue(getApplicationContext()).add(jsonArrayRequest);
    }

    /**
     * Unlike the tour report screen, this does not call finish, so this activity stays on the back
     * stack under the new MainActivity.
     */
    public void back(View view) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }
}
