/*
 * Holds one e-lecture record: string fields that mostly default to empty, plus the lecture's
 * videos and note scripts as lists. The inner classes are non-static, so creating one needs an
 * enclosing VideoModel instance.
 */
package com.telvaria;

import java.util.ArrayList;
import java.util.List;

public class VideoModel {
    public class ELectureVideo {
        public String VideoName;
        public String VideoName1;
        public String VideoDuration;
        public String TotalViewCount;
    }

    public class ELectureNotes {
        public String ScriptId;
        public String ScriptName;
    }

    public String ELectureId = "";
    public String ELectureNo = "";
    public String ELectureName = "";
    public String ELectureDescription = "";
    public String VideoDuration = "";
    public String ClassTeacher1 = "";
    public String ClassTeacher2 = "";
    public String LecturerName1 = "";
    public String LecturerName2 = "";
    public String Subject = "";
    public String Chapter = "";
    public String Topic = "";
    public String Classes = "";
    /**
     * Defaults to a fixed timestamp string rather than empty.
     */
    public String AddedOn = "1900-01-01 00:00:00";
    public String Status = "";
    /**
     * Unlike the other strings, it has no default and starts null.
     */
    public String Sender;
    public String AuthorizationStatus = "";
    public String ELecturePath = "";
    /**
     * Both lists start empty rather than null, so callers can iterate them without a null check.
     */
    public List<ELectureVideo> ELectureVideo = new ArrayList<>();
    public ArrayList<ELectureNotes> ELectureNotes = new ArrayList<>();
}
