/*
 * Runs in the background after a project opens with a SurveyPoint.svg in its Survey folder. It
 * loads that file through the shared SurveyPointOverlay document and records each checked feature
 * of layer 0 as a point, with its first two attributes, in SurveyItemManager. It then closes the
 * document, copies the .svg, .svr and 0.svf files to Backup and deletes the originals, so the
 * import does not repeat.
 */
package com.garnovex.config;

import com.garnovex.basiccommon.FileUtils;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.southcxxlib.dicsvg.SvgDocument;

import java.io.File;
import java.util.ArrayList;

class SurveyPointImportThread extends Thread {
    /**
     * Supplies the Survey and Backup paths, read when run executes.
     */
    final ProjectManager project;

    SurveyPointImportThread(ProjectManager project) {
        super();

        this.project = project;
    }

    @Override
    public void run() {
        if (!SurveyPointOverlay.getInstance().loadSvgFile(this.project.getSurveyPath() + "/SurveyPoint.svg")) {
            return;
        }
        SvgDocument document = SurveyPointOverlay.getInstance().getSvgDoc();
        if (document != null) {
            // Only layer 0 is read; features failing checkFeature are skipped.
            int count = document.getFeatureCount(0);
            for (int index = 0; index < count; index++) {
                if (document.checkFeature(0, index, 0)) {
                    // Selecting the feature makes the getAttribute calls below read this feature.
                    document.selectFeature(0, index);

                    CoordinateResult result = new CoordinateResult();
                    int vertexType = document.getPointIndex(0, index);
                    // A negative point index leaves result at its defaults, and the point is still
                    // recorded.
                    if (vertexType >= 0) {
                        document.readPoint(vertexType, result);
                    }

                    ArrayList<String> additions = new ArrayList<>();
                    additions.add(document.getAttribute((short) 0));
                    additions.add(document.getAttribute((short) 1));

                    SurveyItemManager.getInstance(null).recordPoint(result, additions);
                }
            }
            document.close();
            File fileDest;
            File svgFile = new File(this.project.getSurveyPath(), "SurveyPoint.svg");
            File svrFile = new File(this.project.getSurveyPath(), "SurveyPoint.svr");
            File svfFile = new File(this.project.getSurveyPath(), "SurveyPoint0.svf");

            fileDest = new File(this.project.getBackupPath(), "SurveyPoint.svg");
            FileUtils.copyFile(svgFile, fileDest);

            fileDest = new File(this.project.getBackupPath(), "SurveyPoint.svr");
            FileUtils.copyFile(svrFile, fileDest);

            fileDest = new File(this.project.getBackupPath(), "SurveyPoint0.svf");
            FileUtils.copyFile(svfFile, fileDest);

            svgFile.delete();
            svrFile.delete();
            svfFile.delete();
        }
    }
}
