package com.garnovex.gnss.network;

/**
 * One "STR;" record of a caster's source table.
 */
public class SourceTableEntry {
    public String mountPoint = "";
}
