/*
 * Reads the text and link colours once from resources and turns them into a CSS block that goes
 * before HTML fragments.
 */
package com.zenmebex.android.data.models;

import android.content.Context;

import com.zenmebex.android.R;

public class GatheringDesign {
    private final int textColor;
    private final int linkColor;

    public GatheringDesign(Context context) {
        textColor = context.getColor(R.color.text);
        linkColor = context.getColor(R.color.link);
    }

    /** Puts a style block made from the colours in res/values/colors.xml before the HTML. */
    public String prependFragmentStyles(String html) {
        // The mask drops the alpha byte, so 0xFF212121 gives 212121; %06X zero-pads, so 0xFF0000FF
        // gives 0000FF.
        return String.format("<style>body { color: #%06X; } a { color: #%06X; }</style>",
                textColor & 0xFFFFFF, linkColor & 0xFFFFFF) + html;
    }
}
