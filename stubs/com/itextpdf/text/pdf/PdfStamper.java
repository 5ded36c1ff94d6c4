// A stand-in for iText 5's PdfStamper (iText is AGPL): hands on to OpenPDF's PdfStamper.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.io.IOException;
import java.io.OutputStream;

public class PdfStamper {
    private final com.lowagie.text.pdf.PdfStamper stamper;

    public PdfStamper(PdfReader reader, OutputStream os) throws DocumentException, IOException {
        try {
            stamper = new com.lowagie.text.pdf.PdfStamper(reader.reader, os);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public AcroFields getAcroFields() {
        // Makes a new wrapper on each call, where iText returns the same AcroFields object.
        return new AcroFields(stamper.getAcroFields());
    }

    public void setFormFlattening(boolean flat) {
        stamper.setFormFlattening(flat);
    }

    public void close() throws DocumentException, IOException {
        try {
            stamper.close();
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
