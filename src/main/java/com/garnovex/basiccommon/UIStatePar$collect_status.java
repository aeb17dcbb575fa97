package com.garnovex.basiccommon;

/**
 * Starts as collect_none in UIStatePar.collectStatus.
 */
public enum UIStatePar$collect_status {
    collect_none,
    collect_running
}
