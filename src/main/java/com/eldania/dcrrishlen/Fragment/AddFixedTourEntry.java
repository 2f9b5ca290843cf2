/*
 * Builds the tour-plan entry screen, then chains its network loads. On view creation it fills the
 * month and tour-type pickers from fixed lists, then starts loads for the user's headquarters,
 * post label and working-with colleagues. Picking a headquarter starts two more loads, one for
 * each area picker. The submit handler checks its inputs in a fixed order before it posts the
 * TourEntry request. The progress dialog is built before any load starts, because the headquarter
 * load and the submit both show it.
 */
package com.eldania.dcrrishlen.Fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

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
import com.eldania.dcrrishlen.Activity.DateUtils;
import com.eldania.dcrrishlen.Activity.TourPlanDetails;
import com.eldania.dcrrishlen.Adapter.AreaAutoAdapter;
import com.eldania.dcrrishlen.Adapter.AutoHeadquarterAdapter;
import com.eldania.dcrrishlen.Adapter.MonthAdapter;
import com.eldania.dcrrishlen.Adapter.ToAreaAutoAdapter;
import com.eldania.dcrrishlen.Adapter.TourEntryAdapter;
import com.eldania.dcrrishlen.Adapter.WorkingWithAdapter;
import com.eldania.dcrrishlen.Model.AreaModel;
import com.eldania.dcrrishlen.Model.HeadQuarterModel;
import com.eldania.dcrrishlen.Model.MonthModel;
import com.eldania.dcrrishlen.Model.ToAreaModel;
import com.eldania.dcrrishlen.Model.TourEntryModel;
import com.eldania.dcrrishlen.Model.UserDetailsModel;
import com.eldania.dcrrishlen.Model.WorkingModel;
import com.eldania.dcrrishlen.R;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for entering one tour-plan day. Pickers fill plain fields as the user chooses (ids, names,
 * month, date), and submit posts those fields as one JSON object. Each field keeps its last value
 * until another pick overwrites it; a headquarter pick clears the areas, and a successful submit
 * also clears the tour type and working-with.
 */
public class AddFixedTourEntry extends Fragment {
    TextInputEditText remarks;
    /**
     * strDate holds the date text, such as "...-3-5". month_name and monthId are written by both
     * the month picker and the date picker, so whichever ran last decides the month that is sent.
     * dayOfWeek is set only by the date picker.
     */
    String str_remarks, strDate,day,month_name,areaName,dayOfWeek;
    ArrayList<TourEntryModel> tourEntryModels = new ArrayList<>();
    ArrayList<HeadQuarterModel> headQuarterModels = new ArrayList<>();
    ArrayList<AreaModel> areaModels = new ArrayList<>();
    ArrayList<WorkingModel> workingModels = new ArrayList<>();
    ArrayList<ToAreaModel> toAreaModels = new ArrayList<>();
    ArrayList<UserDetailsModel> userDetailsModels = new ArrayList<>();
    ArrayList<MonthModel> monthModels = new ArrayList<>();
    ArrayList<String> dataaa = new ArrayList<>();
    AutoHeadquarterAdapter headQuarterAdapter;
    AreaAutoAdapter areaAdapter;
    WorkingWithAdapter workingAdapter;
    ToAreaAutoAdapter toAreaAutoAdapter;
    MonthAdapter adapter;
    TextView viewList;
    TextView post;
    TextView date;
    Button submit;
    ProgressDialog progressDialog;
    /**
     * Each id is 0 until its picker sets it. head_allowId is also written by the headquarter load
     * for every row it reads, so it can hold a value before any pick.
     */
    int working_employeeId, area_autoId, head_allowId, to_area_id;
    /**
     * headName gets the same double use as head_allowId. The load loop writes each row's name into
     * it, and a pick overwrites it.
     */
    String headName, working_withEmployeeName, to_areaName;
    /**
     * Null until a tour type is picked, and set back to null after a successful submit. The submit
     * check treats null the same as "--Select--".
     */
    String tourPlanName;
    /**
     * Unlike tourPlanName, this id is not reset after a successful submit, so it keeps the last
     * picked value.
     */
    int tourPlanId;
    MaterialTextView name;
    View parentLayout;
    /**
     * Written by both the month picker and the date picker, in the range 1 to 12. Both pickers
     * give the same id for the same month.
     */
    int monthId;
    /**
     * Kept in fields so the error listeners can refresh them. Each stays null until its load has
     * returned at least one row.
     */
    AreaAutoAdapter areaAutoAdapter;
    AutoHeadquarterAdapter autoHeadquarterAdapter;

    /**
     * Autocomplete views used as pickers. Each gets a click listener that opens the whole
     * drop-down list, so the user never has to type.
     */
    AutoCompleteTextView spinner_month, tour_entry, spin_area, spin_area_to, spin_headquarters, spin_working;
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view= inflater.inflate(R.layout.add_fixed_tour_entry, container, false);
        return view;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before headQuarter() runs, because that method shows this dialog straight away.
        // Since it can't be cancelled, it stays up until a response or error listener dismisses
        // it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing..");
        progressDialog.setIndeterminateDrawable(getActivity().getDrawable(R.drawable.logo_curve));
        progressDialog.setCancelable(false);
        parentLayout = view.findViewById(android.R.id.content);

        spinner_month=view.findViewById(R.id.spinner_month);
        spin_area=view.findViewById(R.id.spin_area);

        spin_working=view.findViewById(R.id.spin_working);



        date=view.findViewById(R.id.date);
        name = view.findViewById(R.id.name);
        viewList=view.findViewById(R.id.viewList);
        post = view.findViewById(R.id.post);
        remarks = view.findViewById(R.id.remarks);
        submit = view.findViewById(R.id.submit);
        spin_headquarters = view.findViewById(R.id.spin_headquarters);
        spin_area_to = view.findViewById(R.id.spin_area_to);
        tour_entry = view.findViewById(R.id.tour_plan);
        // The displayed name comes from the same Common.getUserName call that submit sends as
        // ExName.
        name.setText(Common.getUserName(getActivity()));

        // The month ids 1 to 12 match the index into the MONTHS table in the date listener, so
        // either picker produces the same id and name for a given month.
        MonthModel monthModel=new MonthModel(1,"January");
        monthModels.add(monthModel);

        MonthModel monthModel1=new MonthModel(2,"February");
        monthModels.add(monthModel1);
        MonthModel monthModel2=new MonthModel(3,"March");
        monthModels.add(monthModel2);
        MonthModel monthModel3=new MonthModel(4,"April");
        monthModels.add(monthModel3);
        MonthModel monthModel4=new MonthModel(5,"May");
        monthModels.add(monthModel4);
        MonthModel monthModel5=new MonthModel(6,"June");
        monthModels.add(monthModel5);

        MonthModel monthModel6=new MonthModel(7,"July");
        monthModels.add(monthModel6);
        MonthModel monthModel7=new MonthModel(8,"August");
        monthModels.add(monthModel7);
        MonthModel monthModel8=new MonthModel(9,"September");
        monthModels.add(monthModel8);
        MonthModel monthModel9=new MonthModel(10,"October");
        monthModels.add(monthModel9);
        MonthModel monthModel10=new MonthModel(11,"November");
        monthModels.add(monthModel10);
        MonthModel monthModel11=new MonthModel(12,"December");
        monthModels.add(monthModel11);
        // The ids are sent as TourPlanID and the names as TourPlan. The tour-type picker is the
        // only thing that reads this list.
        TourEntryModel tourEntryModel = new TourEntryModel(1, "Working");
        tourEntryModels.add(tourEntryModel);
        TourEntryModel tourEntryModel1 = new TourEntryModel(2, "Meeting");
        tourEntryModels.add(tourEntryModel1);
        TourEntryModel tourEntryModel2 = new TourEntryModel(3, "H.O. Meeting");
        tourEntryModels.add(tourEntryModel2);
        TourEntryModel tourEntryModel3 = new TourEntryModel(4, "Transit");
        tourEntryModels.add(tourEntryModel3);
        TourEntryModel tourEntryModel4 = new TourEntryModel(5, "Strike");
        tourEntryModels.add(tourEntryModel4);
        TourEntryModel tourEntryModel5 = new TourEntryModel(6, "Leave Request");
        tourEntryModels.add(tourEntryModel5);
        TourEntryModel tourEntryModel6 = new TourEntryModel(7, "CME/Camp/Dr. Meeting");
        tourEntryModels.add(tourEntryModel6);
        TourEntryModel tourEntryModel7 = new TourEntryModel(8, "Training");
        tourEntryModels.add(tourEntryModel7);
        TourEntryModel tourEntryModel8 = new TourEntryModel(9, "Working but Zero Call");
        tourEntryModels.add(tourEntryModel8);
        TourEntryModel tourEntryModel9 = new TourEntryModel(10, "Admin Work");
        tourEntryModels.add(tourEntryModel9);
        TourEntryModel tourEntryModel10 = new TourEntryModel(11, "Sunday");
        tourEntryModels.add(tourEntryModel10);
        TourEntryModel tourEntryModel11 =new TourEntryModel(12,"Holiday");
        tourEntryModels.add(tourEntryModel11);



        // Both calls only queue requests. Their pickers get adapters and listeners later, when the
        // responses are delivered on the main thread after onViewCreated has returned.
        headQuarter();


        workingDetails();

        viewList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the tour plan list screen with no extras. The form's current state stays
                // in this fragment.
                Intent intent = new Intent(getActivity(), TourPlanDetails.class);
                startActivity(intent);

            }
        });

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // These three values only seed the dialog, so it opens on today's date.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear counts from zero, as Calendar does, so it gets +1.
                                // No zero padding is added: day 5 with monthOfYear 2 gives text
                                // ending in "-3-5".
                                date.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);
                                date.setTextColor(Color.rgb(0, 94, 177));
                                strDate = date.getText().toString();

                                int Year = (year);
                                int Month = (monthOfYear+1);
                                int Day = (dayOfMonth);
                                // Receives the 1-based month computed above. Its result is stored
                                // only for the Day key of the submit body.
                                dayOfWeek=DateUtils.getDayOfWeek(Year, Month, Day);
                                // This overwrites any earlier month-picker choice. The reverse
                                // also holds: a later month pick overwrites this value.
                                monthId=Month;
                                // Index 0 is padding so the 1-based monthId indexes the table
                                // directly. For example, Month 3 reads MONTHS[3], which is
                                // "March".
                                String[] MONTHS = {"","January", "February", "March", "April", "May", "June", "July", "August","September","October","November","December"};

                                month_name = MONTHS[monthId];
                                Log.e("dayy", MONTHS[monthId] + monthId);
                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }
        });

        adapter = new MonthAdapter(getActivity(), monthModels);
        spinner_month.setAdapter(adapter);

        spinner_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_month.showDropDown();
            }
        });


        spinner_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, so this cast needs MonthAdapter to
                // hold MonthModel objects.
                MonthModel clickedItem = (MonthModel) parent.getItemAtPosition(position);


                monthId = (clickedItem.getMonthId());
                month_name=(clickedItem.getMonthName());

                Log.e("Monnnnooooooooth", String.valueOf((clickedItem.getMonthName())));


            }
        });

        TourEntryAdapter tourEntryAdapter = new TourEntryAdapter(getActivity(), tourEntryModels);
        tour_entry.setAdapter(tourEntryAdapter);

        tour_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tour_entry.showDropDown();
            }
        });


        tour_entry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TourEntryModel clickedItem = (TourEntryModel) parent.getItemAtPosition(position);


                // The id and name come from the same row, so TourPlanID and TourPlan always
                // describe one choice.
                tourPlanId = (clickedItem.getId());
                tourPlanName = (clickedItem.getTourType());


            }
        });
        // OffsetDateTime needs API level 26 (O). On older devices day stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // day is filled from the enum name of today's weekday, not from the picked date.
            OffsetDateTime offset = OffsetDateTime.now();
            Log.e("da", String.valueOf(offset.getDayOfWeek()));
            day= String.valueOf(offset.getDayOfWeek());

        }
        // Unlike headQuarter(), this load shows no dialog. The post label fills in whenever the
        // response arrives.
        headdetails();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("areaName",String.valueOf(areaName));
                // Remarks are optional and go into the body as typed, even when empty.
                str_remarks = remarks.getText().toString();
                // Read from the view rather than from the field, so a date cleared after a
                // successful submit fails the last check below. The checks stop at the first
                // failure, and the to-area and working-with picks are never checked.
                strDate = date.getText().toString();
                // Nothing picked yet counts as "--Select--"
                if (tourPlanName == null || tourPlanName.equals("--Select--")){
                    Toast.makeText(getActivity(), "Select Tour Type", Toast.LENGTH_SHORT).show();
                } else if (headName == null || headName.equals("--Select--")) {
                    // Reached only when headName is null or "--Select--". The headquarter load
                    // writes every row's name into headName, so after a load with at least one row
                    // this check passes even before a pick.
                    Toast.makeText(getActivity(), "Select Headquarter", Toast.LENGTH_SHORT).show();
                } else if (areaName == null || areaName.equals("--Select--")) {
                    // areaName is nulled by a headquarter pick and by a successful submit, so each
                    // new entry needs a fresh working-area pick.
                    Toast.makeText(getActivity(), "Select Working Area", Toast.LENGTH_SHORT).show();
                } else if (month_name == null || month_name.equals("Month")) {
                    // month_name stays null until either the month picker or the date picker has
                    // run.
                    Toast.makeText(getActivity(), "Select Month", Toast.LENGTH_SHORT).show();
                } else if (strDate.isEmpty()) {
                    // This marks the date view itself and shows no toast. The user can tap the
                    // date again, and nothing is posted.
                    date.setError("Select Date");
                } else {
                    // Both the success and error listeners dismiss this dialog. Until one of them
                    // runs, the form can't be touched.
                    progressDialog.show();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ExID",  Common.getEmpId(getActivity()));
                        jsonObject.put("ExName", Common.getUserName(getActivity()));
                        jsonObject.put("MonthID", monthId);
                        jsonObject.put("MonthName", month_name);
                        jsonObject.put("TDate", strDate);
                        jsonObject.put("Day", dayOfWeek);
                        // With no to-area pick, CAreaID goes out as 0 and to_areaName is null.
                        // org.json removes a key put with a null value, so CAreaName is left out
                        // of the body. WorkingWith follows the same rule.
                        jsonObject.put("CAreaID", to_area_id);
                        jsonObject.put("CAreaName", to_areaName);
                        jsonObject.put("FAreaID", area_autoId);
                        jsonObject.put("FAreaName", areaName);
                        jsonObject.put("Remarks", str_remarks);
                        jsonObject.put("IsALive", true);
                        jsonObject.put("TourPlanID", tourPlanId);
                        jsonObject.put("TourPlan", tourPlanName);
                        // The same headquarter id and name are sent twice, once plain and once
                        // under the C prefix.
                        jsonObject.put("HeadQuarterAutoID", head_allowId);
                        jsonObject.put("HeadQuarterName", headName);
                        jsonObject.put("CHeadQuarterAutoID", head_allowId);
                        jsonObject.put("CHeadQuarterName", headName);
                        jsonObject.put("WorkingWithID", working_employeeId);
                        jsonObject.put("WorkingWith", working_withEmployeeName);
                        jsonObject.put("IsApproved", false);
                        jsonObject.put("FY", Common.getFy(getActivity()));

                        Log.e("datatourPlan", jsonObject.toString());

                    } catch (Exception e) {
                    }
                    // JsonObjectRequest parses the reply as a JSON object. If the reply isn't a
                    // JSON object, the error listener runs instead, even when the server accepted
                    // the entry.
                    String url = Api.BASE_URL + "TourEntry";
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                            response -> {
                                progressDialog.dismiss();
                                Log.e("add_member_submit", "" + response);
                                // getActivity() is null once the screen has been left, so the
                                // toast takes the button's context.
                                Toast.makeText(submit.getContext(), "Submit successfully", Toast.LENGTH_SHORT).show();

                                // The tour type, areas and working-with are cleared with their
                                // texts, so the next entry needs new picks. The headquarter and
                                // month stay shown and keep their values.
                                areaName = to_areaName = working_withEmployeeName = tourPlanName = null;
                                // Resetting the ids to 0 returns them to their never-picked state.
                                // head_allowId, headName, monthId, month_name, tourPlanId and
                                // dayOfWeek all keep their values.
                                area_autoId = to_area_id = working_employeeId = 0;
                                spin_area.setText("");
                                spin_area_to.setText("");
                                spin_working.setText("");
                                remarks.setText("");
                                // Clearing the date text makes the next submit fail its date check
                                // until a new date is picked, and that pick also refreshes
                                // dayOfWeek.
                                date.setText("");
                                tour_entry.setText("");

                            },
                            error -> {
                                // A failed post hides the dialog and shows the error. The form
                                // keeps its contents, so the user can press submit again.
                                progressDialog.dismiss();
                                Toast.makeText(submit.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                            }
                    );
                    // The request only joins the queue here. The listeners above run later on the
                    // main thread.
                    Api.requestQueue(getActivity()).add(request);
                }
            }
        });
    }

    /**
     * Loads the headquarters for the current employee and role, then rebuilds the headquarter
     * picker from them. A pick in that picker resets the area fields and loads both area lists for
     * the chosen headquarter.
     */
    public void headQuarter() {
        progressDialog.show();
        // The employee and role ids are joined into the query string as they are, without
        // encoding.
        String url = Api.BASE_URL + "FetchEmpHQ?ExID="+ Common.getEmpId(getActivity())+"&RoleID="+Common.getRoleId(getActivity());
        Log.e("role",Common.getRoleId(getActivity()));
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        // The list is cleared before it is refilled, so a repeated load replaces
                        // the earlier rows instead of adding to them.
                        headQuarterModels.clear();
                        Log.e("login_head", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            // get json object.
                            JSONObject responseObj = null;
                            try {
                                responseObj = response.getJSONObject(i);
                                // These fields are written for every row, so after the loop they
                                // hold the last row's values. With three rows, for example,
                                // headName and head_allowId end up with the third row's name and
                                // id, and submit sends those if no pick follows.
                                headName = responseObj.getString("Allow");
                                head_allowId = responseObj.getInt("AllowID");

                                HeadQuarterModel headQuarterModel = new HeadQuarterModel(headName, head_allowId);
                                headQuarterModels.add(headQuarterModel);

                                // The adapter and both listeners are rebuilt on every row, so
                                // after the loop the picker uses the adapter from the last pass,
                                // which covers the full list. An empty response sets none of them,
                                // and any earlier adapter stays in place.
                                autoHeadquarterAdapter = new AutoHeadquarterAdapter(getActivity(),headQuarterModels);
                                spin_headquarters.setAdapter(autoHeadquarterAdapter);

                                spin_headquarters.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        spin_headquarters.showDropDown();
                                    }
                                });


                                spin_headquarters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // The area texts, ids and names are cleared because areas
                                        // belong to one headquarter.
                                        spin_area.setText("");
                                        spin_area_to.setText("");
                                        areaName = to_areaName = null;
                                        area_autoId = to_area_id = 0;
                                        // The item's id and name are written to the same fields
                                        // the load loop uses, so a pick replaces the last-row
                                        // values.
                                        HeadQuarterModel clickedItem = (HeadQuarterModel) parent.getItemAtPosition(position);


                                        head_allowId = (clickedItem.getAllowID());
                                        headName=(clickedItem.getName());
                                        // Both area loads get the same headquarter id. Their
                                        // responses arrive separately, and each fills its own list
                                        // and picker.
                                        areaDetails(head_allowId);
                                        toAreaDetails(head_allowId);


                                    }
                                });
                            } catch (JSONException e) {
                                // A row missing a key is logged and skipped, and the loop carries
                                // on with the next row.
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog is dismissed and the headquarter list is emptied.
                        // Only the area texts are blanked: areaName, to_areaName and their ids
                        // keep whatever values they had.
                        progressDialog.dismiss();
                        headQuarterModels.clear();
                        if (autoHeadquarterAdapter != null) {
                            autoHeadquarterAdapter.notifyDataSetChanged();
                        }
                        spin_area.setText("");
                        spin_area_to.setText("");
                    }
                });
        Api.requestQueue(getActivity()).add(jsonArrayRequest);

    }

    /**
     * Fetches the employee's details and shows the post in the label. No dialog is shown, and a
     * failed load is ignored, so the label keeps its layout text.
     */
    public void headdetails() {
        String url = Api.BASE_URL + "FetchEmpDetails?ExID="+ Common.getEmpId(getActivity());
        Log.e("role",Common.getRoleId(getActivity()));
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        userDetailsModels.clear();
                        Log.e("login", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            // get json object.
                            JSONObject responseObj = null;
                            try {
                                responseObj = response.getJSONObject(i);
                                // Every row overwrites the label, so with several rows only the
                                // last row's post stays shown.
                                String name = responseObj.getString("Post");

                                UserDetailsModel userDetailsModel = new UserDetailsModel(name);

                                post.setText(userDetailsModel.getPost());


                                Log.e("post",name);



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        Api.requestQueue(getActivity()).add(jsonArrayRequest);

    }

    /**
     * Loads the working areas of one headquarter into the working-area picker. A pick there sets
     * areaName and area_autoId, which submit sends as FAreaName and FAreaID.
     */
    public void areaDetails(int allowId) {
        // The headquarter id goes into the query string as a plain number.
        String url = Api.BASE_URL + "FetchHQArea?HQ=" + allowId;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The list is cleared first, so switching headquarters replaces the old
                        // areas instead of adding to them.
                        areaModels.clear();
                        Log.e("login_area", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            // get json object.
                            JSONObject responseObj = null;
                            try {
                                responseObj = response.getJSONObject(i);
                                String Name = responseObj.getString("Name");
                                int AutoID = responseObj.getInt("AutoID");

                                AreaModel areaModel = new AreaModel(Name, AutoID);
                                areaModels.add(areaModel);

                                // This is rebuilt on every row like the headquarter adapter. It is
                                // kept in the field so the error listener can refresh it.
                                areaAutoAdapter = new AreaAutoAdapter(getActivity(), areaModels);
                                spin_area.setAdapter(areaAutoAdapter);

                                spin_area.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        spin_area.showDropDown();
                                    }
                                });


                                spin_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        AreaModel clickedItem = (AreaModel) parent.getItemAtPosition(position);


                                        // Besides the clears after a headquarter pick or a
                                        // successful submit, this is the only place areaName gets
                                        // a value.
                                        areaName = (clickedItem.getArea());
                                        area_autoId = (clickedItem.getAutoId());


                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed load empties the area list, and the adapter is refreshed when
                        // one exists. Until a new pick is made, areaName keeps its earlier value,
                        // or null after a headquarter pick.
                        areaModels.clear();
                        if (areaAutoAdapter != null) {
                            areaAutoAdapter.notifyDataSetChanged();
                        }
                    }
                });
        Api.requestQueue(getActivity()).add(jsonArrayRequest);

    }

    /**
     * Calls the same endpoint as areaDetails but fills a separate list and picker. A pick here
     * sets the values submit sends as CAreaID and CAreaName, which submit doesn't require.
     */
    public void toAreaDetails(int allowId) {
        String url = Api.BASE_URL + "FetchHQArea?HQ=" + allowId;
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Clearing first stops the areas of a previously chosen headquarter from
                        // mixing with the new ones.
                        toAreaModels.clear();
                        Log.e("login_area", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            // get json object.
                            JSONObject responseObj = null;
                            try {
                                responseObj = response.getJSONObject(i);
                                String Name = responseObj.getString("Name");
                                int AutoID = responseObj.getInt("AutoID");

                                ToAreaModel toAreaModel = new ToAreaModel(Name, AutoID);
                                toAreaModels.add(toAreaModel);

                                // This is rebuilt on every row, with the last pass covering the
                                // full list. An empty response leaves the picker with whatever
                                // adapter it had before.
                                toAreaAutoAdapter = new ToAreaAutoAdapter(getActivity(), toAreaModels);
                                spin_area_to.setAdapter(toAreaAutoAdapter);

                                spin_area_to.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        spin_area_to.showDropDown();
                                    }
                                });


                                spin_area_to.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ToAreaModel clickedItem = (ToAreaModel) parent.getItemAtPosition(position);


                                        // Only this pick sets to_areaName and to_area_id. A
                                        // headquarter pick and a successful submit clear them back
                                        // to null and 0.
                                        to_areaName = (clickedItem.getArea());
                                        to_area_id = (clickedItem.getAutoId());


                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored here, so toAreaModels keeps whatever the previous
                    // successful load put into it.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        Api.requestQueue(getActivity()).add(jsonArrayRequest);

    }

    /**
     * Loads the colleagues the user can work with, keyed by employee and role, into the
     * working-with picker. No dialog is shown, and a failed load leaves the picker as it was.
     */
    public void workingDetails() {

        String url = Api.BASE_URL + "FetchWorkingWith?ExID="+Common.getEmpId(getActivity())+"&RoleID="+Common.getRoleId(getActivity());
        Log.e("role",Common.getRoleId(getActivity()));
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The list is cleared first, so reloading doesn't duplicate colleagues.
                        workingModels.clear();
                        Log.e("login_working", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            // get json object.
                            JSONObject responseObj = null;
                            try {
                                responseObj = response.getJSONObject(i);
                                // Only a pick sets the fields sent as WorkingWith and
                                // WorkingWithID, so nobody is sent until someone is picked.
                                String employeeName = responseObj.getString("UnderEmployeeName");
                                int employeeId = responseObj.getInt("UnderEmployeeID");

                                WorkingModel workingModel = new WorkingModel(employeeName, employeeId);
                                workingModels.add(workingModel);

                                // This adapter is local and never stored in a field. It is rebuilt
                                // on every row, and the last one covers the full list.
                                WorkingWithAdapter workingWithAdapter = new WorkingWithAdapter(getActivity(), workingModels);
                                spin_working.setAdapter(workingWithAdapter);

                           spin_working.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View v) {
                                   spin_working.showDropDown();
                               }
                           });
                               spin_working.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                       WorkingModel clickedItem = (WorkingModel) parent.getItemAtPosition(position);
                                       // A successful submit resets this id to 0 and the name to
                                       // null, so each entry needs its own pick.
                                       working_employeeId= (clickedItem.getEmployeeId());
                                       working_withEmployeeName =(clickedItem.getEmployeeName());


                                   }
                               });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    // Failures are ignored, so the picker may have no adapter at all, and then
                    // nobody can be picked.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        Api.requestQueue(getActivity()).add(jsonArrayRequest);

    }
}
