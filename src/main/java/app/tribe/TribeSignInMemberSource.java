/*
 * Feeds DataListAdapter its member list with one WebApiClient.loadTribeSignInMemberList call. It
 * passes the tribe id from the TribeCenter.shareInstance() singleton and wraps the callback in a
 * ResponseDelegate.
 */
package app.tribe;

import android.content.Context;

import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.ResultCallback;
import com.dramevo.multiplayer.view.datarv.DataListAdapter;
import com.dramevo.multiplayer.webapi.ResponseDelegate;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * Loads the signed-in member list of the tribe held by TribeCenter in one request, without paging.
 */
public class TribeSignInMemberSource extends DataListAdapter<TribeMember> {

    public TribeSignInMemberSource(Context context, int emptyPageNoticeId) {
        // Both arguments go to DataListAdapter unchanged; the inherited context is what the load
        // request uses.
        super(context, emptyPageNoticeId);
    }

    @Override
    public void loadMembers(ResultCallback<HttpResponse<List<TribeMember>>> callback) {
        // The tribe id is read at call time, so a tribe change affects the next load.
        WebApiClient.loadTribeSignInMemberList(context, TribeCenter.shareInstance().getTribeId(), new ResponseDelegate(callback));
    }
}
