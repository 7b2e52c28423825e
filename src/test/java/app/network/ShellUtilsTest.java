/*
 * Runs real shell commands through ShellUtils and checks the exit code and captured output in
 * CommandResult, covering null entries, an empty command list, output not wanted, and output
 * larger than a pipe can buffer.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ShellUtilsTest {

    @Test
    public void runsCommandsInShellSkippingNulls() {
        ShellUtils.CommandResult result =
                ShellUtils.executeCommands(new String[]{"echo one", null, "echo two >&2; exit 3"}, false, true);
        assertEquals(3, result.exitCode);
        assertEquals("one", result.successMsg);
        assertEquals("two", result.errorMsg);
    }

    @Test
    public void noCommandOrNoResultWantedGivesNullMessages() {
        // An empty command array gives exit code -1.
        assertEquals(-1, ShellUtils.executeCommands(new String[0], false, true).exitCode);

        // The last argument false means output is not collected, so both messages stay null.
        ShellUtils.CommandResult result = ShellUtils.runCommand("echo hidden", false, false);
        assertEquals(0, result.exitCode);
        assertNull(result.successMsg);
        assertNull(result.errorMsg);
    }

    @Test(timeout = 20000)
    public void outputLargerThanAPipeIsReadWhileTheShellRuns() {
        // 100000 lines of y give a length of 100000, so line breaks are not kept in successMsg.
        ShellUtils.CommandResult result = ShellUtils.runCommand("yes | head -n 100000", false, true);
        assertEquals(0, result.exitCode);
        assertEquals(100000, result.successMsg.length());
        // The same volume on stderr must also be drained while the shell runs, or the call could
        // block until the timeout fails the test.
        assertEquals(0, ShellUtils.runCommand("yes | head -n 100000 >&2", false, false).exitCode);
    }
}
