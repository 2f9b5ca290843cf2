/*
 * Shows tour plan entries as RecyclerView rows, each with a short month and day label, the area,
 * the tour type and an approval badge. Binding parses the date text of each TourPlanModel and maps
 * the isApproved text to a label and colour. It also alternates row backgrounds by position. The
 * list passed in is kept by reference and read on every bind.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Model.TourPlanModel;
import com.eldania.dcrrishlen.R;

import java.time.LocalDate;
import java.time.Month;
import java.util.ArrayList;

public class TourPlanDetailsAdapter extends RecyclerView.Adapter<TourPlanDetailsAdapter.NameHolder> {
    Context context;
    String strName, strRelation, strDob, strEmail;
    EditText name, dob, email;
    Dialog dialog;
    private int checkedPosition = 0;
    int relationId;
    ProgressDialog progressDialog;
    SelectListener selectListener;
    ArrayList<TourPlanModel> list;
    int p;

    public TourPlanDetailsAdapter(Context context, ArrayList<TourPlanModel> list, SelectListener selectListener){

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
        // Inflated with no parent, so the row's full-width, content-height params are set by hand
        // below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_tourtype, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        rootView.setLayoutParams(lp);

        return new NameHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);
        TourPlanModel tourPlanModel = list.get(position);
        p = position;

        // The first 10 characters of the date hold the yyyy-MM-dd part
        String date = tourPlanModel.getDate();
        int day = 0;
        Month month = null;
        // Parse failures are swallowed; day then stays 0 and month stays null.
        try {
            String datePart = date.substring(0, 10);
            LocalDate currentDate = LocalDate.parse(datePart);
            day = currentDate.getDayOfMonth();
            month = currentDate.getMonth();
        }catch (Exception e){}

        // Only the exact strings "true" and "false" set the badge; any other value leaves the text
        // and background the recycled row already had.
        if (tourPlanModel.getIsApproved().equals("true")){
            holder.approved.setText("Approved");
            // The colour resource is loaded as a drawable for the badge background.
            holder.approved.setBackground(ContextCompat.getDrawable(context, R.color.green));
        }else  if (tourPlanModel.getIsApproved().equals("false")){
            holder.approved.setText("Pending");
            holder.approved.setBackground(ContextCompat.getDrawable(context, R.color.pending));
        }

        // The month enum name is cut to three letters, so MARCH with day 5 gives "MAR, 5("
        // followed by getDay() and ")".
        String shortMonth = String.valueOf(month).substring(0, 3);
        holder.monthh.setText(shortMonth +", " +day +"(" +tourPlanModel.getDay() +")");
        // An empty area string is shown as N/A; the value must not be null, since equals is called
        // on it.
        if (tourPlanModel.getArea().equals("")){
            holder.area.setText("N/A");
        }else {
            holder.area.setText(tourPlanModel.getArea());
        }
        holder.tour_type.setText(tourPlanModel.getTour_type());

        // Odd positions use #fff9d5 and even ones #d5e4ff, the same striping as
        // SampleDetailsAdapter.
        if (position % 2 == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        } else {
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

    }

    /**
     * Looks up the row's views once so each bind only sets their contents.
     */
    class NameHolder extends RecyclerView.ViewHolder {
        TextView monthh, area, tour_type, approved;
        LinearLayout tur;

        public NameHolder(@NonNull View itemView) {
            super(itemView);

            monthh = itemView.findViewById(R.id.month);
            area = itemView.findViewById(R.id.area);
            tour_type = itemView.findViewById(R.id.tour_plan);
            approved = itemView.findViewById(R.id.approved);
            tur = itemView.findViewById(R.id.tur);

        }
    }

    public interface SelectListener{
        void onItemClicked(TourPlanModel item);
    }
}
