/*
 * Holds what the block-like drawing items have in common: a name, an origin point, the drawing
 * context, a visibility flag that starts false, a layer name that starts as "0", and child and
 * text lists that start empty. Each subclass turns this state into DXF text through toDxfString.
 */
package com.garnovex.drawing.dxf.header.block;

import com.garnovex.dxf.DrawingContext;
import com.garnovex.dxf.entity.Entity;
import java.util.ArrayList;

public abstract class BaseEntity {
    protected boolean visible;
    protected String name;
    protected double originX;
    protected double originY;
    protected double originZ;
    protected DrawingContext context;
    private ArrayList<Entity> children;
    protected String layerName;
    protected ArrayList<TextEntity> textEntities;


    public BaseEntity(DrawingContext context, String name, double originX, double originY, double originZ) {
        visible = false;
        this.name = name;
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.context = context;
        children = new ArrayList<>();
        layerName = "0";
textEntities=new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getLayerName() {
        return layerName;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns the list itself, not a copy, so entities a caller adds to it become part of this
     * object's state; getTextEntities behaves the same way.
     */
    public ArrayList<Entity> getChildren() {
        return children;
    }

    public ArrayList<TextEntity> getTextEntities() {
        return textEntities;
    }

    public abstract StringBuilder toDxfString();
}
