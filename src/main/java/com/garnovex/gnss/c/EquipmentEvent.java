package com.garnovex.gnss.c;

/**
 * The constructor overwrites the empty default, so serialNumber may be null.
 */
public class EquipmentEvent {
    boolean enabled= false;
    String serialNumber = new String();

    public EquipmentEvent(boolean enabled, String serialNumber){
        this.enabled = enabled;
        this.serialNumber = serialNumber;
    }

    public boolean isValid(){
        return enabled;
    }
    public String getEquipment(){
        return serialNumber;
    }
}
