/*
 * Builds a Swing window whose inputs go to two jobs, each started by its own button. The header
 * job copies every input into a new GuiInformation and hands it, with the typed path, to
 * HeaderFile. The memory job hands the checksum lines, the file type and the path to MemoryFile.
 * The CRC checksum location field is read by both jobs. Each job shows the string its writer
 * returns in a status label, and the listeners run on the Swing event thread.
 */
package com.ti.msp430.iec60730.configTool;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Main window of the configuration tool. It collects the GUI-User choices and hands them to
 * the HeaderFile and the MemoryFile.
 * @see HeaderFile
 * @see MemoryFile
 *
 */
public class Iec60730ConfigUI extends JFrame {

    private static final long serialVersionUID = 1L;

    /**
     * Keys of the test codes, as HeaderFile reads them.
     */
    static final String[] TEST_CODE_KEYS = {"PC_code", "CLOCK_code", "RAM_code", "NV_code",
            "ADC_code", "GPIO_code", "INTERRUPT_code", "FAILURE_code"};

    JCheckBox wdtCheckBox = new JCheckBox();
    JCheckBox jumpToFailSafeCheckBox = new JCheckBox();
    JCheckBox nonDestructiveCheckBox = new JCheckBox();
    /**
     * createHeaderFile passes the selected index, not the text, so item order matters: the window
     * test selects index 1 and expects USE_TA1.
     */
    JComboBox<String> timerComboBox = new JComboBox<String>(new String[] {"TA0", "TA1", "TA2"});
    /**
     * As with the timer, the index is what reaches the header; index 2 gives USE_CCR2 in the
     * window test.
     */
    JComboBox<String> ccrComboBox = new JComboBox<String>(
            new String[] {"CCR0", "CCR1", "CCR2", "CCR3", "CCR4"});
    /**
     * Index 0 is March C and index 1 is March X, which the tests see as MARCH_C_TEST and
     * MARCH_X_TEST.
     */
    JComboBox<String> marchTestComboBox = new JComboBox<String>(new String[] {"March C", "March X"});
    /**
     * Starts at 64 and steps by 2 within 0 to 65535; the model refuses values outside that range.
     */
    JSpinner ramTestBufferSpinner = new JSpinner(new SpinnerNumberModel(64, 0, 65535, 2));
    /**
     * The text fields hold raw text that is passed on unparsed; the 12 only sets the column width.
     */
    JTextField mainClkFreqField = new JTextField(12);
    JTextField mainClkDivField = new JTextField(12);
    JTextField aclkFrequencyField = new JTextField(12);
    JTextField aclkDividerField = new JTextField(12);
    JTextField percentFrequencyField = new JTextField(12);
    JTextField ramStartAddressField = new JTextField(12);
    JTextField ramSizeField = new JTextField(12);
    JTextField stackSizeField = new JTextField(12);
    /**
     * Read by both createHeaderFile and createMemoryFile, so one entry sets the location in both
     * the header and the memory file.
     */
    JTextField checkSumLocationField = new JTextField(12);
    JTextField minADCDriftField = new JTextField(12);
    JTextField maxADCDriftField = new JTextField(12);
    /**
     * Filled by the constructor with one field per TEST_CODE_KEYS entry; createHeaderFile looks
     * each key up here.
     */
    HashMap<String, JTextField> testCodeFields = new HashMap<String, JTextField>();
    JTextField headerPathField = new JTextField(12);
    JButton headerButton = new JButton("Create Header File");
    JLabel headerStatusLabel = new JLabel();

    /**
     * Takes one checksum per line; createMemoryFile drops blank lines.
     */
    JTextArea crcCheckSumArea = new JTextArea(4, 12);
    JComboBox<String> memoryFileTypeComboBox = new JComboBox<String>(
            new String[] {"Data file", "TI-TXT file"});
    JTextField memoryPathField = new JTextField(12);
    JButton memoryButton = new JButton("Create Memory File");
    JLabel memoryStatusLabel = new JLabel();

    /**
     * Constructor for the main window - lays out one labelled input for each GUI-User choice.
     */
    public Iec60730ConfigUI() {
        super("IEC60730 Configuration Tool");
        // Closing the window ends the JVM, because this frame is the whole tool.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Zero rows with four columns lets the grid grow as needed. Each row therefore holds two
        // label and input pairs, in the order of the addInput calls.
        JPanel headerPanel = new JPanel(new GridLayout(0, 4, 4, 4));
        addInput(headerPanel, "Enable watchdog", wdtCheckBox);
        addInput(headerPanel, "Jump to fail-safe", jumpToFailSafeCheckBox);
        addInput(headerPanel, "Timer", timerComboBox);
        addInput(headerPanel, "CCR", ccrComboBox);
        addInput(headerPanel, "Main clock frequency", mainClkFreqField);
        addInput(headerPanel, "Main clock divider", mainClkDivField);
        addInput(headerPanel, "ACLK frequency", aclkFrequencyField);
        addInput(headerPanel, "ACLK divider", aclkDividerField);
        addInput(headerPanel, "Frequency drift (%)", percentFrequencyField);
        addInput(headerPanel, "RAM start address", ramStartAddressField);
        addInput(headerPanel, "RAM size", ramSizeField);
        addInput(headerPanel, "Stack size", stackSizeField);
        addInput(headerPanel, "March test", marchTestComboBox);
        addInput(headerPanel, "Non-destructive march", nonDestructiveCheckBox);
        addInput(headerPanel, "RAM test buffer size", ramTestBufferSpinner);
        addInput(headerPanel, "CRC checksum location", checkSumLocationField);
        addInput(headerPanel, "Minimum ADC drift", minADCDriftField);
        addInput(headerPanel, "Maximum ADC drift", maxADCDriftField);
        // Each field is labelled with the key's underscores turned to spaces, so "RAM_code" reads
        // "RAM code". It is stored under the raw key, which createHeaderFile uses to read it back.
        for (String key : TEST_CODE_KEYS) {
            testCodeFields.put(key, new JTextField(12));
            addInput(headerPanel, key.replace('_', ' '), testCodeFields.get(key));
        }
        addInput(headerPanel, "Header file path", headerPathField);
        // The button and its status label fill one pair of cells, like any other input.
        headerPanel.add(headerButton);
        headerPanel.add(headerStatusLabel);
        headerButton.addActionListener(e -> createHeaderFile());

        JPanel memoryPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        memoryPanel.add(new JLabel("CRC checksums"));
        memoryPanel.add(new JScrollPane(crcCheckSumArea));
        memoryPanel.add(new JLabel("File type"));
        memoryPanel.add(memoryFileTypeComboBox);
        memoryPanel.add(new JLabel("Memory file path"));
        memoryPanel.add(memoryPathField);
        // The button and its result get a row of their own, so the result text has room.
        JPanel memoryButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        memoryButtonPanel.add(memoryButton);
        memoryButtonPanel.add(memoryStatusLabel);
        memoryButton.addActionListener(e -> createMemoryFile());

        // A JFrame's content pane uses BorderLayout, so the grid takes the centre and the memory
        // rows sit below it.
        add(headerPanel, BorderLayout.CENTER);
        JPanel southPanel = new JPanel(new BorderLayout());
        southPanel.add(memoryPanel, BorderLayout.CENTER);
        southPanel.add(memoryButtonPanel, BorderLayout.SOUTH);
        add(southPanel, BorderLayout.SOUTH);
        // Sizes the frame to its components' preferred sizes; the constructor does not show the
        // window.
        pack();
    }

    /**
     * Adds the label and then the input, filling two consecutive grid cells.
     */
    private void addInput(JPanel panel, String label, JComponent input) {
        panel.add(new JLabel(label));
        panel.add(input);
    }

    /**
     * Fills a GuiInformation from the inputs, writes the Header File at the header path and
     * shows the result in the window.
     */
    void createHeaderFile() {
        // A new holder is made on each click, so nothing from an earlier click carries over.
        GuiInformation guiInfo = new GuiInformation();
        guiInfo.setWdtflag(wdtCheckBox.isSelected());
        guiInfo.setJumpToFailSafe(jumpToFailSafeCheckBox.isSelected());
        guiInfo.setNonDestructive(nonDestructiveCheckBox.isSelected());
        // Stores combo positions, so the header depends on item order, not on item text.
        guiInfo.setTimertype(timerComboBox.getSelectedIndex());
        guiInfo.setCcrValue(ccrComboBox.getSelectedIndex());
        guiInfo.setMarchTestType(marchTestComboBox.getSelectedIndex());
        try {
            // takes a number still being typed, which the spinner commits only when focus leaves it
            ramTestBufferSpinner.commitEdit();
        } catch (ParseException e) {
            // text that is no number leaves the last valid value, as the spinner itself does
        }
        // The model was built with int values, so the value is an Integer; after a failed commit
        // it is the last valid value.
        guiInfo.setRamTestBuffer((Integer) ramTestBufferSpinner.getValue());
        // An empty field gives "", not null, so the holder never gets null for these strings.
        guiInfo.setMainClkFreq(mainClkFreqField.getText());
        guiInfo.setMainClkDiv(mainClkDivField.getText());
        guiInfo.setAclkFrequency(aclkFrequencyField.getText());
        guiInfo.setAclkDivider(aclkDividerField.getText());
        guiInfo.setPercentFrequency(percentFrequencyField.getText());
        guiInfo.setRamStartAddress(ramStartAddressField.getText());
        guiInfo.setRamSize(ramSizeField.getText());
        guiInfo.setStackSize(stackSizeField.getText());
        guiInfo.setCheckSumLocation(checkSumLocationField.getText());
        guiInfo.setMinADCDrift(minADCDriftField.getText());
        guiInfo.setMaxADCDrift(maxADCDriftField.getText());
        // Copies the current text of each test code field into a fresh map keyed as
        // TEST_CODE_KEYS.
        HashMap<String, String> testCodes = new HashMap<String, String>();
        for (String key : TEST_CODE_KEYS) {
            testCodes.put(key, testCodeFields.get(key).getText());
        }
        guiInfo.setTestCodes(testCodes);
        // HeaderFile writes at the path exactly as typed, and its returned text becomes the label.
        headerStatusLabel.setText(new HeaderFile(headerPathField.getText(), guiInfo).createHeaderFile());
    }

    /**
     * Writes the checksums, one per line of the text area, at the CRC checksum location into the
     * Memory File, and shows the result in the window.
     */
    void createMemoryFile() {
        ArrayList<String> crcCheckSum = new ArrayList<String>();
        // Splitting on "\n" and trimming handles "\r\n" endings too. For example
        // "0x1A2B\n0x3C4D\n" gives the list [0x1A2B, 0x3C4D], and blank lines are skipped.
        for (String line : crcCheckSumArea.getText().split("\n")) {
            if (!line.trim().isEmpty()) {
                crcCheckSum.add(line.trim());
            }
        }
        // The location text is passed untrimmed, just as the header job receives it.
        MemoryFile memoryFile = new MemoryFile(new File(memoryPathField.getText()),
                memoryFileTypeComboBox.getSelectedIndex(), checkSumLocationField.getText(), crcCheckSum);
        memoryStatusLabel.setText(memoryFile.createMemoryFile());
    }

    public static void main(String[] args) {
        // Builds and shows the window on the event thread, where Swing components must be created.
        SwingUtilities.invokeLater(() -> new Iec60730ConfigUI().setVisible(true));
    }

    /**
     * Holds the information set by the GUI user, as the HeaderFile reads it.
     * @see HeaderFile
     *
     */
    public static class GuiInformation {

        boolean wdtflag;
        boolean jumpToFailSafe;
        boolean nonDestructive;

        /**
         * The int fields hold combo indexes, except ramTestBuffer, which holds the spinner value.
         */
        int timertype;
        int ccrValue;
        int marchTestType;
        int ramTestBuffer;

        /**
         * The String fields carry field text unparsed; HeaderFile reads them through the getters.
         */
        String mainClkFreq;
        String mainClkDiv;
        String aclkFrequency;
        String aclkDivider;
        String percentFrequency;
        String ramStartAddress;
        String ramSize;
        String stackSize;
        String checkSumLocation;
        String minADCDrift;
        String maxADCDrift;

        /**
         * Keyed by the names in TEST_CODE_KEYS, with the text of each matching field.
         */
        HashMap<String, String> testCodes;

        public boolean isWdtflag() {
            return wdtflag;
        }
        public void setWdtflag(boolean wdtflag) {
            this.wdtflag = wdtflag;
        }
        public boolean isJumpToFailSafe() {
            return jumpToFailSafe;
        }
        public void setJumpToFailSafe(boolean jumpToFailSafe) {
            this.jumpToFailSafe = jumpToFailSafe;
        }
        public boolean isNonDestructive() {
            return nonDestructive;
        }
        public void setNonDestructive(boolean nonDestructive) {
            this.nonDestructive = nonDestructive;
        }
        public int getTimertype() {
            return timertype;
        }
        public void setTimertype(int timertype) {
            this.timertype = timertype;
        }
        public int getCcrValue() {
            return ccrValue;
        }
        public void setCcrValue(int ccrValue) {
            this.ccrValue = ccrValue;
        }
        public int getMarchTestType() {
            return marchTestType;
        }
        public void setMarchTestType(int marchTestType) {
            this.marchTestType = marchTestType;
        }
        public int getRamTestBuffer() {
            return ramTestBuffer;
        }
        public void setRamTestBuffer(int ramTestBuffer) {
            this.ramTestBuffer = ramTestBuffer;
        }
        public String getMainClkFreq() {
            return mainClkFreq;
        }
        public void setMainClkFreq(String mainClkFreq) {
            this.mainClkFreq = mainClkFreq;
        }
        public String getMainClkDiv() {
            return mainClkDiv;
        }
        public void setMainClkDiv(String mainClkDiv) {
            this.mainClkDiv = mainClkDiv;
        }
        public String getAclkFrequency() {
            return aclkFrequency;
        }
        public void setAclkFrequency(String aclkFrequency) {
            this.aclkFrequency = aclkFrequency;
        }
        public String getAclkDivider() {
            return aclkDivider;
        }
        public void setAclkDivider(String aclkDivider) {
            this.aclkDivider = aclkDivider;
        }
        public String getPercentFrequency() {
            return percentFrequency;
        }
        public void setPercentFrequency(String percentFrequency) {
            this.percentFrequency = percentFrequency;
        }
        public String getRamStartAddress() {
            return ramStartAddress;
        }
        public void setRamStartAddress(String ramStartAddress) {
            this.ramStartAddress = ramStartAddress;
        }
        public String getRamSize() {
            return ramSize;
        }
        public void setRamSize(String ramSize) {
            this.ramSize = ramSize;
        }
        public String getStackSize() {
            return stackSize;
        }
        public void setStackSize(String stackSize) {
            this.stackSize = stackSize;
        }
        public String getCheckSumLocation() {
            return checkSumLocation;
        }
        public void setCheckSumLocation(String checkSumLocation) {
            this.checkSumLocation = checkSumLocation;
        }
        public String getMinADCDrift() {
            return minADCDrift;
        }
        public void setMinADCDrift(String minADCDrift) {
            this.minADCDrift = minADCDrift;
        }
        public String getMaxADCDrift() {
            return maxADCDrift;
        }
        public void setMaxADCDrift(String maxADCDrift) {
            this.maxADCDrift = maxADCDrift;
        }
        public HashMap<String, String> getTestCodes() {
            return testCodes;
        }
        public void setTestCodes(HashMap<String, String> testCodes) {
            this.testCodes = testCodes;
        }
    }
}
