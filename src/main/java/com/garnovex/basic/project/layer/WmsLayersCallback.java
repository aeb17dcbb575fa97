/*
 * Callback that receives the chosen WMS base URL, a forced version string and the selected layer
 * entries.
 */
package com.garnovex.basic.project.layer;

import java.util.ArrayList;

public interface WmsLayersCallback {
    void onLayersSelected(String baseUrl, String forcedWmsVersion, ArrayList<LayerPageAddSelectedWMSDialog.LayerInfo> layerList);
}
