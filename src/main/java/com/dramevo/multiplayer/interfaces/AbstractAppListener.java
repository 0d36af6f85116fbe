/*
 * Base class of optional hooks that take activities, contexts, intents, files and purchases, along
 * with login, upload, task, field, image and purchase listeners. Every method does nothing by
 * default, so a subclass overrides only the ones it needs. isAvailable returns false unless
 * overridden, and the long onActivityPayCode form forwards to onActivityPayCodeShort. None of the
 * default bodies call back into the listeners or callbacks they receive.
 */
package com.dramevo.multiplayer.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Purchase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract yet with no abstract methods, so a subclass that overrides nothing can still be
 * instantiated and does nothing at all.
 */
public abstract class AbstractAppListener {
	public void onActivityToggle(Activity activity, boolean state) {}

	public void onActivityToggleOff(Activity activity, boolean state) {}

	public void onContextStringPair(Context context, String message, String label) {}

	/**
	 * These hooks ignore the LoginListener they receive, so a caller waiting on it gets no answer
	 * unless a subclass gives one.
	 */
	public void onContextDialog(Context context, LoginListener listener) {}

	public void onContextDialogCancel(Context context, LoginListener listener) {}

	public void onContextReset(Context context) {}

	public void onReset() {}

	public void onFragmentActivity(FragmentActivity activity) {}

	public void onIntentDialog(Intent intent, Context context, LoginListener listener) {}

	public void onContextLogin(Context context, LoginListener listener) {}

	/**
	 * This default body never tells the UploadListener of success or failure.
	 */
	public void onFileUpload(String value, String value2, File file, UploadListener uploadListener) {}

	public void onActivityStringPair(Activity activity, String message, String label) {}

	public void onActivityStringTriple(Activity activity, String message, String label, String content) {}

	public void onActivityUri(Activity activity, String message, Uri uri) {}

	public void onContextStringPairCancel(Context context, String message, String label) {}

	public void onContextStringTriple(Context context, String message, String label, String content) {}

	public void onContextUri(Context context, String message, Uri uri) {}

	public void onActivityStringPairCancel(Activity activity, String message, String label) {}

	public void onActivityStringTripleCancel(Activity activity, String message, String label, String content) {}

	public void onActivityUriCancel(Activity activity, String message, Uri uri) {}

	public void onStringFlag(String message, String title, boolean state) {}

	public void onStringTripleFlag(String message, String title, String type, boolean state) {}

	/**
	 * The default bodies of the TaskCallback hooks never call onComplete, onError or onCancel, so
	 * a caller relying on one of them is never notified unless a subclass overrides the hook.
	 */
	public void onContextStringCallback(Context context, String key, String value, TaskCallback callback) {}

	public void onContextStringTripleCallback(Context context, String key, String value, String message, TaskCallback callback) {}

	public void onContextStringQuadCallback(Context context, String key, String value, String message, String category, TaskCallback callback) {}

	public void onContextListCallback(Context context, String taskKey, String message, ArrayList<String> list, TaskCallback callback) {}

	public void onContextStringListCallback(Context context, String key, String value, String message, ArrayList<String> list, TaskCallback callback) {}

	/**
	 * The base implementation always answers false; only a subclass override can report true.
	 */
	public boolean isAvailable() {
		return false;
	}

	/**
	 * The FieldChangeListener passed here and to onContextListener gets none of its four
	 * notifications from the defaults.
	 */
	public void onActivityListenerFlag(Activity activity, FieldChangeListener listener, boolean state) {}

	public void onLoad() {}

	public void onContextCheck(Context context) {}

	public void onImageLoad(ImageView imageView, String imageUrl) {}

	/**
	 * The Volley ImageListener gets no onResponse or onErrorResponse call from this default.
	 */
	public void onRequestResponse(String url, com.android.volley.toolbox.ImageLoader.ImageListener listener) {}

	public void onInit() {}

	public void onRelease() {}

	public void onLayoutVisibility(Context context, String id, FrameLayout frame, boolean state) {}

	/**
	 * The default binds nothing into the frame or the layout, leaving the adapter row's views as
	 * they are.
	 */
	public void onAdLayoutBind(Context context, String id, long value, MultiTypeAdapter adapter, ViewHolder holder, FrameLayout frame,
			RelativeLayout layout) {}

	public void onContextListener(Context context, FieldChangeListener listener) {}

	public void onJoin() {}

	public void onContextClosed(Context context) {}

	/**
	 * Both purchase-listener hooks, and onContextActivityResultListener below, leave the
	 * PurchaseListener uncalled by default.
	 */
	public void onContextPurchaseListener(Context context, PurchaseListener listener) {}

	public void onPurchaseListener(PurchaseListener listener) {}

	public void onPause() {}

	/**
	 * Drops label and content and forwards the rest, so a subclass that overrides only
	 * onActivityPayCodeShort still handles calls made through this longer form.
	 */
	public void onActivityPayCode(Activity activity, String productId, int productType, String message, String label, String content) {
		onActivityPayCodeShort(activity, productId, productType, message);
	}

	/**
	 * Does nothing by default, which makes the longer form do nothing as well unless one of the
	 * two is overridden.
	 */
	public void onActivityPayCodeShort(Activity context, String productId, int productType, String message) {}

	public void onActivityListPay(Activity context, List<String> productIds, String method, int productType, String content, String message, String tag) {}

	public void onContextStringLong(Context context, String message, long longValue) {}

	public void onContextStringLongCancel(Context context, String message, long longValue) {}

	public void onContextStringLongDone(Context context, String purchaseTitle, long longValue) {}

	public void onContextStringLongSkip(Context context, String message, long longValue) {}

	public void onResume() {}

	public void onPurchase(Purchase purchase) {}

	public void onContextPurchase(Context context, Purchase purchase) {}

	public void onHide() {}

	public void onContextActivityResultListener(Context context, int requestCode, int resultCode, Intent intent, PurchaseListener listener) {}

	public void onStop() {}

	public void onStringLongEvent(String message, String label, String content, long longValue) {}

	public void onStringTriple(String message, String label, String content) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
