package com.garnovex.online;

/**
 * The answer to the last login: its result code is the result byte of the login response
 * (1 logged in, 2 wrong account, 3 and 4 logged in with a notice, 5 already logged in elsewhere;
 * 0 before any answer).
 */
public class NetLoginInfo {

    public static class LoginResult {
        private final int code;

        LoginResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final LoginResult loginResult;
    private final NetworkStats stats;

    NetLoginInfo(NetworkStats stats) {
        this.stats = stats;
        loginResult = new LoginResult(stats == null ? 0 : stats.getErrorCount());
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public NetworkStats getStats() {
        return stats;
    }
}
