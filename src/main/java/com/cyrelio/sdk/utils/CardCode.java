/*
 * Maps the SDK's integer result codes to fixed Chinese message texts through a table filled once
 * when the class loads; errorCodeDescription looks a code up and returns a string for any int,
 * listed or not.
 */
package com.cyrelio.sdk.utils;

import android.util.SparseArray;

/**
 * Texts of the result codes the SDK returns (IDCardItem.retCode and the int results of its calls).
 */
public class CardCode {
    /**
     * Keyed by the int code and written only in the static block below, so lookups later just read
     * it; some codes share a text, e.g. 101 and 186.
     */
    private static final SparseArray<String> TEXTS = new SparseArray<>();

    static {
        TEXTS.put(0, "成功");
        TEXTS.put(1, "读卡成功");
        TEXTS.put(2, "超时，未收到设备应答");
        TEXTS.put(5, "没有串口读写权限");
        TEXTS.put(7, "服务器未连接");
        TEXTS.put(8, "参数错误");
        TEXTS.put(9, "串口输入流为空");
        TEXTS.put(16, "数据校验错误");
        TEXTS.put(51, "获取签名秘钥失败");
        TEXTS.put(65, "未知错误");
        TEXTS.put(71, "获取认证数据失败");
        TEXTS.put(101, "蓝牙未连接");
        TEXTS.put(102, "设备忙，正在读卡");
        TEXTS.put(105, "服务器分配资源失败");
        TEXTS.put(128, "找卡失败");
        TEXTS.put(129, "选卡失败");
        TEXTS.put(144, "操作成功");
        TEXTS.put(163, "不支持的设备");
        TEXTS.put(178, "服务器登录失败");
        TEXTS.put(181, "未获取到随机秘钥");
        TEXTS.put(186, "蓝牙未连接");
        TEXTS.put(187, "蓝牙连接已断开");
        TEXTS.put(188, "读卡被中断");
        TEXTS.put(189, "未找到蓝牙服务");
        TEXTS.put(190, "未找到写特征值");
        TEXTS.put(191, "打开通知失败");
        TEXTS.put(192, "设备状态设置失败");
        TEXTS.put(208, "设备忙");
        TEXTS.put(209, "NFC通讯失败");
        TEXTS.put(210, "不是NFC标签");
        TEXTS.put(211, "不支持的卡类型");
        TEXTS.put(213, "NFC标签连接失败");
        TEXTS.put(217, "未找到OTG设备");
        TEXTS.put(218, "没有USB设备权限");
        TEXTS.put(219, "USB设备不匹配");
        TEXTS.put(220, "数据包不完整");
        TEXTS.put(221, "打开USB设备失败");
        TEXTS.put(225, "串口未打开");
        TEXTS.put(240, "参数无效");
    }

    /**
     * A code missing from the table gets the fallback text with the number in parentheses, e.g. 3
     * gives the fallback followed by "(3)", so callers never receive null.
     */
    public static String errorCodeDescription(int code) {
        String text = TEXTS.get(code);
        return text != null ? text : "未知错误(" + code + ")";
    }
}
