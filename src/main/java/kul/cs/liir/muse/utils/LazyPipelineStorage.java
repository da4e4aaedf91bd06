/*
 * Builds each NLP component on its first request and then returns that same instance on later
 * calls. The preprocessor and the labeler are loaded from model files that the ModelUtils field
 * extracts, while each CoreNLP pipeline is set up from a list of annotators. Every getter is
 * synchronized on the instance, so concurrent first calls build a component only once.
 */
package kul.cs.liir.muse.utils;

import edu.stanford.nlp.pipeline.StanfordCoreNLP;

import java.io.File;
import java.util.Properties;

import se.lth.cs.srl.SemanticRoleLabeler;
import se.lth.cs.srl.preprocessor.Preprocessor;

public class LazyPipelineStorage implements IAmusePipelineProvider {
	private ModelUtils modelUtils;
	private Preprocessor preprocessor = null;
	private SemanticRoleLabeler srl = null;
	private StanfordCoreNLP stanfordNlp = null;
	private StanfordCoreNLP stanfordNlpTokenizeOnly = null;
	private StanfordCoreNLP stanfordNlpTokenizeParse = null;
	
	
	@Override
	public synchronized Preprocessor getPreprocessor() {
		if (this.preprocessor == null) {
			// The three model files are extracted without forced overwrite before the preprocessor
			// is built. A failed extraction throws MUSEUtilsException and leaves the field null,
			// so a later call retries.
			this.preprocessor = MUSEUtils.createPreprocessor(
					this.modelUtils.extractModel("lemmatizer.model", false),
					this.modelUtils.extractModel("postagger.model", false),
					this.modelUtils.extractModel("parser.model", false)
					);
		}
		
		return this.preprocessor;
	}

	@Override
	public synchronized SemanticRoleLabeler getSrl() {
		if (this.srl == null) {
			this.srl = MUSEUtils.createSRL(this.modelUtils.extractModel("Original.mdl",false));
		}
		
		return this.srl;
	}

	@Override
	public synchronized StanfordCoreNLP getStanfordCoreNlp() {
		if (this.stanfordNlp == null) {
			this.stanfordNlp = new StanfordCoreNLP();
		}
		
		return this.stanfordNlp;
	}
	
	@Override
	public synchronized StanfordCoreNLP getStanfordCoreNlpTokenizeOnly() {
		if (this.stanfordNlpTokenizeOnly == null) {
			Properties props = new Properties();
			props.setProperty("annotators", "tokenize,ssplit");
			this.stanfordNlpTokenizeOnly = new StanfordCoreNLP(props);
		}
		
		return this.stanfordNlpTokenizeOnly;
	}

	@Override
	public synchronized StanfordCoreNLP getStanfordCoreNlpTokenizeAndParse() {
		if (this.stanfordNlpTokenizeParse == null) {
			Properties props = new Properties();
			// Adds part-of-speech tagging and parsing on top of tokenization and sentence
			// splitting.
			props.setProperty("annotators", "tokenize,ssplit,pos,parse");
			this.stanfordNlpTokenizeParse = new StanfordCoreNLP(props);
		}
		
		return this.stanfordNlpTokenizeParse;
	}


	
	public LazyPipelineStorage() {
		// Extracts models into a MUSE_webApp folder under the JVM temp directory, reading them
		// from the given classpath root.
		modelUtils = new ModelUtils(new File(System.getProperty("java.io.tmpdir"), "MUSE_webApp"), "/kul/cs/liir/muse/models/");
	}
	
	public LazyPipelineStorage(ModelUtils modelUtils) {
		this.modelUtils = modelUtils;
	}

}
