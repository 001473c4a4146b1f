// Stand-in for com.app.hubert.guide.core.Controller (NewbieGuide library): not served by any registry; written from this app's calls.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Shows the pages of a guide layer one after the other over the whole window: a dimmed cover with
 * the highlighted views left clear and the page's explanation layout on top. Leaving the last page
 * removes the layer. Each showing is counted in the preferences "NewbieGuide" under the label, and
 * a layer that is not alwaysShow is shown only while that count is 0.
 */
public class Controller {

    private static final String PREFERENCES = "NewbieGuide";
    private static final int BACKGROUND = 0xb2000000;

    private final Builder builder;
    private final SharedPreferences preferences;
    private FrameLayout parent;
    private GuideLayout current;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
        this.preferences = builder.activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void show() {
        final int count = preferences.getInt(builder.label, 0);
        if (!builder.alwaysShow && count >= 1) {
            return;
        }
        parent = (FrameLayout) builder.activity.getWindow().getDecorView();
        // posted so that the highlighted views are laid out when the layer measures them
        parent.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = builder.activity;
                if (activity.isFinishing() || current != null) {
                    return;
                }
                preferences.edit().putInt(builder.label, count + 1).apply();
                index = 0;
                showPage();
            }
        });
    }

    private void showPage() {
        current = new GuideLayout(builder.activity, builder.guidePages.get(index));
        parent.addView(current, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Leaves the current page: the next page follows, or the layer goes after the last one.
     */
    private void next() {
        parent.removeView(current);
        index++;
        if (index < builder.guidePages.size()) {
            showPage();
        } else {
            current = null;
        }
    }

    public void remove() {
        if (current != null) {
            parent.removeView(current);
            current = null;
        }
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {

        private final GuidePage page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(BACKGROUND);
            if (page.getLayoutResId() != 0) {
                View explanation = LayoutInflater.from(context).inflate(page.getLayoutResId(), this, false);
                addView(explanation);
                for (int id : page.getClickToDismissIds()) {
                    View v = explanation.findViewById(id);
                    if (v != null) {
                        v.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                next();
                            }
                        });
                    }
                }
            }
            if (page.isEverywhereCancelable()) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        next();
                    }
                });
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path cover = new Path();
            cover.setFillType(Path.FillType.EVEN_ODD);
            cover.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                if (rect != null) {
                    cover.addRect(rect, Path.Direction.CW);
                }
            }
            canvas.drawPath(cover, paint);
            super.onDraw(canvas);
        }
    }
}
