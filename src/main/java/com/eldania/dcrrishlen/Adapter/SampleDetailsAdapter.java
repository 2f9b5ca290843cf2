/*
 * Shows a list of SampleDetailsModel entries as RecyclerView rows, each row giving the doctor,
 * product, quantity and the model's $id as its serial number. The adapter keeps the list it was
 * given, so rows reflect that same list object. A tap on a row's delete icon hands that row's
 * model to the SelectListener supplied by the caller. Rows alternate between two background
 * colours by position.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Model.SampleDetailsModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class SampleDetailsAdapter extends RecyclerView.Adapter<SampleDetailsAdapter.NameHolder> {
    Context context;
    String strName, strRelation, strDob, strEmail;
    EditText name, dob, email;
    Dialog dialog;
    private int checkedPosition = 0;
    int relationId;
    ProgressDialog progressDialog;
    SelectListener selectListener;
    ArrayList<SampleDetailsModel> list;
    /**
     * Set to the position of the most recent bind, so its value changes as rows scroll into view.
     */
    int p;

    public SampleDetailsAdapter(Context context, ArrayList<SampleDetailsModel> list, SelectListener selectListener){

        this.context = context;
        this.list = list;
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root params are not applied; the next lines
        // give each row full width and content height instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_sample_details_report, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        rootView.setLayoutParams(lp);

        return new NameHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);
        SampleDetailsModel sampleDetailsModel = list.get(position);
        p = position;
        holder.DoctorName.setText(sampleDetailsModel.getDoctorName());
        holder.ProductName.setText(sampleDetailsModel.getProductName());
        holder.Qty.setText(sampleDetailsModel.getQty());
        holder.serialNo.setText(sampleDetailsModel.get$id());
        // The click handler reads list.get(position) at tap time with the position captured at
        // bind, so it reports whatever model sits at that index when the tap happens.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectListener.onItemClicked(list.get(position));
            }
        });
        // Odd positions get #fff9d5 and even ones #d5e4ff; for example rows 0, 1 and 2 get the
        // second, first and second colour.
        if (position % 2 == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        } else {
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }
    }

    /**
     * Looks up the row's views once per inflated row, so each later bind only sets their contents.
     */
    class NameHolder extends RecyclerView.ViewHolder {
        TextView Qty, DoctorName, ProductName, serialNo;
        ImageView delete;
        LinearLayout tur;

        public NameHolder(@NonNull View itemView) {
            super(itemView);

            Qty = itemView.findViewById(R.id.quantity);
            DoctorName = itemView.findViewById(R.id.doctor_name);
            ProductName = itemView.findViewById(R.id.product);
            serialNo = itemView.findViewById(R.id.serialNo);
            tur = itemView.findViewById(R.id.tur);

            delete = itemView.findViewById(R.id.delete);
        }
    }

    public interface SelectListener{
        /**
         * Called with the model of the row whose delete icon was tapped; what happens next is up
         * to the implementer.
         */
        void onItemClicked(SampleDetailsModel i);
    }
}
