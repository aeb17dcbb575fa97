/*
 * Callback that saves the selected WMS service as WMSlayers.json in the project's map directory.
 * It builds one JSON object with the base URL, the forced version and a layers array of title/name
 * pairs. It writes that object to a .tmp file beside the target, then renames the temp file over
 * the target.
 */
package com.garnovex.basic.project.layer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garnovex.config.ProjectManager;

class WmsLayersJsonWriter implements WmsLayersCallback {
    final LayerPageManagerActivity2 activity;

    WmsLayersJsonWriter(LayerPageManagerActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLayersSelected(String baseUrl, String forcedWmsVersion, ArrayList<LayerPageAddSelectedWMSDialog.LayerInfo> layerList) {
        JSONObject wmsObj = new JSONObject();
        JSONArray layerArray = new JSONArray();
        // A JSON error is only printed; the write below still runs with whatever fields were added
        // before it.
        try {
            wmsObj.put("baseUrl", baseUrl);
            wmsObj.put("forcedWmsVersion", forcedWmsVersion);
            for (LayerPageAddSelectedWMSDialog.LayerInfo info : layerList) {
                JSONObject layerObj = new JSONObject();
                layerObj.put("title", info.getTitle());
                layerObj.put("name", info.getName());
                layerArray.put(layerObj);
            }
            wmsObj.put("layers", layerArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both files sit in the same directory, so the rename stays within one directory.
        File existFile = new File(ProjectManager.getInstance().getMapPath(), "WMSlayers.json");
        File saveFile = new File(ProjectManager.getInstance().getMapPath(), "WMSlayers.json.tmp");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
            fos.write(wmsObj.toString().getBytes());
            fos.flush();
            fos.close();
            // If renaming over the existing file fails, the old file is deleted and the rename is
            // tried once more.
            if (!saveFile.renameTo(existFile)) {
                existFile.delete();
                saveFile.renameTo(existFile);
            }
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            // On a write error the partial temp file is deleted so it does not remain beside the
            // real file.
            saveFile.delete();
            try {
                fos.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            e3.printStackTrace();
        }
    }
}
