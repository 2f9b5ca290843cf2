/*
 * Builds a stockist order through a set of Volley requests to the Api endpoints. onCreate starts
 * parallel loads of headquarters, the employee's post, the product list and the order reference
 * number. Picking a headquarter loads its stockists, and picking a product loads its rate; the
 * plus and minus buttons then set the quantity and amount. Submit posts the order header and reads
 * back its AutoID into dataId, and each posted detail line then fetches the server's grand total
 * and writes it back to the header. All steps share the activity's fields, which the asynchronous
 * callbacks overwrite.
 */
package com.eldania.dcrrishlen;

import android.app.ProgressDialog;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Adapter.AutoHeadquarterAdapter;
import com.eldania.dcrrishlen.Adapter.ProductAdapter;
import com.eldania.dcrrishlen.Adapter.StockistAdapter;
import com.eldania.dcrrishlen.Model.HeadQuarterModel;
import com.eldania.dcrrishlen.Model.ProductModel;
import com.eldania.dcrrishlen.Model.StockistModel;
import com.eldania.dcrrishlen.Model.UserDetailsModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order extends AppCompatActivity {
    TextView orderNo, date, time, name, post, quantity, GrandTotal, amount, rate;
    AutoCompleteTextView orderFor, productName, spin_headquarters;
    ArrayList<HeadQuarterModel> headQuarterModels = new ArrayList<>();
    ArrayList<StockistModel> stockistModels = new ArrayList<>();
    ArrayList<ProductModel> productModels = new ArrayList<>();
    Button submit, add, reSubmit, minus;
    TextInputEditText remarks;
    AutoHeadquarterAdapter headQuarterAdapter;
    StockistAdapter stockistAdapter;
    ProductAdapter productAdapter;
    ProgressDialog progressDialog;
    /**
     * Ids of the current headquarter, stockist, post and product. Each is set both by list
     * loading, which leaves the last row's id, and by a drop-down pick. qnty is the shown quantity
     * and drives the amount.
     */
    int head_allowId, stockId,postID, productId, qnty = 0;
    /**
     * rateId holds the picked product's rate, and amountId holds rateId times qnty. Only rateId
     * starts at zero; amountId stays null until add or minus is pressed.
     */
    BigDecimal amountId, rateId = BigDecimal.ZERO;
/**
 * The order's AutoID returned by the first submit; every later detail line and grand total call
 * uses it.
 */
int  dataId;
    /**
     * productNamee is the picked product's name, and the submit and reSubmit checks compare the
     * field text against it. strGrandTotal holds the last total read from the server.
     */
    String post_name, strGrandTotal, strRate,productNamee;
    DateFormat df, dff;
    /**
     * strOrderNo comes from GetOrderBookRefNo. headName and stockName follow the same
     * last-row-or-pick rule as their ids.
     */
    String strDate, strTime, strOrderNo, headName, stockName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        orderNo = findViewById(R.id.orderNo);
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        name = findViewById(R.id.name);
        post = findViewById(R.id.post);
        orderFor = findViewById(R.id.orderFor);
        submit = findViewById(R.id.submit);

        minus = findViewById(R.id.minus);
        add = findViewById(R.id.add);
        quantity = findViewById(R.id.quantity);
        GrandTotal = findViewById(R.id.GrandTotal);
        reSubmit = findViewById(R.id.reSubmit);
        remarks = findViewById(R.id.remarks);
        productName = findViewById(R.id.productName);
        amount = findViewById(R.id.amount);
        rate = findViewById(R.id.rate);
        spin_headquarters = findViewById(R.id.spin_headquarters);

        // The dialog cannot be cancelled, so it stays up until a request callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing...");
        progressDialog.setIndeterminateDrawable(getDrawable(R.drawable.logo_curve));
        progressDialog.setCancelable(false);

        // These loads run at the same time and finish in any order, so the fields they fill are
        // unset until their responses arrive. Stockists are not loaded here, only after a
        // headquarter pick.
        headQuarter();
        headdetails();
        productList();

        // The android.icu formatters need API level N. On older devices strTime and strDate stay
        // null. With "hh" the clock runs 12-hour with no am/pm, so 15:07 shows as 03:07.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            df = new SimpleDateFormat("hh:mm");
            strTime = df.format(Calendar.getInstance().getTime());

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dff = new SimpleDateFormat("HH:MM");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This yyyy-MM-dd string is sent as the header's OrderDate and as every line's
            // EntryDate.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            strDate = sdf.format(new Date());
        }
        // Shows the progress dialog; the response fills orderNo and strOrderNo.
        GetOrderBookRefNo();
        time.setText(strTime);
        date.setText(strDate);
        name.setText(Common.getUserName(this));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String strSpin_headquarters = spin_headquarters.getText().toString();
                String strOrderFor = orderFor.getText().toString();
                String strRemarks = remarks.getText().toString();
                String strProductName = productName.getText().toString();

                // The ids that are sent come from the last pick or the last loaded row, so the
                // headquarter, stockist and product texts must be the names those ids belong to.
                if (!strSpin_headquarters.equals(headName)) {
                    spin_headquarters.setError("Select Headquarter");
                } else if (!strOrderFor.equals(stockName)) {
                    orderFor.setError("Select Order For");
                } else if (strRemarks.isEmpty()) {
                    remarks.setError("Enter Remarks");
                } else if (!strProductName.equals(productNamee)) {
                    productName.setError("Select Product Name");
                }
                else {
                    // Dismissed by the RefreshRefNo or reData callbacks, or by the error branch
                    // below.
                    progressDialog.show();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Builds the order header body. GrandTotal goes out as a fixed value here,
                        // and FetchGrandTotalPut later writes the server's computed total over it.
                        jsonObject.put("OrderNo", strOrderNo);
                        jsonObject.put("OrderDate", strDate);
                        jsonObject.put("ExAutoID", Common.getUserId(Order.this));
                        jsonObject.put("ExName", Common.getUserName(Order.this));
                        jsonObject.put("PostID", postID);
                        jsonObject.put("PostName", post_name);
                        jsonObject.put("HeadQuarterID", head_allowId);
                        jsonObject.put("HeadQuarterName", headName);
                        jsonObject.put("OrderForID", stockId);
                        jsonObject.put("OrderFor", stockName);
                        jsonObject.put("Remarks", strRemarks);
                        jsonObject.put("GrandTotal", 1000.0);
                        jsonObject.put("OrderStatus", true);

                        Log.e("StockistOrderEdit", jsonObject.toString());

                    } catch (Exception e) {
                    }
                    String url = Api.BASE_URL + "StockistOrder";
                    // On success the reference number is refreshed and submit is swapped for
                    // reSubmit, so later presses add lines instead of new orders. The current
                    // product is then posted as the first line under the returned AutoID. If
                    // AutoID is missing, the exception is swallowed and no line is posted.
                    JsonObjectRequest request = new JsonObjectRequest(JsonRequest.Method.POST, url, jsonObject, response -> {
                        Log.e("StockistOrder", "" + response);
                        RefreshRefNo();
                        submit.setVisibility(View.GONE);
                        reSubmit.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonObjectt = new JSONObject(response.toString());
                            dataId = jsonObjectt.getInt("AutoID");

                            reData(dataId);

                        } catch (Exception e) {
                        }
                    }, error -> {
                        // On failure only the dialog closes; submit stays visible, so the whole
                        // header can be sent again.
                        progressDialog.dismiss();
                    });
                    Api.requestQueue(Order.this).add(request);


                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // There is no upper bound here; the count just grows with each press.
                qnty++;
                quantity.setText("" + qnty);

                // Amount is the rate times the quantity, e.g. a rate of 42.5 and a quantity of 3
                // gives 127.5.
                amountId = rateId.multiply(BigDecimal.valueOf(qnty));
                amount.setText(amountId.stripTrailingZeros().toPlainString());

            }
        });

        // Matches the initial qnty of 0, so the first add shows 1.
        quantity.setText("0");

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The quantity never goes below zero, so pressing minus at 0 does nothing.
                if (qnty == 0) {
                } else {
                    qnty -= 1;
                    quantity.setText("" + qnty);
                    // stripTrailingZeros drops scale for display. For example, a rate of 42.50
                    // times 2 gives 85.00, which shows as "85".
                    amountId = rateId.multiply(BigDecimal.valueOf(qnty));
                    amount.setText(amountId.stripTrailingZeros().toPlainString());
                }
            }
        });

        reSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press posts the product currently picked as another line of the same
                // order, using the saved dataId.
                if (!productName.getText().toString().equals(productNamee)) {
                    productName.setError("Select Product Name");
                } else {
                    // reData posts the line and, on success, clears the product, rate, quantity
                    // and amount for the next pick.
                    reData(dataId);
                }
            }
        });
    }

    /**
     * Fetches the order number. The response is an array, and each row's SeriesName overwrites the
     * last, so the final row wins. An empty array leaves strOrderNo null.
     */
    public void GetOrderBookRefNo() {
        progressDialog.show();
        String url = Api.BASE_URL + "GetOrderBookRefNo";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progressDialog.dismiss();
                Log.e("GetOrderBookRefNo", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);

                        strOrderNo = responseObj.getString("SeriesName");

                        orderNo.setText(strOrderNo);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        });
        Api.requestQueue(this).add(jsonArrayRequest);
    }

    public void headQuarter() {
        // Headquarters are filtered by the employee id and role id that Common stores.
        String url = Api.BASE_URL + "FetchEmpHQ?ExID=" + Common.getEmpId(this) + "&RoleID=" + Common.getRoleId(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Clearing first keeps a repeated load from duplicating rows.
                headQuarterModels.clear();
                Log.e("login_head", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                        // After the loop, headName and head_allowId hold the last row. These are
                        // the values submit sends if the user types that name without picking it.
                        headName = responseObj.getString("Allow");
                        head_allowId = responseObj.getInt("AllowID");

                        HeadQuarterModel headQuarterModel = new HeadQuarterModel(headName, head_allowId);
                        headQuarterModels.add(headQuarterModel);

                        // The adapter and both listeners are rebuilt for each row, so the last
                        // row's pass leaves them bound to the full list.
                        AutoHeadquarterAdapter autoHeadquarterAdapter = new AutoHeadquarterAdapter(Order.this,
                                headQuarterModels);
                        spin_headquarters.setAdapter(autoHeadquarterAdapter);
                        // Tapping the field opens the whole list without typing.
                        spin_headquarters.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                spin_headquarters.showDropDown();
                            }
                        });
                        spin_headquarters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                HeadQuarterModel clickedItem = (HeadQuarterModel) adapterView.getItemAtPosition(i);
                                head_allowId = clickedItem.getAllowID();
                                headName = clickedItem.getName();

                                // A pick loads the stockists of that headquarter into orderFor.
                                OrderFor(head_allowId);

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the headquarter list is emptied.
                headQuarterModels.clear();
                if (headQuarterAdapter != null) {
                    headQuarterAdapter.notifyDataSetChanged();
                }

            }
        });
        Api.requestQueue(this).add(jsonArrayRequest);
    }



    /**
     * Loads the stockists of one headquarter into the orderFor drop-down. A pick sets stockId and
     * stockName, which submit sends and checks.
     */
    public void OrderFor(int headid) {
        String url = Api.BASE_URL + "FetchStockist?HQID=" + headid;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                stockistModels.clear();
                Log.e("stockist", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);

                        // The same last-row rule as the headquarters: without a pick, these hold
                        // the final row.
                        stockName = responseObj.getString("Name");
                        stockId = responseObj.getInt("AutoID");

                        StockistModel stockistModel = new StockistModel(stockId, stockName);
                        stockistModels.add(stockistModel);

                        stockistAdapter = new StockistAdapter(Order.this,
                                stockistModels);
                        orderFor.setAdapter(stockistAdapter);
                        orderFor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                orderFor.showDropDown();
                            }
                        });
                        orderFor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                StockistModel clickedItem = (StockistModel) adapterView.getItemAtPosition(i);
                                stockId = clickedItem.getAutoId();
                                stockName = clickedItem.getName();


                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the stockists are cleared and the adapter built by an earlier load is
                // told to redraw, if one exists.
                stockistModels.clear();
                if (stockistAdapter != null) {
                    stockistAdapter.notifyDataSetChanged();
                }

            }
        });
        Api.requestQueue(this).add(jsonArrayRequest);
    }


    /**
     * Reads the employee's post. The last row's Post and PostID are shown and sent with the order
     * header.
     */
    public void headdetails() {
        String url = Api.BASE_URL + "FetchEmpDetails?ExID=" + Common.getEmpId(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                Log.e("login", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                        post_name = responseObj.getString("Post");
                        postID = responseObj.getInt("PostID");

                        // The model only wraps the name to set the post text.
                        UserDetailsModel userDetailsModel = new UserDetailsModel(post_name);


                        post.setText(userDetailsModel.getPost());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Api.requestQueue(Order.this).add(jsonArrayRequest);
    }


    /**
     * Called once from onCreate, and the list is not cleared first. Picking a product sets
     * productNamee and productId, then loads its rate.
     */
    public void productList() {
        String url = Api.BASE_URL + "FetchProduct";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("slNo", response.toString());
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject responseObj = response.getJSONObject(i);
                        // These are locals, so a product that is typed but never picked leaves
                        // productNamee unset, and submit rejects it.
                        String ProductName = responseObj.getString("ProductName");
                        int AutoID = responseObj.getInt("AutoID");

                        ProductModel productModel = new ProductModel(AutoID,ProductName);
                        productModels.add(productModel);
                        productAdapter = new ProductAdapter(Order.this, productModels);
                        productName.setAdapter(productAdapter);

                        productName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                productName.showDropDown();
                            }
                        });

                        productName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                ProductModel clickedItem = (ProductModel) adapterView.getItemAtPosition(i);
                                productNamee = clickedItem.getProductName();
                                productId = clickedItem.getAutoID();
                                Log.e("productName", productNamee);

                                // FetchProductRate also resets the quantity and amount, so a new
                                // product always starts at zero.
                                FetchProductRate(productId);

                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Api.requestQueue(Order.this).add(jsonArrayRequest);
    }

    /**
     * Sends a PUT to the reference number endpoint with RefNo "1". The response message is only
     * logged, and the shown orderNo is not reloaded here.
     */
    public void RefreshRefNo() {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("RefNo", "1");

        } catch (Exception e) {
        }
        String url = Api.BASE_URL + "GetOrderBookRefNo";
        JsonObjectRequest request = new JsonObjectRequest(JsonRequest.Method.PUT, url, requestBody, response -> {
            // This can dismiss the dialog shown by submit before reData's own request returns.
            progressDialog.dismiss();
            Log.e("refresh", "" + response);
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                String m = jsonObject.getString("message");
                Log.e("update", m);
            } catch (Exception e) {
            }
        }, error -> {
            progressDialog.dismiss();
            Log.e("ssl_error", "" + String.valueOf(error));
        });
        Api.requestQueue(Order.this).add(request);
    }

    /**
     * Posts one order line under the given order id. Rate, quantity and amount are read from the
     * text views, so they go out as strings. On success the grand total is fetched and the product
     * inputs are reset.
     */
    public void reData( int dataId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OrderAutoID", dataId);
            jsonObject.put("EntryDate", strDate);
            jsonObject.put("ProductAutoID", productId);
            jsonObject.put("ProductName", productNamee);
            // For example, a rate of 42.5 and three presses of add give NRate "42.5", Qty "3" and
            // Amount "127.5". The amount text changes only through add, minus and the resets.
            jsonObject.put("NRate", rate.getText().toString());
            jsonObject.put("Qty", quantity.getText().toString());
            jsonObject.put("Amount", amount.getText().toString());
            jsonObject.put("OrderStatus", true);

            Log.e("StockistOrderEdit", jsonObject.toString());

        } catch (Exception e) {
        }
        String url = Api.BASE_URL + "StockistOrderDetail";
        JsonObjectRequest request = new JsonObjectRequest(JsonRequest.Method.POST, url, jsonObject, response -> {
            progressDialog.dismiss();
            Log.e("StockistOrderDetail", "" + response);
            // This chain recomputes the header's total after each line: FetchGrandTotal leads to
            // FetchGrandTotalPut.
            FetchGrandTotal(dataId);

            try {
                JSONObject jsonObjectt = new JSONObject(response.toString());


            } catch (Exception e) {
            }
            // productNamee keeps the old name while the field is cleared, so reSubmit fails its
            // check until a product is picked or its name is typed again.
            productName.setText("");
            // Resets rateId with the text, so the next line cannot reuse the previous product's
            // rate.
            rate.setText("0");
            rateId = BigDecimal.ZERO;
            qnty = 0;
            quantity.setText("0");
            amount.setText("0");
        }, error -> {
            // On failure the inputs are kept, so the same line can be sent again with reSubmit.
            progressDialog.dismiss();
        });
        Api.requestQueue(this).add(request);
    }

    /**
     * Loads the rate of one product. The quantity and amount are reset before the rate is read, so
     * an amount never mixes the new rate with an old quantity.
     */
    public void FetchProductRate(int prdID) {
        String url = Api.BASE_URL + "FetchProductRate?PID=" + prdID;
        JsonObjectRequest request = new JsonObjectRequest(JsonRequest.Method.GET, url, null, response -> {
            progressDialog.dismiss();
            Log.e("ssl", "" + response);
            qnty = 0;
            quantity.setText("0");
            amount.setText("0");
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                // The rate is kept as the server wrote it, so a rate of 12.5 stays 12.5 in every
                // amount.
                rateId = new BigDecimal(jsonObject.getString("Rate"));

                // Uses BigDecimal's own text form, so the shown rate keeps the server's scale,
                // such as "12.50".
                rate.setText("" + rateId);


            } catch (Exception e) {
            }

        }, error -> {
            // On failure the rate becomes zero, so any later amount stays 0 until another product
            // is picked.
            progressDialog.dismiss();
            Log.e("ssl_error", "" + String.valueOf(error));
            rate.setText("0");
            rateId = BigDecimal.ZERO;
            qnty = 0;
            quantity.setText("0");
            amount.setText("0");
        });
        Api.requestQueue(Order.this).add(request);
    }


    /**
     * Reads the total the server computes for the order id and shows it. It then passes the dataId
     * field, which is the same id in every shown call, to FetchGrandTotalPut.
     */
    public void FetchGrandTotal(int id) {
        String url = Api.BASE_URL + "FetchGrandTotal?OID=" + id;
        JsonObjectRequest request = new JsonObjectRequest(JsonRequest.Method.GET, url, null, response -> {
            progressDialog.dismiss();
            Log.e("ssl", "" + response);
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                strGrandTotal = jsonObject.getString("GrandTotal");
                GrandTotal.setText(strGrandTotal);

                FetchGrandTotalPut(dataId, strGrandTotal);

            } catch (Exception e) {
            }

        }, error -> {
            progressDialog.dismiss();
            Log.e("ssl_error", "" + String.valueOf(error));
            // On failure the quantity and amount displays are cleared.
            rate.setText("0");
            qnty = 0;
            quantity.setText("0");
            amount.setText("0");
        });
        Api.requestQueue(Order.this).add(request);
    }

    /**
     * Writes the given total into the order header's GrandTotal as the string the server returned.
     * The response is only logged.
     */
    public void FetchGrandTotalPut(int dataId, String GrandTotal) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AutoID", dataId);
            requestBody.put("GrandTotal", GrandTotal);

        } catch (Exception e) {
        }
        String url = Api.BASE_URL + "StockistOrder";
        JsonObjectRequest request = new JsonObjectRequest(JsonRequest.Method.PUT, url, requestBody, response -> {
            progressDialog.dismiss();
            Log.e("StockistOrderput", "" + response);
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                String m = jsonObject.getString("GrandTotal");
                Log.e("GrandTotal", m);
            } catch (Exception e) {
            }
        }, error -> {
            progressDialog.dismiss();
            Log.e("GrandTotall_error", "" + String.valueOf(error));
        });
        Api.requestQueue(Order.this).add(request);
    }


}
