/*
 * Shows a RecyclerView list of prescribing doctors, one row per DrPrescriberModel, with the
 * product, doctor name, area and headquarter name. The adapter keeps the caller's list by
 * reference, so getItemCount always reflects that list, and the owner notifies the adapter after
 * changing it. Rows alternate between two background colours by position parity. NameHolder finds
 * each row's views once, and onBindViewHolder copies one model's text into them each time a row is
 * shown.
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

import com.eldania.dcrrishlen.Model.DrPrescriberModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class DrPrescriberAdapter extends RecyclerView.Adapter<DrPrescriberAdapter.NameHolder> {
    Context context;
    ArrayList<DrPrescriberModel> list;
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

    public DrPrescriberAdapter(Context context, ArrayList<DrPrescriberModel> list,SelectListener selectListener) {
        this.context=context;
        this.list=list;
        this.selectListener=selectListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public DrPrescriberAdapter.NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the width and height it needs inside the
        // RecyclerView are set by hand on the next lines.
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.custom_dr_drescriber, null,false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemLayoutView.setLayoutParams(lp);
        return new DrPrescriberAdapter.NameHolder(itemLayoutView);
    }

    private int checkedPosition = 0;

    @Override
    public void onBindViewHolder(NameHolder holder, final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        final DrPrescriberModel drPrescriberModel = list.get(position);
        p=position;
        // The product name is shown in its own column ahead of the doctor, so each row pairs one
        // product with one prescriber.
        holder.product.setText(drPrescriberModel.getProductName());
        holder.doctorName.setText(drPrescriberModel.getDoctorName());
        holder.area.setText(drPrescriberModel.getAreaName());
        holder.headquarter.setText(drPrescriberModel.getHeadQuarterName());

        // Striping by parity: position 4 is even and gets #d5e4ff, position 5 is odd and gets
        // #fff9d5.
        if ((position % 2) == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        }else{
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

    }

    /**
     * Caches the four text views and the row container, which is the view that gets the stripe
     * colour.
     */
    class NameHolder extends RecyclerView.ViewHolder {
        TextView doctorName;
        TextView product;
        TextView area;
        TextView headquarter;
        LinearLayout tur;
        public NameHolder(View itemView) {
            super(itemView);

            headquarter = itemView.findViewById(R.id.headquarter);
            doctorName = itemView.findViewById(R.id.doctorName);
            product = itemView.findViewById(R.id.product);
            area = itemView.findViewById(R.id.area);
            tur = itemView.findViewById(R.id.tur);

        }
    }

    /**
     * Callback type for the owning screen, which receives the DrPrescriberModel of a chosen row.
     */
    public interface SelectListener{
        void onItemClicked(DrPrescriberModel item);
    }
}
