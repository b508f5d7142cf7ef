/*
 * Keeps SocketService running: onStartCommand passes the userid and connect flag on to
 * SocketService and registers one scheduler job. Each time that job runs, onStartJob restarts
 * SocketService if the activity manager no longer lists it. The needConnect and userid fields
 * carry the last start command's values into later job runs. An instance that never received a
 * start command uses the defaults, true and null.
 */
package com.ixnetor.smyc.service;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

public class JobHandlerService extends JobService {

    /**
     * Defaults to true, so a job run with no earlier start command asks SocketService to connect.
     */
    private boolean needConnect = true;
    /**
     * Fixed job id; scheduleJob looks for it among pending jobs, so repeated start commands
     * register only one job.
     */
    private int kJobId = 1000;
    private String userid;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        userid = intent.getStringExtra("userid");
        needConnect = intent.getBooleanExtra("connect",true);
        // The socket service is started before the job is registered, so it runs even when no job
        // scheduler is available.
        startSocketService(needConnect);
        scheduleJob();
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which restores userid and the connect flag.
        return START_REDELIVER_INTENT;
    }

    private void scheduleJob() {
        JobScheduler mJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        if (mJobScheduler != null) {
            List<JobInfo> pendingJobs = mJobScheduler.getAllPendingJobs();
            for (JobInfo jobInfo : pendingJobs) {
                if (jobInfo.getId() == kJobId) {
                    // Returning here leaves the already pending job unchanged instead of resetting
                    // its timing.
                    return;
                }
            }
            JobInfo.Builder builder = new JobInfo.Builder(kJobId, new ComponentName(this, JobHandlerService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false);
            // On API 24 and above this is a one-shot job with at least a 10 s delay. onStartJob
            // does not reschedule, so it fires again only after another onStartCommand. Older APIs
            // get a job that repeats every 10 s.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setMinimumLatency(10000);
            } else {
                builder.setPeriodic(10000);
            }
            JobInfo jobInfo = builder.build();
            mJobScheduler.schedule(jobInfo);
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!isServiceWork(this, SocketService.class.getName())) {
            startSocketService(needConnect);
        }
        // False reports that the work finished synchronously, so jobFinished is never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // True asks the scheduler to reschedule the job if it is stopped early.
        return true;
    }

    private void startSocketService(boolean connect) {
            startService(new Intent(this, SocketService.class).putExtra("userid",userid).putExtra("connect",connect));
    }

    /**
     * Checks up to 100 running services, comparing only the class name with serviceName. It
     * returns false when there is no activity manager or the list is empty.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> myList = null;
        if (myAM != null)
            myList = myAM.getRunningServices(100);
        if (myList != null && myList.size() <= 0) {
            return false;
        }
        if (myList != null) {
            for (int i = 0; i < myList.size(); i++) {
                String mName = myList.get(i).service.getClassName();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        }
        return isWork;
    }

}
