/*
 * Pairs a teacher's id with their display name, both empty by default.
 */
package com.telvaria;

public class ELectureTeacher 
{
	public String TeacherId="";
	public String TeacherName="";
}
