/*
 * Writes the TABLES section of a DXF drawing as text. The constructor creates four table objects
 * once, all from the same drawing context. addLayer and addBlock feed entries into two of them,
 * and buildContent joins a large fixed body with the text each table builds, spliced in at four
 * fixed points. buildContent rebuilds every table's text on each call, so layers and block records
 * must be added before the call to appear in the output, and each call returns a new builder.
 */
package com.garnovex.dxf.header;

import com.garnovex.dxf.DrawingContext;
import com.garnovex.dxf.entity.LayerInfo;
import com.garnovex.dxf.table.BlockRecord;
import com.garnovex.dxf.table.BlockTable;
import com.garnovex.dxf.table.LayerTable;
import com.garnovex.dxf.table.LinetypeTable;
import com.garnovex.dxf.table.StyleTable;

/**
 * buildContent overrides the one in SectionWriter and reads settings through the inherited drawing
 * field. The text it returns has no SECTION or ENDSEC lines: it starts at the section-name group
 * and ends on the final ENDTAB value with no line break after it.
 */
public class DxfWriter extends SectionWriter {
    /**
     * Gathers layers passed to addLayer; its text follows the fixed record for layer 0 (handle 10,
     * owner table 2), whose table header also points at extension dictionary 12D.
     */
    private LayerTable layers;
    /**
     * Gathers block records passed to addBlock; its text follows the fixed *Model_Space,
     * *Paper_Space and *Paper_Space0 records, handles 1F, D2 and D6, all owned by table 1.
     */
    private BlockTable blocks;
    /**
     * This class has no adder for this table; its text follows the fixed Standard and 宋体 records,
     * and Standard's handle 11 is named by both DIMSTYLE records.
     */
    private StyleTable styles;
    /**
     * Only read here, like styles; its text lands between the fixed ByLayer and Continuous
     * records, and Continuous is the linetype named by layer 0.
     */
    private LinetypeTable linetypes;


    /**
     * All four tables share the one context given here, so they and buildContent read the same
     * settings.
     */
    public DxfWriter(DrawingContext drawing) {
        super(drawing);
        layers = new LayerTable(drawing);
        blocks = new BlockTable(drawing);
        styles = new StyleTable(drawing);
        linetypes = new LinetypeTable(drawing);
    }

    /**
     * The result is spliced right after the EF line that closes layer 0's record, so it has to
     * start with a group-code line and end with a line break, or the code and value lines before
     * the following ENDTAB fall out of step.
     */
    private String layerSection() {

        return layers.buildSection().toString();
    }

    /**
     * Follows the same splice rule as the layer text: it comes after the line-terminated last
     * value of the 宋体 record and before the group code that opens ENDTAB.
     */
    private String styleSection() {
        // The 宋体 record written just before this text carries extended data under the application
        // name ACAD, which the APPID table in the same body registers, as DXF requires for any
        // such name.
        return styles.buildSection().toString();
    }

    /**
     * Unlike the other splices, this text lands right after the ByLayer record's 0.0 value, which
     * has no line break yet, and is followed by a line of two spaces and then 0 as the next group
     * code. Whatever the table emits last shares its line with those two spaces, and with no
     * linetypes the line reads 0.0 followed by two spaces.
     */
    private String linetypeSection() {
        // The fixed records on either side use handles 14, 15 and 16 and name table 5 as their 330
        // owner.
        return linetypes.buildSection().toString();
    }

    /**
     * Writes the TABLES section: fixed VPORT, LTYPE, LAYER, STYLE, VIEW, UCS, APPID,
     * DIMSTYLE and BLOCK_RECORD entries, with the collected linetypes, layers, styles
     * and block records inserted into their tables.
     */
    @Override
    protected StringBuilder buildContent() {

        // Read before any table text is built, and only elements 0 and 1 are used, as the 12 and
        // 22 values of the *Active viewport; an array shorter than two throws
        // ArrayIndexOutOfBoundsException. The settings are read again on every call.
        double[] viewCenter = drawing.getSettings().getViewCenter();

        // Evaluated left to right, this concatenation builds the linetype, layer, style and block
        // texts once each per call, in that order. Fixed handles tie records to tables: each
        // record's 330 repeats its table's 5 handle, as EB does for VPORT 8 and as 11 and 12A do
        // for STYLE 3. The DIMSTYLE table's 340 names record 27, and both DIMSTYLE records name
        // style 11. Changing a fixed handle means changing every reference to it, and DXF requires
        // spliced entries to use handles none of these use. Each header's 70 value is fixed text
        // that does not track spliced entries.
        return new StringBuilder(
                "  2\n" +
                        "TABLES\n" +
                        "  0\n" +
                        "TABLE\n" +
                        "  2\n" +
                        "VPORT\n" +
                        "  5\n" +
                        "8\n" +
                        "330\n" +
                        "0\n" +
                        "100\n" +
                        "AcDbSymbolTable\n" +
                        " 70\n" +
                        "     1\n" +
                        "  0\n" +
                        "VPORT\n" +
                        "  5\n" +
                        "EB\n" +
                        "330\n" +
                        "8\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbViewportTableRecord\n" +
                        "  2\n" +
                        "*Active\n" +
                        " 70\n" +
                        "     0\n" +
                        " 10\n" +
                        "0.0\n" +
                        " 20\n" +
                        "0.0\n" +
                        " 11\n" +
                        "1.0\n" +
                        " 21\n" +
                        "1.0\n" +
                        "12\n" +
                        "   " + viewCenter[0] + "\n" +
                        "22\n" +
                        "   " + viewCenter[1] + "\n" +
                        " 13\n" +
                        "0.0\n" +
                        " 23\n" +
                        "0.0\n" +
                        " 14\n" +
                        "10.0\n" +
                        " 24\n" +
                        "10.0\n" +
                        " 15\n" +
                        "10.0\n" +
                        " 25\n" +
                        "10.0\n" +
                        " 16\n" +
                        "0.0\n" +
                        " 26\n" +
                        "0.0\n" +
                        " 36\n" +
                        "1.0\n" +
                        " 17\n" +
                        "0.0\n" +
                        " 27\n" +
                        "0.0\n" +
                        " 37\n" +
                        "0.0\n" +
                        " 40\n" +
                        "1000\n" +
                        " 41\n" +
                        "2.19952774498229\n" +
                        " 42\n" +
                        "50.0\n" +
                        " 43\n" +
                        "0.0\n" +
                        " 44\n" +
                        "0.0\n" +
                        " 50\n" +
                        "0.0\n" +
                        " 51\n" +
                        "0.0\n" +
                        " 71\n" +
                        "     0\n" +
                        " 72\n" +
                        "  1000\n" +
                        " 73\n" +
                        "     1\n" +
                        " 74\n" +
                        "     3\n" +
                        " 75\n" +
                        "     0\n" +
                        " 76\n" +
                        "     0\n" +
                        " 77\n" +
                        "     0\n" +
                        " 78\n" +
                        "     0\n" +
                        "281\n" +
                        "     0\n" +
                        " 65\n" +
                        "     1\n" +
                        "110\n" +
                        "0.0\n" +
                        "120\n" +
                        "0.0\n" +
                        "130\n" +
                        "0.0\n" +
                        "111\n" +
                        "1.0\n" +
                        "121\n" +
                        "0.0\n" +
                        "131\n" +
                        "0.0\n" +
                        "112\n" +
                        "0.0\n" +
                        "122\n" +
                        "1.0\n" +
                        "132\n" +
                        "0.0\n" +
                        " 79\n" +
                        "     0\n" +
                        "146\n" +
                        "0.0\n" +
                        "348\n" +
                        "F6\n" +
                        " 60\n" +
                        "     2\n" +
                        " 61\n" +
                        "     5\n" +
                        "292\n" +
                        "     1\n" +
                        "282\n" +
                        "     1\n" +
                        "141\n" +
                        "0.0\n" +
                        "142\n" +
                        "0.0\n" +
                        " 63\n" +
                        "   250\n" +
                        "421\n" +
                        "  3355443\n" +
                        "  0\n" +
                        "ENDTAB\n" +
                        "  0\n" +
                        "TABLE\n" +
                        "  2\n" +
                        "LTYPE\n" +
                        "  5\n" +
                        "5\n" +
                        "330\n" +
                        "0\n" +
                        "100\n" +
                        "AcDbSymbolTable\n" +
                        " 70\n" +
                        "     1\n" +
                        "  0\n" +
                        "LTYPE\n" +
                        "  5\n" +
                        "14\n" +
                        "330\n" +
                        "5\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbLinetypeTableRecord\n" +
                        "  2\n" +
                        "ByBlock\n" +
                        " 70\n" +
                        "     0\n" +
                        "  3\n" +
                        "\n" +
                        " 72\n" +
                        "    65\n" +
                        " 73\n" +
                        "     0\n" +
                        " 40\n" +
                        "0.0\n" +
                        "  0\n" +
                        "LTYPE\n" +
                        "  5\n" +
                        "15\n" +
                        "330\n" +
                        "5\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbLinetypeTableRecord\n" +
                        "  2\n" +
                        "ByLayer\n" +
                        " 70\n" +
                        "     0\n" +
                        "  3\n" +
                        "\n" +
                        " 72\n" +
                        "    65\n" +
                        " 73\n" +
                        "     0\n" +
                        " 40\n" +
                        "0.0" +
                        linetypeSection()+
                        "  \n" +
                        "0\n" +
                        "LTYPE\n" +
                        "  5\n" +
                        "16\n" +
                        "330\n" +
                        "5\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbLinetypeTableRecord\n" +
                        "  2\n" +
                        "Continuous\n" +
                        " 70\n" +
                        "     0\n" +
                        "  3\n" +
                        "Solid line\n" +
                        " 72\n" +
                        "    65\n" +
                        " 73\n" +
                        "     0\n" +
                        " 40\n" +
                        "0.0\n" +
                        "  0\n" +
                        "ENDTAB\n" +
                        "  0\n" +
                        "TABLE\n" +
                        "  2\n" +
                        "LAYER\n" +
                        "  5\n" +
                        "2\n" +
                        "102\n" +
                        "{ACAD_XDICTIONARY\n" +
                        "360\n" +
                        "12D\n" +
                        "102\n" +
                        "}\n" +
                        "330\n" +
                        "0\n" +
                        "100\n" +
                        "AcDbSymbolTable\n" +
                        " 70\n" +
                        "     3\n" +
                        "  0\n" +
                        "LAYER\n" +
                        "  5\n" +
                        "10\n" +
                        "330\n" +
                        "2\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbLayerTableRecord\n" +
                        "  2\n" +
                        "0\n" +
                        " 70\n" +
                        "     0\n" +
                        " 62\n" +
                        "     7\n" +
                        "  6\n" +
                        "Continuous\n" +
                        "370\n" +
                        "    -3\n" +
                        "390\n" +
                        "F\n" +
                        "347\n" +
                        "EF\n" +
                        layerSection() +
                        "  0\n" +
                        "ENDTAB\n" +
                        "  0\n" +
                        "TABLE\n" +
                        "  2\n" +
                        "STYLE\n" +
                        "  5\n" +
                        "3\n" +
                        "330\n" +
                        "0\n" +
                        "100\n" +
                        "AcDbSymbolTable\n" +
                        " 70\n" +
                        "     3\n" +
                        "  0\n" +
                        "STYLE\n" +
                        "  5\n" +
                        "11\n" +
                        "330\n" +
                        "3\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbTextStyleTableRecord\n" +
                        "  2\n" +
                        "Standard\n" +
                        " 70\n" +
                        "     0\n" +
                        " 40\n" +
                        "0.0\n" +
                        " 41\n" +
                        "1.0\n" +
                        " 50\n" +
                        "0.0\n" +
                        " 71\n" +
                        "     0\n" +
                        " 42\n" +
                        "2.5\n" +
                        "  3\n" +
                        "txt\n" +
                        "  4\n" +
                        "gbcbig.shx\n" +
                        "  0\n" +
                        "STYLE\n" +
                        "  5\n" +
                        "12A\n" +
                        "330\n" +
                        "3\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbTextStyleTableRecord\n" +
                        "  2\n" +
                        "宋体\n" +
                        " 70\n" +
                        "     0\n" +
                        " 40\n" +
                        "0.0\n" +
                        " 41\n" +
                        "1.0\n" +
                        " 50\n" +
                        "0.0\n" +
                        " 71\n" +
                        "     0\n" +
                        " 42\n" +
                        "0.2\n" +
                        "  3\n" +
                        "\n" +
                        "  4\n" +
                        "\n" +
                        "1001\n" +
                        "ACAD\n" +
                        "1000\n" +
                        "SimSun\n" +
                        "1071\n" +
                        "    34306\n" +
                        styleSection() +
                        "  0\n" +
                        "ENDTAB\n" +
                        "  0\n" +
                        "TABLE\n" +
                        "  2\n" +
                        "VIEW\n" +
                        "  5\n" +
                        "6\n" +
                        "330\n" +
                        "0\n" +
                        "100\n" +
                        "AcDbSymbolTable\n" +
                        " 70\n" +
                        "     0\n" +
                        "  0\n" +
                        "ENDTAB\n" +
                        "  0\n" +
                        "TABLE\n" +
                        "  2\n" +
                        "UCS\n" +
                        "  5\n" +
                        "7\n" +
                        "330\n" +
                        "0\n" +
                        "100\n" +
                        "AcDbSymbolTable\n" +
                        " 70\n" +
                        "     0\n" +
                        "  0\n" +
                        "ENDTAB\n" +
                        "  0\n" +
                        "TABLE\n" +
                        "  2\n" +
                        "APPID\n" +
                        "  5\n" +
                        "9\n" +
                        "330\n" +
                        "0\n" +
                        "100\n" +
                        "AcDbSymbolTable\n" +
                        " 70\n" +
                        "     3\n" +
                        "  0\n" +
                        "APPID\n" +
                        "  5\n" +
                        "12\n" +
                        "330\n" +
                        "9\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbRegAppTableRecord\n" +
                        "  2\n" +
                        "ACAD\n" +
                        " 70\n" +
                        "     0\n" +
                        "  0\n" +
                        "APPID\n" +
                        "  5\n" +
                        "9E\n" +
                        "330\n" +
                        "9\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbRegAppTableRecord\n" +
                        "  2\n" +
                        "ACAD_PSEXT\n" +
                        " 70\n" +
                        "     0\n" +
                        "  0\n" +
                        "APPID\n" +
                        "  5\n" +
                        "12C\n" +
                        "330\n" +
                        "9\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbRegAppTableRecord\n" +
                        "  2\n" +
                        "WEIPIRU\n" +
                        " 70\n" +
                        "     0\n" +
                        "  0\n" +
                        "ENDTAB\n" +
                        "  0\n" +
                        "TABLE\n" +
                        "  2\n" +
                        "DIMSTYLE\n" +
                        "  5\n" +
                        "A\n" +
                        "330\n" +
                        "0\n" +
                        "100\n" +
                        "AcDbSymbolTable\n" +
                        " 70\n" +
                        "     2\n" +
                        "100\n" +
                        "AcDbDimStyleTable\n" +
                        " 71\n" +
                        "     1\n" +
                        "340\n" +
                        "27\n" +
                        "  0\n" +
                        "DIMSTYLE\n" +
                        "105\n" +
                        "27\n" +
                        "330\n" +
                        "A\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbDimStyleTableRecord\n" +
                        "  2\n" +
                        "ISO-25\n" +
                        " 70\n" +
                        "     0\n" +
                        " 41\n" +
                        "2.5\n" +
                        " 42\n" +
                        "0.625\n" +
                        " 43\n" +
                        "3.75\n" +
                        " 44\n" +
                        "1.25\n" +
                        " 73\n" +
                        "     0\n" +
                        " 74\n" +
                        "     0\n" +
                        " 77\n" +
                        "     1\n" +
                        " 78\n" +
                        "     8\n" +
                        "140\n" +
                        "2.5\n" +
                        "141\n" +
                        "2.5\n" +
                        "143\n" +
                        "0.03937007874016\n" +
                        "147\n" +
                        "0.625\n" +
                        "171\n" +
                        "     3\n" +
                        "172\n" +
                        "     1\n" +
                        "271\n" +
                        "     2\n" +
                        "272\n" +
                        "     2\n" +
                        "274\n" +
                        "     3\n" +
                        "278\n" +
                        "    44\n" +
                        "283\n" +
                        "     0\n" +
                        "284\n" +
                        "     8\n" +
                        "340\n" +
                        "11\n" +
                        "  0\n" +
                        "DIMSTYLE\n" +
                        "105\n" +
                        "12B\n" +
                        "330\n" +
                        "A\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbDimStyleTableRecord\n" +
                        "  2\n" +
                        "STANDARD\n" +
                        " 70\n" +
                        "     0\n" +
                        "340\n" +
                        "11\n" +
                        "  0\n" +
                        "ENDTAB\n" +
                        "  0\n" +
                        "TABLE\n" +
                        "  2\n" +
                        "BLOCK_RECORD\n" +
                        "  5\n" +
                        "1\n" +
                        "330\n" +
                        "0\n" +
                        "100\n" +
                        "AcDbSymbolTable\n" +
                        " 70\n" +
                        "     4\n" +
                        "  0\n" +
                        "BLOCK_RECORD\n" +
                        "  5\n" +
                        "1F\n" +
                        "330\n" +
                        "1\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbBlockTableRecord\n" +
                        "  2\n" +
                        "*Model_Space\n" +
                        "340\n" +
                        "22\n" +
                        " 70\n" +
                        "     0\n" +
                        "280\n" +
                        "     1\n" +
                        "281\n" +
                        "     0\n" +
                        "  0\n" +
                        "BLOCK_RECORD\n" +
                        "  5\n" +
                        "D2\n" +
                        "330\n" +
                        "1\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbBlockTableRecord\n" +
                        "  2\n" +
                        "*Paper_Space\n" +
                        "340\n" +
                        "D3\n" +
                        " 70\n" +
                        "     0\n" +
                        "280\n" +
                        "     1\n" +
                        "281\n" +
                        "     0\n" +
                        "  0\n" +
                        "BLOCK_RECORD\n" +
                        "  5\n" +
                        "D6\n" +
                        "330\n" +
                        "1\n" +
                        "100\n" +
                        "AcDbSymbolTableRecord\n" +
                        "100\n" +
                        "AcDbBlockTableRecord\n" +
                        "  2\n" +
                        "*Paper_Space0\n" +
                        "340\n" +
                        "D7\n" +
                        " 70\n" +
                        "     0\n" +
                        "280\n" +
                        "     1\n" +
                        "281\n" +
                        "     0\n" +
                        blockSection() +
                        "  0\n" +
                        "ENDTAB");
    }

    /**
     * Adds to the layer table only; the layer appears in output from the next buildContent or
     * layerSection call on.
     */
    public void addLayer(LayerInfo layerInfo) {
        layers.addLayer(layerInfo);
    }

    /**
     * Adds to the block table; the record appears after the three fixed BLOCK_RECORD entries from
     * the next build on.
     */
    public void addBlock(BlockRecord block) {
        blocks.addBlock(block);
    }

    /**
     * Public, unlike the other section helpers, so callers can get the block record text on its
     * own; each call asks the table to build its section again.
     */
    public String blockSection() {
        // Spliced after the last value line of *Paper_Space0, so it has to start with a group-code
        // line and end with a line break before ENDTAB.
        return blocks.buildSection().toString();
    }
}
