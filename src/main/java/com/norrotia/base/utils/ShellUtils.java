/*
 * Starts a sh or su process, writes the command to its standard input followed by exit, and waits
 * for it to end. It returns the exit code, plus the output and error text when asked for.
 * checkRootPermission runs a trivial command under su this way.
 */
package com.norrotia.base.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Runs shell commands (optionally through su) and collects their output.
 */
public class ShellUtils {

    public static class CommandResult {
        /** exit code of the command, -1 if it could not run */
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    public static boolean checkRootPermission() {
        // True only when su starts and the echo exits with code 0.
        return execCommand("echo root", true, false).result == 0;
    }

    public static CommandResult execCommand(String command, boolean isRoot, boolean isNeedResultMsg) {
        Process process = null;
        StringBuilder success = null;
        StringBuilder error = null;
        int result = -1;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes());
            // The trailing exit ends the shell after the command, so waitFor can return.
            os.writeBytes("\nexit\n");
            os.flush();
            result = process.waitFor();
            if (isNeedResultMsg) {
                success = read(new BufferedReader(new InputStreamReader(process.getInputStream())));
                error = read(new BufferedReader(new InputStreamReader(process.getErrorStream())));
            }
            os.close();
        } catch (Exception e) {
            YKLogger.exc(e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        // The message fields stay null when output was not requested or could not be read.
        return new CommandResult(result, success == null ? null : success.toString(),
                error == null ? null : error.toString());
    }

    private static StringBuilder read(BufferedReader reader) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined without separators, so two output lines "a" and "b" come back as
            // "ab".
            sb.append(line);
        }
        reader.close();
        return sb;
    }
}
