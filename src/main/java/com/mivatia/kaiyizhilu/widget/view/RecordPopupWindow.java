package com.mivatia.kaiyizhilu.widget.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup of the voice-recording hint. Not focusable and not touchable, so the press on the record
 * button underneath keeps receiving its touch events. dismiss() tolerates a window that is
 * already gone.
 */
public class RecordPopupWindow extends PopupWindow {

    public RecordPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, false);
        setTouchable(false);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
