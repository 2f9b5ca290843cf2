/*
 * Shows a list of short, colour-coded labels, each row a single text view. The view shows the
 * model's short code on the background colour given by its colour code. Rows wrap their content in
 * both directions. Tapping a row passes the model at that position to the SelectListener given at
 * construction.
 */
package com.eldania.dcrrishlen.Adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldania.dcrrishlen.Model.NameModel;
import com.eldania.dcrrishlen.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class NameAdapter extends RecyclerView.Adapter<NameAdapter.NameHolder> {
    int currentPosition;
    ProgressDialog progressDialog;
    Context context;
    ArrayList<NameModel> list;
    SelectListener selectListener;

    public NameAdapter(Context context, ArrayList<NameModel> list, SelectListener selectListener) {
        this.context = context;
        this.list = list;
        this.selectListener = selectListener;
    }

    Dialog dialog;
    EditText name, dob, email;
    String strName, strDob, strEmail, strRelation;
    int relationId;

    /**
     * Callback through which the hosting screen learns which label was tapped. It must not be
     * null, since onClick calls it without a check.
     */
    public interface SelectListener {
        void onItemClicked(NameModel item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private int checkedPosition = 0;

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.custom_name, null, false);
        // Wrapping the width as well as the height makes each label only as wide as its text.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NameHolder holder, final int position) {

        NameModel nameModel=list.get(position);
        holder.textView.setText(nameModel.getShort_code());
        // parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on a colour code it cannot parse.
        holder.textView.setBackgroundColor(Color.parseColor(nameModel.getColorCode()));

        // A new listener replaces the previous one on every bind, so a recycled row reports the
        // item it was last bound to, looked up by the position of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectListener.onItemClicked(list.get(position));
            }
        });


    }


    class NameHolder extends RecyclerView.ViewHolder {

        TextView relation, dob, gender;
        CheckBox check;
        ImageView edit;
        CircleImageView fam_image;
        RadioGroup radioGroup;
        TextView textView;

        public NameHolder(@NonNull View itemView) {
            super(itemView);

            // The label shown and coloured in onBindViewHolder is the row layout's R.id.name view.
            textView=itemView.findViewById(R.id.name);
            
        }
    }
}
