package kul.cs.liir.muse.utils;

import edu.stanford.nlp.ling.CoreAnnotations;
import edu.stanford.nlp.ling.CoreLabel;
import edu.stanford.nlp.pipeline.Annotation;
import edu.stanford.nlp.util.CoreMap;

import is2.lemmatizer.Lemmatizer;
import is2.parser.Parser;
import is2.tag.Tagger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import se.lth.cs.srl.SemanticRoleLabeler;
import se.lth.cs.srl.corpus.Predicate;
import se.lth.cs.srl.corpus.Sentence;
import se.lth.cs.srl.corpus.Word;
import se.lth.cs.srl.languages.Language;
import se.lth.cs.srl.options.CompletePipelineCMDLineOptions;
import se.lth.cs.srl.pipeline.Reranker;
import se.lth.cs.srl.preprocessor.Preprocessor;
import se.lth.cs.srl.preprocessor.tokenization.Tokenizer;
import se.lth.cs.srl.util.BohnetHelper;

/**
 * Utility functions for the running of MUSE
 *
 */
public class MUSEUtils {
	/** Constant values */
	private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");
	
	/**
	 * Initializes the preprocessor with the given models
	 * @param lemmatizerModelFile The lemmatizer model
	 * @param taggerModelFile The tagger model
	 * @param parserModelFile The parser model
	 * @return The preprocessor
	 */
	public static Preprocessor createPreprocessor(File lemmatizerModelFile, File taggerModelFile, File parserModelFile) {
		// Use English as language
		Language.setLanguage(Language.L.eng);
		
		// Load the preprocessing components
		try {
			// The preprocessor is given tokens that are already split, so no tokenizer or
			// morphological tagger is built.
			Tokenizer tokenizer = null; // Not used
			Lemmatizer lemmatizer = BohnetHelper.getLemmatizer(lemmatizerModelFile);
			Tagger tagger = BohnetHelper.getTagger(taggerModelFile);
			is2.mtag.Tagger mtagger = null; // Not used
			Parser parser = BohnetHelper.getParser(parserModelFile);
			
			return new Preprocessor(tokenizer, lemmatizer, tagger, mtagger, parser);
		} catch (IOException ex) {
			// The checked IOException is wrapped in an unchecked one, so callers need no throws
			// clause.
			throw new MUSEUtilsException("Error reading preprocessor data", ex);
		}		
	}

	/**
	 * Initializes the SRL with the given model
	 * @param srlModelFile The model to use
	 * @return The SRL
	 */
	public static SemanticRoleLabeler createSRL(File srlModelFile) {
		// Create a semantic role labeler with the given model file
		try {
			// Reranking is switched off in the options, but the Reranker built here always loads
			// the reranking model stored in the model file.
			CompletePipelineCMDLineOptions options = new CompletePipelineCMDLineOptions();
			options.srl = srlModelFile.getAbsoluteFile();
			options.reranker = false;
			return new Reranker(options.getParseOptions());
		} catch (Exception ex) {
			throw new MUSEUtilsException("Error reading preprocessor data", ex);
		}
	}
	
	/**
	 * Parses a single tokenized sentence
	 * @param forms The forms making up the sentence
	 * @param preprocessor The preprocessor to apply
	 * @param srl The SRL to apply
	 * @return The preprocessed and parsed sentence
	 */
	private static Sentence parseSingleSentence(List<String> forms, Preprocessor preprocessor, SemanticRoleLabeler srl) {
		// forms must already begin with the root token that parseTokenizedText adds at index 0.
		Sentence s = new Sentence(preprocessor.preprocess(forms.toArray(new String[forms.size()])), false);
		srl.parseSentence(s);
		return s;
	}
	
	/**
	 * Parses tokenized text (ConLL 2006 format) with the preprocessor and SRL
	 * @param input The input text
	 * @param preprocessor The preprocessor to use
	 * @param srl The SRL to use
	 * @return A list of parsed sentences
	 */
	public static List<Sentence> parseTokenizedText(List<String> input, Preprocessor preprocessor, SemanticRoleLabeler srl) {
		// Every sentence starts with a root token at index 0, so real words are numbered from 1.
		List<String> forms = new ArrayList<String>();
		forms.add("<root>");
		List<Boolean> isPred = new ArrayList<Boolean>();
		isPred.add(false);
		List<Sentence> output = new ArrayList<Sentence>();
		
		for (String str : input) {
			// A blank or whitespace-only line ends the sentence; a sentence holding only the root
			// token, as after two blank lines in a row, is skipped.
			if (str.trim().equals("")) {
				// sentence end
				if (forms.size() > 1) {
					output.add(parseSingleSentence(forms, preprocessor, srl));
				}
				
				forms.clear();
				forms.add("<root>");
				isPred.clear();
				isPred.add(false);
			} else {
				String[] tokens = WHITESPACE_PATTERN.split(str);
				
				// Only the second column, the word form, is kept; a line with a single field is
				// dropped.
				if (tokens.length > 1) {
					forms.add(tokens[1]);
				}
			}
		}
		// Flushes the last sentence when the input does not end with a blank line, and skips it
		// when only the root remains.
		if (forms.size() > 1) {
			output.add(parseSingleSentence(forms, preprocessor, srl));
		}
		
		return output;
	}
	
	/**
	 * Converts a sentence to a string in ConLL 2008 format
	 * @param s The sentence to convert
	 * @return The string in ConLL 2008 format
	 */
	public static String sentenceToStringConLL2008(Sentence s) {
		StringBuilder ret = new StringBuilder();
		
		// Starts at 1 to skip the root token.
		for (int i = 1; i < s.size(); i++) {
			 Word w	= s.get(i);
			 ret.append(i).append("\t");
			 ret.append(w.getForm()).append("\t");
			 ret.append(w.getLemma()).append("\t");
			 ret.append("_").append("\t"); //plemma
			 ret.append(w.getPOS()).append("\t");
			 ret.append(w.getLemma()).append("\t"); //ppos ; we don't have this
			 ret.append(w.getForm()).append("\t"); // feat
			 ret.append(w.getPOS()).append("\t"); // pfeat
			 ret.append(w.getHeadId()).append("\t"); // head
			 ret.append(w.getDeprel()).append("\t"); // depre
			 ret.append("\t_\t_"); // phead, pdep
			 for (int j = 0; j < s.getPredicates().size(); j++) {
				 ret.append("\t");
				 Predicate pred = s.getPredicates().get(j);
				 // One column per predicate in the sentence: the word's argument tag for that
				 // predicate, or "_" if it has none.
				 String tag = pred.getArgumentTag(w);
				 ret.append(tag != null ? tag : "_");
			 }
			 ret.append("\n");
		}
		return ret.toString().trim();		
	}
	
	/**
	 * Tokenized sentences of a text using the Stanford NLP pipeline.
	 * @param document The document to tokenize
	 * @return A list of tokenized sentences
	 */
	public static List<String> stanfordNlpTokenizeText(Annotation document) {
		List<String> tokenizedText = new ArrayList<String>();
		
		List<CoreMap> sentences = document.get(CoreAnnotations.SentencesAnnotation.class);
		for(CoreMap sentence: sentences) {
			List<CoreLabel> tokens = sentence.get(CoreAnnotations.TokensAnnotation.class);
			
			for (int i = 0; i < tokens.size(); i++) {
				// Generate the correct format
				tokenizedText.add((i+1)+"\t"+tokens.get(i).getString(CoreAnnotations.OriginalTextAnnotation.class));
			}
			
			// Sentence end
			tokenizedText.add("\n");
		}
		
		return tokenizedText;
	}
	
	/**
	 * Converts unicode characters to normal ones
	 * @param original String that may have unicode
	 * @return String with replaced characters
	 */
	public static String convertUnicodeCharacters(String original) {
		// Curly quotes become straight quotes and the em dash becomes a hyphen.
		return original.replace('\u201c', '"').replace('\u201d', '"').replace('\u2019', '\'').replace('\u2018', '\'').replace('\u2014', '-');
	}
}
