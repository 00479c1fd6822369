/*
 * Pairs a chapter's id with its display name, both empty by default.
 */
package com.telvaria;

public class ELectureChapter 
{
	public String ChapterId="";
	public String ChapterName="";
}
