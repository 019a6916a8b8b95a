/*
 * Measures TCP connect time to two hosts on a timer and turns repeated slow results into
 * network-quality events. The constructor reduces both URLs to bare host names. run starts the
 * BaseSampler timer at intervalMillis, and each onTick connects first to the target host and then
 * to a fixed public site on port 80, storing each result as a VideoBean in the base class queue.
 * Server results also raise poorScore, and once it reaches 9 to 12, reportQuality resets it and
 * posts a general or poor event at most once per two minutes.
 */
package com.norrotia.base.sampler;

import android.text.TextUtils;

import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.managers.EventMessage;
import com.norrotia.base.managers.EventMiniEnum;
import com.norrotia.base.monitor.bean.VideoRequestBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * 网络延迟探测：定时测量到目标服务器和百度的TCP连接延迟
 **/
public class NetworkDelayProbe extends BaseSampler {
    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)("
                    + "\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
    /**
     * Matches only the full eight-group form, such as 2001:db8:0:0:0:0:0:1. Any address containing
     * :: is left to the compressed pattern.
     */
    private static final Pattern IPV6_PATTERN = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$");
    /**
     * Matches forms with exactly one ::, with colon-separated hex groups on either side, such as
     * fe80::1 or ::1. A bare :: also matches because both sides are optional.
     */
    private static final Pattern IPV6_COMPRESSED_PATTERN = Pattern.compile(
            "^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::"
                    + "((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");

    /**
     * Volatile so a change made through setCollecting is seen at once by whichever thread runs
     * recordLatency. Switching it off makes the next recordLatency call zero the counters and the
     * mean.
     */
    private volatile boolean collecting = false;

    /**
     * 采样次数，用于计算平均网络延迟
     */
    private AtomicLong sampleCount = new AtomicLong();

    /**
     * 超时次数
     */
    private AtomicLong timeoutCount = new AtomicLong();

    /**
     * 平均网络延迟(毫秒), 仅供参考
     */
    private double meanDelay;

    /**
     * ping目的服务IP或域名
     */
    private final String targetHost;

    /**
     * 百度的host
     */
    private final String baiduHost;

    /**
     * 信号长时间很差会上报，用于计算信号差的堆积量
     */
    private AtomicInteger poorScore = new AtomicInteger();

    /**
     * Epoch milliseconds of the last posted quality event. Starting at 0 lets the first trigger
     * post immediately.
     */
    private long lastReportTime;

    /**
     * Kept so that release can destroy a ping still running; only pingHost assigns it.
     */
    private Process pingProcess;

    /**
     * 间隔时间（毫秒）
     */
    private long intervalMillis;

    /**
     * Both hosts are reduced to host names once here, so each tick connects without parsing URLs
     * again.
     */
    public NetworkDelayProbe(String targetHost, long intervalMillis) {
        this.targetHost = extractHost(targetHost);
        this.intervalMillis = intervalMillis;
        this.baiduHost = extractHost("https://www.baidu.com");
    }

    public static boolean isCompressedIpv6(String ip) {
        return ip != null && IPV6_COMPRESSED_PATTERN.matcher(ip).matches();
    }

    /**
     * 提取url的host
     */
    private String extractHost(String url) {
        // If the URL cannot be parsed, everything after the first "://" is kept, path included.
        // Input with no scheme, such as "room.norrotia.com", is returned unchanged.
        try {
            URL uri = new URL(url);
            return uri.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (url.contains("://")) {
                return url.split("://")[1];
            }
            return url;
        }
    }

    /**
     * 测试TCP连接延迟(ms)
     */
    private double measureTcpLatency(String targetHost) {
        // Resolves the host on every call and connects only to the first returned address on port
        // 80. The result is the wall-clock milliseconds the connect took. A lookup failure leaves
        // the array empty, so start stays 0 and end stays 1500. A caught connect error or timeout
        // resets both to 0 and 1500. So a 42 ms connect returns 42.0 and an unknown host returns
        // 1500.0.
        InetSocketAddress socketAddress;

        InetAddress[] iNetAddresses = new InetAddress[0];
        try {
            iNetAddresses = InetAddress.getAllByName(targetHost);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        //连接超时1500ms，连接失败时返回1500代表网络很差
        int timeout = 1500;
        long startConnectTime = 0;
        long endConnectTime = timeout;
        if (iNetAddresses != null && iNetAddresses.length > 0) {
            InetAddress inetAddress = iNetAddresses[0];
            socketAddress = new InetSocketAddress(inetAddress, 80);
            Socket socket = new Socket();
            try {
                startConnectTime = System.currentTimeMillis();
                socket.connect(socketAddress, timeout);
                endConnectTime = System.currentTimeMillis();
            } catch (IllegalArgumentException | UnsupportedOperationException | IOException e) {
                startConnectTime = 0;
                endConnectTime = timeout;
            } finally {
                try {
                    // The socket is closed in every case, including after a successful connect,
                    // because only the handshake time is measured.
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return endConnectTime - startConnectTime;
    }

    /**
     * ping服务器
     */
    private void pingHost(String domain) {
        // Empty input returns without starting a process. Otherwise the host is extracted again,
        // so a full URL may be passed.
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        String ping;
        domain = extractHost(domain);
        try {
            // IPv6 literals need ping6; host names and IPv4 addresses go to ping.
            if (isIpv6(domain)) {
                ping = "ping6";
            } else {
                ping = "ping";
            }
            //ping的运行结果
             pingProcess = runtime.exec(String.format(
                    Locale.CHINA, "%s -i %f -W %f -t ttl %s", ping, 1.5f, 1.5f, domain));
            // Reading blocks this thread until the ping process ends its output.
            readPingOutput(pingProcess.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析ping的结果,取最后一个time=的值
     *
     * @return ping的网络延迟(ms)
     */
    private Double parsePingOutput(String lineString) {
        // Scans every line and keeps the last time= value found, so a later reply replaces an
        // earlier one. A line ending in "time=12.3 ms" gives 12.3 after trimming. Returns null
        // when no line contains time=.
        String value = null;
        String[] lines = lineString.split("\n");
        try {
            String regex = "time=";
            for (String line : lines) {
                if (line.contains(regex)) {
                    value = line.substring(line.indexOf(regex) + regex.length());
                    value = value.substring(0, value.indexOf("ms"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value != null ? Double.valueOf(value.trim()) : null;
    }

    /**
     * 是否为IPv4
     */
    public boolean isIpv4(String ip) {
        return ip != null && IPV4_PATTERN.matcher(ip).matches();
    }

    /**
     * 是否为IPv6
     */
    public boolean isIpv6(String ip) {
        // True for either the eight-group form or a :: form. An IPv4 string or a host name returns
        // false.
        return ip != null && (isFullIpv6(ip) || isCompressedIpv6(ip));
    }

    /**
     * 是否为IPv6的全称
     */
    public boolean isFullIpv6(String ip) {
        return ip != null && IPV6_PATTERN.matcher(ip).matches();
    }

    @Override
    public void run() {
        // Starts the BaseSampler timer with the interval given at construction; VideoMonitor posts
        // this object to its executor to reach here.
        start(intervalMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onTick(Long tick) {
         // The server probe runs first and the public-site probe second on the same thread. When
         // both connects time out, one tick lasts at least 3 seconds.
         reportServerDelay(measureTcpLatency(targetHost));
         reportNetDelay(measureTcpLatency(baiduHost));
    }

    @Override
    protected void release() {
        clear();
        disposeTimer();
        // Destroys any ping process still running and zeroes poorScore, so a reused probe does not
        // carry over earlier poor samples.
        if (pingProcess!=null){
            pingProcess.destroy();
            pingProcess=null;
        }
        poorScore.set(0);
    }

    /**
     * 读取ping的命令执行结果
     */
    private void readPingOutput(InputStream inputStream) {
        // A null stream returns without reading. The stream and the reader are both closed in the
        // finally block whatever happens.
        if (inputStream == null) {
            return;
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String lineString;
            // readLine strips the line break, so parsePingOutput receives one line per call.
            while ((lineString = bufferedReader.readLine()) != null) {
                parsePingOutput(lineString);
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报服务器延迟
     */
    private void reportServerDelay(Double aDouble) {
        // Each server result becomes its own VideoBean with only t and serverDelay set. It waits
        // in the addBean queue until VideoMonitor drains it.
        VideoRequestBean.VideoBean videoBean = obtainBean();
        videoBean.setT(currentTime());
        videoBean.setServerDelay(aDouble);
        addBean(videoBean);
        //计算差网络堆积量
        if (aDouble >= 1000) {
            poorScore.addAndGet(4);
        } else if (aDouble >= 600) {
            poorScore.addAndGet(3);
        }

        int score = poorScore.get();
        //若网络一般，则上报
        if (score == 9 || score == 10) {
            reportQuality(EventMiniEnum.VIDEO_NET_GENERAL);
        } else if (score == 11 || score == 12) {
            //若网络很差，则上报
             reportQuality(EventMiniEnum.VIDEO_NET_POOR);
        }
    }

    /**
     * 上报网络延迟
     */
    private void reportNetDelay(Double aDouble) {
        // Public-site results are queued the same way as server results but do not touch
        // poorScore.
        VideoRequestBean.VideoBean videoBean = obtainBean();
        videoBean.setT(currentTime());
        videoBean.setNetDelay(aDouble);
        addBean(videoBean);
    }

    /**
     * Keeps a running mean of non-timeout samples: n is samples minus timeouts, and the mean moves
     * by (ms - mean) / n. For example, 100 gives n=1 and a mean of 100, then 200 gives n=2 and a
     * mean of 150. A 1500 sample only bumps both counters and leaves the mean unchanged. While
     * collecting is false, each call zeroes the counters and the mean instead.
     */
    private void recordLatency(double ms) {
        if (collecting) {
            sampleCount.incrementAndGet();
            if (ms == 1500.0) {
                timeoutCount.incrementAndGet();
            } else {
                meanDelay = meanDelay + (ms - meanDelay) / (sampleCount.get() - timeoutCount.get());
            }
        } else {
            sampleCount.set(0);
            timeoutCount.set(0);
            meanDelay = 0;
        }
    }

    /**
     * 上报网络质量，两次上报至少间隔2分钟
     */
    private void reportQuality(EventMiniEnum enumEvent) {
        // The score resets on every trigger, even a throttled one. lastReportTime moves only when
        // an event posts, so a throttled trigger does not push the next report back.
        poorScore.set(0);
        // Strictly more than 120000 ms of wall-clock time must have passed, so a change to the
        // device clock can shorten or lengthen the wait.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastReportTime > 120 * 1000) {
            EventMessage message = new EventMessage(enumEvent);
            EventBusHelper.postEvent(message);
            lastReportTime=currentTime;
        }
    }


    /**
     * 是否收集网络以及服务器延时信息
     */
    public void setCollecting(boolean collecting) {
        this.collecting = collecting;
    }


}
