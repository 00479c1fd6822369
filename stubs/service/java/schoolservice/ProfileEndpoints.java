package schoolservice;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * P16: the teacher's own profile and transport, their photo, the edit of the profile with its
 * look-ups (caste, city, pincode, religions and caste categories) and of the own transport with
 * the vehicle types. The password change is P01's (StartEndpoints).
 *
 * Collections: "profiles" (TeacherProfile model, one per TeacherId), "selfTransports"
 * (SelfTransport model + TeacherId), "vehicleTypes", "religions", "castCategories", "casts",
 * "cities", "pincodes" (the models of the look-ups).
 */
public class ProfileEndpoints implements Endpoints {

    @Override
    public void register(Router router, Store store) {
        // teacherProfileParams: BoardId, TeacherId, SyncDateTime, GUId.
        router.add("TeacherProfile", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject profile = store.get("profiles", "TeacherId", request.get("TeacherId"));
            if (profile == null)
                return Reply.notFound();
            return Reply.ok(profile).put("TeacherVehicleSyncDateTime", Store.text(profile, "TeacherVehicleSyncDateTime"));
        });
        // selfTransportParams: BoardId, TeacherId, SyncDateTime, GUId.
        router.add("SelfTransport", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject profile = store.get("profiles", "TeacherId", request.get("TeacherId"));
            JsonObject transport = store.get("selfTransports", "TeacherId", request.get("TeacherId"));
            return Reply.ok(transport == null ? new JsonObject() : transport)
                    .put("TeacherVehicleSyncDateTime", profile == null ? "" : Store.text(profile, "TeacherVehicleSyncDateTime"));
        });
        // profilePhotoParams: BoardId, TeacherId, GUId; the picture as a file part.
        router.add("ProfilePhoto", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject profile = store.get("profiles", "TeacherId", request.get("TeacherId"));
            if (profile == null || request.files().isEmpty())
                return Reply.fail("Please select a photo.");
            Request.Upload file = request.files().get(0);
            String url = store.saveFile(file.fileName, file.data);
            profile.addProperty("Photo", url);
            for (JsonObject teacher : store.find("teachers", "TeacherId", request.get("TeacherId")))
                teacher.addProperty("TeacherPhoto", url);
            return Reply.ok().put("Message", "Profile photo updated.");
        });
        // teacherProfileSaveParams (multipart fields): BoardId, TeacherId, the profile's fields
        // under the model's names (OtherContactNumber is the model's TeacherOrtherContact), GUId.
        router.add("TeacherProfilePage", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject profile = store.get("profiles", "TeacherId", request.get("TeacherId"));
            if (profile == null)
                return Reply.fail("Teacher not found.");
            for (Map.Entry<String, String> field : request.fields().entrySet()) {
                String key = field.getKey();
                if (key.equalsIgnoreCase("GUId") || key.equalsIgnoreCase("BoardId") || key.equalsIgnoreCase("TeacherId"))
                    continue;
                String value = field.getValue();
                // Dates come as the form shows them (dd-MM-yyyy) and are kept as yyyy-MM-dd; the
                // blood group comes URL-encoded ("A%2B").
                if ((key.equals("DOB") || key.equals("AnniversaryDate")) && value.matches("\\d{2}-\\d{2}-\\d{4}"))
                    value = value.substring(6) + "-" + value.substring(3, 5) + "-" + value.substring(0, 2);
                if (key.equals("BloodGroup"))
                    value = decode(value);
                profile.addProperty(key.equals("OtherContactNumber") ? "TeacherOrtherContact" : key, value);
            }
            JsonObject religion = store.get("religions", "ReligionId", request.get("ReligionId"));
            profile.addProperty("Religion", religion == null ? "" : Store.text(religion, "Religion"));
            JsonObject category = store.get("castCategories", "CastCategoryId", request.get("CastCategoryId"));
            profile.addProperty("CastCategory", category == null ? "" : Store.text(category, "CastCategory"));
            return Reply.ok().put("Message", "Profile updated successfully.");
        });

        // castParams: BoardId, and the text typed (under ReligionId). The castes that contain it.
        router.add("Cast", request -> Reply.ok(matching(store.all("casts"), "Cast", request.get("ReligionId"))));
        // cityParams: City (the text typed).
        router.add("City", request -> Reply.ok(matching(store.all("cities"), "City", request.get("City"))));
        // pincodeParams: Pincode (the digits typed).
        router.add("Pincode", request -> Reply.ok(matching(store.all("pincodes"), "Pincode", request.get("Pincode"))));
        // emptyValue: the religions and the caste categories of the profile's drop-downs.
        router.add("ReligionCastCategory", request -> Reply.ok()
                .put("ResultReligion", store.all("religions"))
                .put("ResultCastCategory", store.all("castCategories")));

        // vehicleTypesParams: BoardId.
        router.add("VehicleTypes", request -> Reply.ok(store.all("vehicleTypes")));
        // saveSelfTransportParams (multipart fields): BoardId, TeacherId, VehicleTypeId, VehicleNo,
        // DriverName, DriverNo, DrivingLicenceNumber, GUId; the driver's photo as a file part.
        router.add("SaveSelfTransport", request -> {
            if (store.session(request) == null)
                return Reply.logout();
            JsonObject type = store.get("vehicleTypes", "VehicleTypeId", request.get("VehicleTypeId"));
            if (type == null)
                return Reply.fail("Please select vehicle type.");
            JsonObject transport = store.get("selfTransports", "TeacherId", request.get("TeacherId"));
            if (transport == null) {
                transport = new JsonObject();
                transport.addProperty("TeacherId", request.get("TeacherId"));
                store.add("selfTransports", "SelfTransportId", transport);
            }
            transport.addProperty("VehicleTypeId", request.get("VehicleTypeId"));
            transport.addProperty("VehicleType", Store.text(type, "VehicleType"));
            transport.addProperty("VehicleNumber", request.get("VehicleNo"));
            transport.addProperty("DriverName", request.get("DriverName"));
            transport.addProperty("DriverContactNumber", request.get("DriverNo"));
            transport.addProperty("DrivingLicenceNumber", request.get("DrivingLicenceNumber"));
            for (Request.Upload file : request.files())
                transport.addProperty("DriverPhoto", store.saveFile(file.fileName, file.data));
            // The own transport is now newer than the school's, so the profile shows it.
            transport.addProperty("StudentVehicleSyncDateTime", Store.now());
            return Reply.ok().put("Message", "Transport details saved.");
        });
    }

    static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /** The records whose field contains the text (case ignored); none for an empty text. */
    static List<JsonObject> matching(List<JsonObject> records, String field, String text) {
        List<JsonObject> result = new ArrayList<>();
        String wanted = text.trim().toLowerCase();
        if (wanted.isEmpty())
            return result;
        for (JsonObject record : records)
            if (Store.text(record, field).toLowerCase().contains(wanted))
                result.add(record);
        return result;
    }
}
