// A stand-in for iText 5's AcroFields (iText is AGPL): hands on to OpenPDF's AcroFields.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.io.IOException;

public class AcroFields {
    private final com.lowagie.text.pdf.AcroFields fields;

    AcroFields(com.lowagie.text.pdf.AcroFields fields) {
        this.fields = fields;
    }

    public boolean setField(String name, String value) throws IOException, DocumentException {
        try {
            return fields.setField(name, value);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
