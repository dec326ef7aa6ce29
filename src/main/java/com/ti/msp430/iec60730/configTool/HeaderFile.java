/*
 * Builds a C header of preprocessor defines for the IEC 60730 self-test library from the settings
 * held in a GuiInformation object. The constructor fixes the output file and the settings.
 * createHeaderFile opens one buffered writer and passes it, in a fixed order, to private methods
 * that each append one section, so the layout of the header follows that call order. Section
 * methods read settings through either the guiInfo field or getGuiInfo(), and both give the same
 * object. Failure comes back to the caller as a returned string, not as a thrown IOException.
 */
package com.ti.msp430.iec60730.configTool;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

/**
 * Creates the Header File from the GUI-User choices.
 * @see Iec60730ConfigUI.GuiInformation
 *
 */
public class HeaderFile {

    /**
     * Output file for the HeaderFile.
     */
    File outputFile;

    /**
     * Returns the file set by the constructor or by setOutputFile; createHeaderFile writes to
     * whatever file this field holds at the moment it runs.
     */
    public File getOutputFile() {
        return outputFile;
    }
    /**
     * Description: Sets the output file for the HeaderFile.
     * @see    outputFile
     *
     * @param outputFile  - output File for HeaderFile.
     */
    public void setOutputFile(File outputFile) {
        // Only later calls to createHeaderFile use the new file; a header already written stays
        // where it was.
        this.outputFile = outputFile;
    }
    /**
     * Returns guiInfo that the Header file will use.
     * @see    Iec60730ConfigUI.GuiInformation
     *
     * @return -  guiInfo GuiInformation data member
     */
    public Iec60730ConfigUI.GuiInformation getGuiInfo() {
        return guiInfo;
    }
    /**
     * Sets the information that the Header file will be using -  data member guiInfo.
     * @see    Iec60730ConfigUI.GuiInformation
     *
     * @param guiInfo  - Object containing the information from the GUI
     */
    public void setGuiInfo(Iec60730ConfigUI.GuiInformation guiInfo) {
        // Settings are read from this object only while createHeaderFile runs, so any change made
        // to it before that call shows up in the generated header.
        this.guiInfo = guiInfo;
    }
    /**
     * Data member containing the information set by the GUI user.
     * @see Iec60730ConfigUI.GuiInformation
     */
    Iec60730ConfigUI.GuiInformation guiInfo;

    /**
     * Constructor for the Header File -  initializes the data members
     *
     * @param outputPath - The path of the output file
     * @param guiInfo - Object to hold the information from the GUI
     */
    public HeaderFile(String outputPath, Iec60730ConfigUI.GuiInformation guiInfo) {
        super();
        // The path is not checked here, so a missing directory or an unwritable location only
        // surfaces when createHeaderFile tries to create or open the file; a null path throws
        // NullPointerException at this point.
        this.outputFile = new File (outputPath);
        // A null guiInfo is accepted here, but createHeaderFile would then throw
        // NullPointerException in watchDogDefintion, after the license and defines are already
        // written; only IOException is caught there, so that exception reaches the caller.
        this.guiInfo = guiInfo;
    }

    /**
     * Generates the Header File at the output path.
     *
     * @return - "Done", or the error that stopped the Header File
     */
    public String createHeaderFile(){
        try {
            // Prints the absolute target path to standard output before any file work starts.
            System.out.println("Creating Header file: " + outputFile.getAbsolutePath());
            // Creates an empty file if none exists; createNewFile throws IOException when the
            // parent directory is missing, and the catch below turns that into the "Error: ..."
            // result.
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }

            // FileWriter truncates an existing file, so every run rewrites the whole header. Text
            // is encoded with the platform default charset.
            // The writer is closed, and its buffer flushed, even when a write fails.
            try (FileWriter fw = new FileWriter(outputFile.getAbsoluteFile());
                    BufferedWriter bw = new BufferedWriter(fw)) {
                // Order matters: addDefines opens the include guard and the extern "C" block that
                // finishHeader closes, and every section in between sits inside them. If any write
                // throws, the remaining sections are skipped and the file ends without those
                // closing lines.
                addBSDLicense(bw);
                addDefines(bw);
                startUserDefinitions(bw);
                watchDogDefintion(bw);
                jumpToFailSafeDefintion(bw);
                clkDefinitions(bw);
                ramDefinitions(bw);
                nvmDefinitions(bw);
                adcDefinitions(bw);
                testCodesDefinitions(bw);
                // Closes the blocks opened by addDefines; it must stay the last call so that every
                // define lies inside the include guard.
                finishHeader(bw);
            }
            
            // Reached only after every section was written and the writer closed without an
            // exception.
            System.out.println("Done");
            return "Done";

        } catch (IOException e) {
            // An I/O failure is printed to standard error and returned to the caller.
            e.printStackTrace();
            // getMessage() may be null, in which case the caller gets "Error: null".
            return "Error: " + e.getMessage();
        }
    }

    /**
     * Adds the BSD license to the header file.
     * @param bw
     * @throws IOException
     */
    private void addBSDLicense(BufferedWriter bw) throws IOException {
        // Writes the license comment exactly as shown; every line ends with "\n" whatever the
        // platform, so the header always uses Unix line endings.
        bw.write("/* --COPYRIGHT--,BSD" + "\n");
        bw.write(" * Copyright (c) 2012, Example Company Ltd" + "\n");
        bw.write(" * All rights reserved." + "\n");
        bw.write(" *" + "\n");
        bw.write(" * Redistribution and use in source and binary forms, with or without" + "\n");
        bw.write(" * modification, are permitted provided that the following conditions" + "\n");
        bw.write(" * are met:" + "\n");
        bw.write(" *" + "\n");
        bw.write(" * *  Redistributions of source code must retain the above copyright" + "\n");
        bw.write(" *    notice, this list of conditions and the following disclaimer." + "\n");
        bw.write(" *" + "\n");
        bw.write(" * *  Redistributions in binary form must reproduce the above copyright" + "\n");
        bw.write(" *    notice, this list of conditions and the following disclaimer in the" + "\n");
        bw.write(" *    documentation and/or other materials provided with the distribution." + "\n");
        bw.write(" *" + "\n");
        bw.write(" * *  Neither the name of Example Company Ltd nor the names of" + "\n");
        bw.write(" *    its contributors may be used to endorse or promote products derived" + "\n");
        bw.write(" *    from this software without specific prior written permission." + "\n");
        bw.write(" *" + "\n");
        bw.write(" * THIS SOFTWARE IS PROVIDED BY THE COPYRIGHT HOLDERS AND CONTRIBUTORS \"AS IS\"" + "\n");
        bw.write(" * AND ANY EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED TO," + "\n");
        bw.write(" * THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR" + "\n");
        bw.write(" * PURPOSE ARE DISCLAIMED. IN NO EVENT SHALL THE COPYRIGHT OWNER OR" + "\n");
        bw.write(" * CONTRIBUTORS BE LIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL," + "\n");
        bw.write(" * EXEMPLARY, OR CONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT LIMITED TO," + "\n");
        bw.write(" * PROCUREMENT OF SUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR PROFITS;" + "\n");
        bw.write(" * OR BUSINESS INTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY," + "\n");
        bw.write(" * WHETHER IN CONTRACT, STRICT LIABILITY, OR TORT (INCLUDING NEGLIGENCE OR" + "\n");
        bw.write(" * OTHERWISE) ARISING IN ANY WAY OUT OF THE USE OF THIS SOFTWARE," + "\n");
        bw.write(" * EVEN IF ADVISED OF THE POSSIBILITY OF SUCH DAMAGE." + "\n");
        bw.write(" * --/COPYRIGHT--*/" + "\n");
        // Empty string plus "\n" writes one blank line between the license and the include guard.
        bw.write("" + "\n");
    }

    /**
     * Writes the include guard, the msp430 include and the opening of the C++ linkage block.
     * @param bw            writer for the header file
     * @throws IOException
     */
    private void addDefines(BufferedWriter bw) throws IOException {

        // The guard macro is closed by the final #endif that finishHeader writes, so a file that
        // includes the header twice sees these defines only once.
        bw.write("#ifndef _IEC60730_USER_CONFIG_H_" + "\n");
        bw.write("#define _IEC60730_USER_CONFIG_H_" + "\n");
        bw.write("" + "\n");
        // No line end is added here; the next write supplies the newline for the include, so no
        // blank line follows it.
        bw.write("#include <msp430.h>");
        bw.write("" + "\n");
        // Wraps the rest of the header in extern "C" when a C++ compiler reads it; the matching
        // closing brace comes from finishHeader.
        bw.write("#ifdef __cplusplus" + "\n");
        bw.write("extern \"C\"" + "\n");
        bw.write("{" + "\n");
        bw.write("#endif" + "\n");
    }
    /**
     * Writes the banner that opens the user options section.
     * @param bw            writer for the header file
     * @throws IOException 
     */
    private void startUserDefinitions(BufferedWriter bw) throws IOException {
        // The leading "\n" puts a blank line after the #endif just written, before the user
        // options banner.
        bw.write("\n" + "//***************************************************************************************" + "\n");
        bw.write("// Start of User Options" + "\n");
        bw.write("//***************************************************************************************" + "\n\n");
    }
    /**
     * Writes the watchdog enable define.
     * @param bw            writer for the header file
     * @throws IOException 
     */
    private void watchDogDefintion(BufferedWriter bw) throws IOException {
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// FOR WATCHDOG TIMER options" + "\n");
        bw.write("// Section to define if WDT is enabled 0=disabled 1= enabled" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // A true flag writes ENABLED_WDT as 1 and false writes 0, so the macro is always defined
        // and only its value changes.
        if (guiInfo.isWdtflag() == true)
            bw.write("#define ENABLED_WDT\t\t\t\t1" + "\n\n");
        else
            bw.write("#define ENABLED_WDT\t\t\t\t0" + "\n\n");
    }
    /**
     * Writes the fail-safe jump define.
     * @param bw            writer for the header file
     * @throws IOException 
     */
    private void jumpToFailSafeDefintion(BufferedWriter bw) throws IOException {
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Define to handle test failures" + "\n");
        bw.write("//" + "\n");
        bw.write("// Section to define if JUMP_TO_FAILSAFE is enabled 0=disabled 1= enabled" + "\n");
        bw.write("//" + "\n");
        bw.write("// If JUMP_TO_FAILSAFE is enabled the user must create a function called" + "\n");
        bw.write("// \"IEC60730_FAIL_SAFE_failSafe(void)\" to handle the failure of any test" + "\n");
        bw.write("//" + "\n");
        bw.write("// If JUMP_TO_FAILSAFE is disabled all test will return TEST_FAILURE." + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // Same pattern as the watchdog: true gives 1, false gives 0. Only one "\n" follows here,
        // so the oscillator banner begins on the very next line with no blank line in between.
        if (getGuiInfo().isJumpToFailSafe() == true)
            bw.write("#define JUMP_TO_FAILSAFE\t\t1" + "\n");
        else
            bw.write("#define JUMP_TO_FAILSAFE\t\t0" + "\n");
    }
    /**
     * Writes the oscillator test defines.
     * @param bw            writer for the header file
     * @throws IOException 
     */
    private void clkDefinitions(BufferedWriter bw) throws IOException {
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Defines for OSCILLATOR_TEST" + "\n");
        bw.write("//***************************************************************************************" + "\n\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Defines to specify which Timer_Ax and CCRn to be used for Oscillator fault test" + "\n");
        bw.write("// You must define one one USE_TAx and and one USE_CCRn. Otherwise, the test may" + "\n");
        bw.write("// result in unexpected beahvior." + "\n");
        bw.write("//" + "\n");
        bw.write("// NOTE: The selected Timer_Ax and CCRn must be available in the device. If the selected" + "\n");
        bw.write("// timer is not available in the device, the project will throw compilation errors." + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // Values 0, 1 and 2 select USE_TA0, USE_TA1 and USE_TA2; any other value writes no timer
        // define at all, even though the header text above asks for exactly one.
        switch (getGuiInfo().getTimertype()){
            case 0: bw.write("#define USE_TA0" + "\n\n"); break;
            case 1: bw.write("#define USE_TA1" + "\n\n"); break;
            case 2: bw.write("#define USE_TA2" + "\n\n"); break;
        }
        // Values 0 to 4 select USE_CCR0 to USE_CCR4; as with the timer, any other value leaves the
        // header without a CCR define.
        switch (getGuiInfo().getCcrValue()){
            case 0: bw.write("#define USE_CCR0" + "\n\n"); break;
            case 1: bw.write("#define USE_CCR1" + "\n\n"); break;
            case 2: bw.write("#define USE_CCR2" + "\n\n"); break;
            case 3: bw.write("#define USE_CCR3" + "\n\n"); break;
            case 4: bw.write("#define USE_CCR4" + "\n\n"); break;
        }
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Define to specify the MCLK frequency" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // The getter's value is turned into text by string concatenation and written unchanged,
        // with no range or format check; the same holds for the clock divider, the LFXT1 values
        // and the drift percentage below.
        bw.write("#define MAIN_CLOCK_FREQUENCY\t\t\t" + getGuiInfo().getMainClkFreq()+"\n\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Define to specify divider of Main Clock" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("#define MAIN_CLOCK_DIVIDER\t\t\t" + getGuiInfo().getMainClkDiv()+"\n\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Defines to provide information regarding independent clock source that will be used to" + "\n");
        bw.write("// monitor the main clock source" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // Frequency and divider of the independent clock used to monitor the main clock; the
        // frequency line ends with a single newline so the two defines stay together.
        bw.write("#define LFXT1_FREQUENCY\t\t\t" +getGuiInfo().getAclkFrequency()+"\n");
        bw.write("#define LFXT1_FREQUENCY_DIVIDER\t" +getGuiInfo().getAclkDivider()+"\n\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Defines to provide determine the allowed frequency drift of the main clock (in +/- %)" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // Three newlines leave two blank lines before the RAM section begins.
        bw.write("#define PERCENT_FREQUENCY_DRIFT\t\t\t"+getGuiInfo().getPercentFrequency()+"\n\n\n");
    }

    /**
     * Writes the RAM march test defines.
     * @param bw            writer for the header file
     * @throws IOException 
     */
    private void ramDefinitions(BufferedWriter bw) throws IOException {
        // Writes the RAM start, size and stack size defines, the derived end address, the march
        // test choice and, optionally, the non-destructive settings.
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Defines for RAM MEMORY test" + "\n");
        bw.write("//***************************************************************************************" + "\n\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// The following defines determine the parameters that will be passed to" + "\n");
        bw.write("// IEC60730_MARCH_TEST_testRam(). The values for RAM_START_ADDRESS and RAM_SIZE" + "\n");
        bw.write("// can be obtain in the device datasheet. The stack size can be determine from your" + "\n");
        bw.write("// compiler configuration setting." + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // Start address, RAM size and stack size are written exactly as the settings hold them;
        // their format is whatever the getters' string forms are.
        bw.write("#define RAM_START_ADDRESS\t\t\t" + getGuiInfo().getRamStartAddress() + "\n");
        bw.write("#define RAM_SIZE\t\t\t\t\t" + getGuiInfo().getRamSize() + "\n");
        bw.write("#define STACK_SIZE\t\t\t\t\t" + getGuiInfo().getStackSize() + "\n\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// The following defines is calculated based on the defines above. This define should" + "\n");
        bw.write("// not be modified." + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // The end address is left to the C preprocessor as an expression, not computed here; for
        // example a start of 0x1C00, a size of 0x1000 and a stack of 0x100 give 0x2B00. This line
        // ends with only one "\n", so the next banner follows directly.
        bw.write("#define RAM_END_ADDRESS\t\t\t((RAM_START_ADDRESS + RAM_SIZE)-STACK_SIZE)" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// The following define selects the type of MARCH test to be implemented in the RAM" + "\n");
        bw.write("// TEST." + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // Value 0 writes MARCH_C_TEST and 1 writes MARCH_X_TEST; any other value writes neither.
        switch (getGuiInfo().getMarchTestType()){
            case 0: bw.write("#define MARCH_C_TEST" + "\n\n"); break;
            case 1: bw.write("#define MARCH_X_TEST" + "\n\n"); break;
        }
        // NON_DESTRUCTIVE and RAM_TEST_BUFSIZE are written only when isNonDestructive() returns
        // true; otherwise neither macro appears in the header.
        if (getGuiInfo().isNonDestructive() == true){
            // Everything up to the end of this block is written only in non-destructive mode.
            bw.write("//***************************************************************************************" + "\n");
            bw.write("// The following defines allows the configuration of selected MARCH test in" + "\n");
            bw.write("//  NON-DESTRUCTIVE mode." + "\n");
            bw.write("//***************************************************************************************" + "\n");
            bw.write("#define NON_DESTRUCTIVE" + "\n\n");
            bw.write("//***************************************************************************************" + "\n");
            bw.write("// The following define is used if NON-DESTRUCTIVE for march test is selected" + "\n");
            bw.write("//***************************************************************************************" + "\n");
            // Division binds tighter than string concatenation, so the buffer setting is halved
            // before it is turned into text; for example a setting of 64 writes RAM_TEST_BUFSIZE
            // as 32.
            bw.write("#define RAM_TEST_BUFSIZE\t\t\t" + getGuiInfo().getRamTestBuffer()/2 + "\n\n");
        }
    }

    /**
     * Writes the non volatile memory CRC test defines.
     * @param bw            writer for the header file
     * @throws IOException 
     */
    private void nvmDefinitions(BufferedWriter bw) throws IOException {
        // Writes the CRC16-CCITT seed, the polynomial fallback and the checksum location define.
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Defines for NON VOLATILE MEMORY test" + "\n");
        bw.write("//***************************************************************************************" + "\n\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Definitions required for software implementation of CRC16-CCITT the default seed is" +"\n");
        bw.write("// (0xFFFF) and the polynomial used is x^16+x^12+x^5+1" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // The seed is fixed in every generated header and does not come from the settings.
        bw.write("#define CRC16_CCITT_SEED\t\t\t0xFFFF" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// If library is being complied for an MSP430 device that does not have a CRC module" + "\n");
        bw.write("// CRC16_CCITT_POLY will be automatically defined" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // The polynomial define sits inside #ifndef __MSP430_HAS_CRC__, so it only takes effect
        // when building for a device without that macro, that is, one without a CRC module.
        bw.write("#ifndef __MSP430_HAS_CRC__" + "\n");
        bw.write("#define CRC16_CCITT_POLY\t\t\t0x1021" + "\n");
        bw.write("#endif" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// The following define specifies the start location in Flash where CRC check sumsums" + "\n");
        bw.write("// are stored." + "\n");
        bw.write("// Specify the address where CRC result is located." + "\n");
        bw.write("// Note: Ideally the location will be in the information memory section of the device." + "\n");
        bw.write("// To determine the address for the information memory for each device please reffer to" + "\n");
        bw.write("// the device datasheet and locate the \"Memory Organization\" section in the datasheet." + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // Reads the guiInfo field directly instead of calling getGuiInfo(); both refer to the same
        // object, so the result is the same.
        bw.write("#define CRC_CHECKSUM_LOCATION\t\t\t\t" + guiInfo.getCheckSumLocation()+"\n\n");
    }

    /**
     * Writes the ADC drift defines.
     * @param bw            writer for the header file
     * @throws IOException 
     */
    private void adcDefinitions(BufferedWriter bw) throws IOException {
        // Writes the minimum and maximum allowed ADC count drift.
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Defines for ADC test" + "\n");
        bw.write("//***************************************************************************************" + "\n\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// The following defines specify the maximum and minimum ADC conversion count drift" + "\n");
        bw.write("// allowed in the application" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // Both drift values are written as their string form, with no check that the minimum is
        // below the maximum.
        bw.write("#define MINIMUM_ADC_COUNT_DRIFT\t\t\t" + guiInfo.getMinADCDrift() + "\n");
        bw.write("#define MAXIMUM_ADC_COUNT_DRIFT\t\t\t" + guiInfo.getMaxADCDrift() + "\n\n");
    }
    /**
     * Writes the success and failure code defines.
     * @param bw                  writer for the header file
     * @throws IOException 
     */
    private void testCodesDefinitions(BufferedWriter bw) throws IOException {
        // The map is keyed by fixed names such as "PC_code" and "FAILURE_code"; a key missing from
        // the map gives null, and concatenation then writes the text "null" as that define's
        // value.
        HashMap<String,String> codes = getGuiInfo().getTestCodes();
        
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Section to define all the sucess codes" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // The CPU register success code is fixed at 0xCC in every header and is not taken from the
        // map.
        bw.write("#define SIG_CPU_REG_TEST\t\t\t0xCC" + "\n");
        bw.write("#define SIG_PC_REG_TEST\t\t\t\t" + codes.get("PC_code") + "\n");
        bw.write("#define SIG_CLOCK_TEST\t\t\t\t" + codes.get("CLOCK_code") + "\n");
        bw.write("#define SIG_RAM_TEST\t\t\t\t" + codes.get("RAM_code") + "\n");
        bw.write("#define SIG_NV_MEM_CRC_TEST\t\t\t" + codes.get("NV_code") + "\n");
        bw.write("#define SIG_ADC_TEST\t\t\t\t" + codes.get("ADC_code") + "\n");
        bw.write("#define SIG_GPIO_TEST\t\t\t\t" + codes.get("GPIO_code") + "\n");
        bw.write("#define SIG_INTERRUPT_TEST\t\t\t" + codes.get("INTERRUPT_code") + "\n\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("// Section to define failure code." + "\n");
        bw.write("// The following failure code will be return by IEC60730 APIs" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        // The failure code comes from the same map, under the key "FAILURE_code".
        bw.write("#define TEST_FAILURE\t\t\t\t" + codes.get("FAILURE_code") + "\n\n");
    }
    /**
     * Closes the user options section, the C++ linkage block and the include guard.
     * @param bw            writer for the header file
     * @throws IOException 
     */
    private void finishHeader(BufferedWriter bw) throws IOException {
        // The two leading newlines leave a blank line after the last define before the closing
        // banner.
        bw.write("\n\n" + "//***************************************************************************************" + "\n");
        bw.write("//End user Options" + "\n");
        bw.write("//***************************************************************************************" + "\n");
        bw.write("" + "\n");
        // Closes the extern "C" block opened by addDefines when a C++ compiler reads the header.
        bw.write("#ifdef __cplusplus" + "\n");
        bw.write("}" + "\n");
        bw.write("#endif" + "\n");
        bw.write("" + "\n");
        // Closes the include guard from addDefines; this must be the last line of the file.
        bw.write("#endif" + "\n");
    }

}
