/*
 * Maps a battery level to a percentage through two fixed step tables, one for each value of state.
 * Each table is an ascending chain of inclusive upper bounds, and the first bound the level does
 * not exceed picks the result. Levels above the last bound give 1.
 */
package app.logic;

public class BatteryPercentTable {

    public static int  getBatteryPercent(Boolean state, int batteryLevel) {
        // 16 is both the fallback and the result of one band in each table; the branch for that
        // band leaves it unchanged.
        int  percent = 16;
        // A null state throws NullPointerException here, because the Boolean is unboxed.
        if(state) {
            // There is no lower bound, so zero or negative levels give 98. For example, 200 with
            // state true passes 10, 30, 60 and 120 and stops at 300, giving 81.
            if(batteryLevel <= 10) {
                percent = 98;
            } else if(batteryLevel <= 30) {
                percent = 95;
            } else if(batteryLevel <= 60) {
                percent = 91;
            } else if(batteryLevel <= 120) {
                percent = 85;
            } else if(batteryLevel <= 300) {
                percent = 81;
            } else if(batteryLevel <= 600) {
                percent = 78;
            } else if(batteryLevel <= 1200) {
                percent = 72;
            } else if(batteryLevel <= 1800) {
                percent = 58;
            } else if(batteryLevel <= 3600) {
                percent = 46;
            } else if(batteryLevel <= 7200) {
                percent = 37;
            } else if(batteryLevel <= 10800) {
                percent = 23;
            } else if(batteryLevel <= 14400) {
                // keeps the default of 16
            } else {
                percent = 1;
            }
        } else {
            // The same level usually maps lower here: 200 gives 65 instead of 81. The band from
            // 3601 to 7200 keeps the default of 16.
            if(batteryLevel <= 10) {
                percent = 98;
            } else if(batteryLevel   <= 30) {
                percent = 91;
            } else if(batteryLevel  <= 60) {
                percent = 83;
            } else if(batteryLevel  <= 120) {
                percent = 72;
            } else if(batteryLevel  <= 300) {
                percent = 65;
            } else if(batteryLevel  <= 600) {
                percent = 48;
            } else if(batteryLevel  <= 1200) {
                percent = 36;
            } else if(batteryLevel  <= 1800) {
                percent = 31;
            } else if(batteryLevel  <= 3600) {
                percent = 27;
            } else if(batteryLevel  <= 7200) {
                // keeps the default of 16
            } else if(batteryLevel  <= 10800) {
                percent = 8;
            } else if(batteryLevel  <= 14400) {
                percent = 5;
            } else {
                percent = 1;
            }
        }
        return percent;
    }
}
