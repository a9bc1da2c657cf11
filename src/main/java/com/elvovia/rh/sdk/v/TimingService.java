/*
 * Reports play time to the server once a minute while the service runs, with the loop driven by a
 * Handler. Both onCreate and onStartCommand queue a submit message for 60000 ms later. Handling
 * that message drops any other queued submit and starts a TimingTask. When the task finishes, it
 * queues the next submit on the same handler. onDestroy sends a destroy message, which only
 * removes queued submits. The app name sent with each report is whatever setAppname last stored,
 * and it is null until then.
 */
package com.elvovia.rh.sdk.v;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.elvovia.rh.sdk.u.LogUtils;

import java.util.concurrent.Executors;

public class TimingService extends Service {
    /**
     * Counts the submit messages handled so far; it is read only by the log line.
     */
    private int reportCount = 0;
    private String appname;

    public static final int TYPE_TIMING_SUBMIT = 11;
    public static final int TYPE_TIMING_DESTROY = 44;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the service. So these
     * messages, and the follow-up sent from TimingTask.onPostExecute, are handled there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                //上报定时时长
                case TYPE_TIMING_SUBMIT:
                    reportCount++;
                    LogUtils.getInstance().d("TimingService : 第 " + reportCount + " 次时长上报");
                    // Collapses duplicate chains. Say onCreate queues a submit at 60 s and
                    // onStartCommand queues one at 61 s. Handling the 60 s message removes the 61
                    // s one, so only one task per minute runs.
                    handler.removeMessages(TYPE_TIMING_SUBMIT);
                    new TimingTask(handler, "2", appname).executeOnExecutor(Executors.newCachedThreadPool());
                    break;
                case TYPE_TIMING_DESTROY:
                    handler.removeMessages(TYPE_TIMING_SUBMIT);
                    break;
            }
        }
    };



    /**
     * Hands the running instance to a bound client, which is how a caller can reach setAppname.
     */
    public class TimingServiceBinder extends Binder{
        public TimingService getService(){
            return TimingService.this;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return new TimingServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.getInstance().d("TimingService : onCreate()");
        handler.sendEmptyMessageDelayed(TYPE_TIMING_SUBMIT,60000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.getInstance().d("TimingService : onDestroy()");
        handler.sendEmptyMessage(TYPE_TIMING_DESTROY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.getInstance().d("TimingService : onStartCommand()");
        handler.sendEmptyMessageDelayed(TYPE_TIMING_SUBMIT,60000);
        return super.onStartCommand(intent, flags, startId);
    }

    public void setAppname(String appname){
        this.appname = appname;
    }
}
