package com.garnovex.egstar;

/**
 * Surface stakeout (code 109): the stake map in surface mode, showing the design height of the
 * surface under the position and the cut or fill against it.
 */
public class EGStarSurfaceStakeMapActivity extends EGStarStakeMapActivity {
}
