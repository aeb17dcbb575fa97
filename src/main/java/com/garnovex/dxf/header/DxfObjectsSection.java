/*
 * Supplies the fixed body of a DXF OBJECTS section and the DXF end-of-file record. buildContent
 * copies one constant block of group-code and value lines into a new StringBuilder, and
 * appendExtra writes the EOF record into a builder it is handed; SectionWriter decides when each
 * runs and what surrounds them. The DrawingContext is never read here, so every drawing gets the
 * same dictionaries, layouts, materials, multiline style, table style, visual styles and
 * dictionary variables, with the same handles. The block holds together by handle: each dictionary
 * names its entries by handle, and each entry names that dictionary as its owner.
 */
package com.garnovex.dxf.header;

import com.garnovex.dxf.DrawingContext;

/**
 * OBJECTS 段。
 *
 * <p>对象字典、布局、材质、样式等对象的固定内容，照抄即可；末尾追加 EOF 标记。</p>
 */
public class DxfObjectsSection  extends SectionWriter
{

    /**
     * Builds the writer for one drawing. The context only travels up to SectionWriter, because no
     * member of this class reads it.
     */
    public DxfObjectsSection(DrawingContext context)
    {
       // Instance field initializers run only after this call returns, so dictionaryData is still
       // null for anything that runs during the SectionWriter constructor.
       super (context);
    }

    /**
     * Text is laid out as DXF pairs: a right-aligned group code line, then a value line. Code 0
     * opens an object, 5 gives its hex handle, 330 names its owner, 100 is a subclass marker, and
     * 102 braces wrap the reactor list. Root dictionary C maps names through 350 to child handles,
     * and each child names C as reactor and owner. For example, ACAD_MLINESTYLE maps to 17,
     * dictionary 17 maps Standard to 18, and MLINESTYLE 18 names 17 both ways. Editing an entry
     * means editing both ends, and no handle may repeat anywhere in the output.
     */
    String dictionaryData = "  2\nOBJECTS\n" +
            "  0\nDICTIONARY\n  5\nC\n330\n0\n100\nAcDbDictionary\n281\n     1\n" +
            "  3\nACAD_COLOR\n350\n6B\n  3\nACAD_GROUP\n350\nD\n  3\nACAD_LAYOUT\n350\n1A\n" +
            "  3\nACAD_MATERIAL\n350\n6A\n  3\nACAD_MLINESTYLE\n350\n17\n" +
            "  3\nACAD_PLOTSETTINGS\n350\n19\n  3\nACAD_PLOTSTYLENAME\n350\nE\n" +
            "  3\nACAD_TABLESTYLE\n350\n7E\n  3\nACAD_VISUALSTYLE\n350\nF0\n" +
            "  3\nAcDbVariableDictionary\n350\n5E\n" +
            "  0\nDICTIONARY\n  5\n12D\n330\n2\n100\nAcDbDictionary\n280\n     1\n281\n     1\n" +
            "  3\nACAD_LAYERSTATES\n360\n12E\n" +
            "  0\nDICTIONARY\n  5\n6B\n102\n{ACAD_REACTORS\n330\nC\n102\n}\n330\nC\n100\nAcDbDictionary\n281\n     1\n" +
            "  0\nDICTIONARY\n  5\nD\n102\n{ACAD_REACTORS\n330\nC\n102\n}\n330\nC\n100\nAcDbDictionary\n281\n     1\n" +
            "  0\nDICTIONARY\n  5\n1A\n102\n{ACAD_REACTORS\n330\nC\n102\n}\n330\nC\n100\nAcDbDictionary\n281\n     1\n" +
            "  3\nModel\n350\n22\n  3\nly1\n350\nD3\n  3\nly2\n350\nD7\n" +
            "  0\nDICTIONARY\n  5\n6A\n102\n{ACAD_REACTORS\n330\nC\n102\n}\n330\nC\n100\nAcDbDictionary\n281\n     1\n" +
            "  3\nByBlock\n350\nEE\n  3\nByLayer\n350\nED\n  3\nGlobal\n350\nEF\n" +
            "  0\nDICTIONARY\n  5\n17\n102\n{ACAD_REACTORS\n330\nC\n102\n}\n330\nC\n100\nAcDbDictionary\n281\n     1\n" +
            "  3\nStandard\n350\n18\n" +
            "  0\nDICTIONARY\n  5\n19\n102\n{ACAD_REACTORS\n330\nC\n102\n}\n330\nC\n100\nAcDbDictionary\n281\n     1\n" +
            "  0\nACDBDICTIONARYWDFLT\n  5\nE\n102\n{ACAD_REACTORS\n330\nC\n102\n}\n330\nC\n100\nAcDbDictionary\n281\n     1\n" +
            "  3\nNormal\n350\nF\n100\nAcDbDictionaryWithDefault\n340\nF\n" +
            "  0\nDICTIONARY\n  5\n7E\n102\n{ACAD_REACTORS\n330\nC\n102\n}\n330\nC\n100\nAcDbDictionary\n281\n     1\n" +
            "  3\nStandard\n350\n7F\n" +
            "  0\nDICTIONARY\n  5\nF0\n102\n{ACAD_REACTORS\n330\nC\n102\n}\n330\nC\n100\nAcDbDictionary\n281\n     1\n" +
            "  3\n2dWireframe\n350\nF6\n  3\n3D Hidden\n350\nF8\n  3\n3dWireframe\n350\nF7\n" +
            "  3\nBasic\n350\nF5\n  3\nBrighten\n350\nFC\n  3\nColorChange\n350\n100\n" +
            "  3\nConceptual\n350\nF9\n  3\nDim\n350\nFB\n  3\nFacepattern\n350\nFF\n" +
            "  3\nFlat\n350\nF1\n  3\nFlatWithEdges\n350\nF2\n  3\nGouraud\n350\nF3\n" +
            "  3\nGouraudWithEdges\n350\nF4\n  3\nLinepattern\n350\nFE\n  3\nRealistic\n350\nFA\n" +
            "  3\nThicken\n350\nFD\n" +
            "  0\nDICTIONARY\n  5\n5E\n102\n{ACAD_REACTORS\n330\nC\n102\n}\n330\nC\n100\nAcDbDictionary\n281\n     1\n" +
            "  3\nCTABLESTYLE\n350\n84\n  3\nDIMASSOC\n350\n5F\n  3\nHIDETEXT\n350\n63\n" +
            "  0\nDICTIONARY\n  5\n12E\n102\n{ACAD_REACTORS\n330\n12D\n102\n}\n330\n12D\n100\nAcDbDictionary\n281\n     1\n" +
            "  0\nLAYOUT\n  5\n22\n102\n{ACAD_REACTORS\n330\n1A\n102\n}\n330\n1A\n100\nAcDbPlotSettings\n" +
            "  1\n\n  2\nnone_device\n  4\nISO_A4_(210.00_x_297.00_MM)\n  6\n\n" +
            " 40\n7.5\n 41\n20.0\n 42\n7.5\n 43\n20.0\n 44\n210.0\n 45\n297.0\n" +
            " 46\n11.54999923706054\n 47\n-13.65000009536743\n 48\n0.0\n 49\n0.0\n" +
            "140\n0.0\n141\n0.0\n142\n1.0\n143\n8.704084754739808\n" +
            " 70\n 11952\n 72\n     1\n 73\n     0\n 74\n     0\n  7\n\n 75\n     0\n" +
            "147\n0.1148885871608098\n 76\n     0\n 77\n     2\n 78\n   300\n148\n0.0\n149\n0.0\n" +
            "100\nAcDbLayout\n  1\nModel\n 70\n     1\n 71\n     0\n" +
            " 10\n0.0\n 20\n0.0\n 11\n12.0\n 21\n9.0\n 12\n0.0\n 22\n0.0\n 32\n0.0\n" +
            " 14\n0.0\n 24\n0.0\n 34\n0.0\n 15\n0.0\n 25\n0.0\n 35\n0.0\n146\n0.0\n" +
            " 13\n0.0\n 23\n0.0\n 33\n0.0\n 16\n1.0\n 26\n0.0\n 36\n0.0\n" +
            " 17\n0.0\n 27\n1.0\n 37\n0.0\n 76\n     0\n330\n1F\n331\nEB\n" +
            "1001\nACAD_PSEXT\n1000\nNone\n1000\nNone\n1000\nNot applicable\n" +
            "1000\nThe layout will not be plotted unless a new plotter configuration name is selected.\n" +
            "1070\n     0\n" +
            "  0\nLAYOUT\n  5\nD3\n102\n{ACAD_REACTORS\n330\n1A\n102\n}\n330\n1A\n100\nAcDbPlotSettings\n" +
            "  1\n\n  2\nC:\\Documents and Settings\\drafter\\Application Data\\Autodesk\\AutoCAD 2005\\" +
            "R16.1\\enu\\plotters\\Default Windows System Printer.pc3\n  4\n\n  6\n\n" +
            " 40\n0.0\n 41\n0.0\n 42\n0.0\n 43\n0.0\n 44\n0.0\n 45\n0.0\n" +
            " 46\n0.0\n 47\n0.0\n 48\n0.0\n 49\n0.0\n" +
            "140\n0.0\n141\n0.0\n142\n1.0\n143\n1.0\n" +
            " 70\n   688\n 72\n     0\n 73\n     0\n 74\n     5\n  7\n\n 75\n    16\n" +
            "147\n1.0\n 76\n     0\n 77\n     2\n 78\n   300\n148\n0.0\n149\n0.0\n" +
            "100\nAcDbLayout\n  1\nly1\n 70\n     1\n 71\n     1\n" +
            " 10\n0.0\n 20\n0.0\n 11\n12.0\n 21\n9.0\n 12\n0.0\n 22\n0.0\n 32\n0.0\n" +
            " 14\n0.0\n 24\n0.0\n 34\n0.0\n 15\n0.0\n 25\n0.0\n 35\n0.0\n146\n0.0\n" +
            " 13\n0.0\n 23\n0.0\n 33\n0.0\n 16\n1.0\n 26\n0.0\n 36\n0.0\n" +
            " 17\n0.0\n 27\n1.0\n 37\n0.0\n 76\n     0\n330\nD2\n" +
            "  0\nLAYOUT\n  5\nD7\n102\n{ACAD_REACTORS\n330\n1A\n102\n}\n330\n1A\n100\nAcDbPlotSettings\n" +
            "  1\n\n  2\nC:\\Documents and Settings\\drafter\\Application Data\\Autodesk\\AutoCAD 2005\\" +
            "R16.1\\enu\\plotters\\Default Windows System Printer.pc3\n  4\n\n  6\n\n" +
            " 40\n0.0\n 41\n0.0\n 42\n0.0\n 43\n0.0\n 44\n0.0\n 45\n0.0\n" +
            " 46\n0.0\n 47\n0.0\n 48\n0.0\n 49\n0.0\n" +
            "140\n0.0\n141\n0.0\n142\n1.0\n143\n1.0\n" +
            " 70\n   688\n 72\n     0\n 73\n     0\n 74\n     5\n  7\n\n 75\n    16\n" +
            "147\n1.0\n 76\n     0\n 77\n     2\n 78\n   300\n148\n0.0\n149\n0.0\n" +
            "100\nAcDbLayout\n  1\nly2\n 70\n     1\n 71\n     2\n" +
            " 10\n0.0\n 20\n0.0\n 11\n12.0\n 21\n9.0\n 12\n0.0\n 22\n0.0\n 32\n0.0\n" +
            " 14\n0.0\n 24\n0.0\n 34\n0.0\n 15\n0.0\n 25\n0.0\n 35\n0.0\n146\n0.0\n" +
            " 13\n0.0\n 23\n0.0\n 33\n0.0\n 16\n1.0\n 26\n0.0\n 36\n0.0\n" +
            " 17\n0.0\n 27\n1.0\n 37\n0.0\n 76\n     0\n330\nD6\n" +
            "  0\nMATERIAL\n  5\nEE\n102\n{ACAD_REACTORS\n330\n6A\n102\n}\n330\n6A\n100\nAcDbMaterial\n  1\nByBlock\n" +
            "  0\nMATERIAL\n  5\nED\n102\n{ACAD_REACTORS\n330\n6A\n102\n}\n330\n6A\n100\nAcDbMaterial\n  1\nByLayer\n" +
            "  0\nMATERIAL\n  5\nEF\n102\n{ACAD_REACTORS\n330\n6A\n102\n}\n330\n6A\n100\nAcDbMaterial\n  1\nGlobal\n" +
            "  0\nMLINESTYLE\n  5\n18\n102\n{ACAD_REACTORS\n330\n17\n102\n}\n330\n17\n100\nAcDbMlineStyle\n" +
            "  2\nSTANDARD\n 70\n     0\n  3\n\n 62\n   256\n 51\n90.0\n 52\n90.0\n 71\n     2\n" +
            " 49\n0.5\n 62\n   256\n  6\nBYLAYER\n 49\n-0.5\n 62\n   256\n  6\nBYLAYER\n" +
            "  0\nACDBPLACEHOLDER\n  5\nF\n102\n{ACAD_REACTORS\n330\nE\n102\n}\n330\nE\n" +
            "  0\nTABLESTYLE\n  5\n7F\n102\n{ACAD_REACTORS\n330\n7E\n102\n}\n330\n7E\n100\nAcDbTableStyle\n" +
            "  3\nStandard\n 70\n     0\n 71\n     0\n 40\n1.5\n 41\n1.5\n280\n     0\n281\n     0\n" +
            "  7\nStandard\n140\n4.5\n170\n     2\n 62\n     0\n 63\n     7\n283\n     0\n" +
            " 90\n      512\n 91\n        0\n  1\n\n" +
            "274\n    -2\n284\n     1\n 64\n     0\n275\n    -2\n285\n     1\n 65\n     0\n" +
            "276\n    -2\n286\n     1\n 66\n     0\n277\n    -2\n287\n     1\n 67\n     0\n" +
            "278\n    -2\n288\n     1\n 68\n     0\n279\n    -2\n289\n     1\n 69\n     0\n" +
            "  7\nStandard\n140\n6.0\n170\n     5\n 62\n     0\n 63\n     7\n283\n     0\n" +
            " 90\n      512\n 91\n        0\n  1\n\n" +
            "274\n    -2\n284\n     1\n 64\n     0\n275\n    -2\n285\n     1\n 65\n     0\n" +
            "276\n    -2\n286\n     1\n 66\n     0\n277\n    -2\n287\n     1\n 67\n     0\n" +
            "278\n    -2\n288\n     1\n 68\n     0\n279\n    -2\n289\n     1\n 69\n     0\n" +
            "  7\nStandard\n140\n4.5\n170\n     5\n 62\n     0\n 63\n     7\n283\n     0\n" +
            " 90\n      512\n 91\n        0\n  1\n\n" +
            "274\n    -2\n284\n     1\n 64\n     0\n275\n    -2\n285\n     1\n 65\n     0\n" +
            "276\n    -2\n286\n     1\n 66\n     0\n277\n    -2\n287\n     1\n 67\n     0\n" +
            "278\n    -2\n288\n     1\n 68\n     0\n279\n    -2\n289\n     1\n 69\n     0\n" +
            "  0\nVISUALSTYLE\n  5\nF6\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\n2dWireframe\n 70\n     4\n 71\n     0\n 72\n     2\n 73\n     1\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     1\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        0\n 66\n   257\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     0\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nF8\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\n3D Hidden\n 70\n     6\n 71\n     1\n 72\n     2\n 73\n     2\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     2\n 91\n        2\n" +
            " 64\n     7\n 65\n   257\n 75\n     2\n175\n     1\n 42\n40.0\n 92\n        0\n 66\n   257\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     3\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     0\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nF7\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\n3dWireframe\n 70\n     5\n 71\n     0\n 72\n     2\n 73\n     1\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     1\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        0\n 66\n   257\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     0\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nF5\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nBasic\n 70\n     7\n 71\n     1\n 72\n     0\n 73\n     1\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     0\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        8\n 66\n     7\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nFC\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nBrighten\n 70\n    12\n 71\n     2\n 72\n     2\n 73\n     1\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     1\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        8\n 66\n     7\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n50.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\n100\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nColorChange\n 70\n    16\n 71\n     2\n 72\n     2\n 73\n     3\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     8\n421\n  8421504\n 74\n     1\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        8\n 66\n     8\n" +
            "424\n  8421504\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nF9\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nConceptual\n 70\n     9\n 71\n     3\n 72\n     2\n 73\n     1\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     2\n 91\n        2\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n40.0\n 92\n        8\n 66\n     7\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     3\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     0\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nFB\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nDim\n 70\n    11\n 71\n     2\n 72\n     2\n 73\n     1\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     1\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        8\n 66\n     7\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n-50.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nFF\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nFacepattern\n 70\n    15\n 71\n     2\n 72\n     2\n 73\n     1\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     1\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        8\n 66\n     7\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nF1\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nFlat\n 70\n     0\n 71\n     2\n 72\n     1\n 73\n     1\n 90\n        2\n" +
            " 40\n-0.6\n 41\n30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     0\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        8\n 66\n     7\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nF2\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nFlatWithEdges\n 70\n     1\n 71\n     2\n 72\n     1\n 73\n     1\n 90\n        2\n" +
            " 40\n-0.6\n 41\n30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     1\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        0\n 66\n   257\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nF3\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nGouraud\n 70\n     2\n 71\n     2\n 72\n     2\n 73\n     1\n 90\n        2\n" +
            " 40\n-0.6\n 41\n30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     0\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        0\n 66\n     7\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nF4\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nGouraudWithEdges\n 70\n     3\n 71\n     2\n 72\n     2\n 73\n     1\n 90\n        2\n" +
            " 40\n-0.6\n 41\n30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     1\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        0\n 66\n   257\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nFE\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nLinepattern\n 70\n    14\n 71\n     2\n 72\n     2\n 73\n     1\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     1\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     7\n175\n     7\n 42\n1.0\n 92\n        8\n 66\n     7\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nFA\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nRealistic\n 70\n     8\n 71\n     2\n 72\n     2\n 73\n     1\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     1\n 91\n        0\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n        8\n 66\n     8\n" +
            "424\n  7895160\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n       13\n 44\n0.0\n" +
            "173\n     0\n291\n     0\n 45\n0.0\n" +
            "  0\nVISUALSTYLE\n  5\nFD\n102\n{ACAD_REACTORS\n330\nF0\n102\n}\n330\nF0\n100\nAcDbVisualStyle\n" +
            "  2\nThicken\n 70\n    13\n 71\n     2\n 72\n     2\n 73\n     1\n 90\n        0\n" +
            " 40\n-0.6\n 41\n-30.0\n 62\n     5\n 63\n     7\n421\n 16777215\n 74\n     1\n 91\n        4\n" +
            " 64\n     7\n 65\n   257\n 75\n     1\n175\n     1\n 42\n1.0\n 92\n       12\n 66\n     7\n" +
            " 43\n1.0\n 76\n     1\n 77\n     6\n 78\n     2\n 67\n     7\n 79\n     5\n" +
            "170\n     0\n171\n     0\n290\n     0\n174\n     0\n 93\n        1\n 44\n0.0\n" +
            "173\n     0\n291\n     1\n 45\n0.0\n" +
            "  0\nDICTIONARYVAR\n  5\n84\n102\n{ACAD_REACTORS\n330\n5E\n102\n}\n330\n5E\n100\nDictionaryVariables\n" +
            "280\n     0\n  1\nSTANDARD\n" +
            "  0\nDICTIONARYVAR\n  5\n5F\n102\n{ACAD_REACTORS\n330\n5E\n102\n}\n330\n5E\n100\nDictionaryVariables\n" +
            "280\n     0\n  1\n2\n" +
            "  0\nDICTIONARYVAR\n  5\n63\n102\n{ACAD_REACTORS\n330\n5E\n102\n}\n330\n5E\n100\nDictionaryVariables\n" +
            "280\n     0\n  1\n1";

    /**
     * Gives the section body as a new builder on each call, so two calls produce two separate
     * copies rather than one doubled text. The body starts at the 2/OBJECTS name pair. It has no
     * 0/SECTION line before it and no 0/ENDSEC line after its last dictionary variable.
     * appendExtra, by contrast, writes into a builder that is passed to it rather than one it
     * creates.
     */
    @Override
    protected StringBuilder buildContent()
    {
        // A local builder keeps text from earlier calls out of this result. It starts at default
        // capacity and grows while the long constant is appended.
        StringBuilder sb = new StringBuilder();

        // The constant goes in unchanged. Some values point outside it, so they must match objects
        // written elsewhere in the same file. Dictionary 12D is owned by handle 2. Layout Model is
        // tied to 1F and, through 331, to EB. Layouts ly1 and ly2 are tied to D2 and D6. Layout
        // dictionary 1A maps Model, ly1 and ly2 to 22, D3 and D7, whose code 71 values 0, 1 and 2
        // set their tab order. Visual style dictionary F0 lists sixteen names, and the sixteen
        // VISUALSTYLE objects follow in that order, each owned by F0.
        sb.append(dictionaryData);

        // The builder is returned still open, so whoever receives it can append more text. This
        // method adds nothing after the third dictionary variable, whose owner is 5E.
        return sb;
    }

    /** 文件结束标记。 */
    @Override
    protected void appendExtra(StringBuilder builder)
    {
        // In DXF, a 0 group followed by the value EOF closes the whole file, so this must be the
        // last record the output holds. The closing line break ends the EOF value line the same
        // way every other pair in this class ends.
        builder.append("  0\nEOF\n");
    }
}
