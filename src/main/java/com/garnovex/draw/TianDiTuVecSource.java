/*
 * Generates tile URLs for a vector base layer by adding X, Y and L parameters (column, row, zoom)
 * to a constructor-supplied base URL, printing that parameter string on every call.
 */
package com.garnovex.draw;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

class TianDiTuVecSource extends OnlineTileSourceBase {
    final MapViewHelper helper;

    TianDiTuVecSource(MapViewHelper helper, String pName, int pZoomMinLevel, int pZoomMaxLevel, int pTileSizePixels, String pImageFilenameEnding, String[] pBaseUrl) {
        super(pName, pZoomMinLevel, pZoomMaxLevel, pTileSizePixels, pImageFilenameEnding, pBaseUrl);
        this.helper = helper;
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        int x = MapTileIndex.getX(pMapTileIndex);
        int y = MapTileIndex.getY(pMapTileIndex);
        int z = MapTileIndex.getZoom(pMapTileIndex);
        System.out.println("&X=" + x + "&Y=" + y + "&L=" + z);
        // Column 3, row 5 at zoom 4 becomes the base URL with "&X=3&Y=5&L=4" appended.
        return getBaseUrl() + "&X=" + x + "&Y=" + y + "&L=" + z;

    }
}
