/*
 * Writes a list of checksum strings into a text memory image starting at a given address, in one
 * of two formats chosen by memoryFileType. createMemoryFile checks every checksum first, then
 * passes one writer to header, body and trailer methods that each branch on the same type value.
 */
package com.ti.msp430.iec60730.configTool;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Creates the text File containing ONLY the CRC checksums at input address location.
 *
 */
public class MemoryFile {

    File outputFile;

    int memoryFileType;
    String memoryLocation;

    ArrayList<String> crcCheckSum;

    public File getOutputFile() {
        return outputFile;
    }
    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }
    public String getMemoryLocation() {
        return memoryLocation;
    }
    public void setMemoryLocation(String memoryLocation) {
        this.memoryLocation = memoryLocation;
    }
    public ArrayList<String> getCrcCheckSum() {
        return crcCheckSum;
    }
    public void setCrcCheckSum(ArrayList<String> crcCheckSum) {
        this.crcCheckSum = crcCheckSum;
    }
    public int getMemoryFileType() {
        return memoryFileType;
    }
    public void setMemoryFileType(int memoryFileType) {
        this.memoryFileType = memoryFileType;
    }

    public MemoryFile(File outputFile, int memoryFileType,
            String memoryLocation, ArrayList<String> crcCheckSum) {
        super();
        this.outputFile = outputFile;
        this.memoryFileType = memoryFileType;
        this.memoryLocation = memoryLocation;
        this.crcCheckSum = crcCheckSum;
    }

    public String createMemoryFile() {
        try {

            // Each entry must be "0x" followed by exactly four hex digits, such as "0x1A2B". The
            // first bad entry returns before the file is opened, so an existing file is left as it
            // was; an empty list passes this check.
            for (String s : getCrcCheckSum()) {
                if(isHexValue(s, 4) == false){
                    return "Error: File contains invalid hex values.";
                }
            }
            // The writer is closed, and its buffer flushed, even when a write fails.
            try (FileWriter fw = new FileWriter(outputFile.getAbsoluteFile());
                    BufferedWriter bw = new BufferedWriter(fw)) {
                addDatHeader(bw);
                addCrcChecksums(bw);
                finishMemoryFile(bw);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return "Error: " + e.getMessage();
        }
        // A memoryFileType other than 0 or 1 produces an empty file.
        return "SUCESS";
    }

    private void addDatHeader(BufferedWriter bw) throws IOException {
        if (getMemoryFileType() == 0) {
            // For type 0, substring(2) drops the "0x", so a location of "0xF000" with three
            // checksums gives the header line "1651 9 F000 0 3 7 ".
            bw.write("1651 9 "
                        + getMemoryLocation().substring(2) 
                        + " " + 0	+ " "
                        + getCrcCheckSum().size()
                        + " 7 " + "\n");
        } else if (getMemoryFileType() == 1) {
            // For type 1, the data block starts with "@" followed by the address without its "0x".
            bw.write("@" + memoryLocation.substring(2) + "\n");
        }
    }

    private void addCrcChecksums(BufferedWriter bw)throws IOException{
        if (getMemoryFileType() == 0) {

            for (String s : getCrcCheckSum()) {
                bw.write(s + "\n");
            }

        } else if (getMemoryFileType() == 1) {
            // Each checksum is written low byte first: "0x1A2B" becomes "2B 1A". Because i only
            // reaches size at the last entry, that entry alone ends the line.
            int i = 1;
            for (String s : getCrcCheckSum()) {

                // bytes are written low byte first; the last checksum ends the line
                if(i < getCrcCheckSum().size()){
                    bw.write(s.substring(4, 6)+" ");  
                    bw.write(s.substring(2, 4)+" ");	
                    i++;
                }else{
                    bw.write(s.substring(4, 6)+" ");
                    bw.write(s.substring(2, 4)+"\n");
                }
            }
        }
    }
    private void finishMemoryFile(BufferedWriter bw) throws IOException{
        if (getMemoryFileType() == 1) {
            // Type 1 files end with "q" and no newline after it.
            bw.write("q");
        }
    }
    
    private boolean isHexValue(String checksum,int size){
        // The size sets the exact digit count, and "0x" must be lowercase, so "0X1A2B" and "0x1A2"
        // are both rejected.
        final String HEX_PATTERN =  "^0x[A-Fa-f0-9]{" + Integer.toString(size) + "}$";

        Pattern pattern = Pattern.compile( HEX_PATTERN );
        Matcher matcher = pattern.matcher(checksum);
        if(matcher.matches()){
            return true;
        }else {
            return false;
        }

    }
}
