/*
 * Orders MyClassBean items by their sort letters. "@" comes before everything, "#" comes after
 * everything, and other values compare as strings.
 */
package com.pingan.project.pajx.teacher.myclass.sort;

import com.pingan.project.pajx.teacher.bean.MyClassBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<MyClassBean> {

    @Override
    public int compare(MyClassBean o1, MyClassBean o2) {
        // Equality is checked first, so two "@" or two "#" values compare as 0. For example, "A"
        // against "#" gives -1 and "#" against "Z" gives 1.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
