package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.fzlogger.FzLogEntry;

import java.util.Arrays;

import org.junit.Test;

/**
 * The debug log's CSV export: one line per entry, each field quoted, quotes inside a field doubled
 * so that commas and quotes stay in their field.
 */
public class FzLogExportTest {

    @Test
    public void quotesEveryFieldAndDoublesInnerQuotes() {
        String csv = FzLogExportKt.formatAsCsv("NET", Arrays.asList(
                new FzLogEntry(1_700_000_000_000L, "said \"hi\", then left", ""),
                new FzLogEntry(1_700_000_060_000L, "plain", "extra")));

        String[] lines = csv.split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].startsWith("\"NET\",\""));
        assertTrue(lines[0], lines[0].endsWith(",\"said \"\"hi\"\", then left\",\"\""));
        assertTrue(lines[1], lines[1].endsWith(",\"plain\",\"extra\""));
    }
}
