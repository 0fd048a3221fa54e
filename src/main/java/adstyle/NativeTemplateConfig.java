/*
 * Groups a native ad template's layout type, its main background color and the text styles of its
 * call-to-action and three text slots.
 */
package adstyle;

import android.graphics.drawable.ColorDrawable;

public final class NativeTemplateConfig {
    public TemplateType templateType;
    public ColorDrawable mainBackgroundColor;
    public TextStyleConfig callToActionStyle;
    public TextStyleConfig primaryTextStyle;
    public TextStyleConfig secondaryTextStyle;
    public TextStyleConfig tertiaryTextStyle;
}
