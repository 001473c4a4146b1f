/*
 * Orders teachers by sort letters: "@" comes first, "#" comes last, and other values use plain
 * string order.
 */
package com.pingan.project.pajx.teacher.teacherManager;

import com.pingan.project.pajx.teacher.bean.TeacherBean;

import java.util.Comparator;

public class TeacherPinyinComparator implements Comparator<TeacherBean> {
 
	public int compare(TeacherBean o1, TeacherBean o2) {
		// Checked first so that two "@" or two "#" entries tie instead of returning -1.
		if (o1.getSort_letters().equals(o2.getSort_letters())) {
			return 0;
		} else if (o1.getSort_letters().equals("@")
				|| o2.getSort_letters().equals("#")) {
			return -1;
		} else if (o1.getSort_letters().equals("#")
				|| o2.getSort_letters().equals("@")) {
			return 1;
		} else {
			return o1.getSort_letters().compareTo(o2.getSort_letters());
		}
	}

}
