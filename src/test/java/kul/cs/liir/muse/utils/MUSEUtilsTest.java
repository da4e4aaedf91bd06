/*
 * Runs each MUSEUtils step against one provider held in a static field, so every test draws its
 * pipelines from the same instance. Token lines are strings of a 1-based index, a tab and the
 * form. The tokenizer test expects a "\n" element after each sentence. The labelling and CoNLL
 * tests feed the fixed JOHN_EATS lines through parse, which hands the provider's preprocessor and
 * getSrl result to parseTokenizedText. The remaining tests check the tree, tag and lemma from the
 * CoreNLP pipelines and the mapping of curly quotes and a dash to ASCII.
 */
package kul.cs.liir.muse.utils;

import static org.junit.Assert.assertEquals;

import edu.stanford.nlp.ling.CoreAnnotations;
import edu.stanford.nlp.ling.CoreLabel;
import edu.stanford.nlp.pipeline.Annotation;
import edu.stanford.nlp.pipeline.StanfordCoreNLP;
import edu.stanford.nlp.trees.TreeCoreAnnotations;
import edu.stanford.nlp.util.CoreMap;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.lth.cs.srl.corpus.Predicate;
import se.lth.cs.srl.corpus.Sentence;

/** Tests the jobs of MUSEUtils on the pipelines that LazyPipelineStorage builds */
public class MUSEUtilsTest {
	private static final IAmusePipelineProvider PIPELINES = new LazyPipelineStorage();
	/**
	 * Five token lines with no blank line, so the list yields a single sentence that ends where
	 * the list ends.
	 */
	private static final List<String> JOHN_EATS = Arrays.asList("1\tJohn", "2\teats", "3\tan", "4\tapple", "5\t.");
	
	private static Annotation annotate(StanfordCoreNLP pipeline, String text) {
		Annotation document = new Annotation(text);
		pipeline.annotate(document);
		return document;
	}
	
	private static List<Sentence> parse(List<String> lines) {
		return MUSEUtils.parseTokenizedText(lines, PIPELINES.getPreprocessor(), PIPELINES.getSrl());
	}
	
	@Test
	public void tokenizesTextIntoNumberedLines() {
		Annotation document = annotate(PIPELINES.getStanfordCoreNlpTokenizeOnly(), "John eats an apple. The dog sleeps.");
		assertEquals(Arrays.asList("1\tJohn", "2\teats", "3\tan", "4\tapple", "5\t.", "\n", "1\tThe", "2\tdog", "3\tsleeps", "4\t.", "\n"),
				MUSEUtils.stanfordNlpTokenizeText(document));
	}
	
	@Test
	public void labelsTokenLines() {
		Sentence s = parse(JOHN_EATS).get(0);
		assertEquals(1, s.getPredicates().size());
		Predicate eats = s.getPredicates().get(0);
		assertEquals("eat.01", eats.getSense());
		// Sentence indices match the token numbers: get(1) is John and get(4) is apple.
		assertEquals("A0", eats.getArgumentTag(s.get(1)));
		assertEquals("A1", eats.getArgumentTag(s.get(4)));
		// Only the subject and the object are arguments, with no extra labels on "an" or the full
		// stop.
		assertEquals(2, eats.getArgMap().size());
	}
	
	@Test
	public void writesSentenceAsConLL2008() {
		// The last column holds each token's argument label for the one predicate, and an empty
		// field sits between the dependency label and the first underscore. The final line has no
		// trailing newline.
		assertEquals("1\tJohn\tjohn\t_\tNNP\tjohn\tJohn\tNNP\t2\tSBJ\t\t_\t_\tA0\n"
				+ "2\teats\teat\t_\tVBZ\teat\teats\tVBZ\t0\tROOT\t\t_\t_\t_\n"
				+ "3\tan\tan\t_\tDT\tan\tan\tDT\t4\tNMOD\t\t_\t_\t_\n"
				+ "4\tapple\tapple\t_\tNN\tapple\tapple\tNN\t2\tOBJ\t\t_\t_\tA1\n"
				+ "5\t.\t.\t_\t.\t.\t.\t.\t2\tP\t\t_\t_\t_",
				MUSEUtils.sentenceToStringConLL2008(parse(JOHN_EATS).get(0)));
	}
	
	@Test
	public void sentencesEndAtBlankLinesOrAtTheEnd() {
		// The second sentence has no blank line after it, and its single-field line is dropped
		List<Sentence> sentences = parse(Arrays.asList("1\tJohn", "2\teats", "3\tan", "4\tapple", " ", "1\tThe", "dog", "2\tdog", "3\tsleeps"));
		// A line holding only a space ends the first sentence.
		assertEquals(2, sentences.size());
		// Sizes run one above the kept token lines: 4 for John to apple, and 3 for The, dog and
		// sleeps once the line "dog" is dropped.
		assertEquals(5, sentences.get(0).size());
		assertEquals(4, sentences.get(1).size());
		assertEquals("dog", sentences.get(1).get(2).getForm());
	}
	
	@Test
	public void parsesTextIntoTrees() {
		Annotation document = annotate(PIPELINES.getStanfordCoreNlpTokenizeAndParse(), "John eats an apple.");
		CoreMap sentence = document.get(CoreAnnotations.SentencesAnnotation.class).get(0);
		assertEquals("(ROOT (S (NP (NNP John)) (VP (VBZ eats) (NP (DT an) (NN apple))) (. .)))",
				sentence.get(TreeCoreAnnotations.TreeAnnotation.class).toString());
	}
	
	@Test
	public void runsDefaultPipeline() {
		CoreLabel eats = annotate(PIPELINES.getStanfordCoreNlp(), "John eats apples.").get(CoreAnnotations.TokensAnnotation.class).get(1);
		assertEquals("VBZ", eats.tag());
		assertEquals("eat", eats.lemma());
	}
	
	@Test
	public void convertsUnicodeCharacters() {
		// Curly double and single quotes become straight ones, and the long dash becomes a hyphen.
		assertEquals("\"a\" 'b' -", MUSEUtils.convertUnicodeCharacters("\u201ca\u201d \u2018b\u2019 \u2014"));
	}
}
