/*
 * Result for achievement list calls: it keeps only the status, drops the call it is built from,
 * and hands out a new buffer on each a().
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

final class AchievementListResult implements com.google.android.gms.games.achievement.b_2.a_2 {
  private Status status;

  AchievementListResult(AchievementResultCallBase resultCall, Status status) {
    this.status = status;
  }

  @Override
  public final com.google.android.gms.games.achievement.a_2 a() {
    // Each call builds a new buffer over DataHolder.zzau(14); nothing from the call feeds it.
    return new com.google.android.gms.games.achievement.a_2(DataHolder.zzau(14));
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }

  /**
   * No buffer is held, so there is nothing to free.
   */
  @Override
  public final void release() {}
}
