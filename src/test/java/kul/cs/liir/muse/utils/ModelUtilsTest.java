/*
 * Each test builds ModelUtils over a fresh JUnit temporary folder and a classpath base. It checks
 * extracted files byte for byte against the same resource read through resource. Together the
 * tests cover three cases: where the file lands, that a present file is kept unless the force flag
 * is true, and that a base without a trailing slash or an absent model throws.
 */
package kul.cs.liir.muse.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Tests the extraction of models from the classpath */
public class ModelUtilsTest {
	/**
	 * The trailing slash is required, as the constructor test shows.
	 */
	private static final String MODELS = "/kul/cs/liir/muse/models/";
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private static byte[] resource(String name) throws IOException {
		return IOUtils.toByteArray(ModelUtilsTest.class.getResourceAsStream(MODELS + name));
	}
	
	@Test
	public void extractsModelToFile() throws IOException {
		File file = new ModelUtils(folder.getRoot(), MODELS).extractModel("parser.model", false);
		assertEquals(new File(folder.getRoot(), "parser.model"), file);
		assertArrayEquals(resource("parser.model"), FileUtils.readFileToByteArray(file));
	}
	
	@Test
	public void keepsExtractedFileUnlessForced() throws IOException {
		ModelUtils modelUtils = new ModelUtils(folder.getRoot(), MODELS);
		File file = new File(folder.getRoot(), "Original.mdl");
		// Writing "old" first lets the test tell a kept file apart from a fresh extraction.
		FileUtils.writeStringToFile(file, "old", StandardCharsets.UTF_8);
		modelUtils.extractModel("Original.mdl", false);
		assertEquals("old", FileUtils.readFileToString(file, StandardCharsets.UTF_8));
		modelUtils.extractModel("Original.mdl", true);
		assertArrayEquals(resource("Original.mdl"), FileUtils.readFileToByteArray(file));
	}
	
	@Test
	public void refusesBaseWithoutSlashAndMissingModel() {
		try {
			new ModelUtils(folder.getRoot(), "/kul/cs/liir/muse/models");
			fail("A base without the trailing slash was taken");
		} catch (IllegalArgumentException expected) {
		}
		try {
			new ModelUtils(folder.getRoot(), MODELS).extractModel("missing.model", false);
			fail("A missing model was extracted");
		} catch (MUSEUtilsException expected) {
		}
		// A failed extraction must not leave a file behind in the folder.
		assertFalse(new File(folder.getRoot(), "missing.model").exists());
	}
}
