/*
 * Mutable set of text fields for one feature code, made by LayerManager.createItem with that
 * manager as owner. Most getters replace a null field with an empty string on read, so they do not
 * return null. Some setters accept null, which is then turned back into "" on the next get.
 */
package com.garnovex.basiccommon;

public class FeatureCode {
    private String description;
    private String code;
    private String unitName;
    private String displayName;
    private String symbol;
    private String label;

    private String extraInfo;
    final LayerManager owner;

    /**
     * label starts as "" while the other fields start null; extraInfo is left null and filled
     * lazily by its getter.
     */
    public FeatureCode(LayerManager owner) {
        this.owner = owner;
        displayName = null;
        code = null;
        description = null;
        label = "";
        unitName = null;
        symbol = null;
    }

    public String getDisplayName() {
        if (displayName == null)
            displayName = new String();
        return displayName;
    }
    
    public String getCode() {
        if(code == null)
        	code = new String();
        return code;
    }

    public String getDescription() {
        if (description == null) {
            description = new String();
        }
        return description;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A null argument is ignored, so the previous display name stays.
     */
    public void setDisplayName(String displayName) {
        if (displayName != null) {
            this.displayName = displayName;
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The empty-string allocation is immediately overwritten; a null argument leaves description
     * null until the next getDescription call.
     */
    public void setDescription(String description) {
        if (this.description == null) {
            this.description = new String();
        }
        this.description = description;
    }

    public String getExtraInfo() {
        if (extraInfo == null) {
            extraInfo = new String();
        }
        return extraInfo;
    }
    
    public String getUnitName(){
    	if(unitName == null)
    		unitName = new String();
    	return unitName;
    }
    
	public String getSymbol() {
		if(symbol == null)
			symbol = new String();
		return symbol;
	}

	/**
	 * As with setDescription, null is stored as given and replaced by "" only on the next
	 * getSymbol call.
	 */
	public void setSymbol(String symbol) {
		if(this.symbol == null)
			this.symbol = new String();
		this.symbol = symbol;
	}
}
