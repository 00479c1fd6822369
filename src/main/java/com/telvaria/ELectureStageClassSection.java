/*
 * Pairs a stage class's id and name with its list of sections, each holding a division id and a
 * section name.
 */
package com.telvaria;

import java.util.ArrayList;
import java.util.List;

public class ELectureStageClassSection {

	public String StageClassId="";

	public String ClassName="";

	public List<Sections> Sections = new ArrayList<>();

	 /**
	  * Package-private and non-static, so it can only be created through an enclosing instance.
	  */
	 class Sections {

		public String ClassDivisionId;

		public String SectionName;

	}
}
