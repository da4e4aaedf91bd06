/*
 * Adds two more Stanford CoreNLP pipelines that implementers must supply on top of the base
 * provider.
 */
package kul.cs.liir.muse.utils;

import edu.stanford.nlp.pipeline.StanfordCoreNLP;

public interface IAmusePipelineProvider extends IMusePipelineProvider {
	public StanfordCoreNLP getStanfordCoreNlpTokenizeOnly();
	public StanfordCoreNLP getStanfordCoreNlpTokenizeAndParse();
}
