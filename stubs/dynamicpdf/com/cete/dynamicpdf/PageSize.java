// Small stand-in for the outside com.cete.dynamicpdf library, written from the app's calls; PDF output by Apache PDFBox.
package com.cete.dynamicpdf;

public final class PageSize {
    /** A4 in points (210 x 297 mm). */
    public static final PageSize A4 = new PageSize(595.28f, 841.89f);

    final float width;
    final float height;

    private PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
