/*
 * Builds the home menu from a list of menu keys. Each key is matched against a fixed list of
 * English titles, and the index found picks the localized label, text colour and icon from three
 * parallel arrays. A key with no match shows its own text, with a colour chosen by its position in
 * the list and no icon from this adapter. getCount follows menuKeys, so the caller decides which
 * entries appear and in what order.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;

import java.util.ArrayList;

public class HomeMenuAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> menuKeys;
    /**
     * English titles that keys are matched against. Their order must line up with menuLabels,
     * menuColors and menuIcons, which all hold eleven entries.
     */
    ArrayList<String> menuTitles = new ArrayList<>();
    String[] menuLabels = null;

    int[] menuColors;
    /**
     * The icon order must match menuTitles; for example, index 6 is "Transport" and ic_transport.
     */
    int[] menuIcons = {R.drawable.ic_teacher_exam_schedule,
            R.drawable.ic_admin_leave_approval, R.drawable.ic_consent,
            R.drawable.ic_admin_student, R.drawable.ic_teacher,
            R.drawable.ic_achievement, R.drawable.ic_transport,
            R.drawable.ic_admin_calender,
            R.drawable.ic_event,
            R.drawable.ic_admin_holiday,
            R.drawable.ic_student_message};

    private LayoutInflater inflater;
    FontProvider fontManager;

    public class MenuItemHolder {
        TextView title;
        ImageView icon;

    }

    public HomeMenuAdapter(Context context, ArrayList<String> menuKeys) {
        this.context = context;
        this.menuKeys = menuKeys;

         // These are localized display strings at the same indexes as menuTitles, so a key matched
         // in English is shown in the device language.
         menuLabels = new String[]{context.getResources().getString(R.string.examSchedule),
                context.getResources().getString(R.string.leaveApproval), context.getResources().getString(R.string.consent),
                context.getResources().getString(R.string.studentProfile), context.getResources().getString(R.string.teacherProfile),
                context.getResources().getString(R.string.achievements), context.getResources().getString(R.string.transport),
                 context.getResources().getString(R.string.calendar),
                 context.getResources().getString(R.string.events),
                 context.getResources().getString(R.string.holidays),
                 context.getResources().getString(R.string.messages)};

        menuTitles.add("Exam Schedule");
        menuTitles.add("Leave Approval");
        menuTitles.add("Consent");
        menuTitles.add("Student Profile");
        menuTitles.add("Teacher Profile");
        menuTitles.add("Achievements");
        menuTitles.add("Transport");
        menuTitles.add("Calendar");
        menuTitles.add("Events");
        menuTitles.add("Holidays");
        menuTitles.add("Messages");

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontManager = new FontProvider(context);

        menuColors = new int[]{R.color.admin_menu_01,
                R.color.admin_menu_02, R.color.admin_menu_03,
                R.color.admin_menu_04, R.color.admin_menu_05,
                R.color.admin_menu_06, R.color.admin_menu_07,
                R.color.admin_menu_08, R.color.admin_menu_09,
                R.color.admin_menu_10, R.color.colorMessage};
    }

    /**
     * The count comes from menuKeys, not menuTitles, so it can be smaller or larger than the
     * eleven known entries.
     */
    @Override
    public int getCount() {
        return menuKeys.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself rather than a menu entry, so callers must read menuKeys
        // to know what was chosen.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        // The vi argument is ignored, so every call inflates a fresh row and never reuses one.
        MenuItemHolder menuItemHolder = new MenuItemHolder();
        final View rowView = inflater.inflate(R.layout.listitem_student, null);
        menuItemHolder.title = rowView.findViewById(R.id.textViewTitle);
        menuItemHolder.icon = rowView.findViewById(R.id.imageViewIcon);
        // indexOf uses exact, case-sensitive equals. For example, "Transport" gives 6, which
        // selects R.string.transport, admin_menu_07 and ic_transport, while "transport" gives -1.
        int pos = menuTitles.indexOf(menuKeys.get(position));
        // Any exception while setting the text or colour is printed and not rethrown, so the row
        // is still returned.
        try {
            if (pos != -1) {
                menuItemHolder.title.setText(menuLabels[pos]);
                menuItemHolder.title.setTextColor((ContextCompat.getColor(context, menuColors[pos])));
            }
            else {
                menuItemHolder.title.setText(menuKeys.get(position));
                // An unmatched key is coloured by its list position; for example, a key at
                // position 2 gets admin_menu_03.
                menuItemHolder.title.setTextColor((ContextCompat.getColor(context, menuColors[position])));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Unmatched keys leave the icon as the layout provides it.
        if (pos != -1)
            menuItemHolder.icon.setImageResource(menuIcons[pos]);


        menuItemHolder.title.setTypeface(fontManager.getBoldFont());

        return rowView;
    }

}
