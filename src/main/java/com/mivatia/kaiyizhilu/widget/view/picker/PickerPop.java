package com.mivatia.kaiyizhilu.widget.view.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivatia.kaiyizhilu.R;
import com.mivatia.kaiyizhilu.widget.view.WheelView.loopview.LoopView;
import com.mivatia.kaiyizhilu.widget.view.WheelView.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom popup picking a date and time (year, month, day, hour, minute columns) between a minimum
 * and a maximum time, at minute precision. "确定" hands the picked time to TimeBack and does not
 * dismiss: the caller validates and calls dismiss() itself. "取消" or a tap above the panel
 * dismisses. setHourHIh(true) leaves only the date columns.
 */
public class PickerPop extends PopupWindow {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] UNITS = {"年", "月", "日", "时", "分"};

    private final Calendar minCal = Calendar.getInstance();
    private final Calendar maxCal = Calendar.getInstance();
    private final Calendar selCal = Calendar.getInstance();
    private final LoopView[] columns = new LoopView[5];
    /** Calendar value shown at index 0 of each column. */
    private final int[] firstValue = new int[5];
    private TimeBack timeBack;

    public PickerPop(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.picker_pop_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);

        columns[0] = (LoopView) view.findViewById(R.id.picker_pop_year);
        columns[1] = (LoopView) view.findViewById(R.id.picker_pop_month);
        columns[2] = (LoopView) view.findViewById(R.id.picker_pop_day);
        columns[3] = (LoopView) view.findViewById(R.id.picker_pop_hour);
        columns[4] = (LoopView) view.findViewById(R.id.picker_pop_minute);
        for (int i = 0; i < columns.length; i++) {
            final int column = i;
            columns[i].setNotLoop();
            columns[i].setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onColumnSelected(column, index);
                }
            });
        }
        view.findViewById(R.id.picker_pop_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.picker_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.picker_pop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeBack != null) {
                    timeBack.getTime(selCal.getTimeInMillis());
                }
            }
        });

        // Until set: from now (next full minute) to ten years later.
        setMinute(minCal, System.currentTimeMillis(), true);
        maxCal.setTimeInMillis(minCal.getTimeInMillis());
        maxCal.add(Calendar.YEAR, 10);
        selCal.setTimeInMillis(minCal.getTimeInMillis());
        refresh();
    }

    /**
     * true hides the hour and minute columns (date only).
     */
    public void setHourHIh(boolean hide) {
        int visibility = hide ? View.GONE : View.VISIBLE;
        columns[3].setVisibility(visibility);
        columns[4].setVisibility(visibility);
    }

    /**
     * Earliest time offered, rounded up to a whole minute.
     */
    public void setMinTime(long millis) {
        setMinute(minCal, millis, true);
        if (maxCal.before(minCal)) {
            maxCal.setTimeInMillis(minCal.getTimeInMillis());
        }
        refresh();
    }

    /**
     * Latest time offered, rounded down to a whole minute.
     */
    public void setMaxTime(long millis) {
        setMinute(maxCal, millis, false);
        if (minCal.after(maxCal)) {
            minCal.setTimeInMillis(maxCal.getTimeInMillis());
        }
        refresh();
    }

    /**
     * Time shown when the popup opens, kept within the min and max.
     */
    public void setSelectedTime(long millis) {
        setMinute(selCal, millis, false);
        refresh();
    }

    /**
     * Removes the dimmed backdrop above the panel; the popup background becomes transparent.
     */
    public void CloseBackgroundDrawable() {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setTimeBack(TimeBack timeBack) {
        this.timeBack = timeBack;
    }

    private static void setMinute(Calendar cal, long millis, boolean roundUp) {
        cal.setTimeInMillis(millis);
        boolean partial = cal.get(Calendar.SECOND) != 0 || cal.get(Calendar.MILLISECOND) != 0;
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (roundUp && partial) {
            cal.add(Calendar.MINUTE, 1);
        }
    }

    private void onColumnSelected(int column, int index) {
        int value = firstValue[column] + index;
        if (column < 2) {
            // Year or month: keep the day within the new month.
            int day = selCal.get(Calendar.DAY_OF_MONTH);
            selCal.set(Calendar.DAY_OF_MONTH, 1);
            selCal.set(FIELDS[column], value);
            selCal.set(Calendar.DAY_OF_MONTH, Math.min(day, selCal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selCal.set(FIELDS[column], value);
        }
        refresh();
    }

    /** Whether selCal and cal agree on the fields of columns 0..column. */
    private boolean sameUpTo(Calendar cal, int column) {
        for (int i = 0; i <= column; i++) {
            if (selCal.get(FIELDS[i]) != cal.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clamps the selection into [min, max] and rebuilds every column for it.
     */
    private void refresh() {
        if (selCal.before(minCal)) {
            selCal.setTimeInMillis(minCal.getTimeInMillis());
        } else if (selCal.after(maxCal)) {
            selCal.setTimeInMillis(maxCal.getTimeInMillis());
        }
        for (int c = 0; c < columns.length; c++) {
            int lo;
            int hi;
            if (c == 0) {
                lo = minCal.get(Calendar.YEAR);
                hi = maxCal.get(Calendar.YEAR);
            } else {
                lo = sameUpTo(minCal, c - 1) ? minCal.get(FIELDS[c]) : selCal.getActualMinimum(FIELDS[c]);
                hi = sameUpTo(maxCal, c - 1) ? maxCal.get(FIELDS[c]) : selCal.getActualMaximum(FIELDS[c]);
            }
            List<String> items = new ArrayList<>();
            for (int v = lo; v <= hi; v++) {
                int shown = c == 1 ? v + 1 : v;
                items.add((c > 0 && shown < 10 ? "0" + shown : "" + shown) + UNITS[c]);
            }
            firstValue[c] = lo;
            columns[c].setItems(items);
            columns[c].setInitPosition(selCal.get(FIELDS[c]) - lo);
        }
    }

    public interface TimeBack {
        void getTime(long time);
    }
}
