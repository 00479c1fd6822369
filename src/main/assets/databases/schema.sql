-- Schema of the app's local store (TeacherDatabaseHelper). Column names are the JSON keys of the
-- records the service sends, so a record's keys fill the same-named columns; Data holds the whole
-- record as JSON. The bundled TeacherApp.sqlite is built from this file (see DatabaseCopier).
PRAGMA page_size = 1024;
PRAGMA user_version = 30;
CREATE TABLE IF NOT EXISTS SyncTime (Name TEXT PRIMARY KEY, SyncDateTime TEXT);
CREATE TABLE IF NOT EXISTS Setting (Name TEXT PRIMARY KEY, Value TEXT);
CREATE TABLE IF NOT EXISTS Favourite (Id TEXT PRIMARY KEY, IsFavourite TEXT);
CREATE TABLE IF NOT EXISTS Menu (MenuType TEXT, Title TEXT, SortOrder INTEGER);
CREATE TABLE IF NOT EXISTS Notification (NotificationId TEXT PRIMARY KEY, NotificationDetailId TEXT, NotificationDate TEXT, IsRead TEXT, IsFavourite TEXT, isSelfRead TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS Messages (NotificationId TEXT PRIMARY KEY, Id TEXT, NotificationDate TEXT, IsRead TEXT, IsFavourite TEXT, isSelfRead TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS MessageDetail (MessageId TEXT PRIMARY KEY, Id TEXT, IsRead TEXT, IsFavourite TEXT, isSelfRead TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS SendMessage (MessageId TEXT PRIMARY KEY, MessageDate TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS Homework (HomeworkId TEXT PRIMARY KEY, Id TEXT, HomeworkDate TEXT, isSelfRead TEXT, IsFavourite TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS Assignment (AssignmentId TEXT PRIMARY KEY, Id TEXT, GivenDate TEXT, isSelfRead TEXT, IsFavourite TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS Achievement (AchievementId TEXT PRIMARY KEY, Id TEXT, AchievementDate TEXT, isSelfRead TEXT, IsFavourite TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS Consent (ConsentId TEXT PRIMARY KEY, Id TEXT, StartDate TEXT, AddedOn TEXT, isSelfRead TEXT, IsFavourite TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS Event (EventId TEXT PRIMARY KEY, IsFavourite TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS EventCalendar (SchoolEventId TEXT PRIMARY KEY, SchoolEventDate TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS Holiday (HolidayId TEXT, Year TEXT, Month TEXT, Data TEXT, PRIMARY KEY (HolidayId, Year, Month));
CREATE TABLE IF NOT EXISTS Food (FoodId TEXT, FoodDetailsId TEXT, FoodDate TEXT, Year TEXT, Month TEXT, Data TEXT, PRIMARY KEY (FoodId, FoodDetailsId, FoodDate));
CREATE TABLE IF NOT EXISTS Calendar (Kind TEXT, Id TEXT, Year TEXT, Month TEXT, Data TEXT, PRIMARY KEY (Kind, Id, Year, Month));
CREATE TABLE IF NOT EXISTS ExamSchedule (ExamScheduleId TEXT, ClassId TEXT, SectionId TEXT, ExamDate TEXT, Data TEXT, PRIMARY KEY (ExamScheduleId, ClassId, SectionId));
CREATE TABLE IF NOT EXISTS Attendance (AttendanceDate TEXT, ClassName TEXT, SectionName TEXT, Data TEXT, PRIMARY KEY (AttendanceDate, ClassName, SectionName));
CREATE TABLE IF NOT EXISTS Authorisation (Id TEXT, Type TEXT, ListStatus TEXT, DateTime TEXT, isSelfRead TEXT, Data TEXT, PRIMARY KEY (Id, Type));
CREATE TABLE IF NOT EXISTS AuthDetail (Kind TEXT, Id TEXT, Data TEXT, PRIMARY KEY (Kind, Id));
CREATE TABLE IF NOT EXISTS RecipientList (Kind TEXT, ParentId TEXT, Data TEXT, PRIMARY KEY (Kind, ParentId));
CREATE TABLE IF NOT EXISTS StudentTeacherResponse (HomeworkId TEXT, HomeworkStudentId TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS Leave (LeaveId TEXT PRIMARY KEY, AddedOn TEXT, IsFavourite TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS Leave_Approval (LeaveId TEXT PRIMARY KEY, Id TEXT, AddedOn TEXT, isSelfRead TEXT, IsFavourite TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS Leave_Approval_Teacher (LeaveId TEXT PRIMARY KEY, Id TEXT, AddedOn TEXT, isSelfRead TEXT, IsFavourite TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS LeaveType (Value TEXT PRIMARY KEY, Data TEXT);
CREATE TABLE IF NOT EXISTS ClassDivision (ClassDivisionId TEXT, ClassId TEXT, DivisionId TEXT, StageOrder INTEGER, ClassOrder INTEGER, SectionOrder INTEGER, Data TEXT, PRIMARY KEY (ClassId, DivisionId));
CREATE TABLE IF NOT EXISTS Subject (DivisionId TEXT, SubjectId TEXT, Data TEXT, PRIMARY KEY (DivisionId, SubjectId));
CREATE TABLE IF NOT EXISTS Teacher (TeacherId TEXT, BoardId TEXT, YearId TEXT, Data TEXT, PRIMARY KEY (TeacherId, BoardId));
CREATE TABLE IF NOT EXISTS TeacherList (TeacherId TEXT PRIMARY KEY, TeacherName TEXT, ClassSectionName TEXT, isOnline TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS OnlineStatus (UserId TEXT PRIMARY KEY, IsOnline INTEGER);
CREATE TABLE IF NOT EXISTS ServiceCategory (ServiceCategoryId TEXT PRIMARY KEY, Data TEXT);
CREATE TABLE IF NOT EXISTS MessageType (MessageTypeId TEXT PRIMARY KEY, Data TEXT);
CREATE TABLE IF NOT EXISTS MessageGroup (GroupId TEXT PRIMARY KEY, Data TEXT);
CREATE TABLE IF NOT EXISTS ChatGroup (ChatGroupId TEXT PRIMARY KEY, LastUpdatedTime TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS ChatMessage (MessageId TEXT PRIMARY KEY, SenderId TEXT, IsReceive TEXT, Status TEXT, DateTime TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS ChatReceipt (MessageId TEXT, UserId TEXT, GroupId TEXT, Status TEXT, Json TEXT, PRIMARY KEY (MessageId, UserId));
CREATE TABLE IF NOT EXISTS Gallery (GalleryId TEXT PRIMARY KEY, IsFavourite TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS GalleryPhoto (GalleryId TEXT, AttachmentId TEXT, GalleryDate TEXT, isSelfRead TEXT, Data TEXT, PRIMARY KEY (GalleryId, AttachmentId));
CREATE TABLE IF NOT EXISTS Document (TeacherDocumentId TEXT PRIMARY KEY, AddedOn TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS MyBox (FavouriteId TEXT, NotificationId TEXT, NotificationDate TEXT, Data TEXT, PRIMARY KEY (FavouriteId, NotificationId));
CREATE TABLE IF NOT EXISTS MyLink (LinkId TEXT PRIMARY KEY, AddedOn TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS PaySlip (MonthYear TEXT PRIMARY KEY, Data TEXT);
CREATE TABLE IF NOT EXISTS SchoolDetail (SchoolId TEXT PRIMARY KEY, Data TEXT);
CREATE TABLE IF NOT EXISTS SchoolInformation (SchoolInformationId TEXT PRIMARY KEY, SortOrder TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS SelfTransport (Data TEXT);
CREATE TABLE IF NOT EXISTS TeacherProfile (Data TEXT);
CREATE TABLE IF NOT EXISTS Transport (VehicleId TEXT PRIMARY KEY, Data TEXT);
CREATE TABLE IF NOT EXISTS Dashboard (Title TEXT PRIMARY KEY, Data TEXT);
CREATE TABLE IF NOT EXISTS AdmissionRequest (AdmissionRequestId TEXT PRIMARY KEY, Id TEXT, ListStatus TEXT, RequestOn TEXT, isSelfRead TEXT, Data TEXT);
CREATE TABLE IF NOT EXISTS MessageToSchool (TeacherQueryId TEXT, Id TEXT, ListStatus TEXT, SendDate TEXT, isSelfRead TEXT, Data TEXT, PRIMARY KEY (TeacherQueryId, ListStatus));
CREATE TABLE IF NOT EXISTS ForwardedParentQuery (ParentQueryId TEXT, id TEXT, ListStatus TEXT, YearId TEXT, Date TEXT, isSelfRead TEXT, Data TEXT, PRIMARY KEY (ParentQueryId, ListStatus));
CREATE TABLE IF NOT EXISTS ForwardedTeacherQuery (TeacherQueryId TEXT, id TEXT, ListStatus TEXT, YearId TEXT, Date TEXT, isSelfRead TEXT, Data TEXT, PRIMARY KEY (TeacherQueryId, ListStatus));
CREATE TABLE IF NOT EXISTS Offline (id INTEGER PRIMARY KEY AUTOINCREMENT, Module TEXT, BoardId TEXT, TeacherId TEXT, Type TEXT, Status TEXT, Reason TEXT, AddedDate TEXT, Data TEXT);
DELETE FROM Menu;
INSERT INTO Menu (MenuType, Title, SortOrder) VALUES
 ('Main', 'Notification', 1), ('Main', 'Dashboard', 2), ('Main', 'Message', 3), ('Main', 'My Menu', 4),
 ('Main', 'Admin', 5), ('Main', 'Events', 6), ('Main', 'Gallery', 7), ('Main', 'Calendar', 8),
 ('Main', 'My Box', 9), ('Main', 'Authorisation', 10), ('Main', 'Query', 11), ('Main', 'Holidays', 12),
 ('Main', 'Others', 13), ('Main', 'Chat', 14), ('Main', 'Profile', 15), ('Main', 'My School', 16),
 ('Main', 'About', 17),
 ('MyMenu', 'Time Table', 1), ('MyMenu', 'Exam Schedule', 2), ('MyMenu', 'Attendance', 3),
 ('MyMenu', 'Homework', 4), ('MyMenu', 'Assignment', 5), ('MyMenu', 'Leave Approval', 6),
 ('MyMenu', 'Leave Request', 7), ('MyMenu', 'Consent', 8), ('MyMenu', 'Teachers', 9),
 ('MyMenu', 'Achievement', 10), ('MyMenu', 'Transport', 11), ('MyMenu', 'Messages', 12),
 ('MyMenu', 'eLecture', 13), ('MyMenu', 'Fees', 14), ('MyMenu', 'My Links', 15),
 ('Admin', 'Leave Application', 1), ('Admin', 'Messages', 2), ('Admin', 'Leave Approval', 3),
 ('Admin', 'Exam Schedule', 4), ('Admin', 'Consent', 5), ('Admin', 'Teacher Profile', 6),
 ('Admin', 'Student Profile', 7), ('Admin', 'Achievements', 8), ('Admin', 'Transport', 9),
 ('Admin', 'Calendar', 10), ('Admin', 'Events', 11), ('Admin', 'Holidays', 12),
 ('Other', 'Student Profile', 1), ('Other', 'Staff List', 2), ('Other', 'Upload Document', 3),
 ('Other', 'Message To School', 4), ('Other', 'Admission Request', 5), ('Other', 'Transport', 6),
 ('Calendar', 'Active Calendar', 1), ('Calendar', 'Events', 2), ('Calendar', 'Holiday', 3),
 ('Calendar', 'Exam Schedule', 4), ('Calendar', 'Food', 5);
