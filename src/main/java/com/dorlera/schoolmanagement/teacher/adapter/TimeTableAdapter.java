/*
 * Shows a weekly timetable as a RecyclerView grid. Each row is one period, with a period-number
 * column and one cell per day from Monday to Sunday. The caller passes seven per-day lists and a
 * row count. The entry at index N of each list fills row N. onCreateViewHolder inflates a row and
 * its ViewHolder caches the child views and their inflated backgrounds. onBindViewHolder first
 * resets the row to that inflated look, then fills the number and the day cells in order from
 * Monday to Sunday. Subjects "Break" and "ZERO PERIOD" (any case) get their own colours and hide
 * the period number. An empty subject shows "-".
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.TimeTableResult;

import java.util.ArrayList;

public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {
    /**
     * Monday's list also drives the period numbering. It is the only list null-checked, and only
     * in the first block of onBindViewHolder.
     */
    ArrayList<TimeTableResult> mondayPeriods = null;
    ArrayList<TimeTableResult> tuesdayPeriods = null;
    ArrayList<TimeTableResult> wednesdayPeriods = null;
    ArrayList<TimeTableResult> thursdayPeriods = null;
    ArrayList<TimeTableResult> fridayPeriods = null;
    ArrayList<TimeTableResult> saturdayPeriods = null;
    ArrayList<TimeTableResult> sundayPeriods = null;
    /**
     * Used to resolve R.color.colorText on each bind and to build fontHelper.
     */
    Activity activity;
    // Running period number shown in the first column; breaks are not counted
    private int rowNumber;
    /**
     * Row count reported to RecyclerView. Each position from 0 to totalItems - 1 is used as an
     * index into every non-empty day list, so each such list needs at least totalItems entries.
     */
    int totalItems;
    /**
     * Source of the regular typeface applied to every text cell on each bind.
     */
    FontProvider fontHelper;
    View view;
    /**
     * Stores the seven list references as given, with no copy or check. rowNumber starts at 1 but
     * is recomputed on every bind, so the start value only matters before the first bind.
     */
    public TimeTableAdapter(Activity activity, ArrayList<TimeTableResult> mondayPeriods,
                            ArrayList<TimeTableResult> tuesdayPeriods,
                            ArrayList<TimeTableResult> wednesdayPeriods,
                            ArrayList<TimeTableResult> thursdayPeriods,
                            ArrayList<TimeTableResult> fridayPeriods,
                            ArrayList<TimeTableResult> saturdayPeriods,
                            ArrayList<TimeTableResult> sundayPeriods,
                            int totalItems) {
        this.mondayPeriods = mondayPeriods;
        this.tuesdayPeriods = tuesdayPeriods;
        this.wednesdayPeriods = wednesdayPeriods;
        this.thursdayPeriods = thursdayPeriods;
        this.fridayPeriods = fridayPeriods;
        this.saturdayPeriods = saturdayPeriods;
        this.sundayPeriods = sundayPeriods;
        this.totalItems = totalItems;
        this.fontHelper = new FontProvider(activity);
        this.activity = activity;
        this.rowNumber = 1;
    }
    /**
     * Runs in a fixed order: number, typefaces, reset to the inflated colours, then the day blocks
     * from Monday to Sunday. The order matters because every day block writes to the shared period
     * column, and a later block overwrites an earlier one.
     */
    @Override
    public void onBindViewHolder(TimeTableAdapter.ViewHolder holder, final int position) {
        // When Monday's entry at this row is a Break, the number text is left as it was, possibly
        // from a recycled row. The Monday Break branch hides the number anyway.
        if (mondayPeriods != null && mondayPeriods.size() >0) {
            if (!mondayPeriods.get(position).getSubject().equalsIgnoreCase("Break")) {
                // The number is 1 plus the count of non-Break Monday rows before this position.
                // For example, Math, Break and Science show 1, nothing, 2.
                rowNumber = 1;
                // rowNumber is a field shared by all binds, so it is reset and recounted from
                // index 0 each time. A row therefore gets the same number whatever order
                // RecyclerView binds positions in. Only "Break" is skipped: for ZERO PERIOD then
                // Math, Math shows 2.
                for (int i = 0; i < position; i++) {
                    if (!mondayPeriods.get(i).getSubject().equalsIgnoreCase("Break")) {
                        rowNumber++;
                    }
                }
                // Concatenation turns the int into text. TextView.setText(int) would treat the
                // number as a string resource id.
                String pno = "" + rowNumber;
                holder.periodNumber.setText(pno);
            }
        }
        // Typefaces are set again on every bind for all fifteen text views, each by a fresh
        // getRegularFont() call.
        holder.periodNumber.setTypeface(fontHelper.getRegularFont());
        holder.mondaySubject.setTypeface(fontHelper.getRegularFont());
        holder.mondayTeacher.setTypeface(fontHelper.getRegularFont());
        holder.tuesdaySubject.setTypeface(fontHelper.getRegularFont());
        holder.tuesdayTeacher.setTypeface(fontHelper.getRegularFont());
        holder.wednesdaySubject.setTypeface(fontHelper.getRegularFont());
        holder.wednesdayTeacher.setTypeface(fontHelper.getRegularFont());
        holder.thursdaySubject.setTypeface(fontHelper.getRegularFont());
        holder.thursdayTeacher.setTypeface(fontHelper.getRegularFont());
        holder.fridaySubject.setTypeface(fontHelper.getRegularFont());
        holder.fridayTeacher.setTypeface(fontHelper.getRegularFont());
        holder.saturdaySubject.setTypeface(fontHelper.getRegularFont());
        holder.saturdayTeacher.setTypeface(fontHelper.getRegularFont());
        holder.sundaySubject.setTypeface(fontHelper.getRegularFont());
        holder.sundayTeacher.setTypeface(fontHelper.getRegularFont());
        // A recycled holder may have the number hidden from an earlier Break or ZERO PERIOD row,
        // so it is made visible before the day blocks decide again.
        holder.periodNumber.setVisibility(View.VISIBLE);
        // The branches below may recolour the cells, so the inflated colours are put back first.
        holder.periodNumber.setTextColor(holder.periodNumberColors);
        restoreBackground(holder.periodLayout, holder.periodBackground);
        restoreBackground(holder.mondayLayout, holder.mondayBackground);
        restoreBackground(holder.tuesdayLayout, holder.tuesdayBackground);
        restoreBackground(holder.wednesdayLayout, holder.wednesdayBackground);
        restoreBackground(holder.thursdayLayout, holder.thursdayBackground);
        restoreBackground(holder.fridayLayout, holder.fridayBackground);
        restoreBackground(holder.saturdayLayout, holder.saturdayBackground);
        restoreBackground(holder.sundayLayout, holder.sundayBackground);

        // Here Monday's list must be non-null, since size() is called without the earlier null
        // check. A non-empty list must also be longer than position.
        if (mondayPeriods.size() >0) {
            // Uppercased text is the default display. The ZERO PERIOD and empty-subject branches
            // below replace it.
            String mondaySubject = mondayPeriods.get(position).getSubject();
            holder.mondaySubject.setText(mondaySubject.toUpperCase());
            // The second line of each day cell shows the class, not a teacher. It is the class
            // name alone when the division is empty, or name-division otherwise: class "7" and
            // division "B" show "7-B".
            if(mondayPeriods.get(position).getDivision().equalsIgnoreCase("")) {
                holder.mondayTeacher.setText(mondayPeriods.get(position).getClassName());
            }else{
                holder.mondayTeacher.setText(mondayPeriods.get(position).getClassName() + "-" + mondayPeriods.get(position).getDivision());
            }
            // The default colour is set before branching so a recycled holder does not keep the
            // #FFFFFF or #8E8E8E colour from a Break or ZERO PERIOD bind.
            holder.mondaySubject.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
            // Matching ignores case, so "BREAK" and "break" both take this branch. The comparison
            // is exact otherwise, so " Break" with a space does not.
            if(mondaySubject.equalsIgnoreCase("Break")){
                holder.mondayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.mondaySubject.setTextColor(Color.parseColor("#FFFFFF"));
                // The period column is shared by all days. A Break on Monday colours it and hides
                // the number even if other days have normal subjects in this row.
                holder.periodLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNumber.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.mondayTeacher.setVisibility(View.GONE);
            }else if(mondaySubject.equalsIgnoreCase("ZERO PERIOD")){
                holder.mondaySubject.setTextColor(Color.parseColor("#8E8E8E"));
                holder.mondayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setTextColor(Color.parseColor("#8E8E8E"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.mondayTeacher.setVisibility(View.GONE);
                // Title-case each word of the subject
                StringBuffer sb = new StringBuffer();
                // For a matching subject such as "ZERO PERIOD", this lowercases to "zero period",
                // splits at single spaces and capitalises each word. It builds "Zero Period " with
                // a trailing space.
                String[] words = mondayPeriods.get(position).getSubject().toLowerCase().split(" ");
                for (String w : words) {
                    char[] chars = w.trim().toCharArray();
                    // Empty pieces from runs of spaces are dropped, so "ZERO  PERIOD" still gives
                    // two words.
                    if (chars.length > 0) {
                        chars[0] = Character.toUpperCase(chars[0]);
                        sb.append(new String(chars));
                        // A space follows every word, including the last, so the shown text always
                        // ends in a space.
                        sb.append(" ");
                    }
                }
                holder.mondaySubject.setText(sb.toString());
            }else if(mondaySubject.equalsIgnoreCase("")){
                holder.mondaySubject.setText("-");
                holder.mondayTeacher.setVisibility(View.GONE);
            }else{
                // Every branch sets the class line's visibility explicitly because a recycled
                // holder may have it hidden from an earlier bind.
                holder.mondayTeacher.setVisibility(View.VISIBLE);
            }
        }else{
            // An empty list is empty for every position, so that day's whole column is hidden in
            // every row.
            holder.mondaySubject.setVisibility(View.GONE);
            holder.mondayTeacher.setVisibility(View.GONE);
            holder.mondayLayout.setVisibility(View.GONE);
        }
        // Same steps as Monday, using Tuesday's entry at this position. Tuesday's list must be
        // non-null, and if non-empty, longer than position.
        if (tuesdayPeriods.size() >0) {
            String tuesdaySubject = tuesdayPeriods.get(position).getSubject();
            holder.tuesdaySubject.setText(tuesdaySubject.toUpperCase());
            if(tuesdayPeriods.get(position).getDivision().equalsIgnoreCase("")) {
                holder.tuesdayTeacher.setText(tuesdayPeriods.get(position).getClassName());
            }else{
                holder.tuesdayTeacher.setText(tuesdayPeriods.get(position).getClassName()+"-"+tuesdayPeriods.get(position).getDivision());
            }
            holder.tuesdaySubject.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
            if(tuesdaySubject.equalsIgnoreCase("Break")){
                holder.tuesdayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.tuesdaySubject.setTextColor(Color.parseColor("#FFFFFF"));
                // This overwrites whatever Monday set on the period column. For example, Monday
                // ZERO PERIOD and Tuesday Break leave the column #76C80E with #FFFFFF text.
                holder.periodLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNumber.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.tuesdayTeacher.setVisibility(View.GONE);
            }else if(tuesdaySubject.equalsIgnoreCase("ZERO PERIOD")){
                holder.tuesdaySubject.setTextColor(Color.parseColor("#8E8E8E"));
                holder.tuesdayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setTextColor(Color.parseColor("#8E8E8E"));
                // Hiding the number is idempotent. Any day with Break or ZERO PERIOD in this row
                // hides it, whatever the other days hold.
                holder.periodNumber.setVisibility(View.GONE);
                holder.tuesdayTeacher.setVisibility(View.GONE);
                // Title-case each word of the subject
                StringBuffer sb = new StringBuffer();
                // Same title-casing as Monday. The result depends only on the matched subject, not
                // on the day.
                String[] words = tuesdayPeriods.get(position).getSubject().toLowerCase().split(" ");
                for (String w : words) {
                    char[] chars = w.trim().toCharArray();
                    if (chars.length > 0) {
                        chars[0] = Character.toUpperCase(chars[0]);
                        sb.append(new String(chars));
                        sb.append(" ");
                    }
                }
                holder.tuesdaySubject.setText(sb.toString());
            }else if(tuesdaySubject.equalsIgnoreCase("")){
                holder.tuesdaySubject.setText("-");
                holder.tuesdayTeacher.setVisibility(View.GONE);
            }else{
                // A normal Tuesday subject shows the class line but leaves the period column as
                // earlier blocks set it.
                holder.tuesdayTeacher.setVisibility(View.VISIBLE);
            }
        }else{
            holder.tuesdaySubject.setVisibility(View.GONE);
            holder.tuesdayTeacher.setVisibility(View.GONE);
            holder.tuesdayLayout.setVisibility(View.GONE);
        }
        // Wednesday repeats the Monday steps on its own cell and list.
        if (wednesdayPeriods.size() >0) {
            String wednesdaySubject = wednesdayPeriods.get(position).getSubject();
            holder.wednesdaySubject.setText(wednesdaySubject.toUpperCase());
            if(wednesdayPeriods.get(position).getDivision().equalsIgnoreCase("")) {
                holder.wednesdayTeacher.setText(wednesdayPeriods.get(position).getClassName());
            }else{
                holder.wednesdayTeacher.setText(wednesdayPeriods.get(position).getClassName()+"-"+ wednesdayPeriods.get(position).getDivision());
            }
            holder.wednesdaySubject.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
            if(wednesdaySubject.equalsIgnoreCase("Break")){
                holder.wednesdayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.wednesdaySubject.setTextColor(Color.parseColor("#FFFFFF"));
                // A Wednesday Break overrides period-column colours set by the Monday and Tuesday
                // blocks for this row.
                holder.periodLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNumber.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.wednesdayTeacher.setVisibility(View.GONE);
            }else if(wednesdaySubject.equalsIgnoreCase("ZERO PERIOD")){
                holder.wednesdaySubject.setTextColor(Color.parseColor("#8E8E8E"));
                holder.wednesdayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setTextColor(Color.parseColor("#8E8E8E"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.wednesdayTeacher.setVisibility(View.GONE);
                // Title-case each word of the subject
                StringBuffer sb = new StringBuffer();
                String[] words = wednesdayPeriods.get(position).getSubject().toLowerCase().split(" ");
                for (String w : words) {
                    char[] chars = w.trim().toCharArray();
                    if (chars.length > 0) {
                        chars[0] = Character.toUpperCase(chars[0]);
                        sb.append(new String(chars));
                        sb.append(" ");
                    }
                }
                holder.wednesdaySubject.setText(sb.toString());
            }else if(wednesdaySubject.equalsIgnoreCase("")){
                // "-" replaces the uppercased empty text so a free slot still shows a mark in the
                // grid.
                holder.wednesdaySubject.setText("-");
                holder.wednesdayTeacher.setVisibility(View.GONE);
            }else{
                holder.wednesdayTeacher.setVisibility(View.VISIBLE);
            }
        }else{
            holder.wednesdaySubject.setVisibility(View.GONE);
            holder.wednesdayTeacher.setVisibility(View.GONE);
            holder.wednesdayLayout.setVisibility(View.GONE);
        }
        // Thursday repeats the Monday steps on its own cell and list.
        if (thursdayPeriods.size() >0) {
            String thursdaySubject = thursdayPeriods.get(position).getSubject();
            holder.thursdaySubject.setText(thursdaySubject.toUpperCase());
            if(thursdayPeriods.get(position).getDivision().equalsIgnoreCase("")) {
                holder.thursdayTeacher.setText(thursdayPeriods.get(position).getClassName());
            }else{
                holder.thursdayTeacher.setText(thursdayPeriods.get(position).getClassName()+"-"+thursdayPeriods.get(position).getDivision());
            }
            holder.thursdaySubject.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
            if(thursdaySubject.equalsIgnoreCase("Break")){
                holder.thursdayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.thursdaySubject.setTextColor(Color.parseColor("#FFFFFF"));
                // The period column's final colour comes from the last day, in Monday-to-Sunday
                // order, whose subject is Break or ZERO PERIOD.
                holder.periodLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNumber.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.thursdayTeacher.setVisibility(View.GONE);
            }else if(thursdaySubject.equalsIgnoreCase("ZERO PERIOD")){
                holder.thursdaySubject.setTextColor(Color.parseColor("#8E8E8E"));
                holder.thursdayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setTextColor(Color.parseColor("#8E8E8E"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.thursdayTeacher.setVisibility(View.GONE);
                // Title-case each word of the subject
                StringBuffer sb = new StringBuffer();
                String[] words = thursdayPeriods.get(position).getSubject().toLowerCase().split(" ");
                for (String w : words) {
                    char[] chars = w.trim().toCharArray();
                    if (chars.length > 0) {
                        chars[0] = Character.toUpperCase(chars[0]);
                        sb.append(new String(chars));
                        sb.append(" ");
                    }
                }
                holder.thursdaySubject.setText(sb.toString());
            }else if(thursdaySubject.equalsIgnoreCase("")){
                holder.thursdaySubject.setText("-");
                holder.thursdayTeacher.setVisibility(View.GONE);
            }else{
                holder.thursdayTeacher.setVisibility(View.VISIBLE);
            }
        }else{
            // Hiding the layout hides the whole Thursday cell. Setting the two text views to GONE
            // as well keeps them hidden inside it.
            holder.thursdaySubject.setVisibility(View.GONE);
            holder.thursdayTeacher.setVisibility(View.GONE);
            holder.thursdayLayout.setVisibility(View.GONE);
        }
        // Friday repeats the Monday steps on its own cell and list.
        if (fridayPeriods.size() >0) {
            String fridaySubject = fridayPeriods.get(position).getSubject();
            holder.fridaySubject.setText(fridaySubject.toUpperCase());
            if(fridayPeriods.get(position).getDivision().equalsIgnoreCase("")) {
                holder.fridayTeacher.setText(fridayPeriods.get(position).getClassName());
            }else{
                holder.fridayTeacher.setText(fridayPeriods.get(position).getClassName()+"-"+fridayPeriods.get(position).getDivision());
            }
            holder.fridaySubject.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
            if(fridaySubject.equalsIgnoreCase("Break")){
                holder.fridayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.fridaySubject.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNumber.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.fridayTeacher.setVisibility(View.GONE);
            }else if(fridaySubject.equalsIgnoreCase("ZERO PERIOD")){
                holder.fridaySubject.setTextColor(Color.parseColor("#8E8E8E"));
                holder.fridayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                // With Friday ZERO PERIOD and Saturday and Sunday normal, the period column ends
                // #FFFFFF with #8E8E8E text. No later block changes it.
                holder.periodLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setTextColor(Color.parseColor("#8E8E8E"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.fridayTeacher.setVisibility(View.GONE);
                // Title-case each word of the subject
                StringBuffer sb = new StringBuffer();
                String[] words = fridayPeriods.get(position).getSubject().toLowerCase().split(" ");
                for (String w : words) {
                    char[] chars = w.trim().toCharArray();
                    if (chars.length > 0) {
                        chars[0] = Character.toUpperCase(chars[0]);
                        sb.append(new String(chars));
                        sb.append(" ");
                    }
                }
                holder.fridaySubject.setText(sb.toString());
            }else if(fridaySubject.equalsIgnoreCase("")){
                holder.fridaySubject.setText("-");
                holder.fridayTeacher.setVisibility(View.GONE);
            }else{
                holder.fridayTeacher.setVisibility(View.VISIBLE);
            }
        }else{
            holder.fridaySubject.setVisibility(View.GONE);
            holder.fridayTeacher.setVisibility(View.GONE);
            holder.fridayLayout.setVisibility(View.GONE);
        }
        // Saturday repeats the Monday steps on its own cell and list.
        if (saturdayPeriods.size() >0) {
            String saturdaySubject = saturdayPeriods.get(position).getSubject();
            holder.saturdaySubject.setText(saturdaySubject.toUpperCase());
            if(saturdayPeriods.get(position).getDivision().equalsIgnoreCase("")) {
                holder.saturdayTeacher.setText(saturdayPeriods.get(position).getClassName());
            }else{
                holder.saturdayTeacher.setText(saturdayPeriods.get(position).getClassName()+"-"+saturdayPeriods.get(position).getDivision());
            }
            holder.saturdaySubject.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
            if(saturdaySubject.equalsIgnoreCase("Break")){
                holder.saturdayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.saturdaySubject.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNumber.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.saturdayTeacher.setVisibility(View.GONE);
            }else if(saturdaySubject.equalsIgnoreCase("ZERO PERIOD")){
                holder.saturdaySubject.setTextColor(Color.parseColor("#8E8E8E"));
                holder.saturdayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setTextColor(Color.parseColor("#8E8E8E"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.saturdayTeacher.setVisibility(View.GONE);
                // Title-case each word of the subject
                StringBuffer sb = new StringBuffer();
                String[] words = saturdayPeriods.get(position).getSubject().toLowerCase().split(" ");
                for (String w : words) {
                    char[] chars = w.trim().toCharArray();
                    if (chars.length > 0) {
                        chars[0] = Character.toUpperCase(chars[0]);
                        sb.append(new String(chars));
                        sb.append(" ");
                    }
                }
                holder.saturdaySubject.setText(sb.toString());
            }else if(saturdaySubject.equalsIgnoreCase("")){
                holder.saturdaySubject.setText("-");
                holder.saturdayTeacher.setVisibility(View.GONE);
            }else{
                holder.saturdayTeacher.setVisibility(View.VISIBLE);
            }
        }else{
            holder.saturdaySubject.setVisibility(View.GONE);
            holder.saturdayTeacher.setVisibility(View.GONE);
            holder.saturdayLayout.setVisibility(View.GONE);
        }
        // Sunday is the last block, so its colouring of the shared period column is final for this
        // bind.
        if (sundayPeriods.size() >0) {
            String sundaySubject = sundayPeriods.get(position).getSubject();
            holder.sundaySubject.setText(sundaySubject.toUpperCase());
            if(sundayPeriods.get(position).getDivision().equalsIgnoreCase("")) {
                holder.sundayTeacher.setText(sundayPeriods.get(position).getClassName());
            }else{
                holder.sundayTeacher.setText(sundayPeriods.get(position).getClassName()+"-"+sundayPeriods.get(position).getDivision());
            }
            holder.sundaySubject.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
            if(sundaySubject.equalsIgnoreCase("Break")){
                holder.sundayLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.sundaySubject.setTextColor(Color.parseColor("#FFFFFF"));
                // A Sunday Break wins over any earlier day's Break or ZERO PERIOD colouring of the
                // period column.
                holder.periodLayout.setBackgroundColor(Color.parseColor("#76C80E"));
                holder.periodNumber.setTextColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.sundayTeacher.setVisibility(View.GONE);
            }else if(sundaySubject.equalsIgnoreCase("ZERO PERIOD")){
                holder.sundaySubject.setTextColor(Color.parseColor("#8E8E8E"));
                holder.sundayLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                // A Sunday ZERO PERIOD likewise leaves the period column #FFFFFF even when an
                // earlier day in this row was a Break.
                holder.periodLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.periodNumber.setTextColor(Color.parseColor("#8E8E8E"));
                holder.periodNumber.setVisibility(View.GONE);
                holder.sundayTeacher.setVisibility(View.GONE);
                // Title-case each word of the subject
                StringBuffer sb = new StringBuffer();
                String[] words = sundayPeriods.get(position).getSubject().toLowerCase().split(" ");
                for (String w : words) {
                    char[] chars = w.trim().toCharArray();
                    if (chars.length > 0) {
                        chars[0] = Character.toUpperCase(chars[0]);
                        sb.append(new String(chars));
                        sb.append(" ");
                    }
                }
                holder.sundaySubject.setText(sb.toString());
            }else if(sundaySubject.equalsIgnoreCase("")){
                holder.sundaySubject.setText("-");
                holder.sundayTeacher.setVisibility(View.GONE);
            }else{
                holder.sundayTeacher.setVisibility(View.VISIBLE);
            }
        }else{
            // Hiding Sunday does not affect the other columns or the period number.
            holder.sundaySubject.setVisibility(View.GONE);
            holder.sundayTeacher.setVisibility(View.GONE);
            holder.sundayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one row. attachToRoot is false because RecyclerView adds the view itself. The
     * ViewHolder records the inflated backgrounds here, before any bind can change them.
     */
    @Override
    public TimeTableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_timetable, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        vh.itemView.setClickable(true);
        // Each holder gets its own ItemSelectionListener built with this adapter. The row is made
        // clickable first so the listener receives taps.
        vh.itemView.setOnClickListener(new ItemSelectionListener(this));
        return vh;
    }


    /**
     * Comes from the constructor, not from any list's size, so the caller must keep it within the
     * lengths of the non-empty lists.
     */
    @Override
    public int getItemCount() {
        return totalItems;
    }

    /**
     * Saves a ConstantState rather than the Drawable itself so a fresh copy can be built for each
     * bind. A view without a background, or a Drawable whose getConstantState() returns null,
     * yields null.
     */
    private static Drawable.ConstantState backgroundState(View view) {
        Drawable background = view.getBackground();
        return background == null ? null : background.getConstantState();
    }

    /**
     * Replaces the background with a new Drawable from the saved state, or clears it when the
     * state is null. Colours set by setBackgroundColor in one bind therefore do not carry into the
     * next.
     */
    private static void restoreBackground(View view, Drawable.ConstantState state) {
        view.setBackgroundDrawable(state == null ? null : state.newDrawable());
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter and can call the
     * adapter's static helpers. It looks up every child view once per inflated row, so binds avoid
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        TextView periodNumber;
        TextView mondaySubject;
        TextView mondayTeacher;
        TextView tuesdaySubject;
        TextView tuesdayTeacher;
        TextView wednesdaySubject;
        TextView wednesdayTeacher;
        TextView thursdaySubject;
        TextView thursdayTeacher;
        TextView fridaySubject;
        TextView fridayTeacher;
        TextView saturdaySubject;
        TextView saturdayTeacher;
        TextView sundaySubject;
        TextView sundayTeacher;
        /**
         * One cell container per day. Its visibility and background are what the day blocks change
         * for empty lists, Break and ZERO PERIOD.
         */
        LinearLayout mondayLayout;
        LinearLayout tuesdayLayout;
        LinearLayout wednesdayLayout;
        LinearLayout thursdayLayout;
        LinearLayout fridayLayout;
        LinearLayout saturdayLayout;
        LinearLayout sundayLayout;
        /**
         * The number column's container. It is shared by all seven day blocks, which may each
         * recolour it.
         */
        LinearLayout periodLayout;
        // Backgrounds and number colour as inflated, put back at the start of each bind
        Drawable.ConstantState periodBackground;
        Drawable.ConstantState mondayBackground;
        Drawable.ConstantState tuesdayBackground;
        Drawable.ConstantState wednesdayBackground;
        Drawable.ConstantState thursdayBackground;
        Drawable.ConstantState fridayBackground;
        Drawable.ConstantState saturdayBackground;
        Drawable.ConstantState sundayBackground;
        /**
         * Holds the number's full inflated colour state list. Restoring it undoes the #FFFFFF or
         * #8E8E8E set by Break or ZERO PERIOD.
         */
        ColorStateList periodNumberColors;

        /**
         * Runs once per inflated row, inside onCreateViewHolder. Every saved state is captured
         * here while the views still carry their layout-defined look.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // The view ids come from R.layout.listitem_timetable and are used exactly as that
            // layout names them.
            periodNumber = (TextView) itemView.findViewById(R.id.textViewTimeTablePno);
            mondaySubject = (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectMondayName);
            mondayTeacher = (TextView) itemView.findViewById(R.id.textViewSubjectTeacher1Name);
            tuesdaySubject = (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectTusedayName);
            tuesdayTeacher = (TextView) itemView.findViewById(R.id.textViewSubjectTeacher2Name);
            wednesdaySubject = (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectWednsdayName);
            wednesdayTeacher = (TextView) itemView.findViewById(R.id.textViewSubjectTeacher3Name);
            thursdaySubject = (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectThursdayName);
            thursdayTeacher = (TextView) itemView.findViewById(R.id.textViewSubjectTeacher4Name);
            fridaySubject = (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectFridayName);
            fridayTeacher = (TextView) itemView.findViewById(R.id.textViewSubjectTeacher5Name);
            saturdaySubject = (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectSaturdayName);
            saturdayTeacher = (TextView) itemView.findViewById(R.id.textViewSubjectTeacher6Name);
            sundaySubject = (TextView) itemView.findViewById(R.id.textViewTimeTableSubjectSundaydayName);
            sundayTeacher = (TextView) itemView.findViewById(R.id.textViewSubjectTeacher7Name);
            mondayLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutMonday);
            tuesdayLayout= (LinearLayout) itemView.findViewById(R.id.linearLayoutTuseday);
            wednesdayLayout= (LinearLayout) itemView.findViewById(R.id.linearLayoutWedsday);
            thursdayLayout= (LinearLayout) itemView.findViewById(R.id.linearLayoutThursday);
            fridayLayout= (LinearLayout) itemView.findViewById(R.id.linearLayoutFirday);
            saturdayLayout= (LinearLayout) itemView.findViewById(R.id.linearLayoutSaturday);
            sundayLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutSunday);
            periodLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutPNo);
            // Captured after the lookups above and before any bind, so it reflects the layout's
            // own text colour.
            periodNumberColors = periodNumber.getTextColors();
            // Each backgroundState call may return null. restoreBackground accepts that and clears
            // the background on bind.
            periodBackground = backgroundState(periodLayout);
            mondayBackground = backgroundState(mondayLayout);
            tuesdayBackground = backgroundState(tuesdayLayout);
            wednesdayBackground = backgroundState(wednesdayLayout);
            thursdayBackground = backgroundState(thursdayLayout);
            fridayBackground = backgroundState(fridayLayout);
            saturdayBackground = backgroundState(saturdayLayout);
            sundayBackground = backgroundState(sundayLayout);
        }

    }
}
