/*
 * Calls MemoryFile directly, with the file type as an int and the checksums as a list. One test
 * checks three cases: the exact data file text, the refusal of a short checksum, and the error
 * text for a path whose directory does not exist.
 */
package com.ti.msp430.iec60730.configTool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of MemoryFile: the data file layout, the refusal of a bad checksum and the report
 * of a file that could not be written.
 */
class MemoryFileTest {

    @Test
    void dataFileAndBadChecksum(@TempDir Path dir) throws Exception {
        Path memory = dir.resolve("crc.dat");
        // Type 0 is the data file; the expected text lists each checksum as given, on its own
        // line.
        new MemoryFile(memory.toFile(), 0, "0x1800",
                new ArrayList<String>(List.of("0x1A2B", "0x3C4D"))).createMemoryFile();
        assertEquals("1651 9 1800 0 2 7 \n0x1A2B\n0x3C4D\n", Files.readString(memory));

        // "0x12" has fewer digits than the other value, and the whole job is refused.
        String result = new MemoryFile(memory.toFile(), 1, "0x1800",
                new ArrayList<String>(List.of("0x1A2B", "0x12"))).createMemoryFile();
        assertEquals("Error: File contains invalid hex values.", result);
        // The earlier file is unchanged, so the refusal comes before anything is written.
        assertEquals("1651 9 1800 0 2 7 \n0x1A2B\n0x3C4D\n", Files.readString(memory));

        // The "missing" directory is never created, so writing fails, and the failure comes back
        // as text starting with "Error: ".
        String unwritten = new MemoryFile(dir.resolve("missing/crc.dat").toFile(), 0, "0x1800",
                new ArrayList<String>(List.of("0x1A2B"))).createMemoryFile();
        assertTrue(unwritten.startsWith("Error: "), unwritten);
    }
}
