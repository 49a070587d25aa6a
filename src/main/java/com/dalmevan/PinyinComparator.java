package com.dalmevan;

import java.util.Comparator;

/** Orders by sort letter, with "@" and "#" after the letters. */
public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		int r = last(o1) - last(o2);
		return r != 0 ? r : o1.getSortLetters().compareTo(o2.getSortLetters());
	}

	private static int last(SortModel m) {
		return "@".equals(m.getSortLetters()) || "#".equals(m.getSortLetters()) ? 1 : 0;
	}
}
