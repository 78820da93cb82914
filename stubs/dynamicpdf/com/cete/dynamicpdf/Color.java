// Small stand-in for the outside com.cete.dynamicpdf library, written from the app's calls; PDF output by Apache PDFBox.
package com.cete.dynamicpdf;

import org.apache.pdfbox.pdmodel.PDPageContentStream;

import java.io.IOException;

public final class Color {
    public static final Color BLACK = new Color(0f, 0f, 0f);

    private final float r;
    private final float g;
    private final float b;

    private Color(float r, float g, float b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /** A colour by name; the app only passes "blue", anything else gives black. */
    public static Color a(String name) {
        if (name.equalsIgnoreCase("blue")) {
            return new Color(0f, 0f, 1f);
        }
        return BLACK;
    }

    /** Sets this colour as the fill (text) colour. */
    public void fill(PDPageContentStream cs) throws IOException {
        cs.setNonStrokingColor(r, g, b);
    }
}
