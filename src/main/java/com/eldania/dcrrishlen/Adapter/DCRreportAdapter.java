/*
 * Binds DCRmodel rows into a list showing the date part of each entry date, the reference number
 * and the working type, with no approval marker. Doctor call taps pass the row's model to the
 * SelectListener. Sample and gift taps start DoctorCallSample or GiftDetails, passing the row's
 * AutoID as the "id" extra. Rows alternate between two background colours by position.
 */
package com.eldania.dcrrishlen.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.DoctorCallSample;
import com.eldania.dcrrishlen.GiftDetails;
import com.eldania.dcrrishlen.Model.DCRmodel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class DCRreportAdapter extends RecyclerView.Adapter<DCRreportAdapter.NameHolder> {
    Context context;
    ArrayList<DCRmodel> list;
    SelectListener selectListener;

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
    public DCRreportAdapter(Context context, ArrayList<DCRmodel> list, SelectListener selectListener) {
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
                .inflate(R.layout.custom_dcr, null, false);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        rootView.setLayoutParams(lp);
        return new DCRreportAdapter.NameHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final NameHolder holder, final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        // The tap handlers below look the row up again by this bind-time position.
        final DCRmodel dcrModel = list.get(position);
        p = position;

        String entryDate = dcrModel.getEntryDate();

        try {
            // Keeps the date part of a "yyyy-MM-ddTHH:mm:ss" value as "yyyy-MM-dd". A null or
            // shorter value throws here and is shown as it came.
            String datePart = entryDate.substring(0, 10);
            holder.monthh.setText(datePart);

        } catch (Exception e) {
            holder.monthh.setText(entryDate);

        }
        holder.refNo.setText(dcrModel.getRefNo());
        holder.workingType.setText(dcrModel.getWorkingType());


        // The only tap sent to the listener; the other two open screens directly.
        holder.doctor_calls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemClicked(list.get(position));

            }
        });
        holder.sampleDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped row's AutoID travels as the "id" extra; GiftDetails below gets it
                // under the same key.
                context.startActivity(new Intent(context, DoctorCallSample.class).putExtra("id", list.get(position).getAutoID()));

            }
        });
        holder.giftDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(new Intent(context, GiftDetails.class).putExtra("id", list.get(position).getAutoID()));

            }
        });
        // Recoloured on every bind because holders are reused. Odd positions get the first colour,
        // and even ones, including 0, get the second.
        if (position % 2 == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));

        } else {
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

    }

    public interface SelectListener {
        void onItemClicked(DCRmodel item);

    }

    /**
     * Each view is found once per inflated row, so binding only sets text and handlers.
     */
    class NameHolder extends RecyclerView.ViewHolder {
        TextView monthh, doctor_calls, workingType, refNo, sampleDetails, giftDetails;
        LinearLayout visual, tur;


        public NameHolder(@NonNull View itemView) {
            super(itemView);

            monthh = itemView.findViewById(R.id.month);
            doctor_calls = itemView.findViewById(R.id.doc_call);
            workingType = itemView.findViewById(R.id.workingType);
            refNo = itemView.findViewById(R.id.refNo);
            sampleDetails = itemView.findViewById(R.id.sampleDetails);
            giftDetails = itemView.findViewById(R.id.giftDetails);
            tur = itemView.findViewById(R.id.tur);
            visual = itemView.findViewById(R.id.visual);


        }
    }


}
