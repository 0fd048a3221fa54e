// Stand-in for the native templates view: it keeps its styles and ad, and shows the main background.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.ac;

import templates.TemplateStyle;

public class TemplateView extends FrameLayout {
    public TemplateStyle styles;
    public ac nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the main background is applied here. The real TemplateView also applies the text and
     * button styles.
     */
    public void setStyles(TemplateStyle styles) {
        this.styles = styles;
        if (styles.mainBackground != null) {
            setBackground(styles.mainBackground);
        }
    }

    public void setNativeAd(ac nativeAd) {
        this.nativeAd = nativeAd;
    }
}
