/*
 * Checks FileProvider's picture files against external storage that Robolectric places in
 * target/storage. A new image URI maps back to a file with a generated name. Moving that file into
 * pictures keeps its contents under a new generated name. Missing files and files without an
 * extension are refused.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {
    // FileProvider caches its roots in a static, so every test uses this one folder.
    private static final Path STORAGE = Path.of("target", "storage").toAbsolutePath();

    /**
     * GD_, eight digits, underscore, six digits, underscore, one or more digits, then .jpg;
     * matches() must cover the whole name.
     */
    private static final String PICTURE_NAME = "GD_\\d{8}_\\d{6}_\\d+\\.jpg";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Both the general and the public external storage directories point at STORAGE, so
        // created and moved files land there.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE);
    }

    @Test
    public void aNewPictureIsMovedAndFoundAgainByItsUri() throws IOException {
        Uri made = FileProvider.getUriForImageFile(context);
        File madeFile = FileProvider.getImageFileForUri(made);
        assertTrue(madeFile.getName().matches(PICTURE_NAME));
        Files.writeString(madeFile.toPath(), "photo");

        // The move returns a URI, which is turned back into a file so its name and contents can be
        // checked.
        File movedFile = FileProvider.getImageFileForUri(FileProvider.moveFileToPictures(context, Uri.fromFile(madeFile)));

        assertFalse(madeFile.exists());
        assertTrue(movedFile.getName().matches(PICTURE_NAME));
        assertEquals("photo", Files.readString(movedFile.toPath()));
    }

    @Test
    public void missingFilesAreNotFound() {
        assertThrows(FileNotFoundException.class,
                () -> FileProvider.moveFileToPictures(context, Uri.fromFile(STORAGE.resolve("none.png").toFile())));
        assertThrows(FileNotFoundException.class,
                () -> FileProvider.getImageFileForUri(Uri.fromFile(STORAGE.resolve("none.jpg").toFile())));
    }

    @Test
    public void aFileWithoutExtensionIsNotMoved() throws IOException {
        // createDirectories comes first, since STORAGE may not exist yet if this test runs before
        // the others.
        File plain = Files.writeString(Files.createDirectories(STORAGE).resolve("plain"), "photo").toFile();
        assertThrows(IOException.class, () -> FileProvider.moveFileToPictures(context, Uri.fromFile(plain)));
        assertTrue(plain.exists());
    }
}
