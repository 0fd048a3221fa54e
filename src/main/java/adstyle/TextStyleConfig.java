package adstyle;

import android.graphics.drawable.ColorDrawable;

/** A text slot's style; each value may be left unset (null). */
public final class TextStyleConfig {
    public ColorDrawable backgroundColor;
    public ColorDrawable textColor;
    public FontStyle fontStyle;
    public Double fontSize;

    /**
     * The font size as a float, or null when unset; e.g. 14.5 becomes 14.5f.
     */
    public Float size() {
        return fontSize == null ? null : fontSize.floatValue();
    }
}
