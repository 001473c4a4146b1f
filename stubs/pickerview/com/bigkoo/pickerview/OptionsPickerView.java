// Stand-in for com.bigkoo.pickerview.OptionsPickerView (old Android-PickerView API): not served by any registry; written from this app's calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog of one or two option wheels; "确定" hands the picked indexes to the
 * {@link OnOptionsSelectListener}, "取消" closes it without a pick.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private String label1;
    private String label2;
    private String title;
    private boolean cyclic = true;
    private int option1;
    private int option2;
    private OnOptionsSelectListener onOptionsSelectListener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /** One wheel of options. */
    public void setPicker(ArrayList<T> options1Items) {
        this.options1Items = options1Items;
        this.options2Items = null;
    }

    /**
     * Two wheels. With linkage the second wheel shows options2Items.get(i) for the option i picked
     * on the first; without it, it always shows options2Items.get(0).
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
    }

    /** Texts shown after the first and second wheel. */
    public void setLabels(String label1, String label2) {
        this.label1 = label1;
        this.label2 = label2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Whether the wheels wrap around from their last option to their first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** The option the first wheel starts at. */
    public void setSelectOptions(int option1) {
        this.option1 = option1;
    }

    /** The options the two wheels start at. */
    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.onOptionsSelectListener = onOptionsSelectListener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        final NumberPicker wheel1 = addWheel(wheels, label1);
        setOptions(wheel1, options1Items, option1);
        final NumberPicker wheel2;
        if (options2Items != null) {
            wheel2 = addWheel(wheels, label2);
            setOptions(wheel2, secondList(wheel1.getValue()), option2);
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (linkage) {
                        setOptions(wheel2, secondList(newVal), 0);
                    }
                }
            });
        } else {
            wheel2 = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        option1 = wheel1.getValue();
                        option2 = wheel2 != null ? wheel2.getValue() : 0;
                        if (onOptionsSelectListener != null) {
                            onOptionsSelectListener.onOptionsSelect(option1, option2, 0);
                        }
                    }
                });
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    private List<T> secondList(int option1) {
        return options2Items.get(linkage ? option1 : 0);
    }

    private NumberPicker addWheel(LinearLayout parent, String label) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (label != null) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            parent.addView(labelView);
        }
        return wheel;
    }

    /** Shows the items' texts on the wheel and selects the given index. */
    private void setOptions(NumberPicker wheel, List<T> items, int selected) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        // The old texts go first, so a shorter list can take a smaller range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(texts.length - 1, 0));
        wheel.setDisplayedValues(texts.length > 0 ? texts : null);
        wheel.setValue(selected);
        wheel.setWrapSelectorWheel(cyclic);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
