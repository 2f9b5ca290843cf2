/*
 * Shows a RecyclerView list of doctor visits, one row per DoctorVisitModel. Each row holds the
 * serial number, doctor name, visit date, visit count, allowed visits and area. The adapter holds
 * the caller's list by reference and reports its current size, so the owner updates the list and
 * then notifies the adapter. Rows take one of two background colours by position. NameHolder finds
 * each row's views once at creation, and onBindViewHolder fills them from the model at that
 * position.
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

import com.eldania.dcrrishlen.Model.DoctorVisitModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class DoctorVisitAdapter extends RecyclerView.Adapter<DoctorVisitAdapter.NameHolder> {
    Context context;
    ArrayList<DoctorVisitModel> list;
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

    public DoctorVisitAdapter(Context context, ArrayList<DoctorVisitModel> list,SelectListener selectListener) {
        this.context=context;
        this.list=list;
        this.selectListener=selectListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public DoctorVisitAdapter.NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so its layout params are set explicitly below to fill the
        // width and wrap the height.
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.custom_visit_doctor, null,false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemLayoutView.setLayoutParams(lp);
        return new DoctorVisitAdapter.NameHolder(itemLayoutView);
    }

    private int checkedPosition = 0;

    @Override
    public void onBindViewHolder(NameHolder holder, final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        final DoctorVisitModel doctorVisitModel = list.get(position);
        p=position;
        // Each value is passed to setText as the model returns it, so the getters are expected to
        // give text; an int here would be read as a resource id.
        holder.SN.setText(doctorVisitModel.getSN());
        holder.doctorName.setText(doctorVisitModel.getDoctorName());
        holder.visitDate.setText(doctorVisitModel.getVisitDate());
        holder.VisitTimes.setText(doctorVisitModel.getVisitTimes());
        holder.VisitAllow.setText(doctorVisitModel.getVisitAllow());
        holder.area.setText(doctorVisitModel.getAreaName());

        // Position 0 gets #d5e4ff and position 1 gets #fff9d5, alternating down the list.
        if ((position % 2) == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        }else{
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

    }

    /**
     * Holds the views of one visit row, found once when the row is inflated, so binding does no
     * view lookups.
     */
    class NameHolder extends RecyclerView.ViewHolder {
        TextView SN;
        TextView doctorName;
        TextView visitDate;
        TextView VisitTimes;
        TextView VisitAllow;
        TextView area;
        LinearLayout tur;
        public NameHolder(View itemView) {
            super(itemView);

            visitDate = itemView.findViewById(R.id.visitDate);
            SN = itemView.findViewById(R.id.SN);
            doctorName = itemView.findViewById(R.id.doctorName);
            VisitTimes = itemView.findViewById(R.id.VisitTimes);
            VisitAllow = itemView.findViewById(R.id.VisitAllow);
            area = itemView.findViewById(R.id.area);
            tur = itemView.findViewById(R.id.tur);

        }
    }

    /**
     * Callback type the owning screen implements to receive the DoctorVisitModel of a chosen row.
     */
    public interface SelectListener{
        void onItemClicked(DoctorVisitModel item);
    }
}
