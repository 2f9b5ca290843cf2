package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.SessionModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * Financial year (session) picker. Rows show SessionModel.toString in custom_month.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class SessionAdapter extends ArrayAdapter<SessionModel> {
    public SessionAdapter(Context context, ArrayList<SessionModel> objects) {
        super(context, R.layout.custom_month, R.id.month, objects);
    }
}
