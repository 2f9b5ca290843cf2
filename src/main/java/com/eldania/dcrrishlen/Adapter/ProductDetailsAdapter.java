/*
 * Shows the product lines of one order in a RecyclerView: each row's product name, quantity and
 * status. onCreateViewHolder inflates the row with full-width params. NameHolder looks up the
 * three text views and the background layout once. onBindViewHolder copies the model at each
 * position into them and sets one of two background colours by position parity. The list is held
 * by reference, so the caller must notify the adapter after changing it.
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

import com.eldania.dcrrishlen.Model.ProductDetailsModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.NameHolder> {
    int currentPosition;
    ProgressDialog progressDialog;
    Context context;
    ArrayList<ProductDetailsModel> list;
    SelectListener selectListener;

    public ProductDetailsAdapter(Context context, ArrayList<ProductDetailsModel> list, SelectListener selectListener) {
        this.context = context;
        this.list = list;
        this.selectListener = selectListener;
    }

    Dialog dialog;
    EditText name, dob, email;
    String strName, strDob, strEmail, strRelation;
    int relationId;

    public interface SelectListener {
        void onItemClicked(ProductDetailsModel item);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return list.size();
    }

    private int checkedPosition = 0;

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with a null root drops the XML root params, which is why the next lines set
        // full width and wrapped height.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_order_details_product, null, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new NameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductDetailsAdapter.NameHolder holder, final int position) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Validating");
        progressDialog.setCancelable(false);

        final ProductDetailsModel productDetailsModel = list.get(position);
        currentPosition = position;

        // The getters' results go to setText unchanged, so the model must supply text rather than
        // numbers, which setText would read as resource ids.
        holder.productName.setText(productDetailsModel.getProductName());
        holder.productQunty.setText(productDetailsModel.getProductQuantity());
        holder.status.setText(productDetailsModel.getStatus());
        // Even positions such as 0 take the second colour and odd ones such as 1 the first. It is
        // reset on every bind so recycled rows match their new position.
        if (position % 2 == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        } else {
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }

    }


    class NameHolder extends RecyclerView.ViewHolder {
        TextView AvgDoctorCall, MDoctorCall, TDoctorCall, month, TTargetCall, Achievement,
                productName, productQunty, status;
        LinearLayout tur;

        public NameHolder(@NonNull View itemView) {
            super(itemView);

            productName = itemView.findViewById(R.id.productName);
            // The ids differ from the field names: productQunty is the R.id.productQnty view and
            // status is the R.id.orderStatus view, so renaming either side must keep them in step.
            productQunty = itemView.findViewById(R.id.productQnty);
            status = itemView.findViewById(R.id.orderStatus);

            tur = itemView.findViewById(R.id.tur);
        }
    }
}
