/*
 * Root of EPStarProjectConfig.xml, grouping the DH, line, tower stake, BH and SW settings, each
 * under its own EPLine element name. Every section is created with its defaults, and the getters
 * return the live objects, so a caller edits a section in place and then saves through
 * StarProjectConfigManager.
 */
package com.garnovex.config2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("EPStarProjectConfig")
public class StarProjectConfig {

    @XStreamAlias("EPLineDHSurveyConfig")
    private DhSurveyConfig dhSurveyConfig = new DhSurveyConfig();
    @XStreamAlias("EPLineSurveyConfig")
    private LineSurveyConfig lineSurveyConfig = new LineSurveyConfig();
    @XStreamAlias("EPLineTGStakeConfig")
    private TgStakeConfig tgStakeConfig = new TgStakeConfig();
    @XStreamAlias("EPLineBHSurveyConfig")
    private BhSurveyConfig bhSurveyConfig = new BhSurveyConfig();
    @XStreamAlias("EPLineSWSurveyConfig")
    private SwSurveyConfig swSurveyConfig = new SwSurveyConfig();

    public BhSurveyConfig getBhSurveyConfig() {
        return bhSurveyConfig;
    }

    public SwSurveyConfig getSwSurveyConfig() {
        return swSurveyConfig;
    }

    public DhSurveyConfig getDhSurveyConfig() {
        return dhSurveyConfig;
    }

    public LineSurveyConfig getLineSurveyConfig() {
        return lineSurveyConfig;
    }

    public TgStakeConfig getTgStakeConfig() {
        return tgStakeConfig;
    }

}
