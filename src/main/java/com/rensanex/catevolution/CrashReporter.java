/*
 * Uncaught-exception handler that passes the stack trace text of each crash to VideoAdsJNI.crash,
 * then hands the exception on to the handler installed before it, so the usual crash handling
 * still runs.
 */
package com.rensanex.catevolution;

import android.util.Log;

import com.rensanex.common.VideoAdsJNI;

import java.lang.Thread.UncaughtExceptionHandler;

class CrashReporter implements UncaughtExceptionHandler {
    final MyNativeActivity activity;
    final UncaughtExceptionHandler previousHandler;
    
    CrashReporter(MyNativeActivity activity, UncaughtExceptionHandler previousHandler) {
        this.activity = activity;
        this.previousHandler = previousHandler;
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        VideoAdsJNI.crash(Log.getStackTraceString(ex));
        previousHandler.uncaughtException(thread, ex);
    }
    
}
