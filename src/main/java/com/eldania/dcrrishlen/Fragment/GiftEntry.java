/*
 * Builds a form for recording a gift entry against a daily call report reference and posts it to
 * the server. Picking a date loads that date's references. Choosing a reference loads its serial
 * number and its doctors, while the product list loads once when the view is created. Listeners
 * store the chosen ids and names in fields, and postSampleData reads those fields to build the
 * JSON body. When an "id" argument is passed, FetchDCREntryByID fills in the doctor, date and
 * serial number, and it stores the reference id so that the reference list for that date selects
 * it.
 */
package com.eldania.dcrrishlen.Fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Activity.MainActivity;
import com.eldania.dcrrishlen.Adapter.ProductAdapter;
import com.eldania.dcrrishlen.Adapter.SampleDoctorAdapter;
import com.eldania.dcrrishlen.Adapter.fetchRefByDateAdapter;
import com.eldania.dcrrishlen.Api;
import com.eldania.dcrrishlen.Model.ProductModel;
import com.eldania.dcrrishlen.Model.SampleDoctorModel;
import com.eldania.dcrrishlen.Model.fetchRefByDateModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every server call is a Volley request whose callback runs later, so fields such as refId, docId
 * and productId hold the last value any callback or listener wrote, and submit sends whatever they
 * hold at that moment.
 */
public class GiftEntry extends Fragment {
    TextView sl_no, date;
    Spinner refSpin;
    AutoCompleteTextView doctorSpin;
    AutoCompleteTextView productSpin;
    EditText sampleQuantity;
    Button submit;
    ArrayList<String> tag_list = new ArrayList<>();
    /**
     * The ids are 0 and the names null until a list item is picked or FetchDCREntryByID fills
     * them; postSampleData sends them as they are.
     */
    int refId, docId, productId;
    String refNo, docName, productName;
    /**
     * id stays null when the fragment was created without arguments or without an "id" entry.
     */
    String id = null, Year_Name;
    int Year_Name_id;
    fetchRefByDateAdapter fetchRefByDateAdapter;
    ArrayList<fetchRefByDateModel> fetchRefByDateModels = new ArrayList<>();
    ArrayList<ProductModel> productModels = new ArrayList<>();
    ArrayList<SampleDoctorModel> sampleDoctorModels = new ArrayList<>();
    SampleDoctorAdapter sampleDoctorAdapter;
    ProductAdapter productAdapter;
    ProgressDialog progressDialog;
    /**
     * What SampleEntry changes: the layout, the products offered and the endpoint posted to.
     */
    int layout = R.layout.gift_entry;
    /**
     * Both endpoints are appended to Api.BASE_URL: productList sends a GET to productEndpoint, and
     * postSampleData sends a POST to entryEndpoint.
     */
    String productEndpoint = "FetchGiftProduct";
    String entryEndpoint = "MRGiftEntry";

    /**
     * Fragment has no such callback, so this runs only when code calls it directly; it starts
     * MainActivity and returns false.
     */
    public boolean onBackPressed() {
        startActivity(new Intent(getActivity(), MainActivity.class));
        return false;
    }

    /**
     * An exception while reading the arguments is swallowed, so id keeps whatever it held before,
     * which is null on a fresh fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                id = getArguments().getString("id");
                Log.e("iddddd", id);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inflates the layout field rather than a fixed resource, so changing that field alone changes
     * the screen, and it also frees the activity's orientation.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(layout, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        return rootView;

    }

    /**
     * Binds the views, sets up the progress dialog, then starts three independent loads: the entry
     * prefill, the product list and, through the selection listener, the per-reference data.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sl_no = view.findViewById(R.id.sl_no);
        refSpin = view.findViewById(R.id.refSpin);
        doctorSpin = view.findViewById(R.id.spin_doctor);
        productSpin = view.findViewById(R.id.productSpin);
        sampleQuantity = view.findViewById(R.id.sampleQuantity);

        // The dialog cannot be cancelled, so during a submit it stays up until one of the two
        // request callbacks dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setIndeterminateDrawable(getActivity().getDrawable(R.drawable.logo_curve));
        progressDialog.setCancelable(false);

        submit = view.findViewById(R.id.submit);
        date = view.findViewById(R.id.date);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date from the device clock.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, so one is added; the parts are
                                // not zero-padded, so day 5 of month index 2 gives year-3-5.
                                date.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);


                                date.setTextColor(Color.rgb(0, 94, 177));
                                // The text just written is read back and sent to fetchRefByDate,
                                // which refills the reference spinner for that day.
                                String strDate = date.getText().toString();
                                fetchRefByDate(strDate);
                            }
                        }, year, month, day);
                datePickerDialog.show();
            }
        });

        // The request is queued before the adapter below exists, but its response is delivered
        // only after onViewCreated has returned, so the adapter is set by the time fetchRefByDate
        // uses it.
        FetchDCREntryByID(id);

        // The adapter wraps the same list that fetchRefByDate clears and refills, so
        // notifyDataSetChanged is enough to refresh the spinner.
        fetchRefByDateAdapter = new fetchRefByDateAdapter(getActivity(), fetchRefByDateModels);
        refSpin.setAdapter(fetchRefByDateAdapter);
        refSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Programmatic setSelection and the spinner's own first selection also reach this
                // listener, so a reference chosen by the prefill also loads its serial number and
                // doctors.
                fetchRefByDateModel clickedItem = (fetchRefByDateModel) parent.getItemAtPosition(position);
                refNo = clickedItem.getRefNo();
                refId = clickedItem.getAutoId();
                slNo(refId);
                doctorFetch(refId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Products do not depend on the reference, so they load once here, not on each selection.
        productList();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSampleData();
            }
        });
    }

    /**
     * Sends a GET for the references on the given date for the logged-in employee, then rebuilds
     * the spinner list from the AutoID and RefNo of each row.
     */
    public void fetchRefByDate(String date) {
        String url = Api.BASE_URL + "FetchDCRRefNoByDate?entryDate=" + date + "&exID=" + Common.getEmpId(getActivity());
        Log.e("role", Common.getRoleId(getActivity()));
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Clearing first keeps repeated date picks from appending to the previous
                        // day's references.
                        fetchRefByDateModels.clear();
                        Log.e("fetchRefByDate", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject responseObj;
                            try {
                                responseObj = response.getJSONObject(i);
                                String RefNo = responseObj.getString("RefNo");
                                int autoId = responseObj.getInt("AutoID");
                                fetchRefByDateModel fetchRefByDateModel = new fetchRefByDateModel(autoId, RefNo);
                                fetchRefByDateModels.add(fetchRefByDateModel);
                                // The adapter is notified after each row, so the list is current
                                // when setSelection below points into it.
                                fetchRefByDateAdapter.notifyDataSetChanged();
                                // Selects the reference of the entry FetchDCREntryByID loaded.
                                if (autoId == refId) {
                                    // size() minus one is the index of the row just added: if the
                                    // third row matches refId, the selection becomes 2.
                                    refSpin.setSelection(fetchRefByDateModels.size() - 1);
                                }
                            } catch (JSONException e) {
                                // A row missing RefNo or AutoID is skipped, and the remaining rows
                                // still load.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is emptied, so references from an earlier date are not left
                // selectable.
                fetchRefByDateModels.clear();
                fetchRefByDateAdapter.notifyDataSetChanged();
            }
        });
        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }

    /**
     * Sends a GET for the serial number of the chosen reference and shows it in the sl_no label.
     */
    public void slNo(int id) {
        String url = Api.BASE_URL + "FetchSNByDCRRefNo?dcrAutoID=" + id;
        Log.e("role", Common.getRoleId(getActivity()));
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("slNo", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject responseObj;
                            try {
                                responseObj = response.getJSONObject(i);
                                String SerialNo = responseObj.getString("SerialNo");

                                // Each row overwrites the label, so with several rows the last
                                // SerialNo stays; an empty response leaves the previous text in
                                // place.
                                sl_no.setText(SerialNo);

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
        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }

    /**
     * Sends a GET for the doctors linked to the reference and fills the doctor auto-complete from
     * them.
     */
    public void doctorFetch(int id) {
        String url = Api.BASE_URL + "FetchDoctorByDCRRefNo?dcrAutoID=" + id;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Clearing the shared list keeps doctors from a previously selected
                        // reference out of the new list.
                        sampleDoctorModels.clear();
                        Log.e("doctor", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject responseObj;
                            try {
                                responseObj = response.getJSONObject(i);
                                String DoctorName = responseObj.getString("DoctorName");
                                int DoctorID = responseObj.getInt("DoctorID");
                                SampleDoctorModel sampleDoctorModel = new SampleDoctorModel(DoctorID, DoctorName);
                                sampleDoctorModels.add(sampleDoctorModel);
                                // The adapter and the three listeners are rebuilt on every row;
                                // after the loop the last adapter wraps the full list, because
                                // every row was added to the same list object.
                                sampleDoctorAdapter = new SampleDoctorAdapter(getActivity(), sampleDoctorModels);
                                doctorSpin.setAdapter(sampleDoctorAdapter);

                                // A tap opens the full suggestion list and asks for the soft
                                // keyboard, so the user can browse or type to filter.
                                doctorSpin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        doctorSpin.showDropDown();
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(doctorSpin, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                });

                                doctorSpin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            // post places showDropDown on the view's message
                                            // queue, so it runs after the focus change has
                                            // finished rather than during it.
                                            doctorSpin.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    doctorSpin.showDropDown();
                                                }
                                            });
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(doctorSpin, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    }
                                });
                                // Only picking a suggestion updates docName and docId; typing a
                                // name without picking one leaves the previous values to be
                                // submitted.
                                doctorSpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        SampleDoctorModel clickedItem = (SampleDoctorModel) adapterView.getItemAtPosition(i);
                                        docName = clickedItem.getDoctorName();
                                        docId = clickedItem.getDoctorID();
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
        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }


    /**
     * Sends a GET to productEndpoint and fills the product auto-complete, using the same
     * rebuild-per-row pattern as doctorFetch.
     */
    public void productList() {
        String url = Api.BASE_URL + productEndpoint;
        Log.e("role", Common.getRoleId(getActivity()));
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        productModels.clear();
                        Log.e("slNo", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject responseObj;
                            try {
                                responseObj = response.getJSONObject(i);
                                String ProductName = responseObj.getString("ProductName");
                                int AutoID = responseObj.getInt("AutoID");
                                ProductModel productModel = new ProductModel(AutoID, ProductName);
                                productModels.add(productModel);
                                productAdapter = new ProductAdapter(getActivity(), productModels);
                                productSpin.setAdapter(productAdapter);


                                productSpin.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        productSpin.showDropDown();
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(productSpin, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                });

                                productSpin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            productSpin.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    productSpin.showDropDown();
                                                }
                                            });
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(productSpin, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    }
                                });
                                // productName and productId change only when a suggestion is
                                // picked, so typed text alone does not alter what is posted.
                                productSpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        ProductModel clickedItem = (ProductModel) adapterView.getItemAtPosition(i);
                                        productName = clickedItem.getProductName();
                                        productId = clickedItem.getAutoID();
                                        Log.e("productName", productName);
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
        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }

    /**
     * Checks the date first and then the quantity, showing one error at a time; the doctor,
     * product and reference are sent as the fields hold them, without a check.
     */
    public void postSampleData() {
        String strQty = sampleQuantity.getText().toString();
        String strDate = date.getText().toString();
        if (strDate.isEmpty()) {
            date.setError("Select Date");
        } else if (strQty.isEmpty()) {
            sampleQuantity.setError("Enter Quantity");
        } else {
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();

            try {
                // The body keys are the names the entry endpoint reads; dcrAutoID and RefNo come
                // from the reference chosen in the spinner or from the prefill.
                jsonObject.put("dcrAutoID", refId);
                jsonObject.put("RefNo", refNo);
                jsonObject.put("SerialNo", sl_no.getText().toString());
                jsonObject.put("EntryDate", strDate);
                jsonObject.put("DoctorAutoID", docId);
                jsonObject.put("DoctorName", docName);
                jsonObject.put("ProductAutoID", productId);
                jsonObject.put("ProductName", productName);
                // Qty is sent as the text typed, not as a number.
                jsonObject.put("Qty", strQty);
                jsonObject.put("CreatedBy", Common.getUserName(getActivity()));
                jsonObject.put("ExID", Common.getEmpId(getActivity()));
                // IPAddress is always sent as the number 1.
                jsonObject.put("IPAddress", 1);

                Log.e("data", jsonObject.toString());

            } catch (Exception ignored) {
            }
            // The POST goes to entryEndpoint, so changing that field redirects the submit without
            // touching this method.
            String url = Api.BASE_URL + entryEndpoint;
            JsonObjectRequest mJSONObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    url, jsonObject,
                    response -> {
                        progressDialog.dismiss();
                        Log.e("add_member_submit_dcr", "" + response);

                        // getActivity() is null once the screen has been left, so the toast
                        // takes the button's context.
                        Toast.makeText(submit.getContext(), "Submitted successfully", Toast.LENGTH_SHORT).show();

                        // Only the quantity is cleared after a success, so another entry for the
                        // same reference, doctor and product needs only a new quantity.
                        sampleQuantity.setText("");


                        try {
                            JSONObject obj = new JSONObject(response.toString());

                        } catch (Exception ignored) {
                        }
                    }, error -> {
                // On failure the dialog is closed, the error shown and the entered values kept, so
                // the user can submit again.
                progressDialog.dismiss();
                Toast.makeText(submit.getContext(), error.toString(), Toast.LENGTH_SHORT).show();

            });
            Api.requestQueue(getActivity()).add(mJSONObjectRequest);
        }
    }

    /**
     * Frees the orientation again as the view goes away, just as onCreateView did when it was
     * created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Sends a GET for the stored entry with the given id and fills the date, serial number and
     * doctor from it before the reference list is loaded.
     */
    public void FetchDCREntryByID(String id) {
        String url = Api.BASE_URL + "FetchDCREntryByID?DCRAutoID=" + id;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("FetchDCREntryByIDgift", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject responseObj;
                            try {
                                responseObj = response.getJSONObject(i);
                                int autoId = responseObj.getInt("AutoID");
                                String ref = responseObj.getString("RefNo");
                                String SerialNo = responseObj.getString("SerialNo");

                                String EntryDate = responseObj.getString("EntryDate");
                                // Keeps the first ten characters, so a value that starts with a
                                // year-month-day date followed by a time keeps only the date, and
                                // that date is what fetchRefByDate queries.
                                String entryDate = EntryDate.substring(0, 10);

                                // Setting docName and docId here lets a prefilled entry be
                                // submitted without picking the doctor again.
                                docName = responseObj.getString("DoctorName");
                                docId = responseObj.getInt("DoctorID");

                                doctorSpin.setText(docName);

                                date.setText(entryDate);
                                sl_no.setText(SerialNo);
                                // AutoID is the entry's reference, selected once the list
                                // for its date has loaded.
                                refId = autoId;

                                // Each row starts its own reference load, so with several rows the
                                // date and refId of the last row decide what the spinner finally
                                // shows.
                                fetchRefByDate(entryDate);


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
        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }
}
