package com.garnovex.dxf.header;

import com.garnovex.dxf.DrawingContext;

/**
 * Base of the DXF section writers: wraps the section content between SECTION and ENDSEC.
 * Subclasses build the content (starting with the section name, no trailing newline).
 */
public abstract class SectionWriter {
    protected DrawingContext document;
    protected DrawingContext drawing;
    protected String prefix = "";

    public SectionWriter(DrawingContext document) {
        this.document = document;
        this.drawing = document;
    }

    protected abstract StringBuilder buildContent();

    /**
     * Text written after ENDSEC; nothing by default.
     */
    protected void appendExtra(StringBuilder builder) {
    }

    public StringBuilder toDxfString() {
        StringBuilder builder = new StringBuilder("  0\nSECTION\n");
        builder.append(buildContent());
        builder.append("\n  0\nENDSEC\n");
        appendExtra(builder);
        return builder;
    }
}
