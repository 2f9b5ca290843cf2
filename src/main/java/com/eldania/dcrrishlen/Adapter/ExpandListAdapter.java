/*
 * Feeds the drawer's ExpandableListView from a header list and a map from each header to its child
 * names. Group positions index the header list, and child positions index the list that the map
 * holds for that header, so the two structures must agree. Rows are recycled through convertView
 * and rebound on every call.
 */
package com.eldania.dcrrishlen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldania.dcrrishlen.ExpandedMenuModel;
import com.eldania.dcrrishlen.R;

import java.util.HashMap;
import java.util.List;

/**
 * The drawer's expandable menu: each group row (list_group) shows a header's icon and name, each
 * child row (list_submenu) one screen name. Clicks are handled by MainActivity.
 */
public class ExpandListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<ExpandedMenuModel> listDataHeader;
    /**
     * Lookups use the header objects from listDataHeader, so those same instances must be the
     * keys.
     */
    private final HashMap<ExpandedMenuModel, List<String>> listDataChild;

    public ExpandListAdapter(Context context, List<ExpandedMenuModel> listDataHeader,
                             HashMap<ExpandedMenuModel, List<String>> listChildData, ExpandableListView mView) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header needs an entry here; for a header with none, get returns null and size()
        // throws NullPointerException.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so with hasStableIds false the list does not expect an id to
        // follow an item when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandedMenuModel headerTitle = (ExpandedMenuModel) getGroup(groupPosition);
        // A view is inflated only when no recycled one is offered. Text and icon are set after
        // this on every call, so a reused row never keeps an old header.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        ImageView headerIcon = convertView.findViewById(R.id.iconimage);
        lblListHeader.setText(headerTitle.getIconName());
        // getIconImg must hold a drawable resource id for setImageResource.
        headerIcon.setImageResource(headerTitle.getIconImg());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_submenu, parent, false);
        }
        TextView txtListChild = convertView.findViewById(R.id.lblListItem);
        txtListChild.setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child click listener.
        return true;
    }
}
