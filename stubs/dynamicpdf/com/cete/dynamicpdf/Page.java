// Small stand-in for the outside com.cete.dynamicpdf library, written from the app's calls; PDF output by Apache PDFBox.
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Label;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A page; element positions are measured from the top-left corner of the area inside the margin. */
public class Page {
    private final PageSize size;
    private final float margin;
    private final List<Label> elements = new ArrayList<>();

    /**
     * Orientation is ignored in this stub; every page takes the PageSize width and height, which
     * for PORTRAIT matches DynamicPDF.
     */
    public Page(PageSize size, PageOrientation orientation, float margin) {
        this.size = size;
        this.margin = margin;
    }

    public List<Label> getElements() {
        return elements;
    }

    void draw(PDDocument pdf) throws IOException {
        PDPage pdPage = new PDPage(new PDRectangle(size.width, size.height));
        pdf.addPage(pdPage);
        try (PDPageContentStream cs = new PDPageContentStream(pdf, pdPage)) {
            for (Label label : elements) {
                label.draw(cs, margin, size.height - margin);
            }
        }
    }
}
