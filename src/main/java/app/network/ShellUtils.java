package app.network;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Shell工具类
 */
public class ShellUtils {

    /**
     * Always throws, so this class is only used through its static methods.
     */
    public ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 运行命令
     *
     * @param command 命令
     * @param isRoot  是否root
     * @return 结果
     */
    public static CommandResult runCommand(final String command, final boolean isRoot) {
        return executeCommands(new String[]{command}, isRoot, true);
    }

    /**
     * 运行命令
     *
     * @param command    命令
     * @param isRoot     是否root
     * @param needResult 是否需要结果
     * @return 结果
     */
    public static CommandResult runCommand(final String command, final boolean isRoot, final boolean needResult) {
        return executeCommands(new String[]{command}, isRoot, needResult);
    }

    /**
     * 运行命令
     *
     * @param commands 命令
     * @param isRoot   是否root
     * @return 结果
     */
    public static CommandResult runCommandList(final List<String> commands, final boolean isRoot) {
        // A null list becomes a null array, which executeCommands answers with exit code -1 and no
        // process.
        return executeCommands(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    /**
     * 运行命令
     *
     * @param commands   命令
     * @param isRoot     是否root
     * @param needResult 是否需要结果
     * @return 结果
     */
    public static CommandResult runCommandList(final List<String> commands, final boolean isRoot, final boolean needResult) {
        return executeCommands(commands == null ? null : commands.toArray(new String[]{}), isRoot, needResult);
    }

    /**
     * 运行命令
     *
     * @param commands 命令
     * @param isRoot   是否root
     * @return 结果
     */
    public static CommandResult runCommandArray(final String commands[], final boolean isRoot) {
        return executeCommands(commands, isRoot, true);
    }

    /**
     * 在 su 或 sh 进程中依次执行命令，最后写入 exit 并等待进程结束
     *
     * @param commands   命令，为空时返回退出码 -1
     * @param isRoot     是否root
     * @param needResult 是否读取标准输出与错误输出
     * @return 结果
     */
    public static CommandResult executeCommands(final String[] commands, final boolean isRoot, final boolean needResult) {
        int result = -1;
        // For null or empty input, no process is started and both messages are null.
        if (commands == null || commands.length == 0) return new CommandResult(result, null, null);
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // All commands run in one shell process, so state such as the working directory
            // carries over between them.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String cmd : commands) {
                // Null entries are skipped and the remaining commands still run.
                if (cmd == null) continue;
                os.write(cmd.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // exit makes the shell end once the commands are done. Without it, waitFor would keep
            // blocking while the shell waits for more input.
            os.writeBytes("exit\n");
            os.flush();
            // Both outputs are read to their end before waiting, the error output on its own
            // thread, so the shell never blocks on a full pipe.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult =
                    new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult =
                    new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            final BufferedReader errors = errorResult;
            final StringBuilder errorText = errorMsg;
            Thread errorReader = new Thread(() -> appendLines(errors, errorText));
            errorReader.start();
            appendLines(successResult, successMsg);
            errorReader.join();
            // result stays -1 if starting the process or waiting throws.
            result = process.waitFor();
            // When needResult is false, both messages are returned as null.
            if (!needResult) {
                successMsg = null;
                errorMsg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Streams are closed and the process destroyed even when a step above throws.
            IoCloser.closeAll(os, successResult, errorResult);
            if (process != null) process.destroy();
        }
        return new CommandResult(
                result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString()
        );
    }

    private static void appendLines(BufferedReader reader, StringBuilder text) {
        try {
            String line;
            while ((line = reader.readLine()) != null) text.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回结果类
     */
    public static class CommandResult {
        public int exitCode;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int exitCode, String successMsg, String errorMsg) {
            this.exitCode = exitCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
