/*
 * Holds a start and a length, both zero at construction, tied to an owning GraphicUnpack.
 */
package com.garnovex.draw;

class FileIndexEntry
{
	final GraphicUnpack owner;
	public long start;
	public long length;

	FileIndexEntry(GraphicUnpack gu)
	{
		this.owner = gu;
		this.start = 0;
		this.length = 0;
	}
}
