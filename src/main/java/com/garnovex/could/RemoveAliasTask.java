/*
 * Removes a push alias off the main thread. doInBackground calls the static
 * PushManager.pushAgent.removeAlias with the alias and type given at construction. onPostExecute
 * logs on the UI thread when the call returns true.
 */
package com.garnovex.could;

import android.os.AsyncTask;
import android.util.Log;

class RemoveAliasTask extends AsyncTask<Void, Integer, Boolean> {
    String alias = "";
    String type = "";
    final PushManager pushManager;

    public RemoveAliasTask(PushManager pushManager, String alias, String type) {
        super();

        this.pushManager = pushManager;
        this.alias = alias;
        this.type = type;
    }

    protected Boolean doInBackground(Void[] params) {
        return this.runRemoveAlias(params);
    }

    protected Boolean runRemoveAlias(Void[] params) {
        boolean removed;
        Boolean result = Boolean.valueOf(false);
        try {
            // pushAgent is null until PushManager.getInstance has run; the exception that follows
            // is caught here and reported as false.
            removed = PushManager.pushAgent.removeAlias(this.alias, this.type);
        } catch(Exception e) {
            e.printStackTrace();
            removed = result.booleanValue();
        }

        result = Boolean.valueOf(removed);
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
