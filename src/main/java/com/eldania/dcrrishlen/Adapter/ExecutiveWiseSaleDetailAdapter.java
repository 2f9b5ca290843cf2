/*
 * Shows per-product sale rows in a RecyclerView, one row per model in the list given to the
 * constructor. onCreateViewHolder inflates the row layout and gives it full-width params.
 * NameHolder looks up the row's views once. onBindViewHolder copies the model at each position
 * into the product name, SaleQty, FreeQty and Scheme views, and sets the row background by whether
 * the position is odd or even. The adapter keeps the caller's list, so after changing that list
 * the caller must notify the adapter.
 */
package com.eldania.dcrrishlen.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Model.ExecutiveWiseSaleDetailModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class ExecutiveWiseSaleDetailAdapter extends RecyclerView.Adapter<ExecutiveWiseSaleDetailAdapter.NameHolder> {
    int currentPosition;
    ProgressDialog progressDialog;
    Context context;
    ArrayList<ExecutiveWiseSaleDetailModel> list;
    SelectListener selectListener;

    public ExecutiveWiseSaleDetailAdapter(Context context, ArrayList<ExecutiveWiseSaleDetailModel> list, SelectListener selectListener) {
        this.context = context;
        this.list = list;
        this.selectListener = selectListener;
    }

    Dialog dialog;
    EditText name, dob, email;
    String strName, strDob, strEmail, strRelation;
    int relationId;

    public interface SelectListener {
        void onItemClicked(ExecutiveWiseSaleDetailModel item);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size at the time of the call, so an empty list shows no rows.
        return list.size();
    }

    private int checkedPosition = 0;

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null root, the root element's layout params from the XML are not applied, which
        // is why params are set on the next lines.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_excutive_details, null, false);
        // MATCH_PARENT width makes each row span the list, and WRAP_CONTENT height lets it grow
        // with its text.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NameHolder holder, final int position) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        final ExecutiveWiseSaleDetailModel executiveWiseSaleDetailModel = list.get(position);
        currentPosition = position;

        holder.ProductName.setText(executiveWiseSaleDetailModel.getProductName());
        // setText receives the getter results unchanged, so these getters must return text; an int
        // would be read as a string resource id.
        holder.SaleQty.setText(executiveWiseSaleDetailModel.getSaleQty());
        holder.FreeQty.setText(executiveWiseSaleDetailModel.getFreeQty());
        holder.Scheme.setText(executiveWiseSaleDetailModel.getScheme());
        // Odd positions get the first colour and even positions the second, so position 0 uses the
        // second and position 3 the first. The colour is set on every bind because a recycled row
        // still carries the colour of its previous item.
        if (position % 2 == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        } else {
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

    }


    class NameHolder extends RecyclerView.ViewHolder {
        TextView ProductName, SaleQty, FreeQty, Scheme;
        LinearLayout tur;

        public NameHolder(@NonNull View itemView) {
            super(itemView);

            // Each id must exist in the row layout; otherwise findViewById returns null and the
            // matching setText in onBindViewHolder throws.
            SaleQty = itemView.findViewById(R.id.SaleQty);
            ProductName = itemView.findViewById(R.id.ProductName);
            FreeQty = itemView.findViewById(R.id.FreeQty);
            Scheme = itemView.findViewById(R.id.Scheme);
            tur = itemView.findViewById(R.id.tur);
        }
    }
}
