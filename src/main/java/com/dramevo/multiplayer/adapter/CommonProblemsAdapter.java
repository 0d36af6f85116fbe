/*
 * Fills question-and-answer rows for common problems, wrapping each stored question and answer in
 * its own string resource template before showing it.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.sqlite.CommonProblems;

import java.util.List;

/**
 * <p>常见问题的适配器</><br>
 */
public class CommonProblemsAdapter extends BaseItemAdapter {
    public CommonProblemsAdapter(Context context, List<CommonProblems> qaData, int list_item_common_problems) {
        super(context, qaData, list_item_common_problems);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        bindProblem(holder, (CommonProblems) item);
    }

    public void bindProblem(ViewHolder holder, CommonProblems commonProblems) {
        TextView answerText = (TextView) holder.getView(R.id.tvAnswer);
        TextView problemsText = (TextView) holder.getView(R.id.tvProblems);
        // Both texts go through String.format, so the stored text appears wherever the answer and
        // problems templates place their format argument.
        answerText.setText(String.format(mContext.getString(R.string.answer), commonProblems.getAnswer()));
        problemsText.setText(String.format(mContext.getString(R.string.problems), commonProblems.getProblems()));
    }
}
