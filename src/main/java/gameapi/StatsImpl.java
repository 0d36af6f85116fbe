/*
 * Single entry point for player stats. It wraps forceReload in a LoadStatsCall, submits it through
 * client.zzd and returns the PendingResult.
 */
package gameapi;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class StatsImpl implements com.google.android.gms.games.stats.b_2 {
   @Override
   public final PendingResult<com.google.android.gms.games.stats.b_2.a_2> a(GoogleApiClient client, boolean forceReload) {
      return client.zzd(new LoadStatsCall(this, client, forceReload));
   }
}
