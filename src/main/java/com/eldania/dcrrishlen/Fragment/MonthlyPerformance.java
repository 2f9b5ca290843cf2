/*
 * Lets the signed-in user record one month's performance: pick a financial year, a month and a
 * headquarters, see server-computed target, call and collection figures, type sales and
 * achievement, then post it all. onViewCreated queues the year and headquarters loads and fills a
 * fixed month list. Picking a year or a month calls fetchExMonPerformance and submittedData with
 * the current monthId and sessionYearId, so the other may still be its default 0. Fields shared
 * across callbacks carry the picks and fetched figures to postData. Every request goes through
 * Api.requestQueue and answers asynchronously, so whichever response arrives last sets the fields
 * it writes.
 */
package com.eldania.dcrrishlen.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Api;
import com.eldania.dcrrishlen.Adapter.AutoHeadquarterAdapter;
import com.eldania.dcrrishlen.Adapter.MonthAdapter;
import com.eldania.dcrrishlen.Adapter.SessionAdapter;
import com.eldania.dcrrishlen.Model.HeadQuarterModel;
import com.eldania.dcrrishlen.Model.MonthModel;
import com.eldania.dcrrishlen.Model.SessionModel;
import com.eldania.dcrrishlen.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyPerformance extends Fragment {
    AutoCompleteTextView spinner_month,spin_headquarters,spin_session;
    MonthAdapter adapter;
    TextInputEditText primarySales,secondary_sale;
    EditText Achievement,rank;
    AutoHeadquarterAdapter autoHeadquarterAdapter;
    SessionAdapter sessionAdapter;
    ProgressDialog progressDialog;
    Button submit;
    MaterialTextView name;
    ArrayList<MonthModel> monthModels=new ArrayList<>();
    ArrayList<HeadQuarterModel> headQuarterModels=new ArrayList<>();
    ArrayList<SessionModel> sessionModels=new ArrayList<>();
    /**
     * The str* target, call and collection fields are filled only by fetchExMonPerformance and
     * sent unchanged by postData. Each fetch clears them first, and they stay null until it
     * returns a row.
     */
    String strMonth,headName,sessionYear,strtarget, strt_doctor_call, strm_doctor_call, stravg_call, strCollection;
    /**
     * monthId and sessionYearId stay 0 until a month or session is picked, and a fetch started by
     * one pick sends the other's 0 as it stands. head_allowId and headName are written by the
     * headquarters load, by a headquarters pick and by submittedData, and whichever runs last
     * wins.
     */
    int head_allowId,monthId,pos,sessionYearId;
    /**
     * Read-only displays written only by fetchExMonPerformance; the user types nothing into them.
     */
    TextView t_doctor_call,m_doctor_call,avg_call,target,collection;
    /**
     * These hold the last financial-year row parsed, not the picked session.
     */
    int Year_Name_Id;
    String Year_Name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view =inflater.inflate(R.layout.monthly_performance, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spinner_month=view.findViewById(R.id.spinner_month);
        name=view.findViewById(R.id.name);
        spin_headquarters=view.findViewById(R.id.spin_headquarters);
        spin_session=view.findViewById(R.id.spin_session);
        primarySales=view.findViewById(R.id.primarySales);
        secondary_sale=view.findViewById(R.id.secondary_sale);
        collection=view.findViewById(R.id.collection);
        t_doctor_call=view.findViewById(R.id.t_doctor_call);
        m_doctor_call=view.findViewById(R.id.m_doctor_call);
        avg_call=view.findViewById(R.id.avg_call);
        target=view.findViewById(R.id.target);
        Achievement=view.findViewById(R.id.Achievement);
        rank=view.findViewById(R.id.rank);
        submit=view.findViewById(R.id.submit);

        // The dialog must exist before headQuarter runs below, since that method shows it at once;
        // postData reuses it, while the year, performance and saved-entry fetches show none. It
        // cannot be cancelled, so it stays up until a response or error dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing..");
        progressDialog.setIndeterminateDrawable(getActivity().getDrawable(R.drawable.logo_curve));
        progressDialog.setCancelable(false);
        // Only queues the request; Volley delivers the response on the main thread after
        // onViewCreated returns, so the session list fills later.
        FetchFinancialYear();
        name.setText(Common.getUserName(getActivity()));

        // Ids 1 to 12 are what gets sent as MonthID, e.g. picking March sends MonthID 3 with
        // MonthName March.
        MonthModel monthModel1=new MonthModel(1,"January");
        monthModels.add(monthModel1);
        MonthModel monthModel2=new MonthModel(2,"February");
        monthModels.add(monthModel2);
        MonthModel monthModel3=new MonthModel(3,"March");
        monthModels.add(monthModel3);
        MonthModel monthModel4=new MonthModel(4,"April");
        monthModels.add(monthModel4);
        MonthModel monthModel5=new MonthModel(5,"May");
        monthModels.add(monthModel5);
        MonthModel monthModel6=new MonthModel(6,"June");
        monthModels.add(monthModel6);
        MonthModel monthModel7=new MonthModel(7,"July");
        monthModels.add(monthModel7);
        MonthModel monthModel8=new MonthModel(8,"August");
        monthModels.add(monthModel8);
        MonthModel monthModel9=new MonthModel(9,"September");
        monthModels.add(monthModel9);
        MonthModel monthModel10=new MonthModel(10,"October");
        monthModels.add(monthModel10);
        MonthModel monthModel11=new MonthModel(11,"November");
        monthModels.add(monthModel11);
        MonthModel monthModel12=new MonthModel(12,"December");
        monthModels.add(monthModel12);
        // Besides queuing the headquarters load, this call attaches the submit listener, so the
        // button does nothing without it.
        headQuarter();
        adapter =new MonthAdapter(getActivity(), monthModels);
    spinner_month.setAdapter(adapter);
    // A click opens the whole list; otherwise the view would show suggestions only after typing.
    spinner_month.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            spinner_month.showDropDown();
        }
    });
    spinner_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MonthModel clickedItem = (MonthModel) parent.getItemAtPosition(position);
            // Storing monthId and strMonth here is what postData's month check and body rely on.
            monthId = clickedItem.getMonthId();
            strMonth=clickedItem.getMonthName();
            // Both fetches go out together for the same pair; with no session picked yet they send
            // FY=0.
            fetchExMonPerformance(monthId,sessionYearId);
            submittedData(sessionYearId,monthId);
            Log.e("Monnnnooooooooth", String.valueOf(clickedItem.getMonthName()));
        }
    });
    }
        /**
         * Loads the headquarters allowed for this employee and role. Each parsed row overwrites
         * headName and head_allowId, so after a load with no pick they hold the last row, e.g.
         * rows A with id 4 then B with id 9 leave B and 9. The adapter and listeners are rebuilt
         * per row over the same list, so the final adapter shows every row; an empty array sets
         * none.
         */
        public void headQuarter(){
            progressDialog.show();
        String urls=  Api.BASE_URL + "FetchEmpHQ?ExID="+ Common.getEmpId(getActivity())+"&RoleID="+Common.getRoleId(getActivity());
            Log.e("role",Common.getRoleId(getActivity()));
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, urls, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    progressDialog.dismiss();
                    // Cleared first so a repeated load replaces rather than appends.
                    headQuarterModels.clear();
                    Log.e("login_head", response.toString());
                    // Parsing json
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject responseObj = response.getJSONObject(i);
                            headName=responseObj.getString("Allow");
                            head_allowId=responseObj.getInt("AllowID");

                            HeadQuarterModel headQuarterModel=new HeadQuarterModel(headName,head_allowId);
                            headQuarterModels.add(headQuarterModel);
                            autoHeadquarterAdapter = new AutoHeadquarterAdapter(getActivity(), headQuarterModels);
                            spin_headquarters.setAdapter(autoHeadquarterAdapter);
                            spin_headquarters.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    spin_headquarters.showDropDown();
                                }
                            });
                            // A pick replaces the last-row values left by the loop.
                            spin_headquarters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    HeadQuarterModel clickedItem = (HeadQuarterModel) parent.getItemAtPosition(position);
                                    head_allowId = clickedItem.getAllowID();
                                    headName = clickedItem.getName();
                                }
                            });


                        } catch (JSONException e) {
                            // A row lacking Allow or AllowID is left out of the list while the
                            // other rows still load.
                            e.printStackTrace();
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the list and adapter stay as they were and no message is shown.
                    progressDialog.dismiss();
                }
            });
            // Adding request to request queue
            Api.requestQueue(getActivity()).add(jsonArrayRequest);

            // Set synchronously, before the headquarters response arrives, so submit can run while
            // headName is still null.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postData();
                }
            });

        }

    /**
     * Validates, then posts. Checks run in order and stop at the first empty field or unpicked
     * session or month, which gets the error. rank (sent as Remarks) may be empty.
     */
    public void postData() {
        // name holds the text set from Common.getUserName, so this check fails only when that is
        // empty.
        String strName=name.getText().toString();

        String strprimarySales=primarySales.getText().toString();
        String strSecondarySale=secondary_sale.getText().toString();

        String strAchivement=Achievement.getText().toString();
        String strRemark=rank.getText().toString();


        if (strName.isEmpty()) {
            name.setError("Enter Name");
        } else if (strprimarySales.isEmpty()) {

            primarySales.setError("Enter Primary Sale");
        }
        else if (strSecondarySale.isEmpty()) {
            secondary_sale.setError("Enter Secondary Sales");
        }

        else if (strAchivement.isEmpty()) {
            Achievement.setError("Enter Achivement");
        }
        else if (sessionYear == null) {
            spin_session.setError("Select Session");
        }
        else if (strMonth == null) {
            spinner_month.setError("Select Month");
        }

        else {
            progressDialog.show();
            // org.json drops a key when put gets null, so any figure fetchExMonPerformance has not
            // filled, or a null headName, is left out of the body instead of sent as null.
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("HeadQuarterID", head_allowId);
                jsonObject.put("HeadQuarter", headName);
                jsonObject.put("EmployeeID", Common.getEmpId(getActivity()));
                jsonObject.put("EmployeeName", Common.getUserName(getActivity()));
                jsonObject.put("YearID", sessionYearId);
                jsonObject.put("YearName", sessionYear);
                jsonObject.put("MonthID", monthId);
                jsonObject.put("MonthName", strMonth);
                // Sales and achievement go as the typed strings, not parsed numbers, so the server
                // gets exactly the text in the fields.
                jsonObject.put("PrimarySale", strprimarySales);
                jsonObject.put("SecondarySale", strSecondarySale);
                jsonObject.put("Collection", strCollection);
                jsonObject.put("TDoctorCall", strt_doctor_call);
                jsonObject.put("MDoctorCall", strm_doctor_call);
                jsonObject.put("AvgDoctorCall", stravg_call);
                jsonObject.put("TTarget", strtarget);
                jsonObject.put("TAchievment", strAchivement);
                jsonObject.put("Remarks", strRemark);
                // Always the fixed string 0.00; no percentage is computed from target and
                // achievement here.
                jsonObject.put("AchievmentPer", "0.00");
                Log.e("data",jsonObject.toString());

            } catch (Exception e) {

            }
            String url=  Api.BASE_URL + "ExecutiveWiseMonthlyPerformance";
            // Request a json response from the provided URL.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            Log.e("add_member_submit", "" + response);
                            // getActivity() is null once the screen has been left, so the toasts
                            // of the answer take the button's context.
                            Toast.makeText(submit.getContext(), "Successfully Added", Toast.LENGTH_SHORT).show();
                            // Only the typed fields and the headquarters text are reset; monthId,
                            // strMonth, sessionYearId, sessionYear, head_allowId, headName and the
                            // fetched figures stay, so a second submit reuses them.
                            spin_headquarters.setText("");
                            spinner_month.setSelection(0);
                            primarySales.setText("");
                            secondary_sale.setText("");
                            Achievement.setText("");
                            rank.setText("");
                          }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the error is shown and the typed values stay, so the
                            // user can press submit again.
                            progressDialog.dismiss();
                            Toast.makeText(submit.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    });
            // Add the request to the RequestQueue.
            Api.requestQueue(getActivity()).add(jsonObjectRequest);

        }
    }

    /**
     * Loads the financial years into the session picker without the progress dialog. Picking one
     * stores its name and id for postData and refetches with the current month, which is 0 if none
     * is picked.
     */
    public void FetchFinancialYear() {
            String urls=  Api.BASE_URL + "FetchFinancialYear";
            Log.e("role",Common.getRoleId(getActivity()));
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, urls, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    // Cleared first so a reload does not duplicate years.
                    sessionModels.clear();
                    Log.e("Year_Name", response.toString());
                    // Parsing json
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject responseObj = response.getJSONObject(i);
                            Year_Name=responseObj.getString("Year_Name");
                            Year_Name_Id=responseObj.getInt("AutoID");
                            SessionModel sessionModel=new SessionModel(Year_Name_Id,Year_Name);
                            sessionModels.add(sessionModel);
                            // As with headquarters, the adapter is rebuilt each row over the
                            // shared list, so the last one set holds all rows.
                            sessionAdapter = new SessionAdapter(getActivity(), sessionModels);
                            spin_session.setAdapter(sessionAdapter);
                            spin_session.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    spin_session.showDropDown();
                                }
                            });

                            spin_session.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    SessionModel clickedItem = (SessionModel) parent.getItemAtPosition(position);
                                    // sessionYear set here is what postData's session check tests.
                                    sessionYear = clickedItem.getYear_Name();
                                    sessionYearId = clickedItem.getAutoID();
                                    fetchExMonPerformance(monthId,sessionYearId);
                                    submittedData(sessionYearId,monthId);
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
                    // A failed load empties the session list, so the dropdown has nothing to pick.
                    sessionModels.clear();
                    // The adapter only exists after a successful load
                    if (sessionAdapter != null) {
                        sessionAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Adding request to request queue
            Api.requestQueue(getActivity()).add(jsonArrayRequest);
        }

    /**
     * Shows the computed target, calls and collection for the month and year. With several rows
     * the last wins. The earlier values are cleared first, so an empty array or an error leaves
     * none shown or stored for submit.
     */
    public void fetchExMonPerformance(int monthId, int sessionYearId) {
            // Cleared synchronously before the request goes out, so the previous pair's figures
            // cannot be submitted while the new answer is pending.
            strtarget = strt_doctor_call = strm_doctor_call = stravg_call = strCollection = null;
            target.setText("");
            t_doctor_call.setText("");
            m_doctor_call.setText("");
            avg_call.setText("");
            collection.setText("");
            // Uses the ids as passed plus the stored ledger id; an unpicked month goes as
            // MonthID=0.
            String urls=  Api.BASE_URL + "FetchExMonPerformance?ExID="+ Common.getEmpId(getActivity())+"&FY="+sessionYearId+"&MonthID="+monthId+"&LedgerAutoID="+Common.getLedgerId(getActivity());
            Log.e("role",Common.getRoleId(getActivity()));
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, urls, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    Log.e("Year_Name", response.toString());
                    // Parsing json
                    for (int i = 0; i < response.length(); i++) {
                        try {

                            JSONObject responseObj = response.getJSONObject(i);
                            // getString turns numbers into text, e.g. a Target of 1200 becomes
                            // "1200". If a later key is missing, the throw comes before the
                            // setText calls, so that row's earlier values are stored for submit
                            // but not shown.
                            strtarget=responseObj.getString("Target");
                            strt_doctor_call=responseObj.getString("TDoctorList");
                            strm_doctor_call=responseObj.getString("MDoctorCall");
                            stravg_call=responseObj.getString("AvgCall");
                            strCollection=responseObj.getString("Collection");

                            // Display follows the stored values, so what is shown is what postData
                            // sends.
                            target.setText(strtarget);
                            t_doctor_call.setText(strt_doctor_call);
                            m_doctor_call.setText(strm_doctor_call);
                            avg_call.setText(stravg_call);
                            collection.setText(strCollection);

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
            // Adding request to request queue
            Api.requestQueue(getActivity()).add(jsonArrayRequest);
        }


    /**
     * Fills the form with an entry already saved for that financial year and month, the last row
     * winning.
     */
    public void submittedData(int financialYearId,int monthID) {
            // Nothing is cleared before this request, so an empty array leaves whatever the form
            // held before; only the error path empties the typed fields.
            String urls=  Api.BASE_URL + "FetchExecutiveWiseMonthly?exID="+ Common.getEmpId(getActivity())+"&FY="+financialYearId+"&monthID="+monthID;
            Log.e("role",Common.getRoleId(getActivity()));
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, urls, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    Log.e("updatedattaaa", response.toString());
                    // Parsing json
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject responseObj = response.getJSONObject(i);
                            // getInt and getString throw on a missing key, and all reads come
                            // before any write, so a row lacking one of these keys changes
                            // nothing.
                            String HeadQuarter=responseObj.getString("HeadQuarter");
                            int HeadQuarterID=responseObj.getInt("HeadQuarterID");
                            // Read only to require these fields in the entry
                            responseObj.getString("MonthName");
                            responseObj.getInt("MonthID");
                            String PrimarySale=responseObj.getString("PrimarySale");
                            String SecondarySale=responseObj.getString("SecondarySale");
                            String TAchievment=responseObj.getString("TAchievment");
                            String Remarks=responseObj.getString("Remarks");
                            secondary_sale.setText(SecondarySale);
                            primarySales.setText(PrimarySale);

                            // The entry's headquarter id and name are both taken, so postData
                            // sends them together.
                            spin_headquarters.setText(HeadQuarter);
                            Achievement.setText(TAchievment);
                            rank.setText(Remarks);

                            head_allowId=HeadQuarterID;
                            headName=HeadQuarter;



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // head_allowId and headName keep their values here although the headquarters
                    // text is emptied.
                    spin_headquarters.setText("");
                    primarySales.setText("");
                    secondary_sale.setText("");
                    Achievement.setText("");
                    rank.setText("");

                }
            });
            // Adding request to request queue
            Api.requestQueue(getActivity()).add(jsonArrayRequest);
        }



    // For Error Handling
    public void parseVolleyError(VolleyError error) {
        // Shows a toast for a failed request: the Message field of a JSON error body, else Invalid
        // Detail followed by the raw body; with no network response at all, as on a timeout or
        // lost connection, just Invalid Detail.
        if (error.networkResponse != null)
        {

            String responseBody;

            try {
                responseBody = new String(error.networkResponse.data, "utf-8");

                try {
                    JSONObject data = new JSONObject(responseBody);
                    String message = data.getString("Message");
                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "" + "Invalid Detail" + responseBody, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException errors) {
                Toast.makeText(getActivity(), "" + "Invalid Detail", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(getActivity(), "" + "Invalid Detail", Toast.LENGTH_SHORT).show();
        }
    }

    }
