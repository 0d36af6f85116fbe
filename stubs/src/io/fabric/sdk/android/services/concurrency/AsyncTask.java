// Stand-in for Fabric's AsyncTask (io.fabric.sdk.android.services.concurrency.AsyncTask), which can't be had here;
// only its shared executor `b`, which is the platform AsyncTask pool.
package io.fabric.sdk.android.services.concurrency;

import java.util.concurrent.Executor;

public class AsyncTask {
    public static final Executor b = android.os.AsyncTask.THREAD_POOL_EXECUTOR;
}
