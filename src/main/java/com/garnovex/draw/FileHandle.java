/*
 * Pairs an owning GraphicUnpack with a RandomAccessFile that starts as null.
 */
package com.garnovex.draw;

import java.io.RandomAccessFile;

class FileHandle
{
	final GraphicUnpack owner;
	RandomAccessFile file;

	FileHandle(GraphicUnpack graphicUnpack)
	{
		owner = graphicUnpack;
		file = null;
	}
}
