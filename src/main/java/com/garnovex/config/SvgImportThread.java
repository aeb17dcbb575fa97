/*
 * Imports the open project's data .svg file in the background. Every checked feature of layer 0 is
 * recorded in SurveyItemManager as a point of type 43 with its name and two further attributes.
 * Afterwards the <projectName>.svg, .svr and 0.svf files in Data are copied to Backup and deleted,
 * so the import runs once.
 */
package com.garnovex.config;

import com.garnovex.basiccommon.FileUtils;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.southcxxlib.dicsvg.SvgDocument;

import java.io.File;
import java.util.ArrayList;

class SvgImportThread extends Thread {
    final ProjectManager project;

    SvgImportThread(ProjectManager project) {
        super();

        this.project = project;
    }

    @Override
    public void run() {
        // The file name comes from projectInfo, e.g. Road1.svg. The files moved below are named
        // from projectName, and the two agree for projects made by createProject.
        if (!SvgDrawingCache.getInstance().loadSvg(this.project.projectInfo.getDataFile())) {
            return;
        }
        SvgDocument document = SvgDrawingCache.getInstance().getParser();
        if (document != null) {
            int count = document.getFeatureCount(0);
            for (int index = 0; index < count; index++) {
                if (document.checkFeature(0, index, 0)) {
                    document.selectFeature(0, index);

                    CoordinateResult result = new CoordinateResult();
                    int vertexType = document.getPointIndex(0, index);
                    if (vertexType >= 0) {
                        document.readPoint(vertexType, result);
                    }

                    ArrayList<String> additions = new ArrayList<>();
                    additions.add(document.getAttribute((short) 0));
                    // Example: layer type 3 yields attributes 0, 1 and 2; any other type yields 0,
                    // 2 and 3.
                    short iIndex = 1;
                    // other layer types carry one extra attribute before these two
                    if (document.getLayerType(0) != 3) {
                        iIndex++;
                    }
                    additions.add(document.getAttribute(iIndex++));
                    additions.add(document.getAttribute(iIndex++));

                    // Every point from this file is recorded with this fixed type.
                    result.setPointType((short) 43);

                    SurveyItemManager.getInstance(null).recordPoint(result, additions);
                }
            }
            // The document is closed before its files are copied and deleted.
            document.close();

            File fileDest;
            File svgFile = new File(this.project.getDataPath(), this.project.projectName + ".svg");
            File svrFile = new File(this.project.getDataPath(), this.project.projectName + ".svr");
            File svfFile = new File(this.project.getDataPath(), this.project.projectName + "0.svf");

            fileDest = new File(this.project.getBackupPath(), this.project.projectName + ".svg");
            FileUtils.copyFile(svgFile, fileDest);

            fileDest = new File(this.project.getBackupPath(), this.project.projectName + ".svr");
            FileUtils.copyFile(svrFile, fileDest);

            fileDest = new File(this.project.getBackupPath(), this.project.projectName + "0.svf");
            FileUtils.copyFile(svfFile, fileDest);

            svgFile.delete();
            svrFile.delete();
            svfFile.delete();
        }
    }
}
