/*
 * Checks HeaderFile output for a GuiInformation left at its defaults. All flags are false and all
 * indexes are 0, with only the buffer size and an empty test code map set.
 */
package com.ti.msp430.iec60730.configTool;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The branches of HeaderFile that the window test does not take.
 */
class HeaderFileTest {

    @Test
    void flagsOffWriteZerosAndNoNonDestructiveSection(@TempDir Path dir) throws Exception {
        // Default indexes of 0 should give TA0, CCR0 and March C, and false flags should give 0
        // defines.
        Iec60730ConfigUI.GuiInformation guiInfo = new Iec60730ConfigUI.GuiInformation();
        guiInfo.setRamTestBuffer(64);
        guiInfo.setTestCodes(new HashMap<String, String>());
        Path header = dir.resolve("user_config.h");
        new HeaderFile(header.toString(), guiInfo).createHeaderFile();

        String text = Files.readString(header);
        assertTrue(text.contains("#define ENABLED_WDT\t\t\t\t0\n"));
        assertTrue(text.contains("#define JUMP_TO_FAILSAFE\t\t0\n"));
        assertTrue(text.contains("#define USE_TA0\n"));
        assertTrue(text.contains("#define USE_CCR0\n"));
        assertTrue(text.contains("#define MARCH_C_TEST\n"));
        // With non-destructive off, neither that define nor the buffer size appears, even though a
        // size of 64 was set.
        assertFalse(text.contains("NON_DESTRUCTIVE"));
        assertFalse(text.contains("RAM_TEST_BUFSIZE"));
        // The header must end by closing the C++ guard and then the include guard.
        assertTrue(text.endsWith("#ifdef __cplusplus\n}\n#endif\n\n#endif\n"));
    }
}
