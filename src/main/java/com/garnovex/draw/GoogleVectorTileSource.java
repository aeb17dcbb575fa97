/*
 * Supplies tile request URLs for a second online XYZ tile server, adding the tile's column, row
 * and zoom as x, y and z parameters after a base URL given at construction.
 */
package com.garnovex.draw;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

class GoogleVectorTileSource extends XYTileSource {
    final MapViewHelper helper;

    GoogleVectorTileSource(MapViewHelper helper, String pName, int pZoomMinLevel, int pZoomMaxLevel, int pTileSizePixels, String pImageFilenameEnding, String[] pBaseUrl) {
        super(pName, pZoomMinLevel, pZoomMaxLevel, pTileSizePixels, pImageFilenameEnding, pBaseUrl);
        this.helper = helper;
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        final int x = MapTileIndex.getX(pMapTileIndex);
        final int y = MapTileIndex.getY(pMapTileIndex);
        final int z = MapTileIndex.getZoom(pMapTileIndex);
        // The base URLs already end in a query string, so "&" appends; tile 3, 5 at zoom 4 gives
        // "...&x=3&y=5&z=4".
        return getBaseUrl() + "&x=" + x + "&y=" + y + "&z=" + z;
    }
}
