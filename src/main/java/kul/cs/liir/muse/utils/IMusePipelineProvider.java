/*
 * Declares the three shared NLP components a caller can obtain: preprocessor, semantic role
 * labeler and CoreNLP pipeline.
 */
package kul.cs.liir.muse.utils;

import edu.stanford.nlp.pipeline.StanfordCoreNLP;

import se.lth.cs.srl.SemanticRoleLabeler;
import se.lth.cs.srl.preprocessor.Preprocessor;

public interface IMusePipelineProvider {
	public Preprocessor getPreprocessor();
	public SemanticRoleLabeler getSrl();
	public StanfordCoreNLP getStanfordCoreNlp();
}
