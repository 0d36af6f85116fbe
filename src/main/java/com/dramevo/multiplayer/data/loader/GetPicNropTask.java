/*
 * Checks the content-check status of an uploaded picture by fetching a JSON report from url. It
 * passes picUrl on if the picture is accepted and null if not, with a matching toast. A request or
 * parse failure, or a null parse result, yields a report with code 1, which onPostExecute treats
 * as a rejection.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.parse.GetPicNrop;
import com.dramevo.multiplayer.data.parse.NropFileList;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.HttpRequest;

import java.util.List;

/**
 * 获取图片鉴黄状态
 */
public class GetPicNropTask extends AsyncTask<Void, Void, GetPicNrop> {

    private String url;
    private Context mContext;
    private DataPoster<String> listener;
    private String picUrl;

    public GetPicNropTask(String url, Context context, String picUrl, DataPoster<String> listener) {
        this.url = url;
        this.picUrl = picUrl;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected GetPicNrop doInBackground(Void... params) {
        try {
            Gson gson = new Gson();
            HttpRequest httpRequest = HttpRequest.get(url);
            String jsonString = httpRequest.contentType("application/json").body();
            Log.e("jsonString", jsonString);
            GetPicNrop getPicNrop = gson.fromJson(jsonString, new TypeToken<GetPicNrop>() {
            }.getType());

            if (getPicNrop != null) {
                return getPicNrop;
            }

        } catch (Exception e) {
            Log.e("WebApi", e.toString());
        }

        // The fallback code 1 is not 0, so it always ends in the rejecting branch below.
        GetPicNrop getPicNrop = new GetPicNrop();
        getPicNrop.setCode(1);

        return getPicNrop;
    }

    @Override
    protected void onPostExecute(GetPicNrop getPicNrop) {

        List<NropFileList> fileList = getPicNrop.getFileList();

        // The picture is accepted only when the code is 0, the file list is non-empty and the
        // first file's label is 2; for example, code 0 with label 1 gives null and the not-legal
        // toast. Only the first file is checked.
        if (getPicNrop.getCode() == 0 && fileList != null && fileList.size() != 0) {

            if (fileList.get(0).getLabel() != 2) {
                picUrl = null;
                GeneralUtils.showToast(mContext, mContext.getString(R.string.update_user_info_un_legal));
            } else {

                GeneralUtils.showToast(mContext, mContext.getString(R.string.uploadSucceed));
            }

        } else {
            picUrl = null;
            GeneralUtils.showToast(mContext, mContext.getString(R.string.update_user_info_un_legal));
        }

        // The listener receives either the original picUrl or null.
        if (listener != null) {

            listener.postData(picUrl);
        }


    }
}
