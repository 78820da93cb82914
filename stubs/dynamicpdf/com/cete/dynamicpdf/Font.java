// Small stand-in for the outside com.cete.dynamicpdf library, written from the app's calls; PDF output by Apache PDFBox.
package com.cete.dynamicpdf;

import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public final class Font {
    private static final Font HELVETICA = new Font(Standard14Fonts.FontName.HELVETICA);
    private static final Font HELVETICA_BOLD = new Font(Standard14Fonts.FontName.HELVETICA_BOLD);

    private final Standard14Fonts.FontName name;

    private Font(Standard14Fonts.FontName name) {
        this.name = name;
    }

    public static Font getHelvetica() {
        return HELVETICA;
    }

    public static Font getHelveticaBold() {
        return HELVETICA_BOLD;
    }

    /** The PDFBox font used when drawing. */
    public PDType1Font toPDFont() {
        return new PDType1Font(name);
    }
}
