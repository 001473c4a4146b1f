/*
 * Holds a drawable and a title for one menu action; the constructors fill both either directly or
 * by looking them up in the given Context's resources, and the drawable is left null when only a
 * title is given.
 */
package com.pingan.project.lib_circle.list.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {
    public Drawable mDrawable;
    public CharSequence mTitle;

    public void setItemTv(CharSequence chars){
        this.mTitle = chars;
    }

    public ActionItem(Drawable drawable, CharSequence title) {
        this.mDrawable = drawable;
        this.mTitle = title;
    }

    public ActionItem(CharSequence title) {
        this.mDrawable = null;
        this.mTitle = title;
    }

    public ActionItem(Context ctx, int titleId, int drawableId) {
        this.mTitle = ctx.getResources().getText(titleId);
        this.mDrawable = ctx.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context ctx, CharSequence title, int drawableId) {
        this.mTitle = title;
        this.mDrawable = ctx.getResources().getDrawable(drawableId);
    }

}
