/*
 * Pairs a subject's id with its display name, both empty by default.
 */
package com.telvaria;

public class ELectureSubject 
{
	public String SubjectId="";
	public String SubjectName="";
}
