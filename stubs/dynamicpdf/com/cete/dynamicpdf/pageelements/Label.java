// Small stand-in for the outside com.cete.dynamicpdf library, written from the app's calls; PDF output by Apache PDFBox.
package com.cete.dynamicpdf.pageelements;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.TextAlign;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.IOException;

/** One line of text in a box whose top-left corner is (x, y), y growing downwards. */
public class Label {
    private final String text;
    private final float x;
    private final float y;
    private final float width;
    private final Font font;
    private final float fontSize;
    private final TextAlign align;
    private final Color color;

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize,
                 TextAlign align) {
        this(text, x, y, width, height, font, fontSize, align, Color.BLACK);
    }

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize,
                 TextAlign align, Color color) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.font = font;
        this.fontSize = fontSize;
        this.align = align;
        this.color = color;
    }

    /** Draws the text; left and top are the PDF coordinates (y upwards) of the page's content area. */
    public void draw(PDPageContentStream cs, float left, float top) throws IOException {
        PDType1Font pdFont = font.toPDFont();
        String shown = encodable(pdFont, text);
        float textX = left + x;
        if (align == TextAlign.CENTER) {
            textX += (width - pdFont.getStringWidth(shown) / 1000f * fontSize) / 2f;
        }
        float baseline = top - y - pdFont.getFontDescriptor().getAscent() / 1000f * fontSize;
        cs.beginText();
        cs.setFont(pdFont, fontSize);
        color.fill(cs);
        cs.newLineAtOffset(textX, baseline);
        cs.showText(shown);
        cs.endText();
    }

    /** The text with characters the font cannot encode (line breaks, non-Latin letters) replaced by '?'. */
    private static String encodable(PDType1Font pdFont, String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            String c = String.valueOf(s.charAt(i));
            try {
                pdFont.encode(c);
                sb.append(c);
            } catch (IllegalArgumentException | IOException e) {
                sb.append('?');
            }
        }
        return sb.toString();
    }
}
