/*
 * Keeps a set of subscribed items and maintains one Conn to the bulletin server through a daemon
 * monitor thread that is restarted after each failure. Callers change the set, and each change
 * releases a semaphore permit. The monitor then diffs the current set against what it last sent
 * and issues only the needed subscribe and unsubscribe commands. Failures and disconnects post to
 * a Handler, which schedules a new monitor after a delay that doubles on each attempt. Incoming
 * messages go to the BulletinClientHandler set through setHandler.
 */
package com.dramevo.multiplayer.bulletin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

/**
 * 将 Conn 拆分为两个部分，一个是负责连接和监听的 Monitor,
 * 另外一个是存放订阅 items 和设置监听器的 Client 。本 Client 依赖 Conn 。
 */
public class Client {
	/**
	 * This is the upper bound in milliseconds for the doubling reconnect delay.
	 */
	private static final int MAX_RECONNECT_TIME = 64000;
	private static final int MESSAGE_WHAT_RECONNECT = 0;
	private static final int MESSAGE_WHAT_CONNECTED = 1;

	private final String address;
	private final String passwd;
	private Thread monitor;
	// 重连间隔
	private int reconnetDelay = 1000;
	// 重连定时器
	private Timer reconnectTimer;
	// 是否是主动关闭
	private volatile boolean closed = false;

	public Client(String address, String passwd) {
		this.address = address;
		this.passwd = passwd;
		// The monitor starts at once, so the connection attempt begins before any item is
		// subscribed or any handler is set.
		startMonitor();
	}

	/**
	 * Interrupting the old thread ends its wait on the semaphore, so at most one monitor drives a
	 * connection; once close has run, nothing restarts.
	 */
	private void startMonitor() {
		if (!closed) {
			if (monitor != null) {
				monitor.interrupt();
				monitor = null;
			}
			monitor = new Thread(new Monitor());
			monitor.setDaemon(true);
			monitor.start();
		}
	}


	@SuppressLint("HandlerLeak")
	private Handler mReconnectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MESSAGE_WHAT_RECONNECT:
					reconnect();
					break;

				case MESSAGE_WHAT_CONNECTED:
					// After a successful connection the next failure waits 1000 ms again, and any
					// pending restart is cancelled.
					reconnetDelay = 1000;
					if( reconnectTimer != null ) {
						reconnectTimer.cancel();
					}
					break;
			}
		}
	};

	/**
	 * Each call replaces the previous timer and then doubles the delay. The waits run 1000, 2000,
	 * 4000 and so on up to 64000 ms, then stay at 64000 ms until a connect resets them.
	 */
	private synchronized void reconnect() {
		if( reconnectTimer != null ) {
			reconnectTimer.cancel();
		}

		reconnectTimer = new Timer();
		reconnectTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				startMonitor();
			}
		}, reconnetDelay);

		// 倍增重连间隔，直到最长 MAX_RECONNECT_TIME
		reconnetDelay = Math.min(reconnetDelay * 2, MAX_RECONNECT_TIME);
	}

	public void close() {
		// The flag is set before the interrupt, so a restart that is already scheduled finds
		// closed and does nothing.
		closed = true;
		monitor.interrupt();
	}

	private class Monitor implements Runnable, ConnCallback {
		private Conn conn;
		/**
		 * A new Monitor is created per connection and starts with an empty set, so the first diff
		 * resubscribes every current item on the fresh connection.
		 */
		private Set<String> lastItems = new HashSet<String>();
		@Override
		public void run() {
			try {
				// If construction fails, the BulletinException is caught below and a reconnect is
				// posted.
				conn = new Conn(address, passwd, this);

				Message msg = new Message();
				msg.what = MESSAGE_WHAT_CONNECTED;
				mReconnectHandler.sendMessage(msg);
				// A new connection starts with no subscriptions, so the current items are sent once.
				itemsEvt.release();
				while (true) {
					// 前端每添加/删除一条订阅时，都会向 itemsEvt 发送一个信号
					// itemsEvt.release()。这里一次取走所有已有信号（至少等待一个），
					// 这样一旦有增加或删除订阅操作，就立即更改 Sub/Unsub 状态。
					int permissions = itemsEvt.availablePermits();
					// Taking all pending permits at once folds a burst of changes into one diff;
					// at least one permit is taken so the thread blocks while nothing has changed.
					if( permissions<=0 )
						permissions = 1;
					itemsEvt.acquire(permissions);

					Set<String> nowItems = nowItems();
					if (nowItems.equals(lastItems))
						continue;
					else if (nowItems.isEmpty()) {
						// 没有订阅项时取消全部订阅
						conn.unsubscribe();
						lastItems = nowItems;
					} else {
						Set<String> subs = new HashSet<String>();
						subs.addAll(nowItems);
						subs.removeAll(lastItems);
						if (!subs.isEmpty())
							conn.subscribe(subs.toArray());

						Set<String> unsubs = new HashSet<String>();
						unsubs.addAll(lastItems);
						unsubs.removeAll(nowItems);
						if (!unsubs.isEmpty())
							conn.unsubscribe(unsubs.toArray());

						lastItems = nowItems;
					}
				}
			} catch( BulletinException e ) {
				Log.e("bulletin", "monitor BulletinException", e);
				Message msg = new Message();
				msg.what = MESSAGE_WHAT_RECONNECT;
				mReconnectHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				Log.i("bulletin", "monitor interrupted");
				Thread.currentThread().interrupt();
			} finally {
				if (conn != null) {
					// Conn.close marks the connection as closed on purpose, so its reader thread
					// does not report a second disconnect.
					conn.close();
					conn = null;
				}
			}

		}
		@Override
		public void onMessage(String item, String berry) {
            // This runs on Conn's reader thread; with no handler set, the message is dropped.
            BulletinClientHandler handler = nowHandler();
            if( handler!=null ) {
                if ( berry.isEmpty() ) {
                    // 空消息说明该空间已被关闭

                    // 在 Client 中取消订阅，并通知前端该项已关闭
                    unsubscribe(item);

                    Message msg = new Message();
                    // A value of 1 selects the close case in BulletinClientHandler, which reads
                    // the id from obj.
                    msg.what = MESSAGE_WHAT_CONNECTED;
                    msg.obj = item;
                    handler.sendMessage(msg);
                }
                else {
                    Message msg = new Message();
                    // A value of 0 selects the update case, which reads the gameId and message
                    // keys from the bundle.
                    msg.what = MESSAGE_WHAT_RECONNECT;
                    Bundle bundle = new Bundle();
                    bundle.putString("gameId", item);
                    bundle.putString("message", berry);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
		}
		@Override
		public void onDisconnect() {
			Log.e("bulletin", "monitor conn disconnected");
			Message msg = new Message();
			msg.what = MESSAGE_WHAT_RECONNECT;
			// The reconnect replaces the monitor, interrupting the thread that may still be
			// waiting on the semaphore.
			mReconnectHandler.sendMessage(msg);
		}
	}

	// 订阅的 items
	private Set<String> items = new HashSet<String>();
	// 使用信号量保证订阅的 items 更新时，触发取相应的订阅操作
	private final Semaphore itemsEvt = new Semaphore(0);

	public synchronized void subscribe(String one) {
		items.add(one);
		itemsEvt.release();
	}
	public synchronized void subscribe(Collection<String> many) {
		items.addAll(many);
		itemsEvt.release();
	}
	public synchronized void unsubscribe(String one) {
		items.remove(one);
		itemsEvt.release();
	}
	public synchronized void unsubscribe(Collection<String> many) {
		// An empty collection clears every item rather than removing none.
		if (many.isEmpty())
			items.clear();
		else
			items.removeAll(many);
		itemsEvt.release();
	}

	/**
	 * This copy is taken under the lock, so the monitor can diff it while callers keep changing
	 * items.
	 */
	private synchronized Set<String> nowItems() {
		Set<String> copy = new HashSet<String>();
		copy.addAll(items);
		return copy;
	}

	// 消息 On Message Handler
    private BulletinClientHandler mHandler;
	public synchronized void setHandler(BulletinClientHandler handler) {
		this.mHandler = handler;
	}
    private synchronized BulletinClientHandler nowHandler() {
        return this.mHandler;
    }
}
