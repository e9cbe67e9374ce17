package com.brivetec.emusicplayer.activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a comma separated file into one String[] per line. A null stream (the callers pass null
 * when the file is missing) gives an empty list.
 */
public class CSVFile {
    private InputStream inputStream;

    public CSVFile(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Returns a raw List of String[], one per line. The stream is closed in every case after
     * reading, so a second call on the same instance has nothing to read.
     */
    public List read() {
        List resultList = new ArrayList();
        if (inputStream == null) {
            return resultList;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                // split drops trailing empty fields, so "a,b," gives two cells, not three. Quoted
                // commas still split.
                String[] row = csvLine.split(",");
                resultList.add(row);
            }
        } catch (IOException ex) {
            // A read error becomes unchecked; the finally block still closes the stream.
            throw new RuntimeException("Error in reading CSV file: " + ex);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: " + e);
            }
        }
        return resultList;
    }
}
