package com.garnovex.gnss.c;

/**
 * Posted by CloudService.onStatus. index is fixed at construction.
 */
public class IndexEvent {
    int index;

    public IndexEvent(int index){
        this.index = index;
    }

    public int getIndex(){
        return index;
    }
}
