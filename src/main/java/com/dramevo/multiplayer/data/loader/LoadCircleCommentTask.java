/*
 * Builds a fixed list of five default-constructed CircleComment objects on a background thread and
 * hands it to an optional DataPoster on the UI thread. No input or network call is involved, so
 * every run yields the same five entries.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.CircleComment;
import com.dramevo.multiplayer.interfaces.DataPoster;

import java.util.ArrayList;
import java.util.List;

public class LoadCircleCommentTask extends AsyncTask<Void, Void, List<CircleComment>> {

    private DataPoster<List<CircleComment>> mIMoreDataListener;

    public LoadCircleCommentTask(DataPoster<List<CircleComment>> iMoreDataListener) {
        this.mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected List<CircleComment> doInBackground(Void... params) {
        List<CircleComment> circleComments = new ArrayList<>();
        circleComments.add(new CircleComment());
        circleComments.add(new CircleComment());
        circleComments.add(new CircleComment());
        circleComments.add(new CircleComment());
        circleComments.add(new CircleComment());
        return circleComments;
    }

    @Override
    protected void onPostExecute(List<CircleComment> data) {
        super.onPostExecute(data);
        // A null listener is allowed; the list is then simply dropped.
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(data);
        }
    }
}
