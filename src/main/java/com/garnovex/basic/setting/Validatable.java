/*
 * Settings pages implement this; a false result from validate stops SettingPageManageActivity from
 * saving.
 */
package com.garnovex.basic.setting;

// 参数验证接口
public interface Validatable {
    boolean validate();
}
