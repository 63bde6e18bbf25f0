/*
 * A frame layout that fills itself with progress_layout whenever it is built, from code or from
 * XML, so it can be placed in other layouts as a ready progress indicator.
 */
package com.cydarel.ajancy.commons.presentation.view.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cydarel.ajancy.commons.AppResources;

public class ProgressView extends FrameLayout {

    public ProgressView(Context context) {
        super(context);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the TargetApi mark.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // Inflating with this as the root adds the layout's views as children of this frame.
        LayoutInflater.from(getContext()).inflate(AppResources.Layouts.progress_layout,this);
    }
}
