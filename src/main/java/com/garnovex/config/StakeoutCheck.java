/*
 * Keeps a single shared coordinate-system manager that tracks whether the data for a given code
 * loaded and whether it may be used. setCode loads data by code through the inherited
 * loadFromFile, and skips the reload when the same code is already matched. Unencrypted data
 * counts as verified at once. Encrypted data needs validate, which unlocks it with a code and then
 * checks a key. validateCurrent saves the current code only for matched, unencrypted data, so
 * setCode has to succeed before either of these calls means anything.
 */
package com.garnovex.config;

import com.garnovex.coordtransform.CoordinateSystemManager;

public class StakeoutCheck extends CoordinateSystemManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile StakeoutCheck instance = null;
    /**
     * Stays at 1e10 until setChecked(true) replaces it with the projection's central meridian.
     */
    private double tolerance = 10000000000.0D;
    private boolean checked = false;
    private boolean matched = false;
    private boolean verified = false;
    /**
     * Empty means no successful load; setCode compares incoming codes against this to decide
     * whether to reload.
     */
    private String currentCode = "";

    public static StakeoutCheck getInstance() {
        if (instance == null) {
            synchronized(StakeoutCheck.class) {
                if (instance == null) {
                    instance = new StakeoutCheck();
                }
            }
        }

        return instance;
    }

    /**
     * Returns 0 when the data is not encrypted or when both unlock and key check pass, 1 when
     * unEncrypt(code) fails, and 2 when the key is not usable, in which case all manager state is
     * cleared through initManage.
     */
    public int validate(String code, String key) {
        int ret = 0;
        if(this.isEncrypted()) {
            if(false == this.unEncrypt(code)) {
                ret = 1;
            } else {
                if(false == this.isUseable(key)) {
                    this.initManage();
                    this.matched = false;
                    this.verified = false;
                    this.currentCode = "";
                    ret = 2;
                } else {
                    this.verified = true;
                }
            }
        }

        return ret;
    }

    public void setChecked(boolean value) {

        this.checked = value;
        if(checked) {
            // Reads the central meridian through the coordinate system's projection parameters; it
            // only overwrites tolerance when checked becomes true.
            tolerance = this.getCoordinateSystemPar().getProjPar().getDptm().getCentMerd();
        }
    }

    @Override
    public void initManage() {
        this.matched = false;
        this.verified = false;
        this.currentCode = "";
        // Clears this class's flags before the base class resets its own state.
        super.initManage();
    }

    public boolean setCode(String code) {
        // This local hides the field of the same name; it only carries the return value, which is
        // false only when a reload fails.
        boolean  verified = true;
        // 判断是否需要校验
        if(!this.matched || code.compareTo(this.currentCode) != 0) {
            // A reload clears checked. A failed load sets it again, which also switches tolerance
            // to the central meridian.
            this.checked = false;
            this.matched = false;
            this.verified = false;
            if(this.loadFromFile(code)) {
                this.matched = true; // 读取并校验成功
                if(!this.isEncrypted()) {
                    this.verified = true; // 直接验证通过
                }
                this.currentCode = code;
            } else {
                // 校验非法
                this.setChecked(true);
                this.currentCode = "";
                verified = false;
            }

        }

        return verified;
    }

    public boolean validateCurrent() {
        // Returns false when nothing is matched or the data is still encrypted; otherwise it
        // returns the result of saving under currentCode.
        return !this.isMatched() || this.isEncrypted() ? false : this.saveAsFile(this.currentCode);
    }

    public boolean isVerified() {
        return this.verified;
    }

    public boolean isMatched() {
        return this.matched;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public double getTolerance() {
        return this.tolerance;
    }

}
