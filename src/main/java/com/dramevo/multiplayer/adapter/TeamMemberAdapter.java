/*
 * Shows the members of a team. Each member row has an avatar, name and career, a captain badge and
 * a kick button. The captain's id, and whether the current account is the captain, are worked out
 * from the data when the adapter is built and again on each notifyDataSetChanged. The current
 * user's own row lets them pick a career from a popup, gated by their super player level for this
 * game type. Career changes and kicks are handed to the OrganizeTeamFragment, and a refused career
 * choice offers a jump to SpringboardActivity.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.data.entity.TeamMember;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.OccupationHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.OrganizeTeamFragment;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.TeamCareerChoice;
import com.dramevo.visitor.data.VisitorCenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TeamMemberAdapter extends BaseItemAdapter {

	/**
	 * Set only as a side effect of isSelfCaptain. It keeps its earlier value when no member is
	 * marked captain.
	 */
	private long captainId;
	private String gameType;
	private String gameName;
	private boolean isOwner;
	/**
	 * Decides whether the kick buttons are shown and active.
	 */
	private boolean isUserCaptain;
	private OrganizeTeamFragment teamFragment;

	@Override
	public void convert(final ViewHolder2 helper, Object item) {
		bindMember(helper, (TeamMember) item);
	}

	public TeamMemberAdapter(Context context, List<TeamMember> data, int layoutRes,
			String gameType, String gameName, boolean isOwner,
			OrganizeTeamFragment teamFragment) {
		super(context, data, layoutRes);
		this.gameType = gameType;
		this.gameName = gameName;
		this.isOwner = isOwner;
		this.teamFragment = teamFragment;
		// This needs mData, so it runs after the super constructor has stored the list.
		this.isUserCaptain = isSelfCaptain();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// This recomputes the captain flags after data changes, for example after a kick or a
		// captain change.
		this.isUserCaptain = isSelfCaptain();
	}

	public void bindMember(final ViewHolder2 helper, final TeamMember member) {

		TextView tvName = (TextView) helper.getView(R.id.tvName);
		final ImageView ivKick = (ImageView) helper.getView(R.id.ivKick);
		ImageView ivCaptain = (ImageView) helper.getView(R.id.ivCaptain);
		RoundImageView ivIcon = (RoundImageView) helper.getView(R.id.ivIcon);
		RoundImageView ivIconBg = (RoundImageView) helper
				.getView(R.id.ivIconBg);
		FrameLayout flPropsMallChangePropsType = (FrameLayout) helper
				.getView(R.id.flPropsMallChangePropsType);
		ViewHelper.loadAvatarWithFrame(mContext, 1, member.getLv(), ivIcon,
				ivIconBg, member.getPicUrl());

		final RelativeLayout rlSuperPlayer = (RelativeLayout) helper
				.getView(R.id.rlSuperPlayer);
		final RelativeLayout rlNotSuperPlayer = (RelativeLayout) helper
				.getView(R.id.rlNotSuperPlayer);
		final TextView tvSuperPlayerCareerName = (TextView) helper
				.getView(R.id.tvSuperPlayerCareerName);
		final TextView tvNotSuperPlayerCareerName = (TextView) helper
				.getView(R.id.tvNotSuperPlayerCareerName);
		tvSuperPlayerCareerName.setText(OccupationHelper
				.getOccupationName(member.getClazz()));
		tvNotSuperPlayerCareerName.setText(OccupationHelper
				.getOccupationName(member.getClazz()));

		tvName.setText(member.getNickName());

		// The frame is hidden only on the viewer's own row, and only when the viewer is not the
		// owner.
		if (!isOwner && AccountCenter.NewInstance().getUserId() == member.getUserId()) {
			flPropsMallChangePropsType.setVisibility(View.GONE);
		} else {
			flPropsMallChangePropsType.setVisibility(View.VISIBLE);
		}
		// set captain
		if (member.isCaptain()) {
			ivCaptain.setVisibility(View.VISIBLE);
			tvName.setTextColor(mContext.getResources().getColor(
					R.color.captain_career));
			tvSuperPlayerCareerName.setTextColor(mContext.getResources()
					.getColor(R.color.captain_career));
			tvNotSuperPlayerCareerName.setTextColor(mContext.getResources()
					.getColor(R.color.captain_career));
		} else {
			ivCaptain.setVisibility(View.INVISIBLE);
			tvName.setTextColor(mContext.getResources().getColor(
					R.color.textMainColor));
			tvSuperPlayerCareerName.setTextColor(mContext.getResources()
					.getColor(R.color.textMainColor));
			tvNotSuperPlayerCareerName.setTextColor(mContext.getResources()
					.getColor(R.color.textMainColor));
		}
		// set career

		if (member.getUserId() == AccountCenter.NewInstance().getUserId() || member.getUserId() == VisitorCenter.newInstance().getUserId()) {
			rlSuperPlayer.setVisibility(View.VISIBLE);
			rlNotSuperPlayer.setVisibility(View.GONE);

			rlSuperPlayer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SuperPlayer superPlayer = AccountCenter.NewInstance()
							.getSuperPlayerByGameType(gameType);
					// A level above 0 opens the career popup. Any other level, including no
					// record, shows the no-super-player dialog instead.
					if (superPlayer != null && superPlayer.getSuperPlayer() > 0) {
						// The row stays disabled while the popup is open, so a second tap cannot
						// open another one. The dismiss listener enables it again.
						rlSuperPlayer.setEnabled(false);
						rlSuperPlayer.measure(0, 0);
						int width=rlSuperPlayer.getWidth();
						TeamCareerChoice teamCareerChoice = new TeamCareerChoice(
								mContext, OccupationHelper.getOccupations(),
								gameType,width);
						teamCareerChoice.setSelectedPosition(member.getClazz());
						teamCareerChoice
								.setOnMoreItemClickListener(new TeamCareerChoice.OnMoreItemClickListener() {

									@Override
									public void onClick(int position,
											Occupation occupation) {
										// Both career labels, the member's class and the fragment
										// are updated together. The fragment receives the captain
										// id and the new class.
										tvSuperPlayerCareerName
												.setText(occupation.getName());
										tvNotSuperPlayerCareerName
												.setText(occupation.getName());
										member.setClazz(occupation.getId());
										teamFragment
												.changeClz(captainId,
														member.getClazz());
									}

									@Override
									public void onSuperPlayerNeeded() {
										showNoSuperPlayerDialog(mContext
												.getString(R.string.no_super_player_up_cant_select_occ));
									}

									@Override
									public void onSuperPlayerExceeded() {
										showNoSuperPlayerDialog(mContext
												.getString(R.string.no_super_player_more_senior_cant_select_occ));
									}
								});
						teamCareerChoice.showAt(rlSuperPlayer);
						teamCareerChoice
								.setOnDismissListener(new PopupWindow.OnDismissListener() {

									@Override
									public void onDismiss() {
										rlSuperPlayer.setEnabled(true);
									}
								});
					} else {
						showNoSuperPlayerDialog(mContext
								.getString(R.string.no_super_player_cant_select_occ));
					}

				}
			});
		} else {
			rlSuperPlayer.setVisibility(View.GONE);
			rlNotSuperPlayer.setVisibility(View.VISIBLE);
		}

		// When the viewer is not the captain, the click listener is set to null, so a reused row
		// loses any kick listener it had before.
		ivKick.setVisibility(isUserCaptain ? View.VISIBLE : View.INVISIBLE);
		ivKick.setOnClickListener(isUserCaptain ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showKickDialog(member);
			}
		} : null);

		ivIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The profile opens only for other users whose id does not return true from
					// GeneralUtils.isFlagBit25Set. Any exception while starting it is printed and
					// ignored.
					if (member.getUserId() != AccountCenter.NewInstance()
							.getUserId()
							&& !GeneralUtils.isFlagBit25Set(member.getUserId())) {
						Bundle bundle = new Bundle();
						// Both ids are passed as decimal strings inside a Bundle stored under
						// UserInfoActivity.PARAMS.
						bundle.putString(
								"userId",
								AccountCenter.NewInstance().getUserId() + "");
						bundle.putString("targetId", member.getUserId() + "");
						mContext.startActivity(new Intent(mContext,
								UserInfoActivity.class).putExtra(
								UserInfoActivity.PARAMS, bundle));
						// 友盟统计--查看用户信息
						MobclickAgent.onEvent(mContext, "lookAtUserInfo", "OrganizeTeam");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Valid only after isSelfCaptain has found a captain.
	 */
	public long getCaptainId() {
		return captainId;
	}

	/**
	 * This returns at the first member marked captain and records that member's id. It returns
	 * false when the list is empty or has no captain.
	 */
	private boolean isSelfCaptain() {
		for (TeamMember member : (List<TeamMember>) mData) {
			if (member.isCaptain()) {
				captainId = member.getUserId();
				return member.getUserId() == AccountCenter.NewInstance()
						.getUserId();
			}
		}
		return false;
	}

	/**
	 * The second button's listener opens SpringboardActivity with this game's type and name. No
	 * listener is set for the other button.
	 */
	private void showNoSuperPlayerDialog(String content) {
		AppDialog
				.showYesNoWithListeners(mContext, content, null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext,
										SpringboardActivity.class);
								intent.putExtra("springboardType", 33);
								intent.putExtra("nickName",
										mContext.getString(R.string.super_gamer));
								intent.putExtra("stringParam", gameType);
								intent.putExtra("gameName", gameName);
								mContext.startActivity(intent);
							}
						});
	}

	private void showKickDialog(final TeamMember member) {
		AppDialog
				.showYesNoWithListeners(
						mContext,
						mContext.getString(R.string.my_team_kick_user,
								member.getNickName()), null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The current user's id is passed as the one removing the member,
								// and the rebind that follows refreshes the captain flags.
								teamFragment.removeTeamMember(AccountCenter
										.NewInstance().getUserId(), member
										.getUserId());
								notifyDataSetChanged();
							}
						});
	}
}
