/*
 * Produces image tile URLs by appending the tile column as X, the row as Y and the zoom as L to a
 * base URL given at construction, and writes the same parameters to standard output on each
 * request.
 */
package com.garnovex.draw;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

class TianDiTuImgSource extends OnlineTileSourceBase {
    final MapViewHelper helper;

    TianDiTuImgSource(MapViewHelper helper, String pName, int pZoomMinLevel, int pZoomMaxLevel, int pTileSizePixels, String pImageFilenameEnding, String[] pBaseUrl) {
        super(pName, pZoomMinLevel, pZoomMaxLevel, pTileSizePixels, pImageFilenameEnding, pBaseUrl);
        this.helper = helper;
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        int x = MapTileIndex.getX(pMapTileIndex);
        int y = MapTileIndex.getY(pMapTileIndex);
        int z = MapTileIndex.getZoom(pMapTileIndex);
        System.out.println("&X=" + x + "&Y=" + y + "&L=" + z);
        // For example, x=3, y=5, zoom 4 produces base URL + "&X=3&Y=5&L=4".
        return getBaseUrl() + "&X=" + x + "&Y=" + y + "&L=" + z;
    }
}
