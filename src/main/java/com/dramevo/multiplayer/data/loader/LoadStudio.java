package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.parse.GetSubject;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.Subjects;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds studio groups, one per subject, from the local store, refreshing studios and subjects
 * from the web when either table is empty or autoRefresh is set.
 */
public class LoadStudio extends AsyncTaskLoader<List<Group<Studio>>> {

    private List<Group<Studio>> mData;

    private boolean autoRefresh = false;

    private Context mContext;

    private String mCategory;

    public LoadStudio(Context ctx, boolean autoRefresh, String category) {
        super(ctx);
        this.mContext = ctx;
        this.autoRefresh = autoRefresh;
        this.mCategory = category;
    }

    @Override
    public List<Group<Studio>> loadInBackground() {
        FriendCacheManager fcm = FriendCacheManager.getInstance();

        // Studios and subjects are refreshed together, so either table being empty triggers a
        // reload of both.
        if (fcm.getStudioCount() == 0 || fcm.getSubjectCount() == 0 || autoRefresh) {
            GetSubject studioList = WebDataLoader.loadSubjectItem();
            if (studioList != null) {
                // The tables are cleared after any non-null response, even one that turns out
                // empty below. An empty response with autoRefresh therefore leaves both tables
                // empty.
                if (autoRefresh) {
                    fcm.clearStudios();
                    fcm.clearSubjects();
                }
            }
            if (studioList != null) {
                List<Studio> studios = studioList.getStudios();
                List<Subjects> subjects = studioList.getSubjects();
                if (studios != null && subjects != null) {
                    // New rows are saved only when both lists are non-empty, which keeps studios
                    // and subjects from getting out of step.
                    if (studios.size() != 0 && subjects.size() != 0) {
                        for (Studio studio : studios) {
                            fcm.saveStudio(studio);
                        }
                        for (Subjects subject : subjects) {
                            fcm.saveSubject(subject);
                        }
                    }
                }
            }
        }
        // Only the studios for mCategory are read, but every subject is read, so some groups can
        // end up empty.
        List<Studio> studios = fcm.getStudios(mCategory);
        List<Subjects> subjects = fcm.getSubjects();

        List<Group<Studio>> cacheGroups = new ArrayList<>();
        // This object is filled in but never read after this point.
        GetSubject getSubject = new GetSubject();
        getSubject.setStudios(studios);
        getSubject.setSubjects(subjects);

        // With no subjects the result is an empty list, even if studios exist.
        if (subjects != null && subjects.size() != 0) {
            for (Subjects subject : subjects) {
                Group<Studio> group = new Group<>(subject.getSubjectName());
                for (Studio studioObj : studios) {
                    // Studios are matched to a subject by name, ignoring case. A studio with a
                    // null subject type would throw here.
                    if (studioObj.getSubjectType().equalsIgnoreCase(subject.getSubjectName())) {
                        group.addItem(studioObj);
                    }
                }
                cacheGroups.add(group);
            }
        }

        return cacheGroups;
    }

    @Override
    public void deliverResult(List<Group<Studio>> data) {

        if (isReset()) {
            // An async query came in while the loader is stopped
            if (data != null) {
                onReleaseResources(data);
            }
        }
        // The old result is released only after the new one has been delivered.
        List<Group<Studio>> oldApps = mData;
        mData = data;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(data);
        }

        // At this point we can release the resources associated with
        // 'oldApps' if needed; now that the new result is delivered we
        // know that it is no longer in use.
        if (oldApps != null) {
            onReleaseResources(oldApps);
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {

        if (mData != null) {
            deliverResult(mData);
        }

        // The cached groups were delivered above. A reload starts only when there is no cache or
        // the content has changed.
        if (takeContentChanged() || mData == null) {
            forceLoad();

        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Handles a request to cancel a load.
     */
    @Override
    public void onCanceled(List<Group<Studio>> data) {
        super.onCanceled(data);

        // At this point we can release the resources associated with 'apps' if needed.
        onReleaseResources(data);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with 'apps' if needed.
        if (mData != null) {
            onReleaseResources(mData);
            mData = null;
        }
    }

    protected void onReleaseResources(List<Group<Studio>> apps) {
        // For a simple List<> there is nothing to do. For something like a Cursor, we
        // would close it here.
    }
}
