package com.garnovex.gnss.c;

/**
 * The constructor overwrites the empty default, so title may be null.
 */
public class EquipmentEvent {
    boolean enabled= false;
    String title = new String();

    public EquipmentEvent(boolean enabled, String title){
        this.enabled = enabled;
        this.title = title;
    }

    public boolean isValid(){
        return enabled;
    }
    public String getEquipment(){
        return title;
    }
}
