package kul.cs.liir.muse.utils;

import edu.stanford.nlp.pipeline.Annotation;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.IOUtils;

import se.lth.cs.srl.corpus.Sentence;

/**
 * Example: reads English text from standard input and prints each of its sentences in CoNLL 2008
 * columns, a blank line between sentences.
 */
public class MUSEExample {
	public static void main(String[] args) throws IOException {
		IAmusePipelineProvider pipelines = new LazyPipelineStorage();
		// Curly quotes and dashes become plain ASCII before tokenizing, as the
		// convertsUnicodeCharacters test shows.
		String text = MUSEUtils.convertUnicodeCharacters(IOUtils.toString(System.in, StandardCharsets.UTF_8));
		
		// Tokenize the text, then label the token lines
		Annotation document = new Annotation(text);
		pipelines.getStanfordCoreNlpTokenizeOnly().annotate(document);
		// Only tokenizing is needed here; tagging, parsing and roles come from the preprocessor
		// and SRL run on the token lines.
		List<String> tokenLines = MUSEUtils.stanfordNlpTokenizeText(document);
		List<Sentence> sentences = MUSEUtils.parseTokenizedText(tokenLines, pipelines.getPreprocessor(), pipelines.getSrl());
		
		for (Sentence s : sentences) {
			System.out.println(MUSEUtils.sentenceToStringConLL2008(s));
			// The CoNLL string has no trailing newline, so this println gives the blank line
			// between sentences.
			System.out.println();
		}
	}
}
