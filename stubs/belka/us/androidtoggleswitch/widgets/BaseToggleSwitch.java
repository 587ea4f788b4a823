package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the android-toggle-switch library (not served): a row of labels of which one is
 * checked. The labels come from android:entries or setLabels. Only the members the app calls.
 */
public abstract class BaseToggleSwitch extends LinearLayout implements View.OnClickListener {

    public interface OnToggleSwitchChangeListener {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private OnToggleSwitchChangeListener listener;

    public BaseToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            List<String> labels = new ArrayList<>();
            for (CharSequence entry : entries) {
                labels.add(entry.toString());
            }
            build(labels);
        }
    }

    public void setLabels(ArrayList<String> labels) {
        build(labels);
    }

    public void setOnToggleSwitchChangeListener(OnToggleSwitchChangeListener listener) {
        this.listener = listener;
    }

    private void build(List<String> labels) {
        removeAllViews();
        for (String label : labels) {
            TextView toggle = new TextView(getContext());
            toggle.setText(label);
            toggle.setGravity(Gravity.CENTER);
            toggle.setPadding(16, 16, 16, 16);
            toggle.setOnClickListener(this);
            addView(toggle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        onLabelsBuilt();
    }

    /** Colours the toggle at position as checked and the others as not. */
    protected void paint(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView toggle = (TextView) getChildAt(i);
            // The colours are fixed here, and the padding is a fixed 16 pixels; the library takes
            // its colours from its activeBgColor, inactiveBgColor and related attributes, which
            // this stub never reads.
            toggle.setBackgroundColor(i == position ? Color.parseColor("#570054") : Color.parseColor("#E0E0E0"));
            toggle.setTextColor(i == position ? Color.WHITE : Color.DKGRAY);
        }
    }

    @Override
    public void onClick(View v) {
        onClickOnToggleSwitch(indexOfChild(v));
    }

    protected void notifyOnToggleChange(int position, boolean isChecked) {
        if (listener != null) {
            listener.onToggleSwitchChangeListener(position, isChecked);
        }
    }

    protected abstract void onLabelsBuilt();

    protected abstract void onClickOnToggleSwitch(int position);
}
