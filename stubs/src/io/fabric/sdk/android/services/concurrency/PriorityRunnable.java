// Stand-in for Fabric's prioritised task (io.fabric.sdk.android.services.concurrency.PriorityRunnable), which can't be had here.
package io.fabric.sdk.android.services.concurrency;

public abstract class PriorityRunnable implements Runnable {
}
