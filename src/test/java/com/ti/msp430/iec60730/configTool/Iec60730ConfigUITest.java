/*
 * Drives the window as a user would, entirely on the Swing event thread. Each test builds a
 * window, sets its package-private inputs directly and clicks a button, then reads the written
 * file once the event thread returns. Every test gets a fresh temporary directory, so the files
 * never clash.
 */
package com.ti.msp430.iec60730.configTool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs each job of the main window as a user does: inputs set, button pressed, file read.
 */
class Iec60730ConfigUITest {

    @TempDir
    Path dir;

    @Test
    void headerButtonWritesTheChosenDefines() throws Exception {
        Path header = dir.resolve("IEC60730_user_config.h");
        // invokeAndWait blocks until the click has run, so the file exists before it is read
        // below.
        SwingUtilities.invokeAndWait(() -> {
            Iec60730ConfigUI ui = new Iec60730ConfigUI();
            ui.wdtCheckBox.setSelected(true);
            ui.jumpToFailSafeCheckBox.setSelected(true);
            ui.nonDestructiveCheckBox.setSelected(true);
            ui.timerComboBox.setSelectedIndex(1);
            ui.ccrComboBox.setSelectedIndex(2);
            ui.marchTestComboBox.setSelectedIndex(1);
            // typed, as a user does, and not yet committed by the spinner
            ((JSpinner.DefaultEditor) ui.ramTestBufferSpinner.getEditor()).getTextField().setText("128");
            ui.mainClkFreqField.setText("8000000");
            ui.checkSumLocationField.setText("0x1800");
            ui.testCodeFields.get("RAM_code").setText("0x33");
            ui.headerPathField.setText(header.toString());
            // doClick calls the action listener at once, on this same thread.
            ui.headerButton.doClick();
            // The window is never shown; dispose releases its resources.
            ui.dispose();
        });
        String text = Files.readString(header);
        assertTrue(text.contains("#define ENABLED_WDT\t\t\t\t1\n"));
        assertTrue(text.contains("#define JUMP_TO_FAILSAFE\t\t1\n"));
        assertTrue(text.contains("#define USE_TA1\n"));
        assertTrue(text.contains("#define USE_CCR2\n"));
        assertTrue(text.contains("#define MARCH_X_TEST\n"));
        assertTrue(text.contains("#define NON_DESTRUCTIVE\n"));
        assertTrue(text.contains("#define RAM_TEST_BUFSIZE\t\t\t64\n"));
        assertTrue(text.contains("#define MAIN_CLOCK_FREQUENCY\t\t\t8000000\n"));
        // The seed define is expected even though no input in the window sets it.
        assertTrue(text.contains("#define CRC16_CCITT_SEED\t\t\t0xFFFF\n"));
        assertTrue(text.contains("#define CRC_CHECKSUM_LOCATION\t\t\t\t0x1800\n"));
        // The RAM_code field's text shows up as the SIG_RAM_TEST value.
        assertTrue(text.contains("#define SIG_RAM_TEST\t\t\t\t0x33\n"));
    }

    @Test
    void memoryButtonWritesTheChecksumsAtTheLocation() throws Exception {
        Path memory = dir.resolve("crc.txt");
        // An array lets the lambda pass the label text out, because a captured local must be
        // effectively final.
        String[] status = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            Iec60730ConfigUI ui = new Iec60730ConfigUI();
            ui.checkSumLocationField.setText("0x1800");
            ui.crcCheckSumArea.setText("0x1A2B\n0x3C4D\n");
            ui.memoryFileTypeComboBox.setSelectedIndex(1);
            ui.memoryPathField.setText(memory.toString());
            ui.memoryButton.doClick();
            status[0] = ui.memoryStatusLabel.getText();
            ui.dispose();
        });
        assertEquals("SUCESS", status[0]);
        // In TI-TXT form the 0x1800 location becomes "@1800". Each 16-bit value is written low
        // byte first, so 0x1A2B gives "2B 1A", and a "q" line ends the file.
        assertEquals("@1800\n2B 1A 4D 3C\nq", Files.readString(memory));
    }
}
