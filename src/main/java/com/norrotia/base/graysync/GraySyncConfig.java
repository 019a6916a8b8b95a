/*
 * Holds constants for the rule sync request; syncPath is the relative endpoint that GraySyncApi
 * posts to.
 */
package com.norrotia.base.graysync;

public class GraySyncConfig {

    public static class SyncCodes {
        public static final String codeOne = "1001";
        public static final String codeTwo = "1002";
    }

    public static final String syncPath = "bc-mt/ukeClient/crumb/sync";
}
