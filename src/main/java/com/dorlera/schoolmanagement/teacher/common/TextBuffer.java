/*
 * Editable text kept in a String. deleteRange cuts out a TextRange, and insertText splices text in
 * at a position without passing a length limit. Null or empty inserted text changes nothing and
 * returns 0.
 */
package com.dorlera.schoolmanagement.teacher.common;

public class TextBuffer {
	private String text="";

	public int length() {
		return text.length();
	}

	public void deleteRange(TextRange textRange) {
		// The left part exists only when start is in 1..length, and the right part only when end
		// is in 0..length-1, so "abcdef" with start 2 and end 4 becomes "abef".
		String left=textRange.getStart() > 0 && textRange.getStart() <= text.length()?text.substring(0,textRange.getStart()):"";
		String right=textRange.getEnd() >= 0 && textRange.getEnd() <text.length()?text.substring(textRange.getEnd(),text.length()):"";
		text=left.concat(right);
	}

	public int insertText(String charSequence,int position,int limit) {
		String leftS="";
		int count=0;
		if(charSequence != null&& !charSequence.equals("")) {
			if(position<0) {
				throw new IllegalArgumentException("Start position must be non-negative");
			}else if(position>text.length()) {
				throw new IllegalArgumentException("Start position must be less than the actual text length");
			}
			count=charSequence.length();
			String leftPortion=(position>0?text.substring(0,position):"");
			String rightPortion=(position>=0 && position<text.length()?text.substring(position,text.length()):"");
			// Past the limit, only the part that fits goes in: a text length of 8, a limit of 10
			// and "abcd" inserts "ab" and returns 2.
			if(text.length()+charSequence.length()>limit) {
				count=limit-text.length();
				charSequence=charSequence.substring(0,count);
			}
			text=leftPortion.concat(charSequence).concat(rightPortion);
		}
		return count;
	}

	public char charAt(int x) {
		return text.charAt(x);
	}
}
