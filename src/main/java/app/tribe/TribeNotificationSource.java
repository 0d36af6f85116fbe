/*
 * Supplies tribe notification pages to PageDataSource. Both refresh and loadMore call
 * WebApiClient.getTribeNotificationList with the caller's page index and size, wrapping the
 * callback in a ResponseDelegate. It keeps no paging state of its own. The context and the
 * empty-page notice id go to the superclass, and that inherited context field is what the requests
 * use.
 */
package app.tribe;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.interfaces.ResultCallback;
import com.dramevo.multiplayer.view.pagerv.PageDataSource;
import com.dramevo.multiplayer.webapi.ResponseDelegate;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * Paged source for tribe notifications; refresh and loadMore make the same request and differ only
 * in the page the caller passes.
 */
public class TribeNotificationSource extends PageDataSource<TribeNotification> {

    public TribeNotificationSource(Context context, int emptyPageNoticeId) {
        super(context, emptyPageNoticeId);
    }

    @Override
    public void refresh(int pageIndex, int pageSize, ResultCallback<HttpResponse<List<TribeNotification>>> callback) {
        // ResponseDelegate passes the server result on to the paging callback.
        WebApiClient.getTribeNotificationList(context, pageIndex, pageSize, new ResponseDelegate(callback));
    }

    @Override
    public void loadMore(int pageIndex, int pageSize, ResultCallback<HttpResponse<List<TribeNotification>>> callback) {
        WebApiClient.getTribeNotificationList(context, pageIndex, pageSize, new ResponseDelegate(callback));
    }
}
