package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the android-toggle-switch library's ToggleSwitch (not served): one checked label
 * at a time; checking one, by a tap or by setCheckedTogglePosition, tells the listener.
 */
public class ToggleSwitch extends BaseToggleSwitch {

    private int checkedTogglePosition;

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCheckedTogglePosition() {
        return checkedTogglePosition;
    }

    public void setCheckedTogglePosition(int position) {
        checkedTogglePosition = position;
        paint(position);
        notifyOnToggleChange(position, true);
    }

    @Override
    protected void onLabelsBuilt() {
        checkedTogglePosition = 0;
        paint(0);
    }

    @Override
    protected void onClickOnToggleSwitch(int position) {
        setCheckedTogglePosition(position);
    }
}
