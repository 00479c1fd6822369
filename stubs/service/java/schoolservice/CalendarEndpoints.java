/*
 * Registers the calendar request handlers on a router, each reading the shared store and replying
 * with JSON, after first checking the session and answering with a logout when there is none. The
 * requested year and month become a yyyy-MM key, and records are kept when their date starts with
 * that key or, for events and holidays, when their date range spans it. Records are returned as
 * copies in which the relative date placeholders ({today}, {day+N}, {month} and the like) are
 * replaced by real dates computed from the current day at the time of the request. Exam rows are
 * built per paper, numbered per exam. Timetables are grouped by weekday and sorted by time slot.
 * Every delete list in the replies is a fixed empty array.
 */
package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * P10: the month agenda, the events and holidays of a month with their details, the food menu,
 * the exam schedules and the timetables (the teacher's own and a class's).
 *
 * Collections: "events" (Event model), "holidays" (Holiday model), "foods" (Food model), "exams"
 * (ExamScheduleId, ExamName, ExamDescription, ClassDivisionId, Subjects: the ExamSchedule.Result
 * fields), "periods" (ClassDivisionId, Day, TimeSlot, Subject, TeacherId: one period of a class),
 * "schoolCalendar" (WeeklyOff: the days off every week). The agenda also lists the records of
 * "homework" and "assignments" that have a date in the month. Dates in the seed may be written
 * relative to the day the service reads them: "{today}", "{yesterday}", "{day+N}", "{day-N}" and
 * "{month}" (the month of today, yyyy-MM).
 */
public class CalendarEndpoints implements Endpoints {

    static final List<String> DAYS = Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");

    @Override
    public void register(Router router, Store store) {
        // calendarParams: TeacherId, SchoolId, Month, Year, SyncDateTime, Password.
        router.add("Calendar", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            String month = month(request.get("Year"), request.get("Month"));
            JsonObject calendar = new JsonObject();
            calendar.add("TeacherCalendarStudentHomeworkResult", agendaOf(store, "homework", month,
                    new String[]{"HomeworkId", "HomeworkDate", "Homework", "HomeworkSubject"},
                    new String[]{"HomeworkId", "HomeworkDate|AddedOn", "Homework|Description", "SubjectName|HomeworkSubject"}));
            calendar.add("TeacherCalendarStudentAssignmentResult", agendaOf(store, "assignments", month,
                    new String[]{"AssignmentId", "AssignmentDate", "Assignment", "AssignmentSubject"},
                    new String[]{"AssignmentId", "AssignmentDate|AddedOn", "Assignment|Description", "SubjectName|AssignmentSubject"}));
            JsonArray exams = new JsonArray();
            for (JsonObject row : examRows(store, allDivisions(store)))
                if (Store.text(row, "ExamDate").startsWith(month))
                    exams.add(row);
            calendar.add("TeacherCalendarExamScheduleResult", exams);
            JsonArray holidays = new JsonArray();
            for (JsonObject holiday : holidaysIn(store, month)) {
                JsonObject row = new JsonObject();
                row.addProperty("SchoolHolidayId", Store.text(holiday, "HolidayId"));
                row.addProperty("SchoolHolidayFromDate", Store.text(holiday, "TeacherHolidayFromDate"));
                row.addProperty("SchoolHolidayToDate", Store.text(holiday, "TeacherHolidayToDate"));
                row.addProperty("SchoolHoliday", Store.text(holiday, "Holiday"));
                row.addProperty("IsTeacher", Store.text(holiday, "IsTeacher"));
                holidays.add(row);
            }
            calendar.add("TeacherCalendarSchoolHolidayResult", holidays);
            JsonArray events = new JsonArray();
            for (JsonObject event : eventsIn(store, month)) {
                JsonObject row = new JsonObject();
                row.addProperty("SchoolEventId", Store.text(event, "EventId"));
                row.addProperty("SchoolEventDate", Store.text(event, "EventStartDate"));
                row.addProperty("SchoolEvent", Store.text(event, "Event"));
                row.addProperty("EventType", Store.text(event, "EventType"));
                row.addProperty("ForStudent", Store.text(event, "ForStudent"));
                row.addProperty("ForTeacher", Store.text(event, "ForTeacher"));
                events.add(row);
            }
            calendar.add("TeacherCalendarSchoolEventResult", events);
            calendar.add("TeacherCalendarFoodResult", foodsIn(store, month));
            for (String empty : new String[]{"TeacherCalendarDeleteStudentHomeworkResult", "TeacherCalendarDeleteStudentAssignmentResult",
                    "TeacherCalendarDeleteExamScheduleResult", "TeacherCalendarDeleteSchoolHolidayResult",
                    "TeacherCalendarDeleteSchoolEventResult", "TeacherCalendarDeleteFoodResult"})
                calendar.add(empty, new JsonArray());
            return Reply.ok(calendar).put("WeeklyOff", weeklyOff(store));
        });

        // eventListParams: SchoolId, TeacherId, EndDate (the month), StartDate (the year),
        // SyncDateTime, GUId. The events of the month.
        router.add("EventList", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonArray result = new JsonArray();
            for (JsonObject event : eventsIn(store, month(request.get("StartDate"), request.get("EndDate")))) {
                JsonObject row = new JsonObject();
                row.addProperty("SchoolEventId", Store.text(event, "EventId"));
                row.addProperty("SchoolEventDate", Store.text(event, "EventStartDate"));
                row.addProperty("SchoolEndEventDate", Store.text(event, "EventEndDate"));
                row.addProperty("SchoolEvent", Store.text(event, "Event"));
                row.addProperty("EventType", Store.text(event, "EventType"));
                row.addProperty("ForStudent", Store.text(event, "ForStudent"));
                row.addProperty("ForTeacher", Store.text(event, "ForTeacher"));
                result.add(row);
            }
            return Reply.ok(result).put("DeleteResult", new JsonArray()).put("WeeklyOff", weeklyOff(store));
        });
        // eventDetailsParams: SchoolId, UserId, NotificationDetailId (EventId), GUId.
        router.add("EventDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject event = store.get("events", "EventId", request.get("NotificationDetailId"));
            return event == null ? Reply.notFound() : Reply.ok(withDates(event));
        });

        // holidaysParams: SchoolId, TeacherId, Month, Year, SyncDateTime, Password.
        router.add("Holidays", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok(holidaysIn(store, month(request.get("Year"), request.get("Month"))))
                    .put("DeleteResult", new JsonArray()).put("WeeklyOff", weeklyOff(store));
        });
        // holidayDetailsParams: SchoolId, TeacherId, HolidayId, GUId.
        router.add("HolidayDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject holiday = store.get("holidays", "HolidayId", request.get("HolidayId"));
            return holiday == null ? Reply.notFound() : Reply.ok(withDates(holiday));
        });

        // foodsParams: SchoolId, UserId, Month, Year, SyncDateTime, Password.
        router.add("Foods", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return Reply.ok().put("ResultFood", foodsIn(store, month(request.get("Year"), request.get("Month"))))
                    .put("ResultDeleteFood", new JsonArray()).put("WeeklyOff", weeklyOff(store));
        });

        // examScheduleParams: SchoolId, TeacherId, ClassDivisionId, SyncDateTime, Password. With
        // ClassDivisionId "0" one row per paper of the classes the teacher has periods in; with a
        // division, its exams each with their papers (Result).
        router.add("ExamSchedule", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            String divisionId = request.get("ClassDivisionId");
            JsonArray result = new JsonArray();
            if (divisionId.isEmpty() || divisionId.equals("0")) {
                for (JsonObject row : examRows(store, divisionsOf(store, request.get("TeacherId"))))
                    result.add(row);
            } else {
                for (JsonObject exam : store.find("exams", "ClassDivisionId", divisionId)) {
                    JsonObject group = examHead(store, exam);
                    JsonArray papers = new JsonArray();
                    for (JsonElement paper : exam.getAsJsonArray("Subjects"))
                        papers.add(withDates(paper.getAsJsonObject()));
                    group.addProperty("ExamDate", papers.size() == 0 ? "" : Store.text(papers.get(0).getAsJsonObject(), "ExamDate"));
                    group.add("Result", papers);
                    result.add(group);
                }
            }
            return Reply.ok().put("ResultExamSchedule", result).put("ResultDeleteExamSchedule", new JsonArray());
        });

        // timeTableParams: SchoolId, TeacherId, SyncDateTime, Password. The teacher's periods in
        // every class, by day.
        router.add("TimeTable", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            return week(store, store.find("periods", "TeacherId", request.get("TeacherId")));
        });
        // classTimeTableParams: SchoolId, TeacherId, ClassDivisionId, SyncDateTime, Password.
        router.add("ClassTimeTable", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            if (store.get("divisions", "ClassDivisionId", request.get("ClassDivisionId")) == null)
                return Reply.notFound();
            return week(store, store.find("periods", "ClassDivisionId", request.get("ClassDivisionId")));
        });
    }

    // ---------------------------------------------------------------- agenda

    /** The records of a collection dated in the month, under the keys of the agenda's model. */
    static JsonArray agendaOf(Store store, String collection, String month, String[] keys, String[] fields) {
        JsonArray rows = new JsonArray();
        for (JsonObject record : store.all(collection)) {
            JsonObject row = new JsonObject();
            for (int i = 0; i < keys.length; i++)
                row.addProperty(keys[i], first(record, fields[i]));
            String date = dates(Store.text(row, keys[1]));
            if (date.length() < 10 || !date.startsWith(month))
                continue;
            row.addProperty(keys[1], date.substring(0, 10));
            rows.add(row);
        }
        return rows;
    }

    static String first(JsonObject record, String fields) {
        for (String field : fields.split("\\|"))
            if (!Store.text(record, field).isEmpty())
                return Store.text(record, field);
        return "";
    }

    static List<JsonObject> eventsIn(Store store, String month) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : store.all("events")) {
            JsonObject dated = withDates(event);
            if (overlaps(Store.text(dated, "EventStartDate"), Store.text(dated, "EventEndDate"), month))
                events.add(dated);
        }
        events.sort((a, b) -> Store.text(a, "EventStartDate").compareTo(Store.text(b, "EventStartDate")));
        return events;
    }

    static List<JsonObject> holidaysIn(Store store, String month) {
        List<JsonObject> holidays = new ArrayList<>();
        for (JsonObject holiday : store.all("holidays")) {
            JsonObject dated = withDates(holiday);
            if (overlaps(Store.text(dated, "TeacherHolidayFromDate"), Store.text(dated, "TeacherHolidayToDate"), month)
                    || overlaps(Store.text(dated, "StudentHolidayFromDate"), Store.text(dated, "StudentHolidayToDate"), month))
                holidays.add(dated);
        }
        holidays.sort((a, b) -> Store.text(a, "TeacherHolidayFromDate").compareTo(Store.text(b, "TeacherHolidayFromDate")));
        return holidays;
    }

    static JsonArray foodsIn(Store store, String month) {
        JsonArray foods = new JsonArray();
        for (JsonObject food : store.all("foods")) {
            JsonObject dated = withDates(food);
            if (Store.text(dated, "FoodDate").startsWith(month))
                foods.add(dated);
        }
        return foods;
    }

    /** Whether a range (the end may be empty: one day) has a day in the month (yyyy-MM). */
    static boolean overlaps(String from, String to, String month) {
        if (from.length() < 7)
            return false;
        String end = to.length() < 7 ? from : to;
        return from.substring(0, 7).compareTo(month) <= 0 && end.substring(0, 7).compareTo(month) >= 0;
    }

    static String weeklyOff(Store store) {
        List<JsonObject> settings = store.all("schoolCalendar");
        return settings.isEmpty() ? "" : Store.text(settings.get(0), "WeeklyOff");
    }

    // ---------------------------------------------------------------- exams

    /** One row per paper of the divisions' exams; Day numbers the exams (the list's headers). */
    static List<JsonObject> examRows(Store store, Set<String> divisionIds) {
        List<JsonObject> rows = new ArrayList<>();
        int group = 0;
        for (JsonObject exam : store.all("exams")) {
            if (!divisionIds.contains(Store.text(exam, "ClassDivisionId")))
                continue;
            group++;
            int paper = 0;
            for (JsonElement element : exam.getAsJsonArray("Subjects")) {
                JsonObject row = examHead(store, exam);
                for (Map.Entry<String, JsonElement> field : withDates(element.getAsJsonObject()).entrySet())
                    row.add(field.getKey(), field.getValue());
                row.addProperty("ExamScheduleId", Store.text(exam, "ExamScheduleId") + "-" + (++paper));
                row.addProperty("ExamOrderName", Store.text(row, "ExamDate"));
                row.addProperty("Day", String.valueOf(group));
                rows.add(row);
            }
        }
        return rows;
    }

    static JsonObject examHead(Store store, JsonObject exam) {
        JsonObject head = new JsonObject();
        head.addProperty("ExamScheduleId", Store.text(exam, "ExamScheduleId"));
        head.addProperty("ExamName", Store.text(exam, "ExamName"));
        head.addProperty("ExamDescription", Store.text(exam, "ExamDescription"));
        JsonObject division = store.get("divisions", "ClassDivisionId", Store.text(exam, "ClassDivisionId"));
        head.addProperty("ClassName", division == null ? "" : Store.text(division, "ClassName"));
        head.addProperty("DivisionName", division == null ? "" : Store.text(division, "DivisionName"));
        return head;
    }

    static Set<String> divisionsOf(Store store, String teacherId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject period : store.find("periods", "TeacherId", teacherId))
            ids.add(Store.text(period, "ClassDivisionId"));
        return ids;
    }

    static Set<String> allDivisions(Store store) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject division : store.all("divisions"))
            ids.add(Store.text(division, "ClassDivisionId"));
        return ids;
    }

    // ---------------------------------------------------------------- timetable

    /** The periods by day (ResultMonday ... ResultSunday), in the order of their time slots. */
    static Reply week(Store store, List<JsonObject> periods) {
        Reply reply = Reply.ok();
        for (String day : DAYS) {
            List<JsonObject> ofDay = new ArrayList<>();
            for (JsonObject period : periods)
                if (Store.text(period, "Day").equalsIgnoreCase(day))
                    ofDay.add(period);
            ofDay.sort((a, b) -> Store.text(a, "TimeSlot").compareTo(Store.text(b, "TimeSlot")));
            JsonArray rows = new JsonArray();
            for (JsonObject period : ofDay) {
                JsonObject row = new JsonObject();
                JsonObject division = store.get("divisions", "ClassDivisionId", Store.text(period, "ClassDivisionId"));
                JsonObject teacher = store.get("teachers", "TeacherId", Store.text(period, "TeacherId"));
                row.addProperty("Day", day);
                row.addProperty("TimeSlot", Store.text(period, "TimeSlot"));
                row.addProperty("Subject", Store.text(period, "Subject"));
                row.addProperty("Teacher", teacher == null ? "" : Store.text(teacher, "TeacherName"));
                row.addProperty("Class", division == null ? "" : Store.text(division, "ClassName"));
                row.addProperty("Division", division == null ? "" : Store.text(division, "DivisionName"));
                rows.add(row);
            }
            reply.put("Result" + day, rows);
        }
        return reply;
    }

    // ---------------------------------------------------------------- dates

    static String month(String year, String month) {
        try {
            return String.format(Locale.US, "%04d-%02d", Integer.parseInt(year.trim()), Integer.parseInt(month.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static final Pattern RELATIVE = Pattern.compile("\\{day([+-]\\d+)\\}");

    /** The text with its relative dates given as real ones (see the class comment). */
    static String dates(String text) {
        Matcher matcher = RELATIVE.matcher(text.replace("{today}", shifted(0)).replace("{yesterday}", shifted(-1)));
        StringBuffer out = new StringBuffer();
        while (matcher.find())
            matcher.appendReplacement(out, shifted(Integer.parseInt(matcher.group(1).replace("+", ""))));
        matcher.appendTail(out);
        return out.toString().replace("{month}", shifted(0).substring(0, 7));
    }

    static String shifted(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** A copy of the record (its nested objects too) with its relative dates given as real ones. */
    static JsonObject withDates(JsonObject record) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : record.entrySet())
            copy.add(field.getKey(), withDates(field.getValue()));
        return copy;
    }

    static JsonElement withDates(JsonElement value) {
        if (value.isJsonObject())
            return withDates(value.getAsJsonObject());
        if (value.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement element : value.getAsJsonArray())
                copy.add(withDates(element));
            return copy;
        }
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString())
            return new com.google.gson.JsonPrimitive(dates(value.getAsString()));
        return value.deepCopy();
    }
}
