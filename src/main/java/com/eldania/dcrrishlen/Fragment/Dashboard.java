/*
 * Sends three lookups for the same EmpID and FY, each filling its own month-to-total map, and
 * redraws the text after each answer. Lines come only from the all-calls map, and the New and Old
 * maps are looked up by month name. The answers may therefore arrive in any order, and a month
 * missing from either of those maps shows 0.
 */
package com.eldania.dcrrishlen.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eldania.dcrrishlen.Activity.Common;
import com.eldania.dcrrishlen.Api;
import com.eldania.dcrrishlen.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: the signed-in executive's doctor calls per month of the financial year, all calls
 * with the New and Old visit types beside them, one line per month.
 */
public class Dashboard extends Fragment {
    TextView doctorVisit;
    /**
     * LinkedHashMap keeps the months in the order the server sent them, which is the order of the
     * lines.
     */
    Map<String, Integer> all = new LinkedHashMap<>();
    Map<String, Integer> newCalls = new LinkedHashMap<>();
    Map<String, Integer> oldCalls = new LinkedHashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doctorVisit = view.findViewById(R.id.idBarChart_doctor_visit);
        // The three requests run independently, and each response triggers its own redraw.
        statistics(Api.STATIC_BAR_DATA_ONE, all);
        statistics(Api.STATIC_BAR_DATA_NEW, newCalls);
        statistics(Api.STATIC_BAR_DATA_OLD, oldCalls);
    }

    /**
     * Fills one series with the month names and totals of the answer, then redraws. Errors leave
     * the series empty.
     */
    public void statistics(String endpoint, Map<String, Integer> series) {
        // For example, EmpID "42" and FY "2" give endpoint?ExID=42&FY=2.
        String url = endpoint + "?ExID=" + Common.getEmpId(getActivity()) + "&FY=" + Common.getFy(getActivity());
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
            Log.e("statistics", response.toString());
            // The map is cleared on each answer, so a reload replaces the months rather than
            // merging them.
            series.clear();
            for (int i = 0; i < response.length(); i++) {
                try {
                    JSONObject responseObj = response.getJSONObject(i);
                    // A repeated month name keeps the later total.
                    series.put(responseObj.getString("MonthName"), responseObj.getInt("Total"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            show();
        }, error -> Log.e("statistics_error", "" + error));
        Api.requestQueue(getActivity()).add(request);
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        // Until the all-calls answer arrives this loop has no entries and the text is empty, and
        // months found only in New or Old are not shown. For example, all {Apr=10}, new {Apr=4}
        // and an empty old give "Apr: 10 (New 4, Old 0)".
        for (Map.Entry<String, Integer> month : all.entrySet()) {
            text.append(month.getKey()).append(": ").append(month.getValue())
                    .append(" (New ").append(newCalls.getOrDefault(month.getKey(), 0))
                    .append(", Old ").append(oldCalls.getOrDefault(month.getKey(), 0)).append(")\n");
        }
        // trim drops the trailing newline of the last line.
        doctorVisit.setText(text.toString().trim());
    }

}
