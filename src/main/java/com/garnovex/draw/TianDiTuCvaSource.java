/*
 * Builds label-tile URLs for an online server that expects the tile column and row as X and Y and
 * the zoom level as L, printing each triple to standard output before returning the URL.
 */
package com.garnovex.draw;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

class TianDiTuCvaSource extends OnlineTileSourceBase {
    final MapViewHelper helper;

    TianDiTuCvaSource(MapViewHelper helper, String pName, int pZoomMinLevel, int pZoomMaxLevel, int pTileSizePixels, String pImageFilenameEnding, String[] pBaseUrl) {
        super(pName, pZoomMinLevel, pZoomMaxLevel, pTileSizePixels, pImageFilenameEnding, pBaseUrl);
        this.helper = helper;
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        int x = MapTileIndex.getX(pMapTileIndex);
        int y = MapTileIndex.getY(pMapTileIndex);
        int z = MapTileIndex.getZoom(pMapTileIndex);
        System.out.println("&X=" + x + "&Y=" + y + "&L=" + z);
        // Tile 3, 5 at zoom 4 gives one of the base URLs followed by "&X=3&Y=5&L=4".
        return getBaseUrl() + "&X=" + x + "&Y=" + y + "&L=" + z;

    }
}
