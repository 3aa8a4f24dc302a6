/*
 * Adds nothing to EditText: the three constructors only pass their arguments on, so code and XML
 * inflation, with or without a style, behave as for a plain EditText.
 */
package com.mivatia.kaiyizhilu.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text input of the comment chat bar; a plain EditText.
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
