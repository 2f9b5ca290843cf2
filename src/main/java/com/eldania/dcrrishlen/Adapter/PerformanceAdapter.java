/*
 * Shows monthly performance rows, one per model. Each row has primary and secondary sale,
 * TDoctorCall, MDoctorCall, AvgDoctorCall, collection, target, achievement and month name, each in
 * its own text view. onCreateViewHolder inflates the row and applies full-width params. NameHolder
 * resolves the nine text views and the background layout once. onBindViewHolder fills them from
 * the model at the bound position and picks the row colour by position parity. The list is the
 * caller's own, so the caller must notify the adapter after changing it.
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

import com.eldania.dcrrishlen.Model.PerformanceModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.NameHolder> {
    int currentPosition;
    ProgressDialog progressDialog;
    Context context;
    ArrayList<PerformanceModel> list;
    SelectListener selectListener;

    public PerformanceAdapter(Context context, ArrayList<PerformanceModel> list, SelectListener selectListener) {
        this.context = context;
        this.list = list;
        this.selectListener = selectListener;
    }

    Dialog dialog;
    EditText name, dob, email;
    String strName, strDob, strEmail, strRelation;
    int relationId;

    public interface SelectListener {
        void onItemClicked(PerformanceModel item);
    }

    @Override
    public int getItemCount() {
        // The number of rows equals the number of monthly models, and an empty list shows nothing.
        return list.size();
    }

    private int checkedPosition = 0;

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A null root means the row's XML root params are ignored, so MATCH_PARENT width and
        // WRAP_CONTENT height are set explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_performance, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NameHolder holder, final int position) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        final PerformanceModel performanceModel = list.get(position);
        currentPosition = position;

        // Each value is passed to setText as returned, with no formatting, so the model must hold
        // display-ready strings. The view and getter names don't always match: Achievement shows
        // getTAchievment and TTargetCall shows getTTarget.
        holder.primarySales.setText(performanceModel.getPrimarySale());
        holder.secondarySales.setText(performanceModel.getSecondarySale());
        holder.TDoctorCall.setText(performanceModel.getTDoctorCall());
        holder.MDoctorCall.setText(performanceModel.getMDoctorCall());
        holder.AvgDoctorCall.setText(performanceModel.getAvgDoctorCall());
        holder.collection.setText(performanceModel.getCollection());
        holder.Achievement.setText(performanceModel.getTAchievment());
        holder.TTargetCall.setText(performanceModel.getTTarget());
        holder.month.setText(performanceModel.getMonthName());

        // Alternating by parity gives position 0 the second colour and position 1 the first. It is
        // set on every bind because recycled rows keep their last background.
        if (position % 2 == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        } else {
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

    }


    class NameHolder extends RecyclerView.ViewHolder {
        TextView secondarySales, primarySales, TDoctorCall, MDoctorCall, AvgDoctorCall, collection, month, TTargetCall, Achievement;
        LinearLayout tur;

        public NameHolder(@NonNull View itemView) {
            super(itemView);

            // Every id here must exist in the performance row layout; a missing one leaves its
            // field null and makes the matching setText throw during binding.
            Achievement = itemView.findViewById(R.id.Achievement);
            TTargetCall = itemView.findViewById(R.id.TTargetCall);
            secondarySales = itemView.findViewById(R.id.secondarySales);
            TDoctorCall = itemView.findViewById(R.id.TDoctorCall);
            primarySales = itemView.findViewById(R.id.primarySales);
            collection = itemView.findViewById(R.id.collection);
            MDoctorCall = itemView.findViewById(R.id.MDoctorCall);
            AvgDoctorCall = itemView.findViewById(R.id.AvgDoctorCall);
            month = itemView.findViewById(R.id.month);
            tur = itemView.findViewById(R.id.tur);
        }
    }
}
