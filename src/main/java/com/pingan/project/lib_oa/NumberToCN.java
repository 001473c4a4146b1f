/*
 * Converts a BigDecimal into the Chinese capital form of a money amount: the yuan part digit by
 * digit, with units in groups of four, then jiao and fen.
 */
package com.pingan.project.lib_oa;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Writes an amount of money in Chinese capitals, as on a reimbursement form: 1203.5 gives
 * "壹仟贰佰零叁元伍角整", 0.05 gives "伍分", 0 gives "零元整". The amount is rounded to the fen.
 */
public class NumberToCN {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] SMALL_UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUP_UNITS = {"", "万", "亿", "兆", "京"};

    public static String number2CNMontrayUnit(BigDecimal numberOfMoney) {
        // Rounds half up to two decimals, so 0.005 becomes 0.01 and reads 壹分; a null amount throws
        // NullPointerException here.
        BigDecimal value = numberOfMoney.setScale(2, RoundingMode.HALF_UP);
        if (value.signum() == 0) {
            return "零元整";
        }
        StringBuilder sb = new StringBuilder();
        if (value.signum() < 0) {
            sb.append("负");
            value = value.negate();
        }
        // yuan is the integer part and cents its two decimals: 12.34 gives 12 and 34.
        BigInteger yuan = value.toBigInteger();
        int cents = value.subtract(new BigDecimal(yuan)).movePointRight(2).intValue();
        if (yuan.signum() > 0) {
            String digits = yuan.toString();
            int len = digits.length();
            boolean pendingZero = false;
            // A zero only sets pendingZero, so a run of zeros turns into one 零 written before the
            // next non-zero digit, and trailing zeros write nothing.
            for (int i = 0; i < len; i++) {
                int d = digits.charAt(i) - '0';
                int power = len - 1 - i;
                if (d == 0) {
                    pendingZero = true;
                } else {
                    if (pendingZero) {
                        sb.append(DIGITS[0]);
                    }
                    pendingZero = false;
                    sb.append(DIGITS[d]).append(SMALL_UNITS[power % 4]);
                }
                int group = power / 4;
                // A group unit follows the ones place of its group only if any of that group's
                // four digits is non-zero: 100000 gives 壹拾万元整, while 100000000 gives 壹亿元整 with no
                // 万.
                if (power % 4 == 0 && group > 0 && groupHasDigit(digits, group)) {
                    sb.append(GROUP_UNITS[Math.min(group, GROUP_UNITS.length - 1)]);
                }
            }
            sb.append("元");
        }
        int jiao = cents / 10;
        int fen = cents % 10;
        if (jiao == 0 && fen == 0) {
            return sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (yuan.signum() > 0) {
            sb.append(DIGITS[0]);
        }
        if (fen > 0) {
            sb.append(DIGITS[fen]).append("分");
        } else {
            sb.append("整");
        }
        return sb.toString();
    }

    /** Whether the four digits of the given group (0 = ones, 1 = ten thousands, …) are not all 0. */
    private static boolean groupHasDigit(String digits, int group) {
        int end = digits.length() - group * 4;
        for (int i = Math.max(0, end - 4); i < end; i++) {
            if (digits.charAt(i) != '0') {
                return true;
            }
        }
        return false;
    }
}
