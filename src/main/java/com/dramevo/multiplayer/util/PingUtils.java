/*
 * Pings an address four times and returns the whole-millisecond part of the average round trip as
 * text. It returns an empty string when no summary line is read or the command fails.
 */
package com.dramevo.multiplayer.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PingUtils {

    public static String pingAverageLatency(String ipAddress) {
        String line = new String();
        String ret = new String();
        String ping = new String();

        try {
            Process p = Runtime.getRuntime().exec(
                    new String[]{"ping", "-c 4", ipAddress});
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((line = input.readLine()) != null) {
                if (line.contains("packet loss")) {
                    //get the index of received in String;
                    int i = line.indexOf("received");
                    // the packet loss part is cut out but not used
                    line.substring(i + 10, line.indexOf("%") + 1);
                }

                if (line.contains("avg")) {
                    // For "rtt min/avg/max/mdev = 10.123/20.456/30.789/1.2 ms", the first '/' at
                    // or after index 20 is at 29, so the text from 30 up to the next '.' gives
                    // "20".
                    int i = line.indexOf("/", 20);
                    ping = line.substring(i + 1, line.indexOf(".", i));
                }
            }
            input.close();
        } catch (Exception e1) {
            return ping;
        }
        return ping;
    }
}
