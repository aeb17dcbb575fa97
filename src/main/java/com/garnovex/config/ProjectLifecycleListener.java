/*
 * Declares two abstract no-argument hooks, prepare and release, for subclasses.
 */
package com.garnovex.config;

public abstract class ProjectLifecycleListener
{
    public abstract void prepare();
    public abstract void release();
}
