/*
 * Gathers every per-project settings object under one root that XStream writes to and reads from
 * XML, each part under the element name set by its alias. A new ProjectConfig holds a fresh
 * default instance of all sixteen parts: eleven are created in the constructor and five by field
 * initializers. Getters hand out the live objects, so callers change settings by mutating what
 * they get back, and those changes appear in the next serialisation.
 */
package com.garnovex.config2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The aliases fix the XML element names. Renaming a Java field or class leaves the stored format
 * unchanged, but changing an alias string changes it.
 */
@XStreamAlias("ProjectConfig")
public class ProjectConfig {
	/**
	 * The four stake configs are public fields as well as having getters, so code can read or
	 * replace them directly.
	 */
	@XStreamAlias("PointStakeConfig")
	public PointStakeConfig pointStakeConfig;
	
	@XStreamAlias("LineStakeConfig")
	public LineStakeConfig lineStakeConfig;
	
	@XStreamAlias("CurveStakeConfig")
	public CurveStakeConfig curveStakeConfig;
	
	@XStreamAlias("RoadStakeConfig")
	public RoadStakeConfig roadStakeConfig;
	
	@XStreamAlias("AntennaHeightConfig")
	private AntennaHeightConfig antennaHeightConfig;
	
	@XStreamAlias("SaveConfig")
	private SaveConfig saveConfig;
	
	@XStreamAlias("LimitConfig")
	private LimitConfig limitConfig;

	@XStreamAlias("CorrectParamConfig")
	private CorrectParamConfig correctParamConfig;

	@XStreamAlias("AutoSurveyConfig")
	private AutoSurveyConfig autoSurveyConfig;

	@XStreamAlias("ControlPointSurveyConfig")
	private ControlPointSurveyConfig controlPointSurveyConfig;
	
	@XStreamAlias("ProjectTaskConfig")
	private ProjectTaskConfig projectTaskConfig;

	@XStreamAlias("CoordConfig")
	private CoordConfig coordConfig = new CoordConfig();

	@XStreamAlias("OptionsConfig")
	private OptionsConfig options = new OptionsConfig();

	@XStreamAlias("CadStakeConfig")
	private CadStakeConfig cadStakeConfig = new CadStakeConfig();
	@XStreamAlias("GeneralConfig")
	private GeneralConfig generalConfig = new GeneralConfig();

	@XStreamAlias("SurveyOptionConfig")
	private SurveyOptionConfig surveyOption = new SurveyOptionConfig();
	
	/**
	 * Each part's own constructor or initializer block supplies its defaults; for example,
	 * LimitConfig starts with an 8-satellite limit.
	 */
	public ProjectConfig() {
		pointStakeConfig = new PointStakeConfig();
		lineStakeConfig = new LineStakeConfig();
		curveStakeConfig = new CurveStakeConfig();
		roadStakeConfig = new RoadStakeConfig();
		antennaHeightConfig = new AntennaHeightConfig();
		saveConfig = new SaveConfig();
		limitConfig = new LimitConfig();
		correctParamConfig = new CorrectParamConfig();
		autoSurveyConfig = new AutoSurveyConfig();
		controlPointSurveyConfig = new ControlPointSurveyConfig();
		projectTaskConfig = new ProjectTaskConfig();
	}
	
	public CadStakeConfig getCadStakeConfig() {
		return cadStakeConfig;
	}
	public SurveyOptionConfig getSurveyOption() {
		return surveyOption;
	}

	public GeneralConfig getGeneralConfig() {
		return generalConfig;
	}

	public OptionsConfig getOptions() {
		return options;
	}

	public CoordConfig getCoordConfig() {
		return coordConfig;
	}

	public ProjectTaskConfig getProjectTaskConfig() {
		return projectTaskConfig;
	}
	
	public PointStakeConfig getPointStakeConfig() {
		return pointStakeConfig;
	}
	
	public LineStakeConfig getLineStakeConfig() {
		return lineStakeConfig;
	}
	
	public CurveStakeConfig getCurveStakeConfig() {
		return curveStakeConfig;
	}
	
	public RoadStakeConfig getRoadStakeConfig() {
		return roadStakeConfig;
	}
	
	public AntennaHeightConfig getAntennaHeightConfig() {
		return antennaHeightConfig;
	}
	
	public SaveConfig getSaveConfig() {
		return saveConfig;
	}
	
	public LimitConfig getLimitConfig() {
		return limitConfig;
	}
	
	public CorrectParamConfig getCorrectParamConfig() {
		return correctParamConfig;
	}
	
	public AutoSurveyConfig getAutoSurveyConfig() {
		return autoSurveyConfig;
	}
	
	public ControlPointSurveyConfig getControlPointSurveyConfig() {
		return controlPointSurveyConfig;
	}
}
