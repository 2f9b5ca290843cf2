package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.fetchRefByDateModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * DCR reference spinner. Rows show fetchRefByDateModel.toString in custom_ref.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class fetchRefByDateAdapter extends ArrayAdapter<fetchRefByDateModel> {
    public fetchRefByDateAdapter(Context context, ArrayList<fetchRefByDateModel> objects) {
        super(context, R.layout.custom_ref, R.id.refNo, objects);
    }
}
