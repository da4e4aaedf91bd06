package kul.cs.liir.muse.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/** Utilities for any model files */
public class ModelUtils {
	/** The base path to output models to */
	private File modelOutputBase;
	
	/** The base to resource path of the models ending with a slash */
	private String modelResourceBase;
	
	/** Used to synchronize reads/writes to model files */
	private static Object modelExtractMutex = new Object();
	
	/**
	 * Creates a new instance of ModelUtils.
	 * @param modelOutputBase The base path to output the models to
	 * @param modelResourceBase The base resource path of the models. Should end with a slash.
	 */
	public ModelUtils(File modelOutputBase, String modelResourceBase) {
		// Resource paths are built by plain joining of base and name, so a missing slash would
		// give a wrong path.
		if (!modelResourceBase.endsWith("/")) {
			throw new IllegalArgumentException("Model base path must end with slash.");
		}
		this.modelOutputBase = modelOutputBase;
		this.modelResourceBase = modelResourceBase;
	}
	
	/**
	 * Extracts a given model
	 * @param modelName The name of the model
	 * @param forceUpdate If true, then any existing file will be overwritten with a re-extracted one
	 * @return The file where the model has been extracted
	 */
	public File extractModel(String modelName, boolean forceUpdate) {
		File file;
		// The lock is static, so every instance shares it and one file is never written by two
		// instances at once.
		synchronized (modelExtractMutex) {
			// Determine the location of the model
			file = new File(modelOutputBase, modelName);
			try {
				// Create directory if it does not exist
				if (!file.getParentFile().exists()) {
					FileUtils.forceMkdir(file.getParentFile());
				}
				
				// Check if the file must be extracted
				if (!file.exists() || forceUpdate) {
					// Read from classpath
					try (InputStream modelStream = this.getClass().getResourceAsStream(modelResourceBase + modelName);
							// Existing content is overwritten.
							OutputStream fileStream = new FileOutputStream(file)) {
						IOUtils.copy(modelStream, fileStream);
					}
				}
			} catch (Exception ex) {
				// Delete the file to prevent corrupt files being used
				if (file.exists()) {
					// Removes a half-written file so a later call extracts it again instead of
					// loading a corrupt model.
					file.delete();
				}
				
				// Throw exception that model can not be loaded
				throw new MUSEUtilsException("Error loading model " + modelName, ex);
			}
		}
		return file;		
	}
}
