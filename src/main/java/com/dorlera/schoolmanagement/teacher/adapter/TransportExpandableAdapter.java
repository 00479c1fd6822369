/*
 * Shows each Transport as an expandable group headed by its vehicle number and route, with a plus
 * or minus icon for its expanded state. Its children are the stops in pointsOrdering, one row per
 * stop. Each stop row shows pickup and drop times looked up by stop name in the transport's pickup
 * and drop maps, or a dash when a time is absent. Only the first child row shows the column
 * titles. Rows and groups reuse convertView with a holder kept in its tag, and ids are plain
 * positions.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Transport;

import java.util.ArrayList;
import java.util.List;

public class TransportExpandableAdapter extends BaseExpandableListAdapter {

    private Activity context;
    ArrayList<String> headerTitles;
    FontProvider fonts;
    List<Transport> transports;

    public TransportExpandableAdapter(Activity context, List<Transport> transports) {
        this.context = context;
        this.headerTitles = headerTitles;
        this.transports = transports;
        fonts = new FontProvider(context);
    }

    // Children come from whichever of the pickup and drop lists is longer
    @Override
    public Object getChild(int groupPosition, int childPosition) {
                // Ties go to pickup: 3 pickup and 2 drop entries, or 2 and 2, both return the
                // pickup entry, while 1 pickup and 2 drop return the drop entry.
                if (transports.get(groupPosition).getResultPickup().size() >=  transports.get(groupPosition).getResultDrop().size()) {
                    return transports.get(groupPosition).getResultPickup().get(childPosition);
                } else {
                    return transports.get(groupPosition).getResultDrop().get(childPosition);
                }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The group's Transport is fetched once and used for both the stop list and the time maps.
        Transport _transport = transports.get(groupPosition);
        TransportChildViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(context);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_transport_child, parent, false);

            holder = new TransportChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TransportChildViewHolder) convertView.getTag();
        }

        // Only the first child shows the title row; the other branch hides it again because a
        // recycled row may have shown it.
        if (childPosition == 0) {
            holder.topLayout.setVisibility(View.VISIBLE);

            holder.pointTitleView.setTypeface(fonts.getBoldFont());
            holder.pickupTimeTitleView.setTypeface(fonts.getBoldFont());
            holder.dropTimeTitleView.setTypeface(fonts.getBoldFont());
        } else {
            holder.topLayout.setVisibility(View.GONE);
        }

        // The stop name keys both maps, so a stop with a pickup time but no drop entry shows its
        // pickup time and a dash for drop.
        String pointName = _transport.getPointsOrdering().get(childPosition).getPointName();
        holder.pointView.setText(pointName);

        if (_transport.getHashMapPickup().containsKey(pointName)){
            holder.pickupTimeView.setText(_transport.getHashMapPickup().get(pointName));
        } else {
            holder.pickupTimeView.setText("-");
        }

        if (_transport.getHashMapDrop().containsKey(pointName)){
            holder.dropTimeView.setText(_transport.getHashMapDrop().get(pointName));
        } else {
            holder.dropTimeView.setText("-");
        }

        holder.pointView.setTypeface(fonts.getRegularFont());
        holder.pickupTimeView.setTypeface(fonts.getRegularFont());
        holder.dropTimeView.setTypeface(fonts.getRegularFont());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from pointsOrdering, which also supplies each child row's stop.
        return transports.get(groupPosition).getPointsOrdering().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return transports.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return transports.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Transport _transport = (Transport) getGroup(groupPosition);

        TransportGroupViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_transport_parent, parent, false);

            holder = new TransportGroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TransportGroupViewHolder) convertView.getTag();
        }

        // Fonts are reapplied on every bind, for new and recycled views alike.
        holder.busNo.setTypeface(fonts.getBoldFont());
        holder.routeName.setTypeface(fonts.getBoldFont());

        holder.busNo.setText(_transport.getVehicleNumber());
        holder.routeName.setText(_transport.getRoute());


        // The icon follows the expanded flag on every call, so a recycled group view shows the
        // right sign.
        if (isExpanded) {
            holder.plusIcon.setImageResource(R.drawable.ic_minus);
        } else {
            holder.plusIcon.setImageResource(R.drawable.ic_plus);
        }

        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every stop row accepts selection and clicks.
        return true;
    }

    /**
     * Holders keep looked-up views in the row's tag, so findViewById runs once per inflated view.
     */
    private class TransportGroupViewHolder {
        TextView routeName;
        TextView busNo;
        ImageView plusIcon;

        public TransportGroupViewHolder(View view) {
            routeName = (TextView) view.findViewById(R.id.textViewRouteName);
            busNo = (TextView) view.findViewById(R.id.textViewTransportBusNo);
            plusIcon = (ImageView) view.findViewById(R.id.imagePlus);
        }
    }

    private class TransportChildViewHolder {
        LinearLayout topLayout;
        TextView pointTitleView;
        TextView pickupTimeTitleView;
        TextView dropTimeTitleView;
        TextView pointView;
        TextView pickupTimeView;
        TextView dropTimeView;

        public TransportChildViewHolder(View view) {
            topLayout = (LinearLayout) view.findViewById(R.id.layoutTop);
            pointTitleView = (TextView) view.findViewById(R.id.textViewTransportPointTitle);
            pickupTimeTitleView = (TextView) view.findViewById(R.id.textViewTransportPickupTimeTitle);
            dropTimeTitleView = (TextView) view.findViewById(R.id.textViewTransportDropTimeTitle);

            pointView = (TextView) view.findViewById(R.id.textViewTransportPoint);
            pickupTimeView = (TextView) view.findViewById(R.id.textViewTransportPickupTime);
            dropTimeView = (TextView) view.findViewById(R.id.textViewTransportDropTime);
        }
    }
}
