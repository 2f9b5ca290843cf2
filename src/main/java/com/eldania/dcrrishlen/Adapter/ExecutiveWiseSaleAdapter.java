/*
 * Shows a RecyclerView list of sales invoices for an executive, one row per
 * ExecutiveWiseSaleModel, with its id, party name, invoice date, invoice number and grand total.
 * The adapter holds the caller's list by reference and reads its current size. Tapping anywhere on
 * a row passes that row's model to the SelectListener given to the constructor, and the listener
 * decides what follows. Rows alternate between two background colours by position.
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

import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Model.ExecutiveWiseSaleModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class ExecutiveWiseSaleAdapter extends RecyclerView.Adapter<ExecutiveWiseSaleAdapter.NameHolder> {
    Context context;
    ArrayList<ExecutiveWiseSaleModel> list;
    SelectListener selectListener;
    Dialog dialog;
    int p;
    String strName;
    String strRelation;
    String strEmail;
    String strDob;
    EditText name;
    EditText email;
    EditText dob;
    int relationId;
    ProgressDialog progressDialog;

    public ExecutiveWiseSaleAdapter(Context context, ArrayList<ExecutiveWiseSaleModel> list,SelectListener selectListener) {
        this.context=context;
        this.list=list;
        this.selectListener=selectListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ExecutiveWiseSaleAdapter.NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the full-width, wrap-height layout params are applied
        // explicitly below.
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.custom_executive_sale, null,false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemLayoutView.setLayoutParams(lp);
        return new ExecutiveWiseSaleAdapter.NameHolder(itemLayoutView);
    }

    private int checkedPosition = 0;

    @Override
    public void onBindViewHolder(NameHolder holder, final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        final ExecutiveWiseSaleModel executiveWiseSaleModel = list.get(position);
        p=position;
        // The serial column shows the model's $id value, not the row position.
        holder.SN.setText(executiveWiseSaleModel.get$id());
        holder.PartyName.setText(executiveWiseSaleModel.getPartyName());

        String invDate = executiveWiseSaleModel.getInvDate();
        // A null date, or one shorter than ten characters, throws here and is shown as it came.
        try {
            // Keeps only the first ten characters, so anything after the tenth character, such as
            // a time part, is dropped from the date column.
            String datePart = invDate.substring(0, 10);
            holder.InvDate.setText(datePart);
        }
        catch (Exception e) {
            holder.InvDate.setText(invDate);
        }

        holder.InvNo.setText(executiveWiseSaleModel.getInvNo());
        holder.GrandTotal.setText(executiveWiseSaleModel.getGrandTotal());

        // The whole row is the click target, unlike lists that put the action on one icon;
        // position is the index captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                selectListener.onItemClicked(list.get(position));
            }
        });

        // Odd positions get #fff9d5 and even positions get #d5e4ff.
        if ((position % 2) == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        }else{
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

    }

    /**
     * Finds the invoice row's text views and stripe container once, when the row is inflated.
     */
    class NameHolder extends RecyclerView.ViewHolder {
        TextView InvNo;
        TextView SN;
        TextView PartyName;
        TextView InvDate;
        TextView GrandTotal;
        LinearLayout tur;
        public NameHolder(View itemView) {
            super(itemView);

            InvNo = itemView.findViewById(R.id.InvNo);
            SN = itemView.findViewById(R.id.SN);
            PartyName = itemView.findViewById(R.id.PartyName);
            InvDate = itemView.findViewById(R.id.InvDate);
            GrandTotal = itemView.findViewById(R.id.GrandTotal);
            tur = itemView.findViewById(R.id.tur);

        }
    }

    /**
     * Implemented by the owning screen; it receives the ExecutiveWiseSaleModel of the tapped row.
     */
    public interface SelectListener{
        void onItemClicked(ExecutiveWiseSaleModel item);
    }
}
