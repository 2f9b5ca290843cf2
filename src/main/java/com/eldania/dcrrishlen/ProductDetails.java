/*
 * Lists the products of one stockist order. The order id comes from the launching intent's "id"
 * extra, and orderDetailsList requests that order's lines. The response fills
 * productDetailsModels, the list the recycler's adapter reads. The progress bar shows while the
 * request is pending, and either callback hides it.
 */
package com.eldania.dcrrishlen;

import android.annotation.SuppressLint;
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
import com.eldania.dcrrishlen.Adapter.ProductDetailsAdapter;
import com.eldania.dcrrishlen.Model.ProductDetailsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetails extends AppCompatActivity {
    RecyclerView recycler_product;
    ProgressBar progressBar;
    ImageView not_found;
    /**
     * Order id from the intent. It is 0 when the extra is absent, and that 0 is still sent as OID.
     */
    int id;
    ArrayList<ProductDetailsModel> productDetailsModels = new ArrayList<>();
    ProductDetailsAdapter productDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        recycler_product = findViewById(R.id.recycler_product);
        progressBar = findViewById(R.id.progressBar);
        not_found = findViewById(R.id.not_found);
        id = getIntent().getIntExtra("id",0);
        // This is called before the adapter exists. It works because the response callback runs
        // only after onCreate returns, by which point the adapter is set.
        orderDetailsList(id);
        productDetailsAdapter = new ProductDetailsAdapter(getApplicationContext(), productDetailsModels, new ProductDetailsAdapter.SelectListener() {
            @Override
            public void onItemClicked(ProductDetailsModel item) {
            }
        });
        recycler_product.setLayoutManager(new LinearLayoutManager(this));
        recycler_product.setAdapter(productDetailsAdapter);
    }
    /**
     * The id parameter shadows the field of the same name.
     */
    public void orderDetailsList(int id) {
        progressBar.setVisibility(View.VISIBLE);
        String url = Api.BASE_URL + "StockistOrderDetail?OID="+id;
        @SuppressLint("NotifyDataSetChanged") JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first means a repeat call replaces the rows instead of appending to
                // them.
                productDetailsModels.clear();
                progressBar.setVisibility(View.GONE);
                recycler_product.setVisibility(View.VISIBLE);
                Log.e("Panel",response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                        // A missing key throws JSONException, so that object is skipped and the
                        // rest still load.
                        String ProductName = responseObj.getString("ProductName");
                        String Qty = responseObj.getString("Qty");
                        String OrderStatus  = responseObj.getString("OrderStatus");
                        ProductDetailsModel productDetailsModel = new ProductDetailsModel(ProductName, Qty,OrderStatus);
                        productDetailsModels.add(productDetailsModel);
                        // The adapter refreshes after every added row, so an order with 5 products
                        // triggers 5 full refreshes.
                        productDetailsAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the list is emptied and the recycler is left visible but blank.
                // Neither callback shows the not_found image.
                productDetailsModels.clear();
                progressBar.setVisibility(View.GONE);
                recycler_product.setVisibility(View.VISIBLE);
                productDetailsAdapter.notifyDataSetChanged();
            }
        });
        Api.requestQueue(this).add(jsonArrayRequest);
    }
    public void back(View view) {
        // Called from the layout. It relies on onBackPressed alone to leave the screen.
        super.onBackPressed();
    }
}
