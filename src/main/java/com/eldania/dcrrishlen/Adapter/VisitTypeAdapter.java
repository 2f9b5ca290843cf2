package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.eldania.dcrrishlen.Model.VisitTypeModel;
import com.eldania.dcrrishlen.R;

import java.util.ArrayList;

/**
 * Visit type picker. Rows show VisitTypeModel.toString in custom_working.
 * The list passed in is wrapped by reference, so changes to it show after notifyDataSetChanged.
 */
public class VisitTypeAdapter extends ArrayAdapter<VisitTypeModel> {
    public VisitTypeAdapter(Context context, ArrayList<VisitTypeModel> objects) {
        super(context, R.layout.custom_working, R.id.working, objects);
    }
}
