/*
 * Binds TourPlanModel rows into a list. Each entry's date is shown as a short month name with the
 * day of month and the model's day text, followed by the area ("N/A" when empty), the tour type
 * and an Approved or Pending label. Tapping a Pending label marks it approved on screen and passes
 * the row's model to the SelectListener. Rows alternate between two background colours by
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Model.TourPlanModel;
import com.eldania.dcrrishlen.R;

import java.time.LocalDate;
import java.time.Month;
import java.util.ArrayList;

public class DCRExecutiveTourReportAdapter extends RecyclerView.Adapter<DCRExecutiveTourReportAdapter.NameHolder> {
    Context context;
    ArrayList<TourPlanModel> list;
    DCRExecutiveTourReportAdapter.SelectListener selectListener;

    private int checkedPosition = 0;
    EditText name, email, dob;
    int relationId;
    String strName, strEmail, strDob, strRelation;
    Dialog dialog;
    ProgressDialog progressDialog;
    int p;

    /**
     * Keeps the caller's list itself, not a copy, so changes the caller makes appear after it
     * notifies this adapter.
     */
    public DCRExecutiveTourReportAdapter(Context context, ArrayList<TourPlanModel> list, DCRExecutiveTourReportAdapter.SelectListener selectListener) {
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
        // Inflating with no parent drops the root layout params from the XML, so full width and
        // wrapped height are set by hand below.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.custom_tourtype, null, false);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        rootView.setLayoutParams(lp);
        return new DCRExecutiveTourReportAdapter.NameHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final NameHolder holder, final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        final TourPlanModel tourPlanModel = list.get(position);
        p = position;

        // If the date is null, shorter than 10 characters or not an ISO yyyy-MM-dd date, the catch
        // leaves day at 0 and month null.
        String date = tourPlanModel.getDate();
        int day = 0;
        Month month = null;
        try {
            String datePart = date.substring(0, 10);
            // LocalDate.parse accepts only the ISO form, which the first ten characters of a
            // "yyyy-MM-ddTHH:mm:ss" value give.
            LocalDate currentDate = LocalDate.parse(datePart);
            day = currentDate.getDayOfMonth();
            month = currentDate.getMonth();

        } catch (Exception e) {

        }
        // IsApproved is compared as the text "true" or "false". Any other value leaves the label
        // and click handler untouched. A recycled row loses the other state's handler and colour.
        if (tourPlanModel.getIsApproved().equals("true")) {
            holder.approved.setText("Approved");
            holder.approved.setBackground(ContextCompat.getDrawable(context, R.color.green));
            holder.approved.setOnClickListener(null);
        } else if (tourPlanModel.getIsApproved().equals("false")) {
            holder.approved.setText("Pending");
            holder.approved.setBackground(null);
            holder.approved.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes only the view; the model still says "false", so the row reads
                    // Pending again on its next bind unless the caller updates the data.
                    holder.approved.setBackground(ContextCompat.getDrawable(context, R.color.green));
                    holder.approved.setText("Approved");
                    selectListener.onItemClicked(list.get(position));

                }
            });
        }
        // A Month prints as its upper-case enum name, so MARCH gives "MAR", and with day of month
        // d and day text w the label reads "MAR, d(w)". If parsing failed, month is null,
        // String.valueOf gives "null", and the label starts with "nul, 0".
        String shortMonth = String.valueOf(month).substring(0, 3);
        holder.monthh.setText(shortMonth + ", " + day + "(" + tourPlanModel.getDay() + ")");

        // Only an exact empty string is replaced; text made of spaces is shown as it is.
        if (tourPlanModel.getArea().equals("")) {
            holder.area.setText("N/A");
        } else {
            holder.area.setText(tourPlanModel.getArea());

        }
        holder.tour_type.setText(tourPlanModel.getTour_type());
        // Recoloured on every bind because holders are reused. Odd positions get the first colour,
        // and even ones, including 0, get the second.
        if (position % 2 == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));

        } else {
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }


    }

    /**
     * Called only from a Pending label's tap, with the row that was tapped.
     */
    public interface SelectListener {
        void onItemClicked(TourPlanModel item);

    }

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


}
