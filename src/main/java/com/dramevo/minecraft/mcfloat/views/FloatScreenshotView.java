/*
 * Takes an in-game screenshot through McPatch, previews it in a dialog and lets the user add it to
 * the gallery or share it. Two toggles set the capture: the GUI toggle's stored value is passed to
 * the screenshot call to hide the game GUI, and the icon toggle decides whether the floating icon,
 * placed at RealmsWindow's position, is drawn onto the image. The captured file is kept in the
 * file field, which the preview, save and share steps all read. When the icon is drawn, the
 * composed image overwrites that file before the preview shows. A Handler created with the dialog
 * carries the bitmap or layered drawable from the screenshot callback to the preview views.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.realmsfloat.views.RealmsWindow;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.interfaces.TaskCallback;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.mojang.minecraftpe.MainActivity;
import com.lanlalin.mctool.natives.McPatch;

import java.io.File;

public class FloatScreenshotView extends RightPanel implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, TaskCallback {

	private ToggleButton tbHindGUI;
	private ToggleButton tbHindIcon;
	private Button btnScreen;
	
	private Bitmap bitmap;
	/**
	 * The last captured screenshot, set by the screenshot callback and possibly rewritten with the
	 * icon drawn in; the save button and every share target read it and do nothing while it is
	 * null.
	 */
	private File file;
	/**
	 * Uri of the file sent in the last save broadcast.
	 */
	private Uri imgPath;
	

	public FloatScreenshotView(Context context, View optionsView) {
		super(context, optionsView, R.id.screenshot_layout);
	}

	@Override
	public void initView() {
		btnScreen = (Button) getViewById(R.id.screen_bg);
		tbHindGUI = (ToggleButton) getViewById(R.id.tbHindGUI);
		tbHindIcon = (ToggleButton) getViewById(R.id.tbHindIcon);

		// Only the GUI toggle and the screenshot button get listeners here; the icon toggle's
		// state is read straight from the button at capture time.
		tbHindGUI.setOnCheckedChangeListener(this);
        btnScreen.setOnClickListener(this);

		// 读取设置
		tbHindGUI.setChecked(FloatPrefs.getBoolean("isHindGUI", true));
		tbHindIcon.setChecked(FloatPrefs.getBoolean("isHindIcon", true));

	}

	@Override
	public void onClick(View v) {
		// Only btnScreen has this listener, so each click starts a new capture and opens a fresh
		// dialog.
		showSaveDialog();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		// 隐藏游戏GUI
		case R.id.tbHindGUI:
			// The same key is read again in showSaveDialog to decide whether the capture hides the
			// game GUI.
			FloatPrefs.putBoolean("isHindGUI", isChecked);
			break;
		// 隐藏悬浮图标
		case R.id.tbHindIcon:
			FloatPrefs.putBoolean("isHindIcon", isChecked);
			break;
		}

	}

	private void showSaveDialog() {
		if (this.mContext == null)
			return;
		View vResultView = LayoutInflater.from(mContext).inflate(
				R.layout.float_screen_result_view, null);

		final Dialog dialog = new Dialog(this.mContext,
				R.style.dialogMinWidth);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(vResultView);
		// Outside taps don't close the preview, so it stays until Cancel or Share is pressed.
		dialog.setCanceledOnTouchOutside(false);
		
		final ImageView ivShowScreen = (ImageView)vResultView
				.findViewById(R.id.ivShowScreen);
		final LinearLayout llNoData = (LinearLayout)vResultView
				.findViewById(R.id.llNoData);
		
		// what 1 carries the raw screenshot Bitmap and what 2 the icon-layered Drawable; a null
		// obj is ignored so the no-data layout stays. The no-argument constructor ties the handler
		// to the looper of the thread building the dialog.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==1 && msg.obj!=null){
					llNoData.setVisibility(View.GONE);
					ivShowScreen.setImageBitmap((Bitmap)msg.obj);
					ivShowScreen.setVisibility(View.VISIBLE);
				}
				else if(msg.what==2 && msg.obj!=null){
					llNoData.setVisibility(View.GONE);
					ivShowScreen.setImageDrawable((Drawable)msg.obj);
					ivShowScreen.setVisibility(View.VISIBLE);
				}
			}
		};
		
		// 截图
		McPatch.TakeScreenShot(new McPatch.TakeScreenCallBack() {

			@Override
			public void OnSuccesfull(File imgFile) {
				// A file that is missing or can't be decoded leaves the dialog on its no-data
				// layout.
				if (imgFile.exists()) {
					file = imgFile;
					Bitmap srcBitmap = BitmapFactory.decodeFile(imgFile
							.getPath());
					if(srcBitmap==null)
						return;
					// With the icon toggle checked the screenshot is shown as captured; otherwise
					// the icon is drawn in and the file rewritten first.
					if(tbHindIcon.isChecked()){
						Message msg = new Message();
						msg.what = 1;
						msg.obj = srcBitmap;
						handler.sendMessage(msg);
					}else{
						showScreenshotPreview(handler, srcBitmap);
					}
				}

			}

			@Override
			public void OnFailed() {
				// Failure is only logged, and the dialog keeps its no-data layout.
				Log.e("screenPic", "failed");
			}
		}, FloatPrefs.getBoolean("isHindGUI", false));

		// 取消键
		vResultView.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		// 保存键
		vResultView.findViewById(R.id.btnSave).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 保存到系统相册
						Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						// The scan broadcast asks the media scanner to index the file so it shows
						// in the gallery; with no capture yet the tap does nothing.
						if (file != null) {
							imgPath = Uri.fromFile(file);
							// 发送广播刷新相册
							intent.setData(imgPath);
							mContext.sendBroadcast(intent);
							GeneralUtils.showToast(mContext,
									mContext.getString(R.string.float_screen_save_success));
						}
					}
				});

		// 分享键
		vResultView.findViewById(R.id.btnShare).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismissed first so only the share dialog is left showing.
						dialog.dismiss();
						showShareDialog();
					}
				});

		dialog.show();

	}
	
	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {
		if (mContext == null)
			return;

		View vShareView = LayoutInflater.from(mContext).inflate(
				R.layout.float_screen_share_view, null);

		// 显示分享
		final Dialog dialog = new Dialog(mContext,
				R.style.dialogMinWidth);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(vShareView);
		// Unlike the preview dialog, this one closes on a tap outside it.
		dialog.setCanceledOnTouchOutside(true);

		vShareView.findViewById(R.id.ivGPlus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (file == null)
					return;
				ThirdPartySdkManager.getInstance().onActivityUriCancel(
						MainActivity.mInstance,
						mContext.getString(R.string.sharePhotoText), Uri
								.fromFile(file));
				// Each share target logs its own ShareTimes event after handing the file Uri to
				// ThirdPartySdkManager.
				UmengUtil.onEvent("ShareTimes", "Google+");
			}
		});
		
		vShareView.findViewById(R.id.ivFacebook).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (file == null)
							return;
						ThirdPartySdkManager.getInstance().onActivityUri(
								MainActivity.mInstance,
								mContext.getString(R.string.sharePhotoText), Uri
										.fromFile(file));
						UmengUtil.onEvent("ShareTimes", "Facebook");
					}
				});
		
		vShareView.findViewById(R.id.ivTwitter).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (file == null)
							return;
						ThirdPartySdkManager.getInstance().onContextUri(
								mContext,
								mContext.getString(R.string.sharePhotoText), Uri
										.fromFile(file));
						UmengUtil.onEvent("ShareTimes", "Twitter");
					}
				});
		
		dialog.show();

	}

	
	/**
	 * Builds the preview layer with the icon scaled into a 427 x 240 dp frame, after first saving
	 * the full-size composition. Example at 2 px per dp with a 1920 x 1080 screenshot: the frame
	 * is 854 x 480 px and the ratios are about 0.445 and 0.444. A window at (480, 270) maps to
	 * left 213 and top 120, and a 96 px icon gets a right inset of 854 - 213 - 42.7, cast to 598.
	 */
	private void showScreenshotPreview(Handler handler,
			Bitmap srcBitmap) {
		Drawable[] array = new Drawable[2];
		array[0] = new BitmapDrawable(mContext.getResources(), srcBitmap);
		array[1] = mContext.getResources()
				.getDrawable(R.drawable.float_icon);
		LayerDrawable la = new LayerDrawable(array);
		// Runs before the insets are scaled, so the saved file gets the icon at its full size and
		// unscaled position.
		saveComposedScreenshot(srcBitmap);
		
		float[] posXY = getWindowPosition();
		// 预览区域为427dp x 240dp，图标位置按与原图的比例缩放
		float imageWidth = GeneralUtils.dpToPx(mContext, 427f);
		float imageHeight = GeneralUtils.dpToPx(mContext, 240f);
		float viewWidthRatio = imageWidth / srcBitmap.getWidth();
		float viewHeightRatio = imageHeight / srcBitmap.getHeight();
		// posXY is a fresh array from getWindowPosition, so scaling it in place affects nothing
		// else.
		posXY[0] = (int) (posXY[0] * viewWidthRatio);
		posXY[1] = (int) (posXY[1] * viewHeightRatio);
		la.setLayerInset(1, (int) posXY[0], (int) posXY[1], (int) (imageWidth - posXY[0] - array[1].getIntrinsicWidth() * viewWidthRatio),
				(int) (imageHeight - posXY[1] - array[1].getIntrinsicHeight() * viewHeightRatio));

		Message msg = new Message();
		msg.what = 2;
		msg.obj = la;
		handler.sendMessage(msg);
	}
	
	/**
	 * Insets are in screenshot pixels: left and top are the window position, and right and bottom
	 * leave exactly the icon's intrinsic size, so the icon is drawn unscaled there. The flattened
	 * bitmap replaces the captured file, so file must already be set, which OnSuccesfull does
	 * before reaching here.
	 */
	private void saveComposedScreenshot(Bitmap srcBitmap) {
		Drawable[] layers = new Drawable[2];
		layers[0] = new BitmapDrawable(mContext.getResources(), srcBitmap);
		layers[1] = mContext.getResources().getDrawable(R.drawable.float_icon);
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		float[] xy = getWindowPosition();
		layerDrawable.setLayerInset(1, (int)xy[0], (int)xy[1], 
				(int)(srcBitmap.getWidth() - xy[0] - layerDrawable.getDrawable(1).getIntrinsicWidth()),
				(int)(srcBitmap.getHeight() - xy[1] - layerDrawable.getDrawable(1).getIntrinsicHeight()));

		GeneralUtils.saveBitmap(GeneralUtils.drawableToBitmap(layerDrawable), this.file.getPath());
	}
	
	/**
	 * Returns a new array, x then y, read from the RealmsWindow instance on each call.
	 */
	private float[] getWindowPosition() {
		float[] xy = new float[2];
		RealmsWindow window = RealmsWindow.getInstance(mContext);

		xy[0] = window.getX();
		xy[1] = window.getY();
		return xy;
	}

	

	@Override
	public void onComplete() {

	}

	@Override
	public void onError(int errorId, String msg, String reason) {

	}

	@Override
	public void onCancel() {

	}

	

	
}
