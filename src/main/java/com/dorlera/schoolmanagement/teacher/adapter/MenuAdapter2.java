/*
 * Builds rows for a menu of string keys. Each shown key maps to a localized title, an icon and a
 * colour from parallel tables, and six of the keys can show a count badge. menuKeys, menuTitles,
 * menuIcons and menuColors each hold 17 entries in the same order, so an index found in menuKeys
 * picks the matching entry in the others. The counts and the badge colour are set only in the
 * constructor, and the class has no way to change them afterwards.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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

public class MenuAdapter2 extends BaseAdapter {

    private LayoutInflater inflater = null;
    Context context;
    /**
     * menuItems decides which entries appear and in what order. menuKeys is the fixed table those
     * strings are matched against, exactly and case-sensitively.
     */
    ArrayList<String> menuItems, menuKeys;
    String[] menuTitles = null;
    int[] menuIcons, menuColors;
    FontProvider fontManager;
    /**
     * Badge counts; a value of zero or below hides that item's badge.
     */
    private int consentCount = 0;
    private int leaveApprovalCount = 0;
    private int achievementCount = 0;
    private int homeworkCount = 0;
    private int assignmentCount = 0;
    private int offlineCount = 0;
    /**
     * A colour int used directly for the badge fill and stroke, not a resource id.
     */
    int accentColor;

    public MenuAdapter2(Context context, ArrayList<String> menuItems, int consentCount, int leaveApprovalCount, int achievementCount, int homeworkCount, int assignmentCount, int offlineCount, int color) {

        menuKeys = new ArrayList<>();
        this.context = context;
        this.menuItems = menuItems;
        this.consentCount = consentCount;
        this.leaveApprovalCount = leaveApprovalCount;
        this.achievementCount = achievementCount;
        this.homeworkCount = homeworkCount;
        this.assignmentCount = assignmentCount;
        this.offlineCount = offlineCount;
        this.accentColor = color;

        // The index order must match menuKeys, menuIcons and menuColors; adding an entry to one
        // table without the others shifts every later mapping.
        menuTitles = new String[]{context.getResources().getString(R.string.timetable),
                context.getResources().getString(R.string.examSchedule),
                context.getResources().getString(R.string.attendance),
                context.getResources().getString(R.string.homework),
                context.getResources().getString(R.string.assignment),
                context.getResources().getString(R.string.leaveApproval),
                context.getResources().getString(R.string.leaveRequest),
                context.getResources().getString(R.string.consent),
                context.getResources().getString(R.string.teachers),
                context.getResources().getString(R.string.achievement),
                context.getResources().getString(R.string.transport),
                context.getResources().getString(R.string.fees),
                context.getResources().getString(R.string.messages),
                context.getResources().getString(R.string.PaySlip),
                context.getResources().getString(R.string.Offline),
                context.getResources().getString(R.string.menu_my_link),
                "eLecture"};

        // These keys are matched to menuItems with List.indexOf, so the caller's strings must be
        // equal exactly, for example "Pay Slip" with its space.
        menuKeys.add("Time Table");
        menuKeys.add("Exam Schedule");
        menuKeys.add("Attendance");
        menuKeys.add("Homework");
        menuKeys.add("Assignment");
        menuKeys.add("Leave Approval");
        menuKeys.add("Leave Request");
        menuKeys.add("Consent");
        menuKeys.add("Teachers");
        menuKeys.add("Achievement");
        menuKeys.add("Transport");
        menuKeys.add("Fees");
        menuKeys.add("Messages");
        menuKeys.add("Pay Slip");
        menuKeys.add("Offline");
        menuKeys.add("My Links");
        menuKeys.add("eLecture");

        this.menuIcons = new int[]{R.drawable.ic_teacher_timetable, R.drawable.ic_teacher_exam_schedule,
                R.drawable.ic_teacher_attendance, R.drawable.ic_homework, R.drawable.ic_assignment,
                R.drawable.ic_admin_leave_approval, R.drawable.ic_teacher_leave_application, R.drawable.ic_consent,
                R.drawable.ic_teacher, R.drawable.ic_achievement, R.drawable.ic_transport, R.drawable.ic_fees,
                R.drawable.ic_student_message, R.drawable.ic_sub_payroll, R.drawable.offline, R.drawable.ic_link_black_24dp,
                R.drawable.videoplay};

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fontManager = new FontProvider(context);

        // Exam Schedule and Pay Slip share teacher_menu_02, and the last entry, colorPrimary,
        // belongs to eLecture.
        this.menuColors = new int[]{R.color.teacher_menu_01, R.color.teacher_menu_02, R.color.teacher_menu_03,
                R.color.teacher_menu_04, R.color.teacher_menu_05, R.color.teacher_menu_06, R.color.teacher_menu_07,
                R.color.teacher_menu_08, R.color.teacher_menu_09, R.color.teacher_menu_10, R.color.teacher_menu_11,
                R.color.teacher_menu_12, R.color.colorMessage, R.color.teacher_menu_02, R.color.colorOffline, R.color.colorLink,
                R.color.colorPrimary };
    }

    @Override
    public int getCount() {
        // The count comes from menuItems, which may list fewer entries than the 17 known keys.
        return menuItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a menu key.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class MenuViewHolder {
        TextView titleView;
        ImageView iconView;
        TextView counterView;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the passed-in view is not reused, so the holder
        // only groups the views found here.
        MenuViewHolder menuViewHolder = new MenuViewHolder();
        view = inflater.inflate(R.layout.listitem_student, null);
        menuViewHolder.titleView = (TextView) view.findViewById(R.id.textViewTitle);
        menuViewHolder.iconView = (ImageView) view.findViewById(R.id.imageViewIcon);
        menuViewHolder.counterView = (TextView) view.findViewById(R.id.textViewCounter);

        // indexOf returns -1 for a string not in menuKeys; the badge, title and icon steps below
        // each handle that case in their own way.
        int index = menuKeys.indexOf(menuItems.get(position));

        try {
            // The badge background is a rounded rectangle, filled and outlined 3 px wide in
            // accentColor.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(2.1311653E9f);
            shape.setColor(accentColor);
            shape.setStroke(3, accentColor);
            menuViewHolder.counterView.setBackgroundDrawable(shape);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // For index -1, menuKeys.get throws and the catch hides the badge, so an unknown item
        // never shows a count.
        try {
            if (menuKeys.get(index).equalsIgnoreCase("Consent")) {
                // For example, a Consent row with consentCount 4 shows the badge with the text
                // "4"; with 0, the badge is gone.
                if (consentCount > 0) {
                    menuViewHolder.counterView.setVisibility(View.VISIBLE);
                    menuViewHolder.counterView.setText("" + consentCount);
                } else
                    menuViewHolder.counterView.setVisibility(View.GONE);
            } else if (menuKeys.get(index).equalsIgnoreCase("Leave Approval")) {
                if (leaveApprovalCount > 0) {
                    menuViewHolder.counterView.setVisibility(View.VISIBLE);
                    menuViewHolder.counterView.setText("" + leaveApprovalCount);
                } else
                    menuViewHolder.counterView.setVisibility(View.GONE);
            } else if (menuKeys.get(index).equalsIgnoreCase("Achievement")) {
                if (achievementCount > 0) {
                    menuViewHolder.counterView.setVisibility(View.VISIBLE);
                    menuViewHolder.counterView.setText("" + achievementCount);
                } else
                    menuViewHolder.counterView.setVisibility(View.GONE);
            } else if (menuKeys.get(index).equalsIgnoreCase("Homework")) {
                if (homeworkCount > 0) {
                    menuViewHolder.counterView.setVisibility(View.VISIBLE);
                    menuViewHolder.counterView.setText("" + homeworkCount);
                } else
                    menuViewHolder.counterView.setVisibility(View.GONE);
            } else if (menuKeys.get(index).equalsIgnoreCase("Assignment")) {
                if (assignmentCount > 0) {
                    menuViewHolder.counterView.setVisibility(View.VISIBLE);
                    menuViewHolder.counterView.setText("" + assignmentCount);
                } else
                    menuViewHolder.counterView.setVisibility(View.GONE);
            } else if (menuKeys.get(index).equalsIgnoreCase("Offline")) {
                if (offlineCount > 0) {
                    menuViewHolder.counterView.setVisibility(View.VISIBLE);
                    menuViewHolder.counterView.setText("" + offlineCount);
                } else
                    menuViewHolder.counterView.setVisibility(View.GONE);
            } else {
                // Every key without a count field hides the badge.
                menuViewHolder.counterView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            menuViewHolder.counterView.setVisibility(View.GONE);
        }

        // Known items take their title and colour from the tables at the key's index, not at the
        // row position, so menuItems can list them in any order.
        if (index != -1) {
            menuViewHolder.titleView.setText(menuTitles[index]);
            menuViewHolder.titleView.setTextColor(ContextCompat.getColor(context, menuColors[index]));

        } else {
            // An unknown item shows its raw string and takes menuColors by row position, which
            // requires the position to be below 17.
            menuViewHolder.titleView.setText(menuItems.get(position));
            menuViewHolder.titleView.setTextColor(ContextCompat.getColor(context, menuColors[position]));
        }

        // An unknown item keeps the icon set in the row layout.
        if (index != -1) {
            menuViewHolder.iconView.setImageResource(menuIcons[index]);
        }

        menuViewHolder.titleView.setTypeface(fontManager.getBoldFont());
        menuViewHolder.counterView.setTypeface(fontManager.getRegularFont());

        return view;
    }
}
