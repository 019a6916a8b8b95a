/*
 * Gson-mapped sync settings in which each field takes its value from the snake_case JSON key named
 * in its SerializedName annotation. The top level holds a DNS downgrade block, an HTTP DNS block,
 * an interval and a header list; the two blocks are nested static classes, and DnsDowngrade nests
 * a list of main/backup pairs. Getters hand back the stored references, and setters replace them
 * without checks. Each class has a toString that prints its nested objects through their own
 * toString, so printing the root shows the whole tree.
 */
package com.dorlario.best.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DorlarioSyncConfigData {

    /**
     * Comes from the dns_downgrade object; if that key is missing Gson leaves this null, so
     * callers of getDnsDowngrade must handle null.
     */
    @SerializedName("dns_downgrade")
    private DnsDowngrade dnsDowngrade;
    @SerializedName("http_dns")
    private HttpDns httpDns;

    /**
     * A missing interval key leaves this at the int default 0.
     */
    @SerializedName("interval")
    private int interval;

    /**
     * Header names from the track_rpc_header array; null when the key is absent, empty when the
     * array is empty.
     */
    @SerializedName("track_rpc_header")
    private List<String> trackRpcHeader;

    public DnsDowngrade getDnsDowngrade() {
        return dnsDowngrade;
    }

    public HttpDns getHttpDns() {
        return httpDns;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's state.
     */
    public List<String> getTrackRpcHeader() {
        return trackRpcHeader;
    }


    public void setDnsDowngrade(DnsDowngrade dnsDowngrade) {
        this.dnsDowngrade = dnsDowngrade;
    }

    public void setHttpDns(HttpDns httpDns) {
        this.httpDns = httpDns;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTrackRpcHeader(List<String> trackRpcHeader) {
        this.trackRpcHeader = trackRpcHeader;
    }

    @Override
    public String toString() {
        // Prints interval first, unlike the field order; nulls print as null, e.g.
        // DorlarioSyncConfigData{interval=0, httpDns=null, dnsDowngrade=null,
        // trackRpcHeader=null}.
        return "DorlarioSyncConfigData{" +
                "interval=" + interval +
                ", httpDns=" + httpDns +
                ", dnsDowngrade=" + dnsDowngrade +
                ", trackRpcHeader=" + trackRpcHeader +
                '}';
    }

    /**
     * Settings read from the dns_downgrade object: an enable flag plus an ordered list of
     * main/backup pairs.
     */
    public static class DnsDowngrade {

        /**
         * Mapped from dns_downgrade_enable; false when the key is missing.
         */
        @SerializedName("dns_downgrade_enable")
        private boolean dnsDowngradeEnable;

        /**
         * Each element maps one JSON object holding main and backup strings; order follows the
         * JSON array.
         */
        @SerializedName("domain_backups")
        private List<DomainBackups> domainBackups;

        public List<DomainBackups> getDomainBackups() {
            return domainBackups;
        }

        public boolean isDnsDowngradeEnable() {
            return dnsDowngradeEnable;
        }

        public void setDnsDowngradeEnable(boolean dnsDowngradeEnable) {
            this.dnsDowngradeEnable = dnsDowngradeEnable;
        }

        public void setDomainBackups(List<DomainBackups> domainBackups) {
            this.domainBackups = domainBackups;
        }

        /**
         * One main value paired with its backup value, both plain strings read from the main and
         * backup keys.
         */
        public static class DomainBackups {

            @SerializedName("main")
            private String main;

            @SerializedName("backup")
            private String backup;


            public String getBackup() {
                return backup;
            }

            public String getMain() {
                return main;
            }

            public void setBackup(String backup) {
                this.backup = backup;
            }

            public void setMain(String main) {
                this.main = main;
            }

            @Override
            public String toString() {
                // Quotes both strings, so main "a" with backup "b" prints DomainBackups{main='a',
                // backup='b'}, and a null prints as 'null'.
                return "DomainBackups{" +
                        "main='" + main + '\'' +
                        ", backup='" + backup + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            // The list prints through List.toString, e.g. DnsDowngrade{dnsDowngradeEnable=true,
            // domainBackups=[DomainBackups{main='a', backup='b'}]}.
            return "DnsDowngrade{" +
                    "dnsDowngradeEnable=" + dnsDowngradeEnable +
                    ", domainBackups=" + domainBackups +
                    '}';
        }
    }

    /**
     * Settings read from the http_dns object: an enable flag, an account id and a list of hosts.
     */
    public static class HttpDns {

        @SerializedName("http_dns_enable")
        private boolean httpDnsEnable;

        /**
         * Kept as a String; a missing account_id leaves it null.
         */
        @SerializedName("account_id")
        private String accountId;

        /**
         * Host names from pre_resolve_hosts, in JSON array order; null when the key is absent.
         */
        @SerializedName("pre_resolve_hosts")
        private List<String> preResolveHosts;

        public String getAccountId() {
            return accountId;
        }

        public List<String> getPreResolveHosts() {
            return preResolveHosts;
        }

        public boolean isHttpDnsEnable() {
            return httpDnsEnable;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setHttpDnsEnable(boolean httpDnsEnable) {
            this.httpDnsEnable = httpDnsEnable;
        }

        public void setPreResolveHosts(List<String> preResolveHosts) {
            this.preResolveHosts = preResolveHosts;
        }

        @Override
        public String toString() {
            // Only accountId is quoted; the boolean and the list print unquoted.
            return "HttpDns{" +
                    "httpDnsEnable=" + httpDnsEnable +
                    ", accountId='" + accountId + '\'' +
                    ", preResolveHosts=" + preResolveHosts +
                    '}';
        }
    }
}
