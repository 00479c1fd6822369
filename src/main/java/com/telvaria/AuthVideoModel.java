/*
 * Holds one lecture's details as public string fields that default to empty, along with a list of
 * its video parts and a list of its note scripts.
 */
package com.telvaria;

import java.util.ArrayList;
import java.util.List;

public class AuthVideoModel {

	public String ELectureId= "";
	public String ELectureNo= "";
	public String ELectureName="";
	public String ELectureDescription="";
	public String VideoDuration="";
	public String ClassTeacher1="";
	public String ClassTeacher2="";
	public String LecturerName1="";
	public String LecturerName2="";
	public String Subject="";
	public String Chapter="";
	public String Topic="";
	public String Classes="";
	public String AddedOn="";
	/**
	 * Unlike the other fields, this has no default, so it stays null until it is set.
	 */
	public String Sender;

	public String Status="";

	public String AuthorizationStatus="";

	public String ELecturePath="";

	public List<ELectureVideo> ELectureVideo = new ArrayList<ELectureVideo>();
	/**
	 * This is a non-static inner class, so each instance needs an enclosing AuthVideoModel to be
	 * created.
	 */
	public class ELectureVideo{

		public String ELectureVideoId;
		public String ELectureVideo;
		public String ELectureVideoDuration;
	}

	public  ArrayList<ELectureNotes> ELectureNotes = new ArrayList<ELectureNotes>();

	public class ELectureNotes
	{
		public String ScriptId;
		public String ScriptName;
	}
}
