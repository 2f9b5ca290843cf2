/*
 * Shows per-product sample stock rows in a RecyclerView, one row per model in the constructor's
 * list. Each row shows a product name and four quantities, OpQty, InQty, OutQty and RemQty. Rows
 * are inflated with full-width params, and NameHolder resolves their views once. onBindViewHolder
 * copies the model at the bound position into those views and gives the row one of two background
 * colours by position parity. The list is held by reference, so the caller must notify the adapter
 * after changing it.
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

import com.eldania.dcrrishlen.Model.MRSampleModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class MRSampleAdapter extends RecyclerView.Adapter<MRSampleAdapter.NameHolder> {
    int currentPosition;
    ProgressDialog progressDialog;
    Context context;
    ArrayList<MRSampleModel> list;
    SelectListener selectListener;

    public MRSampleAdapter(Context context, ArrayList<MRSampleModel> list, SelectListener selectListener) {
        this.context = context;
        this.list = list;
        this.selectListener = selectListener;
    }

    Dialog dialog;
    EditText name, dob, email;
    String strName, strDob, strEmail, strRelation;
    int relationId;

    public interface SelectListener {
        void onItemClicked(MRSampleModel item);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and the RecyclerView then binds nothing.
        return list.size();
    }

    private int checkedPosition = 0;

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating without a root drops the XML root's layout params, so width and height are set
        // explicitly right after.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_mr_sample, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NameHolder holder, final int position) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        final MRSampleModel mrSampleModel = list.get(position);
        currentPosition = position;

        // Each quantity goes to setText exactly as the getter returns it, with no formatting, so
        // the model must already hold display-ready text.
        holder.ProductName.setText(mrSampleModel.getProductName());
        holder.OpQty.setText(mrSampleModel.getOpQty());
        holder.InQty.setText(mrSampleModel.getInQty());
        holder.OutQty.setText(mrSampleModel.getOutQty());
        holder.RemQty.setText(mrSampleModel.getRemQty());
        // Parity picks the colour, so position 0 takes the second colour and position 1 the first.
        // It is reapplied on every bind so recycled rows don't keep a stale shade.
        if (position % 2 == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        } else {
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

    }


    class NameHolder extends RecyclerView.ViewHolder {
        TextView ProductName, OpQty, InQty, OutQty, RemQty;
        LinearLayout tur;

        public NameHolder(@NonNull View itemView) {
            super(itemView);

            // All five text views and the tur layout must exist in the row layout under these ids,
            // or binding fails when it calls setText on a null view.
            RemQty = itemView.findViewById(R.id.RemQty);
            OpQty = itemView.findViewById(R.id.OpQty);
            OutQty = itemView.findViewById(R.id.OutQty);
            ProductName = itemView.findViewById(R.id.ProductName);
            InQty = itemView.findViewById(R.id.InQty);
            tur = itemView.findViewById(R.id.tur);
        }
    }
}
