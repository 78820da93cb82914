// Small stand-in for the outside com.cete.dynamicpdf library, written from the app's calls; PDF output by Apache PDFBox.
package com.cete.dynamicpdf;

/** Only PORTRAIT is used by the app. */
public enum PageOrientation {
    PORTRAIT
}
