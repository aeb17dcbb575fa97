/*
 * Receives the dialog's template id, its list of chosen texts and the export flag.
 */
package com.garnovex.basic.project;

import java.util.List;

public interface PointUploadStatusCallback {
	void onSelectionSubmitted(int multipleTemplateId, List result, boolean exported);
}
