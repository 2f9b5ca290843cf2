/*
 * Feeds doctor suggestions to a text field's dropdown, matching typed text against each doctor
 * name without regard to case. The constructor copies the starting list into
 * tempSampleDoctorModel, which every filter pass searches. publishResults clears and refills the
 * adapter's own list with the matches. Because searching always uses the copy, a later, wider
 * query can bring back doctors hidden by an earlier one.
 */
package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.eldania.dcrrishlen.Model.SampleDoctorModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class SampleDoctorAdapter extends ArrayAdapter<SampleDoctorModel> {

    ArrayList<SampleDoctorModel> sampleDoctorModels;
    ArrayList<SampleDoctorModel> tempSampleDoctorModel;
    ArrayList<SampleDoctorModel> suggestions;
    public SampleDoctorAdapter(Context context, ArrayList<SampleDoctorModel> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.sampleDoctorModels = objects;
        this.tempSampleDoctorModel = new ArrayList<>(objects);
        this.suggestions = new ArrayList<>(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SampleDoctorModel currentSampleDoctorModel = getItem(position);

        // A recycled row is reused as is; only a new one is inflated from custom_doctor.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_doctor, parent, false);
        TextView tvUserName = convertView.findViewById(R.id.doctorName);

        if (currentSampleDoctorModel!=null && tvUserName!=null){
            tvUserName.setText(currentSampleDoctorModel.getDoctorName());
        }


        return convertView;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            SampleDoctorModel sampleDoctorModel = (SampleDoctorModel) resultValue;
            return sampleDoctorModel.getDoctorName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // Each pass fills a new list, as the last one may still be being published.
                suggestions = new ArrayList<SampleDoctorModel>();
                for (SampleDoctorModel sampleDoctorModel : tempSampleDoctorModel) {
                    // Empty text matches every doctor, since any string contains the empty string;
                    // text "ab" matches names holding "AB", "Ab" or "ab".
                    if(sampleDoctorModel.getDoctorName().toLowerCase().contains(constraint.toString().toLowerCase()) || sampleDoctorModel.getDoctorName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(sampleDoctorModel);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // With no text the result has count 0, so publishResults changes nothing.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<SampleDoctorModel> filterList = (ArrayList<SampleDoctorModel>) results.values;
            // When no doctor matches, the previous suggestions stay in the adapter rather than
            // being cleared.
            if (results != null && results.count > 0) {
                clear();
                for (SampleDoctorModel sampleDoctorModel : filterList) {
                    add(sampleDoctorModel);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
