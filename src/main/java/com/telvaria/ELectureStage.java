/*
 * Pairs a board stage's id with its display name, both empty by default.
 */
package com.telvaria;

public class ELectureStage 
{
	public String BoardStageId="";
	public String StageName="";
}
