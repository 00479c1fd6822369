/*
 * Shows one dashboard row per Dashboard entry. getView inflates a new row and collects its views
 * in a DashboardHolder. It localises the entry's title through translateTitle and styles the row
 * from four per-position arrays of icons, arrows, colours and arrow visibility. Counts animate
 * through RiseNumberTextView, except the SMS Credit entry, which is shown as plain text. Every row
 * also gets its fonts from a shared FontProvider.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Dashboard;

import count_util.RiseNumberTextView;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends BaseAdapter {
	// Declare Variables
	private Context context;
	/**
	 * The constructor always replaces this initial empty list with the caller's list.
	 */
	List<Dashboard> dashboards = new ArrayList<Dashboard>();

	/**
	 * Taken from the context's layout inflater service in the constructor and reused for every
	 * row.
	 */
	private LayoutInflater inflater = null;

    /**
     * Row icons, indexed directly by list position in getView. Its 33 entries cover positions 0 to
     * 32, and every position from 18 onward uses icon 01.
     */
    int[] iconResIds = new int[]{
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_02,
            R.drawable.ic_dashboard_icon_03,
            R.drawable.ic_dashboard_icon_10,
            R.drawable.ic_dashboard_icon_05,
            R.drawable.ic_dashboard_icon_02,
            R.drawable.ic_dashboard_icon_03,
            R.drawable.ic_dashboard_icon_10,
            R.drawable.ic_dashboard_icon_06,
            R.drawable.ic_dashboard_icon_06,
            R.drawable.ic_dashboard_icon_07,
            R.drawable.ic_dashboard_icon_07,
            R.drawable.ic_dashboard_icon_08,
            R.drawable.ic_dashboard_icon_08,
            R.drawable.ic_dashboard_icon_09,
            R.drawable.ic_dashboard_icon_09,
            R.drawable.ic_dashboard_icon_10,
            R.drawable.ic_dashboard_icon_10,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_dashboard_icon_01
    };

    /**
     * Arrow images, also indexed directly by position. It has 33 entries, and every position from
     * 18 onward uses arrow 01.
     */
    int[] arrowResIds = new int[]{
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_02,
            R.drawable.ic_dashboard_arrow_03,
            R.drawable.ic_dashboard_arrow_04,
            R.drawable.ic_dashboard_arrow_05,
            R.drawable.ic_dashboard_arrow_06,
            R.drawable.ic_dashboard_arrow_07,
            R.drawable.ic_dashboard_arrow_08,
            R.drawable.ic_dashboard_arrow_09,
            R.drawable.ic_dashboard_arrow_10,
            R.drawable.ic_dashboard_arrow_11,
            R.drawable.ic_dashboard_arrow_12,
            R.drawable.ic_dashboard_arrow_13,
            R.drawable.ic_dashboard_arrow_14,
            R.drawable.ic_dashboard_arrow_15,
            R.drawable.ic_dashboard_arrow_16,
            R.drawable.ic_dashboard_arrow_17,
            R.drawable.ic_dashboard_arrow_18,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01,
            R.drawable.ic_dashboard_arrow_01
    };

    /**
     * Eighteen accent colours for the icon background and the count text. getView reads them
     * through position % 18, so this array, unlike the others, never runs out; position 20 takes
     * entry 2.
     */
    int[] colorResIds = new int[]{
            R.color.dashboard_01,
            R.color.dashboard_02,
            R.color.dashboard_03,
            R.color.dashboard_04,
            R.color.dashboard_05,
            R.color.dashboard_06,
            R.color.dashboard_07,
            R.color.dashboard_08,
            R.color.dashboard_09,
            R.color.dashboard_10,
            R.color.dashboard_11,
            R.color.dashboard_12,
            R.color.dashboard_13,
            R.color.dashboard_14,
            R.color.dashboard_15,
            R.color.dashboard_16,
            R.color.dashboard_17,
            R.color.dashboard_18
    };

    /**
     * Whether each row's arrow is shown, indexed directly by position. Its 30 entries cover
     * positions 0 to 29, and every position from 18 onward hides the arrow.
     */
    int[] arrowVisibilities = new int[]{
            View.GONE,
            View.GONE,
            View.VISIBLE,
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.VISIBLE,
            View.VISIBLE,
            View.VISIBLE,
            View.VISIBLE,
            View.VISIBLE,
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.VISIBLE,
            View.VISIBLE,
            View.VISIBLE,
            View.VISIBLE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE,
            View.GONE
    };

    /**
     * Built once in the constructor. It supplies the primary typeface for titles and the accent
     * typeface for counts.
     */
    FontProvider fonts;

    /**
     * Holds a row's views after one round of findViewById lookups; getView stores it as the row's
     * tag.
     */
    public class DashboardHolder {
        public TextView title;
        public RiseNumberTextView count;
        public LinearLayout container;
        public ImageView icon;
        public ImageView arrow;
        public ImageView rightDivider;
    }

	// Constructor
	public DashboardAdapter(List<Dashboard> dashboards,
			Context context) {

		super();

		// Keeps a reference to the caller's list rather than a copy, so getCount and getView read
		// whatever that list holds when they run.
		this.dashboards = dashboards;

		this.context = context;

        // FontProvider is given this.context, so it must be created after the context field is
        // assigned.
        this.fonts = new FontProvider(this.context);

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

    /**
     * Compares the title, ignoring case, against a fixed set of English dashboard titles and
     * returns the matching string resource in the app's language. A title matching none of them is
     * returned unchanged, and a null title throws on the first comparison.
     */
    public String translateTitle(String name) {

        if (name.equalsIgnoreCase("Total Students")) {
            name = context.getString(R.string.Total_Students);
        } else if (name.equalsIgnoreCase("Students Present")) {
            name = context.getString(R.string.Students_Present);
        } else if (name.equalsIgnoreCase("Students Absent")) {
            name = context.getString(R.string.Students_Absent);
        } else if (name.equalsIgnoreCase("Students on Leave")) {
            name = context.getString(R.string.Students_on_Leave);
        } else if (name.equalsIgnoreCase("Total Teachers")) {
            name = context.getString(R.string.Total_Teachers);
        } else if (name.equalsIgnoreCase("Teachers Present")) {
            name = context.getString(R.string.Teachers_Present);
        } else if (name.equalsIgnoreCase("Teachers Absent")) {
            name = context.getString(R.string.Teachers_Absent);
        } else if (name.equalsIgnoreCase("Teachers on Leave")) {
            name = context.getString(R.string.Teachers_on_Leave);
        } else if (name.equalsIgnoreCase("Birthday Students")) {
            name = context.getString(R.string.Birthday_Students);
        } else if (name.equalsIgnoreCase("Birthday Teachers")) {
            name = context.getString(R.string.Birthday_Teachers);
        } else if (name.equalsIgnoreCase("Messages Yesterday")) {
            name = context.getString(R.string.Messages_Yesterday);
        } else if (name.equalsIgnoreCase("Messages Today")) {
            name = context.getString(R.string.Messages_Today);
        } else if (name.equalsIgnoreCase("Parents Connected")) {
            name = context.getString(R.string.Parents_Connected);
        } else if (name.equalsIgnoreCase("Teachers Connected")) {
            name = context.getString(R.string.Teachers_Connected);
        } else if (name.equalsIgnoreCase("Admission Request")) {
            name = context.getString(R.string.Admission_Request);
        } else if (name.equalsIgnoreCase("Message From Parent")) {
            name = context.getString(R.string.Message_From_Parent);
        } else if (name.equalsIgnoreCase("SMS Credit")) {
            name = context.getString(R.string.SMS_Credit);
        } else if (name.equalsIgnoreCase("Queries")) {
            name = context.getString(R.string.Query_Auth);
        } else if (name.equalsIgnoreCase("Student Leave Request")) {
            name = context.getString(R.string.StudentLeaveRequest);
        } else if (name.equalsIgnoreCase("Teacher Leave Request")) {
            name = context.getString(R.string.TeacherLeaveRequest);
        }

        return name;

    }

	@Override
	public int getCount() {
		// The row count comes only from the list, while getView indexes the styling arrays by the
		// same position.
		return dashboards.size();
	}

	@Override
	public Object getItem(int position) {

        return position;

	}

	@Override
	public long getItemId(int position) {

		// The ID is just the position, so an entry's ID changes when it moves in the list.
		return position;
	}

	@Override
    public View getView(final int position, View vi, ViewGroup parent) {

		// A new row is inflated on every call and the recycled view vi is never used, so each row
		// starts from the layout's defaults. The null parent means the list's layout parameters
		// are not applied to the row's root.
		View v = inflater.inflate(R.layout.listitem_dashboard, null);

        // Any exception inside this block, such as an index past an array's end, is printed. The
        // row is then returned with only the settings made before the failure.
        try {

            DashboardHolder holder = new DashboardHolder();

            holder.title = (TextView) v.findViewById(R.id.tv_title);
            holder.count = (RiseNumberTextView) v.findViewById(R.id.tv_total_count);
            holder.container = (LinearLayout) v.findViewById(R.id.lin_1);
            holder.icon = (ImageView) v.findViewById(R.id.imageViewIcon);
            holder.arrow = (ImageView) v.findViewById(R.id.imageViewArrow);
            holder.rightDivider = (ImageView) v.findViewById(R.id.imageViewRight);

            v.setTag(holder);

            final Dashboard dashboard = dashboards.get(position);

            holder.title.setText(translateTitle(dashboard.getTitle()));
            // Both branches pick the same colour at position 0, since 0 % 18 is 0. Position 19
            // takes colorResIds[1].
            if (position == 0) {
                holder.icon.setBackgroundColor(context.getResources().getColor(colorResIds[0]));
                holder.count.setTextColor(context.getResources().getColor(colorResIds[0]));
            } else {
                holder.icon.setBackgroundColor(context.getResources().getColor(colorResIds[position % 18]));
                holder.count.setTextColor(context.getResources().getColor(colorResIds[position % 18]));
            }
            // Hides the right divider on every third row, where position + 1 is a multiple of 3:
            // positions 2, 5, 8 and so on.
            if ((position + 1) % 3 == 0) {
                holder.rightDivider.setVisibility(View.GONE);
            } else {
                holder.rightDivider.setVisibility(View.VISIBLE);
            }
            // These three lookups use the raw position, unlike the colour lookup. At positions 30
            // to 32 the icon and arrow are set, but the visibility lookup throws and the row skips
            // its count and fonts.
            holder.icon.setImageResource(iconResIds[position]);
            holder.arrow.setImageResource(arrowResIds[position]);
            holder.arrow.setVisibility(arrowVisibilities[position]);
            // Matched on the untranslated title. This count is shown exactly as given, with no
            // parsing or animation.
            if (dashboard.getTitle().equalsIgnoreCase("SMS Credit")) {
                holder.count.setText("" + dashboard.getCount());
            } else {
                try {
                    // Other counts must parse as an int; the view then animates up to that number.
                    // A null or non-numeric count is printed and leaves the count text as the
                    // layout had it, while the font steps below still run.
                    holder.count.withNumber(Integer.parseInt(dashboard.getCount())).start();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // Set on every call because every row is freshly inflated.
            holder.title.setTypeface(fonts.getPrimaryTypeface());
            holder.count.setTypeface(fonts.getAccentTypeface());


        } catch (Exception e) {

            e.printStackTrace();

        }

		return v;
	}
}
