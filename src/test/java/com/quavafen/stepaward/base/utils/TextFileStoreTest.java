/*
 * Writes two entries into one text store file and reads the raw file back to see which keys
 * survived.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertTrue;

import com.obraren.step_obraren.host.HostTest;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.StoragePaths;

public class TextFileStoreTest extends HostTest {

    /** Saving a key that is part of another stored key keeps that other entry. */
    @Test
    public void savingAKeyKeepsTheEntryWhoseKeyContainsIt() throws Exception {
        String path = "text-store-test.txt";
        // Removed first so entries from an earlier run cannot satisfy the check.
        new File(StoragePaths.rootDir + path).delete();
        TextFileStore.saveValue("user_id", path, "42");
        TextFileStore.saveValue("id", path, "7");
        String stored = new String(Files.readAllBytes(new File(StoragePaths.rootDir + path).toPath()), StandardCharsets.UTF_8);
        // The stored text is the failure message, so a failing run shows the file's content.
        assertTrue(stored, stored.contains("user_id"));
    }
}
