/*
 * Feeds stockist suggestions to a text field's dropdown, filtering by stockist name without regard
 * to case. Rows reuse the custom_doctor layout and its doctorName text view to show each name.
 * tempStockistModel is a copy of the starting list that every filter pass searches. The adapter's
 * own list is cleared and refilled with the matches, so earlier narrowing never loses entries.
 */
package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.eldania.dcrrishlen.Model.StockistModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class StockistAdapter extends ArrayAdapter<StockistModel> {

    ArrayList<StockistModel> stockistModels;
    ArrayList<StockistModel> tempStockistModel;
    ArrayList<StockistModel> suggestions;
    public StockistAdapter(Context context, ArrayList<StockistModel> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.stockistModels = objects;
        this.tempStockistModel = new ArrayList<>(objects);
        this.suggestions = new ArrayList<>(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads from the adapter's current list, which after filtering holds the latest
        // matches.
        StockistModel currentStockistModel = getItem(position);

        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_doctor, parent, false);
        TextView tvUserName = convertView.findViewById(R.id.doctorName);

        if (currentStockistModel!=null && tvUserName!=null){
            tvUserName.setText(currentStockistModel.getName());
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
            StockistModel stockistModel = (StockistModel) resultValue;
            // Makes a chosen suggestion fill the field with the stockist name.
            return stockistModel.getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                // A fresh list per pass keeps the previous one intact while it may still be
                // published.
                suggestions = new ArrayList<StockistModel>();
                for (StockistModel stockistModel : tempStockistModel) {
                    // Matching is a lower-cased contains test, so "ph" finds "Pharma" and an empty
                    // query finds every stockist.
                    if(stockistModel.getName().toLowerCase().contains(constraint.toString().toLowerCase()) || stockistModel.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(stockistModel);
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
            ArrayList<StockistModel> filterList = (ArrayList<StockistModel>) results.values;
            // A null constraint or zero matches leaves the list as it was, so the dropdown keeps
            // its earlier entries.
            if (results != null && results.count > 0) {
                clear();
                for (StockistModel stockistModel : filterList) {
                    add(stockistModel);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
