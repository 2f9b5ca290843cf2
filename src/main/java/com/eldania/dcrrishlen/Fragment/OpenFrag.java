/*
 * Lists the user's stockist orders that the server returns for StatusID=0 and opens ProductDetails
 * for a tapped order, passing its AutoId as the id extra. onViewCreated queues orderDetailsList
 * and then builds the adapter over the shared openModels list. The response, delivered later on
 * the main thread, refills that list and notifies the adapter. A failed request swaps the list for
 * the not_found image.
 */
package com.eldania.dcrrishlen.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Adapter.OpenAdapter;
import com.eldania.dcrrishlen.Api;
import com.eldania.dcrrishlen.Model.OpenModel;
import com.eldania.dcrrishlen.ProductDetails;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenFrag extends Fragment {
    RecyclerView openRecyclerview;
    ArrayList<OpenModel> openModels = new ArrayList<>();
    OpenAdapter openAdapter;
    ImageView not_found;
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.open_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openRecyclerview=view.findViewById(R.id.openRecycler);

        // Shown by orderDetailsList and dismissed on either response path; the user cannot cancel
        // it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setIcon(R.drawable.logo_curve);
        progressDialog.setCancelable(false);
        not_found=view.findViewById(R.id.not_found);
        // Runs before openAdapter is created, which works because the request is only queued and
        // its callbacks run on the main thread after onViewCreated returns.
        orderDetailsList();

        openAdapter =new OpenAdapter(getActivity(), openModels, new OpenAdapter.SelectListener() {
            @Override
            public void onItemClicked(OpenModel openModel) {
                startActivity(new Intent(getActivity(), ProductDetails.class)
                        .putExtra("id",openModel.getAutoId()));
            }
        });
        openRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        openRecyclerview.setAdapter(openAdapter);

    }

    public void orderDetailsList() {
        progressDialog.show();
        // ExID here comes from Common.getUserId, and StatusID=0 selects the orders this list
        // shows.
        String url= Api.BASE_URL+"StockistOrder?ExID="+Common.getUserId(getActivity())+"&StatusID=0";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Any successful answer, even an empty array, shows the list and hides not_found,
                // so no orders gives an empty list rather than the image.
                openModels.clear();
                progressDialog.dismiss();
                not_found.setVisibility(View.GONE);
                openRecyclerview.setVisibility(View.VISIBLE);
                Log.e("Panel", response.toString());
                // Parsing json
                for (int i = 0; i < response.length(); i++) {
                    try {

                        JSONObject responseObj = response.getJSONObject(i);
                        int autoID = responseObj.getInt("AutoID");
                        String OrderNo = responseObj.getString("OrderNo");
                        String OrderDate = responseObj.getString("OrderDate");
                        String OrderFor = responseObj.getString("OrderFor");
                        String OrderStatus = responseObj.getString("OrderStatus");

                        OpenModel openModel = new OpenModel(autoID, OrderNo, OrderDate, OrderFor, OrderStatus);
                        openModels.add(openModel);
                        // Notified after each row so the list updates as it fills; a row missing
                        // one of the five keys is skipped.
                        openAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing and notifying empties rows from an earlier load before the image
                // replaces the list.
                progressDialog.dismiss();
                openModels.clear();
                not_found.setVisibility(View.VISIBLE);
                openRecyclerview.setVisibility(View.GONE);
                openAdapter.notifyDataSetChanged();
            }
        });
        // Adding request to request queue
        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }
}
