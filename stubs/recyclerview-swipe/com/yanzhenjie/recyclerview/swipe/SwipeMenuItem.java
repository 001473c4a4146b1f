// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (the API this app calls; the served 1.1.4 has another API on the old support library): written from this app's calls.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

/**
 * One menu button: background, text, text colour and size (sp), width and height (px or a
 * LayoutParams constant).
 */
public class SwipeMenuItem {

    private final Context context;
    private int backgroundRes;
    private String text;
    private int textColor = Color.WHITE;
    private int textSize = 16;
    private int width = -2;
    private int height = -1;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setTextSize(int sp) {
        this.textSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
