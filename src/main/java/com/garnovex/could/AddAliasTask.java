/*
 * Registers a push alias off the main thread. doInBackground calls the static
 * PushManager.pushAgent.addAlias with the alias and type given at construction, and any exception
 * becomes a false result. onPostExecute then logs on the UI thread when the result is true.
 */
package com.garnovex.could;

import android.os.AsyncTask;
import android.util.Log;

class AddAliasTask extends AsyncTask<Void, Integer, Boolean> {
    String alias = "";
    String type = "";
    final PushManager pushManager;

    public AddAliasTask(PushManager pushManager, String alias, String type) {
        super();
        this.pushManager = pushManager;
        this.alias = alias;
        this.type = type;
    }

    protected Boolean doInBackground(Void[] params) {
        return this.runAddAlias(params);
    }

    protected Boolean runAddAlias(Void[] params) {
        boolean added;
        Boolean result = Boolean.valueOf(false);
        try {
            // pushAgent is static and stays null until PushManager.getInstance has run; the
            // exception that follows is caught here and reported as false.
            added = PushManager.pushAgent.addAlias(this.alias, this.type);
        } catch(Exception e) {
            e.printStackTrace();
            added = result.booleanValue();
        }

        result = Boolean.valueOf(added);
        return result;
    }

    protected void onPostExecute(Boolean result) {
        this.onAliasResult(result);
    }

    protected void onAliasResult(Boolean result) {
        if(Boolean.TRUE.equals(result)) {
            Log.i("Show", "alias was set successfully.");
        }
    }
}
