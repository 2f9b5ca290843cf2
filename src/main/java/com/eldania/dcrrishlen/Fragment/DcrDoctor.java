/*
 * Runs an entry screen that records a day's header entry and its doctor visits for the employee
 * whose id Common holds. On open it loads the employee's post, headquarters, working-with list,
 * reference number and serial number. It then checks the chosen date twice: once for tour-plan
 * approval, which enables or disables submit, and once for an entry already stored for that date.
 * With no stored entry, submit posts a header to MRDCREntry and, for a Working type, a first visit
 * to MRDCREntryDetail; with a stored entry, dataSubmit adds visits under that entry's AutoID.
 * Dropdown picks cascade through shared fields (headquarter to areas to doctors), and each saved
 * visit also reports the device position to UserLocationEntry.
 */
package com.eldania.dcrrishlen.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Activity.VisualAdd;
import com.eldania.dcrrishlen.Adapter.AreaAutoAdapter;
import com.eldania.dcrrishlen.Adapter.AutoHeadquarterAdapter;
import com.eldania.dcrrishlen.Adapter.DoctorAutoAdapter;
import com.eldania.dcrrishlen.Adapter.TourEntryAdapter;
import com.eldania.dcrrishlen.Adapter.VisitTypeAdapter;
import com.eldania.dcrrishlen.Adapter.WorkingWithAdapter;
import com.eldania.dcrrishlen.Api;
import com.eldania.dcrrishlen.Model.AreaModel;
import com.eldania.dcrrishlen.Model.DoctorModel;
import com.eldania.dcrrishlen.Model.HeadQuarterModel;
import com.eldania.dcrrishlen.Model.TourEntryModel;
import com.eldania.dcrrishlen.Model.UserDetailsModel;
import com.eldania.dcrrishlen.Model.VisitTypeModel;
import com.eldania.dcrrishlen.Model.WorkingModel;
import com.eldania.dcrrishlen.R;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole form state in fields rather than reading the views at send time. Picker
 * listeners and server answers write ids and names, and the three send paths (submit, reSubmit
 * through visitDoctor, and dataSubmit) read them when they build a body. A value therefore stays
 * as last set until another pick or answer replaces it.
 */
public class DcrDoctor extends  Fragment {

    /**
     * current_date holds today's date as yyyy-MM-dd, computed in onViewCreated, and is the first
     * text put in the date label.
     */
    String current_date,datee;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Request code passed with the location permission prompt; onRequestPermissionsResult compares
     * incoming answers against it.
     */
    int PERMISSION_ID = 44;
    /**
     * Latitude and longitude of the last fix, written both by the cached-location path and by the
     * one-shot location callback.
     */
    double lat,lang;
    /**
     * strSlNo is filled by SlNo and strRefNo by dcrDetails; submit sends them as SerialNo and
     * RefNo.
     */
    String strSlNo,strRefNo;

    /**
     * submit creates the date's header entry and dataSubmit adds a visit to an entry already on
     * the server. FetchMRDCREntryDateWise decides which of the two is visible, and reSubmit
     * replaces submit once a Working header has been created.
     */
    Button  submit,dataSubmit;


    AutoCompleteTextView tour_entry;
    TextInputEditText remarks;
    TextView  visit_time,date,time,sl_no,post,dcr;
    AutoCompleteTextView auto_area;
    AutoCompleteTextView spin_doctor;
    AutoCompleteTextView spin_working;
    /**
     * str_time_SE is scratch text for the time labels and for submit's empty-time check.
     * str_entry_time is the 24-hour time sent as EntryTime, either the startup HH:mm or the value
     * last picked for the time label.
     */
    String str_remarks,strDate,str_time_SE,str_entry_time,str_visit_time;
    /**
     * Backing list of the area dropdown. It starts with a --Select-- row with id 0, which
     * areaDetails removes when it clears the list for a headquarter's areas.
     */
    List<AreaModel> areaModels = new ArrayList<>();
    ArrayList<HeadQuarterModel> headQuarterModels = new ArrayList<>();
    ArrayList<DoctorModel> doctorModels = new ArrayList<>();
    AreaAutoAdapter areaAdapter;

    /**
     * head_allowId and headName are sent in every body. They are set by each row of FetchEmpHQ (so
     * the last row wins before any pick), by a dropdown pick, or by an entry already stored for
     * the date.
     */
    int head_allowId;
    String headName, doctorName;
    AreaAutoAdapter areaAutoAdapter;
    AutoHeadquarterAdapter headQuarterAdapter;
    DoctorAutoAdapter doctorAdapter;
    DoctorAutoAdapter doctorAutoAdapter;
    /**
     * Area id sent as AreaID. It stays 0 until an area is picked or a stored entry supplies one,
     * and a new headquarter pick sets it back to 0.
     */
    int area_autoId;
    /**
     * AutoID of the entry already stored for the chosen date. FetchMRDCREntryDateWise sets it and
     * dataSubmit sends it as DCRAutoID.
     */
    int autoIDData;
    String areaName;
    String apiDate;
    int doctorId;
    WorkingWithAdapter workingAdapter;
    ArrayList<WorkingModel> workingModels = new ArrayList<>();
    /**
     * Sent as VisitWithID and VisitWith; they stay 0 and null until an employee is picked from the
     * working-with dropdown.
     */
    int working_employeeId=0;
    String working_withEmployeeName=null;
    ProgressDialog progressDialog;
    /**
     * AutoID returned when submit creates a header; visitDoctor and reSubmit attach visit rows to
     * it.
     */
    int dcr_autoId;
    AutoCompleteTextView spin_visit_type;
    AutoCompleteTextView spin_headquarters;
    LinearLayout after_select_work;
    String headquarter_name,post_name;
    /**
     * Post of the employee from FetchEmpDetails, sent as PostID and PostName in the header body.
     */
    int headquarterId,postID;
    MaterialTextView name;
    ArrayAdapter<String>  adapter;
    ArrayList<String> data = new ArrayList<>();
    Button reSubmit;
    ArrayList<TourEntryModel> tourEntryModels = new ArrayList<>();
    ArrayList<VisitTypeModel> visitTypeModels = new ArrayList<>();
    /**
     * Ids of the picked tour type and visit type, both 0 until a pick. tourId also takes
     * WorkingTypeID from a stored entry.
     */
    int visitId,tourId;
    String tourPlanName,visitName;
    /**
     * df formats HH:mm for entry times and is replaced with a new HH:mm format in dataSubmit; dff
     * formats str_visit_time.
     */
    DateFormat df,dff;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dcr_doctor, container, false);
        return view;
    }

    /**
     * Wires the whole form in one pass. It finds the views, fills the fixed lists, starts the
     * background loads, sets the date and its two checks, and installs every picker and button
     * listener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tour_entry = view.findViewById(R.id.tour_plan);
        // The client has to exist before getLastLocation, which reads it at once. That read also
        // starts before the progress dialog below is built.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        getLastLocation();
        // One shared, non-cancelable dialog. Loads and submits show it and most answers and errors
        // dismiss it, so with several requests in flight the first one to answer closes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing...");
        progressDialog.setIndeterminateDrawable(getActivity().getDrawable(R.drawable.logo_curve));
        progressDialog.setCancelable(false);
        visit_time = view.findViewById(R.id.visit_time);
        date = view.findViewById(R.id.date);
        submit = view.findViewById(R.id.submit);
        dataSubmit = view.findViewById(R.id.dataSubmit);
        remarks = view.findViewById(R.id.remarks);
        reSubmit = view.findViewById(R.id.reSubmit);
        time = view.findViewById(R.id.time);
        dcr = view.findViewById(R.id.dcr);
        sl_no=view.findViewById(R.id.sl_no);
        auto_area = view.findViewById(R.id.spin_area);
        spin_doctor = view.findViewById(R.id.spin_doctor);
        spin_working = view.findViewById(R.id.spin_working);
        post = view.findViewById(R.id.post);
        spin_headquarters = view.findViewById(R.id.spin_headquarters);
        spin_visit_type = view.findViewById(R.id.visit_type);
        name = view.findViewById(R.id.name);
        name.setText(Common.getUserName(getActivity()));
        after_select_work = view.findViewById(R.id.after_select_work);

        // Tour types with fixed ids 1 to 12. The id goes out as WorkingTypeID and the text as
        // WorkingType. Only a header whose returned WorkingType is the text Working leads straight
        // on to a doctor visit.
        TourEntryModel tourEntryModel = new TourEntryModel(1,"Working");
        tourEntryModels.add(tourEntryModel);
        TourEntryModel tourEntryModel1 = new TourEntryModel(2,"Meeting");
        tourEntryModels.add(tourEntryModel1);
        TourEntryModel tourEntryModel2 = new TourEntryModel(3,"H.O. Meeting");
        tourEntryModels.add(tourEntryModel2);
        TourEntryModel tourEntryModel3 = new TourEntryModel(4,"Transit");
        tourEntryModels.add(tourEntryModel3);
        TourEntryModel tourEntryModel4 = new TourEntryModel(5,"Strike");
        tourEntryModels.add(tourEntryModel4);
        TourEntryModel tourEntryModel5 = new TourEntryModel(6,"Leave Request");
        tourEntryModels.add(tourEntryModel5);
        TourEntryModel tourEntryModel6 = new TourEntryModel(7,"CME/Camp/Dr. Meeting");
        tourEntryModels.add(tourEntryModel6);
        TourEntryModel tourEntryModel7 = new TourEntryModel(8,"Training");
        tourEntryModels.add(tourEntryModel7);
        TourEntryModel tourEntryModel8 = new TourEntryModel(9,"Working but Zero Call");
        tourEntryModels.add(tourEntryModel8);
        TourEntryModel tourEntryModel9 = new TourEntryModel(10,"Admin Work");
        tourEntryModels.add(tourEntryModel9);
        TourEntryModel tourEntryModel10 = new TourEntryModel(11,"Sunday");
        tourEntryModels.add(tourEntryModel10);
        TourEntryModel tourEntryModel11 = new TourEntryModel(12,"Holiday");
        tourEntryModels.add(tourEntryModel11);

        // Visit types: New has id 0 and Old has id 1. They are sent as VisitTypeID and VisitType
        // in each visit row.
        VisitTypeModel newVisitType = new VisitTypeModel(0,"New");
        visitTypeModels.add(newVisitType);

        VisitTypeModel oldVisitType = new VisitTypeModel(1,"Old");
        visitTypeModels.add(oldVisitType);



        // These five loads run in parallel and fill the post label, headquarter list, working-with
        // list, reference number and serial number as their answers arrive. Nothing waits for
        // them, and dcrDetails is the one that shows the progress dialog.
        headdetails();
        headQuarter();
        workingDetails();
        dcrDetails();
        SlNo();


        // android.icu.text.SimpleDateFormat exists only from API level 24, hence the version
        // checks around each use here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            current_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        }
        date.setText(current_date);
        // The approval check enables or disables submit for this date. The entry lookup picks
        // between new-header mode and add-visit mode.
        GetTourPlanStatus(date.getText().toString());
        FetchMRDCREntryDateWise(date.getText().toString());

        // Placeholder row with id 0, so the area dropdown has an entry before any headquarter is
        // picked.
        AreaModel areaModel = new AreaModel("--Select--", 0);
        areaModels.add(areaModel);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // str_entry_time starts as the current 24-hour time, for example 09:05, and the same
            // text is shown in both the time and visit_time labels.
            df = new SimpleDateFormat("HH:mm", Locale.getDefault());
            str_entry_time = df.format(new Date());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dff = new SimpleDateFormat("HH:MM");
            str_visit_time = dff.format(Calendar.getInstance().getTime());
        }


        time.setText(str_entry_time);
        visit_time.setText(str_entry_time);

        // Picking a visit time only changes the label text. visitDoctor later sends that label
        // text as VisitTime, so after a pick the sent value is the 12-hour form, not HH:mm.
        visit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                // The picker opens at the current hour and minute; the last argument, false, makes
                // it a 12-hour picker.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Hours 0 to 11 are labelled AM, 12 stays 12 with PM, and 13 to 23 drop 12
                        // hours, so 15:45 becomes 3 : 45PM.
                        if (hourOfDay >= 0 && hourOfDay < 12) {
                            str_time_SE = hourOfDay + " : " + minute + " AM";
                        } else {
                            if (hourOfDay == 12) {
                                str_time_SE = hourOfDay + " : " + minute + "PM";
                            } else {
                                str_time_SE = (hourOfDay - 12) + " : " + minute + "PM";

                            }
                        }

                        visit_time.setText(str_time_SE);
                        visit_time.setTextColor(Color.rgb(0, 94, 177));
                    }
                }, hour, minute, false);
                timePickerDialog.show();
            }
        });

        // Picking a date reruns the approval check and the entry lookup for that date, so the form
        // can switch between header mode and visit mode.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {


                                // DatePicker months count from 0, hence the +1. Month and day are
                                // not zero-padded, so a single-digit month or day gives a shorter
                                // text than the startup yyyy-MM-dd. This same text is sent as
                                // EntryDate.
                                date.setText(year + "-"
                                        + (monthOfYear + 1) + "-" + dayOfMonth);
                                date.setTextColor(Color.rgb(0, 94, 177));

                                GetTourPlanStatus(date.getText().toString());
                                FetchMRDCREntryDateWise(date.getText().toString());

                            }
                        }, year, month, day);
                datePickerDialog.show();
            }
        });

        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                // Builds the same 12-hour label as visit_time. It also sets str_entry_time, which
                // EntryTime sends, to the 24-hour time, e.g. 14:30 for "2 : 30PM".
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        if (hourOfDay >= 0 && hourOfDay < 12) {
                            str_time_SE = hourOfDay + " : " + minute + " AM";
                        } else {
                            if (hourOfDay == 12) {
                                str_time_SE = hourOfDay + " : " + minute + "PM";
                            } else {
                                str_time_SE = (hourOfDay - 12) + " : " + minute + "PM";

                            }
                        }

                        time.setText(str_time_SE);

                        // The hour and minute are joined without padding, so 9:05 is stored as
                        // 9:5.
                        str_entry_time = hourOfDay + ":" + minute;
                        time.setTextColor(Color.rgb(0, 94, 177));
                    }
                }, hour, minute, false);
                timePickerDialog.show();
            }
        });


        // Clicking or focusing the field opens the whole list, so the text field acts as a
        // dropdown. On focus, post runs showDropDown on a later turn of the UI queue, after the
        // focus change has finished.
        TourEntryAdapter tourEntryAdapter = new TourEntryAdapter(getActivity(),tourEntryModels);
        tour_entry.setAdapter(tourEntryAdapter);
        tour_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tour_entry.showDropDown();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(tour_entry, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        tour_entry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    tour_entry.post(new Runnable() {
                        public void run() {
                            tour_entry.showDropDown();
                        }
                    });
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(tour_entry, InputMethodManager.SHOW_IMPLICIT);

                }
            }
        });
        // Only a pick from the list sets tourId and tourPlanName. Typed text leaves them
        // unchanged, and submit refuses to send while tourPlanName is null.
        tour_entry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TourEntryModel clickedItem = (TourEntryModel) adapterView.getItemAtPosition(i);
                tourId = clickedItem.getId();
                tourPlanName = clickedItem.getTourType();
            }
        });

        // Same dropdown wiring as the tour type. A pick stores the visit id and name read by
        // visitDoctor and dataSubmit.
        VisitTypeAdapter visitType = new VisitTypeAdapter(getActivity(),visitTypeModels);
        spin_visit_type.setAdapter(visitType);
        spin_visit_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spin_visit_type.showDropDown();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(spin_visit_type, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        spin_visit_type.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    spin_visit_type.post(new Runnable() {
                        public void run() {
                            spin_visit_type.showDropDown();
                        }
                    });
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(spin_visit_type, InputMethodManager.SHOW_IMPLICIT);

                }
            }
        });
        spin_visit_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VisitTypeModel clickedItem = (VisitTypeModel) adapterView.getItemAtPosition(i);
                visitId = clickedItem.getId();
                visitName = clickedItem.getVisitType();
            }
        });


        // Validates, then posts a new header for the date. A Working header is followed at once by
        // its first visit row.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: tour type, then date text, then time label. Only the
                // first failing one is reported, and nothing is sent until all three pass.
                str_remarks = remarks.getText().toString();
                strDate = date.getText().toString();
                str_time_SE = time.getText().toString();
                // tourPlanName is set only by a pick, not by a stored entry filling the field.
                // After a date lookup the tour text can therefore show while this check still asks
                // for a tour type.
                if(tourPlanName == null || tourPlanName.equals("--Select--")){
                    Toast.makeText(getActivity(),"Select Tour Type",Toast.LENGTH_SHORT).show();
                }else if (strDate.isEmpty()) {
                    date.setError("Select Date");
                } else if (str_time_SE.isEmpty()) {
                    time.setError("Select Time");
                } else {

                    // These calls refresh the reference and serial numbers in the background. The
                    // body below uses the strRefNo and strSlNo already held from earlier answers.
                    dcrDetails();
                    SlNo();
                    progressDialog.show();
                    // Header body. Employee, ledger and FY come from Common; post, headquarter,
                    // area and tour type come from fields set by loads and picks. EntryDate and
                    // CreatedDate both take the date label text.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("EmployeeID", Common.getEmpId(getActivity()));
                        jsonObject.put("ExecutiveName", Common.getUserName(getActivity()));
                        jsonObject.put("RefNo", strRefNo);
                        jsonObject.put("SerialNo", strSlNo);
                        jsonObject.put("EntryDate", strDate);
                        jsonObject.put("EntryTime", str_entry_time);
                        jsonObject.put("ExecutiveLedger", Common.getLedgerId(getActivity()));
                        jsonObject.put("PostID", postID);
                        jsonObject.put("PostName", post_name);
                        jsonObject.put("HeadQuarterID", head_allowId);
                        jsonObject.put("HeadQuarterName", headName);
                        jsonObject.put("AreaID", area_autoId);
                        jsonObject.put("AreaName", areaName);
                        jsonObject.put("WorkingTypeID", tourId);
                        jsonObject.put("WorkingType", tourPlanName);
                        jsonObject.put("Remarks", str_remarks);
                        jsonObject.put("CreatedBy",Common.getUserName(getActivity()));
                        jsonObject.put("CreatedDate", strDate);
                        jsonObject.put("IPAddress", "203.0.113.10");
                        jsonObject.put("IsAlive", true);
                        jsonObject.put("IsApproved", false);
                        // With a null value, JSONObject.put removes the key, so ApprovedBy and
                        // ApprovalDate are not present in the sent body.
                        jsonObject.put("ApprovedBy", null);
                        jsonObject.put("ApprovalDate", null);
                        jsonObject.put("FY", Common.getFy(getActivity()));


                        Log.e("data_MRDCREntry", jsonObject.toString());
                    } catch (Exception e) {
                    }


                    String url = Api.BASE_URL + "MRDCREntry";
                    // Volley calls these listeners on the main thread, so they may update views
                    // directly.
                    JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
                        progressDialog.dismiss();
                        Log.e("submit_dcr_second", "" + response);
                        // getActivity() is null once the screen has been left, so the toasts of
                        // the answers take the button's context.
                        Toast.makeText(submit.getContext(), "Submit successfully", Toast.LENGTH_SHORT).show();
                        try {
                            // The answer carries the new header's AutoID and its stored
                            // WorkingType. A missing key throws into the empty catch, which skips
                            // RefreshRefNo and the visit.
                            JSONObject jsonObjectt = new JSONObject(response.toString());
                            dcr_autoId = jsonObjectt.getInt("AutoID");
                            String WorkingType = jsonObjectt.getString("WorkingType");
                            RefreshRefNo();

                            // Only a Working header gets a first visit right away. Submit is then
                            // swapped for reSubmit, so later visits reuse dcr_autoId instead of
                            // creating another header. Any other type stops here with submit still
                            // shown.
                            if(WorkingType.equals("Working")){

                                visitDoctor(dcr_autoId);

                                submit.setVisibility(View.GONE);
                                reSubmit.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {

                        }

                    }, error -> {
                        // On failure the dialog is closed and the error text is shown and logged;
                        // no field is reset, so the same input can be sent again.
                        progressDialog.dismiss();
                        Toast.makeText(submit.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        Log.e("data_MRDCREntry_error", error.toString());
                    });
                    Api.requestQueue(getActivity()).add(request);
                }
            }
        });
        // Posts one more visit under the header created by the last submit, with the current
        // picks. Each click adds another row.
        reSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visitDoctor(dcr_autoId);
            }
        });
        // Adds a visit to the entry already on the server for the date. It uses autoIDData from
        // FetchMRDCREntryDateWise rather than dcr_autoId, and it has no validation step before
        // sending.
        dataSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VisitTime here is the current clock time as HH:mm, not the visit_time label that
                // visitDoctor sends.
                df = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String ui = df.format(new Date());
                JSONObject jsonObject = new JSONObject();
                try {
                    // Same row layout as visitDoctor. Product, chemist, gift, sample, POB and
                    // collection values go as zero or empty, and EntryDate is read from the label
                    // at click time.
                    jsonObject.put("DCRAutoID",autoIDData);
                    jsonObject.put("EntryDate",date.getText().toString());
                    jsonObject.put("VisitTypeID", visitId);
                    jsonObject.put("VisitType", visitName);
                    jsonObject.put("VisitTime", ui);
                    jsonObject.put("DoctorID", doctorId);
                    jsonObject.put("DoctorName", doctorName);
                    jsonObject.put("VisitWithID", working_employeeId);
                    jsonObject.put("VisitWith", working_withEmployeeName);
                    jsonObject.put("ProductAutoID",0);
                    jsonObject.put("ProductName","");
                    jsonObject.put("SampleQty",0.0);
                    jsonObject.put("POBQty", 0.0);
                    jsonObject.put("POBValue", 0.0);
                    jsonObject.put("ChemistAutoID", 0);
                    jsonObject.put("ChemistName","");
                    jsonObject.put("GiftAutoID", 0);
                    jsonObject.put("GiftName","");
                    jsonObject.put("GiftQty", "0");
                    jsonObject.put("HeadQuarterID", head_allowId);
                    jsonObject.put("HeadQuarterName",headName);
                    jsonObject.put("AreaID", area_autoId);
                    jsonObject.put("AreaName", areaName);
                    jsonObject.put("CollectionAmt", "0");
                    jsonObject.put("FY", Common.getFy(getActivity()));

                    Log.e("data_second", jsonObject.toString());

                } catch (Exception e) {

                }

                String url = Api.BASE_URL + "MRDCREntryDetail";
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
                    progressDialog.dismiss();
                    Log.e("add_membe", "" + response);
                    Toast.makeText(submit.getContext(), "Submit successfully", Toast.LENGTH_SHORT).show();

                    // A saved visit triggers a new location report, and the remarks and doctor
                    // text are cleared for the next visit. doctorId and doctorName keep the last
                    // pick until another doctor is chosen.
                    getLastLocation();
                    remarks.setText("");
                    spin_doctor.setText("");
                    try {
                        JSONObject jsonObjectt = new JSONObject(response.toString());
                        String date = jsonObjectt.getString("EntryDate");
                        String DCRAutoID = jsonObjectt.getString("AutoID");

                        // The first ten characters of EntryDate give the yyyy-MM-dd part to parse.
                        // A shorter value throws in substring and lands in the outer catch, so no
                        // dialog appears.
                        String inputDate = date.substring(0, 10);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date datee = dateFormat.parse(inputDate);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(datee);
                            int monthID = calendar.get(Calendar.MONTH); // January is 0
                            System.out.println("Month ID: " + monthID);
                            // The dialog asks whether to go on to VisualAdd. Back and outside
                            // touches do not close it; only its yes or no image does.
                            Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.vsl);
                            dialog.setCancelable(false);
                            ImageView yes = dialog.findViewById(R.id.yes);
                            ImageView no =  dialog.findViewById(R.id.no);

                            // A transparent window background lets the rounded layout show without
                            // the default dialog frame.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            dialog.show();
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // yes passes the full EntryDate text, the marker dcr and the
                                    // new visit row's AutoID as a string. CLEAR_TOP closes any
                                    // activities above an existing VisualAdd in the task.
                                    Intent intent = new Intent(getActivity(), VisualAdd.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("date", date);
                                    intent.putExtra("dcr", "dcr");
                                    intent.putExtra("id", DCRAutoID);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });



                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });


                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {

                    }

                }, error -> {
                    progressDialog.dismiss();
                    Toast.makeText(submit.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    Log.e("dataerrror_dd", error.toString());
                });
                Api.requestQueue(getActivity()).add(request);

            }
        });

    }
    /**
     * Posts one visit row under the given header id. EntryDate is strDate, captured when submit
     * was last clicked, and VisitTime is the visit_time label: either the HH:mm shown at start or
     * a 12-hour label from its picker. The answer is handled as in dataSubmit: a location report,
     * cleared remarks and doctor text, and the VisualAdd prompt.
     */
    public void visitDoctor(int autoId){
        JSONObject jsonObject = new JSONObject();
        try {
            // The header id comes from the caller, either straight from the MRDCREntry answer or
            // from dcr_autoId on reSubmit.
            jsonObject.put("DCRAutoID",autoId);
            jsonObject.put("EntryDate",strDate);
            jsonObject.put("VisitTypeID", visitId);
            jsonObject.put("VisitType", visitName);
            jsonObject.put("VisitTime", visit_time.getText().toString());
            jsonObject.put("DoctorID", doctorId);
            jsonObject.put("DoctorName", doctorName);
            jsonObject.put("VisitWithID", working_employeeId);
            jsonObject.put("VisitWith", working_withEmployeeName);
            jsonObject.put("ProductAutoID",0);
            jsonObject.put("ProductName","");
            jsonObject.put("SampleQty",0.0);
            jsonObject.put("POBQty", 0.0);
            jsonObject.put("POBValue", 0.0);
            jsonObject.put("ChemistAutoID", 0);
            jsonObject.put("ChemistName","");
            jsonObject.put("GiftAutoID", 0);
            jsonObject.put("GiftName","");
            jsonObject.put("GiftQty", "0");
            jsonObject.put("HeadQuarterID", head_allowId);
            jsonObject.put("HeadQuarterName",headName);
            jsonObject.put("AreaID", area_autoId);
            jsonObject.put("AreaName", areaName);
            jsonObject.put("CollectionAmt", "0");
            jsonObject.put("FY", Common.getFy(getActivity()));





            Log.e("data_MRDCREntryDetail", jsonObject.toString());

        } catch (Exception e) {

        }

        String url = Api.BASE_URL + "MRDCREntryDetail";
        // The answer carries the row's own AutoID, which is passed on to VisualAdd; the header id
        // is not reused there.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            progressDialog.dismiss();
            Log.e("add_member_working", "" + response);
            Toast.makeText(submit.getContext(), "Submit successfully", Toast.LENGTH_SHORT).show();

            getLastLocation();
            remarks.setText("");
            spin_doctor.setText("");
            try {
                JSONObject jsonObjectt = new JSONObject(response.toString());
                String date = jsonObjectt.getString("EntryDate");
                String DCRAutoID = jsonObjectt.getString("AutoID");

                // As in dataSubmit, only the yyyy-MM-dd part is parsed, and a parse failure only
                // prints a stack trace, so the prompt is skipped.
                String inputDate = date.substring(0, 10);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date datee = dateFormat.parse(inputDate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(datee);
                    int monthID = calendar.get(Calendar.MONTH); // January is 0
                    System.out.println("Month ID: " + monthID);
                    Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.vsl);
                    dialog.setCancelable(false);
                    ImageView yes =  dialog.findViewById(R.id.yes);
                    ImageView no =  dialog.findViewById(R.id.no);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.show();
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), VisualAdd.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("date", date);
                            intent.putExtra("dcr", "dcr");
                            intent.putExtra("id", DCRAutoID);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });



                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });


                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {

            }

        }, error -> {
            progressDialog.dismiss();
            Toast.makeText(submit.getContext(),error.toString(), Toast.LENGTH_SHORT).show();
            Log.e("dataerrror", error.toString());
        });
        Api.requestQueue(getActivity()).add(request);
    }


    /**
     * Reads the employee's post. With several rows the last one wins for the label and for
     * post_name and postID. Errors are ignored, so post_name stays null and postID stays 0.
     */
    public void headdetails(){
        String url = Api.BASE_URL + "FetchEmpDetails?ExID="+Common.getEmpId(getActivity());
        Log.e("role", Common.getRoleId(getActivity()));
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("login", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                post_name = responseObj.getString("Post");
                                postID = responseObj.getInt("PostID");
                                UserDetailsModel userDetailsModel = new UserDetailsModel(post_name);
                                post.setText(userDetailsModel.getPost());

                            } catch (JSONException ex) {
                                ex.printStackTrace();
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
     * Loads the headquarters allowed for the employee and role. Each row also overwrites headName
     * and head_allowId, so before any pick they hold the last row's values, and submit sends
     * those.
     */
    public void headQuarter(){
        String url = Api.BASE_URL + "FetchEmpHQ?ExID="+Common.getEmpId(getActivity())+"&RoleID="+ Common.getRoleId(getActivity());
        Log.e("role", Common.getRoleId(getActivity()));
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // Clearing first lets a repeated load replace the list instead of
                        // appending to it.
                        headQuarterModels.clear();
                        Log.e("login_head", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                headName = responseObj.getString("Allow");
                                head_allowId = responseObj.getInt("AllowID");

                                HeadQuarterModel headQuarterModel = new HeadQuarterModel(headName, head_allowId);
                                headQuarterModels.add(headQuarterModel);
                                // The adapter and the three listeners are set again for every row.
                                // After the loop the dropdown shows the whole list, and the later
                                // settings replace the earlier ones.
                                AutoHeadquarterAdapter autoHeadquarterAdapter = new AutoHeadquarterAdapter(getActivity(), headQuarterModels);
                                spin_headquarters.setAdapter(autoHeadquarterAdapter);
                                spin_headquarters.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        spin_headquarters.showDropDown();
                                    }
                                });
                                spin_headquarters.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View view, boolean hasFocus) {
                                        if (hasFocus) {
                                            spin_headquarters.showDropDown();
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(spin_headquarters, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    }
                                });
                                spin_headquarters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Areas belong to one headquarter, so the area text and
                                        // the stored area are cleared until an area of the new
                                        // list is picked.
                                        auto_area.setText("");
                                        areaName = null;
                                        area_autoId = 0;
                                        HeadQuarterModel clickedItem = (HeadQuarterModel) adapterView.getItemAtPosition(i);
                                        // The pick replaces the stored headquarter and starts the
                                        // area load for it. That load in turn fills the area
                                        // dropdown, and an area pick loads its doctors.
                                        head_allowId = clickedItem.getAllowID();
                                        headName = clickedItem.getName();
                                        areaDetails(head_allowId);

                                    }
                                });


                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load empties the headquarter list. The dropdown is refreshed only if
                // headQuarterAdapter already holds an adapter.
                headQuarterModels.clear();
                if (headQuarterAdapter != null) {
                    headQuarterAdapter.notifyDataSetChanged();
                }
            }
        });

        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }


    /**
     * Replaces the area list with the areas of one headquarter, which also removes the --Select--
     * row the first time. A pick stores the area and loads its doctors.
     */
    public void areaDetails(int allowId){
        String url = Api.BASE_URL + "FetchHQArea?HQ="+allowId;
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // The list is cleared before the rows are added. An empty answer therefore
                        // leaves no areas, while the adapter from the previous load still refers
                        // to the same list object.
                        areaModels.clear();
                        Log.e("login_area", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                String Name = responseObj.getString("Name");
                                int AutoID = responseObj.getInt("AutoID");

                                AreaModel areaModel = new AreaModel(Name, AutoID);
                                areaModels.add(areaModel);

                                // areaModels is declared as a List but built as an ArrayList, so
                                // this cast holds. The adapter is rebuilt for every row, as in the
                                // headquarter load.
                                areaAutoAdapter = new AreaAutoAdapter(getActivity(), (ArrayList<AreaModel>) areaModels);
                                auto_area.setAdapter(areaAutoAdapter);
                                auto_area.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        auto_area.showDropDown();
                                    }
                                });
                                auto_area.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View view, boolean hasFocus) {
                                        if (hasFocus) {
                                            auto_area.showDropDown();
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(auto_area, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    }
                                });
                                auto_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        AreaModel clickedItem = (AreaModel) adapterView.getItemAtPosition(i);
                                        areaName = clickedItem.getArea();
                                        area_autoId = clickedItem.getAutoId();

                                        // A pick loads only this area's doctors; the doctor text
                                        // and doctorId from an earlier area are not cleared here.
                                        doctorDetails(area_autoId);
                                    }
                                });


                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load empties the area list and refreshes the dropdown if an adapter was
                // already set, so no old areas remain to pick.
                areaModels.clear();
                if (areaAutoAdapter != null) {
                    areaAutoAdapter.notifyDataSetChanged();
                }
            }
        });

        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }



    /**
     * Replaces the doctor list with the doctors of one area. A failure is ignored and leaves the
     * list as it was.
     */
    public void doctorDetails(int  areaId){
        String url = Api.BASE_URL + "FetchDoctorAreaWise?areaID="+areaId;
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        // Clearing before the loop makes each area's answer replace the previous
                        // doctors rather than add to them.
                        doctorModels.clear();
                        Log.e("doctor", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                String DoctorName = responseObj.getString("DoctorName");
                                int AutoID = responseObj.getInt("AutoID");

                                DoctorModel doctorModel = new DoctorModel(DoctorName, AutoID);
                                doctorModels.add(doctorModel);

                                doctorAutoAdapter = new DoctorAutoAdapter(getActivity(), doctorModels);
                                spin_doctor.setAdapter(doctorAutoAdapter);

                                spin_doctor.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick (View view){
                                        spin_doctor.showDropDown();
                                    }
                                    });
                                spin_doctor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange (View view,boolean hasFocus){
                                        if (hasFocus) {
                                            spin_doctor.showDropDown();
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(spin_doctor, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    }
                                });
                                spin_doctor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // A doctor pick stores the name and id that the next visit
                                        // row sends as DoctorName and DoctorID.
                                        DoctorModel clickedItem = (DoctorModel) adapterView.getItemAtPosition(i);
                                        doctorName = clickedItem.getDoctorName();
                                        doctorId = clickedItem.getDoctorId();
                                    }
                                });


                            } catch (JSONException ex) {
                                ex.printStackTrace();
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
     * Loads the employees the user can work with, from UnderEmployeeName and UnderEmployeeID rows,
     * into the working-with dropdown. This answer also closes the shared progress dialog.
     */
    public void workingDetails(){
        String url = Api.BASE_URL + "FetchWorkingWith?ExID="+Common.getEmpId(getActivity())+"&RoleID="+ Common.getRoleId(getActivity());
        Log.e("role", Common.getRoleId(getActivity()));
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        workingModels.clear();
                        Log.e("login_working", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                String working_withEmployeeNamee = responseObj.getString("UnderEmployeeName");
                                int working_employeeIdd = responseObj.getInt("UnderEmployeeID");

                                WorkingModel workingModel = new WorkingModel(working_withEmployeeNamee, working_employeeIdd);
                                workingModels.add(workingModel);
                                WorkingWithAdapter workingWithAdapter = new WorkingWithAdapter(getActivity(), workingModels);
                                spin_working.setAdapter(workingWithAdapter);

                                spin_working.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        spin_working.showDropDown();
                                    }
                                });
                                spin_working.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View view, boolean hasFocus) {
                                        if (hasFocus) {
                                            spin_working.post(new Runnable() {
                                                public void run() {
                                                    spin_working.showDropDown();
                                                }
                                            });
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(spin_working, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    }
                                });

                                spin_working.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        WorkingModel clickedItem = (WorkingModel) adapterView.getItemAtPosition(i);
                                        // Until this pick runs, the visit rows send 0 and null for
                                        // the working-with employee. Later picks overwrite the
                                        // values; nothing resets them between visits.
                                        working_employeeId = clickedItem.getEmployeeId();
                                        working_withEmployeeName = clickedItem.getEmployeeName();
                                    }
                                });


                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        });

        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }



    /**
     * Shows the progress dialog and fetches the reference series. The last row's SeriesName
     * becomes strRefNo and the dcr label, and an empty answer leaves both as they were.
     */
    public void dcrDetails(){
        progressDialog.show();
        String url = Api.BASE_URL + "GetDCRRefNo";

        Log.e("role", Common.getRoleId(getActivity()));
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        Log.e("ref_num", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                strRefNo = responseObj.getString("SeriesName");
                                dcr.setText(strRefNo);

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        });

        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }



    /**
     * Calls the same endpoint with the employee id and reads a single object instead of an array.
     * Its Message text is the serial number sent as SerialNo; a missing key leaves strSlNo
     * unchanged.
     */
    public void SlNo(){
        String url = Api.BASE_URL + "GetDCRRefNo?ExID="+Common.getEmpId(getActivity());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            progressDialog.dismiss();
            Log.e("ssl", ""+response);
            try {
                JSONObject jsonObjectt = new JSONObject(response.toString());
                strSlNo = jsonObjectt.getString("Message");
                sl_no.setText(strSlNo);

            } catch (Exception e) {

            }
        }, error -> {
            progressDialog.dismiss();
            Log.e("ssl_error", ""+error);
        });
        Api.requestQueue(getActivity()).add(request);
    }


    /**
     * Sets the date label to the day after the employee's last stored entry date, then reruns the
     * approval check and entry lookup for it. On a failed request it falls back to today.
     */
    public void dateApi(){
        String url = Api.BASE_URL + "GetDCREntryDate?ExID="+Common.getEmpId(getActivity());
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            progressDialog.dismiss();
            Log.e("ssl", ""+response);
            try {
                JSONObject jsonObjectt = new JSONObject(response.toString());
                apiDate = jsonObjectt.getString("EntryDate");
                // Only the yyyy-MM-dd part of the returned EntryDate is kept, for example a value
                // with a time suffix loses everything after the tenth character.
                apiDate = apiDate.substring(0, 10);

                SimpleDateFormat sdf = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                }
                Date inputDate = sdf.parse(apiDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(inputDate);
                // The next entry is due the day after the last recorded one
                calendar.add(Calendar.DATE, 1);
                // Calendar.add rolls over month and year ends, so the last day of a month moves to
                // the first day of the next month.
                Date modifiedDate = calendar.getTime();

                String modifiedDateStr = sdf.format(modifiedDate);

                date.setText(modifiedDateStr);
                GetTourPlanStatus(date.getText().toString());
                FetchMRDCREntryDateWise(date.getText().toString());
                Log.e("DateApi",modifiedDateStr);



            } catch (Exception e) {

            }
        }, error -> {
            progressDialog.dismiss();
            // The fallback uses today's date in yyyy-MM-dd, the same form as the startup value.
            String current_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            date.setText(current_date);
            GetTourPlanStatus(date.getText().toString());
            FetchMRDCREntryDateWise(date.getText().toString());
            Log.e("ssl_error", ""+error);
        });
        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }


    /**
     * Sends a PUT to MRDCREntry with RefNo set to the string 1, right after a header is created.
     * The answer's message is only logged, and failures are only logged too.
     */
    public void RefreshRefNo(){

        JSONObject requestBody = new JSONObject();
        try {


            requestBody.put("RefNo", "1");

        } catch (Exception e) {

        }
        String url = Api.BASE_URL + "MRDCREntry";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, url, requestBody, response -> {
            progressDialog.dismiss();
            Log.e("refresh", ""+response);
            try {
                JSONObject jsonObjectt = new JSONObject(response.toString());
                String m = jsonObjectt.getString("message");


                Log.e("update", m);


            } catch (Exception e) {

            }
        }, error -> {
            progressDialog.dismiss();
            Log.e("ssl_error", ""+error);
        });
        Api.requestQueue(getActivity()).add(request);
    }



    /**
     * Uploads the current position through address. Both location permissions and an enabled
     * provider are needed. Otherwise it asks for permission or opens the location settings, and
     * nothing is uploaded on that call. Once the screen has been left there is no activity to
     * read the location with, and nothing is done.
     */
    @SuppressLint({"VisibleForTests", "MissingPermission"})
    private void getLastLocation() {
        if (getActivity() == null) {
            return;
        }
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                // The task completes on the main thread. Its result is null when no fix is cached;
                // in that case one fresh high-accuracy fix is requested instead.
                mFusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        try {

                            Location location = task.getResult();
                            if (location == null) {
                                requestNewLocationData();
                            } else {
                                // The upload starts before lat and lang are stored, and both use
                                // the same coordinates.
                                address(location.getLatitude(), location.getLongitude());
                                lat = location.getLatitude();
                                lang = location.getLongitude();
                            }

                        }catch (Exception e){

                        }
                    }
                });
            } else {
                // With location off, the user is sent to the system location settings and this
                // call ends; the next getLastLocation call tries again.
                Toast.makeText(getActivity(), "Please turn on your location...", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            // The permission prompt is asynchronous, so no location is read on this call whatever
            // the answer is.
            requestPermissions();
        }
    }



    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        // Asks for one high-accuracy update. setInterval and setFastestInterval take milliseconds,
        // and setNumUpdates(1) stops updates after the first. The update goes to mLocationCallback
        // on the calling thread's Looper.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }

    /**
     * Handles the single fresh fix the same way as a cached one: the upload goes through address,
     * then lat and lang are stored.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            address(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            lat = mLastLocation.getLatitude();
            lang = mLastLocation.getLongitude();
        }
    };

    /**
     * Both coarse and fine location must be granted; with only one of them the check fails and the
     * prompt asks for both.
     */
    private boolean checkPermissions() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;


    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_ID);
    }

    /**
     * Either the GPS provider or the network provider being on counts as location enabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to the location prompt arrive under PERMISSION_ID; answers with other codes are
        // passed on only to the superclass.
        if (requestCode == PERMISSION_ID) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }
    /**
     * Reverse-geocodes to at most one address. An empty result or an IOException ends without an
     * upload. Only locality and sub-locality go on to lastLocation, together with the coordinates.
     */
    public void address(double latitude, double longitude) {

        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            // Geocoder.getFromLocation runs synchronously on the thread that calls address.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            String address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String postalCode = addresses.get(0).getPostalCode();
            String subLocality = addresses.get(0).getSubLocality();

            lastLocation(latitude,longitude,city,subLocality);
            Log.e("location", "" + city);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the location body with today's date, and a time formatted hh:mm, a 12-hour clock with
     * no AM or PM, so 15:20 gives 03:20. It also adds a map link from the coordinates with the
     * sub-locality in parentheses. City goes as LocationName; the answer is only logged and errors
     * are ignored.
     */
    public void lastLocation(Double latitude, Double longitude, String city, String locality){
        String current_date = null;
        String entryTime = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DateFormat df = new SimpleDateFormat("hh:mm");

             entryTime = df.format(Calendar.getInstance().getTime());
            current_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        }
        Log.e("timeeeeeback", entryTime);
        String geoUri = "http://maps.google.com/maps?q=loc:" + latitude+ ","+longitude+" (" + locality + ")";
        JSONObject jsonObject = new JSONObject();
        try {
            // EmpID goes as a number, so the stored employee id text must parse as an int. If it
            // does not, the exception skips every later put and the request is sent with an empty
            // body.
            jsonObject.put("EmpID", Integer.parseInt(Common.getEmpId(getActivity())));
            jsonObject.put("EmpName", Common.getUserName(getActivity()));
            // Latitude and longitude are sent as strings built from the Double values, for example
            // 12.5 becomes the text 12.5.
            jsonObject.put("Latitude", ""+latitude);
            jsonObject.put("Longitude", ""+longitude);
            jsonObject.put("LocationName", city);
            jsonObject.put("LocationUrl", geoUri);
            jsonObject.put("EntryDate", current_date);
            jsonObject.put("EntryTime", entryTime);
            jsonObject.put("LImage", "dcr");
            jsonObject.put("EType", "F");



            Log.e("dataLocation", jsonObject.toString());

        } catch (Exception e) {

        }

        String url = Api.BASE_URL + "UserLocationEntry";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
            Log.e("add_member", ""+response);

        }, error -> {

        });
        Api.requestQueue(getActivity()).add(request);

    }
    /**
     * Enables submit only when a row's IsApproved reads true and disables it when it reads false.
     * An empty answer leaves submit as it was, and a failed request disables it. The strRefNo in
     * here is a local and does not touch the field.
     */
    public void GetTourPlanStatus(String date){
        String url = Api.BASE_URL + "GetTourPlanStatus?dateTime="+date+"&ExID="+Common.getEmpId(getActivity());
        Log.e("role", Common.getRoleId(getActivity()));
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();

                        Log.e("GetTourPlanStatus", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                // getString turns a JSON boolean into the text true or false,
                                // which the comparisons below expect.
                                String strRefNo = responseObj.getString("IsApproved");
                                if(strRefNo.equals("true")){
                                    submit.setEnabled(true);
                                }else if(strRefNo.equals("false")){
                                    submit.setEnabled(false);

                                }

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                submit.setEnabled(false);
            }
        });

        Api.requestQueue(getActivity()).add(jsonArrayRequest);

    }

    /**
     * Any successful answer, even an empty array, switches to add-visit mode: submit and reSubmit
     * are hidden and dataSubmit is shown. Each row then fills the header fields and labels from
     * the stored entry, so new visits go under that entry.
     */
    public void FetchMRDCREntryDateWise(String date){
            String url =Api.BASE_URL + "FetchMRDCREntryDateWise?ExID="+Common.getEmpId(getActivity())+"&EntryDate="+date;
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        submit.setVisibility(View.GONE);
                        reSubmit.setVisibility(View.GONE);
                        dataSubmit.setVisibility(View.VISIBLE);
                        Log.e("FetchMRDCREntryDateWise", response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject responseObj = response.getJSONObject(i);
                                // With several rows, the last row's AutoID and header values are
                                // the ones kept. Most of the other values read from the row are
                                // not used beyond these lines.
                                autoIDData = responseObj.getInt("AutoID");
                                String strRefNo = responseObj.getString("RefNo");
                                String SerialNo = responseObj.getString("SerialNo");
                                String EntryDate = responseObj.getString("EntryDate");
                                String EntryTime = responseObj.getString("EntryTime");
                                int EmployeeID = responseObj.getInt("EmployeeID");
                                int ExecutiveLedger = responseObj.getInt("ExecutiveLedger");
                                int PostID = responseObj.getInt("PostID");
                                String PostName = responseObj.getString("PostName");
                                int HeadQuarterID = responseObj.getInt("HeadQuarterID");
                                String HeadQuarterName = responseObj.getString("HeadQuarterName");
                                int AreaID = responseObj.getInt("AreaID");
                                String AreaName = responseObj.getString("AreaName");
                                int WorkingTypeID = responseObj.getInt("WorkingTypeID");
                                String WorkingType = responseObj.getString("WorkingType");
                                String CreatedBy = responseObj.getString("CreatedBy");
                                boolean IsAlive = responseObj.getBoolean("IsAlive");
                                boolean IsApproved = responseObj.getBoolean("IsApproved");


                                sl_no.setText(SerialNo);
                                dcr.setText(strRefNo);
                                tour_entry.setText(WorkingType);
                                tourId = WorkingTypeID;
                                spin_headquarters.setText(HeadQuarterName);
                                head_allowId = HeadQuarterID;
                                headName = HeadQuarterName;
                                auto_area.setText(AreaName);
                                areaName = AreaName;
                                area_autoId = AreaID;
                                // doctorDetails loads the stored area's doctors directly.
                                // areaDetails reloads that headquarter's areas so a different area
                                // can be picked. The visit type, doctor and working-with texts are
                                // cleared, but their stored ids stay.
                                doctorDetails(AreaID);
                                areaDetails(HeadQuarterID);
                                spin_visit_type.setText("");
                                spin_doctor.setText("");
                                spin_working.setText("");

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure, which in Volley includes a non-success status from the server,
                // returns the form to new-header mode. The header labels are cleared, the
                // reference and serial numbers are fetched again, and only submit is shown.
                progressDialog.dismiss();
                sl_no.setText("");
                dcr.setText("");
                tour_entry.setText("");
                spin_headquarters.setText("");
                auto_area.setText("");
                dcrDetails();
                SlNo();
                submit.setVisibility(View.VISIBLE);
                reSubmit.setVisibility(View.GONE);
                dataSubmit.setVisibility(View.GONE);
                spin_visit_type.setText("");
                spin_doctor.setText("");
                spin_working.setText("");
            }
        });

        Api.requestQueue(getActivity()).add(jsonArrayRequest);
    }

}
