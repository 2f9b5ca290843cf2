/*
 * Drives four pickers for a prescriber entry. Headquarters and products load at once. Choosing a
 * headquarter loads its areas, and choosing an area loads its doctors, each through fill, which
 * refills a list and attaches a fresh adapter. The picks live in four fields set only by item
 * clicks. postData checks them in order and posts them, and a successful post clears the picks and
 * the fields.
 */
package com.eldania.dcrrishlen.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Adapter.AreaAutoAdapter;
import com.eldania.dcrrishlen.Adapter.AutoHeadquarterAdapter;
import com.eldania.dcrrishlen.Adapter.DoctorAutoAdapter;
import com.eldania.dcrrishlen.Adapter.ProductAdapter;
import com.eldania.dcrrishlen.Api;
import com.eldania.dcrrishlen.Model.AreaModel;
import com.eldania.dcrrishlen.Model.DoctorModel;
import com.eldania.dcrrishlen.Model.HeadQuarterModel;
import com.eldania.dcrrishlen.Model.ProductModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;
import java.util.function.Supplier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records which product a doctor prescribes: headquarter, then area, then doctor, and a product.
 * Submit posts the picks to DrPrescriberEntry; DrPrescriberList shows them.
 */
public class DRPrescriber extends Fragment {
    AutoCompleteTextView spin_headquarters, spin_area, spin_doctor, productSpin;
    Button submit;
    /**
     * Each list is shared with the adapter that fill builds over it, and later lookups refill it
     * in place.
     */
    ArrayList<HeadQuarterModel> headQuarterModels = new ArrayList<>();
    ArrayList<AreaModel> areaModels = new ArrayList<>();
    ArrayList<DoctorModel> doctorModels = new ArrayList<>();
    ArrayList<ProductModel> productModels = new ArrayList<>();
    /**
     * Null means not chosen. Typed text that was never picked from the list leaves these null, so
     * postData refuses it.
     */
    HeadQuarterModel headQuarter;
    AreaModel area;
    DoctorModel doctor;
    ProductModel product;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prescriber, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spin_headquarters = view.findViewById(R.id.spin_headquarters);
        spin_area = view.findViewById(R.id.spin_area);
        spin_doctor = view.findViewById(R.id.spin_doctor);
        productSpin = view.findViewById(R.id.productSpin);
        submit = view.findViewById(R.id.submit);

        spin_headquarters.setOnItemClickListener((parent, v, position, id) -> {
            headQuarter = (HeadQuarterModel) parent.getItemAtPosition(position);
            // A new headquarter makes the old area and doctor picks stale, so they and their text
            // are cleared before the areas for its AllowID are fetched.
            area = null;
            doctor = null;
            spin_area.setText("");
            spin_doctor.setText("");
            areaDetails(headQuarter.getAllowID());
        });
        spin_area.setOnItemClickListener((parent, v, position, id) -> {
            area = (AreaModel) parent.getItemAtPosition(position);
            // A new area works the same way: the doctor pick is cleared, then its doctors are
            // loaded by AutoID.
            doctor = null;
            spin_doctor.setText("");
            doctorDetails(area.getAutoId());
        });
        spin_doctor.setOnItemClickListener((parent, v, position, id) -> doctor = (DoctorModel) parent.getItemAtPosition(position));
        productSpin.setOnItemClickListener((parent, v, position, id) -> product = (ProductModel) parent.getItemAtPosition(position));

        // Only the two lists that need no earlier pick are fetched here.
        headQuarter();
        productList();
        submit.setOnClickListener(v -> postData());
    }

    public void headQuarter() {
        // The URL is built from the session; for example, EmpID "42" and RoleID "3" give
        // FetchEmpHQ?ExID=42&RoleID=3.
        String url = Api.BASE_URL + "FetchEmpHQ?ExID=" + Common.getEmpId(getActivity()) + "&RoleID=" + Common.getRoleId(getActivity());
        // The lambda maps a row's "Allow" and "AllowID" into a HeadQuarterModel. The adapter is
        // supplied lazily, so it wraps headQuarterModels after the refill.
        fill(url, headQuarterModels, spin_headquarters, row -> new HeadQuarterModel(row.getString("Allow"), row.getInt("AllowID")),
                () -> new AutoHeadquarterAdapter(getActivity(), headQuarterModels));
    }

    public void areaDetails(int allowId) {
        // allowId is the picked headquarter's AllowID; area rows give Name and AutoID.
        fill(Api.BASE_URL + "FetchHQArea?HQ=" + allowId, areaModels, spin_area, row -> new AreaModel(row.getString("Name"), row.getInt("AutoID")),
                () -> new AreaAutoAdapter(getActivity(), areaModels));
    }

    public void doctorDetails(int areaId) {
        // areaId is the picked area's AutoID; doctor rows give DoctorName and AutoID.
        fill(Api.BASE_URL + "FetchDoctorAreaWise?areaID=" + areaId, doctorModels, spin_doctor, row -> new DoctorModel(row.getString("DoctorName"), row.getInt("AutoID")),
                () -> new DoctorAutoAdapter(getActivity(), doctorModels));
    }

    public void productList() {
        // The product lookup takes no parameters, so it does not depend on any pick.
        fill(Api.BASE_URL + "FetchProduct", productModels, productSpin, row -> new ProductModel(row.getInt("AutoID"), row.getString("ProductName")),
                () -> new ProductAdapter(getActivity(), productModels));
    }

    /**
     * Turns one JSON row into a model; a JSONException tells fill to skip that row.
     */
    interface Row<T> {
        T parse(JSONObject row) throws JSONException;
    }

    /**
     * Replaces a picker's list with the rows of a lookup and gives the picker a new adapter over
     * it; a click then opens the list. A row missing a key is skipped.
     */
    private <T> void fill(String url, ArrayList<T> models, AutoCompleteTextView picker, Row<T> row, Supplier<ArrayAdapter<T>> adapter) {
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
            Log.e("prescriber", response.toString());
            // The list is cleared when the answer arrives, not before the request, so the old list
            // stays until the new one is in.
            models.clear();
            for (int i = 0; i < response.length(); i++) {
                try {
                    models.add(row.parse(response.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The Supplier defers building the adapter until the list is filled.
            picker.setAdapter(adapter.get());
            picker.setOnClickListener(v -> picker.showDropDown());
        }, error -> models.clear());
        Api.requestQueue(getActivity()).add(request);
    }

    public void postData() {
        // The checks run in pick order, so the toast names the first missing choice.
        if (headQuarter == null) {
            Toast.makeText(getActivity(), "Select Headquarter", Toast.LENGTH_SHORT).show();
        } else if (area == null) {
            Toast.makeText(getActivity(), "Select Area", Toast.LENGTH_SHORT).show();
        } else if (doctor == null) {
            Toast.makeText(getActivity(), "Select Doctor", Toast.LENGTH_SHORT).show();
        } else if (product == null) {
            Toast.makeText(getActivity(), "Select Product", Toast.LENGTH_SHORT).show();
        } else {
            // Each pick sends both its id and its display name.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ExID", Common.getEmpId(getActivity()));
                jsonObject.put("HeadQuarterID", headQuarter.getAllowID());
                jsonObject.put("HeadQuarterName", headQuarter.getName());
                jsonObject.put("AreaID", area.getAutoId());
                jsonObject.put("AreaName", area.getArea());
                jsonObject.put("DoctorID", doctor.getDoctorId());
                jsonObject.put("DoctorName", doctor.getDoctorName());
                jsonObject.put("ProductAutoID", product.getAutoID());
                jsonObject.put("ProductName", product.getProductName());
                Log.e("DrPrescriberEntry", jsonObject.toString());
            } catch (JSONException ignored) {
            }
            // getActivity() is null once the screen has been left, so the toasts of the answer
            // take the button's context.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Api.BASE_URL + "DrPrescriberEntry", jsonObject, response -> {
                Toast.makeText(submit.getContext(), "Submit successfully", Toast.LENGTH_SHORT).show();
                // Success clears every pick and field so the next entry starts empty; the loaded
                // lists stay attached.
                headQuarter = null;
                area = null;
                doctor = null;
                product = null;
                spin_headquarters.setText("");
                spin_area.setText("");
                spin_doctor.setText("");
                productSpin.setText("");
            }, error -> Toast.makeText(submit.getContext(), error.toString(), Toast.LENGTH_SHORT).show());
            // getActivity() is read when Submit is pressed, while the screen is showing.
            Api.requestQueue(getActivity()).add(request);
        }
    }
}
