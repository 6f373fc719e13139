/*
 * A FrameLayout subclass with no behavior of its own; its constructor taking a context and
 * attributes lets layout XML inflate it.
 */
package com.seldenix.fotoo.chmo.olyo.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Banner extends FrameLayout {

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
