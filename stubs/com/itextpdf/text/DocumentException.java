// A stand-in for iText 5's DocumentException (iText is AGPL): carries an OpenPDF failure.
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(Exception ex) {
        super(ex);
    }
}
