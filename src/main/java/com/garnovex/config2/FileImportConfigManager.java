/*
 * Lazily creates one manager that owns the import format list, stored as
 * FileImportFormatConfig.xml in the folder ProjectManager reports as its config path. getInstance
 * must run first, because it builds the shared XStream that readXml and writeXml use. getConfig
 * reads the file on first use, and a missing or unreadable file is replaced by a fresh default
 * that is written straight back. Callers change the returned object, then call saveConfig to keep
 * the changes or loadConfig to discard them and read the file again.
 */
package com.garnovex.config2;

import com.garnovex.config.ProjectManager;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;

public class FileImportConfigManager {
    private FileImportFormatConfig config = null;
    private static XStream xstream = null;

    private void readXml(String projectPath, String configFile) {
        // Cleared first so a failed read does not leave the previously loaded config in place.
        config = null;
        try {
            File file = new File(projectPath, configFile);
            if (file.exists()) {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    config = (FileImportFormatConfig) xstream.fromXML(fileInputStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the file is missing or any exception occurred while reading, a cast failure
        // included. The default is saved at once, so the file exists after the first load.
        if (config == null) {
            config = new FileImportFormatConfig();
            this.saveConfig();
        }
    }

    private static volatile FileImportConfigManager instance = null;    //设置为volatile类型更安全
    public static FileImportConfigManager getInstance()
    {

        //第一个判断的目的是提高效率，避免每次同步等待
        if(instance == null)
        {
            synchronized(FileImportConfigManager.class)
            {

                //这里的判断是必须的：在初进本代码块的时候，可能已经被Thread1实例化好instance了，假如没有第二个判断，那么就又会重新覆盖为一个新的instance
                if( instance == null)
                {
                    // xstream is set up inside the lock before the volatile instance is published,
                    // so any caller that got the instance also sees a configured xstream.
                    xstream = new XStream();
                    XStream.setupDefaultSecurity(xstream);
                    // Only com.garnovex types may be deserialized, and the root element name maps
                    // to FileImportFormatConfig.
                    xstream.allowTypesByWildcard(new String[]{"com.garnovex.**"});
                    xstream.alias("FileImportFormatConfig", FileImportFormatConfig.class);
                    xstream.autodetectAnnotations(true);
                    instance = new FileImportConfigManager();
                }
            }
        }
        return instance;

    }

    private void writeXml(String projectPath, String configFile) {
        try {
            // Overwrites any existing file. An IOException, such as one from a missing config
            // folder, is only printed.
            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(projectPath, configFile))) {
                xstream.toXML(this.config, fileOutputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileImportFormatConfig getConfig() {
        if (config == null) {
            this.loadConfig();
        }
        return config;
    }

    public void loadConfig() {
        // The path is looked up on each call, so loading after a project switch reads that
        // project's file.
        this.readXml(ProjectManager.getInstance().getConfigPath(), "FileImportFormatConfig.xml");
    }

    public void saveConfig() {
        this.writeXml(ProjectManager.getInstance().getConfigPath(),"FileImportFormatConfig.xml");
    }
}
