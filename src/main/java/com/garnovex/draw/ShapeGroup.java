/*
 * Groups ShapeFeature objects under a type, name and id. It adds them in order, finds or removes
 * one by matching its getType(), and merges their bounding boxes through shared out-parameter
 * arrays.
 */
package com.garnovex.draw;

import java.util.ArrayList;
import java.util.List;

/**
 * A typed collection of ShapeFeature shapes with an optional name and id. The id starts at -1.
 */
public class ShapeGroup {
    private List<ShapeFeature> shapes = new ArrayList<ShapeFeature>();
    private ArrayList< Integer> shapeIds = new ArrayList<>();
    private  String name="";
    private int type;
    private  int id=-1;

    /**
     * The shapes list starts empty, so the clear call has no effect on a new object.
     */
    public  ShapeGroup( int type){

        this.type= type;
        shapes.clear();
    }
    /**
     * Also resets type to -1, unlike the constructor, which keeps the given type.
     */
    public  void  clear(){
          name="";
         id=-1;
         type=-1;
        shapes.clear();
    }
    public boolean addShape(ShapeFeature shape){
        shapes.add(shape);
        return true;
    }

     /**
      * Passes the same four single-element arrays to each shape's getBounds and carries the
      * returned flag forward, so the box grows to cover every shape. With no shapes, bInitialized
      * comes back unchanged.
      */
     public boolean  drawShapes(double []minX,double []minY,double []maxX,double []maxY,boolean bInitialized){
        boolean bIsInitialize=bInitialized;
         for (int i = 0; i < shapes.size(); i++) {
             bIsInitialize=shapes.get(i).getBounds( minX,  minY,  maxX,  maxY,    bIsInitialize);
         }
         return bIsInitialize;
     }

    public void setId(int pID){
        this.id=pID;
    }

    public  void setName( String pName){

        this.name=pName;
    }
    public String getName(){
        return  name;
    }

    public int getId(){
       return this.id;
    }
    public int getType(){
        return this.type;
    }
    /**
     * An out-of-range index returns null instead of throwing.
     */
    public ShapeFeature getShape(int pShapeIdx){
        if(pShapeIdx>=0&&pShapeIdx<shapes.size())
            return shapes.get(pShapeIdx );
         else
            return null;
    }
    public int shapeCount(){
        return shapes.size();
    }
    public int idCount(){
        return shapeIds.size();
    }
    /**
     * Removes only the first shape whose getType() equals the argument and reports whether one was
     * found.
     */
    public boolean removeShape(int id) {

        for (int i = 0; i < shapes.size(); i++) {
            if(shapes.get(i).getType()==id){
                shapes.remove(i);
                return true;
            }
        }
        return false;
    }
    /**
     * Returns the first shape whose getType() equals the argument, or null.
     */
    public ShapeFeature findShape(int id) {

        for (int i = 0; i < shapes.size(); i++) {
            if(shapes.get(i).getType()==id){
                return shapes.get(i );
            }
        }
        return null;
    }
}
