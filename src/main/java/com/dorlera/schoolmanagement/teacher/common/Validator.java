package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.Patterns;

import com.child1st.citizen.teacher.R;

/**
 * Methods to validate various inputs and values.
 */
public class Validator {

    /**
     * Context for accessing localized error messages defined strings.
     * (Use to get Localized error Messages.)
     */
    Context context;

    /**
     * Constructor
     * @param context Context
     */
    public Validator(final Context context){
        // Only validatePassword reads this context; the other validators return fixed English
        // text.
        this.context = context;
    }

    /**
     * @param password        password.
     * @param confirmPassword confirmPassword.
     * @return "true" if valid, otherwise an error message.
     */
    public String validatePassword(final String password, final String confirmPassword) {

        // A null argument throws NullPointerException. The checks run in order, and the first
        // failure is the message returned.
        if (password.equalsIgnoreCase("")) {
            return context.getString(R.string.pleaseEnterPassword);
        }else  if (password.length()<6) {
            // Spaces count toward the length, so "     a" (6 characters) passes. Exactly 6
            // characters is accepted.
            return context.getString(R.string.passwordIsTooShort);
        }else  if (confirmPassword.equalsIgnoreCase("")) {
            return context.getString(R.string.pleaseEnterConfirmPassword);
        }else {
            // This comparison is case-sensitive, unlike the empty checks above.
            if (!password.equals(confirmPassword)) {
                return context.getString(R.string.confirmPasswordNotMatched);
            } else {
                // Callers test for the literal "true", and none of the error messages equals it.
                return "true";
            }
        }
    }

    /**
     * @param employeeId   employeeId.
     * @param mobileNumber mobileNumber.
     * @return "true" if valid, otherwise an error message.
     */
    public String validateEmployeeIdAndMobile(final String employeeId, final String mobileNumber) {

        // The employee id is only checked for being empty; its format is not checked.
        if (employeeId.equalsIgnoreCase("")) {
            return "Please Enter Employee Id";
        }
        else if (mobileNumber.equalsIgnoreCase("") || mobileNumber.length() == 0) {
            return  "Please Enter Mobile Number";
        }
        else {
            // Any string of 10 or more characters passes. There is no upper limit and no digit
            // check, so "abcdefghij" is accepted.
            if (mobileNumber.length() < 10) {
                return "Please Enter valid Mobile Number";
            } else {
                return "true";
            }
        }
    }

    /**
     * @param mobileNumber mobileNumber.
     * @param waitMessage  waitMessage.
     * @return "true" if valid, otherwise an error message.
     */
    public String validateMobileAndWaitState(final String mobileNumber, final String waitMessage) {
        // Both conditions test for the same thing, an empty string. A null number throws.
        if (mobileNumber.equalsIgnoreCase("") || mobileNumber.length()==0) {
            return  "Please Enter Mobile Number";
        }
        else {
            // The wait message is only checked after the number passes, so an empty one returns
            // "Please Wait".
            if (mobileNumber.length() < 10) {
                return "Please Enter valid Mobile Number";
            } else if(waitMessage.equalsIgnoreCase("")){
                return "Please Wait";
            }else {
                return "true";
            }
        }
    }

    /**
     * @param mobileNumber mobileNumber.
     * @param waitMessage  waitMessage.
     * @return "true" if valid, otherwise an error message.
     */
    public String validateMobileAndSecondaryWaitState(final String mobileNumber, final String waitMessage) {
        // This method follows the same rules, in the same order, as validateMobileAndWaitState.
        if (mobileNumber.equalsIgnoreCase("") || mobileNumber.length()==0) {
            return  "Please Enter Mobile Number";
        }
        else {
            if (mobileNumber.length() < 10) {
                return "Please Enter valid Mobile Number";
            } else if(waitMessage.equalsIgnoreCase("")){
                return "Please Wait";
            }else {
                return "true";
            }
        }
    }


    /**
     * @param code verification code.
     * @return "true" if valid, otherwise an error message.
     */
    public String validateVerificationCode(final String code) {
        // A null code throws. Any non-empty code is returned as "true".
        if (code.equalsIgnoreCase("")) {
            return "Please Enter Verification Code";
        }
        else {
            if (code.length() == 0) {
                return "Invalid Verification Code";
            } else {
                return "true";
            }
        }
    }

    /**
     * @param vehicleType   vehicle type.
     * @param vehicleNumber vehicle number.
     * @param driverName    driver name.
     * @param contactNumber contact number.
     * @param licenceNumber licence number.
     * @return "true" if valid, otherwise an error message.
     */
    public String validateVehicleDetails(final String vehicleType, final String vehicleNumber, final String driverName, final String contactNumber, final String licenceNumber) {

        // Only the vehicle type is trimmed. The other fields use equals(""), so a value of " "
        // passes them.
        if (vehicleType.equalsIgnoreCase("") || vehicleType.trim().equalsIgnoreCase("")) {
            return "Please select Vehicle Type";
        }
        else if (vehicleNumber.equals("")) {
            return  "Please enter Vehicle Number";
        }
        else if (driverName.equals("")) {
            return  "Please enter Driver Name";
        }
        else if (contactNumber.equals("")) {
            return  "Please enter Contact Number";
        }
        else if (licenceNumber.equals("")) {
            return  "Please enter Licence Number";
        }
        else {
            return "true";
        }
    }

    /**
     * @param leaveType leave type.
     * @param startDate start date.
     * @param endDate   end date.
     * @param reason    reason.
     * @param notes     notes (not checked).
     * @return "true" if valid, otherwise an error message.
     */
    public String validateLeaveRequest(final String leaveType, final String startDate, final String endDate, final String reason, final String notes) {
        // Dates are not parsed or compared, so an end date before the start date passes. Notes are
        // never read.
        if (startDate.equals("")) {
            return "Please select start date";
        }else if (endDate.equals("")) {
            return "Please select end date";
        }
        else if (leaveType.equalsIgnoreCase("")) {
            return "Please select Leave Type";
        }
        else if (!reason.equals("")) {
            // A non-empty reason is the last check, so it is reported only after dates and type
            // pass.
            return "true";
        }else {
            return "Please enter reason";
        }
    }

    /**
     * @param number mobile number to validate.
     * @return true if number is valid.
     */
    public static final boolean isValidPhoneNumber(CharSequence number) {
        // A null or empty input returns false before matching.
        if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            // matches() needs the whole sequence to fit the pattern; a phone number inside other
            // text fails.
            return Patterns.PHONE.matcher(number).matches();
        }
    }

    /**
     * @param documentType document type.
     * @param description  description (not checked).
     * @param filePath     attachment path.
     * @return "true" if valid, otherwise an error message.
     */
    public String validateDocumentUpload(final String documentType, final String description, final String filePath) {
        // The description is never read. The file path is only checked for being non-empty, not
        // for existing.
        if (documentType.equals("")) {
            return "Please select Document Type";
        }else if (filePath.equals("")) {
            return "Please Add Attachment ";
        }else {
            return "true";
        }
    }

    /**
     * @param studentName recipient of the query.
     * @param title       title.
     * @param description description.
     * @param filePath    attachment path (not checked).
     * @return "true" if valid, otherwise an error message.
     */
    public String validateQueryForm(final String studentName, final String title, final String description, final String filePath) {
        // The file path is never read, so a query without an attachment is valid.
        if (studentName.equals("")) {
            return "Please Enter Query To";
        }else if (title.equals("")) {
            return "Please Enter Title";
        }else if (description.equals("")) {
            return "Please Enter Description";
        }else  {
            return "true";
        }
    }

    /**
     * @param email email to validate.
     * @return true if email is valid.
     */
    public static final boolean isValidEmail(CharSequence email) {
        // A null or empty input returns false before matching.
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            // matches() needs the whole input to be an address, so surrounding spaces fail.
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    /**
     * @param editText EditText.
     * @return true if valid string otherwise false.
     */
    public static final boolean hasText(AppCompatEditText editText) {
        // The edit text must be non-null. Text made only of whitespace counts as no text.
        return !(editText.getText().toString().trim().equalsIgnoreCase("") ||
                editText.getText().length()==0 || editText.getText().toString().trim().equalsIgnoreCase(" "));
    }

    /**
     * @param appCompatSpinner AppCompatSpinner.
     * @param txtSpn           txtSpn.
     * @return true if valid string otherwise false.
     */
    public static final boolean isSpinnerSelectionValid(AppCompatSpinner appCompatSpinner, String txtSpn){
        // A null spinner is invalid. When the spinner is non-null, a null txtSpn throws.
        if (appCompatSpinner==null){
            return false;
        }
        else {
            // Position 0 is taken as the unselected entry and is rejected.
            if (appCompatSpinner.getSelectedItemPosition()==0 || txtSpn.equalsIgnoreCase("")){
                return false;
            }else {
                return true;
            }
        }
    }

    /**
     * @param text string value.
     * @return true if valid string otherwise false.
     */
    public static final boolean isNotBlank(String text){
        // Returns false for null, empty, and whitespace-only text, so "  " is blank.
        if (text==null){
            return false;
        }
        else {
            if (text.equalsIgnoreCase("") ||
                    text.trim().length() == 0 ||
                    text.trim().equalsIgnoreCase(" ")) {
                return false;
            } else {
                return true;
            }
        }
    }

    // The screens call the checks above under these names.
    public static final boolean isValidMobile(CharSequence number) {
        return isValidPhoneNumber(number);
    }

    public static final boolean isFieldFilled(AppCompatEditText editText) {
        return hasText(editText);
    }

    public static final boolean isSpinnerSelected(AppCompatSpinner appCompatSpinner, String txtSpn) {
        return isSpinnerSelectionValid(appCompatSpinner, txtSpn);
    }

    public static final boolean isTextFilled(String text) {
        return isNotBlank(text);
    }

    public String validateDocument(final String documentType, final String description, final String filePath) {
        return validateDocumentUpload(documentType, description, filePath);
    }

    public String validateLeave(final String leaveType, final String startDate, final String endDate, final String reason, final String notes) {
        return validateLeaveRequest(leaveType, startDate, endDate, reason, notes);
    }

    public String validateMessageToSchool(final String studentName, final String title, final String description, final String filePath) {
        return validateQueryForm(studentName, title, description, filePath);
    }

    public String validateSelfTransport(final String vehicleType, final String vehicleNumber, final String driverName, final String contactNumber, final String licenceNumber) {
        return validateVehicleDetails(vehicleType, vehicleNumber, driverName, contactNumber, licenceNumber);
    }
}
