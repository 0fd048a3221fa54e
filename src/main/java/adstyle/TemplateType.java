/*
 * Names the two native templates, each tied to its layout resource id.
 */
package adstyle;

import app.platform.R;

public enum TemplateType {
    SMALL(R.layout.small_template),
    MEDIUM(R.layout.medium_template);

    public final int layoutResId;

    TemplateType(int layoutResId) {
        this.layoutResId = layoutResId;
    }
}
