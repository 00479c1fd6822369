/*
 * Pairs a topic's id with its display name, both empty by default.
 */
package com.telvaria;

public class ELectureTopics 
{
	public String TopicId="";
	public String TopicName="";
}
