/*
 * Shows a RecyclerView list of doctor calls, one row per DoctorCallModel, with the doctor's name,
 * visit companion, area and serial number on alternating row colours. The adapter holds the
 * caller's list by reference, so the owner changes that list and notifies the adapter, and
 * getItemCount reads its current size. The delete icon passes the row's model to the
 * SelectListener given to the constructor, which decides what deleting means. The visual panel
 * opens the VisualAdd screen.
 */
package com.eldania.dcrrishlen.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Activity.VisualAdd;
import com.eldania.dcrrishlen.Model.DoctorCallModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class DoctorCallAdapter extends RecyclerView.Adapter<DoctorCallAdapter.NameHolder> {
    Context context;
    ArrayList<DoctorCallModel> list;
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

    public DoctorCallAdapter(Context context, ArrayList<DoctorCallModel> list,SelectListener selectListener) {
        this.context=context;
        this.list=list;
        this.selectListener=selectListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its width and height are set by hand on the
        // next lines; MATCH_PARENT makes each row span the full list width.
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.custom_doctor_calls, null,false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemLayoutView.setLayoutParams(lp);
        return new DoctorCallAdapter.NameHolder(itemLayoutView);
    }

    private int checkedPosition = 0;

    @Override
    public void onBindViewHolder(NameHolder holder, final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        final DoctorCallModel doctorCallModel = list.get(position);
        p=position;
        holder.DoctorName.setText(doctorCallModel.getDoctorName());

        Log.e("vbookTestModeldoc",doctorCallModel.getVisitWith());
        // VisitWith holding the four-letter text "null" is shown as "Self"; any other value is
        // shown unchanged.
        if(doctorCallModel.getVisitWith().equals("null")){
            holder.VisitWith.setText("Self");
        }else{
            holder.VisitWith.setText(doctorCallModel.getVisitWith());
        }
        holder.AreaName.setText(doctorCallModel.getAreaName());
        holder.serialNo.setText(doctorCallModel.getSerialNo());

        holder.delete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound, and the model at that
                // index is looked up again at click time.
                selectListener.onItemClicked(list.get(position));
            }
        });

        // Alternating stripes: position 0 gets #d5e4ff, position 1 gets #fff9d5, position 2 gets
        // #d5e4ff again, and so on.
        if ((position % 2) == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        }else{
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

        holder.visual.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an
                // Activity, and Android refuses to start an activity from a non-Activity context
                // without it.
                context.startActivity(new Intent(context, VisualAdd.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        });

    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row only sets
     * values.
     */
    class NameHolder extends RecyclerView.ViewHolder {
        TextView DoctorName;
        TextView VisitWith;
        TextView AreaName;
        TextView serialNo;
        ImageView delete;
        LinearLayout tur;
        LinearLayout visual;
        public NameHolder(View itemView) {
            super(itemView);

            AreaName = itemView.findViewById(R.id.area);
            DoctorName = itemView.findViewById(R.id.doctor_name);
            VisitWith = itemView.findViewById(R.id.working_with);
            serialNo = itemView.findViewById(R.id.serialNo);
            tur = itemView.findViewById(R.id.tur);
            delete = itemView.findViewById(R.id.delete);
            visual = itemView.findViewById(R.id.visual);
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives the model of the row whose delete
     * icon was tapped.
     */
    public interface SelectListener{
        void onItemClicked(DoctorCallModel item);
    }
}
