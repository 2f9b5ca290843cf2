/*
 * Supplies product suggestions that narrow as the user types. The constructor hands the list to
 * ArrayAdapter and keeps a separate copy, tempProductModel, as the full search set. getView shows
 * each product's name in a reused row. The filter builds a fresh suggestions list from that copy
 * on each pass, and publishResults replaces the adapter's items with it. Because each pass
 * searches the copy, widening the query after narrowing it brings back products that an earlier
 * pass dropped.
 */
package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.eldania.dcrrishlen.Model.ProductModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class ProductAdapter extends ArrayAdapter<ProductModel> {

    ArrayList<ProductModel> productModels, tempProductModel, suggestions;


    public ProductAdapter(Context context, ArrayList<ProductModel> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.productModels = objects;
        // clear() and add() in publishResults change the adapter's displayed list, so the set
        // searched by the filter is kept as an independent copy.
        this.tempProductModel = new ArrayList<ProductModel>(objects);
        this.suggestions = new ArrayList<ProductModel>(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ProductModel currentProductModel = getItem(position);

        // A recycled row is reused when there is one; the layout is inflated only when convertView
        // is null.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.custom_doctor, parent, false);
        }

        TextView tvUserName = view.findViewById(R.id.doctorName);

        // If either the item or the text view is null, the row keeps whatever text it had rather
        // than throwing.
        if (currentProductModel != null && tvUserName != null) {
            tvUserName.setText(currentProductModel.getProductName());
        }

        return view;
    }

    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            ProductModel productModel = (ProductModel) resultValue;
            return productModel.getProductName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test using the default locale, so an empty
            // constraint matches every product. Each pass fills and returns a new suggestions list,
            // as the last one may still be being published.
            if (constraint != null) {
                suggestions = new ArrayList<ProductModel>();
                for (ProductModel productModel : tempProductModel) {
                    // For example, typing "cal" matches "Calcium Tab" because both sides are
                    // lowercased before the contains check.
                    if (productModel.getProductName().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                            productModel.getProductName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(productModel);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint gives empty results with count 0, which publishResults
                // ignores, leaving the current items shown.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<ProductModel> filterList = (ArrayList<ProductModel>) results.values;
            // When nothing matches, count is 0 and the previous items stay visible. Otherwise the
            // items are cleared and refilled in the order the matches were found.
            if (results != null && results.count > 0) {
                clear();
                for (ProductModel productModel : filterList) {
                    add(productModel);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
