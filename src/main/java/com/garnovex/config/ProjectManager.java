/*
 * Keeps the single application-wide record of where survey data lives and which project is open.
 * Construction builds a fixed folder tree under the app storage directory. createProject and
 * openProject then point projectPath at one folder under ProjectData, read or write its .gp
 * settings through the shared projectInfo, select the coordinate system file via StakeoutCheck,
 * rebuild the coordinate transform, open the survey database and notify the lifecycle listener.
 * Every path getter below is derived from rootPath or projectPath, so the project-level getters
 * only make sense after a create or open call has set projectPath. openProject also starts
 * background threads that import pending point files.
 */
package com.garnovex.config;

import android.content.Context;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.config2.CommonUtils;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.mapview.MapViewport;
import com.garnovex.mapview.ProjectionFactory;
import com.garnovex.register.RegisterManager;
import com.garnovex.southcxxlib.dicsvg.SvgDictionary;
import com.garnovex.southcxxlib.utility.ProjectConfig;

import java.io.File;

public class ProjectManager {
    /**
     * Read only by the constructor, so a change takes effect only if made before the first
     * getInstance call.
     */
    public static String rootDirName = "GARNOVEX_EGStar";
    /**
     * Double-checked locking: volatile makes the fully constructed instance visible to other
     * threads once it is published.
     */
    private static volatile ProjectManager instance = null;
    /**
     * Root folder path, fixed at construction; every root-level getter appends a fixed name to it.
     */
    String rootPath = "";
    /**
     * Folder of the current project, empty until createProject or openProject assigns it;
     * getProjectDir and every project-level path getter build on it.
     */
    String projectPath = "";
    /**
     * Folder name of the current project, also the base name of its .gp, .svg and survey database
     * files.
     */
    String projectName = "";
    /**
     * Symbol dictionary that openProject loads from the project's .gdd file.
     */
    private SvgDictionary svgDic = null;
    /**
     * Replaced by refreshCoordTransform whenever the coordinate system changes; getCoordTransform
     * creates a default one if none was built yet.
     */
    CCoordTransform coordTransform = null;
    /**
     * Set after the listener is prepared and cleared by resetProjectState, so release is sent once
     * per open.
     */
    private boolean projectOpened = false;

    public static ProjectManager getInstance() {
        if (instance == null) {
            synchronized (ProjectManager.class) {
                if (instance == null) {
                    instance = new ProjectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the root folder and its fixed subfolders (ProjectData, Dic, Map, Track, CoordSys,
     * Export, Input, Config, Stakeout, Road, EPLine, Temp) when they are missing. mkdir makes only
     * one level, so each call relies on the storage directory reported by AppConfig already
     * existing.
     */
    private ProjectManager() {
        svgDic = new SvgDictionary();

        File baseDir = new File(AppConfig.getInstance(null).getSoftwareStorageDirectory());
        File mDir = new File(baseDir, rootDirName);
        if (!mDir.exists()) {
            mDir.mkdir();
        }
        rootPath = mDir.getPath();

        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "ProjectData");
        if (!mDir.exists()) {
            mDir.mkdir();
        }

        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "Dic");
        if (!mDir.exists()) {
            mDir.mkdir();
        }

        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "Map");
        if (!mDir.exists()) {
            mDir.mkdir();
        }

        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "Track");
        if (!mDir.exists()) {
            mDir.mkdir();
        }

        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "CoordSys");
        if (!mDir.exists()) {
            mDir.mkdir();
        }

        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "Export");
        if (!mDir.exists()) {
            mDir.mkdir();
        }
        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "Input");
        if (!mDir.exists()) {
            mDir.mkdir();
        }
        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "Config");
        if (!mDir.exists()) {
            mDir.mkdir();
        }
        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "Stakeout");
        if (!mDir.exists()) {
            mDir.mkdir();
        }

        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "Road");
        if (!mDir.exists()) {
            mDir.mkdir();
        }

        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "EPLine");
        if (!mDir.exists()) {
            mDir.mkdir();
        }

        mDir = new File(baseDir, rootDirName);
        mDir = new File(mDir, "Temp");
        if (!mDir.exists()) {
            mDir.mkdir();
        }
    }

    /**
     * Makes sysFileName, a .sys file already inside the project folder, the project's coordinate
     * system. StakeoutCheck is pointed at the file and validated with the stored password and
     * product id only when it is not already verified. It is then marked checked either way, and
     * refreshCoordTransform builds the projection from the parameters StakeoutCheck now holds. The
     * name is stored as ProjName, the .gp file is rewritten, and AppConfig remembers this project
     * and system. An empty name does nothing.
     */
    private void setupProject(String sysFileName) {
        StakeoutCheck check = StakeoutCheck.getInstance();
        if (!sysFileName.isEmpty()) {
            check.initManage();
            check.setCode(getProjectDir() + "/" + sysFileName);
            if (!check.isVerified()) {
                check.validate(AppConfig.getInstance(null).getCoordSystemPassword(), RegisterManager.getInstance(null).getProductId());
            }
            check.setChecked(true);
            refreshCoordTransform();
            projectInfo.setProjName(sysFileName);
            projectInfo.saveAsFile(getProjectDir() + "/" + projectName + ".gp");

            AppConfig.getInstance(null).setLastProjectName(projectName);
            AppConfig.getInstance(null).setLastCoordSystemName(sysFileName);
        }
    }

    /**
     * Lazily creates a default transform and registers it with CoordinateFormat when no coordinate
     * system has been applied yet. Later calls return whatever refreshCoordTransform last
     * installed.
     */
    public CCoordTransform getCoordTransform() {
        if (coordTransform == null) {
            coordTransform = new CCoordTransform();
            CoordinateFormat.setCoordTransform(coordTransform);
        }
        return coordTransform;
    }

    /**
     * Returns the creation time stored in the project settings.
     */
    public String getBaseName() {
        return projectInfo.getCreateTime();
    }

    public String getCreator() {
        return projectInfo.getOperator();
    }

    /**
     * Returns the remark field of the project settings.
     */
    public String getDataFileName() {
        return projectInfo.getRemark();
    }

    /**
     * Returns ProjName, which setupProject and the import methods fill with the coordinate system
     * file name, e.g. beijing54_114.sys, not the folder name.
     */
    public String getCurrentProjectName() {
        return projectInfo.getProjName();
    }

    /**
     * Creates and opens a new project folder under ProjectData. Return codes: 0 success; 1
     * ProjectData missing; 2 a folder of that name exists; 3 a folder could not be created; 4 the
     * survey database failed to open; 5 the .gp file could not be saved; 6 fromProject is set but
     * the base project does not hold exactly one .sys file. Every failure after the project folder
     * exists removes that folder recursively. With fromProject the base project's .sys is copied;
     * otherwise the default beijing54_114.sys from the CoordSys library is used.
     */
    public int createProject(Context context, String projectName, String baseProjectName, String creator, String remark, boolean fromProject) {
        File file = new File(getProjectDataPath());
        if (!file.exists() || !file.isDirectory())
            return 1;
        file = new File(file, projectName);
        if (file.exists()) {
            //工程已存在
            return 2;
        }

        // Releases the previously open project through the listener before projectPath and
        // projectName switch to the new one.
        resetProjectState();

        this.projectPath = file.getPath();
        this.projectName = projectName;
        // projectInfo is one ProjectConfig reused across projects; only the fields set here and
        // below are rewritten for the new project.
        projectInfo.setCreateTime(CommonUtils.formatCurrentTime("yyyy-MM-dd HH:mm:ss"));
        projectInfo.setOperator(creator);
        projectInfo.setRemark(remark);

        // From here on projectPath names the new folder, so the sub-path getters below resolve
        // inside it.
        if (!file.mkdir()) {
            //目录创建失败
            file.delete();
            return 3;
        }

        // Each required subfolder is made in turn; the first failure deletes the project folder
        // recursively and returns 3.
        file = new File(getDataPath());
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(this.projectPath));
            return 3;
        }

        file = new File(getBackupPath());
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(this.projectPath));
            return 3;
        }

        file = new File(getLogPath());
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(this.projectPath));
            return 3;
        }

        file = new File(getImagePath());
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(this.projectPath));
            return 3;
        }

        file = new File(getSurveyPath());
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(this.projectPath));
            return 3;
        }

        file = new File(getProjectConfigPath());
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(this.projectPath));
            return 3;
        }

        file = new File(getControlResultPath());
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(this.projectPath));
            return 3;
        }

        // As openProject does: the settings now read (and first saved) are the new project's.
        ProjectConfigManager.getInstance().reloadConfig();

        StarProjectConfigManager.getInstance().loadConfig();

        if (fromProject) {
            String srcPath = getProjectDataPath() + "/" + baseProjectName;
            String[] names = FileUtils.listFileNamesWithSuffix(srcPath, ".sys");
            // Example: a base project with no .sys file, or with two of them, gives 6 and the new
            // folder is removed.
            if (names == null || names.length != 1) {
                FileUtils.deleteRecursively(new File(this.projectPath));
                return 6;
            } else {
                // The copied file keeps its name, and setupProject records it as the coordinate
                // system in the .gp file.
                FileUtils.copyFileByPath(srcPath + "/" + names[0], this.projectPath + "/" + names[0]);
                setupProject(names[0]);
            }
        } else {
            String fileNameTmp = getCoordSysPath() + "/" + "beijing54_114.sys";
            // When the default system is not yet in the CoordSys library, the bundled CoordSys
            // assets are copied there first so the copy below has a source.
            if (new File(fileNameTmp).exists()) {
                FileUtils.copyFileByPath(fileNameTmp, getProjectDir() + "/" + "beijing54_114.sys");
                setupProject("beijing54_114.sys");
            } else {
                FileUtils.copyAssetDirectory(context.getAssets(), "CoordSys", getInstance().getCoordSysPath());//复制坐标系
                FileUtils.copyFileByPath(fileNameTmp, getProjectDir() + "/" + "beijing54_114.sys");
                setupProject("beijing54_114.sys");
            }
        }

        // Opens the survey database named after the project inside its Survey folder; a nonzero
        // result gives 4.
        int ret = SurveyItemManager.getInstance(null).openDatabase(getSurveyPath(), this.projectName);
        if (ret != 0) {
            FileUtils.deleteRecursively(new File(this.projectPath));
            return 4;
        }

        // Example: project Road1 gets dictionary egstar.gdd and data file Road1.svg. The .gp is
        // saved again to include them after setupProject's earlier save.
        projectInfo.setDicName("egstar.gdd");
        projectInfo.setDataFile(this.projectName + ".svg");
        if (!projectInfo.saveAsFile(getProjectDir() + "/" + this.projectName + ".gp")) {
            FileUtils.deleteRecursively(new File(this.projectPath));
            return 5;
        }

        // The listener is prepared before the open flag is set, pairing with the release in
        // resetProjectState.
        if (listener != null)
            listener.prepare();
        projectOpened = true;
        return 0;
    }

    /**
     * Settings of the current project as read from and written to <projectName>.gp;
     * SvgImportThread reads the data file name from it directly.
     */
    ProjectConfig projectInfo = new ProjectConfig();

    /**
     * Opens an existing project folder by name. Returns 2 when the .gp file cannot be parsed and 0
     * on success. Returns 1 when ProjectData or the named folder is missing, and also when the
     * dictionary load fails, though by then the project is already marked open. After parsing it
     * reapplies the stored coordinate system, recreates any missing subfolders, opens the survey
     * database, signals the listener and starts import threads for a pending SurveyPoint.svg and
     * data file.
     */
    public int openProject(String projectName) {
        File file = new File(getProjectDataPath());
        if (!file.exists() || !file.isDirectory())
            return 1;

        resetProjectState();

        file = new File(file, projectName);
        projectPath = file.getPath();
        if (!file.exists() || !file.isDirectory()) {
            return 1;
        }

        // If the first .gp found does not carry the folder's name (compared ignoring case), it is
        // copied to <projectName>.gp so the load below finds it. Example: a folder Site2 holding
        // Site1.gp gains Site2.gp.
        File[] files = FileUtils.listFilesWithSuffix(getProjectDir(), ".gp");
        if (files != null && files.length >= 1) {
            if (files[0].getName().compareToIgnoreCase(projectName + ".gp") != 0) {
                FileUtils.copyFileByPath(getProjectDir() + "/" + files[0].getName(), getProjectDir() + "/" + projectName + ".gp");
            }
        }

        if (!projectInfo.loadFromFile(getProjectDir() + "/" + projectName + ".gp")) {
            //工程文件解析失败
            return 2;
        }

        // projectName changes only after a successful parse.
        this.projectName = projectName;

        // ProjName holds the .sys file name; see setupProject.
        String sysFileName = projectInfo.getProjName();

        ProjectConfigManager.getInstance().reloadConfig();

        StarProjectConfigManager.getInstance().loadConfig();

        // With overWrite false, the .sys already in the folder is verified and the transform
        // rebuilt. Because the name matches ProjName, the .gp is not rewritten.
        openProjectFromDir(sysFileName, false);

        // Subfolders absent from the project folder are created here so later paths resolve.
        file = new File(getBackupPath());
        if (!file.exists())
            file.mkdir();

        file = new File(getLogPath());
        if (!file.exists())
            file.mkdir();

        file = new File(getImagePath());
        if (!file.exists())
            file.mkdir();

        file = new File(getSurveyPath());
        if (!file.exists())
            file.mkdir();

        file = new File(getProjectConfigPath());
        if (!file.exists())
            file.mkdir();

        file = new File(getControlResultPath());
        if (!file.exists())
            file.mkdir();

        SurveyItemManager.getInstance(null).openDatabase(getSurveyPath(), this.projectName);

        if (listener != null)
            listener.prepare();
        projectOpened = true;

        // A SurveyPoint.svg left in Survey is imported on a background thread, which then moves it
        // to Backup, so each such file is imported once.
        file = new File(getSurveyPath(), "SurveyPoint.svg");
        if (file.exists()) {
            new SurveyPointImportThread(this).start();
        }

        // Nothing more to import when no data file is named or it is not present in Data.
        file = new File(getDataPath(), projectInfo.getDataFile());

        if (projectInfo.getDataFile().isEmpty() || !file.exists()) {
            return 0;
        }

        String dicName = "";
        // Uses the first .gdd file found in the project folder, lowercased.
        File[] dicNames = FileUtils.listFilesWithSuffix(getProjectDir(), ".gdd");
        if (dicNames != null && dicNames.length >= 1) {
            dicName = dicNames[0].getName().toLowerCase();
        }

        if (!svgDic.loadFile(getProjectDir() + "/" + dicName)) {
            return 1;
        }

        // Records the loaded dictionary name in the in-memory settings only; the .gp is not
        // rewritten here.
        projectInfo.setDicName(dicName);

        // Imports the data file's points in the background; the method returns without waiting.
        new SvgImportThread(this).start();
        return 0;
    }

    /**
     * Builds a separate project folder under ProjectData with its own subfolders, a .sys copied
     * from Temp, a survey database and a .gp, without making it the current project. Return codes
     * match createProject's 1 to 5, with 0 on success, and failures after the folder exists delete
     * it. Settings go to a local ProjectConfig, so the open project's projectInfo is untouched.
     */
    public int createProjectData(String dataName, String dicFile, String sysFile, String creator, String operator, String remark) {
        ProjectConfig dataConfig = new ProjectConfig();

        File file = new File(rootPath + "/ProjectData");
        if (!file.exists() || !file.isDirectory())
            return 1;
        file = new File(file, dataName);
        if (file.exists()) {
            //工程已存在
            return 2;
        }

        dataConfig.setCreateTime(creator);
        dataConfig.setOperator(operator);
        dataConfig.setRemark(remark);

        if (!file.mkdir()) {
            //目录创建失败
            file.delete();
            return 3;
        }

        dataConfig.setProjName(sysFile);

        String dataDirPath = file.getPath();
        file = new File(dataDirPath + "/" + "Data");
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(dataDirPath));
            return 3;
        }

        file = new File(dataDirPath + "/" + "Backup");
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(dataDirPath));
            return 3;
        }

        file = new File(dataDirPath + "/" + "Log");
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(dataDirPath));
            return 3;
        }

        file = new File(dataDirPath + "/" + "Image");
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(dataDirPath));
            return 3;
        }

        file = new File(dataDirPath + "/" + "Survey");
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(dataDirPath));
            return 3;
        }

        file = new File(dataDirPath + "/" + "Config");
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(dataDirPath));
            return 3;
        }

        file = new File(dataDirPath + "/" + "ControlResult");
        if (!file.mkdir()) {
            //目录创建失败
            FileUtils.deleteRecursively(new File(dataDirPath));
            return 3;
        }

        file = new File(dataDirPath);

        // Clears any .sys already in the new folder so sysFile is its only coordinate system file.
        File[] files = FileUtils.listFilesWithSuffix(file.getPath(), ".sys");
        if (files != null) {
            for (int index = 0; index < files.length; index++) {
                FileUtils.deleteRecursively(files[index]);
            }
        }

        FileUtils.copyFileByPath(getTempPath() + "/" + sysFile, file.getPath() + "/" + sysFile);

        // The result of opening the database at the new path is checked only after the open
        // project's database is reopened below.
        int ret = SurveyItemManager.getInstance(null).openDatabase(dataDirPath + "/Survey", dataName);
        // the open project's database is the one in use again
        SurveyItemManager.getInstance(null).openDatabase(getSurveyPath(), projectName);
        if (ret != 0) {
            FileUtils.deleteRecursively(new File(dataDirPath));
            return 4;
        }

        dataConfig.setDicName("egstar.gdd");
        dataConfig.setDataFile(dataName + ".svg");
        if (!dataConfig.saveAsFile(file.getPath() + "/" + dataName + ".gp")) {
            FileUtils.deleteRecursively(new File(dataDirPath));
            return 5;
        }

        return 0;
    }

    /**
     * Makes a .sys file from an arbitrary path the project's coordinate system. The parameter
     * projectPath shadows the field: it is the source file, while getProjectDir still returns the
     * open project's folder. With overWrite, every .sys and .er file in the project folder is
     * deleted first and the source is copied in as sysFileName; without it, sysFileName must
     * already be there.
     */
    public void importProjectFile(String projectPath, String sysFileName, boolean overWrite) {
        StakeoutCheck check = StakeoutCheck.getInstance();
        if (overWrite) {
            File[] files = FileUtils.listFilesWithSuffix(getProjectDir(), ".sys");
            if (files != null) {
                for (int index = 0; index < files.length; index++) {
                    FileUtils.deleteRecursively(files[index]);
                }
            }

            files = FileUtils.listFilesWithSuffix(getProjectDir(), ".er");
            if (files != null) {
                for (int index = 0; index < files.length; index++) {
                    FileUtils.deleteRecursively(files[index]);
                }
            }

            FileUtils.copyFileByPath(projectPath, getProjectDir() + "/" + sysFileName);
        }

        check.initManage();
        check.setCode(getProjectDir() + "/" + sysFileName);
        if (!check.isVerified()) {
            check.validate(AppConfig.getInstance(null).getCoordSystemPassword(), RegisterManager.getInstance(null).getProductId());
        }
        check.setChecked(true);

        refreshCoordTransform();

        // Example: stored ProjName beijing54_114.sys and sysFileName local.sys differ, so ProjName
        // becomes local.sys and the .gp is saved; equal names skip the write.
        if (sysFileName.compareTo(getCurrentProjectName()) != 0) {
            projectInfo.setProjName(sysFileName);
            if (!projectInfo.saveAsFile(getProjectDir() + "/" + projectName + ".gp")) {
            }
        }
    }

    /**
     * Receives prepare when a project opens and release when it closes; null means no
     * notifications are sent.
     */
    private ProjectLifecycleListener listener = null;

    public void setListener(ProjectLifecycleListener listener) {
        this.listener = listener;
    }

    /**
     * Same steps as importProjectFile, but with overWrite the source is the file of that name in
     * the shared CoordSys library. openProject calls it with false to reapply the stored system.
     */
    public void openProjectFromDir(String sysFileName, boolean overWrite) {
        StakeoutCheck check = StakeoutCheck.getInstance();
        if (overWrite) {
            File[] files = FileUtils.listFilesWithSuffix(getProjectDir(), ".sys");
            if (files != null) {
                for (int index = 0; index < files.length; index++) {
                    FileUtils.deleteRecursively(files[index]);
                }
            }

            files = FileUtils.listFilesWithSuffix(getProjectDir(), ".er");
            if (files != null) {
                for (int index = 0; index < files.length; index++) {
                    FileUtils.deleteRecursively(files[index]);
                }
            }

            FileUtils.copyFileByPath(getCoordSysPath() + "/" + sysFileName, getProjectDir() + "/" + sysFileName);
        }

        check.initManage();
        check.setCode(getProjectDir() + "/" + sysFileName);
        if (!check.isVerified()) {
            check.validate(AppConfig.getInstance(null).getCoordSystemPassword(), RegisterManager.getInstance(null).getProductId());
        }
        check.setChecked(true);

        refreshCoordTransform();

        if (sysFileName.compareTo(getCurrentProjectName()) != 0) {
            projectInfo.setProjName(sysFileName);
            if (!projectInfo.saveAsFile(getProjectDir() + "/" + projectName + ".gp")) {
            }
        }
    }

    /**
     * Releases only when a project is marked open, so repeated calls send one release per open.
     */
    public void resetProjectState() {
        if (projectOpened) {
            projectOpened = false;
            if (listener != null)
                listener.release();
        }
    }

    /**
     * Variant that takes the .sys from the Temp folder. With overWrite only .sys files are removed
     * before the copy, and StakeoutCheck.initManage runs only in that case; without it the
     * existing StakeoutCheck state is kept while the code is set.
     */
    public void importProject(String fileName, boolean overWrite) {
        StakeoutCheck check = StakeoutCheck.getInstance();
        if (overWrite) {
            File[] files = FileUtils.listFilesWithSuffix(getProjectDir(), ".sys");
            if (files != null) {
                for (int index = 0; index < files.length; index++) {
                    FileUtils.deleteRecursively(files[index]);
                }
            }
            FileUtils.copyFileByPath(getTempPath() + "/" + fileName, getProjectDir() + "/" + fileName);

            check.initManage();
        }

        check.setCode(getProjectDir() + "/" + fileName);
        if (!check.isVerified()) {
            check.validate(AppConfig.getInstance(null).getCoordSystemPassword(), RegisterManager.getInstance(null).getProductId());
        }
        check.setChecked(true);

        refreshCoordTransform();

        if (fileName.compareTo(getCurrentProjectName()) != 0) {
            projectInfo.setProjName(fileName);
            if (!projectInfo.saveAsFile(getProjectDir() + "/" + projectName + ".gp")) {
            }
        }
    }

    public boolean isProjectOpen() {
        return projectOpened;
    }

    /**
     * Builds the projection from the coordinate system parameters StakeoutCheck currently holds
     * and installs it for CoordinateFormat. The map scale is read before the swap and written back
     * after it, so the viewport keeps its scale across a coordinate system change.
     */
    public void refreshCoordTransform() {
        CoordinateSystemParameter parameter = StakeoutCheck.getInstance().getCoordinateSystemPar();
        double scale = MapViewport.getInstance().getScale();
        coordTransform = ProjectionFactory.createProjection(parameter);
        CoordinateFormat.setCoordTransform(coordTransform);
        MapViewport.getInstance().setScale(scale);
    }

    public String getRootPath() {
        return rootPath;
    }

    /**
     * The root-level paths from here to getTempPath depend only on rootPath, not on an open
     * project.
     */
    public String getProjectDataPath() {
        return rootPath + "/ProjectData";
    }

    public String getDicPath() {
        return rootPath + "/Dic";
    }

    public String getMapPath() {
        return rootPath + "/Map";
    }

    public String getCoordSysPath() {
        return rootPath + "/CoordSys";
    }

    public String getExportPath() {
        return rootPath + "/Export";
    }

    public String getInputPath() {
        return rootPath + "/Input";
    }

    public String getConfigPath() {
        return rootPath + "/Config";
    }

    public String getStakeoutPath() {
        return rootPath + "/Stakeout";
    }

    public String getRoadPath() {
        return rootPath + "/Road";
    }

    public String getEPLinePath() {
        return rootPath + "/EPLine";
    }

    public String getTempPath() {
        return rootPath + "/Temp";
    }

    /**
     * The project-level paths from here on append fixed names to projectPath, so they follow
     * whichever project was last created or opened.
     */
    public String getProjectDir() {
        return projectPath;
    }

    public String getDataPath() {
        return projectPath + "/Data";
    }

    public String getBackupPath() {
        return projectPath + "/Backup";
    }

    public String getLogPath() {
        return projectPath + "/Log";
    }

    public String getImagePath() {
        return projectPath + "/Image";
    }

    public String getSurveyPath() {
        return projectPath + "/Survey";
    }

    public String getProjectConfigPath() {
        return projectPath + "/Config";
    }

    public String getControlResultPath() {
        return projectPath + "/ControlResult";
    }

    public String getProjectName() {
        return projectName;
    }

    public SvgDictionary getSvgDic() {
        return svgDic;
    }
}
