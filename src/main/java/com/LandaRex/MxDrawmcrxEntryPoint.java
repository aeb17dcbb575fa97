/*
 * Receives calls from native code through static methods and hands each one to the activity
 * instance. dynWorldDraw first wraps its two raw pointers in LandaRexWorldDraw and
 * LandaRexDragEntity objects. objectGripEdit narrows the grip index from long to int. returnStart
 * clears the renderer through MxFunction before asking the activity to finish.
 */
package com.LandaRex;

import android.util.Log;

/**
 * Static targets called from native code. Each one forwards to LandaRexActivity.instance, so an
 * activity must have been constructed first, otherwise the call throws a NullPointerException.
 */
public class MxDrawmcrxEntryPoint {

    /*连接底层绘图库的接口 函数简单进行封装
    * doCommand 命令事件
    * copyAssetsShxFile 字体文件复制接口
    * */

    public static void copyAssetsShxFile(String shxName){
        LandaRexActivity.instance.copyAssetsShxFile(shxName);
    }

    public static void  doCommand(int command) {
        LandaRexActivity.instance.commandEvent(command);
        Log.v("MxDrawmcrxEntryPoint","iCommand");
    }

    public static void  displayScaleChange(){
        LandaRexActivity.instance.displayScaleChange();
    }

    public static void  displayOutOfRange(){
        LandaRexActivity.instance.displayOutOfRange();
    }

    public static  void commandEnded(String str)
    {

        LandaRexActivity.instance.commandEnded(str);
    }

    public static boolean dynWorldDraw(long worldDrawPtr,long dragEntityPtr)
    {
       // New wrappers are created on every call and hold only the pointers.
       LandaRexWorldDraw worldDraw = new LandaRexWorldDraw(worldDrawPtr);
       LandaRexDragEntity dragEnt = new LandaRexDragEntity(dragEntityPtr);
       return LandaRexActivity.instance.dynWorldDraw(worldDraw,dragEnt);
    }


    public static void  mcrxEntryPoint(int command){
        LandaRexActivity.instance.mcrxEntryPoint(command);
        Log.v("MxDrawmcrxEntryPoint","mcrxEntryPoint");
    }

    public static void  objectGripEdit(long id,long gripIndex){
        // The cast keeps the low 32 bits, so 2147483648 would arrive as -2147483648.
        LandaRexActivity.instance.objectGripEdit(id,(int)gripIndex);
    }
    //键盘输入事件
    public static void  onKeyReleased(int key){
        LandaRexActivity.instance.onKeyReleased(key);
    }

    public static void openComplete(boolean b)
    {
        LandaRexActivity.instance.openComplete(b);
    }

    public static  void  selectModified(long entId)
    {
        LandaRexActivity.instance.selectModified(entId);
    }

    public static boolean returnStart() {

        // The renderer is cleared first, then finish is posted to the UI thread; the true returned
        // does not mean the activity has closed yet.
        MxFunction.rendererClear();

        return LandaRexActivity.instance.returnStart();
    }

    /**
     * Package-private, unlike its neighbours; JNI ignores Java access rules, and the activity's
     * return value goes straight back to native code.
     */
    static int touchesEvent(int type, double x, double y)
    {
        return LandaRexActivity.instance.touchesEvent(type, x, y);
    }

    public static  void  initComplete()
    {
        LandaRexActivity.instance.initComplete();
    }

    public static void savePreviewFileComplete(boolean isOk)
    {
        LandaRexActivity.instance.savePreviewFileComplete(isOk);
    }
}
