/*
 * Holds one socket to a Redis-protocol server for publish/subscribe. The constructor parses host
 * and port from the address, connects, and authenticates synchronously. Only after that does it
 * start a daemon reader thread that blocks on replies and passes each published message to the
 * callback. Subscribe and unsubscribe only send commands from the caller's thread, and their
 * confirmations arrive on the reader thread.
 */
package com.dramevo.multiplayer.bulletin;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

import redis.Command;
import redis.RedisProtocol;
import redis.reply.ErrorReply;
import redis.reply.MultiBulkReply;
import redis.reply.Reply;
import redis.reply.StatusReply;

/**
 * Bulletin - Client SDK
 */
/*
 * 本模块通过 RedisProtocol 与服务器建立 connection，并输出错误。当有消息到达时，调用
 * callback.onMessage() 。创建后，立即开始向 callback 发消息。
 *
 * Conn 分两个部分，一个部分负责监听，另外一个负责 Sub/Unsub 。但是和服务器只建立一个
 * 连接。建立连接后，监听线程阻塞读直到有一条消息到达时被唤醒，Sub/Unsub 由调用方线程向
 * 服务端发送订阅请求。
 */
public class Conn {
	// onMessage 回调接口 channelName 表示空间标识， berry 是浆果数据
	// 当 berry.isEmpty() 时，表示该空间被关闭 
	private final ConnCallback callback;
	private final String host;
	private final int port;
	private final String passwd;
	private RedisProtocol redisProtocol;
	private volatile boolean closed = false;

	public Conn(String address, String passwd, ConnCallback callback)
			throws BulletinException {
		URL parser;
		try {
			// 构建实际为
			// http://127.0.0.1:7777
			// 这样的字符串，并利用 URL 解析出 host, port
			parser = new URL("http://" + address);
		} catch (MalformedURLException e) {
			throw new BulletinException("Malformed address", e);
		}
		this.host = parser.getHost();
		this.port = parser.getPort();
		this.passwd = passwd;
		this.callback = callback;
		// Connecting and authenticating happen before the reader thread starts, so the AUTH reply
		// is read here rather than taken by the dispatcher.
		connect();

		Thread t = new Thread(new ReplyDispatcher());
		t.setDaemon(true);
		t.start();
	}

	private boolean connect() throws BulletinException {
		try {
			redisProtocol = new RedisProtocol(new Socket(host, port));
			if (passwd != null) {
				// An error reply to AUTH becomes a BulletinException, so a rejected password makes
				// the constructor fail.
				auth(passwd);
			}
			return true;
		} catch (IOException e) {
			throw new BulletinException("Could not connect", e);
		}
	}

	public void close() {
		try {
			// The flag is set before the socket closes, so the reader's resulting IOException does
			// not trigger onDisconnect.
			closed = true;
			redisProtocol.close();
		} catch (IOException e) {
			// 不做处理，只需关闭即可
		}
	}

	/*
	 * 由于有许多个 Sub 申请，需要按顺序发送，所以设置同步方法，同时保证线程安全。
	 */
	public synchronized void subscribe(Object... channels)
			throws BulletinException {
		try {
			// Only the send is done here; the server's confirmation reaches ReplyDispatcher, which
			// ignores it.
			redisProtocol.sendAsync(new Command(SUBSCRIBE, channels));
			// 无需处理消息
		} catch (IOException e) {
			throw new BulletinException("Failed to subscribe", e);
		}
	}

	public synchronized void unsubscribe(Object... channels)
			throws BulletinException {
		try {
			redisProtocol.sendAsync(new Command(UNSUBSCRIBE, channels));
			// 无需处理消息，将在监听线程获得
		} catch (IOException e) {
			throw new BulletinException("Failed to unsubscribe", e);
		}
	}

	/*
	 * Implementation
	 */
	private static final String MESSAGE = "message";
	private static final byte[] SUBSCRIBE = "subscribe".getBytes();
	private static final byte[] UNSUBSCRIBE = "unsubscribe".getBytes();
	private static final String AUTH = "AUTH";
	private static final byte[] AUTH_BYTES = AUTH.getBytes();

	private StatusReply auth(Object password) throws BulletinException {
		return (StatusReply) execute(AUTH, new Command(AUTH_BYTES, password));
	}

	/**
	 * This sends one command and reads the next reply on the same thread; it is only valid before
	 * the reader thread exists.
	 */
	private Reply execute(String name, Command command)
			throws BulletinException {
		try {
			redisProtocol.sendAsync(command);
			Reply reply = redisProtocol.receiveAsync();
			if (reply instanceof ErrorReply) {
				throw new BulletinException(((ErrorReply) reply).data());
			}
			return reply;
		} catch (IOException e) {
			throw new BulletinException("I/O Failure: " + name, e);
		}
	}

	/*
	 * 监听线程：无限循环阻塞读取回复，把收到的 message 分发给 callback。
	 * 当连接被关闭或出错时会抛出 IOException，从而跳出循环。
	 */
	private class ReplyDispatcher implements Runnable {
		public void run() {
			try {
				while (true) {
					MultiBulkReply mr = (MultiBulkReply) redisProtocol
							.receiveAsync();
					List<String> sr = mr.asStringList(Charset.defaultCharset());
					// Confirmation replies begin with subscribe or unsubscribe, so only three-part
					// message replies reach the callback.
					if (sr.size() == 3 && sr.get(0).compareToIgnoreCase(MESSAGE) == 0) {
						String channel = sr.get(1);
						String message = sr.get(2);
						callback.onMessage(channel, message);
					}
				}
			} catch (IOException e) {
				// 连接关闭，或出现异常
			} finally {
				// Only a drop that close did not start is reported, which lets the owner
				// reconnect.
				if ( !closed ) {
					// 如果不是主动关闭的，是被动关闭的，那么需要通知 callback 本连接已经死
					callback.onDisconnect();
				}
			}
		}
	}

}
