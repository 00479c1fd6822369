package schoolservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * P09: the gallery (the photo grid by page and since a sync time, a posted gallery's details, new
 * posts with their photos) and the consents (the list by page and since a sync time, a consent's
 * details as the asking teacher sees them, new consents, answers), and the recipients of a
 * gallery, a consent or an achievement.
 *
 * Collections: "galleries" (Gallery model + TeacherId, StudentId, TeacherIds, GroupId,
 * Recipients, ModifiedOn), "consents" (Consent model + TeacherId, StudentId, TeacherIds, GroupId,
 * Recipients, ModifiedOn; Options hold {id, Name}), "consentAnswers" (ConsentId, UserId,
 * AnswerIds, ModifiedOn). A post reaches its teachers (named or in a group, not the poster) as a
 * "notifications" record of type Gallery or Consent. Dates in the seed may use "{today}" and
 * "{yesterday}", "{day+N}" (see CalendarEndpoints.dates).
 */
public class GalleryConsentEndpoints implements Endpoints {

    /** Galleries in one page of the photo grid, consents in one page of their list. */
    static final int GALLERY_PAGE = 3;
    static final int CONSENT_PAGE = 10;

    @Override
    public void register(Router router, Store store) {
        // galleryFetchParams: SchoolId, TeacherId, PageIndex, AcademicYearId, Password. Older
        // galleries by page, newest first; past the last page "Not Found".
        router.add("GalleryFetchMethod", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> galleries = newest(store.all("galleries"), "GalleryDate");
            int from = (pageIndex(request.get("PageIndex")) - 1) * GALLERY_PAGE;
            if (from >= galleries.size())
                return Reply.notFound();
            JsonArray photos = new JsonArray();
            for (JsonObject gallery : galleries.subList(from, Math.min(galleries.size(), from + GALLERY_PAGE)))
                addPhotos(photos, gallery);
            return Reply.ok(photos).put("DeleteResult", new JsonArray());
        });
        // galleryRefreshParams: SchoolId, TeacherId, AcademicYearId, SyncDateTime, Password. The
        // galleries posted or changed since.
        router.add("GalleryRefreshMethod", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonArray photos = new JsonArray();
            for (JsonObject gallery : newest(store.all("galleries"), "GalleryDate"))
                if (changedSince(gallery, request.get("SyncDateTime")))
                    addPhotos(photos, gallery);
            return Reply.ok(photos).put("DeleteResult", new JsonArray());
        });
        // galleryDetailsParams: SchoolId, TeacherId, NotificationDetailId (GalleryId),
        // AcademicYearId, GUId.
        router.add("GalleryDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject gallery = store.get("galleries", "GalleryId", request.get("NotificationDetailId"));
            if (gallery == null)
                return Reply.notFound();
            return Reply.ok(CalendarEndpoints.withDates(gallery));
        });
        // uploadGalleryParams: BoardId, TeacherId, Description, StudentId, TeacherIds, GroupId,
        // GUId; the photos as userfile0...
        router.add("UploadGallery", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            String description = MessageEndpoints.urlDecoded(request.get("Description")).trim();
            if (description.isEmpty())
                return Reply.fail("Please Enter Description");
            if (request.files().isEmpty())
                return Reply.fail("Please select at least one image.");
            JsonArray recipients = recipients(store, request);
            if (recipients.size() == 0)
                return Reply.fail("Please select atlease one member from student/teacher/group.");
            String now = Store.now();
            JsonObject gallery = new JsonObject();
            String galleryId = store.nextId("galleries", "GalleryId");
            gallery.addProperty("GalleryId", galleryId);
            gallery.addProperty("Description", description);
            gallery.addProperty("GalleryDate", now.substring(0, 10));
            gallery.addProperty("AddedOn", now);
            gallery.addProperty("Sender", teacherName(store, request.get("TeacherId")));
            gallery.add("Attachment", attachments(store, request, "gallery" + galleryId));
            gallery.addProperty("AttachmentPath", "{base}Files/");
            gallery.addProperty("IsFavourite", "0");
            gallery.addProperty("IsSelfApproved", "1");
            gallery.addProperty("Status", "Approved");
            addAudience(gallery, request, recipients);
            gallery.addProperty("ModifiedOn", now);
            store.add("galleries", "GalleryId", gallery);
            notify(store, request, "Gallery", galleryId, description, gallery);
            return Reply.ok().put("Message", "Gallery uploaded successfully.");
        });

        // consentsUpParams: SchoolId, UserId, UserType, SyncDateTime, GUId. The consents of the
        // user added or changed since.
        router.add("Consents", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject consent : consentsOf(store, request.get("UserId")))
                if (changedSince(consent, request.get("SyncDateTime")))
                    result.add(view(store, consent, request.get("UserId")));
            return Reply.ok(result);
        });
        // consentsDownParams: SchoolId, UserId, PageIndex, UserType, GUId. By page, newest first.
        router.add("ConsentsRefresh", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            List<JsonObject> consents = consentsOf(store, request.get("UserId"));
            int from = (pageIndex(request.get("PageIndex")) - 1) * CONSENT_PAGE;
            if (from >= consents.size())
                return Reply.notFound();
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject consent : consents.subList(from, Math.min(consents.size(), from + CONSENT_PAGE)))
                result.add(view(store, consent, request.get("UserId")));
            return Reply.ok(result);
        });
        // consentDetailsParams: SchoolId, UserId, NotificationDetailId (ConsentId), UserRole, GUId.
        router.add("ConsentDetails", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject consent = store.get("consents", "ConsentId", request.get("NotificationDetailId"));
            if (consent == null)
                return Reply.notFound();
            return Reply.ok(view(store, consent, request.get("UserId")));
        });
        // sendConsentAnswerParams: SchoolId, UserId, NotificationDetailId (ConsentId), AnswerIds
        // (comma list of option ids), GUId. Only a recipient answers, within the dates.
        router.add("SendConsentAnswer", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            String userId = request.get("UserId");
            JsonObject consent = store.get("consents", "ConsentId", request.get("NotificationDetailId"));
            if (consent == null)
                return Reply.notFound();
            if (!isRecipient(store, consent, userId))
                return Reply.fail("You are not a recipient of this consent.");
            String today = CalendarEndpoints.shifted(0);
            if (today.compareTo(CalendarEndpoints.dates(Store.text(consent, "StartDate"))) < 0
                    || today.compareTo(CalendarEndpoints.dates(Store.text(consent, "EndDate"))) > 0)
                return Reply.fail("This consent is closed.");
            List<String> answers = MessageEndpoints.ids(request.get("AnswerIds"));
            if (answers.isEmpty())
                return Reply.fail("Please select an option.");
            for (String answer : answers)
                if (option(consent, answer) == null)
                    return Reply.fail("Please select an option.");
            if ("1".equals(Store.text(consent, "IsOptionRadio")) && answers.size() > 1)
                return Reply.fail("Please select one option.");
            int max = number(Store.text(consent, "MaxOptions"));
            if ("1".equals(Store.text(consent, "IsOptionCheckBox")) && max > 0 && answers.size() > max)
                return Reply.fail("Please select at most " + max + " options.");
            JsonObject answer = answerOf(store, consent, userId);
            if (answer == null) {
                answer = new JsonObject();
                answer.addProperty("ConsentId", Store.text(consent, "ConsentId"));
                answer.addProperty("UserId", userId);
                store.add("consentAnswers", "ConsentAnswerId", answer);
            }
            answer.addProperty("AnswerIds", String.join(",", answers));
            answer.addProperty("ModifiedOn", Store.now());
            consent.addProperty("ModifiedOn", Store.now());
            return Reply.ok().put("Message", "Your answer is saved.");
        });
        // createPollParams: BoardId, TeacherId, QuestionName, StartDate, EndDate (yyyy-MM-dd),
        // OptionType (0 single, 1 multiple), MAXOptionCount, Options (comma list; question and
        // options URL-encoded by the app), StudentId, TeacherIds, GroupId, GUId; a picture as
        // userfile0.
        router.add("UploadConsent", request -> {
            JsonObject account = store.session(request);
            if (account == null)
                return Reply.logout();
            String question = MessageEndpoints.urlDecoded(request.get("QuestionName")).trim();
            String start = isoDate(request.get("StartDate"));
            String end = isoDate(request.get("EndDate"));
            if (question.isEmpty())
                return Reply.fail("Please enter the question.");
            if (start.isEmpty() || end.isEmpty())
                return Reply.fail("Please select the start and end dates.");
            if (end.compareTo(start) < 0)
                return Reply.fail("The end date is before the start date.");
            JsonArray options = new JsonArray();
            for (String name : request.get("Options").split(",")) {
                String text = MessageEndpoints.urlDecoded(name).trim();
                if (text.isEmpty())
                    continue;
                JsonObject option = new JsonObject();
                option.addProperty("id", String.valueOf(options.size() + 1));
                option.addProperty("Name", text);
                options.add(option);
            }
            if (options.size() < 2)
                return Reply.fail("Please enter at least two options.");
            boolean multiple = "1".equals(request.get("OptionType"));
            if (multiple && number(request.get("MAXOptionCount")) < 1)
                return Reply.fail("Please enter the max option count.");
            JsonArray recipients = recipients(store, request);
            if (recipients.size() == 0)
                return Reply.fail("Please select atlease one member from student/teacher/group.");
            String now = Store.now();
            String consentId = store.nextId("consents", "ConsentId");
            JsonObject consent = new JsonObject();
            consent.addProperty("ConsentId", consentId);
            consent.addProperty("Id", consentId);
            consent.addProperty("Consent", question);
            consent.addProperty("IsOptionRadio", multiple ? "0" : "1");
            consent.addProperty("IsOptionCheckBox", multiple ? "1" : "0");
            consent.addProperty("MaxOptions", multiple ? request.get("MAXOptionCount") : "1");
            consent.addProperty("StartDate", start);
            consent.addProperty("EndDate", end);
            consent.addProperty("AddedOn", now);
            consent.addProperty("Sender", teacherName(store, request.get("TeacherId")));
            consent.add("Options", options);
            consent.add("Attachment", attachments(store, request, "consent" + consentId));
            consent.addProperty("AttachmentPath", "{base}Files/");
            consent.addProperty("IsFavourite", "0");
            consent.addProperty("IsManagement", "0");
            consent.addProperty("IsSelfApproved", "1");
            consent.addProperty("Status", "Approved");
            addAudience(consent, request, recipients);
            consent.addProperty("ModifiedOn", now);
            store.add("consents", "ConsentId", consent);
            notify(store, request, "Consent", consentId, question, consent);
            return Reply.ok().put("Message", "Consent created successfully.");
        });

        // galleryRecipientsParams / consentRecipientsParams / achievementRecipientsParams:
        // SchoolId, UserId, ItemId, GUId. Who the item was sent to, published or under review.
        router.add("GalleryRecipients", request -> recipientsOf(store, request, "galleries", "GalleryId"));
        router.add("ConsentRecipients", request -> recipientsOf(store, request, "consents", "ConsentId"));
        router.add("AchievementRecipients", request -> recipientsOf(store, request, "achievements", "AchievementId"));
    }

    // ---------------------------------------------------------------- gallery

    /** A header row (type 0, the description as its day) and one row (type 1) per photo. */
    static void addPhotos(JsonArray photos, JsonObject gallery) {
        JsonObject header = photo(gallery, "0");
        header.addProperty("type", 0);
        header.addProperty("day", CalendarEndpoints.dates(Store.text(gallery, "Description")));
        photos.add(header);
        for (JsonElement element : gallery.getAsJsonArray("Attachment")) {
            JsonObject attachment = element.getAsJsonObject();
            JsonObject row = photo(gallery, Store.text(attachment, "AttachmentId"));
            row.addProperty("Attachment", Store.text(attachment, "AttachmentName"));
            row.addProperty("type", 1);
            photos.add(row);
        }
    }

    static JsonObject photo(JsonObject gallery, String attachmentId) {
        JsonObject row = new JsonObject();
        row.addProperty("GalleryId", Integer.parseInt(Store.text(gallery, "GalleryId")));
        row.addProperty("GalleryDate", CalendarEndpoints.dates(Store.text(gallery, "GalleryDate")));
        row.addProperty("Description", Store.text(gallery, "Description"));
        row.addProperty("AttachmentId", attachmentId);
        row.addProperty("AttachmentPath", Store.text(gallery, "AttachmentPath"));
        row.addProperty("isSelfRead", "0");
        return row;
    }

    /** The uploaded files, each kept under a name of its own below Files/. */
    static JsonArray attachments(Store store, Request request, String prefix) {
        JsonArray attachments = new JsonArray();
        for (Request.Upload file : request.files()) {
            String name = prefix + "_" + (attachments.size() + 1) + "_" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            store.putFile("Files/" + name, file.data);
            JsonObject attachment = new JsonObject();
            attachment.addProperty("AttachmentId", String.valueOf(attachments.size() + 1));
            attachment.addProperty("AttachmentName", name);
            attachment.addProperty("AttachmentType", MessageEndpoints.extension(file.fileName));
            attachments.add(attachment);
        }
        return attachments;
    }

    // ---------------------------------------------------------------- consents

    /** The consents the user asked or was sent, newest first. */
    static List<JsonObject> consentsOf(Store store, String userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject consent : store.all("consents"))
            if (Store.text(consent, "TeacherId").equals(userId) || isRecipient(store, consent, userId))
                result.add(consent);
        return newest(result, "AddedOn");
    }

    /**
     * The consent as the user sees it: whether it was sent to them, their answer, and per option
     * the number of teachers' and of parents' answers.
     */
    static JsonObject view(Store store, JsonObject consent, String userId) {
        JsonObject view = CalendarEndpoints.withDates(consent);
        view.remove("Recipients");
        JsonArray options = consent.getAsJsonArray("Options");
        int[] teacherCounts = new int[options.size()];
        int[] parentCounts = new int[options.size()];
        for (JsonObject answer : store.find("consentAnswers", "ConsentId", Store.text(consent, "ConsentId"))) {
            boolean teacher = store.get("teachers", "TeacherId", Store.text(answer, "UserId")) != null;
            for (String id : MessageEndpoints.ids(Store.text(answer, "AnswerIds")))
                for (int i = 0; i < options.size(); i++)
                    if (Store.text(options.get(i).getAsJsonObject(), "id").equals(id)) {
                        if (teacher)
                            teacherCounts[i]++;
                        else
                            parentCounts[i]++;
                    }
        }
        view.addProperty("TeacherCount", counts(teacherCounts));
        view.addProperty("ParentCount", counts(parentCounts));
        view.addProperty("IsRecipient", isRecipient(store, consent, userId) ? "1" : "0");
        JsonArray chosen = new JsonArray();
        JsonObject answer = answerOf(store, consent, userId);
        if (answer != null)
            for (String id : MessageEndpoints.ids(Store.text(answer, "AnswerIds"))) {
                JsonObject option = option(consent, id);
                if (option != null)
                    chosen.add(option.deepCopy());
            }
        view.add("ConsentAnswerOptions", chosen);
        view.addProperty("IsAnswer", answer != null);
        view.addProperty("isSelfRead", "0");
        return view;
    }

    static String counts(int[] counts) {
        StringBuilder text = new StringBuilder();
        for (int count : counts)
            text.append(text.length() == 0 ? "" : ",").append(count);
        return text.toString();
    }

    static JsonObject option(JsonObject consent, String id) {
        for (JsonElement option : consent.getAsJsonArray("Options"))
            if (Store.text(option.getAsJsonObject(), "id").equals(id))
                return option.getAsJsonObject();
        return null;
    }

    static JsonObject answerOf(Store store, JsonObject consent, String userId) {
        for (JsonObject answer : store.find("consentAnswers", "ConsentId", Store.text(consent, "ConsentId")))
            if (Store.text(answer, "UserId").equals(userId))
                return answer;
        return null;
    }

    /** Whether the teacher is among those the item was sent to (named or in one of its groups). */
    static boolean isRecipient(Store store, JsonObject item, String teacherId) {
        return teachersReached(store, Store.text(item, "TeacherIds"), Store.text(item, "GroupId")).contains(teacherId);
    }

    // ---------------------------------------------------------------- recipients and notices

    static Set<String> teachersReached(Store store, String teacherIds, String groupIds) {
        Set<String> reached = new LinkedHashSet<>(MessageEndpoints.ids(teacherIds));
        for (String id : MessageEndpoints.ids(groupIds)) {
            JsonObject group = store.get("groups", "GroupId", id);
            if (group != null)
                reached.addAll(MessageEndpoints.ids(Store.text(group, "TeacherIds")));
        }
        return reached;
    }

    /** The named teachers (T), groups (G) and students (their class and division) of a post. */
    static JsonArray recipients(Store store, Request request) {
        JsonArray recipients = new JsonArray();
        for (String id : MessageEndpoints.ids(request.get("TeacherIds"))) {
            JsonObject teacher = store.get("teachers", "TeacherId", id);
            if (teacher != null)
                recipients.add(recipient(Store.text(teacher, "TeacherName"), "T", "1"));
        }
        for (String id : MessageEndpoints.ids(request.get("GroupId"))) {
            JsonObject group = store.get("groups", "GroupId", id);
            if (group != null)
                recipients.add(recipient(Store.text(group, "GroupName"), "G", "2"));
        }
        for (String id : MessageEndpoints.ids(request.get("StudentId"))) {
            JsonObject student = store.get("students", "StudentId", id);
            if (student == null)
                continue;
            JsonObject division = store.get("divisions", "ClassDivisionId", Store.text(student, "ClassDivisionId"));
            recipients.add(recipient(Store.text(student, "StudentName"), division == null ? Store.text(student, "RollNumber")
                    : Store.text(division, "ClassName") + " " + Store.text(division, "DivisionName"), "3"));
        }
        return recipients;
    }

    static JsonObject recipient(String name, String startText, String sortOrder) {
        JsonObject recipient = new JsonObject();
        recipient.addProperty("RecipientName", name);
        recipient.addProperty("StartText", startText);
        recipient.addProperty("SortOrder", sortOrder);
        return recipient;
    }

    static void addAudience(JsonObject item, Request request, JsonArray recipients) {
        item.addProperty("TeacherId", request.get("TeacherId"));
        item.addProperty("StudentId", request.get("StudentId"));
        item.addProperty("TeacherIds", request.get("TeacherIds"));
        item.addProperty("GroupId", request.get("GroupId"));
        item.add("Recipients", recipients);
        item.addProperty("TotalPerson", String.valueOf(recipients.size()));
        item.addProperty("TotalDelivered", String.valueOf(recipients.size()));
        item.addProperty("TotalRead", "0");
    }

    /** A notice of the post to each teacher it reaches, the poster excepted. */
    static void notify(Store store, Request request, String type, String itemId, String text, JsonObject item) {
        Set<String> receivers = teachersReached(store, request.get("TeacherIds"), request.get("GroupId"));
        receivers.remove(request.get("TeacherId"));
        for (String receiver : receivers) {
            JsonObject notification = new JsonObject();
            String id = store.nextId("notifications", "NotificationId");
            notification.addProperty("NotificationId", id);
            notification.addProperty("Id", id);
            notification.addProperty("TeacherId", receiver);
            notification.addProperty("NotificationType", type);
            notification.addProperty("Notification", text);
            notification.addProperty("NotificationDetailId", itemId);
            notification.addProperty("Sender", Store.text(item, "Sender"));
            notification.addProperty("NotificationDate", Store.text(item, "AddedOn"));
            notification.add("Attachment", item.get("Attachment").deepCopy());
            notification.addProperty("AttachmentPath", Store.text(item, "AttachmentPath"));
            notification.addProperty("IsFavourite", "0");
            notification.addProperty("IsRead", "0");
            notification.addProperty("ModifiedOn", Store.text(item, "AddedOn"));
            store.add("notifications", "NotificationId", notification);
        }
    }

    static Reply recipientsOf(Store store, Request request, String collection, String idField) {
        if (store.session(request) == null)
            return Reply.logout();
        JsonObject item = store.get(collection, idField, request.get("ItemId"));
        if (item == null)
            item = underReview(store, idField, request.get("ItemId"));
        if (item == null)
            return Reply.notFound();
        return Reply.ok(item.has("Recipients") ? item.get("Recipients") : new JsonArray());
    }

    /** The post under review (the Item of an "authorisations" record) whose id field has this id, or null. */
    static JsonObject underReview(Store store, String idField, String id) {
        for (JsonObject record : store.all("authorisations"))
            if (record.has("Item") && Store.text(record.getAsJsonObject("Item"), idField).equals(id))
                return record.getAsJsonObject("Item");
        return null;
    }

    // ---------------------------------------------------------------- helpers

    static String teacherName(Store store, String teacherId) {
        JsonObject teacher = store.get("teachers", "TeacherId", teacherId);
        return teacher == null ? "" : Store.text(teacher, "TeacherName");
    }

    static boolean changedSince(JsonObject record, String syncDateTime) {
        return syncDateTime.isEmpty() || CalendarEndpoints.dates(Store.text(record, "ModifiedOn").isEmpty() ? Store.text(record, "AddedOn") : Store.text(record, "ModifiedOn")).compareTo(syncDateTime) > 0;
    }

    static List<JsonObject> newest(List<JsonObject> records, String dateField) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort((a, b) -> {
            int byDate = CalendarEndpoints.dates(Store.text(b, dateField)).compareTo(CalendarEndpoints.dates(Store.text(a, dateField)));
            return byDate != 0 ? byDate : Long.compare(number(Store.text(b, idOf(b))), number(Store.text(a, idOf(a))));
        });
        return sorted;
    }

    private static String idOf(JsonObject record) {
        return record.has("GalleryId") ? "GalleryId" : "ConsentId";
    }

    static int pageIndex(String text) {
        return Math.max(1, number(text));
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The date as yyyy-MM-dd (the app sends it so; dd-MM-yyyy, as its pickers show it, is read too); "" when it is no date. */
    static String isoDate(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MM-yyyy"}) {
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.US);
            in.setLenient(false);
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(in.parse(text.trim()));
            } catch (ParseException e) {
                // the next pattern
            }
        }
        return "";
    }
}
