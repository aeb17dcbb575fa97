package com.garnovex.util;

import com.garnovex.config.ProjectManager;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;

/**
 * Program-wide settings kept beside the projects: the code library, read from CodeLibrary.xml in
 * the configuration folder on first use and written back by save().
 */
public class ConfigRegistry {
    private static volatile ConfigRegistry instance = null;
    private static XStream xstream = null;

    private CodeLibrary codeLibrary = null;

    public static ConfigRegistry getInstance() {
        if (instance == null) {
            synchronized (ConfigRegistry.class) {
                if (instance == null) {
                    instance = new ConfigRegistry();
                    xstream = new XStream();
                    XStream.setupDefaultSecurity(xstream);
                    xstream.allowTypesByWildcard(new String[]{"com.garnovex.**"});
                    xstream.alias("CodeLibrary", CodeLibrary.class);
                    xstream.alias("CodeItem", CodeLibrary.CodeItem.class);
                }
            }
        }
        return instance;
    }

    public CodeLibrary getCodeLibrary() {
        if (codeLibrary == null) {
            File file = null;
            try {
                file = new File(ProjectManager.getInstance().getConfigPath(), "CodeLibrary.xml");
                if (file.exists()) {
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        codeLibrary = (CodeLibrary) xstream.fromXML(fileInputStream);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // keep the unreadable file aside so that a later save does not overwrite it
                if (file != null && file.exists()) {
                    file.renameTo(new File(file.getPath() + ".bak"));
                }
            }
            if (codeLibrary == null) {
                codeLibrary = new CodeLibrary();
            }
        }
        return codeLibrary;
    }

    public void save() {
        try {
            // read before the file is opened for writing, which empties it
            CodeLibrary library = getCodeLibrary();
            try (FileOutputStream fileOutputStream = new FileOutputStream(new File(ProjectManager.getInstance().getConfigPath(), "CodeLibrary.xml"))) {
                xstream.toXML(library, fileOutputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
