/*
 * Maps a play time in minutes to a fixed "beat this percent of players" figure, using separate
 * step tables for room hosts and for other players; a longer time never gives a higher percentage.
 */
package com.dramevo.multiplayer.logic;

public class UserGameReportLogic {

    /**
     * 根据游戏时长返回打败的人的百分比例
     * @param isHost 是否为房主
     * @param mins 游戏时长
     * @return 打败的人的百分比例
     */
    public static int getPercentByGamingTime(Boolean isHost,int mins) {
        // A host at 45 minutes falls in the 31 to 60 band and gets 91, while a guest with the same
        // time gets 83.
        if (isHost) {
            if (mins <= 10) {
                return 98;
            } else if (mins <= 30) {
                return 95;
            } else if (mins <= 60) {
                return 91;
            } else if (mins <= 120) {
                return 85;
            } else if (mins <= 300) {
                return 81;
            } else if (mins <= 600) {
                return 78;
            } else if (mins <= 1200) {
                return 72;
            } else if (mins <= 1800) {
                return 58;
            } else if (mins <= 3600) {
                return 46;
            } else if (mins <= 7200) {
                return 37;
            } else if (mins <= 10800) {
                return 23;
            } else if (mins > 14400) {
                return 1;
            } else {
                return 16;
            }
        } else {
            // Zero or negative minutes pass the first test and return 98 in both tables.
            if (mins <= 10) {
                return 98;
            } else if (mins <= 30) {
                return 91;
            } else if (mins <= 60) {
                return 83;
            } else if (mins <= 120) {
                return 72;
            } else if (mins <= 300) {
                return 65;
            } else if (mins <= 600) {
                return 48;
            } else if (mins <= 1200) {
                return 36;
            } else if (mins <= 1800) {
                return 31;
            } else if (mins <= 3600) {
                return 27;
            } else if (mins <= 7200) {
                return 16;
            } else if (mins <= 10800) {
                return 8;
            } else if (mins <= 14400){
                return 5;
            } else {
                return 1;
            }
        }
    }
}
