package com.cyrelio.sdk.utils;

import com.cyrelio.sdk.IDCardItem;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Reads a card reply of the reader (GA 467 layout) into an IDCardItem: bytes 0-1 command echo,
 * 2 status (0x90 = success), 3-4 text length, 5-6 photo length, 7-8 fingerprint length when the
 * reply carries one, then the text (UCS-2 little-endian, fixed fields), the photo (WLT) and the
 * fingerprint. Resident ID cards, foreigners' permanent residence cards ("I") and Hong Kong, Macao
 * and Taiwan residence permits ("J") are told apart by the type at text byte 248.
 */
public class IDCardUtils {
    private static final Charset UCS2 = Charset.forName("UTF-16LE");
    private static final String[] NATIONS = {"汉", "蒙古", "回", "藏", "维吾尔", "苗", "彝", "壮", "布依",
            "朝鲜", "满", "侗", "瑶", "白", "土家", "哈尼", "哈萨克", "傣", "黎", "傈僳", "佤", "畲", "高山",
            "拉祜", "水", "东乡", "纳西", "景颇", "柯尔克孜", "土", "达斡尔", "仫佬", "羌", "布朗", "撒拉",
            "毛南", "仡佬", "锡伯", "阿昌", "普米", "塔吉克", "怒", "乌孜别克", "俄罗斯", "鄂温克", "德昂",
            "保安", "裕固", "京", "塔塔尔", "独龙", "鄂伦春", "赫哲", "门巴", "珞巴", "基诺"};

    /**
     * Fills item from data. A reply whose status is not 0x90, or that is too short, sets retCode to
     * the status (65 when there is none); a read card sets retCode 1.
     */
    public static void getIDCardData(IDCardItem item, byte[] data) {
        if (data == null || data.length < 7) {
            item.retCode = 65;
            return;
        }
        if (data[2] != (byte) 0x90) {
            item.retCode = data[2] & 0xff;
            return;
        }
        int textLen = ((data[3] & 0xff) << 8) | (data[4] & 0xff);
        int photoLen = ((data[5] & 0xff) << 8) | (data[6] & 0xff);
        int offset = data.length >= 9 + textLen + photoLen ? 9 : 7;
        if (data.length < offset + textLen || textLen < 220) {
            item.retCode = 65;
            return;
        }
        byte[] text = Arrays.copyOfRange(data, offset, offset + textLen);
        item.picData = Arrays.copyOfRange(data, offset + textLen, Math.min(data.length, offset + textLen + photoLen));
        item.idCardType = textLen >= 250 ? field(text, 248, 250) : "";
        if ("I".equals(item.idCardType)) {
            item.englishName = field(text, 0, 120);
            item.genderCode = field(text, 120, 122);
            item.certNumber = field(text, 122, 152);
            item.nationCode = field(text, 152, 158);
            item.nation = item.nationCode;
            item.partyName = field(text, 158, 188);
            item.effDate = field(text, 188, 204);
            item.expDate = field(text, 204, 220);
            item.certOrg = textLen >= 232 ? field(text, 224, 232) : "";
            item.bornDay = "";
            item.certAddress = "";
        } else {
            item.partyName = field(text, 0, 30);
            item.genderCode = field(text, 30, 32);
            item.nationCode = field(text, 32, 36);
            item.nation = nationName(item.nationCode);
            item.bornDay = field(text, 36, 52);
            item.certAddress = field(text, 52, 122);
            item.certNumber = field(text, 122, 158);
            item.certOrg = field(text, 158, 188);
            item.effDate = field(text, 188, 204);
            item.expDate = field(text, 204, 220);
            if ("J".equals(item.idCardType) && textLen >= 242) {
                item.passNumber = field(text, 220, 238);
                item.numberOfIssues = field(text, 238, 242);
            }
        }
        item.gender = genderName(item.genderCode);
        item.retCode = 1;
    }

    private static String field(byte[] text, int from, int to) {
        return new String(text, from, to - from, UCS2).replace('\u0000', ' ').trim();
    }

    private static String genderName(String code) {
        if ("1".equals(code)) return "男";
        if ("2".equals(code)) return "女";
        if ("9".equals(code)) return "未说明";
        return "未知";
    }

    private static String nationName(String code) {
        try {
            int n = Integer.parseInt(code);
            if (n >= 1 && n <= NATIONS.length) {
                return NATIONS[n - 1];
            }
        } catch (NumberFormatException ignore) {
        }
        return code;
    }
}
