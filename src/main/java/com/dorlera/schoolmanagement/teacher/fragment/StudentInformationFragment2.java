/*
 * Displays one student's profile, the first record of each of two parents and the student's
 * transport details. The student is reached either by narrowing class, section and roll number
 * through three chained spinners, or by typing a name into the search box and picking a row from a
 * result dialog. Both paths store a student id in selectedRollNo and run StudentInfoTask, whose
 * parsed reply lands in studentInfo; showStudent, showParent1, showParent2 and the transport
 * helpers all redraw from that one shared object. Four AsyncTask subclasses do the network work:
 * each logs an analytics event and posts a request in the background, then on the main thread
 * drops the reply unless isResumed is true, hides the loader and parses the JSON. Any reply whose
 * Success is false and whose Message is "Logout" ends the session through logout. onResume starts
 * the chain by loading classes after a delay, and the spinners react only after initViews has
 * registered this fragment as their listener.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.StudentSearchAdapter;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.GetParentListResult;
import com.dorlera.schoolmanagement.teacher.model.GetSearch_Student;
import com.dorlera.schoolmanagement.teacher.model.RollNumber;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentInformationFragment2 extends ThemedFragment implements OnItemSelectedListener{
	
	Context activityContext;
	View rootView;

	/**
	 * Headings and labels that are only styled (colour, typeface, background) and never receive
	 * data, except titleText, which setupSearch fills with the page title.
	 */
	TextView headerBar;
	TextView studentLabel;
	TextView parentLabel;
	TextView transportLabel;
	TextView titleText;
	TextView classLabel;
	TextView rollNoLabel;

	/**
	 * These views are shared by the student tab and both parent tabs: showStudent, showParent1,
	 * showParent2 and StudentInfoTask all write nameText and photoImage, so whichever tab ran last
	 * decides what they show.
	 */
	TextView nameText;
	TextView rollNoText;
	TextView addressText;
	TextView contactText;
	TextView classTeacherText;
	CircleImageView photoImage;

	/**
	 * Parent-only fields; the parent tab methods blank all of them when the chosen parent record
	 * is absent.
	 */
	TextView relationText;
	TextView parentAddressText;
	TextView parentContactText;
	TextView emailText;
	TextView occupationText;

	/**
	 * Tabs toggle studentInfoLayout against parentInfoLayout, while updateTransportVisibility
	 * picks busTransportLayout or selfTransportLayout, never both.
	 */
	RelativeLayout rootLayout;
	LinearLayout parentInfoLayout;
	LinearLayout studentInfoLayout;
	LinearLayout busTransportLayout;
	LinearLayout selfTransportLayout;

	// transport fileds
	TextView transportNoticeText;
	/**
	 * Bus transport fields, in coming and going pairs; vehicleTypeText and goingVehicleTypeText
	 * both receive the same VehicleType value.
	 */
	TextView vehicleLabel;
	TextView vehicleTypeText;
	TextView goingVehicleTypeText;
	TextView vehicleNumberLabel;
	TextView comingVehicleNumberText;
	TextView goingVehicleNumberText;
	TextView dropLabel;
	TextView comingPickTimeText;
	TextView goingDropTimeText;
	TextView pickupLabel;
	TextView comingPickupPointText;
	TextView goingDropPointText;

	/**
	 * Self transport fields, filled only by showSelfTransport, which prefixes each value with a
	 * space.
	 */
	TextView selfTransportLabel;
	TextView selfVehicleTypeText;
	TextView selfVehicleNumberLabel;
	TextView selfVehicleNumberText;
	TextView driverLabel;
	TextView driverNameText;
	TextView driverContactLabel;
	TextView driverContactText;
	TextView licenceLabel;
	TextView drivingLicenceText;

	EditText searchEditText;

	/**
	 * The three spinners form a cascade: a class choice rebuilds the section spinner from the
	 * local database, and a section choice fetches roll numbers from the server.
	 */
	Spinner classSpinner;

	Spinner sectionSpinner;

	Spinner rollNoSpinner;
	Button studentTabButton;
	Button parentTabButton;
	Button parent2TabButton;
	
	/**
	 * Looked up on the host activity, not in this fragment's layout. Each task shows it in
	 * onPreExecute and hides it at the start of onPostExecute, both only while isResumed is true.
	 */
	SpinKitView loadingView;
	
	/**
	 * Each task logs one "Student_Information_Screen" event from its background thread, tagged
	 * with this class's simple name and the service URL it calls.
	 */
	private FirebaseAnalytics analytics;

	/**
	 * Class division id taken from the selected section row's tag; RollNumberTask reads it when it
	 * runs, not when it is created.
	 */
	String selectedSectionId = "";
	/**
	 * Holds the student id, not a roll number. It is set by the roll number spinner or by a tap in
	 * the search dialog, and StudentInfoTask reads it when it runs.
	 */
	String selectedRollNo = "";
	/**
	 * Gate for every task callback. onResume sets it true and onPause sets it false. A response that arrives
	 * while it is false is dropped whole, so neither the data nor the loader view is touched.
	 */
	Boolean isResumed = true;
	/**
	 * Replaced by each successful ClassListTask parse and saved to syncDatabase; the class spinner
	 * is built from classAdapterList, not from this list.
	 */
	ArrayList<ClassDevision> classList = new ArrayList<ClassDevision>();
	/**
	 * Classes read back from syncDatabase, with a "select" placeholder of class id "0" inserted at
	 * index 0.
	 */
	ArrayList<ClassDevision> classAdapterList = new ArrayList<ClassDevision>();
	/**
	 * Divisions of the chosen class from syncDatabase, with a "select" placeholder at index 0.
	 */
	ArrayList<ClassDevision> sectionList = new ArrayList<ClassDevision>();
	/**
	 * Roll numbers of the chosen section, with a "select" placeholder of student id "0" at index
	 * 0; it is emptied when the server reports failure.
	 */
	ArrayList<RollNumber> rollNoList = new ArrayList<RollNumber>();
	/**
	 * Last successful search reply; showSearchDialog binds it to the list and its click listener
	 * reads ids from it by position.
	 */
	GetSearch_Student searchResult = new GetSearch_Student();
	/**
	 * Last student-and-parents reply. It starts as an empty GetParentListResult, and every tab and
	 * transport method reads it rather than taking arguments.
	 */
	GetParentListResult studentInfo = new GetParentListResult();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_student_information,
				container, false);

		// activityContext is kept for the keyboard service and the search adapter.
		activityContext = getActivity();
		// Kept in a field so the background tasks can log events without looking it up again.
		analytics = FirebaseAnalytics.getInstance(getContext());
		return rootView;
	}

	/**
	 * Starts ClassListTask only when NetworkUtil reports a connection; otherwise nothing happens
	 * and the class spinner keeps its old contents.
	 */
	final void loadClasses() {
		if (NetworkUtil.isConnected()) {
			new ClassListTask().execute();
		}
	}

	/**
	 * Sets the page title and makes the keyboard's Done action start a search on the trimmed text
	 * in searchEditText.
	 */
	private void setupSearch() {
		titleText.setText(getString(R.string.Student_Profile));
		searchEditText
				.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

						// Only Done is handled; returning false for any other action lets the
						// system process it as usual.
						if (actionId == EditorInfo.IME_ACTION_DONE) {

							// The keyboard is hidden before any check, so it closes even when the
							// query turns out blank.
							if (v != null) {
								InputMethodManager imm = (InputMethodManager) activityContext
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(v.getWindowToken(),
										0);
							}

							// A blank or space-only query sends no request, and with no connection
							// nothing is sent either.
							if (!searchEditText.getText().toString().trim()
									.equalsIgnoreCase("")) {

								if (NetworkUtil.isConnected()) {
									new SearchStudentTask().execute();
								}
							}
							// Returning true consumes Done even when no search ran, so the system
							// takes no further action for it.
							return true;
						}
						return false;
					}
				});
	}

	
	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
						
		// Every call reloads the classes after 1000 ms, which rebuilds the class spinner. If onPause
		// runs in between, the task still starts, but its result is discarded.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadClasses();
			}
		}, 1000);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
	}

	/**
	 * Switches to the first parent tab: highlights the middle tab button, hides the student block
	 * and roll number, and fills the shared views from the first entry of
	 * studentInfo.Parent1Result.
	 */
	public void showParent1() {
		studentTabButton.setBackgroundColor(primaryDarkColorValue);
		parentTabButton.setBackgroundColor(primaryColorValue);
		parent2TabButton.setBackgroundColor(primaryDarkColorValue);

		studentInfoLayout.setVisibility(View.GONE);
		rollNoText.setVisibility(View.GONE);

		// Only index 0 is shown; any further entries in the list are ignored.
		if (studentInfo.Parent1Result.size() > 0) {
			parentInfoLayout.setVisibility(View.VISIBLE);
			// Salutation, first, middle and last names are joined with single spaces.
			nameText.setText(studentInfo.Parent1Result.get(0).Salutation + " "
					+ studentInfo.Parent1Result.get(0).FirstName + " "
					+ studentInfo.Parent1Result.get(0).MiddleName + " "
					+ studentInfo.Parent1Result.get(0).LastName);
			occupationText.setText(""
					+ studentInfo.Parent1Result.get(0).Occupation);
			relationText.setText(""
					+ studentInfo.Parent1Result.get(0).Relation);
			parentContactText.setText(""
					+ studentInfo.Parent1Result.get(0).ContactNumber);
			emailText.setText(""
					+ studentInfo.Parent1Result.get(0).EmailId);

			// Builds one line from Address1, Address2, Address3, City, State and Pincode, skipping
			// empty parts. Each part gets a trailing comma, is lowercased, split on spaces, and
			// each non-empty word is given a capital first letter and a following space.
			String stringAddress = "";

			if (studentInfo.Parent1Result.get(0).Address1.equalsIgnoreCase("")
					|| studentInfo.Parent1Result.get(0).Address1.length() == 0) {
				stringAddress = "";
			} else {

				stringAddress = studentInfo.Parent1Result.get(0).Address1 + ",";

				StringBuffer buffer = new StringBuffer();
				// Splitting on single spaces yields empty tokens for runs of spaces; the length
				// check drops them, so repeated spaces collapse to one.
				String[] split = stringAddress.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}

				stringAddress = buffer.toString();
			}

			// Later parts are appended to what the earlier ones built; an empty Address1 only
			// leaves the starting string empty.
			if (studentInfo.Parent1Result.get(0).Address2.equalsIgnoreCase("")
					|| studentInfo.Parent1Result.get(0).Address2.length() == 0) {
			} else {
				String addressPart = studentInfo.Parent1Result.get(0).Address2 + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();
			}

			if (studentInfo.Parent1Result.get(0).Address3.equalsIgnoreCase("")
					|| studentInfo.Parent1Result.get(0).Address3.length() == 0) {
			} else {
				String addressPart = studentInfo.Parent1Result.get(0).Address3 + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (studentInfo.Parent1Result.get(0).City.equalsIgnoreCase("")
					|| studentInfo.Parent1Result.get(0).City.length() == 0) {
			} else {
				String addressPart = studentInfo.Parent1Result.get(0).City + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (studentInfo.Parent1Result.get(0).State.equalsIgnoreCase("")
					|| studentInfo.Parent1Result.get(0).State.length() == 0) {
			} else {
				String addressPart = studentInfo.Parent1Result.get(0).State + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (studentInfo.Parent1Result.get(0).Pincode.equalsIgnoreCase("")
					|| studentInfo.Parent1Result.get(0).Pincode.length() == 0) {
			} else {
				String addressPart = studentInfo.Parent1Result.get(0).Pincode + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			// Every non-empty part ends in ", ", so this removes the final separator. Example:
			// Address1 "ab CD" and City "ef" give "Ab Cd, Ef, ", trimmed to "Ab Cd, Ef".
			if (stringAddress.endsWith(", ")) {
				stringAddress = stringAddress.substring(0,
						stringAddress.length() - 2);
			}

			if (stringAddress.length() > 0) {
				parentAddressText.setText(stringAddress);
			} else {
				parentAddressText.setText("");
			}

			// "nil" marks a missing photo. Otherwise the default icon is set first so it shows,
			// and replaces the previous person's photo, until loadPhoto delivers the image.
			if (!studentInfo.Parent1Result.get(0).Photo
					.equalsIgnoreCase("nil")) {
				photoImage.setImageDrawable(getResources()
						.getDrawable(R.drawable.ic_user));
				loadPhoto(photoImage,
						studentInfo.Parent1Result.get(0).Photo);
			} else {
				photoImage.setImageDrawable(getResources()
						.getDrawable(R.drawable.ic_user));
			}

		} else {
			// With no first parent record, the block is hidden and every shared field is blanked,
			// so no earlier person's data stays in the views.
			parentInfoLayout.setVisibility(View.GONE);
			nameText.setText("");
			occupationText.setText("");
			relationText.setText("");
			parentContactText.setText("");
			emailText.setText("");
			parentAddressText.setText("");
			photoImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_user));
		}

	}

	/**
	 * Same steps as showParent1, but reads studentInfo.Parent2Result and highlights the third tab
	 * button.
	 */
	public void showParent2() {
		studentTabButton.setBackgroundColor(primaryDarkColorValue);
		parentTabButton.setBackgroundColor(primaryDarkColorValue);
		parent2TabButton.setBackgroundColor(primaryColorValue);

		studentInfoLayout.setVisibility(View.GONE);
		rollNoText.setVisibility(View.GONE);

		if (studentInfo.Parent2Result.size() > 0) {
			parentInfoLayout.setVisibility(View.VISIBLE);
			nameText.setText(studentInfo.Parent2Result.get(0).Salutation + " "
					+ studentInfo.Parent2Result.get(0).FirstName + " "
					+ studentInfo.Parent2Result.get(0).MiddleName + " "
					+ studentInfo.Parent2Result.get(0).LastName);
			occupationText.setText(""
					+ studentInfo.Parent2Result.get(0).Occupation);
			relationText.setText(""
					+ studentInfo.Parent2Result.get(0).Relation);
			parentContactText.setText(""
					+ studentInfo.Parent2Result.get(0).ContactNumber);
			emailText.setText(""
					+ studentInfo.Parent2Result.get(0).EmailId);

			String stringAddress = "";

			// Same word-capitalising address build as in showParent1, here over the second
			// parent's fields.
			if (studentInfo.Parent2Result.get(0).Address1.equalsIgnoreCase("")
					|| studentInfo.Parent2Result.get(0).Address1.length() == 0) {
				stringAddress = "";
			} else {

				stringAddress = studentInfo.Parent2Result.get(0).Address1 + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = stringAddress.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}

				stringAddress = buffer.toString();
			}

			if (studentInfo.Parent2Result.get(0).Address2.equalsIgnoreCase("")
					|| studentInfo.Parent2Result.get(0).Address2
							.length() == 0) {
			} else {
				String addressPart = studentInfo.Parent2Result.get(0).Address2 + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();
			}

			if (studentInfo.Parent2Result.get(0).Address3.equalsIgnoreCase("")
					|| studentInfo.Parent2Result.get(0).Address3
							.length() == 0) {
			} else {
				String addressPart = studentInfo.Parent2Result.get(0).Address3 + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (studentInfo.Parent2Result.get(0).City.equalsIgnoreCase("")
					|| studentInfo.Parent2Result.get(0).City.length() == 0) {
			} else {
				String addressPart = studentInfo.Parent2Result.get(0).City + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (studentInfo.Parent2Result.get(0).State.equalsIgnoreCase("")
					|| studentInfo.Parent2Result.get(0).State.length() == 0) {
			} else {
				String addressPart = studentInfo.Parent2Result.get(0).State + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (studentInfo.Parent2Result.get(0).Pincode.equalsIgnoreCase("")
					|| studentInfo.Parent2Result.get(0).Pincode
							.length() == 0) {
			} else {
				String addressPart = studentInfo.Parent2Result.get(0).Pincode + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (stringAddress.endsWith(", ")) {
				stringAddress = stringAddress.substring(0,
						stringAddress.length() - 2);
			}

			if (stringAddress.length() > 0) {
				parentAddressText.setText(stringAddress);
			} else {
				parentAddressText.setText("");
			}

			if (!studentInfo.Parent2Result.get(0).Photo
					.equalsIgnoreCase("nil")) {
				photoImage.setImageDrawable(getResources()
						.getDrawable(R.drawable.ic_user));
				loadPhoto(photoImage,
						studentInfo.Parent2Result.get(0).Photo);
			} else {
				photoImage.setImageDrawable(getResources()
						.getDrawable(R.drawable.ic_user));
			}

		} else {
			parentInfoLayout.setVisibility(View.GONE);
			nameText.setText("");
			occupationText.setText("");
			relationText.setText("");
			parentContactText.setText("");
			emailText.setText("");
			parentAddressText.setText("");
			photoImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_user));
		}
	}

	/**
	 * Switches to the student tab and redraws it from studentInfo.StudentResult, following the
	 * same steps StudentInfoTask runs when a reply arrives.
	 */
	public void showStudent() {
		studentTabButton.setBackgroundColor(primaryColorValue);
		parentTabButton.setBackgroundColor(primaryDarkColorValue);
		parent2TabButton.setBackgroundColor(primaryDarkColorValue);
		rollNoText.setVisibility(View.VISIBLE);
		studentInfoLayout.setVisibility(View.VISIBLE);
		parentInfoLayout.setVisibility(View.GONE);

		String stringAddress = "";

		// If there is no student record, only the tab colours and layout visibility change; every
		// field keeps what it showed before.
		if (studentInfo.StudentResult.size() > 0) {

			// Runs first so the correct transport block is visible before its fields are filled.
			updateTransportVisibility();

			// "-" or empty means no time. Otherwise the value is split on spaces and the second
			// and third tokens are kept, so "D 07:30 AM" displays "07:30 AM".
			if (studentInfo.StudentResult.get(0).ComingPickTime.toString()
					.equalsIgnoreCase("-")
					|| studentInfo.StudentResult.get(0).ComingPickTime
							.toString().equalsIgnoreCase("")) {
				comingPickTimeText.setText("");
			} else {
				try {
					String[] split = studentInfo.StudentResult.get(0).ComingPickTime
							.split(" ");
					comingPickTimeText.setText(split[1] + " " + split[2]);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			if (studentInfo.StudentResult.get(0).GoingDropTime.toString()
					.equalsIgnoreCase("-")
					|| studentInfo.StudentResult.get(0).GoingDropTime
							.toString().equalsIgnoreCase("")) {
				goingDropTimeText.setText("");
			} else {
				try {
					String[] split = studentInfo.StudentResult.get(0).GoingDropTime
							.split(" ");
					goingDropTimeText.setText(split[1] + " " + split[2]);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			vehicleTypeText.setText(""
					+ studentInfo.StudentResult.get(0).VehicleType);
			goingVehicleTypeText.setText(""
					+ studentInfo.StudentResult.get(0).VehicleType);
			comingVehicleNumberText
					.setText(studentInfo.StudentResult.get(0).ComingVehicleNumber);
			goingVehicleNumberText
					.setText(studentInfo.StudentResult.get(0).GoingVehicleNumber);
			comingPickupPointText
					.setText(studentInfo.StudentResult.get(0).ComingPickupPoint);
			goingDropPointText
					.setText(studentInfo.StudentResult.get(0).GoingDropPoint);
			nameText.setText(""
					+ studentInfo.StudentResult.get(0).StudentName);
			classTeacherText
					.setText(studentInfo.StudentResult.get(0).ClassTeacherName);

			// Same word-capitalising address build as in showParent1, over the student's own
			// address fields.
			if (studentInfo.StudentResult.get(0).Address1.equalsIgnoreCase("")
					|| studentInfo.StudentResult.get(0).Address1.length() == 0) {
				stringAddress = "";
			} else {

				stringAddress = studentInfo.StudentResult.get(0).Address1
						+ ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = stringAddress.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}

				stringAddress = buffer.toString();
			}

			if (studentInfo.StudentResult.get(0).Address2
					.equalsIgnoreCase("")
					|| studentInfo.StudentResult.get(0).Address2
							.length() == 0) {
			} else {
				String addressPart = studentInfo.StudentResult.get(0).Address2 + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();
			}

			if (studentInfo.StudentResult.get(0).Address3
					.equalsIgnoreCase("")
					|| studentInfo.StudentResult.get(0).Address3
							.length() == 0) {
			} else {
				String addressPart = studentInfo.StudentResult.get(0).Address3 + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (studentInfo.StudentResult.get(0).City.equalsIgnoreCase("")
					|| studentInfo.StudentResult.get(0).City.length() == 0) {
			} else {
				String addressPart = studentInfo.StudentResult.get(0).City + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (studentInfo.StudentResult.get(0).State.equalsIgnoreCase("")
					|| studentInfo.StudentResult.get(0).State.length() == 0) {
			} else {
				String addressPart = studentInfo.StudentResult.get(0).State + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (studentInfo.StudentResult.get(0).Pincode
					.equalsIgnoreCase("")
					|| studentInfo.StudentResult.get(0).Pincode
							.length() == 0) {
			} else {
				String addressPart = studentInfo.StudentResult.get(0).Pincode + ",";

				StringBuffer buffer = new StringBuffer();
				String[] split = addressPart.toLowerCase().split(" ");

				for (String word : split) {
					char[] w = word.trim().toCharArray();

					if (w.length > 0) {

						w[0] = Character.toUpperCase(w[0]);
						buffer.append(new String(w));
						buffer.append(" ");
					}
				}
				stringAddress = stringAddress + buffer.toString();

			}

			if (stringAddress.endsWith(", ")) {
				stringAddress = stringAddress.substring(0,
						stringAddress.length() - 2);
			}

			if (stringAddress.length() > 0) {
				addressText.setText(stringAddress);
			} else {
				addressText.setText("");
			}

			// The "Roll No. " prefix is a fixed English literal, not a string resource.
			rollNoText.setText("Roll No. "
					+ studentInfo.StudentResult.get(0).RollNo);
			contactText.setText(""
					+ studentInfo.StudentResult.get(0).ContactNumber);

			// Unlike the parent tabs, a blank photo value also falls back to the default icon.
			if (!studentInfo.StudentResult.get(0).Photo
					.equalsIgnoreCase("nil") && !studentInfo.StudentResult.get(0).Photo.trim()
					.equalsIgnoreCase("")) {
				photoImage.setImageDrawable(getResources()
						.getDrawable(R.drawable.ic_user));
				loadPhoto(photoImage,
						studentInfo.StudentResult.get(0).Photo);
			} else {
				photoImage.setImageDrawable(getResources()
						.getDrawable(R.drawable.ic_user));
			}
		}
	}

	/**
	 * Looks up the two views owned by the host activity, paints the tabs with the student tab
	 * active, registers this fragment as listener for all three spinners, then applies typefaces,
	 * search handling and label colours.
	 */
	void initViews() {
		titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
		loadingView = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
		// setup Progress
		loadingView.setVisibility(View.GONE);

		// Throughout the fragment, primaryColorValue marks the active tab and
		// primaryDarkColorValue the inactive ones.
		studentTabButton.setBackgroundColor(primaryColorValue);
		parentTabButton.setBackgroundColor(primaryDarkColorValue);
		parent2TabButton.setBackgroundColor(primaryDarkColorValue);

		rootLayout.setBackgroundColor(primaryColorValue);
		headerBar.setBackgroundColor(primaryColorValue);

		// One listener serves all three spinners; onItemSelected tells them apart by view id.
		classSpinner.setOnItemSelectedListener(this);
		sectionSpinner.setOnItemSelectedListener(this);
		rollNoSpinner.setOnItemSelectedListener(this);

		applyTypefaces();
		setupSearch();
		styleLabels();
	}

	/**
	 * Fills the self transport block from the first entry of studentInfo.SelfTransportResult,
	 * making that block visible and hiding the bus block.
	 */
	public void showSelfTransport() {
		if (studentInfo.SelfTransportResult.size() > 0) {
			selfTransportLayout.setVisibility(View.VISIBLE);
			busTransportLayout.setVisibility(View.GONE);

			selfVehicleTypeText
					.setText(" " + studentInfo.SelfTransportResult.get(0).VehicleType);
			selfVehicleNumberText
					.setText(" " + studentInfo.SelfTransportResult.get(0).VehicleNumber);
			driverNameText
					.setText(" " + studentInfo.SelfTransportResult.get(0).DriverName);
			driverContactText
					.setText(" " + studentInfo.SelfTransportResult.get(0).DriverContactNumber);
			drivingLicenceText
					.setText(" " + studentInfo.SelfTransportResult.get(0).DrivingLicenceNumber);
		} else {
			// With no self transport record, the fields get a single space and the layout
			// visibility is left as it was.
			selfVehicleTypeText
					.setText(" ");
			selfVehicleNumberText
					.setText(" ");
			driverNameText
					.setText(" ");
			driverContactText
					.setText(" ");
			drivingLicenceText
					.setText(" ");
		}
	}

	/**
	 * Applies the theme text colour to the section headings and the class and roll number labels.
	 */
	public void styleLabels() {
		applyTextColor(studentLabel);
		applyTextColor(parentLabel);
		applyTextColor(transportLabel);

		applyTextColor(classLabel);
		applyTextColor(rollNoLabel);
	}

	/**
	 * Headings get the heading typeface and the other views the body typeface; the tab buttons
	 * also receive their captions here.
	 */
	public void applyTypefaces() {
		studentLabel.setTypeface(settings.getHeadingTypeface());
		parentLabel.setTypeface(settings.getHeadingTypeface());
		transportLabel.setTypeface(settings.getHeadingTypeface());

		searchEditText.setTypeface(settings.getBodyTypeface());
		relationText.setTypeface(settings.getBodyTypeface());
		parentAddressText.setTypeface(settings.getBodyTypeface());
		parentContactText.setTypeface(settings.getBodyTypeface());
		emailText.setTypeface(settings.getBodyTypeface());
		occupationText.setTypeface(settings.getBodyTypeface());
		headerBar.setTypeface(settings.getBodyTypeface());

		studentTabButton.setTypeface(settings.getBodyTypeface());
		studentTabButton.setText(R.string.Student_S);

		parentTabButton.setTypeface(settings.getBodyTypeface());
		parentTabButton.setText(R.string.Parent);

		parent2TabButton.setTypeface(settings.getBodyTypeface());
		parent2TabButton.setText(R.string.Parent2);

	}

	/**
	 * Chooses between the bus and self transport blocks by comparing
	 * studentInfo.LastModifyDateTime with studentInfo.StudentVehicleSyncDateTime. With both
	 * present, the later one wins; with neither, bus is shown; with only one, that one decides.
	 */
	public void updateTransportVisibility() {
		String studentVehicleDateTime = studentInfo.LastModifyDateTime;
		String vehicleSyncDate = studentInfo.StudentVehicleSyncDateTime;
		// Both timestamps must match this pattern; a value that does not parse throws and leaves
		// both blocks as they were.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);

		if (!studentVehicleDateTime.equalsIgnoreCase("")
				&& !vehicleSyncDate.equalsIgnoreCase("")) {
			try {
				Date studentDate = simpleDateFormat
						.parse(studentVehicleDateTime);
				Date vehicleDate = simpleDateFormat.parse(vehicleSyncDate);

				// compareTo returns 0 for equal timestamps, so a tie selects self transport.
				if (vehicleDate.compareTo(studentDate) >= 0) {
					// is Self vehicle
					selfTransportLayout.setVisibility(View.VISIBLE);
					busTransportLayout.setVisibility(View.GONE);
					transportNoticeText.setVisibility(View.GONE);

					showSelfTransport();
					AppLogger.logDebug("trans date", ":-" + vehicleSyncDate);

				} else {
					// is Bus vehicle
					selfTransportLayout.setVisibility(View.GONE);
					busTransportLayout.setVisibility(View.VISIBLE);
					transportNoticeText.setVisibility(View.VISIBLE);
					AppLogger.logDebug("stu date", ":-" + studentVehicleDateTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (studentVehicleDateTime.equalsIgnoreCase("")
				&& vehicleSyncDate.equalsIgnoreCase("")) {
			// bus
			selfTransportLayout.setVisibility(View.GONE);
			busTransportLayout.setVisibility(View.VISIBLE);
			transportNoticeText.setVisibility(View.VISIBLE);
		} else
		{
			// Exactly one value is present here: a student date alone selects bus, a sync date
			// alone selects self transport.
			if (!studentVehicleDateTime.equalsIgnoreCase("")) {
				AppLogger.logDebug("stu date nil date", ":-" + studentVehicleDateTime);

				// bus
				selfTransportLayout.setVisibility(View.GONE);
				busTransportLayout.setVisibility(View.VISIBLE);
				transportNoticeText.setVisibility(View.VISIBLE);
			} else {
				AppLogger.logDebug("trans date nil date", ":-" + vehicleSyncDate);
				// self
				selfTransportLayout.setVisibility(View.VISIBLE);
				busTransportLayout.setVisibility(View.GONE);
				transportNoticeText.setVisibility(View.GONE);

				showSelfTransport();
			}

		}

	}

	/**
	 * Opens an untitled dialog listing the current searchResult; a tap starts loading that student
	 * and closes the dialog.
	 */
	public void showSearchDialog() {
		Dialog listDialog = new Dialog(getActivity());
		listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		listDialog.setContentView(R.layout.studentlistdialog);

		ListView studentList = (ListView) listDialog
				.findViewById(R.id.liststudent);

		studentList.setAdapter(new StudentSearchAdapter(activityContext, searchResult,
				R.layout.student_search_info));

		studentList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Reads StudentId from searchResult by the tapped position, so the
						// adapter's row order must match searchResult.Result.
						selectedRollNo = searchResult.Result.get(position).StudentId;
						// No connection check is made here, unlike the search itself.
						new StudentInfoTask().execute();

						listDialog.dismiss();
					}
				});

		listDialog.show();
	}

	/**
	 * Drives the spinner cascade. Position 0 in each spinner is the "select" placeholder and is
	 * ignored, and the ids come from the tags the adapters set on their row views.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {
		case R.id.spinnerClass:

			if (classSpinner.getSelectedItemPosition() != 0) {
				// The row view's tag holds the class id set by ClassAdapter.
				TextView textView = (TextView) view;

				ClassDevision selectAll = new ClassDevision();
				selectAll.setDivisionName(context.getString(R.string.select));
				
				// Sections come from the local database that ClassListTask filled, so this needs
				// no network call.
				sectionList = syncDatabase.getDivisionsByClass(textView.getTag().toString());
				
				sectionList.add(0, selectAll);

				// The new section adapter starts at position 0, the placeholder, which the section
				// case ignores, so no roll number request follows a class change.
				sectionSpinner.setAdapter(new SectionAdapter(sectionList));
				
				// Clears the search box so a stale name is not left beside the new class choice.
				searchEditText.setText("");
			}

			break;

		case R.id.spinnerSection:

			if (sectionSpinner.getSelectedItemPosition() != 0) {

				TextView textView = (TextView) view;
				if (textView != null) {
					// When the view is null, the previous selectedSectionId is kept and the
					// request still runs with it.
					selectedSectionId = textView.getTag().toString();
				}
				
				// Starts without a connection check; the roll number spinner is replaced when the
				// reply arrives.
				new RollNumberTask().execute();
			}

			break;

		case R.id.spinnerRollno:

			if (rollNoSpinner.getSelectedItemPosition() != 0) {
				TextView textView = (TextView) view;
				if (textView != null) {
					// The tag holds the student id set by RollNumberAdapter; with a null view no
					// request is made.
					selectedRollNo = textView.getTag().toString();

					new StudentInfoTask().execute();
				}

			}

			break;
		}
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Fetches the school's class and division list for this teacher, saves it to syncDatabase and
	 * rebuilds the class spinner from the database copy.
	 */
	class ClassListTask extends AsyncTask<String, String, String> {
		final StudentInformationFragment2 owner = StudentInformationFragment2.this;
		@Override
		protected String doInBackground(String... params) {
			
			// log AsyncTask calls in firebase
			Bundle params2 = new Bundle();
			params2.putString("screenId", StudentInformationFragment2.class.getSimpleName());			
			params2.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.studentClassesUrl);			
			analytics.logEvent("Student_Information_Screen", params2);
			
			// Request parameters are the school, user and teacher ids plus the session token
			// passed through downloadManager.md5; the raw reply string goes to onPostExecute.
			return downloadManager.postRequest(
					TeacherAppConfig.studentClassesUrl,
					String.format(
							TeacherAppConfig.studentClassesParams,
							sessionPrefs.getSchoolId(),
							sessionPrefs.getUserId(),
							sessionPrefs.getTeacherId(),
							downloadManager
									.md5(sessionPrefs
											.getToken())));
		}

		@Override
		protected void onPreExecute() {
			// While paused, the loader stays hidden but the request still runs.
			if(isResumed){
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(String serverResponse) {
			if(isResumed){
				try {
					// The loader is hidden before parsing, so a malformed reply still clears it
					// before the JSONException is caught.
					loadingView.setVisibility(View.GONE);
					JSONObject jObject = new JSONObject(serverResponse);
					if (jObject.getBoolean("Success")) {
						classList.clear();
						Gson gson = new Gson();
						Type stuListType = new TypeToken<List<ClassDevision>>() {
						}.getType();
	
						// Result is parsed as a JSON array of ClassDevision.
						classList = gson.fromJson(
								jObject.getString("Result"),
								stuListType);
						
						// getString on a boolean field returns its text, so the classes are saved
						// whenever Success is true.
						if (jObject.getString("Success").equalsIgnoreCase(
								"true")) {
							syncDatabase.saveClassDivisions(classList);
						}
							
						ClassDevision classDevision = new ClassDevision();
						classDevision.setClassId("0");
						classDevision.setClassName(context
								.getString(R.string.select));
						
						// The spinner list is read back from syncDatabase instead of using
						// classList.
						classAdapterList = syncDatabase.getClasses();
	
						classAdapterList.add(0, classDevision);
						classSpinner.setAdapter(new ClassAdapter(classAdapterList));
							
					} else {
						// The logout is posted rather than run at once, so it executes after this
						// callback has returned.
						if (jObject.getString("Message").equals("Logout")) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									logout();
								}
							}, 0);
	
						} else if (jObject.getString("Message").equals(
								"Access Denied")) {
	
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Spinner adapter for classes. Each row's tag carries the class id, which onItemSelected reads
	 * to load that class's sections.
	 */
	public class ClassAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		private ArrayList<ClassDevision> classList;

		public ClassAdapter(ArrayList<ClassDevision> classList) {

			this.classList = classList;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return classList.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position rather than the ClassDevision; the listener relies on the row
			// tag, not on getItem.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused.
			View view = mInflater.inflate(R.layout.item_spin, null);

			TextView classNameTextView = (TextView) view
					.findViewById(R.id.tv_spinner);

			classNameTextView.setText(classList.get(position).getClassName());
			classNameTextView.setTag(classList.get(position).getClassId());
			classNameTextView.setTypeface(settings.getBodyTypeface());

			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			View view = mInflater.inflate(R.layout.listitem_dropdown, null);

			TextView classNameTextView = (TextView) view
					.findViewById(R.id.tv_spinner);

			classNameTextView.setText(classList.get(position).getClassName());
			classNameTextView.setTag(classList.get(position).getClassId());
			classNameTextView.setTypeface(settings.getBodyTypeface());

			return view;
		}

	}

	/**
	 * Spinner adapter for divisions. Each row's tag carries the class division id, which becomes
	 * selectedSectionId when chosen.
	 */
	public class SectionAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		private ArrayList<ClassDevision> divisionList;

		public SectionAdapter(ArrayList<ClassDevision> divisionList) {

			this.divisionList = divisionList;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return divisionList.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = mInflater.inflate(R.layout.item_spin, null);

			TextView divisionNameTextView = (TextView) view
					.findViewById(R.id.tv_spinner);

			divisionNameTextView.setText(divisionList.get(position)
					.getDivisionName());
			// The placeholder row has only a name set, so its tag is whatever getClassDivisionId
			// returns for a fresh ClassDevision.
			divisionNameTextView.setTag(divisionList.get(position)
					.getClassDivisionId());
			divisionNameTextView.setTypeface(settings.getBodyTypeface());
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			View view = mInflater.inflate(R.layout.listitem_dropdown, null);

			TextView divisionNameTextView = (TextView) view
					.findViewById(R.id.tv_spinner);

			divisionNameTextView.setText(divisionList.get(position)
					.getDivisionName());
			divisionNameTextView.setTag(divisionList.get(position)
					.getClassDivisionId());
			divisionNameTextView.setTypeface(settings.getBodyTypeface());

			return view;
		}

	}

	
	
	/**
	 * Fetches the students of selectedSectionId and rebuilds the roll number spinner; on a failed
	 * reply the spinner is emptied.
	 */
	class RollNumberTask extends
			AsyncTask<String, String, String> {
		final StudentInformationFragment2 fragment = StudentInformationFragment2.this;
		@Override
		protected String doInBackground(String... params) {
			// log AsyncTask calls in firebase
			Bundle params2 = new Bundle();
			params2.putString("screenId", StudentInformationFragment2.class.getSimpleName());			
			params2.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.rollNumbersUrl);			
			analytics.logEvent("Student_Information_Screen", params2);
			
			// Sends the school and user ids, the section id and the md5 of the session token.
			return downloadManager.postRequest(
					TeacherAppConfig.rollNumbersUrl,
					String.format(
							TeacherAppConfig.rollNumbersParams,
							sessionPrefs.getSchoolId(),
							sessionPrefs.getUserId(),
							selectedSectionId,
							downloadManager
									.md5(sessionPrefs
											.getToken())));
		}

		@Override
		protected void onPreExecute() {
			if(isResumed){
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(String serverResponse) {
			if(isResumed){
				try {
					loadingView.setVisibility(View.GONE);
					JSONObject jObject = new JSONObject(serverResponse);
					if (jObject.getBoolean("Success")) {
						Gson gson = new Gson();
						Type listType = new TypeToken<List<RollNumber>>() {
						}.getType();
	
						// Result is parsed as a JSON array of RollNumber and replaces rollNoList.
						rollNoList = gson.fromJson(
								jObject.getString("Result"),
								listType);
						
						RollNumber rollNumber = new RollNumber();
						rollNumber.setStudentId("0");
						rollNumber.setRollNumber(context
								.getString(R.string.select));
	
						// Placeholder at index 0 so the first real student is not chosen
						// automatically; the roll case skips position 0.
						rollNoList.add(0, rollNumber);
	
						rollNoSpinner.setAdapter(new RollNumberAdapter(
								rollNoList));
						} else {
							if(isResumed){
								// Emptying the spinner keeps the previous section's students from
								// staying selectable.
								rollNoList.clear();
								rollNoSpinner.setAdapter(new RollNumberAdapter(
										rollNoList));		
							}
							if (jObject.getString("Message").equals("Logout")) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									logout();
								}
							}, 0);
	
						} else if (jObject.getString("Message").equals(
								"Access Denied")) {
	
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Spinner adapter for roll numbers. Each row shows the roll number and tags it with the
	 * student id that StudentInfoTask sends.
	 */
	public class RollNumberAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		private ArrayList<RollNumber> rollNumbers = new ArrayList<RollNumber>();

		public RollNumberAdapter(ArrayList<RollNumber> rollNumbers) {

			this.rollNumbers = rollNumbers;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return rollNumbers.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = mInflater.inflate(R.layout.item_spin, null);

			TextView rollNoTextView = (TextView) view
					.findViewById(R.id.tv_spinner);

			rollNoTextView.setText(rollNumbers.get(position).getRollNumber());
			// This tag becomes selectedRollNo, so it must be the student id, not the roll number
			// shown.
			rollNoTextView.setTag(rollNumbers.get(position).getStudentId());
			rollNoTextView.setTypeface(settings.getBodyTypeface());
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			View view = mInflater.inflate(R.layout.listitem_dropdown, null);

			TextView rollNoTextView = (TextView) view
					.findViewById(R.id.tv_spinner);

			rollNoTextView.setText(rollNumbers.get(position).getRollNumber());
			rollNoTextView.setTag(rollNumbers.get(position).getStudentId());
			rollNoTextView.setTypeface(settings.getBodyTypeface());
			return view;
		}

	}

	/**
	 * Loads one student's details, parents and transport into studentInfo and immediately draws
	 * the student tab.
	 */
	class StudentInfoTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// log AsyncTask calls in firebase
			Bundle params2 = new Bundle();
			params2.putString("screenId", StudentInformationFragment2.class.getSimpleName());			
			params2.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.studentParentDetailsUrl);			
			analytics.logEvent("Student_Information_Screen", params2);
			
			// Sends the school and user ids, the student id in selectedRollNo and the md5 of the
			// session token.
			return downloadManager.postRequest(
					TeacherAppConfig.studentParentDetailsUrl,
					String.format(
							TeacherAppConfig.studentParentDetailsParams,
							sessionPrefs.getSchoolId(),
							sessionPrefs.getUserId(),
							selectedRollNo,
							downloadManager
									.md5(sessionPrefs
											.getToken())));
		}

		@Override
		protected void onPreExecute() {
			if(isResumed){
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(String serverResponse) {
			if(isResumed){
				try {
					loadingView.setVisibility(View.GONE);
					JSONObject jObject = new JSONObject(serverResponse);
					if (jObject.getBoolean("Success")) {
						try {
							// The date format applies only to Date fields Gson meets while
							// parsing; the time strings split below are read as plain text.
							GsonBuilder builder = new GsonBuilder();
							builder.setDateFormat("M/d/yy hh:mm a");
							Gson gson = builder.create();
							
							// If parsing throws, the previous record is dropped and nothing
							// below is redrawn.
							studentInfo = gson.fromJson(jObject.toString(), GetParentListResult.class);
						} catch (Exception e) {
							e.printStackTrace();
							studentInfo = new GetParentListResult();
							return;
						}
	
						// With no student record, studentInfo is still replaced, so the parent
						// tabs show the new reply while the student fields keep their old text.
						if (studentInfo.StudentResult.size() > 0) {
							rollNoText.setVisibility(View.VISIBLE);
							studentInfoLayout.setVisibility(View.VISIBLE);
							parentInfoLayout.setVisibility(View.GONE);
							
							studentTabButton.setBackgroundColor(primaryColorValue);
							parentTabButton.setBackgroundColor(primaryDarkColorValue);	
							parent2TabButton.setBackgroundColor(primaryDarkColorValue);
							
							// Picks bus or self transport before the bus fields below are written.
							updateTransportVisibility();					
	
							// Same time handling as showStudent: "D 07:30 AM" displays "07:30 AM",
							// and a short value leaves the field unchanged.
							if (studentInfo.StudentResult.get(0).ComingPickTime
									.toString().equalsIgnoreCase("-")
									|| studentInfo.StudentResult.get(0).ComingPickTime
											.toString()
											.equalsIgnoreCase("")) {
								comingPickTimeText.setText("");
							} else {
								try {
	
									String[] split = studentInfo.StudentResult
											.get(0).ComingPickTime.split(" ");
									comingPickTimeText.setText(split[1]
											+ " " + split[2]);
	
								} catch (Exception e) {
									e.printStackTrace();
								}
	
							}
	
							if (studentInfo.StudentResult.get(0).GoingDropTime
									.toString().equalsIgnoreCase("-")
									|| studentInfo.StudentResult.get(0).GoingDropTime
											.toString()
											.equalsIgnoreCase("")) {
								goingDropTimeText.setText("");
							} else {
								try {
	
									String[] split = studentInfo.StudentResult
											.get(0).GoingDropTime.split(" ");
									goingDropTimeText.setText(split[1] + " "
											+ split[2]);
								} catch (Exception e) {
									e.printStackTrace();
								}
	
							}
	
							vehicleTypeText
									.setText(""
											+ studentInfo.StudentResult
													.get(0).VehicleType);
							goingVehicleTypeText
									.setText(""
											+ studentInfo.StudentResult
													.get(0).VehicleType);
							comingVehicleNumberText
									.setText(studentInfo.StudentResult
											.get(0).ComingVehicleNumber);
							goingVehicleNumberText
									.setText(studentInfo.StudentResult
											.get(0).GoingVehicleNumber);
							comingPickupPointText
									.setText(studentInfo.StudentResult
											.get(0).ComingPickupPoint);
							goingDropPointText
									.setText(studentInfo.StudentResult
											.get(0).GoingDropPoint);
							nameText.setText(""
									+ studentInfo.StudentResult
											.get(0).StudentName);
							classTeacherText
									.setText(studentInfo.StudentResult
											.get(0).ClassTeacherName);
	
							// Same word-capitalising address build as showStudent, ending with the
							// trailing ", " removed.
							String stringAddress = "";
	
							if (studentInfo.StudentResult.get(0).Address1
									.equalsIgnoreCase("")
									|| studentInfo.StudentResult.get(0).Address1
											.length() == 0) {
								stringAddress = "";
							} else {
	
								stringAddress = studentInfo.StudentResult
										.get(0).Address1 + ",";
	
								StringBuffer buffer = new StringBuffer();
								String[] split = stringAddress.toLowerCase()
										.split(" ");
	
								for (String word : split) {
									char[] w = word.trim().toCharArray();
	
									if (w.length > 0) {
	
										w[0] = Character.toUpperCase(w[0]);
										buffer.append(new String(w));
										buffer.append(" ");
									}
								}
	
								stringAddress = buffer.toString();
							}
	
							if (studentInfo.StudentResult.get(0).Address2
									.equalsIgnoreCase("")
									|| studentInfo.StudentResult.get(0).Address2
											.length() == 0) {
							} else {
								String addressPart = studentInfo.StudentResult.get(0).Address2
										+ ",";
	
								StringBuffer buffer = new StringBuffer();
								String[] split = addressPart.toLowerCase()
										.split(" ");
	
								for (String word : split) {
									char[] w = word.trim().toCharArray();
	
									if (w.length > 0) {
	
										w[0] = Character.toUpperCase(w[0]);
										buffer.append(new String(w));
										buffer.append(" ");
									}
								}
								stringAddress = stringAddress
										+ buffer.toString();
							}
	
							if (studentInfo.StudentResult.get(0).Address3
									.equalsIgnoreCase("")
									|| studentInfo.StudentResult.get(0).Address3
											.length() == 0) {
							} else {
								String addressPart = studentInfo.StudentResult.get(0).Address3
										+ ",";
	
								StringBuffer buffer = new StringBuffer();
								String[] split = addressPart.toLowerCase()
										.split(" ");
	
								for (String word : split) {
									char[] w = word.trim().toCharArray();
	
									if (w.length > 0) {
	
										w[0] = Character.toUpperCase(w[0]);
										buffer.append(new String(w));
										buffer.append(" ");
									}
								}
								stringAddress = stringAddress
										+ buffer.toString();
	
							}
	
							if (studentInfo.StudentResult.get(0).City
									.equalsIgnoreCase("")
									|| studentInfo.StudentResult.get(0).City
											.length() == 0) {
							} else {
								String addressPart = studentInfo.StudentResult.get(0).City
										+ ",";
	
								StringBuffer buffer = new StringBuffer();
								String[] split = addressPart.toLowerCase()
										.split(" ");
	
								for (String word : split) {
									char[] w = word.trim().toCharArray();
	
									if (w.length > 0) {
	
										w[0] = Character.toUpperCase(w[0]);
										buffer.append(new String(w));
										buffer.append(" ");
									}
								}
								stringAddress = stringAddress
										+ buffer.toString();
	
							}
	
							if (studentInfo.StudentResult.get(0).State
									.equalsIgnoreCase("")
									|| studentInfo.StudentResult.get(0).State
											.length() == 0) {
							} else {
								String addressPart = studentInfo.StudentResult.get(0).State
										+ ",";
	
								StringBuffer buffer = new StringBuffer();
								String[] split = addressPart.toLowerCase()
										.split(" ");
	
								for (String word : split) {
									char[] w = word.trim().toCharArray();
	
									if (w.length > 0) {
	
										w[0] = Character.toUpperCase(w[0]);
										buffer.append(new String(w));
										buffer.append(" ");
									}
								}
								stringAddress = stringAddress
										+ buffer.toString();
	
							}
	
							if (studentInfo.StudentResult.get(0).Pincode
									.equalsIgnoreCase("")
									|| studentInfo.StudentResult.get(0).Pincode
											.length() == 0) {
							} else {
								String addressPart = studentInfo.StudentResult.get(0).Pincode
										+ ",";
	
								StringBuffer buffer = new StringBuffer();
								String[] split = addressPart.toLowerCase()
										.split(" ");
	
								for (String word : split) {
									char[] w = word.trim().toCharArray();
	
									if (w.length > 0) {
	
										w[0] = Character.toUpperCase(w[0]);
										buffer.append(new String(w));
										buffer.append(" ");
									}
								}
								stringAddress = stringAddress
										+ buffer.toString();
	
							}
	
							if (stringAddress.endsWith(", ")) {
								stringAddress = stringAddress.substring(0,
										stringAddress.length() - 2);
							}
	
							if (stringAddress.length() > 0) {
								addressText.setText(stringAddress);
							} else {
								addressText.setText("");
							}
	
							// After this block the student tab is fully drawn; the parent tabs
							// draw later from the same studentInfo.
							rollNoText
									.setText("Roll No. "
											+ studentInfo.StudentResult
													.get(0).RollNo);
							contactText
									.setText(""
											+ studentInfo.StudentResult
													.get(0).ContactNumber);
	
							if (!studentInfo.StudentResult.get(0).Photo
									.equalsIgnoreCase("nil") && !studentInfo.StudentResult.get(0).Photo.trim().equalsIgnoreCase("")) {
								photoImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_user));
								loadPhoto(photoImage, studentInfo.StudentResult.get(0).Photo);
							} else {
								photoImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_user));
							}
	
						}
					} else {
						// Failure replies leave studentInfo and every view as they were, except a
						// "Logout" reply, which ends the session.
						if (jObject.getString("Message").equals("Logout")) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									logout();
								}
							}, 0);
	
						} else if (jObject.getString("Message").equals(
								"Access Denied")) {
	
						}
					}
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Searches students by the text in searchEditText and, when anything matches, opens the result
	 * dialog.
	 */
	class SearchStudentTask extends
			AsyncTask<String, String, String> {
		final StudentInformationFragment2 fragment = StudentInformationFragment2.this;
		@Override
		protected String doInBackground(String... params) {
			// log AsyncTask calls in firebase
			Bundle params2 = new Bundle();
			params2.putString("screenId", StudentInformationFragment2.class.getSimpleName());			
			params2.putString("webService", TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.searchStudentsUrl);			
			analytics.logEvent("Student_Information_Screen", params2);
			
			// The query is read from searchEditText when the background work runs, so text typed
			// after pressing Done can be what gets sent.
			return downloadManager.postRequest(
					TeacherAppConfig.searchStudentsUrl,
					String.format(
							TeacherAppConfig.searchStudentsParams,
							sessionPrefs.getSchoolId(),
							sessionPrefs.getUserId(),
							searchEditText.getText()
									.toString().trim(),
							sessionPrefs
									.getTeacherId(), downloadManager
									.md5(sessionPrefs
											.getToken())));
		}

		@Override
		protected void onPreExecute() {
			if(isResumed){
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(String serverResponse) {
			if(isResumed){
				try {
					loadingView.setVisibility(View.GONE);
					JSONObject jObject = new JSONObject(serverResponse);
					if (jObject.getBoolean("Success")) {
						GsonBuilder builder = new GsonBuilder();
						builder.setDateFormat("M/d/yy hh:mm a");
						Gson gson = builder.create();
	
						// The whole reply object is parsed, so GetSearch_Student reads its Result
						// list from the top level.
						searchResult = gson.fromJson(jObject.toString(), GetSearch_Student.class);
	
						// An empty match list opens no dialog and shows no message.
						if (searchResult.Result.size() > 0) {
							showSearchDialog();
						}
					} else {
						if (jObject.getString("Message").equals("Logout")) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									logout();
								}
							}, 0);
	
						} else if (jObject.getString("Message").equals(
								"Access Denied")) {
	
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Ends the session after a "Logout" reply: clears it, opens login and finishes the host
	 * activity.
	 */
	void logout() {
		sessionPrefs.clearSession();
		startActivity(new Intent(context, LoginActivity_.class));
		getActivity().finish();
	}

	/**
	 * Starts an asynchronous bitmap load of photoUrl with Glide. The target is built from this
	 * fragment, not from holder, so where the bitmap ends up is decided by BitmapTarget.
	 */
	public void loadPhoto(CircleImageView holder, String photoUrl) {
		com.bumptech.glide.Glide.with(context).load(photoUrl).asBitmap().into(
				new BitmapTarget(this,
						Integer.MIN_VALUE,
						Integer.MIN_VALUE));

	}
}
