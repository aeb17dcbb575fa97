/*
 * Stand-in for the CAD engine's (mxdrawobj) LayerTableRecord wrapper: the code only creates it by id.
 */
package com.LandaRex;

public class McDbLayerTableRecord extends McDbObject {
	public McDbLayerTableRecord(long lId){
		super(lId);
	}
}
