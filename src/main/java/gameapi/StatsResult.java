/*
 * Failure result for LoadStatsCall. It keeps only the Status, returns null player stats, and its
 * release does nothing.
 */
package gameapi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.stats.PlayerStats;

final class StatsResult implements com.google.android.gms.games.stats.b_2.a_2 {
   private Status status;

   StatsResult(StatsCallBase call, Status status) {
      this.status = status;
   }

   @Override
   public final PlayerStats a() {
      return null;
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }

   @Override
   public final void release() {
   }
}
