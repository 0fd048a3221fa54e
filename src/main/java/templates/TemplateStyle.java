/*
 * Flattens a native template view's styles into a main background and four text slots, each with
 * its own background, color, typeface and size.
 */
package templates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/** The styles a TemplateView shows; unset values stay null or 0. */
public final class TemplateStyle {
    public ColorDrawable mainBackground;

    public ColorDrawable callToActionBackground;
    /**
     * Colors are ints, so an unset color is 0, the fully transparent value.
     */
    public int callToActionTextColor;
    public Typeface callToActionTypeface;
    /**
     * Sizes are floats; an unset size stays at 0.
     */
    public float callToActionTextSize;

    public ColorDrawable primaryTextBackground;
    public int primaryTextColor;
    public Typeface primaryTextTypeface;
    public float primaryTextSize;

    public ColorDrawable secondaryTextBackground;
    public int secondaryTextColor;
    public Typeface secondaryTextTypeface;
    public float secondaryTextSize;

    public ColorDrawable tertiaryTextBackground;
    public int tertiaryTextColor;
    public Typeface tertiaryTextTypeface;
    public float tertiaryTextSize;
}
