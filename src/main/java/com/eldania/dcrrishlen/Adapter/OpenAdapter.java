/*
 * Lists orders, one row per model: the order number, the first ten characters of the order date,
 * the order-for value and the status. Rows inflate against the parent so the layout's own params
 * apply. A tap on the row's touch area sends the order at that position to the SelectListener, and
 * rows alternate between two background colours by position parity.
 */
package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eldania.dcrrishlen.Model.OpenModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

public class OpenAdapter extends RecyclerView.Adapter<OpenAdapter.MyViewHolder> {

    Context mContext;
    ArrayList<OpenModel> productsList;
    BottomSheetDialog bottomSheetDialog;

    public interface SelectListener {
        void onItemClicked(OpenModel item);
    }

    SelectListener selectListener;

    public OpenAdapter(Context mContext, ArrayList<OpenModel> productsList, SelectListener selectListener) {

        this.mContext = mContext;
        this.productsList = productsList;
        this.selectListener = selectListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the XML root's layout params and leaves
        // attaching the view to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_order_details, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.orderId.setText(productsList.get(position).getOrderNo());

        // substring(0, 10) keeps the leading ten characters, so a 19-character date string yields
        // its first 10. A shorter string throws StringIndexOutOfBoundsException, and a null date
        // throws NullPointerException.
        String subD = productsList.get(position).getOrderDate().substring(0, 10);

        holder.orderFor.setText(productsList.get(position).getOrderFor());
        holder.orderStatus.setText(productsList.get(position).getOrderStatus());
        holder.orderDate.setText(subD);

        // Only the touch layout receives the click. The listener is replaced on each bind, so a
        // recycled row reports the order it now shows.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectListener.onItemClicked(productsList.get(position));
            }
        });
        // Odd positions use the first colour and even positions the second, for example position 2
        // the second and position 5 the first.
        if (position % 2 == 1) {
            holder.tur.setBackgroundColor(Color.parseColor("#fff9d5"));
        } else {
            holder.tur.setBackgroundColor(Color.parseColor("#d5e4ff"));
        }
    }

    @Override
    public int getItemCount() {
        // An empty order list shows no rows.
        return productsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView orderId, orderDate, orderFor, orderStatus;
        LinearLayout touch, tur;

        public MyViewHolder(View itemView) {
            super(itemView);

            orderId = itemView.findViewById(R.id.orderNo);
            orderDate = itemView.findViewById(R.id.orderDate);
            touch = itemView.findViewById(R.id.touch);
            orderFor = itemView.findViewById(R.id.orderFor);
            orderStatus = itemView.findViewById(R.id.orderStatus);
            tur = itemView.findViewById(R.id.tur);
        }
    }
}
