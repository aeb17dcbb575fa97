/*
 * Builds tile request URLs for an online XYZ tile server by appending each tile's column, row and
 * zoom to one of the base URLs given at construction.
 */
package com.garnovex.draw;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

class GoogleImageTileSource extends XYTileSource {
    final MapViewHelper helper;

    GoogleImageTileSource(MapViewHelper helper, String pName, int pZoomMinLevel, int pZoomMaxLevel, int pTileSizePixels, String pImageFilenameEnding, String[] pBaseUrl) {
        super(pName, pZoomMinLevel, pZoomMaxLevel, pTileSizePixels, pImageFilenameEnding, pBaseUrl);
        this.helper = helper;
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        final int x = MapTileIndex.getX(pMapTileIndex);
        final int y = MapTileIndex.getY(pMapTileIndex);
        final int z = MapTileIndex.getZoom(pMapTileIndex);
        // Example: x=3, y=5 at zoom 4 yields the base URL followed by "&x=3&y=5&z=4".
        return getBaseUrl() + "&x=" + x + "&y=" + y + "&z=" + z;
    }
}
