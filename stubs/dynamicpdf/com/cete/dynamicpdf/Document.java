// Small stand-in for the outside com.cete.dynamicpdf library, written from the app's calls; PDF output by Apache PDFBox.
package com.cete.dynamicpdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Document {
    private final List<Page> pages = new ArrayList<>();
    private String creator;
    private String author;
    private String title;

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Page> getPages() {
        return pages;
    }

    /** Writes the PDF file, one PDF page per added Page. */
    public void draw(String path) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            PDDocumentInformation info = pdf.getDocumentInformation();
            info.setCreator(creator);
            info.setAuthor(author);
            info.setTitle(title);
            for (Page page : pages) {
                page.draw(pdf);
            }
            pdf.save(new File(path));
        }
    }
}
