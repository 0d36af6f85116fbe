/*
 * Shows one image per occupation. A tap opens a detail dialog, and its confirm button checks the
 * player's super player level for this game type before accepting the choice. The listener
 * receives either the chosen id or one of three refusals. The accepted id is stored, and a rebind
 * disables that occupation's image.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.view.AppDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OccupationAdapter extends BaseItemAdapter {

	private String gameType;
	/**
	 * Id of the accepted occupation, and its image is disabled. It starts at 0, so an occupation
	 * whose id is 0 starts disabled.
	 */
	private int selectedId = 0;
	private OnOccupationSelectListener listener;

	@Override
	public void convert(final ViewHolder2 helper, Object item) {
		bindOccupation(helper, (Occupation) item);
	}

	public OccupationAdapter(Context context, String gameType, List<Occupation> data,
			int layoutRes) {
		super(context, data, layoutRes);
		this.gameType = gameType;
	}

	public void bindOccupation(final ViewHolder2 helper,
			final Occupation occupation) {
		ImageView ivOcc = (ImageView) helper.getView(R.id.ivOccPriest);
		ImageLoader.getInstance().displayImage(
				occupation.getSmallImage(),
				ivOcc, App.buildCachedDisplayOptions());

		// A rebind after an accepted selection re-enables the image that was disabled before and
		// disables the new one.
		ivOcc.setEnabled(selectedId != occupation.getId());

		ivOcc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showOccupationDialog(occupation);
			}
		});
	}

	private void showOccupationDialog(final Occupation occupation) {
		final AppDialog dialog = new AppDialog(mContext,
				R.layout.dialog_app_realms_occupation);
		// The dialog closes on an outside touch or on a tap anywhere in its content. The confirm
		// button closes it first and then runs the level check.
		dialog.getDialog().setCanceledOnTouchOutside(true);
		View view = dialog.getContentView();
		ImageLoader.getInstance().displayImage(occupation.getImage(),
				(ImageView) view.findViewById(R.id.ivOccupationImage));
		((TextView) view.findViewById(R.id.tvOccupationName)).setText(occupation
				.getName());
		((TextView) view.findViewById(R.id.tvOccupationDesc)).setText(occupation
				.getDesc());
		view.findViewById(R.id.btnOccupationConfirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						selectOccupation(occupation);
					}
				});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void selectOccupation(Occupation occupation) {
		// Without a game type nothing happens and no callback fires. Every callback also needs a
		// listener, so the stored id changes only when one is set.
		if (gameType != null) {
			SuperPlayer superPlayer = AccountCenter.NewInstance()
					.getSuperPlayerByGameType(gameType);
			if (superPlayer != null && superPlayer.getSuperPlayer() != 0) {
				if (listener != null) {
					// This runs when the player has a nonzero level. Example: level 2 with
					// requirement 2 is accepted. Level 1 with requirement 2 gives a difference of
					// 1 and goes to onNoSuperPlayerUp. Level 2 with requirement 3 goes to
					// onMoreSenior.
					if (superPlayer.getSuperPlayer() >= occupation
							.getSuperPlayer()) {
						listener.onSelectOccupation(occupation.getId());
						selectedId = occupation.getId();
						notifyDataSetChanged();
					} else if (superPlayer.getSuperPlayer() == 1
							&& occupation.getSuperPlayer()
									- superPlayer.getSuperPlayer() == 1) {
						listener.onNoSuperPlayerUp();
					} else if (occupation.getSuperPlayer()
							- superPlayer.getSuperPlayer() > 0) {
						listener.onMoreSenior();
					}
				}
			} else {
				if (listener != null) {
					// If there is no player or the level is 0, the outcome follows the requirement
					// alone: 1 goes to onNoSuperPlayer, 2 goes to onNoSuperPlayerUp, and any other
					// value, including 0, goes to onMoreSenior.
					if (occupation.getSuperPlayer() == 1) {
						listener.onNoSuperPlayer();
					} else if (occupation.getSuperPlayer() == 2) {
						listener.onNoSuperPlayerUp();
					} else {
						listener.onMoreSenior();
					}
				}
			}
		}
	}

	public void setListener(OnOccupationSelectListener listener) {
		this.listener = listener;
	}

	public interface OnOccupationSelectListener {
		void onSelectOccupation(int occId);

		void onNoSuperPlayer();

		void onNoSuperPlayerUp();

		void onMoreSenior();
	}
}
