package com.norrotia.base.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

/**
 * Network diagnosis of the device check: DNS lookup and ping.
 */
public class NetworkUtils2 {

    /**
     * The addresses of a host, null when it cannot be resolved.
     */
    public static String[] resolveHost(String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
            return ips;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pings the address three times; the average round trip in whole ms (a part of a ms counts as
     * one), e.g. "12ms", or null.
     */
    public static String ping(String ip) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "5", ip});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            String summary = null;
            while ((line = reader.readLine()) != null) {
                if (line.contains("min/avg/max")) {
                    // "rtt min/avg/max/mdev = 10.2/11.4/12.9/1.1 ms": the second number
                    summary = (int) Math.ceil(Double.parseDouble(line.split("=")[1].trim().split("/")[1])) + "ms";
                }
            }
            reader.close();
            return summary;
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
