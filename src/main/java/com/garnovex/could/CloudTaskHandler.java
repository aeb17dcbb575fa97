/*
 * Turns the numeric codes that the task manager and its network callbacks post into actions on the
 * thread that owns this handler. These actions are finish notices, loading the current task's
 * attachment list, restarting the walk at index 0 once the task list arrives, and toasts. It reads
 * and writes the manager's taskList and currentIndex directly, so these steps run one at a time on
 * that thread.
 */
package com.garnovex.could;

import android.os.Handler;
import android.os.Message;

import com.garnovex.egstar.R;

class CloudTaskHandler extends Handler {

    final CloudTaskManager taskManager;

    CloudTaskHandler(CloudTaskManager manager)
    {
        taskManager = manager;
    }

    @Override
    public void handleMessage (Message msg){
        // Codes 1, 7 and 10 all end with onFinished(true). A code with no case, such as 6, is
        // ignored.
        switch (msg.what) {
            case 1:
                if(taskManager.listener != null)
                    taskManager.listener.onFinished(true);
                break;

            case 2:
                // The list is static and may have been cleared or refilled since nextTask posted
                // this code, so the bound is checked again before indexing it.
                if(taskManager.taskList.size() > taskManager.currentIndex)
                    taskManager.loadTaskFiles();
                break;

            case 3:
                taskManager.showToast(taskManager.appContext.getString(R.string.ProjectTaskFaileTips));
                break;

            // TaskListCallback posts code 4 after parsing the task list. The walk then restarts at
            // index 0, and an empty list finishes at once.
            case 4:
                if(taskManager.listener != null)
                    taskManager.listener.onStatusChanged(4);

                if(taskManager.taskList.size() > 0)
                {
                    taskManager.currentIndex = 0;
                    taskManager.loadTaskFiles();
                }
                else
                {
                    if(taskManager.listener != null)
                        taskManager.listener.onFinished(true);
                }

                break;


            case 5:
                taskManager.nextTask();
                break;

            case 7:
                if(taskManager.listener != null)
                    taskManager.listener.onFinished(true);
                break;

            case 8:
                taskManager.showToast(taskManager.appContext.getString(R.string.FileUpLoadFaile));
                break;

            case 9:
                taskManager.showToast(taskManager.appContext.getString(R.string.FileUpLoadSuccess));
                break;

            case 10:
                if(taskManager.listener != null) {
                    taskManager.listener.onFinished(true);
                }
                break;
        }
    }
}
