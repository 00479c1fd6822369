/*
 * Builds menu grid tiles from a list of menu titles. Each title is looked up in menuKeys, and the
 * index found selects the localized label, title color and icon from arrays kept in the same
 * order. The Admission Request and Message To School tiles also show a rounded counter badge when
 * their count is above zero. Titles not among the keys fall back to the raw title and the color at
 * the tile's position, with no icon set.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;

import java.util.ArrayList;

import android.support.v4.content.ContextCompat;

public class MenuGridAdapter extends BaseAdapter
{
	Context context;
	/**
	 * Only menuKeys is initialized here, and menuTitles comes from the constructor. The order of
	 * the keys added below must match labels, icons and colors.
	 */
	ArrayList<String> menuTitles, menuKeys = new ArrayList<String>();
	FontProvider typefaceHelper;
	private LayoutInflater inflater = null;
	int [] colors, icons = new int[]
			{
					R.drawable.ic_otherupload_document, R.drawable.ic_other_admin_request, R.drawable.ic_other_admin, R.drawable.ic_other_student_profile, R.drawable.ic_other_message_to_school, R.drawable.ic_transport
			};
	String[] labels = null;
	/**
	 * badgeColor is a resolved color value used directly. By contrast, colors holds resource ids
	 * resolved through ContextCompat. Both counts come from the constructor.
	 */
	int badgeColor, requestCount = 0, messageCount = 0;

	public MenuGridAdapter(Context context, ArrayList<String> menuTitles, int requestCount, int messageCount, int badgeColor)
	{
		this.context = context;
		this.menuTitles = menuTitles;
		this.requestCount = requestCount;
		this.messageCount = messageCount;
		this.badgeColor = badgeColor;
		labels = new String[]
				{
						context.getResources().getString(R.string.Upload_Documents),
						context.getResources().getString(R.string.Admission_Request),
						context.getResources().getString(R.string.Staff_List),
						context.getResources().getString(R.string.Student_Profile),
						context.getString(R.string.Message_To_School),
						context.getResources().getString(R.string.transport)
				};
		menuKeys.add("Upload Document");
		menuKeys.add("Admission Request");
		menuKeys.add("Staff List");
		menuKeys.add("Student Profile");
		menuKeys.add("Message To School");
		menuKeys.add("Transport");
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typefaceHelper = new FontProvider(context);
		// Positions line up with menuKeys: "Staff List" is index 2, so its tile uses
		// R.string.Staff_List, color other_menu_06 and icon ic_other_admin.
		colors = new int[]{
				R.color.other_menu_01, R.color.other_menu_02, R.color.other_menu_06,R.color.other_menu_03,  R.color.other_menu_05, R.color.teacher_menu_11
		};
	}

	@Override
	public int getCount()
	{
		// The tile count follows menuTitles, not the six known keys.
		return menuTitles.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public class MenuItemViewHolder
	{
		TextView titleView, counterView;
		ImageView iconView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final MenuItemViewHolder menuItemViewHolder = new MenuItemViewHolder();
		View menuItemView = inflater.inflate(R.layout.listitem_student, null);
		menuItemViewHolder.titleView = (TextView) menuItemView.findViewById(R.id.textViewTitle);
		menuItemViewHolder.iconView = (ImageView) menuItemView.findViewById(R.id.imageViewIcon);
		menuItemViewHolder.counterView = (TextView) menuItemView.findViewById(R.id.textViewCounter);
		// indexOf matches titles exactly, case included, while the badge checks below ignore case.
		// A title missing from the keys gives -1.
		int index = menuKeys.indexOf(menuTitles.get(position));

		try
		{
			GradientDrawable backgroundDrawable = new GradientDrawable();
			backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
			backgroundDrawable.setCornerRadius(2.1311653E09F);
			backgroundDrawable.setColor(badgeColor);
			backgroundDrawable.setStroke(3, badgeColor);
			menuItemViewHolder.counterView.setBackgroundDrawable(backgroundDrawable);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			// With index -1, menuKeys.get throws and the catch below hides the counter, so unknown
			// titles never show a badge.
			if (menuKeys.get(index).equalsIgnoreCase("Admission Request"))
			{
				if(requestCount > 0)
				{
					menuItemViewHolder.counterView.setVisibility(View.VISIBLE);
					menuItemViewHolder.counterView.setText("" + requestCount);
				}
				else
				{
					menuItemViewHolder.counterView.setVisibility(View.GONE);
				}
			}
			else if(menuKeys.get(index).equalsIgnoreCase("Message To School"))
			{
				if(messageCount > 0)
				{
					menuItemViewHolder.counterView.setVisibility(View.VISIBLE);
					menuItemViewHolder.counterView.setText("" + messageCount);
				}
				else
				{
					menuItemViewHolder.counterView.setVisibility(View.GONE);
				}
			}
			else
			{
				menuItemViewHolder.counterView.setVisibility(View.GONE);
			}
		}
		catch (Exception e)
		{
			menuItemViewHolder.counterView.setVisibility(View.GONE);
			e.printStackTrace();
		}

		if (index != -1)
		{
			menuItemViewHolder.titleView.setText("" + labels[index]);
			menuItemViewHolder.titleView.setTextColor(ContextCompat.getColor(context, colors[index]));
		}
		else
		{
			menuItemViewHolder.titleView.setText(menuTitles.get(position));
			menuItemViewHolder.titleView.setTextColor(ContextCompat.getColor(context, colors[position]));
		}

		if (index != -1)
		{
			// Unknown titles get no icon here and keep whatever the layout defines.
			menuItemViewHolder.iconView.setImageResource(icons[index]);
		}
		menuItemViewHolder.titleView.setTypeface(typefaceHelper.getBoldFont());
		menuItemViewHolder.counterView.setTypeface(typefaceHelper.getRegularFont());
		return menuItemView;
	}
}
