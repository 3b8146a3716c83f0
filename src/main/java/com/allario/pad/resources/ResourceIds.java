package com.allario.pad.resources;

import com.allario.pad.R;

/**
 * The styleable arrays of res/values/attrs.xml that the custom views read by index.
 */
public class ResourceIds {

    // arcColor, arcWidth, circleColor, paintStyle, text, textColor, textSize
    public static final int[] circleView = R.styleable.CircleView;

    // showText, textOff, textOn, textX
    public static final int[] slideButton = R.styleable.SlideButton;

    // showLabel, showSwitchIcon
    public static final int[] PIE_VIEW = R.styleable.PieView;
}
