/*
 * Static name tables; getTypeName indexes typeNames by the ProjectType numeric value and returns
 * "" when the table is unset or too short. For example, with three names and value 3, it returns
 * "". getDefaultNames returns a new one-element array holding null when no defaults were set.
 */
package com.garnovex.basiccommon;

import com.garnovex.coordtransform.ProjectType;

public class ProjectTypeNames {
	private static String[] typeNames = null;
	private static String[] defaultNames = null;
	
	public static String getTypeName(ProjectType type) {
		return typeNames != null && typeNames.length > type.swigValue() ? typeNames[type.swigValue()] : "";
	}

	public static void setTypeNames(String[] names) {
		typeNames = names;		
	}

	public static String[] getDefaultNames() {
		return defaultNames != null ? defaultNames : new String[1];
	}

	public static void setDefaultNames(String[] names) {
		defaultNames = names;		
	}	
}
