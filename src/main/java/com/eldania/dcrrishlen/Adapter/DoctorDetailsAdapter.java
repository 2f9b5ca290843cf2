/*
 * Shows a RecyclerView list of doctor details, one row per DoctorDetailsModel. Each row holds the
 * serial number, MSL number, name, a status icon, department, degree, appointment time, grade,
 * area and category. The adapter holds the caller's list by reference, so changes made by the
 * owner show after it notifies the adapter. Rows alternate between two background colours by
 * position. onCreateViewHolder inflates the row layout, NameHolder finds its views once, and
 * onBindViewHolder copies one model's values into them each time a row comes on screen.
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

import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Model.DoctorDetailsModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class DoctorDetailsAdapter extends RecyclerView.Adapter<DoctorDetailsAdapter.NameHolder> {
    Context context;
    ArrayList<DoctorDetailsModel> list;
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

    public DoctorDetailsAdapter(Context context, ArrayList<DoctorDetailsModel> list,SelectListener selectListener) {
        this.context=context;
        this.list=list;
        this.selectListener=selectListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public DoctorDetailsAdapter.NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the full-width, wrap-height layout params are applied
        // explicitly below.
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.custom_doctor_list, null,false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemLayoutView.setLayoutParams(lp);
        return new DoctorDetailsAdapter.NameHolder(itemLayoutView);
    }

    private int checkedPosition = 0;

    @Override
    public void onBindViewHolder(NameHolder holder, final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        final DoctorDetailsModel doctorDetailsModel = list.get(position);
        p=position;
        holder.SN.setText(doctorDetailsModel.getSN());
        holder.MSLNo.setText(doctorDetailsModel.getMSLNo());
        holder.doctorName.setText(doctorDetailsModel.getDoctorName());

        // Comparing from the literal side means a null IsAlive gives the offline icon instead of
        // throwing; only the exact text "true" gives the online icon.
        if("true".equals(doctorDetailsModel.getIsAlive())){
            holder.IsAlive.setImageResource(R.drawable.online);
        }else{
            holder.IsAlive.setImageResource(R.drawable.offline);
        }

        holder.Department.setText(doctorDetailsModel.getDepartment());
        // The degree is wrapped in brackets, for example "MBBS" becomes "(MBBS)"; string
        // concatenation turns a null degree into "(null)".
        holder.DrDegree.setText("("+doctorDetailsModel.getDrDegree()+")");
        holder.time.setText(doctorDetailsModel.getATime());
        holder.grade.setText(doctorDetailsModel.getGrade());
        holder.area.setText(doctorDetailsModel.getAreaName());
        holder.Category.setText(doctorDetailsModel.getCategory());


        // Odd positions get #fff9d5 and even positions get #d5e4ff, so neighbouring rows always
        // differ.
        if ((position % 2) == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        }else{
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

    }

    /**
     * Caches the row's child views when the row is created. Day is declared but given no view
     * here.
     */
    class NameHolder extends RecyclerView.ViewHolder {
        TextView SN;
        TextView MSLNo;
        ImageView IsAlive;
        TextView doctorName;
        TextView Department;
        TextView DrDegree;
        TextView time;
        TextView grade;
        TextView area;
        TextView Category;
        TextView Day;
        LinearLayout tur;
        public NameHolder(View itemView) {
            super(itemView);

            grade = itemView.findViewById(R.id.grade);
            time = itemView.findViewById(R.id.time);
            MSLNo = itemView.findViewById(R.id.MSLNo);
            IsAlive = itemView.findViewById(R.id.IsAlive);
            SN = itemView.findViewById(R.id.SN);
            doctorName = itemView.findViewById(R.id.doctorName);
            Department = itemView.findViewById(R.id.Department);
            DrDegree = itemView.findViewById(R.id.DrDegree);
            area = itemView.findViewById(R.id.area);
            Category = itemView.findViewById(R.id.Category);
            tur = itemView.findViewById(R.id.tur);

        }
    }

    /**
     * Callback type offered to the owning screen; it receives the DoctorDetailsModel of a chosen
     * row.
     */
    public interface SelectListener{
        void onItemClicked(DoctorDetailsModel item);
    }
}
