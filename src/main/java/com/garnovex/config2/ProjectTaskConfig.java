/*
 * Tracks a named project task with started and finished flags, which start as an empty name, false
 * and false. Each setter changes one flag without touching the other.
 */
package com.garnovex.config2;

public class ProjectTaskConfig {
	private String name;
	private boolean started;
	private boolean finished;
	
	public ProjectTaskConfig() {
		name = "";
		started = false;
		finished = false;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStarted(boolean started) {
		this.started = started;
	}
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	public boolean isStarted() {
		return started;
	}
	public boolean isFinished() {
		return finished;
	}
	
}
