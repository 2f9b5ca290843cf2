/*
 * Supplies doctor suggestions to an autocomplete field. Each DoctorModel is shown by its name, and
 * the filter narrows the list to doctors whose name contains the typed text, ignoring case. The
 * constructor keeps a separate copy of the starting doctors in tempDoctorModel, and every
 * filtering pass searches that copy, so an earlier narrowing never limits a later search. The
 * framework's Filter runs performFiltering off the UI thread and passes its result to
 * publishResults, which rebuilds the adapter's item list.
 */
package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.eldania.dcrrishlen.Model.DoctorModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class DoctorAutoAdapter extends ArrayAdapter<DoctorModel> {
    /**
     * ArrayAdapter uses the list passed in as its data, so the clear() and add() calls in
     * publishResults rewrite doctors, the caller's own list.
     */
    ArrayList<DoctorModel> doctors,tempDoctorModel,suggestions;
    public DoctorAutoAdapter(Context context, ArrayList<DoctorModel> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.doctors = objects;
        // A separate copy, so that clear() on the adapter data leaves the search source whole.
        this.tempDoctorModel = new ArrayList<DoctorModel>(objects);
        this.suggestions = new ArrayList<DoctorModel>(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        DoctorModel currentDoctorModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Passing parent with attach set to false gives the row correct layout params without
            // adding it twice; a recycled row skips inflation.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_doctor, parent, false);
        }
        TextView tvUserName = convertView.findViewById(R.id.doctorName);
        // Either value may be null, for example if the layout has no doctorName view, and then the
        // row is left as it is.
        if (currentDoctorModel != null && tvUserName != null) {
            tvUserName.setText(currentDoctorModel.getDoctorName());
        }
        return convertView;
    }


    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            DoctorModel doctor = (DoctorModel)(resultValue);
            return doctor.getDoctorName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                suggestions = new ArrayList<DoctorModel>();
                for (DoctorModel doctor: tempDoctorModel) {
                    if (doctor.getDoctorName().toLowerCase().contains(constraint.toString().toLowerCase())||(doctor.getDoctorName().toLowerCase().contains(constraint.toString().toLowerCase()))){
                        suggestions.add(doctor);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<DoctorModel> filterList = (ArrayList<DoctorModel>) results.values;
            // Only a result with at least one doctor replaces the adapter's items.
            if (results != null && results.count > 0) {
                clear();
                for (DoctorModel doctor : filterList) {
                    add(doctor);
                    notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public Filter getFilter() {
        return myFilter;
    }
}
