/*
 * Two read-only gates for the floating questionnaire. The first is true unless the stored show
 * time falls on today's day number, and the second is true while the stored show count is below
 * three, that is 0, 1 or 2.
 */
package com.dramevo.multiplayer.logic;

import com.dramevo.multiplayer.util.DateHelper;
import com.dramevo.multiplayer.util.SharedPreferenceUtil;

import java.util.Date;

public class FloatQuestionnaireLogic {

    public static Boolean isTodayQuestionnaireShow(){
        int questionnaireDayPackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatQuestionnaireDayTime());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return questionnaireDayPackNum - todayDateNum != 0;
    }

    public static Boolean isQuestionnaireShowBelowThreeTimes(){
        int questionnaireTimes = SharedPreferenceUtil.getFloatQuestionnaireShowTimes();
        return questionnaireTimes < 3;
    }

}
