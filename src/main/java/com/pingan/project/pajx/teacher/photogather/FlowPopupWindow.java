/*
 * Builds the filter panel's views in a Builder and wraps them in a full-screen PopupWindow. The
 * Builder keeps the label views of each group and a parallel list of pending choices. Label taps
 * and reset only change that list and the labels' selected state. Only confirm copies the choices
 * into the FilterBeans and sends the strings to the monitor. Calls must go setters, build(),
 * createPopup(), then setFlowPopupMonitor on the window, because the click handlers reach the
 * window through the Builder's popupWindow field, which stays null until createPopup runs.
 */
package com.pingan.project.pajx.teacher.photogather;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.pajx.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo collection's filter popup, dropped below the filter bar: per FilterBean a title and
 * its options as labels in a grid, one chosen per group. 确定 reports every group's choice as
 * "title-option" (e.g. "采集状态-未采集") and closes; 重置 goes back to each group's first option;
 * a tap on the dimmed area closes without a result.
 */
public class FlowPopupWindow extends PopupWindow {

    /**
     * Receives confirm's list. While it is null, confirming still saves the choices into the beans
     * and closes the popup.
     */
    private FlowPopupMonitor flowPopupMonitor;

    public interface FlowPopupMonitor {
        void setFlowPopupResult(List<String> filter);
    }

    private FlowPopupWindow(View contentView) {
        // Fills the screen so the mask view under the panel catches taps; showAsDropDown may
        // shrink the height.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A background lets touches outside and the back key dismiss the window.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    public void setFlowPopupMonitor(FlowPopupMonitor monitor) {
        this.flowPopupMonitor = monitor;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From Android 7.0 a full-height dropdown covers its anchor, so the height is cut to the
        // space below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // The height becomes the screen height minus the anchor's bottom edge on screen, e.g.
            // 1920 − 400 = 1520 px. Before Android 7.0 the full height is kept.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Setters are read by build(), which must run before createPopup().
     */
    public static class Builder {
        private Context context;
        private List<FilterBean> values = new ArrayList<>();
        private int labelColor = R.color.color_popup;
        private int labelBg = R.drawable.flow_popup;
        /**
         * Labels per row, and also the divisor in build's label width, so it must be at least 1.
         */
        private int columnCount = 3;
        private View rootView;
        /**
         * The label views of each group, in the order of values, to repaint the chosen one.
         */
        private List<List<TextView>> labels = new ArrayList<>();
        /**
         * The pending choice per group, in the same order as values. It holds null for a bean with
         * no selection, and confirm then leaves that group out.
         */
        private List<FilterBean.TableMode> chosen = new ArrayList<>();
        /**
         * Set by createPopup. While it is null, mask taps and confirm neither report nor dismiss.
         */
        private FlowPopupWindow popupWindow;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setValues(List<FilterBean> values) {
            this.values = values;
            return this;
        }

        /**
         * A colour (state list) resource for the label text.
         */
        public Builder setLabelColor(int labelColor) {
            this.labelColor = labelColor;
            return this;
        }

        /**
         * A drawable (selector) resource for the label background.
         */
        public Builder setLabelBg(int labelBg) {
            this.labelBg = labelBg;
            return this;
        }

        public Builder setColumnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        /**
         * Appends to labels and chosen without clearing them, so it should run only once per
         * Builder.
         */
        public Builder build() {
            rootView = LayoutInflater.from(context).inflate(R.layout.popup_flow_filter, null);
            LinearLayout llGroups = rootView.findViewById(R.id.ll_groups);
            int margin = DensityUtils.dp2px(context, 6);
            // Screen width less 32 dp, split over the columns, less a margin on each side. For
            // example, 1080 px at density 3 gives (1080 − 96) / 3 − 36 = 292 px.
            int labelWidth = (context.getResources().getDisplayMetrics().widthPixels
                    - DensityUtils.dp2px(context, 32)) / columnCount - 2 * margin;
            for (FilterBean bean : values) {
                TextView tvTitle = new TextView(context);
                tvTitle.setText(bean.getTitle());
                tvTitle.setTextColor(context.getResources().getColor(R.color.grey3));
                tvTitle.setTextSize(15);
                tvTitle.setPadding(0, DensityUtils.dp2px(context, 12), 0, DensityUtils.dp2px(context, 6));
                llGroups.addView(tvTitle);

                GridLayout grid = new GridLayout(context);
                grid.setColumnCount(columnCount);
                llGroups.addView(grid);

                List<TextView> groupLabels = new ArrayList<>();
                FilterBean.TableMode selected = bean.getSelected();
                chosen.add(selected);
                // This group's index in labels, which is appended after the loop; the click
                // lambdas capture it.
                final int group = labels.size();
                for (FilterBean.TableMode mode : bean.getTabs()) {
                    TextView label = new TextView(context);
                    label.setText(mode.getName());
                    label.setGravity(Gravity.CENTER);
                    label.setTextSize(14);
                    label.setBackgroundResource(labelBg);
                    label.setTextColor(context.getResources().getColorStateList(labelColor));
                    label.setPadding(0, DensityUtils.dp2px(context, 7), 0, DensityUtils.dp2px(context, 7));
                    GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                    lp.width = labelWidth;
                    lp.setMargins(margin, margin, margin, margin);
                    label.setLayoutParams(lp);
                    // Matches by name, so an equal-named option object still lights its label;
                    // with no selection no label is lit.
                    label.setSelected(selected != null && TextUtils.equals(selected.getName(), mode.getName()));
                    label.setOnClickListener(v -> choose(group, mode));
                    grid.addView(label);
                    groupLabels.add(label);
                }
                labels.add(groupLabels);
            }
            rootView.findViewById(R.id.tv_reset).setOnClickListener(v -> {
                for (int i = 0; i < values.size(); i++) {
                    List<FilterBean.TableMode> tabs = values.get(i).getTabs();
                    if (!tabs.isEmpty()) {
                        // Reset only changes the pending choices and reports nothing until
                        // confirm. A group with no options keeps its old choice.
                        choose(i, tabs.get(0));
                    }
                }
            });
            rootView.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirm());
            // Taps on the dimmed area below the panel close the popup without a result.
            rootView.findViewById(R.id.view_mask).setOnClickListener(v -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
            rootView.setBackgroundColor(Color.TRANSPARENT);
            return this;
        }

        /**
         * Labels and tabs share indices because build made one label per tab, in order. Only
         * labels whose option name matches stay lit.
         */
        private void choose(int group, FilterBean.TableMode mode) {
            chosen.set(group, mode);
            List<FilterBean.TableMode> tabs = values.get(group).getTabs();
            List<TextView> groupLabels = labels.get(group);
            for (int i = 0; i < groupLabels.size(); i++) {
                groupLabels.get(i).setSelected(TextUtils.equals(tabs.get(i).getName(), mode.getName()));
            }
        }

        private void confirm() {
            List<String> result = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                FilterBean bean = values.get(i);
                FilterBean.TableMode mode = chosen.get(i);
                // Written back even when null, so a popup built later from these beans starts from
                // the confirmed state.
                bean.setSelected(mode);
                // Groups without a choice are skipped, so the result can be shorter than values.
                if (mode != null) {
                    result.add(bean.getTitle() + "-" + mode.getName());
                }
            }
            if (popupWindow != null) {
                if (popupWindow.flowPopupMonitor != null) {
                    popupWindow.flowPopupMonitor.setFlowPopupResult(result);
                }
                popupWindow.dismiss();
            }
        }

        /**
         * Wraps the view that build() made, so build() must have run first.
         */
        public FlowPopupWindow createPopup() {
            popupWindow = new FlowPopupWindow(rootView);
            return popupWindow;
        }
    }
}
