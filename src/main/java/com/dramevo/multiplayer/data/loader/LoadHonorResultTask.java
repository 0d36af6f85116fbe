/*
 * Builds a user's honor result by merging the server's honor counts for that user into the honor
 * wall catalogue. The catalogue comes from the local database or, when that is empty, from the
 * web, and is then cached. Walls and items with no count are dropped unless the wall is of type 1,
 * and the walls are ordered for display before the result goes to the listener on the UI thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HonorResult;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoadHonorResultTask extends AsyncTask<Void,Void,HonorResult> {
    private long otherId;
    private DataPoster<HonorResult> mIMoreDataListener;

    public LoadHonorResultTask(long otherId, DataPoster<HonorResult> iMoreDataListener) {
        this.otherId = otherId;
        mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected HonorResult doInBackground(Void... voids) {
        HonorResult honorResult = WebApiClient.getUserHonor(otherId);
        List<HonorWall> honorWalls = HonorManage.newInstance().showTotalHonorWall();
        // An empty local catalogue is refilled from the web, and each wall is written back so
        // later runs read it locally.
        if(honorWalls==null|| honorWalls.size()==0)
        {
            honorWalls = WebDataLoader.loadHonorWall();
            for(HonorWall honorWall:honorWalls)
            {
                HonorManage.newInstance().insertOrReplace(honorWall);
            }
        }
        if (honorResult != null) {
            if(honorResult.getTotalHonor().size()>0||honorResult.getWeekHonor().size()>0){
                List<HonorWall> honorWallList = new ArrayList<>();
                for(HonorWall honorWall:honorWalls){
                    List<Honor> honors=honorWall.getItem();
                    // Only the total honors are matched by id; the weekly list only decides which
                    // branch runs. Each match also adds its count to the wall's honorNum, so a
                    // wall whose matched items have counts 3 and 2 grows by 5.
                    for (Honor temp: honorResult.getTotalHonor()){
                        for(Honor itemh:honors){
                            if(temp.getId().equals(itemh.getId())){
                                itemh.setNum(temp.getNum());
                                itemh.setSpecial(temp.isSpecial());
                                int maxNum=honorWall.getHonorNum();
                                maxNum=maxNum+temp.getNum();
                                honorWall.setHonorNum(maxNum);
                                break;
                            }
                        }
                    }
                    // Walls of type 1 are always kept, and below they keep all their items, even
                    // with no honors.
                    if(honorWall.getHonorNum()!=0||honorWall.getType()==1){
                        honorWallList.add(honorWall);
                    }
                }
                for(HonorWall honorWall1:honorWallList){
                    List<Honor> honors=new ArrayList<>();
                    for(Honor honor:honorWall1.getItem()){
                        if(honor.getNum()>0||honorWall1.getType()==1){
                            honors.add(honor);
                        }
                    }
                    honorWall1.setItem(honors);
                }
                Collections.sort(honorWallList, new Comparator<HonorWall>() {
                    @Override
                    public int compare(HonorWall honorWall, HonorWall t1) {
                        return (t1.getHonorNum()-honorWall.getHonorNum());
                    }
                });
                // Collections.sort is stable, so this second sort orders walls by ascending type
                // while keeping the descending honorNum order within each type. For example, (type
                // 1, 2), (type 1, 7), (type 2, 4) first sorts to 7, 4, 2 and then ends as 7, 2, 4.
                Collections.sort(honorWallList, new Comparator<HonorWall>() {
                    @Override
                    public int compare(HonorWall honorWall, HonorWall t1) {
                        return (honorWall.getType()-t1.getType());
                    }
                });
                honorResult.setHonorWalls(honorWallList);
            }else{
                honorResult=new HonorResult();
                honorResult.setHonorWalls(HonorManage.newInstance().showDailyHonor());
            }
        }
        return honorResult;
    }


    @Override
    protected void onPostExecute(HonorResult honorResult) {
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(honorResult);
        }
    }
}
