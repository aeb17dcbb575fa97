/*
 * Lazily creates one manager that owns EPStarProjectConfig.xml in the project config folder from
 * ProjectManager. loadConfig reads the file, falling back to a fresh default that is saved
 * straight away. It then calls applyConfig, which passes drawPoints to CurveOverlay and the tower
 * stake section's showNames and reversed flags to StakeoutManager. getInstance must be called
 * first, because it builds the shared XStream. saveConfig only writes the file, so changed
 * settings reach those singletons at the next load.
 */
package com.garnovex.config2;

import com.garnovex.config.ProjectManager;
import com.garnovex.stakeout.CurveOverlay;
import com.garnovex.stakeout.StakeoutManager;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StarProjectConfigManager {
    private StarProjectConfig config = null;
    private static XStream xstream = null;

    private void readXml(String projectPath, String configFile) {
        // Cleared first so a failed read never leaves the settings loaded before in place.
        config = null;
        try {
            File file = new File(projectPath, configFile);
            if (file.exists()) {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    config = (StarProjectConfig) xstream.fromXML(fileInputStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing file or any read or cast failure ends here, and the default is written at
        // once, so the file exists after the first load.
        if (config == null) {
            config = new StarProjectConfig();
            this.saveConfig();
        }
    }

    private static volatile StarProjectConfigManager instance = null;    //设置为volatile类型更安全
    public static StarProjectConfigManager getInstance() 
    {
        //第一个判断的目的是提高效率，避免每次同步等待
        if(instance == null) 
        {
            synchronized(StarProjectConfigManager.class) 
            {

                //这里的判断是必须的：在初进本代码块的时候，可能已经被Thread1实例化好instance了，假如没有第二个判断，那么就又会重新覆盖为一个新的instance
                if( instance == null) 
                {
                    // xstream is set inside the lock before the volatile instance is published, so
                    // any caller holding the instance sees it configured.
                    xstream = new XStream();
                    // Deserialization accepts only com.garnovex types. EPStarProjectConfig maps
                    // to the root class, and the annotations name the sections.
                    XStream.setupDefaultSecurity(xstream);
                    xstream.allowTypesByWildcard(new String[]{"com.garnovex.**"});
                    xstream.alias("EPStarProjectConfig", StarProjectConfig.class);
                    xstream.autodetectAnnotations(true);
                    instance = new StarProjectConfigManager();
                }
            }
        }
        return instance;
    }

    private void writeXml(String projectPath, String configFile) {
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(projectPath, configFile))) {
                // Replaces any existing file, and an IOException is only printed.
                xstream.toXML(this.config, fileOutputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from loadConfig, after readXml has left config non-null; later edits to these
     * three settings are not pushed until the next load.
     */
    private void applyConfig() {
    	//是否绘制点
    	CurveOverlay.getInstance().setShowDetails(config.getLineSurveyConfig().getDrawPoints());
    	
    	//是否显示名称
    	StakeoutManager.getInstance().setShowNames(config.getTgStakeConfig().getShowNames());

        //是否反转放样方向
    	StakeoutManager.getInstance().setReversed(config.getTgStakeConfig().getReversed());

    }

    public StarProjectConfig getConfig() {
        if (config == null) {
            // The first getConfig call loads the file and applies it.
            this.loadConfig();
        }
        return config;
    }

    public void loadConfig() {
        // The path is read on each call, so loading after a project switch reads that project's
        // file.
        this.readXml(ProjectManager.getInstance().getProjectConfigPath(), "EPStarProjectConfig.xml");
        this.applyConfig();
    }

    public void saveConfig() {
        this.writeXml(ProjectManager.getInstance().getProjectConfigPath(),"EPStarProjectConfig.xml");
    }
}
