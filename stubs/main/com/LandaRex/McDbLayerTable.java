/*
 * Stand-in for the CAD engine's (mxdrawobj) LayerTable wrapper: the code only creates it by id.
 */
package com.LandaRex;

public class McDbLayerTable extends McDbObject {
	public McDbLayerTable(long lId){
		super(lId);
	}
}
