/*
 * Lets a teacher change the attendance already recorded for one class section on one day. onCreate
 * reads that record from the launching intent: a date and one comma-separated roll-number string
 * for each status (absent, late, leave, half-day, on-duty). It shows the strings and splits each
 * into a per-status list. LoadClassesTask fetches the classes, stores them locally and preselects
 * the class, which fills and preselects the section spinner, which in turn starts LoadStudentsTask
 * to fetch the roster. Each show…Dialog method builds one checkbox per student from that roster
 * and the status lists, and submitAttendance validates the form before SubmitAttendanceTask posts
 * the edited values.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.StudentFromDevision;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAttendanceActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	/**
	 * Rebuilt each time the matching dialog opens and sized to students, so index i in any of
	 * these arrays refers to students.get(i).
	 */
	CheckBox[] absentBoxes, lateBoxes, leaveBoxes, halfDayBoxes,
			onDutyBoxes;
	/**
	 * Working copies for the dialogs, each seeded from the matching *List field when its dialog
	 * opens, so changes made in a dialog start from the saved record.
	 */
	ArrayList<String> absentSelection, lateSelection, leaveSelection,
			halfDaySelection, onDutySelection;
	TextView headerClass, headerSection, headerDate, headerAbsent,
			headerLate, headerLeave, headerHalfDay, headerOnDuty;
	Calendar todayCalendar, calendar;
	RelativeLayout dateLayout;
	/**
	 * When canSubmit is false, submitAttendance shows the "Student Enrollment Already Exist"
	 * message instead of posting.
	 */
	boolean canSubmit = true, dataLoaded = false;
	/**
	 * sectionId comes from the tag of the chosen section row, which SectionSpinnerAdapter sets to
	 * the division id; submitAttendance will not post while it is empty.
	 */
	String sectionId = "", selectedClassName = "", selectedSectionName = "";
	ArrayList<ClassDevision> classDevisions = new ArrayList<ClassDevision>();
	/**
	 * The first group holds the raw intent extras; the *Value fields hold the trimmed strings that
	 * submitAttendance prepares and SubmitAttendanceTask formats into the update request.
	 */
	String remark = "", attendanceDate = "", absentStudents = "",
			lateStudents = "", leaveStudents = "", halfDayStudents = "",
			onDutyStudents = "", className = "", sectionName = "",
			attendanceType = "", classTitle = "", leaveValue = "",
			lateValue = "", absentValue = "", halfDayValue = "",
			onDutyValue = "";
	private String selectedValue = "";
	Bundle extras;
	int selectedIndex = 0;
	boolean dateChanged = false;
	/**
	 * Roll-number lists parsed from the extras in onCreate. They decide which boxes start checked
	 * in each dialog and which students are locked out of the other statuses.
	 */
	ArrayList<String> absentList = new ArrayList<String>();
	ArrayList<String> lateList = new ArrayList<String>();
	ArrayList<String> leaveList = new ArrayList<String>();
	ArrayList<String> halfDayList = new ArrayList<String>();
	ArrayList<String> onDutyList = new ArrayList<String>();

	Button refreshButton;
	Button sendButton;
	Spinner classSpinner, sectionSpinner;
	CheckBox allPresentBox;
	TextView absentText, lateText, leaveText, halfDayText, onDutyText,
			dateText, offlineText;
	ArrayList<ClassDevision> sectionList = new ArrayList<ClassDevision>();
	SpinKitView loader;
	CircularProgressButton submitButton;
	/**
	 * Filled by LoadStudentsTask; until that returns, it is empty and any dialog shows no student
	 * rows.
	 */
	List<StudentFromDevision> students = new ArrayList<StudentFromDevision>();

	Boolean absentEnabled = true, lateEnabled = true, leaveEnabled = true,
			halfDayEnabled = true, onDutyEnabled = true, sectionEnabled = true,
			classEnabled = true, submitEnabled = true;
	ArrayList<ClassDevision> classList = new ArrayList<ClassDevision>();

	TextView titleText;

	/**
	 * Sets the title typeface on the title and the buttons and the body typeface on the labels,
	 * then sets the all-present box text.
	 */
	private void applyTypefaces() {
		/*---------- customizing font --------------*/
		titleText.setTypeface(fontUtility.getTitleTypeface());
		sendButton.setTypeface(fontUtility.getTitleTypeface());
		headerClass.setTypeface(fontUtility.getTextTypeface());
		headerSection.setTypeface(fontUtility.getTextTypeface());
		headerDate.setTypeface(fontUtility.getTextTypeface());
		headerAbsent.setTypeface(fontUtility.getTextTypeface());
		headerLate.setTypeface(fontUtility.getTextTypeface());
		headerLeave.setTypeface(fontUtility.getTextTypeface());
		headerHalfDay.setTypeface(fontUtility.getTextTypeface());
		headerOnDuty.setTypeface(fontUtility.getTextTypeface());
		headerDate.setTypeface(fontUtility.getTextTypeface());
		submitButton.setTypeface(fontUtility.getTitleTypeface());
		offlineText.setTypeface(fontUtility.getTextTypeface());
		allPresentBox.setTypeface(fontUtility.getTextTypeface());
		/*---------- customizing font finished --------------*/
		allPresentBox.setText(R.string.All_Present);
	}

	/**
	 * Both calendars start at the current time; calendar is the one a date picker would change,
	 * while todayCalendar keeps today for comparison.
	 */
	private void setupLabels() {
		titleText.setText(getString(R.string.updateAttendance));
		calendar = Calendar.getInstance();
		todayCalendar = Calendar.getInstance();
		sendButton.setText(R.string.send);
	}

	private FirebaseAnalytics analytics;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_attendance);
		analytics = FirebaseAnalytics.getInstance(this);
		try {
			// Colouring the toolbar is wrapped in a try so that a missing or differently typed
			// toolbar view is logged but does not stop the screen from opening.
			Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.layoutActionbar);
			applyToolbarColor(actionBarToolbar);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		sendButton.setBackgroundColor(primaryColorValue);
		applyButtonBackground(submitButton);

		// The loader stays hidden until a load task's onPreExecute shows it.
		loader = (SpinKitView) findViewById(R.id.spinKitLoader);
		loader.setVisibility(View.GONE);

		// The keys must match those the launching screen put into the intent, spelling included;
		// each student string is a comma-separated list of roll numbers.
		extras = getIntent().getExtras();
		attendanceDate = extras.getString("AttendanceDate");
		absentStudents = extras.getString("AbsetStudent");
		lateStudents = extras.getString("LateStudent");
		leaveStudents = extras.getString("LeaveStudent");
		halfDayStudents = extras.getString("HalfDayStudent");
		onDutyStudents = extras.getString("OnDutyStudent");
		className = extras.getString("ClassName");
		sectionName = extras.getString("SectionName");
		attendanceType = extras.getString("Type");

		// Typefaces and labels are applied before the class load starts, so the first rows the
		// adapters draw already use the chosen fonts.
		applyTypefaces();
		setupLabels();
		applyLabelStyles();

		// One listener serves both spinners; onItemSelected tells them apart by view id.
		classSpinner.setOnItemSelectedListener(this);
		sectionSpinner.setOnItemSelectedListener(this);

		// className is already set from the extras at this point, and onPostExecute runs later on
		// the main thread, so the class preselection can compare against it.
		new LoadClassesTask().execute();

		// Each status text view gets its own click listener object, built with this activity as
		// its argument.
		absentText.setOnClickListener(new SubmitAttendanceClickListener(this));

		lateText.setOnClickListener(new EditAttendanceSubmitListener(this));

		leaveText.setOnClickListener(new EditAttendanceSubmitClickListener(
				this));

		halfDayText.setOnClickListener(new EditAttendanceLoadClickListener(
				this));

		onDutyText.setOnClickListener(new EditAttendanceSubmitClickListener2(
				this));

		String[] absentValues;
		String[] lateValues;
		String[] leaveValues;
		String[] halfDayValues;
		String[] onDutyValues;

		// Fallback text shown in the date field if the stored date cannot be parsed.
		String formatedDate = "01-01-1900";

		// The record arrives as yyyy-MM-dd and is shown as dd-MM-yyyy, the format
		// SubmitAttendanceTask later parses back out of dateText. Locale.ENGLISH keeps the digits
		// and parsing independent of the device language.
		try {
			SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.ENGLISH);
			Date dateu = sourceFormat.parse(attendanceDate);

			SimpleDateFormat destFormat = new SimpleDateFormat("dd-MM-yyyy",
					Locale.ENGLISH);
			String result = destFormat.format(dateu);
			formatedDate = result;
			AppLogger.logDebug("form date", "" + formatedDate);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		dateText.setText(formatedDate);

		// The text views keep the raw comma-separated strings; submitAttendance later reads the
		// values to send back from these views, not from the lists.
		absentText.setText(absentStudents);
		lateText.setText(lateStudents);
		leaveText.setText(leaveStudents);
		halfDayText.setText(halfDayStudents);
		onDutyText.setText(onDutyStudents);

		// split drops trailing empty pieces, so "12,15," gives ["12","15"], but an empty string
		// gives one empty piece, so that status list then holds a single "" entry.
		absentValues = absentStudents.split(",");
		lateValues = lateStudents.split(",");
		leaveValues = leaveStudents.split(",");
		halfDayValues = halfDayStudents.split(",");
		onDutyValues = onDutyStudents.split(",");

		// Each piece is logged and added in order; duplicates are kept because the lists are only
		// used for contains checks.
		for (int i = 0; i < absentValues.length; i++) {
			AppLogger.logDebug("Absent", "" + absentValues[i]);

			absentList.add(absentValues[i]);
		}

		for (int i = 0; i < lateValues.length; i++) {
			AppLogger.logDebug("Late", "" + lateValues[i]);

			lateList.add(lateValues[i]);
		}

		for (int i = 0; i < leaveValues.length; i++) {
			AppLogger.logDebug("Leave", "" + leaveValues[i]);

			leaveList.add(leaveValues[i]);
		}

		for (int i = 0; i < halfDayValues.length; i++) {
			AppLogger.logDebug("halfDay", "" + halfDayValues[i]);

			halfDayList.add(halfDayValues[i]);
		}

		for (int i = 0; i < onDutyValues.length; i++) {
			AppLogger.logDebug("OnDuty", "" + onDutyValues[i]);

			onDutyList.add(onDutyValues[i]);
		}

	}

	/**
	 * Unregistered in onDestroy so that the local broadcast manager keeps no reference to this
	 * activity after it is destroyed.
	 */
	private BroadcastReceiver attendanceReceiver = new EditAttendanceNetworkReceiver(
			this);

	@Override
	protected void onDestroy() {
		// Unregistering happens before super.onDestroy so the receiver is gone while the activity
		// is still intact.
		LocalBroadcastManager.getInstance(this)
				.unregisterReceiver(attendanceReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Both spinners report here. Position 0 of each is the "Select" placeholder that the code
		// inserts at index 0, so that choice is ignored.
		switch (parent.getId()) {
		case R.id.spinnerClass:
			if (classSpinner.getSelectedItemPosition() != 0) {

				// The selected row is the TextView that ClassSpinnerAdapter.getView returns, whose
				// tag holds the class id.
				TextView tv = (TextView) view;
				ClassDevision all = new ClassDevision();
				all.setDivisionName(context.getString(R.string.select));
				if (tv != null) {
					selectedClassName = tv.getText().toString();
				}

				// Sections are read from the local database that LoadClassesTask filled, keyed by
				// the class id in the row tag, and a "Select" placeholder is put first.
				sectionList = databaseHelper.getDivisions(tv.getTag()
						.toString());
				sectionList.add(0, all);
				sectionSpinner
						.setAdapter(new SectionSpinnerAdapter(sectionList));
				// Preselects the section whose name matches the SectionName extra, ignoring case;
				// if several match, the last one wins. The selection fires onItemSelected for the
				// section spinner, which loads the students.
				for (int i = 0; i < sectionList.size(); i++) {
					if (sectionList.get(i).getDivisionName()
							.equalsIgnoreCase(sectionName)) {
						sectionSpinner.setSelection(i);
					}
				}
			}
			break;
		case R.id.spinnerSection:
			if (sectionSpinner.getSelectedItemPosition() != 0) {
				// The tag of the section row is the division id from SectionSpinnerAdapter; it
				// becomes sectionId for both the student load and the later update.
				TextView txtvw = (TextView) view;
				if (txtvw != null) {
					selectedSectionName = txtvw.getText().toString();
					sectionId = txtvw.getTag().toString();
				}
				// A new roster load starts on every real section change, and it replaces students
				// when it returns.
				new LoadStudentsTask().execute();
			}
			break;
		}

	}

	/**
	 * Fetches the students of the selected section; the request is built from the school id and
	 * sectionId.
	 */
	class LoadStudentsTask extends AsyncTask<String, String, String> {
		final EditAttendanceActivity activity = EditAttendanceActivity.this;

		@Override
		protected String doInBackground(String... params) {
			// Logs an analytics event naming this screen and the endpoint before the blocking
			// post.
			Bundle bundle = new Bundle();
			bundle.putString("screenId", EditAttendanceActivity.class.getSimpleName());
			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentsFromClassUrl);

			analytics.logEvent("Edit_Attendance", bundle);
			return apiUtility.postData(
					TeacherAppConfig.studentsFromClassUrl,
					String.format(
							TeacherAppConfig.studentsFromClassParams,
							preferenceUtility.getSchoolId(),
							sectionId));
		}

		@Override
		protected void onPreExecute() {
			// Touches views only while the activity is in the foreground; the same check in
			// onPostExecute skips the result after onStop.
			if (isResumed) {
				loader.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(final String studentsResult) {
			if (isResumed) {
				try {
					loader.setVisibility(View.GONE);
					JSONObject jsonObject = new JSONObject(studentsResult);
					// A "Result" array is parsed into the students list through a Gson type token.
					// The all-present box and send button are enabled only when at least one
					// student came back.
					if (jsonObject.getBoolean("Success")) {
						Gson gson = new Gson();
						Type listType = new StudentListTypeToken2(this)
								.getType();
						students = gson.fromJson(jsonObject.getString("Result"),
										listType
								);
						AppLogger.logDebug("studentsResult",
								"" + students.size());
						if (students.size() > 0) {
							allPresentBox.setEnabled(true);
							sendButton.setEnabled(true);
						} else {
							allPresentBox.setEnabled(false);
							sendButton.setEnabled(false);
						}
					} else {
						allPresentBox.setEnabled(false);
						sendButton.setEnabled(false);
						// "Logout" schedules the logout runnable on the main thread; "Access
						// Denied" and "Not Found" (after trimming) are handled without a message;
						// any other message is shown to the user.
						if (jsonObject.getString("Message").equals("Logout")) {
							Handler handler = new Handler();
							handler.postDelayed(new EditAttendanceLogoutRunnable2(
									this), 0);
						} else if (jsonObject.getString("Message").equals(
								"Access Denied")
								|| jsonObject.getString("Message").trim()
										.equals("Not Found")) {

						} else {
							dialogUtility.showMessage(""
									+ jsonObject.getString("Message"));
						}
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Adapter for the section spinner; getItem and getItemId both return the position, so callers
	 * read the division id from the row's tag rather than from the item.
	 */
	public class SectionSpinnerAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private ArrayList<ClassDevision> items;

		public SectionSpinnerAdapter(ArrayList<ClassDevision> subjectList) {
			items = subjectList;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated for each call, and the text carries the division name with the
			// division id as its tag.
			View vi = convertView;
			vi = inflater.inflate(
					R.layout.listitem_dropdown,
					null);

			TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
			text.setText(items.get(position).getDivisionName());
			// This tag is what onItemSelected copies into sectionId.
			text.setTag(items.get(position).getClassDivisionId());

			text.setTypeface(fontUtility.getTextTypeface());
			return vi;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			vi = inflater.inflate(R.layout.item_spin, null);

			TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
			text.setText(items.get(position).getDivisionName());
			text.setTag(items.get(position).getClassDivisionId());

			text.setTypeface(fontUtility.getTextTypeface());
			return vi;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Same shape as SectionSpinnerAdapter, but each row shows the class name and carries the class
	 * id as its tag, which is the key used to read that class's divisions from the database.
	 */
	public class ClassSpinnerAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private ArrayList<ClassDevision> items;

		public ClassSpinnerAdapter(ArrayList<ClassDevision> subjectList) {
			items = subjectList;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			vi = inflater.inflate(
					R.layout.listitem_dropdown,
					null);

			TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
			text.setText(items.get(position).getClassName());
			// onItemSelected reads this tag to look up the class's divisions.
			text.setTag(items.get(position).getClassId());

			text.setTypeface(fontUtility.getTextTypeface());
			return vi;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			vi = inflater.inflate(R.layout.item_spin, null);

			TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
			text.setText(items.get(position).getClassName());
			text.setTag(items.get(position).getClassId());

			text.setTypeface(fontUtility.getTextTypeface());
			return vi;
		}
	}

	/**
	 * Starts true, is set false in onStop and true again in onResume; the AsyncTask callbacks
	 * check it before touching views.
	 */
	Boolean isResumed = true;

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
		// The offline label is refreshed on each resume from the current connection state.
		if (networkStatus.isConnected()) {
			offlineText.setVisibility(View.GONE);
		} else {
			offlineText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		isResumed = false;
	}

	void onIdle() {
	}

	/**
	 * Posts the edited attendance. It reads the *Value fields that submitAttendance prepared just
	 * before starting it, so that method must run first.
	 */
	class SubmitAttendanceTask extends AsyncTask<String, String, String> {
		final EditAttendanceActivity activity = EditAttendanceActivity.this;

		@Override
		protected String doInBackground(String... params) {

			// Fallback date sent if the shown text cannot be parsed.
			String formatedDate = "01-01-1900";

			// Parsing and reformatting with the same dd-MM-yyyy pattern normalises the text, so a
			// day or month typed with one digit, such as 5, is sent as 05.
			try {
				SimpleDateFormat sourceFormat = new SimpleDateFormat("dd-MM-yyyy",
						Locale.ENGLISH);
				Date dateu = sourceFormat
						.parse(dateText.getText().toString());

				SimpleDateFormat destFormat = new SimpleDateFormat(
						"dd-MM-yyyy", Locale.ENGLISH);
				String result = destFormat.format(dateu);
				formatedDate = result;
				AppLogger.logDebug("form date", "" + formatedDate);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Bundle bundle = new Bundle();
			bundle.putString("screenId", EditAttendanceActivity.class.getSimpleName());
			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.updateAttendanceUrl);

			analytics.logEvent("Edit_Attendance", bundle);
			// Arguments must stay in the order of the placeholders in updateAttendanceParams. The
			// password is sent as its MD5 hash from apiUtility rather than as plain text.
			return apiUtility.postData(
					TeacherAppConfig.updateAttendanceUrl,
					String.format(
							TeacherAppConfig.updateAttendanceParams,
							preferenceUtility.getSchoolId(),
							preferenceUtility.getTeacherId(),
							sectionId, absentValue,
							lateValue, leaveValue, halfDayValue,
							onDutyValue, formatedDate
							,
							apiUtility.md5(preferenceUtility.getPassword()
									)));
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(final String teacherResult) {

			if (isResumed) {
				try {
					JSONObject object = new JSONObject(teacherResult);
					// On success the server message is shown and the screen closes. On failure the
					// send button comes back and the progress button is reverted and hidden, so
					// the user can try again.
					if (object.getBoolean("Success")) {
						dialogUtility.showMessage(object.getString("Message"));
						finish();
					} else {
						sendButton.setVisibility(View.VISIBLE);
						submitButton.revertAnimation();
						submitButton.setVisibility(View.GONE);
						// Same message handling as the student load: logout is posted to the main
						// thread, two known messages are silent, anything else is shown.
						if (object.getString("Message").equals("Logout")) {
							Handler handler = new Handler();
							handler.postDelayed(new AttendanceLogoutTask(this),
									0);
						} else if (object.getString("Message").equals(
								"Access Denied")
								|| object.getString("Message").trim()
										.equals("Not Found")) {

						} else {
							dialogUtility.showMessage(""
									+ object.getString("Message"));
						}
					}
				} catch (JSONException ex) {
					// A response that cannot be parsed also restores the send button, so the
					// screen is never left showing only the spinning button.
					ex.printStackTrace();
					sendButton.setVisibility(View.VISIBLE);
					submitButton.revertAnimation();
					submitButton.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * Listener object built with this activity and handed to a date picker when one is opened.
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new EditAttendanceDateSetListener(
			this);

	/**
	 * Builds a non-cancelable dialog with one row per student for marking half-day, starting from
	 * halfDayList. Students already absent, late, on leave or on duty are greyed out and cannot be
	 * ticked, which keeps each student in at most one status.
	 */
	public void showHalfDayDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.student_dialog_message);
		dialog.setTitle("Select HalfDay Students");

		dialog.setCancelable(false);

		final CheckBox allStudents = (CheckBox) dialog
				.findViewById(R.id.check_all_l);
		final LinearLayout dynamiclayout = (LinearLayout) dialog
				.findViewById(R.id.lin_scroll);
		int boxCount = students.size();

		LinearLayout[] layout_series = new LinearLayout[boxCount];

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		halfDayBoxes = new CheckBox[boxCount];
		// The working list is a copy, so halfDayList itself is left unchanged while the dialog is
		// open.
		halfDaySelection = new ArrayList<String>();
		halfDaySelection.addAll(halfDayList);
		// The select-all box starts checked only when the list size equals the roster size, for
		// example 30 entries for 30 students.
		if (halfDaySelection.size() == students.size()) {
			allStudents.setChecked(true);
		} else {
			allStudents.setChecked(false);
		}

		for (int i = 0; i < students.size(); i++) {

			layout_series[i] = new LinearLayout(this);
			layout_series[i].setOrientation(LinearLayout.HORIZONTAL);
			layout_series[i].setPadding(0, 4, 0, 4);

			halfDayBoxes[i] = new CheckBox(this);
			halfDayBoxes[i].setLayoutParams(layoutParams);
			halfDayBoxes[i].setTextColor(Color.parseColor("#ffffff"));

			halfDayBoxes[i].setTextSize(16);
			halfDayBoxes[i].setPadding(3, 2, 0, 2);
			// Each checkbox id is the student id, and its label's id is i + 1.
			halfDayBoxes[i].setId(students.get(i).getStudentId());
			layout_series[i].addView(halfDayBoxes[i]);

			final TextView ts = new TextView(this);
			ts.setLayoutParams(layoutParams);
			ts.setTextColor(Color.parseColor("#393939"));
			ts.setTextSize(16);
			ts.setPadding(3, 2, 3, 2);
			ts.setText(students.get(i).getStudentName());
			ts.setId(i + 1);
			layout_series[i].addView(ts);
			int position = i;
			dynamiclayout.addView(layout_series[i]);

			// Lists are matched on roll number, the same values that came in through the extras.
			// One locked student also disables the select-all box, so select-all cannot move a
			// student out of another status.
			if (absentList.contains(students.get(position).getRollNumber())
					|| lateList.contains(students.get(position)
							.getRollNumber())
					|| leaveList.contains(students.get(position)
							.getRollNumber())
					|| onDutyList.contains(students.get(position)
							.getRollNumber())) {
				halfDayBoxes[position].setEnabled(false);
				ts.setTextColor(ContextCompat.getColor(this,
								android.R.color.darker_gray)
				);
				allStudents.setEnabled(false);
			}

			// Students already marked half-day start checked.
			if (halfDayList
					.contains(students.get(position).getRollNumber())) {
				halfDayBoxes[position].setChecked(true);
			}

			// The row listener receives its index into students and halfDayBoxes, plus the
			// select-all box.
			halfDayBoxes[position]
					.setOnCheckedChangeListener(new AttendanceCheckListener2(
							this, position, allStudents));

			// This is set again on each pass, so the listener set on the last pass is the one in
			// effect.
			allStudents
					.setOnCheckedChangeListener(new SelectAllCheckListener2(
							this));

			// The OK and cancel buttons are looked up and wired inside the loop, so they get their
			// listeners only when the roster has at least one student.
			Button saveDone = (Button) dialog.findViewById(R.id.btn_ok);
			Button clearDone = (Button) dialog.findViewById(R.id.btn_cancel);

			// customizing font
			saveDone.setTypeface(fontUtility.getTitleTypeface());
			clearDone.setTypeface(fontUtility.getTitleTypeface());

			saveDone.setOnClickListener(new HalfDayStudentClickListener(this,
					dialog));

			clearDone.setOnClickListener(new HalfDayCancelClickListener(this,
					dialog));
		}

		// The dialog is shown only after every row has been added.
		dialog.show();
	}

	/**
	 * Same construction as showHalfDayDialog for on-duty, using onDutyList and onDutyBoxes;
	 * students marked absent, late, on leave or half-day are greyed out and locked.
	 */
	public void showOnDutyDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.student_dialog_message);
		dialog.setTitle("Select OnDuty Students");

		dialog.setCancelable(false);
		final CheckBox allStudents = (CheckBox) dialog
				.findViewById(R.id.check_all_l);
		final LinearLayout dynamiclayout = (LinearLayout) dialog
				.findViewById(R.id.lin_scroll);
		int boxCount = students.size();

		LinearLayout[] layout_series = new LinearLayout[boxCount];

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		onDutyBoxes = new CheckBox[boxCount];
		onDutySelection = new ArrayList<String>();
		onDutySelection.addAll(onDutyList);
		// Select-all starts checked only when every student is already on duty by count.
		if (onDutySelection.size() == students.size()) {
			allStudents.setChecked(true);
		} else {
			allStudents.setChecked(false);
		}
		for (int i = 0; i < students.size(); i++) {

			layout_series[i] = new LinearLayout(this);
			layout_series[i].setOrientation(LinearLayout.HORIZONTAL);
			layout_series[i].setPadding(0, 4, 0, 4);

			onDutyBoxes[i] = new CheckBox(this);
			onDutyBoxes[i].setLayoutParams(layoutParams);
			onDutyBoxes[i].setTextColor(Color.parseColor("#ffffff"));

			onDutyBoxes[i].setTextSize(16);
			onDutyBoxes[i].setPadding(3, 2, 0, 2);
			onDutyBoxes[i].setId(students.get(i).getStudentId());
			layout_series[i].addView(onDutyBoxes[i]);

			final TextView ts = new TextView(this);
			ts.setLayoutParams(layoutParams);
			ts.setTextColor(Color.parseColor("#393939"));
			ts.setTextSize(16);
			ts.setPadding(3, 2, 3, 2);
			ts.setText(students.get(i).getStudentName());
			ts.setId(i + 1);
			layout_series[i].addView(ts);
			int position = i;
			dynamiclayout.addView(layout_series[i]);
			// Any locked student also disables the select-all box.
			if (absentList.contains(students.get(position).getRollNumber())
					|| lateList.contains(students.get(position)
							.getRollNumber())
					|| leaveList.contains(students.get(position)
							.getRollNumber())
					|| halfDayList.contains(students.get(position)
							.getRollNumber())) {
				onDutyBoxes[position].setEnabled(false);
				ts.setTextColor(ContextCompat.getColor(this,
								android.R.color.darker_gray)
				);
				allStudents.setEnabled(false);
			}

			if (onDutyList.contains(students.get(position).getRollNumber())) {
				onDutyBoxes[position].setChecked(true);
			}

			onDutyBoxes[position]
					.setOnCheckedChangeListener(new AttendanceItemCheckListener(
							this, position, allStudents));

			allStudents
					.setOnCheckedChangeListener(new EditAttendanceSelectAllListener(
							this));

			Button saveDone = (Button) dialog.findViewById(R.id.btn_ok);
			Button clearDone = (Button) dialog.findViewById(R.id.btn_cancel);

			// customizing font
			saveDone.setTypeface(fontUtility.getTitleTypeface());
			clearDone.setTypeface(fontUtility.getTitleTypeface());

			saveDone.setOnClickListener(new EditAttendanceConfirmListener(this,
					dialog));

			clearDone.setOnClickListener(new EditAttendanceClearDialogListener2(
					this, dialog));
		}

		dialog.show();
	}

	/**
	 * Same construction for absent, using absentList and absentBoxes; students already late, on
	 * leave, half-day or on duty are locked.
	 */
	public void showAbsentDialog() {

		// custom dialog
		final Dialog dialog = new Dialog(this);

		dialog.setContentView(R.layout.student_dialog_message);
		dialog.setTitle("Select Absent Students");

		dialog.setCancelable(false);

		final CheckBox allStudents = (CheckBox) dialog
				.findViewById(R.id.check_all_l);
		final LinearLayout dynamiclayout = (LinearLayout) dialog
				.findViewById(R.id.lin_scroll);
		int boxCount = students.size();

		LinearLayout[] layout_series = new LinearLayout[boxCount];

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		absentBoxes = new CheckBox[boxCount];
		absentSelection = new ArrayList<String>();
		absentSelection.addAll(absentList);
		// The pre-check compares counts only: 25 absentees against 25 students checks the box.
		if (absentSelection.size() == students.size()) {
			allStudents.setChecked(true);
		} else {
			allStudents.setChecked(false);
		}

		for (int i = 0; i < students.size(); i++) {

			layout_series[i] = new LinearLayout(this);
			layout_series[i].setOrientation(LinearLayout.HORIZONTAL);
			layout_series[i].setPadding(0, 4, 0, 4);

			absentBoxes[i] = new CheckBox(this);
			absentBoxes[i].setLayoutParams(layoutParams);
			absentBoxes[i].setTextColor(Color.parseColor("#ffffff"));

			absentBoxes[i].setTextSize(16);
			absentBoxes[i].setPadding(3, 2, 0, 2);
			absentBoxes[i].setId(students.get(i).getStudentId());
			layout_series[i].addView(absentBoxes[i]);

			final TextView ts = new TextView(this);
			ts.setLayoutParams(layoutParams);
			ts.setTextColor(Color.parseColor("#393939"));
			ts.setTextSize(16);
			ts.setPadding(3, 2, 3, 2);
			ts.setText(students.get(i).getStudentName());
			ts.setId(i + 1);
			layout_series[i].addView(ts);
			int position = i;
			dynamiclayout.addView(layout_series[i]);

			// Matching is by roll number against the lists parsed in onCreate.
			if (lateList.contains(students.get(position).getRollNumber())
					|| leaveList.contains(students.get(position)
							.getRollNumber())
					|| halfDayList.contains(students.get(position)
							.getRollNumber())
					|| onDutyList
							.contains(students.get(position).getRollNumber())) {
				absentBoxes[position].setEnabled(false);
				ts.setTextColor(ContextCompat.getColor(this,
								android.R.color.darker_gray)
				);
				allStudents.setEnabled(false);
			}

			if (absentList.contains(students.get(position).getRollNumber())) {
				absentBoxes[position].setChecked(true);
			}

			absentBoxes[position]
					.setOnCheckedChangeListener(new EditAttendanceItemCheckListener(
							this, position, allStudents));

			allStudents
					.setOnCheckedChangeListener(new EditAttendanceSelectAllListener2(
							this));

			Button doneButton = (Button) dialog.findViewById(R.id.btn_ok);
			Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);

			// customizing font
			doneButton.setTypeface(fontUtility.getTitleTypeface());
			cancelButton.setTypeface(fontUtility.getTitleTypeface());

			doneButton.setOnClickListener(new EditAttendanceSaveClickListener(
					this, dialog));

			cancelButton
					.setOnClickListener(new EditAttendanceClearDialogListener(
							this, dialog));
		}

		dialog.show();
	}

	/**
	 * Same construction for late, using lateList and lateBoxes; students already absent, on leave,
	 * half-day or on duty are locked.
	 */
	public void showLateDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.student_dialog_message);
		dialog.setTitle("Select Late Students");

		dialog.setCancelable(false);
		final CheckBox allStudents = (CheckBox) dialog
				.findViewById(R.id.check_all_l);
		final LinearLayout dynamiclayout = (LinearLayout) dialog
				.findViewById(R.id.lin_scroll);
		int boxCount = students.size();

		LinearLayout[] layout_series = new LinearLayout[boxCount];

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lateBoxes = new CheckBox[boxCount];
		lateSelection = new ArrayList<String>();
		lateSelection.addAll(lateList);
		if (lateSelection.size() == students.size()) {
			allStudents.setChecked(true);
		} else {
			allStudents.setChecked(false);
		}
		for (int i = 0; i < students.size(); i++) {

			layout_series[i] = new LinearLayout(this);
			layout_series[i].setOrientation(LinearLayout.HORIZONTAL);
			layout_series[i].setPadding(0, 4, 0, 4);

			lateBoxes[i] = new CheckBox(this);
			lateBoxes[i].setLayoutParams(layoutParams);
			lateBoxes[i].setTextColor(Color.parseColor("#ffffff"));

			lateBoxes[i].setTextSize(16);
			lateBoxes[i].setPadding(3, 2, 0, 2);
			lateBoxes[i].setId(students.get(i).getStudentId());
			layout_series[i].addView(lateBoxes[i]);

			final TextView ts = new TextView(this);
			ts.setLayoutParams(layoutParams);
			ts.setTextColor(Color.parseColor("#393939"));
			ts.setTextSize(16);
			ts.setPadding(3, 2, 3, 2);
			ts.setText(students.get(i).getStudentName());
			ts.setId(i + 1);
			layout_series[i].addView(ts);
			int position = i;
			dynamiclayout.addView(layout_series[i]);

			// Locked students get grey text and also disable select-all.
			if (absentList.contains(students.get(position).getRollNumber())
					|| leaveList.contains(students.get(position)
							.getRollNumber())
					|| halfDayList.contains(students.get(position)
							.getRollNumber())
					|| onDutyList
							.contains(students.get(position).getRollNumber())) {
				lateBoxes[position].setEnabled(false);
				ts.setTextColor(ContextCompat.getColor(this,
								android.R.color.darker_gray)
				);
				allStudents.setEnabled(false);
			}

			if (lateList.contains(students.get(position).getRollNumber())) {
				lateBoxes[position].setChecked(true);
			}

			lateBoxes[position]
					.setOnCheckedChangeListener(new EditAttendanceCheckedListener(
							this, position, allStudents));

			allStudents
					.setOnCheckedChangeListener(new EditAttendanceCheckAllListener(
							this));

			Button saveDone = (Button) dialog.findViewById(R.id.btn_ok);
			Button clearDone = (Button) dialog.findViewById(R.id.btn_cancel);

			// customizing font
			saveDone.setTypeface(fontUtility.getTitleTypeface());
			clearDone.setTypeface(fontUtility.getTitleTypeface());

			saveDone.setOnClickListener(new LateStudentSaveListener(this,
					dialog));

			clearDone.setOnClickListener(new ClearAndDismissListener(this,
					dialog));
		}

		dialog.show();
	}

	/**
	 * Same construction for leave, using leaveList and leaveBoxes; students already absent, late,
	 * half-day or on duty are locked.
	 */
	public void showLeaveDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.student_dialog_message);
		dialog.setTitle("Select Leave Students");

		dialog.setCancelable(false);
		final CheckBox allStudents = (CheckBox) dialog
				.findViewById(R.id.check_all_l);
		final LinearLayout dynamiclayout = (LinearLayout) dialog
				.findViewById(R.id.lin_scroll);
		int boxCount = students.size();

		LinearLayout[] layout_series = new LinearLayout[boxCount];

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		leaveBoxes = new CheckBox[boxCount];
		leaveSelection = new ArrayList<String>();
		leaveSelection.addAll(leaveList);
		if (leaveSelection.size() == students.size()) {
			allStudents.setChecked(true);
		} else {
			allStudents.setChecked(false);
		}
		for (int i = 0; i < students.size(); i++) {

			layout_series[i] = new LinearLayout(this);
			layout_series[i].setOrientation(LinearLayout.HORIZONTAL);
			layout_series[i].setPadding(0, 4, 0, 4);

			leaveBoxes[i] = new CheckBox(this);
			leaveBoxes[i].setLayoutParams(layoutParams);
			leaveBoxes[i].setTextColor(Color.parseColor("#ffffff"));

			leaveBoxes[i].setTextSize(16);
			leaveBoxes[i].setPadding(3, 2, 0, 2);
			leaveBoxes[i].setId(students.get(i).getStudentId());
			layout_series[i].addView(leaveBoxes[i]);

			final TextView ts = new TextView(this);
			ts.setLayoutParams(layoutParams);
			ts.setTextColor(Color.parseColor("#393939"));
			ts.setTextSize(16);
			ts.setPadding(3, 2, 3, 2);
			ts.setText(students.get(i).getStudentName());
			ts.setId(i + 1);
			layout_series[i].addView(ts);
			// j is a final copy of the loop index and is passed to the row listener and used to
			// index leaveBoxes.
			final int j = i;
			dynamiclayout.addView(layout_series[j]);

			if (absentList.contains(students.get(j).getRollNumber())
					|| lateList.contains(students.get(j).getRollNumber())
					|| halfDayList.contains(students.get(j).getRollNumber())
					|| onDutyList
							.contains(students.get(j).getRollNumber())) {
				leaveBoxes[j].setEnabled(false);
				ts.setTextColor(ContextCompat.getColor(this,
								android.R.color.darker_gray)
				);
				allStudents.setEnabled(false);
			}

			if (leaveList.contains(students.get(j).getRollNumber())) {
				leaveBoxes[j].setChecked(true);
			}

			leaveBoxes[j]
					.setOnCheckedChangeListener(new EditAttendanceCheckListener(
							this, j, allStudents));

			allStudents
					.setOnCheckedChangeListener(new AttendanceCheckListener(
							this));

			Button saveDone = (Button) dialog.findViewById(R.id.btn_ok);
			Button clearDone = (Button) dialog.findViewById(R.id.btn_cancel);

			// customizing font
			saveDone.setTypeface(fontUtility.getTitleTypeface());
			clearDone.setTypeface(fontUtility.getTitleTypeface());

			saveDone.setOnClickListener(new EditAttendanceApplyClickListener(
					this, dialog));

			clearDone.setOnClickListener(new EditAttendanceCancelClickListener(
					this, dialog));
		}

		dialog.show();
	}

	/**
	 * Gives each header label the colour set by applyTextColor.
	 */
	public void applyLabelStyles() {
		applyTextColor(headerClass);
		applyTextColor(headerSection);
		applyTextColor(headerDate);
		applyTextColor(headerAbsent);
		applyTextColor(headerLate);
		applyTextColor(headerLeave);
		applyTextColor(headerHalfDay);
		applyTextColor(headerOnDuty);
	}

	/**
	 * Checks the form in order: class, section, date, then that something is marked. The first
	 * failing check shows its message and stops.
	 */
	public void submitAttendance() {
		// dismiss clears any dialog already on screen before the validation message is shown.
		if (classSpinner.getSelectedItemPosition() == 0) {
			dialogUtility.dismiss();
			dialogUtility.showMessage(getString(R.string.selectClass));
		} else if (sectionSpinner.getSelectedItemPosition() == 0
				|| sectionId.length() == 0 || sectionId.equalsIgnoreCase("")) {
			dialogUtility.dismiss();
			dialogUtility.showMessage(getString(R.string.selectdevision));
		} else if (dateText.getText().toString().trim()
				.equalsIgnoreCase("")) {
			dialogUtility.dismiss();
			dialogUtility.showMessage(getString(R.string.Select_Attendance_Date));
		} else if (allPresentBox.isChecked()
				|| absentText.getText().toString().length() > 0
				|| lateText.getText().toString().length() > 0
				|| leaveText.getText().toString().length() > 0
				|| halfDayText.getText().toString().length() > 0
				|| onDutyText.getText().toString().length() > 0) {
			if (!canSubmit) {
				dialogUtility.dismiss();
				dialogUtility.showMessage(classTitle
						+ " Student Enrollment Already Exist.");
			} else {
				// Values are re-read from the text views on every submit, so edits shown there are
				// what gets sent.
				leaveValue = "";
				lateValue = "";
				absentValue = "";
				halfDayValue = "";
				onDutyValue = "";

				leaveValue = leaveText.getText().toString().trim();
				lateValue = lateText.getText().toString().trim();
				absentValue = absentText.getText().toString().trim();
				halfDayValue = halfDayText.getText().toString().trim();
				onDutyValue = onDutyText.getText().toString().trim();

				// All present overrides the fields and sends "0" for every status.
				if (allPresentBox.isChecked()) {
					// not taking any value submit all students as present
					leaveValue = "0";
					lateValue = "0";
					absentValue = "0";
					halfDayValue = "0";
					onDutyValue = "0";
				} else {
					// A single trailing comma is removed from each list, so "12,15," is sent as
					// "12,15"; commas elsewhere are kept.
					if (leaveValue.length() > 0
							&& leaveValue.charAt(leaveValue.length() - 1) == ',') {
						leaveValue = leaveValue.substring(0,
								leaveValue.length() - 1);
					}

					if (lateValue.length() > 0
							&& lateValue.charAt(lateValue.length() - 1) == ',') {
						lateValue = lateValue.substring(0, lateValue.length()
								- 1);
					}

					if (absentValue.length() > 0
							&& absentValue.charAt(absentValue.length() - 1) == ',') {
						absentValue = absentValue.substring(0,
								absentValue.length() - 1);
					}

					if (halfDayValue.length() > 0
							&& halfDayValue.charAt(halfDayValue.length() - 1) == ',') {
						halfDayValue = halfDayValue.substring(0,
								halfDayValue.length() - 1);
					}

					if (onDutyValue.length() > 0
							&& onDutyValue.charAt(onDutyValue.length() - 1) == ',') {
						onDutyValue = onDutyValue.substring(0,
								onDutyValue.length() - 1);
					}
				}

				// Without a connection nothing is posted and a message is shown; with one, the
				// send button is swapped for the animated progress button until the task reports
				// back.
				if (networkStatus.isConnected()) {
					sendButton.setVisibility(View.GONE);
					submitButton.setVisibility(View.VISIBLE);
					submitButton.startAnimation();
					new SubmitAttendanceTask().execute();
				} else {
					dialogUtility.dismiss();
					dialogUtility.showMessage(getString(R.string.no_network));
				}
			}

		} else {
			dialogUtility.dismiss();
			dialogUtility.showMessage(getString(R.string.All_Select_Va));
		}
	}

	/**
	 * Loads the teacher's classes for the current academic year, saves them to the local database,
	 * fills the class spinner and preselects the class from the extras.
	 */
	class LoadClassesTask extends AsyncTask<String, String, String> {
		final EditAttendanceActivity activity = EditAttendanceActivity.this;

		@Override
		protected String doInBackground(String... params) {

			Bundle bundle = new Bundle();
			bundle.putString("screenId", EditAttendanceActivity.class.getSimpleName());
			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.attendanceClassesUrl);

			analytics.logEvent("Edit_Attendance", bundle);
			return apiUtility
					.postData(TeacherAppConfig.attendanceClassesUrl,
							String.format(
									TeacherAppConfig.attendanceClassesParams,
									preferenceUtility.getSchoolId(),
									preferenceUtility.getTeacherId(),
									preferenceUtility.getAcademicYearId(),
									apiUtility.md5(preferenceUtility.getPassword()))
					);
		}

		@Override
		protected void onPreExecute() {
			if (isResumed) {
				loader.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(final String result) {
			if (isResumed) {
				try {
					loader.setVisibility(View.GONE);

					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getBoolean("Success")) {
						// Clearing first means a response with a null Result does not leave the
						// previous list in place.
						classDevisions.clear();

						Gson gson = new Gson();
						Type listType = new ClassDevisionListTypeToken3(this)
								.getType();

						classDevisions = gson
								.fromJson(jsonObject.getString("Result"),
										listType
								);

						// getString turns the boolean true into the text "true", so inside this
						// branch the save to the database always runs.
						if (jsonObject.getString("Success").equalsIgnoreCase(
								"true")) {
							databaseHelper.saveClassDivisions(classDevisions);
						}

						// Placeholder row at index 0 with class id "0"; onItemSelected ignores
						// position 0.
						ClassDevision all = new ClassDevision();
						all.setClassId("0");
						all.setClassName(context.getString(R.string.select));
						// The spinner is filled from the database rather than directly from the
						// response, so it shows what saveClassDivisions stored.
						classList = databaseHelper.getClasses();
						classList.add(0, all);

						classSpinner.setAdapter(new ClassSpinnerAdapter(
								classList));
						// Preselects by case-insensitive name match with the ClassName extra; the
						// selection fires onItemSelected, which goes on to load sections and
						// students.
						for (int i = 0; i < classList.size(); i++) {
							if (classList.get(i).getClassName()
									.equalsIgnoreCase(className)) {
								classSpinner.setSelection(i);
							}
						}
					} else {
						// Only "Logout" gets an action here; any other failure message is not
						// shown.
						if (jsonObject.getString("Message").equals("Logout")) {
							Handler handler = new Handler();
							handler.postDelayed(new EditAttendanceLogoutRunnable(
									this), 0);
						} else if (jsonObject.getString("Message").equals(
								"Access Denied")) {

						}
					}

				} catch (JSONException ex) {
					ex.printStackTrace();
				}

			}
		}
	}

	/**
	 * Hides the refresh button.
	 */
	void hideRefreshButton() {
		refreshButton.setVisibility(View.GONE);
	}

	/**
	 * Closes the activity.
	 */
	void closeScreen() {
		finish();
	}
}
