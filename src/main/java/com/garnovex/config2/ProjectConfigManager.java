/*
 * Lazily creates one manager that owns ProjectConfig.xml in the folder ProjectManager reports as
 * the project config path. reloadConfig reads the file, falling back to a fresh default that is
 * saved at once. It then calls applyConfig, which pushes the label, name and mileage-limit
 * settings into the stakeout overlays and managers and the point cap into SurveyItemManager.
 * getInstance must be called first, because it builds the shared XStream used for reading and
 * writing. saveConfig writes the file without applying it, so settings changed on the returned
 * object reach those overlays only after the next reload.
 */
package com.garnovex.config2;

import android.content.Context;

import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.stakeout.CurveLabelOverlay;
import com.garnovex.stakeout.CurveStakeoutManager;
import com.garnovex.stakeout.RoadStakeout;
import com.garnovex.stakeout.StakeoutListOverlay;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProjectConfigManager {
    private ProjectConfig config = null;
    private static XStream xstream = null;

    private void readXml(String projectPath, String configFile) {
        // Cleared first so a failed read never keeps the settings loaded before.
        config = null;
        try {
            File file = new File(projectPath, configFile);
            if (file.exists()) {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    config = (ProjectConfig) xstream.fromXML(fileInputStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Covers both a missing file and any read or cast failure. Saving the default right away
        // leaves a file on disk before applyConfig runs.
        if (config == null) {
            config = new ProjectConfig();
            this.saveConfig();
        }
    }

    private static volatile ProjectConfigManager instance = null;    //设置为volatile类型更安全
    public static ProjectConfigManager getInstance() {

        //第一个判断的目的是提高效率，避免每次同步等待
        if(instance == null) {
            synchronized(ProjectConfigManager.class) {

                //这里的判断是必须的：在初进本代码块的时候，可能已经被Thread1实例化好instance了，假如没有第二个判断，那么就又会重新覆盖为一个新的instance
                if( instance == null) {
                    // xstream is assigned inside the lock before instance is published through the
                    // volatile field, so a caller that sees the instance also sees the configured
                    // xstream.
                    xstream = new XStream();
                    // Only types under com.garnovex packages may be deserialized. The root
                    // element ProjectConfig maps to ProjectConfig, and annotations on the nested
                    // classes supply their element names.
                    XStream.setupDefaultSecurity(xstream);
                    xstream.allowTypesByWildcard(new String[]{"com.garnovex.**"});
                    xstream.alias("ProjectConfig", ProjectConfig.class);
                    xstream.autodetectAnnotations(true);
                    instance = new ProjectConfigManager();
                }
            }
        }
        return instance;
    }

    private void writeXml(String projectPath, String configFile) {
        try {
            // Replaces any existing file, and an IOException is only printed.
            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(projectPath, configFile))) {
                xstream.toXML(this.config, fileOutputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void applyConfig() {
        // Runs after every read, so these singletons match the file just loaded. The point, line,
        // curve and road stake sections each feed their own overlay or manager, and the road
        // mileage range is passed together with its on/off flag.
        CurveLabelOverlay.getInstance().setVisible(config.pointStakeConfig.showLabels);

        StakeoutListOverlay.getInstance().setShowLabels(config.lineStakeConfig.showLabels);
        StakeoutListOverlay.getInstance().setShowNames(config.lineStakeConfig.showNames);

        CurveStakeoutManager.getInstance().setShowLabels(config.curveStakeConfig.showLabels);
        CurveStakeoutManager.getInstance().setShowNames(config.curveStakeConfig.showNames);

        RoadStakeout.getInstance().setMileageLimit(config.roadStakeConfig.useMileageLimit, config.roadStakeConfig.startChainage, config.roadStakeConfig.endChainage);
        RoadStakeout.getInstance().setDisplayPluspeg(config.roadStakeConfig.showLabels);
        RoadStakeout.getInstance().setDisplayIndentify(config.roadStakeConfig.showNames);
        // The maximum point count from the limit settings becomes SurveyItemManager's label cap; a
        // null Context is passed to getInstance.
        SurveyItemManager.getInstance((Context) null).setMaxLabels(config.getLimitConfig().getMaxPoints());
    }

    public ProjectConfig getConfig() {
        if (config == null) {
            // The first getConfig call triggers a full reload, which also applies the settings.
            this.reloadConfig();
        }
        return config;
    }

    public void saveConfigTo(String path) {
        // Writes the current settings into the given folder without changing where reloadConfig
        // and saveConfig look.
        this.writeXml(path, "ProjectConfig.xml");
    }

    public void reloadConfig() {
        // The path is looked up on each call, so reloading after a project switch reads that
        // project's file.
        this.readXml(ProjectManager.getInstance().getProjectConfigPath(), "ProjectConfig.xml");
        this.applyConfig();
    }

    public void saveConfig() {
        this.writeXml(ProjectManager.getInstance().getProjectConfigPath(), "ProjectConfig.xml");
    }
}
